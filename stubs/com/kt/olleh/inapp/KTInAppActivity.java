// Stand-in for the KT in-app SDK's KTInAppActivity (the SDK is not to be had here): sells items
// only when a test has set paid, keeps the ids it sold, lists them as the usable items and calls
// the listener back on the main thread.
package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kt.olleh.inapp.net.ResDIListExpand;
import com.kt.olleh.inapp.net.ResDIListExpandRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class KTInAppActivity extends Activity {
	/** Unpaid until a test sets it: a purchase is then refused with the three-argument OnResultPurchase. */
	public static boolean paid = false;
	/** Item ids sold so far, empty at start. */
	public static final List<String> bought = new ArrayList<String>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnInAppListener listener;

	public void init(OnInAppListener listener) {
		this.listener = listener;
	}

	public void purchase(String aid, final String pid) {
		main.post(() -> {
			if (pid == null) listener.OnError("NO_DI", "No item id given");
			else if (!paid) listener.OnResultPurchase("9001", "Payment refused", "NOT_PAID");
			else {
				bought.add(pid);
				listener.OnResultPurchase(pid);
			}
		});
	}

	public void getDIUsableList(String aid) {
		main.post(() -> {
			Vector<ResDIListExpandRecord> records = new Vector<ResDIListExpandRecord>();
			for (String pid : bought) records.add(new ResDIListExpandRecord(pid));
			listener.OnResultAPI("getUseDiList", new ResDIListExpand(records));
		});
	}
}
