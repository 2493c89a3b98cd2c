/*
 * Parses the server's JSON reply envelope into a return code, message, result object and params,
 * keeping any key that is absent at its default. Subclasses call this constructor first and then
 * read the parsed result. Parsing also writes a shared-preference flag that records whether the
 * last result object carried isUpdateSecretQA.
 */
package com.miterex.sdk.model.res;

import com.miterex.sdk.MiteRexSdkApplication;
import com.miterex.sdk.R;
import com.miterex.sdk.internal.MiteRexSDKDebug;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.internal.storage.MessageStorage;
import com.miterex.sdk.utils.CacheUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MiteRexRes implements Serializable {

	protected int returnCode;
	protected String returnMessage;
	protected JSONObject result;
	protected JSONObject params;
	protected int isUpdateSecretQA = 0;

	public MiteRexRes() {

	}

	/**
	 * Throws JSONException when the reply is null or not a JSON object. A reply without returnCode
	 * keeps code 0, so isSuccess() reports false.
	 */
	public MiteRexRes(String jsonString) throws JSONException {
		MiteRexSDKDebug.log(this, "Receive jsonString:" + jsonString);

		if (jsonString == null)
			throw new JSONException(MessageStorage.getInstance().getString(R.string.no_response));

		JSONObject objRes = new JSONObject(jsonString);
		if (objRes.has("returnCode"))
			returnCode = objRes.getInt("returnCode");

		if (objRes.has("returnMessage"))
			returnMessage = objRes.getString("returnMessage");

		// A missing, null or array result leaves the field null and does not change the preference
		// flag.
		if (objRes.has("result") && (objRes.get("result") instanceof JSONObject)) {
			result = objRes.getJSONObject("result");

			if (result.has("isUpdateSecretQA")) {
				isUpdateSecretQA = result.getInt("isUpdateSecretQA");
				// The flag records only that the key is present, so a value of 0 still sets it to
				// true.
				CacheUtils.setSharedPreferenceBoolean(MiteRexSdkApplication.getMiteRexAppContext(), Constant.UPDATE_SECRECT_QA.CHECK, true);
			} else {
				CacheUtils.setSharedPreferenceBoolean(MiteRexSdkApplication.getMiteRexAppContext(), Constant.UPDATE_SECRECT_QA.CHECK, false);
			}

		}

		if (objRes.has("params"))
			params = objRes.getJSONObject("params");

	}

	 @Override
	public String toString() {
		return "Ret:" + returnCode + " message:" + returnMessage + " result:" + result + " params:" + params;
	}

	public void setSuccess(boolean success) {
		returnCode = 1;
	}

	public boolean isSuccess() {
		// Only code 1 counts as success, and any other value, including the default 0, is a
		// failure.
		return (this.returnCode == 1);
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public int getIsUpdateSecretQA() {
		return isUpdateSecretQA;

	}

}
