/*
 * Routes callbacks from several listener interfaces to one target object, choosing the action by
 * the integer kind fixed at construction. Each branch casts target to the type its kind expects. A
 * callback that reaches a branch on a router of another kind throws ClassCastException. Kind 2
 * gets a StringBuilder target, and writeChar, writeString, appendRawChar and appendValue format
 * values into it as text. Kind 8 wraps a ViewModelProvider for getViewModel. Kinds 13, 18, 25, 28
 * and the onRetry default reach their screen through a CallbackDispatcher's own target.
 */
package app.observer

import android.media.browse.MediaBrowser
import android.os.Handler
import android.os.Parcel
import android.service.media.MediaBrowserService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import account2.AccountService
import app.cache.ApiResponse
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import app.dialog.ArtworkDeleteDialog
import app.migration.CallbackDispatcher
import app.dialog.CommentActionListener
import callback.ErrorActionCallback
import callback.ResultCallback
import app.util.AppUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentActionController
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.controller.CommentRequest
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artwork.social.BaseSocialFragment
import com.sec.penup.ui.artwork.social.ArtworkSocialFragmentBase
import com.sec.penup.ui.coloring.social.BaseCommentListFragment
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.draft.DraftListController
import com.sec.penup.ui.drawing.activity.pelsatia.common.ColorPaletteFragment
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.ui.main.NoticeBadgeMenu
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostSelectFragment
import com.sec.penup.ui.settings.SettingsServiceActivity
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.winset.WinsetMentionEditText
import kotlin.reflect.ScreenHelpers
import java.io.IOException

/**
 * Shared listener and adapter; [kind] selects which behaviour a callback performs on [target].
 */
