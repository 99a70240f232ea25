/*
 * Shows the feed as an artwork grid whose column count follows the screen width, with a
 * four-button shortcut bar above the list on non-tablet widths. onCreateView inflates the
 * data-binding layout, then onViewCreated creates or reuses the adapter, wires up the
 * RecyclerView, replays any queued pending state, attaches the scroll listener and sets the bar's
 * starting state. The scroll listener tracks the first visible item's position and top offset
 * between calls to tell downward scrolling apart, so it can collapse the bar, and it expands the
 * bar again once the list returns to the top. Both directions go through animateShortcutBar, which
 * animates the bar's height, icon offsets and alphas together.
 */
package com.sec.penup.ui.feed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HomeFragmentBindingBase;

import welnetix.PendingStateHandler;
import welnetix.ReadyChecker;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.LayoutSpacing;
import com.sec.penup.ui.main.MainActivity;

public class FeedGridFragment extends BaseArtworkFragment implements ReadyChecker {

    /**
     * Supplied through setOnPendingStateHandled and replayed only in onViewCreated, after the
     * adapter exists.
     */
    private PendingStateHandler pendingStateHandler;
    /**
     * Passed to LayoutSpacing by getGridItemPadding and getSideMargin, so it changes the grid's
     * padding and side margin.
     */
    private boolean refreshPending;
    /**
     * Recomputed by updateShortcutLayout on every view creation and configuration change; while
     * true the bar is GONE and onScrolled never expands it.
     */
    private boolean isTablet = false;
    /**
     * Snapshot of the first visible item from the previous scroll-state change or from
     * onViewCreated, compared against the current one to detect downward movement.
     */
    private int lastFirstVisiblePosition = 0;
    private int lastFirstVisibleTop = 0;
    /**
     * Holds only expand animations, so onScrolled will not start a second expand while one runs;
     * collapse animations are not tracked here.
     */
    private AnimatorSet expandAnimatorSet;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // If the first visible item has no laid-out view, the method returns before updating
            // the snapshot, so the next call still compares against the older values.
            int scrollPossition = FeedGridFragment.this.recyclerView.getFirstVisiblePosition();
            if (layoutManager.findViewByPosition(scrollPossition) == null) {
                return;
            }
            int currentFirstVisibleTop = layoutManager.findViewByPosition(scrollPossition).getTop();

