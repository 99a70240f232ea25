/*
 * Routes messages to the weakly held observables, activity or dialog that a handler instance is
 * bound to, and calls back the matching observers on the handler's Looper thread. A constructor
 * picks a Looper and a target and records kind. handleMessage switches on kind, resolves
 * targetRef, and stops silently once the target has been collected. It copies the observer
 * collection into a new list, then switches on msg.what and filters observers by type and by
 * needNotify or needRefresh before each callback. Kinds 3, 5, 6, 7, 8 and 11 also call
 * ScreenHelpers.settingObservers().g() after a dispatch that did not return early.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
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
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.internal.observer.SignInSuspendObserver
import com.sec.penup.internal.observer.UDColoringPageDataObserver
import com.sec.penup.model.ArtistCountInfoItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.artwork.ArtworkDetailBaseActivity
import kotlin.reflect.ScreenHelpers
import observable.AccountObservable
import observable.ArtistCountObservable
import observable.ArtistItemObservable
import observable.ArtistObservable
import observable.ArtworkObservable
import observable.ColoringPageObservable
import observable.DraftFolderObservable
import observable.DraftObservable
import observable.FeedObservable
import observable.BelteVanPageObservable
import observable.RecentObservable
import observable.SignInObservable
import observable.UDColoringPageObservable
import java.lang.ref.WeakReference

/**
 * One Handler type serves many targets; the constructor used fixes kind and targetRef, and handleMessage
 * branches on kind.
 */
class ObservableMessageHandler : Handler {
    // Selects which kind of target targetRef refers to and so which branch handleMessage runs.
    @JvmField
    val kind: Int

    /**
     * Weak, so a queued message does not keep its target alive. Every branch calls get() and
     * returns when it yields null, except kind 0, which passes that null on. Only the no-argument
     * constructor leaves this null.
     */
    @JvmField
    var targetRef: WeakReference<*>? = null

    /**
     * Bound to the calling thread's Looper. targetRef stays null here, so the caller must assign it before
     * posting button codes.
     */
    constructor() : super() {
        // Kind 0 is the dialog-button branch of handleMessage, which casts whatever targetRef
        // holds to DialogInterface when a button code arrives.
        kind = 0
    }

    /**
     * Uses the calling thread's Looper, so Handler() throws if that thread has none. The activity
     * must be a Context, because branch 1 casts the target to Context for its toasts.
     */
    constructor(target: ArtworkDetailBaseActivity) : super() {
        targetRef = WeakReference(target)
        kind = 1
    }

    /**
     * The kind numbers do not follow the order of the constructors (this first one is 6). Each
     * value must match its branch in handleMessage, or the target would be cast to the wrong
     * observable type.
     */
    constructor(looper: Looper, target: ArtworkObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 6
    }

    constructor(looper: Looper, target: AccountObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 2
    }

    constructor(looper: Looper, target: ArtistObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 5
    }

    constructor(looper: Looper, target: ArtistItemObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 3
    }

    constructor(looper: Looper, target: ArtistCountObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 4
    }

    constructor(looper: Looper, target: FeedObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 7
    }

    constructor(looper: Looper, target: ColoringPageObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 8
    }

    constructor(looper: Looper, target: DraftObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 9
    }

    constructor(looper: Looper, target: DraftFolderObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 10
    }

    constructor(looper: Looper, target: BelteVanPageObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 11
    }

    constructor(looper: Looper, target: RecentObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 12
    }

    constructor(looper: Looper, target: SignInObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 13
    }

    /**
     * No branch of handleMessage is labelled 14. This kind reaches the else branch, which is
     * written for UDColoringPageObservable. Any other unmatched kind would fail that cast there.
     */
    constructor(looper: Looper, target: UDColoringPageObservable) : super(looper) {
        targetRef = WeakReference(target)
        kind = 14
    }