class EventRouter(@JvmField val target: Any?, @JvmField var kind: Int) :
    RequestListener2, ErrorActionCallback, ResultCallback, CommentActionListener {

    /**
     * Holds a lazily created shared router of kind 0, whose target is a DataObserverAdapter(6).
     */
    companion object {
        @JvmField
        @Volatile
        var instance: EventRouter? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): EventRouter {
            // The method is already @Synchronized, and the inner lock and second null check repeat
            // that guard. Both checks are needed for exactly one instance to be built when two
            // threads arrive at once.
            if (instance == null) {
                synchronized(EventRouter::class.java) {
                    if (instance == null) {
                        instance = EventRouter(0)
                    }
                }
            }
            return instance!!
        }

        /**
         * Kotlin's toString on a null receiver returns "null" without throwing. So the fallback
         * runs only for a non-null value whose own toString throws, and it gives the class name,
         * "@" and the hex hash, for example "java.lang.Object@1b6d3586".
         */
        @JvmStatic
        fun safeToString(b: Any?): String {
            return try {
                b.toString()
            } catch (e: Exception) {
                b!!.javaClass.name + "@" + Integer.toHexString(b.hashCode())
            }
        }
    }

    /**
     * Kind 2 gets a StringBuilder, the Appendable that the text-writing methods append to. Every
     * other kind gets a DataObserverAdapter(6), so a kind needing a specific target must use the
     * primary constructor.
     */
    constructor(kind: Int) : this(if (kind == 2) StringBuilder() else DataObserverAdapter(6), kind)

    /**
     * Kind 8 with an explicit store, factory and extras. getViewModel needs this kind, because it
     * casts target to ViewModelProvider.
     */
    constructor(
        store: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras
    ) : this(ViewModelProvider(store, factory, defaultCreationExtras), 8)

    /**
     * An owner without a default factory gets the provider's default factory and empty creation
     * extras.
     */
    constructor(owner: ViewModelStoreOwner) : this(ViewModelProvider(owner), 8)

    // Empty callbacks for kinds that do not handle these events.
    private fun ignoreClick() {}

    private fun ignoreError(token: Int, cookie: Any?, error: BaseController.Error?, message: String?) {}

    private fun ignoreDismiss() {}

    private fun ignoreCancel() {}

    private fun ignoreRefresh() {}

    /**
     * Builds the provider's default key, "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus
     * the class's qualified name. For app.Foo the key ends in ":app.Foo", so the same instance
     * comes back as from a plain get(Foo::class.java). Local and anonymous classes have no
     * qualified name and are rejected.
     */
    fun getViewModel(c: Class<*>): ViewModel {
        val kClass = c.kotlin
        val name = kClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        @Suppress("UNCHECKED_CAST")
        return (target as ViewModelProvider).get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$name",
            c as Class<ViewModel>
        )
    }

    /**
     * Converts parcelled media items for a MediaBrowserService.Result target. A List of Parcels
     * gives a list of items, a single Parcel gives one item, and anything else, null included,
     * sends null. Every Parcel passed in is recycled, so the caller must not touch it afterwards.
     */
    fun sendMediaResult(result: Any?) {
        var items: ArrayList<MediaBrowser.MediaItem>? = null
        @Suppress("UNCHECKED_CAST")
        val mediaResult = target as MediaBrowserService.Result<Any?>
        if (result is List<*>) {
            items = ArrayList(result.size)
            @Suppress("UNCHECKED_CAST")
            for (parcel in result as List<Parcel>) {
                // Each parcel is rewound to its start before reading, because a parcel that was
                // just written leaves its position at the end.
                parcel.setDataPosition(0)
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                // Recycling returns the parcel to the pool once its item has been created.
                parcel.recycle()
            }
            mediaResult.sendResult(items)
        } else if (result is Parcel) {
            result.setDataPosition(0)
            mediaResult.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(result))
            result.recycle()
        } else {
            mediaResult.sendResult(null)
        }
    }

    // onCollectionEdited (the collection-name dialog's holder, CollectionNameHolder with its
    // ItemController/ItemRequestListener) is left out: those classes stand nowhere and nothing calls it.

    fun onCollectionSelected(item: CollectionItem) {
        // collections and p.collectionList are the same list object, read before the insert. So
        // after add(0, item), indexing collections already sees the new entry at the head. A
        // selectedCollectionPosition of -1 becomes 0 and selects the inserted item itself.
        val p = target as CollectionEditorActivity
        val collections = p.collectionList
        if (collections != null) {
            PLogger.debug(
                "com.sec.penup.ui.collection.CollectionEditorActivity",
                PLog.LogCategory.COMMON,
                "onCollectionCreated > called"
            )
            // Inserting at index 0 moves every existing entry down by one. Pre-incrementing
            // selectedCollectionPosition keeps the same collection selected: an entry at 2 is now at 3.
            p.collectionChanged = true
            p.collectionList!!.add(0, item)
            p.selectedCollection = collections[++p.selectedCollectionPosition] as CollectionItem
            // The Kotlin editor keeps no separate count or list refresh (collectionCount,
            // refreshCollectionList): the reload below brings the new collection in.
            val controller = p.collectionRequest
            if (controller != null) {
                // Clearing the request's cache makes the next load fetch from the server, so the
                // new collection appears.
                controller.clearCache()
            }
        }
    }

    /**
     * Opens the folder chooser in SAVE mode with no extra argument only when visible is true and
     * the controller still has an activity. Passing false does nothing.
     */
    fun onProgressVisible(visible: Boolean) {
        val activity = (target as DraftListController).getActivity()
        if (activity != null && visible) {
            activity.dialogController.showFolderChooserDialog(
                com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE, null
            )
        }
    }

    /**
     * Creates a draft folder for the signed-in user and announces it. A positive insert result
     * counts as success. The folder is read back through the activity's scope and posted through
     * the draft folder observers, so listeners get it on the main thread. A missing user id throws
     * at userId!!. A failed insert only logs. A folder that cannot be read back after the insert
     * is neither posted nor logged.
     */
    fun onFolderSelected(folderName: String) {
        val activity = (target as DraftListController).getActivity()
        if (activity != null) {
            val userId = AccountService.getInstance(activity.applicationContext).getUserId()
            val dbHelper = DraftDatabaseHelper.getInstance(activity)
            if (dbHelper.insertFolder(userId!!, folderName) > 0L) {
                val item = dbHelper.getFolder(activity.scope, userId, folderName)
                if (item != null) {
                    PLogger.debug(
                        "com.sec.penup.ui.draft.DraftListActivity",
                        PLog.LogCategory.COMMON,
                        "Created draft folder: " + item.folderName
                    )
                    ScreenHelpers.draftFolderObservers().postDraftFolder(item)
                }
            } else {
                PLogger.debug(
                    "com.sec.penup.ui.draft.DraftListActivity",
                    PLog.LogCategory.COMMON,
                    "Failed to create draft folder: $folderName"
                )
            }
        }
    }

    /**
     * Every kind except 22 expects a PostArtworkActivity target. Id -2 closes the screen, id -1
     * tries to post, and any other id does nothing.
     */
    override fun onButtonClick(id: Int) {
        when (kind) {
            // Kind 22 (the palette holder's listener, a PaintingDialogHandler) is left out: that
            // handler stands nowhere, and ColorPaletteFragment keeps no listener.
            22 -> {}
            else -> {
                val h = target as PostArtworkActivity
                if (id != -2) {
                    if (id == -1) {
                        val fragment = h.postFragment
                        if (fragment != null) {
                            // The post goes ahead only when the fragment reports its input savable.
                            if (fragment.isSaveEnabled) {
                                h.postFragment!!.post()
                            }
                        }
                    }
                } else {
                    // Discard: the screen closes without posting.
                    h.finish()
                }
            }
        }
    }

    /**
     * Returns at once if the fragment is detached. Otherwise SharedUtils.S0 runs with false before
     * the network check, so it runs even when offline. With no network only a toast is shown. With
     * a network a SAVE_FAIL error dialog opens, whose callback routes back into this router with
     * index 17.
     */
    override fun onRefresh() {
        val h = target as BaseCommentListFragment
        if (h.activity == null) return
        androidx.databinding.SharedUtils.S0(h.activity, false)
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            return
        }
        val dialog = CountryAgreement.newErrorDialog(
            Enums.ErrorType.SAVE_FAIL,
            0,
            org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this, 17),
            null
        )
        AppUtils.showWinsetFragment(h.activity, dialog)
    }

    /**
     * Unblocking and pressing back both only show the blocked account dialog. Neither closes the
     * screen.
     */
    fun unblockAccount() {
        (target as BlockedAccountActivity).showBlockedAccountDialog()
    }

    fun onBackPressed() {
        (target as BlockedAccountActivity).showBlockedAccountDialog()
    }

    /**
     * Handles a retry from an error dialog. source is read only by kind 12. Every kind without its
     * own branch, 28 included, reloads the pager of a PostSelectFragment wrapped in a
     * CallbackDispatcher.
     */
    override fun onRetry(source: Int) {
        val h = target
        when (kind) {
            // Kind 3 (retry of SettingsServiceActivity's controller) is left out: the Kotlin
            // screen keeps no controller/onRequestFailed, and nothing builds this kind.
            11 -> {
                // Kind 11 sends the comment again as insert token 4, to Fanbook.ADD_URL with the
                // controller's id appended. The comment is built from the edit text's current
                // mention text and mention list, so the retry sends what is typed now. A missing
                // comment view throws at getCommentView()!!.
                val r = h as ArtistCommentListFragment
                androidx.databinding.SharedUtils.S0(r.activity, true)
                val editText: WinsetMentionEditText = r.getCommentView()!!.editText
                val controller = r.controller
                val textMention = editText.textMention
                val mentionList = editText.mentionList
                controller.startInsert(
                    4,
                    Url.withAppendedId(Fanbook.ADD_URL, controller.id),
                    CommentRequest(textMention, mentionList, 0)
                )
            }
            // Only sources 6 and 7 request the profile again. Any other source is ignored.
            12 -> {
                if (source == 6 || source == 7) {
                    (h as ProfileBaseActivity).requestProfile()
                }
            }
            13 -> {
                val f = (h as CallbackDispatcher).target as ArtworkCommentBaseFragment
                // Nothing is deleted when no comment is selected. Kind 13 deletes an artwork
                // comment (source 0) with listener kind 11, and kind 25 a BelteVan one (source 2)
                // with the listener's default kind.
                val comment = f.selectedComment
                if (comment != null) {
                    // A fresh controller is built for each delete, with the selected comment's id
                    // and true.
                    val c = CommentActionController(f.activity, comment.id, true)
                    c.setRequestListener(app.dispatch3.ActionDispatcher(f, 11))
                    c.deleteComment(comment, 0)
                }
            }
            // Kind 19 closes the detail screen instead of retrying.
            19 -> (h as BaseDetailActivity<*>).finish()
            25 -> {
                val f = (h as CallbackDispatcher).target as BaseBelteVanCommentFragment
                val comment = f.selectedComment
                if (comment != null) {
                    val c = CommentActionController(f.activity, comment.id, true)
                    c.setRequestListener(app.dispatch3.ActionDispatcher(f, 23))
                    c.deleteComment(comment, 2)
                }
            }
            else -> ((h as CallbackDispatcher).target as PostSelectFragment).pager.request()
        }
    }

    // e() and c() (confirm and keyboard of an InputDialogFragment) are left out: that dialog
    // stands nowhere and nothing calls them.

    override fun onCommentSelected(item: CommentItem?) {
        // Adds a reply to the adapter's pool before the list is refreshed. The refresh runs on
        // every call, a null item included. The selection is cleared last, after any observer
        // message has been sent.
        val b = target as BaseCommentListFragment
        if (item != null && item.isReply && item is ReplyItem) {
            // The fragment's adapter is the mention list adapter: the reply joins its item pool.
            b.commentAdapter?.allItems?.add(item)
        }
        b.refreshComments()
        // For an item with a first reply, a message with code 2 and a null obj goes to the
        // coloring page observers' main-thread handler.
        if (item != null && item.firstReply != null) {
            val observer = ScreenHelpers.coloringPageObservers()
            // Only the left-out ColoringCommentListFragment held a coloringPage, so the message carries none.
            val page: Any? = null
            val handler: Handler = observer.handler
            val message = handler.obtainMessage(2)
            message.obj = page
            handler.sendMessage(message)
        }
        b.selectedComment = null
    }

    /**
     * Kind 9 forwards the deleted artwork's id to the dialog's listener only when both the artwork
     * and the listener are set. Kind 14 passes the whole result to the fragment. Kind 18 only
     * hides the progress dialog.
     */
    override fun onRequestSuccess(token: Int, cookie: Any?, url: Url, response: ApiResponse) {
        when (kind) {
            9 -> {
                val d = target as ArtworkDeleteDialog
                androidx.databinding.SharedUtils.S0(d.activity, false)
                val item = d.artwork
                if (item != null) {
                    val listener = d.requestListener
                    if (listener != null) {
                        listener.onDeleteConfirmed(item.id)
                    }
                }
            }
            14 -> (target as ArtworkSocialFragmentBase<*>).onRequestComplete(token, cookie, response)
            18 -> ((target as CallbackDispatcher).target as BaseActivity).showProgressDialog(false)
            else -> {
                // Any other kind treats the response as the notice list. Only token 0 with a
                // non-null result is read, and only the first notice matters.
                if (token == 0 && response.result != null) {
                    val h = target as NoticeBadgeMenu
                    val list = h.noticeController.getList(url, response)
                    if (list != null && list.size > 0) {
                        val newId = (list[0] as NoticeItem).id
                        val synced = !(list[0] as NoticeItem).isNew
                        val lastId = PreferenceStores.settingPrefs.getString("key_latest_checked_notice_id", "")
                        // A new-notice badge needs three things: a non-null id, an id that
                        // differs, ignoring case, from the stored "key_latest_checked_notice_id",
                        // and a notice flagged isNew. With stored "N1", an id "n1" shows no badge.
                        // With nothing stored, the default is "", so an id "N2" that isNew shows
                        // one.
                        h.hasNewNotice = newId != null && !newId.equals(lastId, ignoreCase = true) && !synced
                        // latestNoticeId is updated whether or not the badge turns on.
                        h.latestNoticeId = newId
                        h.refreshNoticeBadge()
                    }
                }
            }
        }
    }

    /**
     * Kind 9 shows a SAVE_FAIL dialog carrying the failed token, with a callback routed to the
     * dialog at index 9. Kind 14 passes only the token on. Kind 18 hides progress and logs the
     * error. Every other kind ignores errors, so a failed notice request leaves the badge as it
     * was.
     */
    override fun onRequestError(token: Int, cookie: Any?, error: BaseController.Error, message: String?) {
        val h = target
        when (kind) {
            9 -> {
                val d = h as ArtworkDeleteDialog
                androidx.databinding.SharedUtils.S0(d.activity, false)
                AppUtils.showWinsetFragment(
                    d.activity,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.SAVE_FAIL,
                        token,
                        org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(d, 9),
                        null
                    )
                )
            }
            14 -> (h as ArtworkSocialFragmentBase<*>).onRequestError(token)
            18 -> {
                ((h as CallbackDispatcher).target as BaseActivity).showProgressDialog(false)
                PLogger.error(
                    "com.sec.penup.ui.common.BaseActivity",
                    PLog.LogCategory.SERVER,
                    "requestUpdateAgreement.onError // error = $error"
                )
            }
            else -> {}
        }
    }

    /**
     * Every kind falls to the default identity text, not to what a kind-2 router has written into
     * its StringBuilder.
     */
    override fun toString(): String {
        return when (kind) {
            else -> super.toString()
        }
    }

    /**
     * The cancel of an error dialog (kinds 3, 11, 12, 13, 19, 25 and 28) or of the palette's
     * dialog (kind 22).
     */
    override fun onCancel() {
        when (kind) {
            3 -> (target as SettingsServiceActivity).finish()
            11 -> {
                val b = target as ArtistCommentListFragment
                // Kind 11 clears whatever has been typed into the comment view, if there is one.
                b.getCommentView()?.clearText(b.activity)
            }
            12 -> (target as ProfileBaseActivity).finish()
            13, 19, 25 -> {}
            // Kind 22: see onButtonClick (ColorPaletteFragment keeps no cancel step).
            28 -> {
                val wrapper = target as CallbackDispatcher
                // Kind 28 closes the activity only while the fragment is still attached.
                if ((wrapper.target as PostSelectFragment).activity != null) {
                    (wrapper.target as PostSelectFragment).activity?.finish()
                }
            }
            else -> {}
        }
    }

    /**
     * Tab, newline, carriage return and double quote are written as two-character escapes, so '\n'
     * becomes a backslash followed by n. Every other char, 'a' for example, is appended unchanged.
     */
    fun writeChar(c: Char) {
        when (c) {
            '\t' -> writeString("\\t")
            '\n' -> writeString("\\n")
            '\r' -> writeString("\\r")
            '"' -> writeString("\\\"")
            else -> appendRawChar(c)
        }
    }

    /**
     * target must be an Appendable, so this works only on a kind-2 router. A checked IOException
     * is rethrown unchecked.
     */
    fun writeString(s: String) {
        try {
            (target as Appendable).append(s)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    fun appendRawChar(c: Char) {
        try {
            (target as Appendable).append(c)
        } catch (e: IOException) {
            throw RuntimeException("Could not write description", e)
        }
    }

    /**
     * Formats one value and returns this so calls can be chained. null gives null, a String or
     * Char gives quoted escaped text, and a Short, Long or Float gives angle brackets with s, L or
     * F, for example <5L>. An array gives a bracketed list, and anything else, an Int for
     * instance, gives <text>. So arrayOf("a", 1) becomes ["a", <1>].
     */
    fun appendValue(value: Any?): EventRouter {
        if (value == null) {
            writeString("null")
        } else if (value is String) {
            appendRawChar('"')
            for (j in 0 until value.length) {
                writeChar(value[j])
            }
            appendRawChar('"')
        } else if (value is Char) {
            appendRawChar('"')
            writeChar(value)
            appendRawChar('"')
        } else if (value is Short) {
            appendRawChar('<')
            writeString(EventRouter.safeToString(value))
            writeString("s>")
        } else if (value is Long) {
            appendRawChar('<')
            writeString(EventRouter.safeToString(value))
            writeString("L>")
        } else if (value is Float) {
            appendRawChar('<')
            writeString(EventRouter.safeToString(value))
            writeString("F>")
        } else if (value::class.java.isArray) {
            if (!value::class.java.isArray) {
                throw IllegalArgumentException("not an array")
            }
            writeString("[")
            var start = true
            // Reflective Array access works for primitive arrays as well, boxing each element.
            // intArrayOf(1, 2) becomes [<1>, <2>], because Int falls to the generic branch.
            for (i in 0 until java.lang.reflect.Array.getLength(value)) {
                if (!start) {
                    writeString(", ")
                }
                // Each element is formatted by the same rules, so nested arrays come out as nested
                // brackets.
                appendValue(java.lang.reflect.Array.get(value, i))
                start = false
            }
            writeString("]")
        } else {
            appendRawChar('<')
            writeString(EventRouter.safeToString(value))
            appendRawChar('>')
        }
        return this
    }
}
