/*
 * Holds bitmaps in a HashMap guarded by synchronized methods, with no size limit or eviction; a
 * put under an existing key replaces the old image.
 */
package com.miterex.sdk.internal.lazyload;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Images kept in memory by key.
 */
public class MemoryCache {

	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public synchronized Bitmap get(String key) {
		return cache.get(key);
	}

	public synchronized void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}
}
