/*
 * Holds coloring page lists and their list controllers in two static maps keyed by string, shared
 * across the whole process. Entries stay until they are removed by key. A put with an existing key
 * replaces the old entry. A get for a key that is absent returns null.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ColoringPageListManager {
    /**
     * Predefined keys for the two maps; callers may use any other string.
     */
    public static final String KEY_COLORING_PAGE_ITEM_LIST = "coloring_page_item_list";
    public static final String KEY_COLORING_PAGE_CONTROLLER = "coloring_page_list_controller";

    /**
     * Static, so stored lists outlive any single screen until removeColoringPageList is called.
     */
    private static HashMap<String, ArrayList<ColoringPageItem>>
            mColoringPageItemHashMap = new HashMap<>();
    private static HashMap<String, ColoringPageListController>
            mColoringPageListControllerHashMap = new HashMap<>();

    public static void putColoringPageList(String key, ArrayList<ColoringPageItem>
            coloringPageItemArrayList) {
        mColoringPageItemHashMap.put(key, coloringPageItemArrayList);
    }

    public static ArrayList<ColoringPageItem> getColoringPageList(String key) {
        // Returns the stored list object itself, not a copy.
        return mColoringPageItemHashMap.get(key);
    }

    public static void removeColoringPageList(String key) {
        mColoringPageItemHashMap.remove(key);
    }

    public static void putColoringPageListController(String key,
                                                     ColoringPageListController coloringPageCommentListController) {
        mColoringPageListControllerHashMap.put(key, coloringPageCommentListController);
    }

    public static ColoringPageListController getColoringPageListController(String key) {
        return mColoringPageListControllerHashMap.get(key);
    }

    public static void removeColoringPageListController(String key) {
        // Removing an absent key does nothing.
        mColoringPageListControllerHashMap.remove(key);
    }
}
