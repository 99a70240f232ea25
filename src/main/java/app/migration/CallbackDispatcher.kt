/*
 * Routes callbacks from many unrelated screens and helpers through one class: each instance holds
 * an owner object in target and an integer kind, and every callback method switches on kind, casts
 * target to that owner's type and runs its branch. Many branches first call SharedUtils.S0 with
 * false on the owner's activity, then reload data, show an error dialog built by
 * CountryAgreement.newErrorDialog, or update adapters and observers. Retries from those dialogs
 * come back through an EventRouter that wraps either this dispatcher or the owner. Secondary
 * constructors reuse the same two fields to carry a ContentInfo or a corruption handler function,
 * and a companion singleton fills target from JSON kept in smart-switch preferences. Callers must
 * pair kind with a target of the matching type, or the casts throw.
 */
package app.migration

import emailverification.EmailVerificationFragment
import account2.SsoAccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.category.CategoryCache
import app.cache.ApiResponse
import app.callback.CancelCallback
import app.callback.ConfirmCallback
import callback.ErrorCallback
import app.callback.PaletteDeleteCallback
import listener.DeleteListener
import app.dialog.CollectionMoveDialogFragment
import app.dialog.CommentActionListener
import app.observer.EventRouter
import app.recording.VideoRecorder
import app.bitmap.DrawingUtils
import app.util.AppUtils
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.google.gson.Gson
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.ArtworkDataController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.TypedItemController
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.internal.smartswitch.SmartSwitchManager
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.collection.CollectionEditorCallback
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.coloring.social.BaseCommentListFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.draft.DraftListController
import com.sec.penup.ui.draft.DraftSelectionListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopupDelegate
import com.sec.penup.ui.drawing.activity.pelsatia.view.RecordingCountDownTimer
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import app.dispatch3.NoticeListFragment
import com.sec.penup.ui.post.PostSelectFragment
import com.sec.penup.ui.setup.BlockedAccountActivity
import java.io.File
import java.util.ArrayDeque
import java.util.Locale
import org.json.JSONException
import kotlin.reflect.ScreenHelpers
import android.content.ClipData
import android.view.ContentInfo
import androidx.datastore.core.CorruptionException

/**
 * Callback implementation shared by many owners. [kind] tells which owner [target] is
 * and which branch each callback takes.
 */
