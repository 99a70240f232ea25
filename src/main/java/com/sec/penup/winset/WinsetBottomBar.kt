/*
 * A bottom bar that inflates its own layout into itself and looks up two inner LinearLayouts. Its
 * height is set from a boolean attribute. Child views added through addBarView share the width of
 * the inner bar row equally. Callers size the bar and its side margins through the public methods,
 * and reach the outer inner layout through layout.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.sec.penup.R

open class WinsetBottomBar : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.winset_bottom_bar, this)

        // The non-null assertions throw if the inflated layout lacks either id, so both lateinit
        // fields are always set once construction finishes.
        bottomLayout = findViewById<LinearLayout>(R.id.bottom_layout)!!
        bottomBarLayout = findViewById<LinearLayout>(R.id.bottom_bar_layout)!!

        context.obtainStyledAttributes(attrs, WinsetStyleables.ATTRS_SINGLE).apply {
            // A missing attribute means false, which selects the text-only height.
            setBarSize(getBoolean(0, false))
            recycle()
        }
    }

    val layout: LinearLayout
        get() = bottomLayout

    lateinit var bottomBarLayout: LinearLayout
    private lateinit var bottomLayout: LinearLayout

    fun setMarginSide(margin: Int) {
        val params = bottomBarLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The same margin goes on both sides. Reassigning layoutParams makes the change take
        // effect in layout.
        params.leftMargin = margin
        params.rightMargin = margin
        bottomBarLayout.layoutParams = params
    }

    fun addBarView(childView: View) {
        // Each child gets zero width and weight 1. For example, four added children each receive a
        // quarter of the row width.
        val params = LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
        bottomBarLayout.addView(childView, params)
    }

    fun setBarSize(withIcon: Boolean) {
        val barHeight = if (withIcon) {
            resources.getDimensionPixelSize(R.dimen.winset_bottom_tab_icon_text_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.winset_bottom_tab_text_only_height)
        }

        // This changes only the height of bottomLayout; the row inside it is not resized here.
        val layoutParams = bottomLayout.layoutParams
        layoutParams.height = barHeight
        bottomLayout.layoutParams = layoutParams
    }

}
