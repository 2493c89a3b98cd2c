package com.miterex.sdk;

import java.util.Locale;

/**
 * The SDK's entry point for the game: debug logging and the listener that hears of a detected
 * install source.
 */
public class MiteRexSDK {

	private static final MiteRexSDK instance = new MiteRexSDK();
	/**
	 * Off until the game turns it on; MiteRexSDKDebug reads it on every call, so a change takes
	 * effect at once.
	 */
	private boolean debug = false;
	/**
	 * Null until the game sets one.
	 */
	private MiteRexSDKListener miteRexSDKListener;

	public static MiteRexSDK getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}

	public MiteRexSDKListener getMiteRexSDKListener() {
		return miteRexSDKListener;
	}

	public void setMiteRexSDKListener(MiteRexSDKListener miteRexSDKListener) {
		this.miteRexSDKListener = miteRexSDKListener;
	}

	/**
	 * The device's language, e.g. "en".
	 */
	public String getNativeLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
