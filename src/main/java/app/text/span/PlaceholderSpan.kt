package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan

import app.text.util.TextPreconditions

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * A span that reserves space for a placeholder in a text.
 */
class PlaceholderSpan : ReplacementSpan() {
    private var widthValue: Int = 0
    lateinit var fontMetrics: FontMetricsInt
        private set
    /**
     * Set by getSize; width and height throw through stateError until getSize has run once.
     */
    private var laidOut = false
    private var heightValue: Int = 0

    /** Returns the width of the placeholder. */
    val width: Int
        get() {
            if (!laidOut) {
                TextPreconditions.stateError("PlaceholderSpan is not laid out yet.")
            }
            return widthValue
        }

    /** Returns the height of the placeholder. */
    val height: Int
        get() {
            if (!laidOut) {
                TextPreconditions.stateError("PlaceholderSpan is not laid out yet.")
            }
            return heightValue
        }

    /**
     * Does nothing for a placeholder.
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) = Unit

    /** Override to describe the size of the placeholder's width and height. */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmInt: FontMetricsInt?,
    ): Int {
        // Set first so the width and height getters used below can be read within this call.
        laidOut = true
        paint.textSize
        // Get initial fontMetrics.
        fontMetrics = paint.fontMetricsInt
        // Descent must be greater than ascent; equal values are rejected too.
        if (fontMetrics.descent <= fontMetrics.ascent) {
            TextPreconditions.argumentError("Invalid fontMetrics: line height can not be negative.")
        }
        heightValue = ceil(0f).toInt()
        widthValue = ceil(0f).toInt()

        // With a null fmInt only the width is returned and no metrics are written.
        fmInt?.let {
            it.ascent = fontMetrics.ascent
            it.descent = fontMetrics.descent
            it.leading = fontMetrics.leading
            // Make room for the placeholder's height above the baseline.
            if (fmInt.ascent > -height) {
                fmInt.ascent = -height
            }
            // Top and bottom widen to cover the adjusted ascent and descent, never narrower than
            // the paint's own.
            fmInt.top = min(fontMetrics.top, fmInt.ascent)
            fmInt.bottom = max(fontMetrics.bottom, fmInt.descent)
        }
        return width
    }
}
