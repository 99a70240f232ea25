/*
 * Hands the temp path, with code 5, to an ActivityActionConsumer run on the held activity; if no
 * activity is present, nothing runs.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.ui.setup.ActivityActionConsumer
import app.navigation.ActivityHolder

internal class MenuHandlerSaveAsImageCallback(private val activityLauncher: ActivityHolder) : (String) -> Unit {
    override fun invoke(tempPath: String) {
        activityLauncher.activity.ifPresent(ActivityActionConsumer(tempPath, 5))
    }
}
