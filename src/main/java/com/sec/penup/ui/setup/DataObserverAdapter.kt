/*
 * The class takes one of three roles, chosen by the integer type. With type 6, data is a
 * concurrent map from Observable keys to refresher objects. The lazy getters create entries in
 * that map, and registerObserver and unregisterObserver route observers into it. With other types
 * built through the one-argument constructor, data is an ArrayList that addItems appends to. As a
 * Retrofit Callback, types 0 and 1 drive the sign-in activities, and every other type completes a
 * coroutine continuation. Each member casts data without checking, so each one works only with the
 * kind of data that matches its role.
 */
package com.sec.penup.ui.setup

import app.web.SignInManager
import app.util.AppUtils
import com.sec.penup.common.Enums.Observable
import com.sec.penup.common.tools.PLog.LogCategory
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
import com.sec.penup.internal.observer.TagDataObserver
import app.dialog.InfoDialogFragment
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import app.observer.AccountDataObservable
import app.observer.ArtistCountDataStore
import app.observer.ArtistListRefresher
import app.observer.ArtistRefresher
import app.observer.ArtworkRefresher
import app.observer.BaseRefresher
import app.observer.DraftFolderObserver
import app.observer.DraftItemObserver
import app.observer.BelteVanPageDataStore
import app.observer.NameRefresher
import app.observer.PageRefresher
import app.observer.SettingObserver
import app.observer.SignInSuspendDataStore
import app.observer.TagDataObservable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import app.util3.PLogger
import com.sec.penup.common.tools.PreferenceRegistry

/**
 * Depending on [type], [data] is the observer map (type 6), a list being filled by [addItems],
 * or the target of the Retrofit callbacks.
 */
class DataObserverAdapter(@JvmField val data: Any?, val type: Int) : Callback<Any?> {
    /**
     * The secondary constructor derives data from type. Type 6 gets an empty ConcurrentHashMap,
     * and any other value gets an empty ArrayList whose initial capacity is 2, which does not
     * limit its size. Callers that need an Activity or a continuation as data use the primary
     * constructor.
     */
    constructor(type: Int) : this(
        when (type) {
            6 -> {
                // This initialization message is logged only for type 6, when the observer map is
                // created.
                PLogger.d("com.sec.penup.ui.setup.s", LogCategory.OBSERVER, "DataObserverAdapter is initialized.")
                ConcurrentHashMap<Observable, BaseRefresher>()
            }
            else -> ArrayList<Any?>(2)
        },
        type
    )

