/*
 * Moves drawing-guide control points on the painting surface in response to touches. Each event's
 * view coordinates are clamped to the view's bounds, converted to canvas content coordinates
 * through the view's positioner and divided by the canvas size. The result is then routed by guide
 * type. For the 2D grid and symmetry guides, an anchor drag carries the angle point along at a
 * fixed offset, while an angle-point drag moves that point alone. For the perspective guide, taps
 * add up to three anchor points, drags past the touch slop move one, and a tap on an existing
 * point opens the dialog. Drag flags live in the shared Ref holders so they survive between
 * events, and committed points go into the Compose states so the UI sees them; every path returns
 * false, so no event is consumed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.math.MathUtils
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.model.DrawingGuideData
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class GuideTouchListener(
    val paintingView: SpenPelsaTiaSurfaceView,
    val isMultiTouch: Ref.BooleanRef,
    val isAnchorDragging: Ref.BooleanRef,
    val isAnglePointDragging: Ref.BooleanRef,
    val isNewPointAdded: Ref.BooleanRef,
    val dragStartX: Ref.FloatRef,
    val dragStartY: Ref.FloatRef,
    val touchSlopPx: Int,
    val guideType: State<SpenPelsaTiaType.DrawingGuideType>,
    val grid2DData: MutableState<DrawingGuideData.Grid2DData>,
    val symmetryData: MutableState<DrawingGuideData.SymmetryData>,
    val zoom: Ref.FloatRef,
    val perspectiveDialogVisible: MutableState<Boolean>,
    val selectedPointIndex: MutableState<Int>,
    val perspectiveData: MutableState<DrawingGuideData.PerspectiveData>,
    val selectedIndex: MutableState<Int>,
    val perspectiveColor: MutableState<Float>,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without a positioner, or without a converted point, nothing is updated.
        val positioner = paintingView.getPositioner() ?: return false
        // Example: with a view 1080 wide, an event.x of -5 becomes 0 and 1200 becomes 1080 before
        // conversion.
        val contentPoint = positioner.convertViewPointIntoContentPoint(
            PointF(
                MathUtils.clamp(event.x, 0.0f, paintingView.width.toFloat()),
                MathUtils.clamp(event.y, 0.0f, paintingView.height.toFloat()),
            ),
        ) ?: return false
        // Not clamped, so a touch beyond the canvas edge can give values outside 0..1; for
        // example, content x 1500 on a 1000-wide canvas gives 1.5 here but 1.0 in clamped. The
        // anchor uses clamped, while the angle point and the perspective points use normalized.
        val normalized = PointF(
            contentPoint.x / paintingView.getCanvasWidth(),
            contentPoint.y / paintingView.getCanvasHeight(),
        )
        val clamped = PointF(
            MathUtils.clamp(contentPoint.x / paintingView.getCanvasWidth(), 0.0f, 1.0f),
            MathUtils.clamp(contentPoint.y / paintingView.getCanvasHeight(), 0.0f, 1.0f),
        )

        // Once set, this flag is cleared only at the end of a perspective ACTION_UP.
        if (event.pointerCount > 1) {
            isMultiTouch.element = true
        }

        // Branching on ordinal ties these numbers to the declaration order of DrawingGuideType;
        // any other type falls through to else.
        when (guideType.value.ordinal) {
            // 2D grid and symmetry guides
            1, 4 -> {
                // Any type in this branch other than GUIDE_TYPE_2D reads and writes the symmetry
                // state.
                val is2D = guideType.value == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D
                var anchor = if (is2D) grid2DData.value.anchorPoint else symmetryData.value.anchorPoint
                var angle = if (is2D) grid2DData.value.anglePoint else symmetryData.value.anglePoint
                // The offset comes from the stored state, which changes only on ACTION_UP, so
                // during a drag it stays the pre-drag offset. Example: anchor (0.5, 0.5) and angle
                // (0.7, 0.5) give delta (-0.2, 0); moving the anchor to (0.3, 0.4) then puts the
                // angle point at (0.5, 0.4).
                val delta = PointF(anchor.x - angle.x, anchor.y - angle.y)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Both flags are cleared on each press; the angle point is tested first,
                        // so it wins when both points are near the touch.
                        isAnchorDragging.element = false
                        isAnglePointDragging.element = false
                        if (DrawingGuideComposables.isNearCanvasPoint(paintingView, zoom, contentPoint, angle)) {
                            isAnglePointDragging.element = true
                            return false
                        }
                        if (DrawingGuideComposables.isNearCanvasPoint(paintingView, zoom, contentPoint, anchor)) {
                            isAnchorDragging.element = true
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (isAnchorDragging.element) {
                            // The view is updated live, while the stored data waits for ACTION_UP.
                            paintingView.setGuideAnchorPoint(0, true, clamped.x, clamped.y)
                            paintingView.setAnglePointPosition(0, clamped.x - delta.x, clamped.y - delta.y)
                            return false
                        }
                        if (isAnglePointDragging.element) {
                            paintingView.setAnglePointPosition(0, normalized.x, normalized.y)
                            return false
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (isAnchorDragging.element) {
                            paintingView.setGuideAnchorPoint(0, true, clamped.x, clamped.y)
                            // Assigning a copy replaces the state value, so observers of
                            // grid2DData or symmetryData see the change.
                            anchor = PointF(clamped.x, clamped.y)
                            if (guideType.value == SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_2D) {
                                grid2DData.value = grid2DData.value.copy(anchorPoint = anchor)
                            } else {
                                symmetryData.value = symmetryData.value.copy(anchorPoint = anchor)
                            }
                            paintingView.setAnglePointPosition(0, anchor.x - delta.x, anchor.y - delta.y)
                            // The angle point's shifted position is passed to updateGuidePoint as
                            // well.
                            DrawingGuideComposables.updateGuidePoint(guideType, grid2DData, symmetryData, anchor.x - delta.x, anchor.y - delta.y)
                            return false
                        }
                        if (isAnglePointDragging.element) {
                            // Unlike the anchor, the angle point is committed from unclamped
                            // coordinates.
                            paintingView.setAnglePointPosition(0, normalized.x, normalized.y)
                            DrawingGuideComposables.updateGuidePoint(guideType, grid2DData, symmetryData, normalized.x, normalized.y)
                            return false
                        }
                    }
                }
            }

            // Perspective guide
            3 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Each press hides the dialog, clears the selection and the drag flags,
                        // and records raw view coordinates for the slop test in ACTION_MOVE.
                        perspectiveDialogVisible.value = false
                        isAnchorDragging.element = false
                        selectedPointIndex.value = -1
                        isNewPointAdded.element = false
                        dragStartX.element = event.x
                        dragStartY.element = event.y
                        // Every nearby point overwrites the selection, so when several are close
                        // the last one in the list wins; guideLineColorValues must have an entry
                        // for each anchor index.
                        perspectiveData.value.anchorPointList.forEachIndexed { index, point ->
                            if (DrawingGuideComposables.isNearCanvasPoint(paintingView, zoom, contentPoint, point)) {
                                selectedPointIndex.value = index
                                selectedIndex.value = selectedPointIndex.value
                                perspectiveColor.value = perspectiveData.value.guideLineColorValues[index]
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // A tap that neither added a point nor dragged, landing on an existing
                        // point, opens the dialog only when at least two points exist; this path
                        // returns before the multi-touch flag is cleared below.
                        if (!isNewPointAdded.element && !isAnchorDragging.element &&
                            selectedPointIndex.value != -1 &&
                            perspectiveData.value.anchorPointList.size >= 2
                        ) {
                            perspectiveDialogVisible.value = true
                            return false
                        }

                        if (selectedPointIndex.value == -1) {
                            // A tap on empty canvas adds a point only for single-touch gestures
                            // and only while fewer than three points exist. For example, with two
                            // points the new one gets index 2 and becomes selected.
                            if (!isMultiTouch.element && perspectiveData.value.anchorPointList.size < 3) {
                                val newList = perspectiveData.value.anchorPointList + PointF(normalized.x, normalized.y)
                                perspectiveData.value = perspectiveData.value.copy(anchorPointList = newList)
                                selectedPointIndex.value = perspectiveData.value.anchorPointList.size - 1
                                paintingView.setGuideAnchorPoint(selectedPointIndex.value, true, normalized.x, normalized.y)
                                perspectiveColor.value = perspectiveData.value.guideLineColorValues[selectedPointIndex.value]
                                selectedIndex.value = selectedPointIndex.value
                                // Marks the gesture as having added a point, so the tap check
                                // above skips it; the flag is reset on the next press.
                                isNewPointAdded.element = true
                            }
                        } else {
                            // Otherwise the selected point is written at the lift position by
                            // rebuilding the list; for example, index 1 of [a, b, c] gives [a,
                            // new, c].
                            paintingView.setGuideAnchorPoint(selectedPointIndex.value, true, normalized.x, normalized.y)
                            val newList = perspectiveData.value.anchorPointList.take(selectedPointIndex.value) +
                                PointF(normalized.x, normalized.y) +
                                perspectiveData.value.anchorPointList.drop(selectedPointIndex.value + 1)
                            perspectiveData.value = perspectiveData.value.copy(anchorPointList = newList)
                        }
                        isMultiTouch.element = false
                        return false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // A drag starts only after the pointer moves more than touchSlopPx raw
                        // view pixels from the press on either axis; with a slop of 8, a 10-pixel
                        // move in x starts it.
                        if (!isAnchorDragging.element && selectedPointIndex.value != -1) {
                            val slop = touchSlopPx.toFloat()
                            if (abs(event.x - dragStartX.element) > slop || abs(event.y - dragStartY.element) > slop) {
                                isAnchorDragging.element = true
                            }
                        }
                        if (isAnchorDragging.element) {
                            // Only the view follows the drag; the stored list is updated on
                            // ACTION_UP.
                            paintingView.setGuideAnchorPoint(
                                selectedPointIndex.value,
                                true,
                                normalized.x,
                                normalized.y,
                            )
                            return false
                        }
                    }
                }
            }

            else -> {}
        }
        return false
    }
}
