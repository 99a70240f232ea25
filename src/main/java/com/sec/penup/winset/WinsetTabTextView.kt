/*
 * A tab label TextView that uses the tab text appearance and draws its text lower by the gap under
 * the baseline; for example, height 48 and baseline 36 shift it 12 px down.
 */
package com.sec.penup.winset

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView
import com.sec.penup.R

class WinsetTabTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        setTextAppearance(R.style.TextAppearance_TabText)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.translate(0F, (height - this.baseline).toFloat())
        super.onDraw(canvas)
    }
}
