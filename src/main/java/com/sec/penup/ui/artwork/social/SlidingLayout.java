/*
 * Vertical sliding container for an artwork's comment, favorite and repost tabs. The content view
 * slides between the top and a lower position slideRange below it, with every child stacked
 * beneath it. A ViewDragHelper callback keeps slideOffset, slideProgress and isOpen current, and
 * isOpen holds only at the lower position. Sliding up from there shows the selected tab through
 * SocialTabManager; coming to rest at the lower position removes it in closeTabs. A static
 * SocialSynchronizer hears when a settle starts and when the tabs close.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.winset.WinsetBottomTab;
import com.sec.penup.winset.WinsetBottomTabView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.parcel.ParcelCreator;
import app.util3.NetworkUtils;
import app.util3.PLogger;

public abstract class SlidingLayout extends ViewGroup {

    /**
     * Guards writes to the static synchronizer in setSynchronizer.
     */
    public static final Object lock = new Object();
    /**
     * This field is static, so every instance shares one synchronizer; the last setSynchronizer
     * call wins, and clearTabs resets it to null.
     */
    public static SocialSynchronizer synchronizer;
    /**
     * Set by collapse, cleared by expand and kept across state saves; while it is set, each
     * onLayout re-clicks the current tab.
     */
    public boolean drawUp;
    public SocialTabManager tabManager;
    public Context context;
    public WinsetBottomTabView commentTab;
    public WinsetBottomTabView repostTab;
    public WinsetBottomTabView favoriteTab;
    /**
     * Tab counts are kept as display strings and are used both as tab text and in the
     * descriptions.
     */
    public String commentCount = "0";
    public String repostCount = "0";
    public String favoriteCount = "0";
    /**
     * 1 is comment, 2 favorite and 3 repost, matching the Integer tags of the tab views and
     * setCurrentTab.
     */
    public int currentTab;
    public View contentView;
    /**
     * Largest allowed top of the content view: the layout height minus the content's measured
     * height.
     */
    public int maxTop;
    /**
     * True at first and after a configuration change; it makes onLayout recompute slideRange and
     * put the content at the lower position.
     */
    public boolean needsLayout = true;
    /**
     * Set when a settle starts from the lower position; cleared when the helper goes idle at the
     * top or when the tabs close. onKeyDown ignores keys while it is set.
     */
    public final AtomicBoolean isAnimating = new AtomicBoolean(false);
    public final ViewDragHelper dragHelper;
    public VelocityTracker velocityTracker;
    public float slideProgress;
    /**
     * Pointer id taken on ACTION_DOWN, used to read that pointer's velocity on ACTION_UP.
     */
    public int activePointerId;
    public final int maxFlingVelocity;
    public final int minFlingVelocity;
    /**
     * Distance between the two resting positions, set in onLayout as the height minus the content
     * height.
     */
    public int slideRange;
    public int slideOffset;
    /**
     * True while the content top is at or beyond slideRange, which is the lower position.
     */
    public boolean isOpen;
    // A tab click selects that tab (the short-named g_2 kind 13 stood nowhere).
    public final View.OnClickListener tabClickListener = this::onTabSelected;

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        SlidingDragCallback callback = new SlidingDragCallback(this);
        // The helper uses normal touch sensitivity; the minimum velocity is one dp per second,
        // converted to pixels.
        dragHelper = ViewDragHelper.create(this, 1.0F, callback);
        dragHelper.setMinVelocity(context.getResources().getDisplayMetrics().density * 1.0F);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        View root = getRootView();
        if (root != null) {
            // Each system UI visibility change re-settles the content at the end that matches
            // isOpen.
            root.setOnSystemUiVisibilityChangeListener(new SystemUiChangeListener(this));
        }
    }

    public void setSlideListener(SlideListener slideListener) {}

    /**
     * Replaces the shared static synchronizer for every instance.
     */
    public void setSynchronizer(SocialSynchronizer synchronizer) {
        synchronized (lock) {
            PLogger.logDebug("com.sec.penup.ui.artwork.social.x", PLog.LogCategory.UI, "setSynchronizer called.");
            SlidingLayout.synchronizer = synchronizer;
        }
    }

    /**
     * Tabs are appended in call order; tabManager must already be set.
     */
    public final void addTab(Bundle args, String tag, Class clss) {
        SocialTabManager tabManager = this.tabManager;
        final TabInfo info = new TabInfo(args, tag, clss);
        tabManager.tabs.add(info);
    }

    public void clearTabs() {
        if (tabManager != null) {
            tabManager.tabs.clear();
            // The initialized flag is reset along with the tab list, and the shared synchronizer
            // is dropped too.
            tabManager.initialized = false;
            synchronizer = null;
        }
    }

    public final void clickTab(int currentTab) {
        // The int argument is autoboxed, so it matches tab views whose tag is an Integer with the
        // same value.
        View tab = findViewWithTag(currentTab);
        if (tab == null) {
            return;
        }
        // The click is posted so it runs after the current layout pass; action 0 performs a silent
        // click that reaches the tab's click listener.
        tab.post(new ViewActionRunnable(tab, 0));
    }

    @Override
    public final void computeScroll() {
        // Advances a running settle by one frame and keeps invalidating until the settle finishes.
        if ((dragHelper != null) && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public final void layoutChildren() {
        // Children are stacked from the current offset. For example, with offset 800 and a first
        // child 200 tall, that child spans 800 to 1000 and the next one starts at 1000.
        int slideOffset = this.slideOffset;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.layout(0, slideOffset, child.getMeasuredWidth(), slideOffset + child.getMeasuredHeight());
            slideOffset += child.getHeight();
        }
    }

    public final void expand() {
        // Runs only when the content is not already at the lower position; offset 1.0 means
        // paddingTop + slideRange.
        if (!isOpen) {
            smoothSlideTo(1.0f);
            androidx.databinding.SharedUtils.i0(getContext(), getWindowToken());
            drawUp = false;
        }
    }

    public void collapse() {
        // maxTop is refreshed before the slide so that clamping uses the current height.
        maxTop = getHeight() - contentView.getMeasuredHeight();
        if (isOpen) {
            smoothSlideTo(0.0f);
            drawUp = true;
        }
    }

    public final boolean isInsideView(View view, int x, int y) {
        if (isOpen) {
            return false;
        }
        // Touch x and y are relative to this layout; adding the layout's screen position lets them
        // be compared with the view's screen rectangle, with the right and bottom edges excluded.
        int viewCoords[] = new int[2];
        view.getLocationOnScreen(viewCoords);
        int parentCoords[] = new int[2];
        getLocationOnScreen(parentCoords);
        int screenX = parentCoords[0] + (int) x;
        int screenY = parentCoords[1] + (int) y;
        return screenX >= viewCoords[0] && screenX < view.getWidth() + viewCoords[0] && screenY >= viewCoords[1] && screenY < view.getHeight() + viewCoords[1];
    }

    public void onTabSelected(View view) {
        // With no network the method shows a toast and returns, so neither the tab nor the slide
        // changes.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }
        // Tags must be Integers (1 comment, 2 favorite, 3 repost). Any other tag leaves the tab
        // unchanged but still shows or collapses below.
        int tag = (Integer) view.getTag();

        switch (tag) {
            case 1:
                setCurrentTab(1);
                break;

            case 2:
                androidx.databinding.SharedUtils.i0(context, contentView.getWindowToken());
                setCurrentTab(2);
                break;

            case 3:
                androidx.databinding.SharedUtils.i0(context, contentView.getWindowToken());
                setCurrentTab(3);
                break;

            default:
                break;
        }

        // At the top the tab is shown at once. At the lower position, collapse slides the content
        // up and the drag callback shows the tab when the slide goes idle.
        if (!isOpen) {
            tabManager.showTab();
            updateTabStatus();
        } else {
            collapse();
        }

        announceForAccessibility(getResources().getString(R.string.showing_list));
    }

    public final void closeTabs() {
        // Nothing is torn down without a synchronizer, because the synchronizer is notified at the
        // end.
        if (synchronizer == null) {
            return;
        }
        isAnimating.set(false);
        androidx.databinding.SharedUtils.i0(context, contentView.getWindowToken());
        SocialTabManager tabs = this.tabManager;
        if (tabs != null) {
            final FragmentManager fragmentManager = tabs.fragmentManager;
            Fragment fragment = fragmentManager.findFragmentById(tabs.containerId);
            if (fragment != null) {
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // Allowing state loss lets this commit run even after the activity has saved its
                // state.
                transaction.commitAllowingStateLoss();
            }
            final ArrayList tabsList = tabs.tabs;
            int size = tabsList.size();
            // Cached fragments are cleared so that each tab gets a new fragment the next time it
            // is shown.
            for (int i = 0; i < size; i++) {
                final TabInfo tabInfo = (TabInfo) tabsList.get(i);
                tabInfo.fragment = null;
            }
            tabs.currentTab = null;
        }
        ((LinearLayout)contentView).setShowDividers(0);
        resetTabLabels();
        synchronizer.onClose();
    }

    public final void setTabClickListeners() {
        if (commentTab != null) {
            commentTab.setOnClickListener(tabClickListener);
        }
        if (favoriteTab != null) {
            favoriteTab.setOnClickListener(tabClickListener);
        }
        if (repostTab != null) {
            repostTab.setOnClickListener(tabClickListener);
        }
    }

    /**
     * Marks only the tab matching currentTab as selected, and puts each tab's count into its
     * description.
     */
    public final void updateTabStatus() {
        boolean selected;
        if (commentTab != null) {
            selected = currentTab == 1;
            commentTab.applyTabStatus(selected ? WinsetBottomTab.TabStatus.SELECTED : WinsetBottomTab.TabStatus.NOT_SELECTED);
            commentTab.setTabDescription(getResources().getString(R.string.comment) + " " + commentCount, selected);
        }
        if (favoriteTab != null) {
            selected = currentTab == 2;
            favoriteTab.applyTabStatus(selected ? WinsetBottomTab.TabStatus.SELECTED : WinsetBottomTab.TabStatus.NOT_SELECTED);
            favoriteTab.setTabDescription(getResources().getString(R.string.title_favorited) + " " + favoriteCount, selected);
        }
        if (repostTab != null) {
            selected = currentTab == 3;
            repostTab.applyTabStatus(selected ? WinsetBottomTab.TabStatus.SELECTED : WinsetBottomTab.TabStatus.NOT_SELECTED);
            repostTab.setTabDescription(getResources().getString(R.string.repost) + " " + repostCount, selected);
        }
    }

    /**
     * Returns every tab to the NORMAL look used when no tab is shown, with refreshed counts.
     */
    public final void resetTabLabels() {
        if (commentTab != null) {
            commentTab.setText(commentCount);
            commentTab.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL);
            commentTab.setContentDescription(getResources().getString(R.string.comment) + " " + commentCount);
        }
        if (favoriteTab != null) {
            favoriteTab.setText(favoriteCount);
            favoriteTab.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL);
            favoriteTab.setContentDescription(getResources().getString(R.string.title_favorited) + " " + favoriteCount);
        }
        if (repostTab != null) {
            repostTab.setText(repostCount);
            repostTab.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL);
            repostTab.setContentDescription(getResources().getString(R.string.repost) + " " + repostCount);
        }
    }

    public final void smoothSlideTo(float slideOffset) {
        // For example, offset 1.0 with slideRange 800 and padding 24 gives top 824, and offset 0.0
        // gives 24; computeScroll drives the frames after this call.
        final int topBound = (int) (slideOffset * slideRange + getPaddingTop());
        View contentView = this.contentView;
        if (dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), topBound)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Refreshes counts and descriptions without touching the selection status.
     */
    public final void updateTabDescriptions() {
        if (commentTab != null) {
            commentTab.setText(commentCount);
            commentTab.setContentDescription(getResources().getString(R.string.comment) + " " + commentCount);
        }
        if (favoriteTab != null) {
            favoriteTab.setText(favoriteCount);
            favoriteTab.setContentDescription(getResources().getString(R.string.title_favorited) + " " + favoriteCount);
        }
        if (repostTab != null) {
            repostTab.setText(repostCount);
            repostTab.setContentDescription(getResources().getString(R.string.repost) + " " + repostCount);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces the next onLayout to recompute slideRange for the new size.
        needsLayout = true;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // R.id.social_header must be found here, since most methods in this class dereference
        // contentView.
        contentView = findViewById(R.id.social_header);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key pressed at the top while not animating expands the layout and is consumed;
        // otherwise the method returns false without calling super.
        if (!isOpen && !isAnimating.get()) {
            expand();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needsLayout) {
            new Handler().postDelayed(new com.samsung.android.sdk.pen.setting.colorpalette.DispatchRunnable(this, 16), 300L);
            // For example, height 1000 and content 200 give slideRange 800, so the content is
            // placed at 800 with isOpen set.
            slideRange = getHeight() - contentView.getMeasuredHeight();
            slideOffset = slideRange;
            isOpen = true;
        }
        layoutChildren();
        // After collapse, or after a restored drawUp, the current tab is clicked again so its list
        // shows again.
        if (drawUp) {
            switch (currentTab) {
                case 1:
                    clickTab(1);
                    break;

                case 2:
                    clickTab(2);
                    break;

                case 3:
                    clickTab(3);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children get the height spec reduced by the social tab height.
        final int hSpec = heightMeasureSpec - getResources().getDimensionPixelOffset(R.dimen.social_tab_height);
        measureChildren(widthMeasureSpec, hSpec);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The state must be a SavedState, and setCurrentTab needs tabManager to be set already.
        final SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setCurrentTab(savedState.currentTab);
        drawUp = savedState.isDrawUp == 1;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentTab = currentTab;
        // Stored as an int for the parcel: 1 means true and 0 means false.
        savedState.isDrawUp = drawUp ? 1 : 0;
        return savedState;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on first use and recycled on a release that lands outside the
        // content.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        dragHelper.processTouchEvent(event);
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // Masked action codes: 0 is down and 1 is up.
        switch (action & 0xFF) {
            case 0:
                activePointerId = event.getPointerId(0);
                break;

            case 1:
                // A tap released on the content at the top expands the layout with a click sound
                // and reports the event as not handled.
                if (isInsideView(contentView, (int)x, (int)y)) {
                    expand();
                    contentView.playSoundEffect(SoundEffectConstants.CLICK);
                    return false;
                }
                // Velocity is measured in pixels per second and capped at the maximum fling
                // velocity; a downward fling faster than the minimum expands the layout.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocity = velocityTracker.getYVelocity(activePointerId);
                velocityTracker.recycle();
                velocityTracker = null;
                if ((velocity > 0.0F) && (Math.abs(velocity) > minFlingVelocity)) {
                    expand();
                }
                break;

            default:
                break;
        }
        // Events are claimed only while they are over the content and the content is not at the
        // lower position.
        return isInsideView(contentView, (int)x, (int)y);
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        // Values other than 1, 2 and 3 only update currentTab; defaultTag keeps its previous
        // value.
        switch (tab) {
            case 1:
                tabManager.defaultTag = "tag_comment";
                break;

            case 2:
                tabManager.defaultTag = "tag_favorite";
                break;

            case 3:
                tabManager.defaultTag = "tag_repost";
                break;
        }
    }

    /**
     * Parcelable state that carries the selected tab and the drawUp flag.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = (Parcelable.Creator) new ParcelCreator(28);
        public int currentTab;
        public int isDrawUp;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("DetailTabLayout.SavedState{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" currentTag = ");
            sb.append(this.currentTab);
            sb.append(" isDrawUp = ");
            sb.append(this.isDrawUp);
            sb.append("}");
            return sb.toString();
        }

        @Override // android.view.View.BaseSavedState, android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            // The write order must match the read order in SavedState(Parcel).
            parcel.writeInt(this.currentTab);
            parcel.writeInt(this.isDrawUp);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
            this.currentTab = parcel.readInt();
            this.isDrawUp = parcel.readInt();
        }
    }
}
