/*
 * Opens a deep link the way Android would and checks how DeepLinkActivity handles it. With no
 * install source yet, it records 2222 and the link's utm_source, starts the app's launch activity
 * and finishes. With a source already recorded, it changes nothing. With no launch activity, it
 * starts nothing and stays open.
 */
package com.miterex.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.miterex.sdk.BackgroundWork;
import com.miterex.sdk.utils.AppUtils;
import com.telrorix.hawkhero.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the link as Android does: through the manifest's intent filter. */
	private Activity open(String link) throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		String target = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
		// Fails early if the manifest's intent filter sends the link anywhere other than
		// DeepLinkActivity.
		assertEquals(DeepLinkActivity.class.getName(), target);

		// Created before the activity is built so the AsyncTasks started during setup run on its
		// thread and are awaited.
		BackgroundWork work = new BackgroundWork();
		Activity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
		work.await();
		return activity;
	}

	@Test
	public void deepLinkRecordsSourceAndForwardsToLaunchActivity() throws Exception {
		Activity activity = open("hawkhero://open?utm_source=newsletter");

		assertEquals(2222, AppUtils.getInstallSource());
		assertEquals("newsletter", AppUtils.getUtmSource());
		assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void earlierSourceStaysAndNoLaunchActivityKeepsItOpen() throws Exception {
		AppUtils.setInstallSource(4444);
		// Removing GameActivity leaves the package with no launch activity to forward to.
		shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, GameActivity.class));

		Activity activity = open("hawkhero://open?utm_source=newsletter");

		assertEquals(4444, AppUtils.getInstallSource());
		assertNull(AppUtils.getUtmSource());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
