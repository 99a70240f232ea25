/*
 * Shows the artwork feed grid together with a shortcut bar for drawing, photo drawing, posting
 * images and drafts, which shrinks as the user scrolls down and grows back at the top. On screens
 * at least 600dp wide the whole shortcut footer is hidden and scrolling never expands it. The
 * scroll listener compares the first visible item's position and top against a snapshot from the
 * previous scroll-state change to tell downward scrolling apart. animateShortcut moves header and
 * footer height, icon offsets and icon and label alpha together, and sets the extra group's
 * visibility only when the animation ends. onViewCreated creates the adapter once and registers
 * the listener, and onDestroyView detaches both.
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

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.PaddingUtil;
import com.sec.penup.ui.main.MainActivity;

import app.welnetix.PendingStateHandler;
import app.welnetix.ReadyChecker;
import app.databinding.FeedBinding;

/**
 * Feed grid with a shortcut footer that collapses and expands with scrolling. Ready for pending
 * Welnetix states once the adapter exists.
 */
public class FeedRecyclerFragment extends BaseArtworkFragment implements ReadyChecker {

    public FeedBinding binding;
    public FeedAdapter feedAdapter;
    public PendingStateHandler pendingStateHandler;
    /**
     * Read by getSideMarginPx and getGridItemPadding; change it through setCompactMode so the
     * layout is updated too.
     */
    public boolean compactMode;
    /**
     * Refreshed by updateShortcutVisibility; while true, onScrolled never expands the shortcuts.
     */
    public boolean isTablet = false;

    /**
     * Adapter position and pixel top of the first visible item, taken at the last scroll-state
     * change; the listener compares new values against these to detect downward movement.
     */
    public int lastFirstVisiblePosition = 0;
    public int lastFirstVisibleTop = 0;
    /**
     * Holds only expanding runs, so onScrolled can skip starting a second expansion while one is
     * still running.
     */
    private AnimatorSet expandAnimatorSet;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            int firstVisiblePosition = artworkRecyclerView.getFirstVisiblePosition();
            // The first visible item may not be laid out yet; then the snapshot stays as it was.
            if (layoutManager.findViewByPosition(firstVisiblePosition) == null) {
                return;
            }
            int top = layoutManager.findViewByPosition(firstVisiblePosition).getTop();

