/*
 * Wraps a CheckBox with an animated button drawable and extra padding on its start side. At
 * construction, two attribute values are read: a thumbnail flag and an extra start padding in
 * pixels. In thumbnail mode, one colour tint and a background selector are applied. The base start
 * padding is then replaced by a fixed dimension. The compound-padding overrides add the extra
 * padding on whichever physical side is the start for the current layout direction.
 */
package com.sec.penup.winset

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox

import com.sec.penup.R
import compat.ColorResolver

class WinsetAnimatedCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    CheckBox(context, attrs) {

    private val thumbnailMode: Boolean
    private val startPadding: Int

    init {
        val array = context.obtainStyledAttributes(attrs, WinsetStyleables.ATTRS_PAIR)
        // Thumbnail mode and the extra start padding both come from ATTRS_PAIR, and default to
        // false and 0 when the attributes are absent.
        thumbnailMode = array.getBoolean(1, false)
        startPadding = array.getDimensionPixelSize(0, 0)
        array.recycle()
        setButtonDrawable(R.drawable.animated_checkbox)
        if (thumbnailMode) {
            // The unchecked and checked states map to the same colour resource, so in thumbnail
            // mode the tint does not change with the check state.
            buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ), intArrayOf(
                    ColorResolver.getColor(context, R.color.checkbox_for_thumbnail),
                    ColorResolver.getColor(context, R.color.checkbox_for_thumbnail)
                )
            )
            setBackgroundResource(R.drawable.winset_btn_checkbox_bg_selector)
        }
        // Only the start padding is overwritten; top, end and bottom keep the values already
        // resolved from the attributes.
        setPaddingRelative(
            resources.getDimensionPixelSize(R.dimen.winset_checkbox_padding_start),
            paddingTop,
            paddingEnd,
            paddingBottom
        )
    }

    // The extra padding is added on the start side: left in LTR, right in RTL.
    override fun getCompoundPaddingLeft(): Int =
        super.getCompoundPaddingLeft() + if (layoutDirection == View.LAYOUT_DIRECTION_RTL) 0 else startPadding

    override fun getCompoundPaddingRight(): Int =
        super.getCompoundPaddingRight() + if (layoutDirection == View.LAYOUT_DIRECTION_RTL) startPadding else 0
}