            // Collapse is only considered while the labels are showing, which means the bar is
            // expanded or a collapse has not finished yet.
            if (binding.textGroup.getVisibility() == View.VISIBLE) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Downward means a later first item, or the same item moved further up; e.g.
                    // item 2 at top -10 moving to item 2 at top -40 gives -40 < -10, so the bar
                    // collapses in 50 ms.
                    if (scrollPossition > lastFirstVisiblePosition
                            || (scrollPossition == lastFirstVisiblePosition && currentFirstVisibleTop < lastFirstVisibleTop)) {
                        collapseShortcut(50);
                    }

                } else if (lastFirstVisiblePosition == 0 && (scrollPossition > lastFirstVisiblePosition
                        || currentFirstVisibleTop < 0)) {
                    collapseShortcut(100);
                }
            }

            // The snapshot is refreshed on every state change that finds a view, even when the bar
            // was already collapsed.
            lastFirstVisiblePosition = scrollPossition;
            lastFirstVisibleTop = currentFirstVisibleTop;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isTablet) {
                return;
            }

            boolean isAtTop = isAtTop();
            // dy <= 0 covers upward scrolls and zero-distance callbacks; the label check keeps an
            // already expanded bar from animating again.
            if (dy <= 0 && isAtTop && binding.textGroup.getVisibility() == View.GONE
                    && (expandAnimatorSet == null || !expandAnimatorSet.isRunning())) {
                expandShortcut(50);
            }
        }
    };
    private HomeFragmentBindingBase binding;

    @Override
    public boolean isReady() {
        // False until onViewCreated first creates the adapter, so pending state waits for the
        // view.
        return feedAdapter != null;
    }

    private FeedAdapter feedAdapter;

    @Override
    protected int computeSpanCount() {
        // With 935 dp or more the grid uses 3 columns and with 523 to 934 dp it uses 2; e.g. 600
        // dp gives 2 and 522 dp gives 1.
        int screenWidthDp = UiUtils.getScreenWidthDp(getActivity());

        int spanCount = 1;
        if (screenWidthDp >= 935) {
            spanCount = 3;
        } else if (screenWidthDp >= 523) {
            spanCount = 2;
        }

        return spanCount;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width may have crossed the tablet threshold, so the bar's visibility and expanded
        // state are worked out again.
        updateShortcutLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.feed_recycler_fragment_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached but the feedAdapter field is kept, so the next onViewCreated
        // reuses the same adapter instance.
        super.onDestroyView();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            // Clearing the listeners here keeps onViewCreated from stacking a second copy of
            // scrollListener on a reused RecyclerView.
            recyclerView.clearOnScrollListeners();
        }

        artworkObserver = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created once per fragment instance; a recreated view only gets the
        // current layout manager and referrer again.
        if (feedAdapter == null) {
            feedAdapter = new FeedAdapter(getActivity(), this);
        }
        feedAdapter.setLayoutManager(layoutManager);
        feedAdapter.setReferrer(ClickCountController.Referrer.MY_FEED.toString());

        int marginTop = UiUtils.dpToPx(getContext(), 10.0);

        // Only the top padding changes, to 10 dp; with clipToPadding off, items scroll through
        // that gap instead of being cut off at it.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), marginTop, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.main_bg_color, null));
        setAdapter(feedAdapter);
        feedAdapter.setListController(requestTask);
        // The adapter is attached, registered with the base class and given requestTask before
        // this refresh, so the first bind sees all of them.
        feedAdapter.notifyDataSetChanged();

        // Replays a Welnetix state queued before the view existed. This comes after the adapter is
        // set, so isReady is true.
        if (pendingStateHandler != null) {
            pendingStateHandler.handlePendingState();
        }
        setTitleRes(R.string.no_artworks);

        // Added after the adapter is set and removed in onDestroyView.
        recyclerView.addOnScrollListener(scrollListener);

        // Uses a 1 ms animation so the bar snaps to the state that matches the current scroll
        // position.
        updateShortcutLayout();

        setFabClickListeners(getActivity());
        setButtonLabels();
        // If the first item's view is not laid out yet, lastFirstVisibleTop keeps its earlier
        // value; it starts at 0.
        lastFirstVisiblePosition = recyclerView.getFirstVisiblePosition();
        if (layoutManager.findViewByPosition(lastFirstVisiblePosition) == null) {
            return;
        }
        lastFirstVisibleTop = layoutManager.findViewByPosition(lastFirstVisiblePosition).getTop();
    }

    private void onPhotoDrawingClick(Activity activity, View v) {

        openPhotoDrawing(activity);
    }

    private void onPostImagesClick(Activity activity, View v) {

        openPostImages(activity);
    }

    private void onDraftsClick(Activity activity, View v) {

        openDrafts(activity);
    }


    private void setButtonLabels() {
        UiUtils.setAccessibilityButtonWithDescription(binding.shortcut1, getResources().getString(R.string.drawing));
        UiUtils.setAccessibilityButtonWithDescription(binding.shortcut2, getResources().getString(R.string.winset_fab_photo_drawing));
        UiUtils.setAccessibilityButtonWithDescription(binding.shortcut3, getResources().getString(R.string.post_images));
        UiUtils.setAccessibilityButtonWithDescription(binding.shortcut4, getResources().getString(R.string.winset_fab_drafts));
    }

    /**
     * Height goes from the current height to targetHeight. Icons move from their current
     * translationY to translationYValue. Circles and labels fade from startAlpha to endAlpha. All
     * parts run together linearly over duration ms.
     */
    private void animateShortcutBar(int targetHeight, float translationYValue, float startAlpha, float endAlpha, int textVisibility, int duration) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(binding.linearLayout.getHeight(), targetHeight);
        heightAnimator.addUpdateListener(animator -> applyAnimatedHeight(animator));
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // textGroup changes only when the animation ends, so during a collapse the labels
                // still count as VISIBLE for the scroll listener while they fade out.
                binding.textGroup.setVisibility(textVisibility);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator drawingImageAnimator = ObjectAnimator.ofFloat(binding.drawingButtonImage, "translationY", translationYValue);
        ObjectAnimator photoDrawingImageAnimator = ObjectAnimator.ofFloat(binding.photoDrawingButtonImage, "translationY", translationYValue);
        ObjectAnimator postImageAnimator = ObjectAnimator.ofFloat(binding.postAnImageButtonImage, "translationY", translationYValue);
        ObjectAnimator draftsImageAnimator = ObjectAnimator.ofFloat(binding.draftsButtonImage, "translationY", translationYValue);
        ObjectAnimator circleImage1Animator = ObjectAnimator.ofFloat(binding.circleImage1, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator circleImage2Animator = ObjectAnimator.ofFloat(binding.circleImage2, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator circleImage3Animator = ObjectAnimator.ofFloat(binding.circleImage3, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator circleImage4Animator = ObjectAnimator.ofFloat(binding.circleImage4, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator drawingImageTextAnimator = ObjectAnimator.ofFloat(binding.drawingButtonText, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator photoDrawingImageTextAnimator = ObjectAnimator.ofFloat(binding.photoDrawingButtonText, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator postAnImageTextAnimator = ObjectAnimator.ofFloat(binding.postAnImageButtonText, View.ALPHA, startAlpha, endAlpha);
        ObjectAnimator draftsTextAnimator = ObjectAnimator.ofFloat(binding.draftsButtonText, View.ALPHA, startAlpha, endAlpha);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                heightAnimator,
                drawingImageAnimator,
                photoDrawingImageAnimator,
                postImageAnimator,
                draftsImageAnimator,
                drawingImageTextAnimator,
                photoDrawingImageTextAnimator,
                postAnImageTextAnimator,
                draftsTextAnimator,
                circleImage1Animator,
                circleImage2Animator,
                circleImage3Animator,
                circleImage4Animator
        );
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(duration);
        // Only expand calls pass VISIBLE, so only they are recorded for the running check in
        // onScrolled.
        if (textVisibility == View.VISIBLE) {
            expandAnimatorSet = animatorSet;
        }
        animatorSet.start();
    }

    /**
     * Each shortcut forwards to a MainActivity action through its own click handler.
     */
    private void setFabClickListeners(Activity activity) {
        binding.shortcut1.setOnClickListener(view -> onDrawingClick(activity, view));
        binding.shortcut2.setOnClickListener(view -> onPhotoDrawingClick(activity, view));
        binding.shortcut3.setOnClickListener(view -> onPostImagesClick(activity, view));
        binding.shortcut4.setOnClickListener(view -> onDraftsClick(activity, view));
    }

    private void openDrafts(Activity activity) {
        // If the host is not a MainActivity the click does nothing; the same applies to the other
        // open methods.
        if (activity instanceof MainActivity) {
            MainActivity actionBarActivity = (MainActivity) activity;
            actionBarActivity.showDrafts();
        }
    }

    private void openMainFeature(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity actionBarActivity = (MainActivity) activity;
            actionBarActivity.startDrawing();
        }
    }

    private void openPhotoDrawing(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity actionBarActivity = (MainActivity) activity;
            actionBarActivity.startPhotoDrawing();
        }
    }

    private void openPostImages(Activity activity) {
        if (activity instanceof MainActivity) {
            MainActivity actionBarActivity = (MainActivity) activity;
            actionBarActivity.startPostImages();
        }
    }

    private void updateShortcutLayout() {
        // On tablet widths the whole bar is hidden, so no expand or collapse runs.
        isTablet = UiUtils.isTabletWidth(getActivity());
        if (isTablet) {
            binding.shortcutLayoutGroup.setVisibility(View.GONE);
        } else {
            binding.shortcutLayoutGroup.setVisibility(View.VISIBLE);

            if (isAtTop()) {
                expandShortcut(1);
            } else {
                collapseShortcut(1);
            }
        }
    }

    private void collapseShortcut(int duration) {
        // Shrinks the bar to its collapsed height, moves the icons up by the translation
        // dimension, fades circles and labels from 1 to 0, and hides the labels at the end.
        animateShortcutBar(getResources().getDimensionPixelSize(R.dimen.home_shortcut_height_collapsed),
                -1 * getResources().getDimensionPixelSize(R.dimen.home_shortcut_translation_value),
                1F,
                0F,
                View.GONE,
                duration);
    }

    private void expandShortcut(int duration) {
        // Restores the expanded height, returns the icons to offset 0, and fades circles and
        // labels from 0 to 1, with the labels set VISIBLE at the end.
        animateShortcutBar(getResources().getDimensionPixelSize(R.dimen.home_shortcut_height_expand),
                0,
                0F,
                1F,
                View.VISIBLE,
                duration);
    }

    private void applyAnimatedHeight(ValueAnimator animator) {
        // The animated height is written into the layout params on each frame, and requestLayout
        // makes the new height take effect.
        binding.linearLayout.getLayoutParams().height = (int) animator.getAnimatedValue();
        binding.linearLayout.requestLayout();
    }

    private void onDrawingClick(Activity activity, View v) {

        openMainFeature(activity);
    }

    public void setRefreshPending(boolean isRefreshPending) {
        // The new spacing is applied at once, because the padding and margin getters read this
        // flag.
        refreshPending = isRefreshPending;
        applyLayoutSpacing();
    }

    @Override
    protected int getGridItemPadding() {
        // The grid item padding depends on whether a refresh is pending.
        return LayoutSpacing.getContentPadding(getContext(), refreshPending);
    }

    @Override
    protected int getSideMargin() {
        return LayoutSpacing.getHeaderSpacing(getContext(), refreshPending);
    }

    public void setOnPendingStateHandled(PendingStateHandler pendingStateHandler) {
        // Only stores the handler; it runs in onViewCreated, so a handler set after the view
        // exists is not replayed until the view is created again.
        this.pendingStateHandler = pendingStateHandler;

    }
}
