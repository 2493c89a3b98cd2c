package com.miterex.sdk.utils;

import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class Utils {

	public static boolean isEmpty(String text) {
		// A string of spaces counts as not empty.
		return text == null || text.length() == 0;
	}

	/**
	 * A query such as "utm_source=google&utm_medium=cpc" as a map of URL-decoded names and values.
	 */
	public static HashMap<String, String> getHashMapFromQuery(String query) throws UnsupportedEncodingException {
		HashMap<String, String> map = new HashMap<String, String>();
		// Split on every "&" before decoding, so an encoded "%26" stays in its value. An empty
		// query gives one entry, "" to "". A null query throws. A later duplicate name overwrites
		// an earlier one.
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			if (index < 0)
				map.put(URLDecoder.decode(pair, "UTF-8"), "");
			else
				map.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
		}
		return map;
	}

	/**
	 * Class name of the app's launch activity, or null when it has none.
	 */
	public static String getLaunchClass(Context context) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launchIntent == null || launchIntent.getComponent() == null)
			return null;
		return launchIntent.getComponent().getClassName();
	}

	public static float convertPixelsToDp(float px, Context context) {
		// densityDpi / 160 is the scale: at 480 dpi (xxhdpi) it is 3, so 1080 px gives 360 dp.
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}
}
