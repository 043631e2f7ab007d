// Stand-in for the LG World in-app purchase SDK's InAppPurchaseActivity (the SDK is not to be had
// here): sells items only when a test has set paid, keeps the ids it sold and calls the listener
// back on the main thread.
package com.lgworld.inAppPurchase;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseActivity extends Activity {
	private static final int ERROR_NOT_PAID = 9001;
	private static int requests = 0;

	/** Unpaid until a test sets it: a purchase is then refused with onPurchaseFailure. */
	public static boolean paid = false;
	/** Item ids sold so far, empty at start. */
	public static final List<String> bought = new ArrayList<String>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private InAppPurchaseListener listener;

	public void init(String aid, InAppPurchaseListener listener) {
		this.listener = listener;
	}

	/** lge passes null for the second argument. Returns the request id the callback carries. */
	public String requestPurchase(final String pid, Object arg) {
		final String receiptId = "R" + (++requests);
		main.post(() -> {
			if (!paid) {
				listener.onPurchaseFailure(receiptId, ERROR_NOT_PAID);
				return;
			}
			bought.add(pid);
			listener.onPurchaseComplete(receiptId, new Bundle());
		});
		return receiptId;
	}
}
