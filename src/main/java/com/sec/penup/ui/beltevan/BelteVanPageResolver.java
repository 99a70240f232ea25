/*
 * Rebuilds a list of BelteVanPageItem objects with one item swapped in by id, reading either an
 * ArrayAdapter or a BelteVanPageListAdapter's items. Both replace methods take the shared LOCK, so
 * they never run at the same time. Neither changes its input, and the caller gets a new list.
 */
package com.sec.penup.ui.beltevan;

import android.widget.ArrayAdapter;

import com.sec.penup.model.BelteVanPageItem;

import java.util.ArrayList;

public final class BelteVanPageResolver {

    /**
     * volatile lets other threads see the lazily created instance fully built under getInstance's
     * double-checked locking.
     */
    public volatile static BelteVanPageResolver INSTANCE;
    public static final Object LOCK = new Object();

    public enum Type {
        UPDATE
    }

    public static BelteVanPageResolver getInstance() {
        if (INSTANCE == null) {
            synchronized (BelteVanPageResolver.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BelteVanPageResolver();
                }
            }
        }
        return INSTANCE;
    }

    public ArrayList updateInAdapter(ArrayAdapter adapter, BelteVanPageItem item) {
        return replaceInAdapterList(Type.UPDATE, adapter, item);
    }

    public ArrayList updateInSource(BelteVanPageListAdapter source, BelteVanPageItem item) {
        return replaceInSourceList(Type.UPDATE, source, item);
    }

    public final ArrayList replaceInAdapterList(Type type, ArrayAdapter adapter, BelteVanPageItem item) {
        ArrayList itemList = new ArrayList();
        synchronized (LOCK) {
            // A null adapter or item yields an empty list, not the original contents.
            if (adapter == null || item == null) {
                return itemList;
            }

            switch (type) {
                case UPDATE:
                    for (int i = 0; i < adapter.getCount(); i++) {
                        // Null entries are skipped, so they are left out of the result.
                        if (adapter.getItem(i) == null) {
                            continue;
                        }
                        // Every entry whose id equals the new item's id is replaced, duplicates
                        // included; for example, [A(id 1), B(id 2)] with B'(id 2) gives [A, B'].
                        if (((BelteVanPageItem) adapter.getItem(i)).getId().equals(item.getId())) {
                            itemList.add(item);
                        } else {
                            itemList.add((BelteVanPageItem) adapter.getItem(i));
                        }
                    }
                    break;
                default:
            }
            return itemList;
        }
    }

    public final ArrayList replaceInSourceList(Type type, BelteVanPageListAdapter source, BelteVanPageItem item) {
        ArrayList itemList = new ArrayList();
        synchronized (LOCK) {
            if (source == null || item == null) {
                return itemList;
            }

            ArrayList pageItems = source.items;

            switch (type) {
                case UPDATE:
                    // This is the same id swap as replaceInAdapterList, run over the source's
                    // items list.
                    for (int i = 0; i < pageItems.size(); i++) {
                        if (((BelteVanPageItem) pageItems.get(i)).getId().equals(item.getId())) {
                            itemList.add(item);
                        } else {
                            itemList.add((BelteVanPageItem) pageItems.get(i));
                        }
                    }
                    break;

                default:
            }

            return itemList;
        }
    }
}
