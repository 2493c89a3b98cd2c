/*
 * Application subclass that starts the SDK when the process starts. It stores itself as the shared
 * context, turns SDK debug off, creates the Analytics tracker, starts Facebook and asks it for
 * deferred app link data, then queues the install source report and an app start event. A deferred
 * link's utm_source is taken only when the install source is not already Google Play, and a
 * registered SDK listener is told of it. The memory cache and the tracker are each created on
 * first request under the instance lock.
 */
package com.miterex.sdk;

import android.app.Application;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.miterex.sdk.internal.LogTrackManager;
import com.miterex.sdk.internal.MiteRexSDKDebug;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.internal.lazyload.MemoryCache;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.Utils;

public class MiteRexSdkApplication extends Application {

	private MemoryCache memoryCache = null;
	private static MiteRexSdkApplication app;
	private Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();

		// Stored before anything else so getMiteRexAppContext() returns this instance to the calls
		// that follow.
		app = this;
		MiteRexSDK.getInstance().setDebug(false);
		getDefaultTracker();
		
		//init Facebook
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AppLinkData.fetchDeferredAppLinkData(this,new AppLinkData.CompletionHandler() {
        @Override
        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        	try {
        		
        		// Google Play referrer data wins over the Facebook link, but any other stored
        		// source, such as a deep link, is replaced here.
        		if(AppUtils.getInstallSource() != Constant.CURRENT_UTM_SOURCE.GOOGLE_PLAY && appLinkData != null && appLinkData.getTargetUri() != null){
            		String url = appLinkData.getTargetUri().toString();
            		if(!Utils.isEmpty(url)){
            			Uri uri = Uri.parse(url);
                		String utm_source = uri.getQueryParameter("utm_source");
             		if (!Utils.isEmpty(utm_source)) {

            				// cache the utm in shared preference
            				MiteRexSDKDebug.logMessage("fb : " + utm_source);
            				AppUtils.setInstallSource(Constant.CURRENT_UTM_SOURCE.FACEBOOK_DEFERER);
            				AppUtils.cacheUtmSource(utm_source);
            				
            				if(MiteRexSDK.getInstance().getMiteRexSDKListener() != null){
            					// Passes the value read back from the cache, so the listener sees
            					// what was stored.
            					MiteRexSDK.getInstance().getMiteRexSDKListener().onDetectUtmSource(AppUtils.getUtmSource());
            				}
            			}
            		
            		}
        		}
        		
        	} catch (Exception exp) {
            	MiteRexSDKDebug.logMessage(exp.getMessage());
            }
            
        }
		
		});
		// The report is skipped when any of the three attribution paths has already stored a
		// source.
		LogTrackManager.getInstance().trackInstallSource();
		LogTrackManager.getInstance().logEvent(LogTrackManager.EVENT_APP_START);
		
	}
	
	
	/**
	 * Created lazily and synchronized, so two threads asking at once share one cache.
	 */
	public synchronized MemoryCache getMemoryCache(){
		if(memoryCache == null)
			memoryCache = new MemoryCache();
		
		return memoryCache;
	}
	
	synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        
        return mTracker;
    }
	
	
	public static MiteRexSdkApplication getMiteRexAppContext(){
		
		return app;
	}
}
