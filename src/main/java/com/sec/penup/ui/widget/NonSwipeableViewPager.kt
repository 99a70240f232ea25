/*
 * A ViewPager whose touch paging is off unless swipeable is set to true. While it is off, the
 * pager neither intercepts nor consumes touch events, so child views still receive them.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
                              : ViewPager(context, attrs) {

    var swipeable: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeable) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (swipeable) {
            super.onTouchEvent(ev)
        } else false
    }
}
