/*
 * One-shot layout listener that decides which timelapse player controls are visible once the views
 * have been measured. On the first global layout it unregisters itself. If the fragment is still
 * added and has a timelapse player, it compares the root view's width with a scrubber width
 * resource. When the root is narrower, or the screen is in phone landscape mode, the root and the
 * two optional views are hidden, and the controller stays visible only if it fits beside the mute
 * button inside the player view. Otherwise all of these views are shown.
 */
package com.sec.penup.ui.artwork;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.google.android.exoplayer2.ui.PlayerView;
import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;

public final class ArtworkControllerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final ArtworkDetailPagerFragment fragment;
    public final View controllerView;
    public final View secondaryView;
    public final PlayerView playerView;
    public final View tertiaryView;

    public ArtworkControllerLayoutListener(View view, ArtworkDetailPagerFragment artworkDetailPagerFragment,
                                           View view2,
                                           View view3,
                                           View view4,
                                           PlayerView playerView) {
        this.rootView = view;
        this.fragment = artworkDetailPagerFragment;
        this.secondaryView = view2;
        this.tertiaryView = view3;
        this.controllerView = view4;
        this.playerView = playerView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Removing the listener first makes the check run only once; without this, every later
        // layout pass would toggle visibility again.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Fragment.getResources needs an attached fragment, and with no player there are no
        // controls to lay out.
        if (this.fragment.isAdded() && this.fragment.getTimelapsePlayer() != null) {
            int measuredWidth = this.rootView.getMeasuredWidth();
            Resources resources = this.fragment.getResources();
            int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.live_drawing_detail_controller_progress_scrubber);
            // A root narrower than the scrubber dimension, or phone landscape mode, selects the
            // compact layout.
            if (measuredWidth < dimensionPixelOffset || UiUtils.getScreenMode(this.fragment.getContext()) == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                this.rootView.setVisibility(View.INVISIBLE);
                View view = this.secondaryView;
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
                View view2 = this.tertiaryView;
                if (view2 != null) {
                    view2.setVisibility(View.INVISIBLE);
                }
                // Width the controls need: the controller's measured width, the play/pause button
                // size, twice the position text start margin, and the tertiary view with its
                // margins. For example, 200 + 48 + 2*8 + 60 = 324 px, which is then compared, with
                // the mute button added, against the player's width.
                int i = this.controllerView.getMeasuredWidth() + this.fragment.getResources().getDimensionPixelSize(R.dimen.live_drawing_detail_controller_play_pause_height_width) + (this.fragment.getResources().getDimensionPixelSize(R.dimen.live_drawing_detail_controller_position_text_margin_start) * 2) + ArtworkDetailPagerFragment.getViewWidthWithMargins(this.fragment, this.tertiaryView);
                ImageButton imageButton = (ImageButton) this.playerView.findViewById(R.id.button_mute);
                int muteButtonWidth = ArtworkDetailPagerFragment.getViewWidthWithMargins(this.fragment, imageButton);
                // Hide the controller when it no longer fits next to the other controls
                this.controllerView.setVisibility(muteButtonWidth + i > this.playerView.getMeasuredWidth() ? View.INVISIBLE : View.VISIBLE);
                return;
            }
            this.controllerView.setVisibility(View.VISIBLE);
            this.rootView.setVisibility(View.VISIBLE);
            View view3 = this.secondaryView;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            View view4 = this.tertiaryView;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
        }
    }
}
