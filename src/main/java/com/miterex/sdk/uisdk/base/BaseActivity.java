package com.miterex.sdk.uisdk.base;

import android.app.Activity;

/**
 * Base of the SDK's activities.
 */
public class BaseActivity extends Activity {
}
