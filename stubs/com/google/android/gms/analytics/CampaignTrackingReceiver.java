// Stand-in for Google Analytics' install-campaign receiver, which Google serves only from its own
// repository. It receives the Play install referrer and records nothing itself.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
