/*
 * Routes callbacks from dialogs, a network call, a color picker and list screens to one stored
 * target. The constructor's kind picks which branch of each callback runs and what target is cast
 * to. With kind 13 the same object is a keyed store of work start/stop tokens, and with kind 14 it
 * holds one non-null number read through getValue and written through setValue. Because target is
 * untyped, most methods cast it to the class they expect, so a call whose branch does not match
 * the target's class throws ClassCastException. Apart from target and kind, no state is kept.
 */
package app.dispatch

import app.web.SignInManager
import callback.ErrorActionCallback
import android.app.Activity
import android.content.DialogInterface
import callback.AgeWarningCallback
import com.sec.penup.ui.common.dialog.AgeWarningDialog
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerDataChangedListener
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.request.db.DbHelperFactory
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artist.ProfileEditorActivity
import app.comment.list.CommentListFragment
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.dialog.listener.BlockListener
import app.settings.BlockedArtistFragment
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder2
import com.sec.penup.ui.draft.DraftAnimationTask
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsAction
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.ColorPickerQuickTool
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsSettings
import com.sec.penup.ui.setup.SaUserInfoResponse
import kotlin.reflect.ScreenHelpers
import listener.ConfirmListener
import listener.DeleteListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import kotlin.reflect.KProperty

