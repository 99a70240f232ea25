/*
 * Adds auto-save handling to the painting activity. An AutoSaveCountDownTimer lasting
 * autoSaveIntervalSeconds is started on each resume and cancelled on pause. onComplete and onError
 * branch on the save op code, and op 9 gets the progress-dialog and timer handling. onCreate looks
 * up the latest auto-saved draft and schedules a delayed task, and showAutoSaveDialog offers that
 * draft. The pending-changes flag and whether the auto-save dialog was open are kept in the
 * instance-state bundle, and restoreDialogs reopens every dialog whose flag is set.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog
import kotlin.reflect.ScreenHelpers
import app.util.AppUtils

abstract class SpenBasicPaintingBaseAutoSaveActivity : SpenBasicPaintingBaseSaveAndOpenActivity() {
    /**
     * Set in onCreate. canAutoSave requires it to be non-null, and showAutoSaveDialog builds a new
     * dialog only when it is non-null.
     */
    var autoSaveDraft: DraftItem? = null
    var autoSaveDialog: AutoSavedDraftDialog? = null
    var autoSaveTimer: AutoSaveCountDownTimer? = null
    /**
     * Returned by isTemporarySaveAllowed. It is cleared after a save that finishes with any op
     * other than 9 or 6.
     */
    var isAutoSaveDraft: Boolean = false
    /**
     * Built in prepareDraft and returned by getDraftSuffix for auto-saves. For example, a
     * draftIdForSave of "abc" gives "auto_save_abc", and a null one gives "auto_save_null" through
     * string concatenation.
     */
    var autoSaveId: String? = null
    // The page the drawing belongs to; the screens set it from the draft or the page item.
    var pageId: String? = null
    var wasAutoSaveDialogShowing: Boolean = false

    /**
     * Seconds between auto-saves. It starts at 300 and drops to 60 after the first failed op 9.
     */
    @JvmField var autoSaveIntervalSeconds = 300

    /**
     * Set as the callback of each AutoSavedDraftDialog built in showAutoSaveDialog.
     */
    val autoSaveDialogListener = SeekBarChangeHandler(this)

    final override fun isTemporarySaveAllowed(): Boolean = this.isAutoSaveDraft

    /**
     * A finished save. For op 9 the progress dialog is closed and that op's auto-save id is
     * cleaned. Op 6 keeps auto-save files. Any other op clears the flag and cleans with a null id.
     */
    final override fun onComplete(op: Int) {
        super.onComplete(op)
        if (op == 9) {
            // For op 9, the progress dialog is closed on success as well as on failure.
            this.updateProgressDialog(false, UiUtils.shouldUseTwoPane(this), null)
        }
        when (op) {
            // Only op 9 passes its own id. Every other op except 6 passes null, which also logs
            // the clean-up.
            9 -> this.cleanAutoSave(this.autoSaveId)
            6 -> Unit
            else -> {
                if (this.isAutoSaveDraft) {
                    this.isAutoSaveDraft = false
                }
                this.cleanAutoSave(null)
            }
        }
        // The pending-changes flag is cleared on every finished save.
        this.redoPerformed = false
        // This step runs only when an editing item id exists. On two-pane layouts the system UI is
        // hidden again, and op 3 goes on to the post-artwork screen.
        if (this.getEditingItemId() != null) {
            if (UiUtils.shouldUseTwoPane(this)) {
                UiUtils.hideSystemUi(window)
            }
            if (op == 3) {
                this.startPostArtworkActivity()
            }
        }
    }

    /**
     * A failed save. Op 9 restarts the timer with the shorter interval. Any other op shows the
     * save error and marks history as changed.
     */
    final override fun onError(op: Int) {
        super.onError(op)
        if (op == 9) {
            this.updateProgressDialog(false, UiUtils.shouldUseTwoPane(this), null)
            // The failed auto-save leaves the changes unsaved, so the flag is set again for the
            // next attempt.
            this.redoPerformed = true
            // The old timer is cancelled first because startAutoSaveTimer replaces the field
            // without stopping the previous timer.
            if (this.autoSaveTimer != null) {
                this.autoSaveTimer!!.cancel()
            }
            // Once an auto-save has failed, it is tried again at most every 60 seconds
            if (this.autoSaveIntervalSeconds > 60) {
                this.autoSaveIntervalSeconds = 60
            }
            this.startAutoSaveTimer()
        } else {
            UiUtils.showSeslSnackbar(this, this.getString(R.string.error_message_save_artwork), -1)
            this.historyChanged = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null draftItem or id makes the comparison false, so the flag stays false.
        if (this.draftItem != null && draftItem?.id?.startsWith("auto_save_") == true) {
            this.isAutoSaveDraft = true
        }
        val intent = this.intent
        if (intent != null) {
            // The delayed task normally runs after 300 ms. When the activity is launched with a
            // SHORTCUT_ID extra while the shared saveInProgress flag is set, the flag is cleared
            // and the delay becomes 1000 ms.
            var prepareDraftDelayMillis = 300
            if (intent.getStringExtra("SHORTCUT_ID") != null && SpenBasicPaintingBaseSaveAndOpenActivity.saveInProgress) {
                SpenBasicPaintingBaseSaveAndOpenActivity.saveInProgress = false
                prepareDraftDelayMillis = 1000
            }
            this.autoSaveDraft = DraftManager.findLatestAutoSavedDraft()
            // Posted on the main looper, so the task runs on the UI thread after the chosen delay.
            Handler(mainLooper).postDelayed(
                com.samsung.android.sdk.pen.setting.colorpalette.a_2(this, 23),
                prepareDraftDelayMillis.toLong(),
            )

            if (UiUtils.isSamsungDarkTheme(PenUpApp.getInstance().applicationContext) && saveInProgress) {
                saveInProgress = false
                // This blocks the calling thread for 500 ms. If the sleep is interrupted, the
                // interrupted status is restored.
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // On resume a fresh timer starts with the full current interval, so time that passed
        // before the pause is not carried over.
        if (this.autoSaveTimer != null) {
            this.autoSaveTimer!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        this.startAutoSaveTimer()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 6002 clears the pending-changes flag, and every other code is ignored.
            6002 -> this.redoPerformed = false
            else -> Unit
        }
    }

    override fun dismissAllDialogs() {
        super.dismissAllDialogs()
        if (this.autoSaveDialog != null && this.autoSaveDialog!!.isAdded) {
            this.autoSaveDialog!!.dismissAllowingStateLoss()
        }
    }

    fun discardAndLoadDraft() {
        this.loadDraftFromIntent(this.intent)
    }

    override fun dismissPopups() {
        super.dismissPopups()
        // Reopens the auto-save dialog only if one is attached; showAutoSaveDialog removes that
        // instance before showing another.
        if (this.autoSaveDialog != null && this.autoSaveDialog!!.isAdded) {
            this.showAutoSaveDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys are read back in onRestoreInstanceState, which defaults them to false when
        // absent.
        outState.putBoolean("HAS_CHANGES_NOT_AUTO_SAVED", this.redoPerformed)
        outState.putBoolean("WAS_AUTO_SAVE_DIALOG_SHOWING", this.autoSaveDialog != null && this.autoSaveDialog!!.isAdded)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.wasAutoSaveDialogShowing = savedInstanceState.getBoolean("WAS_AUTO_SAVE_DIALOG_SHOWING", false)
        this.redoPerformed = savedInstanceState.getBoolean("HAS_CHANGES_NOT_AUTO_SAVED", false)
    }

    open fun restoreDialogs() {
        // Either the back-key flag or the save-or-discard flag reopens the same dialog, and the
        // dialogs are reopened in the order of these checks.
        if (this.wasBackKeyDialogShowing || this.wasSaveOrDiscardDialogShowing) {
            this.showSaveOrDiscardDialog()
        }
        if (this.wasDraftActionDialogShowing) {
            this.showDraftActionDialog()
        }
        if (this.wasSelectWhatToPostDialogShowing) {
            this.showSelectWhatToPostDialog()
        }
        if (this.wasMoreActionDialogShowing) {
            this.showMoreActionDialog()
        }
        if (this.wasDraftFolderChooserDialogShowing) {
            this.showDraftFolderChooser(null)
        }
        if (this.wasAutoSaveDialogShowing) {
            this.showAutoSaveDialog()
        }
    }

    final override fun restoreDraftWithBundle(modeId: Int, bundle: Bundle) {
        // Restoring skips the draft file work and relaunches drawing with the current intent, the
        // mode and the bundle.
        requireDrawingHelper().launchDrawing(this.intent, modeId, bundle)
    }

    fun startAutoSaveTimer() {
        // Seconds are converted to milliseconds as a Long, so 300 gives 300000 ms and 60 gives
        // 60000 ms.
        autoSaveTimer = AutoSaveCountDownTimer(this, autoSaveIntervalSeconds * 1000L, 0)
        autoSaveTimer!!.start()
    }

    fun showAutoSaveDialog() {
        // The lookup is by tag. Removal uses commitAllowingStateLoss, so it still goes through
        // after the state has been saved.
        this.autoSaveDialog = supportFragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.w0") as? AutoSavedDraftDialog
        if (this.autoSaveDialog != null && this.autoSaveDialog!!.isAdded) {
            supportFragmentManager.beginTransaction().apply {
                remove(this@SpenBasicPaintingBaseAutoSaveActivity.autoSaveDialog!!)
                commitAllowingStateLoss()
            }
        }
        // When autoSaveDraft is null, no new dialog is built, and whatever the tag lookup returned
        // is passed to showDialog.
        if (autoSaveDraft != null) {
            this.autoSaveDialog = AutoSavedDraftDialog().apply {
                callback = autoSaveDialogListener
                draft = autoSaveDraft!!
                isContinueMode = true
            }
        }
        ScreenHelpers.showDialog(this, this.autoSaveDialog)
    }

    fun prepareDraft(op: Int) {
        // This runs first so that draftIdForSave is set before the auto-save id is derived from
        // it.
        this.setDraftId(false)
        if (this.draftIdForSave != null && this.draftIdForSave!!.startsWith("auto_save_")) {
            this.autoSaveId = this.draftIdForSave
        } else {
            this.autoSaveId = "auto_save_" + this.draftIdForSave
        }
        // Files are prepared under pageId with the op passed through, and then the note and
        // thumbnail are written to their paths.
        this.prepareDraftFiles(this.pageId, null, true, op, false)
        this.saveNoteFile(this.draftPaintPath)
        this.saveThumbnailFile(this.draftThumbnailPath)
        this.redoPerformed = false
    }

    override fun cleanAutoSave(draftId: String?) {
        if (draftId == null) {
            PLog.logInfoAlways(
                TAG,
                PLog.LogCategory.IO,
                "Clean auto saved draft",
            )
        }
        // The auto-saved drafts are removed, all of them for a null id, otherwise all but the
        // ones of draftId.
        Thread { DraftManager.clearAutoSavedDrafts(draftId) }.start()
    }

    fun canAutoSave(): Boolean {
        // True only when no temp file exists, an auto-saved draft was found, and the open draft is
        // not itself an auto-saved one.
        return (
            !DraftManager.hasTempFile() &&
                this.autoSaveDraft != null &&
                draftItem?.id?.startsWith("auto_save_") != true
        )
    }

    final override fun getDraftSuffix(isAutoSave: Boolean): String? {
        // Either suffix may be null.
        if (isAutoSave) {
            return this.autoSaveId
        } else {
            return this.draftIdForSave
        }
    }

    companion object {
        /**
         * Falls back to a fixed name when canonicalName is null.
         */
        @JvmField
        val TAG: String = SpenBasicPaintingBaseAutoSaveActivity::class.java.canonicalName ?: "SpenBasicPaintingBaseAutoSaveActivity"
    }
}
