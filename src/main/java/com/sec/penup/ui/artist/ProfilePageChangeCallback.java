/*
 * Reacts when the profile pager settles on a tab by writing the position into ProfileActivity and
 * updating the screen from it. It shows a network toast without stopping, toggles the action
 * button on the user's own profile, repositions or releases the comment view, and ends with
 * updateTab. Every later step reads currentTabPosition, so that assignment must come first.
 */
package com.sec.penup.ui.artist;

import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.comment.CommentView;

import app.util3.NetworkUtils;
import app.util3.PLogger;

public final class ProfilePageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final ProfileActivity activity;

    public ProfilePageChangeCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    /**
     * Scroll progress is ignored, and only the settled selection is handled.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        CommentView commentView;
        PLogger.log("com.sec.penup.ui.artist.ProfileActivity", PLog.LogCategory.COMMON, "onPageSelected");
        if (!NetworkUtils.checkNetworkConnection()) {
            NetworkUtils.showNetworkErrorToast();
        }
        this.activity.currentTabPosition = i;
        if (this.activity.accountManager.isMe(this.activity.artistId)) {
            ProfileActivity profileActivity = this.activity;
            // On the user's own profile, the action button is VISIBLE (0) on POSTS and REPOSTS and
            // GONE (8) on every other tab.
            if (profileActivity.currentTabPosition != ProfileActivity.ProfileTabItems.POSTS.ordinal()
                    && profileActivity.currentTabPosition != ProfileActivity.ProfileTabItems.REPOSTS.ordinal()) {
                profileActivity.getBinding().actionButton.setVisibility(8);
            } else {
                profileActivity.getBinding().actionButton.setVisibility(0);
            }
        }
        // A fragment that is not created yet is treated like a null comment view.
        ArtistCommentListFragment artistCommentListFragment = this.activity.commentListFragment;
        if (artistCommentListFragment != null) {
            commentView = artistCommentListFragment.getCommentView();
        } else {
            commentView = null;
        }
        if (commentView != null) {
            ProfileActivity profileActivity = this.activity;
            if (profileActivity.currentTabPosition == profileActivity.commentTabPosition) {
                commentView.clearFocus();
                // For example, an offset of -120 and a scroll range of 300 give 120 - 300 = -180.
                commentView.setTranslationY((-profileActivity.appBarOffset) - profileActivity.getBinding().appBarLayout.getTotalScrollRange());
                commentView.setBackgroundColor(v.j_2.getColor(profileActivity, R.color.transparent));
            } else {
                // Leaving the comment tab passes the edit layout's window token to g_2.i0.
                androidx.databinding.g_2.i0(profileActivity, commentView.editLayout.getWindowToken());
            }
        }
        ProfileActivity profileActivity = this.activity;
        profileActivity.updateTab(profileActivity.currentTabPosition);
    }
}
