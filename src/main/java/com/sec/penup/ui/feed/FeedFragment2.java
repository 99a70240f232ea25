/*
 * Drives a feed screen built on BaseArtworkFragment. It lays out artworks in one to three columns
 * by screen width and attaches a reused FeedArtworkAdapter to the inherited recyclerView. It also
 * manages a collapsible menu bar held in the item_info binding. updateBottomBar decides whether
 * the bar shows, and animateBottomBar moves its height, icon offsets and label alpha together;
 * both read the binding, so onCreateView must have run first. isReady reports whether the adapter
 * exists, and FeedWelnetixStateHandler uses it as a readiness check for a pending state.
 */
package com.sec.penup.ui.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.E_2;
import androidx.databinding.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.y_2;

import app.welnetix.FeedStateHolder;
import app.util2.CommonUtils;
import app.databinding.ItemInfoBinding;
import app.listener.AnimationUpdateListener;
import app.util3.DisplayUtils;

import com.sec.penup.R;
import com.sec.penup.controller.ClickCountController$Referrer;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.view.FadeAnimatorListener;

public class FeedFragment2 extends BaseArtworkFragment implements FeedStateHolder {
    public E_2 scrollController;
    public FeedArtworkAdapter feedAdapter;
    public ItemInfoBinding binding;
    /**
     * Refreshed from DisplayUtils.isLargeWidth on every updateBottomBar call; true means the menu
     * group is hidden instead of animated.
     */
    public boolean isLargeScreen = false;
    /**
     * Passed to CommonUtils for the bottom padding; on large-width portrait screens it also
     * narrows the horizontal padding from 20 dp to 10 dp.
     */
    public boolean useCompactLayout;
    public boolean hasPendingScroll = false;

    @Override
    public final int getSpanCount() {
        // Column count steps up at 523 and 935 dp: a 400 dp wide screen gives 1 column, 600 dp
        // gives 2, and 1000 dp gives 3.
        int width = DisplayUtils.getScreenWidthDp(getActivity());
        if (width >= 935) {
            return 3;
        } else if (width >= 523) {
            return 2;
        }
        return 1;
    }

