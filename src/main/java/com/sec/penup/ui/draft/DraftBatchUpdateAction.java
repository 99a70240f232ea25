/*
 * Runs one batch change on a DraftRecyclerFragment's draft list as a coroutine step. It prepares
 * the shared merge helper, reads the fragment's adapter and current folder, and merges the given
 * items against them. It then hands the new list to updateDraftItems. Mode 0 treats the items as
 * folders to delete and asks for the delete-folders animation. Any other mode treats them as
 * drafts to update and passes the set of their ids instead of an animation.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Deletes folders from, or updates drafts in, the draft list.
 */
public final class DraftBatchUpdateAction implements DraftCoroutineAction {
    public final int mode;
    public final DraftRecyclerFragment fragment;
    public final List items;

    public DraftBatchUpdateAction(DraftRecyclerFragment fragment, List items, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final Object execute(kotlin.coroutines.c_2 continuation) {
        // prepare runs before the adapter and folder are read, the same order the other draft
        // actions in this package use.
        DraftListMerger.helper.prepare();
        DraftRecyclerFragment fragment = this.fragment;
        DraftListAdapter adapter = fragment.adapter;
        DraftFolderItem currentFolder = fragment.currentFolder;
        switch (mode) {
            case 0: {
                // In this mode, items go through the folder merge with a DELETE type, so they are
                // expected to be folders.
                ArrayList newList = DraftListMerger.mergeItemsWithFolders(DraftResolver.Type.DELETE, adapter, this.items, currentFolder);
                Object result = DraftRecyclerFragment.updateDraftItems(fragment, newList, DraftAnimationType.DELETE_FOLDERS, null, null, continuation, 12);
                // COROUTINE_SUSPENDED is returned as is so the caller suspends too. A finished
                // result is replaced by kotlin.Unit.INSTANCE.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : result;
            }
            default: {
                List items = this.items;
                ArrayList newList = DraftListMerger.mergeDraftItems(DraftResolver.Type.UPDATE, adapter, items, currentFolder);
                Iterable iterable = (Iterable) items;
                ArrayList arrayList = new ArrayList<>(kotlin.collections.p_2.x0(iterable, 10));
                // In this mode every element must be a DraftItem, or the cast in the loop throws
                // ClassCastException.
                for (DraftItem item : (Iterable<DraftItem>) iterable) {
                    arrayList.add(item.getId());
                }
                // Turning the id list into a set drops duplicates. For example, two entries for
                // the same draft give one id.
                Set updatedIds = kotlin.collections.CollectionsKt.toSet(arrayList);
                Object result = DraftRecyclerFragment.updateDraftItems(fragment, newList, null, null, updatedIds, continuation, 6);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : result;
            }
        }
    }
}
