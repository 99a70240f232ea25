/*
 * Process-wide static maps. putList stores a list under a string key in listsByKey and replaces
 * any earlier list for that key.
 */
package com.sec.penup.ui.coloring;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PageListCache {

	public static final HashMap listsByKey;
	public static final HashMap secondaryMap;

	static {
		listsByKey = new HashMap();
		secondaryMap = new HashMap();
	}

	public static void putList(String key, ArrayList value) {
		PageListCache.listsByKey.put(key, value);
	}
}
