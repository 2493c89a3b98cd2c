/*
 * Runs the application's start again with a deferred app link set through a system property. It
 * checks the install source recorded, the utm source cached and what the game listener hears. The
 * listener appends to told, and tearDown clears both the property and the listener so they do not
 * reach other test classes. It also checks that the application hands out itself as context, a
 * single tracker and a single memory cache.
 */
package com.miterex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.facebook.applinks.AppLinkData;
import com.miterex.sdk.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiteRexSdkApplicationTest {

	private final List<String> told = new ArrayList<String>();
	private MiteRexSdkApplication app;

	@Before
	public void setUp() {
		app = (MiteRexSdkApplication) RuntimeEnvironment.getApplication();
		MiteRexSDK.getInstance().setMiteRexSDKListener(told::add);
		System.setProperty(AppLinkData.DEFERRED_LINK_PROPERTY, "https://fb.example/app?utm_source=fb_campaign");
	}

	@After
	public void tearDown() {
		System.clearProperty(AppLinkData.DEFERRED_LINK_PROPERTY);
		MiteRexSDK.getInstance().setMiteRexSDKListener(null);
	}

	/** The app starts again with the deferred link set and waits for its background work. */
	private void restart() throws InterruptedException {
		// Created before onCreate so the AsyncTasks started there run on BackgroundWork's thread
		// and can be awaited.
		BackgroundWork work = new BackgroundWork();
		app.onCreate();
		work.await();
	}

	@Test
	public void deferredAppLinkRecordsFacebookSource() throws Exception {
		restart();

		assertEquals(4444, AppUtils.getInstallSource());
		assertEquals("fb_campaign", AppUtils.getUtmSource());
		assertEquals(List.of("fb_campaign"), told);
	}

	@Test
	public void deferredAppLinkIsSkippedAfterGooglePlay() throws Exception {
		// With install source 1111 already recorded, the restart leaves the deferred link unused:
		// both cached values stay and the listener hears nothing.
		AppUtils.setInstallSource(1111);
		AppUtils.cacheUtmSource("google");

		restart();

		assertEquals(1111, AppUtils.getInstallSource());
		assertEquals("google", AppUtils.getUtmSource());
		assertTrue(told.isEmpty());
	}

	@Test
	public void applicationServicesAreShared() {
		assertSame(app, MiteRexSdkApplication.getMiteRexAppContext());
		assertSame(app.getDefaultTracker(), app.getDefaultTracker());
		Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		app.getMemoryCache().put("banner", image);
		assertSame(image, app.getMemoryCache().get("banner"));
	}
}
