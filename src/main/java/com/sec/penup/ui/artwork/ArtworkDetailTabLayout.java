/*
 * Sliding tab bar of the artwork detail screen that shows the social counts and gates the comment
 * tab. isTextVisible decides whether tab 1 can be selected, which tab collapse lands on, and how
 * updateCommentTab draws the comment tab. requestArtworkDetail starts a detail request whose
 * listener is tied to this layout. clearTabs detaches that listener and drops the request.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkDataController;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.artwork.social.SlidingLayout;

import app.util2.AppUtils;
import compat.ResourceCompat;
import utils.LogUtils;

public class ArtworkDetailTabLayout extends SlidingLayout {
    /**
     * When false, tab 1 cannot be selected and collapse skips past it. The comment tab's look
     * follows this flag only after updateCommentTab runs.
     */
    public boolean isTextVisible = true;
    /**
     * Held so clearTabs can detach the listener and clear the request task. It is null when no
     * request is held.
     */
    public ArtworkDataController requestController;

    public ArtworkDetailTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null when there is no tab manager or when its comment fragment is of another type.
     */
    public ArtworkCommentListFragment getCommentRecyclerFragment() {
        BaseSocialFragment baseSocialFragment;
        if (this.tabManager != null) {
            baseSocialFragment = this.tabManager.getCommentFragment();
        } else {
            baseSocialFragment = null;
        }
        if (baseSocialFragment instanceof ArtworkCommentListFragment) {
            return (ArtworkCommentListFragment) baseSocialFragment;
        }
        return null;
    }

    /**
     * Formats each count for display and then refreshes the tab descriptions so they match the new
     * counts. A null item leaves the old counts in place.
     */
    public final void updateSocialCount(ArtworkItem artworkItem) {
        if (artworkItem != null) {
            this.commentCount = AppUtils.formatCount(this.context, artworkItem.getCommentCount());
            this.favoriteCount = AppUtils.formatCount(this.context, artworkItem.getFavoriteCount());
            this.repostCount = AppUtils.formatCount(this.context, artworkItem.getRepostCount());
            LogUtils.debug("com.sec.penup.ui.artwork.ArtworkDetailTabLayout", PLog.LogCategory.UI, "[updateSocialCount] comment count: " + this.commentCount + ", favorite count: " + this.favoriteCount + ", repost count: " + this.repostCount);
            updateTabDescriptions();
        }
    }

    /**
     * Builds the detail URL by appending the controller's id, which comes from the artwork, and
     * starts the request with code 1.
     */
    public final void requestArtworkDetail(ArtworkItem artworkItem) {
        if (artworkItem != null) {
            this.requestController = new ArtworkDataController(getContext(), artworkItem.getId(), true);
            this.requestController.setRequestListener(new ArtworkDetailRequestListener(this));
            this.requestController.startRequest(1, Url.withAppendedId(Artwork.DETAIL_URL, this.requestController.getId()));
        }
    }

    @Override
    public final void clearTabs() {
        super.clearTabs();
        // The listener is removed first so that a late response cannot reach this layout after its
        // tabs are cleared.
        if (this.requestController != null) {
            this.requestController.setRequestListener(null);
            this.requestController.clearRequestTask();
            this.requestController = null;
        }
    }

    @Override
    public final void collapse() {
        // Collapse never stays on tab 0. Example: on tab 0 with text hidden, the tab moves to 1,
        // then on to 2, and only then does the layout collapse.
        if (this.currentTab == 0) {
            setCurrentTab(1);
        }
        if (!this.isTextVisible && this.currentTab == 1) {
            setCurrentTab(2);
        }
        super.collapse();
    }

    /**
     * Chooses one of two color resources by the given visibility, and does nothing when there is
     * no comment tab.
     */
    public void setCommentBottomTabDefaultColorRes(boolean commentTabVisible) {
        if (this.commentTab != null) {
            if (commentTabVisible) {
                this.commentTab.setDefaultColorRes(2131099730);
            } else {
                this.commentTab.setDefaultColorRes(2131099731);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onTabSelected(View v) {
        // Each tab view carries its position as an Integer tag.
        int position = ((Integer) v.getTag()).intValue();
        if (this.isTextVisible || position != 1) {
            super.onTabSelected(v);
        } else {
            // -1 is Snackbar.LENGTH_SHORT. The tab is not selected, and a short message is shown
            // instead.
            Snackbar.make(v, 2132017527, -1).show();
        }
    }

    public final void updateCommentTab() {
        if (this.commentTab != null) {
            if (this.isTextVisible) {
                // 0 is View.VISIBLE, and the 8 below is View.GONE.
                this.commentTab.setTextViewVisibility(0);
                this.commentTab.setIcon(ResourceCompat.getDrawable(this.context, 2131231466));
            } else {
                this.commentTab.setTextViewVisibility(8);
                this.commentTab.setIcon(ResourceCompat.getDrawable(this.context, 2131231460));
                // A content description is set only in the hidden state.
                this.commentTab.setContentDescription(getResources().getString(2132017529));
            }
            setCommentBottomTabDefaultColorRes(this.isTextVisible);
        }
    }
}
