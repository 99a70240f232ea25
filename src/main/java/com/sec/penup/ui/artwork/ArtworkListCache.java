/*
 * Holds two static maps for artwork lists, shared across the process. put stores a list in
 * listCache under its string key, replacing any earlier entry for that key.
 */
package com.sec.penup.ui.artwork;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ArtworkListCache {
    public static final HashMap listCache = new HashMap();

    public static final HashMap pageCache = new HashMap();

    public static final void put(String str, ArrayList arrayList) {
        listCache.put(str, arrayList);
    }
}
