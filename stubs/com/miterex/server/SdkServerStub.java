// Stand-in for the SDK's server: a small local HTTP server on the port of the server_url setting
// (src/main/res/values/strings.xml). It prints each request and answers in the reply shape that
// MiteRexRes reads; a track request gets the utm_source it was started with, or none.
// Start it alone with: java -cp target/classes com.miterex.server.SdkServerStub [utm_source]
package com.miterex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServerStub {

	/** Each request received, as its path and body, e.g. "/track {...}". */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	/** The returnCode of each reply: 1 (success) unless a test sets a failure. */
	public volatile int returnCode = 1;

	private final String utmSource;
	private final HttpServer server;

	public SdkServerStub(String utmSource) throws IOException {
		this.utmSource = utmSource;
		server = HttpServer.create(new InetSocketAddress("localhost", settingPort()), 0);
		server.createContext("/", this::answer);
	}

	private static int settingPort() throws IOException {
		String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
		Matcher url = Pattern.compile("name=\"server_url\">http://localhost:(\\d+)/").matcher(strings);
		if (!url.find())
			throw new IOException("server_url names no port on localhost");
		return Integer.parseInt(url.group(1));
	}

	public void start() {
		server.start();
		System.out.println("SDK server stand-in on " + server.getAddress());
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String request = exchange.getRequestURI().getPath() + " "
				+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println("SDK server stand-in received " + request);
		received.add(request);

		String result = "{}";
		if (request.startsWith("/track ") && utmSource != null && !utmSource.isEmpty())
			result = "{\"utm_source\":\"" + utmSource.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
		byte[] reply = ("{\"returnCode\":" + returnCode + ",\"returnMessage\":\"ok\",\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	public static void main(String[] args) throws IOException {
		new SdkServerStub(args.length > 0 ? args[0] : "").start();
	}
}
