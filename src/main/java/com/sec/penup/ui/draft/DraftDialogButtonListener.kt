package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.content.Intent
import callback.AgeWarningCallback
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils

/**
 * The draft list's two-button dialogs report the pressed button here: the auto-saved draft dialog
 * ([AUTO_SAVED]: keep it as a draft or delete it) and the save-as dialog ([SAVE_AS]: pick where the
 * draft's SPP file goes, answered under request 6005).
 */
class DraftDialogButtonListener(val host: DraftDialogHelper, val kind: Int) : AgeWarningCallback {
    override fun onDialogButtonClick(which: Int) {
        val activity = host.activity ?: return
        when (kind) {
            AUTO_SAVED -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.saveAutoSavedDraft2()
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Delete: the auto-saved files go, and no later permission result saves them.
                    activity.autoSaveHolder.draftItem = null
                    Thread { DraftManager.clearAutoSavedDrafts(null) }.start()
                }
            }
            else -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    val saveIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    saveIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    saveIntent.type = "spp/image"
                    saveIntent.putExtra(Intent.EXTRA_TITLE, "penup_" + DrawingUtils.currentTimestampFileName() + ".spp")
                    activity.startActivityForResultChecked(saveIntent, 6005, false)
                }
            }
        }
    }

    override fun onCancel() {}

    companion object {
        const val AUTO_SAVED = 0
        const val SAVE_AS = 1
    }
}
