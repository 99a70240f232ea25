/*
 * Implements a vertical panel whose header (id viewHeader) is dragged between the top padding and
 * a hidden top equal to the layout height minus the header's measured height. Touch events feed
 * dragHelper, whose DragCallback stores the header's top, derives slideOffset and isHidden, and
 * restacks the children below it. Drag state changes then call onPanelRevealed, onPanelShown or
 * onPanelHidden. These set the expanded and collapsed flags, restyle the tab bar and labels, and
 * notify the static synchronizer shared by all instances. Tab buttons bound by bindTabClicks
 * switch the social tab and open the panel. A pending intent extra or a restored SavedState is
 * applied on the next layout pass.
 */
package com.sec.penup.ui.artwork;

import a.g.m.i;
import a.g.m.w;
import a.g.m.x;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artwork.social.DetailTabLayout;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetBottomTab;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base class for the artwork detail sliding panel. Hosts the slidable social tab panel and keeps it
 * in sync with its linked screen through the {@link Synchronizer} abstraction.
 */
public abstract class SlidingLayout extends ViewGroup {
    private static final String TAG = SlidingLayout.class.getCanonicalName();
    /**
     * Guards the write in setSynchronizer.
     */
    protected static final Object SYNC_LOCK = new Object();
    /**
     * Static, so one synchronizer is shared by every instance. onPanelHidden returns early while
     * it is null, and detach clears it for all of them.
     */
    protected static Synchronizer synchronizer;

    /**
     * Counts are kept as strings and inserted into the HTML tab labels by buildTabLabel as given.
     */
    protected String commentCount = "0";
    protected String favoriteCount = "0";
    protected String repostCount = "0";

    /**
     * Read by handleIntentPanel on the next layout, which clicks the tab named by its "panel"
     * extra and then clears it.
     */
    protected Intent pendingIntent = null;
    /**
     * Set by onRestoreInstanceState and applied after layout rather than at restore time. If
     * socialTabs is still null at that point, the state is dropped.
     */
    protected SavedState pendingState = null;

    protected String lastTag;
    /**
     * Set by showPanel and cleared by hidePanel. It is saved as 1 or 0 in SavedState.
     */
    protected boolean isDrawUp;

    protected Context context;

    // Draggable header of the panel
    protected View headerView;

    // Tabs shown inside the panel
    protected DetailTabLayout socialTabs;

    // Tab buttons in the header
    protected WinsetBottomTab commentTab;
    protected WinsetBottomTab favoriteTab;
    protected WinsetBottomTab repostTab;
    protected LinearLayout tabBar;

    // Dragging
    private final a.i.a.c_2 dragHelper;
    /**
     * Obtained lazily on the first touch event. It is recycled and nulled on an ACTION_UP that
     * falls outside the header.
     */
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Recorded on ACTION_DOWN from i.b(event, 0) and passed to w.a to read the release velocity.
     */
    private int activePointerId;

    // Panel state
    private boolean needsLayout = false;
    /**
     * True when the header sits at or below hiddenTop. isPointInView reports no hit while it is
     * set, and settling out of hidden clears it in onViewDragStateChanged.
     */
    private boolean isHidden = false;
    /**
     * expandedFlag is set while the panel settles out of hidden (onPanelRevealed), and
     * collapsedFlag once it rests shown (onPanelShown). Both are cleared when it rests hidden. The
     * back key hides the panel only while expandedFlag is false.
     */
    protected final AtomicBoolean expandedFlag = new AtomicBoolean(false);
    protected final AtomicBoolean collapsedFlag = new AtomicBoolean(false);

    // Measurements
    private int currentTop;
    /**
     * Height minus header height, recomputed on each layoutChildren. slideOffset is currentTop
     * divided by it. Example: height 1000 and header 150 give 850, and a top of 425 gives
     * slideOffset 0.5.
     */
    private int dragRange;
    private float slideOffset;
    /**
     * Height minus header height, refreshed in showPanel and the drag callbacks. It is the lowest
     * top the vertical clamp allows.
     */
    private int hiddenTop;

