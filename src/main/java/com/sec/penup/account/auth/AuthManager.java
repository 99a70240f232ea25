/*
 * Keeps the app's single sign-in state: the provider in use (held as an AccountController), the
 * server profile (PenUpAccount), a session cookie and a guest id, each persisted in preferences so
 * the constructor can rebuild them. getInstance creates the singleton on first use, which restores
 * provider, token, cookie and cached profile JSON; later calls only swap the weakly held context.
 * Sign-in runs through the controller (authenticate, requestAccessToken), then requestAccount or
 * signUp fetch the profile from the server and store it via setAccount. resetAccount and signOut
 * tear the state down, and syncSsoAccounts compares the device's accounts with a saved list to
 * react when the signed-in provider's account disappears.
 */
package com.sec.penup.account.auth;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.setup.BlockedAccountActivity;
import com.sec.penup.ui.setup.SignInActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton reached through getInstance, since the constructor is private. Several
 * preference reads and writes are skipped while the weakly held context has been collected, so
 * changes made then stay in memory only.
 */
public class AuthManager {
    private static final String LOG_TAG = AuthManager.class.getCanonicalName();

    /**
     * Set by refreshAccessToken and cleared on first use in requestAccount's failure handler, so
     * each refresh allows one access-token retry from that handler.
     */
    private boolean mLoginRequired;

    public interface LoginListener {
        void onResult(boolean success);
    }

    public interface SignUpListener {
        void onSignUpResult(boolean success, ArrayList<String> ruleFailedList);
    }

    /**
     * Created lazily, under the class lock, in getInstance(Context).
     */
    private static AuthManager sInstance;
    private PenUpAccount mAccount;
    private AccountController mController;
    /**
     * Set true by setAccount with a non-null profile and false by signOut or resetAccount; unlike
     * isAccountAvailable it never asks the controller.
     */
    private boolean mSignedIn = false;
    /**
     * In-memory copy of the key_cookie default preference; setCookie and clearCookie keep both in
     * step while a context is held.
     */
    private String mCookie;
    /**
     * Weak so the singleton does not keep an Activity alive; most uses check get() for null before
     * touching preferences or starting work.
     */
    private WeakReference<Context> mContext;

