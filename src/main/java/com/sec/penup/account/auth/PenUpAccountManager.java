/*
 * Holds the single signed-in session for the app: the current provider, the loaded account, the
 * session cookie and the guest id, all backed by preference stores. The constructor restores the
 * provider, cookie and cached account JSON from storage, so this state survives a restart. Sign-in
 * runs through the provider (authenticate, requestAccessToken). requestAccount or loadAccount then
 * fetch or create the server account, store it with setAccount and cache its JSON. Logout tears
 * down in a fixed order through removeAccountData, which clears cookies, social info, stored auth
 * keys and the account before dropping the provider.
 */
package com.sec.penup.account.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.mode.PreferenceStore;
import app.mode.PreferenceStores;
import app.push.PushCallback;

import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.account.AccountLogout;
import com.sec.penup.account.AccountRequestController;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.fcmpush.FcmTokenRegistrar;
import com.sec.penup.internal.observer.ObserverResponseProcessor;
import com.sec.penup.internal.sns.SnsControllerManager;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.setup.BlockedAccountActivity;
import com.sec.penup.ui.setup.SignInActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsTracker;

public class PenUpAccountManager implements AuthManager {
    private static final String TAG = "com.sec.penup.account.auth.d";

    /**
     * Lazily created by getInstance and shared by the whole process.
     */
    private static PenUpAccountManager instance;

    /**
     * Weak so the singleton does not keep an Activity alive; get() may return null once it is
     * collected, hence the repeated checks.
     */
    private WeakReference<Context> contextRef;
    private AuthProvider authenticator;
    /**
     * Set true by setAccount with a non-null account and cleared only through
     * setAccountLoaded(false), so clearing the account alone leaves it true.
     */
    private boolean accountLoaded;
    private PenUpAccount account;
    /**
     * Arms a single retry of the token request for the failure codes handled in requestAccount;
     * refreshToken sets it and the first retry clears it.
     */
    private boolean retryOnError;
    private String cookie;

