package com.sec.penup.ui.artist;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.winset.WinsetAppBarLayout;

/**
 * Kind 0 updates the comment list padding, and kind 1 expands the app bar. Any other kind
 * hides the progress of a ViewFullScreenActivity whose image failed to load. The target must match
 * the kind.
 */
public final class ArtistActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ArtistActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        Object obj = this.target;
        switch (currentKind) {
            case 0:
                ArtistCommentListFragment.updateRecyclerPadding((ArtistCommentListFragment) obj);
                return;
            case 1:
                AppBarLayout appBarLayout = (WinsetAppBarLayout) obj;
                String tag = ProfileActivity.LOG_TAG;
                appBarLayout.setExpanded(true);
                return;
            default:
                ((ViewFullScreenActivity) obj).showProgressDialog(false);
                return;
        }
    }
}
