package com.miterex.sdk.model.req;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the SDK's server, as NetworkManager sends it.
 */
public abstract class MiteRexReq {

	/**
	 * Path of the request below the server's address.
	 */
	public abstract String getApi();

	/**
	 * The body NetworkManager posts; a JSONException makes that send return null.
	 */
	public abstract JSONObject toJSON() throws JSONException;
}