    private PenUpAccountManager(Context context) {
        setContext(context);

        PreferenceStore prefs = PreferenceStores.getAccountPrefs(context);

        // -1 is treated as no stored type; any other value is an ordinal of AccountType, so
        // reordering the enum would change which type is restored.
        int type = prefs.getInt("key_account_type");
        String accessToken = prefs.getString("key_access_token");
        AccountType accountType;
        if (type != -1) {
            accountType = AccountType.values()[type];
        } else if (!TextUtils.isEmpty(accessToken)) {
            accountType = AccountType.SAMSUNG_ACCOUNT;
        } else {
            // Nothing to restore, so the provider, cookie and account stay null.
            return;
        }

        this.authenticator = AccountAuthFactory.create(this, accountType);
        if (this.authenticator != null) {
            authenticator.setAccessToken(accessToken);
            // The provider's user id is fed from the value stored under key_auth_server_url.
            authenticator.setUserId(prefs.getString("key_auth_server_url"));
        }

        // The cookie lives in the general preference store, not the account store.
        cookie = PreferenceStores.getPrefs(context).getString("key_cookie");

        String jsonString = prefs.getString("JSON");
        // The cached account is restored only when both the JSON and a token exist; a parse
        // failure is printed and the account stays null.
        if (TextUtils.isEmpty(jsonString) || TextUtils.isEmpty(accessToken)) {
            return;
        }

        try {
            setAccount(new PenUpAccount(new JSONObject(jsonString)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateEmailFromResponse(JSONObject result) throws JSONException {
        // Refreshes the provider first so getEmail below reflects its latest data.
        updateAuthContext();

        PenUpAccount penUpAccount = getAccount();
        if (penUpAccount == null) {
            return;
        }
        String email = penUpAccount.getEmailId();
        String newEmail = getEmail();

        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SSO_AUTH, "checkAndEditEmail, email ? " + email + ", newEmail ? " + newEmail);

        // An update is sent when the stored email is empty, is the literal string null, or is null
        // in the response, and the provider has a non-empty email. The edit is built from the
        // response, not from the stored account.
        if ((TextUtils.isEmpty(email) || result.isNull("email") || "null".equals(email)) && !TextUtils
                .isEmpty(newEmail)) {
            PenUpAccount.EditablePenUpAccount account = new PenUpAccount.EditablePenUpAccount(result);
            account.setEmailId(newEmail);
            // With the context gone, the update is silently skipped.
            if (contextRef.get() != null) {
                PenUpAccountManager accountManager = PenUpAccountManager.getInstance(contextRef.get());
                AccountRequestController requestController = new AccountRequestController(contextRef.get(), accountManager
                        .getUserIdOrMe());
                requestController.updateProfile(1, account);
            }
        }
    }

    private void setRetryOnError(boolean retryOnError) {
        this.retryOnError = retryOnError;
    }

    /**
     * Synchronized so two threads cannot build two instances.
     */
    public synchronized static PenUpAccountManager getInstance(Context context) {
        // For example, with a live Activity stored, a call with the application context keeps the
        // Activity, while a call with another Activity replaces it. Once the stored Activity is
        // collected, any context replaces it.
        if (instance == null) {
            instance = new PenUpAccountManager(context);
        } else if ((instance.contextRef == null || !(instance.contextRef.get() instanceof Activity)) || context instanceof Activity) {
            // An Activity context is only replaced by another Activity context
            instance.setContext(context);
        }
        return instance;
    }

    private boolean isRetryOnError() {
        return retryOnError;
    }

    /**
     * Returns true when no device account of type com.google has this name, so a null name also
     * returns true. A missing AccountManager returns false, and the account is then treated as
     * present.
     */
    private boolean hasNoGoogleAccount(String accountName) {
        AccountManager manager = AccountManager.get(contextRef.get());
        if (manager == null) {
            return false;
        }

        Account[] accounts = manager.getAccountsByType("com.google");
        for (Account account : accounts) {
            if (account.name.equals(accountName)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Completion callback for removeAllCookies; the result flag is ignored, and flush writes the
     * emptied cookie store to storage.
     */
    private static void flushCookies(Boolean value) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.flush();
    }

    private void removeAllCookies2() {
        // Any exception is printed and not passed on, so the teardown continues.
        try {
            CookieManager.getInstance().removeAllCookies(PenUpAccountManager::flushCookies);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContext(Context context) {
        PLog.logInfoGated(TAG, PLog.LogCategory.SSO_AUTH, "setContext, context : " + (context != null ? context.getClass().getCanonicalName() : "null"));
        contextRef = new WeakReference<>(context);
    }

    /**
     * Used before reading provider data such as the email; does nothing without a provider or a
     * live context.
     */
    private void updateAuthContext() {
        if (authenticator != null && contextRef.get() != null) {
            authenticator.requestToken(contextRef.get());
        }
    }

    @Override
    public void setProvider(AuthProvider provider) {
        this.authenticator = provider;
    }

    /**
     * Signs up the given account. A missing provider finishes the current context, which must then
     * be an Activity or the cast fails; sign-up is then skipped.
     */
    @Override
    public void loadAccount(PenUpAccount account, AccountCheckListener listener) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        PenUpAccountManager accountManager = PenUpAccountManager.getInstance(contextRef.get());
        AccountRequestController requestController = new AccountRequestController(
                contextRef.get(),
                accountManager.getUserIdOrMe()
        );

        if (authenticator == null || authenticator.getAccountType() == null) {
            ((Activity) contextRef.get()).finish();
            return;
        }

        requestController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestType, Object requestData, Url url, Response response) {
                try {
                    String code = response.getCode();
                    // SCOM_0001 means the user name is taken; the listener gets false plus the
                    // names the server suggests.
                    if ("SCOM_0001".equals(code)) {
                        PLog.logError(TAG, PLog.LogCategory.SSO_AUTH, "onComplete, SignUp failed, Duplicated UserName");
                        if (listener != null) {
                            listener.onResult(false, requestController.parseSuggestedUsernames(response));
                        }
                    } else {
                        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SSO_AUTH, "onComplete, SignUp success");
                        // The account is set and its JSON cached before the listener runs, so the
                        // listener can already read it.
                        setAccount(new PenUpAccount(response.getResult()));
                        PenUpAccount.saveToSharedPreferences(contextRef.get(), response.getResult().toString());
                        if (listener != null) {
                            listener.onResult(true, null);
                        }

                        String accountType;
                        // The analytics label depends on the provider type. For Samsung, the
                        // stored flag for whether a Samsung account already existed on the device
                        // picks between the two labels. Any type not listed returns here and sends
                        // no event, after the listener has already been told of success.
                        switch (authenticator.getAccountType()) {
                            case SAMSUNG_ACCOUNT:
                                PreferenceStore authenticatorPrefs = PreferenceStores.getSamsungAccountPrefs(PenUpApp.getInstance().getApplicationContext());
                                if (authenticatorPrefs.getBoolean("KEY_CHECK_HAS_SAMSUNG_ACCOUNT_IN_DEVICE")) {
                                    accountType = "Samsung Account";
                                } else {
                                    accountType = "Samsung Account(NEW)";
                                }
                                break;
                            case FACEBOOK:
                                accountType = "Facebook";
                                break;
                            case TWITTER:
                                accountType = "Twitter";
                                break;
                            case GOOGLE:
                                accountType = "Google";
                                break;
                            default:
                                return;
                        }

                        AnalyticsTracker.sendEvent("SignUp", "SIGN_UP - %s", accountType);
                    }
                } catch (JSONException e) {
                    // A malformed result is reported through the same failure path as a request
                    // error.
                    onRequestFailure(requestType, requestData, BaseController.Error.INVALID_RESPONSE, null);
                }
            }

            @Override
            public void onRequestFailure(int requestType, Object requestData, BaseController.Error error, String errorCode) {
                PLog.logError(TAG, PLog.LogCategory.SSO_AUTH, "onError, signUp");
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }
        });
        requestController.signUp(0, account);
    }

    @Override
    public boolean isLoggedIn() {
        return accountLoaded;
    }

    @Override
    public AuthProvider getProvider() {
        return authenticator;
    }

    @Override
    public boolean isProviderSet() {
        // True only when an account is loaded; the provider is not checked.
        return account != null;
    }

    @Override
    public void setAccount(PenUpAccount account) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SSO_AUTH, "setAccount");

        this.account = account;
        if (account != null) {
            accountLoaded = true;
        }
    }

