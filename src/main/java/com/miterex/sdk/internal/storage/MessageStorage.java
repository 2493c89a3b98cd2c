/*
 * Looks up string resources through the context that MiteRexSdkApplication hands out, so it works
 * only once that application exists.
 */
package com.miterex.sdk.internal.storage;

import com.miterex.sdk.MiteRexSdkApplication;

/**
 * Texts and settings from the app's resources.
 */
public class MessageStorage {

	private static final MessageStorage instance = new MessageStorage();

	public static MessageStorage getInstance() {
		return instance;
	}

	public String getString(int resId) {
		return MiteRexSdkApplication.getMiteRexAppContext().getString(resId);
	}
}
