// Stand-in for the KT in-app SDK's OnInAppListener (the SDK is not to be had here): the callbacks
// KTInAppActivity reports through.
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnError(String title, String message);
	void OnResultFileURL(String fileUrl, String filePath);
	void OnResultAPI(String apiName, Response response);
	void OnResultOLDAPI(String messageString, String responseString);
	void OnResultPurchase(String errorCode, String errorMSG, String errorName);
	void OnResultPurchase(String result);
}
