/*
 * Receives draft export and import broadcasts and turns them into feedback in whatever activity
 * the DraftExportImportHandler currently exposes. A progress broadcast either updates the progress
 * dialog already found under its tag or builds a new one from the action type, the total count and
 * the handler's listener. A result broadcast first reports the action type to the handler. It then
 * sends an export result to a snackbar chosen by result type, and an import result to the handler,
 * which also posts message 3 when at least one draft was imported. Both branches do nothing when
 * the action type extra is missing or isn't an ActionType.
 */
package com.sec.penup.ui.draft

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.draft.DraftExportImportEnums.ActionType
import com.sec.penup.ui.draft.DraftExportImportEnums.ExportResult
import com.sec.penup.ui.draft.DraftExportImportEnums.ExportResultType
import com.sec.penup.ui.draft.DraftExportImportEnums.ImportResult
import kotlin.reflect.v_2

/**
 * Every UI step goes through handler.getCurrentActivity(), so nothing is shown while that returns
 * null.
 */
class DraftBroadcastReceiver(private val handler: DraftExportImportHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_draft_export_import_progress" -> {
                // as? yields null for a missing or differently typed extra, which turns the whole
                // branch into a no-op.
                val actionType: ActionType? = intent.getSerializableExtra("draft_export_import_action_type") as? ActionType
                // Both counts default to 0 when the sender left them out.
                val progress: Int = intent.getIntExtra("draft_export_import_progress", 0)
                val totalCount: Int = intent.getIntExtra("draft_export_import_total_count", 0)
                // Once the handler reports isClosed, progress broadcasts neither update nor create
                // a dialog.
                if (actionType != null && !handler.isClosed) {
                    handler.getCurrentActivity()?.supportFragmentManager?.let { fragmentManager ->
                        val tag = DraftExportImportProgressDialogFragment.TAG
                        val progressDialog = fragmentManager.findFragmentByTag(tag) as? DraftExportImportProgressDialogFragment
                        // Reusing a showing dialog keeps one dialog per tag, so progress 3 of 10
                        // only updates it. The return leaves onReceive itself, not just the inline
                        // let block.
                        if (progressDialog != null && progressDialog.showsDialog) {
                            progressDialog.updateProgress(progress, totalCount)
                            return
                        }
                        // No progress dialog is showing yet, so create and show a new one
                        val newDialog = DraftExportImportProgressDialogFragment()
                        // The new dialog gets this broadcast's totalCount but not its progress
                        // value; only later broadcasts reach updateProgress.
                        newDialog.actionType = actionType
                        newDialog.totalCount = totalCount
                        newDialog.listener = handler.progressDialogListener
                        v_2.E0(tag, handler.getCurrentActivity(), newDialog)
                    }
                }
            }

            "action_draft_export_import_result" -> {
                val actionType: ActionType? = intent.getSerializableExtra("draft_export_import_action_type") as? ActionType
                if (actionType != null) {
                    // The handler hears the action type before the result extra is read, so it is
                    // told even when that extra is missing and the branch returns early.
                    handler.onActionTypeReceived(actionType)
                    when (actionType) {
                        ActionType.EXPORT -> {
                            // A missing or mistyped result extra returns from onReceive without
                            // showing any message.
                            val exportResult: ExportResult = intent.getParcelableExtra<Parcelable>("draft_export_result") as? ExportResult ?: return
                            handleExportResult(exportResult)
                        }
                        ActionType.IMPORT -> {
                            val importResult: ImportResult = intent.getParcelableExtra<Parcelable>("draft_import_result") as? ImportResult ?: return
                            handler.handleImportResult(importResult)
                            if (importResult.successCount > 0) {
                                // At least one draft was imported: post message 3 to the shared handler
                                val draftHandler = v_2.K().f
                                val message = draftHandler.obtainMessage(3)
                                draftHandler.sendMessage(message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows nothing without a current activity; each of the three ExportResultType cases maps to
     * exactly one snackbar.
     */
    private fun handleExportResult(exportResult: ExportResult) {
        handler.getCurrentActivity()?.let {
            when (exportResult.type) {
                ExportResultType.SUCCESS -> {
                    val message: String = it.getString(R.string.drafts_are_exported_to_ps, DraftPaths.EXPORT_PATH)
                    // On Android 10 (Q) and later the snackbar carries a show-in-folder action
                    // wired to the handler's listener, and nothing is shown if the activity has no
                    // content view. Older versions get a plain snackbar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        UiUtils.getContentView(it)?.let { view ->
                            val snackbar = UiUtils.makeSnackbar(view, message, Snackbar.LENGTH_SHORT, 0).apply {
                                setAction(R.string.show_in_folder, handler.showInFolderListener)
                            }
                            snackbar.show()
                        }
                    } else {
                        UiUtils.showSnackbar(it, message, Snackbar.LENGTH_SHORT)
                    }
                }

                ExportResultType.ERROR_NOT_ENOUGH_SPACE -> {
                    // A totalCount of 2 or more picks the plural text; 1 or 0 picks the singular
                    // one.
                    val message: String = if (exportResult.totalCount >= 2) {
                        it.getString(R.string.not_enough_space_to_export_drafts)
                    } else {
                        it.getString(R.string.not_enough_space_to_export_draft)
                    }
                    UiUtils.showSnackbar(it, message, Snackbar.LENGTH_SHORT)
                }

                ExportResultType.ERROR_GENERAL -> {
                    // failCount and totalCount fill the message in that order, e.g. 2 and 5 for
                    // two failures out of five.
                    UiUtils.showSnackbar(
                        it,
                        it.getString(R.string.could_not_export_ps1_of_ps2_drafts, exportResult.failCount, exportResult.totalCount),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
        }
    }
}
