/*
 * An indeterminate progress bar whose spinner drawable is forced in init, overriding whatever the
 * superclass constructor read from attributes.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.SeslProgressBar

import com.sec.penup.R

class WinsetIndeterminateProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    SeslProgressBar(context, attrs, 0, 0) {

    init {
        isIndeterminate = true
        indeterminateDrawable = context.getDrawable(R.drawable.sesl_progress)
    }
}
