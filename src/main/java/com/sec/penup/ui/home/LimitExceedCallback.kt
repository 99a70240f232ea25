package com.sec.penup.ui.home

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.winset.OnLimitExceedListener

/**
 * The post screen's title field listener (kind 5): when the title hits its limit, the scroll view
 * (R.id.scroll_view) scrolls until the title (R.id.title) shows with 50px below it, as
 * PostActionListener kind 0 does for the older post screen.
 */
class LimitExceedCallback(private val fragment: Fragment, private val kind: Int) : OnLimitExceedListener {
    override fun onLimitExceeded() {
        val root = fragment.view ?: return
        val scrollView = root.findViewById<NestedScrollView>(R.id.scroll_view) ?: return
        val field = root.findViewById<View>(R.id.title) ?: return
        val location = IntArray(2)
        scrollView.getLocationOnScreen(location)
        val scrollBottom = location[1] + scrollView.height
        field.getLocationOnScreen(location)
        val fieldBottom = location[1] + field.height
        if (fieldBottom + 50 > scrollBottom) {
            scrollView.scrollBy(0, fieldBottom - scrollBottom + 50)
        }
    }
}
