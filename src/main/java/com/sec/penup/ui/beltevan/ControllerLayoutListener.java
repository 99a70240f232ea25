/*
 * One-shot global-layout listener that decides which playback controls fit once the time bar has
 * been measured. It unregisters itself first and skips all work if the fragment is detached. It
 * then either shows the time bar, position text and controls, or hides the bar and controls and
 * keeps the position text only if its needed width fits the container.
 */
package com.sec.penup.ui.beltevan;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

public final class ControllerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DefaultTimeBar timeBar;
    public final BelteVanPageDetailFragment fragment;
    public final TextView positionText;
    public final CardView container;

    public ControllerLayoutListener(DefaultTimeBar timeBar, BelteVanPageDetailFragment fragment, TextView positionText, CardView container) {
        this.timeBar = timeBar;
        this.fragment = fragment;
        this.positionText = positionText;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.timeBar;
        // Removed first so that later layout passes, including those the visibility changes below
        // cause, do not run this again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BelteVanPageDetailFragment belteVanPageDetailFragment = this.fragment;
        if (!belteVanPageDetailFragment.isAdded()) {
            return;
        }
        int measuredWidth = view.getMeasuredWidth();
        TextView textView = this.positionText;
        // Width the position text needs: twice its start margin, plus the play/pause button size,
        // plus the text's measured width; for example 2*8 + 40 + 60 = 116 px.
        int totalWidth = (belteVanPageDetailFragment.getResources().getDimensionPixelSize(R.dimen.live_drawing_detail_controller_position_text_margin_start) * 2) + belteVanPageDetailFragment.getResources().getDimensionPixelSize(R.dimen.live_drawing_detail_controller_play_pause_height_width) + textView.getMeasuredWidth();
        // Full controls are shown only when the bar is at least the scrubber width and the screen
        // is not in phone landscape.
        if (measuredWidth >= belteVanPageDetailFragment.getResources().getDimensionPixelOffset(R.dimen.live_drawing_detail_controller_progress_scrubber) && UiUtils.getScreenMode(belteVanPageDetailFragment.getContext()) != UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            textView.setVisibility(0);
            view.setVisibility(0);
            BelteVanPageDetailFragment.setControlsVisibility(belteVanPageDetailFragment, true);
            return;
        }
        // 4 is INVISIBLE, which keeps the bar's space in the layout, unlike GONE.
        view.setVisibility(4);
        BelteVanPageDetailFragment.setControlsVisibility(belteVanPageDetailFragment, false);
        textView.setVisibility(totalWidth > this.container.getMeasuredWidth() ? 4 : 0);
    }
}
