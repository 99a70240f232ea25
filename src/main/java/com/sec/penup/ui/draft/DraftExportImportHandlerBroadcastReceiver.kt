/*
 * Turns broadcasts about draft export or import into UI on the handler's activity. Progress
 * intents update a progress dialog found by tag, or create and show a new one wired to the
 * handler's progress listener. Result intents store the action type on the handler. Export results
 * then show a snackbar or toast, while import results go to the handler, and draft observers are
 * messaged when anything was imported. If the handler has no activity, progress and export results
 * show nothing.
 */
package com.sec.penup.ui.draft

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils

/**
 * The handler's isDialogSuppressed, activity, progressListener and snackbarListener are read anew
 * on each broadcast, so changes to them take effect from the next intent.
 */
class DraftExportImportHandlerBroadcastReceiver(val handler: DraftExportImportHandler) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "action_draft_export_import_progress" -> {
                val actionType = intent.getSerializableExtra("draft_export_import_action_type") as? DraftExportImportEnums.ActionType
                // A missing count extra reads as 0.
                val processedCount = intent.getIntExtra("draft_export_import_progress", 0)
                val totalCount = intent.getIntExtra("draft_export_import_total_count", 0)
                // Progress that has no action type, or that arrives while dialogs are suppressed,
                // is dropped rather than queued.
                if (actionType != null && handler.isDialogSuppressed.not()) {
                    handler.activity?.let { activity ->
                        activity.supportFragmentManager.let { fragmentManager ->
                            val dialog = fragmentManager.findFragmentByTag(DraftExportImportProgressDialogFragment.CANONICAL_CLASS_NAME) as? DraftExportImportProgressDialogFragment
                            // The tag lookup lets repeated progress broadcasts reuse one dialog. A
                            // dialog that is found but not shown as a dialog is left alone, and a
                            // new instance is shown under the same tag.
                            if (dialog != null && dialog.getShowsDialog()) {
                                dialog.updateProgress(processedCount, totalCount)
                            } else {
                                // The new dialog gets totalCount but not this intent's
                                // processedCount.
                                val newDialog = DraftExportImportProgressDialogFragment().apply {
                                    this.actionType = actionType
                                    this.totalCount = totalCount
                                    this.holder = handler.progressListener
                                }
                                handler.activity?.let { newDialog.show(it.supportFragmentManager, DraftExportImportProgressDialogFragment.CANONICAL_CLASS_NAME) }
                            }
                        }
                    }
                }
            }
            "action_draft_export_import_result" -> {
                val actionType = intent.getSerializableExtra("draft_export_import_action_type") as? DraftExportImportEnums.ActionType
                actionType?.let {
                    // The action type is stored before the branch, so the handler records it even
                    // when the result extra is missing or of another type.
                    handler.actionType = actionType
                    when (actionType) {
                        DraftExportImportEnums.ActionType.EXPORT -> {
                            val exportResult = intent.getParcelableExtra<Parcelable>("draft_export_result") as? DraftExportImportEnums.ExportResult
                            exportResult?.also {
                                handler.activity?.also { activity ->
                                    when (exportResult.type) {
                                        DraftExportImportEnums.ExportResultType.SUCCESS -> {
                                            val listener = handler.snackbarListener
                                            val message = activity.getString(R.string.export_draft_done_toast, DraftPaths.EXPORT_PATH)
                                            // On API 29 and later, a snackbar with a View action
                                            // is shown on the content view, or nothing if there is
                                            // no content view. Earlier versions show only a toast
                                            // with the same message and no action.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                UiUtils.getContentView(activity)?.also { parent ->
                                                    UiUtils.makeSnackbar(parent, message, -1, 0).apply {
                                                        setAction(R.string.view, listener)
                                                        this.show()
                                                    }
                                                }
                                            } else {
                                                UiUtils.showToast(activity, -1, message)
                                            }
                                        }
                                        DraftExportImportEnums.ExportResultType.ERROR_GENERAL -> {
                                            UiUtils.showToast(activity, -1, activity.getString(R.string.export_imported_drafts_fail, exportResult.failCount, exportResult.totalCount))
                                        }
                                        DraftExportImportEnums.ExportResultType.ERROR_NOT_ENOUGH_SPACE -> {
                                            // The string is chosen by count alone: a totalCount of
                                            // 1 picks the import string, and 2 or more picks the
                                            // export string.
                                            val resId = if (exportResult.totalCount >= 2) R.string.export_draft_error_not_enough_space else R.string.import_draft_error_not_enough_space
                                            UiUtils.showToast(activity, -1, activity.getString(resId))
                                        }
                                    }
                                }
                            }
                        }
                        DraftExportImportEnums.ActionType.IMPORT -> {
                            val importResult = intent.getParcelableExtra<Parcelable>("draft_import_result") as? DraftExportImportEnums.ImportResult
                            importResult?.also {
                                handler.handleImportResult(importResult)
                                // The handler from draftObservers() gets a message with code 3
                                // only when at least one draft was imported.
                                if (importResult.successCount > 0) {
                                    val messageHandler = kotlin.reflect.ScreenHelpers.draftObservers().handler
                                    val message = messageHandler.obtainMessage(3)
                                    messageHandler.sendMessage(message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
