package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity

import account.AccountStore
import actions.RetryAction
import app.ServiceLocator
import callbacks.CancelListener
import callbacks.ConfirmDialogListener
import callbacks.ErrorCallback
import callbacks.ProgressListener
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.common.constants.ReplyListRequestType
import com.sec.penup.common.Enums.ERROR_TYPE
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.AppListController
import com.sec.penup.controller.ArtistCollectionController
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.RequestListener
import com.sec.penup.controller.request.db.DraftFolderDatabase
import com.sec.penup.model.AppItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ArtistCommentFragment
import com.sec.penup.ui.artist.CommentListUpdateListener
import com.sec.penup.ui.artist.ProfileEditorActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.social.ArtworkCommentFragment
import app.dialog.CommentActionListener
import com.sec.penup.ui.artwork.social.CommentHelper
import com.sec.penup.ui.artwork.social.CommentTarget
import com.sec.penup.ui.challenge.ChallengeFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.collection.CollectionFragment
import com.sec.penup.ui.coloring.social.ColoringCommentFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.draft.DraftActionListener
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.ImageInsertHelper
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.beltevan.social.BelteVanCommentFragment
import com.sec.penup.ui.post.PostCancelHandler
import registry.ObserverRegistry
import com.sec.penup.winset.IntValueListener
import com.sec.penup.winset.WinsetMentionEditText
import confirm.DiscardConfirmFragment
import display.DialogHelper
import errors.ErrorDialogFactory
import com.sec.penup.ui.drawing.activity.pelsatia.view.GestureHandler
import app.bitmap.BitmapLoadCallback
import loader.AppItemLoader
import network.ServerResponse
import state.LoadResult
import app.util3.PLogger
import util.NetworkChecker
import util.ToastHelper

import java.util.concurrent.LinkedBlockingQueue

import org.json.JSONException
import org.json.JSONObject

