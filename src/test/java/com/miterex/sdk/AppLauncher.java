package com.miterex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.miterex.sdk.utils.AppUtils;
import com.miterex.server.SdkServerStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric, its Android host here; not a test, the README's test command
 * does not run it. Inputs, each optional, are the properties referrer, deeplink, fb.deferred.link
 * and server.utm_source (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

	private static SdkServerStub server;
	private static BackgroundWork background;

	public static void main(String[] args) {
		// Run through JUnit so that the Robolectric runner supplies the Android host.
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// Exit code 1 when the run failed, so a script can tell.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Runs before Robolectric creates the Application from the manifest. */
	@BeforeClass
	public static void startHost() throws Exception {
		// Null when server.utm_source is unset; the stub is given it as is.
		server = new SdkServerStub(System.getProperty("server.utm_source"));
		server.start();
		// Set before the Application starts, so a source found during its start reaches this
		// listener.
		MiteRexSDK.getInstance().setMiteRexSDKListener(new MiteRexSDKListener() {
			@Override
			public void onDetectUtmSource(String utmSource) {
				System.out.println("Game listener told utm source: " + utmSource);
			}
		});
		// The SDK's background work, from the Application's start on, runs in order and is waited for.
		background = new BackgroundWork();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// An empty property means this input is skipped.
		String referrer = System.getProperty("referrer", "");
		if (!referrer.isEmpty()) {
			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
			// Idling the main looper delivers the broadcast; the work it starts is waited for
			// below.
			shadowOf(Looper.getMainLooper()).idle();
		}
		Activity deepLink = null;
		String link = System.getProperty("deeplink", "");
		if (!link.isEmpty()) {
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
			// Resolved through the manifest as Android would; throws NullPointerException when no
			// activity claims the link.
			String target = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
			deepLink = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), view).setup().get();
		}

		// All background work finishes before the server stops, so no request is cut off and the
		// values printed are final.
		background.await();
		server.stop();

		System.out.println("Install source: " + AppUtils.getInstallSource());
		System.out.println("Cached utm source: " + AppUtils.getUtmSource());
		System.out.println("Channel: " + AppUtils.getChannel());
		// Only the first activity the deep-link activity started is shown.
		Intent forwarded = deepLink == null ? null : shadowOf(deepLink).getNextStartedActivity();
		System.out.println("Deep link forwarded to: " + (forwarded == null ? "none" : forwarded.getComponent().getClassName()));
	}
}
