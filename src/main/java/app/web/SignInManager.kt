/*
 * Keeps the process-wide sign-in state: a sign-in provider (accountAuth), the loaded profile
 * (account), a session cookie and a weak reference to the current context, all restored from
 * preferences when the single instance is built. getInstance creates that instance or swaps its
 * context. requestSignIn and requestAccessToken go through the provider, and requestAccount then
 * fetches the profile and stores it with setAccount. cancelSignIn wipes tokens, cookies and stored
 * account keys, and signOut also clears further per-user data and sends the UI to the splash
 * screen.
 */
package app.web

import account2.SsoAccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.CookieManager
import android.widget.Toast
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.sec.penup.R
import com.sec.penup.account.AbstractAccount
import app.account.AccountProcessListener
import com.sec.penup.common.Enums
import com.sec.penup.account.AccountType
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.account.PenUpAccount
import com.sec.penup.account.SnsTokenStore
import com.sec.penup.account.SnsType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.Logger
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.setup.SignInActivity
import observable.SignInObservable
import consumers.ValueConsumer
import io.reactivex.Observable
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.reflect.ScreenHelpers
import org.json.JSONException
import org.json.JSONObject

/**
 * It manages whether a user is login, who the user is and keeps the  user's related information.
 */
class SignInManager private constructor(context: Context?) {

    /**
     * Held weakly so the singleton does not keep an activity alive; init sets it through
     * setContext, so its referent may be gone even though the reference exists.
     */
    var contextRef: WeakReference<Context?>? = null

    /**
     * The provider built by createAccount; it is null when nothing was stored or after
     * cancelSignIn, and the sign-in requests then do nothing.
     */
    var accountAuth: AbstractAccount? = null

    // Its JVM setter is renamed: setAccount(account) below is the explicit step that also marks hasAccount.
    @set:JvmName("assignAccount")
    var account: PenUpAccount? = null

    /**
     * Set by setAccount for a non-null account and cleared by cancelSignIn and signOut;
     * requestAccessToken nulls account without clearing it.
     */
    var hasAccount = false

    /**
     * Read by isChild: while true, a manager without an account reports the id child.
     */
    var accountLoaded = false

    var isRequesting = false

    private var waitingForAuth = false

    /**
     * Session cookie restored from the default preferences; cancelSignIn drops it together with
     * its stored copy.
     */
    var cookie: String? = null

    /** The application whose stored session this manager restored (null when made without a context). */
    private val appContext: Context? = context?.applicationContext

    /** A manager serves its own application: the one a context belongs to (any, for null or when made without one). */
    fun isOf(context: Context?): Boolean = context == null || appContext == null || context.applicationContext === appContext

