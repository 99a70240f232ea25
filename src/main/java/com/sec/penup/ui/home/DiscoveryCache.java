/*
 * Keeps discovery item lists and discovery controllers in two independent static maps shared
 * across the process and keyed by a string, so removing items under a key leaves any controller
 * under it in place.
 */
package com.sec.penup.ui.home;

import com.sec.penup.controller.DiscoveryController;
import com.sec.penup.model.DiscoveryItem;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoveryCache {
    private static HashMap<String, ArrayList<DiscoveryItem>> itemsByKey = new HashMap<String, ArrayList<DiscoveryItem>>();
    private static HashMap<String, DiscoveryController> controllersByKey = new HashMap<String, DiscoveryController>();

    public static DiscoveryController getController(final String key) {
        return controllersByKey.get(key);
    }

    public static ArrayList<DiscoveryItem> getItems(final String key) {
        // Returns null when no list is stored under the key.
        return itemsByKey.get(key);
    }

    public static void putItems(final String key, final ArrayList<DiscoveryItem> items) {
        // Replaces any earlier list for this key and stores the caller's list itself, not a copy.
        itemsByKey.put(key, items);
    }

    public static void removeController(final String key) {
        controllersByKey.remove(key);
    }

    public static void removeItems(final String key) {
        itemsByKey.remove(key);
    }
}
