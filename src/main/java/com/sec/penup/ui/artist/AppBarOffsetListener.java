package com.sec.penup.ui.artist;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.widget.ExpandableAppBarLayoutKt;
import com.sec.penup.ui.artist.generated.ArtistGeneratedFragment;
import com.sec.penup.ui.artist.generated.ArtistGeneratedPagerAdapter;
import com.sec.penup.ui.artist.generated.GeneratedPageListFragment;
import com.sec.penup.ui.artist.generated.GeneratedPostedAdapter;
import com.sec.penup.ui.artist.generated.LayoutAdjustRunnable;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder;

import java.util.ArrayList;

import app.comment.list.BaseListFragment2;
import app.comment.list.CommentListFragment;

/**
 * Kind 0 expects a FollowActivity (the only kind built). A mismatched activity throws
 * ClassCastException.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    public final BaseActivity activity;

    public AppBarOffsetListener(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean hideFadingEdge = true;
        GeneratedPageListFragment generatedPageListFragment = null;
        BaseActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                FollowActivity followActivity = (FollowActivity) baseActivity;
                int state = ExpandableAppBarLayoutKt.seslGetAppBarState(appBarLayout).getState();
                BaseListFragment2 baseListFragment = followActivity.getFollowFragment();
                if (baseListFragment != null) {
                    RecyclerView recyclerView = baseListFragment.recyclerView;
                    if (recyclerView != null) {
                        // hideFadingEdge is always true here, so the fading edge is hidden in every
                        // state except 4 (the SESL top-only switch: the served RecyclerView has the
                        // vertical one).
                        recyclerView.setVerticalFadingEdgeEnabled(state == 4 ? true : !hideFadingEdge);
                    }
                }
                return;
            default:
                // The profile branch (ProfileActivity's scroll offset, tabs and generated pages) is dropped: nothing builds this listener with another kind; ProfileActivity.offsetListener serves its app bar.
                return;
        }
    }
}
