/*
 * Builds copies of a coloring page list in which any item whose id equals a given result's id is
 * replaced by that result. One builder reads items from an ArrayAdapter, the other from a
 * ColoringPageAdapter's page list. Both hold the shared lock while copying, so two builds never
 * interleave, and both return an empty list when the adapter or result is null. The get methods
 * are shortcuts that always pass Type.UPDATE, and one instance is shared through getInstance.
 */
package com.sec.penup.ui.coloring;

import android.widget.ArrayAdapter;

import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;

public final class ColoringPageResolver {
    /**
     * volatile lets the double-checked getInstance publish a fully built instance without locking
     * on later calls.
     */
    public static volatile ColoringPageResolver instance = null;
    public static final Object lock = new Object();

    public enum Type {
        UPDATE
    }

    public static ColoringPageResolver getInstance() {
        if (instance == null) {
            synchronized (ColoringPageResolver.class) {
                if (instance == null) {
                    instance = new ColoringPageResolver();
                }
            }
        }
        return instance;
    }

    public final ArrayList buildUpdatedList(Type type, ArrayAdapter baseAdapter, ColoringPageItem resultArtwork) {
        ArrayList updatedItems = new ArrayList();
        synchronized (lock) {
            if (baseAdapter != null && resultArtwork != null) {
                switch (type) {
                    case UPDATE:
                        String artworkId = resultArtwork.getId();
                        ColoringPageItem loopArtwork;
                        int count = baseAdapter.getCount();
                        // Null slots are dropped, so the result can be shorter than count. For
                        // items A, null, B and a result carrying B's id, the output is A followed
                        // by the result.
                        for (int i = 0; i < count; i++) {
                            loopArtwork = (ColoringPageItem) baseAdapter.getItem(i);
                            if (loopArtwork != null) {
                                // Every item with a matching id is replaced, so duplicates all
                                // become the same result object.
                                if (loopArtwork.getId().equals(artworkId)) {
                                    updatedItems.add(resultArtwork);
                                } else {
                                    updatedItems.add(loopArtwork);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return updatedItems;
    }

    public final ArrayList buildUpdatedPageList(Type type, ColoringPageAdapter adapter, ColoringPageItem resultPage) {
        ArrayList updatedItems = new ArrayList();
        synchronized (lock) {
            if (adapter != null && resultPage != null) {
                ArrayList<ColoringPageItem> pages = adapter.getPageItems();
                switch (type) {
                    case UPDATE:
                        String pageId = resultPage.getId();
                        // Same replacement rule as buildUpdatedList, applied to the adapter's page
                        // list.
                        for (int i = 0; i < pages.size(); i++) {
                            ColoringPageItem loopPage = pages.get(i);
                            if (loopPage != null) {
                                if (loopPage.getId().equals(pageId)) {
                                    updatedItems.add(resultPage);
                                } else {
                                    updatedItems.add(loopPage);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return updatedItems;
    }

    public ArrayList getUpdatedAdapterList(ArrayAdapter adapter, ColoringPageItem result) {
        return buildUpdatedList(Type.UPDATE, adapter, result);
    }

    public ArrayList getUpdatedPageList(ColoringPageAdapter adapter, ColoringPageItem result) {
        return buildUpdatedPageList(Type.UPDATE, adapter, result);
    }
}
