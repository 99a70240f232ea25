package com.sec.penup.ui.draft

import com.sec.penup.winset.OnHideErrorListener
import com.sec.penup.winset.OnLimitExceedListener

/**
 * The folder name field's error listener: a reached length limit is recorded as
 * MAX_LENGTH_EXCEED and a cleared error drops the record, so a rebuilt dialog re-shows only an
 * error that is still on.
 */
class FolderNameErrorListener(private val dialog: DraftFolderCreatorAlertDialogFragment) :
    OnLimitExceedListener, OnHideErrorListener {
    override fun onLimitExceeded() {
        dialog.errorType = DraftFolderCreatorAlertDialogFragment.ErrorType.MAX_LENGTH_EXCEED
    }

    override fun onErrorHidden() {
        dialog.errorType = null
    }
}
