// Stand-in for the SKT billing library's IAPLib (the library is not to be had here): only the
// listener interface through which IAPActivity reports results.
package com.cynetix.iap;

import com.cynetix.iap.net.ItemAuth;
import com.cynetix.iap.net.ItemAuthInfo;
import com.cynetix.iap.net.ItemUse;

public class IAPLib {
	public interface OnClientListener {
		void onItemPurchaseComplete();
		Boolean onItemQueryComplete();
		void onItemUseQuery(ItemUse itemUse);
		void onItemAuthInfo(ItemAuthInfo itemAuthInfo);
		void onError(int errCode, int httpCode);
		void onWholeQuery(ItemAuth[] authItems);
		void onJuminNumberDlgCancel();
		void onPurchaseDismiss();
		void onDlgError();
		void onDlgAutoPurchaseInfoCancel();
		void onDlgPurchaseCancel();
		void onJoinDialogCancel();
	}
}
