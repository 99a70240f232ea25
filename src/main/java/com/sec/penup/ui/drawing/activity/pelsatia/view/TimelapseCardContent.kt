@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.sec.penup.ui.drawing.activity.pelsatia.view

import callbacks.ActionCallback
import callbacks.PaddingValuesContent
import com.sec.penup.R

/**
 * Card body containing a single "record timelapse" settings row.
 */
class TimelapseCardContent(
    val onToggle: ActionCallback,
    val enabled: Boolean
) : PaddingValuesContent {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerArg = composer as androidx.compose.runtime.Composer
        val flags = changed as Int
        // Skipped only when bit 4 is set (16) and bit 0 is clear. Any other combination in 0x11
        // composes.
        val shouldCompose = (flags and 0x11) != 16
        val forceFlag = flags and 1
        val composerImpl = composerArg as androidx.compose.runtime.Composer
        if (composerImpl.shouldExecute(shouldCompose, forceFlag)) {
            // Passes 0 as changed, so SettingsRow compares every argument itself.
            SettingsRow(
                org.slf4j.helpers.c_2.F(composerArg, R.string.record_timelapse),
                enabled,
                onToggle,
                composerArg,
                0
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
