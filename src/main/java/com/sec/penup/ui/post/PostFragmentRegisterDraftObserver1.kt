/*
 * Observer that reacts when drafts are deleted. It removes from the fragment's post contents each
 * artwork whose Uri equals a deleted draft's file Uri.
 */
package com.sec.penup.ui.post

import android.net.Uri
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.model.DraftItem
import java.io.File

internal class PostFragmentRegisterDraftObserver1(
    private val fragment: AbstractPostFragment
) :
    DraftDataObserver() {
    override fun onDraftListDelete(draftItemList: List<DraftItem>) {
        super.onDraftListDelete(draftItemList)

        draftItemList.forEach { draftItem ->
            draftItem.draftPath?.let { draftPath ->
                Uri.fromFile(File(draftPath)).let { deleteUri ->
                    fragment.postData?.contents?.findUri(deleteUri)?.let {
                        // findUri gives -1 for no match, and that case is skipped. Drafts with a
                        // null path, or a fragment without postData or contents, are skipped
                        // earlier.
                        if (it != -1) {
                            fragment.removeArtwork(it)
                        }
                    }
                }
            }
        }
    }
}
