/*
 * Sends SDK events and a one-time install report to the server, each on a background thread
 * through NetworkManager.syncReq. The install report goes out only when no attribution path
 * (Google Play referrer, Facebook deferred link or deep link) has stored a source and a shared
 * preference flag shows no earlier success. The report gives the OS version, the screen size in dp
 * with colour depth, and the SDK language. Exceptions in the report are caught and logged.
 */
package com.miterex.sdk.internal;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.miterex.sdk.MiteRexSDK;
import com.miterex.sdk.MiteRexSdkApplication;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.model.req.BusinessReq;
import com.miterex.sdk.model.req.LogSubmitReq;
import com.miterex.sdk.model.req.TrackReq;
import com.miterex.sdk.model.res.TrackRes;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.CacheUtils;
import com.miterex.sdk.utils.Callback;
import com.miterex.sdk.utils.Utils;

public class LogTrackManager {
	
	private static LogTrackManager logTrackManager = null;
	public static final String EVENT_APP_CLOSE = "app_close";
	public static final String EVENT_APP_START = "app_start";
	
	public static LogTrackManager getInstance(){
		
		if(logTrackManager == null)
			return new LogTrackManager();
		
		return logTrackManager;
	}
	
	/**
	 * Fire-and-forget: the reply from syncReq is not read, so a failed event is not retried.
	 */
	public void logEvent(final String logType){
		
		AppUtils.runCallbackInBackground(new Callback(){
		
			@Override
			public void call() {
				LogSubmitReq req = new LogSubmitReq();
				BusinessReq businessReq = new BusinessReq();
				businessReq.setLogType(logType);
				req.setBusinessReq(businessReq);
				NetworkManager.getInstance().syncReq(req);
				
			}
		});
	}

	public void trackInstallSource(){
		
		AppUtils.runCallbackInBackground(new Callback(){
			
			@Override
			public void call() {
				try{
					
					// Any of the three stored sources means attribution already came from
					// elsewhere, so the generic report is skipped.
					if(AppUtils.getInstallSource() != Constant.CURRENT_UTM_SOURCE.GOOGLE_PLAY && AppUtils.getInstallSource() != Constant.CURRENT_UTM_SOURCE.DEEP_LINK && AppUtils.getInstallSource() != Constant.CURRENT_UTM_SOURCE.FACEBOOK_DEFERER){
						
						boolean isTracked = CacheUtils.getSharedPreferenceBoolean(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.TRACK_REQUEST, false);
						
						if(!isTracked){
							WindowManager wm = (WindowManager) MiteRexSdkApplication.getMiteRexAppContext().getSystemService(Context.WINDOW_SERVICE);
							Display display = wm.getDefaultDisplay();
							
							PixelFormat info = new PixelFormat();
							PixelFormat.getPixelFormatInfo(display.getPixelFormat(),info);
							String osType = "Android";
							String osVersion = Build.VERSION.RELEASE;
							
							DisplayMetrics dm = new DisplayMetrics();
							
							int calWidth = 0;
							int calHeight = 0;
							
							
							// API 17 and later read the full real display size. Older versions
							// fall back to the deprecated getWidth and getHeight.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
					            display.getRealMetrics(dm);
					            calWidth = dm.widthPixels;
								calHeight =  dm.heightPixels;
					        }
							else{
								calWidth = display.getWidth();
								calHeight =  display.getHeight();
							}
						
							
							// Pixels become dp so devices of different density report comparable
							// sizes, and the cast drops any fraction.
							int width = (int)Utils.convertPixelsToDp(calWidth, MiteRexSdkApplication.getMiteRexAppContext());
							int height = (int)Utils.convertPixelsToDp(calHeight, MiteRexSdkApplication.getMiteRexAppContext());
							
							
							String screenReso = "";
							
							
							// For example, dp values of 640 by 360 in landscape give "360x640",
							// the same as the device in portrait. The next step appends
							// bitsPerPixel, as in "360x640x32".
							if(width > height){  // report the smaller side first
								screenReso = String.valueOf(height) + "x"+String.valueOf(width);
							}
							else
								screenReso = String.valueOf(width) + "x"+String.valueOf(height);
							
							screenReso = screenReso+ "x"+String.valueOf(info.bitsPerPixel);
							
							TrackReq req = new TrackReq(osType, osVersion, screenReso,MiteRexSDK.getInstance().getNativeLanguage());
							// The raw syncReq reply is wrapped in TrackRes, which decides success.
							TrackRes res = new TrackRes(NetworkManager.getInstance().syncReq(req));
								
						
							// Only a successful reply sets the flag, so a failed one is sent again
							// on a later start.
							if(res.isSuccess()){
								MiteRexSDKDebug.logMessage(res.getReturnMessage());
								CacheUtils.setSharedPreferenceBoolean(MiteRexSdkApplication.getMiteRexAppContext(), Constant.PREF_KEY.TRACK_REQUEST, true);
							}
						
						}
					
					}
				}catch(Exception exp){
					
					MiteRexSDKDebug.logMessage(exp.getMessage());
				}
				
				
			}
		});
		
		
	}
}
