/*
 * Handles input from the pen painting engine: picked colours, viewport changes and raw touch
 * events on the canvas. onColorPicked saves the picked colour on the painting session as countN
 * and moves the colour-ring preview to the pick point. The non-zero-kind onTouch path reads that
 * saved value back on pen-up to apply an eyedropper colour. onPositionChanged updates the zoom
 * panel's guide, ratio label and zoom-button states from each new scale. The kind given at
 * construction decides what onTouch does: kind 0 filters or blocks touches, and any other kind
 * tracks press state, finishes strokes and hides overlays.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import binding.ViewGroupBinding
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.AdapterConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsAction
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.ReferenceTaskRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewActionConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.view.ZoomPanel
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.common.tools.DeviceUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import app.util3.DisplayUtils
import app.util3.PLogger
import app.util3.PreferenceStores

/**
 * state supplies the presenter and painting session that every callback reads, and each callback
 * casts the presenter to DrawingPresenter. kind selects the onTouch branch: 0 runs the filtering
 * path, and any other value runs the stroke-lifecycle path.
 */
class CanvasTouchListener(
    val state: PelsaTiaModel,
    val kind: Int,
) : SpenTouchListener,
    SpenColorPickerListener,
    SpenIPaintingPositioner.PositionChangedListener {
    /**
     * Does nothing without a presenter or session. The colour is stored in countN before the point
     * conversion, so it is kept for the pen-up eyedropper handling even when no view point can be
     * computed.
     */
    override fun onColorPicked(
        colorArgb: Int,
        x: Float,
        y: Float,
    ) {
        val presenter = state.presenter ?: return
        val session = state.paintingSession ?: return

        session.countN = colorArgb
        // The engine reports content coordinates, and the positioner maps them to view
        // coordinates. The result is null when the painting view or positioner is missing, and
        // then the ring is left where it was.
        val viewPos = session.paintingView?.positioner?.convertContentPointIntoViewPoint(PointF(x, y))
        if (viewPos != null) {
            val drawingPresenter = presenter as DrawingPresenter
            val colorPopupBinding = drawingPresenter.colorPopupBinding
            if (colorPopupBinding != null) {
                // Falls back to opaque black when no brush is set
                val currentColor = drawingPresenter.brushModel.paintingSession?.brushInfo?.color ?: -16777216
                // The ring is raised above its siblings so the canvas does not hide it. setColors
                // receives the picked colour first and the current brush colour second.
                val ringLayout = colorPopupBinding.colorRingLayout as ViewGroupBinding
                (ringLayout.root as RelativeLayout).bringToFront()
                (ringLayout.colorRing as CustomMultiColorRing).setColors(colorArgb, currentColor)
                // Half the ring's dimension is subtracted to centre the ring on the point, plus a
                // 2-pixel nudge. Example: a 100-pixel dimension and a view point of (300, 400)
                // give x = 300 - 50 + 2 = 252 and y = 400 - 50 + 2 = 352.
                val halfSize =
                    ((colorPopupBinding.activityRef as WeakReference<*>).get() as BaseActivity)
                        .resources
                        .getDimension(2131165579) / 2.0f
                (ringLayout.root as RelativeLayout).x = viewPos.x - halfSize + 2.0f
                (ringLayout.root as RelativeLayout).y = viewPos.y - halfSize + 2.0f
            }
        }
    }

    /**
     * Runs when the canvas scale or position changes, and returns early if the presenter or
     * painting session is missing.
     */
    override fun onPositionChanged(
        x: Float,
        y: Float,
        scale: Float,
        angle: Float,
    ) {
        val presenter = state.presenter
        if (presenter == null || state.paintingSession == null) return

        val drawingPresenter = presenter as DrawingPresenter
        PLogger.i(
            "com.sec.penup.ui.drawing.activity.pelsatia.presenter.g",
            PLog.LogCategory.COMMON,
            "onPositionChanged : $scale",
        )
        val model = drawingPresenter.brushModel
        val isMultiTouch = model.isReady
        // Both limits fall back to 1.0 when the positioner is missing. With a current scale of
        // 1.0, both zoom buttons below then become disabled.
        val minScale = model.paintingSession?.paintingView?.positioner?.minScale ?: 1.0f
        val maxScale = model.paintingSession?.paintingView?.positioner?.maxScale ?: 1.0f
        val isEditable = model.isCurrentLayerEditable
        val activity = drawingPresenter.activityView as SpenProDrawingActivity

        // Show the zoom guide when a multi-touch zoom is not consumed by the gesture handler
        val showZoomGuide =
            if (isMultiTouch) {
                val gestureHandler = activity.touchGestureHandler
                gestureHandler == null ||
                    !gestureHandler.enabled ||
                    !(PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_gesture", false) ||
                    !isEditable
            } else {
                false
            }

        val zoomPanel = activity.zoomPanel
        if (zoomPanel != null) {
            // While initialScale is still 0.0, the first reported scale is recorded as the
            // baseline. Later calls compare against it, so it is set only once per panel.
            if (zoomPanel.initialScale == 0.0f) {
                zoomPanel.initialScale = scale
            }
            // This check uses currentScale before the ratio step below updates it. Example:
            // initial 1.0, current 1.0, new 1.5 shows the guide; a new value of 1.0 shows it only
            // when showZoomGuide is true.
            if (showZoomGuide || scale != zoomPanel.currentScale && scale != zoomPanel.initialScale) {
                zoomPanel.guideText?.setText(2132018902)
                val guideLayout = zoomPanel.guideLayout
                if (guideLayout != null) {
                    // Any running fade is stopped, so the guide snaps back to full opacity.
                    // Removing the pending hide task before posting a new one keeps a single
                    // timer, so the guide disappears 1000 ms after the last trigger.
                    guideLayout.clearAnimation()
                    guideLayout.animate().cancel()
                    guideLayout.alpha = 1.0f
                    guideLayout.invalidate()
                    guideLayout.bringToFront()
                    guideLayout.visibility = View.VISIBLE
                    val guideHandler = zoomPanel.guideHandler
                    val hideGuideTask = zoomPanel.hideGuideTask
                    guideHandler.removeCallbacks(hideGuideTask)
                    guideHandler.postDelayed(hideGuideTask, 1000L)
                }
            }
            val ratioText = zoomPanel.ratioText
            // The label and currentScale change only when the scale really differs. Repeated
            // callbacks at the same scale therefore do not restart the label's 1000 ms hide timer.
            if (ratioText != null && scale != zoomPanel.currentScale) {
                zoomPanel.currentScale = scale
                ratioText.clearAnimation()
                ratioText.animate().cancel()
                ratioText.alpha = 1.0f
                ratioText.invalidate()
                ratioText.bringToFront()
                ratioText.text = ZoomPanel.formatScale(zoomPanel.currentScale)
                ratioText.visibility = View.VISIBLE
                val ratioHandler = zoomPanel.ratioHandler
                val hideRatioTask = zoomPanel.hideRatioTask
                ratioHandler.removeCallbacks(hideRatioTask)
                ratioHandler.postDelayed(hideRatioTask, 1000L)
            }
            // Each button is enabled only strictly inside the range. Example: maxScale 4.0 and
            // currentScale 4.0 disable zoom-in, and the icons copy their buttons' state.
            zoomPanel.zoomInButton.isEnabled = zoomPanel.currentScale < maxScale
            zoomPanel.zoomInIcon.isEnabled = zoomPanel.zoomInButton.isEnabled
            zoomPanel.zoomOutButton.isEnabled = zoomPanel.currentScale > minScale
            zoomPanel.zoomOutIcon.isEnabled = zoomPanel.zoomOutButton.isEnabled
        }
    }

    /**
     * Returning true consumes the event; the log message below shows this blocks drawing.
     * Returning false lets the engine process the event.
     */
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        return when (kind) {
            0 -> {
                // This step applies only when the current layer cannot be edited.
                // setToolTypeAction gets 1 as its second argument for two or more pointers and 0
                // otherwise. Multi-touch also clears state.isVisibleOnScreen.
                if (!state.isCurrentLayerEditable && state.paintingSession != null) {
                    val isMultiTouchDown =
                        event.pointerCount >= 2
                    val paintingView = state.paintingSession?.paintingView
                    paintingView?.setToolTypeAction(
                        1,
                        if (isMultiTouchDown) 1 else 0,
                    )

                    if (isMultiTouchDown) {
                        state.isVisibleOnScreen = false
                    }
                }

                val presenter = state.presenter
                if (presenter != null) {
                    val presenter = presenter as DrawingPresenter
                    // Action 1 is ACTION_UP, and tool type 1 is the finger. A toast is considered
                    // only if finger drawing is allowed or a non-finger tool lifted. If
                    // isVisibleOnScreen is false, it is set back to true and this release shows no
                    // toast. -1 means no message.
                    if (event.action == 1 || event.action == MotionEventWrapper.ACTION_PEN_UP) {
                        val layerPresenter = presenter.layerPresenter
                        val model = layerPresenter.proDrawingModel
                        val stringId =
                            if ((
                                    model.paintingSession?.isFingerDrawingAllowed(PenUpApp.instance.applicationContext)
                                        ?: false
                                ) ||
                                event.getToolType(0) != 1
                            ) {
                                if (model.isVisibleOnScreen) {
                                    model.layerStatusMessage
                                } else {
                                    model.isVisibleOnScreen = true
                                    -1
                                }
                            } else {
                                -1
                            }

                        if (stringId != -1) {
                            val view = layerPresenter.view as LayerListLayout
                            view.showToast(stringId)
                        }
                    }

                    val model = presenter.brushModel
                    // Tap gestures are tracked only on an editable layer with key_gesture on.
                    // lastAction holds the highest pointer count seen, with 0 meaning no gesture
                    // is running. The first event records the start time and position.
                    if (model.isCurrentLayerEditable) {
                        val layerPanel = presenter.layerPanel
                        if (layerPanel != null &&
                            (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_gesture", false)
                        ) {
                            with(layerPanel) {
                                if (lastAction == 0) {
                                    lastTime = System.currentTimeMillis()
                                    startX = event.x
                                    startY = event.y
                                }
                                if (event.pointerCount > lastAction) {
                                    lastAction = event.pointerCount
                                }

                                detector.onTouchEvent(event)
                                when (event.action) {
                                    MotionEvent.ACTION_MOVE -> {
                                        // enabled is cleared once the touch drifts more than 10
                                        // units from the start point on either axis.
                                        if (enabled &&
                                            (
                                                PreferenceStores.settingPrefs.prefs as SharedPreferences
                                            ).getBoolean("key_gesture", false) &&
                                            (abs(startX - event.x) > 10 || abs(startY - event.y) > 10)
                                        ) {
                                            enabled = false
                                        }
                                    }

                                    // A tap fires when up comes at most 80 ms after the gesture's
                                    // first event. The peak pointer count picks the preference
                                    // pair: two fingers read the two-finger value (default 0),
                                    // three fingers the three-finger value (default 1). Example:
                                    // down at 1000 ms with a peak of 2 and up at 1060 ms gives 60
                                    // ≤ 80, so the two-finger action runs.
                                    MotionEvent.ACTION_UP -> {
                                        if (System.currentTimeMillis() - lastTime <= 80) {
                                            when (lastAction) {
                                                2 ->
                                                    handleAction(
                                                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getInt("key_value_tap_with_two_fingers", 0),
                                                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_setting_tap_with_two_fingers", true),
                                                    )

                                                3 ->
                                                    handleAction(
                                                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getInt("key_value_tap_with_three_fingers", 1),
                                                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_setting_tap_with_three_fingers", true),
                                                    )
                                                else -> {
                                                    // DO NOTHING
                                                }
                                            }
                                        }
                                        // The gesture state resets on every up, whether or not a
                                        // tap fired, so the next touch starts a new gesture.
                                        enabled = true
                                        lastAction = 0
                                        lastTime = 0
                                    }
                                }
                            }
                        }
                        // The scrolling flag is cleared only on the up-type codes. Move events
                        // only become cancels, so scrolling stays flagged until the finger lifts.
                        val layerPanel2 = presenter.layerPanel
                        if (layerPanel2 != null && layerPanel2.scrolling) {
                            // Cancel the drawing stroke while the panel is scrolling
                            when (event.action) {
                                MotionEvent.ACTION_UP, 212 -> {
                                    event.setAction(MotionEvent.ACTION_CANCEL)
                                    val panel = presenter.layerPanel
                                    panel?.scrolling = false
                                }
                                MotionEvent.ACTION_MOVE, 213 ->
                                    event.setAction(
                                        MotionEvent.ACTION_CANCEL,
                                    )
                            }
                        }
                    }

                    // Until brushInfoChanged is set, every event in this path is consumed. This
                    // runs even when the layer is not editable.
                    if (!model.brushInfoChanged.get()) {
                        PLogger.d(
                            "com.sec.penup.ui.drawing.activity.pelsatia.presenter.g",
                            PLog.LogCategory.COMMON,
                            "Block drawing because brush Loading is not completed.",
                        )
                        return true
                    }
                    val activity = presenter.activityView as SpenProDrawingActivity

                    // On large-width screens, a down that starts within half the navigation-bar
                    // height of the layout's bottom edge is consumed. Example: a measured height
                    // of 2000 and a bar of 120 block downs with y > 1940.
                    val layoutBinding = activity.activityBinding.layoutX
                    if (DisplayUtils.isLargeWidth(activity) &&
                        (
                            (event.action == 0 || event.action == MotionEventWrapper.ACTION_PEN_DOWN) &&
                            event.y > layoutBinding.measuredHeight - DisplayUtils.getNavigationBarHeight(activity) / 2
                        )
                    ) {
                        return true
                    }
                }

                // Also reached when there is no presenter, so the engine still handles the event.
                return false
            }
            else -> {
                // flagT becomes true on finger or pen down and false on up, and keeps its old
                // value for other actions. It is written only when a session exists.
                state.paintingSession?.let { session ->
                    session.flagT =
                        when (event.action) {
                            MotionEvent.ACTION_DOWN, MotionEventWrapper.ACTION_PEN_DOWN -> true
                            MotionEvent.ACTION_UP, MotionEventWrapper.ACTION_PEN_UP -> false
                            else -> state.paintingSession?.flagT ?: false
                        }
                }

                // isReady is computed from actionMasked, so it sees secondary-pointer events. It
                // becomes true when a pointer goes down with two or more present, and false when
                // any non-primary pointer lifts. The raw action checks below match only unmasked
                // codes.
                state.isReady =
                    when (event.actionMasked) {
                        MotionEvent.ACTION_POINTER_DOWN -> event.pointerCount >= 2
                        MotionEvent.ACTION_POINTER_UP -> false
                        else -> state.isReady
                    }

                val presenter = state.presenter
                if (presenter != null) {
                    val presenter = presenter as DrawingPresenter
                    val action = event.action
                    val activityView = presenter.activityView
                    val model = presenter.brushModel

                    // With the eyedropper active and a layer update running, the saved colour goes
                    // to the colour-settings launcher and counts as not selected. Otherwise a
                    // non-zero countN from onColorPicked is applied to the shared colour model,
                    // remembered and refreshed in the popup. Zero means nothing was picked.
                    when (action) {
                        MotionEvent.ACTION_UP, MotionEventWrapper.ACTION_PEN_UP -> {
                            if (model.isEyedropperSelected) {
                                val colorCount = model.paintingSession?.countN ?: 0
                                val isColorSelected =
                                    if (model.isLayerUpdating) {
                                        val activity = activityView as SpenProDrawingActivity
                                        activity.activityLauncher
                                            .activity
                                            .ifPresent(ColorSettingsAction(colorCount, 11))
                                        false
                                    } else if (colorCount != 0) {
                                        ColorModel
                                            .Companion
                                            .lock
                                            .colorSettingsModel
                                            .colorCount = colorCount
                                        presenter.rememberedColor = colorCount
                                        val colorPopupBinding = presenter.colorPopupBinding
                                        colorPopupBinding?.refreshColorPopup()
                                        true
                                    } else {
                                        false
                                    }

                                presenter.resetCanvasState(isColorSelected)
                            } else if (!model.isBitmapSelected) {
                                presenter.endDrawingSession()
                            }

                            // drawingBinding emits true once and is then cleared, so a later up
                            // does not emit again until it is assigned anew.
                            presenter.drawingBinding?.onNext(true)
                            presenter.drawingBinding = null
                        }
                        // On down, the time-lapse bottom bar slides out if it is visible and not
                        // already animating. In a reversed layout the phone and tablet animations
                        // swap.
                        MotionEvent.ACTION_DOWN, MotionEventWrapper.ACTION_PEN_DOWN -> {
                            val timeLapseController =
                                presenter.timeLapsePresenter.secondary as TimelapseRecordingController?
                            if (timeLapseController != null) {
                                val weakDrawingActivity = timeLapseController.activityRef
                                val isTablet =
                                    DisplayUtils.isMediumWidth(
                                        weakDrawingActivity.get() as Context?,
                                    )

                                if (timeLapseController.previewBinding.bottomLayout.visibility == View.VISIBLE) {
                                    val bottomLayout = timeLapseController.previewBinding.bottomLayout
                                    if (bottomLayout.animation == null) {
                                        val animation =
                                            if (!DeviceUtils.isLayoutReversed()) {
                                                AnimationUtils.loadAnimation(
                                                    weakDrawingActivity.get() as Context?,
                                                    if (isTablet) R.anim.act_drawing_anim_time_speed_out else R.anim.act_drawing_anim_time_speed_out_phone,
                                                )
                                            } else {
                                                AnimationUtils.loadAnimation(
                                                    weakDrawingActivity.get() as Context?,
                                                    if (isTablet) R.anim.act_drawing_anim_time_speed_out_phone else R.anim.act_drawing_anim_time_speed_out,
                                                )
                                            }

                                        bottomLayout
                                            .startAnimation(animation)
                                        // The listener is attached after the animation starts and
                                        // receives the time-lapse controller.
                                        animation.setAnimationListener(
                                            androidx.swiperefreshlayout.widget.g_2(timeLapseController, 2),
                                        )
                                    }
                                }
                            }
                            val model = presenter.brushModel
                            if (model.isEyedropperSelected) {
                                event.getToolType(0)
                            }
                            val session = model.paintingSession
                            if (session != null) {
                                val tool = session.currentTool
                                // For eraser, brush or smudge, eraserButtonObserver is disposed
                                // only if toolbar button 10 exists and is enabled.
                                if (tool == TOOL_TYPE.ERASER || tool == TOOL_TYPE.BRUSH || tool == TOOL_TYPE.SMUDGE) {
                                    val eraserObserver = presenter.eraserButtonObserver
                                    if (eraserObserver != null && presenter.toolbarView != null) {
                                        val button =
                                            presenter.toolbarView?.findToolButton(
                                                10,
                                            )

                                        if (button?.isEnabled == true) {
                                            presenter.eraserButtonObserver?.dispose()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    val activity = activityView as SpenProDrawingActivity
                    val hideOnTouchDelegate = activity.hideOnTouchDelegate
                    if (hideOnTouchDelegate != null) {
                        // Off a secondary display and with the delegate enabled, this uses the
                        // drawing_finger_drawing preference. That preference defaults to the
                        // opposite of the S Pen-only mode flag. In every other case it is true.
                        val hidePenEnabled =
                            if (hideOnTouchDelegate.isEnabled &&
                                !DisplayUtils.isSecondaryDisplay(activity.resources.configuration)
                            ) {
                                (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                                    "drawing_finger_drawing",
                                    !(PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("drawing_coloring_s_pen_only_mode", false),
                                )
                            } else {
                                true
                            }
                        // Overlays react when that setting is true or the touch did not come from
                        // a finger.
                        if (hidePenEnabled || event.getToolType(0) != 1) {
                            // Any pending hide task is removed first, so an older delayed task
                            // cannot act during the new touch.
                            if (hideOnTouchDelegate.model != null) {
                                hideOnTouchDelegate.handler?.removeCallbacks(hideOnTouchDelegate.model!!)
                            }

                            when (action) {
                                MotionEvent.ACTION_DOWN, MotionEventWrapper.ACTION_PEN_DOWN -> {
                                    hideOnTouchDelegate.items.forEach(AdapterConsumer(14))
                                }
                                MotionEvent.ACTION_MOVE, MotionEventWrapper.ACTION_PEN_MOVE -> {
                                    hideOnTouchDelegate.items.forEach(
                                        ViewActionConsumer(
                                            event,
                                            0,
                                        ),
                                    )
                                }
                                MotionEvent.ACTION_UP,
                                MotionEvent.ACTION_CANCEL,
                                MotionEventWrapper.ACTION_PEN_UP,
                                MotionEventWrapper.ACTION_PEN_CANCEL,
                                -> {
                                    // The handler is created on first use. A new
                                    // ReferenceTaskRunnable is kept in model so the next touch can
                                    // remove it, then posted to run after 400 ms.
                                    if (hideOnTouchDelegate.handler == null) {
                                        hideOnTouchDelegate.handler = Handler()
                                    }
                                    val hideTask = ReferenceTaskRunnable(hideOnTouchDelegate, 1)
                                    hideOnTouchDelegate.model = hideTask
                                    hideOnTouchDelegate.handler?.postDelayed(
                                        hideTask,
                                        400L,
                                    )
                                }
                            }
                        }
                    }
                }

                // This path ends with false, so the engine still processes every event after these
                // side effects.
                false
            }
        }
    }
}
