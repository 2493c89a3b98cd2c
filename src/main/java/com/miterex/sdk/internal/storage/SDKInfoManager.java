package com.miterex.sdk.internal.storage;

import com.miterex.sdk.MiteRexSdkApplication;
import com.miterex.sdk.internal.MiteRexSDKDebug;
import com.miterex.sdk.utils.CacheUtils;
import com.miterex.sdk.utils.Utils;

import org.json.JSONObject;

/**
 * SDK info cached in the SDK's preferences.
 */
public class SDKInfoManager {

	private static final SDKInfoManager instance = new SDKInfoManager();

	public static SDKInfoManager getInstance() {
		return instance;
	}

	/**
	 * Null when nothing is cached or it is not valid JSON.
	 */
	public JSONObject getPaymentGate() {
		try {
			// An absent key gives null; an empty value is also read as nothing cached.
			String paymentGateStr = CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), "payment_gate", null);
			if (!Utils.isEmpty(paymentGateStr))
				return new JSONObject(paymentGateStr);
		} catch (Exception exp) {
			// Malformed JSON is logged and read as absent, so callers only need to check for null.
			MiteRexSDKDebug.logMessage(exp.getMessage());
		}
		return null;
	}

	/**
	 * Phone bill names to numbers as JSON text; null when nothing is cached.
	 */
	public String getPhoneBillInfo() {
		// Raw text, unlike getPaymentGate: returned even when empty or not JSON.
		return CacheUtils.getSharedPreferenceString(MiteRexSdkApplication.getMiteRexAppContext(), "phone_bill_info", null);
	}
}
