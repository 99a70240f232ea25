/*
 * Reacts to the draft folder chooser dialog. Picking any type reopens the presenter's draft
 * chooser. Entering a name inserts a folder row for the signed-in account, reads that row back and
 * passes it to the draft folder observers.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.ui.draft.DraftChooserCallback
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import kotlin.reflect.ScreenHelpers
import app.web.SignInManager

/**
 * Handles draft folder chooser callbacks for a [DrawingExitController].
 */
class DraftFolderChooserListener(val presenter: DrawingExitController) : DraftChooserCallback {

    /**
     * A null type is ignored. Any other type reopens the chooser with a null argument.
     */
    override fun onChooserTypeSelected(dialogType: DraftFolderChooserAlertDialogFragment.ChooserDialogType?) {
        if (dialogType == null) return
        presenter.showDraftChooser(null)
    }

    override fun onFolderNameEntered(folderName: String) {
        // create and save new folder item
        val activity = presenter.activity ?: return
        val accountId = SignInManager.getInstance(activity.applicationContext).getAccountId()
        val db = DraftDBHelper.getInstance(activity)
        // The account id is forced non-null here, so a missing account id throws before anything
        // is inserted.
        val folderId = db.insertFolder(accountId!!, folderName)
        // A non-positive id counts as a failed insert, which is only logged.
        if (folderId > 0) {
            // after folder is created, we need to fetch the folder item
            val folderItem = db.queryGetFolder(0, accountId, folderName)
            if (folderItem != null) {
                PLog.logInfo(
                    "com.sec.penup.ui.drawing.activity.pelsatia.common.w",
                    PLog.LogCategory.COMMON,
                    "Created draft folder: ${folderItem.folderName}"
                )
                ScreenHelpers.draftFolderObservers().f(folderItem)
            }
        } else {
            PLog.logInfo(
                "com.sec.penup.ui.drawing.activity.pelsatia.common.w",
                PLog.LogCategory.COMMON,
                "Failed to create draft folder: $folderName"
            )
        }
    }
}
