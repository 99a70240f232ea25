/*
 * Activity with no layout that decides where a brush download notification tap leads, then
 * finishes itself inside onCreate. It sorts the app into one of three states: with a drawing in
 * progress it opens AdminBrushDownloadActivity, when the first app task holds just one activity it
 * opens MainActivity, and otherwise it only finishes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.AdminBrushDownloadActivity
import com.sec.penup.ui.main.MainActivity

class   BrushDownloadNotiHandleActivity : Activity() {
    private val drawingInProgressState: String = "DRAWING_IN_PROGRESS"
    private val drawingNotInProgressState: String = "DRAWING_NOT_IN_PROGRESS"
    private val appNotRunningState: String = "APP_NOT_RUNNING"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ProgressAndAccountHelpers.proDrawingAlive is set while a drawing is in progress
        val currentState =
            if(ProgressAndAccountHelpers.proDrawingAlive) {
                drawingInProgressState
            } else {
                val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                // A count of 1 means this activity is alone in the first task; a null count is not
                // equal to 1 and so yields the not-in-progress state.
                val foregroundActivityCnt = activityManager.appTasks[0]?.taskInfo?.numActivities
                if (foregroundActivityCnt == 1) {
                    appNotRunningState
                } else {
                    drawingNotInProgressState
                }
            }

        when(currentState) {
            drawingInProgressState -> {
                val intent = Intent(this, AdminBrushDownloadActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an AdminBrushDownloadActivity already in the
                // task, clearing activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            appNotRunningState -> {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        }

        finish()
    }
}
