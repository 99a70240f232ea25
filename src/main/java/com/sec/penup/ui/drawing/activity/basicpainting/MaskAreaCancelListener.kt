/*
 * Dialog cancel listener that, for either kind, marks the flood-fill mask as done and shuts down
 * its executor so it accepts no new tasks.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.DialogInterface
import app.recording.FloodFillMask

class MaskAreaCancelListener(
    val maskArea: FloodFillMask,
    val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        when (kind) {
            0 -> {
                maskArea.done = true
                maskArea.executor.shutdown()
            }
            else -> {
                maskArea.done = true
                maskArea.executor.shutdown()
            }
        }
    }
}
