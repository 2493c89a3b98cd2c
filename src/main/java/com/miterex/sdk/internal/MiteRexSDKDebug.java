/*
 * Writes debug log lines through Android's Log, checking the shared MiteRexSDK debug flag on each
 * call, so switching the flag takes effect at once.
 */
package com.miterex.sdk.internal;

import android.util.Log;

import com.miterex.sdk.MiteRexSDK;

/**
 * Logs only while MiteRexSDK debug is on.
 */
public class MiteRexSDKDebug {

	private static final String TAG = "MiteRexSDK";

	public static void logMessage(String message) {
		if (MiteRexSDK.getInstance().isDebug())
			Log.d(TAG, String.valueOf(message));
	}

	/**
	 * The tag is the simple class name of source, so source must not be null.
	 */
	public static void log(Object source, String message) {
		if (MiteRexSDK.getInstance().isDebug())
			Log.d(source.getClass().getSimpleName(), String.valueOf(message));
	}
}
