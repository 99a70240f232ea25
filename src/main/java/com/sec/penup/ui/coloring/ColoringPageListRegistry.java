/*
 * Keeps page lists and their controllers in two process-wide static maps under caller-chosen
 * string keys. The maps are independent: each put, get or remove touches only one of them, so a
 * caller handing off both must store and clear each. A get for an absent key returns null, a put
 * under an existing key replaces the earlier entry, and entries stay until removed.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds page lists and their controllers by key so they can be handed
 * to {@link ColoringPageDetailActivity}.
 */
public abstract class ColoringPageListRegistry {
    public static HashMap<String, ArrayList<ColoringPageItem>> pageListCache = new HashMap<>();
    public static HashMap<String, ColoringPageListController> controllerCache = new HashMap<>();

    public static ArrayList<ColoringPageItem> getPageList(String key) {
        return pageListCache.get(key);
    }

    public static ColoringPageListController getController(String key) {
        return controllerCache.get(key);
    }

    public static void putPageList(String key, ArrayList<ColoringPageItem> list) {
        pageListCache.put(key, list);
    }

    public static void putController(String key, ColoringPageListController controller) {
        controllerCache.put(key, controller);
    }

    public static void removePageList(String key) {
        pageListCache.remove(key);
    }

    public static void removeController(String key) {
        controllerCache.remove(key);
    }
}
