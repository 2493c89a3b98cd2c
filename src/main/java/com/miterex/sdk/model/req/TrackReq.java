/*
 * A request for the "track" api carrying four device facts fixed at construction: OS type, OS
 * version, screen resolution and language. Its JSON uses the field names osType, osVersion,
 * screenReso and language.
 */
package com.miterex.sdk.model.req;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackReq extends MiteRexReq {

	private final String osType;
	private final String osVersion;
	private final String screenReso;
	private final String language;

	public TrackReq(String osType, String osVersion, String screenReso, String language) {
		this.osType = osType;
		this.osVersion = osVersion;
		this.screenReso = screenReso;
		this.language = language;
	}

	@Override
	public String getApi() {
		return "track";
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("osType", osType).put("osVersion", osVersion)
				.put("screenReso", screenReso).put("language", language);
	}
}
