/*
 * Adds draft saving, reopening and posting to the painting screen, on top of its dialog base
 * class. A save starts in saveWithTask or saveAsDraft with a numeric code, and saveDraftInternal
 * and prepareDraftFiles build the paths, the draft item and the saver before the note and
 * thumbnail are written on background threads. onComplete and onError then switch on a code to go
 * back, finish, post, sign in or open another draft. Each storage permission request code maps
 * back to one save code once the permission is granted. Subclasses supply the draft type, the ids,
 * the default path and the note-saving task.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.DebugLogger
import com.sec.penup.common.tools.DeviceUtils
import app.util3.FileManager
import com.sec.penup.common.tools.Logger
import app.util3.NetworkUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.internal.tool.StorageCompat
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.post.PostArtworkActivity
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.analytics.AnalyticsTracker
import app.web.SignInManager
import app.bitmapsave.BitmapSaveTask
import app.bitmapsave.CallbackTask
import app.bitmapsave.DraftSaveTask
import app.bitmapsave.SaveListener
import permission.PermissionUtils

/**
 * Abstract screen that owns the draft state (paths, ids, item, flags) and receives save results
 * through onComplete and onError. The same numbers passed to saveWithTask appear as the codes
 * those two methods switch on.
 */
abstract class SpenBasicPaintingBaseSaveAndOpenActivity : SpenBasicPaintingBaseSaveAndOpenDialogActivity(), SaveListener {
    /**
     * Read from the intent's "isFromOfflineDraftList" extra. It makes performSave save and finish
     * with code 2 while offline, and makes saveAndExit show the online save-or-discard dialog even
     * without a network.
     */
    @kotlin.jvm.JvmField
    var isFromOfflineDraftList = false
    /**
     * Set by the draft observer when the draft being edited is in a deleted list. A cancelled
     * draft-list result then finishes the screen.
     */
    var isDraftDeleted = false
    /**
     * Undoability carried across recreation through the "WAS_UNDOABLE" state key and OR'd with the
     * live document's flag. Cleared when another draft is opened in onSaveFinished.
     */
    var wasUndoable = false
    /**
     * Snapshot of hasUndoableChanges taken in saveAsDraft before saveDraftInternal clears
     * historyChanged.
     */
    var hasUndoableSave = false
    /**
     * Both paths are set by prepareDraftFiles on each save, or by initDraftPaths from a loaded
     * draft or the default path.
     */
    var draftThumbnailPath: String? = null
    var draftPaintPath: String? = null
    /**
     * File handed to PostArtworkActivity as "drawing_uri". It is filled from the draft item after
     * save codes 3 and 7, or after a sign-in result of type POST.
     */
    @kotlin.jvm.JvmField
    var postingFilePath: String? = null
    /**
     * Id the next save writes under, as chosen by setDraftId. hasUnsavedChanges asks DraftManager
     * about this id.
     */
    var draftIdForSave: String? = null
    /**
     * Created with the save code by prepareDraftFiles, passed to BitmapSaveTask with the
     * thumbnail, and cleared in onComplete.
     */
    var thumbnailSaver: DraftSaveTask? = null
    var draftItem: DraftItem? = null
    /** The draft folder the drawing is saved into; null for the drafts' top level. */
    var draftFolderName: String? = null
    /**
     * Registered with the event router in onCreate and unregistered in onDestroy.
     */
    var draftObserver: DraftDataObserver? = null
    /**
     * Result intent from the draft list naming a different draft. onSaveFinished opens it only
     * while this is non-null.
     */
    var pendingIntent: Intent? = null
    /**
     * True until a draft or an existing saved id is loaded. It decides in onComplete whether the
     * draft adapter gets a first-save handler message or a postDraft call.
     */
    var isFirstSave = true
    val clickListener = IndexedOnClickListener(this, 18)

