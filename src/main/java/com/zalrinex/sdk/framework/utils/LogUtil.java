/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.zalrinex.sdk.framework.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "zalrinex";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
