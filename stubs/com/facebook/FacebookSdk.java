// Stand-in for the Facebook SDK, an ad-attribution service whose package needs libraries served
// only from Google's repository. Initialising it does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
