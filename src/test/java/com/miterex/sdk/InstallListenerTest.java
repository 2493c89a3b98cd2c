/*
 * Checks what the app records when the install-referrer broadcast arrives. A referrer with a
 * usable utm_source stores install source 1111 together with the URL-decoded source. Placeholder,
 * empty or missing values leave both at their defaults.
 */
package com.miterex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.miterex.sdk.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallListenerTest {

	/**
	 * The BackgroundWork must exist before the broadcast so the receiver's AsyncTasks run on its
	 * thread. Idling the main looper delivers the broadcast, and await then waits for that work.
	 */
	private static void broadcast(Intent intent) throws InterruptedException {
		BackgroundWork work = new BackgroundWork();
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		work.await();
	}

	private static Intent referrer() {
		return new Intent("com.android.vending.INSTALL_REFERRER");
	}

	@Test
	public void referrerBroadcastRecordsGooglePlaySource() throws Exception {
		broadcast(referrer().putExtra("referrer", "utm_source=google%20ads&utm_medium=cpc"));

		assertEquals(1111, AppUtils.getInstallSource());
		assertEquals("google ads", AppUtils.getUtmSource());
	}

	@Test
	public void placeholderEmptyOrMissingReferrerCachesNothing() throws Exception {
		broadcast(referrer().putExtra("referrer", "utm_source=(Not%20Set)&utm_medium=cpc"));
		broadcast(referrer().putExtra("referrer", ""));
		broadcast(referrer().putExtra("referrer", "utm_medium=cpc"));
		broadcast(referrer());

		// -1 and null are the defaults, so none of the four broadcasts wrote anything.
		assertEquals(-1, AppUtils.getInstallSource());
		assertNull(AppUtils.getUtmSource());
	}
}