    /**
     * Runs on the Looper given to the constructor. The observers are called on that thread,
     * whichever thread posted the message.
     */
    override fun handleMessage(msg: Message) {
        // Each branch except 0 and 1 takes a new list from the target's observers, so changes to
        // that collection made during a callback do not affect the loop in progress. In branches 2
        // to 13 the map casts every entry to DataObserver, so a single entry of another type
        // throws before any observer is notified.
        when (kind) {
            0 -> {
                when (msg.what) {
                    // The BUTTON_* constants are -1, -2 and -3, so they cannot clash with code 1
                    // below. obj must be an OnClickListener. targetRef must be set before such a message
                    // arrives, or targetRef!! throws; get() may still return null, and that null is passed
                    // on as the dialog.
                    DialogInterface.BUTTON_NEUTRAL,
                    DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_POSITIVE ->
                        (msg.obj as DialogInterface.OnClickListener).onClick(targetRef!!.get() as DialogInterface?, msg.what)

                    // Request to dismiss the dialog carried in obj
                    1 -> (msg.obj as DialogInterface).dismiss()

                    else -> {}
                }
            }

            1 -> {
                // The activity is checked before the codes are read. Once it has been collected,
                // neither toast is shown, not even the one for code 0, which does not use it.
                val target = targetRef!!.get() as Context? ?: return
                when (msg.what) {
                    // Code 0 uses the application context rather than the activity, so its toast
                    // does not depend on the activity's window.
                    0 -> UiUtils.showToastFromResource(
                        CommonUtils.getApplication().applicationContext,
                        R.string.artwork_full_image_starting_download,
                        Toast.LENGTH_SHORT
                    )
                    // Code 1 shows its failure toast with Toast.LENGTH_LONG, and through the
                    // activity itself.
                    1 -> UiUtils.showToastFromResource(target, R.string.failed_download, Toast.LENGTH_LONG)
                    else -> {
                    }
                }
            }

            2 -> {
                val accountObservable = targetRef!!.get() as AccountObservable? ?: return
                // Copied before the switch, and for every code, including codes this branch
                // ignores.
                val observerList = accountObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                when (msg.what) {
                    0 -> {
                        for (observer in observerList) {
                            if (observer is AccountDataObserver) {
                                // Account events carry no id, so each AccountDataObserver is asked
                                // with null. Whether a null id passes is up to that observer.
                                if (observer.needNotify(null)) {
                                    observer.notifyAccountInfoAdded()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            3 -> {
                val artistItemObservable = targetRef!!.get() as ArtistItemObservable? ?: return
                val observerList = artistItemObservable.observers.map { it as DataObserver }.toCollection(ArrayList())
                // obj is checked before the switch on what, so a message whose obj is not an
                // ArtistItem is dropped for every code and also skips ScreenHelpers.settingObservers().g() below.
                val artistItem = msg.obj as? ArtistItem ?: return

                when (msg.what) {
                    // Codes 0 and 1 differ only in the flag passed to onArtistUpdated: true for 0
                    // and false for 1. Both filter by the artist's id.
                    0 -> {
                        for (observer in observerList) {
                            if (observer is ArtistBlockObserver) {
                                if (observer.needNotify(artistItem.id)) {
                                    observer.onArtistUpdated(artistItem, true)
                                }
                            }
                        }
                    }

                    1 -> {
                        for (observer in observerList) {
                            if (observer is ArtistBlockObserver) {
                                if (observer.needNotify(artistItem.id)) {
                                    observer.onArtistUpdated(artistItem, false)
                                }
                            }
                        }
                    }

                    else -> {}
                }

                ScreenHelpers.settingObservers().g()
            }

            4 -> {
                val artistCountObservable = targetRef!!.get() as ArtistCountObservable? ?: return
                val observerList = artistCountObservable.observers.map { it as DataObserver }.toCollection(ArrayList())
                // As in branch 3, obj is checked before the codes are read. A missing count item
                // drops the message even though code 0 is the only code handled here.
                val artistCountInfoItem = msg.obj as? ArtistCountInfoItem ?: return

                when (msg.what) {
                    0 -> {
                        for (observer in observerList) {
                            if (observer is ArtistCountDataObserver) {
                                if (observer.needNotify(artistCountInfoItem.id)) {
                                    observer.onArtistCountUpdated(artistCountInfoItem)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            5 -> {
                val artistObservable = targetRef!!.get() as ArtistObservable? ?: return
                val observerList = artistObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                when (msg.what) {
                    0 -> {
                        // obj is checked per code here. Code 0 needs an ArtistItem and code 1 a
                        // String id. A mismatch returns before the g() call below.
                        val artistItem = msg.obj as? ArtistItem ?: return

                        for (observer in observerList) {
                            if (observer is ArtistDataObserver) {
                                if (observer.needNotify(artistItem.id)) {
                                    observer.onArtistUpdated(artistItem)
                                }
                            }
                        }
                    }

                    1 -> {
                        // The id string itself is passed to both needNotify and
                        // onArtistFollowUpdated. No item is built from it.
                        val artistId = msg.obj as? String ?: return
                        for (observer in observerList) {
                            if (observer is ArtistDataObserver) {
                                if (observer.needNotify(artistId)) {
                                    observer.onArtistFollowUpdated(artistId)
                                }
                            }
                        }
                    }

                    else -> {}
                }

                ScreenHelpers.settingObservers().g()
            }

            6 -> {
                val artworkObservable = targetRef!!.get() as ArtworkObservable? ?: return
                val observerList = artworkObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                when (msg.what) {
                    0 -> {
                        // A null or non-String obj drops the message and also skips ScreenHelpers.settingObservers().g()
                        // at the end of this branch; the same holds for each as? ... ?: return
                        // below.
                        val artworkId = msg.obj as? String ?: return
                        for (observer in observerList) {
                            // The cast comes before any filter. Every observer of an
                            // ArtworkObservable must be an ArtworkDataObserver, or code 0 throws
                            // ClassCastException partway through the loop.
                            val artworkObserver = observer as ArtworkDataObserver
                            if (artworkObserver.needRefresh(artworkId)) {
                                // Code 0 uses needRefresh rather than needNotify, and
                                // onArtworkRefresh receives no id. Each observer re-fetches on its
                                // own.
                                artworkObserver.onArtworkRefresh()
                            }
                        }
                    }

                    1 -> {
                        // Codes 1 and 4 (insert and delete) skip needNotify, so every observer is
                        // told of every inserted or deleted artwork.
                        val artworkItem = msg.obj as? ArtworkItem ?: return
                        for (observer in observerList) {
                            (observer as ArtworkDataObserver).onArtworkInsert(artworkItem)
                        }
                    }

                    2 -> {
                        val artworkItem = msg.obj as? ArtworkItem ?: return
                        for (observer in observerList) {
                            // needNotify is called on the DataObserver before the cast, so an
                            // observer that declines is never cast.
                            if (observer.needNotify(artworkItem.id)) {
                                (observer as ArtworkDataObserver).onArtworkUpdate(artworkItem)
                            }
                        }
                    }

                    3 -> {
                        val artworkItem = msg.obj as? ArtworkItem ?: return
                        for (observer in observerList) {
                            if (observer.needNotify(artworkItem.id)) {
                                (observer as ArtworkDataObserver).onArtworkEdit(artworkItem)
                            }
                        }
                    }

                    4 -> {
                        val artworkItem = msg.obj as? ArtworkItem ?: return
                        for (observer in observerList) {
                            (observer as ArtworkDataObserver).onArtworkDelete(artworkItem)
                        }
                    }

                    // Codes 5, 6 and 8 take no obj and reach all observers unfiltered. Unlike the
                    // codes that read obj, they always reach the g() call below.
                    5 -> for (observer in observerList) {
                        (observer as ArtworkDataObserver).onArtworkUploading()
                    }

                    6 -> for (observer in observerList) {
                        (observer as ArtworkDataObserver).onArtworkRefresh()
                    }

                    7 -> {
                        val artworkItem = msg.obj as? ArtworkItem ?: return
                        for (observer in observerList) {
                            // The sender can put itself in msg.data under the key "observer" so
                            // that it is not told of its own change. The test is by reference, so
                            // only that exact instance is skipped. With no such entry, self is
                            // null and every matching observer is called. The bundle is read again
                            // on each pass of the loop.
                            val self =
                                msg.data.getParcelable<Parcelable>("observer") as ArtworkDataObserver?
                            if (observer.needNotify(artworkItem.id) && observer !== self) {
                                (observer as ArtworkDataObserver).onArtworkUpdate(artworkItem)
                            }
                        }
                    }

                    8 -> for (observer in observerList) {
                        (observer as ArtworkDataObserver).onArtworkCommentListCountChanged()
                    }

                    else -> {}
                }
                ScreenHelpers.settingObservers().g()
            }

            7 -> {
                val feedObservable = targetRef!!.get() as FeedObservable? ?: return
                val observerList = feedObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                when (msg.what) {
                    0 -> {
                        for (observer in observerList) {
                            // Only code 0 checks type and asks needNotify, with null because no id
                            // is carried. Codes 1 and 2 cast every observer to
                            // CollectionDataObserver without a check.
                            if (observer is CollectionDataObserver) {
                                if (observer.needNotify(null)) {
                                    observer.onCollectionRefresh()
                                }
                            }
                        }
                    }

                    1 -> {
                        // Codes 1 and 2 read no obj and give no item to the callback.
                        for (observer in observerList) {
                            (observer as CollectionDataObserver).onCollectionDelete()
                        }
                    }

                    2 -> {
                        for (observer in observerList) {
                            (observer as CollectionDataObserver).onCollectionCreator()
                        }
                    }

                    else -> {}
                }
                ScreenHelpers.settingObservers().g()
            }

            8 -> {
                val coloringPageObservable = targetRef!!.get() as ColoringPageObservable? ?: return
                val observerList = coloringPageObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                when (msg.what) {
                    0 -> {
                        val coloringPageItemId = msg.obj as? String ?: return
                        for (observer in observerList) {
                            // Code 0 casts unconditionally, as in branch 6. Every observer of a
                            // ColoringPageObservable must be a ColoringPageDataObserver for this
                            // loop to finish.
                            val coloringPageObserver = observer as ColoringPageDataObserver
                            if (coloringPageObserver.needRefresh(coloringPageItemId)) {
                                coloringPageObserver.onColoringPageRefresh()
                            }
                        }
                    }

                    1 -> {
                        val coloringPageItemId = msg.obj as? String ?: return
                        for (observer in observerList) {
                            // Code 1 carries only the page id as a String and passes that same id
                            // to onColoringPageDraftUpdate.
                            if (observer.needNotify(coloringPageItemId)) {
                                (observer as ColoringPageDataObserver).onColoringPageDraftUpdate(coloringPageItemId)
                            }
                        }
                    }

                    2 -> {
                        val coloringPageItem = msg.obj as? ColoringPageItem ?: return
                        for (observer in observerList) {
                            if (observer.needNotify(coloringPageItem.id)) {
                                (observer as ColoringPageDataObserver).onColoringPageUpdate(coloringPageItem)
                            }
                        }
                    }

                    // Uses the same self-exclusion through msg.data "observer" as artwork code 7,
                    // here for favourite changes.
                    3 -> {
                        val coloringPageItem = msg.obj as? ColoringPageItem ?: return
                        for (observer in observerList) {
                            val self =
                                msg.data.getParcelable<Parcelable>("observer") as ColoringPageDataObserver?
                            if (observer.needNotify(coloringPageItem.id) && observer !== self) {
                                (observer as ColoringPageDataObserver).onColoringPageFavoriteUpdate(coloringPageItem)
                            }
                        }
                    }

                    // Deletion reaches every observer without needNotify, as artwork code 4 does.
                    4 -> {
                        val coloringPageItem = msg.obj as? ColoringPageItem ?: return
                        for (observer in observerList) {
                            (observer as ColoringPageDataObserver).onColoringPageDelete(coloringPageItem)
                        }
                    }

                    else -> {}
                }
                ScreenHelpers.settingObservers().g()
            }

            // No g() call follows this branch, nor branches 10, 12, 13 and the else branch.
            9 -> {
                val draftObservable = targetRef!!.get() as DraftObservable? ?: return
                val observerList = draftObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                when (msg.what) {
                    0 -> {
                        for (observer in observerList) {
                            // The obj cast sits inside the loop. With no observers it is never
                            // checked, and a bad obj returns on the first pass. The cast checks
                            // only that obj is a List. A non-DraftItem element throws at
                            // draftItem.id.
                            val draftItems = msg.obj as? List<DraftItem> ?: return
                            if (observer is DraftDataObserver) {
                                // An observer gets at most one call, with the whole list, once any
                                // item passes needNotify. For items [a, b, c] where only b passes,
                                // the observer receives onDraftListDelete([a, b, c]) once.
                                for (draftItem in draftItems) {
                                    if (observer.needNotify(draftItem.id)) {
                                        observer.onDraftListDelete(draftItems)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    1 -> {
                        val draftItem = msg.obj as? DraftItem ?: return
                        for (observer in observerList) {
                            if (observer is DraftDataObserver) {
                                if (observer.needNotify(draftItem.id)) {
                                    observer.onDraftUpdate(draftItem)
                                }
                            }
                        }
                    }

                    2 -> {
                        val draftItem = msg.obj as? DraftItem ?: return
                        for (observer in observerList) {
                            if (observer is DraftDataObserver) {
                                if (observer.needNotify(draftItem.id)) {
                                    observer.onDraftInsert(draftItem)
                                }
                            }
                        }
                    }

                    // Code 3 carries no obj and reaches every DraftDataObserver without filtering.
                    3 -> {
                        for (observer in observerList) {
                            if (observer is DraftDataObserver) {
                                observer.onDraftImport()
                            }
                        }
                    }

                    4 -> {
                        for (observer in observerList) {
                            // Same per-observer scan and single call as code 0, but with
                            // onDraftListUpdate.
                            val draftItems = msg.obj as? List<DraftItem> ?: return
                            if (observer is DraftDataObserver) {
                                for (draftItem in draftItems) {
                                    if (observer.needNotify(draftItem.id)) {
                                        observer.onDraftListUpdate(draftItems)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            // Folder events skip needNotify entirely. Every DraftFolderDataObserver receives every
            // change.
            10 -> {
                val draftFolderObservable = targetRef!!.get() as DraftFolderObservable? ?: return
                val observerList = draftFolderObservable.observers.map { it as DataObserver }.toCollection(ArrayList())
                val what = msg.what
                // Codes 1 and 2 take a single DraftFolderItem and map to update and insert. Codes
                // 0 and 3 take a list and map to list delete and list changed. Any other code
                // returns without notifying.
                if (what != 1 && what != 2) {
                    if (what == 0 || what == 3) {
                        val draftFolderItems =
                            msg.obj as? List<DraftFolderItem> ?: return
                        for (observer in observerList) {
                            if (observer is DraftFolderDataObserver) {
                                if (what == 0) {
                                    observer.onDraftFolderListDelete(draftFolderItems)
                                } else {
                                    observer.onDraftFolderListChanged(draftFolderItems)
                                }
                            }
                        }
                        return
                    }
                    return
                } else {
                    // Only codes 1 or 2 reach this point, so the else below means insert (code 2).
                    val draftFolderItem = msg.obj as? DraftFolderItem ?: return
                    for (observer in observerList) {
                        if (observer is DraftFolderDataObserver) {
                            if (what == 1) {
                                observer.onDraftFolderUpdate(draftFolderItem)
                            } else {
                                observer.onDraftFolderInsert(draftFolderItem)
                            }
                        }
                    }
                    return
                }
            }

            11 -> {
                val belteVanPageObservable = targetRef!!.get() as BelteVanPageObservable? ?: return
                val observerList = belteVanPageObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                // Observers are cast to BelteVanPageDataObserver unconditionally; any other
                // type throws and stops the loop.
                when (msg.what) {
                    0 -> {
                        val coloringPageItemId = msg.obj as? String ?: return
                        for (observer in observerList) {
                            val belteVanPageObserver = observer as BelteVanPageDataObserver
                            if (belteVanPageObserver.needRefresh(coloringPageItemId)) {
                                belteVanPageObserver.onBelteVanPageRefresh()
                            }
                        }
                    }

                    1 -> {
                        // The coloringPage... names here hold BelteVan values. Codes 0 to 3 follow
                        // branch 8, but there is no delete code, so code 4 is ignored.
                        val coloringPageItemId = msg.obj as? String ?: return
                        for (observer in observerList) {
                            if (observer.needNotify(coloringPageItemId)) {
                                (observer as BelteVanPageDataObserver).onBelteVanPageDraftUpdate(coloringPageItemId)
                            }
                        }
                    }

                    2 -> {
                        val coloringPageItem = msg.obj as? BelteVanPageItem ?: return
                        for (observer in observerList) {
                            if (observer.needNotify(coloringPageItem.id)) {
                                (observer as BelteVanPageDataObserver).onBelteVanPageUpdate(coloringPageItem)
                            }
                        }
                    }

                    3 -> {
                        val coloringPageItem = msg.obj as? BelteVanPageItem ?: return
                        // Uses the same self-exclusion through the msg.data "observer" entry as
                        // artwork code 7 and coloring page code 3.
                        for (observer in observerList) {
                            val self =
                                msg.data.getParcelable<Parcelable>("observer") as BelteVanPageDataObserver?
                            if (observer.needNotify(coloringPageItem.id) && observer !== self) {
                                (observer as BelteVanPageDataObserver).onBelteVanPageFavoriteUpdate(coloringPageItem)
                            }
                        }
                    }

                    else -> {}
                }
                ScreenHelpers.settingObservers().g()
            }

            12 -> {
                val recentObservable = targetRef!!.get() as RecentObservable? ?: return
                val observerList = recentObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                // msg.what is used as an index into SettingObservable.EVENT_TYPE.entries, so
                // posters must send an enum ordinal. A negative value or one past the last entry
                // throws IndexOutOfBoundsException.
                when (SettingObservable.EVENT_TYPE.entries[msg.what]) {
                    SettingObservable.EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED -> for (observer in observerList) {
                        if (observer is SettingDataObserver) {
                            // obj is read per observer. A non-Int obj does not end the method;
                            // each SettingDataObserver is simply skipped.
                            val number = msg.obj as? Int

                            if (number != null) {
                                observer.onRecentCountChange(number)
                            }
                        }
                    }

                    SettingObservable.EVENT_TYPE.EVENT_RECENT_ARTWORK_LAUNCH -> for (observer in observerList) {
                        if (observer is SettingDataObserver) {
                            // The launch and notice-clear events carry no obj and reach every
                            // SettingDataObserver without filtering.
                            observer.onArtworkLaunch()
                        }
                    }

                    SettingObservable.EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH -> for (observer in observerList) {
                        if (observer is SettingDataObserver) {
                            observer.onProfileLaunch()
                        }
                    }

                    SettingObservable.EVENT_TYPE.EVENT_NOTICE_CLEAR -> for (observer in observerList) {
                        if (observer is SettingDataObserver) {
                            observer.onNoticeClear()
                        }
                    }

                    // Only the remaining event types lead to a general recent update.
                    else -> for (observer in observerList) {
                        if (observer is SettingDataObserver) {
                            observer.onRecentUpdate()
                        }
                    }
                }
            }

            13 -> {
                val signInObservable = targetRef!!.get() as SignInObservable? ?: return
                val observerList = signInObservable.observers.map { it as DataObserver }.toCollection(ArrayList())

                // Only code 0 is acted on. Any other code is dropped after the observer list has
                // been copied.
                if (msg.what == 0) {
                    for (observer in observerList) {
                        if (observer is SignInSuspendObserver) {
                            observer.onAccountSuspend()
                        }
                    }
                }
            }

            else -> {
                val udColoringPageObservable =
                    targetRef!!.get() as UDColoringPageObservable? ?: return
                // Unlike the other branches, entries are not cast to DataObserver. Entries of
                // other types are tolerated and dropped by the is checks below.
                val observerList = udColoringPageObservable.observers.toList()

                when (msg.what) {
                    0 -> {
                        val udColoringPageItem: UDColoringPageItem =
                            msg.obj as? UDColoringPageItem ?: return
                        for (observer in observerList) {
                            if (observer is UDColoringPageDataObserver) {
                                if (observer.needNotify(udColoringPageItem.id)) {
                                    observer.onUDColoringPageSave(udColoringPageItem)
                                }
                            }
                        }
                    }

                    1 -> {
                        val udColoringPageItem: List<UDColoringPageItem> =
                            msg.obj as? List<UDColoringPageItem> ?: return
                        // The obj cast happens once, before the loop, unlike draft codes 0 and 4.
                        // The same per-observer scan applies: one onUDColoringPageListDelete call
                        // with the whole list once any item's id passes needNotify.
                        for (observer in observerList) {
                            if (observer is UDColoringPageDataObserver) {
                                for (item in udColoringPageItem) {
                                    if (observer.needNotify(item.id)) {
                                        observer.onUDColoringPageListDelete(udColoringPageItem)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    2 -> {
                        // Codes 2 and 3 read a String id. A null or non-String obj just skips the
                        // loop instead of returning, with the same effect here because nothing
                        // follows.
                        val udColoringPageId: String? = msg.obj as? String
                        if (udColoringPageId != null) {
                            for (observer in observerList) {
                                if (observer is UDColoringPageDataObserver) {
                                    if (observer.needNotify(udColoringPageId)) {
                                        observer.onUDColoringPagePosted(udColoringPageId)
                                    }
                                }
                            }
                        }
                    }

                    3 -> {
                        val udColoringPageId: String? = msg.obj as? String
                        if (udColoringPageId != null) {
                            for (observer in observerList) {
                                if (observer is UDColoringPageDataObserver) {
                                    if (observer.needNotify(udColoringPageId)) {
                                        observer.onUDColoringPageDraftUpdate(udColoringPageId)
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
