package com.cynetix.lguiab.util;

import android.content.Context;

/**
 * U+ 앱마켓 연동 확인
 */
public class ExternalLinkedCheck {
	private Context mContext;

	public ExternalLinkedCheck(Context context) {
		mContext = context;
	}

	/**
	 * The version code of the installed U+ app market, 0 when it is not installed. Below 2 means
	 * the old market.
	 */
	public int marketVersionCheck() {
		try {
			return mContext.getPackageManager().getPackageInfo("android.lgt.appstore", 0).versionCode;
		} catch (Exception e) {
			Logger.e("marketVersionCheck : " + e.toString());
			return 0;
		}
	}
}