    /**
     * The runtime type of the observer picks the target refresher, and the first matching is-check
     * wins. An object that implements two of these observer interfaces is added only to the
     * refresher for the earlier one in this chain. A null observer, or one of an unlisted type,
     * matches no branch and nothing happens. Each branch goes through a getter, so the first
     * registration for a kind creates its refresher. Because the getters cast data to the map,
     * this call needs a type-6 instance.
     */
    fun registerObserver(observer: DataObserver<*>?) {
        if (observer is ArtworkDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtworkDataObserver is registered.")
            artworkObserver.addObserver(observer)
        } else if (observer is ArtistDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtistDataObserver is registered.")
            artistObserver.addObserver(observer)
        } else if (observer is CollectionDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "CollectionDataObserver is registered.")
            collectionObserver.addObserver(observer)
        } else if (observer is TagDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "TagDataObserver is registered.")
            tagObserver.addObserver(observer)
        } else if (observer is SettingDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "SettingDataObserver is registered.")
            settingObserver.addObserver(observer)
        } else if (observer is ArtistBlockObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtistBlockObserver is registered.")
            artistBlockObserver.addObserver(observer)
        } else if (observer is SignInSuspendObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "SignInSuspendObserver is registered.")
            signInSuspendObserver.addObserver(observer)
        } else if (observer is ColoringPageDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ColoringPageDataObserver is registered.")
            coloringPageObserver.addObserver(observer)
        } else if (observer is DraftDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "DraftDataObserver is registered.")
            draftObserver.addObserver(observer)
        } else if (observer is DraftFolderDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "DraftFolderDataObserver is registered.")
            draftFolderObserver.addObserver(observer)
        } else if (observer is BelteVanPageDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "BelteVanPageDataObserver is registered.")
            belteVanPageObserver.addObserver(observer)
        } else if (observer is AccountDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "AccountDataObserver is registered.")
            accountObserver.addObserver(observer)
        } else if (observer is ArtistCountDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtistCountDataObserver is registered.")
            artistCountObserver.addObserver(observer)
        }
    }

    /**
     * A null argument is ignored without error. The cast on the next line needs data to be the
     * ArrayList from a non-6 type; on a type-6 instance it throws ClassCastException.
     */
    fun addItems(mItems: Any?) {
        if (mItems == null) return
        val data = data as ArrayList<Any?>

        // Collection is checked before Iterable because every Collection is also Iterable, and
        // that order keeps the bulk addAll path. Arrays are not Iterable, so they get their own
        // branch. Anything else, including a Map or a Sequence, throws
        // UnsupportedOperationException. For example, with data [a], addItems(arrayOf(1, 2))
        // leaves [a, 1, 2], and an empty array changes nothing.
        when (mItems) {
            is Array<*> -> if (mItems.isNotEmpty()) {
                // Growing the backing array once to size plus n avoids repeated resizing while
                // Collections.addAll copies the elements one by one.
                data.ensureCapacity(data.size + mItems.size)
                Collections.addAll(data, *mItems)
            }
            is Collection<*> -> (data as MutableCollection<Any?>).addAll(mItems)
            is Iterable<*> -> mItems.forEach { data.add(it) }
            is Iterator<*> -> while (mItems.hasNext()) {
                // The iterator is consumed here, so the caller gets it back exhausted.
                data.add(mItems.next())
            }
            else -> throw UnsupportedOperationException("Don't know how to spread " + mItems::class.java.toString())
        }
    }
    /**
     * On first access the getter stores a new AccountDataObservable under ACCOUNT, and later
     * accesses return the stored instance. The returned value is read back from the map, not taken
     * from the local construction. The final cast assumes that whatever sits under this key is of
     * exactly this class. Every getter below follows the same pattern with its own key.
     */
    val accountObserver: AccountDataObservable
        get() {
            val observable = Observable.ACCOUNT
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = AccountDataObservable()
            }
            return getObserver(observable) as AccountDataObservable
        }
    /**
     * Blocked-artist observers are kept under the BLOCK key, in an ArtistListRefresher rather than
     * an ArtistRefresher.
     */
    val artistBlockObserver: ArtistListRefresher
        get() {
            val observable = Observable.BLOCK
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = ArtistListRefresher()
            }
            return getObserver(observable) as ArtistListRefresher
        }
    /**
     * ARTIST_COUNT has its own ArtistCountDataStore, separate from the ARTIST entry, so count
     * observers and artist observers are notified through different objects.
     */
    val artistCountObserver: ArtistCountDataStore
        get() {
            val observable = Observable.ARTIST_COUNT
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = ArtistCountDataStore()
            }
            return getObserver(observable) as ArtistCountDataStore
        }
    val artistObserver: ArtistRefresher
        get() {
            val observable = Observable.ARTIST
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = ArtistRefresher()
            }
            return getObserver(observable) as ArtistRefresher
        }
    /**
     * SUSPEND maps to a SignInSuspendDataStore, which serves the SignInSuspendObserver branch of
     * register and unregister.
     */
    val signInSuspendObserver: SignInSuspendDataStore
        get() {
            val observable = Observable.SUSPEND
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = SignInSuspendDataStore()
            }
            return getObserver(observable) as SignInSuspendDataStore
        }
    val artworkObserver: ArtworkRefresher
        get() {
            val observable = Observable.ARTWORK
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = ArtworkRefresher()
            }
            return getObserver(observable) as ArtworkRefresher
        }
    /**
     * COLLECTION entries are PageRefresher instances. The cast on return expects that class, so
     * any other object stored under this key makes the getter throw.
     */
    val collectionObserver: PageRefresher
        get() {
            val observable = Observable.COLLECTION
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = PageRefresher()
            }
            return getObserver(observable) as PageRefresher
        }
    /**
     * COLORINGPAGE entries are NameRefresher instances, created the first time a coloring-page
     * observer is registered or unregistered.
     */
    val coloringPageObserver: NameRefresher
        get() {
            val observable = Observable.COLORINGPAGE
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = NameRefresher()
            }
            return getObserver(observable) as NameRefresher
        }
    val draftObserver: DraftItemObserver
        get() {
            val observable = Observable.DRAFT
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = DraftItemObserver()
            }
            return getObserver(observable) as DraftItemObserver
        }
    /**
     * DRAFT_FOLDER is a separate key from DRAFT, so folder observers and draft item observers live
     * in different objects.
     */
    val draftFolderObserver: DraftFolderObserver
        get() {
            val observable = Observable.DRAFT_FOLDER
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = DraftFolderObserver()
            }
            return getObserver(observable) as DraftFolderObserver
        }
    /**
     * BELTEVAN entries are BelteVanPageDataStore instances, reached only through this getter.
     */
    val belteVanPageObserver: BelteVanPageDataStore
        get() {
            val observable = Observable.BELTEVAN
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = BelteVanPageDataStore()
            }
            return getObserver(observable) as BelteVanPageDataStore
        }
    /**
     * This returns null when no entry exists yet and never creates one. The getters rely on that
     * null to decide when to construct the refresher.
     */
    fun getObserver(observable: Observable): BaseRefresher? {
        return (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable]
    }
    val settingObserver: SettingObserver
        get() {
            val observable = Observable.SETTING
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = SettingObserver()
            }
            return getObserver(observable) as SettingObserver
        }
    val tagObserver: TagDataObservable
        get() {
            val observable = Observable.TAG
            if (getObserver(observable) == null) {
                (data as ConcurrentHashMap<Observable, BaseRefresher>)[observable] = TagDataObservable()
            }
            return getObserver(observable) as TagDataObservable
        }

    /**
     * Dispatch mirrors registerObserver, in the same order, so an observer is removed from the
     * same refresher it was added to. Unregistering also goes through the getters, which means
     * removing an observer of a kind never registered first creates an empty refresher for that
     * key.
     */
    fun unregisterObserver(observer: DataObserver<*>?) {
        if (observer == null) return
        if (observer is ArtworkDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtworkDataObserver is unregistered.")
            artworkObserver.removeObserver(observer)
        } else if (observer is ArtistDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtistDataObserver is unregistered.")
            artistObserver.removeObserver(observer)
        } else if (observer is CollectionDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "CollectionDataObserver is unregistered.")
            collectionObserver.removeObserver(observer)
        } else if (observer is TagDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "TagDataObserver is unregistered.")
            tagObserver.removeObserver(observer)
        } else if (observer is SettingDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "SettingDataObserver is unregistered.")
            settingObserver.removeObserver(observer)
        } else if (observer is ArtistBlockObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtistBlockObserver is unregistered.")
            artistBlockObserver.removeObserver(observer)
        } else if (observer is SignInSuspendObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "SignInSuspendObserver is unregistered.")
            signInSuspendObserver.removeObserver(observer)
        } else if (observer is ColoringPageDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ColoringPageDataObserver is unregistered.")
            coloringPageObserver.removeObserver(observer)
        } else if (observer is DraftDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "DraftDataObserver is unregistered.")
            draftObserver.removeObserver(observer)
        } else if (observer is DraftFolderDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "DraftFolderDataObserver is unregistered.")
            draftFolderObserver.removeObserver(observer)
        } else if (observer is BelteVanPageDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "BelteVanPageDataObserver is unregistered.")
            belteVanPageObserver.removeObserver(observer)
        } else if (observer is AccountDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "AccountDataObserver is unregistered.")
            accountObserver.removeObserver(observer)
        } else if (observer is ArtistCountDataObserver) {
            PLogger.d("com.sec.penup.ui.setup.s", LogCategory.COMMON, "ArtistCountDataObserver is unregistered.")
            artistCountObserver.removeObserver(observer)
        }
    }

    /**
     * Type 0 logs and closes the SaResponseReceiverActivity held in data, and type 1 cancels
     * sign-in on the SignInActivity held in data. Every other type needs data to be a
     * CancellableContinuation, which is resumed with the same throwable so the suspended caller
     * sees the failure.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (type) {
            0 -> {
                PLogger.e("com.sec.penup.ui.setup.SaResponseReceiverActivity", LogCategory.NETWORK, "requestToken() is failed")
                t.printStackTrace()
                (data as SaResponseReceiverActivity).finish()
            }
            1 -> {
                PLogger.e("com.sec.penup.ui.setup.SignInActivity", LogCategory.NETWORK, "/v2/profile/user/userinfo is failed")
                t.printStackTrace()
                (data as SignInActivity).cancelSignIn()
            }
            else -> {
                (data as CancellableContinuation<Any?>).resumeWithException(t)
            }
        }
    }

    /**
     * For types 0 and 1, a null body only logs and leaves the activity as it is. In contrast,
     * onFailure finishes the activity for type 0 and cancels sign-in for type 1.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            0 -> {
                val tokenResponse = response.body() as SaTokenResponse?
                if (tokenResponse == null) {
                    PLogger.e("com.sec.penup.ui.setup.SaResponseReceiverActivity", LogCategory.NETWORK, "response of requestToken() is null")
                } else {
                    SaResponseReceiverActivity.saveTokens(tokenResponse)
                    // The shouldFinish flag on SignInActivity is cleared once the tokens are
                    // saved, before this activity finishes.
                    SignInActivity.shouldFinish = false
                    (data as SaResponseReceiverActivity).finish()
                }
            }
            1 -> {
                // The email from the user-info response is written both to preferences and to the
                // current account auth object.
                val userInfoResponse = response.body() as SaUserInfoResponse?
                if (userInfoResponse == null) {
                    PLogger.e("com.sec.penup.ui.setup.SignInActivity", LogCategory.NETWORK, "response of /v2/profile/user/userinfo is null")
                } else {
                    val email = userInfoResponse.email
                    PreferenceRegistry.samsungAccountPreferences.putString("KEY_SAMSUNG_EMAIL", email)
                    val signInActivity = data as SignInActivity
                    // The double-bang throws NullPointerException if SignInManager has no
                    // accountAuth at this point.
                    SignInManager.getInstance(signInActivity).accountAuth!!.email = email
                    // Setup continues only when the value F returns for birthdate is at least
                    // registrationThreshold. Otherwise a dialog is shown that cannot be cancelled, and its
                    // presenter is the activity's retry listener.
                    if (androidx.databinding.SharedUtils.F(userInfoResponse.birthdate) >= signInActivity.registrationThreshold) {
                        signInActivity.startSetupActivity()
                    } else {
                        // The dialog's presenter is the activity's retryListener. With
                        // isCancelable false it cannot be dismissed by back press or an outside
                        // touch, and it is shown through AppUtils.showWinsetFragment.
                        val fragment = InfoDialogFragment().apply {
                            this.presenter = signInActivity.retryListener
                            isCancelable = false
                        }
                        AppUtils.showWinsetFragment(signInActivity, fragment)
                    }
                }
            }
            else -> {
                // Every type other than 0 and 1 turns the Retrofit outcome into a continuation
                // result. A 2xx response with a body resumes with that body. A 2xx response with a
                // null body resumes with KotlinNullPointerException. Any non-2xx response, such as
                // a 404, resumes with an HttpException that wraps the response.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // The double-bang needs the request to carry an Invocation tag. Retrofit
                        // attaches one to requests built from service interface methods, and that
                        // tag gives the declaring class and method name.
                        val invocation = call.request().tag(Invocation::class.java)!!
                        val method = invocation.method()
                        // For a method named getUser declared in an interface named Api, the
                        // message reads "Response from Api.getUser was null but response body type
                        // was declared as non-null", where Api stands for the fully qualified
                        // class name.
                        val e1 = KotlinNullPointerException(
                            "Response from " + method.declaringClass.name + '.' + method.name +
                                    " was null but response body type was declared as non-null")
                        (data as CancellableContinuation<Any?>).resumeWithException(e1)
                    } else {
                        (data as CancellableContinuation<Any?>).resume(body!!)
                    }
                } else (data as CancellableContinuation<Any?>).resumeWithException(HttpException(response))
            }
        }
    }
}
