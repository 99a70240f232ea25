/*
 * Keeps two process-wide static maps keyed by string, one of item lists and one of coloring list
 * controllers. Each put replaces any earlier value stored under the same key.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.controller.ColoringPageListController;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ColoringCache {
    public static final HashMap itemListCache = new HashMap();
    public static final HashMap controllerCache = new HashMap();

    public static final void putItemList(String key, ArrayList list) {
        itemListCache.put(key, list);
    }

    public static final void putController(String key, ColoringPageListController coloringPageListController) {
        controllerCache.put(key, coloringPageListController);
    }
}
