/*
 * Runs on a given Looper and turns each Message into a call on whatever the weakly held targetRef
 * points to. The branch is picked by the fixed kind set at construction, and the action by
 * msg.what. Kinds 0 to 2 drive UI work: dialog button callbacks and dismissal, an OAuth login page
 * loaded into a shared WebView, and toasts. Kinds 3 to 14 and the final else fan out to the
 * observers of one observable: each copies its observers list, filters by observer type and
 * needNotify or needRefresh, and calls the matching callback with msg.obj. Kinds 4, 6, 7, 8, 9, 12
 * and the else branch then post a recent update through the DataObserverAdapter held by
 * EventRouter.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.webkit.WebView
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.account.sso.LoginService
import com.sec.penup.account.sso.OAuthWebViewClient
import com.sec.penup.account.sso.SharedWebView
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtistCountDataObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.internal.observer.CollectionDataObserver
import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.internal.observer.DataObserver
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.internal.observer.SettingDataObserver
import com.sec.penup.internal.observer.SettingObservable.EVENT_TYPE
import com.sec.penup.internal.observer.SignInSuspendObserver
import com.sec.penup.internal.observer.TagDataObserver
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.TagItem
import com.sec.penup.ui.main.DataObserverAdapter
import app.util3.DisplayUtils
import observable.AccountObservable
import observable.ArtistCountObservable
import app.observer.ArtistListRefresher
import app.observer.ArtistRefresher
import app.observer.ArtworkRefresher
import app.observer.DraftFolderObserver
import app.observer.DraftItemObserver
import app.observer.EventRouter
import observable.BelteVanPageObservable
import app.observer.NameRefresher
import app.observer.PageRefresher
import app.observer.SettingObserver
import observable.SignInObservable
import com.sec.penup.internal.observer.tag.TagObservable
import org.bouncycastle.i18n.SharedHelpers
import java.lang.ref.WeakReference

// Handler whose behaviour is chosen by [kind]: dialog buttons, SSO login, toasts,
// or dispatching to the observers of the observable held in [targetRef].
class ObserverMessageHandler : Handler {
    /**
     * Held weakly so that queued messages do not keep the target alive. Once the target is
     * collected, get() yields null and the observer, login and toast branches return without doing
     * anything. Every constructor but the Int one sets it. With that one, the caller must assign
     * it before any message whose branch reads it, because each read goes through !! and a null
     * reference throws NullPointerException.
     */
    @JvmField
    var targetRef: WeakReference<Any?>? = null

    /**
     * Selects the branch in handleMessage and what targetRef must hold there. 0 needs a DialogInterface, 1
     * a LoginService, 2 a Context, and 3 to 14 the observable given to the matching constructor.
     * Any value without its own branch falls into the final else and reads targetRef as a
     * TagObservable. That includes the 15 set for TagObservable. A value and targetRef that do not
     * match fail with ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Each observable constructor hands its looper to Handler, so handleMessage runs on that
     * looper's thread. A null looper throws NullPointerException from !! before kind is set. The
     * number written to kind is what routes messages to the matching branch below, so a new
     * observable type needs both a constructor value and a branch using the same number.
     */
    constructor(looper: Looper?, observable: SignInObservable) : super(
        looper!!
    ) {
        this.kind = 14
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: AccountObservable) : super(
        looper!!
    ) {
        this.kind = 3
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: TagObservable) : super(looper!!) {
        this.kind = 15
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: ArtistListRefresher) : super(looper!!) {
        this.kind = 4
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: ArtistCountObservable) : super(
        looper!!
    ) {
        this.kind = 5
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: DraftItemObserver) : super(
        looper!!
    ) {
        this.kind = 10
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: ArtistRefresher) : super(looper!!) {
        this.kind = 6
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: DraftFolderObserver) : super(
        looper!!
    ) {
        this.kind = 11
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: PageRefresher) : super(looper!!) {
        this.kind = 8
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: SettingObserver) : super(looper!!) {
        this.kind = 13
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: BelteVanPageObservable) : super(
        looper!!
    ) {
        this.kind = 12
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: NameRefresher) : super(looper!!) {
        this.kind = 9
        this.targetRef = WeakReference<Any?>(observable)
    }

    constructor(looper: Looper?, observable: ArtworkRefresher) : super(
        looper!!
    ) {
        this.kind = 7
        this.targetRef = WeakReference<Any?>(observable)
    }

    /**
     * Takes no looper, so it delegates to Handler's no-argument constructor, which binds to the
     * calling thread's Looper and throws if that thread has none. targetRef stays null here. This
     * is the only constructor that can produce kind 0 or any number other than the fixed ones, and
     * the caller then sets targetRef itself.
     */
    constructor(event: Int) {
        this.kind = event
    }

    /**
     * Also binds to the calling thread's Looper. Kind 2 uses the held context only as a liveness
     * check for what 0, and as the toast context for what 1.
     */
    constructor(context: Context?) {
        this.kind = 2
        this.targetRef = WeakReference<Any?>(context)
    }

    /**
     * Runs on the handler's looper thread. For the observer kinds, the observers list is copied
     * into a new ArrayList before iterating. A callback that registers or unregisters an observer
     * therefore changes the source list and not the loop in progress, and observers added during
     * dispatch are not called for this message.
     */
    override fun handleMessage(msg: Message) {
        when (this.kind) {
            // The button cases read targetRef through !!, so with the Int constructor it must be
            // assigned before a button message arrives. Messages with any other what are ignored.
            0 -> {
                // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL. msg.obj must be that button's listener. It receives the dialog
                // held in targetRef and the button value; the dialog is null once collected.
                when (msg.what) {
                    -3, -2, -1 -> (msg.obj as DialogInterface.OnClickListener).onClick(
                        this.targetRef!!.get() as DialogInterface?,
                        msg.what
                    )

                    // For what 1, msg.obj is itself the dialog to dismiss, and targetRef is not read.
                    1 -> (msg.obj as DialogInterface).dismiss()
                }
            }

            // Only what 3 does anything. Other values, and a LoginService that has been collected,
            // are ignored.
            1 -> {
                if (msg.what == 3) {
                    val service = this.targetRef!!.get() as LoginService?
                    if (service != null) {
                        // The Bundle must carry fieldName, accessToken, url, clientId, redirectUri
                        // and scope as strings. A missing key yields null from getString, and that
                        // null is passed on unchanged.
                        val data = msg.data
                        data.getString("fieldName")
                        // Extra HTTP headers sent with the page load. The version name is read
                        // through the application context rather than the service.
                        val headers: MutableMap<String?, String?> = HashMap<String?, String?>()
                        headers.put(
                            "appVersion",
                            SharedHelpers.getAppVersionName(PenUpApp.instance.applicationContext)
                        )
                        // The token goes under a header whose name comes from the message. For
                        // example, fieldName "X" and accessToken "t" add the header X: t next to
                        // appVersion.
                        headers.put(data.getString("fieldName"), data.getString("accessToken"))
                        // Cleared before getInstance is called with the service, so the lookup
                        // starts from an empty shared field rather than whatever an earlier login
                        // left there.
                        SharedWebView.sInstance = null
                        val webView: WebView = SharedWebView.getInstance(service)
                        // The client is installed before loadUrl, so it already sees the
                        // navigations of this load. It receives the same url, plus clientId,
                        // redirectUri and scope from the Bundle.
                        webView.setWebViewClient(
                            OAuthWebViewClient(
                                service,
                                data.getString("url"),
                                data.getString("clientId"),
                                data.getString("redirectUri"),
                                data.getString("scope")
                            )
                        )
                        webView.loadUrl(data.getString("url"), headers)
                    }
                }
            }

            // Both toasts require the held context to still be alive. Any other what is ignored.
            2 -> {
                val context = this.targetRef!!.get() as Context?
                if (context != null) {
                    when (msg.what) {
                        // Uses the application context, so the held context only decides whether
                        // this short toast appears.
                        0 -> DisplayUtils.showToastFromResource(
                            PenUpApp.instance.applicationContext,
                            R.string.penup_cheer_new_item,
                            Toast.LENGTH_SHORT
                        )

                        1 -> DisplayUtils.showToastFromResource(
                            context,
                            R.string.penup_post_login_succeed,
                            Toast.LENGTH_LONG
                        )
                    }
                }
            }

            // Only what 0 is handled, and notifyAccountInfoAdded takes no payload. No recent
            // update is posted for this kind.
            3 -> {
                val observableAccountInfo =
                    this.targetRef!!.get() as AccountObservable?
                if (observableAccountInfo != null) {
                    val list = observableAccountInfo.observers
                    if (list != null) {
                        val observers = ArrayList<Any?>(list)
                        val iterator = observers.iterator()
                        if (msg.what == 0) {
                            while (iterator.hasNext()) {
                                val observer = iterator.next()
                                // Entries of other types are skipped. needNotify is called with
                                // null because no id is passed for this event.
                                if (observer is AccountDataObserver && observer.needNotify(null)) {
                                    (observer as AccountDataObserver).notifyAccountInfoAdded()
                                }
                            }
                        }
                    }
                }
            }

            // In this branch and in kinds 6, 7, 8, 9, 12 and the final else, postRecentUpdated on
            // the adapter's settingObserver runs after the when once the observers list is
            // non-null. It runs for every what, even one that matched no case. It needs
            // EventRouter's target to be a DataObserverAdapter with a non-null settingObserver, or
            // it throws.
            4 -> {
                val observable = this.targetRef!!.get() as ArtistListRefresher?
                if (observable != null) {
                    val list2 = observable.observers
                    if (list2 != null) {
                        val observers2 = ArrayList<Any?>(list2)
                        val iterator2 = observers2.iterator()
                        // msg.obj is cast to ArtistItem before msg.what is checked. Every message
                        // of this kind must therefore carry an ArtistItem, or it throws
                        // ClassCastException.
                        val artist = msg.obj as ArtistItem
                        when (msg.what) {
                            // What 0 and 1 differ only in the flag passed: true for 0, false for
                            // 1. Only ArtistBlockObserver entries whose needNotify accepts the
                            // artist id are called. For example, with two such observers of which
                            // only one accepts the id, one callback runs.
                            0 -> while (iterator2.hasNext()) {
                                val observer2 = iterator2.next()
                                if (observer2 is ArtistBlockObserver && observer2.needNotify(
                                        artist.id
                                    )
                                ) {
                                    (observer2 as ArtistBlockObserver).onArtistUpdated(
                                        artist,
                                        true
                                    )
                                }
                            }

                            1 -> while (iterator2.hasNext()) {
                                val observer3 = iterator2.next()
                                if (observer3 is ArtistBlockObserver && observer3.needNotify(
                                        artist.id
                                    )
                                ) {
                                    (observer3 as ArtistBlockObserver).onArtistUpdated(
                                        artist,
                                        false
                                    )
                                }
                            }
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }

            // Only what 0 is handled, and it needs an ArtistCountInfoItem in msg.obj. No recent
            // update is posted for this kind.
            5 -> {
                val observable2 = this.targetRef!!.get() as ArtistCountObservable?
                if (observable2 != null) {
                    val list3 = observable2.observers
                    if (list3 != null) {
                        val observers3 = ArrayList<Any?>(list3)
                        val iterator3 = observers3.iterator()
                        if (msg.what == 0) {
                            val artistCount = msg.obj as ArtistCountInfoItem
                            while (iterator3.hasNext()) {
                                val observer4 = iterator3.next()
                                if (observer4 is ArtistCountDataObserver && observer4.needNotify(
                                        artistCount.id
                                    )
                                ) {
                                    (observer4 as ArtistCountDataObserver).onArtistCountUpdated(
                                        artistCount
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // What 0 carries a full ArtistItem, while what 1 carries only the artist id as a
            // String. Both filter with needNotify on that id.
            6 -> {
                val observer5 = this.targetRef!!.get() as ArtistRefresher?
                if (observer5 != null) {
                    val list4 = observer5.observers
                    if (list4 != null) {
                        val observers4 = ArrayList<Any?>(list4)
                        val iterator4 = observers4.iterator()
                        when (msg.what) {
                            0 -> {
                                val artist2 = msg.obj as ArtistItem
                                while (iterator4.hasNext()) {
                                    val observer6 = iterator4.next()
                                    if (observer6 is ArtistDataObserver && observer6.needNotify(
                                            artist2.id
                                        )
                                    ) {
                                        (observer6 as ArtistDataObserver).onArtistUpdated(artist2)
                                    }
                                }
                            }

                            1 -> {
                                // For follow changes, the id is both the filter key and the
                                // callback argument.
                                val artistId = msg.obj as String
                                while (iterator4.hasNext()) {
                                    val observer7 = iterator4.next()
                                    if (observer7 is ArtistDataObserver && observer7.needNotify(
                                            artistId
                                        )
                                    ) {
                                        (observer7 as ArtistDataObserver).onArtistFollowUpdated(
                                            artistId
                                        )
                                    }
                                }
                            }
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }

            // Unlike most kinds, every observer here is cast straight to ArtworkDataObserver or
            // DataObserver with no type check. The list must hold only ArtworkDataObserver
            // instances, or the loop throws ClassCastException part way through, after some
            // observers were already called.
            7 -> {
                val observableArtworkDataStore = this.targetRef!!.get() as ArtworkRefresher?
                if (observableArtworkDataStore != null) {
                    val list5 = observableArtworkDataStore.observers
                    if (list5 != null) {
                        val observers5 = ArrayList<Any?>(list5)
                        val iterator5 = observers5.iterator()
                        when (msg.what) {
                            0 -> {
                                // What 0 filters with needRefresh rather than needNotify, and the
                                // callback gets no argument.
                                val artworkId = msg.obj as String
                                while (iterator5.hasNext()) {
                                    val observer8 = iterator5.next() as ArtworkDataObserver
                                    if (observer8.needRefresh(artworkId)) {
                                        observer8.onArtworkRefresh()
                                    }
                                }
                            }

                            // Insert (1) and delete (4) reach every observer with no id filter.
                            1 -> {
                                val artworkItem = msg.obj as ArtworkItem
                                while (iterator5.hasNext()) {
                                    (iterator5.next() as ArtworkDataObserver).onArtworkInsert(
                                        artworkItem
                                    )
                                }
                            }

                            // Update (2) and edit (3) both filter with needNotify on the artwork
                            // id before calling.
                            2 -> {
                                val artworkItem2 = msg.obj as ArtworkItem
                                while (iterator5.hasNext()) {
                                    val observer9 = iterator5.next() as DataObserver<*>
                                    if (observer9.needNotify(artworkItem2.id)) {
                                        (observer9 as ArtworkDataObserver).onArtworkUpdate(
                                            artworkItem2
                                        )
                                    }
                                }
                            }

                            3 -> {
                                val artworkItemForEdit = msg.obj as ArtworkItem
                                while (iterator5.hasNext()) {
                                    val observer10 = iterator5.next() as DataObserver<*>
                                    if (observer10.needNotify(artworkItemForEdit.id)) {
                                        (observer10 as ArtworkDataObserver).onArtworkEdit(
                                            artworkItemForEdit
                                        )
                                    }
                                }
                            }

                            4 -> {
                                val artworkItem3 = msg.obj as ArtworkItem
                                while (iterator5.hasNext()) {
                                    (iterator5.next() as ArtworkDataObserver).onArtworkDelete(
                                        artworkItem3
                                    )
                                }
                            }

                            // What 5, 6 and 8 carry no payload and never read msg.obj.
                            5 -> while (iterator5.hasNext()) {
                                (iterator5.next() as ArtworkDataObserver).onArtworkUploading()
                            }

                            // Unlike what 0, this refreshes every observer with no needRefresh
                            // check.
                            6 -> while (iterator5.hasNext()) {
                                (iterator5.next() as ArtworkDataObserver).onArtworkRefresh()
                            }

                            // Same as what 2, but skips the observer stored in the Bundle under
                            // "observer", compared by identity. For example, if observers A and B
                            // both accept the id and A is stored, only B gets onArtworkUpdate. The
                            // stored object must be both Parcelable and ArtworkDataObserver. With
                            // no such entry, who is null and no observer is skipped.
                            7 -> {
                                val artworkItem4 = msg.obj as ArtworkItem
                                while (iterator5.hasNext()) {
                                    val observer11 = iterator5.next() as DataObserver<*>
                                    val who = msg.data.getParcelable<Parcelable?>("observer") as ArtworkDataObserver?
                                    if (observer11.needNotify(artworkItem4.id) && observer11 !== who) {
                                        (observer11 as ArtworkDataObserver).onArtworkUpdate(
                                            artworkItem4
                                        )
                                    }
                                }
                            }

                            8 -> while (iterator5.hasNext()) {
                                (iterator5.next() as ArtworkDataObserver).onArtworkCommentListCountChanged()
                            }

                            else -> {}
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }

            // What 0 checks type and needNotify(null). What 1 and 2 cast every entry to
            // CollectionDataObserver unchecked, so any other type throws ClassCastException there.
            // None of these messages reads msg.obj.
            8 -> {
                val observableRefresher = this.targetRef!!.get() as PageRefresher?
                if (observableRefresher != null) {
                    val list6 = observableRefresher.observers
                    if (list6 != null) {
                        val observers6 = ArrayList<Any?>(list6)
                        val iterator6 = observers6.iterator()
                        when (msg.what) {
                            0 -> while (iterator6.hasNext()) {
                                val refresher = iterator6.next()
                                if (refresher is CollectionDataObserver && refresher.needNotify(
                                        null
                                    )
                                ) {
                                    (refresher as CollectionDataObserver).onCollectionRefresh()
                                }
                            }

                            1 -> while (iterator6.hasNext()) {
                                (iterator6.next() as CollectionDataObserver).onCollectionDelete()
                            }

                            2 -> while (iterator6.hasNext()) {
                                (iterator6.next() as CollectionDataObserver).onCollectionCreator()
                            }
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }

            // Coloring pages follow the artwork pattern: 0 refreshes by needRefresh, 1 is a draft
            // update keyed by a String id, 2 is an update keyed by the item, and 3 is a favorite
            // update that skips the sender. Every entry is cast without a type check.
            9 -> {
                val observableNameRefresher = this.targetRef!!.get() as NameRefresher?
                if (observableNameRefresher != null) {
                    val list7 = observableNameRefresher.observers
                    if (list7 != null) {
                        val observers7 = ArrayList<Any?>(list7)
                        val iterator7 = observers7.iterator()
                        when (msg.what) {
                            0 -> {
                                val coloringPageId = msg.obj as String
                                while (iterator7.hasNext()) {
                                    val observer12 = iterator7.next() as ColoringPageDataObserver
                                    if (observer12.needRefresh(coloringPageId)) {
                                        observer12.onColoringPageRefresh()
                                    }
                                }
                            }

                            1 -> {
                                val coloringPageDraftId = msg.obj as String
                                while (iterator7.hasNext()) {
                                    val observer13 = iterator7.next() as DataObserver<*>
                                    if (observer13.needNotify(coloringPageDraftId)) {
                                        (observer13 as ColoringPageDataObserver).onColoringPageDraftUpdate(
                                            coloringPageDraftId
                                        )
                                    }
                                }
                            }

                            2 -> {
                                val coloringPageItemForUpdate = msg.obj as ColoringPageItem
                                while (iterator7.hasNext()) {
                                    val observer14 = iterator7.next() as DataObserver<*>
                                    if (observer14.needNotify(coloringPageItemForUpdate.id)) {
                                        (observer14 as ColoringPageDataObserver).onColoringPageUpdate(
                                            coloringPageItemForUpdate
                                        )
                                    }
                                }
                            }

                            // The sender read from "observer" is excluded by identity, as in
                            // artwork what 7, so the observer that triggered the favorite change
                            // is not called back for it.
                            3 -> {
                                val coloringPageItem2 = msg.obj as ColoringPageItem
                                while (iterator7.hasNext()) {
                                    val observer15 = iterator7.next() as DataObserver<*>
                                    val who2 = msg.data.getParcelable<Parcelable?>("observer") as ColoringPageDataObserver?
                                    if (observer15.needNotify(coloringPageItem2.id) && observer15 !== who2) {
                                        (observer15 as ColoringPageDataObserver).onColoringPageFavoriteUpdate(
                                            coloringPageItem2
                                        )
                                    }
                                }
                            }
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }

            // Draft messages need a DraftItem in msg.obj. Any other object, or null, makes
            // draftItem null, and the message is dropped without error. No recent update is posted
            // for this kind or for draft folders.
            10 -> {
                val observableDraftItemObserver = this.targetRef!!.get() as DraftItemObserver?
                if (observableDraftItemObserver != null) {
                    val list8 = observableDraftItemObserver.observers
                    if (list8 != null) {
                        val observers8 = ArrayList<Any?>(list8)
                        val iterator8 = observers8.iterator()
                        val obj = msg.obj
                        val draftItem = if (obj is DraftItem) obj else null
                        if (draftItem != null) {
                            when (msg.what) {
                                // 0 is delete, 1 is update and 2 is insert. Each calls only
                                // DraftDataObserver entries whose needNotify accepts the draft id.
                                0 -> while (iterator8.hasNext()) {
                                    val o = iterator8.next()
                                    if (o is DraftDataObserver && o.needNotify(draftItem.id)) {
                                        (o as DraftDataObserver).onDraftDelete(draftItem)
                                    }
                                }

                                1 -> while (iterator8.hasNext()) {
                                    val o11 = iterator8.next()
                                    if (o11 is DraftDataObserver && o11.needNotify(draftItem.id)) {
                                        (o11 as DraftDataObserver).onDraftUpdate(draftItem)
                                    }
                                }

                                2 -> while (iterator8.hasNext()) {
                                    val o2 = iterator8.next()
                                    if (o2 is DraftDataObserver && o2.needNotify(draftItem.id)) {
                                        (o2 as DraftDataObserver).onDraftInsert(draftItem)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // There is no needNotify filter here: every DraftFolderDataObserver gets each folder
            // event.
            11 -> {
                val observableDraftFolderObserver =
                    this.targetRef!!.get() as DraftFolderObserver?
                if (observableDraftFolderObserver != null) {
                    val list9 = observableDraftFolderObserver.observers
                    if (list9 != null) {
                        val observers9 = ArrayList<Any?>(list9)
                        val iterator9 = observers9.iterator()
                        val obj2 = msg.obj
                        // For what 0 to 2, a msg.obj that is not a DraftFolderItem leaves this
                        // null. The loops then still walk the list but call nothing.
                        val draftFolderItem = if (obj2 is DraftFolderItem) obj2 else null
                        when (msg.what) {
                            0 -> while (iterator9.hasNext()) {
                                val o3 = iterator9.next()
                                if (o3 is DraftFolderDataObserver && draftFolderItem != null) {
                                    (o3 as DraftFolderDataObserver).onDraftFolderDelete(
                                        draftFolderItem
                                    )
                                }
                            }

                            1 -> while (iterator9.hasNext()) {
                                val o22 = iterator9.next()
                                if (o22 is DraftFolderDataObserver && draftFolderItem != null) {
                                    (o22 as DraftFolderDataObserver).onDraftFolderUpdate(
                                        draftFolderItem
                                    )
                                }
                            }

                            2 -> while (iterator9.hasNext()) {
                                val o4 = iterator9.next()
                                if (o4 is DraftFolderDataObserver && draftFolderItem != null) {
                                    (o4 as DraftFolderDataObserver).onDraftFolderInsert(
                                        draftFolderItem
                                    )
                                }
                            }

                            // What 3 expects a List in msg.obj instead of a single folder. A null
                            // obj also passes the List<*>? check, then yields null, so nothing is
                            // sent.
                            3 -> while (iterator9.hasNext()) {
                                val o42 = iterator9.next()
                                if (o42 is DraftFolderDataObserver) {
                                    val obj3: Any? = msg.obj
                                    val list10 = if (obj3 is List<*>?) obj3 else null
                                    if (list10 != null) {
                                        // A fresh list is built for each observer, keeping only
                                        // DraftFolderItem entries in their original order. For
                                        // example, [folderA, "x", folderB] becomes [folderA,
                                        // folderB]. Each observer gets its own instance, so
                                        // changes one makes to it are not seen by the next.
                                        val list11: MutableList<DraftFolderItem> =
                                            java.util.ArrayList<DraftFolderItem>()
                                        for (item in list10) {
                                            if (item is DraftFolderItem) {
                                                list11.add(item)
                                            }
                                        }
                                        (o42 as DraftFolderDataObserver).onDraftFolderListChanged(
                                            list11
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Same layout as the coloring-page branch: 0 refreshes by id via needRefresh, 1 is a
            // draft update keyed by a String id, 2 is an update keyed by the item, and 3 is a
            // favorite update. Entries are cast unchecked.
            12 -> {
                val observableBelteVanPageDataStore =
                    this.targetRef!!.get() as BelteVanPageObservable?
                if (observableBelteVanPageDataStore != null) {
                    val list12 = observableBelteVanPageDataStore.observers
                    if (list12 != null) {
                        val observers10 = ArrayList<Any?>(list12)
                        val iterator10 = observers10.iterator()
                        when (msg.what) {
                            0 -> {
                                val belteVanPageId = msg.obj as String
                                while (iterator10.hasNext()) {
                                    val observer16 =
                                        iterator10.next() as BelteVanPageDataObserver
                                    if (observer16.needRefresh(belteVanPageId)) {
                                        observer16.onBelteVanPageRefresh()
                                    }
                                }
                            }

                            1 -> {
                                val belteVanPageId2 = msg.obj as String
                                while (iterator10.hasNext()) {
                                    val observer17 =
                                        iterator10.next() as DataObserver<*>
                                    if (observer17.needNotify(belteVanPageId2)) {
                                        (observer17 as BelteVanPageDataObserver).onBelteVanPageDraftUpdate(
                                            belteVanPageId2
                                        )
                                    }
                                }
                            }

                            2 -> {
                                val belteVanPageItem = msg.obj as BelteVanPageItem
                                while (iterator10.hasNext()) {
                                    val observer18 = iterator10.next() as DataObserver<*>
                                    if (observer18.needNotify(belteVanPageItem.id)) {
                                        (observer18 as BelteVanPageDataObserver).onBelteVanPageUpdate(
                                            belteVanPageItem
                                        )
                                    }
                                }
                            }

                            3 -> {
                                val belteVanPageItemForFavorite =
                                    msg.obj as BelteVanPageItem
                                while (iterator10.hasNext()) {
                                    val observer19 = iterator10.next() as DataObserver<*>
                                    // who3 must be both Parcelable and BelteVanPageDataObserver.
                                    // When the key is absent it is null, and every observer whose
                                    // needNotify accepts the id is called.
                                    val who3 = msg.data.getParcelable<Parcelable?>("observer") as BelteVanPageDataObserver?
                                    if (observer19.needNotify(belteVanPageItemForFavorite.id) && observer19 !== who3) {
                                        (observer19 as BelteVanPageDataObserver).onBelteVanPageFavoriteUpdate(
                                            belteVanPageItemForFavorite
                                        )
                                    }
                                }
                            }
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }

            // There is no needNotify filter, and no recent update is posted. Every
            // SettingDataObserver gets the event.
            13 -> {
                val observableSettingObserver = this.targetRef!!.get() as SettingObserver?
                if (observableSettingObserver != null) {
                    val list13 = observableSettingObserver.observers
                    if (list13 != null) {
                        val observers11 = ArrayList<Any?>(list13)
                        val iterator11 = observers11.iterator()
                        // msg.what is used as an index into EVENT_TYPE.entries, which is the
                        // ordinal. For example, what 0 selects the first declared constant. A
                        // value outside 0 until the entry count throws IndexOutOfBoundsException,
                        // and reordering the enum changes which event a number means.
                        when (EVENT_TYPE.entries.get(msg.what)) {
                            // The new count arrives boxed as an Int in msg.obj. Anything that is
                            // not an Int, null included, throws.
                            EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED -> while (iterator11.hasNext()) {
                                val o5 = iterator11.next()
                                if (o5 is SettingDataObserver) {
                                    (o5 as SettingDataObserver).onRecentCountChange(msg.obj as Int)
                                }
                            }

                            EVENT_TYPE.EVENT_RECENT_ARTWORK_LAUNCH -> while (iterator11.hasNext()) {
                                val o6 = iterator11.next()
                                if (o6 is SettingDataObserver) {
                                    (o6 as SettingDataObserver).onArtworkLaunch()
                                }
                            }

                            EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH -> while (iterator11.hasNext()) {
                                val o7 = iterator11.next()
                                if (o7 is SettingDataObserver) {
                                    (o7 as SettingDataObserver).onProfileLaunch()
                                }
                            }

                            EVENT_TYPE.EVENT_NOTICE_CLEAR -> while (iterator11.hasNext()) {
                                val o8 = iterator11.next()
                                if (o8 is SettingDataObserver) {
                                    (o8 as SettingDataObserver).onNoticeClear()
                                }
                            }

                            else -> {}
                        }
                        // Only reaches observers not consumed above, i.e. for other event types
                        while (iterator11.hasNext()) {
                            val o9 = iterator11.next()
                            if (o9 is SettingDataObserver) {
                                (o9 as SettingDataObserver).onRecentUpdate()
                            }
                        }
                    }
                }
            }

            // Only what 0 is handled. It calls onAccountSuspend on each SignInSuspendObserver with
            // no filter and no payload, and no recent update is posted.
            14 -> {
                val observableSignInSuspendDataStore =
                    this.targetRef!!.get() as SignInObservable?
                if (observableSignInSuspendDataStore != null) {
                    val list14 = observableSignInSuspendDataStore.observers
                    if (list14 != null) {
                        val observers12 = ArrayList<Any?>(list14)
                        val iterator12 = observers12.iterator()
                        if (msg.what == 0) {
                            while (iterator12.hasNext()) {
                                val o10 = iterator12.next()
                                if (o10 is SignInSuspendObserver) {
                                    (o10 as SignInSuspendObserver).onAccountSuspend()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val observableTagDataObservable = this.targetRef!!.get() as TagObservable?
                if (observableTagDataObservable != null) {
                    val list15 = observableTagDataObservable.observers
                    if (list15 != null) {
                        val observers13 = ArrayList<Any?>(list15)
                        val iterator13 = observers13.iterator()
                        // Only what 1 dispatches, with a TagItem in msg.obj filtered by needNotify
                        // on its id. Entries are cast to DataObserver and TagDataObserver
                        // unchecked. The recent update below is posted for every what, including
                        // those that dispatch nothing.
                        if (msg.what == 1) {
                            val tagItem = msg.obj as TagItem
                            while (iterator13.hasNext()) {
                                val observer20 = iterator13.next() as DataObserver<*>
                                if (observer20.needNotify(tagItem.id)) {
                                    (observer20 as TagDataObserver).onTagUpdated(tagItem)
                                }
                            }
                        }
                        (EventRouter.getInstance()
                            .target as DataObserverAdapter).settingObserver!!.postRecentUpdated()
                    }
                }
            }
        }
    }
}
