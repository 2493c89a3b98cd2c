// Stand-in for a Google Analytics tracker (Google serves the real one only from its own
// repository); it sends nothing.
package com.google.android.gms.analytics;

/**
 * Has no send methods, unlike the real tracker.
 */
public class Tracker {
}