    init {
        setContext(context)
        var accountType = PreferenceRegistry.accountPreferences.getInt("key_account_type")
        val access_token = PreferenceRegistry.accountPreferences.getString("key_access_token")
        // -1 is treated as no stored type. Otherwise the value indexes AccountType.values(), so it
        // must be a valid ordinal. With only a token stored, the SAMSUNG_ACCOUNT provider is
        // assumed.
        if (accountType != -1) {
            accountAuth = createAccount(AccountType.values()[accountType])
        } else if (!TextUtils.isEmpty(access_token)) {
            accountAuth = createAccount(AccountType.SAMSUNG_ACCOUNT)
        }
        // Nothing else is restored without a stored account type or access token
        if (accountType != -1 || !TextUtils.isEmpty(access_token)) {
            if (accountAuth != null) {
                // The stored token goes to the provider with its server URL; this token may be
                // empty when only a type was saved.
                accountAuth!!.token = access_token
                accountAuth!!.updateUrl(PreferenceRegistry.accountPreferences.getString("key_auth_server_url"))
            }
            cookie = PreferenceRegistry.defaultPreferences.getString("key_cookie")

            val accountJSON: String? = PreferenceRegistry.accountPreferences.getString("JSON")
            val accessToken: String? = PreferenceRegistry.accountPreferences.getString("key_access_token")
            // The saved profile is restored only alongside a non-empty token. Malformed JSON is
            // printed and leaves account null and hasAccount false.
            if (!TextUtils.isEmpty(accountJSON) && !TextUtils.isEmpty(accessToken)) {
                try {
                    setAccount(PenUpAccount(JSONObject(accountJSON)))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * When the held context is gone, nothing happens. Otherwise it clears web cookies (or shows
     * the authorize-failed toast for a TWITTER provider), blanks and saves the SNS tokens, and
     * removes the stored type, token and server URL. It then lets the provider clear its account,
     * drops the cookie and account, and closes and discards the provider. getAccountType then
     * returns null, because the stored type is gone too.
     */
    fun cancelSignIn() {
        Logger.d("ba.c", PLog.LogCategory.SSO_AUTH, "cancelSignIn")
        val context = contextRef?.get()
        if (context != null) {
            if (CommonUtils.isWebViewEnabled()) {
                try {
                    // removeAllCookies runs asynchronously and reports to CookieFlushCallback; an
                    // exception is only printed, so the rest of the reset still runs.
                    CookieManager.getInstance()
                        .removeAllCookies(CookieFlushCallback())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (accountAuth != null && AccountType.TWITTER == accountAuth!!.accountType) {
                UiUtils.showToast(
                    context,
                    Toast.LENGTH_LONG,
                    context.resources.getString(
                        R.string.error_dialog_twitter_authorize_failed
                    )
                )
            }
            val snsTokenStore = SnsTokenStore.instance
            PreferenceRegistry.snsPreferences.clear()
            val facebookToken = snsTokenStore.getTokens(SnsType.FACEBOOK)
            facebookToken.userId = ""
            facebookToken.token = ""
            facebookToken.userName = ""
            facebookToken.email = ""
            facebookToken.expireDate = 0L
            val twitterToken = snsTokenStore.getTokens(SnsType.TWITTER)
            twitterToken.userId = ""
            twitterToken.token = ""
            twitterToken.tokenSecret = ""
            val googleToken = snsTokenStore.getTokens(SnsType.GOOGLE)
            googleToken.userId = ""
            googleToken.token = ""
            googleToken.email = ""
            snsTokenStore.saveTokens()
            PreferenceRegistry.accountPreferences.remove("key_account_type")
            PreferenceRegistry.accountPreferences.remove("key_access_token")
            PreferenceRegistry.accountPreferences.remove("key_auth_server_url")
            if (accountAuth != null) {
                accountAuth!!.clearAccount(context, null)
            }
            cookie = null
            if (contextRef?.get() != null) {
                PreferenceRegistry.defaultPreferences.remove("key_cookie")
            }
            Logger.d("ba.c", PLog.LogCategory.SSO_AUTH, "removeAccount")
            account = null
            // Tokens must be cleared before the provider is closed and nulled below; after that
            // this call would do nothing.
            accountAuth?.clearTokens()
            hasAccount = false
            if (accountAuth != null) {
                accountAuth!!.close()
                accountAuth = null
            }
        }
    }

    /** The sign-in provider for a stored account type (SNS kinds: 0 Facebook, 1 Google, 2 Twitter). */
    fun createAccount(type: AccountType): AbstractAccount = when (type) {
        // Each branch builds a new provider bound to this manager, and the also block stamps the
        // type on it so getAccountType can read it back.
        AccountType.SAMSUNG_ACCOUNT -> com.sec.penup.account.SamsungAccountController(this)
        AccountType.FACEBOOK -> com.sec.penup.account.SnsSignInProvider(this, 0)
        AccountType.GOOGLE -> com.sec.penup.account.SnsSignInProvider(this, 1)
        AccountType.TWITTER -> com.sec.penup.account.SnsSignInProvider(this, 2)
    }.also { it.accountType = type }

    /**
     * Without a provider it reads the stored type, which cancelSignIn removes, so after cancelling
     * it returns null; a collected context also gives null.
     */
    fun getAccountType(): AccountType? {
        if (accountAuth == null) {
            if (contextRef!!.get() != null) {
                val accountType =
                    PreferenceRegistry.accountPreferences.getInt("key_account_type")
                if (accountType != -1) {
                    return AccountType.values()[accountType]
                }
            }
            return null
        }
        return accountAuth!!.accountType
    }

    /**
     * With no account the id is a fixed label: child when isChild holds, else guest, which isGuest
     * compares against.
     */
    fun getAccountId(): String? {
        return if (account == null) {
            if (isChild()) {
                "child"
            } else "guest"
        } else {
            account!!.getId()
        }
    }

    fun getGuestId(): String? {
        return PreferenceRegistry.accountPreferences.getString("key_guest_id")
    }

    // Returns the id of the signed-in account, or "me" with a warning log when there is no
    // account information.
    fun getAccountIdOrMe(): String? {
        // requestAccount passes this result to ArtistRequestFactory, so before a profile is loaded
        // that request is made with the id me.
        if (!hasAccountInfo()) {
            Logger.w("ba.c", PLog.LogCategory.COMMON, "There is no account information.")
            return "me"
        }
        return account!!.getId()
    }

    fun hasAccessToken(): Boolean {
        // True only when a provider exists and holds a non-null token; an empty token still
        // counts.
        return if (accountAuth == null || accountAuth!!.token == null) {
            false
        } else true
    }

    fun hasAccountInfo(): Boolean {
        return if (account == null) false else true
    }

    fun hasGuestId(): Boolean {
        return !TextUtils.isEmpty(getGuestId())
    }

    fun getObservable(): Observable<Boolean> {
        // The state is read when each subscriber subscribes, not when the Observable is built, and
        // exactly one value is emitted before completion.
        return Observable.create<Boolean> { emitter ->
            emitter.onNext(isAccountValid())
            emitter.onComplete()
        }
    }

    fun isChild(): Boolean {
        // True when accountLoaded is set or the ProgressAndAccountHelpers check reports a
        // signed-in account; only with both false is this false.
        return if (!accountLoaded && !ProgressAndAccountHelpers.isSamsungAccountSignedIn(PenUpApp.getInstance()
                .applicationContext)
        ) {
            false
        } else true
    }

    val isGuest: Boolean
        get() = "guest" == getAccountId()

    /** Push is on while the phone lets the app post its notifications (the system's setting for the app). */
    val isPushEnabled: Boolean
        get() = NotificationManagerCompat.from(PenUpApp.getInstance().applicationContext).areNotificationsEnabled()

    fun isCurrentUser(accountId: String?): Boolean {
        // A null id matches nothing: the check needs a loaded account whose non-null id equals the
        // argument.
        return account != null && account!!.getId() != null && account!!.getId() == accountId
    }

    fun isAccountValid(): Boolean {
        return if (accountAuth != null && accountAuth!!.isSignedIn(
                PenUpApp.getInstance().applicationContext
            )
        ) true else false
    }

    fun requestSignIn(l: AccountProcessListener?) {
        waitingForAuth = true
        requestAccessToken(l, false)
    }

    fun requestAccessToken(
        l: AccountProcessListener?,
        isUrgentAuthNeeded: Boolean
    ) {
        Logger.d("ba.c", PLog.LogCategory.SSO_AUTH, "requestAccessToken")
        // The old profile is dropped before the provider is asked, so account stays null until
        // requestAccount stores a new one. With a collected context or no provider, the listener
        // is never called.
        account = null
        val context = contextRef?.get()
        if (context != null && accountAuth != null) {
            accountAuth!!.requestAccessToken(context, l, isUrgentAuthNeeded)
        }
    }

    fun requestAccount(l: AccountProcessListener?) {
        Logger.d("ba.c", PLog.LogCategory.SSO_AUTH, "requestAccount")
        val context = contextRef?.get()
        // Without a live context the listener gets FAIL at once and no request is made.
        if (context == null) {
            l?.onAccountProcessed(Enums.AccountProcessStatus.FAIL)
            return
        }
        // getInstance returns this manager while it is the current instance for the context's
        // application, so the id is its account id or me.
        val controller = ArtistRequestFactory(
            context!!, getInstance(
                context
            ).getAccountIdOrMe()!!, false
        )
        // Restores the account from the returned profile and reports the outcome
        controller.setRequestListener(object : com.sec.penup.controller.BaseController.RequestListener2 {
            override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, response: com.sec.penup.controller.request.Response?) {
            val accountJSON: JSONObject? = response?.result
            // A profile body means success: it becomes the account, and updateEmail may push the
            // provider's email to the profile before the listener hears SUCCESS.
            if (accountJSON != null) {
                setAccount(PenUpAccount(accountJSON))
                updateEmail(this@SignInManager, accountJSON)
                l?.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS)
            } else if ("SCOM_1401" == response?.code) {
                // Not signed up yet: success without an account, so the sign-in goes on to the set-up (as AuthManager.requestAccount).
                l?.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS)
            } else {
                l?.onAccountProcessed(Enums.AccountProcessStatus.FAIL)
            }
            }

            override fun onRequestFailure(i: Int, obj: Any?, error: com.sec.penup.controller.BaseController.Error?, str: String?) {
                // Any failure reaching this callback is reported as FAIL, with no retry.
                l?.onAccountProcessed(Enums.AccountProcessStatus.FAIL)
            }
        })
        controller.startRequest(
            0,
            Url.withAppendedId(
                Artist.PROFILE_URL,
                controller.getId()
            )
        )
    }

    fun setAccount(account: PenUpAccount?) {
        Logger.d("ba.c", PLog.LogCategory.SSO_AUTH, "setAccount")
        this.account = account
        // A null argument clears account but leaves hasAccount as it was.
        if (this.account != null) {
            hasAccount = true
        }
    }

    fun setContext(context: Context?) {
        Logger.i(
            "ba.c",
            PLog.LogCategory.SSO_AUTH,
            "setContext, context : " + if (context == null) null else context.javaClass.canonicalName
        )
        // A null context is wrapped too, so contextRef itself is non-null after this call.
        contextRef = WeakReference(context)
    }

    /**
     * cancelSignIn runs first, so with a collected context only hasAccount is cleared. Otherwise
     * it also resets search history to an empty JSON list, removes the collection list, guest id
     * and account-service preferences, logs out SsoAccountManager and routes the UI by the kind of
     * context held.
     */
    fun signOut() {
        Logger.d("ba.c", PLog.LogCategory.SSO_AUTH, "signOut")
        hasAccount = false
        cancelSignIn()
        val context = contextRef?.get()
        if (context != null) {
            val json = Gson().toJson(ArrayList<Any>())
            PreferenceRegistry.searchHistoryPreferences.putString("key_search_history", json)
            PreferenceRegistry.bundleArrayListPreferences.remove("collection_list")
            getInstance(context)
            PreferenceRegistry.accountPreferences.remove("key_guest_id")
            PreferenceRegistry.samsungAccountPreferences.clear()
            // The account manager, which the main screen's tabs ask, drops its account too.
            SsoAccountManager.getInstance(context).logout()
            // A sign-in screen is told through message 0 on the registry's handler instead of
            // being restarted. A blocked-account screen is left alone, and other activities
            // restart at the splash screen in a cleared task.
            if (context is SignInActivity) {
                val observable: SignInObservable = ScreenHelpers.observerRegistry().getSuspendAdapter()
                val handler: Handler = observable.handler
                val message: Message = handler.obtainMessage(0)
                handler.sendMessage(message)
            } else if (context is Activity) {
                if (context !is BlockedAccountActivity) {
                    val intent = Intent(context, SplashActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                }
            } else {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK; unlike the branch above, the existing task is not
                // cleared.
                val intent = Intent(context, SplashActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    // Nothing in the app keeps a shared-album mode, so it is never on.
    fun isSharedAlbumMode(): Boolean = false

    // No offline flag is stored: the app goes to offline mode (OfflineModeActivity) whenever no network is available.
    fun isOfflineMode(): Boolean = !NetworkUtil.isNetworkAvailable()

    /** The post menu's check: each listener gets the shared-album mode as a Boolean at once. */
    fun checkPostAvailability(): PostAvailability = PostAvailability(isSharedAlbumMode())

    /**
     * The value is fixed when checkPostAvailability builds this object, and addListener invokes
     * the consumer synchronously.
     */
    class PostAvailability(private val sharedAlbumMode: Boolean) {
        fun addListener(listener: ValueConsumer) = listener.accept(sharedAlbumMode)
    }

    companion object {

        /**
         * Holds the one manager, whose contexts are kept weakly (contextRef) or as the application
         * context (appContext).
         */
        @SuppressLint("StaticFieldLeak")
        private var sInstance: SignInManager? = null

        /**
         * Returns an instance of this class.
         *
         * @param context The context for this class.
         * @return A [SignInManager] object.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SignInManager {
            // The first call restores the saved session from preferences with whatever context it
            // is given.
            // Another application (a new process) restores its own stored session.
            if (sInstance == null || !sInstance!!.isOf(context)) {
                sInstance =
                    SignInManager(context)
            } else {
                val signInContextRef = sInstance!!.contextRef
                // An activity context is only replaced by another activity context.
                if (signInContextRef == null || signInContextRef.get() !is Activity || context is Activity) {
                    // A null or collected stored context counts as non-activity, so it is replaced
                    // by whatever comes in, even null.
                    sInstance!!.setContext(context)
                }
            }
            return sInstance!!
        }

        @Throws(JSONException::class)
        private fun updateEmail(
            signInManager: SignInManager,
            accountJSON: JSONObject?
        ) {
            // The provider first reloads its email, but only while a context is alive.
            if (signInManager.accountAuth != null && signInManager.contextRef!!.get() != null) {
                signInManager.accountAuth!!.loadEmail(signInManager.contextRef!!.get()!!)
            }
            if (signInManager.account != null) {
                val pennAccountEmailId: String? = signInManager.account!!.getEmailId()
                val samsungAccountEmailId = signInManager.accountAuth?.email
                // The profile email is replaced only when it is empty, null in the JSON or the
                // text null, and the provider has a non-empty email.
                if ((TextUtils.isEmpty(pennAccountEmailId) || accountJSON!!.isNull("email") || "null" == pennAccountEmailId) && !TextUtils.isEmpty(
                        samsungAccountEmailId
                    )
                ) {
                    // The update is built from the profile JSON just received with the provider's
                    // email set, and it is sent without a request listener.
                    val accountHashMap = PenUpAccount.EditablePenUpAccount(accountJSON)
                    accountHashMap.setEmailId(signInManager.accountAuth?.email)
                    val context: Context? = signInManager.contextRef!!.get()
                    if (context != null) {
                        val apiController =
                            ArtistRequestFactory(
                                context, getInstance(
                                    context
                                )
                                    .getAccountIdOrMe()!!, false
                            )
                        apiController.startUpdate(
                            1,
                            Url.withAppendedId(
                                Artist.PROFILE_URL,
                                apiController.getId()
                            ), accountHashMap
                        )
                    }
                }
            }
        }
    }
}
