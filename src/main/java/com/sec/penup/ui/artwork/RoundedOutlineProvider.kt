/*
 * Gives a view an outline covering its full current size, with corners rounded by radius.
 */
package com.sec.penup.ui.artwork

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    val radius: Float
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
