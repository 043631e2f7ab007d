// Stand-in for the SKT billing library's IAPActivity (the library is not to be had here): sells
// items only when a test has set paid, keeps the ids it sold, answers item queries from them and
// calls the client listener back on the main thread.
package com.cynetix.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cynetix.iap.net.ItemAuth;
import com.cynetix.iap.net.ItemAuthInfo;

import java.util.ArrayList;
import java.util.List;

public class IAPActivity extends Activity {
	private static final int ERROR_NOT_PAID = 9001;
	private static final int ERROR_NOT_PURCHASED = 9002;

	/** Unpaid until a test sets it: a purchase is then refused with onError. */
	public static boolean paid = false;
	/** Item ids sold so far, empty at start. */
	public static final List<String> bought = new ArrayList<String>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private IAPLibSetting setting;

	public void IAPLibInit(IAPLibSetting setting) {
		this.setting = setting;
	}

	/** skt passes null for the three arguments after the item id. */
	public void popPurchaseDlg(final String pId, Object arg1, Object arg2, Object arg3) {
		main.post(() -> {
			if (!paid) {
				setting.ClientListener.onError(ERROR_NOT_PAID, 0);
				return;
			}
			bought.add(pId);
			setting.ClientListener.onItemPurchaseComplete();
		});
	}

	public void sendItemWholeAuth() {
		main.post(() -> {
			ItemAuth[] items = new ItemAuth[bought.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = new ItemAuth();
				items[i].pId = bought.get(i);
			}
			setting.ClientListener.onWholeQuery(items);
		});
	}

	public void sendItemAuth(final String pId) {
		main.post(() -> {
			if (bought.contains(pId)) setting.ClientListener.onItemAuthInfo(new ItemAuthInfo());
			else setting.ClientListener.onError(ERROR_NOT_PURCHASED, 0);
		});
	}
}
