/*
 * Drives the replay pen-tip overlay and the auto-stop slowdown from layered painting replay
 * callbacks. Each progress callback resolves the stroke by its runtime handle and posts a
 * StrokeUpdateRunnable, which carries this listener, to the UI thread. updateTipPosition moves the
 * tip container to the current point. updatePenTool changes the icon and colour only when the
 * tool, colour or size differs from the values cached in the fields. onReplayStep slows the replay
 * near the end of a stroke whose successor changes pen settings, and on the stroke's last point
 * shows a one-time tip and stops the draw-along tip.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.graphics.PorterDuff
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import pen.brush.BrushPresets
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.tool.UserInputDetectContainer
import kotlin.math.cos

class BelteVanReplayListener(val activity: SpenBelteVanActivity) : SpenLayeredPaintingReplayListener {

    /**
     * Point index of the last updatePenTool call; -1 means none yet, so any non-negative first
     * index goes through.
     */
    var lastReplayIndex = -1
    /**
     * Tool index, colour and pen size from the previous update; comparing against them skips
     * drawable and filter changes that would not alter anything.
     */
    var lastToolIndex = -1
    var lastColor = -1
    var lastPenSize = -1f

    /**
     * Moves the tip container to point pointIndex by multiplying document coordinates by the
     * positioner scale and content scale, then adding the canvas offset; returns without moving if
     * either point array is null.
     */
    fun updateTipPosition(pointIndex: Int, stroke: SpenObjectStroke) {
        val x = stroke.xPoints?.get(pointIndex) ?: return
        val y = stroke.yPoints?.get(pointIndex) ?: return

        val isEraserEnabled =
            stroke.penName == "com.samsung.android.sdk.pen.pen.preload.Eraser"
        activity.binding.replayPenTip.container.let { o ->
            val contentW = activity.binding.replayPenTip.container.measuredWidth.toFloat()
            val contentH = activity.binding.replayPenTip.container.measuredHeight.toFloat()
            val positioner = activity.replayView?.positioner
            val scale = positioner?.scale ?: 1f
            val sH = positioner?.contentScale ?: 1f
            // Non-eraser pens shift the tip by fixed fractions of the container's measured height
            // and width.
            if (!isEraserEnabled) {
                o.x =
                    activity.canvasOffsetX + (
                        (contentH / 2) * cos(45.0).toFloat() + (
                            x * scale * sH - (contentW / 2) * cos(45.0).toFloat()
                            )
                        )
            } else {
                // Eraser example: x 100, scale 2, content scale 1.5 and width 80 give 300 - 40 =
                // 260, plus canvasOffsetX.
                o.x = x * scale * sH - (contentW / 2) + activity.canvasOffsetX
            }
            // With no positioner the y scale falls back to 0, so only the fixed offsets and
            // canvasOffsetY remain.
            val scaleY = positioner?.scale ?: 0f
            val sHY = positioner?.contentScale ?: 0f
            if (!isEraserEnabled) {
                o.y =
                    (contentH / 1.5f) * cos(45.0).toFloat() + (
                        (contentW / 2) * cos(45.0).toFloat() + y * scaleY * sHY
                        ) + activity.canvasOffsetY
            } else {
                o.y = y * scaleY * sHY - (contentW / 2) + activity.canvasOffsetY
            }
        }
    }

    /**
     * Repeated calls with the same pointIndex return at once, before any settings are read.
     */
    fun updatePenTool(pointIndex: Int, stroke: SpenObjectStroke) {
        if (lastReplayIndex == pointIndex) return
        lastReplayIndex = pointIndex

        val curColor: Int = stroke.color
        val curPenSize: Float = stroke.penSize
        val curPenName: String? = stroke.penName

        // Takes the first of the first 12 BrushPresets names that matches the pen name
        // case-insensitively; with no match the index stays 0.
        var curToolIndex = 0
        for (i in 0 until 12) {
            if (BrushPresets.PEN_NAMES[i]
                .equals(curPenName, ignoreCase = true)
            ) {
                curToolIndex = i
                break
            }
        }

        // eraser
        if (curPenName == "com.samsung.android.sdk.pen.pen.preload.Eraser") {
            // Eraser hides the colour area on a tool change and redraws its icon at the current
            // size whenever the tool or the size differs.
            if (lastToolIndex != curToolIndex) activity.binding.replayPenTip.penColorArea.visibility = View.GONE
            if (lastToolIndex != curToolIndex || lastPenSize != curPenSize) {
                activity.binding.replayPenTip.penIcon.setImageDrawable(
                    activity.toolTip
                        ?.getDrawableEraserImage(curPenSize)
                )
            }
        } else {
            // Other pens reload the icon and colour-area resources only on a tool change, and this
            // also makes visible again a colour area the eraser hid.
            if (lastToolIndex != curToolIndex) {
                activity.binding.replayPenTip.penIcon.setImageResource(
                    BrushPresets.ICON_RES_IDS[curToolIndex]
                )
                activity.binding.replayPenTip.penColorArea.setImageResource(
                    BrushPresets.COLOR_AREA_RES_IDS[curToolIndex]
                )
                activity.binding.replayPenTip.penColorArea.visibility = View.VISIBLE
            }
            // The stroke colour is multiplied into the colour-area image, so it is reapplied
            // whenever the tool or the colour changes.
            if (lastToolIndex != curToolIndex || lastColor != curColor) {
                activity.binding.replayPenTip.penColorArea.setColorFilter(
                    curColor,
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }

        // The cache is updated after both branches, so the next call compares against this stroke.
        lastToolIndex = curToolIndex
        lastColor = curColor
        lastPenSize = curPenSize
    }

    /**
     * Proceeds only when both strokes exist, auto-stop is on, points exist, replay is running and
     * the next handle's stroke differs in colour, size or pen name.
     */
    fun onReplayStep(strokeIndex: Int, pointIndex: Int) {
        // get current obj
        val curStroke: SpenObjectStroke = activity.findStrokeByHandle(strokeIndex) ?: return

        // get next obj
        val nextStroke: SpenObjectStroke? = activity.findStrokeByHandle(strokeIndex + 1)
        if (nextStroke == null) return

        // no val points
        if (!SpenBelteVanActivity.isAutoStopEnabled() || curStroke.xPoints == null) return

        // only when the pen settings change at the next stroke
        if (curStroke.color != nextStroke.color
            || curStroke.penSize != nextStroke.penSize
            || !curStroke.penName.equals(nextStroke.penName, ignoreCase = true)
        ) {

            // replaying now
            if (!activity.isReplaying) return

        } else {
            return
        }

        // change the replay speed for the last points of the stroke
        if (curStroke.xPoints.size - pointIndex <= 250) {
            activity.replayView?.setReplaySpeed(1)
        }

        // On the stroke's final point the replay goes back to the user's playSpeed after the
        // slowdown.
        if (curStroke.xPoints.size - 1 == pointIndex) {
            // show auto pen setting tips
            if (activity.penSettingView != null && activity.penSettingView!!.penAlign == 3) {
                if (activity.penSettingView?.colorAlign == 3) {
                    if (PreferenceRegistry.settingPreferences.getBoolean(
                            "IS_AUTO_PEN_SETTING_TIP_NEEDED",
                            true
                        )
                    ) {
                        activity.binding.bubbleTip.text = activity.resources.getString(
                            R.string.auto_pen_settings_bubble_tip
                        )
                        val bubbleTip: View = activity.binding.bubbleTip
                        val tipMargin = bubbleTip.layoutParams as ViewGroup.MarginLayoutParams

                        // Left margin lines up with the left edge of the centred pen colour view,
                        // e.g. screen 1080 and view 600 give 240; the top margin adds the pen view
                        // height to the dimen.
                        tipMargin.setMargins(
                            (
                                UiUtils.getScreenWidth(activity) - (
                                    activity.penSettingView
                                        ?.penColorViewWidth ?: 0
                                    )
                                ) /
                                2,
                            activity.resources.getDimensionPixelSize(
                                R.dimen.auto_pen_settings_bubble_tip_margin_top
                            ) + (activity.penSettingView?.getPenViewHeight() ?: 0),
                            0,
                            0
                        )
                        bubbleTip.layoutParams = tipMargin

                        activity.binding.bubbleTip.visibility = View.VISIBLE
                        activity.binding.userInputDetectContainer.setTipBubble(
                            activity.binding.bubbleTip,
                            UserInputDetectContainer.BubbleTipType.AUTO_PEN_SETTING
                        )
                        PreferenceRegistry.settingPreferences.putBoolean(
                            "IS_AUTO_PEN_SETTING_TIP_NEEDED",
                            false
                        )
                    }
                }
            }

            val drawAlongTip = activity.drawAlongTipController
            val tipTask = drawAlongTip.task
            // A queued tip task is removed from its handler before stop(), so it does not run
            // afterwards.
            if (tipTask != null) {
                drawAlongTip.handler?.removeCallbacks(tipTask)
            }
            drawAlongTip.stop()
            activity.updateMyArtworkVisibility()
            activity.replayView?.setReplaySpeed(activity.playSpeed)
        }
    }

    /**
     * A missing replay document or a non-stroke object ends the callback; the view work goes
     * through runOnUiThread.
     */
    override fun onProgressChanged(percentage: Int, currentPosition: Int, objectHandle: Int, pointIndex: Int) {
        val stroke =
            activity.replayDoc?.getObjectByRuntimeHandle(objectHandle) as? SpenObjectStroke ?: return
        activity.runOnUiThread(
            StrokeUpdateRunnable(
                percentage,
                activity,
                this@BelteVanReplayListener,
                stroke,
                objectHandle,
                pointIndex
            )
        )
    }

    override fun onCompleted() {
        // Mode 3 reaches the else branch of BelteVanTaskRunnable. A zero delay still runs it
        // after the current main-looper message.
        val replayCompletedHandler = Handler(activity.mainLooper)
        replayCompletedHandler.postDelayed(
            BelteVanTaskRunnable(
                activity,
                3
            ),
            0L
        )
    }
}
