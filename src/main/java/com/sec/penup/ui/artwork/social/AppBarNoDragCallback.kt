/*
 * Turns off finger dragging of the app bar by answering false to every drag check.
 */
package com.sec.penup.ui.artwork.social

import com.google.android.material.appbar.AppBarLayout

class AppBarNoDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
