/*
 * Reads a tracking reply and, on success with a non-empty utm_source, records TRACK_LOG as the
 * install source, caches the source and tells the SDK listener about it.
 */
package com.miterex.sdk.model.res;

import com.miterex.sdk.MiteRexSDK;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.Utils;

import org.json.JSONException;

public class TrackRes extends MiteRexRes {

	private String utmSource;

	public TrackRes(String jsonString) throws JSONException {
		super(jsonString);

		if (this.isSuccess()) {

			if (result != null && result.has("utm_source")) {
				utmSource = result.getString("utm_source");

				if (!Utils.isEmpty(utmSource)) {

					// install source detected by the server
					AppUtils.setInstallSource(Constant.CURRENT_UTM_SOURCE.TRACK_LOG);
					AppUtils.cacheUtmSource(utmSource);
					// The listener gets the value read back from preferences, not the local field.
					if (MiteRexSDK.getInstance().getMiteRexSDKListener() != null)
						MiteRexSDK.getInstance().getMiteRexSDKListener().onDetectUtmSource(AppUtils.getUtmSource());
				}
			}

		}

	}

}
