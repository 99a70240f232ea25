/*
 * Runs the save, discard, draft-folder, post and more-action dialogs of a basic painting screen,
 * and routes the back key into saving. Each show method first looks up any fragment already under
 * its tag and removes it if it is added. It then shows a newly built dialog wired to listener
 * objects that are created once per activity. The dialog fields are the shared state:
 * dismissAllDialogs closes them, dismissPopups rebuilds the ones still added, and
 * onSaveInstanceState records which were added along with two task ids, which
 * onRestoreInstanceState reads back. The actual saving is left to subclasses through abstract
 * hooks reached via saveAndExit, saveWithTask and performSave.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import permission.PermissionUtils
import app.web.SignInManager
import com.samsung.android.sdk.pen.setting.colorpalette.a_2
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.common.dialog.DrawingExitDialog
import com.sec.penup.ui.common.dialog.DrawingMoreActionDialogFragment
import com.sec.penup.ui.common.dialog.SaveOptionsDialog
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderChooserDialogFactory
import com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderCreatorDialogs
import com.sec.penup.ui.common.dialog.PermissionDialog
import kotlin.reflect.ScreenHelpers

/**
 * A concrete screen must supply the save, post, draft and mode hooks declared abstract below.
 * Several of the open hooks have empty bodies, so overriding them is optional.
 */
abstract class SpenBasicPaintingBaseSaveAndOpenDialogActivity : SpenBasicPaintingBaseActivity() {
    /**
     * These was-flags are filled only by onRestoreInstanceState, from the added state that
     * onSaveInstanceState recorded. They stay false on a fresh start.
     */
    var wasSaveOrDiscardDialogShowing = false
    var wasDraftActionDialogShowing = false
    var wasMoreActionDialogShowing = false
    var wasDraftFolderChooserDialogShowing = false
    var wasSaveColoringPageDialogShowing = false
    var wasSelectWhatToSaveDialogShowing = false
    var wasSelectWhatToPostDialogShowing = false
    var wasBackKeyDialogShowing = false
    /**
     * Time of the last back press, in SystemClock.elapsedRealtime milliseconds. It starts at 0, so
     * the first press after launch is handled unless it comes within one second of boot.
     */
    var lastClickTime: Long = 0
    var draftTitle: String? = null

    /**
     * Each field holds the latest instance built by its show method. It can also be the fragment
     * that the FragmentManager restored under the dialog's tag after recreation.
     */
    var saveOrDiscardDialog: DrawingExitDialog? = null
    var draftActionDialog: DrawingExitDialog? = null
    var moreActionDialog: DrawingMoreActionDialogFragment? = null
    var draftFolderChooserDialog: DraftFolderChooserAlertDialogFragment? = null
    var saveColoringPageDialog: DrawingExitDialog? = null
    var selectWhatToSaveDialog: SaveOptionsDialog? = null
    var selectWhatToPostDialog: SaveOptionsDialog? = null
    /**
     * Remembers the task id of the last select-what-to-save dialog, so a rebuilt or restored
     * dialog reuses it. The default of 1 matches the restore default.
     */
    @JvmField var selectWhatToSaveTaskId = 1
    var saveColoringPageTaskId = 1
    /**
     * Starts true and is cleared only by onDialogResult when it receives state 1.
     */
    @JvmField var shouldFinishOnSave = true

    /**
     * These listeners are built once per activity and each holds this activity. Every rebuilt
     * dialog is handed the same objects, so callbacks from a new copy reach the same handlers as
     * the old one.
     */
    val draftFolderChooserListener =
        CollectionCallbackAdapter(
            this,
            2,
        )
    val folderSelectListener = BasicPaintingDraftFolderListener(this)
    val saveOrDiscardListener = SaveAndOpenDialogCallback(this, 0)
    /**
     * The same listener class is used for save and post; the second argument is 0 for the save
     * dialog and 1 for the post dialog.
     */
    val selectWhatToSaveListener = SaveAndOpenDialogClickListener(this, 0)
    val selectWhatToPostListener = SaveAndOpenDialogClickListener(this, 1)
    val draftActionListener = SaveAndOpenDialogCallback(this, 1)
    val moreActionListener = SaveAndOpenDialogHolder(this)

    open fun onSaveDialogDismissed() {
    }