    // Switches the social tab and opens the panel when a tab button is clicked
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a network the click only shows an error, and neither the tab nor the panel
            // changes. context is cast to BaseActivity, so it must be one.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ((BaseActivity)context).showNetworkError();
                return;
            }

            // The tag must be an Integer. Tags 1, 2 and 3 are the same values clickTab and
            // handleIntentPanel use. Only the favorite and repost tabs hide the keyboard, and any
            // other tag leaves the current social tab as it is.
            int tag = (int) v.getTag();

            switch (tag) {
                case 1:
                    socialTabs.setCurrentTag("tag_comment");
                    break;
                case 2:
                    hideKeyboard();
                    socialTabs.setCurrentTag("tag_favorite");
                    break;
                case 3:
                    hideKeyboard();
                    socialTabs.setCurrentTag("tag_repost");
                    break;
                default:
                    break;
            }

            // An open panel only reloads the tab and restyles the labels. A hidden one is slid
            // open, and its restyling comes from onPanelRevealed when the slide starts settling.
            if (isPanelVisible()) {
                socialTabs.refreshCurrentTab();
                updateTabTexts();
                highlightCurrentTab();
            } else {
                showPanel();
            }
        }
    };

    // Default tab listener that only logs the selection
    protected final TabListener tabListener = new TabListener() {
        @Override
        public void onTabSelected(Fragment fragment) {
            PLog.log(TAG, PLog.LogCategory.UI, "onTabSelected called");
        }
    };

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // dragHelper is created with this layout, 1f and a new DragCallback, before initViewConfig
        // runs.
        dragHelper = a.i.a.c_2.a(this, 1f, new DragCallback());

        float density = context.getResources().getDisplayMetrics().density;
        dragHelper.a(density);

        initViewConfig();
    }

    /**
     * Finds the child with the given Integer tag and clicks it in a posted runnable, so the click
     * runs after the current layout pass. Sound effects are off only around performClick, so this
     * programmatic tap plays no click sound.
     */
    private void clickTab(final int tabTag) {
        final View view = findViewWithTag(tabTag);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setSoundEffectsEnabled(false);
                view.performClick();
                view.setSoundEffectsEnabled(true);
            }
        });
    }

    /**
     * Converts an offset to a header top as padding plus offset times dragRange. Example: padding
     * 0 and dragRange 850 give 850 for offset 1 and 0 for offset 0. Returns what dragHelper.b
     * reports, calling x.H on this layout only when it is true.
     */
    private boolean slideToOffset(float slideOffset) {
        int topToMove = (int) (getPaddingTop() + slideOffset * dragRange);

        if (dragHelper.b(headerView, headerView.getLeft(), topToMove)) {
            x.H(SlidingLayout.this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * x and y are relative to this layout. Both this layout and the view are converted to screen
     * positions, so the test works for a view nested at any depth. Right and bottom edges are
     * exclusive, and the result is always false while the panel is hidden.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (isHidden) return false;

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);

        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * Reopens the panel only when it was drawn up and socialTabs exists. pendingState is cleared
     * either way, so this runs once per restore.
     */
    private void applySavedState() {
        if (pendingState != null) {
            if (socialTabs != null) {
                socialTabs.setCurrentTag(pendingState.currentTag);
                if (pendingState.isDrawUp == 1) {
                    showPanel();
                }
            }
            pendingState = null;
        }
    }

    /**
     * Both fling thresholds are scaled for the display and used in onTouchEvent. The system UI
     * listener moves the header to offset 0 while the panel is visible and to offset 1 while it is
     * hidden.
     */
    private void initViewConfig() {
        ViewConfiguration config = ViewConfiguration.get(getContext());
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        View rootView = getRootView();
        if (rootView != null) {
            rootView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    slideToOffset(isPanelVisible() ? 0f : 1f);
                }
            });
        }
    }

    /**
     * Builds a label for the social tab button
     * @param label The name of the tab
     * @param count The quantity value
     * @param collapsed Whether the whole label is colored instead of only the count
     * @return The styled label
     */
    protected CharSequence buildTabLabel(String label, String count, boolean collapsed) {
        // Collapsed colors the whole label, otherwise only the count is colored. label and count
        // go into the markup as given. Example: "Comments" with count "3", not collapsed, shows
        // "Comments (3)" with only 3 in web_link_color.
        if (collapsed) {
            return Html.fromHtml("<font color='" + getResources().getString(R.string.web_link_color)+"'>" + label + " (" + count + ")</font>");
        } else {
            return Html.fromHtml(label + " (<font color='" + getResources().getString(R.string.web_link_color)+"'>" + count + "</font>)");
        }
    }

    /**
     * Releases the social tabs and clears the synchronizer.
     */
    public void detach() {
        if (socialTabs != null) {
            socialTabs.destroy();
            // synchronizer is static, so clearing it here affects every instance.
            synchronizer = null;
        }
    }

    public void openTab(String tag, Class<?> cls, Bundle args) {
        socialTabs.openTab(tag, cls, args);
    }

    protected void handleIntentPanel() {
        if (pendingIntent == null) return;

        // Values 1 to 3 click the matching tab button, and any other or missing value does
        // nothing. The intent is cleared afterward, so the click happens once.
        switch (pendingIntent.getIntExtra("panel", 0)) {
            case 1:
                clickTab(1);
                break;
            case 2:
                clickTab(2);
                break;
            case 3:
                clickTab(3);
                break;
            default:
                break;
        }
        pendingIntent = null;
    }

    protected void layoutChildren() {
        // Children are stacked vertically from currentTop at their measured width, so moving the
        // header moves every child after it. With needsLayout set, the header is pinned at
        // dragRange and the panel counts as hidden.
        dragRange = getHeight() - headerView.getMeasuredHeight();

        if (needsLayout) {
            currentTop = dragRange;
            isHidden = true;
        }

        int top = currentTop;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getHeight();
        }
    }

    @Override
    public void computeScroll() {
        // On each computeScroll, x.H is called again while dragHelper.a(true) returns true.
        if (dragHelper != null && dragHelper.a(true)) {
            x.H(this);
        }
    }

    public void hidePanel() {
        // Offset 1 places the header at padding plus dragRange. isDrawUp is cleared even if
        // dragHelper.b rejects the move.
        if (!isHidden) {
            slideToOffset(1);
            isDrawUp = false;
        }
    }

    public void showPanel() {
        // Does nothing to the position while already visible. isDrawUp is set even if dragHelper.b
        // rejects the move.
        hiddenTop = getHeight() - headerView.getMeasuredHeight();

        if (isHidden) {
            slideToOffset(0f);
            isDrawUp = true;
        }
    }

    public void resetTabs() {
        socialTabs.reset();
    }

    public boolean isPanelVisible() {
        return !isHidden;
    }

    public String getCurrentTag() {
        return socialTabs.getCurrentTag();
    }

    public boolean isCollapsed() {
        return collapsedFlag.get();
    }

    public boolean isExpanded() {
        return expandedFlag.get();
    }

    /**
     * Called when the panel comes to rest in its hidden position.
     */
    protected void onPanelHidden() {
        // With no synchronizer set, nothing changes, so the flags, keyboard and tab styling stay
        // as they were.
        if (synchronizer == null) return;

        expandedFlag.set(false);
        collapsedFlag.set(false);
        hideKeyboard();

        if (socialTabs != null) socialTabs.onPanelHidden();

        // Restyles the tab bar and turns the header dividers off, then resets the labels to the
        // unselected style before the synchronizer is told.
        tabBar.setBackgroundResource(R.color.actionbar_background_color);
        ((LinearLayout)headerView).setShowDividers(0);

        updateTabTexts();

        synchronizer.onHidden();
    }

    /**
     * Called when the panel comes to rest in its shown position.
     */
    protected void onPanelShown() {
        // Resting shown counts as collapsed, the state in which refreshTabTexts colors the whole
        // selected label.
        expandedFlag.set(false);
        collapsedFlag.set(true);
        socialTabs.refreshCurrentTab();
    }

    /**
     * Called when the panel starts settling out of its hidden position.
     */
    protected void onPanelRevealed() {
        // The synchronizer is told before the flags change. The dividers are then set opposite to
        // onPanelHidden.
        if (synchronizer != null) {
            synchronizer.onRevealing();
        }

        expandedFlag.set(true);
        collapsedFlag.set(false);

        highlightCurrentTab();

        tabBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.actionbar_background_color));
        ((LinearLayout)headerView).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void bindTabClicks() {
        // Tab fields that are still null are skipped, so calling this before they are assigned
        // binds nothing.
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

    protected void hideKeyboard() {
        if (context == null) return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses headerView's window token. ImmReceiver does not override onReceiveResult, so the
        // result is dropped.
        imm.hideSoftInputFromWindow(headerView.getWindowToken(), 0, new ImmReceiver());
    }

    /**
     * Moves the panel back to its hidden position.
     */
    public void resetPosition() {
        // needsLayout makes layoutChildren pin the header at dragRange and mark the panel hidden.
        // The following hidePanel therefore finds isHidden set and does nothing.
        needsLayout = true;
        layoutChildren();
        hidePanel();
    }

    // Lifecycle callbacks
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.viewHeader);
        // Makes the first layout start with the panel hidden.
        needsLayout = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the panel is visible and not settling out of hidden.
        // Otherwise the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isHidden && !expandedFlag.get()) {
            hidePanel();
            return true;
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed first, so the intent's tab click and the restored tab act on
        // laid-out views.
        layoutChildren();

        handleIntentPanel();
        applySavedState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int tabHeight = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        // The action bar height is subtracted from the packed height spec. The mode sits in the
        // top bits, so this lowers only the size part as long as the size exceeds tabHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec - tabHeight);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to have come from this class's onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // isDrawUp is restored at once, while the tab and reopening wait for applySavedState.
        this.pendingState = savedState;
        this.isDrawUp = savedState.isDrawUp == 1;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // A null socialTabs saves a null tag, and lastTag mirrors whatever is saved.
        savedState.currentTag = socialTabs == null ? null : socialTabs.getCurrentTag();
        lastTag = savedState.currentTag;
        savedState.isDrawUp = isDrawUp ? 1 : 0;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        // Every event goes to velocityTracker and dragHelper.a before the action is checked.
        velocityTracker.addMovement(event);
        dragHelper.a(event);

        final int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // A release inside the header hides the panel and plays a click. It returns before
                // the velocity is read or the tracker is recycled.
                if (isPointInView(headerView, (int)x, (int)y)) {
                    hidePanel();
                    headerView.playSoundEffect(SoundEffectConstants.CLICK);
                    return false;
                }
                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                float vel = w.a(velocityTracker, activePointerId);
                velocityTracker.recycle();
                velocityTracker = null;

                // Positive y velocity is downward, so only a downward fling faster than
                // minFlingVelocity hides the panel. Example: 800 with a minimum of 150 hides; -800
                // does not.
                if (vel > 0 && Math.abs(vel) > minFlingVelocity) {
                    hidePanel();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = i.b(event, 0);
                break;
        }

        // Events outside the header, or any event while hidden, are reported as not handled.
        return isPointInView(headerView, (int)x, (int)y);
    }

    protected void updateTabTexts() {
        // Resets each present tab to the label with only the count colored and the normal icon
        // tint. highlightCurrentTab restyles the selected one afterward.
        if (commentTab != null) {
            commentTab.setText(buildTabLabel(getResources().getString(R.string.artwork_detail_comments_title), commentCount, false));
            commentTab.setIconColorFilter(ContextCompat.getColor(context, R.color.artwork_detail_social_icon_normal), PorterDuff.Mode.MULTIPLY);
        }
        if (favoriteTab != null) {
            favoriteTab.setText(buildTabLabel(getResources().getString(R.string.favorites_people), favoriteCount, false));
            favoriteTab.setIconColorFilter(ContextCompat.getColor(context, R.color.artwork_detail_social_icon_normal), PorterDuff.Mode.MULTIPLY);
        }
        if (repostTab != null) {
            repostTab.setText(buildTabLabel(getResources().getString(R.string.reposts), repostCount, false));
            repostTab.setIconColorFilter(ContextCompat.getColor(context, R.color.artwork_detail_social_icon_normal), PorterDuff.Mode.MULTIPLY);
        }
    }

    protected void highlightCurrentTab() {
        // The selected tab gets the fully colored label and the selected icon tint. A null or
        // unknown tag, or a missing button for the tag, leaves every label as it is.
        WinsetBottomTab selectedTab = null;
        String currentTag = getCurrentTag();

        if (currentTag == null) return;

        switch (currentTag) {
            case "tag_comment":
                if (commentTab == null) return;
                commentTab.setText(buildTabLabel(getResources().getString(R.string.artwork_detail_comments_title), commentCount, true));
                selectedTab = commentTab;
                break;
            case "tag_favorite":
                if (favoriteTab == null) return;
                favoriteTab.setText(buildTabLabel(getResources().getString(R.string.favorites_people), favoriteCount, true));
                selectedTab = favoriteTab;
                break;
            case "tag_repost":
                if (repostTab == null) return;
                repostTab.setText(buildTabLabel(getResources().getString(R.string.reposts), repostCount, true));
                selectedTab = repostTab;
                break;
            default:
                break;
        }

        if (selectedTab != null) {
            selectedTab.setIconColorFilter(ContextCompat.getColor(context, R.color.artwork_detail_tab_selected), PorterDuff.Mode.MULTIPLY);
        }
    }

    protected void refreshTabTexts() {
        // Like highlightCurrentTab but without icon tints. The selected label is fully colored
        // only while collapsedFlag is set, and the other two get the plain style.
        String currentTag = getCurrentTag();

        if (currentTag == null) return;

        final boolean COLLAPSED = collapsedFlag.get();

        switch (currentTag) {
            case "tag_comment":
                if (commentTab != null) {
                    commentTab.setText(buildTabLabel(getResources().getString(R.string.artwork_detail_comments_title), commentCount, COLLAPSED));
                }
                if (favoriteTab != null) {
                    favoriteTab.setText(buildTabLabel(getResources().getString(R.string.favorites_people), favoriteCount, false));
                }
                if (repostTab != null) {
                    repostTab.setText(buildTabLabel(getResources().getString(R.string.reposts), repostCount, false));
                }
                break;
            case "tag_favorite":
                if (commentTab != null) {
                    commentTab.setText(buildTabLabel(getResources().getString(R.string.artwork_detail_comments_title), commentCount, false));
                }
                if (favoriteTab != null) {
                    favoriteTab.setText(buildTabLabel(getResources().getString(R.string.favorites_people), favoriteCount, COLLAPSED));
                }
                if (repostTab != null) {
                    repostTab.setText(buildTabLabel(getResources().getString(R.string.reposts), repostCount, false));
                }
                break;
            case "tag_repost":
                if (commentTab != null) {
                    commentTab.setText(buildTabLabel(getResources().getString(R.string.artwork_detail_comments_title), commentCount, false));
                }
                if (favoriteTab != null) {
                    favoriteTab.setText(buildTabLabel(getResources().getString(R.string.favorites_people), favoriteCount, false));
                }
                if (repostTab != null) {
                    repostTab.setText(buildTabLabel(getResources().getString(R.string.reposts), repostCount, COLLAPSED));
                }
                break;
            default:
                break;
        }
    }

    protected void setSynchronizer(Synchronizer synchronizer) {
        // The field is static, so the last call from any instance wins.
        synchronized (SYNC_LOCK) {
            PLog.log(TAG, PLog.LogCategory.UI, "setSynchronizer called.");
            SlidingLayout.synchronizer = synchronizer;
        }
    }

    public void setTabListener(TabListener listener) {
        socialTabs.setTabListener(listener);
    }

    /**
     * Interface for binding the linked screen and this layout.
     */
    public interface Synchronizer {
        void onShown();
        /**
         * onHidden is called at the end of onPanelHidden, and onRevealing at the start of
         * onPanelRevealed.
         */
        void onHidden();
        void onRevealing();
        BaseItem getItem();
    }

    /**
     * Interface for listening to tab selection
     */
    public interface TabListener {
        void onTabSelected(Fragment fragment);
    }

    /**
     * Passes a null handler to ResultReceiver and does not override onReceiveResult.
     */
    protected static class ImmReceiver extends ResultReceiver {
        public final Creator<ImmReceiver> CREATOR = null;

        public ImmReceiver() {
            super(null);
        }
    }

    /**
     * isDrawUp is stored as 1 for drawn up and 0 otherwise. writeToParcel and the Parcel
     * constructor must keep the same order, tag then flag.
     */
    public static class SavedState extends BaseSavedState {
        public int isDrawUp;
        public String currentTag;

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            currentTag = source.readString();
            isDrawUp = source.readInt();
        }

        @Override
        public String toString() {
            return "DetailTabLayout.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " currentTag = " + currentTag
                    + " isDrawUp = " + isDrawUp + "}";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentTag);
            out.writeInt(isDrawUp);
        }
    }

    /**
     * Only the header can be captured. Its top is clamped between the top padding and hiddenTop,
     * and each move updates currentTop, slideOffset and isHidden and restacks the children.
     */
    private class DragCallback extends a.i.a.c_2.c_3 {
        boolean wasDragging = false;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child.equals(headerView);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            hiddenTop = getHeight() - headerView.getMeasuredHeight();
            // Example with height 1000, header 150 and padding 0: a proposed top of -20 becomes 0,
            // and 900 becomes 850.
            return Math.min(Math.max(top, getPaddingTop()), hiddenTop);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return dragRange;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The first real move ends the pinned hidden layout, so the drag's top is used from
            // then on.
            if (needsLayout) {
                needsLayout = false;
            }

            currentTop = top;
            // slideOffset ignores the top padding. isHidden turns true only when the header
            // reaches hiddenTop or lower.
            slideOffset = (float)currentTop / dragRange;
            isHidden = currentTop >= hiddenTop;
            layoutChildren();
        }


        @Override
        public void onViewDragStateChanged(int state) {
            hiddenTop = getHeight() - headerView.getMeasuredHeight();

            switch (state) {
                // When idle follows a drag, only the hidden case is reported. When idle follows a
                // settle with no drag, it reports hidden or shown.
                case 0: // idle
                    if (wasDragging) {
                        if (isHidden) {
                            onPanelHidden();
                        }
                        wasDragging = false;
                    } else {
                        if (isHidden) {
                            onPanelHidden();
                        } else {
                            onPanelShown();
                        }
                    }
                    break;
                case 1: // dragging
                    wasDragging = true;
                    break;
                // Settling out of hidden calls onPanelRevealed and clears isHidden at once, before
                // the header has moved.
                case 2: // settling
                    if (isHidden) {
                        onPanelRevealed();
                        isHidden = false;
                    }
                    break;
                default:
                    // Invalid state
            }

            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = getPaddingTop();

            // Any downward velocity, or no velocity with slideOffset above 0.1, settles to the
            // hidden top; anything else settles to the top padding. Example: dragRange 850 and a
            // release at rest at top 100 give about 0.12, so the panel hides.
            if (yvel > 0 || (yvel == 0 && slideOffset > 0.1f)) {
                top += dragRange;
            }

            dragHelper.c(releasedChild.getLeft(), top);
        }
    }
}
