package com.sec.penup.ui.drawing.activity.basicpainting

/** Saves the user's coloring page and runs [then] only when the save succeeded. */
internal class SaveColoringPageThen(
    private val activity: SpenColoringActivity,
    private val then: () -> Unit,
) {
    suspend fun run() {
        if (activity.saveUserDesignColoringPage(false)) {
            // Set before then() runs, so the callback already sees isColoringPageSaved as true.
            activity.isColoringPageSaved = true
            then()
        }
    }
}
