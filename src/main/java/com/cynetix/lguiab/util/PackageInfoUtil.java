/*
 * Checks this package's granted permissions and returns its package name.
 */
package com.cynetix.lguiab.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cynetix.lguiab.common.Defines;

public class PackageInfoUtil {

	/** Permission 설정된 것이 있는지 확인하여 리턴합니다.*/
	public static boolean isAvailablePermission(final Context context) {
		// The loop never stops early, so every missing permission is logged before false is
		// returned; an empty list gives true.
		boolean isOK = true;
		for(String permission : Defines.SDK_PERMISSIONS) {
			if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
		    } else {
				 Logger.i(permission+" permission does not exist in manifest.");			    
				 isOK = false;
		    }
		}
		
		return isOK;
	}
	
	/** 패키지명을 가져와서 리턴합니다. */
	public static String getPackgaeName(final Context context) {
		return context.getPackageName();
	}
}
