/*
 * Counts repeated taps on the same draft. Message 1 carries a tapped item and message 0 resets the
 * count. Each tap cancels the pending reset and schedules a new one 500 ms later, so only taps
 * under half a second apart add up. The fifth tap stores the item in the activity and opens the
 * folder dialog, or asks for permission first.
 */
package com.sec.penup.ui.draft

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.sec.penup.model.DraftItem
import permission.PermissionUtils

class DraftTapHandler(
    private val tapState: DraftTapTracker,
    private val listActivity: DraftListActivity,
    looper: Looper,
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                val item = msg.obj as? DraftItem ?: return

                if (tapState.item == item) {
                    tapState.tapCount++
                } else {
                    tapState.tapCount = 1
                    tapState.item = item
                }

                removeMessages(0)

                if (tapState.tapCount == 5) {
                    // The count goes back to 0, so a sixth quick tap starts a new sequence.
                    tapState.tapCount = 0

                    listActivity.draftItemToSave = item
                    if (PermissionUtils.isPermissionGranted(listActivity)) {
                        listActivity.dialogController.showFolderDialog()
                    } else {
                        listActivity.dialogController.requestPermissionOrOpen(5018)
                    }
                } else {
                    sendMessageDelayed(obtainMessage(0), 500)
                }
            }

            0 -> {
                tapState.tapCount = 0
            }
        }
    }
}
