package ui.viewholder

import android.view.View
import android.widget.TextView

/**
 * Aligns a row's text: [rtlGravity] in a right-to-left layout, [ltrGravity] otherwise.
 */
fun applyTextGravity(text: TextView, rtlGravity: Int, ltrGravity: Int) {
    text.gravity = if (text.layoutDirection == View.LAYOUT_DIRECTION_RTL) rtlGravity else ltrGravity
}
