// Stand-in for the Facebook SDK's deferred app links, an ad-attribution service. The deferred link
// is a setting: the system property fb.deferred.link, read when the fetch starts. The handler gets
// it off the calling thread, as from the real service, or null when none is set.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

public class AppLinkData {

	public static final String DEFERRED_LINK_PROPERTY = "fb.deferred.link";

	private final Uri targetUri;

	private AppLinkData(Uri targetUri) {
		this.targetUri = targetUri;
	}

	public Uri getTargetUri() {
		return targetUri;
	}

	/**
	 * Ignores the context; the real SDK reads the app id from it.
	 */
	public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
		String link = System.getProperty(DEFERRED_LINK_PROPERTY, "");
		final AppLinkData data = link.isEmpty() ? null : new AppLinkData(Uri.parse(link));
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				completionHandler.onDeferredAppLinkDataFetched(data);
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public interface CompletionHandler {

		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}
}