class CallbackDispatcher(
    var target: Any?,
    val kind: Int,
) : ErrorCallback,
    RequestListener2,
    CommentActionListener,
    PaletteDeleteCallback,
    ConfirmCallback,
    DraftSelectionListener,
    ColorPopupDelegate,
    CancelCallback,
    DeleteListener {
    /**
     * No-argument form starts with kind DEFAULT and no target; getSmartSwitchInstance uses it and
     * then sets target itself. With DEFAULT, every when below takes its else branch.
     */
    constructor() : this(kind = DEFAULT, target = null)

    /**
     * Only SPLASH and PROFILE_BASE close anything: the splash uses finishAffinity, so activities
     * below it in the same task close too, while a profile screen just finishes itself. Every
     * other kind does nothing.
     */
    fun finishActivity() {
        when (kind) {
            SPLASH -> (target as SplashActivity).finishAffinity()
            PROFILE_BASE -> (target as ProfileBaseActivity).finish()
            else -> {}
        }
    }

    override fun onRetry(position: Int) {
        when (kind) {
            EMAIL_VERIFICATION -> {
                val signInFragment = target as EmailVerificationFragment
                // position picks which email-verification step runs again: 0 and 2 submit the
                // code, 1 sends the verification email, and any other value does nothing.
                when (position) {
                    0 -> signInFragment.submitVerificationCode()
                    1 -> signInFragment.sendVerificationEmail()
                    2 -> signInFragment.submitVerificationCode()
                    else -> {}
                }
            }
            // A splash retry does not reload anything; it opens the draft list in offline entry
            // mode, and NEW_TASK together with CLEAR_TASK starts a fresh task, so the splash and
            // anything else in its task are dropped.
            SPLASH -> {
                val activity = target as SplashActivity
                val intent = Intent(activity, DraftListActivity::class.java)
                intent.putExtra(
                    "keyDraftListEntryType",
                    Enums.EntryType.OFFLINE,
                )
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )
                activity.startActivityChecked(intent, false)
            }
            PROFILE_BASE -> {
                val profileBaseFragment = target as ProfileBaseActivity
                // The profile request always goes out; the artist count is loaded only when the
                // activity has a controller, otherwise the retry stops after the profile request.
                profileBaseFragment.requestProfile()
                val profileBaseController = profileBaseFragment.controller
                if (profileBaseController != null) {
                    profileBaseController.loadArtistCount(1)
                }
            }
            FINISH_ACTIVITY -> (target as AppCompatActivity).finish()
            else -> {
                // Every other kind treats target as the notice list: it rebuilds the notice URL
                // with the default locale as languageCode (for example en_US for an English US
                // device) and gives the fragment a new TypedItemController for that URL.
                val fragment = target as NoticeListFragment
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                val context: Context? = fragment.context
                val languageCode = Locale.getDefault().toString()
                val noticeUrl =
                    Url.appendParameters(
                        Notice.Notice_URL,
                        Url.Parameter("languageCode", languageCode),
                    )
                fragment.setController(
                    TypedItemController(
                        context,
                        noticeUrl,
                        "noticeList",
                        11,
                    ),
                )
            }
        }
    }

    override fun onCancel() {
        when (kind) {
            // The error dialog's cancel: the splash leaves the task, a profile closes.
            SPLASH, PROFILE_BASE -> finishActivity()
            // An agreement cancel closes the whole affinity stack, not only the agreement screen;
            // every kind not matched above is taken to be the blocked-account screen.
            AGREEMENT -> (target as BaseActivity).finishAffinity()
            else -> (target as BlockedAccountActivity).finish()
        }
    }

    /**
     * Sends the guest's agreements to the server whatever kind is, so target must be a
     * BaseActivity here. Agreement items are filtered by whether an SSO account exists, their ids
     * are joined into one string, and that string goes out with the guest id and region code. The
     * response reaches an EventRouter wrapping this dispatcher, and the progress dialog is shown
     * before the request starts.
     */
    override fun submitRequest() {
        val activity = target as BaseActivity
        val hasAccount = SsoAccountManager.getInstance(activity).hasAccount()
        val agreement =
            org.bouncycastle.i18n.SharedHelpers.agreementIdsToString(
                org.bouncycastle.i18n.SharedHelpers.filterAgreementItems(activity.agreements as ArrayList<com.sec.penup.model.AgreementItem?>?, hasAccount),
            )
        val agreementController =
            AgreementController(
                activity,
            )
        agreementController
            .setRequestListener(
                EventRouter(this, 18),
            )
        val guid =
            SsoAccountManager.getInstance(activity).guestId
        activity.showProgressDialog(true)
        agreementController.updateGuestAgreement(
            0,
            guid,
            agreement,
            org.bouncycastle.i18n.SharedHelpers.regionCode,
            true,
        )
    }

    /**
     * Renames a draft folder only when the activity exists and exactly one folder is selected;
     * with no folder or several folders selected, nothing happens. The SSO user id is asserted
     * non-null with !! before it is used.
     */
    override fun onFolderSelected(name: String) {
        val activity = (target as DraftListController).getActivity()
        if (activity != null && activity.selectedFolders.size == 1) {
            val emailId = SsoAccountManager.getInstance(activity.applicationContext).userId
            val databaseInstance =
                DraftDatabaseHelper.Companion.getInstance(activity)
            val folder =
                activity.selectedFolders[0]
                    as DraftFolderItem
            val originalFolderName = folder.folderName
            // renameFolder returns a count, and any value above zero counts as success. The folder
            // is then read back under its new name and, if found, posted as message 1 to the draft
            // folder observers' handler. The selection is cleared only on success; a failed rename
            // only logs and keeps the selection.
            if (databaseInstance.renameFolder(emailId!!, originalFolderName, name) > 0) {
                val renamedDraft = databaseInstance.getFolder(activity.scope, emailId, name)
                if (renamedDraft != null) {
                    PLogger.logDebug(
                        "com.sec.penup.ui.draft.DraftListActivity",
                        PLog.LogCategory.COMMON,
                        "Renamed draft folder: $originalFolderName to $name",
                    )
                    val handler = ScreenHelpers.draftFolderObservers().handler
                    val message = handler.obtainMessage(1)
                    message.obj = renamedDraft
                    handler.sendMessage(message)
                }
                activity.clearSelection()
            } else {
                PLogger.logDebug(
                    "com.sec.penup.ui.draft.DraftListActivity",
                    PLog.LogCategory.COMMON,
                    "Failed to rename draft folder: $originalFolderName to $name",
                )
            }
        }
    }

    /**
     * Kind 22 (the timelapse dialog helper): once its video preview closes, recording resumes on
     * the controller the helper's router serves.
     */
    fun startTimelapse() {
        // With no router, or a router whose target is not a TimelapseRecordingController, the call
        // does nothing.
        val helper = target as com.sec.penup.ui.drawing.activity.pelsatia.common.TimelapseDialogHelper
        (helper.router?.target as? TimelapseRecordingController)?.startRecording()
    }

    // startRecording() (target RecordingMenuHelper, recorder from TimelapseManager) dropped: both stand nowhere, nothing calls it;
    // the kept recording start is TimelapseRecordingController.startRecording().

    override fun onRequestError(
        requestCode: Int,
        request: Any?,
        error: BaseController.Error?,
        errorCode: String?,
    ) {
        when (kind) {
            COLLECTION_MOVE -> {
                // A collection-move failure only calls S0 on the activity; no error dialog is
                // shown.
                androidx.databinding.SharedUtils.S0(
                    (target as CollectionMoveDialogFragment).activity,
                    false,
                )
            }
            ARTIST_COMMENT -> {
                val fragment = target as ArtistCommentListFragment
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                // Only request code 4 puts pendingText back into the comment view and shows a
                // save-failure dialog carrying that code, routed through the fragment. Any other
                // code ends after S0.
                if (requestCode == 4) {
                    val comment = fragment.pendingText
                    fragment.getCommentView()?.setText(
                        comment,
                    )
                    val dialogFragment =
                        CountryAgreement.newErrorDialog(
                            Enums.ErrorType.SAVE_FAIL,
                            requestCode,
                            EventRouter(
                                fragment,
                                11,
                            ),
                            null,
                        )
                    AppUtils.showWinsetFragment(
                        fragment.activity,
                        dialogFragment,
                    )
                }
            }
            COLORING_COMMENT -> {
                // error is asserted non-null when the log line is built. After logging, the
                // comment dialog listener gets onRefresh rather than an error dialog here.
                PLogger.logError(
                    BaseCommentListFragment.TAG,
                    PLog.LogCategory.NETWORK,
                    "[deleteItem] onError : " + error!!.name + ", " + errorCode,
                )
                val fragment = target as BaseCommentListFragment
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                val dialogListener = fragment.commentDialogListener
                dialogListener.onRefresh()
            }
            else -> {
                // The default branch is the post select screen's category load. It logs the
                // current stack and shows a post-failure dialog whose retry routes through this
                // dispatcher. onRequestSuccess also reaches this branch with INVALID_RESPONSE when
                // the category list comes back empty.
                PLogger.logDebug(
                    "com.sec.penup.ui.post.I",
                    PLog.LogCategory.SERVER,
                    "requestCategory.onError\n" + Log.getStackTraceString(Throwable()),
                )
                AppUtils.showWinsetFragment(
                    (target as PostSelectFragment).activity,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.POST_FAIL,
                        requestCode,
                        EventRouter(this, 28),
                        // Cancelling the category load error closes the post select screen.
                        android.content.DialogInterface.OnCancelListener { (target as PostSelectFragment).activity?.finish() },
                    ),
                )
            }
        }
    }

    override fun onRequestSuccess(
        typeId: Int,
        requestId: Any?,
        url: Url?,
        response: ApiResponse?,
    ) {
        when (kind) {
            COLLECTION_MOVE -> {
                val fragment = target as CollectionMoveDialogFragment
                val controller = fragment.collectionController
                // collections becomes null when the fragment has no controller; the name dialog is
                // shown either way.
                fragment.collections =
                    if (controller != null) controller.getList(url, response) as ArrayList<CollectionItem>? else null
                fragment.showNameDialog()
                androidx.databinding.SharedUtils.S0(
                    fragment.activity,
                    false,
                )
            }
            ARTIST_COMMENT -> {
                val fragment = target as ArtistCommentListFragment
                // typeId picks how the response is used: 3 updates the comment item, 4 refreshes
                // the adapter, reloads the pager and resets the fragment, and 5 parses the artist
                // to read fanbookCount. Any other id is ignored.
                if (typeId == 3) {
                    androidx.databinding.SharedUtils.S0(fragment.activity, false)
                    ArtistCommentListFragment.updateCommentItem(fragment)
                } else if (typeId == 4) {
                    fragment.adapter4?.notifyDataSetChanged()
                    fragment.pager.request()
                    fragment.onReset()
                } else if (typeId == 5) {
                    // response is asserted non-null. A JSONException while parsing ArtistItem is
                    // only printed, so the adapter keeps its previous fanbook count.
                    try {
                        val artistItem =
                            ArtistItem(response!!.result)
                        fragment.adapter4?.fanbookCount = artistItem.fanbookCount
                        fragment.adapter4?.notifyDataSetChanged()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            COLORING_COMMENT -> {
                val fragment = target as BaseCommentListFragment
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                val listener = fragment.commentDialogListener
                // Hands the fragment's current selectedComment to the comment dialog listener
                // after S0.
                listener.onCommentSelected(fragment.selectedComment)
            }
            else -> {
                PLogger.logDebug(
                    "com.sec.penup.ui.post.I",
                    PLog.LogCategory.SERVER,
                    "requestCategory.onComplete\n",
                )
                val fragment = target as PostSelectFragment
                // Server categories, filtered to CategoryItem, replace CategoryCache's contents
                // before the fragment copies them.
                CategoryCache.updateCategories(
                    fragment.controller.getRefreshList(url, response).filterIsInstance<com.sec.penup.model.CategoryItem>(),
                )
                // The fragment gets its own copy, so later changes to CategoryCache.items don't
                // reach categoryList.
                val copiedList = ArrayList(CategoryCache.items)
                fragment.items = copiedList
                fragment.postSelectAdapter?.addItems(copiedList)
                fragment.postSelectAdapter?.notifyDataSetChanged()
                val categoryList = fragment.items
                // A null or empty list counts as a failure and re-enters onRequestError with
                // INVALID_RESPONSE and no error code, which in this branch shows the post-failure
                // dialog. By then the adapter has already been given the empty list.
                if (categoryList == null || categoryList.isEmpty()) {
                    onRequestError(
                        typeId,
                        requestId,
                        BaseController.Error.INVALID_RESPONSE,
                        null,
                    )
                }
            }
        }
    }

    /**
     * A reply is updated in place in the list adapter before the full refresh, while a plain
     * comment or a null item only triggers the refresh. Both branches clear selectedComment last.
     */
    override fun onCommentSelected(item: CommentItem?) {
        when (kind) {
            ARTWORK_COMMENT -> {
                val fragment = target as ArtworkCommentBaseFragment
                if (item != null && item.isReply && item is ReplyItem) {
                    fragment.commentHelper?.getCommentListAdapter()?.updateReply(item)
                }
                fragment.commentHelper?.refreshComments()
                ScreenHelpers.artworkObservers().postCurrentArtworkId()
                fragment.selectedComment = null
            }
            else -> {
                val fragment = target as BaseBelteVanCommentFragment
                if (item != null && item.isReply && item is ReplyItem) {
                    fragment.commentView?.getCommentListAdapter()?.updateReply(item)
                }
                fragment.requestBelteVanRefresh()
                // Only items that have a firstReply also send message 2, carrying the fragment's
                // page item, to the BelteVan page handler.
                if (item != null && item.firstReply != null) {
                    val belteVanPageObserver = ScreenHelpers.observerRegistry().getBelteVanAdapter()
                    val pageItem = fragment.belteVanPageItem
                    val handler = belteVanPageObserver.handler
                    val message = handler.obtainMessage(2)
                    message.obj = pageItem
                    handler.sendMessage(message)
                }
                fragment.selectedComment = null
            }
        }
    }

    /**
     * Failure path for a comment action. A detached fragment (null activity) gets nothing.
     * Otherwise, after S0, a missing network shows a toast, and with a network present a
     * save-failure dialog with code 0 appears whose retry routes back through this dispatcher. The
     * two branches differ only in the owner type and the router code, 13 or 25.
     */
    override fun onRefresh() {
        when (kind) {
            ARTWORK_COMMENT -> {
                val fragment = target as ArtworkCommentBaseFragment
                if (fragment.activity != null) {
                    androidx.databinding.SharedUtils.S0(fragment.activity, false)
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        val dialogFragment =
                            CountryAgreement.newErrorDialog(
                                Enums.ErrorType.SAVE_FAIL,
                                0,
                                EventRouter(this, 13),
                                null,
                            )
                        AppUtils.showWinsetFragment(fragment.activity, dialogFragment)
                    }
                }
            }
            else -> {
                val fragment = target as BaseBelteVanCommentFragment
                if (fragment.activity != null) {
                    androidx.databinding.SharedUtils.S0(fragment.activity, false)
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        val dialogFragment =
                            CountryAgreement.newErrorDialog(
                                Enums.ErrorType.SAVE_FAIL,
                                0,
                                EventRouter(this, 25),
                                null,
                            )
                        AppUtils.showWinsetFragment(fragment.activity, dialogFragment)
                    }
                }
            }
        }
    }

    /** The delete dialogs' listener (listener.DeleteListener): the same delete as the palette one. */
    override fun onDeleteConfirmed(arg: Any?) = onDeleteConfirmed(arg as String?)

    /**
     * COLLECTION_EDITOR deletes the selected artworks from the edited collection and does nothing
     * when selectedArtworkList is null. Every other kind deletes a whole collection through the
     * list adapter.
     */
    override fun onDeleteConfirmed(text: String?) {
        when (kind) {
            COLLECTION_EDITOR -> {
                val activity = target as CollectionEditorActivity
                val artworks = activity.selectedArtworkList
                if (artworks != null) {
                    activity.deleteArtworkList.addAll(artworks)
                    // The count drops by the number selected and is written to both the selected
                    // collection and the list entry at selectedCollectionPosition; for example, 10
                    // artworks with 3 selected leaves 7 in both.
                    activity.originalArtworkCount -= artworks.size
                    val count: Int = activity.originalArtworkCount
                    val collection = activity.selectedCollection
                    collection?.setArtworkCount(count)
                    val collectionList = activity.collectionList
                    if (collectionList != null) {
                        val collectionItem = collectionList[activity.selectedCollectionPosition] as CollectionItem?
                        collectionItem?.setArtworkCount(activity.originalArtworkCount)
                    }
                    val editorFragment = activity.editorFragment
                    if (editorFragment != null) {
                        // Items waiting to move are appended to pendingRemovals and the move list
                        // is emptied before removePendingItems runs on the editor fragment.
                        val itemList = editorFragment.itemsToMove
                        if (itemList != null) {
                            val restoredItems = editorFragment.pendingRemovals
                            restoredItems?.addAll(itemList)
                            itemList.clear()
                        }
                    }
                    val editorFragment2 = activity.editorFragment
                    editorFragment2?.removePendingItems()
                    val copyOfArtworks = activity.deleteArtworkList
                    // The server delete is sent only when deleteArtworkList holds anything. It
                    // covers every entry in that list, including ones added before this call.
                    if (!copyOfArtworks.isEmpty()) {
                        val artworkController = ArtworkDataController(activity, null, true)
                        artworkController.setRequestListener(
                            CollectionEditorCallback(activity, 0),
                        )
                        // A comma follows each id, so ids 12 and 34 produce "12,34," with the
                        // trailing comma kept.
                        val ids = StringBuilder()
                        var i = 0
                        val count1 = copyOfArtworks.size
                        while (i < count1) {
                            val item = copyOfArtworks[i] as ArtworkItem
                            ids.append(item.id).append(',')
                            i++
                        }
                        val url =
                            Url.appendParameters(
                                Artwork.DELETE_ARTWORK_LIST_URL,
                                Url.Parameter("ids", ids.toString()),
                            )
                        // Delete request code 3 is answered by a CollectionEditorCallback with
                        // kind 0, and the progress dialog is shown right after the request starts.
                        artworkController.startDelete(3, url)
                        activity.showProgressDialog(true)
                    }
                    // The selection is cleared whether or not a request was sent.
                    activity.selectAllArtworks(false)
                }
            }
            else -> {
                // The id is stored as selectedId before deleteCollection runs, and text is
                // asserted non-null, so a null id throws here.
                val adapter = target as CollectionListAdapter
                // (the other version's pending-delete flag, state.holder.flag, stands nowhere in the kept adapter)
                adapter.selectedId = text
                adapter.deleteCollection(text!!)
            }
        }
    }

    companion object {
        /**
         * Kind codes passed as the second constructor argument; the when blocks above match on
         * these values.
         */
        private const val DEFAULT = 0
        private const val EMAIL_VERIFICATION = 1
        private const val CORRUPTION_HANDLER = 2
        private const val EDIT_TEXT = 3
        private const val SPLASH = 5
        private const val CONTENT_INFO = 7
        private const val COLLECTION_MOVE = 9
        private const val ARTIST_COMMENT = 11
        private const val PROFILE_BASE = 12
        private const val ARTWORK_COMMENT = 13
        private const val COLLECTION_EDITOR = 15
        private const val COLORING_COMMENT = 17
        private const val AGREEMENT = 18
        private const val FINISH_ACTIVITY = 19

        /**
         * Cache for getSmartSwitchInstance; it is a public var, so code outside the companion can
         * replace or clear it.
         */
        var instance: CallbackDispatcher? = null

        /**
         * Synchronized, so concurrent first calls build only one dispatcher. The first call parses
         * the stored KEY_SMART_SWITCH_DATA JSON into SmartSwitchData and keeps it as target of a
         * DEFAULT-kind dispatcher. Later calls return that same instance even if the preference
         * has changed since.
         */
        @JvmStatic
        @Synchronized
        fun getSmartSwitchInstance(): CallbackDispatcher {
            if (instance == null) {
                val dispatcher = CallbackDispatcher()
                dispatcher.target =
                    Gson().fromJson(
                        PreferenceStores.smartSwitchPrefs.getString(
                            "KEY_SMART_SWITCH_DATA",
                            "",
                        ),
                        SmartSwitchManager.SmartSwitchData::class.java,
                    )
                instance = dispatcher
            }

            return instance!!
        }
    }

    /**
     * Wraps a function that builds replacement data from a CorruptionException; b invokes it.
     */
    constructor(produceNewData: (CorruptionException) -> Any?) : this(
        kind = CORRUPTION_HANDLER,
        target = produceNewData,
    )

    /**
     * Wraps a ContentInfo that a, getFlags, getSource, h and toString read back.
     */
    constructor(contentInfo: ContentInfo) : this(
        kind = CONTENT_INFO,
        target = contentInfo,
    )

    /**
     * These accessors cast target back to the wrapped type, so each works only on an instance
     * built by the matching constructor: a, getFlags, getSource and h need CONTENT_INFO, and b
     * needs CORRUPTION_HANDLER. Any other instance makes the cast throw.
     */
    fun a(): ClipData {
        return (target as ContentInfo).clip
    }

    @Suppress("UNCHECKED_CAST")
    fun b(e: CorruptionException): Any? {
        return (target as (CorruptionException) -> Any?).invoke(e)
    }

    fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    fun getSource(): Int {
        return (target as ContentInfo).source
    }

    fun h(): ContentInfo {
        return target as ContentInfo
    }

    override fun toString(): String {
        // Only CONTENT_INFO instances print the wrapped ContentInfo inside ContentInfoCompat{...};
        // every other kind falls back to Object's default text.
        if (kind == CONTENT_INFO) {
            return "ContentInfoCompat{" + (target as ContentInfo) + "}"
        }
        return super.toString()
    }
}
