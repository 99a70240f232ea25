/*
 * Hides the drawing progress dialog by passing false to the helper, hiding the system UI first
 * only when the two-pane layout applies.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import com.sec.penup.common.tools.UiUtils

internal suspend fun SpenBasicPaintingBaseBelteVanActivity.hideProgressDialogBody() {
    val isTablet = UiUtils.shouldUseTwoPane(this)
    if (isTablet) UiUtils.hideSystemUi(window)
    ProgressAndAccountHelpers.showDrawingProgressDialog(this, false, isTablet)
}
