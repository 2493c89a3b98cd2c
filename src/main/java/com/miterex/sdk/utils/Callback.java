/*
 * A no-argument action for AppUtils to run in the background or after a delay.
 */
package com.miterex.sdk.utils;

public interface Callback {

	void call();
}