    public String getUserIdOrMe() {
        // Without a loaded account, the placeholder me is used as the user id.
        if (!isProviderSet()) {
            PLog.logWarning(TAG, PLog.LogCategory.COMMON, "There is no accout information.");
            return "me";
        }

        return getAccount().getId();
    }

    public void handleAccountRemoved() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        AccountType type = getAccountType();
        if (type == null) {
            return;
        }

        boolean clearContext = false;
        // Only Samsung and Google accounts are checked against the device; other types never
        // trigger a logout here.
        switch (type) {
            case SAMSUNG_ACCOUNT:
                if (!SamsungAccountUtils.hasSamsungAccount(contextRef.get())) {
                    clearContext = true;
                }
                break;
            case GOOGLE:
                SnsInfoManager snsInfoManager = SnsInfoManager.getInstance();
                // For Google, the email saved by the social info manager is matched against the
                // device's Google accounts, and a missing match also signs that controller out.
                String email = snsInfoManager.getInfo(SnsInfoManager.SnsType.GOOGLE).getEmail();
                if (hasNoGoogleAccount(email)) {
                    SnsControllerManager.getInstance().getController(SnsInfoManager.SnsType.GOOGLE).signOut();
                    clearContext = true;
                }
                break;
        }

        if (!clearContext) {
            return;
        }

