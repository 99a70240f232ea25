/*
 * Refreshes the fragment's comment view when the account observer reports newly added account
 * information.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.AccountDataObserver

class ArtistCommentListFragmentAccountObserver(
    private val fragment: ArtistCommentListFragment,
) : AccountDataObserver() {
    override fun notifyAccountInfoAdded() {
        fragment.binding.commentView.refresh()
    }
}