    /**
     * The intent is read before anything else so that a draft's note can replace the document
     * super.onCreate set up. Without a resolved paint path the screen keeps its current document.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        loadDraftFromIntent(intent)
        if (draftPaintPath != null) {
            openNoteFile()
            applyPaintingDoc()
            registerListeners()
            updateUndoRedoState()
        }
        draftObserver = object : DraftDataObserver() {
            override fun onDraftUpdate(draftItem: DraftItem) {}
            // Matches deleted drafts by the loaded draft's id. With no loaded draft it matches by
            // the subclass's editing id instead. A null draft id matches nothing.
            override fun onDraftListDelete(draftItemList: List<DraftItem>) {
                val draft = draftItem
                if (draft != null) {
                    if (draft.id != null) {
                        for (draftItem2 in draftItemList) {
                            if (draft.id == draftItem2.id) {
                                isDraftDeleted = true
                                return
                            }
                        }
                    }
                } else if (getEditingItemId() != null) {
                    for (draftItem3 in draftItemList) {
                        if (getEditingItemId() == draftItem3.id) {
                            isDraftDeleted = true
                            return
                        }
                    }
                }
            }
        }
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(draftObserver)
        DraftDBHelper.getInstance(this).logDbVersion()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val spenPaintingDoc = paintingDoc
        // True if the document can undo now or already could before an earlier recreation, so undo
        // history that was lost with the old document still counts.
        outState.putBoolean("WAS_UNDOABLE", (spenPaintingDoc != null && spenPaintingDoc.isUndoable) || wasUndoable)
        outState.putBoolean("HAS_CHANGES", historyChanged)
        outState.putBoolean("HAS_UNSAVED_CHANGES", unused)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        wasUndoable = savedInstanceState.getBoolean("WAS_UNDOABLE", false)
        historyChanged = savedInstanceState.getBoolean("HAS_CHANGES", false)
        unused = savedInstanceState.getBoolean("HAS_UNSAVED_CHANGES", false)
    }

    /**
     * super runs first. When the screen is really finishing, task action 1 runs on a new thread.
     * On a configuration change only the shared saveInProgress flag is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            Thread(SaveAndOpenTaskRunnable(this, 1)).start()
        } else {
            saveInProgress = false
        }
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(draftObserver)
    }

    /**
     * Both leaving the foreground and losing top-resumed status write the temp note. saveTempNote
     * clears its flag, so back-to-back calls write only once.
     */
    override fun onPause() {
        super.onPause()
        saveTempNote()
    }

    final override fun onTopResumedActivityChanged(isTopResumed: Boolean) {
        super.onTopResumedActivityChanged(isTopResumed)
        if (!isTopResumed) {
            saveTempNote()
        }
    }

    // Back goes through handleBackNavigation (BaseActivity); the screens refine handleBackPress.
    final override fun handleBackNavigation() {
        handleBackPress()
    }

