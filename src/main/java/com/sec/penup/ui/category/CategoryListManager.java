/*
 * Process-wide static store of categories. setCategoryList removes the Samsung Themes and Coloring
 * items into their own fields and keeps the rest as the main list. getCategoryListForPost returns
 * a copy of the main list only. getAllCategoryList appends Themes and then Coloring. For example,
 * [A, Themes, B, Coloring] gives [A, B] for posting and [A, B, Themes, Coloring] in full.
 */
package com.sec.penup.ui.category;

import android.content.Context;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.model.CategoryItem;

import java.util.ArrayList;

public class CategoryListManager {

    public final static String SAMSUNG_THEMES_CATEGORY_ID = "99999999999990215";
    public final static String COLORING_CATEGORY_ID = "99999999999990315";

    /**
     * Replaced as a whole and never changed in place, and callers only ever receive copies.
     */
    private static ArrayList<CategoryItem> mCategoryList = new ArrayList<>();
    /**
     * Assigned only when a list contains this id, so a later list without it keeps the earlier
     * item.
     */
    private static CategoryItem mThemeStore;
    private static CategoryItem mColoring;

    /**
     * Null until the first setLocale call.
     */
    private static String mLocale;

    public static void setCategoryList(ArrayList<CategoryItem> list) {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();

        // A null list leaves the main list empty but keeps both special items.
        if (list != null) {

            for(CategoryItem item : list) {
                // Samsung Themes and Coloring Category should be always last.
                if (item.getId().equals(SAMSUNG_THEMES_CATEGORY_ID)
                        || item.getId().equals(COLORING_CATEGORY_ID)) {
                    if(item.getId().equals(SAMSUNG_THEMES_CATEGORY_ID)) {
                        mThemeStore = item;
                    } else {
                        mColoring = item;
                    }
                    continue;
                }
                categoryList.add(item);
            }
        }
        mCategoryList = categoryList;
    }

    /**
     * The copy is shallow, so callers share the CategoryItem objects with the store.
     */
    public static ArrayList<CategoryItem> getCategoryListForPost() {
        ArrayList<CategoryItem> categoryList = new ArrayList<>();
        for (CategoryItem item : mCategoryList) {
            categoryList.add(item);
        }
        return categoryList;
    }

    public static ArrayList<CategoryItem> getAllCategoryList() {
        ArrayList<CategoryItem> categoryList = getCategoryListForPost();
        if (mThemeStore != null) {
            categoryList.add(mThemeStore);
        }
        if (mColoring != null) {
            categoryList.add(mColoring);
        }
        return categoryList;
    }

    public static CategoryItem getColoringCategoryItem() {
        // When no Coloring item has been received, one is created with the localized name. After
        // that it is also included by getAllCategoryList.
        if (mColoring == null) {
            Context context = PenUpApp.getApplication().getApplicationContext();
            mColoring = new CategoryItem(COLORING_CATEGORY_ID, context.getResources().getString(R.string.coloring));
        }
        return mColoring;
    }

    public static String getLocale() {
        return mLocale;
    }

    public static void setLocale(String locale) {
        mLocale = locale;
    }
}
