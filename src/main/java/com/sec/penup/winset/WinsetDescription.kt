/*
 * A TextView that, during construction, reads one boolean from the first ATTRS_ICON attribute into
 * expandable, defaulting to false.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class WinsetDescription(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    val expandable: Boolean

    init {
        val array = context.obtainStyledAttributes(attrs, WinsetStyleables.ATTRS_ICON)
        expandable = array.getBoolean(0, false)
        array.recycle()
    }

}
