/*
 * Draws text with an outline by running TextView drawing twice: first with the paint in stroke
 * mode and the stroke colour, then in fill mode with the real text colour. The stroke colour and
 * width come from the styled attributes, with the width given in dp and converted to pixels during
 * construction. Changing the colour between the two passes would normally request a redraw, so
 * invalidate is ignored while isStrokeDrawing is set. applyStyle sets the text size and text
 * colour from resources, and replaces the stroke colour.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.viewholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import styleables.StyleableIds

class StrokeTextView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : TextView(context, attrs, 0, 0) {
        // Falls back to the current text colour when there are no attributes.
        private var strokeColor: Int = 0
        private fun setStrokeColor(color: Int) {
            strokeColor = color
        }

        // Holds pixels after init. The attribute value read before conversion is in dp.
        private var strokeWidth: Float = 0.0f
        private fun setStrokeWidth(width: Float) {
            strokeWidth = UiUtils.dpToPx(context, width.toDouble()).toFloat()
        }

        init {
            attrs?.let {
                // Attribute indices 2 and 3 hold the stroke colour and width. If reading fails,
                // the values read so far are kept, and the array is recycled in any case.
                val a = context.obtainStyledAttributes(attrs, StyleableIds.sizeAttrs)
                try {
                    strokeColor =
                        a.getColor(
                            2,
                            currentTextColor,
                        )
                    strokeWidth = a.getFloat(3, 0.0f)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    a.recycle()
                }
            } ?: run {
                strokeColor = currentTextColor
                strokeWidth = 0.0f
            }
            // The attribute value is in dp
            setStrokeWidth(strokeWidth)
        }

        private var isStrokeDrawing = false

        // The stroke width is left as it is, so the outline still appears only if the attributes
        // gave a width above 0.
        fun applyStyle() {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(R.dimen.brush_item_text_size).toFloat(),
            )
            setTextColor(ContextCompat.getColor(context, R.color.brush_item_text_color))
            setStrokeColor(ContextCompat.getColor(context, R.color.brush_item_stroke_color))
        }

        // Swapping text colours while drawing would otherwise trigger redraws
        override fun invalidate() {
            if (isStrokeDrawing) return
            super.invalidate()
        }

        // Draws the outline in the stroke colour first, then the text fill on top
        override fun onDraw(canvas: Canvas) {
            // A width of 0 skips the outline and draws the text once.
            if (strokeWidth > 0) {
                isStrokeDrawing = true
                val textColor = currentTextColor
                // This is the TextView's own paint, so the fill pass restores FILL style and width
                // 0 before drawing the text on top.
                val paint = paint
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                setTextColor(strokeColor)
                super.onDraw(canvas)

                paint.style = Paint.Style.FILL
                paint.strokeWidth = 0f
                setTextColor(textColor)
                super.onDraw(canvas)
                // The flag is cleared only after the text colour is restored, so neither colour
                // change in onDraw triggers an invalidate.
                isStrokeDrawing = false
            } else {
                super.onDraw(canvas)
            }
        }
    }
