/*
 * Exposes the WebView's protected scroll range and extent as a maximum scroll offset. Content 3000
 * px tall in a 1000 px viewport gives 2000, and shorter content gives 0.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import kotlin.math.max

class ViewportWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
    fun getMaxScrollY(): Int {
        return max(0, computeVerticalScrollRange() - computeVerticalScrollExtent())
    }
}
