/*
 * Derives the scrollbar thumb's length and position from a scroll state and the track length held
 * in contentLength. getThumbOffset sizes the thumb. getScrollOffset and thumbDeltaToScrollFraction
 * both use that size to convert between a scroll fraction and the distance the thumb can travel.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.samsung.sesl.compose.foundation.scroll.SeslScrollState
import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState
import kotlinx.coroutines.CoroutineScope

/** State for the scrollbar holding thumb size and position calculations.
 *
 * @param scrollableState Used to manage scrolling behaviour that determines thumb size.
 * @param initialContentLength initial length available to the scrollbar.
 * @param minThumbSize minimum size of scrollbar thumb.
 * @param coroutineScope scope handed to the drag handler.
 */
class SeslScrollbarState(
    val scrollableState: SeslScrollableState,
    initialContentLength: Int,
    val minThumbSize: Int,
    coroutineScope: CoroutineScope
) {
    /**
     * Held as state, so the track length can change after construction, and reading intValue below
     * makes callers in composition or layout react to those changes.
     */
    val contentLength: MutableIntState = mutableIntStateOf(initialContentLength)
    internal val dragHandler = ScrollbarDragController(coroutineScope)

    fun getThumbOffset(): Int {
        val contentLength = contentLength.intValue

        val scrollState = (scrollableState as SeslScrollState).scrollState
        val visible = scrollState.viewportSize.toFloat()
        val remaining = scrollState.maxValue
        val thumbFraction = visible / (scrollState.viewportSize + remaining)
        // The value returned is the thumb's length. For example, a track of 1000, viewport of 500
        // and maxValue of 1500 give 500 / 2000 = 0.25, so the length is 250; with a minThumbSize
        // of 300 it becomes 300. The minimum is applied before the cap, so a minThumbSize larger
        // than the track yields the whole track.
        val thumbLength = if (contentLength <= 0) {
            0
        } else {
            var length = (contentLength * thumbFraction).toInt()
            if (length < minThumbSize) length = minThumbSize
            if (length > contentLength) length = contentLength
            length
        }
        return thumbLength
    }

    fun getScrollOffset(): Float {
        val contentLength = contentLength.intValue

        val thumbSize = getThumbOffset()
        val scrollFraction = scrollableState.scrollFraction()

        val scrollableDistance = contentLength - thumbSize
        // With a 250 thumb on a 1000 track the thumb can travel 750, and a scroll fraction of 0.4
        // places it at 300. A thumb that fills the whole track always sits at 0.
        if (scrollableDistance <= 0) return 0f

        return scrollFraction.coerceIn(0.0f, 1.0f) * scrollableDistance
    }

    fun thumbDeltaToScrollFraction(delta: Float): Float {
        val contentLength = contentLength.intValue

        val thumbSize = getThumbOffset()
        val scrollFraction = scrollableState.scrollFraction()

        val scrollableDistance = contentLength - thumbSize
        // A delta of 375 over 750 of travel gives 0.5. The result depends only on delta and is
        // clamped to 0..1. When there is no travel, the current scroll fraction is returned,
        // clamped.
        val raw = if (scrollableDistance <= 0) null else (delta / scrollableDistance).coerceIn(0f, 1f)
        return raw ?: scrollFraction.coerceIn(0f, 1f)
    }
}
