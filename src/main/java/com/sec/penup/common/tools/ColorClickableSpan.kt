/*
 * Draws its span bold in the fixed color passed in, without the default underline since
 * updateDrawState skips super; clicking it does nothing.
 */
package com.sec.penup.common.tools

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(private val color: Int) : ClickableSpan() {
    
    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
}
