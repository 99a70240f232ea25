/*
 * Builds the draft list that should follow one insert, update or delete, starting from an
 * adapter's current items. The adapter itself is not changed; callers such as applyDrafts replace
 * its contents with the result. computeArray reads an ArrayAdapter item by item, while computeList
 * first copies DraftRecyclerAdapter.getDraftItems(). Both follow the same rules and run inside a
 * block synchronized on LOCK, so two computations never interleave. The shared instance comes from
 * getInstance.
 */
package com.sec.penup.ui.draft;

import android.widget.ArrayAdapter;

import com.sec.penup.model.DraftItem;

import java.util.ArrayList;

public class DraftResolver {
    public static final Object LOCK = new Object();
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance; the second
     * check inside the class lock stops two threads from both creating one.
     */
    public static volatile DraftResolver instance;

    public enum Type {
        INSERT, DELETE, UPDATE
    }

    public static DraftResolver getInstance() {
        if (instance == null) {
            synchronized (DraftResolver.class) {
                if (instance == null) {
                    instance = new DraftResolver();
                }
            }
        }
        return instance;
    }

    public ArrayList resolveDeleteArray(ArrayAdapter adapter, DraftItem item) {
        return computeArray(Type.DELETE, adapter, item);
    }

    public ArrayList resolveDelete(DraftRecyclerAdapter adapter, DraftItem item) {
        return computeList(Type.DELETE, adapter, item);
    }

    public ArrayList resolveInsert(DraftRecyclerAdapter adapter, DraftItem item) {
        return computeList(Type.INSERT, adapter, item);
    }

    public ArrayList resolveUpdateArray(ArrayAdapter adapter, DraftItem item) {
        return computeArray(Type.UPDATE, adapter, item);
    }

    public ArrayList resolveUpdate(DraftRecyclerAdapter adapter, DraftItem item) {
        return computeList(Type.UPDATE, adapter, item);
    }

    public final ArrayList computeArray(Type type, ArrayAdapter adapter, DraftItem item) {
        ArrayList list = new ArrayList();
        // A null adapter or item gives an empty list, not the current items.
        if (adapter == null || item == null) {
            return list;
        }
        String itemId = item.getId();
        int size;

        synchronized (LOCK) {
            switch (type) {
                case INSERT:
                    // Insert puts the new item first and then every existing item in order, with
                    // no check for an existing copy of the same id; null entries are copied too.
                    list.add(item);
                    size = adapter.getCount();
                    for (int i = 0; i < size; i++) {
                        list.add((DraftItem) adapter.getItem(i));
                    }
                    break;
                case UPDATE:
                    list.add(item);  //first add updated 'to be' item
                    size = adapter.getCount();
                    for (int i = 0; i < size; i++) {
                        DraftItem curDraftItem = (DraftItem) adapter.getItem(i);
                        if (curDraftItem == null) {
                            continue;
                        }
                        String curId = curDraftItem.getId();

                        // Every "auto_save_" substring is removed before comparing, so an update
                        // of id "42" drops both "42" and "auto_save_42" while "7" is kept.
                        if (curId.contains("auto_save_")) {
                            curId = curId.replace("auto_save_", "");
                        }
                        if (!curId.equals(itemId)) {
                            list.add(curDraftItem);
                        }
                    }
                    break;
                case DELETE:
                    size = adapter.getCount();
                    for (int i = 0; i < size; i++) {
                        DraftItem curDraftItem = (DraftItem) adapter.getItem(i);
                        // Delete compares ids exactly, so deleting "42" keeps "auto_save_42"; null
                        // entries are dropped.
                        if (curDraftItem != null && !curDraftItem.getId().equals(itemId)) {
                            list.add(curDraftItem);
                        }
                    }
                    break;
            }
        }
        return list;
    }

    public final ArrayList computeList(Type type, DraftRecyclerAdapter adapter, DraftItem item) {
        ArrayList list = new ArrayList();
        if (adapter == null || item == null) {
            return list;
        }
        String itemId = item.getId();
        int size;

        synchronized (LOCK) {
            // Copies the adapter's items first so the loops below read a fixed snapshot.
            ArrayList innerArray = new ArrayList(adapter.getDraftItems());
            switch (type) {
                // Same rules as computeArray: insert prepends; update prepends and drops ids that
                // match once "auto_save_" is stripped; delete drops exact id matches.
                case INSERT:
                    list.add(item);
                    list.addAll(innerArray);
                    break;
                case UPDATE:
                    list.add(item);  //first add updated 'to be' item
                    size = innerArray.size();
                    for (int i = 0; i < size; i++) {
                        DraftItem curDraftItem = (DraftItem) innerArray.get(i);
                        if (curDraftItem == null) {
                            continue;
                        }
                        String curId = curDraftItem.getId();
                        if (curId.contains("auto_save_")) {
                            curId = curId.replace("auto_save_", "");
                        }
                        if (!curId.equals(itemId)) {
                            list.add(curDraftItem);
                        }
                    }
                    break;
                case DELETE:
                    size = innerArray.size();
                    for (int i = 0; i < size; i++) {
                        DraftItem curDraftItem = (DraftItem) innerArray.get(i);
                        if (curDraftItem != null && !curDraftItem.getId().equals(itemId)) {
                            list.add(curDraftItem);
                        }
                    }
                    break;
            }
        }
        return list;
    }
}
