package com.miterex.sdk.utils;

/**
 * Work for AppUtils.runAsyncCallbackInBackground: pre and post run on the main thread.
 */
public interface AsynCallback {

	void onPreExecute();

	/**
	 * Runs off the main thread, after onPreExecute and before onPostExecute.
	 */
	void doInBackground();

	void onPostExecute();
}
