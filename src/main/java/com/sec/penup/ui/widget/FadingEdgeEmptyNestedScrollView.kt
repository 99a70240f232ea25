/*
 * A NestedScrollView that ignores touch input and draws vertical fading edges tinted with a day or
 * night background colour. Half a second after construction, applyFadingEdge may scroll the view,
 * reads the navigation-bar inset, marks the view as laid out, then sets the edge length and
 * colour. After that, dispatchApplyWindowInsets recomputes the edge heights whenever
 * navigation-bar presence flips. Before that delayed pass, inset changes only update the flag,
 * because laidOut is still false.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

class FadingEdgeEmptyNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    /**
     * True when the bottom navigation-bar inset is above 0; it picks the taller bottom edge height
     * in updateFadingEdgeHeights.
     */
    var hasNavigationBar = false
    private var laidOut = false
    var defaultFadingEdgeEnable = true
    private var fadingEdgeColor = 0

    init {
        // The setup runs on the view's message queue 500 ms after construction, not inside the
        // constructor.
        postDelayed({
            applyFadingEdge(this@FadingEdgeEmptyNestedScrollView)
        }, 500)
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val result = super.dispatchApplyWindowInsets(insets)

        val hasNaviBar =
            WindowInsetsCompat.toWindowInsetsCompat(insets, this).getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).bottom > 0

        // Work is done only when presence changes; for example, a bottom inset going from 0 to 48
        // sets the flag and, once laid out, switches to the on-navigation-bar bottom height.
        if (hasNavigationBar != hasNaviBar) {
            hasNavigationBar = hasNaviBar
            if (laidOut) {
                updateFadingEdgeHeights()
            }
        }
        return result
    }

    private fun getFadingEdgeColor(): Int {
        return context.getColor(if (UiUtils.isNightMode()) R.color.sesl_round_and_bgcolor_dark else R.color.sesl_round_and_bgcolor_light)
    }

    fun updateFadingEdgeHeights() {
        seslSetFadingEdgeEnabled(
            true, resources.getDimensionPixelOffset(R.dimen.sesl_fading_edge_top_height),
            resources.getDimensionPixelOffset(if (hasNavigationBar) R.dimen.sesl_fading_edge_on_navi_bar_bottom_height else R.dimen.sesl_fading_edge_bottom_height)
        )
    }

    /**
     * Returning false here and in onTouchEvent means no drag or fling is handled, so content moves
     * only through programmatic scrolls such as applyFadingEdge's scrollTo.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * The framework fades both edges over one length, so the taller of the two heights is used.
     */
    fun seslSetFadingEdgeEnabled(enabled: Boolean, topHeight: Int, bottomHeight: Int) {
        isVerticalFadingEdgeEnabled = enabled
        setFadingEdgeLength(maxOf(topHeight, bottomHeight))
    }

    fun seslSetFadingEdgeColor(color: Int) {
        fadingEdgeColor = color
        invalidate()
    }

    /** A non-zero solid colour makes the edges fade into it. */
    override fun getSolidColor(): Int = if (fadingEdgeColor != 0) fadingEdgeColor else super.getSolidColor()

    companion object {
        fun applyFadingEdge(scrollView: FadingEdgeEmptyNestedScrollView) {
            if (scrollView.defaultFadingEdgeEnable) {
                // NestedScrollView clamps this target to its scroll range, so short content stops
                // at its last scrollable offset.
                scrollView.scrollTo(0, 1000)
            }
            val insets = ViewCompat.getRootWindowInsets(scrollView)?.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            )
            // When no root insets are available yet, the flag set earlier by
            // dispatchApplyWindowInsets is kept.
            scrollView.hasNavigationBar = if (insets != null) insets.bottom > 0
            else scrollView.hasNavigationBar
            // Setting laidOut lets later inset changes in dispatchApplyWindowInsets resize the
            // edges directly.
            scrollView.laidOut = true
            scrollView.updateFadingEdgeHeights()
            scrollView.seslSetFadingEdgeColor(scrollView.getFadingEdgeColor())
        }
    }
}
