package com.miterex.sdk;

/**
 * Implemented by the game and handed in with MiteRexSDK.setMiteRexSDKListener.
 */
public interface MiteRexSDKListener {

	/**
	 * Given the detected source as plain text, e.g. "fb_campaign".
	 */
	void onDetectUtmSource(String utmSource);
}