    /**
     * Back first closes the pen settings, and any open popup with them, and stops there. With a
     * bitmap selected on the surface, back only clears brushStarted. While a brush stroke is
     * running, task action 0 is posted after 100 ms. Otherwise the save-or-exit flow starts.
     */
    open fun handleBackPress() {
        val controller = penSettingView
        if (controller != null && isPenSettingActive()) {
            hidePenSettings()
            val controller2 = penSettingView
            if (controller2 != null && controller2.isPopupShowing()) {
                controller2.popupContainer?.hidePopup(5)
                return
            }
            return
        }
        val spenPaintingSurfaceView = spenSurfaceView
        if (spenPaintingSurfaceView != null && spenPaintingSurfaceView.isSelectedBitmap) {
            brushStarted = false
            DebugLogger.info(TAG, PLog.LogCategory.COMMON, "Brush is not working.")
        } else if (brushStarted) {
            try {
                Handler(mainLooper).postDelayed(SaveAndOpenTaskRunnable(this, 0), 100)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            saveAndExit()
        }
    }

    fun onDraftDiscard() {
        shouldFinishOnSave = false
        // The saved draft is left for the draft list, opened offline in the draft's folder.
        val intent = Intent(this, DraftListActivity::class.java)
        intent.putExtra("keyDraftListEntryType", Enums.EntryType.OFFLINE)
        intent.putExtra("keyDraftListEntryFolderName", draftFolderName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Draws the save choice only when canSaveDraft allows it. Otherwise the shouldFinishOnSave
     * flag is cleared and the base class's own back handling runs, skipping this class's final
     * override.
     */
    override fun saveAndExit() {
        brushStarted = false
        if (canSaveDraft()) {
            if (isFromOfflineDraftList || NetworkUtils.isNetworkAvailable()) {
                showSaveOrDiscardDialog()
            } else {
                val messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT
                // Its buttons do what the online save-or-discard dialog's do.
                val listener = DialogInterface.OnClickListener { _, which -> saveOrDiscardListener.onDialogButtonClick(which) }
                val offlineModeInfoDialogFragment = OfflineModeInfoDialogFragment()
                offlineModeInfoDialogFragment.messageType = messageType
                offlineModeInfoDialogFragment.clickListener = listener
                kotlin.reflect.ScreenHelpers.showDialog(this, offlineModeInfoDialogFragment)
            }
        } else {
            shouldFinishOnSave = false
            super.handleBackNavigation()
        }
    }

    /**
     * Opens the draft's note file (draftPaintPath) as the painting document, writable, at the width
     * of the current one. A note that can't be opened leaves the current document in place.
     */
    fun openNoteFile() {
        val path = draftPaintPath ?: return
        val width = paintingDoc?.width ?: return
        try {
            // The new document is built before the listeners are removed and the old one is
            // closed. An exception from the constructor therefore leaves the old document and its
            // listeners untouched.
            val doc = SpenPaintingDoc(this, path, null, width, 1)
            unregisterListeners()
            paintingDoc?.close()
            paintingDoc = doc
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** No screen of this version opens a drawing read-only. */
    open fun isReadOnlyMode(): Boolean = false

    /** A guest posts directly: the drawing is saved (code 5) and sign-in for posting follows. */
    fun isDirectPost(): Boolean = !SignInManager.getInstance(this).hasAccountInfo()

    /**
     * With read-only mode off (as in this class), this is true when no draft exists yet under
     * draftIdForSave, or when one exists and the document has undoable changes since the last
     * save. isTemporarySaveAllowed can allow it in any case. Example: a saved draft with no new
     * strokes gives false, unless the subclass allows temporary saves.
     */
    fun canSaveDraft(): Boolean {
        return (hasUnsavedChanges() && !isReadOnlyMode() && hasUndoableChanges()) || (!hasUnsavedChanges() && !isReadOnlyMode()) || isTemporarySaveAllowed()
    }

    /**
     * historyChanged is cleared by saveDraftInternal, so this turns false after every save until
     * the history changes again.
     */
    fun hasUndoableChanges(): Boolean {
        val spenPaintingDoc = paintingDoc
        return spenPaintingDoc != null && (spenPaintingDoc.isUndoable || wasUndoable) && historyChanged
    }

    /**
     * In read-only mode the screen shows a toast and finishes without saving. Online, a guest
     * saves with code 5, which starts sign-in once the save completes. A signed-in user gets the
     * what-to-post dialog in drawing modes 1 and 4, or otherwise saves with code 3. Each save
     * first asks for storage permission when required, under the request code that maps back to
     * the same save.
     */
    fun saveOrExit() {
        if (!isReadOnlyMode()) {
            if (NetworkUtils.isNetworkAvailable()) {
                if (isDirectPost()) {
                    if (StorageCompat.requiresStoragePermission() && !PermissionUtils.hasStoragePermission(applicationContext)) {
                        requestPermission(5010)
                        return
                    }
                    saveWithTask(5)
                    return
                }
                when (drawingMode) {
                    1, 4 -> showSelectWhatToPostDialog()
                    else -> {
                        if (StorageCompat.requiresStoragePermission() && !PermissionUtils.hasStoragePermission(applicationContext)) {
                            requestPermission(5008)
                            return
                        }
                        saveWithTask(3)
                    }
                }
            } else {
                val messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_SAVE_DRAFT
                // Saving offline keeps the draft with code 3, as the online draft save does.
                val listener = DialogInterface.OnClickListener { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) saveWithTask(3) }
                val offlineModeInfoDialogFragment = OfflineModeInfoDialogFragment()
                offlineModeInfoDialogFragment.messageType = messageType
                offlineModeInfoDialogFragment.clickListener = listener
                kotlin.reflect.ScreenHelpers.showDialog(this, offlineModeInfoDialogFragment)
            }
        } else {
            if (isInMultiWindowMode) {
                Toast.makeText(this, getString(R.string.saved_from_gallery), Toast.LENGTH_LONG).show()
            } else {
                DeviceUtils.showToast(applicationContext, R.string.saved_from_gallery, Toast.LENGTH_LONG)
            }
            shouldFinishOnSave = false
            finish()
        }
    }

    /**
     * Starting a save opens the draft list for result 6002 and closes the pen settings.
     */
    override fun onSaveStarted() {
        onPostActionDone()
        hidePenSettings()
    }

    /**
     * An offline-opened draft, while still offline, is saved with code 2 (finish after the save)
     * or, if nothing can be saved, closed at once. In every other case the normal saveOrExit flow
     * runs.
     */
    final override fun performSave() {
        if (isFromOfflineDraftList) {
            if (NetworkUtils.isNetworkAvailable()) {
                saveOrExit()
            } else if (canSaveDraft()) {
                if (StorageCompat.requiresStoragePermission() && !PermissionUtils.hasStoragePermission(applicationContext)) {
                    requestPermission(5007)
                    return
                }
                saveWithTask(2)
            } else {
                shouldFinishOnSave = false
                finish()
            }
        } else {
            saveOrExit()
        }
    }

    /**
     * Passes the drawing, mode, ids and brush statistics to the posting screen. The editing id
     * loses its "auto_save_" part, and the screen finishes once the posting screen starts.
     */
    fun startPostArtworkActivity() {
        val intent = Intent(this, PostArtworkActivity::class.java)
        intent.putExtra("drawing_uri", postingFilePath)
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("DRAWING_MODE", drawingMode)
        val docId = getEditingItemId()
        if (docId != null) {
            intent.putExtra(draftIdExtraKey, docId.replace("auto_save_", ""))
        }
        val draftItem2 = draftItem
        if (draftItem2 != null) {
            intent.putExtra("key_draft_id", draftItem2.id)
        }
        // Counts strokes per pen name with the preload package prefix removed. Strokes without a
        // pen name are counted together under a null key. Example: three strokes of
        // "com.samsung.android.sdk.pen.pen.preload.X" and one of "...preload.Y" give two entries,
        // X with count 3 and Y with count 1, in HashMap order.
        val hashMap = HashMap<String?, Int>()
        val objectList = paintingDoc?.objectList
        if (objectList != null) {
            for (spenObjectBase in objectList) {
                if (spenObjectBase is SpenObjectStroke) {
                    val spenObjectStroke = spenObjectBase
                    DebugLogger.info(TAG, PLog.LogCategory.COMMON, "penName : " + spenObjectStroke.getPenName())
                    val penName = spenObjectStroke.getPenName()
                    val penCode = if (penName == null) null else penName.replace("com.samsung.android.sdk.pen.pen.preload.", "")
                    val num = hashMap[penCode]
                    hashMap[penCode] = (num ?: 0) + 1
                }
            }
        }
        val jSONArray = JSONArray()
        for ((key, value) in hashMap) {
            try {
                JSONObject().apply {
                    put("brushCode", key)
                    put("count", value)
                }.also {
                    jSONArray.put(it)
                }
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }
        intent.putExtra("brushStat", jSONArray.toString())
        // A challenge post keeps its action and its challenge id and title on the posting intent.
        if ("android.scommunity.intent.action.POST_CHALLENGE" == getIntent().getAction()) {
            intent.setAction("android.scommunity.intent.action.POST_CHALLENGE")
            intent.putExtra("challenge_id", getIntent().getStringExtra("challenge_id"))
            intent.putExtra("challenge_title", getIntent().getStringExtra("challenge_title"))
        }
        startActivityIfOnline(intent)
    }

    /**
     * Needs something to save. While a brush stroke is running, task action 2 is posted after one
     * second. Otherwise the screen saves with code 10.
     */
    final override fun openDraftFolder() {
        if (canSaveDraft()) {
            if (StorageCompat.requiresStoragePermission() && !PermissionUtils.hasStoragePermission(applicationContext)) {
                requestPermission(5013)
                return
            }
            if (brushStarted) {
                try {
                    Handler(mainLooper).postDelayed(SaveAndOpenTaskRunnable(this, 2), 1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                saveWithTask(10)
            }
        } else {
            val string = getString(R.string.save_something_first_text)
            DeviceUtils.showSnackbar(this, string, -1)
        }
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Request code 4008 carries a sign-in result. 6002 is the draft list opened by
        // onPostActionDone. The remaining codes repeat the permission-to-save mapping of
        // onRequestPermissionsResult, saving only if storage permission is now held.
        if (i != 4008) {
            var draftItem2: DraftItem? = null
            if (i == 6002) {
                // A cancelled draft list drops the temp note, and closes the screen if the draft
                // being edited was deleted there.
                if (i2 == 0) {
                    DraftManager.deleteTempFile()
                    if (isDraftDeleted) {
                        finish()
                        return
                    }
                } else if (i2 == -1 && intent != null) {
                    val bundleExtra = intent.getBundleExtra("DRAFT_ITEM")
                    if (bundleExtra != null) {
                        bundleExtra.setClassLoader(DraftItem::class.java.classLoader)
                        draftItem2 = bundleExtra.getParcelable("draftItemInfo")
                    } else {
                        DebugLogger.warn(TAG, PLog.LogCategory.COMMON, "draft is null !!!")
                    }
                    // A chosen draft that is missing or differs from the current one is held in
                    // pendingIntent. The current drawing is offered for saving first when
                    // canSaveDraft allows it. Choosing the draft already open does nothing.
                    if (draftItem2 == null || draftItem2.id != getDraftItemId()) {
                        pendingIntent = intent
                        if (canSaveDraft()) {
                            // Save, don't save or cancel before the other draft opens.
                            showDraftActionDialog()
                        } else {
                            onSaveFinished()
                        }
                    }
                }
            } else {
                when (i) {
                    5007 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(2)
                        }
                    }
                    5008 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(3)
                        }
                    }
                    5009 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(4)
                        }
                    }
                    5010 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(5)
                        }
                    }
                    5012 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            onDraftFolderCreated()
                        }
                    }
                    5013 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(10)
                        }
                    }
                    5014 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(8)
                        }
                    }
                    5015 -> {
                        if (PermissionUtils.hasStoragePermission(this)) {
                            saveWithTask(11)
                        }
                    }
                }
            }
        } else if (intent != null) {
            val serializableExtra = intent.getSerializableExtra("message_type")
            val messageType = serializableExtra as? Enums.MessageType
            // After signing in for a post, the draft is reloaded by its page id so that its
            // posting file path is current before posting starts. Nothing happens if the draft has
            // no id or is not found.
            if (messageType == Enums.MessageType.POST) {
                val draftItem3 = draftItem
                if (draftItem3 != null && draftItem3.id != null) {
                    val draftItem4 = DraftManager.getDraftByPageId(draftItem!!.id)
                    if (draftItem4 != null) {
                        draftItem = draftItem4
                        postingFilePath = draftItem4.postingFilePath
                        startPostArtworkActivity()
                    }
                }
            }
        }
    }

    /**
     * Runs only when a draft chosen in the draft list is waiting. The change flags are reset and
     * the temp note is deleted, then the pending intent replaces the screen's intent and is
     * loaded.
     */
    override fun onSaveFinished() {
        val intent = pendingIntent
        if (intent != null) {
            wasUndoable = false
            historyChanged = false
            unused = false
            DraftManager.deleteTempFile()
            setIntent(intent)
            loadDraftFromIntent(intent)
            DebugLogger.info(TAG, PLog.LogCategory.COMMON, "Open draft")
            val draftItem2 = draftItem
            // A draft from another drawing mode, or any draft while in mode 3, is handed to
            // restoreDraftWithBundle, and the method returns. A draft of the same mode is opened
            // in place. If the intent had no draft, nothing is opened, but the undo buttons and
            // the draft state are still reset.
            if (draftItem2 == null || draftItem2.drawingMode != drawingMode || drawingMode == 3) {
                draftItem?.let {
                    restoreDraftWithBundle(it.drawingMode, Bundle().apply {
                        putParcelable("draftItemInfo", it)
                    })
                    return
                }
            } else {
                openNoteFile()
                applyPaintingDoc()
                registerListeners()
            }
            updateUndoRedoState()
            resetDraftState()
        }
    }

    /**
     * Saves into the current folder under the current draft id.
     */
    final override fun saveWithTask(i: Int) {
        saveAsDraft(i, null, false)
    }

    /**
     * Saves a copy with code 10 into the folder named by str and under a fresh id. While a brush
     * stroke is running, the save is delayed by one second. Without the storage permission,
     * request 5013 leads back to a code 10 save without str.
     */
    final override fun onDraftTitleChanged(str: String?) {
        if (!StorageCompat.requiresStoragePermission() || PermissionUtils.hasStoragePermission(applicationContext)) {
            if (brushStarted) {
                try {
                    Handler(mainLooper).postDelayed({ saveAsDraft(10, str, true) }, 1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                saveAsDraft(10, str, true)
            }
        } else {
            requestPermission(5013)
        }
    }

    /**
     * Checks the free storage first. When z is set, str names the target folder, and a full folder
     * stops the save with a toast. hasUndoableSave must be taken before saveDraftInternal clears
     * historyChanged. Codes other than 6 also start task action 3 on a new thread when storage
     * permission is required.
     */
    open fun saveAsDraft(i: Int, str: String? = null, z: Boolean = false) {
        DebugLogger.info(TAG, PLog.LogCategory.IO, "Saving as draft ($i)")
        if (Logger.hasEnoughStorage()) {
            val draftFolderName2 = if (z) str else draftFolderName
            if (z && !DraftManager.hasRoomInFolder(1, draftFolderName2)) {
                DraftManager.showDraftLimitInFolderToast(this, true)
            } else {
                showProgressDialog(true)
                dismissAllDialogs()
                hasUndoableSave = hasUndoableChanges()
                saveDraftInternal(i, draftFolderName2, z)
                if (i != 6 && StorageCompat.requiresStoragePermission()) {
                    Thread(SaveAndOpenTaskRunnable(this, 3)).start()
                }
                AnalyticsTracker.sendEvent("DrawingTool", "SAVE_DRAFT", null)
            }
        } else {
            ErrorDialogFragment.showNotEnoughSpaceDialog(this, drawingMode, 3)
        }
    }

    /**
     * When z is set, setDraftId gives a new time-based id, so the save makes a new draft instead
     * of overwriting. Both files are written on background threads, and historyChanged is cleared
     * when they start rather than when they finish.
     */
    open fun saveDraftInternal(i: Int, str: String?, z: Boolean) {
        setDraftId(z)
        draftFolderName = str
        prepareDraftFiles(draftType, str, false, i, z)
        saveNoteFile(draftPaintPath)
        saveThumbnailFile(draftThumbnailPath)
        historyChanged = false
    }

    override fun onPostStarted() {
        saveWithTask(3)
    }

    /**
     * Codes are handled as follows: 1 goes back, 2 finishes, 3 and 7 keep the posting file, 4
     * opens the pending draft, 5 signs in to post, 6 clears saveInProgress, 8 goes to the draft
     * list. Code 9 and any draft-less save skip the draft adapter update.
     */
    override fun onComplete(i: Int) {
        DebugLogger.info(TAG, PLog.LogCategory.IO, "Saving succeed ($i)")
        isSaving = false
        thumbnailSaver = null
        if (draftItem != null && i != 9) {
            // The first save of a draft sends message 2 with the item to the draft adapter's
            // handler. Later saves call postDraft.
            if (isFirstSave) {
                val draftManager = kotlin.reflect.ScreenHelpers.observerRegistry().getDraftAdapter()
                val draftItem2 = draftItem!!
                val handler = draftManager.handler
                val message = handler.obtainMessage(2)
                message.obj = draftItem2
                handler.sendMessage(message)
                isFirstSave = false
            } else {
                kotlin.reflect.ScreenHelpers.observerRegistry().getDraftAdapter().postDraft(draftItem!!)
            }
        }
        showProgressDialog(false)
        // Codes 3 and 7 (the post's save) and 9 (the auto-save) save without telling.
        if (i != 3 && i != 7 && i != 9) {
            DeviceUtils.showToast(applicationContext, R.string.content_saved_in_draft, Toast.LENGTH_LONG)
        }
        val folderName = draftItem?.folderName
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Draft saved in folder: $folderName")
        // Other saves adopt the folder the draft item reports, so later saves go to the same
        // folder.
        if (i != 3 && i != 7 && i != 9) {
            draftFolderName = folderName
        }
        when (i) {
            1 -> {
                shouldFinishOnSave = false
                super.handleBackNavigation()
            }
            2 -> {
                shouldFinishOnSave = false
                finish()
            }
            3, 7 -> {
                postingFilePath = draftItem?.postingFilePath
            }
            4 -> onSaveFinished()
            5 -> startSignIn(Enums.MessageType.POST)
            6 -> {
                saveInProgress = false
            }
            8 -> onDraftDiscard()
        }
    }

    /**
     * Clears the shared flags and the progress dialog. Nothing is retried and no message is shown;
     * code 6 also clears saveInProgress.
     */
    override fun onError(i: Int) {
        DebugLogger.error(TAG, PLog.LogCategory.IO, "Saving failed ($i)")
        isSaving = false
        showProgressDialog(false)
        if (i == 6) {
            saveInProgress = false
        }
    }

    /**
     * The more button and its background layout share the same indexed click listener and the tool
     * touch listener. Either view may be absent.
     */
    override fun initToolbarViews() {
        super.initToolbarViews()
        val firstView = moreButton
        val onTouchListener = toolTouchListener
        val onClickListener = clickListener
        firstView?.let {
            it.setOnClickListener(onClickListener)
            it.setOnTouchListener(onTouchListener)
        }
        val secondView = moreBgLayout
        secondView?.let {
            it.setOnClickListener(onClickListener)
            it.setOnTouchListener(onTouchListener)
        }
    }

    /**
     * Opens the draft list for result 6002 in the current folder. A challenge intent passes its
     * challenge extras and draft scope 1. A missing intent only logs.
     */
    final override fun onPostActionDone() {
        val intent = intent
        if (intent == null) {
            DebugLogger.error(TAG, PLog.LogCategory.COMMON, "getIntent() == null")
            return
        }
        val intent2 = Intent(this@SpenBasicPaintingBaseSaveAndOpenActivity, DraftListActivity::class.java)
        intent2.putExtra("keyDraftListEntryType", Enums.EntryType.SPEN_ACTIVITY)
        intent2.putExtra("keyDraftListEntryFolderName", draftFolderName)
        if ("android.scommunity.intent.action.POST_CHALLENGE" == intent.getAction()) {
            intent2.setAction("android.scommunity.intent.action.POST_CHALLENGE")
            intent2.putExtra("challenge_id", intent.getStringExtra("challenge_id"))
            intent2.putExtra("challenge_title", intent.getStringExtra("challenge_title"))
            intent2.putExtra("draft_scope", 1)
        }
        startActivityForResultChecked(intent2, 6002, false)
    }

    /**
     * Writes the temp note only while the `unused` flag is set and the screen is not finishing,
     * then clears the flag.
     */
    fun saveTempNote() {
        if (unused && !isFinishing) {
            DraftManager.ensureTempFile()
            DebugLogger.info(TAG, PLog.LogCategory.IO, "Saving temp note")
            saveNoteFile(FileManager.tempNoteFile)
            unused = false
        }
    }

    final override fun onDraftFolderCreated() {
        saveWithTask(7)
    }

    /**
     * Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED. Each request code
     * resumes the save that asked for it, and a denial drops the save.
     */
    final override fun onRequestPermissionsResult(i: Int, permissions: Array<String>, grantResults: IntArray, i2: Int) {
        super.onRequestPermissionsResult(i, permissions, grantResults, i2)
        if (grantResults.isNotEmpty() && grantResults[0] == 0) {
            when (i) {
                5007 -> saveWithTask(2)
                5008 -> saveWithTask(3)
                5009 -> saveWithTask(4)
                5010 -> saveWithTask(5)
                5012 -> onDraftFolderCreated()
                5013 -> saveWithTask(10)
                5014 -> saveWithTask(8)
                5015 -> saveWithTask(11)
            }
        }
    }

    /**
     * Returns at once; the subclass's task writes the note on a new thread. With no path, document
     * or surface, nothing is written.
     */
    fun saveNoteFile(str: String?) {
        if (str == null || paintingDoc == null || spenSurfaceView == null) {
            DebugLogger.debug(TAG, PLog.LogCategory.COMMON, "saveNoteFile null")
            return
        }
        DebugLogger.debug(TAG, PLog.LogCategory.COMMON, "saveNoteFile " + Logger.maskPath(str))
        Thread(createNoteSaveTask(str)).start()
    }

    /**
     * The page is captured on the calling thread at full scale, and only the bitmap write runs on
     * a new thread with the current thumbnailSaver. A null capture skips the thumbnail.
     */
    fun saveThumbnailFile(str: String?) {
        if (str == null || paintingDoc == null || spenSurfaceView == null) {
            DebugLogger.debug(TAG, PLog.LogCategory.COMMON, "saveThumbnailFile null")
        } else {
            DebugLogger.debug(TAG, PLog.LogCategory.COMMON, "saveThumbnailFile " + Logger.maskPath(str))
            val capturePage = spenSurfaceView?.capturePage(1.0f, 286261521)
            if (capturePage != null) {
                Thread(BitmapSaveTask(str, capturePage, thumbnailSaver, 1)).start()
            } else {
                DebugLogger.error(TAG, PLog.LogCategory.COMMON, "capturePage returns null")
            }
        }
    }

    /**
     * saveDraftInternal calls this with str as the draft type, str2 as the folder and z as false.
     * For type "T" and suffix "S" the files are "T_paint_S.spp" and "T_draft_S.jpg" in the
     * account's draft folder. Without a folder, the earlier paths, item and saver stay in place.
     */
    open fun prepareDraftFiles(str: String?, str2: String?, z: Boolean, i: Int, z2: Boolean) {
        val draftSuffix = getDraftSuffix(z)
        val directory = DraftManager.getDraftFolder(accountId, str, draftSuffix)
        if (directory == null) {
            DebugLogger.debug(TAG, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.")
            return
        }
        val str3 = str + "_paint_" + draftSuffix
        val str4 = str + "_draft_" + draftSuffix
        draftPaintPath = directory.getPath() + File.separator + str3 + ".spp"
        draftThumbnailPath = directory.getPath() + File.separator + str4 + ".jpg"
        val createDraftItem = createDraftItem(draftSuffix, str2)
        draftItem = createDraftItem
        thumbnailSaver = createDraftSaver(i, createDraftItem, this)
    }

    /**
     * Rebuilds the paint path from the thumbnail path by undoing prepareDraftFiles' naming.
     * Example: ".../T_draft_S.jpg" becomes ".../T_paint_S.spp". The default path is used when no
     * draft path is known. An empty path leaves the paint path as it was.
     */
    fun initDraftPaths() {
        var path = draftItem?.draftPath
        if (path == null) {
            path = defaultDraftPath
        }
        draftThumbnailPath = path
        if (path != null && path.length != 0) {
            draftPaintPath = path.replace("jpg", "spp").replace("_draft_", "_paint_")
        }
    }

    /**
     * A draft in the intent sets the item and folder and keeps its id through setDraftId(false).
     * Without one, draftIdForSave stays as it was. After the subclass's handleDraftIntent, a
     * loaded draft, or an existing saved draft under the current id, marks the screen as already
     * saved and resolves the file paths.
     */
    fun loadDraftFromIntent(intent: Intent?) {
        if (intent != null) {
            this.isFromOfflineDraftList = intent.getBooleanExtra("isFromOfflineDraftList", false)
            val bundleExtra = intent.getBundleExtra("DRAFT_ITEM")
            if (bundleExtra != null) {
                bundleExtra.setClassLoader(DraftItem::class.java.classLoader)
                val parcelable = bundleExtra.getParcelable<DraftItem>("draftItemInfo")
                this.draftItem = parcelable
                if (parcelable != null) {
                    this.draftFolderName = parcelable.folderName
                }
                setDraftId(false)
            } else {
                this.draftItem = null
                DebugLogger.warn(TAG, PLog.LogCategory.COMMON, "draft is null !!!")
            }
            handleDraftIntent(intent)
            if (this.draftItem != null) {
                this.isFirstSave = false
                initDraftPaths()
                onDraftLoaded()
            } else if (hasUnsavedChanges()) {
                this.isFirstSave = false
                initDraftPaths()
            }
        }
    }

    /**
     * Called by prepareDraftFiles with the draft suffix and the target folder name.
     */
    abstract fun createDraftItem(str: String?, str2: String?): DraftItem

    /**
     * Builds the saver that carries the save code. Subclasses may return their own saver.
     */
    open fun createDraftSaver(i: Int, draftItem: DraftItem, activity: SpenBasicPaintingBaseSaveAndOpenActivity): DraftSaveTask {
        return DraftSaveTask(i, draftItem, activity)
    }

    /**
     * Receives the note path from saveNoteFile and is run on a new thread.
     */
    abstract fun createNoteSaveTask(str: String?): CallbackTask

    abstract val defaultDraftPath: String?

    abstract val draftType: String?

    abstract fun getDraftSuffix(z: Boolean): String?

    abstract fun getDraftItemId(): String?

    fun setDraftId(z: Boolean) {
        val item = draftItem
        draftIdForSave = if (z || item == null) {
            System.currentTimeMillis().toString()
        } else {
            item.id
        }
        if (draftIdForSave != null) {
            val str = draftIdForSave
            if (str!!.startsWith("auto_save_")) {
                draftIdForSave = str.replace("auto_save_", "")
            }
        }
    }

    abstract fun getEditingItemId(): String?

    abstract val draftIdExtraKey: String

    abstract fun isTemporarySaveAllowed(): Boolean

    /**
     * True when DraftManager already holds a draft for this account under draftIdForSave.
     */
    final override fun hasUnsavedChanges(): Boolean {
        return DraftManager.hasDraft(accountId, draftIdForSave)
    }

    final override fun isAlternateMode(): Boolean {
        return false
    }

    /**
     * Offline, a network error dialog appears whose retry calls this method again. Online, the
     * target starts and this screen finishes without the finish-on-save handling.
     */
    fun startActivityIfOnline(intent: Intent) {
        if (!NetworkUtils.isNetworkAvailable()) {
            kotlin.reflect.ScreenHelpers.showDialog(this, CountryAgreement.newErrorDialog(Enums.ErrorType.NETWORK_ERROR, 0, { startActivityIfOnline(intent) }, null))
            return
        }
        startActivity(intent)
        shouldFinishOnSave = false
        finish()
    }

    abstract fun handleDraftIntent(intent: Intent?)

    abstract fun restoreDraftWithBundle(i: Int, bundle: Bundle)

    abstract fun resetDraftState()

    // Sets the screen's page ids from the loaded draft or page item.
    abstract fun onDraftLoaded()

    companion object {
        @kotlin.jvm.JvmField
        val TAG: String = SpenBasicPaintingBaseSaveAndOpenActivity::class.java.canonicalName ?: "SpenBasicPaintingBaseSaveAndOpenActivity"
        // Shared by all instances of the screen. onDestroy, onComplete and onError clear
        // saveInProgress.
        @kotlin.jvm.JvmField
        var saveInProgress = false
        // Cleared by both onComplete and onError.
        @kotlin.jvm.JvmField
        var isSaving = false
    }
}
