/*
 * Sends one MiteRexReq to the SDK's server as a blocking HTTP POST and returns the reply text.
 * Each call opens its own connection, writes the request's JSON, reads the whole reply and then
 * disconnects, whether or not the call succeeded. Any failure is logged only in debug mode and
 * turns into a null result. Because the call blocks, it belongs off the main thread.
 */
package com.miterex.sdk.internal;

import com.miterex.sdk.R;
import com.miterex.sdk.internal.storage.MessageStorage;
import com.miterex.sdk.model.req.MiteRexReq;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkManager {

	private static final int TIMEOUT_MILLIS = 15000;
	private static final NetworkManager instance = new NetworkManager();

	public static NetworkManager getInstance() {
		return instance;
	}

	/**
	 * Posts the request as JSON to the SDK's server (R.string.server_url plus the request's api) and
	 * returns the reply body, or null when no reply came.
	 */
	public String syncReq(MiteRexReq req) {
		HttpURLConnection connection = null;
		try {
			// The api is appended straight after the server_url string with nothing in between, so
			// that resource value must already end where the path begins.
			URL url = new URL(MessageStorage.getInstance().getString(R.string.server_url) + req.getApi());
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setDoOutput(true);
			String body = req.toJSON().toString();
			MiteRexSDKDebug.log(this, "Send " + url + ": " + body);

			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			// HttpURLConnection throws here when the server answers with an error status, so such
			// replies also end in the catch and give null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				reply.write(buffer, 0, n);
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception exp) {
			MiteRexSDKDebug.logMessage(exp.getMessage());
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
