/*
 * Tags messages "LGU_IAB" on the Android log; i and e write at info and error level, while d
 * discards its message.
 */
package com.cynetix.lguiab.util;

import android.util.Log;

/**
 * 디버깅을 위한 간편 Wrapper
 */
public class Logger {

	public static void i(String logMessage) {
		Log.i("LGU_IAB", logMessage);
	}
	
	public static void e(String logMessage) {
		Log.e("LGU_IAB", logMessage);
	}

	public static void d(String logMessage) {
	}
	
}
