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
import androidx.appcompat.widget.SeslSeekBar

import app.dialog.ArtworkDeleteDialog
import app.observer.EventRouter
import app.dialog.ItemSaveDialogFragment
import app.dialog.l_2


import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.RepostController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.controller.request.db.DraftFolderLimit
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Tag
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.CommentDeleteHandler
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artist.ProfileEditorActivity
import com.sec.penup.ui.artwork.social.ArtworkSocialFragment
import com.sec.penup.ui.artwork.social.SocialHandler
import com.sec.penup.ui.coloring.social.ColoringSocialFragment
import com.sec.penup.ui.collection.CollectionFragment
import com.sec.penup.ui.comment.drawing.DrawingCommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.draft.DraftFolderSelector
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.common.ArtworkInfo
import com.sec.penup.ui.drawing.activity.pelsatia.common.DraftFolderHelper
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostDialogFragment
import com.sec.penup.ui.search.TagActivity

import compat.ColorResolver
import data.RequestParams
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

import remix.RemixLauncher
import request.RequestCallback
import settings.PrivacySettingsFragment
import app.util3.PLogger

/**
 * Shared callback implementation; [a] selects which kind of target [b] holds
 * and therefore which branch of a callback runs.
 */
class a_2 : RequestListener2, ErrorActionCallback, SeslSeekBar.OnSeekBarChangeListener {

    /**
     * Kind code that picks the branch in every multi-way callback and fixes the type [b] is cast
     * to; the no-argument constructor always sets 0.
     */
    @JvmField
    val a: Int

    @JvmField
    val b: Any?

    constructor() {
        // The no-argument instance holds a JCA Provider in [b] instead of a callback target.
        a = 0
        var provider: Provider?
        synchronized(a_2::class.java) {
            provider = Security.getProvider("BC")
            // This also covers a null lookup, when nothing is registered as "BC", and a different
            // class registered under that name; either way the cached fallback is used.
            if (provider !is BouncyCastleProvider) {
                // Built once and cached in [c] for every later instance; it is not registered with
                // Security here.
                if (c == null) {
                    c = BouncyCastleProvider()
                }
                provider = c
            }
        }
        b = provider
    }

    /**
     * [b] must be of the type the branches for [a] cast it to, or the first callback throws
     * ClassCastException.
     */
    constructor(b: Any?, a: Int) {
        this.a = a
        this.b = b
    }

    private fun C() {}

    private fun D() {}

    private fun E() {}

    private fun F() {}

    private fun G() {}

    private fun H() {}

    private fun I() {}

    fun A(visible: Boolean) {
        if (visible) {
            (b as DraftFolderHelper).proceed()
        }
    }

    fun a() {
        val activity = b as BaseDetailActivity<*>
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
        val target = b
        // Same routine as v(). Kind 5 runs H0 before leaving the splash screen; every other kind
        // hides the progress dialog first, then runs H0.
        when (a) {
            5 -> {
                org.bouncycastle.i18n.a_2.resetAppState()
                (target as SplashActivity).startNext()
            }
            else -> {
                (target as MainBaseActivity).showProgressDialog(false)
                org.bouncycastle.i18n.a_2.resetAppState()
            }
        }
    }

    override fun onRequestSuccess(i: Int, cookie: Any?, url: Url?, response: ApiResponse?) {
        val target = b
        // Kind 10 treats [b] as an ItemSaveDialogFragment; every other kind treats it as a
        // RemixLauncher.
        when (a) {
            10 -> {
                val fragment = target as ItemSaveDialogFragment
                androidx.databinding.g_2.S0(fragment.activity, false)
                val itemListener = fragment.itemListener
                if (itemListener != null) {
                    itemListener.m(fragment.item)
                }
            }
            else -> {
                // The original artwork id is recorded only on a successful response; a failure is
                // only logged and leaves originalArtworkId unchanged.
                if (response != null && response.isSuccess()) {
                    val category = PLog.LogCategory.SERVER
                    val launcher = target as RemixLauncher
                    PLogger.debug(
                        "com.sec.penup.ui.category.CategoryActivity",
                        category,
                        "The Remix drawing is started with the original artwork " + (launcher.source as ArtworkInfo).artworkId
                    )
                    launcher.originalArtworkId = (launcher.source as ArtworkInfo).artworkId
                } else {
                    PLogger.debug("com.sec.penup.ui.category.CategoryActivity", PLog.LogCategory.SERVER, response?.message)
                }
            }
        }
    }

    fun f() {
        when (a) {
            // These kinds do nothing here. Every other kind casts [b] to TagActivity, so a new
            // kind must be added to this list unless its target is a TagActivity.
            3, 9, 13, 14, 17, 25 -> {}
            else -> {
                val activity = b as TagActivity
                activity.finish()
            }
        }
    }

