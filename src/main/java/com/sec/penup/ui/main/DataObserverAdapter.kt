/*
 * Bundles several unrelated callbacks into one class, where the integer kind chosen at
 * construction decides what the untyped target holds and so which methods can be used. With kind 6
 * the target is a concurrent map from Enums.Observable to an observer registry. registerObserver
 * and unregisterObserver route each observer by its type into that map through the lazy
 * get…Adapter getters. Other kinds hold a PostJob list, an application context, or a screen, view
 * or consumer that the matching callback casts back to its own type. Calling a method meant for a
 * different kind makes its cast fail with a ClassCastException, so each instance must only be
 * handed to the listener slot its target fits.
 */
package com.sec.penup.ui.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.SeslSeekBar
import callback.AgeWarningCallback
import callback.ResultCallback
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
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
import com.sec.penup.internal.observer.SignInSuspendObserver
import com.sec.penup.internal.observer.UDColoringPageDataObserver
import com.sec.penup.ui.comment.drawing.DrawingCommentView
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostJob
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.SaResponseReceiverActivity
import com.sec.penup.ui.setup.SaTokenResponse
import com.sec.penup.ui.setup.SignInActivity
import drawing.brush.layout.AbstractPenSettingView
import registry.AccountObserverRegistry
import registry.ArtistCountObserverRegistry
import registry.ArtistObserverRegistry
import registry.ArtworkObserverRegistry
import registry.BlockObserverRegistry
import registry.CollectionObserverRegistry
import registry.ColoringPageObserverRegistry
import registry.DraftFolderObserverRegistry
import registry.DraftObserverRegistry
import registry.LiveDrawingObserverRegistry
import registry.ObserverRegistry
import registry.SettingObserverRegistry
import registry.SuspendObserverRegistry
import registry.UDColoringPageObserverRegistry
import util.async.ResultConsumer
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Because it implements Callback<Any?>, the Retrofit response body arrives untyped and onResponse
 * casts it to SaTokenResponse itself.
 */
class DataObserverAdapter : ResultCallback, AgeWarningCallback, SpenColorPickerListener, SeslSeekBar.OnSeekBarChangeListener, Callback<Any?> {
    /**
     * Fixed for the life of the instance. In the shown code, 1 picks the post-artwork branch of
     * onButtonClick and any other value there picks the sign-in branch. 6 makes target a registry
     * map, 14 an application context and 17 a copy-on-write list.
     */
    @JvmField
    val kind: Int

    /**
     * Public and mutable so a caller can attach the object after construction. The (kind, flag)
     * constructor leaves it null until that happens.
     */
    @JvmField
    var target: Any? = null

    /**
     * The flag parameter is not read, and target stays null here.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Wraps an existing object, such as a screen or view, that the callbacks later cast back to
     * the type their kind expects.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only this constructor creates a container as the target; the other constructors take the
     * target from the caller or from a context.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            6 -> {
                PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.OBSERVER, "DataObserverAdapter is initialized.")
                // Kind 6 is the only one the get…Adapter methods and register/unregister work
                // with, because they all cast target to this map.
                target = ConcurrentHashMap<Any, Any>()
            }

            17 -> {
                // A copy-on-write list lets readers iterate without locking while writes copy the
                // array, which suits a list that is read far more often than changed.
                target = CopyOnWriteArrayList<Any>()
            }

            else -> {
                // Collections.synchronizedList locks on the list object itself, which is the same
                // monitor getLast takes for its read.
                target = Collections.synchronizedList(ArrayList<Any>())
            }
        }
    }

    /**
     * Keeps the application context rather than the passed one, so holding this adapter does not
     * keep a single screen's context alive.
     */
    constructor(ctx: Context) {
        kind = 14
        target = ctx.applicationContext
    }


