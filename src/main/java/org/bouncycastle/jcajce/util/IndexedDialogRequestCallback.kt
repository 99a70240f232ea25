package org.bouncycastle.jcajce.util

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout

import androidx.appcompat.widget.ContentFrameLayout

import app.dialog.ArtworkDeleteDialog
import app.observer.EventRouter
import app.dialog.FlagReasonDialogBase
import app.listener.FlagCommentListener


import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Tag
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.coloring.social.BaseCommentListFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.dialog.BlockUserDialog
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import com.sec.penup.ui.draft.DraftChooserCallback
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityHelper
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.search.TagActivity

import compat.ColorResolver
import app.cache.ApiResponse
import app.dispatch.ActionDispatcher
import app.util.AppUtils
import app.util3.NetworkUtils
import app.web.SignInManager
import callback.ErrorActionCallback
import com.sec.penup.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.dialog.ErrorDialogFragment

import java.security.Provider
import java.security.Security

import org.bouncycastle.jce.provider.BouncyCastleProvider

import app.util3.PLogger

/**
 * Shared callback implementation; [a] selects which kind of target [b] holds
 * and therefore which branch of a callback runs.
 */
class IndexedDialogRequestCallback : RequestListener2, ErrorActionCallback, FlagCommentListener, CommonDialogCallback, DraftChooserCallback {

    /**
     * Kind code that picks the branch in every multi-way callback and fixes the type [b] is cast
     * to; the no-argument constructor always sets 0.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor() {
        // The no-argument instance holds a JCA Provider in [target] instead of a callback target.
        kind = 0
        var provider: Provider?
        synchronized(IndexedDialogRequestCallback::class.java) {
            provider = Security.getProvider("BC")
            // This also covers a null lookup, when nothing is registered as "BC", and a different
            // class registered under that name; either way the cached fallback is used.
            if (provider !is BouncyCastleProvider) {
                // Built once and cached in [cachedProvider] for every later instance; it is not registered with
                // Security here.
                if (cachedProvider == null) {
                    cachedProvider = BouncyCastleProvider()
                }
                provider = cachedProvider
            }
        }
        target = provider
    }

    /**
     * [b] must be of the type the branches for [a] cast it to, or the first callback throws
     * ClassCastException.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun C() {}

    private fun D() {}

    private fun E() {}

    private fun F() {}

    private fun G() {}

    private fun H() {}

    private fun I() {}

    fun showRefreshFailure() {
        val activity = target as BaseDetailActivity<*>
        val errorItem = ErrorDialogFragment.newInstance(
            Enums.ErrorType.SAVE_FAIL,
            0,
            ActionDispatcher(this, 19),
            null
        )
        AppUtils.showWinsetFragment(activity, errorItem)
        PLogger.logWarning(
            "com.sec.penup.ui.common.BaseDetailActivity",
            PLog.LogCategory.OBSERVER,
            "Refreshing artworkItem is failed."
        )
        PenUpApp.getInstance().observerManager.getArtworkObserver().pendingArtwork = null
    }

    fun b() {
        // Same routine as v(). Kind 5 runs resetAppState before leaving the splash screen; every other kind
        // hides the progress dialog first, then runs resetAppState.
        when (kind) {
            5 -> {
                org.bouncycastle.i18n.SharedHelpers.resetAppState()
                (target as SplashActivity).startNext()
            }
            else -> {
                (target as MainBaseActivity).showProgressDialog(false)
                org.bouncycastle.i18n.SharedHelpers.resetAppState()
            }
        }
    }

    override fun onRequestSuccess(i: Int, cookie: Any?, url: Url?, response: ApiResponse?) {
        // Kind 10 treats [target] as the flag dialog whose request succeeded; other kinds only log.
        when (kind) {
            10 -> {
                val fragment = target as FlagReasonDialogBase
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                val itemListener = fragment.pendingRequest
                if (itemListener != null) {
                    // The flagged item is the one the dialog was opened with ("item" argument).
                    itemListener.onFlagged(fragment.arguments?.getParcelable<BaseItem>("item"))
                }
            }
            else -> {
                PLogger.debug("com.sec.penup.ui.category.CategoryActivity", PLog.LogCategory.SERVER, response?.message)
            }
        }
    }

    fun finishTagActivity() {
        when (kind) {
            // These kinds do nothing here. Every other kind casts [target] to TagActivity, so a new
            // kind must be added to this list unless its target is a TagActivity.
            3, 9, 13, 14, 17, 25 -> {}
            else -> {
                val activity = target as TagActivity
                activity.finish()
            }
        }
    }

    /**
     * Renames the first selected folder to folderName. Returns without change if the
     * fragment, adapter, selection or that item's folder name is null.
     */
    fun renameSelectedFolder(folderName: String) {
        val activity = target as DraftManageFoldersActivity
        val mAlbumId = SignInManager.getInstance(activity.applicationContext).getAccountId()

        val databaseController = DraftDatabaseHelper.getInstance(activity)
        val mManageFolderFragment = activity.folderListFragment
        val item = mManageFolderFragment?.foldersAdapter?.selectedFolders?.firstOrNull()
        val item_old_folder = item?.folderName ?: return

        // Requires an account id, since !! throws on null. A positive row count from renameFolder
        // counts as success.
        if (databaseController.renameFolder(mAlbumId!!, item_old_folder, folderName) > 0) {
            // The folder is read back under its new name so observers get the stored row, not the
            // in-memory item.
            val draftFolderItem =
                databaseController.getFolder(0, mAlbumId, folderName)
            if (draftFolderItem != null) {
                PLogger.debug(
                    "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                    PLog.LogCategory.COMMON,
                    "Renamed draft folder: $item_old_folder to $folderName"
                )
                val handler = kotlin.reflect.ScreenHelpers.draftFolderObservers().handler
                // Message 1 carries the renamed folder to the draft-folder observer's handler,
                // which handles it on its own thread.
                val msg = handler.obtainMessage(1)
                msg.obj = draftFolderItem
                handler.sendMessage(msg)
            }
            // The list follows the draft-folder observer's message; the selection is left.
            activity.setEditMode(false)
        } else {
            PLogger.debug(
                "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                PLog.LogCategory.COMMON,
                "Failed to rename draft folder: $item_old_folder to $folderName"
            )
        }
    }

