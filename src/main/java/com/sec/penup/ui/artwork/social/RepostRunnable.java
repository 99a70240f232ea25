/*
 * Runnable with two actions on a repost view. Action 0 tells the host activity that a repost
 * happened, then schedules action 1 for 100 ms later to drop any text selection in the repost
 * text. Any other action removes the selection directly.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;

import androidx.fragment.app.Fragment;

import com.sec.penup.common.Enums;
import com.sec.penup.ui.common.MessageListener;

import util.SocialHostAdapter;

public final class RepostRunnable implements Runnable {

    public final int action;
    public final RepostView repostView;

    public RepostRunnable(RepostView repostView, int action) {
        this.action = action;
        this.repostView = repostView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                RepostView repostView = this.repostView;
                SocialHost listener = repostView.listener;
                if (listener != null) {
                    // The host listener must be a SocialHostAdapter whose fragment is an
                    // ArtworkRepostListFragment, and that fragment's activity must implement
                    // MessageListener, or these casts throw.
                    Fragment fragment = (ArtworkRepostListFragment) ((SocialHostAdapter) listener).fragment;
                    if (fragment.getActivity() != null) {
                        ((MessageListener) fragment.getActivity()).onMessage(Enums.MessageType.REPOST);
                    }
                }
                if (repostView.binding.repostText.getText() instanceof Spannable) {
                    // The delayed follow-up is posted only for Spannable text, which the selection
                    // removal casts to.
                    new Handler().postDelayed(new RepostRunnable(repostView, 1), 100L);
                }
                break;
            default:
                // Clears the text selection
                Selection.removeSelection((Spannable) this.repostView.binding.repostText.getText());
                break;
        }
    }
}
