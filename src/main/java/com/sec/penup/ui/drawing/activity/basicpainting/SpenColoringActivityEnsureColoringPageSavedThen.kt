package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

/**
 * Runs [then] only once the coloring page is guaranteed to be saved to local storage.
 */
internal suspend fun SpenColoringActivity.ensureColoringPageSavedThen(
    then: suspend () -> Unit,
) {
    // A save is tried only when the page isn't already saved. If it fails, a toast is shown and
    // then is skipped.
    if (!isColoringPageSaved() && !saveColoringPage(false)) {
        UiUtils.showToastFromResource(applicationContext, R.string.post_dialog_fail_message, 0)
        return
    }
    then()
}
