/*
 * Handles the install referrer broadcast on a background thread. It parses the referrer query
 * string, and when utm_source is present and is not a "not set" placeholder, it marks the install
 * source as Google Play and caches the source.
 */
package com.miterex.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.miterex.sdk.internal.MiteRexSDKDebug;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.Callback;
import com.miterex.sdk.utils.Utils;

public class InstallListener extends CampaignTrackingReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		AppUtils.runCallbackInBackground(new Callback(){

			@Override
			public void call() {

				try {
					Bundle extras = intent.getExtras();
					// A missing extras bundle throws here and lands in the catch, so nothing is
					// recorded.
					String queryString = extras.getString("referrer");

					if (!Utils.isEmpty(queryString)) {
						HashMap<String, String> result = Utils
								.getHashMapFromQuery(queryString);
						final String utm_source = result.get("utm_source");
						// Lowercasing first means "(Not Set)" is skipped as well as "(not set)".
						if (!Utils.isEmpty(utm_source)
								&& !utm_source.toLowerCase().contains("not set")) {

							// cache the utm in shared preference
							MiteRexSDKDebug.logMessage("google : "+utm_source);
							// Written without checking any earlier source, so a Play referrer
							// replaces a source set by a Facebook deferred link or a deep link.
							AppUtils.setInstallSource(Constant.CURRENT_UTM_SOURCE.GOOGLE_PLAY);
							AppUtils.cacheUtmSource(utm_source);
						}
					}

				} catch (Exception exp) {
					MiteRexSDKDebug.logMessage(exp.getMessage());
				}
			
		}});
		
	}
}