// Callbacks shared by several screens and components; `kind` selects the branch each one runs.
class ActionDispatcher(target: Any?, val kind: Int) :
    ErrorActionCallback,
    ConfirmListener,
    BlockListener,
    DeleteListener,
    Callback<SaUserInfoResponse>,
    SpenColorPickerDataChangedListener {

    // The captured dispatch target (activity, view, controller, etc.).
    var target: Any? = target

    /**
     * `kind` picks the backing store: kind 13 a token map, and kind 14 leaves target null until
     * setValue.
     */
    constructor(kind: Int) : this(null, kind) {
        // Only kind 13 gets a backing store at construction. Every other kind starts with a null
        // target. For kind 14, getValue throws until setValue has run.
        when (kind) {
            13 -> target = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            else -> {}
        }
    }

    /** Kind 27: the draft folders' delete dialog was confirmed (the kind-27 branch below). */
    override fun onDeleteConfirmed(arg: Any?) {
        // Any non-String argument becomes an empty string. The kind-27 branch never reads the
        // text, so that is harmless there. In the color branch, an empty string would make
        // Color.parseColor throw.
        onTextResult(arg as? String ?: "")
    }

    fun onTextResult(text: String) {
        when (kind) {
            27 -> {
                // The selection mode is ended before the adapter is read. The selected-folders
                // list itself is only cleared further down, after the database and observers have
                // used it.
                val activity = target as DraftManageFoldersActivity
                activity.folderListFragment?.finishSelectionMode()
                val fragment = activity.folderListFragment
                if (fragment != null) {
                    val adapter = fragment.foldersAdapter
                    if (adapter != null) {
                        val selected = adapter.selectedFolders
                        // If every item is selected, the list is emptied, the empty state is
                        // shown, and one full refresh is done. Otherwise each folder is removed on
                        // its own so that removal animations can run.
                        if (selected.size == (adapter.items?.size ?: 0)) {
                            for (folder in selected) {
                                adapter.items?.remove(folder)
                            }
                            adapter.updateEmptyState(true)
                            adapter.notifyDataSetChanged()
                        } else {
                            for (folder in selected) {
                                // The index is looked up again for each folder because each
                                // earlier removal shifts the later positions. A folder that is not
                                // found (-1) is skipped.
                                val position = adapter.items?.indexOf(folder) ?: -1
                                if (position >= 0) {
                                    adapter.items?.removeAt(position)
                                    // Adapter positions include the header rows. For example, with
                                    // headerCount 1, a folder at list index 2 is reported as
                                    // removed at position 3.
                                    adapter.notifyItemRemoved(position + adapter.headerCount)
                                }
                            }
                            val recycler = adapter.recyclerView
                            if (recycler != null) {
                                val animator = recycler.itemAnimator
                                if (animator != null) {
                                    // The flag is set only when the recycler has an item animator.
                                    // The follow-up work is then posted to the next animation
                                    // frame through DraftAnimationTask.
                                    adapter.isAnimating = true
                                    ViewCompat.postOnAnimation(recycler, DraftAnimationTask(recycler, 0, animator, adapter))
                                }
                            }
                        }
                        // With an empty selection, no database or observer work happens. The
                        // selection and delete controls below are still reset.
                        if (selected.isNotEmpty()) {
                            val accountId = SignInManager.getInstance(activity).getAccountId()
                            val db = DbHelperFactory().getDraftsDatabase(activity)
                            val draftList = ArrayList<DraftItem>()
                            for (folder in selected) {
                                // The account id must be non-null here, or `!!` throws. Each
                                // folder's deleted drafts are collected into one list, so
                                // observers are notified once for all folders.
                                draftList.addAll(db.deleteFolderAndDrafts(accountId!!, folder.folderName))
                            }
                            ScreenHelpers.draftFolderObservers().deleteFolders(selected)
                            ScreenHelpers.draftObservers().deleteDrafts(draftList)
                            for (draft in draftList) {
                                // Drafts in drawing mode 2 also own an original page that is deleted with them.
                                if (draft.drawingMode == 2) {
                                    ScreenHelpers.coloringPageObservers().deletePage(draft.originalPageId)
                                }
                            }
                            selected.clear()
                            activity.showProgressDialog(false)
                        }
                        activity.setSelectionMode(false)
                        activity.setDeleteEnabled(false)
                    }
                }
            }

            else -> {
                // If target is null, the Optional is empty and nothing runs. The color is still
                // parsed first, though, so an unparsable text throws either way.
                val colorListener = java.util.Optional.ofNullable(target)
                val event = Color.parseColor(text)
                colorListener.ifPresent(ColorSettingsAction(event, 6))
            }
        }
    }

    override fun onCancel() {
        when (kind) {
            // Kind 16 closes the whole task stack rather than only the splash screen. Kinds 18 and
            // 21 just finish their activity.
            16 -> (target as SplashActivity).finishAffinity()
            18 -> (target as ProfileBaseActivity).finish()
            19 -> {
                val activity: Activity = target as ProfileEditorActivity
                // RESULT_CANCELED is set before finish so that the caller sees the editor as
                // cancelled.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }

            21 -> (target as CollectionActivity).finish()
            else -> {}
        }
    }

    fun updateBottomPadding(height: Int) {
        val fragment = target as CommentListFragment
        val context = fragment.context
        val resources = context?.resources
        val margin = resources?.getDimensionPixelSize(R.dimen.comment_container_margin_vertical) ?: 0
        // The padding is the vertical margin on both sides plus the given height. For example,
        // margin 16 and height 100 give 132. Without a context, the margin counts as 0, giving
        // just the height.
        val padding = 2 * margin + height
        fragment.recyclerView?.setPaddingBottom(padding)
        // When the first row is the empty-state holder, the footer height is set to the same
        // padding so the empty view allows for that space as well.
        if (fragment.recyclerView?.findViewHolderForAdapterPosition(0) is EmptyViewHolder2) {
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.footerHeight = padding
            }
        }
    }

    /** Kind 1: the blocked-artists list offers unblock only (dialog type 2). */
    override fun onBlock() {}

    /**
     * Kind 1: unblocks the artist picked in the blocked-artists list; the fragment's onSuccess2
     * hides the progress again.
     */
    override fun onUnBlock() {
        val fragment = target as BlockedArtistFragment
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, true)
        fragment.blockListRequest?.unblock(0, fragment.selectedItem?.id)
    }

    // (The unblock of artistblock.BlockArtistDialogFragment's artist stood here: that dialog
    // stands nowhere in the tree and nothing hands this dispatcher to one.)
    override fun onConfirm() {}

    override fun onColorChanged(color: Int, hsvColor: FloatArray) {
        val hsv = (target as ColorPickerQuickTool).hsv
        // Only the first three values (hue, saturation, value) are copied into the tool's own
        // array, so hsvColor must hold at least three. Color.HSVToColor then builds an opaque
        // color for the default.
        System.arraycopy(hsvColor, 0, hsv, 0, 3)
        QuickToolsSettings.defaultColor = Color.HSVToColor(hsv)
    }

    /**
     * A failed profile request is only logged. Neither the agreement dialog nor the age warning is
     * shown.
     */
    override fun onFailure(call: Call<SaUserInfoResponse>, t: Throwable) {
        val tag = BaseActivity.TAG
        PLog.e(tag, LogCategory.NETWORK, "/v2/profile/user/userinfo is failed")
        CommonUtils.logException(tag, t)
    }

    override fun onResponse(call: Call<SaUserInfoResponse>, response: Response<SaUserInfoResponse>) {
        val activity = target as BaseActivity
        val body = response.body()
        if (body == null) {
            PLog.e(
                BaseActivity.TAG,
                LogCategory.NETWORK,
                "response of /v2/profile/user/userinfo is null"
            )
            return
        }
        // At or above the minimum age, the agreement dialog is shown (as BaseActivity does for the
        // age result 4001). Younger users get the age warning, whose OK leaves the app. A null body
        // stops both paths.
        if (SamsungAccountUtils.getAge(body.birthdate) >= AgreementManager.getMinorAge()) {
            // This path returns right after showing the agreement dialog, so the age warning is
            // never built for users of age.
            AgreementManager.showAgreementDialog(
                activity,
                activity.agreements,
                activity.getSignInState().hasAccountInfo(),
                true,
                activity.backPressHandler
            )
            return
        }
        val dialog = AgeWarningDialog()
        dialog.listener = object : AgeWarningCallback {
            override fun onDialogButtonClick(which: Int) {
                // Only the positive button closes the app. Any other button leaves the activity
                // running.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.finishAffinity()
                }
            }

            override fun onCancel() {}
        }
        // Turning off cancelling means back or an outside tap cannot dismiss the warning, so the
        // user has to press a button.
        dialog.isCancelable = false
        WinsetBaseAlertDialogFragment.showDialog(activity, dialog)
    }

    override fun onRetry(which: Int) {
        when (kind) {
            // Kind 16 retries by starting the next step of the splash flow, whatever `which` is.
            16 -> (target as SplashActivity).startNext()
            // For kind 18, only the values 6 and 7 trigger a new profile request. Any other value
            // is ignored.
            18 -> if (which == 6 || which == 7) {
                (target as ProfileBaseActivity).requestProfile()
            }

            19 -> {
                val activity = target as ProfileEditorActivity
                // The progress dialog is shown even when the profile controller is null, in which
                // case no request follows.
                activity.showProgressDialog(true)
                val controller = activity.profileController
                if (controller != null) {
                    // The controller's id is appended to the profile URL, and the request is
                    // tagged 0.
                    controller.startRequest(0, Url.withAppendedId(Artist.PROFILE_URL, controller.id))
                }
            }

            21 -> {
                val activity = target as CollectionActivity
                // Each `which` value repeats a different collection call: 0 reloads the detail, 2
                // deletes the collection, and 5 renames it to the activity's collection name. Any
                // other value does nothing.
                when (which) {
                    0 -> {
                        activity.showProgressDialog(true)
                        activity.collectionController?.requestCollectionDetail(1)
                    }

                    2 -> {
                        activity.showProgressDialog(true)
                        val controller = activity.collectionController
                        if (controller != null) {
                            // The delete is tagged 2, the same as the `which` value that chose it.
                            controller.startDelete(
                                2,
                                Url.withAppendedId(
                                    com.sec.penup.model.content.artwork.Collection.DETAIL_URL,
                                    controller.id
                                )
                            )
                        }
                    }

                    5 -> activity.collectionController?.updateCollection(5, activity.collectionName)
                }
            }

            25 -> {
                // The cast allows a null target, and in that case finish is skipped.
                val activity: Activity? = target as AppCompatActivity?
                activity?.finish()
            }

            // (CommonDialogFragment.handleButtonClick() stood here: that dialog stands nowhere in
            // the tree.)
            else -> {}
        }
    }

    fun onItemDeleted(item: BaseItem) {
        val adapter = target as ArtistCommentAdapter
        // Items that are not comments are ignored. Comments are removed from the adapter list only
        // when that list is non-null.
        if (item is CommentItem) {
            val items = adapter.items
            if (items != null) {
                items.remove(item)
                if (item is ReplyItem) {
                    // Only items flagged as replies, and only when the fragment's controller is a
                    // CommentListController, get removed from that controller. The parent's
                    // replies are then reloaded in edit mode.
                    if (item.isReply) {
                        // The adapter must already have its fragment attached, or `!!` throws.
                        val controller = adapter.fragment!!.controller
                        val commentController = controller as? CommentListController
                        if (commentController != null) {
                            commentController.removeReply(item)
                            val parentActivityId = item.parentActivityId
                            if (parentActivityId != null) {
                                val fragment = adapter.fragment
                                // This cast assumes the adapter's fragment is an
                                // ArtistCommentListFragment.
                                val replyLoader = (fragment as ArtistCommentListFragment).socialController
                                replyLoader?.loadReplies(
                                    parentActivityId,
                                    commentController,
                                    adapter,
                                    DetailConstants.ReplyListRequestType.EDIT,
                                    null
                                )
                            }
                        }
                    }
                }
                // The list is requested again after any comment removal, whether or not it was a
                // reply.
                adapter.fragment!!.controller?.request()
            }
        }
    }

    fun setValue(property: KProperty<*>, value: Number?) {
        // Any Number may be stored, including null. Storing null puts the holder back into its
        // uninitialized state.
        target = value
    }

    fun tokenFor(id: WorkGenerationalId): StartStopToken {
        val tokens = target as MutableMap<WorkGenerationalId, StartStopToken>
        // Get-or-create: each id receives a single token, which later calls return again.
        // Insertion order is kept because kind 13 stores tokens in a LinkedHashMap.
        var token = tokens[id]
        if (token == null) {
            token = StartStopToken(id)
            tokens[id] = token
        }
        return token
    }

    fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        val value = target as Number?
        if (value == null) {
            // A read before the first setValue, or after null was stored, fails here with the
            // property's name in the message.
            throw IllegalStateException("Property " + property.name + " should be initialized before get.")
        }
        return value
    }

    fun remove(id: WorkGenerationalId): StartStopToken? {
        // Returns the removed token, or null if the id had none.
        return (target as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)
    }

    fun remove(workSpecId: String): List<StartStopToken> {
        val tokens = target as MutableMap<WorkGenerationalId, StartStopToken>
        // Matches are collected first and removed in a second loop because removing from the map
        // while iterating over it would fail. For example, with tokens for ("a", 0), ("a", 1) and
        // ("b", 0), removing "a" returns two tokens in insertion order and leaves only ("b", 0).
        val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
        for ((key, value) in tokens) {
            if (key.workSpecId == workSpecId) {
                matching[key] = value
            }
        }
        for (key in matching.keys) {
            tokens.remove(key)
        }
        return matching.values.toList()
    }

    override fun toString(): String {
        return when (kind) {
            14 -> {
                // Kind 14 describes the held number, or notes that it is still unset. All other
                // kinds use the default object text.
                val value = target as Number?
                "NotNullProperty(" + (if (value != null) "value=$value" else "value not initialized yet") + ')'
            }

            else -> super.toString()
        }
    }
}
