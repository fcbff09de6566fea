/*
 * Sends error logs to Log.e only while the static isDebug flag is true; the flag starts false.
 */
package com.draveno.tuiguangyi.utils.logs;

import android.util.Log;

/**
 * Log 输出统一管理类
 */

public class LogTools {
	
	public static boolean  isDebug;

	public static void e(String TAG, String sb) {

		if (isDebug) {
			Log.e(TAG, sb);
		}
	}
}
