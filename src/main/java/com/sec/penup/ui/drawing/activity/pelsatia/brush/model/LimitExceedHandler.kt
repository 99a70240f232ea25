package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.winset.OnLimitExceedListener

/**
 * The post screen's description field listener (kind 15): when the description hits its limit, the
 * scroll view (R.id.scroll_view) scrolls until the field shows with 50px below it, as the title
 * field's ui.home.LimitExceedCallback does for the title.
 */
class LimitExceedHandler(private val kind: Int, private val fragment: Fragment, private val field: View) :
    OnLimitExceedListener {
    override fun onLimitExceeded() {
        val root = fragment.view ?: return
        val scrollView = root.findViewById<NestedScrollView>(R.id.scroll_view) ?: return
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
