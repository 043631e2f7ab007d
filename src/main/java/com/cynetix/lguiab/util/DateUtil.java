/*
 * Gives the current time as local yyyyMMddHHmmss or yyyyMMdd text, or as whole seconds since the
 * epoch.
 */
package com.cynetix.lguiab.util;

import java.text.SimpleDateFormat;

public class DateUtil {

	public static String getCurrentTimeString() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(System.currentTimeMillis());
	}
	
	
	public static String getCurrentDateString() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return formatter.format(System.currentTimeMillis());
	}

	
	public static long getCurrentTime() {
		return System.currentTimeMillis() / 1000;
	}
}
