/*
 * Routes callbacks from several listener interfaces to one target object and picks the handling
 * from the integer kind given at construction. Each callback casts target to the type its kind
 * expects, so a target of another type makes that callback throw ClassCastException. The request
 * callbacks work as a pair and handle only kinds 0, 11 and 16: if the kind 0 success path cannot
 * parse the response JSON, it hands the request to onRequestError. The comment callbacks split
 * between kind 14 and all other kinds, while the privacy, layer, page and draft-folder callbacks
 * ignore kind and cast target directly. The dispatcher keeps no state beyond target and kind.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.View


import callback.ErrorActionCallback
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileEditorActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment
import com.sec.penup.ui.artwork.social.SocialActionListener
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.ui.challenge.ChallengeFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.draft.DraftActionListener
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.winset.IntValueListener
import com.sec.penup.winset.WinsetMentionEditText
import androidx.core.view.GestureDetectorCompat
import app.cache.ApiResponse
import app.util3.PLogger
import app.web.SignInManager
import kotlin.reflect.ScreenHelpers

import java.util.concurrent.LinkedBlockingQueue

import org.json.JSONException
import org.json.JSONObject
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

// One callback object shared by many screens; kind selects how the target is handled.
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : RequestListener2,
    ErrorActionCallback,
    IntValueListener,
    SocialActionListener,
    DraftActionListener {

    /**
     * The no-argument form targets a new LinkedBlockingQueue with capacity 25 and uses kind 6,
     * which has no branch in the request or cancel callbacks, so those callbacks do nothing for
     * it.
     */
    constructor() : this(LinkedBlockingQueue<Any>(25), 6)

    /**
     * Wraps a GestureDetectorCompat built from the context and listener, and uses kind 8.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) :
        this(GestureDetectorCompat(context, listener), 8)

    /**
     * The selector position is mapped to a privacy mode with 1 and 2 swapped: 0 gives mode 0, 1
     * gives mode 2 and 2 gives mode 1. Any other value leaves mode 0.
     */
    override fun onValueChanged(value: Int) {
        val profileEditorActivity = this.target as ProfileEditorActivity
        var privacyMode = 0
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
        // The description is indexed by the raw selector value, not by the mapped mode. For
        // example, value 1 stores mode 2 but shows description 1, so the array order must follow
        // the selector.
        val descriptionArray = profileEditorActivity.resources.getStringArray(com.sec.penup.R.array.fanbook_privacy_descriptions)
        profileEditorActivity.getBinding().privacyDescription.setText(descriptionArray[value])
        // This runs after privacyMode is stored, so the done button is refreshed against the new
        // mode.
        profileEditorActivity.updateDoneButton()
    }

    /**
     * Progress is never shown or hidden through this listener.
     */
    override fun setProgressVisible(visible: Boolean) {}

    /**
     * The button argument is ignored. Any kind other than 10 or 15 assumes a HallOfFameActivity
     * target.
     */
    override fun onRetry(button: Int) {
        when (this.kind) {
            10 -> {
                (this.target as FlagReasonDialogBase).onReasonConfirmed()
            }
            15 -> {
                (this.target as ChallengeFragment).requestData()
            }
            else -> {
                (this.target as HallOfFameActivity).requestHallOfFame()
            }
        }
    }

    /**
     * Cancelling changes nothing, whatever the kind.
     */
    override fun onCancel() {
        when (this.kind) {
            19 -> {}
        }
    }

    /**
     * Only state -1 has an effect: it finishes this task's whole activity stack. Every other state
     * is ignored.
     */
    fun onPageSelected(state: Int) {
        when (state) {
            -1 -> {
                (this.target as BaseActivity).finishAffinity()
            }
        }
    }

    fun updateHistory(extra: Int, touchPointCount: Int) {
        val layerListLayout = this.target as LayerListLayout
        val layerPresenter = layerListLayout.layerPresenter
        // A missing layerPresenter counts as a failed move. History is updated only when the move (moveLayer)
        // reports true.
        if (if (layerPresenter != null) layerPresenter.moveLayer(extra, touchPointCount) else false) {
            val presenter = layerListLayout.presenter
            if (presenter != null) {
                // A fresh, empty update info is committed each time a move succeeds. A null
                // presenter or null model skips the commit without error.
                val info = SpenHistoryUpdateInfo()
                val history = (presenter as PelsaTiaPresenter).model
                if (history != null) {
                    history.commitHistory(info)
                }
            }
        }
    }

    /**
     * Kind 14 routes to the artwork comment screen, and every other kind routes to live drawing.
     * The link is dropped silently when the reply controller or the commented item is null. The
     * reply controller's comment sender is bound to the item, so a null parent posts a comment on
     * it rather than a reply.
     */
    override fun onUriSelected(uri: Uri) {
        when (this.kind) {
            14 -> {
                val artworkCommentFragment = this.target as ArtworkCommentListFragment
                val replyController = artworkCommentFragment.replyController
                if (replyController != null) {
                    if (artworkCommentFragment.targetArtwork != null) {
                        replyController.insertImage(uri, null)
                    }
                }
            }
            else -> {
                val belteVanCommentFragment = this.target as BaseBelteVanCommentFragment
                belteVanCommentFragment.replyController?.insertImage(uri, null)
            }
        }
    }

    /**
     * This follows the same routing and null checks as onUriSelected. The null second argument
     * goes to sendMentionComment unchanged.
     */
    override fun onMention(mentionEditText: WinsetMentionEditText) {
        when (this.kind) {
            14 -> {
                val artworkCommentFragment = this.target as ArtworkCommentListFragment
                val replyController = artworkCommentFragment.replyController
                if (replyController != null) {
                    if (artworkCommentFragment.targetArtwork != null) {
                        replyController.sendMentionComment(mentionEditText, null)
                    }
                }
            }
            else -> {
                val belteVanCommentFragment = this.target as BaseBelteVanCommentFragment
                // For non-14 kinds, only a null reply controller stops the call; no commented item
                // is checked.
                belteVanCommentFragment.replyController?.sendMentionComment(mentionEditText, null)
            }
        }
    }

    /**
     * All four arguments are forwarded unchanged, nulls included. The fragment's
     * updateFavorite decides what a null comment or activity means.
     */
    override fun onCommentFavorite(
        comment: CommentItem?,
        activity: Activity?,
        parentEditText: View?,
        insertGuideButton: Boolean,
    ) {
        when (this.kind) {
            14 -> {
                val artworkCommentFragment = this.target as ArtworkCommentListFragment
                artworkCommentFragment.updateFavorite(
                    comment,
                    activity,
                    parentEditText,
                    insertGuideButton,
                )
            }
            else -> {
                val belteVanCommentFragment = this.target as BaseBelteVanCommentFragment
                belteVanCommentFragment.updateFavorite(
                    comment,
                    activity,
                    parentEditText,
                    insertGuideButton,
                )
            }
        }
    }

    /**
     * Kinds other than 0, 11 and 16 are ignored, and so is any request code other than 4 under
     * kind 16.
     */
    override fun onRequestSuccess(request: Int, requestId: Any?, url: Url, response: ApiResponse) {
        when (this.kind) {
            0 -> {
                // The collection list's create dialog (ui.common.dialog) tells its collectionListener;
                // the collection observers reload the lists.
                (this.target as? com.sec.penup.ui.common.dialog.CollectionNameDialog)?.let { listDialog ->
                    androidx.databinding.SharedUtils.S0(listDialog.hostActivity, false)
                    // Observers are notified before the listener receives the new item, so lists
                    // may reload before the selection is applied.
                    ScreenHelpers.collectionObservers().notifyCollectionChanged()
                    try {
                        listDialog.collectionListener?.onCollectionItemSelected(CollectionItem(response.result))
                    } catch (e: JSONException) {
                        // A parse failure is routed through onRequestError, which for kind 0 also
                        // runs the host-activity call and logs.
                        onRequestError(request, requestId, Error.INVALID_RESPONSE, null)
                    }
                    // This return stops the success path from reaching the cast below, which would
                    // fail for this dialog type.
                    return
                }
                val collectionNameDialog = this.target as CollectionNameDialog
                val activity = collectionNameDialog.hostActivity
                // When the host is ArtworkDetailActivity, the host-activity call is skipped on
                // success. The error path makes it for every host.
                if (activity !is ArtworkDetailActivity) {
                    androidx.databinding.SharedUtils.S0(activity, false)
                }
                val onAddCollectionCompleteListener = collectionNameDialog.collectionEditor
                // With no collectionEditor set, nothing beyond the host-activity call happens:
                // observers are not notified and no story list is requested.
                if (onAddCollectionCompleteListener != null) {
                    try {
                        ScreenHelpers.collectionObservers().notifyCollectionChanged()
                        val handler: Handler = ScreenHelpers.collectionObservers().handler
                        // Message code 2 goes to the collection observers' handler after the
                        // change notification, so whatever handles that code runs later on that
                        // handler's thread.
                        val message: Message = handler.obtainMessage(2)
                        handler.sendMessage(message)
                        val result: JSONObject = response.result
                        onAddCollectionCompleteListener.onCollectionSelected(CollectionItem(result))
                        val id = SignInManager.getInstance(collectionNameDialog.hostActivity).getAccountId()
                        // Only JSONException is caught here. A null host activity or account id
                        // throws NullPointerException out of this method.
                        ArtistRequestFactory.storyListRequest(collectionNameDialog.hostActivity!!, id!!).request(0)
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
            11 -> {
                val artistCommentAdapter = this.target as ArtistCommentAdapter
                androidx.databinding.SharedUtils.S0(artistCommentAdapter.fragment!!.activity, false)
                // A null pending comment throws IllegalStateException before the list is updated.
                val commentItem = checkNotNull(artistCommentAdapter.pendingComment)
                // The edited text (selectedId) goes into the pending comment and the list redraws.
                ArtistCommentListFragment.updateCommentItem(artistCommentAdapter.fragment as ArtistCommentListFragment)
            }
            16 -> {
                // Only request code 4 is handled; every other code completes with no effect.
                if (request == 4) {
                    val collectionEditorActivity = this.target as CollectionEditorActivity
                    collectionEditorActivity.moveArtworkList.clear()
                    PLogger.debug(
                        "com.sec.penup.ui.collection.CollectionEditorActivity",
                        LogCategory.COMMON,
                        "requestMove onComplete> mMoveArtworkList cleared"
                    )
                    ScreenHelpers.collectionObservers().notifyCollectionChanged()
                    collectionEditorActivity.hasPendingUpdate = false
                    val collectionList = collectionEditorActivity.collectionList
                    if (collectionList != null) {
                        // The selected position must be a valid index into collectionList,
                        // otherwise the lookup throws.
                        val collectionItem: CollectionItem? = collectionList[collectionEditorActivity.selectedCollectionPosition]
                        // An artwork count of 0 on the selected collection means all of its
                        // artwork has moved out, so the selection is cleared and the editor
                        // fragment is refreshed.
                        if (collectionItem != null && collectionItem.artworkCount == 0) {
                            PLogger.debug(
                                "com.sec.penup.ui.collection.CollectionEditorActivity",
                                LogCategory.COMMON,
                                "requestMove onComplete> all artwork moved"
                            )
                            val listFragment = collectionEditorActivity.editorFragment
                            if (listFragment != null) {
                                listFragment.clearSelection()
                            }
                            val collectionFragment = collectionEditorActivity.editorFragment
                            if (collectionFragment != null) {
                                collectionFragment.refresh()
                            }
                        }
                    }
                    val listFragment = collectionEditorActivity.editorFragment
                    if (listFragment != null) {
                        val controller = listFragment.controller
                        if (controller != null) {
                            // The controller cache is cleared on every completed move, even when
                            // the collection is not yet empty, so the next load fetches fresh
                            // data.
                            controller.clearCache()
                        }
                    }
                    // The editor is fully reset: progress is hidden, selection mode is left and
                    // the menu is rebuilt for the non-selection state.
                    collectionEditorActivity.showProgressDialog(false)
                    collectionEditorActivity.setSelectionMode(false)
                    CollectionEditorActivity.updateMenu(collectionEditorActivity)
                }
            }
        }
    }

    /**
     * Kinds other than 0, 11 and 16 ignore errors. The error and message are used only by the kind
     * 16 log.
     */
    override fun onRequestError(request: Int, requestId: Any?, error: Error, errorMessage: String?) {
        when (this.kind) {
            0 -> {
                // The target resolves the same way as on the success path: first the
                // ui.common.dialog type, then the local CollectionNameDialog.
                androidx.databinding.SharedUtils.S0((this.target as? com.sec.penup.ui.common.dialog.CollectionNameDialog)?.hostActivity
                    ?: (this.target as CollectionNameDialog).hostActivity, false)
                PLogger.debug(
                    "CollectionCreatorDialog",
                    LogCategory.NETWORK,
                    CallbackDispatcher::class.java.canonicalName,
                )
            }
            11 -> {
                val artistCommentAdapter = this.target as ArtistCommentAdapter
                androidx.databinding.SharedUtils.S0(artistCommentAdapter.fragment!!.activity, false)
                // A failed edit leaves the comment as it was; only the progress is hidden.
            }
            16 -> {
                PLogger.error(
                    "com.sec.penup.ui.collection.CollectionEditorActivity",
                    LogCategory.NETWORK,
                    error.toString()
                )
                // Progress is hidden and hasPendingUpdate is reset. Unlike the success path, the move list
                // and selection are left as they were.
                val collectionEditorActivity = this.target as CollectionEditorActivity
                collectionEditorActivity.showProgressDialog(false)
                collectionEditorActivity.hasPendingUpdate = false
            }
        }
    }

    fun onEmptyEvent() {}

    /**
     * The folder is inserted for the signed-in account. With no signed-in account, the !! throws
     * NullPointerException before the insert.
     */
    override fun showMessage(folderName: String) {
        val activity = this.target as DraftManageFoldersActivity
        val accountId = SignInManager.getInstance(activity.applicationContext).getAccountId()
        val database = DraftDBHelper.getInstance(activity)
        // The insert result counts as success only when it is above 0. Zero or a negative value is
        // logged as a failed creation.
        if (database.insertFolder(accountId!!, folderName) > 0L) {
            // The folder is read back by account and name, with 0 as the first argument. If the
            // lookup finds nothing, observers are not notified and nothing is logged.
            val folderItem: DraftFolderItem? = database.queryGetFolder(0, accountId, folderName)
            if (folderItem != null) {
                PLogger.debug(
                    "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                    LogCategory.COMMON,
                    "Created draft folder: " + folderItem.folderName
                )
                ScreenHelpers.draftFolderObservers().notifyFolderCreated(folderItem)
            }
        } else {
            PLogger.debug(
                "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                LogCategory.COMMON,
                "Failed to create draft folder: " + folderName
            )
        }
    }

    /**
     * This always returns false, so the menu item is reported as not handled here.
     */
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }
}
