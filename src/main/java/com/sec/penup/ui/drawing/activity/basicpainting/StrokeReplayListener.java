/*
 * Drives the replay overlay from the pen SDK's layered replay callbacks. onProgressChanged looks
 * up the stroke by runtime handle and posts a StrokeProgressTask. That task calls updatePenIcon,
 * updateTipPosition and handleReplayProgress on the UI thread. onCompleted posts a
 * BelteVanTaskRunnable to the main looper. The last* fields cache what the pen icon currently
 * shows, so repeated updates for the same stroke or unchanged pen attributes skip view work.
 * handleReplayProgress can pause the replay where the next stroke uses a different pen.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import drawing.brush.layout.EvlaTecView;
import app.navigation.PalmRejectionHelper;
import app.util3.DisplayUtils;
import app.util3.PreferenceStores;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener;
import com.sec.penup.R;
import com.sec.penup.common.CanvasSizeUtils;
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer;

public final class StrokeReplayListener implements SpenLayeredPaintingReplayListener {

    public final SpenBelteVanActivity activity;

    public float lastPenSize = -1;

    /**
     * -1 matches no index from 0 to 11, so the first stroke always loads its icon.
     */
    public int lastPenIndex = -1;

    public int lastColor = -1;

    /**
     * Handle whose icon was last applied. updatePenIcon returns at once for the same handle, so
     * every point after a stroke's first costs nothing.
     */
    public int lastStrokeIndex = -1;

    public StrokeReplayListener(SpenBelteVanActivity spenBasicPaintingActivity) {
        this.activity = spenBasicPaintingActivity;
    }

    // Moves the tip view over the given point of the stroke being replayed
    public final void updateTipPosition(final SpenObjectStroke spenObjectStroke, final int pointIndex) {
        // pointIndex must lie inside the stroke's point arrays. Document coordinates become view
        // positions by multiplying by scale and contentScale and adding the canvas offset.
        final float pointX = spenObjectStroke.getXPoints()[pointIndex];
        final float pointY = spenObjectStroke.getYPoints()[pointIndex];
        final boolean isEraser = spenObjectStroke.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.Eraser");
        final SpenBelteVanActivity spenBasicPaintingActivity = this.activity;
        final View tipView = spenBasicPaintingActivity.binding.toolPanelBinding.tipView;
        final float tipWidth = tipView.getMeasuredWidth();
        final float tipHeight = spenBasicPaintingActivity.binding.toolPanelBinding.tipView.getMeasuredHeight();
        final float scale = spenBasicPaintingActivity.getReplaySurface().getPositioner().getScale();
        final float contentScale = this.activity.getReplaySurface().getPositioner().getContentScale();
        float tipX;
        // The eraser tip is centred by subtracting half its width. With pointX 100, scale 2,
        // contentScale 1, width 40 and offset 10, tipX is 200 - 20 + 10 = 190. Other pens add
        // width and height terms scaled by Math.cos(45.0).
        if (isEraser) {
            tipX = pointX * scale * contentScale - tipWidth / 2.0f + spenBasicPaintingActivity.getCanvasOffsetX();
        }
        else {
            tipX = pointX * scale * contentScale - tipWidth / 2.0f * (float)Math.cos(45.0) + tipHeight / 2.0f * (float)Math.cos(45.0) + spenBasicPaintingActivity.getCanvasOffsetX();
        }
        tipView.setX(tipX);
        // The view size and scales are read again for the Y position.
        final View tipView2 = spenBasicPaintingActivity.binding.toolPanelBinding.tipView;
        final float tipWidth2 = tipView2.getMeasuredWidth();
        final float tipHeight2 = tipView2.getMeasuredHeight();
        final float scale2 = spenBasicPaintingActivity.getReplaySurface().getPositioner().getScale();
        final float contentScale2 = this.activity.getReplaySurface().getPositioner().getContentScale();
        float tipY;
        if (isEraser) {
            tipY = pointY * scale2 * contentScale2 - tipWidth2 / 2.0f + spenBasicPaintingActivity.getCanvasOffsetY();
        }
        else {
            // Both terms are added for Y, moving the tip down, whereas X subtracts the width term.
            final float shiftedY = tipWidth2 / 2.0f * (float)Math.cos(45.0) + pointY * scale2 * contentScale2;
            tipY = spenBasicPaintingActivity.getCanvasOffsetY() + tipHeight2 / 1.5F * (float)Math.cos(45.0) + shiftedY;
        }
        tipView2.setY(tipY);
    }

    public final void updatePenIcon(final SpenObjectStroke spenObjectStroke, final int handle) {
        if (this.lastStrokeIndex == handle) {
            return;
        }
        this.lastStrokeIndex = handle;
        final int color = spenObjectStroke.getColor();
        final float penSize = spenObjectStroke.getPenSize();
        final String penName = spenObjectStroke.getPenName();
        int penIndex = 0;
        // Case-insensitive linear search over brushClassNames. This search and the icon arrays are
        // indexed from 0 to 11 only.
        while (true) {
            // Unknown pen names fall back to the first entry
            if (penIndex >= 12) {
                penIndex = 0;
                break;
            }
            if (CanvasSizeUtils.brushClassNames[penIndex].equalsIgnoreCase(penName)) {
                break;
            }
            ++penIndex;
        }
        final boolean isEraser = penName.equals("com.samsung.android.sdk.pen.pen.preload.Eraser");
        final SpenBelteVanActivity spenBasicPaintingActivity = this.activity;
        // The eraser hides the colour overlay. Its icon depends on pen size, so
        // it also reloads when only the size changes.
        if (isEraser) {
            if (this.lastPenIndex != penIndex) {
                spenBasicPaintingActivity.binding.toolPanelBinding.penColorOverlay.setVisibility(View.GONE);
            }
            if (this.lastPenIndex != penIndex || this.lastPenSize != penSize) {
                spenBasicPaintingActivity.binding.toolPanelBinding.penIcon.setImageDrawable(spenBasicPaintingActivity.toolTip.getDrawableEraserImage(penSize));
            }
        }
        else {
            // A pen change swaps both images and shows the overlay. A colour change alone only
            // reapplies the MULTIPLY filter.
            if (this.lastPenIndex != penIndex) {
                spenBasicPaintingActivity.binding.toolPanelBinding.penIcon.setImageResource(CanvasSizeUtils.brushIconIds[penIndex]);
                spenBasicPaintingActivity.binding.toolPanelBinding.penColorOverlay.setImageResource(CanvasSizeUtils.brushIconSelectedIds[penIndex]);
                spenBasicPaintingActivity.binding.toolPanelBinding.penColorOverlay.setVisibility(View.VISIBLE);
            }
            if (this.lastPenIndex != penIndex || this.lastColor != color) {
                spenBasicPaintingActivity.binding.toolPanelBinding.penColorOverlay.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
        // The cache is written on every path, so switching from the eraser back to a pen counts as
        // a pen change and reloads everything.
        this.lastPenIndex = penIndex;
        this.lastColor = color;
        this.lastPenSize = penSize;
    }

    /**
     * Pauses the replay at the end of a stroke when the stroke at handle + 1 differs in colour,
     * pen size or pen name. It returns early unless auto-stop is on, both strokes exist, they
     * differ and sketch mode is enabled.
     */
    public final void handleReplayProgress(final int handle, final int pointIndex) {
        final int DEFAULT = SpenBelteVanActivity.DEFAULT_ZERO;
        final SpenBelteVanActivity spenBasicPaintingActivity = this.activity;
        if (!SpenBelteVanActivity.isAutoStopEnabled()) {
            return;
        }
        final SpenObjectStroke strokeByHandle = spenBasicPaintingActivity.findStrokeByHandle(handle);
        final SpenObjectStroke strokeByHandle2 = spenBasicPaintingActivity.findStrokeByHandle(handle + 1);
        if (strokeByHandle == null || strokeByHandle2 == null || (strokeByHandle.getColor() == strokeByHandle2.getColor() && strokeByHandle.getPenSize() == strokeByHandle2.getPenSize() && strokeByHandle.getPenName().equalsIgnoreCase(strokeByHandle2.getPenName())) || !spenBasicPaintingActivity.isSketchModeEnabled()) {
            return;
        }
        // In the last 250 points the replay speed drops to 1. For a 1000-point stroke this starts
        // at point index 750.
        if (strokeByHandle.getXPoints().length - pointIndex <= 250) {
            spenBasicPaintingActivity.getReplaySurface().setReplaySpeed(1);
        }
        // At the final point the code may show the tip bubble, clears any pending draw-along post,
        // calls showDrawAlongTipDelayed, stops, and restores the configured replay speed.
        if (strokeByHandle.getXPoints().length - 1 == pointIndex) {
            if (!PalmRejectionHelper.shouldShowPalmPopup(spenBasicPaintingActivity, spenBasicPaintingActivity.isSpenSupported())) {
                final EvlaTecView penSettingView = spenBasicPaintingActivity.penSettingView;
                // The bubble needs both aligns equal to 3 and the preference flag still true. It
                // sets the flag false, so the bubble appears at most once.
                if (penSettingView != null && penSettingView.getPenAlign() == 3 && penSettingView.getColorAlign() == 3 && ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("IS_AUTO_PEN_SETTING_TIP_NEEDED", true)) {
                    spenBasicPaintingActivity.binding.smartTipsBubble.setText(spenBasicPaintingActivity.getResources().getString(R.string.new_tips_tap_here));
                    final View smartTipsBubble = spenBasicPaintingActivity.binding.smartTipsBubble;
                    // Centres the bubble under the colour view: a 1080 screen and a 600 colour
                    // view give 240. The top margin places it below the pen view plus the dimen
                    // margin.
                    final int marginStart = (DisplayUtils.getScreenWidth(spenBasicPaintingActivity) - penSettingView.getColorViewWidth()) / 2;
                    final int penViewHeight = penSettingView.getPenViewHeight();
                    final int dimensionPixelSize = spenBasicPaintingActivity.getResources().getDimensionPixelSize(R.dimen.auto_pen_setting_tip_bubble_margin);
                    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)smartTipsBubble.getLayoutParams();
                    marginLayoutParams.setMargins(marginStart, penViewHeight + dimensionPixelSize, 0, 0);
                    smartTipsBubble.setLayoutParams(marginLayoutParams);
                    spenBasicPaintingActivity.binding.smartTipsBubble.setVisibility(View.VISIBLE);
                    spenBasicPaintingActivity.binding.inputDetector.setTipBubble(spenBasicPaintingActivity.binding.smartTipsBubble, UserInputDetectContainer.BubbleTipType.AUTO_PEN_SETTING);
                    PreferenceStores.settingPrefs.putBoolean("IS_AUTO_PEN_SETTING_TIP_NEEDED", false);
                }
            }
            final ReplayRunnable drawAlongTipRunnable = spenBasicPaintingActivity.drawAlongTipRunnable;
            if (drawAlongTipRunnable != null) {
                final Handler tipHandler = spenBasicPaintingActivity.tipHandler;
                if (tipHandler != null) {
                    tipHandler.removeCallbacks(drawAlongTipRunnable);
                }
            }
            spenBasicPaintingActivity.showDrawAlongTipDelayed();
            spenBasicPaintingActivity.onReplayStopped();
            // Undoes the slowdown to 1 applied above.
            spenBasicPaintingActivity.getReplaySurface().setReplaySpeed(spenBasicPaintingActivity.getReplaySpeed());
        }
    }

    @Override
    public final void onCompleted() {
        (new Handler(Looper.getMainLooper())).postDelayed(new BelteVanTaskRunnable(this.activity, 3), 0L);
    }

    @Override
    public final void onProgressChanged(int progress, final int layerIndex, int handle, int pointIndex) {
        final SpenBelteVanActivity spenBelteVanActivity = this.activity;

        // The lookup runs on the callback's thread, and the cast treats the object as a stroke. A
        // null stroke reaches StrokeProgressTask and ends in its catch unless the handle matches
        // the cached one.
        final SpenObjectStroke stroke = (SpenObjectStroke) spenBelteVanActivity.getReplayDoc().getObjectByRuntimeHandle(handle);

        spenBelteVanActivity.runOnUiThread(new StrokeProgressTask(this, progress, stroke, handle, pointIndex));
    }
}