    /**
     * Kind 21: the collection just named in the editor's create dialog takes the selected
     * artworks.
     */
    fun moveToCollection(collectionItem: CollectionItem?) {
        val activity = target as CollectionEditorActivity
        if (collectionItem != null) {
            activity.collectionDialogListener.moveItems(collectionItem)
        }
    }

    override fun onCollectionItemSelected(item: CollectionItem?) = moveToCollection(item)

    override fun onFlagged(item: BaseItem?) = offerBlockUser(item)

    override fun onChooserTypeSelected(chooserType: DraftFolderChooserAlertDialogFragment.ChooserDialogType?) {
    }

    override fun onFolderNameEntered(folderName: String) = createDraftFolder(folderName)

    fun offerBlockUser(`object`: BaseItem?) {
        val activity = target as ProfileBaseActivity
        androidx.databinding.SharedUtils.S0(activity, false)
        // After the flag, the block-user dialog is offered.
        if (!activity.isFinishing) {
            // Any dialog already shown under tag "c2.l" is removed first, so repeated calls leave
            // a single instance.
            val fragment = activity.supportFragmentManager.findFragmentByTag("c2.l") as BlockUserDialog?
            if (fragment != null && fragment.showsDialog) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
            }
            val dialog = BlockUserDialog()
            dialog.listener = activity.dialogListener
            // show() throws IllegalStateException when the fragment manager has already saved
            // state; the dialog is then skipped and the error logged.
            try {
                dialog.show(activity.supportFragmentManager, "c2.l")
            } catch (e: IllegalStateException) {
                PLogger.error("com.sec.penup.ui.artist.ProfileBaseActivity", PLog.LogCategory.COMMON, e.message, e)
            }
        }
    }

    override fun onRequestError(id: Int, reqId: Any?, error: BaseController.Error?, `object`: String?) {
        when (kind) {
            // Kind 10 shows a save-failure dialog whose callback goes back to the fragment; other
            // kinds only log the error.
            10 -> {
                val fragment = target as FlagReasonDialogBase
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                AppUtils.showWinsetFragment(
                    fragment.activity,
                    ErrorDialogFragment.newInstance(Enums.ErrorType.SAVE_FAIL, id, ActionDispatcher(fragment, 10), null)
                )
            }
            else -> {
                PLogger.debug("com.sec.penup.ui.category.CategoryActivity", PLog.LogCategory.SERVER, error.toString())
            }
        }
    }

    // The error dialogs of kinds 9, 14 and 17 leave their screens as they are on cancel.
    override fun onCancel() {
    }

    fun refreshDetail() {
        val activity = target as BaseDetailActivity<*>
        // A pending artwork is cleared after a reload, as on the failure path in showRefreshFailure().
        activity.onDetailRefreshed()
        PenUpApp.getInstance().observerManager.getArtworkObserver().pendingArtwork = null
    }

    fun s() {
    }

    fun v() {
        when (kind) {
            5 -> {
                org.bouncycastle.i18n.SharedHelpers.resetAppState()
                (target as SplashActivity).startNext()
            }
            else -> {
                (target as MainBaseActivity).showProgressDialog(false)
                org.bouncycastle.i18n.SharedHelpers.resetAppState()
            }
        }
    }

    fun createDraftFolder(folderName: String) {
        val context = (target as ActivityHelper).getActivity()

        if (context != null) {
            val mAlbumId = SignInManager.getInstance(context.applicationContext)
                .getAccountId()
            val databaseController =
                DraftDatabaseHelper.getInstance(context)
            // insertFolder returns a row id, and only a value above 0 counts as created. Requires
            // an account id, since !! throws on null.
            if (databaseController.insertFolder(mAlbumId!!, folderName) > 0L) {
                val draftFolderItem =
                    databaseController.getFolderByName(mAlbumId, folderName)
                if (draftFolderItem != null) {
                    PLogger.debug(
                        "com.sec.penup.ui.drawing.activity.pelsatia.common.s",
                        PLog.LogCategory.COMMON,
                        "Created draft folder: " + draftFolderItem.folderName
                    )
                    kotlin.reflect.ScreenHelpers.draftFolderObservers()
                        .notifyFolderCreated(draftFolderItem)
                }
            } else {
                PLogger.debug(
                    "com.sec.penup.ui.drawing.activity.pelsatia.common.s",
                    PLog.LogCategory.COMMON,
                    "Failed to create draft folder: $folderName"
                )
            }
        }
    }

    override fun onRetry(id: Int) = retry(id)

    fun retry(menu_index: Int) {
        when (kind) {
            9 -> {
                // The artwork delete dialog retries its delete request.
                (target as ArtworkDeleteDialog).deleteArtwork()
            }
            14 -> {
                // The repost's save-failure retry (ArtworkSocialHandler kind 0): its fragment
                // reposts from its own menu again; nothing is resent here.
            }
            17 -> {
                // For kind 17, [target] is the event router whose target is the comment list, not the
                // fragment itself: the comments are requested again.
                val fragment = (target as EventRouter).target as BaseCommentListFragment
                fragment.refreshComments()
            }
            else -> {
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var cachedProvider: BouncyCastleProvider? = null

        @JvmStatic
        fun collectionItemInfo(
            rowIndex : Int,
            rowSpan : Int,
            colIndex : Int,
            colSpan : Int,
            heading : Boolean,
            selected: Boolean
        ): IndexedDialogRequestCallback {
            // Kind 1 wraps an accessibility collection-item description built from these row and
            // column values.
            return IndexedDialogRequestCallback(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, colIndex, colSpan, heading, selected), 1)
        }
    }
}
