/*
 * After a successful save, task id 4 reports the post as started; any other id shows failure.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

internal suspend fun SpenColoringActivity.doOnSaveColoringPageOnly(postExecuteTaskId: Int) {
    if (saveColoringPage(true)) {
        if (postExecuteTaskId == 4) onPostStarted()
        else showPostFailure(postExecuteTaskId)
    }
}
