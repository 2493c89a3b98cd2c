/*
 * Carries the log type of a log request and writes it as the JSON field logType.
 */
package com.miterex.sdk.model.req;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessReq {

	private String logType;

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("logType", logType);
	}
}