    /**
     * Checks isAdded before each dismissal, so a dialog that was never shown or is already gone is
     * skipped. dismissAllowingStateLoss does not throw when it runs after the state has been
     * saved.
     */
    open fun dismissAllDialogs() {
        saveOrDiscardDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        draftActionDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        moreActionDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        draftFolderChooserDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        saveColoringPageDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        selectWhatToSaveDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        selectWhatToPostDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Calls the base class first, then calls the matching show method again for each dialog that
     * is still added. That removes the old fragment and shows a fresh copy, so nothing here leaves
     * a dialog closed. The chooser keeps its adapter's selected position, and the two task-id
     * dialogs keep their stored ids.
     */
    override fun dismissPopups() {
        super.dismissPopups()
        if (saveOrDiscardDialog?.isAdded == true) {
            showSaveOrDiscardDialog(false)
        }
        if (draftActionDialog?.isAdded == true) {
            showDraftActionDialog()
        }
        if (moreActionDialog?.isAdded == true) {
            showMoreActionDialog()
        }
        if (draftFolderChooserDialog?.isAdded == true) {
            showDraftFolderChooser(draftFolderChooserDialog?.adapter?.selectedPosition)
        }
        if (saveColoringPageDialog?.isAdded == true) {
            showSaveColoringPageDialog(saveColoringPageTaskId)
        }
        if (selectWhatToSaveDialog?.isAdded == true) {
            showSelectWhatToSaveDialog(selectWhatToSaveTaskId)
        }
        if (selectWhatToPostDialog?.isAdded == true) {
            showSelectWhatToPostDialog()
        }
        // The folder creator has no field here, so it is found by tag and rebuilt through
        // DraftFolderCreatorDialogs with folderSelectListener.
        val folderCreatorFragment =
            supportFragmentManager.findFragmentByTag(DRAFT_FOLDER_CREATOR_DIALOG_TAG)
        if (folderCreatorFragment is DraftFolderCreatorAlertDialogFragment && folderCreatorFragment.isAdded) {
            DraftFolderCreatorDialogs.replaceAndShow(
                supportFragmentManager,
                folderCreatorFragment,
                folderSelectListener,
            )
        }
    }

    abstract fun hasUnsavedChanges(): Boolean

    /**
     * By default this only delegates to performSave; subclasses may add steps around it.
     */
    open fun saveDrawing() {
        performSave()
    }

    open fun onSaveError(errorMessage: String) {
    }

    abstract fun onSaveStarted()

    open fun onSaveComplete() {
    }

    abstract fun saveAndExit()

    abstract fun onSaveFinished()

    abstract fun onPostStarted()

    open fun finishActivity() {
        // Calls the base class's handleBackNavigation directly, so any override of it in this
        // class's subclasses is bypassed.
        super.handleBackNavigation()
    }

    /**
     * The save goes ahead with task id 1 unless coloring saves go to the gallery and storage
     * permission is missing. In that case it only asks for permission with request code 5007, and
     * nothing is saved in this call.
     */
    open fun checkNetworkAndSave() {
        if (DrawingUtils.isColoringSaveInGallery() && !PermissionUtils.hasStoragePermission(applicationContext)) {
            requestPermission(5007)
        } else {
            saveWithTask(1)
        }
    }

    /** Runs after a discard dismissed the dialogs while dialog actions are off; screens clean up here. */
    open fun onDialogsDismissed() {}

    /** A discard cleans the auto-saved drafts; the auto-save layer does the work. */
    open fun cleanAutoSave(draftId: String?) {}

    /**
     * When every layer is empty it shows the no-content message and stops. Otherwise it opens the
     * draft folder chooser with no starting position.
     */
    open fun showNoContentMessage() {
        if (areAllLayersEmpty()) {
            UiUtils.showMessage(this, getString(R.string.no_content_to_save), -1)
        } else {
            showDraftFolderChooser(null)
        }
    }

    open fun saveWithTaskId(taskId: Int) {
        saveWithTask(taskId)
    }

    abstract fun saveWithTask(taskId: Int)

    open fun onSaveCancelled() {
    }

    open fun onSaveFailed() {
    }

    abstract fun performSave()

    // Hooks of the more-action and draft folder dialogs; the save-and-open layer implements them.
    abstract fun openDraftFolder()

    abstract fun onDraftTitleChanged(str: String?)

    abstract fun onDraftFolderCreated()

    abstract fun onPostActionDone()

    abstract fun isAlternateMode(): Boolean

    /**
     * Only state 1 does anything: it clears shouldFinishOnSave and runs the base back navigation.
     * Any other state is ignored.
     */
    open fun onDialogResult(state: Int) {
        if (state == 1) {
            this.shouldFinishOnSave = false
            super.handleBackNavigation()
        }
    }

    fun showSaveColoringPageDialog(taskId: Int) {
        // The task id is stored before the dialog is built, so onSaveInstanceState and
        // dismissPopups can rebuild the dialog with the same id.
        saveColoringPageTaskId = taskId
        // The lookup by tag also catches a copy the FragmentManager restored after recreation,
        // while the field may still be null. The removal uses commitAllowingStateLoss so it does
        // not throw after the state has been saved.
        saveColoringPageDialog =
            supportFragmentManager.findFragmentByTag(BACK_KEY_SAVE_COLORING_PAGE_DIALOG_TAG) as? DrawingExitDialog
        saveColoringPageDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        // Unlike the other dialogs, this one gets a new DialogActionListener on each call,
        // carrying the task id and 0, rather than a shared listener field.
        saveColoringPageDialog =
            DrawingExitDialog.newInstance(
                DialogActionListener(
                    this,
                    taskId,
                    0,
                ),
                R.string.save_your_coloring_page,
                false,
            )
        ScreenHelpers.showDialogWithTag(
            BACK_KEY_SAVE_COLORING_PAGE_DIALOG_TAG,
            this,
            saveColoringPageDialog,
        )
    }

    /**
     * With the default of false, the dialog is built without the slide text. dismissPopups
     * rebuilds it with false as well, whatever value was passed before.
     */
    fun showSaveOrDiscardDialog(showSlideText: Boolean = false) {
        saveOrDiscardDialog =
            supportFragmentManager.findFragmentByTag(BACK_KEY_SAVE_OR_DISCARD_DIALOG_TAG) as? DrawingExitDialog
        saveOrDiscardDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        saveOrDiscardDialog =
            DrawingExitDialog.newInstance(
                saveOrDiscardListener,
                R.string.drawing_exit_confirm_dialog_message,
                showSlideText,
            )
        ScreenHelpers.showDialogWithTag(
            BACK_KEY_SAVE_OR_DISCARD_DIALOG_TAG,
            this,
            saveOrDiscardDialog,
        )
    }

    /**
     * Uses the same exit message as the save-or-discard dialog but reports to draftActionListener
     * and sits under its own tag, so both can exist independently.
     */
    fun showDraftActionDialog() {
        draftActionDialog =
            supportFragmentManager.findFragmentByTag(DRAFT_ACTION_DIALOG_TAG) as? DrawingExitDialog
        draftActionDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        draftActionDialog =
            DrawingExitDialog.newInstance(
                draftActionListener,
                R.string.drawing_exit_confirm_dialog_message,
                false,
            )
        ScreenHelpers.showDialogWithTag(
            DRAFT_ACTION_DIALOG_TAG,
            this,
            draftActionDialog,
        )
    }

    /**
     * A null startingIndex is passed straight to the factory; showNoContentMessage uses null, and
     * dismissPopups passes the previous chooser's selected position. The current draftTitle is
     * read at call time.
     */
    fun showDraftFolderChooser(startingIndex: Int?) {
        draftFolderChooserDialog =
            supportFragmentManager.findFragmentByTag(DRAFT_FOLDER_CHOOSER_DIALOG_TAG) as? DraftFolderChooserAlertDialogFragment
        draftFolderChooserDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        val chooserDialog =
            DraftFolderChooserDialogFactory.createChooserDialog(
                DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE,
                draftTitle,
                startingIndex,
                true,
            )
        // Both listeners are set on the new dialog before it is shown, so no callback can arrive
        // unwired.
        draftFolderChooserDialog =
            chooserDialog.also {
                it.chooserListener = draftFolderChooserListener
                it.callback = folderSelectListener
            }
        ScreenHelpers.showDialog(this, draftFolderChooserDialog)
    }

    /**
     * As with the coloring-page dialog, the task id is stored first so a rebuild after recreation
     * reuses it.
     */
    fun showSelectWhatToSaveDialog(taskId: Int) {
        selectWhatToSaveTaskId = taskId
        selectWhatToSaveDialog =
            supportFragmentManager.findFragmentByTag(SELECT_WHAT_TO_SAVE_DIALOG_TAG) as? SaveOptionsDialog
        selectWhatToSaveDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        selectWhatToSaveDialog =
            SaveOptionsDialog()
                .apply {
                    itemClickListener = selectWhatToSaveListener
                    titleResId = R.string.select_what_to_save
                }
        ScreenHelpers.showDialogWithTag(
            SELECT_WHAT_TO_SAVE_DIALOG_TAG,
            this,
            selectWhatToSaveDialog,
        )
    }

    fun showSelectWhatToPostDialog() {
        selectWhatToPostDialog =
            supportFragmentManager.findFragmentByTag(SELECT_WHAT_TO_POST_DIALOG_TAG) as? SaveOptionsDialog
        selectWhatToPostDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        // Shares the dialog class with the save version; only the listener and the title differ.
        selectWhatToPostDialog =
            SaveOptionsDialog()
                .apply {
                    itemClickListener = selectWhatToPostListener
                    titleResId = R.string.select_what_to_post
                }
        ScreenHelpers.showDialogWithTag(
            SELECT_WHAT_TO_POST_DIALOG_TAG,
            this,
            selectWhatToPostDialog,
        )
    }

    fun showMoreActionDialog() {
        moreActionDialog =
            supportFragmentManager.findFragmentByTag(MORE_ACTION_DIALOG_TAG) as? DrawingMoreActionDialogFragment
        moreActionDialog?.let {
            if (it.isAdded) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        // The child-account flag is read from SignInManager on every show, so a rebuilt copy
        // reflects the account state at that moment.
        val isChild = SignInManager.getInstance(this).isChild()
        moreActionDialog =
            DrawingMoreActionDialogFragment()
                .apply {
                    paintingActivityHolder = moreActionListener
                    isChildAccount = isChild
                }
        ScreenHelpers.showDialog(this, moreActionDialog)
    }

    /**
     * If neither branch applies, the call does nothing: no request is made and no dialog appears.
     * The request code is passed through unchanged to whichever path runs.
     */
    fun requestPermission(requestCode: Int) {
        if (PermissionUtils.shouldRequestDirectly()) {
            PermissionUtils.requestPermissions(this, requestCode)
        } else if (PermissionUtils.shouldShowPermissionDialog(this, requestCode)) {
            ScreenHelpers.showDialog(
                this,
                PermissionDialog.newInstance(requestCode),
            )
        }
    }

    /**
     * Every key has a default, so a bundle without these entries leaves the flags false and both
     * task ids at 1, the same as a fresh start.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        wasSaveOrDiscardDialogShowing =
            savedInstanceState.getBoolean(WAS_BACK_KEY_SAVE_OR_DISCARD_DIALOG_SHOWING, false)
        wasDraftActionDialogShowing =
            savedInstanceState.getBoolean(WAS_DRAFT_ACTION_DIALOG_SHOWING, false)
        wasMoreActionDialogShowing =
            savedInstanceState.getBoolean(WAS_MORE_ACTION_DIALOG_SHOWING, false)
        wasDraftFolderChooserDialogShowing =
            savedInstanceState.getBoolean(WAS_DRAFT_FOLDER_CHOOSER_DIALOG_SHOWING, false)
        wasSaveColoringPageDialogShowing =
            savedInstanceState.getBoolean(WAS_BACK_KEY_SAVE_COLORING_PAGE_DIALOG_SHOWING, false)
        wasSelectWhatToSaveDialogShowing =
            savedInstanceState.getBoolean(WAS_SELECT_WHAT_TO_SAVE_DIALOG_SHOWING, false)
        wasSelectWhatToPostDialogShowing =
            savedInstanceState.getBoolean(WAS_SELECT_WHAT_TO_POST_DIALOG_SHOWING, false)
        selectWhatToSaveTaskId =
            savedInstanceState.getInt(SELECT_WHAT_TO_SAVE_TASK_ID, 1)
        saveColoringPageTaskId =
            savedInstanceState.getInt(SAVE_COLORING_PAGE_TASK_ID, 1)
    }

    /**
     * Stores whether each dialog field is added at save time, not the current was-flags, so the
     * values reflect the live fragments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(WAS_BACK_KEY_SAVE_OR_DISCARD_DIALOG_SHOWING, saveOrDiscardDialog?.isAdded == true)
        outState.putBoolean(WAS_DRAFT_ACTION_DIALOG_SHOWING, draftActionDialog?.isAdded == true)
        outState.putBoolean(WAS_MORE_ACTION_DIALOG_SHOWING, moreActionDialog?.isAdded == true)
        outState.putBoolean(WAS_DRAFT_FOLDER_CHOOSER_DIALOG_SHOWING, draftFolderChooserDialog?.isAdded == true)
        outState.putBoolean(WAS_BACK_KEY_SAVE_COLORING_PAGE_DIALOG_SHOWING, saveColoringPageDialog?.isAdded == true)
        outState.putBoolean(WAS_SELECT_WHAT_TO_SAVE_DIALOG_SHOWING, selectWhatToSaveDialog?.isAdded == true)
        outState.putBoolean(WAS_SELECT_WHAT_TO_POST_DIALOG_SHOWING, selectWhatToPostDialog?.isAdded == true)
        outState.putInt(SELECT_WHAT_TO_SAVE_TASK_ID, selectWhatToSaveTaskId)
        outState.putInt(SAVE_COLORING_PAGE_TASK_ID, saveColoringPageTaskId)
    }

    /**
     * The debounce still updates lastClickTime on an ignored press, so a burst of presses keeps
     * extending the window. For example, a press at 0 ms is handled and one at 600 ms is ignored.
     * A press at 1400 ms is then also ignored (800 < 1000), and one at 2500 ms is handled.
     */
    fun handleBackKey() {
        // Ignore repeated back presses within the ignore duration
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < BACK_KEY_IGNORE_DURATION) {
            lastClickTime = SystemClock.elapsedRealtime()
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // While a brush stroke is in progress, saveAndExit is not called. Instead a runnable built
        // from a_2 is posted to the main looper after RUN_DELAY milliseconds.
        if (brushStarted) {
            // Defer handling while a brush operation is in progress
            try {
                val handler = Handler(mainLooper)
                handler.postDelayed(
                    a_2(
                        this as SpenBasicPaintingBaseLayoutInitializeActivity,
                        25,
                    ),
                    RUN_DELAY,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            saveAndExit()
        }
    }

    companion object {
        @JvmField
        val CLASS_NAME = SpenBasicPaintingBaseSaveAndOpenDialogActivity::class.java.canonicalName ?: "SpenBasicPaintingBaseSaveAndOpenDialogActivity"
        internal const val BACK_KEY_SAVE_OR_DISCARD_DIALOG_TAG = "BACK_KEY_SAVE_OR_DISCARD_DIALOG_TAG"
        private const val BACK_KEY_SAVE_COLORING_PAGE_DIALOG_TAG = "BACK_KEY_SAVE_COLORING_PAGE_DIALOG_TAG"
        private const val DRAFT_ACTION_DIALOG_TAG = "DRAFT_ACTION_DIALOG_TAG"
        /**
         * These three tags are the full class names of their dialog fragments.
         */
        private const val DRAFT_FOLDER_CHOOSER_DIALOG_TAG = "com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment"
        private const val DRAFT_FOLDER_CREATOR_DIALOG_TAG = "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment"
        private const val MORE_ACTION_DIALOG_TAG = "com.sec.penup.ui.common.dialog.DrawingMoreActionDialogFragment"
        private const val SELECT_WHAT_TO_SAVE_DIALOG_TAG = "SELECT_WHAT_TO_SAVE_DIALOG_TAG"
        private const val SELECT_WHAT_TO_POST_DIALOG_TAG = "SELECT_WHAT_TO_POST_DIALOG_TAG"
        private const val WAS_BACK_KEY_SAVE_OR_DISCARD_DIALOG_SHOWING = "WAS_BACK_KEY_SAVE_OR_DISCARD_DIALOG_SHOWING"
        private const val WAS_DRAFT_ACTION_DIALOG_SHOWING = "WAS_DRAFT_ACTION_DIALOG_SHOWING"
        private const val WAS_MORE_ACTION_DIALOG_SHOWING = "WAS_MORE_ACTION_DIALOG_SHOWING"
        private const val WAS_DRAFT_FOLDER_CHOOSER_DIALOG_SHOWING = "WAS_DRAFT_FOLDER_CHOOSER_DIALOG_SHOWING"
        private const val WAS_BACK_KEY_SAVE_COLORING_PAGE_DIALOG_SHOWING = "WAS_BACK_KEY_SAVE_COLORING_PAGE_DIALOG_SHOWING"
        private const val WAS_SELECT_WHAT_TO_SAVE_DIALOG_SHOWING = "WAS_SELECT_WHAT_TO_SAVE_DIALOG_SHOWING"
        private const val WAS_SELECT_WHAT_TO_POST_DIALOG_SHOWING = "WAS_SELECT_WHAT_TO_POST_DIALOG_SHOWING"
        private const val SELECT_WHAT_TO_SAVE_TASK_ID = "SELECT_WHAT_TO_SAVE_TASK_ID"
        private const val SAVE_COLORING_PAGE_TASK_ID = "SAVE_COLORING_PAGE_TASK_ID"
        /**
         * Both values are in milliseconds: the first is compared against elapsedRealtime
         * differences, and the second is the postDelayed delay.
         */
        private const val BACK_KEY_IGNORE_DURATION = 1000L
        private const val RUN_DELAY = 1000L
    }
}
