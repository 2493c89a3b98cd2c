/*
 * A request for the "log" api whose body nests the business request's JSON under businessReq;
 * setBusinessReq must be called before toJSON runs.
 */
package com.miterex.sdk.model.req;

import org.json.JSONException;
import org.json.JSONObject;

public class LogSubmitReq extends MiteRexReq {

	private BusinessReq businessReq;

	public void setBusinessReq(BusinessReq businessReq) {
		this.businessReq = businessReq;
	}

	@Override
	public String getApi() {
		return "log";
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("businessReq", businessReq.toJSON());
	}
}
