/*
 * Inflates a bottom-bar layout into itself and sends tab additions and clearing to the inner row
 * found by id. Tabs land in that row, not directly in this LinearLayout.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sec.penup.R

class WinsetFeedSocialViewBottomBar : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.winset_feed_social_bottom_bar, this)
        // If the layout lacks this id, container stays null and appendView and removeAllViews
        // silently do nothing.
        container = findViewById(R.id.tab_bottom_bar_view)
    }

    private val container: LinearLayout?

    fun appendView(view: WinsetBottomTabView, endMargin: Int) {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMarginEnd(endMargin)
        // Weight 1 on every tab makes the tabs share leftover row space equally, and endMargin
        // adds spacing after each one.
        layoutParams.weight = 1F
        container?.addView(view, layoutParams)
    }

    /**
     * Clears only the inner row, so the inflated bar itself stays attached.
     */
    override fun removeAllViews() {
        container?.removeAllViews()
    }

}
