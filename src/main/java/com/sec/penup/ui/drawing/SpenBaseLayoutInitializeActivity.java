package com.sec.penup.ui.drawing;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90;
import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.winset.WinsetSmartTipsBubble;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;
import device.DeviceUtils;
import locale.LayoutDirection;
import prefs.AppPreferences;
import prefs.PreferenceStore;

import java.util.Locale;
import java.util.Objects;

public abstract class SpenBaseLayoutInitializeActivity extends SpenBaseAutoSaveActivity {
    public static final String TAG = SpenBaseLayoutInitializeActivity.class.getCanonicalName();

    /**
     * Runs the zoom label's fade; showZoomPercentage removes any pending run before reposting, so
     * only the latest zoom change starts the one-second countdown.
     */
    public final Handler uiHandler = new Handler();
    public final Runnable hideZoomRatioRunnable = () -> hideZoomRatioLater();
    /**
     * Drives the reset-canvas button's hide countdown, paired with hideResetCanvasRunnable in
     * showResetCanvasButton.
     */
    public final Handler resetCanvasHandler = new Handler();
    public final Runnable hideResetCanvasRunnable = () -> hideResetCanvasLater();

    public PanningController panningController;
    public LinearLayout resetCanvasContainer;
    public ImageView resetCanvasIcon;
    public TextView resetCanvasText;
    public TextView zoomRatioText;
    public View zoomLayout;
    public RelativeLayout canvasLayout;
    public RelativeLayout subMenuLayout;
    public FrameLayout subMenuDivider;
    public LinearLayout componentContainer;
    public PenupHorizontalScrollView toolbarScrollView;
    public FrameLayout clipboardButton;
    public RelativeLayout smartColoringLayout;
    public FrameLayout recordButton;

    /**
     * Screen-coordinate bounds of each overlay, refreshed by captureViewRect on every touch or pen
     * down and tested against raw pointer coordinates while the touch moves; an empty rect
     * disables fading for that overlay.
     */
    public final Rect subMenuRect = new Rect();
    public final Rect zoomRect = new Rect();
    public final Rect quickButtonRect = new Rect();
    public final Rect clipboardRect = new Rect();
    public final Rect smartColoringRect = new Rect();
    public final Rect recordRect = new Rect();
    /**
     * Each flag is set when its overlay's fade-out starts and cleared only by the matching restore
     * method on release, so an overlay fades at most once per touch; subMenuAnimating also makes
     * onSubMenuTouch let touches through.
     */
    public boolean subMenuAnimating;
    public boolean zoomAnimating;
    public boolean quickButtonAnimating;
    public boolean clipboardAnimating;
    public boolean smartColoringAnimating;
    public boolean recordAnimating;
    /**
     * Zoom level last shown in the percentage label; showZoomPercentage skips redisplay while
     * zoomLevel still equals it.
     */
    public float lastScale;
    /**
     * Position and time of the first pointer of the current gesture, recorded when pointerCount is
     * 0 and cleared on up or cancel.
     */
    public float downX;
    public float downY;
    public long downTime;
    /**
     * Highest number of pointers seen in the current gesture; updatePointerCount never lowers it,
     * so a two-finger tap still counts 2 when the last finger lifts.
     */
    public int pointerCount;
    /**
     * True once a tap-and-hold or multi-finger tap has fired; dispatchTouchEvent then rewrites the
     * rest of the gesture into cancel events.
     */
    public boolean gestureActive;
    /**
     * Stays true until a move strays more than 20 px from the down point; only performTapAndHold
     * checks it.
     */
    public boolean tapCandidate = true;
    /**
     * True until the first delayed layout pass fits the canvas, and set again when the screen size
     * changes; while true showZoomPercentage shows nothing.
     */
    public boolean firstLayout = true;
    /**
     * Gesture switches and action codes, loaded in onResume by loadGesturePreferences and matched
     * in performTapAndHold and performTapAction.
     */
    public boolean gestureEnabled;
    public boolean tapAndHoldEnabled;
    public boolean tapTwoFingersEnabled;
    public boolean tapThreeFingersEnabled;
    public int tapAndHoldAction;
    public int tapTwoFingersAction;
    public int tapThreeFingersAction;
    /**
     * Longest down-to-up time, in milliseconds, for a multi-finger touch to count as a tap.
     */
    public int tapTimeout = 80;

    /**
     * Routes decor view inset dispatches to onApplyInsets; attached in onCreate and detached in
     * onDestroy.
     */
    public final View.OnApplyWindowInsetsListener insetsListener =
            (v, insets) -> onApplyInsets(v, insets);

    /**
     * Sees only events forwarded by handleTouchGesture, so long presses are detected only while
     * gestures are enabled; performTapAndHold then applies its own checks.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getBaseContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            performTapAndHold();
        }
    });

    /**
     * The canvas base width and height are the content size fitCanvasScale divides the available
     * area by; the toolbar values feed the sub menu layout and the button margin calculation.
     */
    public abstract int getCanvasBaseWidth();
    public abstract int getCanvasBaseHeight();
    public abstract int getSubMenuWidth();
    public abstract int getToolbarSideMargin();
    public abstract int getToolbarMinWidth();
    public abstract int getToolbarButtonCount();

