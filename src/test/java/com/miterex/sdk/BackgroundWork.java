package com.miterex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the AsyncTasks started after its creation on one thread of its own, so that a test can wait
 * for them.
 */
public final class BackgroundWork {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public BackgroundWork() {
		// Must happen before the work starts; a task started earlier goes to the former executor
		// and is not waited for.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	public void await() throws InterruptedException {
		// After shutdown the executor takes no new tasks, so each BackgroundWork can be awaited
		// once.
		executor.shutdown();
		// Fails the run if the work takes longer than 30 s.
		assertTrue(executor.awaitTermination(30, TimeUnit.SECONDS));
		// Idling then runs the results posted back to the main thread, such as onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
