/*
 * Reads and writes strings and booleans in one private preferences file, which every method opens
 * by name. Getters return the caller's default when the key is absent. Setters use apply, so later
 * reads see the new value at once while the disk write finishes in the background.
 */
package com.miterex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SDK's shared preferences.
 */
public class CacheUtils {

	private static final String PREF_NAME = "miterex_sdk";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void setSharedPreferenceString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}
}
