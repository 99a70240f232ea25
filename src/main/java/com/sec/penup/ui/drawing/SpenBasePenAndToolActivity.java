/*
 * Shared base for the drawing screens that ties the Spen surface and document callbacks to the
 * toolbar, zoom and hint overlays. The listener fields below do nothing until registerListeners
 * attaches them to paintingSurface and paintingDoc. History commits mark the drawing as changed,
 * and undo/redo availability drives the buttons. Zoom callbacks feed the zoom label, smart scroll
 * and zoom buttons in that order. handleTouchHint fades the cursor-preview and scroll-hint
 * overlays while a move stays over them and restores both on up or cancel. All the state it reads
 * and writes is declared in SpenBaseVariableActivity.
 */
package com.sec.penup.ui.drawing;

import android.animation.Animator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenZoomListener;
import com.samsung.android.sdk.pen.settingui.SpenSettingEvlaTec;
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PreferenceEditor;
import com.sec.penup.common.tools.PreferenceUtils;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.tool.DisplayUtils;

import java.util.ArrayList;

public abstract class SpenBasePenAndToolActivity extends SpenBaseVariableActivity {
    protected static final String PEN_ACTIVITY_TAG = SpenBasePenAndToolActivity.class.getCanonicalName();
    protected final SpenSettingEvlaTec.EventListener clearAllListener = new SpenSettingEvlaTec.EventListener() {
        @Override
        public void onClearAll() {
            // Both the surface and the document must exist; surface.update() redraws after the
            // objects are removed, and refreshState lets the brush panel reflect the now-empty
            // document.
            if (paintingSurface != null && paintingDoc != null) {
                paintingDoc.removeAllObject();
                paintingSurface.update();
                brushSettingLayout.refreshState();
                // Removing every object changes the drawing, so the thumbnail is marked stale here.
                isThumbnailStale = true;
            }
        }
    };
    /**
     * Attached to paintingDoc by registerListeners, and only when paintingDoc is non-null at that
     * moment.
     */
    protected final SpenPaintingDoc.HistoryListener historyListener = new SpenPaintingDoc.HistoryListener() {
        @Override
        public void onCommit(SpenPaintingDoc doc) {
            // The commit update is skipped when Utility reports commit updates as disabled, but
            // the button, title and flag updates below still run.
            if (!Utility.isCommitUpdateDisabled())
                DisplayUtils.updateOnCommit(SpenBasePenAndToolActivity.this, drawingSource, 2);
            updateButtonStates();
            updateTitle();

            // Each commit marks the drawing dirty, the thumbnail stale and the document changed,
            // and clears isAutoSaveNeeded.
            isDirty = true;
            isThumbnailStale = true;
            isDocumentChanged = true;
            isAutoSaveNeeded = false;
        }

        @Override
        public void onRedoable(SpenPaintingDoc doc, boolean redoable) {
            redoButton.setEnabled(redoable);
        }

        @Override
        public void onUndoable(SpenPaintingDoc doc, boolean undoable) {
            undoButton.setEnabled(undoable);
            // On a locked drawing an undoability change clears the stale-thumbnail flag instead of
            // leaving it set, and refreshes the brush panel.
            if (isDrawingLocked()) {
                isThumbnailStale = false;
                brushSettingLayout.refreshState();
            }
        }
    };
    protected final SpenPaintingDoc.ObjectListener objectListener = new SpenPaintingDoc.ObjectListener() {
        @Override
        public void onObjectChanged(SpenPaintingDoc doc, SpenObjectBase object, int index) {
        }

        @Override
        public void onObjectAdded(SpenPaintingDoc doc, ArrayList<SpenObjectBase> objectList, int index) {
            // The document can report additions before the brush layout is created, so the null
            // check guards that window.
            if (brushSettingLayout != null)
                brushSettingLayout.onObjectAdded();
        }

        @Override
        public void onObjectRemoved(SpenPaintingDoc doc, ArrayList<SpenObjectBase> objectList, int index) {
        }
    };
    protected final SpenColorPickerListener colorPickerListener = new SpenColorPickerListener() {
        @Override
        public void onChanged(int color, int x, int y) {
            if (brushSettingLayout != null) {
                brushSettingLayout.setEyedropperColor(color);
            }
        }
    };
    protected final SpenPenChangeListener penChangeListener = new SpenPenChangeListener() {
        @Override
        public void onChanged(SpenSettingPenInfo penInfo) {
            String curPenName = penInfo.name;
            PLog.log(PEN_ACTIVITY_TAG, PLog.LogCategory.COMMON, "onChanged - " + penInfo.name + " : size " + penInfo.size + " : " + penInfo.sizeLevel);
            // Only coloring screens re-apply the stored tool type, and only when the surface
            // reports action 6 for tool 2; changeToolType then pushes the current toolType back to
            // the surface.
            if (SpenBasePenAndToolActivity.this instanceof SpenColoringActivity) {
                if (paintingSurface != null && paintingSurface.getToolTypeAction(2) == 6) {
                    changeToolType(toolType);
                }
            }

            // Pens other than the preloaded eraser deselect the eraser button and update the brush
            // panel; an eraser change leaves both untouched.
            if (!curPenName.equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
                if (eraserButton != null && eraserButton.isSelected())
                    eraserButton.setSelected(false);
                brushSettingLayout.updatePenInfo(penInfo);
            }
        }
    };
    protected final SpenZoomListener zoomListener = new SpenZoomListener() {
        @Override
        public void onZoom(float rect_left, float rect_top, final float percentage) {
            // The zoom work is posted to a Handler instead of running inside the callback, so the
            // surface may be gone by the time it runs, hence the null check.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (paintingSurface == null)
                        return;

                    // Order matters: currentZoomRatio is stored first, then the label, scroll and
                    // button updates all use that same value.
                    currentZoomRatio = percentage;
                    showZoomLabel(currentZoomRatio);
                    updateSmartScroll(currentZoomRatio, false);
                    updateZoomButtons(currentZoomRatio);
                }
            });
        }
    };

    /**
     * Runs after each history commit and after undo-all or redo-all; it does nothing until a
     * document exists.
     */
    @Override
    protected void updateButtonStates() {
        if (paintingDoc == null) {
            return;
        }
        if (undoButton != null) {
            undoButton.setEnabled(paintingDoc.isUndoable());
        }
        if (redoButton != null) {
            redoButton.setEnabled(paintingDoc.isRedoable());
        }
        if (eraserButton != null) {
            // A locked drawing disables the eraser and also deselects it, so the eraser cannot
            // stay active while editing is blocked.
            boolean isLocked = isDrawingLocked();
            eraserButton.setEnabled(!isLocked);
            if (isLocked) {
                eraserButton.setSelected(false);
            }
        }
    }

    protected void closeSettingsLayout() {
        if (brushSettingLayout != null) {
            brushSettingLayout.closeSettingViews();
        }
    }

    /**
     * Uses <= and >= so that a ratio exactly at a limit already disables that direction;
     * paintingSurface must be non-null, which the zoom listener checks before calling.
     */
    protected void updateZoomButtons(float ratio) {
        if (ratio <= paintingSurface.getMinZoomRatio()) {
            zoomOutButton.setEnabled(false);
        } else {
            zoomOutButton.setEnabled(true);
        }

        if (ratio >= paintingSurface.getMaxZoomRatio()) {
            zoomInButton.setEnabled(false);
        } else {
            zoomInButton.setEnabled(true);
        }
    }

    /**
     * When smart scroll is on and reset is false, each axis scrolls only if the scaled canvas
     * overflows the surface. For example, a canvas 1000 wide at ratio 1.5 is 1500, which exceeds a
     * 1080-wide surface, so horizontal scroll is enabled and the method returns early. When the
     * setting is off or reset is true, both axes are disabled.
     */
    protected void updateSmartScroll(float ratio, boolean reset) {
        if (smartScrollController != null) {
            if (ToastUtils.isSmartScrollEnabled(this) && !reset) {
                int canvasHeight = paintingSurface.getCanvasHeight();
                int canvasWidth = paintingSurface.getCanvasWidth();

                PLog.log(PEN_ACTIVITY_TAG, PLog.LogCategory.COMMON, "updateSmartScrollEnable : " + canvasHeight + ", " + canvasWidth);
                // vertical scroll (up-down)
                if (canvasHeight * ratio > paintingSurface.getHeight()) {
                    smartScrollController.enableVerticalScroll();
                } else {
                    smartScrollController.disableVerticalScroll();
                }

                // horizontal scroll (left-right)
                if (canvasWidth * ratio > paintingSurface.getWidth()) {
                    smartScrollController.enableHorizontalScroll();
                    return;
                }
            } else {
                smartScrollController.disableVerticalScroll();
            }

            // Reached when horizontal scroll was not enabled above or smart scroll is off, so
            // horizontal scroll ends up disabled in every path except the early return.
            smartScrollController.disableHorizontalScroll();
        }
    }

    /**
     * In S Pen only mode, finger events return before closeSettingsLayout, so finger touches leave
     * the settings views open.
     */
    protected void handleTouchHint(MotionEvent event) {
        if ((isSPenOnlyMode()) && (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER)) {
            return;
        }

        closeSettingsLayout();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The two global visible rects are shifted by the gap between the canvas layout's
                // on-screen position and its visible-rect origin, so that they can be compared
                // with getRawX/getRawY during moves.
                int[] layoutLocation = new int[2];
                scrollHintView.getGlobalVisibleRect(overlayVisibleRect);
                cursorPreviewLayout.getGlobalVisibleRect(canvasVisibleRect);

                cursorPreviewLayout.getLocationOnScreen(layoutLocation);
                int dx = layoutLocation[0] - canvasVisibleRect.left;
                int dy = layoutLocation[1] - canvasVisibleRect.top;

                canvasVisibleRect.set(canvasVisibleRect.left + dx, canvasVisibleRect.top + dy, canvasVisibleRect.right + dx, canvasVisibleRect.bottom + dy);
                overlayVisibleRect.set(overlayVisibleRect.left + dx, overlayVisibleRect.top + dy, overlayVisibleRect.right + dx, overlayVisibleRect.bottom + dy);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The fading flag turns true when the fade starts, so later move events inside the
                // rect do not restart the 500 ms fade; the flag is reset only on up or cancel.
                if ((!canvasVisibleRect.isEmpty()) && (!isCanvasHintFading) && (canvasVisibleRect.contains((int) event.getRawX(), (int) event.getRawY()))) {
                    cursorPreviewLayout.setAlpha(1.0f);
                    cursorPreviewLayout.animate().alpha(0).setDuration(500).setInterpolator(new SineInOut90()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            isCanvasHintFading = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        // A cancelled fade snaps the overlay back to full opacity, so an
                        // interrupted fade never leaves it half transparent.
                        @Override
                        public void onAnimationCancel(Animator animator) {
                            cursorPreviewLayout.setAlpha(1.0f);
                            cursorPreviewLayout.invalidate();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                if ((!overlayVisibleRect.isEmpty()) && (!isScrollHintFading) && (overlayVisibleRect.contains((int) event.getRawX(), (int) event.getRawY()))) {
                    scrollHintView.setAlpha(1.0f);
                    scrollHintView.animate().alpha(0).setDuration(500).setInterpolator(new SineInOut90()).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            isScrollHintFading = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            scrollHintView.setAlpha(1.0f);
                            scrollHintView.invalidate();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Both overlays are restored to opaque and their flags cleared, so the next
                // gesture can fade them again.
                cursorPreviewLayout.clearAnimation();
                cursorPreviewLayout.animate().cancel();
                cursorPreviewLayout.setAlpha(1.0f);
                cursorPreviewLayout.invalidate();
                isCanvasHintFading = false;

                scrollHintView.clearAnimation();
                scrollHintView.animate().cancel();
                scrollHintView.setAlpha(1.0f);
                scrollHintView.invalidate();
                isScrollHintFading = false;

                break;
            }
        }
    }

    /**
     * On a tablet in landscape the canvas always fits by height. Otherwise, when the layout's
     * height/width exceeds getCanvasRatio, it fits by width. For example, a 1080×1920 layout gives
     * 1.78; with a ratio of 1.33 the scale is 1080 / canvasWidth. The measured sizes are 0 before
     * layout, which gives a scale of 0.
     */
    protected float getCanvasFitScale() { //calculates canvas view scale to fit canvas to screen
        RelativeLayout canvasLayout = (RelativeLayout) findViewById(R.id.canvas_view);
        int width = canvasLayout.getMeasuredWidth();
        int height = canvasLayout.getMeasuredHeight();
        int canvasHeight = getCanvasHeight();
        int canvasWidth = getCanvasWidth();
        float canvasRatio = getCanvasRatio();

        if (DisplayUtils.isTabletLayout(this) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            return height / (float) canvasHeight;
        }
        if (height / (float) width > canvasRatio)
            return width / (float) canvasWidth;
        return height / (float) canvasHeight;
    }

    protected void showZoomLabel(float percentage) {
        // lastZoomRatio starts at 1, so the label appears only for a change away from the last
        // shown ratio. The percent is rounded up: 1.234 becomes 124%. Any pending hide is removed
        // first, so the 1000 ms hide timer restarts on each change.
        if ((lastZoomRatio != percentage) && (lastZoomRatio != 0)) {
            int percent = (int) Math.ceil(percentage * 100);
            zoomLevelText.setVisibility(View.VISIBLE);
            zoomLevelText.setText(String.format("%d", percent) + "%");
            handler.removeCallbacks(hideZoomLabelTask);
            handler.postDelayed(hideZoomLabelTask, 1000);

            lastZoomRatio = percentage;
        }
    }

    protected int getDisplayWidthWithoutToolbar() {
        Display display = getWindowManager().getDefaultDisplay();
        Rect size = new Rect();
        display.getRectSize(size);
        int width = size.width();

        // Only a tablet in landscape subtracts anything: the brush layout's measured height scaled
        // by displayScale. In every other case the full display width is returned.
        int brushWidth = DisplayUtils.isTabletLayout(this) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                (int) (brushSettingLayout.getMeasuredHeight() * displayScale) : 0;

        return width - brushWidth;
    }

    protected int getBottomMenuHeight() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_bottom_menu_area_height);
    }

    protected int getBottomMenuMarginBottom() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_bottom_menu_area_margin_bottom);
    }

    protected void updateEyedropperVisibility(boolean isVisible) {
        if (scrollHintView == null)
            return;

        // On SpenBelteVanActivity a surface that exists but is not visible forces the hint
        // invisible, whatever isVisible is.
        if (this instanceof SpenBelteVanActivity) {
            if ((paintingSurface != null) && (paintingSurface.getVisibility() != View.VISIBLE)) {
                scrollHintView.setVisibility(View.INVISIBLE);
                return;
            }
        }

        // The hint is shown only when it is requested and the smart-scroll setting is on.
        if ((isVisible) && (ToastUtils.isSmartScrollEnabled(this)))
            scrollHintView.setVisibility(View.VISIBLE);
        else
            scrollHintView.setVisibility(View.INVISIBLE);
    }

    protected boolean isSPenOnlyMode() {
        // Missing preferences count as the mode being off.
        PreferenceEditor preferenceEditor = PreferenceUtils.getPreferences(this);
        if (preferenceEditor != null) {
            if (preferenceEditor.getBoolean("drawing_coloring_s_pen_only_mode", false))
                return true;
        }
        return false;
    }

    /**
     * paintingSurface must already be set, since it is used without a null check; document
     * listeners are attached only if paintingDoc exists at this point.
     */
    protected void registerListeners() {
        paintingSurface.setPenChangeListener(penChangeListener);
        paintingSurface.setColorPickerListener(colorPickerListener);
        paintingSurface.setZoomListener(zoomListener);

        if (paintingDoc != null) {
            paintingDoc.setHistoryListener(historyListener);
            paintingDoc.setObjectListener(objectListener);
        }
    }

    protected void changeToolType(int toolType) {
        if (paintingSurface == null) {
            return;
        }

        // Any tool type other than 5 hides an open color spoid; type 5 keeps it visible.
        if (toolType != 5) {
            if ((brushSettingLayout != null) && (brushSettingLayout.isColorSpoidVisible())) {
                brushSettingLayout.hideColorSpoid();
            }
        }

        // The surface is told to use S Pen only when both the preference and useSPenOnly are true;
        // toolType is stored only after the surface accepts the change.
        paintingSurface.applyToolType(((isSPenOnlyMode()) && (useSPenOnly)), toolType);

        this.toolType = toolType;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PLog.log(PEN_ACTIVITY_TAG, PLog.LogCategory.UI, "onKeyDown");
        // Holding either Ctrl key turns on mouse-wheel zoom and releasing one turns it off; all
        // keys still reach the superclass.
        if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
            PLog.log(PEN_ACTIVITY_TAG, PLog.LogCategory.UI, "onKeyDown, KEYCODE_CTRL");
            if (paintingSurface != null)
                paintingSurface.setMouseWheelZoomEnabled(true);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PLog.log(PEN_ACTIVITY_TAG, PLog.LogCategory.UI, "onKeyUp");
        if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
            PLog.log(PEN_ACTIVITY_TAG, PLog.LogCategory.UI, "onKeyUp, KEYCODE_CTRL");
            if (paintingSurface != null)
                paintingSurface.setMouseWheelZoomEnabled(false);
        }

        return super.onKeyUp(keyCode, event);
    }
}