            // Collapsing only makes sense while the extra shortcut group is still showing.
            if (binding.mFooterExtraGroup.getVisibility() == View.VISIBLE) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // Example: last snapshot (2, -40) and now (2, -90); the same item moved 50px
                    // up, so the list scrolled down and the shortcuts collapse over 50ms.
                    if ((firstVisiblePosition > lastFirstVisiblePosition) || (firstVisiblePosition == lastFirstVisiblePosition && top < lastFirstVisibleTop)) {
                        collapseShortcuts(50);
                    }
                } else if (lastFirstVisiblePosition == 0 && ((firstVisiblePosition > lastFirstVisiblePosition) || (top < 0))) {
                    collapseShortcuts(100);
                }
            }
            // The snapshot is updated on every state change with a laid-out item, even while the
            // shortcuts are hidden.
            lastFirstVisiblePosition = firstVisiblePosition;
            lastFirstVisibleTop = top;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!isTablet) {
                boolean atTopItem = isAtTop();
                // dy of zero or less means scrolling up or no vertical movement; together with
                // being at the top this brings the shortcuts back.
                if (dy <= 0 && atTopItem) {
                    if (binding.mFooterExtraGroup.getVisibility() == View.GONE
                            && (expandAnimatorSet == null || !expandAnimatorSet.isRunning())) {
                        expandShortcuts(50);
                    }
                }
            }
        }
    };

    @Override
    public int getSideMarginPx() {
        return PaddingUtil.getCardPadding(getContext(), compactMode);
    }

    /**
     * On phones the shortcut state is snapped to the list position with a 1ms animation, for
     * example collapsed at once when the view comes back scrolled down.
     */
    public final void updateShortcutVisibility() {
        isTablet = DisplayUtils.isWidthAtLeast600dp(getActivity());
        if (isTablet) {
            binding.mFooterGroup.setVisibility(View.GONE);
        } else {
            binding.mFooterGroup.setVisibility(View.VISIBLE);
            if (isAtTop()) {
                expandShortcuts(1);
            } else {
                collapseShortcuts(1);
            }
        }
    }

    /**
     * Shrinks to the collapsed height, moves the icons up by the translation dimension, fades
     * icons and labels from 1 to 0 and hides the extra group at the end.
     */
    public final void collapseShortcuts(int duration) {
        int footerHeightCollapsed = getResources().getDimensionPixelSize(R.dimen.home_shortcut_height_collapsed);
        int translationValue = getResources().getDimensionPixelSize(R.dimen.home_shortcut_translation_value);
        animateShortcut(footerHeightCollapsed, -1.0f * translationValue, 1.0f, 0.0f, View.GONE, duration);
    }

    /**
     * Restores the expanded height, moves the icons back to offset 0 and fades from 0 to 1,
     * showing the extra group at the end.
     */
    public final void expandShortcuts(int duration) {
        int footerHeightExpand = getResources().getDimensionPixelSize(R.dimen.home_shortcut_height_expand);
        int translationValue = 0;
        animateShortcut(footerHeightExpand, translationValue, 0.0f, 1.0f, View.VISIBLE, duration);
    }

    public final void setupFabLabels() {
        DisplayUtils.setButtonClassNameAndDescription(binding.mDividerTop, getResources().getString(R.string.drawing));
        DisplayUtils.setButtonClassNameAndDescription(binding.mDividerMiddle, getResources().getString(R.string.winset_fab_photo_drawing));
        DisplayUtils.setButtonClassNameAndDescription(binding.mDividerBottom, getResources().getString(R.string.post_images));
        DisplayUtils.setButtonClassNameAndDescription(binding.mOverlayView, getResources().getString(R.string.winset_fab_drafts));
    }

    /**
     * The height animates from the footer's current height, so a call made during another run
     * starts from wherever that run left off; the extra group keeps its old visibility until the
     * height animation ends.
     */
    public final void animateShortcut(int height, float translation, float alphaFrom, float alphaTo, int visibility, int duration) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(binding.mFooterLayout.getHeight(), height);
        heightAnimator.addUpdateListener(valueAnimator -> applyAnimatedHeight(valueAnimator));
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.mFooterExtraGroup.setVisibility(visibility);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // With a single value, ObjectAnimator starts from the view's current translationY, so
        // repeated calls never jump.
        ObjectAnimator animatorLoadingIcon = ObjectAnimator.ofFloat(binding.mLoadingIcon, "translationY", translation);
        ObjectAnimator animatorScrollTopIcon = ObjectAnimator.ofFloat(binding.mScrollTopIcon, "translationY", translation);
        ObjectAnimator animatorRefreshIcon = ObjectAnimator.ofFloat(binding.mRefreshIcon, "translationY", translation);
        ObjectAnimator animatorEmptyIcon = ObjectAnimator.ofFloat(binding.mEmptyIcon, "translationY", translation);
        ObjectAnimator animatorCheckIcon = ObjectAnimator.ofFloat(binding.mCheckIcon, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorSelectIcon = ObjectAnimator.ofFloat(binding.mSelectIcon, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorDeleteIcon = ObjectAnimator.ofFloat(binding.mDeleteIcon, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorCloseIcon = ObjectAnimator.ofFloat(binding.mCloseIcon, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorLoadingText = ObjectAnimator.ofFloat(binding.mLoadingText, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorScrollTopText = ObjectAnimator.ofFloat(binding.mScrollTopText, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorRefreshText = ObjectAnimator.ofFloat(binding.mRefreshText, View.ALPHA, alphaFrom, alphaTo);
        ObjectAnimator animatorEmptyText = ObjectAnimator.ofFloat(binding.mEmptyText, View.ALPHA, alphaFrom, alphaTo);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator,
                animatorLoadingIcon, animatorScrollTopIcon, animatorRefreshIcon, animatorEmptyIcon,
                animatorLoadingText, animatorScrollTopText, animatorRefreshText, animatorEmptyText,
                animatorCheckIcon, animatorSelectIcon, animatorDeleteIcon, animatorCloseIcon);

        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(duration);
        // Only expansions are remembered; collapse runs are never checked against.
        if (visibility == View.VISIBLE) {
            expandAnimatorSet = animatorSet;
        }
        animatorSet.start();
    }

    /**
     * Header and footer get the same animated height so they stay matched; requestLayout is needed
     * because changing LayoutParams alone does not trigger a new measure.
     */
    private void applyAnimatedHeight(ValueAnimator valueAnimator) {
        int animatorValue = (Integer) valueAnimator.getAnimatedValue();
        binding.mHeaderLayout.getLayoutParams().height = animatorValue;
        binding.mFooterLayout.getLayoutParams().height = animatorValue;
        binding.mHeaderLayout.requestLayout();
        binding.mFooterLayout.requestLayout();
    }

    /**
     * The flag is stored before updateLayout runs, so anything it reads through getSideMarginPx or
     * getGridItemPadding sees the new mode.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        updateLayout();
    }

    public void setPendingStateHandler(PendingStateHandler pendingStateHandler) {
        this.pendingStateHandler = pendingStateHandler;
    }

    /**
     * Each shortcut forwards to MainActivity through the activity captured here; under any other
     * host activity the clicks do nothing.
     */
    public final void setupShortcutClicks(Activity activity) {
        binding.mDividerTop.setOnClickListener(view -> onDrawingClick(activity, view));
        binding.mDividerMiddle.setOnClickListener(view -> onPhotoDrawingClick(activity, view));
        binding.mDividerBottom.setOnClickListener(view -> onPostImagesClick(activity, view));
        binding.mOverlayView.setOnClickListener(view -> onDraftsClick(activity, view));
    }

    private void onDrawingClick(Activity activity, View view) {
        openDrawing(activity);
    }

    private void onPhotoDrawingClick(Activity activity, View view) {
        openPhotoDrawing(activity);
    }

    private void onPostImagesClick(Activity activity, View view) {
        openPostImages(activity);
    }

    private void onDraftsClick(Activity activity, View view) {
        openDrafts(activity);
    }

    /**
     * Ignored when the host is not a MainActivity.
     */
    public final void openDrafts(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openDrafts();
        }
    }

    public final void openDrawing(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openDrawing();
        }
    }

    public final void openPhotoDrawing(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openPhotoDrawing();
        }
    }

    public final void openPostImages(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openPostImages();
        }
    }

    /**
     * Becomes true once onViewCreated has built the adapter and stays true after the view is
     * destroyed, because feedAdapter is kept.
     */
    @Override
    public boolean isReady() {
        return feedAdapter != null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation or resizing can move the width across 600dp, which switches between the tablet
        // and phone shortcut behaviour.
        updateShortcutVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.feed_recycler_fragment_layout, container, false);
        return binding.getRoot();
    }

    /**
     * Detaching the adapter and clearing the scroll listeners stops the destroyed view's
     * RecyclerView from keeping the adapter and this fragment's listener; feedAdapter itself is
     * kept for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (artworkRecyclerView != null) {
            artworkRecyclerView.setAdapter(null);
            artworkRecyclerView.clearOnScrollListeners();
        }
        artworkObserver = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter survives view recreation, so its items are reused when the view is built
        // again.
        if (feedAdapter == null) {
            feedAdapter = new FeedAdapter(getActivity(), this);
        }
        feedAdapter.assignLayoutManager(layoutManager);
        feedAdapter.setReferrer(ClickCountController.Referrer.MY_FEED.toString());
        // Ten dp of top padding with clipToPadding off gives a gap above the first card while
        // letting cards scroll through that area.
        int topPadding = DisplayUtils.dpToPx(getContext(), 10.0);
        artworkRecyclerView.setPadding(artworkRecyclerView.getPaddingLeft(), topPadding, artworkRecyclerView.getPaddingRight(), artworkRecyclerView.getPaddingBottom());
        artworkRecyclerView.setClipToPadding(false);

        artworkRecyclerView.setAdapter(feedAdapter);
        artworkRecyclerView.setBackgroundColor(getResources().getColor(R.color.main_bg_color, null));

        // The same adapter is registered with the base fragment and given the controller before
        // the forced refresh, so the first bind already sees both.
        setRecyclerAdapter(feedAdapter);
        feedAdapter.attachController(controller);
        feedAdapter.notifyDataSetChanged();

        // Retries a Welnetix state that arrived before the adapter existed.
        if (pendingStateHandler != null) {
            pendingStateHandler.handlePendingState();
        }

        setEmptyMessage(R.string.no_artworks);

        // The listener is added before updateShortcutVisibility so later scrolling is tracked from
        // the state set here.
        artworkRecyclerView.addOnScrollListener(scrollListener);
        updateShortcutVisibility();
        setupShortcutClicks(getActivity());
        setupFabLabels();

        // Initial snapshot for the scroll listener; if the first item is not yet laid out, the top
        // keeps its earlier value.
        lastFirstVisiblePosition = artworkRecyclerView.getFirstVisiblePosition();
        if (layoutManager.findViewByPosition(lastFirstVisiblePosition) == null) {
            return;
        }
        lastFirstVisibleTop = layoutManager.findViewByPosition(lastFirstVisiblePosition).getTop();
    }

    /**
     * Example: 600dp wide gives 2 columns, 935dp or more gives 3, under 523dp gives 1.
     */
    @Override
    public int getColumnCount() {
        int widthDp = DisplayUtils.getScreenWidthDp(getActivity());
        if (widthDp >= 935) {
            return 3;
        } else if (widthDp >= 523) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getGridItemPadding() {
        return PaddingUtil.getTabletPadding(getContext(), compactMode);
    }
}