    /**
     * Get-or-create pattern shared by every registry getter. It checks the map, calls putIfAbsent,
     * then reads the map again instead of returning the new instance. If two threads race,
     * putIfAbsent keeps only the first registry, and both callers get that stored one; the other
     * new registry is dropped.
     */
    fun getDraftAdapter(): DraftObserverRegistry {
        val observable = Enums.Observable.DRAFT
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, DraftObserverRegistry())
        }
        return getAdapter(observable) as DraftObserverRegistry
    }

    fun getDraftFolderAdapter(): DraftFolderObserverRegistry {
        val observable = Enums.Observable.DRAFT_FOLDER
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, DraftFolderObserverRegistry())
        }
        return getAdapter(observable) as DraftFolderObserverRegistry
    }

    fun getBelteVanAdapter(): LiveDrawingObserverRegistry {
        val observable = Enums.Observable.BELTEVAN
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, LiveDrawingObserverRegistry())
        }
        return getAdapter(observable) as LiveDrawingObserverRegistry
    }

    /**
     * Returns null until a getter has created the registry for that key. A null observable throws,
     * because ConcurrentHashMap rejects null keys even on lookup.
     */
    fun getAdapter(observable: Enums.Observable?): ObserverRegistry? =
        (target as ConcurrentHashMap<*, *>)[observable] as ObserverRegistry?

    fun getSettingAdapter(): SettingObserverRegistry {
        val observable = Enums.Observable.SETTING
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, SettingObserverRegistry())
        }
        return getAdapter(observable) as SettingObserverRegistry
    }

    fun getUdColoringPageAdapter(): UDColoringPageObserverRegistry {
        val observable = Enums.Observable.UD_COLORING_PAGE
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, UDColoringPageObserverRegistry())
        }
        return getAdapter(observable) as UDColoringPageObserverRegistry
    }

    /**
     * Hands a result to a ResultConsumer target. A null target makes this a no-op.
     */
    fun deliver(o: Any?) {
        (target as ResultConsumer?)?.accept(o)
    }

    /**
     * A null observer is ignored. Only the first matching branch runs, so an observer implementing
     * two of these types is removed from the first listed registry only. Unlisted types fall
     * through silently. The getters also create an empty registry if none existed yet.
     */
    fun unregisterObserver(observer: DataObserver<*>?) {
        if (observer == null) {
            return
        }
        if (observer is ArtworkDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtworkDataObserver is unregistered."
            )
            getArtworkAdapter().remove(observer)
        } else if (observer is ArtistDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtistDataObserver is unregistered."
            )
            getArtistAdapter().remove(observer)
        } else if (observer is CollectionDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "CollectionDataObserver is unregistered."
            )
            getCollectionAdapter().remove(observer)
        } else if (observer is SettingDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "SettingDataObserver is unregistered."
            )
            getSettingAdapter().remove(observer)
        } else if (observer is ArtistBlockObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtistBlockObserver is unregistered."
            )
            getBlockAdapter().remove(observer)
        } else if (observer is SignInSuspendObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "SignInSuspendObserver is unregistered."
            )
            getSuspendAdapter().remove(observer)
        } else if (observer is ColoringPageDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ColoringPageDataObserver is unregistered."
            )
            getColoringPageAdapter().remove(observer)
        } else if (observer is UDColoringPageDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "UDColoringPageDataObserver is unregistered."
            )
            getUdColoringPageAdapter().remove(observer)
        } else if (observer is DraftDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "DraftDataObserver is unregistered."
            )
            getDraftAdapter().remove(observer)
        } else if (observer is DraftFolderDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "DraftFolderDataObserver is unregistered."
            )
            getDraftFolderAdapter().remove(observer)
        } else if (observer is BelteVanPageDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "BelteVanPageDataObserver is unregistered."
            )
            getBelteVanAdapter().remove(observer)
        } else if (observer is AccountDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "AccountDataObserver is unregistered."
            )
            getAccountAdapter().remove(observer)
        } else if (observer is ArtistCountDataObserver) {
            PLog.d(
                "com.sec.penup.ui.main.s",
                PLog.LogCategory.COMMON,
                "ArtistCountDataObserver is unregistered."
            )
            getArtistCountAdapter().remove(observer)
        }
    }

    fun getAccountAdapter(): AccountObserverRegistry {
        val observable = Enums.Observable.ACCOUNT
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, AccountObserverRegistry())
        }
        return getAdapter(observable) as AccountObserverRegistry
    }

    fun getBlockAdapter(): BlockObserverRegistry {
        val observable = Enums.Observable.BLOCK
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(observable, BlockObserverRegistry())
        }
        return getAdapter(observable) as BlockObserverRegistry
    }

    fun getArtistCountAdapter(): ArtistCountObserverRegistry {
        val observable = Enums.Observable.ARTIST_COUNT
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(
                observable,
                ArtistCountObserverRegistry()
            )
        }
        return getAdapter(observable) as ArtistCountObserverRegistry
    }

    fun getArtistAdapter(): ArtistObserverRegistry {
        val observable = Enums.Observable.ARTIST
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(
                observable,
                ArtistObserverRegistry()
            )
        }
        return getAdapter(observable) as ArtistObserverRegistry
    }

    fun getSuspendAdapter(): SuspendObserverRegistry {
        val observable = Enums.Observable.SUSPEND
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(
                observable,
                SuspendObserverRegistry()
            )
        }
        return getAdapter(observable) as SuspendObserverRegistry
    }

    fun getArtworkAdapter(): ArtworkObserverRegistry {
        val observable = Enums.Observable.ARTWORK
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(
                observable,
                ArtworkObserverRegistry()
            )
        }
        return getAdapter(observable) as ArtworkObserverRegistry
    }

    fun getCollectionAdapter(): CollectionObserverRegistry {
        val observable = Enums.Observable.COLLECTION
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(
                observable,
                CollectionObserverRegistry()
            )
        }
        return getAdapter(observable) as CollectionObserverRegistry
    }

    fun getColoringPageAdapter(): ColoringPageObserverRegistry {
        val observable = Enums.Observable.COLORINGPAGE
        if (getAdapter(observable) == null) {
            (target as ConcurrentHashMap<Any, Any>).putIfAbsent(
                observable,
                ColoringPageObserverRegistry()
            )
        }
        return getAdapter(observable) as ColoringPageObserverRegistry
    }

    // The names the screens that cast EventRouter's target to ui.setup's DataObserverAdapter call these by.
    val artworkObserver get() = getArtworkAdapter()
    /**
     * Each property calls its getter on every access, so the first read creates the registry in
     * the map.
     */
    val collectionObserver get() = getCollectionAdapter()
    val coloringPageObserver get() = getColoringPageAdapter()
    val belteVanPageObserver get() = getBelteVanAdapter()
    val settingObserver get() = getSettingAdapter()

    /**
     * Only valid for list-backed kinds. An empty list makes last() throw NoSuchElementException
     * rather than return null.
     */
    fun getLast(): PostJob {
        val list = target as MutableList<PostJob>
        synchronized(list) { return list.last() }
    }

    /**
     * Cancelling the dialog changes no state; only onButtonClick acts on a choice.
     */
    override fun onCancel() {
    }

    /**
     * Dismissal also needs no work here.
     */
    fun onDismiss() {
    }

    // The age dialog's button (SignInActivity's VerifyAgeDialog) ends as a ResultCallback button.
    override fun onDialogButtonClick(which: Int) = onButtonClick(which)

    /**
     * The argument is a DialogInterface button constant: -1 is positive, -2 is negative, and any
     * other value, such as neutral (-3), does nothing in either branch.
     */
    override fun onButtonClick(i: Int) {
        when (kind) {
            1 -> {
                val dao = target as PostArtworkActivity
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    val postFragment = dao.postFragment
                    // Posting goes ahead only when the fragment exists and reports saving as
                    // enabled. Otherwise the positive button leaves the screen open with nothing
                    // changed.
                    if (postFragment != null && postFragment.isSaveEnabled) {
                        dao.postFragment!!.post()
                    }
                } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                    // The negative button closes the post screen through the activity's own helper
                    // rather than a plain finish().
                    PostArtworkActivity.finishWithFilterBroadcast(dao)
                }
            }

            else -> {
                val dao = target as SignInActivity
                // Here -2 is the negative button, which abandons sign-in.
                if (i == -2) {
                    dao.cancelSignIn()
                } else if (i == -1) {
                    // With a network, the account profile page opens through a custom URI scheme.
                    // Offline, a separate screen is started instead. SignInActivity's result
                    // handling must check the same request codes, 4102 and 6205, to tell the two
                    // returns apart.
                    if (NetworkUtil.isNetworkAvailable()) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("samsungaccount://ProfilePage")
                        dao.startActivityForResult(intent, 4102)
                    } else {
                        dao.startOfflineActivityForResult(6205)
                    }
                }
            }
        }
    }

    // Either answer closes the blocked-account screen (its onDestroy then finishes the app).
    fun onConfirm() {
        // The target must be a BlockedAccountActivity; the decline path below does exactly the
        // same.
        val dao = target as BlockedAccountActivity
        dao.finish()
    }

    fun onDecline() {
        val dao = target as BlockedAccountActivity
        dao.finish()
    }

    /**
     * The progress value becomes the brush size directly, so progress 12 gives 12.0f. fromUser is
     * not checked, so progress changes made from code resize the brush too.
     */
    override fun onProgressChanged(bar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        (target as DrawingCommentView).drawingView.setBrushSize(progress.toFloat())
    }

    /**
     * Touch start and stop need no handling; the size is applied on every progress change instead.
     */
    override fun onStartTrackingTouch(bar: SeslSeekBar) = Unit

    override fun onStopTrackingTouch(bar: SeslSeekBar) = Unit

    /**
     * Retrofit's body() is null for a non-2xx response as well as for an empty one. In both cases
     * the user is sent back through sign-in from the target, which must be an Activity. A body
     * that is present has its tokens saved.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val body = response.body() as SaTokenResponse?
        if (body == null) {
            PLog.e("SaResponseReceiverActivity", PLog.LogCategory.NETWORK, "response of refreshToken() is null")
            SaResponseReceiverActivity.startSaSignIn(target as Activity)
        } else {
            SaResponseReceiverActivity.saveTokens(body)
        }
    }

    /**
     * A transport failure is only logged. Nothing retries or restarts sign-in, so the stored
     * tokens stay as they were.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        PLog.e("SaResponseReceiverActivity", PLog.LogCategory.NETWORK, "refreshToken() is failed")

        t.printStackTrace()
    }

    /**
     * The target must be an AbstractPenSettingView.
     */
    public override fun onColorPicked(color: Int, x: Float, y: Float) {
        val layout = target as AbstractPenSettingView

        // Without an open spoid popup the picked color is ignored entirely, and the pen is not
        // changed either.
        val spoidLayout = layout.colorSpoidPopup ?: return

        spoidLayout.setColorSpoidColor(color)
        // If there is no current pen info, only the popup's color has been updated.
        layout.getCurrentPenInfo()?.apply {
            // The smudge pen is recognised by its full class name and gets its color through the
            // layout. Every other pen receives its name and the color through the pen view, which
            // is skipped when null.
            if (name == "com.samsung.android.sdk.pen.pen.preload.Smudge") {
                layout.applySmudgeColor(color)
            } else {
                val penView: SpenBrushPenLayoutInterface? = layout.penView
                penView?.setPenInfo(name, color)
            }
        }
    }

    /**
     * Uses the same type order as unregisterObserver, so an observer matching several types is
     * added to and later removed from the same registry. Null and unlisted types are ignored, and
     * the first add of a type creates its registry.
     */
    fun registerObserver(observer: DataObserver<*>?) {
        if (observer == null) {
            return
        }
        if (observer is ArtworkDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtworkDataObserver is registered.")
            getArtworkAdapter().add(observer)
        } else if (observer is ArtistDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtistDataObserver is registered.")
            getArtistAdapter().add(observer)
        } else if (observer is CollectionDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "CollectionDataObserver is registered.")
            getCollectionAdapter().add(observer)
        } else if (observer is SettingDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "SettingDataObserver is registered.")
            getSettingAdapter().add(observer)
        } else if (observer is ArtistBlockObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtistBlockObserver is registered.")
            getBlockAdapter().add(observer)
        } else if (observer is SignInSuspendObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "SignInSuspendObserver is registered.")
            getSuspendAdapter().add(observer)
        } else if (observer is ColoringPageDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ColoringPageDataObserver is registered.")
            getColoringPageAdapter().add(observer)
        } else if (observer is UDColoringPageDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "UDColoringPageDataObserver is registered.")
            getUdColoringPageAdapter().add(observer)
        } else if (observer is DraftDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "DraftDataObserver is registered.")
            getDraftAdapter().add(observer)
        } else if (observer is DraftFolderDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "DraftFolderDataObserver is registered.")
            getDraftFolderAdapter().add(observer)
        } else if (observer is BelteVanPageDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "BelteVanPageDataObserver is registered.")
            getBelteVanAdapter().add(observer)
        } else if (observer is AccountDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "AccountDataObserver is registered.")
            getAccountAdapter().add(observer)
        } else if (observer is ArtistCountDataObserver) {
            PLog.d("com.sec.penup.ui.main.s", PLog.LogCategory.COMMON, "ArtistCountDataObserver is registered.")
            getArtistCountAdapter().add(observer)
        }
    }
}
