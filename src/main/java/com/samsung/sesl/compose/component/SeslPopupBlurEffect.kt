/*
 * Applies the given blur to the view, or clears any blur from it when none is given.
 */
package com.samsung.sesl.compose.component

import android.view.View
import app.blur.BlurApplier
import app.blur.BlurCompat

private suspend fun SeslPopupBlurEffect(composeView: View, blurBuilder: BlurApplier?) {
    if (blurBuilder != null) {
        blurBuilder.applyBlur(composeView)
    } else {
        BlurCompat.clearBlur(composeView)
    }
}
