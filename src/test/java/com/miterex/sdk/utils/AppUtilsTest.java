/*
 * Exercises AppUtils against the fresh application and preferences that Robolectric gives each
 * test. It covers the thread runners, device and package info, channel and install-source
 * bookkeeping, and the readers of cached SDK info. Integer.MIN_VALUE, kept here as MISS, is what
 * the exchange-rate readers return when nothing is cached or nothing matches.
 */
package com.miterex.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.miterex.sdk.BackgroundWork;
import com.miterex.sdk.model.res.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	private static final double MISS = Integer.MIN_VALUE;
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void runnersRunInBackgroundAroundMainAndAfterDelay() throws Exception {
		final Thread main = Thread.currentThread();
		final List<String> ran = new ArrayList<String>();
		// Created first so both runners' AsyncTasks go to its single thread, which runs them in
		// start order; await then idles the main looper so the post step can run.
		BackgroundWork work = new BackgroundWork();
		AppUtils.runAsyncCallbackInBackground(new AsynCallback() {
			public void onPreExecute() { ran.add("pre on main: " + (Thread.currentThread() == main)); }
			public void doInBackground() { ran.add("async off main: " + (Thread.currentThread() != main)); }
			public void onPostExecute() { ran.add("post on main: " + (Thread.currentThread() == main)); }
		});
		AppUtils.runCallbackInBackground(() -> ran.add("background off main: " + (Thread.currentThread() != main)));
		work.await();
		// The order shows pre first on the main thread, then both background steps in start order
		// off it, and post last back on the main thread.
		assertEquals(List.of("pre on main: true", "async off main: true", "background off main: true", "post on main: true"), ran);

		ran.clear();
		// The callback goes to the main looper with a 500 ms delay: at 499 ms it has not run, and
		// one more millisecond runs it.
		AppUtils.runCallbackWithDelay(() -> ran.add("delayed"), 500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertTrue(ran.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(List.of("delayed"), ran);
	}

	@Test
	public void deviceAndAppInfo() {
		assertTrue(AppUtils.isOnline(app));
		// A RunningServiceInfo naming BackgroundWork's class makes the activity manager report
		// that class as running, so only that class matches.
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName(app, BackgroundWork.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(service));
		assertTrue(AppUtils.isMyServiceRunning(BackgroundWork.class));
		assertFalse(AppUtils.isMyServiceRunning(AppUtils.class));
		// The message argument shows the actual text when the pattern fails; the pattern is a
		// number followed by a unit from KB to TB.
		assertTrue(AppUtils.getTotalRAM(), AppUtils.getTotalRAM().matches("[\\d.]+ (KB|MB|GB|TB)"));
		assertEquals("com.telrorix.hawkhero", AppUtils.getPackageName());
		assertEquals("1.0", AppUtils.getAppVersion());
		assertEquals("1", AppUtils.getAppCodeVersion());
	}

	@Test
	public void channelAndInstallSource() {
		// With nothing cached, the channel falls back to in_app and the install source to -1; an
		// empty name never counts as a new channel.
		assertEquals("in_app", AppUtils.getChannel());
		assertEquals(-1, AppUtils.getInstallSource());
		assertTrue(AppUtils.isNewChannel("newsletter"));
		assertFalse(AppUtils.isNewChannel(""));

		AppUtils.cacheUtmSource("newsletter");
		// The empty source does not overwrite newsletter, which then becomes the channel and no
		// longer counts as new.
		AppUtils.cacheUtmSource("");
		AppUtils.setInstallSource(2222);
		assertEquals("newsletter", AppUtils.getChannel());
		assertFalse(AppUtils.isNewChannel("newsletter"));
		assertTrue(AppUtils.isNewChannel("google"));
		assertEquals(2222, AppUtils.getInstallSource());
	}

	@Test
	public void cachedSdkInfoIsRead() {
		// payment_gate nests the phone bill entries under phoneBill.child, each with a name and
		// two rates, and puts the coin rates under wallet.content.
		CacheUtils.setSharedPreferenceString(app, "payment_gate", "{\"phoneBill\":{\"child\":["
				+ "{\"name\":\"telco\",\"walletExchangeRate\":1.5,\"gameExchangeRate\":2}]},"
				+ "\"wallet\":{\"content\":{\"walletExchangeRate\":3,\"gameExchangeRate\":4}}}");
		CacheUtils.setSharedPreferenceString(app, "phone_bill_info", "{\"telco\":\"8888\"}");
		CacheUtils.setSharedPreferenceString(app, "help_link", "{\"faq\":{\"my\":\"faq-my\",\"en\":\"faq-en\"}}");
		CacheUtils.setSharedPreferenceString(app, "banner_info", "{\"image\":\"i.png\",\"link\":\"l\",\"name\":\"n\"}");

		assertEquals(1.5, AppUtils.getWalletExchangeRateByPaymentTypePhoneBill("telco"), 0);
		assertEquals(2, AppUtils.getgameExchangeRatePaymentTypePhoneBill("telco"), 0);
		assertEquals(MISS, AppUtils.getWalletExchangeRateByPaymentTypePhoneBill("other"), 0);
		assertEquals(3, AppUtils.getWalletExchangeRateByPaymentTypeMyCoin(), 0);
		assertEquals(4, AppUtils.getgameExchangeRatePaymentTypeMyCoin(), 0);
		assertEquals("8888", AppUtils.getPhoneNumberByPBName("telco"));
		assertNull(AppUtils.getPhoneNumberByPBName("other"));
		// With no language_id cached the "my" entry is chosen; once language_id is en, the "en"
		// entry is.
		assertEquals("faq-my", AppUtils.getHelpLink(app, "faq"));
		CacheUtils.setSharedPreferenceString(app, "language_id", "en");
		assertEquals("faq-en", AppUtils.getHelpLink(app, "faq"));
		assertNull(AppUtils.getHelpLink(app, "other"));
		Banner banner = AppUtils.getBanner();
		assertEquals("i.png", banner.getImage());
		assertEquals("l", banner.getLink());
		assertEquals("n", banner.getName());
	}

	@Test
	public void missingSdkInfoFallsBack() {
		assertEquals(MISS, AppUtils.getWalletExchangeRateByPaymentTypePhoneBill("telco"), 0);
		assertEquals(MISS, AppUtils.getgameExchangeRatePaymentTypePhoneBill("telco"), 0);
		assertEquals(MISS, AppUtils.getWalletExchangeRateByPaymentTypeMyCoin(), 0);
		assertEquals(MISS, AppUtils.getgameExchangeRatePaymentTypeMyCoin(), 0);
		assertNull(AppUtils.getPhoneNumberByPBName("telco"));
		assertNull(AppUtils.getHelpLink(app, "faq"));
		assertNull(AppUtils.getBanner());
		// Text that is not JSON gives a null banner, just as a missing key does.
		CacheUtils.setSharedPreferenceString(app, "banner_info", "not json");
		assertNull(AppUtils.getBanner());
	}
}
