/*
 * Lays out and restyles the drawing screen's bottom pen toolbar, tool buttons, toggle button,
 * overlay, label and hint views. It chooses sizes and margins from screen width, layout direction,
 * dark mode and the alignment of the pen-setting panels. onCreate binds the views, onResume reads
 * gesture preferences and installs an insets listener, and updateLayout must run after onCreate
 * because it uses the views bound there without checking all of them. While a stroke passes over
 * UI views, touch handling fades them and restores them on up or cancel. It also detects quick
 * two- and three-finger taps, after which dispatchTouchEvent turns the rest of that touch stream
 * into cancels. refreshDraftView picks the starting zoom scale that fits the content into the
 * space the toolbars leave.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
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

import androidx.core.view.ViewCompat;

import app.analytics.AnalyticsTracker;
import evlatec.PenSettingAnimatorListener;
import evlatec.PenSettingLayout;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface;
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;
import compat.ColorResolver;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import app.bitmap.DrawingUtils;
import app.listener.ViewerGestureListener;
import app.util3.DisplayUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

public abstract class SpenBasicPaintingBaseLayoutInitializeActivity extends SpenBasicPaintingBaseAutoSaveActivity
{
  public static final int DEFAULT_MODE = 0;
  public FrameLayout bottomFrame;
  /**
   * Screen-coordinate bounds of bottomFrame, captured on each touch-down and tested on each move
   * to decide whether to fade it.
   */
  public final Rect bottomBounds = new Rect();
  /**
   * Content rectangle in view coordinates recorded at the start of a gesture, compared on up to
   * tell a tap from a pan or zoom.
   */
  public RectF contentRect = new RectF();
  public RelativeLayout containerLayout;
  /**
   * Screen bounds of penToolLayout, refreshed on touch-down by updateScreenBounds.
   */
  public final Rect penToolBounds = new Rect();
  public RelativeLayout penToolContainer;
  public FrameLayout penToolBackground;
  public RelativeLayout penToolLayout;
  public LinearLayout toolPanel;
  public LinearLayout hintLayout;
  public ImageView hintIcon;
  public TextView hintText;
  public RelativeLayout sideLayout;
  /**
   * Like penToolBounds, these three rects are refilled on touch-down and read on move, so a stroke
   * is tested against where the views were when it began.
   */
  public final Rect sideBounds = new Rect();
  public final Rect toggleBounds = new Rect();
  public final Rect overlayBounds = new Rect();
  /**
   * Time of the first event of the current gesture, or 0 when no gesture is being tracked;
   * onTouchUp measures tap length from it.
   */
  public long touchDownTime = 0L;
  public final Handler layoutHandler = new Handler();
  public final Runnable layoutRunnable = new ViewUpdateRunnable(this, 0);

  public final Handler hintHandler = new Handler();

  /**
   * Posted by showHintBriefly with a one-second delay and removed before each new post.
   */
  public final Runnable hideHintRunnable = new ViewUpdateRunnable(this, 5);

  public PenupHorizontalScrollView toolScrollView;
  public boolean tapAndHoldEnabled;
  public boolean tapWithTwoFingersEnabled;
  public boolean tapWithThreeFingersEnabled;
  public int tapAndHoldValue;
  public int tapWithTwoFingersValue;
  public int tapWithThreeFingersValue;
  /**
   * Fed every event that reaches onTouchUp while gestures are enabled.
   */
  public final GestureDetector gestureDetector = new GestureDetector(new ViewerGestureListener(this, 2));
  /**
   * Each faded flag is cleared when its view is restored on up or cancel, and a fade starts only
   * while its flag is false.
   */
  public boolean penToolFaded;
  public boolean overlayFaded;
  public boolean toggleFaded;
  public boolean sideFaded;
  public boolean bottomFaded;
  public float lastScale;
  /**
   * Loaded in onResume from the "key_gesture" preference, default false; when false, onTouchUp
   * does no tap detection.
   */
  public boolean gestureEnabled;
  /**
   * Set when a quick multi-finger tap is recognised; while true, dispatchTouchEvent rewrites
   * events to cancels. Up, action 212 and handleKeyAction clear it.
   */
  public boolean gestureInProgress = false;
  /**
   * Cleared once the first pointer moves more than 20 px on either axis, and reset to true on up
   * or cancel.
   */
  public boolean tapCandidate = true;
  /**
   * Set to true on a screen size change, just before updateWindowFlags runs.
   */
  public boolean needsWindowUpdate = true;
  /**
   * Longest gap in milliseconds between the first event and the up for the gesture to count as a
   * tap.
   */
  public int tapTimeout = 80;
  /**
   * Highest pointer count seen in the current gesture; 0 also marks that the next event starts a
   * new gesture.
   */
  public int maxPointerCount = 0;
  public View overlayView;
  public float touchDownX;
  public float touchDownY;
  public TextView labelText;

  // Fills outRect with the view's visible bounds, shifted from window to screen coordinates.
  public static void updateScreenBounds(View view, Rect outRect) {
    // Does nothing for a null view or rect, so callers can pass views that have not been bound.
    if (view == null || outRect == null) {
      return;
    }

    view.getGlobalVisibleRect(outRect);
    int[] screenLocation = new int[2];
    int[] windowLocation = new int[2];
    view.getLocationOnScreen(screenLocation);
    view.getLocationInWindow(windowLocation);

    // getGlobalVisibleRect is relative to the window, so the window's screen offset is added. For
    // example, a window 50 px below the screen top gives a screen y minus window y of 50, moving
    // the whole rect down 50.
    outRect.left += screenLocation[0] - windowLocation[0];
    outRect.right += screenLocation[0] - windowLocation[0];
    outRect.top += screenLocation[1] - windowLocation[1];
    outRect.bottom += screenLocation[1] - windowLocation[1];
  }

  /**
   * Sets icon and background resources by dark mode and applies sizes and direction-aware margins
   * to the eraser, undo, redo, clear and rotate buttons. Returns early if any of the first four is
   * null, but expects the layouts and rotateButton to be bound.
   */
  public void updateToolButtons() {
    if (eraserButton == null || undoButton == null || redoButton == null || clearButton == null) {
      return;
    }

    if (DisplayUtils.isDarkMode()) {
      eraserLayout.setBackgroundResource(eraserButton.isSelected() ? 2131231277 : 0);
      eraserButton.setImageResource(2131231252);
      eraserButton.setBackgroundResource(2131231248);
      undoButton.setImageResource(2131231292);
      undoButton.setBackgroundResource(2131231248);
      redoButton.setImageResource(2131231271);
      redoButton.setBackgroundResource(2131231248);
      clearButton.setImageResource(2131231912);
      clearButton.setBackgroundResource(2131231248);
    } else {
      eraserLayout.setBackgroundResource(eraserButton.isSelected() ? 2131231276 : 0);
      eraserButton.setImageResource(2131231251);
      eraserButton.setBackgroundResource(2131231247);
      undoButton.setImageResource(2131231291);
      undoButton.setBackgroundResource(2131231247);
      redoButton.setImageResource(2131231270);
      redoButton.setBackgroundResource(2131231247);
      clearButton.setImageResource(2131231911);
      clearButton.setBackgroundResource(2131231247);
    }

    // The buttons get one fixed dimension, and their wrapping layouts get getToolButtonSize, so
    // the icon sits inside a larger touch area.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) eraserButton.getLayoutParams();
    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) undoButton.getLayoutParams();
    FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) redoButton.getLayoutParams();

    params3.width = params2.width = params.width = getResources().getDimensionPixelSize(2131166090);
    params3.height = params2.height = params.height = getResources().getDimensionPixelSize(2131166090);

    eraserButton.setLayoutParams(params);
    undoButton.setLayoutParams(params2);
    redoButton.setLayoutParams(params3);

    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) eraserLayout.getLayoutParams();
    LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) undoLayout.getLayoutParams();

    LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) redoLayout.getLayoutParams();
    params6.width = params5.width = params4.width = getToolButtonSize();
    params6.height = params5.height = params4.height = getToolButtonSize();

    // getToolButtonSpacing reads toolScrollView's width, so in narrow layouts that width must be
    // set first, which updateLayout does.
    int spacing = getToolButtonSpacing();
    boolean isRtl = LayoutDirectionUtil.isRtl();
    int startMargin = getFirstButtonMargin();
    // In left-to-right layouts the eraser gets the first-button margin on its left and every
    // button gets the spacing on its right. Right-to-left layouts mirror this so the spacing stays
    // on the trailing side.
    params4.leftMargin = isRtl ?
                              spacing :
                              startMargin;
    params4.rightMargin = isRtl ?
                               startMargin :
                               spacing;
    params5.leftMargin = params6.leftMargin = isRtl ?
                                                   spacing :
                                                   0;
    params6.rightMargin = params5.rightMargin = isRtl ?
                                                     0 :
                                                     spacing;

    eraserLayout.setLayoutParams(params4);
    undoLayout.setLayoutParams(params5);
    redoLayout.setLayoutParams(params6);

    FrameLayout.LayoutParams params7 = (FrameLayout.LayoutParams) clearButton.getLayoutParams();
    params7.width = params7.height = getResources().getDimensionPixelSize(2131166090);

    clearButton.setLayoutParams(params7);

    // The rotate button only gets a margin on its trailing side, mirrored for right-to-left
    // layouts.
    LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) rotateButton.getLayoutParams();
    params8.width = params8.height = getToolButtonSize();
    int rotateMargin = getRotateButtonMargin();
    params8.leftMargin = isRtl ?
                              rotateMargin :
                              0;
    params8.rightMargin = isRtl ?
                               0 :
                               rotateMargin;
    rotateButton.setLayoutParams(params8);
  }

  /**
   * Sizes the toggle (scrollButton) and its preview image, then places the toggle with a side
   * margin and a bottom margin. Both margins grow when the pen-setting panels or the pen toolbar
   * would cover it. Does nothing until penSettingView, scrollButton and previewImage exist.
   */
  public final void updateToggleButton() {
    if (penSettingView == null || scrollButton == null || previewImage == null) {
      return;
    }

    RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) scrollButton.getLayoutParams();
    FrameLayout.LayoutParams params10 = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
    params9.width = params9.height = getResources().getDimensionPixelSize(2131166112);
    params10.width = params10.height = getResources().getDimensionPixelSize(2131166111);

    int sideMargin = getResources().getDimensionPixelSize(2131166110);
    int bottomMargin = getToggleButtonBottomMargin();
    // The toggle's top edge, bottom margin plus its height, is checked against the panel area for
    // alignment code 1. If it reaches that area, the side margin grows by the pen view height so
    // the toggle clears the panel. getHeight is 0 before the first layout pass.
    if (isBottomOverlapped(bottomMargin + scrollButton.getHeight(), 1)) {
      sideMargin += penSettingView.getPenViewHeight();
    }
    boolean isRtl = LayoutDirectionUtil.isRtl();
    params9.leftMargin = isRtl ?
                              sideMargin :
                              0;
    params9.rightMargin = isRtl ?
                               0 :
                               sideMargin;

    int baseBottomMargin = getToggleButtonBottomMargin();
    // Raises the toggle above the toolbar only in a wide layout when it overlaps and the free
    // width on each side of the centred toolbar is too small. For example, screen 1200 and toolbar
    // 800 leave 200 per side. A 56 px toggle with a 160 px margin needs 216, so the toolbar height
    // is added.
    if (!isWideLayout() || !isBottomOverlapped(baseBottomMargin + scrollButton.getHeight(), 1) || (DisplayUtils.getScreenWidth(this) - getPenToolWidth()) / 2 > getResources().getDimensionPixelSize(2131166112) + sideMargin) {
      params9.bottomMargin = baseBottomMargin;
    } else {
      params9.bottomMargin = baseBottomMargin + getToolbarHeight();
    }

    // Preview tint and toggle background follow dark mode; SRC_IN recolours only the image's
    // opaque pixels.
    if (DisplayUtils.isDarkMode()) {
      previewImage.setColorFilter(ColorResolver.getColor(this, 2131100070), PorterDuff.Mode.SRC_IN);
      scrollButton.setBackgroundResource(2131231246);
    } else {
      previewImage.setColorFilter(ColorResolver.getColor(this, 2131100069), PorterDuff.Mode.SRC_IN);
      scrollButton.setBackgroundResource(2131231245);
    }

    previewImage.setLayoutParams(params10);
    scrollButton.setLayoutParams(params9);
  }

  /**
   * Acts only when the inherited nightModeChanged flag is set. It reloads the pen-setting layout
   * in its current tablet mode and then resets the canvas blank colour for the new theme.
   */
  public void updateBlankColor() {
    if (!nightModeChanged) {
      return;
    }

    penSettingView.reloadLayout(this, penSettingView.tabletMode);
    paintingView.setBlankColor(ColorResolver.getColor(this, 2131100000));
  }

  /**
   * Tells whether position, measured from the bottom edge, passes the midpoint of the screen
   * length for the given alignment code. Code 3 uses the width and every other code uses the
   * height. Returns false until penSettingView exists.
   */
  public final boolean isBottomOverlapped(int position, int align) {
    if (penSettingView == null) {
      return false;
    }

    int height = 0;
    if (align == 3) {
      height = DisplayUtils.getScreenWidth(this);
    } else {
      height = DisplayUtils.getScreenHeight(this);
    }

    // When both panels share the alignment, the reference length shrinks first. Height 2000, width
    // 1000 and a 400 px dimension give 2000 - (1000 - 400) = 1400, so the threshold is 700 and
    // position 750 overlaps. Otherwise the threshold would be 1000.
    if (penSettingView.getPenAlign() == align && penSettingView.getColorAlign() == align) {
      int shortSide = Math.min(DisplayUtils.getScreenWidth(this), DisplayUtils.getScreenHeight(this));
      return position > (height -= (shortSide - getResources().getDimensionPixelSize(2131166047))) / 2;
    }
    return position > height / 2;
  }

  /**
   * Content height that refreshDraftView divides the available height by; subclasses supply it.
   */
  public abstract int getContentHeight();

  /**
   * Content width that refreshDraftView divides the available width by; subclasses supply it.
   */
  public abstract int getContentWidth();

  /**
   * Bottom offset for the pen toolbar. It is 0 in narrow layouts. Wide layouts use a fixed
   * dimension plus the display cutout's bottom safe inset. The inset is skipped in multi-window
   * mode or while root insets are unavailable, for example before the view is attached.
   */
  public final int getBottomInset() {
    int value;
    if (isWideLayout()) {
      value = getResources().getDimensionPixelSize(2131166081);

      if (!isInMultiWindowMode()) {
        WindowInsets insets = containerLayout.getRootWindowInsets();

        if (insets != null) {
          DisplayCutout displayCutout = insets.getDisplayCutout();
          if (displayCutout != null) {
            value += displayCutout.getSafeInsetBottom();
          }
        }
      }
    } else {
      value = 0;
    }

    return value;
  }

  public final int getToolbarHeight() {
    return getResources().getDimensionPixelSize(2131166097);
  }

  /**
   * Start-side margin of the tool scroll view, applied in updateLayout.
   */
  public abstract int getScrollViewMargin();

  /**
   * Width given to the tool scroll view in narrow layouts; getToolButtonSpacing divides it among
   * the buttons.
   */
  public abstract int getScrollViewWidth();

  public final int getToolButtonSize() {
    return getResources().getDimensionPixelSize(2131166086);
  }

  /**
   * Wide layouts use a fixed spacing. Narrow layouts spread the width left after both outer
   * margins and five buttons over four gaps, with a minimum dimension as the floor.
   */
  public final int getToolButtonSpacing() {
    if (isWideLayout()) {
      return getResources().getDimensionPixelSize(2131166091);
    }

    // For example, width 600, margins 20 and 20 and 100 px buttons leave 600 - 40 - 500 = 60,
    // giving 15 per gap unless the floor is larger. A negative remainder also falls back to the
    // floor.
    int available = toolScrollView.getLayoutParams().width - (getFirstButtonMargin() + getRotateButtonMargin()) - getToolButtonSize() * 5;
    available = Math.max(getResources().getDimensionPixelSize(2131166092), available / 4);
    return available;
  }

  /**
   * Trailing margin of the rotate button and one of the two margins subtracted in
   * getToolButtonSpacing.
   */
  public abstract int getRotateButtonMargin();

  @Override
  public final void onZoomChanged(float scale) {
    // Stores the new scale in the inherited initialScale, then posts ViewUpdateRunnable code 4 to
    // the calling thread's looper. On a thread without a looper the Handler constructor throws,
    // and the exception is only printed.
    initialScale = scale;

    try {
      (new Handler(Looper.myLooper())).post(new ViewUpdateRunnable(this, 4));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Leading margin of the eraser, the first button in the row.
   */
  public abstract int getFirstButtonMargin();

  @Override
  public final void initDrawingLayout() {
    // Shows or hides the pen-setting view and pen toolbar according to useAltDescription. It also
    // swaps the toggle's icon and its spoken and described text, so the content description always
    // names the opposite of the state just announced.
    if (penSettingView == null || penToolLayout == null || scrollButton == null) {
      return;
    }

    if (useAltDescription) {
      penSettingView.setVisibility(View.VISIBLE);
      penToolLayout.setVisibility(View.VISIBLE);
      scrollButton.announceForAccessibility(getResources().getString(2132017755));
      previewImage.setImageResource(2131231253);
      scrollButton.setContentDescription(getResources().getString(2132017750));
      scrollButton.setImportantForAccessibility(0);
    } else {
      penSettingView.setVisibility(View.INVISIBLE);
      penToolLayout.setVisibility(View.GONE);
      scrollButton.announceForAccessibility(getResources().getString(2132017750));
      previewImage.setImageResource(2131231286);
      scrollButton.setContentDescription(getResources().getString(2132017755));
      scrollButton.setImportantForAccessibility(0);
    }

    DisplayUtils.setTooltipFromDescription(scrollButton);
    DisplayUtils.setAccessibilityDefault(scrollButton);
    // The overlay's visibility depends on useAltDescription through shouldShowOverlay, so it is
    // refreshed here, followed by the toggle position.
    updateOverlayVisibility();
    updateToggleButton();
  }

  public final int getPenToolWidth() {
    int width;
    // Drawing mode 3 selects a different toolbar width; every other mode shares one. Used for the
    // centred toolbar and the side-space checks.
    if (drawingMode == 3) {
      width = getResources().getDimensionPixelSize(2131166459);
    } else {
      width = getResources().getDimensionPixelSize(2131165730);
    }

    return width;
  }

  /**
   * Wide layouts use one dimension. Narrow layouts pick between two by useAltDescription, that is,
   * by whether the pen panels are shown.
   */
  public final int getToggleButtonBottomMargin() {
    int value;
    if (isWideLayout()) {
      value = getResources().getDimensionPixelSize(2131166109);
    } else {
      Resources res = getResources();
      int resId;
      if (useAltDescription) {
        resId = 2131166107;
      } else {
        resId = 2131166108;
      }

      value = res.getDimensionPixelSize(resId);
    }

    return value;
  }

  public final void handleKeyAction(int action, boolean enabled) {
    // Cleared even when the action is disabled, so a pending multi-finger cancel never outlives a
    // key action.
    gestureInProgress = false;
    if (!enabled) {
      return;
    }

    // Action 0 clicks undo and action 1 clicks redo, each only when that button is enabled. Action
    // 2 hides the hint, recomputes the fit scale and logs a reset event. Any other value only
    // clears brushWorking.
    if (action != 0) {
      if (action != 1) {
        if (action == 2 && paintingView != null && hintLayout != null) {
          hintLayout.setVisibility(View.INVISIBLE);
          refreshDraftView();
          AnalyticsTracker.sendEvent("DrawingTool", "RESET_CANVAS", null);
        }
      } else if (redoButton.isEnabled()) {
        redoButton.performClick();
      }
    } else if (undoButton.isEnabled()) {
      undoButton.performClick();
    }

    brushWorking = false;
  }

  public final boolean shouldShowOverlay() {
    // The overlay appears only in the special UI mode, with panels shown and the painting view
    // visible (0 is View.VISIBLE). paintingView is touched only when the first two checks pass.
    return DisplayUtils.isSpecialUiMode(this) && useAltDescription && paintingView.getVisibility() == 0;
  }

  public final boolean isWideLayout() {
    // Wide means the screen width exceeds a threshold dimension; many size, margin and background
    // choices branch on this.
    return DisplayUtils.getScreenWidth(this) > getResources().getDimensionPixelSize(2131166065);
  }

  public final void updateOverlayVisibility() {
    View overlay = overlayView;
    if (overlay != null) {
      overlay.setVisibility(shouldShowOverlay() ?
                                View.VISIBLE :
                                View.INVISIBLE);
    }
  }

  /**
   * Cancels any running fade and shows the hint at full opacity. It then reschedules the hide one
   * second later. Removing the old callback first means repeated calls push the hide back instead
   * of stacking several hides.
   */
  public void showHintBriefly() {
    LinearLayout hint = hintLayout;
    if (hint != null) {
      hint.clearAnimation();
      hintLayout.animate().cancel();
      hintLayout.setAlpha(1.0f);
      hintLayout.invalidate();
      hintLayout.setVisibility(View.VISIBLE);

      hintHandler.removeCallbacks(hideHintRunnable);
      hintHandler.postDelayed(hideHintRunnable, 1000L);
    }
  }

  /**
   * Applies the status bar style and decor background colour. Large-width screens draw behind the
   * system bars with stable layout insets. Other screens clear both flags and use light system
   * bars.
   */
  public final void updateWindowFlags() {
    DisplayUtils.setStatusBarStyle(this, DisplayUtils.isDarkMode(), 2131100014);
    if (getWindow() != null) {
      getWindow().getDecorView().setBackgroundColor(ColorResolver.getColor(this, 2131100014));
    }

    Window window = getWindow();
    if (window != null) {
      View decorView = window.getDecorView();
      if (DisplayUtils.isLargeWidth(this)) {
        DisplayUtils.setTransparentSystemUi(window);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        DisplayUtils.setLightSystemUi(window);
      }
    }
  }

  // After a multi-finger tap gesture, the rest of the touch stream is turned into a cancel.
  @Override
  public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // Up and action 212 become a cancel and end the suppression. Move and action 213 become a
    // cancel and keep it. Any other action passes through unchanged.
    if (gestureInProgress) {
      int action = motionEvent.getAction();
      if (action != MotionEvent.ACTION_UP) {
        if (action != MotionEvent.ACTION_MOVE) {
          if (action == 212) {
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
            gestureInProgress = false;
          } else if (action == 213) {
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
          }
        } else {
          motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
      } else {
        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        gestureInProgress = false;
      }
    }

    return super.dispatchTouchEvent(motionEvent);
  }

  @Override
  public final boolean isFingerDrawingEnabled(MotionEvent motionEvent) {
    boolean inToolArea = false;
    if (penToolLayout != null && containerLayout != null && DisplayUtils.isLargeWidth(this)) {
      int action = motionEvent.getAction();
      if (action != 0 && action != MotionEventWrapper.ACTION_PEN_DOWN) {
        return false;
      }

      // Threshold y is the container height minus 35% of the toolbar height minus the bottom
      // inset. For example, 2000 - 70 - 40 = 1890, so a down at y 1900 returns true.
      if (motionEvent.getY() > containerLayout.getMeasuredHeight() - (int) ((float) penToolLayout.getHeight() * 0.35F) - getBottomInset()) {
        inToolArea = true;
      } else {
        inToolArea = false;
      }
    }

    return inToolArea;
  }

  @Override
  public void onTouchUp(MotionEvent motionEvent) {
    // Tap detection runs only with gestures enabled; the superclass call at the end always runs.
    if (gestureEnabled) {
      // A zero maxPointerCount means this event opens a new gesture, so its time, position and the
      // current content rectangle become the baseline.
      if (maxPointerCount == 0) {
        touchDownTime = System.currentTimeMillis();
        touchDownX = motionEvent.getX();
        touchDownY = motionEvent.getY();
        if (paintingView != null && paintingView.getPositioner() != null) {
          contentRect = paintingView.getPositioner().convertContentRectIntoViewRect(new RectF());
        }
      }

      // Keeps the largest pointer count seen, so a two-finger tap whose fingers lift one by one
      // still counts as two.
      int pointerCount = motionEvent.getPointerCount();
      if (maxPointerCount < pointerCount) {
        maxPointerCount = pointerCount;
      }

      gestureDetector.onTouchEvent(motionEvent);

      switch (motionEvent.getActionMasked()) {
        case MotionEvent.ACTION_UP:
          RectF nowContentRect = new RectF();
          if (paintingView != null && paintingView.getPositioner() != null) {
            nowContentRect = paintingView.getPositioner().convertContentRectIntoViewRect(new RectF());
          }

          boolean contentMoved = false;
          // The content counts as moved when any edge shifted 5 px or more since the gesture
          // began, which excludes taps that also panned or zoomed.
          if (Math.abs(contentRect.left - nowContentRect.left) < 5.0F && Math.abs(contentRect.top - nowContentRect.top) < 5.0F && Math.abs(contentRect.right - nowContentRect.right) < 5.0F && Math.abs(contentRect.bottom - nowContentRect.bottom) < 5.0F) {
            contentMoved = false;
          } else {
            contentMoved = true;
          }

          // A tap must end within tapTimeout ms of its first event. For example, two fingers down
          // at 0 ms and up at 60 ms with the content still triggers ViewUpdateRunnable code 2
          // after 50 ms, and an up at 100 ms triggers nothing.
          if (System.currentTimeMillis() - touchDownTime <= tapTimeout) {
            int tapCount = maxPointerCount;
            if ((tapCount == 2 || tapCount == 3) && !contentMoved) {
              // Setting this makes dispatchTouchEvent cancel the rest of the stream, so lingering
              // fingers do not draw after the tap.
              gestureInProgress = true;
              if (tapCount != 2) {
                if (tapCount == 3) {
                  (new Handler()).postDelayed(new ViewUpdateRunnable(this, 3), 50L);
                }
              } else {
                (new Handler()).postDelayed(new ViewUpdateRunnable(this, 2), 50L);
              }
            }
          }

          // Resets the tracking state so the next event starts a new gesture.
          touchDownTime = 0L;
          maxPointerCount = 0;
          tapCandidate = true;
          break;
        case MotionEvent.ACTION_MOVE:
          if (tapCandidate
              && (Math.abs(touchDownX - motionEvent.getX()) > 20.0F
                      || Math.abs(touchDownY - motionEvent.getY()) > 20.0F)) {
            tapCandidate = false;
          }
          break;
        // A cancel discards the gesture without recognising a tap.
        case MotionEvent.ACTION_CANCEL:
          touchDownTime = 0L;
          maxPointerCount = 0;
          tapCandidate = true;
          break;
        default:
          break;
      }
    }

    super.onTouchUp(motionEvent);
  }

  @Override
  public void onTouchDown(MotionEvent motionEvent) {
    // The superclass runs first. Finger input (tool type 1, MotionEvent.TOOL_TYPE_FINGER) stops
    // here when the inherited no-argument check says finger drawing is off.
    super.onTouchDown(motionEvent);
    if (!isFingerDrawingEnabled() && motionEvent.getToolType(0) == 1) {
      return;
    }

    int penAction = motionEvent.getAction();
    // These are the panel's own Rect objects, filled in place on down so later moves in the same
    // stroke test against them.
    Rect colorBounds = penSettingView.colorLayoutBounds;
    Rect penBounds = penSettingView.penLayoutBounds;
    if (penAction == MotionEvent.ACTION_DOWN || penAction == MotionEventWrapper.ACTION_PEN_DOWN) {
      PenSettingLayout.getScreenBounds(penSettingView.penLayoutContainer, penBounds);
      PenSettingLayout.getScreenBounds(penSettingView.colorLayout, colorBounds);
    } else if (penAction == MotionEvent.ACTION_MOVE || penAction == MotionEventWrapper.ACTION_PEN_MOVE) {
      SpenBrushPenLayoutInterface penLayout = penSettingView.penLayout;
      // A brush pen layout in view mode 2 fades the whole setting layout when the stroke crosses
      // either panel. Otherwise the pen and colour layouts fade independently, each over 500 ms to
      // transparent, with a listener code identifying which one.
      if (penLayout instanceof SpenBrushPenTypeLayout && ((SpenBrushPenTypeLayout) penLayout).getViewMode() == 2) {
        if (penSettingView.settingLayout != null && penBounds != null && colorBounds != null && !penBounds.isEmpty()
            && !penSettingView.settingLayoutFaded
            && (penBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())
                || colorBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY()))) {
          penSettingView.settingLayout.setAlpha(1.0f);
          penSettingView.settingLayout.animate()
                                      .alpha(0.0f)
                                      .setDuration(500L)
                                      .setInterpolator(new SineInOut90())
                                      .setListener(new PenSettingAnimatorListener(penSettingView, 0));
        }
      } else {
        if (penSettingView.penLayout != null && penBounds != null && !penBounds.isEmpty()
            && !penSettingView.penLayoutFaded
            && penBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
          ((View) penSettingView.penLayout).setAlpha(1.0f);
          ((View) penSettingView.penLayout).animate()
                                           .alpha(0.0f)
                                           .setDuration(500L)
                                           .setInterpolator(new SineInOut90())
                                           .setListener(new PenSettingAnimatorListener(penSettingView, 1));
        }
        if (penSettingView.colorLayout != null && colorBounds != null && !colorBounds.isEmpty()
            && !penSettingView.colorLayoutFaded
            && colorBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
          penSettingView.colorLayout.setAlpha(1.0f);
          penSettingView.colorLayout.animate()
                                    .alpha(0.0f)
                                    .setDuration(500L)
                                    .setInterpolator(new SineInOut90())
                                    .setListener(new PenSettingAnimatorListener(penSettingView, 2));
        }
      }
    } else if (penAction == MotionEvent.ACTION_UP || penAction == MotionEvent.ACTION_CANCEL
        || penAction == MotionEventWrapper.ACTION_PEN_UP || penAction == MotionEventWrapper.ACTION_PEN_CANCEL) {
      // On up or cancel, every panel stops its fade, returns to full opacity and has its faded
      // flag cleared, whether or not it had faded.
      View settingLayout = penSettingView.settingLayout;
      if (settingLayout != null) {
        settingLayout.clearAnimation();
        penSettingView.settingLayout.animate().cancel();
        penSettingView.settingLayout.setAlpha(1.0f);
        penSettingView.settingLayout.invalidate();
      }
      penSettingView.settingLayoutFaded = false;
      SpenBrushPenLayoutInterface penLayout = penSettingView.penLayout;
      if (penLayout instanceof View) {
        ((View) penLayout).clearAnimation();
        ((View) penSettingView.penLayout).animate().cancel();
        ((View) penSettingView.penLayout).setAlpha(1.0f);
        ((View) penSettingView.penLayout).invalidate();
      }
      penSettingView.penLayoutFaded = false;
      View colorLayout = penSettingView.colorLayout;
      if (colorLayout != null) {
        colorLayout.clearAnimation();
        penSettingView.colorLayout.animate().cancel();
        penSettingView.colorLayout.setAlpha(1.0f);
        penSettingView.colorLayout.invalidate();
      }
      penSettingView.colorLayoutFaded = false;
    }

    // The same fade-and-restore cycle now runs for this activity's own views: toolbar, overlay,
    // toggle, side layout and bottom frame.
    int action = motionEvent.getAction();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
      // Bounds are captured once per stroke; a view whose bounds are empty, for example because it
      // is not shown, can never fade.
      updateScreenBounds(penToolLayout, penToolBounds);
      updateScreenBounds(overlayView, overlayBounds);
      updateScreenBounds(scrollButton, toggleBounds);
      updateScreenBounds(sideLayout, sideBounds);
      updateScreenBounds(bottomFrame, bottomBounds);
    } else if (action == MotionEvent.ACTION_MOVE || action == MotionEventWrapper.ACTION_PEN_MOVE) {
      // Each view starts at most one 500 ms fade per stroke, guarded by its faded flag. The
      // listener code 0 to 4 tells ViewAnimatorListener which view finished.
      if (penToolLayout != null && !penToolBounds.isEmpty()
          && !penToolFaded
          && penToolBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
        penToolLayout.setAlpha(1.0f);
        penToolLayout.animate()
                     .alpha(0.0f)
                     .setDuration(500L)
                     .setInterpolator(new SineInOut90())
                     .setListener(new ViewAnimatorListener(this, 0));
      }
      if (overlayView != null && !overlayBounds.isEmpty()
          && !overlayFaded
          && overlayBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
        overlayView.setAlpha(1.0f);
        overlayView.animate()
                   .alpha(0.0f)
                   .setDuration(500L)
                   .setInterpolator(new SineInOut90())
                   .setListener(new ViewAnimatorListener(this, 1));
      }
      if (scrollButton != null && !toggleBounds.isEmpty()
          && !toggleFaded
          && toggleBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
        scrollButton.setAlpha(1.0f);
        scrollButton.animate()
                    .alpha(0.0f)
                    .setDuration(500L)
                    .setInterpolator(new SineInOut90())
                    .setListener(new ViewAnimatorListener(this, 2));
      }
      if (sideLayout != null && !sideBounds.isEmpty()
          && !sideFaded
          && sideBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
        sideLayout.setAlpha(1.0f);
        sideLayout.animate()
                  .alpha(0.0f)
                  .setDuration(500L)
                  .setInterpolator(new SineInOut90())
                  .setListener(new ViewAnimatorListener(this, 3));
      }
      if (bottomFrame != null && !bottomBounds.isEmpty()
          && !bottomFaded
          && bottomBounds.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
        bottomFrame.setAlpha(1.0f);
        bottomFrame.animate()
                   .alpha(0.0f)
                   .setDuration(500L)
                   .setInterpolator(new SineInOut90())
                   .setListener(new ViewAnimatorListener(this, 4));
      }
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        || action == MotionEventWrapper.ACTION_PEN_UP || action == MotionEventWrapper.ACTION_PEN_CANCEL) {
      // Restoring at once on up or cancel keeps the controls visible again whenever no stroke is
      // in progress.
      if (penToolLayout != null) {
        penToolLayout.clearAnimation();
        penToolLayout.animate().cancel();
        penToolLayout.setAlpha(1.0f);
        penToolLayout.invalidate();
        penToolFaded = false;
      }
      if (overlayView != null) {
        overlayView.clearAnimation();
        overlayView.animate().cancel();
        overlayView.setAlpha(1.0f);
        overlayView.invalidate();
        overlayFaded = false;
      }
      if (scrollButton != null) {
        scrollButton.clearAnimation();
        scrollButton.animate().cancel();
        scrollButton.setAlpha(1.0f);
        scrollButton.invalidate();
        toggleFaded = false;
      }
      if (sideLayout != null) {
        sideLayout.clearAnimation();
        sideLayout.animate().cancel();
        sideLayout.setAlpha(1.0f);
        sideLayout.invalidate();
        sideFaded = false;
      }
      if (bottomFrame != null) {
        bottomFrame.clearAnimation();
        bottomFrame.animate().cancel();
        bottomFrame.setAlpha(1.0f);
        bottomFrame.invalidate();
        bottomFaded = false;
      }
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The align-change listener is set directly, while the drawing-layout listener is set inside a
    // try, and its failure is only printed.
    super.onCreate(bundle);
    if (penSettingView != null) {
      penSettingView.setAlignChangeListener(new LayoutInitCallbacks(this));
      try {
        penSettingView.setDrawingLayoutChangeListener(new LayoutInitCallbacks(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // findViewById results are cast and dereferenced without null checks, so these IDs must exist
    // in the subclass's content view set by super.onCreate.
    hintLayout = (LinearLayout) findViewById(2131428950);
    hintLayout.setOnClickListener(new com.samsung.android.sdk.pen.setting.common.g_2(this, 19));
    hintIcon = (ImageView) findViewById(2131428387);
    hintText = (TextView) findViewById(2131428951);
    labelText = (TextView) findViewById(2131429521);
    overlayView = findViewById(2131428058);
    // overlayView must be bound before this call; with it still null the call would do nothing.
    updateOverlayVisibility();
    containerLayout = (RelativeLayout) findViewById(2131428037);
    penToolLayout = (RelativeLayout) findViewById(2131428052);
    // Both the toolbar and its scroll view get LayoutTouchListener, with codes 0 and 1 telling
    // them apart.
    penToolLayout.setOnTouchListener(new LayoutTouchListener(this, 0));
    penToolLayout.setOnHoverListener(new com.samsung.android.sdk.pen.setting.colorspoid.a_2(2));
    penToolContainer = ((RelativeLayout) findViewById(2131428053));
    penToolBackground = ((FrameLayout) findViewById(2131428051));
    toolPanel = ((LinearLayout) findViewById(2131427870));
    toolScrollView = ((PenupHorizontalScrollView) findViewById(2131428054));
    toolScrollView.setOnTouchListener(new LayoutTouchListener(this, 1));
    sideLayout = (RelativeLayout) findViewById(2131429244);
    bottomFrame = (FrameLayout) findViewById(2131428891);
  }

  @Override
  public void onDestroy() {
    // Removes the insets listener installed in onResume, which references this activity.
    super.onDestroy();
    Window window = getWindow();
    if (window != null) {
      View decor = window.getDecorView();
      if (decor != null) {
        decor.setOnApplyWindowInsetsListener(null);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Window flags are reapplied on each resume, since the theme or window size may have changed
    // while paused.
    updateWindowFlags();
    SharedPreferences preferences = (SharedPreferences) PreferenceStores.settings.prefs;
    // Gestures default to off. All three tap triggers default to on, with values 0, 0 and 1.
    gestureEnabled = preferences.getBoolean("key_gesture", false);
    tapAndHoldEnabled = preferences.getBoolean("key_setting_tap_and_hold", true);
    tapWithTwoFingersEnabled = preferences.getBoolean("key_setting_tap_with_two_fingers", true);
    tapWithThreeFingersEnabled = preferences.getBoolean("key_setting_tap_with_three_fingers", true);
    tapAndHoldValue = preferences.getInt("key_value_tap_and_hold", 0);
    tapWithTwoFingersValue = preferences.getInt("key_value_tap_with_two_fingers", 0);
    tapWithThreeFingersValue = preferences.getInt("key_value_tap_with_three_fingers", 1);
    View decorView = getWindow().getDecorView();
    // Set again on each resume, replacing the previous listener on the decor view.
    ViewCompat.setOnApplyWindowInsetsListener(decorView, new CallbackDispatcher(this, 27));
  }

  @Override
  public void refreshDraftView() {
    // Needs all four views; otherwise the current scale is left unchanged.
    if (penSettingView == null || paintingView == null || containerLayout == null || penToolLayout == null) {
      return;
    }

    int availableWidth = containerLayout.getMeasuredWidth();
    // The space left for the canvas excludes the toolbar. Tablet mode also removes the bottom
    // inset. Panel alignment code 2 takes the pen view height from the width, and any other code
    // takes it from the height.
    int availableHeight = containerLayout.getMeasuredHeight() - penToolLayout.getHeight();
    if (penSettingView.tabletMode) {
      availableHeight -= getBottomInset();
    } else if (penSettingView.penAlign == 2) {
      availableWidth -= penSettingView.getPenViewHeight();
    } else {
      availableHeight -= penSettingView.getPenViewHeight();
    }

    int contentWidth = getContentWidth();
    int contentHeight = getContentHeight();
    float widthScale = (float) availableWidth / (float) contentWidth;
    float heightScale = (float) availableHeight / (float) contentHeight;
    // Scale is the smaller fit ratio, capped at 20. Available 1000x1600 with content 2000x1000
    // gives 0.5 and 1.6, so 0.5 and FIT_WIDTH. A 10x10 content gives 100, capped to 20, matching
    // neither ratio, so FIT_OPTIMAL.
    initialScale = Math.min(20.0F, Math.min(widthScale, heightScale));

    if (paintingView != null && paintingView.getPositioner() != null) {
      // Exact float equality picks the mode. When both ratios are equal, FIT_WIDTH wins because it
      // is tested first.
      if (initialScale == widthScale) {
        paintingView.getPositioner().setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_WIDTH);
      } else if (initialScale == heightScale) {
        paintingView.getPositioner().setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_HEIGHT);
      } else {
        paintingView.getPositioner().setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL);
      }
    }
  }

  @Override
  public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
    super.handleConfigurationChange(oldConfig, newConfig);
    boolean dexModeChanged = false;

    // A flip in the uiMode bits selected by mask 0xa recreates the activity, and the rest of this
    // handling is skipped.
    if (oldConfig != null && ((oldConfig.uiMode & 0xa) != 0) != ((newConfig.uiMode & 0xa) != 0)) {
      dexModeChanged = true;
    }
    if (dexModeChanged) {
      PLogger.logDebug("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseLayoutInitializeActivity",
          PLog.LogCategory.COMMON,
          "CONFIG changed mode between DEX and phone");
      recreate();
    } else {
      // A changed size reapplies all window flags, while any other change refreshes only the
      // status bar style and background colour. A null old configuration takes the second path.
      if (oldConfig != null && (oldConfig.screenWidthDp != newConfig.screenWidthDp || oldConfig.screenHeightDp != newConfig.screenHeightDp)) {
        needsWindowUpdate = true;
        updateWindowFlags();
      } else {
        DisplayUtils.setStatusBarStyle(this, DisplayUtils.isDarkMode(), 2131100014);
        if (getWindow() != null) {
          getWindow().getDecorView().setBackgroundColor(ColorResolver.getColor(this, 2131100014));
        }
      }

      if (penSettingView != null) {
        // A change in the first locale reloads the panel layout in its current tablet mode. If the
        // current pen is an eraser, the eraser is selected again.
        if (oldConfig != null && oldConfig.getLocales().get(0) != newConfig.getLocales().get(0)) {
          penSettingView.reloadLayout(this, penSettingView.tabletMode);
          if (PenSettingLayout.isEraser(penSettingView.getCurrentPenInfo())) {
            setEraserSelected(true);
          }
        }
      }

      // These run after any reload, so orientation, blank colour, overlay and tool state reflect
      // the new configuration.
      updateOrientation();
      updateBlankColor();
      updateOverlayVisibility();
      onToolChanged();
    }
  }

  public void updateLayout() {
    // Reloads the pen-setting layout only when the device's tablet status differs from the mode it
    // was built for, reselecting the eraser if that is the current pen.
    if (penSettingView != null) {
      boolean isTablet = DrawingUtils.isTablet(this);
      if (penSettingView.tabletMode != isTablet) {
        penSettingView.reloadLayout(this, isTablet);
        if (PenSettingLayout.isEraser(penSettingView.getCurrentPenInfo())) {
          setEraserSelected(true);
        }
      }
    }

    if (penToolLayout != null && toolPanel != null && toolScrollView != null && penSettingView != null) {
      // Wide layouts get a toolbar of fixed width centred at the bottom, with its separate
      // background hidden and no container padding. Narrow layouts stretch it across the full
      // width (-1 is MATCH_PARENT), show the background and pad the container on the trailing
      // side.
      if (isWideLayout()) {
        penToolBackground.setVisibility(View.GONE);
        penToolLayout.setBackgroundResource(0);
        penToolLayout.setBackgroundResource(DisplayUtils.isDarkMode() ?
                                                2131231263 :
                                                2131231262);

        RelativeLayout.LayoutParams penToolParams = new RelativeLayout.LayoutParams(getPenToolWidth(), getToolbarHeight());
        penToolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        penToolParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Lifts the toolbar by the same inset that isFingerDrawingEnabled subtracts.
        penToolParams.bottomMargin = getBottomInset();
        penToolLayout.setLayoutParams(penToolParams);

        penToolContainer.setPadding(0, 0, 0, 0);
      } else {
        penToolBackground.setVisibility(View.VISIBLE);
        penToolLayout.setBackgroundResource(0);

        if (DisplayUtils.isDarkMode()) {
          penToolBackground.setBackgroundColor(ColorResolver.getColor(this, 2131100060));
          penToolLayout.setBackgroundResource(2131231261);
        } else {
          penToolBackground.setBackgroundColor(ColorResolver.getColor(this, 2131100059));
          penToolLayout.setBackgroundResource(2131231260);
        }

        RelativeLayout.LayoutParams penToolParams = new RelativeLayout.LayoutParams(-1, getToolbarHeight());
        penToolParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        penToolParams.bottomMargin = getBottomInset();
        penToolLayout.setLayoutParams(penToolParams);

        int padding = getResources().getDimensionPixelSize(2131166098);
        if (!LayoutDirectionUtil.isRtl()) {
          penToolContainer.setPadding(0, 0, padding, 0);
        } else {
          penToolContainer.setPadding(padding, 0, 0, 0);
        }
      }

      FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) toolPanel.getLayoutParams();
      panelParams.topMargin = getResources().getDimensionPixelSize(2131166093);
      toolPanel.setLayoutParams(panelParams);

      // wrap_content width and match_parent height; narrow layouts then replace the width with
      // getScrollViewWidth, which getToolButtonSpacing depends on.
      RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-2, -1);
      if (!isWideLayout()) {
        scrollParams.width = getScrollViewWidth();
      }

      int scrollMargin = getScrollViewMargin();
      boolean isRtl = LayoutDirectionUtil.isRtl();
      scrollParams.leftMargin = isRtl ?
                            0 :
                            scrollMargin;
      scrollParams.rightMargin = isRtl ?
                             scrollMargin :
                             0;
      toolScrollView.setLayoutParams(scrollParams);
      toolScrollView.setDexMode(DisplayUtils.isSpecialUiMode(this));
      toolScrollView.setHorizontalScrollBarEnabled(false);
      // Called only after the scroll view has its new width, so the spacing calculation reads the
      // updated value.
      updateToolButtons();
      View view = findViewById(2131428050);
      if (view != null && view.getVisibility() == View.INVISIBLE) {
        view.setVisibility(View.VISIBLE);
      }
    }

    // In the special UI mode the overlay sits below the pen view. It also moves inward by the pen
    // view height when either panel uses alignment code 1.
    if (DisplayUtils.isSpecialUiMode(this) && penSettingView != null && overlayView != null && fillButton != null && flipButton != null && colorPreview != null && handleIcon != null) {
      int topOffset = getResources().getDimensionPixelSize(2131166032);
      int topMargin = penSettingView.getPenViewHeight() + topOffset;
      int sideMargin = getResources().getDimensionPixelSize(2131166031);
      if (penSettingView.penAlign == 1 || penSettingView.colorAlign == 1) {
        sideMargin += penSettingView.getPenViewHeight();
      }
      RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
      overlayParams.topMargin = topMargin;
      overlayParams.leftMargin = LayoutDirectionUtil.isRtl() ?
                            sideMargin :
                            0;
      overlayParams.rightMargin = LayoutDirectionUtil.isRtl() ?
                             0 :
                             sideMargin;

      if (DisplayUtils.isDarkMode()) {
        fillButton.setBackgroundResource(2131231215);
        colorPreview.setBackgroundResource(2131231294);
        flipButton.setBackgroundResource(2131231215);
        handleIcon.setBackgroundResource(2131231298);
      } else {
        fillButton.setBackgroundResource(2131231214);
        colorPreview.setBackgroundResource(2131231293);
        flipButton.setBackgroundResource(2131231214);
        handleIcon.setBackgroundResource(2131231297);
      }

      overlayView.setLayoutParams(overlayParams);
    }

    // The label moves down by the pen view height when either panel uses alignment 3, and inward
    // when either uses alignment 1, with the side margin mirrored for right-to-left layouts.
    if (penSettingView != null && labelText != null) {
      int topMargin = getResources().getDimensionPixelSize(2131166141);
      if (penSettingView.penAlign == 3 || penSettingView.colorAlign == 3) {
        topMargin += penSettingView.getPenViewHeight();
      }

      int sideMargin = getResources().getDimensionPixelSize(2131166139);
      if (penSettingView.penAlign == 1 || penSettingView.colorAlign == 1) {
        sideMargin += penSettingView.getPenViewHeight();
      }
      RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelText.getLayoutParams();
      labelParams.topMargin = topMargin;
      labelParams.leftMargin = LayoutDirectionUtil.isRtl() ?
                            sideMargin :
                            0;
      labelParams.rightMargin = LayoutDirectionUtil.isRtl() ?
                             0 :
                             sideMargin;

      labelText.setBackgroundResource(DisplayUtils.isDarkMode() ?
                                          2131231296 :
                                          2131231295);
      labelText.setTextColor(ColorResolver.getColor(this, DisplayUtils.isDarkMode() ?
                                                            2131100035 :
                                                            2131100034
      ));
      labelText.setLayoutParams(labelParams);
    }

    if (penSettingView != null && hintLayout != null && hintIcon != null && hintText != null) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintLayout.getLayoutParams();
      int margin = isWideLayout() ?
                       getResources().getDimensionPixelSize(2131166105) :
                       getResources().getDimensionPixelSize(2131166104);

      // Same cutout rule as getBottomInset, but applied in narrow layouts too.
      int cutoutInset = 0;
      if (!isInMultiWindowMode()) {
        WindowInsets insets = containerLayout.getRootWindowInsets();

        if (insets != null) {
          DisplayCutout displayCutout = insets.getDisplayCutout();
          if (displayCutout != null) {
            cutoutInset = displayCutout.getSafeInsetBottom();
          }
        }
      }

      int marginBottom = cutoutInset + margin;
      // As in updateToggleButton, the hint is raised by the toolbar height only in a wide layout
      // when it overlaps a panel and the side space beside the centred toolbar is no larger than a
      // threshold.
      if (isWideLayout() && isBottomOverlapped(marginBottom + scrollButton.getHeight(), 1) && (DisplayUtils.getScreenWidth(this) - getPenToolWidth()) / 2 <= getResources().getDimensionPixelSize(2131166106)) {
        marginBottom += getToolbarHeight();
      }

      params.bottomMargin = marginBottom;

      hintIcon.setImageResource(DisplayUtils.isDarkMode() ?
                                    2131231966 :
                                    2131231965);

      hintText.setTextColor(ColorResolver.getColor(this, DisplayUtils.isDarkMode() ?
                                                           2131100048 :
                                                           2131100047
      ));

      hintLayout.setBackgroundResource(DisplayUtils.isDarkMode() ?
                                           2131231239 :
                                           2131231238);

      hintLayout.setLayoutParams(params);
      // Brings the hint to the front so it draws above its sibling views.
      hintLayout.bringToFront();
    }

    // Runs last so the toggle uses the panel heights, toolbar sizes and scroll view width set
    // above.
    updateToggleButton();
  }
}
