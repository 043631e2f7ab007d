// Stand-in for the KT in-app SDK's ResDIListExpand (the SDK is not to be had here): the answer to
// getDIUsableList, one record per usable item.
package com.kt.olleh.inapp.net;

import java.util.Vector;

public class ResDIListExpand extends Response {
	private final Vector<ResDIListExpandRecord> records;

	public ResDIListExpand(Vector<ResDIListExpandRecord> records) {
		this.records = records;
	}

	public Vector<ResDIListExpandRecord> getRecord() {
		return records;
	}
}
