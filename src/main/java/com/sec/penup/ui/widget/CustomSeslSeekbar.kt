/*
 * While a finger is down on the bar, it asks the attached scrollView not to intercept touches, so
 * a slightly vertical drag keeps moving the thumb instead of scrolling the page. The request is
 * lifted on UP or POINTER_UP. With scrollView left null, the bar behaves like a plain SeslSeekBar.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.appcompat.widget.SeslSeekBar

class CustomSeslSeekbar : SeslSeekBar {
    var scrollView: ScrollView? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    /**
     * The parent request is made before the base handling, and the event is always passed on to
     * it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollView?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                scrollView?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }
}
