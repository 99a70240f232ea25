/*
 * Allows or blocks dragging an AppBarLayout by touch, fixed once by the constructor flag.
 */
package com.sec.penup.ui.artist

import com.google.android.material.appbar.AppBarLayout

class AppBarDragCallback(private val draggable: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return draggable
    }
}
