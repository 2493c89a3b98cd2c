// Stand-in for the game's own launch activity, which DeepLinkActivity forwards to.
package com.telrorix.hawkhero;

import android.app.Activity;

public class GameActivity extends Activity {
}
