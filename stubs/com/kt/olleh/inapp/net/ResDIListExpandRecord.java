// Stand-in for the KT in-app SDK's ResDIListExpandRecord (the SDK is not to be had here): one
// usable item of a ResDIListExpand.
package com.kt.olleh.inapp.net;

public class ResDIListExpandRecord {
	private final String diId;

	public ResDIListExpandRecord(String diId) {
		this.diId = diId;
	}

	public String getDiID() {
		return diId;
	}
}