    @Override
    public final int getHorizontalPadding() {
        // A fragment that is not attached has no context, so it gets no padding.
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        // Widths under 523 dp, the one-column range of getSpanCount, get 10 dp.
        if (DisplayUtils.getScreenWidthDp(context) < 523) {
            return DisplayUtils.dpToPixels(context, 10.0);
        }
        // Only a large-width portrait screen with useCompactLayout set gets 10 dp here; every
        // other branch below yields 20 dp, converted to pixels.
        if (DisplayUtils.isLargeWidth(context)) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (useCompactLayout) {
                    return DisplayUtils.dpToPixels(context, 10.0);
                }
                return DisplayUtils.dpToPixels(context, 20.0);
            }
            return DisplayUtils.dpToPixels(context, 20.0);
        }
        return DisplayUtils.dpToPixels(context, 20.0);
    }

    @Override
    public final int getBottomPadding() {
        return CommonUtils.getMarginForOrientation(getContext(), useCompactLayout);
    }

    public final void updateBottomBar() {
        // Re-evaluated on each call, so a rotation or resize reported through
        // onConfigurationChanged can switch the bar on or off.
        isLargeScreen = DisplayUtils.isLargeWidth(getActivity());
        if (isLargeScreen) {
            binding.groupFirst.setVisibility(View.GONE);
            return;
        }
        binding.groupFirst.setVisibility(View.VISIBLE);
        // At the top of the list the bar expands to feed_drawer_height, with icons returning to
        // offset 0 and labels fading in; anywhere else it collapses. A duration of 1 ms makes
        // either change take effect almost at once.
        if (isAtTop()) {
            animateBottomBar(0.0f, getResources().getDimensionPixelSize(R.dimen.feed_drawer_height), View.VISIBLE, 0.0f, 1.0f, 1);
        } else {
            hideBottomBar(1);
        }
    }

    /**
     * Builds thirteen animators that share one interpolator and one duration. The height change,
     * four icon shifts and eight fades therefore start and finish together.
     */
    public final void animateBottomBar(float translationY, int height, int visibility, float alfaFrom, float alfaTo, int duration) {
        // The animation starts from the layout's current height, so a call made mid-animation
        // continues from wherever the bar is. The target visibility is handed to
        // FadeAnimatorListener along with this fragment.
        ValueAnimator layoutAnimator = ValueAnimator.ofInt(binding.linearLayout.getHeight(), height);
        layoutAnimator.addUpdateListener(new AnimationUpdateListener(this, 6));
        layoutAnimator.addListener(new FadeAnimatorListener(visibility, 1, this));

        // Only an end value is given, so each icon moves from its current offset to translationY.
        ObjectAnimator translateIconSixth = ObjectAnimator.ofFloat(binding.iconSixth, "translationY", translationY);
        ObjectAnimator translateIconSeventh = ObjectAnimator.ofFloat(binding.iconSeventh, "translationY", translationY);
        ObjectAnimator translateIconEighth = ObjectAnimator.ofFloat(binding.iconEighth, "translationY", translationY);
        ObjectAnimator translateIconFifth = ObjectAnimator.ofFloat(binding.iconFifth, "translationY", translationY);

        // Alpha animations carry an explicit start value, so icons and labels jump to alfaFrom
        // before fading to alfaTo.
        ObjectAnimator alphaIconFirst = ObjectAnimator.ofFloat(binding.iconFirst, View.ALPHA, alfaFrom, alfaTo);
        ObjectAnimator alphaIconSecond = ObjectAnimator.ofFloat(binding.iconSecond, View.ALPHA, alfaFrom, alfaTo);
        ObjectAnimator alphaIconThird = ObjectAnimator.ofFloat(binding.iconThird, View.ALPHA, alfaFrom, alfaTo);
        ObjectAnimator alphaIconFourth = ObjectAnimator.ofFloat(binding.iconFourth, View.ALPHA, alfaFrom, alfaTo);

        ObjectAnimator alphaTextSecond = ObjectAnimator.ofFloat(binding.textSecond, View.ALPHA, alfaFrom, alfaTo);
        ObjectAnimator alphaTextThird = ObjectAnimator.ofFloat(binding.textThird, View.ALPHA, alfaFrom, alfaTo);
        ObjectAnimator alphaTextFourth = ObjectAnimator.ofFloat(binding.textFourth, View.ALPHA, alfaFrom, alfaTo);
        ObjectAnimator alphaTextFirst = ObjectAnimator.ofFloat(binding.textFirst, View.ALPHA, alfaFrom, alfaTo);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(layoutAnimator,
                translateIconSixth,
                translateIconSeventh,
                translateIconEighth,
                translateIconFifth,
                alphaTextSecond,
                alphaTextThird,
                alphaTextFourth,
                alphaTextFirst,
                alphaIconFirst,
                alphaIconSecond,
                alphaIconThird,
                alphaIconFourth);
        set.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.f, 1.f));

        set.setDuration(duration);
        set.start();
    }

    public final void hideBottomBar(int duration) {
        // The collapsed state has height feed_drawer_height_primary and icons shifted up by
        // feed_drawer_height_secondary, negated here. Every fade runs from 1 to 0, with GONE as
        // the target visibility.
        int finalHeight = getResources().getDimensionPixelSize(R.dimen.feed_drawer_height_primary);
        int translationY = getResources().getDimensionPixelSize(R.dimen.feed_drawer_height_secondary) * -1;
        animateBottomBar(translationY, finalHeight, View.GONE, 1.0f, 0.0f, duration);
    }

    @Override
    public final boolean isReady() {
        // FeedWelnetixStateHandler's constructor wraps this method as a
        // PendingStateHandleReadyChecker. It stays false until onViewCreated first creates the
        // adapter.
        return feedAdapter != null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has applied the new configuration, so the width check in
        // updateBottomBar sees the new size.
        updateBottomBar();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because the bottom-bar methods and the menu listeners set
        // up in onViewCreated read its views.
        binding = (ItemInfoBinding) f_2.c(inflater, R.layout.item_info, container, false);
        return binding.c;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the adapter and every scroll listener, including scrollListener, from the old
        // view. feedAdapter itself stays in its field for the next onViewCreated.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.clearOnScrollListeners();
        }
        artworkObserver = null;
    }

    /**
     * Set at the end of onViewCreated from the first visible row and the pixel top of its view.
     */
    public int firstVisiblePosition = 0;
    public int firstVisibleOffset = 0;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per fragment instance; later view recreations rebind the same adapter and
        // refresh its layoutManager and pager references.
        if (feedAdapter == null) {
            feedAdapter = new FeedArtworkAdapter(getActivity(), this);
        }
        feedAdapter.layoutManager = layoutManager;
        feedAdapter.referrer = ClickCountController$Referrer.MY_FEED.toString();

        // A 10 dp top padding with clipToPadding off leaves a gap above the first row, while rows
        // can still scroll through the padded area.
        int topPaddingPx = DisplayUtils.dpToPixels(getContext(), 10.0);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPaddingPx, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(feedAdapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.background_dark, null));
        adapter = feedAdapter;
        feedAdapter.pager = pager;
        feedAdapter.notifyDataSetChanged();
        if (scrollController != null) {
            scrollController.g();
        }
        setNoItemText(R.string.no_list_no_item);
        // Registered on every view creation; the clearOnScrollListeners call in onDestroyView
        // keeps copies from piling up.
        recyclerView.addOnScrollListener(scrollListener);

        updateBottomBar();

        FragmentActivity activity = getActivity();
        // Indices 0 to 3 tell the four FeedMenuClickListener instances apart; the accessibility
        // labels below name the same four dividers.
        binding.dividerFirst.setOnClickListener(new FeedMenuClickListener(this, activity, 0));
        binding.dividerSecond.setOnClickListener(new FeedMenuClickListener(this, activity, 1));
        binding.dividerThird.setOnClickListener(new FeedMenuClickListener(this, activity, 2));
        binding.dividerFourth.setOnClickListener(new FeedMenuClickListener(this, activity, 3));

        DisplayUtils.setAccessibilityButtonLabel(binding.dividerFirst, getResources().getString(R.string.follow_tour_feed_custom));
        DisplayUtils.setAccessibilityButtonLabel(binding.dividerSecond, getResources().getString(R.string.tag));
        DisplayUtils.setAccessibilityButtonLabel(binding.dividerThird, getResources().getString(R.string.community));
        DisplayUtils.setAccessibilityButtonLabel(binding.dividerFourth,  getResources().getString(R.string.personal));

        DisplayUtils.styleAccessibleText(getContext(), binding.textSecond);
        DisplayUtils.styleAccessibleText(getContext(), binding.textThird);
        DisplayUtils.styleAccessibleText(getContext(), binding.textFourth);
        DisplayUtils.styleAccessibleText(getContext(), binding.textFirst);

        // If the row at that position has no laid-out view yet, findViewByPosition returns null
        // and firstVisibleOffset keeps its previous value.
        firstVisiblePosition = recyclerView.getFirstVisiblePosition();
        if (layoutManager.findViewByPosition(firstVisiblePosition) == null) return;
        firstVisibleOffset = layoutManager.findViewByPosition(firstVisiblePosition).getTop();
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * The same instance is added in onViewCreated and removed by clearOnScrollListeners in
     * onDestroyView.
     */
    public final y_2 scrollListener = new y_2(this, 5);
}