        // Logout runs whether or not push unregistration succeeds; it only waits for unregister to
        // finish.
        FcmTokenRegistrar.unregister(contextRef.get(), new PushCallback() {
            @Override
            public void onSuccess() {
                AccountLogout.logoutAll();
            }

            @Override
            public void onFailure() {
                AccountLogout.logoutAll();
            }
        });
    }

    public void clearAuthData() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        PreferenceStore accountPrefs = PreferenceStores.getAccountPrefs(contextRef.get());
        accountPrefs.remove("key_account_type");
        accountPrefs.remove("key_access_token");
        accountPrefs.remove("key_auth_server_url");

        // Init auth data
        if (authenticator != null) {
            // The provider is told the token is now null. For providers built on AccountAuthBase,
            // this runs persistToken with null, which removes the same keys again and reloads its
            // token field.
            authenticator.onTokenReceived(contextRef.get(), null);
        }
    }

    public void clearCookie() {
        // The in-memory cookie is cleared even when the stored copy cannot be reached.
        cookie = null;
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        PreferenceStore accountPrefs = PreferenceStores.getPrefs(contextRef.get());
        accountPrefs.remove("key_cookie");
    }

    public void clearGuestId() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        PreferenceStore accountPrefs = PreferenceStores.getAccountPrefs(contextRef.get());
        accountPrefs.remove("key_guest_id");
    }

    public void requestAccessToken(AuthStatusListener listener, Boolean retry) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SSO_AUTH, "requestAccessToken");

        // The loaded account is dropped before anything else, even when the method then returns
        // early, so getUserIdOrMe falls back to me until an account is set again.
        account = null;

        if (contextRef == null) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (authenticator != null) {
            // retry is passed through to the provider's validateSession unchanged.
            authenticator.validateSession(context, listener, retry);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (authenticator != null) {
            authenticator.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void requestAccount(Activity activity, AuthStatusListener listener) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.SSO_AUTH, "requestAccount");

        // May be null if the stored context was collected; it is only checked before caching the
        // JSON.
        Context context = contextRef.get();

        AccountRequestController accountRequestController;
        if (activity == null) {
            accountRequestController = new AccountRequestController(context, PenUpAccountManager.getInstance(context).getUserIdOrMe());
        } else {
            // With an Activity, the request uses it, but the id lookup calls getInstance with the
            // application context, which can replace a stored non-Activity context.
            accountRequestController = new AccountRequestController(activity, PenUpAccountManager.getInstance(activity.getApplicationContext()).getUserIdOrMe());
        }

        accountRequestController.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestType, Object requestData, Url url, Response response) {
                try {
                    String code = response.getCode();
                    // SCOM_1401 (user not registered) is only logged and still reaches the SUCCESS
                    // report below; SCOM_7032 returns without notifying the listener at all.
                    if ("SCOM_1401".equals(code)) {
                        PLog.logError(TAG, PLog.LogCategory.SSO_AUTH, "This user is not registered");
                    } else if ("SCOM_7032".equals(response.getCode())) {
                        return;
                    } else {
                        if (response.getResult() == null) {
                            onRequestFailure(requestType, requestData, BaseController.Error.INVALID_RESPONSE, null);
                            return;
                        }

                        PenUpAccount newAccount = new PenUpAccount(response.getResult());
                        setAccount(newAccount);
                        // Runs after setAccount because it reads the account just stored; a
                        // JSONException from it goes to the failure path.
                        updateEmailFromResponse(response.getResult());

                        if (context != null) {
                            PenUpAccount.saveToSharedPreferences(context, response.getResult().toString());
                        }
                    }

                    if (listener != null) {
                        listener.onProcessStatus(Enums.AccountProcessStatus.SUCCESS);
                    }
                } catch (JSONException e) {
                    onRequestFailure(requestType, requestData, BaseController.Error.INVALID_RESPONSE, null);
                }
            }

            @Override
            public void onRequestFailure(int requestType, Object requestData, BaseController.Error error, String errorCode) {
                PLog.logError(TAG, PLog.LogCategory.SSO_AUTH, "onError, requestAccount");

                // These four codes trigger one new token request with retry set, but only while
                // retryOnError is armed; clearing the flag first stops a second failure from
                // looping. For example, after refreshToken a LIC_4102 retries once, and a repeated
                // LIC_4102 then reports FAIL.
                if (("LIC_4102".equals(errorCode) || "SCOM_6201".equals(errorCode) || "SCOM_6301".equals(errorCode) || "SCOM_6401".equals(errorCode)) && isRetryOnError()) {
                    setRetryOnError(false);
                    requestAccessToken(listener, true);
                } else if (listener != null) {
                    listener.onProcessStatus(Enums.AccountProcessStatus.FAIL);
                }
            }
        });
        accountRequestController.requestAccountInfo(0);
    }

    @Override
    public String getAccessToken() {
        return authenticator == null ? null : authenticator.getAccessToken();
    }

    @Override
    public String getRefreshToken() {
        // Unlike the neighbouring getters, there is no null guard, so a provider must be set
        // before calling.
        return authenticator.getRefreshToken();
    }

    @Override
    public String getUserId() {
        return authenticator == null ? null : authenticator.getUserId();
    }

    public void setGuestId(String guestId) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        PreferenceStore accountPrefs = PreferenceStores.getAccountPrefs(contextRef.get());
        accountPrefs.putString("key_guest_id", guestId);
    }

    @Override
    public String getUserName() {
        return authenticator == null ? null : authenticator.getUserName();
    }

    public void setAccountLoaded(boolean accountLoaded) {
        this.accountLoaded = accountLoaded;
    }

    @Override
    public AccountType getAccountType() {
        // Without a provider, the type ordinal saved in the account store is used; -1 means none
        // is stored.
        if (authenticator == null) {
            if (contextRef.get() == null) {
                return null;
            }

            PreferenceStore prefs = PreferenceStores.getAccountPrefs(contextRef.get());
            int type = prefs.getInt("key_account_type");
            if (type == -1) {
                return null;
            }
            return AccountType.values()[type];
        } else {
            return authenticator.getAccountType();
        }
    }

    public void logout() {
        // The loaded flag is cleared first, before removeAccountData, which itself returns early
        // if the context is gone.
        setAccountLoaded(false);

        removeAccountData();

        if (contextRef == null) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // Search history is reset to an empty JSON array rather than removed.
        PreferenceStores.getSearchHistoryPrefs(context).putString("key_search_history", new Gson().toJson(new ArrayList<>()));
        PreferenceStores.getBundlePrefs(PenUpApp.getInstance().getApplicationContext()).remove("collection_list");
        PenUpAccountManager.getInstance(context).clearGuestId();
        PreferenceStores.getSamsungAccountPrefs(context).clear();
        // On the sign-in screen, observers are told of the logout. On the blocked-account screen
        // nothing more happens. Any other context restarts the app at the splash screen, with the
        // back stack cleared by the task flags.
        if (context instanceof SignInActivity) {
            ObserverResponseProcessor.getInstance().getObserverAdapter().getAccountObserver().notifyLoggedOut();
        } else if (!(context instanceof BlockedAccountActivity)) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public String getEmail() {
        return authenticator == null ? null : authenticator.getEmail();
    }

    @Override
    public PenUpAccount getAccount() {
        return account;
    }

    @Override
    public String getProfileImageUrl() {
        // Needs a provider, as there is no null guard.
        return authenticator.getProfileImageUrl();
    }

    @Override
    public void clearAuth() {
        if (authenticator != null) {
            // For AccountAuthBase providers, refresh drops pending status listeners without
            // notifying them.
            authenticator.refresh();
        }
    }

    @Override
    public String getTokenType() {
        return authenticator == null ? null : authenticator.getTokenType();
    }

    @Override
    public void resetAuth() {
        if (authenticator != null) {
            authenticator.reset();
        }
    }

    @Override
    public void authenticate(Activity activity, AuthStatusListener listener, int reason) {
        if (authenticator == null) {
            // Sign-in cannot start without a provider, so this is a hard error rather than a
            // no-op.
            throw new IllegalStateException("AccountController is null");
        }

        authenticator.signIn(activity, listener, reason);
    }

    @Override
    public void disconnect() {
        if (authenticator != null && contextRef.get() != null) {
            authenticator.disconnect(contextRef.get());
        }
    }

    @Override
    public String getUserIdOrGuest() {
        // The guest placeholder is returned when no account is loaded.
        return account == null ? "guest" : account.getId();
    }

    @Override
    public boolean isLoggedIn2() {
        // Checks the provider's user name, which for AccountAuthBase providers is the stored token
        // field.
        return authenticator != null && authenticator.getUserName() != null;
    }

    @Override
    public boolean isCurrentUser(String userId) {
        return account != null && account.getId().equals(userId);
    }

    @Override
    public void requestAccountCallback(AuthStatusListener listener) {
        // A null Activity makes requestAccount use the stored weak context.
        requestAccount(null, listener);
    }

    @Override
    public void clearAccount() {
        account = null;
    }

    @Override
    public void refreshToken(AuthStatusListener listener) {
        // Arms one retry before the token request, so an auth error code in requestAccount can
        // retry once.
        setRetryOnError(true);
        requestAccessToken(listener, false);
    }

    @Override
    public void revokeAccess(AuthStatusListener callback) {
        if (authenticator != null && contextRef != null && contextRef.get() != null) {
            // Hands the callback to the provider's addListener when a provider and a live context
            // exist.
            authenticator.addListener(contextRef.get(), callback);
        }
    }

    @Override
    public void removeAccountData() {
        // With the context gone, nothing is cleared, including the provider.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        // Cookies are cleared only when a WebView is installed; otherwise a Twitter user sees a
        // toast instead.
        if (Utility.isWebViewInstalled()) {
            removeAllCookies2();
        } else if (authenticator != null && AccountType.TWITTER.equals(authenticator.getAccountType())) {
            UiUtils.showToast(contextRef.get(), contextRef.get().getResources().getString(R.string.error_dialog_twitter_authorize_failed), 1);
        }

        SnsInfoManager snsInfoManager = SnsInfoManager.getInstance();
        snsInfoManager.clearPreferences(contextRef.get());
        snsInfoManager.clearAllInfo(contextRef.get());

        clearAuthData();
        clearCookie();
        clearAccount();
        resetAuth();
        setAccountLoaded(false);

        // Dropped only after clearAuthData and resetAuth above, which still call into the
        // provider.
        if (authenticator != null) {
            authenticator.disconnect();
            authenticator = null;
        }
    }

    @Override
    public boolean hasGuestId() {
        return !TextUtils.isEmpty(getGuestId());
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    @Override
    public boolean isAuthValid() {
        return authenticator != null && authenticator.hasAccount(PenUpApp.getInstance().getApplicationContext());
    }

    @Override
    public String getGuestId() {
        // Null when the context is gone, which hasGuestId treats as no guest id.
        return contextRef != null && contextRef.get() != null ? PreferenceStores.getAccountPrefs(contextRef.get()).getString("key_guest_id") : null;
    }

    @Override
    public void setCookie(String cookie) {
        // Empty or unchanged cookies are ignored. A new one is kept in memory even if the context
        // is gone and it cannot be stored.
        if (!TextUtils.isEmpty(cookie) && !cookie.equals(this.cookie)) {
            this.cookie = cookie;
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            PreferenceStores.getPrefs(contextRef.get()).putString("key_cookie", this.cookie);
        }
    }
}
