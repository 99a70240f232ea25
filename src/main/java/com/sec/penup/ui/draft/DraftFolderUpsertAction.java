/*
 * Adds or updates one folder in a DraftRecyclerFragment's draft list as a coroutine step, after
 * preparing the shared merge helper. Mode 0 merges the folder in as an INSERT and asks for the
 * add-new-folder animation. Any other mode merges it as an UPDATE with no animation. Both modes
 * pass the folder itself to updateDraftItems.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.model.DraftFolderItem;

import java.util.ArrayList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Inserts or updates a folder in the draft list.
 */
public final class DraftFolderUpsertAction implements DraftCoroutineAction {
    public final int mode;
    public final DraftRecyclerFragment fragment;
    public final DraftFolderItem folder;

    public DraftFolderUpsertAction(DraftRecyclerFragment fragment, DraftFolderItem folder, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public final Object execute(kotlin.coroutines.c_2 continuation) {
        DraftRecyclerFragment fragment;
        Object result;
        // Runs before the adapter and current folder are read, in both modes.
        DraftListMerger.helper.prepare();
        switch (mode) {
            case 0:
                fragment = this.fragment;
                DraftListAdapter adapter = fragment.adapter;
                DraftFolderItem currentFolder = fragment.currentFolder;
                DraftResolver.Type type = DraftResolver.Type.INSERT;
                DraftFolderItem folder = this.folder;
                ArrayList newList = DraftListMerger.mergeItemsWithFolders(type, adapter,
                        androidx.compose.foundation.draganddrop.a_2.T(folder), currentFolder);
                result = DraftRecyclerFragment.updateDraftItems(fragment, newList, DraftAnimationType.ADD_NEW_FOLDER, folder, null, continuation, 8);
                // Only the suspended marker is passed on, so the caller suspends too. Any finished
                // result is replaced with kotlin.t_2.a.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.t_2.a : result;
            // Every mode other than 0 is handled as an update.
            default:
                fragment = this.fragment;
                adapter = fragment.adapter;
                currentFolder = fragment.currentFolder;
                type = DraftResolver.Type.UPDATE;
                folder = this.folder;
                newList = DraftListMerger.mergeItemsWithFolders(type, adapter,
                        androidx.compose.foundation.draganddrop.a_2.T(folder), currentFolder);
                result = DraftRecyclerFragment.updateDraftItems(fragment, newList, null, folder, null, continuation, 10);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.t_2.a : result;
        }
    }
}
