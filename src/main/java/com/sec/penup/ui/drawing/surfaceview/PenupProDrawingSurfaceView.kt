/*
 * Drawing surface view that configures canvas gestures, hover and control styling, captures
 * bitmaps without throwing, and keeps drawing guides in step with DrawingGuideStore.
 * applyGuideData rereads the current value of every guide flow and pushes it to the view. The
 * observeGuideData overloads launch coroutines that call it whenever a watched flow emits. The
 * no-argument overload owns a main-thread scope and cancels the previous one on each call, while
 * the other overload leaves the lifetime to the caller's scope. Generic motion events are passed
 * on only while mouseScrollEnabled is true.
 */
package com.sec.penup.ui.drawing.surfaceview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.control.SpenControlStyleInfo
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.DrawingGuideStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class PenupProDrawingSurfaceView(context: Context) : SpenPelsaTiaSurfaceView(context) {
    /**
     * Scope owned by the no-argument observeGuideData; it is null until that method first runs and
     * is replaced on each call.
     */
    private var scope: CoroutineScope? = null
    /**
     * Read by onGenericMotionEvent; while it is false, generic motion events are consumed before
     * they reach the superclass.
     */
    var mouseScrollEnabled: Boolean = false

    // Applies the stored drawing guide settings to the canvas.
    internal fun applyGuideData() {
        // Every value is read from the store at call time, so the result depends only on the
        // store's current state and not on which flow triggered the call.
        setGuideType(DrawingGuideStore.guideTypeFlow.value)
        setGuideOpacity(DrawingGuideStore.getGuideOpacity())
        setGuideThickness(1.0f)
        setGuideColor(DrawingGuideStore.interpolateColor(DrawingGuideStore.getGuideColorSliderValue()).toArgb())
        // Each entry of guideLineColorValues is turned into a color by interpolateColor and set as
        // the perspective guide color with the same index.
        DrawingGuideStore.perspectiveFlow.value.guideLineColorValues.forEachIndexed { index, value ->
            setPerspectiveGuideColor(index, DrawingGuideStore.interpolateColor(value).toArgb())
        }
        showGuideControls(false)
        setGuideAnchorPointEnabled(0, true)
        showGuideLines(DrawingGuideStore.guideVisibleFlow.value)
        // The symmetry guide ignores assisted drawing, but every type still needs lines shown. For
        // example, symmetry with assisted drawing off and lines shown gives true.
        setGuidesEnabled(
            (DrawingGuideStore.guideTypeFlow.value == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_SYMMETRY ||
                DrawingGuideStore.assistedDrawingFlow.value) && DrawingGuideStore.guideVisibleFlow.value
        )
        // Existing anchor points are cleared before the guide is rebuilt; for the perspective type
        // they are set again at the end.
        clearGuideAnchorPoints()
        with(DrawingGuideStore) { applyGuideToView(
            DrawingGuideStore.guideTypeFlow.value,
            DrawingGuideStore.grid2DFlow.value,
            DrawingGuideStore.perspectiveFlow.value,
            DrawingGuideStore.symmetryFlow.value
        ) }
        if (DrawingGuideStore.guideTypeFlow.value == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE) {
            // Each stored anchor point is applied by index with its y raised by 0.3; for example a
            // point at (10, 20) is set at (10, 20.3).
            DrawingGuideStore.perspectiveFlow.value.anchorPointList.forEachIndexed { index, point ->
                setAnglePointPosition(index, point.x, point.y + 0.3f)
            }
        }
    }

    fun captureCanvas(): Bitmap? {
        // runCatching catches any Throwable, including OutOfMemoryError, so a failed capture
        // returns null instead of throwing.
        val result = runCatching { capturePage(1.0f, SpenPelsaTiaType.CaptureType.CAPTURE_ALL) }
        result.exceptionOrNull()?.let { e ->
            if (e is OutOfMemoryError || e is Exception) {
                CommonUtils.logException(TAG, e)
            }
        }
        return result.getOrNull()
    }

    fun initCanvasSettings(hoverListener: View.OnHoverListener?, strokeToShapeEnabled: Boolean) {
        setBlankColor(ContextCompat.getColor(context, R.color.drawing_canvas_blank_color))
        setStrokeToShapeEnabled(strokeToShapeEnabled)
        setFrontBufferRenderingEnabled(DrawingUtils.isLegacyDevice(context))
        setSelectionType(DrawingUtils.getSelectionType())
        // The brush-on-pointer preference, false by default, sets both the hover type and the
        // non-stroke preview on touch, so the two always change together.
        if (PreferenceRegistry.settingPreferences.getBoolean("drawing_showing_brush_on_pointer", false)) {
            setHoverOption(SpenPelsaTiaType.HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR)
            setDrawNonStrokePreviewOnTouchEnabled(true)
        } else {
            setHoverOption(SpenPelsaTiaType.HoverType.HOVER_TYPE_NONE)
            setDrawNonStrokePreviewOnTouchEnabled(false)
        }
        // Each of the three controllers may be null; a missing one only skips its own settings.
        val gestureController: SpenIPaintingGestureController? = getGestureController()
        if (gestureController != null) {
            gestureController.setCanvasRotationEnabled(DrawingUtils.isRotateCanvas())
            gestureController.setRotationSnapEnabled(true)
            gestureController.setRotationSnapAngle(90.0f)
            gestureController.setRotationSnapBound(10.0f)
            gestureController.setHoldLongPressEnabled(false)
        }
        val positioner: SpenIPaintingPositioner? = getPositioner()
        if (positioner != null) {
            positioner.setPinContentEnabled(false)
            positioner.setMinScale(0.1f)
            positioner.setMaxScale(20.0f)
        }
        val controlManager: SpenIPaintingControlManager? = getControlManager()
        if (controlManager != null) {
            // A single style object gives base, moved and point border the same color, and draws
            // the dashed lines black on white in 3-unit segments.
            val info = SpenControlStyleInfo()
            info.isDashedLineEnabled = true
            info.dashedLineSegment = floatArrayOf(3.0f, 3.0f)
            info.baseColor = -13075713
            info.movedColor = -13075713
            info.pointBorderColor = -13075713
            info.dashedLineColor = Color.BLACK
            info.dashedLineBackgroundColor = Color.WHITE
            info.rotationHandleSize = 18.0f
            info.rotationHandleDistance = 28.0f
            controlManager.setControlStyleInfo(info)
        }
        setOnHoverListener(hoverListener)
    }

    fun observeGuideData() {
        // Each call makes a new scope and keeps only the newest. The scope from an earlier call is
        // cancelled here.
        scope?.cancel()
        // Dispatchers.Main runs every applyGuideData call from these collectors on the main
        // thread.
        val newScope = CoroutineScope(Dispatchers.Main)
        scope = newScope
        // Visibility changes pass through GuideFlowFilter before reaching applyGuideData; the four
        // flows below trigger it on every emission.
        newScope.launch {
            DrawingGuideStore.guideVisibleFlow.collect(GuideFlowFilter(FlowCollector { applyGuideData() }))
        }
        // scope was just set to newScope, so these launches join the same scope and are cancelled
        // together on the next call.
        scope?.launch {
            DrawingGuideStore.guideTypeFlow.collect { applyGuideData() }
        }
        scope?.launch {
            DrawingGuideStore.grid2DFlow.collect { applyGuideData() }
        }
        scope?.launch {
            DrawingGuideStore.perspectiveFlow.collect { applyGuideData() }
        }
        scope?.launch {
            DrawingGuideStore.symmetryFlow.collect { applyGuideData() }
        }
    }

    /**
     * Launches into the caller's scope, so these collectors stop when that scope is cancelled and
     * the scope field does not affect them.
     */
    fun observeGuideData(scope: CoroutineScope) {
        // Only true values of guideEnabledFlow reach GuideDataCollector, which reapplies the guide
        // after a short delay and then resets guideEnabledState.
        scope.launch {
            DrawingGuideStore.guideEnabledFlow
                .filter { it }
                .collect(GuideDataCollector(this@PenupProDrawingSurfaceView))
        }

        scope.launch {
            // Only true emissions reapply the guide; false emissions are ignored here.
            DrawingGuideStore.guideVisibleFlow.collect { visible ->
                if (visible) applyGuideData()
            }
        }

        scope.launch {
            DrawingGuideStore.guideTypeFlow.collect { type ->
                applyGuideData()
            }
        }

        scope.launch {
            DrawingGuideStore.assistedDrawingFlow.collect { enabled ->
                applyGuideData()
            }
        }
    }

    override fun captureLayer(scale: Float, layerId: Int): Bitmap? {
        // Same pattern as captureCanvas: a failure in the superclass capture becomes null instead
        // of propagating.
        val result = runCatching { super.captureLayer(scale, layerId) }
        result.exceptionOrNull()?.let { e ->
            if (e is OutOfMemoryError || e is Exception) {
                CommonUtils.logException(TAG, e)
            }
        }
        return result.getOrNull()
    }

    // Scales the canvas by the given factor around its center.
    fun zoom(factor: Float) {
        // Returns without a change when there is no positioner or when the canvas center cannot be
        // mapped to a view point.
        val positioner: SpenIPaintingPositioner = getPositioner() ?: return
        val center = positioner.convertContentPointIntoViewPoint(
            PointF(getCanvasWidth() / 2f, getCanvasHeight() / 2f)
        ) ?: return
        // The new scale is the current scale times factor, pivoted at the canvas center in view
        // coordinates; for example a scale of 2.0 with factor 0.5 gives 1.0.
        positioner.setScale(positioner.getScale() * factor, center.x, center.y)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // Returning true reports the event as handled, so the superclass never receives mouse
        // wheel or other generic motion while scrolling is disabled.
        if (!mouseScrollEnabled) {
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    fun setFingerToolTypeAction(isAllowFingerAction: Boolean) {
        // Tool type 1 gets action 1 when finger action is allowed and 0 otherwise.
        this.setToolTypeAction(
            1,
            if (isAllowFingerAction) 1 else 0
        )
    }

    fun setMouseScrollEnable(enabled: Boolean) {
        // Same effect as assigning mouseScrollEnabled directly.
        mouseScrollEnabled = enabled
    }

    companion object {
        /**
         * Rereads every guide setting of the store and applies it to the view.
         */
        @JvmStatic
        fun applyGuideState(view: PenupProDrawingSurfaceView) {
            view.applyGuideData()
        }

        /**
         * Falls back to a fixed name when canonicalName is null.
         */
        val TAG: String = PenupProDrawingSurfaceView::class.java.canonicalName ?: "PenupProDrawingSurfaceView"
    }
}
