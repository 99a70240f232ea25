/*
 * Handles taps on the detail bar of a coloring page. It animates the bar and opens the social tab
 * named by the tapped view's Integer tag. A missing or non-Integer tag means tab 0, so a tag of 2
 * opens tab 2. It then moves the comment view to position 1 when one exists, and shows the toolbar
 * only while a social layout exists and is idle.
 */
package com.sec.penup.ui.coloring;

import android.view.View;

import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout;
import com.sec.penup.ui.artwork.social.CommentViewDelegate;
import com.sec.penup.ui.common.DetailActivityBarManager;

public final class ColoringPageClickListener implements View.OnClickListener {
    public final DetailActivityBarManager controller;
    public final ColoringPageDetailActivity activity;
    public final ColoringPageItem item;

    public ColoringPageClickListener(DetailActivityBarManager controller, ColoringPageDetailActivity activity, ColoringPageItem item) {
        this.controller = controller;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String activityTag = ColoringPageDetailActivity.TAG;
        this.controller.animateBar(3);
        Object tag = view.getTag();
        Integer num2 = tag instanceof Integer ? (Integer) tag : null;
        int tab = num2 != null ? num2.intValue() : 0;

        ColoringPageDetailActivity activity = this.activity;
        activity.showSocialTab(this.item, tab, true);
        CommentViewDelegate commentViewDelegate = activity.getCommentViewDelegate();
        if (commentViewDelegate != null) {
            commentViewDelegate.animateToPosition(1);
        }
        BaseSocialTabLayout baseSocialTabLayout = activity.getSocialFragment2();
        // A missing social layout counts as not idle, so false is passed.
        activity.updateToolbarVisibility(baseSocialTabLayout != null && baseSocialTabLayout.isIdle());
    }
}
