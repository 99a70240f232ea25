package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import kotlin.jvm.internal.Lambda

/** Registers a view to be hidden while the canvas is touched. */
internal class AddHideOnTouchAction(
    val delegate: HideOnTouchMoveDelegate
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        // A new wrapper is created on each call, and the view is not checked for prior
        // registration.
        delegate.components.add(HideOnTouchComponent(view))
    }
}