    /**
     * A change in the isDexConfiguration result recreates the activity and skips everything else.
     * Otherwise a screen size change re-arms firstLayout, so the next delayed layout pass refits
     * the canvas, and reapplies window flags, which include the background colour; any other
     * change only reapplies the background colour.
     */
    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // With a null oldConfig neither the recreate, size or locale branches run, but the common
        // updates at the end still do.
        if (oldConfig != null && (DisplayUtils.isDexConfiguration(oldConfig) != DisplayUtils.isDexConfiguration(newConfig))) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "CONFIG changed mode between DEX and phone");
            recreate();
        } else {
            if (oldConfig != null && (oldConfig.screenWidthDp != newConfig.screenWidthDp || oldConfig.screenHeightDp != newConfig.screenHeightDp)) {
                firstLayout = true;
                applyWindowFlags();
            } else {
                applyBackgroundColor();
            }

            if (penColorView != null && oldConfig != null) {
                // Only a change of the primary locale rebuilds the pen view, keeping its current
                // tablet mode.
                if (!Objects.equals(oldConfig.getLocales().get(0), newConfig.getLocales().get(0))) {
                    updatePenAlignment(penColorView.isTabletUi());
                }
            }

            // These run for every configuration change that does not recreate the activity.
            updateOrientation();
            updateCanvasBlankColor();
            updateZoomLayoutVisibility();
            onDocumentLoaded();
        }
    }

    /**
     * Binds the overlay views and wires their listeners; it must run after super.onCreate, since
     * findViewById needs the inflated layout and the later layout and touch methods read these
     * fields.
     */
    public void initViews2() {
        if (penColorView != null) {
            // Alignment changes relayout at once, while drawing layout changes go through the 150
            // ms delayed refresh that can also fit the canvas.
            penColorView.setAlignChangeListener(this::updateLayoutAll);
            try {
                penColorView.setDrawingLayoutChangeListener(this::postRefreshDelayed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resetCanvasContainer = findViewById(R.id.reset_canvas_container);
        resetCanvasContainer.setOnClickListener(this::onResetCanvasClick);
        resetCanvasIcon = findViewById(R.id.icon_reset_canvas);
        resetCanvasText = findViewById(R.id.reset_canvas_text);
        zoomRatioText = findViewById(R.id.zoom_ratio_text);
        zoomLayout = findViewById(R.id.drawing_zoom_layout);
        // Runs before canvasLayout is bound; isZoomLayoutVisible reads surfaceView only when
        // isDexMode is true and tools are visible.
        updateZoomLayoutVisibility();
        canvasLayout = findViewById(R.id.drawing_canvas);
        subMenuLayout = findViewById(R.id.drawing_sub_menu_layout);
        subMenuLayout.setOnTouchListener(this::onSubMenuTouch);
        subMenuLayout.setOnHoverListener((v, event) -> onSubMenuHover(v, event));
        subMenuDivider = findViewById(R.id.drawing_sub_menu_divider);
        componentContainer = findViewById(R.id.component_container);
        toolbarScrollView = findViewById(R.id.drawing_toolbar_sub_menu_scroll_view);
        toolbarScrollView.setOnTouchListener(this::onScrollViewTouch);
        clipboardButton = findViewById(R.id.clipboard_button);
        smartColoringLayout = findViewById(R.id.smart_coloring_layout);
        recordButton = findViewById(R.id.record_button);
        // Panning bar drags arrive as deltas and are forwarded to surfaceView.panBy.
        panningController = new PanningController(
                findViewById(R.id.horizontal_panning_bar),
                findViewById(R.id.vertical_panning_bar));
        panningController.setListener((dx, dy) -> onPanChanged(dx, dy));
    }

    private void onPanChanged(float dx, float dy) {
        // Drags are dropped until surfaceView exists.
        if (surfaceView != null) {
            surfaceView.panBy(dx, dy);
        }
    }

    /**
     * End action of the reset button's fade: the button is hidden and its alpha restored so it is
     * opaque when shown again.
     */
    private void hideResetCanvasButton() {
        if (resetCanvasContainer != null) {
            resetCanvasContainer.setVisibility(View.INVISIBLE);
            resetCanvasContainer.setAlpha(1.0f);
        }
    }

    /**
     * End action of the zoom label's fade, restoring alpha for its next display.
     */
    private void hideZoomRatioText() {
        if (zoomRatioText != null) {
            zoomRatioText.setVisibility(View.INVISIBLE);
            zoomRatioText.setAlpha(1.0f);
        }
    }

    private void onResetCanvasClick(View v) {
        resetCanvas();
    }

    /**
     * Refits the canvas and hides the button at once; nothing happens, analytics included, unless
     * both surfaceView and the reset button exist. Reached from the button's click and from tap
     * action 2.
     */
    public void resetCanvas() {
        if (surfaceView != null && resetCanvasContainer != null) {
            resetCanvasContainer.setVisibility(View.INVISIBLE);
            fitCanvasScale();

            AnalyticsTracker.sendEvent("DrawingTool", "RESET_CANVAS");
        }
    }

    /**
     * Returning true consumes touches on the sub menu so they do not reach the canvas beneath;
     * while the sub menu is fading under a stroke it returns false and lets them through.
     */
    private boolean onSubMenuTouch(View v, MotionEvent event) {
        return !subMenuAnimating;
    }

    /**
     * Consumes every hover event over the sub menu.
     */
    public static boolean onSubMenuHover(View v, MotionEvent event) {
        return true;
    }

    /**
     * Only records in the inherited touchDown flag whether a finger is down on the toolbar scroll
     * view; returning false leaves scrolling to the view itself.
     */
    private boolean onScrollViewTouch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchDown = false;
        }
        return false;
    }

    /**
     * Runs updateLayoutAll, then fits the canvas only on the first pass and clears firstLayout, so
     * later layout changes keep the user's zoom.
     */
    private void refreshAfterDelay() {
        updateLayoutAll();
        if (firstLayout) {
            fitCanvasScale();
            firstLayout = false;
        }
    }

    private void postRefreshDelayed() {
        // Each call posts its own refresh on a new Handler bound to the calling thread's looper,
        // and nothing removes earlier posts, so a burst of changes runs the refresh once per
        // change; Looper.myLooper() is null off a looper thread, where the Handler constructor
        // throws.
        new Handler(Looper.myLooper()).postDelayed(this::refreshAfterDelay, 150);
    }

    /**
     * Pairs with applyWindowFlags: at 600 dp and wider the window is laid out without limits, and
     * the decor view is padded down by the status bar height; narrower windows get no padding. The
     * insets are passed on unchanged.
     */
    private WindowInsets onApplyInsets(View v, WindowInsets insets) {
        if (getWindow() != null) {
            if (DisplayUtils.isWidthAtLeast600dp(this)) {
                getWindow().getDecorView().setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
            } else {
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
            }
        }
        return insets;
    }

    /**
     * Shown only while the inherited multiTouch flag is set; any running fade is cancelled and
     * alpha restored, and the hide is reposted, so repeated zoom changes keep the button up until
     * one second after the last.
     */
    public void showResetCanvasButton() {
        if (resetCanvasContainer != null && multiTouch) {
            resetCanvasContainer.clearAnimation();
            resetCanvasContainer.animate().cancel();
            resetCanvasContainer.setAlpha(1.0f);
            resetCanvasContainer.invalidate();
            resetCanvasContainer.setVisibility(View.VISIBLE);
            resetCanvasHandler.removeCallbacks(hideResetCanvasRunnable);
            resetCanvasHandler.postDelayed(hideResetCanvasRunnable, 1000);
        }
    }

    public void showZoomPercentage() {
        // Nothing is shown during the first layout or when the scale has not changed since the
        // last display, so repeated refreshes at one zoom do not restart the one-second hide
        // timer.
        if (zoomRatioText != null && !firstLayout && lastScale != zoomLevel) {
            // Rounds up: zoomLevel 1.234 gives ceil(123.4) = 124 and the label "124%".
            String text = String.format(Locale.getDefault(), "%d", (int) Math.ceil(zoomLevel * 100)) + "%";
            zoomRatioText.setText(text);
            zoomRatioText.animate().cancel();
            zoomRatioText.setAlpha(1.0f);
            zoomRatioText.setVisibility(View.VISIBLE);
            uiHandler.removeCallbacks(hideZoomRatioRunnable);
            uiHandler.postDelayed(hideZoomRatioRunnable, 1000);
            lastScale = zoomLevel;
        }
    }

    /**
     * The pen view's height is added to the standard end margin when isAlignedWithPen, for
     * alignment 1, finds the show-tool button's bottom margin plus its current height past the
     * threshold.
     */
    public int getShowToolEndMargin() {
        int standardEndMargin = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_end_margin);
        int bottomMargin = getShowToolBottomMargin();
        if (isAlignedWithPen(bottomMargin + showToolButtonLayout.getHeight(), 1)) {
            return standardEndMargin + penColorView.getPenViewHeight();
        }
        return standardEndMargin;
    }

    /**
     * Distance from the screen bottom to the sub menu's top: its height plus its bottom margin,
     * which is zero outside the expanded layout.
     */
    public int getBottomOffset() {
        return getSubMenuHeight() + getSubMenuBottomMargin();
    }

    public int getSubMenuHeight() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_height);
    }

    public int getSubMenuBottomMargin() {
        // Only the expanded layout lifts the sub menu off the bottom edge, by a dimension plus the
        // display cutout's safe bottom inset.
        return isExpandedLayout() ? getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_bottom_margin) + getDisplayCutoutInset() : 0;
    }

    public int getClipboardButtonSize() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size);
    }
    public int getToolbarStartMargin() {
        return isExpandedLayout() ?
                getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_eraser_btn_start_margin_expanded_type_module) :
                getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_eraser_btn_start_margin_phone);
    }

    public int getToolbarIconSize() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_icon_size);
    }

    public int getResetCanvasBottomMargin() {
        return isExpandedLayout() ?
                getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin_module_type) :
                getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin_flat_type);
    }

    /**
     * surfaceView is dereferenced only when isDexMode and toolsVisible are both true.
     */
    public boolean isZoomLayoutVisible() {
        return DisplayUtils.isDexMode(this) && toolsVisible &&
                surfaceView.getVisibility() == View.VISIBLE;
    }

    public int getShowToolBottomMargin() {
        return isExpandedLayout() ?
                getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_module_type) :
                getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_flat_type);
    }

    /**
     * In the expanded layout the sub menu is centred, so its start edge lies half the leftover
     * width in: a 2000 px screen with a 1200 px sub menu gives 400 plus the start margin.
     * Otherwise the start margin alone.
     */
    public int getToolbarOffsetStart() {
        int toolbarMargin = getToolbarStartMargin();

        if (isExpandedLayout()) {
            return toolbarMargin + (DisplayUtils.getScreenWidth(this) - getSubMenuWidth()) / 2;
        } else {
            return toolbarMargin;
        }
    }

    /**
     * Shown at most once: after the bubble is placed at the toolbar's start offset and the sub
     * menu's top, the preference is set false so isSpenSettingTipNeeded returns false afterwards.
     * If either view is missing it returns without touching the preference.
     */
    public void showSpenSettingTip() {
        if (isSpenSettingTipNeeded()) {
            UserInputDetectContainer container = findViewById(R.id.canvas_container);
            WinsetSmartTipsBubble smartTips = findViewById(R.id.spen_setting_tip);

            if (container == null || smartTips == null) {
                return;
            }

            smartTips.setText(getResources().getString(R.string.guide_msg_for_finger_drawing_setting));
            smartTips.setTipPosition(0, 0, getToolbarOffsetStart(), getBottomOffset());
            smartTips.setVisibility(View.VISIBLE);
            container.registerBubbleTip(smartTips, UserInputDetectContainer.BubbleTipType.SPEN_SETTING);

            AppPreferences.getInstance(this).putBoolean("IS_SPEN_SETTING_TIP_NEEDED", false);
        }
    }

    /**
     * Fires only when tap-and-hold is enabled and the touch has not drifted; gestureActive is set
     * before the action so dispatchTouchEvent cancels the remaining moves and the release. Action
     * 0 opens the pen setting popup unless it is already shown, action 1 clicks the show-tool
     * button, and other values only mark the gesture active.
     */
    public final void performTapAndHold() {
        if (tapAndHoldEnabled && tapCandidate) {
            gestureActive = true;
            switch (tapAndHoldAction) {
                case 0:
                    if (!penColorView.isSettingPopupShown()) {
                        penColorView.showSettingPopup(5);
                    }
                    break;
                case 1:
                    showToolButtonLayout.performClick();
                    break;
            }
        }
    }

    /**
     * Clears gestureActive before acting. Undo and redo fire only when their buttons are enabled
     * and action 2 resets the canvas; canvasTouched is cleared only when the tap is enabled.
     */
    public final void performTapAction(boolean isTapEnabled, int tapAction) {
        gestureActive = false;
        if (isTapEnabled) {
            switch (tapAction) {
                case 0:
                    if (undoButton.isEnabled()) {
                        undoButton.performClick();
                    }
                    break;
                case 1:
                    if (redoButton.isEnabled()) {
                        redoButton.performClick();
                    }
                    break;
                case 2:
                    resetCanvas();
            }
            canvasTouched = false;
        }
    }

    private void performTwoFingerTap() {
        performTapAction(tapTwoFingersEnabled, tapTwoFingersAction);
    }

    private void performThreeFingerTap() {
        performTapAction(tapThreeFingersEnabled, tapThreeFingersAction);
    }

    /**
     * Tracks one gesture from first down to final up: the down point and time are taken while no
     * pointer is counted, the count only grows, and every event also goes to the long-press
     * detector. Nothing happens while gestures are off in settings.
     */
    public void handleTouchGesture(MotionEvent event) {
        if (gestureEnabled) {
            if (pointerCount == 0) {
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
            }
            updatePointerCount(event.getPointerCount());
            gestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    // A multi-finger touch counts as a tap when the last finger lifts within
                    // tapTimeout; movement is not checked here.
                    long actionTime = System.currentTimeMillis() - downTime;
                    // Two fingers down and up in 60 ms give pointerCount 2 and schedule the
                    // two-finger action 50 ms later; counts above 3 only set gestureActive.
                    if (actionTime <= tapTimeout && pointerCount > 1) {
                        gestureActive = true;
                        switch (pointerCount) {
                            case 2:
                                new Handler().postDelayed(this::performTwoFingerTap, 50);
                                break;
                            case 3:
                                new Handler().postDelayed(this::performThreeFingerTap, 50);
                                break;
                        }
                    }
                    // falls through to reset the gesture state
                case MotionEvent.ACTION_CANCEL:
                    // Reset so the next down starts a fresh gesture with tap-and-hold re-armed.
                    downTime = 0;
                    pointerCount = 0;
                    tapCandidate = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drift of more than 20 px on either axis from the first down point rules
                    // out tap-and-hold for the rest of the gesture.
                    if (tapCandidate && (Math.abs(downX - event.getX()) > 20 || Math.abs(downY - event.getY()) > 20)) {
                        tapCandidate = false;
                    }
                    break;
            }
        }
    }

    /**
     * Fades the label out over 500 ms, then hides it.
     */
    public final void hideZoomRatioLater() {
        if (zoomRatioText != null) {
            zoomRatioText.animate().alpha(0.0f)
                    .setDuration(500)
                    .withEndAction(this::hideZoomRatioText)
                    .start();
        }
    }

    /**
     * With accessibility on, the fade lasts 3500 ms instead of 500 ms, keeping the button visible
     * longer before it is hidden.
     */
    public final void hideResetCanvasLater() {
        if (resetCanvasContainer != null) {
            int delay = 0;
            if (DisplayUtils.isAccessibilityEnabled()) {
                delay = 3000;
            }
            resetCanvasContainer.animate().alpha(0.0f)
                    .setDuration(delay + 500)
                    .withEndAction(this::hideResetCanvasButton)
                    .start();
        }
    }

    /**
     * The stored flag, default true, unless the palm rejection popup is due, in which case no tip
     * is needed.
     */
    public boolean isDrawAlongTipNeeded() {
        if (!shouldShowPalmRejectionPopup()) {
            return AppPreferences.getInstance(this).getBoolean("KEY_IS_DRAW_ALONG_TIP_NEEDED", true);
        }

        return false;
    }

    public final void removeInsetsListener() {
        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * Also called at the start of applyWindowFlags, so every window-flag pass repaints the decor
     * background.
     */
    public final void applyBackgroundColor() {
        DisplayUtils.toggleNavigationHidden(this, DisplayUtils.isNightMode());
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_indicator_bg));
        }
    }

    /**
     * Read from the application-wide store on every resume, so values changed while the activity
     * was paused take effect on return. Defaults: gestures off, all three triggers on, and actions
     * 0, 0 and 1.
     */
    public final void loadGesturePreferences() {
        PreferenceStore store = AppPreferences.getInstance(PenUpApp.getInstance().getApplicationContext());
        gestureEnabled = store.getBoolean("key_gesture", false);
        tapAndHoldEnabled = store.getBoolean("key_setting_tap_and_hold", true);
        tapTwoFingersEnabled = store.getBoolean("key_setting_tap_with_two_fingers", true);
        tapThreeFingersEnabled = store.getBoolean("key_setting_tap_with_three_fingers", true);
        tapAndHoldAction = store.getInt("key_value_tap_and_hold", 0);
        tapTwoFingersAction = store.getInt("key_value_tap_with_two_fingers", 0);
        tapThreeFingersAction = store.getInt("key_value_tap_with_three_fingers", 1);
    }
    
    /**
     * Keeps the maximum, so lifting one of three fingers leaves the count at 3.
     */
    public final void updatePointerCount(int count) {
        if (pointerCount < count) {
            pointerCount = count;
        }
    }

    /**
     * Produces screen coordinates to match MotionEvent raw coordinates: the window-relative
     * visible rect is shifted by the gap between the view's screen and window positions. A view at
     * window (50, 200) and screen (50, 300) moves down 100 px and not sideways. Null arguments
     * leave the rect unchanged.
     */
    public void captureViewRect(View anchor, Rect captureRect) {
        if (anchor == null || captureRect == null) {
            return;
        }

        anchor.getGlobalVisibleRect(captureRect);
        int[] locations = new int[2];
        int[] windowLocations = new int[2];
        anchor.getLocationOnScreen(locations);
        anchor.getLocationInWindow(windowLocations);

        captureRect.left = captureRect.left + (locations[0] - windowLocations[0]);
        captureRect.right = captureRect.right + (locations[0] - windowLocations[0]);
        captureRect.top = captureRect.top + (locations[1] - windowLocations[1]);
        captureRect.bottom = captureRect.bottom + (locations[1] - windowLocations[1]);
    }

    /**
     * Windows 600 dp and wider go immersive and are laid out without limits and with stable system
     * UI layout, which onApplyInsets offsets by the status bar height; narrower windows drop both
     * flags and use DisplayUtils.setImmersiveUi. The background colour is applied even when there
     * is no window.
     */
    public final void applyWindowFlags() {
        applyBackgroundColor();

        Window window = getWindow();
        if (window == null) {
            return;
        }

        View view = window.getDecorView();
        if (DisplayUtils.isWidthAtLeast600dp(this)) {
            DisplayUtils.setImmersiveFlags(window);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            DisplayUtils.setImmersiveUi(window);
        }
    }

    public final void addInsetsListener() {
        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(insetsListener);
        }
    }

    /**
     * Safe bottom inset of a display cutout, used to raise the expanded sub menu and the reset
     * button. Returns 0 in multi-window mode, below API 28 where DisplayCutout does not exist,
     * before canvasLayout has root insets, or with no cutout; canvasLayout must already be bound
     * by initViews2.
     */
    public final int getDisplayCutoutInset() {
        if (isInMultiWindowMode()) {
            return 0;
        }

        if (Build.VERSION.SDK_INT < 28) {
            return 0;
        }

        WindowInsets insets = canvasLayout.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }

        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }

        return cutout.getSafeInsetBottom();
    }

    /**
     * While a gesture action owns the touch, moves become cancels and the release becomes a cancel
     * that also ends the gesture; codes 212 and 213 are treated like up and move respectively. The
     * event is rewritten in place before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureActive) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    break;
                case MotionEvent.ACTION_UP:
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    gestureActive = false;
                    break;
                // pen action codes
                case 212:
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    gestureActive = false;
                    break;
                case 213:
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The available area is the canvas layout minus the sub menu height, then minus the bottom
     * margin on tablet UI, or else minus the pen view's height on whichever axis it occupies.
     * Returns early until all four views exist.
     */
    @Override
    public void fitCanvasScale() {
        if (penColorView == null || surfaceView == null || canvasLayout == null || subMenuLayout == null) {
            return;
        }

        int newCanvasWidth = canvasLayout.getMeasuredWidth();
        int newCanvasHeight = canvasLayout.getMeasuredHeight() - subMenuLayout.getHeight();

        if (penColorView.isTabletUi()) {
            newCanvasHeight -= getSubMenuBottomMargin();
        } else {
            if (penColorView.isSideLayout()) {
                newCanvasWidth -= penColorView.getPenViewHeight();
            } else {
                newCanvasHeight -= penColorView.getPenViewHeight();
            }
        }

        // The smaller of the two ratios against the base size, capped at 20: 1080 x 1650 available
        // against a 1080 x 1920 base gives 1.0 and about 0.86, so zoomLevel is about 0.86 and the
        // mode below is FIT_HEIGHT.
        zoomLevel = Math.min(20.0f, Math.min(newCanvasWidth / (float) getCanvasBaseWidth(), newCanvasHeight / (float) getCanvasBaseHeight()));

        if (surfaceView != null && surfaceView.getPositioner() != null) {
            // The mode follows whichever ratio was chosen, width winning a tie; FIT_OPTIMAL is
            // reached only when both ratios exceed 20 and the cap matches neither.
            if (zoomLevel == newCanvasWidth / (float) getCanvasBaseWidth()) {
                surfaceView.getPositioner().setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_WIDTH);
            } else if (zoomLevel == (newCanvasHeight / (float) getCanvasBaseHeight())) {
                surfaceView.getPositioner().setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_HEIGHT);
            } else {
                surfaceView.getPositioner().setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL);
            }
        }
    }
    /**
     * The scale is stored at once, but the UI refresh is posted to the calling thread's looper and
     * runs after the current callback returns; a failure to create the Handler is only printed.
     */
    @Override
    public void updateZoomScale(float scale) {
        this.zoomLevel = scale;
        try {
            new Handler(Looper.myLooper()).post(this::refreshLayoutState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label, panning bars, zoom buttons and reset button all read the zoomLevel just stored.
     */
    private void refreshLayoutState() {
        showZoomPercentage();
        updatePanningBars();
        updateZoomButtons();
        showResetCanvasButton();
    }

    public void updateZoomLayoutVisibility() {
        if (zoomLayout == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the zoom layout's space reserved.
        zoomLayout.setVisibility(isZoomLayoutVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Both bars hide outside isDexMode or with tools hidden. Otherwise each shows when the scaled
     * canvas overflows the surface on that axis: a 1920 px canvas height at zoom 1.5 is 2880 px,
     * past a 2000 px surface, so the second bar shows.
     */
    public final void updatePanningBars() {
        if (surfaceView == null || panningController == null) {
            return;
        }

        if (!DisplayUtils.isDexMode(this) || !toolsVisible) {
            panningController.setSecondBarVisible(false);
            panningController.setFirstBarVisible(false);
            return;
        }

        panningController.setSecondBarVisible((int) (surfaceView.getCanvasHeight() * zoomLevel) > surfaceView.getHeight());
        panningController.setFirstBarVisible((int) (surfaceView.getCanvasWidth() * zoomLevel) > surfaceView.getWidth());
    }

    /**
     * Zoom in is enabled below the positioner's maximum scale and zoom out above its minimum, so
     * each disables at its limit; the icons copy their layout's state.
     */
    public final void updateZoomButtons() {
        if (surfaceView == null || surfaceView.getPositioner() == null || zoomInLayout == null || zoomOutLayout == null || zoomInIcon == null || zoomOutIcon == null) {
            return;
        }

        zoomInLayout.setEnabled(zoomLevel < surfaceView.getPositioner().getMaxScale());
        zoomInIcon.setEnabled(zoomInLayout.isEnabled());
        zoomOutLayout.setEnabled(zoomLevel > surfaceView.getPositioner().getMinScale());
        zoomOutIcon.setEnabled(zoomOutLayout.isEnabled());
    }

    /**
     * Order matters: updateToolbarScrollLayout sets the scroll view width that
     * getToolbarButtonMargin reads inside updateToolButtons.
     */
    public final void updateSubMenuLayout() {
        if (subMenuLayout == null || componentContainer == null || toolbarScrollView == null || penColorView == null) {
            return;
        }

        updateSubMenuBackground();
        updateContentLayoutMargin();
        updateToolbarScrollLayout();
        updateToolButtons();
    }

    public final void updateContentLayoutMargin() {
        // The cast requires componentContainer's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) componentContainer.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_content_layout_margin_top);
        componentContainer.setLayoutParams(params);
    }

    /**
     * Expanded layout: a fixed-width sub menu centred at the bottom with no divider and the module
     * background. Otherwise: full width with a visible divider, each coloured for night mode. The
     * bottom margin comes from getSubMenuBottomMargin, zero when not expanded.
     */
    public final void updateSubMenuBackground() {
        RelativeLayout.LayoutParams layoutParams;
        if (isExpandedLayout()) {
            subMenuDivider.setVisibility(View.GONE);
            subMenuLayout.setBackgroundResource(0);
            subMenuLayout.setBackgroundResource(DisplayUtils.isNightMode() ?
                    R.drawable.drawing_toolbar_layout_module_type_bg_dark :
                    R.drawable.drawing_toolbar_layout_module_type_bg);
            layoutParams = new RelativeLayout.LayoutParams(getSubMenuWidth(), getSubMenuHeight());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            subMenuDivider.setVisibility(View.VISIBLE);
            subMenuLayout.setBackgroundResource(0);
            if (DisplayUtils.isNightMode()) {
                subMenuDivider.setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_sub_menu_divider_color_dark));
                subMenuLayout.setBackgroundResource(R.drawable.drawing_toolbar_layout_bg_dark);
            } else {
                subMenuDivider.setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_sub_menu_divider_color));
                subMenuLayout.setBackgroundResource(R.drawable.drawing_toolbar_layout_bg);
            }
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getSubMenuHeight());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        layoutParams.bottomMargin = getSubMenuBottomMargin();
        subMenuLayout.setLayoutParams(layoutParams);
    }

    /**
     * Width wraps content in the expanded layout and is fixed to getToolbarMinWidth otherwise; the
     * side margin goes on the left in left-to-right and on the right in right-to-left.
     */
    public final void updateToolbarScrollLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (!isExpandedLayout()) {
            layoutParams.width = getToolbarMinWidth();
        }

        int sideMargin = getToolbarSideMargin();
        layoutParams.leftMargin = LayoutDirection.isRtl() ? 0 : sideMargin;
        layoutParams.rightMargin = LayoutDirection.isRtl() ? sideMargin : 0;
        toolbarScrollView.setLayoutParams(layoutParams);
        toolbarScrollView.setDexMode(DisplayUtils.isDexMode(this));
        toolbarScrollView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Returns early unless all toolbar buttons and the badge exist; the badge is shown while its
     * preference is true, and this method does not hide it.
     */
    public void updateToolButtons() {
        if (eraserButton == null || undoButton == null || redoButton == null || moreButton == null || moreBadge == null) {
            return;
        }

        updateToolbarIcons();
        updateToolbarLayout();

        if (AppPreferences.getInstance(this).getBoolean("KEY_RED_DOT_VISIBLE_MORE_BUTTON", true)) {
            moreBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches set the same views with dark or light drawables; the eraser background gets
     * the selected drawable only while the eraser is selected.
     */
    public final void updateToolbarIcons() {
        if (DisplayUtils.isNightMode()) {
            eraserBgLayout.setBackgroundResource(eraserButton.isSelected() ? R.drawable.drawing_toolbar_selected_btn_bg_dark : 0);
            eraserButton.setImageResource(R.drawable.drawing_toolbar_eraser_btn_dark);
            eraserButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark);
            undoButton.setImageResource(R.drawable.drawing_toolbar_undo_btn_dark);
            undoButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark);
            redoButton.setImageResource(R.drawable.drawing_toolbar_redo_btn_dark);
            redoButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark);
            moreButton.setImageResource(R.drawable.drawing_toolbar_more_btn_dark);
            moreButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark);
        } else {
            eraserBgLayout.setBackgroundResource(eraserButton.isSelected() ? R.drawable.drawing_toolbar_selected_btn_bg : 0);
            eraserButton.setImageResource(R.drawable.drawing_toolbar_eraser_btn);
            eraserButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple);
            undoButton.setImageResource(R.drawable.drawing_toolbar_undo_btn);
            undoButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple);
            redoButton.setImageResource(R.drawable.drawing_toolbar_redo_btn);
            redoButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple);
            moreButton.setImageResource(R.drawable.drawing_toolbar_more_btn);
            moreButton.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple);
        }
    }

    /**
     * Icons are sized to getToolbarIconSize and their backgrounds to getClipboardButtonSize. In
     * left-to-right the eraser has the start margin on its left and the button margin on its
     * right, undo and redo only a right button margin, and the more button a trailing start
     * margin; right-to-left mirrors each.
     */
    public void updateToolbarLayout() {
        FrameLayout.LayoutParams eraserLayoutParams = (FrameLayout.LayoutParams) eraserButton.getLayoutParams();
        FrameLayout.LayoutParams undoLayoutParams = (FrameLayout.LayoutParams) undoButton.getLayoutParams();
        FrameLayout.LayoutParams redoLayoutParams = (FrameLayout.LayoutParams) redoButton.getLayoutParams();
        redoLayoutParams.width = undoLayoutParams.width = eraserLayoutParams.width = getToolbarIconSize();
        redoLayoutParams.height = undoLayoutParams.height = eraserLayoutParams.height = getToolbarIconSize();
        eraserButton.setLayoutParams(eraserLayoutParams);
        undoButton.setLayoutParams(undoLayoutParams);
        redoButton.setLayoutParams(redoLayoutParams);

        LinearLayout.LayoutParams eraserBgLayoutParams = (LinearLayout.LayoutParams) eraserBgLayout.getLayoutParams();
        LinearLayout.LayoutParams undoBgLayoutParams = (LinearLayout.LayoutParams) undoBgLayout.getLayoutParams();
        LinearLayout.LayoutParams redoBgLayoutParams = (LinearLayout.LayoutParams) redoBgLayout.getLayoutParams();
        redoBgLayoutParams.width = undoBgLayoutParams.width = eraserBgLayoutParams.width = getClipboardButtonSize();
        redoBgLayoutParams.height = undoBgLayoutParams.height = eraserBgLayoutParams.height = getClipboardButtonSize();

        // In the phone layout this divides the scroll view's width, so updateToolbarScrollLayout
        // must have run first in the same pass.
        int marginBtn = getToolbarButtonMargin();
        int marginStart = getToolbarStartMargin();
        boolean isRtl = LayoutDirection.isRtl();

        eraserBgLayoutParams.leftMargin = isRtl ? marginBtn : marginStart;
        eraserBgLayoutParams.rightMargin = isRtl ? marginStart : marginBtn;
        redoBgLayoutParams.leftMargin = undoBgLayoutParams.leftMargin = isRtl ? marginBtn : 0;
        redoBgLayoutParams.rightMargin = undoBgLayoutParams.rightMargin = isRtl ? 0 : marginBtn;

        eraserBgLayout.setLayoutParams(eraserBgLayoutParams);
        undoBgLayout.setLayoutParams(undoBgLayoutParams);
        redoBgLayout.setLayoutParams(redoBgLayoutParams);

        FrameLayout.LayoutParams moreButtonLayoutParams = (FrameLayout.LayoutParams) moreButton.getLayoutParams();
        moreButtonLayoutParams.width = moreButtonLayoutParams.height = getToolbarIconSize();
        moreButton.setLayoutParams(moreButtonLayoutParams);

        LinearLayout.LayoutParams moreButtonLayoutLayoutParams = (LinearLayout.LayoutParams) moreButtonLayout.getLayoutParams();
        moreButtonLayoutLayoutParams.width = moreButtonLayoutLayoutParams.height = getClipboardButtonSize();
        moreButtonLayoutLayoutParams.leftMargin = isRtl ? marginStart : 0;
        moreButtonLayoutLayoutParams.rightMargin = isRtl ? 0 : marginStart;
        moreButtonLayout.setLayoutParams(moreButtonLayoutLayoutParams);
    }

    /**
     * Only in isDexMode. The top margin clears the pen view's height in every case; the end margin
     * adds it too when the pen or colour view sits at the end, mirrored for right-to-left.
     */
    public final void updateDexZoomLayout() {
        if (!DisplayUtils.isDexMode(this) || penColorView == null ||
                zoomLayout == null || zoomInLayout == null || zoomOutLayout == null || zoomInIcon == null || zoomOutIcon == null) {
            return;
        }

        int marginTop = getResources().getDimensionPixelSize(R.dimen.drawing_dex_zoom_btn_layout_margin_top) +
                penColorView.getPenViewHeight();
        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.drawing_dex_zoom_btn_layout_margin_end);
        if (penColorView.isPenAlignedEnd() || penColorView.isColorAlignedEnd()) {
            marginHorizontal += penColorView.getPenViewHeight();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomLayout.getLayoutParams();
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = LayoutDirection.isRtl() ? marginHorizontal : 0;
        layoutParams.rightMargin = LayoutDirection.isRtl() ? 0 : marginHorizontal;

        if (DisplayUtils.isNightMode()) {
            zoomInLayout.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg_dark);
            zoomInIcon.setBackgroundResource(R.drawable.drawing_zoom_in_btn_bg_dark);
            zoomOutLayout.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg_dark);
            zoomOutIcon.setBackgroundResource(R.drawable.drawing_zoom_out_btn_bg_dark);
        } else {
            zoomInLayout.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg);
            zoomInIcon.setBackgroundResource(R.drawable.drawing_zoom_in_btn_bg);
            zoomOutLayout.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg);
            zoomOutIcon.setBackgroundResource(R.drawable.drawing_zoom_out_btn_bg);
        }

        zoomLayout.setLayoutParams(layoutParams);
    }

    /**
     * The bottom margin is the layout's dimension plus the cutout inset, raised further in one
     * case below; the button is also recoloured for night mode and brought above its siblings.
     */
    public final void updateResetCanvasLayout() {
        if (penColorView == null || resetCanvasContainer == null ||
                resetCanvasIcon == null || resetCanvasText == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resetCanvasContainer.getLayoutParams();
        int marginBottom = getResetCanvasBottomMargin() + getDisplayCutoutInset();

        // Raised by the sub menu height only in the expanded layout, when isAlignedWithPen (given
        // the show-tool button's height) passes and the gap beside the centred sub menu is no
        // wider than the button: screen 2000 px and sub menu 1800 px leave 100 px, narrower than a
        // 120 px button.
        if (isExpandedLayout() && isAlignedWithPen(marginBottom + showToolButtonLayout.getHeight(), 1) &&
                (DisplayUtils.getScreenWidth(this) - getSubMenuWidth()) / 2 <= getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_reset_canvas_tool_button_size)) {
            marginBottom += getSubMenuHeight();
        }

        layoutParams.bottomMargin = marginBottom;
        resetCanvasIcon.setImageResource(DisplayUtils.isNightMode() ? R.drawable.rotate_dark : R.drawable.rotate);
        resetCanvasText.setTextColor(ColorResolver.getColor(this, DisplayUtils.isNightMode() ? R.color.drawing_reset_canvas_text_color_dark : R.color.drawing_reset_canvas_text_color));
        resetCanvasContainer.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_reset_canvas_layout_view_bg_dark : R.drawable.drawing_reset_canvas_layout_view_bg);
        resetCanvasContainer.setLayoutParams(layoutParams);
        resetCanvasContainer.bringToFront();
    }

    /**
     * Sizes the button and icon, sets the end margin from getShowToolEndMargin and lifts it above
     * the sub menu under the reset button's rule, but comparing the side gap with the button size
     * plus its end margin.
     */
    public final void updateShowToolButton() {
        if (penColorView == null || showToolButtonLayout == null || showToolIcon == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showToolButtonLayout.getLayoutParams();
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) showToolIcon.getLayoutParams();
        layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size);
        imgParams.width = imgParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_icon_size);

        int marginHorizontal = getShowToolEndMargin();
        layoutParams.leftMargin = LayoutDirection.isRtl() ? marginHorizontal : 0;
        layoutParams.rightMargin = LayoutDirection.isRtl() ? 0 : marginHorizontal;
        int marginBottom = getShowToolBottomMargin();

        // showToolButtonLayout.getHeight() is its current laid-out height, read before the new
        // size below is applied.
        if (isExpandedLayout() && isAlignedWithPen(marginBottom + showToolButtonLayout.getHeight(), 1) &&
                (DisplayUtils.getScreenWidth(this) - getSubMenuWidth()) / 2 <= getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size) + marginHorizontal) {
            marginBottom += getSubMenuHeight();
        }

        layoutParams.bottomMargin = marginBottom;

        if (DisplayUtils.isNightMode()) {
            showToolIcon.setColorFilter(ColorResolver.getColor(this, R.color.drawing_tool_visibility_btn_icon_color_dark), PorterDuff.Mode.SRC_IN);
            showToolButtonLayout.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg_dark);
        } else {
            showToolIcon.setColorFilter(ColorResolver.getColor(this, R.color.drawing_tool_visibility_btn_icon_color), PorterDuff.Mode.SRC_IN);
            showToolButtonLayout.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg);
        }

        showToolIcon.setLayoutParams(imgParams);
        showToolButtonLayout.setLayoutParams(layoutParams);
    }

    /**
     * The top margin grows by the pen view height when the pen or colour view is at the top, and
     * the end margin when either is at the end; right-to-left moves the end margin to the left.
     */
    public final void updateZoomPercentageLayout() {
        if (penColorView == null || zoomRatioText == null) {
            return;
        }

        int marginTop = getResources().getDimensionPixelSize(R.dimen.drawing_zoom_percentage_view_margin_top);
        if (penColorView.isPenAlignedTop() || penColorView.isColorAlignedTop()) {
            marginTop += penColorView.getPenViewHeight();
        }

        int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.drawing_zoom_percentage_view_margin_end);
        if (penColorView.isPenAlignedEnd() || penColorView.isColorAlignedEnd()) {
            marginHorizontal += penColorView.getPenViewHeight();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomRatioText.getLayoutParams();
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = LayoutDirection.isRtl() ? marginHorizontal : 0;
        layoutParams.rightMargin = LayoutDirection.isRtl() ? 0 : marginHorizontal;
        zoomRatioText.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_zoom_info_view_bg_dark : R.drawable.drawing_zoom_info_view_bg);
        zoomRatioText.setTextColor(ColorResolver.getColor(this, DisplayUtils.isNightMode() ? R.color.drawing_ratio_text_color_dark : R.color.drawing_ratio_text_color));
        zoomRatioText.setLayoutParams(layoutParams);
    }

    /**
     * A 500 ms fade-out starts when the raw pointer is inside the zoom layout's captured screen
     * rect. The flag set on start blocks restarts on later moves, and the layout stays transparent
     * after the fade until hideZoomLayout restores it on release.
     */
    public final void fadeZoomLayout(MotionEvent event) {
        if (zoomLayout == null) {
            return;
        }

        if (zoomRect == null) {
            return;
        }

        if (!zoomRect.isEmpty() && !zoomAnimating) {
            if (zoomRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                zoomLayout.setAlpha(1.0f);
                zoomLayout.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setInterpolator(new SineInOut90())
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animator) {
                                             zoomAnimating = true;
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animator) {

                                         }

                                         // hideZoomLayout cancels the animation, which lands here
                                         // and restores full opacity.
                                         @Override
                                         public void onAnimationCancel(Animator animator) {
                                             zoomLayout.setAlpha(1.0f);
                                             zoomLayout.invalidate();
                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animator) {

                                         }
                                     }
                        );
            }
        }
    }

    /**
     * Same fade rule as fadeZoomLayout, for the sub menu; while its flag is set, onSubMenuTouch
     * lets touches through to the canvas.
     */
    public final void fadeSubMenu(MotionEvent event) {
        if (subMenuLayout == null) {
            return;
        }

        if (subMenuRect == null) {
            return;
        }

        if (!subMenuRect.isEmpty() && !subMenuAnimating) {
            if (subMenuRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                subMenuLayout.setAlpha(1.0f);
                subMenuLayout.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setInterpolator(new SineInOut90())
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animator) {
                                             subMenuAnimating = true;
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animator) {

                                         }

                                         // Reached when hideSubMenu cancels the fade.
                                         @Override
                                         public void onAnimationCancel(Animator animator) {
                                             subMenuLayout.setAlpha(1.0f);
                                             subMenuLayout.invalidate();
                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animator) {

                                         }
                                     }
                        );
            }
        }
    }

    /**
     * Same fade rule as fadeZoomLayout, for the clipboard button.
     */
    public final void fadeClipboardButton(MotionEvent event) {
        if (clipboardButton == null) {
            return;
        }

        if (clipboardRect == null) {
            return;
        }

        if (!clipboardRect.isEmpty() && !clipboardAnimating) {
            if (clipboardRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                clipboardButton.setAlpha(1.0f);
                clipboardButton.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setInterpolator(new SineInOut90())
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animator) {
                                             clipboardAnimating = true;
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animator) {

                                         }

                                         @Override
                                         public void onAnimationCancel(Animator animator) {
                                             clipboardButton.setAlpha(1.0f);
                                             clipboardButton.invalidate();
                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animator) {

                                         }
                                     }
                        );
            }
        }
    }

    /**
     * Same fade rule as fadeZoomLayout, for the show-tool button, tested against quickButtonRect.
     */
    public final void fadeQuickButton(MotionEvent event) {
        if (showToolButtonLayout == null) {
            return;
        }

        if (quickButtonRect == null) {
            return;
        }

        if (!quickButtonRect.isEmpty() && !quickButtonAnimating) {
            if (quickButtonRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                showToolButtonLayout.setAlpha(1.0f);
                showToolButtonLayout.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setInterpolator(new SineInOut90())
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animator) {
                                             quickButtonAnimating = true;
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animator) {

                                         }

                                         @Override
                                         public void onAnimationCancel(Animator animator) {
                                             showToolButtonLayout.setAlpha(1.0f);
                                             showToolButtonLayout.invalidate();
                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animator) {

                                         }
                                     }
                        );
            }
        }
    }

    /**
     * Same fade rule as fadeZoomLayout, for the smart coloring layout.
     */
    public final void fadeSmartColoring(MotionEvent event) {
        if (smartColoringLayout == null) {
            return;
        }

        if (smartColoringRect == null) {
            return;
        }

        if (!smartColoringRect.isEmpty() && !smartColoringAnimating) {
            if (smartColoringRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                smartColoringLayout.setAlpha(1.0f);
                smartColoringLayout.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setInterpolator(new SineInOut90())
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animator) {
                                             smartColoringAnimating = true;
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animator) {

                                         }

                                         @Override
                                         public void onAnimationCancel(Animator animator) {
                                             smartColoringLayout.setAlpha(1.0f);
                                             smartColoringLayout.invalidate();
                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animator) {

                                         }
                                     }
                        );
            }
        }
    }

    /**
     * Same fade rule as fadeZoomLayout, for the record button.
     */
    public final void fadeRecordButton(MotionEvent event) {
        if (recordButton == null) {
            return;
        }

        if (recordRect == null) {
            return;
        }

        if (!recordRect.isEmpty() && !recordAnimating) {
            if (recordRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                recordButton.setAlpha(1.0f);
                recordButton.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setInterpolator(new SineInOut90())
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animator) {
                                             recordAnimating = true;
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animator) {

                                         }

                                         @Override
                                         public void onAnimationCancel(Animator animator) {
                                             recordButton.setAlpha(1.0f);
                                             recordButton.invalidate();
                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animator) {

                                         }
                                     }
                        );
            }
        }
    }

    /**
     * Restores rather than hides: any fade is cancelled, alpha returns to 1 and the flag is
     * cleared so the next stroke can fade the zoom layout again.
     */
    public final void hideZoomLayout() {
        if (zoomLayout == null) {
            return;
        }

        zoomLayout.clearAnimation();
        zoomLayout.animate().cancel();
        zoomLayout.setAlpha(1.0f);
        zoomLayout.invalidate();
        zoomAnimating = false;
    }

    /**
     * Restores the sub menu like hideZoomLayout; clearing subMenuAnimating makes onSubMenuTouch
     * consume touches again.
     */
    public final void hideSubMenu() {
        if (subMenuLayout == null) {
            return;
        }

        subMenuLayout.clearAnimation();
        subMenuLayout.animate().cancel();
        subMenuLayout.setAlpha(1.0f);
        subMenuLayout.invalidate();
        subMenuAnimating = false;
    }

    /**
     * Restores the clipboard button like hideZoomLayout.
     */
    public final void hideClipboardButton() {
        if (clipboardButton == null) {
            return;
        }

        clipboardButton.clearAnimation();
        clipboardButton.animate().cancel();
        clipboardButton.setAlpha(1.0f);
        clipboardButton.invalidate();
        clipboardAnimating = false;
    }

    /**
     * Restores the show-tool button like hideZoomLayout.
     */
    public final void hideQuickButton() {
        if (showToolButtonLayout == null) {
            return;
        }

        showToolButtonLayout.clearAnimation();
        showToolButtonLayout.animate().cancel();
        showToolButtonLayout.setAlpha(1.0f);
        showToolButtonLayout.invalidate();
        quickButtonAnimating = false;
    }

    /**
     * Restores the smart coloring layout like hideZoomLayout.
     */
    public final void hideSmartColoring() {
        if (smartColoringLayout == null) {
            return;
        }

        smartColoringLayout.clearAnimation();
        smartColoringLayout.animate().cancel();
        smartColoringLayout.setAlpha(1.0f);
        smartColoringLayout.invalidate();
        smartColoringAnimating = false;
    }

    /**
     * Restores the record button like hideZoomLayout.
     */
    public final void hideRecordButton() {
        if (recordButton == null) {
            return;
        }

        recordButton.clearAnimation();
        recordButton.animate().cancel();
        recordButton.setAlpha(1.0f);
        recordButton.invalidate();
        recordAnimating = false;
    }

    @Override
    public void handleTouchAction(MotionEvent event) {
        // Superclass handling runs first, then overlay fading.
        super.handleTouchAction(event);
        handleTouchForSubMenus(event);
    }

    @Override
    public void handleTouchUp(MotionEvent event) {
        // Gesture tracking sees the event before the superclass handles it.
        handleTouchGesture(event);
        super.handleTouchUp(event);
    }

    /**
     * On tablet devices only, a touch or pen down is a palm when it lands lower than 35% of the
     * sub menu's height plus its bottom margin above the canvas bottom: canvas height 2000, sub
     * menu 200 and margin 30 put the limit at 2000 - 70 - 30 = 1900, so y 1950 is a palm.
     */
    @Override
    public boolean isPalmTouch(MotionEvent e) {
        if (subMenuLayout != null && canvasLayout != null &&
                isTabletDevice()) {
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
                int half = (int) ((subMenuLayout.getHeight()) * 0.35F);
                if (e.getY() > canvasLayout.getMeasuredHeight() - half - getSubMenuBottomMargin()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Alignment runs first because it may rebuild the pen view whose height and alignment the
     * later steps read.
     */
    public void updateLayoutAll() {
        updateAlignment();
        updateSubMenuLayout();
        updateDexZoomLayout();
        updateZoomPercentageLayout();
        updateResetCanvasLayout();
        updateShowToolButton();
    }

    /**
     * The expanded layout uses a fixed dimension. Otherwise the space left after both start
     * margins and all buttons is shared among the gaps, never below the minimum margin: width 800,
     * start margin 40 and four 120 px buttons give (720 - 480) / 3 = 80.
     */
    public int getToolbarButtonMargin() {
        if (isExpandedLayout()) {
            return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_button_margin_end_module_type);
        } else {
            int availableWidth = toolbarScrollView.getLayoutParams().width - (getToolbarStartMargin() * 2);
            int buttonWidth = getClipboardButtonSize() * this.getToolbarButtonCount();
            int calculatedMargin = (availableWidth - buttonWidth) / (getToolbarButtonCount() - 1);
            return Math.max(getMinButtonMargin(), calculatedMargin);
        }
    }

    public final int getMinButtonMargin() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_button_min_margin);
    }

    /**
     * Rebuilds the pen view only when its tablet mode no longer matches DeviceUtils.useTabletUi.
     */
    public final void updateAlignment() {
        if (penColorView == null)
            return;

        boolean tabletUi = DeviceUtils.useTabletUi(this);
        if (penColorView.isTabletUi() != tabletUi) {
            updatePenAlignment(tabletUi);
        }
    }

    /**
     * Requires the palm rejection popup not to be due and spenSupported; then the stored flag,
     * default true, which showSpenSettingTip clears.
     */
    public boolean isSpenSettingTipNeeded() {
        if (!shouldShowPalmRejectionPopup() && spenSupported) {
            return AppPreferences.getInstance(this).getBoolean("IS_SPEN_SETTING_TIP_NEEDED", true);
        }

        return false;
    }

    /**
     * Only considered when both the pen and colour views are aligned to the top.
     */
    public boolean isAutoPenSettingTipNeeded() {
        if (!shouldShowPalmRejectionPopup() && penColorView != null && penColorView.isPenAlignedTop() && penColorView.isColorAlignedTop()) {
            return AppPreferences.getInstance(this).getBoolean("IS_AUTO_PEN_SETTING_TIP_NEEDED", true);
        }

        return false;
    }

    /**
     * Alignment 3 measures along the screen width, any other along the height. When both pen and
     * colour views use that alignment, the shorter screen side minus the pen-to-colour margin is
     * taken off: 1080 x 2340, alignment 1 for both and margin 40 give 2340 - 1040 = 1300, so a
     * side length above 650 returns true. A null penColorView gives false.
     */
    public boolean isAlignedWithPen(int sideLength, int align) {
        if (penColorView == null) {
            return false;
        }

        int baseDimension = (align == 3) ? DisplayUtils.getScreenWidth(this) : DisplayUtils.getScreenHeight(this);
        int effectiveDimension = (penColorView.getPenAlign() == align && penColorView.getColorAlign() == align) ?
                baseDimension - (Math.min(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this)) - getResources().getDimensionPixelSize(R.dimen.drawing_margin_between_pen_and_color)) : baseDimension;
        return sideLength > effectiveDimension / 2;
    }

    /**
     * Same rule as isDrawAlongTipNeeded, with its own preference key.
     */
    public boolean isBelteVanLayerTipNeeded() {
        if (!shouldShowPalmRejectionPopup()) {
            return AppPreferences.getInstance(this).getBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", true);
        }

        return false;
    }

    /**
     * Strictly wider than the layout dimension; many layout methods here branch on it.
     */
    public boolean isExpandedLayout() {
        return DisplayUtils.getScreenWidth(this) > getResources().getDimensionPixelSize(R.dimen.drawing_screen_fordable_gui_width);
    }

    /**
     * Finger touches are ignored entirely when finger drawing is off, pen view included. A down
     * captures all six overlay rects, moves fade any overlay under the pointer, and up or cancel,
     * finger or pen, restore all six; fades rely on the rects from the last down.
     */
    public final void handleTouchForSubMenus(MotionEvent event) {
        if (!isFingerDrawingEnabled() && event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
            return;
        }

        penColorView.onCanvasTouchEvent(event);

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
            captureViewRect(subMenuLayout, subMenuRect);
            captureViewRect(zoomLayout, zoomRect);
            captureViewRect(showToolButtonLayout, quickButtonRect);
            captureViewRect(clipboardButton, clipboardRect);
            captureViewRect(smartColoringLayout, smartColoringRect);
            captureViewRect(recordButton, recordRect);
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEventWrapper.ACTION_PEN_MOVE) {
            fadeSubMenu(event);
            fadeZoomLayout(event);
            fadeQuickButton(event);
            fadeClipboardButton(event);
            fadeSmartColoring(event);
            fadeRecordButton(event);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEventWrapper.ACTION_PEN_UP || action == MotionEventWrapper.ACTION_PEN_CANCEL) {
            hideSubMenu();
            hideZoomLayout();
            hideQuickButton();
            hideClipboardButton();
            hideSmartColoring();
            hideRecordButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the insets listener is attached.
        initViews2();
        addInsetsListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window flags are reapplied and gesture settings reloaded on every resume.
        applyWindowFlags();
        loadGesturePreferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeInsetsListener();
    }

    /**
     * Acts only after a night-mode change: the pen view is rebuilt with its current tablet mode
     * and the canvas blank area recoloured, so penColorView and surfaceView must exist then.
     */
    public void updateCanvasBlankColor() {
        if (!nightModeChanged) {
            return;
        }

        penColorView.recreateEvlaTec(this, penColorView.isTabletUi());
        surfaceView.setBlankColor(ColorResolver.getColor(this, R.color.drawing_canvas_blank_color));
    }

    /**
     * After the rebuild, the eraser is selected again when the current pen is an eraser, keeping
     * the toolbar's eraser state in step.
     */
    public final void updatePenAlignment(boolean isTabletUi) {
        penColorView.recreateEvlaTec(this, isTabletUi);
        if(penColorView.isEraserPen(penColorView.getCurrentPenInfo())){
            setEraserSelected(true);
        }
    }

    /**
     * Applies the current toolsVisible value: the pen view is shown or made invisible, the sub
     * menu shown or gone, and the show-tool icon, description and spoken announcement switch
     * between hide and show. Panning bars and the zoom layout depend on toolsVisible, so they are
     * updated last.
     */
    @Override
    public void toggleToolsVisibility() {
        if (penColorView == null || subMenuLayout == null || showToolButtonLayout == null) {
            return;
        }

        if (toolsVisible) {
            penColorView.setVisibility(View.VISIBLE);
            subMenuLayout.setVisibility(View.VISIBLE);
            showToolButtonLayout.announceForAccessibility(getResources().getString(R.string.drawing_tts_for_shown));
            showToolIcon.setImageResource(R.drawable.penup_handwriting_toolbar_ic_hidetools);
            showToolButtonLayout.setContentDescription(getResources().getString(R.string.drawing_tts_for_hide_tools));
            showToolButtonLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            DisplayUtils.setHoverPopup(this, showToolButtonLayout);
            DisplayUtils.refreshHoverPopup(showToolButtonLayout);
        } else {
            penColorView.setVisibility(View.INVISIBLE);
            subMenuLayout.setVisibility(View.GONE);
            showToolButtonLayout.announceForAccessibility(getResources().getString(R.string.drawing_tts_for_hidden));
            showToolIcon.setImageResource(R.drawable.penup_handwriting_toolbar_ic_showtools);
            showToolButtonLayout.setContentDescription(getResources().getString(R.string.drawing_tts_for_show_tools));
            showToolButtonLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            DisplayUtils.setHoverPopup(this, showToolButtonLayout);
            DisplayUtils.refreshHoverPopup(showToolButtonLayout);
        }

        updatePanningBars();
        updateZoomLayoutVisibility();
    }
}
