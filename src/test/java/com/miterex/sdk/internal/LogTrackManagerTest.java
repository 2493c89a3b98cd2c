/*
 * Drives LogTrackManager against a local server stub built with organic_match as its utm source.
 * It checks both what the app's own start sends and what later trackInstallSource calls do.
 * Robolectric starts a fresh application for each test, so each test first collects that start's
 * track and log requests and waits for the TRACK_REQUEST flag. The stub and the listener are
 * shared by the whole class. The @After step clears received requests and told, and restores
 * returnCode 1 so one test's failing reply cannot reach the next start.
 */
package com.miterex.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miterex.sdk.BackgroundWork;
import com.miterex.sdk.MiteRexSDK;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.CacheUtils;
import com.miterex.server.SdkServerStub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own start sends the track and the app_start log to the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LogTrackManagerTest {

	/**
	 * Copy-on-write, so adds and reads from different threads need no locking.
	 */
	private static final List<String> told = new CopyOnWriteArrayList<String>();
	private static SdkServerStub server;
	private final List<String> startRequests = new ArrayList<String>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SdkServerStub("organic_match");
		server.start();
		MiteRexSDK.getInstance().setMiteRexSDKListener(told::add);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		MiteRexSDK.getInstance().setMiteRexSDKListener(null);
	}

	private static boolean isTracked() {
		return CacheUtils.getSharedPreferenceBoolean(RuntimeEnvironment.getApplication(), Constant.PREF_KEY.TRACK_REQUEST, false);
	}

	/**
	 * Stub records look like "/track {json}". This finds the first one for the given api and
	 * parses the text after the api and one space; for "/log" it skips five characters. Null when
	 * none came.
	 */
	private JSONObject startRequest(String api) throws Exception {
		for (String request : startRequests)
			if (request.startsWith(api + " "))
				return new JSONObject(request.substring(api.length() + 1));
		return null;
	}

	private static void assertNoTrackSent() {
		for (String request : server.received)
			assertFalse(request, request.startsWith("/track "));
	}

	/** Waits for the track and the log that the app's start sent, and for the track's reply to be recorded. */
	@Before
	public void awaitStartRequests() throws Exception {
		// Keeps polling until both requests are in, giving up if none arrives within 30 seconds.
		while (startRequest("/track") == null || startRequest("/log") == null) {
			String request = server.received.poll(30, TimeUnit.SECONDS);
			if (request == null)
				break;
			startRequests.add(request);
		}
		// Then checks the flag every 10 ms for up to 3000 rounds, about 30 seconds, because the
		// reply is handled off the test thread.
		for (int i = 0; i < 3000 && !isTracked(); i++)
			Thread.sleep(10);
	}

	@After
	public void clear() {
		told.clear();
		server.received.clear();
		server.returnCode = 1;
	}

	@Test
	public void appStartTracksInstallSourceOnce() throws Exception {
		JSONObject track = startRequest("/track");
		assertEquals("Android", track.getString("osType"));
		assertEquals("360x640x32", track.getString("screenReso"));
		assertEquals("en", track.getString("language"));
		assertTrue(isTracked());
		assertEquals(3333, AppUtils.getInstallSource());
		assertEquals("organic_match", AppUtils.getUtmSource());
		assertEquals(List.of("organic_match"), told);

		BackgroundWork work = new BackgroundWork();
		// With TRACK_REQUEST already set, a second call must send no further track.
		LogTrackManager.getInstance().trackInstallSource();
		work.await();
		assertNoTrackSent();
	}

	@Test
	public void failedTrackReplyLeavesInstallUntracked() throws Exception {
		CacheUtils.setSharedPreferenceBoolean(RuntimeEnvironment.getApplication(), Constant.PREF_KEY.TRACK_REQUEST, false);
		server.returnCode = 0;

		BackgroundWork work = new BackgroundWork();
		LogTrackManager.getInstance().trackInstallSource();
		work.await();
		// The track is still sent; only the reply's returnCode 0 keeps the flag from being set.
		assertTrue(server.received.poll().startsWith("/track "));
		assertFalse(isTracked());
	}

	@Test
	public void recordedGooglePlaySourceSendsNoTrack() throws Exception {
		CacheUtils.setSharedPreferenceBoolean(RuntimeEnvironment.getApplication(), Constant.PREF_KEY.TRACK_REQUEST, false);
		// Clearing the flag alone would allow a track; the recorded GOOGLE_PLAY source is what
		// stops it.
		AppUtils.setInstallSource(Constant.CURRENT_UTM_SOURCE.GOOGLE_PLAY);

		BackgroundWork work = new BackgroundWork();
		LogTrackManager.getInstance().trackInstallSource();
		work.await();
		assertNoTrackSent();
		assertFalse(isTracked());
	}

	@Test
	public void appStartLogsAppStart() throws Exception {
		assertEquals("app_start", startRequest("/log").getJSONObject("businessReq").getString("logType"));
	}
}
