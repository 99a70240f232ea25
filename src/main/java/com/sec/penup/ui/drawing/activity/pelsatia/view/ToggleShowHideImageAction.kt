/*
 * Swaps the image of a show/hide view according to the delegate's showHideEnabled flag; the view
 * passed in must be an ImageView.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View
import android.widget.ImageView

internal class ToggleShowHideImageAction(private val toolbarDelegate: ToolbarDelegate) : Function1<View, Unit> {
    override operator fun invoke(input: View) {
        val showHideImage = input as ImageView
        showHideImage.setImageResource(if (toolbarDelegate.showHideEnabled) 2131231253 else 2131231286)
    }
}
