/*
 * Watches for draft deletions and removes the matching image from the post fragment's image list,
 * matching the deleted draft's file by its Uri.
 */
package com.sec.penup.ui.post;

import android.net.Uri;

import com.sec.penup.internal.observer.DraftDataObserver;
import com.sec.penup.model.DraftItem;

import java.io.File;

class PostFragment$4 extends DraftDataObserver {
    final PostArtworkFragment fragment;

    public PostFragment$4(PostArtworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDraftDelete(DraftItem draftItem) {
        super.onDraftDelete(draftItem);
        // A draft without a file path has nothing to match against, so it is ignored.
        if (draftItem.getDraftPath() == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(draftItem.getDraftPath()));
        int findUri = this.fragment.postController.imageList.findUri(uri);
        // A result of -1 means the Uri is not in the list, so nothing is removed.
        if (findUri != -1) {
            this.fragment.removeItem(findUri);
        }
    }
}
