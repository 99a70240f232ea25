/*
 * Renders the timelapse switch row: a SettingsRow labelled with the record-timelapse string, using
 * enabled as its checked state and sending taps to onToggle.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import callbacks.ActionCallback
import com.sec.penup.R

class TimelapseCardContent(
    val onToggle: ActionCallback,
    val enabled: Boolean
) {

    @Composable
    fun Content() {
        TimelapseComposables.SettingsRow(
            stringResource(R.string.record_timelapse),
            enabled,
            onToggle
        )
    }
}
