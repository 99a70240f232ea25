/*
 * Serves as one single-argument callback with two modes, fixed by which constructor built it. Mode
 * 0 applies a drag delta to a scrollbar thumb offset and keeps that offset inside the track. It
 * turns the offset into a 0–1 progress, queues that progress on the matching active drag session,
 * and mirrors it into an optional progress state. Mode 1 stores a slider value and copies it as
 * opacity into whichever guide data state matches the current drawing guide type. The same fields
 * hold different states in each mode, as the constructors show.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.DrawingGuideType
import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState
import com.sec.penup.model.DrawingGuideData.Grid2DData
import com.sec.penup.model.DrawingGuideData.PerspectiveData
import com.sec.penup.model.DrawingGuideData.SymmetryData

class SliderChangeHandler : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Unit = when (kind) {
        0 -> {
            // The incoming Float is a delta added to the current thumb offset.
            val range = value as Float
            // Without drag geometry the call does nothing.
            val localState = valueState.value as SeslScrollbarDragGeometry?
            if (localState != null) {
                val length = localState.thumbHeight
                val trackLength = localState.trackHeight
                val oldValue = (sizeState as MutableFloatState).floatValue
                // This is how far the thumb can travel inside the track.
                val maxOffset = (trackLength - length)

                // For example, with track 500 and thumb 100, maxOffset is 400, so offset 390 plus
                // delta 30 clamps to 400. A thumb that fills the track resets the offset to 0.
                val newValue = if (maxOffset <= 0) 0f else (oldValue + range).coerceIn(0f, maxOffset.toFloat())
                (sizeState as MutableFloatState).floatValue = newValue

                // A delta that only pushes against an end leaves the offset unchanged, so no
                // request is sent.
                if (newValue != oldValue) {
                    // Offset 100 with maxOffset 400 gives progress 0.25.
                    val scrollProgress = if (maxOffset <= 0) null else (newValue / maxOffset).coerceIn(0f, 1f)
                    if (scrollProgress != null) {
                        val progress = scrollProgress.toFloat()
                        val dragId = localState.dragId
                        val dragTracker = (auxTarget as SeslScrollbarState).dragHandler
                        // Requests go only to the session whose drag id matches the geometry's
                        // `dragId`.
                        if (dragTracker.isActiveDrag(dragId)) {
                            val session = dragTracker.dragHandler
                            if (session != null) {
                                // The counter is pre-incremented, so the first request of a
                                // session gets number 1.
                                val request = Receipt(++session.requestCount, progress)
                                session.scrollSource = request
                                // Answers the request at once when a result is already set or the channel does not take it
                                if (session.lastResult != null || session.channel.trySend(request).isFailure) {
                                    request.completion.complete(session.lastResult ?: Completed)
                                }
                            }
                        }
                    }
                }

                // Mirroring is optional because the first constructor accepts a null progress
                // state.
                if (floatState != null) {
                    val fraction = (scrollState as SeslScrollableState).scrollFraction()
                    // When the thumb has no room to move, the mirrored progress falls back to the
                    // scrollable state's own fraction, clamped to 0–1.
                    val maxOffset = (trackLength - length)

                    (floatState as MutableFloatState).floatValue = (if (maxOffset <= 0) null else (newValue / maxOffset).coerceIn(0f, 1f))
                    ?: fraction.coerceIn(0f, 1f)
                }
            }
            Unit
        }

        else -> {
            (valueState as MutableState<Float>).value = value as Float
            // `floatState` holds the guide type here and is non-null because the second
            // constructor requires it. Each matching type replaces its data through `copy`, so
            // only opacity changes, and other types just keep the stored value.
            when (floatState!!.value as DrawingGuideType) {
                DrawingGuideType.GUIDE_TYPE_2D -> {
                    (sizeState as MutableState<Grid2DData>).value = (sizeState.value as Grid2DData).copy(opacity = (valueState.value as Number).toFloat())
                }
                DrawingGuideType.GUIDE_TYPE_SYMMETRY -> {
                    (auxTarget as MutableState<SymmetryData>).value = (auxTarget.value as SymmetryData).copy(opacity = (valueState.value as Number).toFloat())
                }
                DrawingGuideType.GUIDE_TYPE_PERSPECTIVE -> {
                    (scrollState as MutableState<PerspectiveData>).value = (scrollState.value as PerspectiveData).copy(opacity = (valueState.value as Number).toFloat())
                }
                else -> Unit
            }
        }
    }

    /**
     * Set to 0 by the first constructor and 1 by the second, and read on every `invoke`.
     */
    val kind: Int
    val valueState: MutableState<*>
    val floatState: State<*>?
    val sizeState: MutableState<*>
    val scrollState: Any
    val auxTarget: Any

    /**
     * Builds the scrollbar-drag mode. `sizeState` holds the thumb offset and `valueState` holds
     * the drag geometry.
     */
    constructor(
        progressState: MutableFloatState?,
        scrollableState: SeslScrollableState,
        geometryState: MutableState<*>,
        offsetState: MutableFloatState,
        scrollbarState: SeslScrollbarState
    ) {
        this.kind = 0
        this.floatState = progressState
        this.scrollState = scrollableState
        this.valueState = geometryState
        this.sizeState = offsetState
        this.auxTarget = scrollbarState
    }
    /**
     * Builds the opacity-slider mode. Note that `sizeState` holds the 2D grid data, `scrollState`
     * holds the perspective data and `auxTarget` holds the symmetry data.
     */
    constructor(
        spacingState: MutableState<*>,
        guideTypeState: State<*>,
        grid2DState: MutableState<*>,
        perspectiveState: MutableState<*>,
        symmetryState: MutableState<*>,
    ) {
        this.kind = 1
        this.valueState = spacingState
        this.floatState = guideTypeState
        this.sizeState = grid2DState
        this.scrollState = perspectiveState
        this.auxTarget = symmetryState
    }
}
