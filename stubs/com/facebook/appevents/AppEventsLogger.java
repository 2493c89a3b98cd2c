// Stand-in for the Facebook SDK's app events, an ad-attribution service: activation reports
// nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

	public static void activateApp(Application application) {
	}
}
