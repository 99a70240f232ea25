/*
 * A leading-margin span that reserves no margin. When the layout's last line is ellipsized, it
 * shifts the canvas right by the sum of v_2.M and v_2.N before that line is drawn.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

import kotlin.reflect.v_2

class EllipsisMarginSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        canvas: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bot: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Without a layout or paint nothing can be measured, so the line is drawn unshifted.
        if (layout == null || p == null) return
        val line = layout.getLineForOffset(start)
        // Only the layout's last line is considered; every earlier line returns unshifted.
        if (line != layout.lineCount - 1) return

        // is ellipsized line
        if (layout.getEllipsisCount(line) > 0) {
            val ellipsisStart = v_2.M(layout, line, p)
            val ellipsisWidth = v_2.N(layout, line, p)
            val width = ellipsisStart + ellipsisWidth

            // Nothing to shift when width is zero.
            if (width == 0f) return

            canvas!!.translate(width, 0F)
        }
    }

    /**
     * Reports no margin, so the shift changes only where the line is drawn, not the width
     * available for text.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0
}
