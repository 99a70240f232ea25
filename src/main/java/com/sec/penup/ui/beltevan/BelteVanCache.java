/*
 * Static, process-wide store of page-item lists and an untyped extras map, both keyed by string.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.model.BelteVanPageItem;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BelteVanCache {
    public static final HashMap<String, ArrayList<BelteVanPageItem>> pagesByKey = new HashMap<>();
    public static final HashMap extrasByKey = new HashMap<>();

    /**
     * Storing under a key already present replaces the earlier list.
     */
    public static final void putPages(String key, ArrayList<BelteVanPageItem> pages) {
        pagesByKey.put(key, pages);
    }
}
