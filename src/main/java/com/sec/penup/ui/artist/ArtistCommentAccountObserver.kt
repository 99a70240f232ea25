/*
 * Refreshes the comment view's button state on the fragment when account info is added.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.AccountDataObserver

class ArtistCommentAccountObserver(private val fragment: ArtistCommentListFragment) : AccountDataObserver() {

    override fun notifyAccountInfoAdded() {
        fragment.getCommentView()?.updateButtonState()
    }
}
