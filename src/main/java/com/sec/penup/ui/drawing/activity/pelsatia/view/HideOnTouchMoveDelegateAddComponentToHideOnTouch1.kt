/*
 * Registers a view for hiding by appending it to the holder's items list, paired with an empty
 * Rect for its bounds.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Rect
import android.view.View

internal class HideOnTouchMoveDelegateAddComponentToHideOnTouch1(private val holder: HideOnTouchMoveDelegate) : Function1<View?, Unit?> {
    override fun invoke(view: View?): Unit {
        holder.items.add(ViewBounds().apply {
            this.view = view
            this.bounds = Rect()
        })
    }
}