// One callback object shared by many screens; kind selects how the target is handled.
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : RequestListener,
    ErrorCallback,
    ConfirmDialogListener,
    MenuBuilder.Callback,
    IntValueListener,
    CommentActionListener,
    CancelListener,
    DraftActionListener,
    BitmapLoadCallback,
    ProgressListener {

    /**
     * The no-argument form wraps a LinkedBlockingQueue with capacity 25 and uses kind 6. No
     * when-branch below names kind 6, so every kind-dispatched callback falls to its else branch.
     */
    constructor() : this(LinkedBlockingQueue<Any>(25), 6)

    /**
     * Wraps a GestureHandler built from the context and listener, and uses kind 8.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) :
        this(GestureHandler(context, listener), 8)

    /**
     * Only a ProfileEditorActivity target is accepted here. Any other target throws
     * ClassCastException.
     */
    override fun onValueChanged(value: Int) {
        val profileEditorActivity = this.target as ProfileEditorActivity
        var privacyMode = 0
        // Values 1 and 2 are swapped on the way to privacyMode, so 1 stores 2 and 2 stores 1.
        // Value 0, and any value outside 0..2, leaves privacyMode at 0.
        when (value) {
            0 -> {}
            1 -> {
                privacyMode = 2
            }
            2 -> {
                privacyMode = 1
            }
        }
        profileEditorActivity.privacyMode = privacyMode
        val descriptionArray = profileEditorActivity.resources.getStringArray(2130903055)
        // The description is picked by the raw value, not by the mapped privacyMode. The value
        // must therefore be a valid index into the string array.
        profileEditorActivity.getBinding().privacyDescription.setText(descriptionArray[value])
        profileEditorActivity.updateDoneButton()
    }

    override fun onSetProgressVisible(visible: Boolean) {}

    /**
     * The button argument is ignored. Any kind other than 3, 10, 15 or 17 assumes a
     * HallOfFameActivity target.
     */
    override fun onConfirmExit(button: Int) {
        when (this.kind) {
            3 -> {
                (this.target as DiscardConfirmFragment).onConfirmed()
            }
            10 -> {
                (this.target as ConfirmDialog).onConfirmed()
            }
            15 -> {
                (this.target as ChallengeFragment).onConfirmed()
            }
            17 -> {
                val collectionFragment = this.target as CollectionFragment
                // The loading flag is cleared before the adapter reloads its current items. With
                // no adapter, only the flag changes.
                collectionFragment.loadingState.isLoading.set(false)
                val listAdapter = collectionFragment.listAdapter
                if (listAdapter != null) {
                    listAdapter.reload(listAdapter.items)
                }
            }
            else -> {
                (this.target as HallOfFameActivity).onConfirmed()
            }
        }
    }

    /**
     * Only kind 17 acts, by finishing the fragment's host activity if it is attached. Every other
     * kind does nothing.
     */
    override fun onFinishRequested() {
        when (this.kind) {
            3 -> {}
            10 -> {}
            15 -> {}
            17 -> {
                (this.target as CollectionFragment).activity?.finish()
            }
            else -> return
        }
    }

    /**
     * Kind 19 ignores cancellation. Every other kind expects a PostCancelHandler target.
     */
    override fun onCancel() {
        when (this.kind) {
            19 -> {}
            else -> {
                val postCancelHandler = this.target as PostCancelHandler
                // The activity is finished only when the fragment is still attached and the post
                // has completed. Otherwise the cancel has no visible effect.
                if (postCancelHandler.fragment.activity != null &&
                    postCancelHandler.fragment.postController.isPostCompleted()
                ) {
                    postCancelHandler.fragment.activity?.finish()
                }
            }
        }
    }

    /**
     * Only state -1 is handled, and it closes the whole task through finishAffinity.
     */
    override fun onPageSelected(state: Int) {
        when (state) {
            -1 -> {
                (this.target as BaseActivity).finishAffinity()
            }
        }
    }

    fun updateHistory(extra: Int, touchPointCount: Int) {
        val layerListLayout = this.target as LayerListLayout
        val layerPresenter = layerListLayout.layerPresenter
        // A missing layerPresenter counts as a failed move. History is updated only when moveLayer
        // reports true.
        if (if (layerPresenter != null) layerPresenter.moveLayer(extra, touchPointCount) else false) {
            val presenter = layerListLayout.presenter
            if (presenter != null) {
                // A fresh, empty SpenHistoryUpdateInfo is passed on every successful move.
                val info = SpenHistoryUpdateInfo()
                val history = (presenter as PelsaTiaPresenter).model.history
                if (history != null) {
                    history.update(info)
                }
            }
        }
    }

    /**
     * Kind 14 routes to the artwork comment screen, and every other kind routes to live drawing.
     * The link is dropped silently when the helper or the comment target is null.
     */
    override fun onUriSelected(uri: Uri) {
        when (this.kind) {
            14 -> {
                val artworkCommentFragment: ArtworkCommentFragment =
                    this.target as ArtworkCommentFragment
                val commentHelper: CommentHelper? = artworkCommentFragment.commentHelper
                if (commentHelper != null) {
                    val commentTarget: CommentTarget? = artworkCommentFragment.commentTarget
                    if (commentTarget != null) {
                        commentHelper.openLink(uri, commentTarget.targetId)
                    }
                }
            }
            else -> {
                val belteVanCommentFragment: BelteVanCommentFragment =
                    this.target as BelteVanCommentFragment
                val commentHelper: CommentHelper? = belteVanCommentFragment.commentHelper
                if (commentHelper != null) {
                    val commentTarget: CommentTarget? = belteVanCommentFragment.commentTarget
                    if (commentTarget != null) {
                        commentHelper.openLink(uri, commentTarget.targetId)
                    }
                }
            }
        }
    }

    /**
     * This uses the same kind split and null guards as onUriSelected, but forwards a mention
     * instead of a link.
     */
    override fun onMention(mentionEditText: WinsetMentionEditText) {
        when (this.kind) {
            14 -> {
                val artworkCommentFragment: ArtworkCommentFragment =
                    this.target as ArtworkCommentFragment
                val commentHelper: CommentHelper? = artworkCommentFragment.commentHelper
                if (commentHelper != null) {
                    val commentTarget: CommentTarget? = artworkCommentFragment.commentTarget
                    if (commentTarget != null) {
                        commentHelper.onMention(mentionEditText, commentTarget.targetId)
                    }
                }
            }
            else -> {
                val belteVanCommentFragment: BelteVanCommentFragment =
                    this.target as BelteVanCommentFragment
                val commentHelper: CommentHelper? = belteVanCommentFragment.commentHelper
                if (commentHelper != null) {
                    val commentTarget: CommentTarget? = belteVanCommentFragment.commentTarget
                    if (commentTarget != null) {
                        commentHelper.onMention(mentionEditText, commentTarget.targetId)
                    }
                }
            }
        }
    }

    /**
     * All four arguments are forwarded unchanged, nulls included. The fragment's
     * handleCommentAction decides what a null comment or activity means.
     */
    override fun onCommentFavorite(
        comment: CommentItem?,
        activity: Activity?,
        parentEditText: View?,
        insertGuideButton: Boolean,
    ) {
        when (this.kind) {
            14 -> {
                val artworkCommentFragment: ArtworkCommentFragment =
                    this.target as ArtworkCommentFragment
                artworkCommentFragment.handleCommentAction(
                    comment,
                    activity,
                    parentEditText,
                    insertGuideButton,
                )
            }
            else -> {
                val belteVanCommentFragment: BelteVanCommentFragment =
                    this.target as BelteVanCommentFragment
                belteVanCommentFragment.handleCommentAction(
                    comment,
                    activity,
                    parentEditText,
                    insertGuideButton,
                )
            }
        }
    }

    override fun onRequestSuccess(request: Int, requestId: Any?, url: Url, response: ServerResponse) {
        when (this.kind) {
            0 -> {
                val collectionNameDialog = this.target as CollectionNameDialog
                val activity = collectionNameDialog.hostActivity
                // This call is skipped when the host is an ArtworkDetailActivity.
                if (activity !is ArtworkDetailActivity) {
                    androidx.databinding.g_2.S0(activity, false)
                }
                val onAddCollectionCompleteListener = collectionNameDialog.addCollectionListener
                // Without a completion listener, the response is never parsed and no observer is
                // notified.
                if (onAddCollectionCompleteListener != null) {
                    // The observers are notified and message 2 is posted before the result is
                    // parsed. If parsing throws JSONException, those notifications have already
                    // gone out. The failure is then reported through onRequestError as
                    // INVALID_RESPONSE.
                    try {
                        (ServiceLocator.getInstance().services as ObserverRegistry).getCollectionObserver()
                            .notifyChanged()
                        val handler: Handler =
                            (ServiceLocator.getInstance().services as ObserverRegistry).getCollectionObserver().handler
                        val message: Message = handler.obtainMessage(2)
                        handler.sendMessage(message)
                        val result: JSONObject = response.result
                        onAddCollectionCompleteListener.onComplete(CollectionItem(result))
                        val id = AccountStore.getInstance(collectionNameDialog.hostActivity).account.id
                        // The current account's collection list is requested again, with request
                        // code 0.
                        ArtistCollectionController(collectionNameDialog.hostActivity, id, true).request(0)
                    } catch (e: JSONException) {
                        onRequestError(request, requestId, Error.INVALID_RESPONSE, null)
                        PLogger.error(
                            "CollectionCreatorDialog",
                            LogCategory.SERVER,
                            CallbackDispatcher::class.java.canonicalName
                        )
                    }
                }
            }
            5 -> {
                val appItemLoader = this.target as AppItemLoader
                // Every element of the list must be an AppItem, or the cast throws. A null list
                // posts nothing.
                val list = (appItemLoader.controller as AppListController).getList(url, response)
                if (list != null) {
                    for (element in list) {
                        val appItem: BaseItem = element as AppItem
                        // Only the first item whose id equals appId is posted. If nothing matches,
                        // the LiveData receives no value at all.
                        if (appItem.id == appItemLoader.appId as String) {
                            (appItemLoader.liveData as androidx.lifecycle.N_2<Any?>)
                                .i(LoadResult(0, appItem, null))
                            break
                        }
                    }
                }
            }
            11 -> {
                val artistCommentAdapter = this.target as ArtistCommentAdapter
                androidx.databinding.g_2.S0(artistCommentAdapter.fragment.activity, false)
                // This throws IllegalStateException if no target comment was recorded before the
                // request.
                val commentItem = checkNotNull(artistCommentAdapter.targetComment)
                artistCommentAdapter.commentListener.onCommentUpdated(commentItem)
            }
            12 -> {
                val artistCommentFragment = this.target as ArtistCommentFragment
                // A new update listener is installed on every successful response.
                artistCommentFragment.mArtistCommentAdapter.updateListener =
                    CommentListUpdateListener(artistCommentFragment)
                val replyRequest = artistCommentFragment.replyRequest
                if (replyRequest != null) {
                    // Replies are requested only when pending comment text exists. The text is
                    // then cleared so the same pending reply is not requested twice. refresh()
                    // runs in every case.
                    val commentText = replyRequest.commentText as String?
                    if (commentText != null) {
                        val commentHelper = artistCommentFragment.commentHelper
                        if (commentHelper != null) {
                            commentHelper.requestReplies(
                                commentText,
                                artistCommentFragment.controller as CommentListController,
                                artistCommentFragment.mArtistCommentAdapter,
                                -1,
                                ReplyListRequestType.ADD,
                                null
                            )
                        }
                        val pendingReply = artistCommentFragment.replyRequest
                        if (pendingReply != null) {
                            pendingReply.commentText = null
                        }
                    }
                }
                artistCommentFragment.refresh()
            }
            16 -> {
                // For kind 16, only request code 4 is handled. Success on any other request code
                // is ignored.
                if (request == 4) {
                    val collectionEditorActivity = this.target as CollectionEditorActivity
                    // The move list is emptied before the collection observer is notified.
                    collectionEditorActivity.mMoveArtworkList.clear()
                    PLogger.debug(
                        "com.sec.penup.ui.collection.CollectionEditorActivity",
                        LogCategory.COMMON,
                        "requestMove onComplete> mMoveArtworkList cleared"
                    )
                    (ServiceLocator.getInstance().services as ObserverRegistry).getCollectionObserver()
                        .notifyChanged()
                    collectionEditorActivity.isMoving = false
                    val collectionList = collectionEditorActivity.collectionList
                    if (collectionList != null) {
                        // currentIndex must be within collectionList, or the list lookup throws.
                        val collectionItem: CollectionItem? = collectionList[collectionEditorActivity.currentIndex]
                        // When the current collection has no artworks left, its selection is
                        // cleared and the fragment is refreshed.
                        if (collectionItem != null && collectionItem.artworkCount == 0) {
                            PLogger.debug(
                                "com.sec.penup.ui.collection.CollectionEditorActivity",
                                LogCategory.COMMON,
                                "requestMove onComplete> all artwork moved"
                            )
                            val listFragment = collectionEditorActivity.collectionFragment
                            if (listFragment != null) {
                                listFragment.clearSelection()
                            }
                            val collectionFragment = collectionEditorActivity.collectionFragment
                            if (collectionFragment != null) {
                                collectionFragment.refresh()
                            }
                        }
                    }
                    // The list controller cache is cleared whether or not the collection became
                    // empty.
                    val listFragment = collectionEditorActivity.collectionFragment
                    if (listFragment != null) {
                        val controller = listFragment.controller
                        if (controller != null) {
                            controller.clearCache()
                        }
                    }
                    // These UI updates run last, after the list and cache changes above are
                    // complete.
                    collectionEditorActivity.hideProgress()
                    collectionEditorActivity.setSelectionMode(false)
                    CollectionEditorActivity.updateMenu(collectionEditorActivity)
                }
            }
            else -> {
                (this.target as ColoringCommentFragment).handleResponse(request, requestId, response)
            }
        }
    }

    override fun onRequestError(request: Int, requestId: Any?, error: Error, errorMessage: String?) {
        when (this.kind) {
            0 -> {
                // A failed collection creation only resets the host UI and logs. The listener is
                // not told.
                androidx.databinding.g_2.S0((this.target as CollectionNameDialog).hostActivity, false)
                PLogger.debug(
                    "CollectionCreatorDialog",
                    LogCategory.NETWORK,
                    CallbackDispatcher::class.java.canonicalName,
                )
            }
            5 -> {
                val appItemLoader = this.target as AppItemLoader
                (appItemLoader.liveData as androidx.lifecycle.N_2<Any?>).i(LoadResult.error(request, error))
            }
            11 -> {
                val artistCommentAdapter = this.target as ArtistCommentAdapter
                androidx.databinding.g_2.S0(artistCommentAdapter.fragment.activity, false)
                artistCommentAdapter.commentListener.onUpdateFailed()
            }
            12 -> {
                val artistCommentFragment = this.target as ArtistCommentFragment
                val replyRequest = artistCommentFragment.replyRequest
                // Error UI appears only when a reply was pending. When offline, a toast replaces
                // the retry dialog. When the activity is detached, nothing is shown.
                if (replyRequest != null) {
                    val activity: FragmentActivity? = artistCommentFragment.activity
                    androidx.databinding.g_2.S0(activity, false)
                    if (!NetworkChecker.isConnected()) {
                        NetworkChecker.showDisconnectedToast()
                    } else if (activity != null) {
                        DialogHelper.show(
                            activity,
                            ErrorDialogFactory.create(
                                ERROR_TYPE.SAVE_FAIL,
                                request,
                                RetryAction(12, activity, replyRequest),
                                null
                            )
                        )
                    }
                }
                // Pending text is cleared on failure as well as on success.
                val pendingReply = artistCommentFragment.replyRequest
                if (pendingReply != null) {
                    pendingReply.commentText = null
                }
            }
            16 -> {
                PLogger.error(
                    "com.sec.penup.ui.collection.CollectionEditorActivity",
                    LogCategory.NETWORK,
                    error.toString()
                )
                // Progress is hidden and isMoving is reset. Unlike the success path, the move list
                // and selection are left as they were.
                val collectionEditorActivity = this.target as CollectionEditorActivity
                collectionEditorActivity.hideProgress()
                collectionEditorActivity.isMoving = false
            }
            else -> {
                (this.target as ColoringCommentFragment).handleError(request)
            }
        }
    }

    override fun onEmptyEvent() {}

    override fun showMessage(folderName: String) {
        val activity = this.target as DraftManageFoldersActivity
        // This throws NullPointerException when there is no account id.
        val accountId = AccountStore.getInstance(activity.applicationContext).getAccountId()
        val database = DraftFolderDatabase.getInstance(activity)
        // A return value above 0 counts as a successful insert.
        if (database.insertFolder(accountId!!, folderName) > 0L) {
            // The folder is read back by name. If that lookup returns null, no observer is told,
            // even though the insert succeeded.
            val folderItem: DraftFolderItem? = database.getFolder(accountId, folderName)
            if (folderItem != null) {
                PLogger.debug(
                    "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                    LogCategory.COMMON,
                    "Created draft folder: " + folderItem.folderName
                )
                (ServiceLocator.getInstance().services as ObserverRegistry).getDraftFolderObserver()
                    .onFolderCreated(folderItem)
            }
        } else {
            PLogger.debug(
                "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                LogCategory.COMMON,
                "Failed to create draft folder: " + folderName
            )
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Always returns false, so menu item selection is never consumed here.
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val toolbarActionBar = this.target as ToolbarActionBar
        val isOverflowMenuShowing = toolbarActionBar.a.a.isOverflowMenuShowing
        val callback: Window.Callback = toolbarActionBar.b
        // This toggles the overflow panel: a showing panel is closed. Otherwise the panel is
        // prepared, and it is opened only if preparation returned true.
        if (isOverflowMenuShowing) {
            callback.onPanelClosed(108, menu)
        } else {
            val onPrepared = callback.onPreparePanel(0, null, menu)
            if (onPrepared) {
                callback.onMenuOpened(108, menu)
            }
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap?) {
        val imageInsertHelper = this.target as ImageInsertHelper
        androidx.databinding.g_2.S0(imageInsertHelper.getActivity(), false)
        val presenter = imageInsertHelper.presenter
        // A null bitmap is still handed to addImage. A false return shows a toast. With no
        // presenter, nothing is added and no toast appears.
        if (presenter != null && !(presenter as PelsaTiaPresenter).addImage(bitmap)) {
            PLogger.debug(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.b",
                LogCategory.COMMON,
                "resizedBitmap is NULL when adding an image",
            )
            ToastHelper.show(imageInsertHelper.getActivity(), 2132018070, 0)
        }
    }

    override fun onBitmapLoadFailed() {
        // A failed load only runs the reset call on the activity. No message is shown.
        androidx.databinding.g_2.S0((this.target as ImageInsertHelper).getActivity(), false)
    }
}
