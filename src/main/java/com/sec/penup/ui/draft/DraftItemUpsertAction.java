/*
 * Adds or updates one draft in a DraftRecyclerFragment's draft list as a coroutine step, after
 * preparing the shared merge helper. Mode 0 merges the draft in as an INSERT and passes no
 * animation, folder or id set to updateDraftItems. Any other mode merges it as an UPDATE and
 * passes the set that e0_2.h0 builds from the draft's id. The suspended marker is returned
 * unchanged, and any finished result becomes kotlin.t_2.a.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftItem;

import java.util.ArrayList;
import java.util.Set;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DraftItemUpsertAction implements DraftCoroutineAction {
    public final int mode;
    public final DraftRecyclerFragment fragment;
    public final DraftItem item;

    public DraftItemUpsertAction(DraftRecyclerFragment fragment, DraftItem item, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Object execute(kotlin.coroutines.c_2 continuation) {
        DraftRecyclerFragment fragment; ArrayList newList; DraftFolderItem currentFolder; DraftListAdapter adapter; Object result;
        DraftListMerger.helper.prepare();
        switch (mode) {
            case 0:
                fragment = this.fragment;
                adapter = fragment.adapter;
                currentFolder = fragment.currentFolder;
                // Uses mergeDraftItems, the draft merge that DraftBatchUpdateAction also uses,
                // rather than the folder merge.
                newList = DraftListMerger.mergeDraftItems(DraftResolver.Type.INSERT, adapter,
                        androidx.compose.foundation.draganddrop.a_2.T(this.item), currentFolder);
                result = DraftRecyclerFragment.updateDraftItems(fragment, newList, null, null, null, continuation, 14);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.t_2.a : result;
            default:
                fragment = this.fragment;
                adapter = fragment.adapter;
                currentFolder = fragment.currentFolder;
                DraftResolver.Type type = DraftResolver.Type.UPDATE;
                DraftItem item = this.item;
                newList = DraftListMerger.mergeDraftItems(type, adapter,
                        androidx.compose.foundation.draganddrop.a_2.T(item), currentFolder);
                // The id set is built only for updates; inserts pass null here.
                Set updatedIds = kotlin.collections.e0_2.h0(item.getId());
                result = DraftRecyclerFragment.updateDraftItems(fragment, newList, null, null, updatedIds, continuation, 6);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.t_2.a : result;
        }
    }
}