    /**
     * Rebuilds state from preferences: a stored account type picks the controller; with none
     * stored, a stored access token implies a Samsung account, and with neither the instance stays
     * empty, with no controller, cookie or profile.
     */
    private AuthManager(Context context) {
        setContext(context);
        final PenupPreferences editor = PreferenceRegistry.getAccountPreferences();

        // -1 is treated as no stored type; any other value is an index into AccountType.values(),
        // so the saved number depends on the enum's declaration order.
        int accountTypePreference = editor.getInt("key_account_type");

        String accessToken = editor.getString("key_access_token");
        PLog.debug(LOG_TAG, PLog.LogCategory.COMMON,
                "getAccessToken : " + (TextUtils.isEmpty(accessToken) ? "empty" : "exists"));
        String authServerUrl = editor.getString("key_auth_server_url");

        AccountType accountType;
        if (accountTypePreference != -1) {
            accountType = AccountType.values()[accountTypePreference];
        } else {
            if (TextUtils.isEmpty(accessToken)) {
                return;
            }
            // A stored token without a stored account type belongs to a Samsung account.
            accountType = AccountType.SAMSUNG_ACCOUNT;
        }
        mController = AccountController.create(accountType);
        // The cookie is restored only on this path; the early return above leaves it null.
        mCookie = PreferenceRegistry.getDefaultPreferences().getString("key_cookie");

        // The cached profile JSON is restored only when a token was stored too; malformed JSON is
        // printed and leaves mAccount null.
        String accountJson = null;
        if (editor.prefs.contains("JSON")) {
            accountJson = editor.getString("JSON");
        }
        if (accountJson != null && !TextUtils.isEmpty(accessToken)) {
            try {
                final JSONObject json = new JSONObject(accountJson);
                setAccount(new PenUpAccount(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Writes the restored token straight into the controller's field; the Samsung controller
        // also gets back the saved auth server URL.
        if (mController != null) {
            mController.mAccessToken = accessToken;
            if (mController instanceof SamsungAccountController) {
                ((SamsungAccountController) mController).setAuthServerUrl(authServerUrl);
            }
        }
    }

    /**
     * Clears WebView cookies asynchronously and flushes only in the completion callback, so the
     * flush follows the removal. Any exception from CookieManager is printed and ignored.
     */
    private void clearCookies() {
        try {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    CookieManager.getInstance().flush();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the controller's e-mail id; does nothing without a controller or a live context.
     */
    private void refreshController() {
        if (mController != null && mContext.get() != null) {
            mController.setEmailIdFromAccount(mContext.get());
        }
    }

    /**
     * An Activity always replaces the stored context; a non-Activity replaces it only when the
     * stored one is not an Activity, which includes a collected reference since get() then returns
     * null. With an Activity stored, getInstance(appContext) keeps the Activity, while
     * getInstance(otherActivity) swaps it in.
     */
    public static synchronized AuthManager getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new AuthManager(context);
        } else if (context instanceof Activity ||
                !(sInstance.mContext.get() instanceof Activity)) {
            sInstance.setContext(context);
        }
        return sInstance;
    }

    /**
     * The instance on the application context, for callers that hold no context.
     */
    public static AuthManager getInstance() {
        // Goes through the synchronized overload, so the application context replaces a stored
        // context only when that one is not an Activity.
        return getInstance(PenUpApp.getAppContext());
    }

    /**
     * Stores the device accounts as sso_count plus entries sso_account0 to N-1, each written as
     * name|type. Old entries are removed by the previous count first so none survives a shrink:
     * with an old count of 3 and 2 new accounts, entries 0 to 2 are removed, then count 2 and
     * entries 0 and 1 are written.
     */
    private void saveAccounts(Context context, Account[] accounts) {
        PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "saveAccounts");
        final PenupPreferences editor = PreferenceRegistry.getAccountPreferences();
        final int oldCount = editor.getInt("sso_count");
        if (oldCount > 0) {
            for (int i = 0; i < oldCount; i++) {
                editor.remove("sso_account" + i);
            }
        }
        editor.putInt(accounts.length, "sso_count");
        for (int i = 0; i < accounts.length; i++) {
            editor.putString("sso_account" + i, accounts[i].name + "|" + accounts[i].type);
            PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "accounts, " + accounts[i]);
        }
    }

    /**
     * Backfills the server profile's e-mail: when the profile has none (empty, JSON null, or the
     * literal string "null") but the controller knows one, it sends an edit built from the same
     * JSON with that e-mail. getAccount() is dereferenced, so the profile must be set first;
     * requestAccount calls setAccount just before.
     */
    private void checkAndEditEmail(JSONObject tempJsonObject) throws JSONException {
        refreshController();
        final String email = getAccount().getEmailId();
        final String newEmail = getEmailId2();
        PLog.debug(LOG_TAG, PLog.LogCategory.SSO_AUTH, "checkAndEditEmail, email ? " + email + ", newEmail ? " + newEmail);
        if ((TextUtils.isEmpty(email) || tempJsonObject.isNull("email") || "null".equals(email)) && !TextUtils.isEmpty(newEmail)) {
            final PenUpAccount.EditablePenUpAccount profile = new PenUpAccount.EditablePenUpAccount(tempJsonObject);
            profile.setEmailId(getEmailId2());
            if (mContext.get() != null) {
                final PenUpAccountManager accountRequester = new PenUpAccountManager(mContext.get());
                accountRequester.editAccount(1, profile);
            }
        }
    }

    /**
     * Reverse of saveAccounts; entries that do not split into exactly two parts are dropped. A
     * zero count gives an empty list, never null.
     */
    private List<Account> readAccounts(Context context) {
        PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "readAccounts");
        final PenupPreferences editor = PreferenceRegistry.getAccountPreferences();
        final int oldCount = editor.getInt("sso_count");
        final List<Account> accounts = new ArrayList<>();
        if (oldCount >= 0) {
            for (int i = 0; i < oldCount; i++) {
                final Account account = makeAccountFromString(editor.getString("sso_account" + i));
                if (account != null) {
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }

    private void setContext(Context context) {
        PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "setContext, context : " + (context != null ? context.getClass().getCanonicalName() : "null"));
        mContext = new WeakReference<>(context);
    }

    /**
     * String.split drops trailing empty parts, so "name|" yields one part and returns null, and
     * "a|b|c" yields three and returns null.
     */
    private Account makeAccountFromString(String str) {
        PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "makeAccountFromString");
        final String splits[] = str.split("\\|");
        if (splits != null && splits.length == 2) {
            return new Account(splits[0], splits[1]);
        }
        return null;
    }

    /**
     * True once a profile is loaded; says nothing about token validity.
     */
    public boolean hasAccount() {
        return mAccount != null;
    }

    /**
     * An empty stored guest id counts as none, as does a collected context, for which getGuestId
     * returns null.
     */
    public boolean hasGuestId() {
        return !TextUtils.isEmpty(getGuestId());
    }

    public PenUpAccount getAccount() {
        return mAccount;
    }

    public AccountController getController() {
        return mController;
    }

    /**
     * Prefers the live controller; once resetAccount has nulled it, falls back to the stored type,
     * returning null when no context is held or the stored value is -1.
     */
    public AccountType getAccountType() {
        if (mController == null) {
            if (mContext.get() == null) {
                return null;
            }
            final int accountTypePreference = PreferenceRegistry.getAccountPreferences().getInt("key_account_type");
            if (accountTypePreference == -1) {
                return null;
            }
            return AccountType.values()[accountTypePreference];
        } else {
            return mController.getAccountType();
        }
    }

    public String getAccessToken() {
        if (mController == null) {
            return null;
        } else {
            return mController.getAccessToken();
        }
    }

    /**
     * Checks only for null, so an empty-string token still counts as present.
     */
    public boolean hasAccessToken() {
        if (mController == null) {
            return false;
        } else {
            return mController.getAccessToken() != null;
        }
    }

    public String getRefreshToken() {
        // The controllers keep no refresh token.
        return null;
    }

    public String getAccountSecret() {
        if (mController == null) {
            return null;
        } else {
            return mController.getTokenSecret();
        }
    }

    public String getAccountExtra() {
        if (mController == null) {
            return null;
        } else {
            return mController.getTokenSecretFieldName();
        }
    }

    /**
     * Returns the literal "guest" when no profile is loaded.
     */
    public String getUserId() {
        if (mAccount == null) {
            return "guest";
        }
        return mAccount.getId();
    }

    public String getSamsungAccessToken() {
        if (getAccountType() != AccountType.SAMSUNG_ACCOUNT) {
            return null;
        }
        return ((SamsungAccountController) mController).getAuthServerUrl();
    }

    public String getSamsungUserId() {
        if (getAccountType() != AccountType.SAMSUNG_ACCOUNT) {
            return null;
        }
        return ((SamsungAccountController) mController).getAuthServerUrlHeaderName();
    }

    /**
     * The in-memory cookie is always cleared; the stored copy only while a context is held.
     */
    public void clearCookie() {
        mCookie = null;
        if (mContext.get() != null) {
            PreferenceRegistry.getDefaultPreferences().remove("key_cookie");
        }
    }

    public String getCookie() {
        return mCookie;
    }

    /**
     * Ignores empty values and the current cookie, so repeated responses carrying the same cookie
     * cause no preference write.
     */
    public void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie) || cookie.equals(mCookie)) {
            return;
        }