    /**
     * Renames the first selected folder to folderName. Returns without change if the
     * fragment, adapter, selection or that item's folder name is null.
     */
    fun g(folderName: String) {
        val activity = b as DraftManageFoldersActivity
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
                val handler = kotlin.reflect.v_2.L().handler
                // Message 1 carries the renamed folder to the draft-folder observer's handler,
                // which handles it on its own thread.
                val msg = handler.obtainMessage(1)
                msg.obj = draftFolderItem
                handler.sendMessage(msg)
            }
            // The list is reloaded even when the read-back returns null.
            activity.reloadFolders()
        } else {
            PLogger.debug(
                "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                PLog.LogCategory.COMMON,
                "Failed to rename draft folder: $item_old_folder to $folderName"
            )
        }
    }

    fun h(collectionItem: CollectionItem?) {
        val fragment = b as CollectionFragment
        fragment.mController?.reload(0)
    }

    /**
     * Moves every selected draft into folder s, but only if the folder limit has room for all of
     * them at once; otherwise nothing moves and the limit notice is shown. Nothing happens without
     * a host activity.
     */
    fun i(s: String?) {
        val activity: DraftListActivity? = (b as DraftFolderSelector).getDraftListActivity()
        if (activity != null) {
            val databaseController = DraftDatabaseHelper.getInstance(activity)
            if (DraftFolderLimit.hasRoom(activity.getSelectedDrafts().size, s)) {
                for (drawingItem in activity.getSelectedDrafts() as List<DraftItem>) {
                    drawingItem.setFolderName(s)
                    // Each draft is updated in memory, in the database and for observers, so all
                    // three stay in step.
                    databaseController.updateFolderName(drawingItem, s)
                    kotlin.reflect.v_2.K().postDraft(drawingItem)
                }
                // Edit mode and the toolbar are reset only after a successful move; on the limit
                // path the selection is kept.
                activity.setEditMode(false)
                activity.updateToolbar(false)
            } else {
                DraftFolderLimit.showLimitReached(activity)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {
    }

    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        val dest = b as DrawingCommentView
        // The slider value is used directly as the brush size.
        dest.mBinding.brushSizeView.setBrushSize(progress)
        val scrollView = dest.mScrollView
        if (scrollView != null) {
            // Stops the enclosing scroll view from taking over the drag while the slider moves.
            scrollView.requestDisallowInterceptTouchEvent(true)
        }
    }

    fun m(`object`: BaseItem?) {
        val activity = b as ProfileBaseActivity
        androidx.databinding.g_2.S0(activity, false)
        // A deleted artist gets a toast instead of the dialog; the name argument may be null when
        // no artist item is loaded.
        if (activity.mIsArtistDeleted) {
            val string = activity.resources.getString(R.string.alert_message_profile_deleted_artist)
            val artistItem = activity.mArtistItem
            UiUtils.showToast(
                activity,
                1,
                String.format(string, if (artistItem != null) artistItem.name else null)
            )
        } else if (!activity.isFinishing) {
            // Any dialog already shown under tag "c2.l" is removed first, so repeated calls leave
            // a single instance.
            val fragment = activity.supportFragmentManager.B("c2.l") as l_2?
            if (fragment != null && fragment.showsDialog) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = androidx.fragment.app.a_2(supportFragmentManager)
                transaction.e(fragment)
                transaction.h(true)
            }
            val dialog = l_2()
            dialog.listener = activity.mDialogListener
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
        when (a) {
            // Kind 10 shows a save-failure dialog whose callback goes back to the fragment; other
            // kinds only log the error.
            10 -> {
                val fragment = b as ItemSaveDialogFragment
                androidx.databinding.g_2.S0(fragment.activity, false)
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

    override fun onCancel() {
        when (a) {
            // Kind 27 ignores cancel; every other kind finishes the PostDialogFragment's host
            // activity, if it is still attached.
            27 -> {}
            else -> {
                val fragment = b as PostDialogFragment
                if (fragment.activity != null) {
                    fragment.activity?.finish()
                }
            }
        }
    }

    fun p(itemNew: CommentItem) {
        val handler = b as CommentDeleteHandler
        val hostFragment = handler.mHostFragment
        // Nothing happens when the host fragment is detached from its activity.
        if (hostFragment != null && hostFragment.activity != null) {
            val comments = handler.mComments
            if (comments != null) {
                comments.remove(itemNew)
            }
            // A reply is also dropped from the controller's reply list, but only when the
            // controller is a CommentController.
            if (itemNew.isReply) {
                val controller = handler.mHostFragment.mController
                val commentController: CommentController? =
                    if (controller is CommentController) controller else null
                if (commentController != null) {
                    commentController.removeReply(itemNew as ReplyItem)
                }
            }
            // The comments are requested again and the view refreshed even when the item was not
            // in the local list.
            val controller = handler.mHostFragment.mController
            if (controller != null) {
                controller.request()
            }
            handler.mHostFragment.refreshComments()
        }
    }

    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
    }

    fun r() {
        val activity = b as BaseDetailActivity<*>
        // A pending artwork is cleared after a reload, as on the failure path in a().
        activity.reload()
        PenUpApp.getInstance().observerManager.getArtworkObserver().pendingArtwork = null
    }

    fun s() {
    }

    fun v() {
        val target = b
        when (a) {
            5 -> {
                org.bouncycastle.i18n.a_2.resetAppState()
                (target as SplashActivity).startNext()
            }
            else -> {
                (target as MainBaseActivity).showProgressDialog(false)
                org.bouncycastle.i18n.a_2.resetAppState()
            }
        }
    }

    fun w(folderName: String) {
        val context = (b as DraftFolderHelper).getContext()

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
                    kotlin.reflect.v_2.L()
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

    fun x(i: Int) {
        // Only the positive button cancels the post in progress, before the activity closes; other
        // buttons leave both as they are.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            val activity = b as PostArtworkActivity
            activity.mPostHelper.cancel()
            activity.finish()
        }
    }

    fun y() {
        val handler = b as CommentDeleteHandler
        val hostFragment = handler.mHostFragment
        if (hostFragment != null && hostFragment.activity != null) {
            androidx.databinding.g_2.S0(handler.mHostFragment.activity, false)
            // Offline, only the not-connected notice is shown; the save-failure dialog with
            // callback 11 appears only when connected.
            if (!NetworkUtils.isNetworkAvailable()) {
                NetworkUtils.showNetworkErrorToast()
                return
            }
            val errorItem = ErrorDialogFragment.newInstance(
                Enums.ErrorType.SAVE_FAIL,
                0,
                ActionDispatcher(handler, 11),
                null
            )
            AppUtils.showWinsetFragment(handler.mHostFragment.activity, errorItem)
        }
    }

    override fun onRetry(id: Int) = z(id)

    fun z(menu_index: Int) {
        val target = b
        when (a) {
            3 -> {
                val fragment = target as PrivacySettingsFragment
                val profileData = SignInManager.getInstance(fragment.activity).accountItem
                if (profileData != null) {
                    // A profile without an id sends no request.
                    val url = profileData.id ?: return
                    val controller = fragment.mPrivacyController
                    if (controller != null) {
                        controller.startInsert(
                            0,
                            Privacy.EMAIL_URL,
                            RequestParams(21, url, "1")
                        )
                    }
                }
            }
            9 -> {
                // The artwork delete dialog retries its delete request.
                (target as ArtworkDeleteDialog).deleteArtwork()
            }
            13 -> {
                val activity = target as ProfileEditorActivity
                activity.handleMenuSelection()
            }
            14 -> {
                val handler = (target as SocialHandler)
                val fragment = handler.fragment as ArtworkSocialFragment
                ArtworkSocialFragment.addToCollection(fragment, fragment.context, handler.item as CollectionItem)
            }
            17 -> {
                // For kind 17, [b] is the event router whose target is the fragment, not the
                // fragment itself.
                val fragment = (target as EventRouter).target as ColoringSocialFragment<*>
                if (fragment.coloringPageItem != null) {
                    val autoRepostController =
                        RepostController(
                            fragment.activity,
                            fragment.coloringPageItem.id,
                            true
                        )
                    autoRepostController.setRequestListener(
                        RequestCallback(
                            fragment,
                            17
                        )
                    )
                    autoRepostController.request(4, fragment.coloringPageItem)
                }
            }
            25 -> {
                val activity = target as BelteVanPageDetailActivity
                activity.reload()
            }
            else -> {
                val activity = target as TagActivity
                // Index 0 shows progress and requests the tag detail again; 1 and 2 reload the
                // tag; any other index does nothing.
                if (menu_index != 0) {
                    if (menu_index == 1 || menu_index == 2) {
                        activity.reloadTag()
                    }
                } else {
                    activity.showProgressDialog(true)
                    val controller = activity.mController
                    if (controller != null) {
                        controller.startRequest(
                            0,
                            Url.withAppendedId(
                                Tag.DETAIL_URL,
                                controller.id
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var c: BouncyCastleProvider? = null

        @JvmStatic
        fun B(
            rowIndex : Int,
            rowSpan : Int,
            colIndex : Int,
            colSpan : Int,
            heading : Boolean,
            selected: Boolean
        ): a_2 {
            // Kind 1 wraps an accessibility collection-item description built from these row and
            // column values.
            return a_2(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, colIndex, colSpan, heading, selected), 1)
        }
    }
}
