/*
 * Connects the draft list screen to DraftExportImportService: it starts and cancels export and
 * import by sending foreground-service intents, closes the progress dialog and the matching
 * notification, and turns an import result into a snackbar or dialog. The activity is held only
 * weakly, so each method that needs it returns early once it is gone. startImport sends nothing
 * until selectedUris has been set. cancelOperation chooses the cancel path from actionType, and
 * any value other than IMPORT, null included, cancels an export.
 */
package com.sec.penup.ui.draft

import android.content.Intent
import android.content.pm.PackageManager
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.draft.DraftExportImportEnums.ActionType
import com.sec.penup.ui.draft.DraftExportImportEnums.ImportResult
import com.sec.penup.ui.draft.DraftExportImportEnums.ImportResultType
import app.dispatch2.TaggedDelegate
import java.lang.ref.WeakReference
import android.net.Uri
import android.view.View
import app.notification.NotificationHelper
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class DraftExportImportHandler(activity: DraftListActivity) {
    var items: List<*>? = null
    var pending = false

    /**
     * Weak so this handler does not keep the activity alive; the activity getter yields null once
     * the reference is cleared.
     */
    var activityRef: WeakReference<DraftListActivity>? = WeakReference(activity)

    // The URIs picked for import, sent to the service once a folder is chosen.
    var selectedUris: List<Uri>? = null

    // Set when the user stops a running export or import; a new start clears it.
    var cancelled = false

    // While set, progress broadcasts open no dialog.
    var isDialogSuppressed = false

    // The action of the last result broadcast.
    var actionType: ActionType? = null

    // The progress dialog's buttons reach this handler through it.
    val progressListener: TaggedDelegate
        get() = taggedDelegate

    // The "view" action of the export snackbar opens the exported files.
    val snackbarListener: View.OnClickListener
        get() = clickListener
    /**
     * Created once per handler, so progressListener and snackbarListener hand out these same
     * instances on every read.
     */
    val taggedDelegate = TaggedDelegate(this, 26)
    val clickListener = DraftClickListener(this, 0)
    val broadcastReceiver = DraftExportImportHandlerBroadcastReceiver(this)

    val activity: DraftListActivity?
        get() = activityRef?.get()

    fun handleImportResult(importResult: ImportResult) = handleImportResult(this, importResult)

    /**
     * Stops the running export or import, as the last action type tells.
     */
    fun cancelOperation() {
        if (actionType == ActionType.IMPORT) cancelImport() else cancelExport()
    }

    fun startExport() {
        // The flag is cleared even when the activity is already gone and nothing is exported.
        cancelled = false
        activity?.exportDrafts()
    }

    fun startImport() {
        cancelled = false
        // Returns silently when the activity is gone or no URIs have been picked.
        val activity = activity ?: return
        val uris = selectedUris ?: return
        Intent(activity, DraftExportImportService::class.java).also {
            it.action = "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_IMPORT"
            // The URIs travel as an array extra, since the list itself is not put into the intent.
            it.putExtra("android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_URIS", uris.toTypedArray())
            activity.startForegroundService(it)
        }
    }

    fun cancelExport() {
        PLog.logInfo(TAG, PLog.LogCategory.IO, "Cancel draft export")
        val activity = activity ?: return

        // The dialog and notification are dropped before the service is told to stop.
        cancelNotification(ActionType.EXPORT)
        Intent(activity, DraftExportImportService::class.java).also {
            it.action = "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_CANCEL_EXPORT"
            activity.startForegroundService(it)
        }
    }

    fun cancelImport() {
        PLog.logInfo(TAG, PLog.LogCategory.IO, "Cancel draft import")
        val activity = activity ?: return

        cancelNotification(ActionType.IMPORT)
        Intent(activity, DraftExportImportService::class.java).also {
            it.action = "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_CANCEL_IMPORT"
            activity.startForegroundService(it)
        }
    }

    fun dismissProgressDialog() {
        activity?.let {
            // This return leaves dismissProgressDialog entirely, not just the let block.
            val fragmentManager = it.supportFragmentManager ?: return
            val draftProgressDialogFragment = fragmentManager.findFragmentByTag(
                DraftExportImportProgressDialogFragment.CANONICAL_CLASS_NAME
            )

            val progressDialog = draftProgressDialogFragment as? DraftExportImportProgressDialogFragment
            // A progress fragment whose dialog is not showing is left in place.
            if (progressDialog != null && progressDialog.dialog?.isShowing == true) {
                progressDialog.dismissDialog()
            }
        }
    }

    fun cancelNotification(actionType: ActionType) {
        dismissProgressDialog()

        // Uses the application context, so the notification can be cancelled without the activity.
        val context = CommonUtils.getInstance().applicationContext ?: return

        // Each action type carries its own notification id, so cancelling one leaves the other in
        // place.
        NotificationHelper.getNotificationManager(context).cancel(actionType.notificationId)
    }

    val isMyFilesInstalled: Boolean
        get() = try {
            // A missing package makes getApplicationInfo throw, which lands in the catch and
            // yields false; a null activity yields null and also false.
            val applicationInfo = activity?.packageManager?.getApplicationInfo(
                "com.sec.android.app.myfiles",
                PackageManager.GET_META_DATA
            )
            applicationInfo != null
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
            false
        }

    companion object {
        val TAG: String = DraftExportImportHandler::class.java.canonicalName ?: "DraftExportImportHandler"

        @JvmStatic
        fun handleImportResult(handler: DraftExportImportHandler, importResult: ImportResult) {
            val activity = handler.activity ?: return

            when (importResult.type) {
                // A full success shows nothing here.
                ImportResultType.SUCCESS -> {
                }

                ImportResultType.ERROR_GENERAL -> {
                    // Partial failure: with 2 of 5 imported and a failCount of 3, the snackbar
                    // reads as 3 of 5 not imported; a single-draft import never takes this branch.
                    if (importResult.successCount >= 1 && importResult.totalCount >= 2) {
                        UiUtils.showSnackbar(
                            activity, activity.getString(
                                R.string.could_not_import_ps1_of_ps2_drafts,
                                importResult.failCount,
                                importResult.totalCount
                            ), -1
                        )
                    } else {
                        val stringRes =
                            if (importResult.totalCount >= 2) R.string.could_not_import_drafts else R.string.could_not_import_draft
                        UiUtils.showSnackbar(activity, activity.getString(stringRes, *arrayOf<Any>()), -1)
                    }
                }

                ImportResultType.ERROR_INCOMPATIBLE_APP_VERSION -> {
                    WinsetBaseAlertDialogFragment.showDialog(activity, UpdatePenUpDialog())
                }

                ImportResultType.ERROR_NOT_ENOUGH_SPACE -> {
                    // Same plural choice as above: two or more drafts pick the plural message.
                    val stringRes =
                        if (importResult.totalCount >= 2) R.string.not_enough_space_to_import_drafts else R.string.not_enough_space_to_import_draft
                    UiUtils.showSnackbar(activity, activity.getString(stringRes, *arrayOf<Any>()), -1)
                }
            }
        }
    }
}