        mCookie = cookie;
        if (mContext.get() != null) {
            PreferenceRegistry.getDefaultPreferences().putString("key_cookie", mCookie);
        }
    }

    /**
     * Goes through the controller's context-taking setter, unlike the constructor's direct field
     * write; dropped silently without a controller or context.
     */
    public void updateAccessToken(final String accessToken) {
        if (mController != null && mContext.get() != null) {
            mController.setAccessToken(mContext.get(), accessToken);
        }
    }

    /**
     * Compares the device's accounts with the list saved last time. New accounts are only logged.
     * For a removed account whose type matches the current provider, that SNS session is signed
     * out, the whole sign-in is reset and action_finish_app is broadcast locally. The current list
     * is then saved as the next baseline. Without a context or the GET_ACCOUNTS permission nothing
     * runs, including the save.
     */
    public void syncSsoAccounts() {
        if (mContext.get() == null) {
            return;
        }
        final AccountManager accountManager = AccountManager.get(mContext.get());

        if (accountManager == null) {
            return;
        }

        if (!Utility.hasPermission(mContext.get(), Manifest.permission.GET_ACCOUNTS)) {
            return;
        }

        final Account[] newAccounts = accountManager.getAccounts();
        final List<Account> oldAccounts = readAccounts(mContext.get());
        if (oldAccounts != null) {
            // Android's Account equality compares name and type, so a renamed account appears as
            // one addition and one removal.
            for (Account account : newAccounts) {
                if (!oldAccounts.contains(account)) {
                    PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "add account, " + account);
                }
            }
            final List<Account> asList = Arrays.asList(newAccounts);
            for (int i = 0; i < oldAccounts.size(); i++) {
                if (!asList.contains(oldAccounts.get(i))) {
                    PLog.info(LOG_TAG, PLog.LogCategory.SSO_AUTH, "remove account, " + oldAccounts.get(i));
                    // Read for each removed account; with no known type the rest of the removal
                    // scan is abandoned, though the new list is still saved below.
                    final AccountType accountType = getAccountType();
                    if (accountType == null) {
                        break;
                    }
                    boolean isSnsAccount = false;
                    switch (accountType) {
                        case SAMSUNG_ACCOUNT:
                            // A Samsung account's removal only resets the session; no SNS
                            // controller is signed out here.
                            isSnsAccount = "com.sybebex.app.signin".equals(oldAccounts.get(i).type);
                            break;
                        case FACEBOOK:
                            isSnsAccount = "com.facebook.auth.login".equals(oldAccounts.get(i).type);
                            if (isSnsAccount) {
                                SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.FACEBOOK).signOut();
                            }
                            break;
                        case GOOGLE:
                            isSnsAccount = "com.google".equals(oldAccounts.get(i).type);
                            if (isSnsAccount) {
                                SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.GOOGLE).signOut();
                            }
							break;
						case TWITTER:
							isSnsAccount = "com.sec.android.app.sns3.twitter".equals(oldAccounts.get(i).type);
							if (isSnsAccount) {
								SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.TWITTER).signOut();
							}
							break;
                    }
                    // Only removing an account of the signed-in provider's type ends the session;
                    // other removed accounts are just logged.
                    if (isSnsAccount) {
                        resetAccount();
                        LocalBroadcastManager.getInstance(PenUpApp.getAppContext()).sendBroadcast(new Intent("action_finish_app"));
                    }
                }
            }
        }
        saveAccounts(mContext.get(), newAccounts);
    }

    /**
     * Asks the controller with the application context, so it does not depend on the held context;
     * false with no controller.
     */
    public boolean isAccountAvailable() {
        return mController != null && mController.isSignedIn(PenUpApp.getAppContext());
    }

    /**
     * Removes the stored type, token and auth server URL and nulls the controller's token, so
     * hasAccessToken turns false; all of it is skipped without a context.
     */
    public void clearAccountPreferences() {
        if (mContext.get() != null) {
            final PenupPreferences editor = PreferenceRegistry.getAccountPreferences();
            editor.remove("key_account_type");
            editor.remove("key_access_token");
            editor.remove("key_auth_server_url");

            if (mController != null) {
                mController.setAccessToken(mContext.get(), null);
            }
        }
    }

    /**
     * Leaves mSignedIn unchanged; resetAccount resets it separately.
     */
    public void clearAccount() {
        mAccount = null;
    }

    /**
     * Sets the controller's expired-listener list to null after clearing it, so a later reader
     * sees null rather than an empty list.
     */
    public void clearListeners() {
        if (mController != null) {
            if (mController.mExpiredListenerList != null) {
                mController.mExpiredListenerList.clear();
                mController.mExpiredListenerList = null;
            }
        }
    }

    /**
     * Uses the held context in place of an Activity.
     */
    public void requestAccountFromContext(LoginListener listener) {
        requestAccount(null, listener);
    }

    /**
     * Fetches the signed-in user's profile from the server. On one of the listed error codes while
     * a refresh is pending, it clears the pending flag and requests a new access token, handing
     * the listener on instead of reporting failure; any other failure reports false. A success
     * stores the profile, backfills the e-mail and caches the JSON.
     */
    public void requestAccount(Activity activity, final LoginListener listener) {
        PLog.debug(LOG_TAG, PLog.LogCategory.SSO_AUTH, "requestAccount");
        PenUpAccountManager accountRequester;
        // With no Activity the held context is used; if that is gone too, the null Activity is
        // passed on.
        if (activity == null && mContext.get() != null) {
            accountRequester = new PenUpAccountManager(mContext.get());
        } else {
            accountRequester = new PenUpAccountManager(activity);
        }
        accountRequester.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestFailure(int requestId, Object itemId, BaseController.Error error, String message) {
                PLog.error(LOG_TAG, PLog.LogCategory.SSO_AUTH, "onError, requestAccount");
                // The retry depends on isLoginRequired, which refreshAccessToken sets, so a plain
                // requestAccount call failing with these codes reports false.
                if (("LIC_4102".equals(message) || "SCOM_6201".equals(message)
                        || "SCOM_6301".equals(message) || "SCOM_6401".equals(message))
                        && isLoginRequired()) {
                    setLoginRequired(false);
                    requestAccessToken(listener, true);
                } else {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                }
            }

            @Override
            public void onRequestSuccess(int requestId, Object itemId, Url url, Response response) {
                try {
                    // An unregistered user is only logged and is still reported as success, with
                    // mAccount left as it was.
                    if ("SCOM_1401".equals(response.getCode())) {
                        PLog.error(LOG_TAG, PLog.LogCategory.SSO_AUTH, "This user is not registered");
                    } else if ("SCOM_7032".equals(response.getCode())) {
                        return;
                    } else {
                        if (response.getResult() == null) {
                            // Routed through the failure handler with a null message, so none of
                            // the codes match and it reports false rather than retrying.
                            onRequestFailure(requestId, itemId, BaseController.Error.INVALID_RESPONSE, null);
                            return;
                        }
                        // setAccount must come before checkAndEditEmail, which reads getAccount().
                        setAccount(new PenUpAccount(response.getResult()));
                        checkAndEditEmail(response.getResult());
                        if (mContext.get() != null) {
                            // The raw JSON is cached only while a context is held.
                            PenUpAccount.saveToSharedPreferences(response.getResult().toString());
                        }
                    }
                    if (listener != null) {
                        listener.onResult(true);
                    }
                } catch (JSONException e) {
                    onRequestFailure(requestId, itemId, BaseController.Error.INVALID_RESPONSE, null);
                }
            }
        });
        accountRequester.requestAccount(0);
    }

    /**
     * Registers a new profile on the server. It needs a controller with a type, since the
     * analytics label below switches on it; otherwise the held context is finished as an Activity
     * and nothing is sent. A duplicate-name code returns the server's name suggestions with a
     * false result.
     */
    public void signUp(PenUpAccount updateItem, final SignUpListener listener) {
        if (mContext.get() == null) {
            return;
        }
        final PenUpAccountManager requester = new PenUpAccountManager(mContext.get());
        if (mController == null || mController.mAccountType == null) { // if account info is cleared, user cannot try to sign-up.
            ((Activity) mContext.get()).finish();
            return;
        }
        requester.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestFailure(int requestId, Object itemId, BaseController.Error error, String message) {
                PLog.error(LOG_TAG, PLog.LogCategory.SSO_AUTH, "onError, signUp");
                if (listener != null) {
                    listener.onSignUpResult(false, null);
                }
            }

            @Override
            public void onRequestSuccess(int requestId, Object itemId, Url url, Response response) {
                try {
                    if ("SCOM_0001".equals(response.getCode())) {
                        PLog.error(LOG_TAG, PLog.LogCategory.SSO_AUTH, "onComplete, SignUp failed, Duplicated UserName");
                        if (listener != null) {
                            listener.onSignUpResult(false, requester.getUserNameSuggestionList(response));
                        }
                    } else {
                        PLog.debug(LOG_TAG, PLog.LogCategory.SSO_AUTH, "onComplete, SignUp success");
                        // The profile is stored and cached before the listener runs, so the
                        // listener can already read getAccount().
                        setAccount(new PenUpAccount(response.getResult()));
                        PenUpAccount.saveToSharedPreferences(response.getResult().toString());
                        if (listener != null) {
                            listener.onSignUpResult(true, null);
                        }
                        String accountType;
                        // Analytics are sent after the listener is told; a type without a label
                        // returns without an event.
                        switch (mController.mAccountType) {
                            case SAMSUNG_ACCOUNT:
                                accountType = "Samsung Account";
                                break;
                            case FACEBOOK:
                                accountType = "Facebook";
                                break;
                            case GOOGLE:
                                accountType = "Google";
                                break;
							case TWITTER:
								accountType = "Twitter";
								break;
                            default:
                                return;
                        }
                        GoogleAnalyticsSender.sendEventSender("SignUp", "SIGN_UP - %s", accountType);
                    }
                } catch (JSONException e) {
                    // JSON failures, including those from building the PenUpAccount, are reported
                    // as a plain failure with no suggestions.
                    onRequestFailure(requestId, itemId, BaseController.Error.INVALID_RESPONSE, null);
                }
            }
        });
        requester.signUp(0, updateItem);
    }

    public boolean isLoginRequired() {
        return mLoginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.mLoginRequired = loginRequired;
    }

    /**
     * Replaces the controller with whatever AccountController.create returns for the type; no
     * token is copied to it here.
     */
    public void setAccountType(AccountType accountType) {
        mController = AccountController.create(accountType);
    }

    /**
     * A null profile clears mAccount but leaves mSignedIn as it was; only setSignedIn or
     * resetAccount turn it false.
     */
    public void setAccount(PenUpAccount account) {
        PLog.debug(LOG_TAG, PLog.LogCategory.SSO_AUTH, "setAccount");
        mAccount = account;
        if (mAccount != null) {
            mSignedIn = true;
        }
    }

    /**
     * The guest id lives in account preferences, but clearAccountPreferences does not remove it,
     * so it survives resetAccount; only clearGuestId removes it.
     */
    public void setGuestId(String guestId) {
        if (mContext.get() != null) {
            PreferenceRegistry.getAccountPreferences().putString("key_guest_id", guestId);
        }
    }

    public String getGuestId() {
        if (mContext.get() != null) {
            return PreferenceRegistry.getAccountPreferences().getString("key_guest_id");
        }

        return null;
    }

    public void clearGuestId() {
        if (mContext.get() != null) {
            PreferenceRegistry.getAccountPreferences().remove("key_guest_id");
        }
    }

    /**
     * Records the device accounts without comparing, so the next syncSsoAccounts uses them as its
     * baseline; skipped without a context or GET_ACCOUNTS.
     */
    public void saveSsoAccounts() {
        if (mContext.get() != null) {
            final AccountManager accountManager = AccountManager.get(mContext.get());
            if (accountManager == null) {
                return;
            }
            if (!Utility.hasPermission(mContext.get(), Manifest.permission.GET_ACCOUNTS)) {
                return;
            }
            Account[] newAccounts = accountManager.getAccounts();
            saveAccounts(mContext.get(), newAccounts);
        }
    }

    /**
     * Reflects profile loading, not token validity; isAccountAvailable asks the controller
     * instead.
     */
    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void setSignedIn(boolean signedIn) {
        mSignedIn = signedIn;
    }

    public void stopController() {
        if (mController != null) {
            mController.stop();
        }
    }

    /**
     * Resets the session, then empties the search history (written as an empty JSON array) and the
     * saved collection list, and routes the UI: from SignInActivity it notifies account observers,
     * from BlockedAccountActivity it does nothing more, and elsewhere it restarts at
     * SplashActivity in a fresh task. Without a context only mSignedIn is cleared, because
     * resetAccount returns early too.
     */
    public void signOut() {
        setSignedIn(false);
        resetAccount();
        if (mContext.get() == null) {
            return;
        }

        final ArrayList<String> searches = new ArrayList<>();
        PreferenceRegistry.getSearchHistoryPreferences().putString("key_search_history",
                new Gson().toJson(searches));
        PreferenceRegistry.getBundleArrayListPreferences().remove("collection_list");

        if (mContext.get() instanceof SignInActivity) {
            PenUpApp.getApplication().getObserverManager().getAccountObserver().notifyAccountInfoAdded();
        } else if (!(mContext.get() instanceof BlockedAccountActivity)) {
            final Intent intent = new Intent(mContext.get(), SplashActivity.class);
            // CLEAR_TASK with NEW_TASK drops the existing back stack, and NEW_TASK also lets a
            // non-Activity context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.get().startActivity(intent);
        }
    }

    /**
     * Clears every piece of sign-in state. The order matters: clearAccountPreferences uses
     * mController to null its token, so logout and nulling the controller come last. Nothing
     * happens without a context.
     */
    public void resetAccount() {
        if (mContext.get() == null) {
            return;
        }
        // WebView cookies are cleared only when online; offline they stay, and a Twitter session
        // also gets an error toast.
        if (NetworkUtil.isNetworkAvailable()) {
            clearCookies();
        } else {
            if (mController != null && AccountType.TWITTER.equals(mController.getAccountType())) {
                Utility.showToast(mContext.get(), mContext.get()
                                .getResources().getString(R.string.error_dialog_twitter_authorize_failed),
                        Toast.LENGTH_LONG);
            }
        }
        // All SNS sessions and their stored info are cleared whatever the account type.
        SnsControlManager.getInstance().signOutAll();
        SnsInfoManager.getInstance().clearAllInfo(mContext.get());

        clearAccountPreferences();
        clearCookie();
        clearAccount();
        setSignedIn(false);

        if (mController != null) {
            mController.logout();
            mController = null;
        }
    }

    /**
     * False with no profile; otherwise an exact, case-sensitive match on the profile id.
     */
    public boolean isAccountId(String id) {
        return mAccount != null && mAccount.getId().equals(id);
    }

    public boolean isMe(String id) {
        return isAccountId(id);
    }

    /**
     * Same as isAccountAvailable, so it reflects the controller, not mSignedIn.
     */
    public boolean isAuthorized() {
        return isAccountAvailable();
    }

    /**
     * The Samsung account's e-mail id; "" for other account types.
     */
    public String getSamsungAccountId() {
        if (getAccountType() != AccountType.SAMSUNG_ACCOUNT || getEmailId2() == null) {
            return "";
        }
        return getEmailId2();
    }

    /**
     * Null without a controller; otherwise the controller's current e-mail id, which
     * refreshController and updateAccountInfo reload.
     */
    public String getEmailId2() {
        return mController == null ? null : mController.getEmailId();
    }

    /**
     * Uses its own SamsungAccountController, not mController: if the device is signed in it opens
     * sign-in with the caller's request code, otherwise it starts adding an account with the fixed
     * code 31914, so requestCode is not used on that path.
     */
    public void startSamsungSignIn(Activity activity, int requestCode) {
        final SamsungAccountController samsungAccountController = new SamsungAccountController();
        if (samsungAccountController.isSignedIn(activity)) {
            samsungAccountController.startSignInActivity(activity, requestCode);
        } else {
            samsungAccountController.addAccount(activity, null, 31914);
        }
    }

    /**
     * Forwards results to the current controller only; results arriving after resetAccount has
     * nulled it are dropped.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mController != null) {
            mController.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Needs a controller, set by setAccountType or restored by the constructor; without one it
     * throws IllegalStateException. flags goes in the argument that startSamsungSignIn fills with
     * a request code.
     */
    public void authenticate(Activity host, LoginListener listener, int flags) {
        if (mController == null) {
            throw new IllegalStateException("AccountController is null");
        } else {
            mController.startSignInActivity(host, flags);
        }
    }

    /**
     * Unlike requestAccessToken, leaves mAccount untouched; does nothing without a controller or a
     * context.
     */
    public void requestAccessTokenSilently(LoginListener loginListener) {
        if (mController == null || mContext.get() == null) {
            return;
        }
        mController.requestValidAccessToken(mContext.get(), loginListener);
    }

    /**
     * Arms the one-time retry in requestAccount's failure handler, then requests a token without
     * adding an account.
     */
    public void refreshAccessToken(LoginListener loginListener) {
        setLoginRequired(true);
        requestAccessToken(loginListener, false);
    }

    /**
     * mAccount is cleared even when no request is sent, so the profile has to be loaded again
     * afterwards, for example through requestAccount.
     */
    public void requestAccessToken(LoginListener loginListener, boolean addAccount) {
        PLog.debug(LOG_TAG, PLog.LogCategory.SSO_AUTH, "requestAccessToken");
        if (mController != null && mContext.get() != null) {
            mController.requestAccessToken(mContext.get(), loginListener, addAccount);
        }
        mAccount = null;
    }

    /**
     * Does the same work as refreshController, exposed to callers.
     */
    public void updateAccountInfo() {
        if (mController != null && mContext.get() != null) {
            mController.setEmailIdFromAccount(mContext.get());
        }
    }
}
