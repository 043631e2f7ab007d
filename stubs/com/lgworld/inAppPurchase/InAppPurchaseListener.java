// Stand-in for the LG World in-app purchase SDK's InAppPurchaseListener (the SDK is not to be had
// here): the purchase callbacks of InAppPurchaseActivity.
package com.lgworld.inAppPurchase;

import android.os.Bundle;

public interface InAppPurchaseListener {
	void onPurchaseComplete(String receiptId, Bundle purchaseResult);
	void onPurchaseFailure(String receiptId, int errorCode);
}
