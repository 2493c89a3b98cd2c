/*
 * Entry activity for deep links. In the background, it records the link's utm_source as the
 * install source unless a Google Play referrer or a Facebook deferred link already set one. It
 * then starts the app's launch activity and closes itself.
 */
package com.miterex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.miterex.sdk.internal.MiteRexSDKDebug;
import com.miterex.sdk.internal.constant.Constant;
import com.miterex.sdk.uisdk.base.BaseActivity;
import com.miterex.sdk.utils.AppUtils;
import com.miterex.sdk.utils.Callback;
import com.miterex.sdk.utils.Utils;

public class DeepLinkActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.runCallbackInBackground(new Callback() {
			
			@Override
			public void call() {
				
				try{
					
					if(AppUtils.getInstallSource() != Constant.CURRENT_UTM_SOURCE.GOOGLE_PLAY && AppUtils.getInstallSource() != Constant.CURRENT_UTM_SOURCE.FACEBOOK_DEFERER){
						Intent intent = getIntent(); // gets the previously created intent
						// A link without data or without an action is ignored, but the launch step
						// below still runs.
						if (intent != null && intent.getData() != null && !Utils.isEmpty(intent.getAction())) {
			
							String utmSource = intent.getData()
									.getQueryParameter("utm_source");
			
							
							if(!Utils.isEmpty(utmSource)){
								MiteRexSDKDebug.logMessage("deeplink:"+utmSource);
								AppUtils.setInstallSource(Constant.CURRENT_UTM_SOURCE.DEEP_LINK);
								AppUtils.cacheUtmSource(utmSource);
									
							
							}	
				
						}
					}
					
					String activityClassName = Utils.getLaunchClass(getApplicationContext());
					// When no launch class is found, this activity is neither replaced nor
					// finished.
					if(!Utils.isEmpty(activityClassName)){
					
						Intent i = new Intent();
						i.setClassName(getApplicationContext() , activityClassName);
						startActivity (i);
						finish();
					
					}
					
				}catch(Exception exp){
					
					// An exception skips the launch step too, so the activity stays open.
					exp.printStackTrace();
				
				}
				
				
			
		}});
		

	}

}
