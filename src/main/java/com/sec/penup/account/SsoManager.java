/*
 * Holds the app's single sign-in session across four providers and links each provider's token
 * flow to the server account profile. A lazily built singleton restores the type, token, auth
 * server URL, cookie and cached account JSON from preferences. It hands provider work to one
 * AccountController subclass picked by AccountType. A controller gets a token, persists it, then
 * usually calls requestAccount, whose reply becomes the cached Account and reaches the caller's
 * listener. Calls that hit an expired token queue their listeners on the controller until a fresh
 * token arrives, and sign-out clears cookies, social info, preferences and the controller.
 */
package com.sec.penup.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.sns.FacebookController;
import com.sec.penup.internal.sns.GoogleController;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsController.SnsStateListener;
import com.sec.penup.internal.sns.SnsController.SnsError;
import com.sec.penup.internal.sns.SnsController.SnsState;
import com.sec.penup.internal.sns.SnsController.SnsInfoCallback;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;
import com.sec.penup.internal.sns.TwitterController;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All session state lives on the one instance handed out by getInstance, so a change made through
 * any caller is seen by every other caller.
 */
public class SsoManager {
    private static final String TAG = "SsoManager";

    // Field name
    private static final String KEY_ACCOUNT_TYPE = "key_account_type";
    /**
     * KEY_ACCOUNT_TYPE above holds an AccountType ordinal. It, this token key and the auth server
     * URL key are written and removed as a group by setAccessToken, removeAccessToken and the
     * Samsung URL setter.
     */
    private static final String KEY_ACCESS_TOKEN = "key_access_token";
    private static final String KEY_AUTH_SERVER_URL = "key_auth_server_url";
    /**
     * Kept in the default preferences rather than the account preferences, so removeAccessToken
     * leaves it alone and removeCookie must clear it separately.
     */
    private static final String KEY_COOKIE = "key_cookie";

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static SsoManager sInstance = null;

    /**
     * Replaced by getInstance. An Activity is kept in preference because the dialogs, finish()
     * calls and startActivityForResult paths below only work when the context is one.
     */
    private Context mContext;
    /**
     * Cached server profile; null means no profile is loaded, which is what hasAccount reports.
     */
    private Account mAccount;
    /**
     * Only stored and returned here; nothing in this class reads it to decide anything.
     */
    private boolean mNeedRequestAccessTokenAgain;
    /**
     * Set true by setAccount with a non-null account and reset only through
     * setSignInDoneStatus(false), for example from signOut.
     */
    private boolean mSignInDoneStatus = false;
    /**
     * Null when no provider is chosen. Every delegating method checks this first and quietly does
     * nothing or returns null.
     */
    private AccountController mAccountController;
    /**
     * Listener from the last requestAccessToken call, kept so the Retry button in onNetworkError
     * can repeat that request.
     */
    private OnReceiveAccountListener mAccountListener;
    /**
     * In-memory copy of the persisted cookie, loaded by the constructor only when a session
     * exists.
     */
    private String mCookie;

    /**
     * Persisted by ordinal, because setAccessToken stores mAccountType.ordinal() and the
     * constructor indexes values(). Reordering or inserting constants therefore changes which
     * provider a saved session maps to.
     */
    public enum AccountType {
        SamsungAccount, Facebook, GooglePlus, Twitter
    }

    /**
     * Interface definition for a callback to be invoked when account is received.
     */
    public interface OnReceiveAccountListener {
        /**
         * Receives true when a token or account flow finishes and false on failure. Some server
         * codes in requestAccount end the flow without calling it at all.
         */
        void onReceiveAccount(boolean success);
    }

    /**
     * Interface definition for a callback to be invoked when user attempts to sign-up.
     */
    public interface OnSignUpListener {
        /**
         * nicknameList carries server name suggestions only for a duplicated user name and is null
         * in every other outcome.
         */
        void onSignUp(boolean success, ArrayList<String> nicknameList);
    }

    /**
     * Restores the session from preferences. A stored type of -1 means no type is saved; in that
     * case a non-empty token alone implies a SamsungAccount session. With neither, the constructor
     * returns early and leaves the controller, cookie and account unset.
     */
    private SsoManager(Context context) {
        setContext(context);

        PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
        int accountTypeInt = preferences.getInt(KEY_ACCOUNT_TYPE);
        String accessToken = preferences.getString(KEY_ACCESS_TOKEN);
        String authServerUrl = preferences.getString(KEY_AUTH_SERVER_URL);

        if (accountTypeInt != -1) {
            // The saved ordinal indexes the enum directly, so a stored 2 maps to GooglePlus, and a
            // value outside 0..3 throws ArrayIndexOutOfBoundsException.
            AccountType accountType = AccountType.values()[accountTypeInt];
            mAccountController = AccountController.create(accountType);
        } else if (TextUtils.isEmpty(accessToken)) {
            return;
        } else {
            mAccountController = AccountController.create(AccountType.SamsungAccount);
        }

        // Reached only when a controller was created above, so the cookie is restored only
        // alongside a session.
        mCookie = PreferenceRegistry.getDefaultPreferences().getString(KEY_COOKIE);

        // The account JSON is read under the key "JSON"; a malformed value is only printed and
        // leaves mAccount null.
        String accountStr = preferences.getString("JSON");
        if (accountStr != null) {
            try {
                JSONObject accountJson = new JSONObject(accountStr);
                // Going through setAccount also marks sign-in as done for a restored session.
                setAccount(new Account(accountJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The token is assigned straight to the field rather than through setAccessToken, so
        // preferences are not rewritten and no email lookup runs during construction.
        if (mAccountController != null) {
            mAccountController.mAccessToken = accessToken;

            // Only the SamsungAccount controller carries an auth server URL, and the one-argument
            // setter restores it without touching preferences.
            if (mAccountController instanceof SamsungAccountController) {
                ((SamsungAccountController) mAccountController).setAuthServerUrl(authServerUrl);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build one instance. Later calls swap the stored
     * context unless that would replace an Activity with a non-Activity. With an Activity stored,
     * passing an Application context keeps the Activity, while passing another Activity replaces
     * it.
     */
    public synchronized static SsoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SsoManager(context);
        } else if (context instanceof Activity || !(sInstance.mContext instanceof Activity)) {
            sInstance.setContext(context);
        }

        return sInstance;
    }

    /**
     * The context must be non-null, since its class name is read for the log.
     */
    private void setContext(Context context) {
        PLog.v(TAG, LogCategory.SSO_AUTH, "setContext, context : " + context.getClass().getSimpleName());
        mContext = context;
    }

    /**
     * Each provider decides what signed-in means: device accounts, token validity or session
     * validity. With no controller the answer is false.
     */
    public boolean isSignedIn() {
        return mAccountController != null && mAccountController.isSignedIn(mContext);
    }

    /**
     * Throws IllegalStateException when no provider is chosen, so create(AccountType) or a
     * restored session must come before this call.
     */
    public void startSignInActivity(Activity activity, int requestCode) {
        if (mAccountController == null) {
            throw new IllegalStateException("AccountController is null");
        }

        mAccountController.startSignInActivity(activity, requestCode);
    }

    public void requestAccessToken(final OnReceiveAccountListener listener) {
        requestAccessToken(listener, false);
    }

    /**
     * Starts the provider token flow, then clears the cached account and remembers the listener
     * for the retry in onNetworkError. With no controller nothing is requested, and the listener
     * is stored but not called here.
     */
    public void requestAccessToken(final OnReceiveAccountListener listener, boolean expired) {
        PLog.d(TAG, LogCategory.SSO_AUTH, "requestAccessToken");
        if (mAccountController != null) {
            mAccountController.requestAccessToken(mContext, listener, expired);
        }

        mAccount = null;
        mAccountListener = listener;
    }

    public void requestAccount(final OnReceiveAccountListener listener) {
        requestAccount(null, listener);
    }

    /**
     * Fetches the server profile for the current token. The AccountManager is built on the given
     * activity when one is passed, and on the stored context otherwise.
     */
    public void requestAccount(final Activity activity, final OnReceiveAccountListener listener) {
        PLog.d(TAG, LogCategory.SSO_AUTH, "requestAccount");
        final AccountManager am;

        if (activity == null) {
            am = new AccountManager(mContext);
        } else {
            am = new AccountManager(activity);
        }
        am.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestFailure(int id, Object cookie, BaseController.Error error, String errorCode) {
                PLog.e(TAG, LogCategory.SSO_AUTH, "onError, requestAccount");
                // These four error codes end the flow without calling the listener. Any other
                // failure, including the null error code passed by the success path below, reports
                // false.
                if ("LIC_4102".equals(errorCode) || "SCOM_6201".equals(errorCode)
                        || "SCOM_6301".equals(errorCode) || "SCOM_6401".equals(errorCode)) {
                } else {
                    if (listener != null) {
                        listener.onReceiveAccount(false);
                    }
                }
            }

            @Override
            public void onRequestSuccess(int id, Object cookie, Url url, Response response) {
                try {
                    // The not-registered code only logs and then falls through to report true
                    // while leaving mAccount unchanged. Callers must therefore use hasAccount to
                    // tell a missing registration from a loaded profile.
                    if ("SCOM_1401".equals(response.getCode())) {
                        // "This user is not registered"
                        PLog.e(TAG, LogCategory.SSO_AUTH, "This user is not registered");
                    } else if ("SCOM_7032".equals(response.getCode())) {
                        // This code returns without calling the listener in either direction.
                        return;
                    } else if (response.getResult() == null) {
                        // Routed through the failure handler with a null code, which is not in the
                        // ignored list, so the listener receives false.
                        onRequestFailure(id, cookie, BaseController.Error.INVALID_RESPONSE, null);
                        return;
                    } else {
                        // The account must be set before checkAndEditEmail, which reads it back
                        // through getAccount. The raw JSON is then saved so that a later
                        // constructor can restore it.
                        setAccount(new Account(response.getResult()));
                        Account account = getAccount();
                        checkAndEditEmail(response.getResult());
                        account.saveToSharedPreferences(mContext, response.getResult().toString());
                    }

                    if (listener != null) {
                        listener.onReceiveAccount(true);
                    }
                } catch (JSONException e) {
                    // A profile that fails to parse is reported as an invalid response, which ends
                    // with false.
                    onRequestFailure(id, cookie, BaseController.Error.INVALID_RESPONSE, null);
                }
            }
        });

        am.requestAccount(0);
    }

    /**
     * Sends the agreement request and, on success, chains into requestAccount with the same
     * listener. On failure an Activity context gets a dialog whose OK finishes the Activity and
     * whose Retry resends this request. A non-Activity context gets no dialog, and the listener is
     * not called.
     */
    private void requestAgree(final OnReceiveAccountListener listener) {
        AccountManager manager = new AccountManager(mContext);
        manager.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestFailure(int id, Object cookie, BaseController.Error error, String errorCode) {
                if (mContext instanceof Activity) {
                    new WinsetAlertDialogBuilder(mContext)
                            .setTitle(R.string.error_dialog_network_issue)
                            .setMessage(R.string.error_dialog_network_error)
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((Activity) mContext).finish();
                                }
                            })
                            .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestAgree(listener);
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onRequestSuccess(int id, Object cookie, Url url, Response response) {
                requestAccount(listener);
            }
        });

        manager.agree(0);
    }

    /**
     * Refreshes the controller's email from its provider source: the first device account for
     * SamsungAccount, or SnsInfoManager for the social providers.
     */
    private void setEmailIdFromAccount() {
        if (mAccountController != null) {
            mAccountController.setEmailIdFromAccount(mContext);
        }
    }

    /**
     * Pushes the provider email to the server when the server profile has none. For example, a
     * result with "email": null while the controller holds an email triggers editAccount with id
     * 1. An existing server email, or an empty provider email, leaves the profile alone. The
     * literal string "null" also counts as no email. The edit request has no listener, so its
     * outcome is not reported.
     */
    private void checkAndEditEmail(JSONObject result) throws JSONException {
        setEmailIdFromAccount();
        Account oldAccount = getAccount();
        String email = oldAccount.getEmailId();
        String newEmail = getEmailId();

        PLog.d(TAG, LogCategory.SSO_AUTH, "checkAndEditEmail, email ? " + email + ", newEmail ? " + newEmail);
        if ((com.sec.penup.internal.tool.TextUtils.isEmpty(email) || result.isNull("email") || "null".equals(email))
                && !com.sec.penup.internal.tool.TextUtils.isEmpty(newEmail)) {
            Account.EditableAccount artist = new Account.EditableAccount(result);
            artist.setEmailId(getEmailId());

            new AccountManager(mContext).editAccount(1, artist);
        }
    }

    /**
     * Registers a new server account for the current provider. With no controller or no type, the
     * stored context is cast to Activity and finished instead, and no request is sent.
     */
    public void signUp(final Account account, final OnSignUpListener listener) {
        final AccountManager am = new AccountManager(mContext);
        if (mAccountController == null || mAccountController.mAccountType == null) {
            ((Activity) mContext).finish();
            return;
        }
        am.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestFailure(int id, Object cookie, BaseController.Error error, String errorCode) {
                PLog.e(TAG, LogCategory.SSO_AUTH, "onError, signUp");
                if (listener != null) {
                    listener.onSignUp(false, null);
                }
            }

            @Override
            public void onRequestSuccess(int id, Object cookie, Url url, Response response) {
                try {
                    // A duplicated user name is not an error response; the server's name
                    // suggestions are extracted and passed back with false.
                    if ("SCOM_0001".equals(response.getCode())) {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "onComplete, SignUp failed, Duplicated UserName");
                        if (listener != null) {
                            listener.onSignUp(false, am.getUserNameSuggestionList(response));
                        }
                    } else {
                        PLog.d(TAG, LogCategory.SSO_AUTH, "onComplete, SignUp success");
                        // The new profile is cached and saved, and the listener is told before the
                        // analytics event is sent.
                        setAccount(new Account(response.getResult()));
                        getAccount().saveToSharedPreferences(mContext, response.getResult().toString());
                        if (listener != null) {
                            listener.onSignUp(true, null);
                        }

                        // send to GoogleAnalytics
                        switch (mAccountController.mAccountType) {
                            // Each provider has its own sign-up analytics value. A new AccountType
                            // needs its own case here, or no event is sent for it.
                            case SamsungAccount:
                                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP_VALUE_SAMSUNG_ACCOUNT);
                                break;
                            case Facebook:
                                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP_VALUE_FACEBOOK);
                                break;
                            case GooglePlus:
                                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP_VALUE_GOOGLE);
                                break;
                            case Twitter:
                                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP,
                                        GoogleAnalyticsSender.GA_ACTION_SIGN_UP_VALUE_TWITTER);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A result that fails to parse reports false with no suggestion list.
                    onRequestFailure(id, cookie, BaseController.Error.INVALID_RESPONSE, null);
                }
            }
        });

        am.signUp(0, account);
    }

    /**
     * Reflects only the cached profile, not whether a token is held; see hasAccessToken for that.
     */
    public boolean hasAccount() {
        return mAccount != null;
    }

    /**
     * False whenever no profile is cached.
     */
    public boolean isMe(String artistId) {
        return (mAccount != null && mAccount.getId().equals(artistId));
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Sets The account after login.
     *
     * @param account
     *            The account after login.
     */
    public void setAccount(Account account) {
        PLog.d(TAG, LogCategory.SSO_AUTH, "setAccount");
        this.mAccount = account;
        // A null account clears the cache but does not reset mSignInDoneStatus; only
        // setSignInDoneStatus(false) does that.
        if (account != null) {
            mSignInDoneStatus = true;
        }
    }

    /**
     * Remove account access token
     */
    public void removeAccessToken() {
        // Removes the three session keys, then lets the controller clear its own token. The social
        // controllers also write the null token into SnsInfoManager, and because the token is
        // empty they do not request the account.
        PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
        preferences.remove(KEY_ACCOUNT_TYPE);
        preferences.remove(KEY_ACCESS_TOKEN);
        preferences.remove(KEY_AUTH_SERVER_URL);

        if (mAccountController != null) {
            mAccountController.setAccessToken(mContext, null);
        }
    }

    /**
     * Clears only the in-memory profile. The JSON saved in preferences is left in place.
     */
    public void removeAccount() {
        mAccount = null;
    }

    /**
     * Checks whether an access token is present.
     * 
     * @return true if an access token is present, otherwise false
     */
    public boolean hasAccessToken() {
        // Checks the controller's in-memory token, which the constructor restores and
        // setAccessToken updates.
        return mAccountController != null && mAccountController.getAccessToken() != null;
    }

    public String getAccessToken() {
        return mAccountController == null ? null : mAccountController.getAccessToken();
    }

    /**
     * Returns the auth server URL only when the current type is SamsungAccount. The cast relies on
     * that type check, and every other provider gets null.
     */
    public String getAuthServerUrl() {
        return (getAccountType() == AccountType.SamsungAccount) ? ((SamsungAccountController) mAccountController)
                .getAuthServerUrl() : null;
    }

    /**
     * Shown only with an Activity context. Retry repeats requestAccessToken with the listener
     * saved by the last call, and OK finishes the Activity.
     */
    public void onNetworkError() {
        if (mContext instanceof Activity) {
            new WinsetAlertDialogBuilder(mContext)
                    .setTitle(R.string.error_dialog_network_issue)
                    .setMessage(R.string.error_dialog_network_error)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) mContext).finish();
                        }
                    })
                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestAccessToken(mAccountListener);
                        }
                    })
                    .show();
        }
    }

    /**
     * Clears both the in-memory copy and the persisted cookie, so a later constructor starts
     * without one.
     */
    public void removeCookie() {
        mCookie = null;
        PreferenceRegistry.getDefaultPreferences().remove(KEY_COOKIE);
    }

    /**
     * Saves the cookie.
     * 
     * @param cookie
     *            The cookie to save.
     */
    public void saveCookie(String cookie) {
        // Empty values and the current value are ignored, so preferences are written only when the
        // cookie changes. For example, saving the same cookie twice writes it once.
        if (!TextUtils.isEmpty(cookie) && !cookie.equals(mCookie)) {
            mCookie = cookie;

            PenupPreferences pref = PreferenceRegistry.getDefaultPreferences();
            pref.putString(KEY_COOKIE, mCookie);
        }
    }

    public String getCookie() {
        return mCookie;
    }

    /**
     * Sets whether needs request access-token again after getting the access-token.
     * 
     * @param need
     *            If true, then requests access-token again.
     */
    public void needRequestAccessTokenAgain(boolean need) {
        // Only stores the flag for other callers to read back through the getter below.
        mNeedRequestAccessTokenAgain = need;
    }

    /**
     * Whether needs request access-token again after getting the access-token.
     * 
     * @return whether needs request access-token again.
     */
    public boolean needRequestAccessTokenAgain() {
        return mNeedRequestAccessTokenAgain;
    }

    /**
     * Picks a provider without persisting it; the type ordinal reaches preferences only when a
     * non-empty token is set through setAccessToken. Any previous controller, along with its
     * in-memory token and queued listeners, is dropped.
     */
    public void create(AccountType accountType) {
        mAccountController = AccountController.create(accountType);
    }

    /**
     * Provider-specific header names for sending the token, each a constant on the matching
     * controller; null without a controller.
     */
    public String getTokenFieldName() {
        return mAccountController == null ? null : mAccountController.getTokenFieldName();
    }

    public String getAuthServerUrlFieldName() {
        return (getAccountType() == AccountType.SamsungAccount) ? ((SamsungAccountController) mAccountController)
                .getAuthServerUrlFieldName() : null;
    }

    /**
     * Only the Twitter controller supplies a secret field name and value; the others inherit null.
     */
    public String getTokenSecretFieldName() {
        return mAccountController == null ? null : mAccountController.getTokenSecretFieldName();
    }

    public String getTokenSecret() {
        return mAccountController == null ? null : mAccountController.getTokenSecret();
    }

    /**
     * Only the Facebook controller acts here, by signing out a session left over from before.
     */
    public void prepareSignIn() {
        if (mAccountController != null) {
            mAccountController.prepareSignIn(mContext);
        }
    }

    /**
     * Without a controller this falls back to the saved ordinal, so the type is known before a
     * controller exists. A saved -1 yields null.
     */
    public AccountType getAccountType() {
        if (mAccountController == null) {
            PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
            int accountTypeInt = preferences.getInt(KEY_ACCOUNT_TYPE);
            return (accountTypeInt == -1) ? null : AccountType.values()[accountTypeInt];
        } else {
            return mAccountController.getAccountType();
        }
    }

    /**
     * Package-private so the Samsung controller's onActivityResult can reach the live controller
     * through the singleton.
     */
    AccountController getAccountController() {
        return mAccountController;
    }

    /**
     * Routes an expired-token refresh to the controller, which queues the listener until a new
     * token arrives. It is ignored without a controller, and then the listener is not called.
     */
    public void requestValidAccessToken(OnReceiveAccountListener listener) {
        if (mAccountController != null) {
            mAccountController.requestValidAccessToken(mContext, listener);
        }
    }

    /**
     * Only the social controllers act on this; the Samsung version is empty because its refresh
     * completes in setAccessToken.
     */
    public void onReceiveValidAccessToken(String accessToken) {
        if (mAccountController != null) {
            mAccountController.onReceiveValidAccessToken(mContext, accessToken);
        }
    }

    /**
     * Clears all sign-in state, then restarts at SplashActivity. NEW_TASK lets this work from a
     * non-Activity context, and CLEAR_TASK drops the existing back stack so the user cannot
     * navigate back into signed-in screens.
     */
    public void signOut() {
        // The done flag is cleared before the session is torn down, and SplashActivity is started
        // last, once cancelSignIn has cleared everything.
        setSignInDoneStatus(false);

        cancelSignIn();

        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Clears every trace of the session. WebView cookies are cleared only when the WebView package
     * lookup succeeds. Otherwise the lookup error is printed and, for Twitter, a toast reports
     * failed authorization, while the rest of the cleanup still runs.
     */
    public void cancelSignIn() {

        try {
            mContext.getPackageManager().getPackageInfo("com.google.android.webview",
                    PackageManager.GET_META_DATA);

            // If "com.google.android.webview" is available
            // Android 5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Here cookie removal runs asynchronously, and flush is called in its callback so
                // the cleared store is written out after removal completes.
                CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void onReceiveValue(Boolean value) {
                        CookieManager.getInstance().flush();
                    }
                });
            } else {
                // Before that API level, a CookieSyncManager instance must exist for sync to push
                // the removal to storage.
                CookieSyncManager syncMgr = CookieSyncManager.createInstance(mContext);
                CookieManager.getInstance().removeAllCookie();
                syncMgr.sync();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            if (mAccountController != null && AccountType.Twitter.equals(mAccountController.getAccountType())) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.error_dialog_twitter_authorize_failed),
                        Toast.LENGTH_LONG).show();
            }
        }

        // Social provider info is cleared from both preferences and memory before the session keys
        // go.
        SnsInfoManager.getInstance().clearPreferences(mContext);
        SnsInfoManager.getInstance().clearAllInfo(mContext);

        // removeAccessToken must run while the controller still exists, so that its
        // setAccessToken(null) also clears the controller token. The controller is logged out and
        // dropped last; after that, getAccountType finds no saved type and returns null.
        removeAccessToken();
        removeCookie();
        removeAccount();

        if (mAccountController != null) {
            mAccountController.logout();
            mAccountController = null;
        }
    }

    public String getEmailId() {
        return mAccountController == null ? null : mAccountController.getEmailId();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mAccountController != null) {
            mAccountController.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Drops queued refresh listeners without calling them, and nulls the list so the next
     * requestValidAccessToken starts a new refresh.
     */
    public void clearExpiredListenerList() {
        if (mAccountController != null && mAccountController.mExpiredListenerList != null) {
            mAccountController.mExpiredListenerList.clear();
            mAccountController.mExpiredListenerList = null;
        }
    }

    /**
     * Compares the device accounts with the saved ones and cancels the sign-in when the
     * account used for signing in has been removed from the device.
     */
    public void processSsoLogout() {
        android.accounts.AccountManager am = android.accounts.AccountManager.get(mContext);

        if (am != null) {
            android.accounts.Account[] accounts = am.getAccounts();
            // Snapshot stored by the last run. readAccounts returns an empty list when the saved
            // count is zero or negative, and in that case nothing can be detected as removed.
            List<android.accounts.Account> savedList = readAccounts(mContext);

            if (savedList != null) {
                // Newly added device accounts are only logged; they never trigger a sign-out.
                for (android.accounts.Account account : accounts) {
                    if (!savedList.contains(account)) {
                        PLog.v(TAG, LogCategory.SSO_AUTH, "add account, " + account);
                    }
                }

                // A list view over the array, so contains can be used for the removal check.
                List<android.accounts.Account> currentList = Arrays.asList(accounts);
                for (int i = 0; i < savedList.size(); i++) {
                    if (!currentList.contains(savedList.get(i))) {
                        PLog.v(TAG, LogCategory.SSO_AUTH, "remove account, " + savedList.get(i));

                        // The current provider type decides whether a removed account matters.
                        // Once cancelSignIn has run, the saved type is gone, so any later removed
                        // entry hits this null check and the loop stops.
                        AccountType type = getAccountType();
                        if (type == null) {
                            break;
                        }

                        switch (type) {
                            case SamsungAccount:
                                // For a SamsungAccount session, removal of a device account of the
                                // sign-in type also signs out the Facebook social controller
                                // before the session is cancelled.
                                if ("com.sybebex.app.signin".equals(savedList.get(i).type)) {
                                    SnsControlManager.getInstance().getSnsController(SnsType.FACEBOOK).signOut();
                                    cancelSignIn();
                                }
                                break;
                            case Facebook:
                                // No separate social sign-out is needed here, because cancelSignIn
                                // calls the Facebook controller's logout, which signs it out.
                                if ("com.facebook.auth.login".equals(savedList.get(i).type)) {
                                    cancelSignIn();
                                }
                                break;
                            case GooglePlus:
                                if ("com.google".equals(savedList.get(i).type)) {
                                    SnsControlManager.getInstance().getSnsController(SnsType.GOOGLE).signOut();
                                    cancelSignIn();
                                }
                                break;
                            // Twitter sessions are not tied to a device account type, so removals
                            // never cancel them.
                            default:
                                break;
                        }
                    }
                }
            }

            // The current device list becomes the next baseline, whether or not anything was
            // cancelled.
            saveAccounts(mContext, accounts);
        }
    }

    /**
     * Rebuilds the accounts saved under sso_account0 through sso_account(count-1), skipping
     * entries that fail to parse. For example, a count of 2 with slots "a|x" and "b" gives a
     * one-element list.
     */
    private List<android.accounts.Account> readAccounts(Context context) {
        PLog.v(TAG, LogCategory.SSO_AUTH, "readAccounts");
        PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
        int count = preferences.getInt("sso_count");
        ArrayList<android.accounts.Account> list = new ArrayList<android.accounts.Account>();

        if (count >= 0) {
            for (int i = 0; i < count; i++) {
                String accountString = preferences.getString("sso_account" + i);
                android.accounts.Account account = makeAccountFromString(accountString);
                if (account != null) {
                    list.add(account);
                }
            }
        }

        return list;
    }

    /**
     * Parses an account saved as "name|type".
     */
    private android.accounts.Account makeAccountFromString(String accountString) {
        PLog.v(TAG, LogCategory.SSO_AUTH, "makeAccountFromString");
        // Splits on a literal pipe, escaped because split takes a regex, and needs exactly two
        // parts. "n|t" gives name n and type t, while "n|t|u" gives null, and so does "n|",
        // because split drops trailing empty parts.
        String[] account = accountString.split("\\|");
        return (account != null && account.length == 2) ? new android.accounts.Account(account[0], account[1])
                : null;
    }

    /**
     * Removes all old slots before writing, so a shorter list leaves nothing stale. For example,
     * with 3 saved and 2 current, slots 0 to 2 are removed, then slots 0 and 1 are written with
     * count 2. Each entry is stored as name|type for makeAccountFromString.
     */
    private void saveAccounts(Context context, android.accounts.Account[] accounts) {
        PLog.v(TAG, LogCategory.SSO_AUTH, "saveAccounts");
        PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
        int count = preferences.getInt("sso_count");

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                preferences.remove("sso_account" + i);
            }
        }

        // putInt is called value first and key second here, the same order setAccessToken uses for
        // the type ordinal.
        preferences.putInt(accounts.length, "sso_count");
        for (int i = 0; i < accounts.length; i++) {
            preferences.putString("sso_account" + i, accounts[i].name + "|" + accounts[i].type);
            PLog.v(TAG, LogCategory.SSO_AUTH, "accounts, " + accounts[i]);
        }
    }

    /**
     * Seeds the device-account snapshot only when none exists yet, so processSsoLogout has a
     * baseline to detect removals against. An existing snapshot is left untouched.
     */
    public void saveAccountsIfNeeded() {
        if (!PreferenceRegistry.getAccountPreferences().prefs.contains("sso_count")) {
            android.accounts.AccountManager am = android.accounts.AccountManager.get(mContext);
            if (am != null) {
                android.accounts.Account[] accounts = am.getAccounts();
                saveAccounts(mContext, accounts);
            }
        }
    }

    public void setSignInDoneStatus(boolean signInDoneStatus) {
        mSignInDoneStatus = signInDoneStatus;
    }

    public boolean getSignInDoneStatus() {
        return mSignInDoneStatus;
    }

    /**
     * Base for the four provider controllers. It holds the type set by create, the token kept in
     * memory, the provider email and the queue of listeners waiting on a token refresh. A null
     * mExpiredListenerList means no refresh is in progress; subclasses create it on the first
     * refresh request and null it once the waiters are notified.
     */
    static abstract class AccountController {
        AccountType mAccountType;
        String mAccessToken;
        ArrayList<OnReceiveAccountListener> mExpiredListenerList;
        String mEmailId;

        /**
         * Creates AccountController.
         * 
         * @param accountType
         *            AccountType.
         * @return the instance of AccountController.
         */
        public static AccountController create(AccountType accountType) {
            // Returns null only for a type outside the four cases. mAccountType is assigned here,
            // not in subclass constructors, so controllers must be built through this method for
            // setAccessToken to persist their ordinal.
            AccountController accountController = null;

            switch (accountType) {
                case SamsungAccount:
                    accountController = new SamsungAccountController();
                    break;
                case Facebook:
                    accountController = new FacebookAccountController();
                    break;
                case GooglePlus:
                    accountController = new GooglePlusAccountController();
                    break;
                case Twitter:
                    accountController = new TwitterAccountController();
                    break;
                default:
                    break;
            }

            if (accountController != null) {
                accountController.mAccountType = accountType;
            }

            return accountController;
        }

        /**
         * An empty token removes the three session keys. A non-empty one persists the type ordinal
         * and token and refreshes the email from the provider. The in-memory token is updated in
         * both cases, null included.
         */
        public void setAccessToken(Context context, String accessToken) {
            PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
            if (com.sec.penup.internal.tool.TextUtils.isEmpty(accessToken)) {
                preferences.remove(KEY_ACCOUNT_TYPE);
                preferences.remove(KEY_ACCESS_TOKEN);
                preferences.remove(KEY_AUTH_SERVER_URL);
            } else {
                preferences.putInt(mAccountType.ordinal(), KEY_ACCOUNT_TYPE);
                preferences.putString(KEY_ACCESS_TOKEN, accessToken);
                setEmailIdFromAccount(context);
            }

            mAccessToken = accessToken;
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public AccountType getAccountType() {
            return mAccountType;
        }

        /**
         * Defaults for providers without a token secret; only TwitterAccountController overrides
         * them.
         */
        public String getTokenSecretFieldName() {
            return null;
        }

        public String getTokenSecret() {
            return null;
        }

        public String getEmailId() {
            return mEmailId;
        }

        public void setEmailId(String emailId) {
            mEmailId = emailId;
        }

        /**
         * Returns false for SamsungAccount and true for the three social providers.
         */
        protected abstract boolean hasTermsAndConditions();

        protected abstract void setEmailIdFromAccount(Context context);

        /**
         * Pushes the provider email to the server when the cached profile has none. snsEmail only
         * decides whether to edit; the value written is this controller's mEmailId. Nothing
         * happens before a profile is cached, and the edit request has no listener.
         */
        protected void editEmail(Context context, String snsEmail) {
            SsoManager ssoManager = SsoManager.getInstance(context);
            Account oldAccount = ssoManager.getAccount();
            if (oldAccount == null) {
                return;
            }
            String email = oldAccount.getEmailId();
            if (com.sec.penup.internal.tool.TextUtils.isEmpty(email) && !com.sec.penup.internal.tool.TextUtils.isEmpty(snsEmail)) {
                Account.EditableAccount account = new Account.EditableAccount(ssoManager.getAccount());
                account.setEmailId(getEmailId());

                new AccountManager(context).editAccount(1, account);
            }
        }

        /**
         * Name of the header that carries this provider's token, exposed through
         * SsoManager.getTokenFieldName.
         */
        public abstract String getTokenFieldName();

        public abstract boolean isSignedIn(Context context);

        public abstract void startSignInActivity(Activity activity, int requestCode);

        public abstract void requestAccessToken(Context context, OnReceiveAccountListener listener,
                boolean expired);

        public abstract void requestValidAccessToken(Context context, OnReceiveAccountListener listener);

        public abstract void onReceiveValidAccessToken(Context context, String accessToken);

        public abstract void prepareSignIn(Context context);

        public abstract void logout();

        public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Gets tokens from the installed sign-in package through intents. Activity results return
     * through onActivityResult under SAMSUNG_ACCOUNT_ACCESSTOKEN and finish in the three-argument
     * setAccessToken. It also carries an auth server URL, which the other providers lack.
     */
    public static class SamsungAccountController extends AccountController {

        /**
         * Header names returned by getTokenFieldName and getAuthServerUrlFieldName for the token
         * and the auth server URL.
         */
        private static final String HEADER_FIELD_NAME = "x-osp-authToken";
        private static final String HEADER_FIELD_AUTH_SERVER_URL = "x-osp-authServerUrl";
        /**
         * Listener from the latest requestAccessToken call, answered in the three-argument
         * setAccessToken.
         */
        private OnReceiveAccountListener mAccountListener;
        private String mAuthServerUrl;
        /**
         * Request code used to start the token activity and to recognize its result in
         * onActivityResult.
         */
        public static final int SAMSUNG_ACCOUNT_ACCESSTOKEN = 31912;

        /**
         * Signed in whenever any device account of the sign-in package type exists, whether or not
         * a token is held.
         */
        @Override
        public boolean isSignedIn(Context context) {
            boolean signedIn = false;

            android.accounts.AccountManager am = android.accounts.AccountManager.get(context);

            if (am != null) {
                android.accounts.Account[] accounts = am
                        .getAccountsByType("com.sybebex.app.signin");
                if (accounts != null && accounts.length > 0) {
                    signedIn = true;
                }
            }

            return signedIn;
        }

        @Override
        public String getTokenFieldName() {
            return HEADER_FIELD_NAME;
        }

        public String getAuthServerUrl() {
            return mAuthServerUrl;
        }

        public String getAuthServerUrlFieldName() {
            return HEADER_FIELD_AUTH_SERVER_URL;
        }

        /**
         * In-memory only; the constructor uses it because the value was just read from
         * preferences.
         */
        public void setAuthServerUrl(String authServerUrl) {
            this.mAuthServerUrl = authServerUrl;
        }

        /**
         * Also persists the URL, and an empty value removes the key, keeping preferences in step
         * with the field.
         */
        public void setAuthServerUrl(Context context, String authServerUrl) {
            PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
            if (com.sec.penup.internal.tool.TextUtils.isEmpty(authServerUrl)) {
                preferences.remove(KEY_AUTH_SERVER_URL);
            } else {
                preferences.putString(KEY_AUTH_SERVER_URL, authServerUrl);
            }

            this.mAuthServerUrl = authServerUrl;
        }

        @Override
        public void startSignInActivity(Activity activity, int requestCode) {
            // Requires the sign-in package to be installed with a versionCode of at least 13001. A
            // lower version only logs, so no result and no callback follow. A missing package or
            // activity is rethrown as the unchecked SamsungAccountNotFoundException, which callers
            // must catch.
            PackageManager pm = activity.getPackageManager();
            try {
                PackageInfo info;
                if (pm != null) {
                    info = pm.getPackageInfo("com.sybebex.app.signin",
                            PackageManager.GET_META_DATA);
                    if (info.versionCode >= 13001) {
                        Intent intent = getSignInIntent(activity.getPackageName());
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "Samsung account version is too low");
                    }
                }
            } catch (ActivityNotFoundException e) {
                throw new SamsungAccountNotFoundException(e);
            } catch (PackageManager.NameNotFoundException e) {
                throw new SamsungAccountNotFoundException(e);
            }
        }

        @Override
        public void requestAccessToken(Context context, OnReceiveAccountListener listener,
                boolean expired) {
            mAccountListener = listener;

            // Extra fields requested along with the token.
            String[] additional = new String[] { "user_id", "birthday", "email_id", "mcc",
                    "server_url", "api_server_url", "auth_server_url", "cc",
                    "device_physical_address_text" };

            Intent intent = new Intent();
            intent.setPackage("com.sybebex.app.signin");
            intent.putExtra("client_id", "YOUR_CLIENT_ID");
            intent.putExtra("client_secret", "YOUR_CLIENT_SECRET");
            intent.putExtra("mypackage", context.getPackageName());
            intent.putExtra("OSP_VER", "OSP_02");
            intent.putExtra("MODE", "HIDE_NOTIFICATION_WITH_RESULT");
            intent.putExtra("additional", additional);

            // When refreshing, the old token is sent along with the request.
            if (expired) {
                PLog.d(TAG, LogCategory.SSO_AUTH,
                        "AccessToken has been expired, mAccessToken : " + getAccessToken());
                intent.putExtra("expired_access_token", getAccessToken());
            }

            // A package versionCode of 150200 or higher takes the activity route, whose result
            // returns through onActivityResult and needs an Activity context; with any other
            // context it only logs, and the listener is not called. Lower versions get a broadcast
            // instead.
            if (isSupportActivityInterface(context)) {
                if (context instanceof Activity) {
                    intent.setAction("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");

                    Activity activity = (Activity) context;
                    try {
                        activity.startActivityForResult(intent, SAMSUNG_ACCOUNT_ACCESSTOKEN);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    PLog.e(TAG, LogCategory.SSO_AUTH,
                            "requestAccessToken, context is not Activity");
                }
            } else {
                intent.setAction("com.msc.action.ACCESSTOKEN_V02_REQUEST");
                context.sendBroadcast(intent);
            }
        }

        /**
         * Also false when the package is missing or no PackageManager is available, which selects
         * the broadcast route.
         */
        private boolean isSupportActivityInterface(Context context) {
            boolean ret = false;
            PackageManager pm = context.getPackageManager();
            PackageInfo info;
            if (pm != null) {
                try {
                    info = pm.getPackageInfo("com.sybebex.app.signin",
                            PackageManager.GET_META_DATA);
                    if (info.versionCode >= 150200) {
                        ret = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return ret;
        }

        /**
         * Builds the intent that adds a device account; it asks for no token, which
         * requestAccessToken fetches afterwards.
         */
        private static Intent getSignInIntent(String packageName) {
            Intent intent = new Intent("com.sybebex.app.signin.action.ADD_SAMSUNG_ACCOUNT");
            intent.setPackage("com.sybebex.app.signin");
            intent.putExtra("client_id", "YOUR_CLIENT_ID");
            intent.putExtra("client_secret", "YOUR_CLIENT_SECRET");
            intent.putExtra("mypackage", packageName);
            intent.putExtra("OSP_VER", "OSP_02");
            intent.putExtra("MODE", "ADD_ACCOUNT");
            return intent;
        }

        /**
         * Completes a token request, and a missing token or URL reports false. When a token
         * already exists and refresh listeners are queued, the new values are persisted, every
         * queued listener gets true, and the queue is dropped. Otherwise the values are persisted,
         * and the listener gets true at once if a profile is cached, or requestAccount loads the
         * profile first.
         */
        void setAccessToken(Context context, String accessToken, String authServerUrl) {
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(authServerUrl)) {
                if (mAccountListener != null) {
                    mAccountListener.onReceiveAccount(false);
                }
                return;
            }

            /**
             * Updates the accessToken. 
             */
            if (getAccessToken() != null && mExpiredListenerList != null) {
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAuthServerUrl - " + authServerUrl);
                setAccessToken(context, accessToken);
                setAuthServerUrl(context, authServerUrl);

                // all requests with expired access token will be requested again after being received valid token
                if (mExpiredListenerList != null) {
                    int size = mExpiredListenerList.size();
                    for (int i = 0; i < size; i++) {
                        OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                        if (listener != null) {
                            listener.onReceiveAccount(true);
                        }
                    }
                    mExpiredListenerList.clear();
                    mExpiredListenerList = null;
                }
            } else {
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAuthServerUrl - " + authServerUrl);
                setAccessToken(context, accessToken);
                setAuthServerUrl(context, authServerUrl);

                SsoManager ssoManager = SsoManager.getInstance(context);
                if (ssoManager.hasAccount()) {
                    if (mAccountListener != null) {
                        mAccountListener.onReceiveAccount(true);
                    }
                } else {
                    ssoManager.requestAccount(mAccountListener);
                }
            }
        }

        /**
         * The first caller creates the queue and sends one expired-token request; later callers
         * only join the queue. For example, three calls made before the reply send one request,
         * and setAccessToken later notifies all three.
         */
        @Override
        public void requestValidAccessToken(Context context, OnReceiveAccountListener listener) {
            if (mExpiredListenerList == null) {
                mExpiredListenerList = new ArrayList<OnReceiveAccountListener>();
                PLog.d(TAG, LogCategory.SSO_AUTH, "Requet accessToken when first time");
                requestAccessToken(context, listener, true);
            }

            PLog.d(TAG, LogCategory.SSO_AUTH, "Add listener to expired listener list");
            mExpiredListenerList.add(listener);
        }

        /**
         * Empty for this provider, because a refreshed token arrives through onActivityResult and
         * the three-argument setAccessToken.
         */
        @Override
        public void onReceiveValidAccessToken(Context context, String accessToken) {
        }

        /**
         * Uses the name of the first device account of the sign-in type as the email. With no such
         * account, mEmailId keeps its old value.
         */
        @Override
        protected void setEmailIdFromAccount(Context context) {
            android.accounts.AccountManager am = android.accounts.AccountManager.get(context);

            if (am != null) {
                android.accounts.Account[] accounts = am
                        .getAccountsByType("com.sybebex.app.signin");
                String email;
                if (accounts != null && accounts.length > 0) {
                    email = accounts[0].name;
                    setEmailId(email);
                }
            }
        }

        @Override
        public void prepareSignIn(Context context) {
        }

        @Override
        protected boolean hasTermsAndConditions() {
            return false;
        }

        @Override
        public void logout() {
            // nothing to do for Samsung Account
        }

        /**
         * Only the access-token request code is handled. On RESULT_OK the token and the
         * api_server_url extra, which is stored as the auth server URL, go to the live controller,
         * but only if it is still SamsungAccount. A result code of 1 is logged as a cancellation.
         */
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            SsoManager ssoManager = SsoManager.getInstance(activity);
            if (requestCode == SAMSUNG_ACCOUNT_ACCESSTOKEN) {
                if (resultCode == Activity.RESULT_OK) {
                    String accessToken = data.getStringExtra("access_token");
                    String authServerUrl = data.getStringExtra("api_server_url");
                    if (AccountType.SamsungAccount.equals(ssoManager.getAccountType())) {
                        ((SamsungAccountController) ssoManager.getAccountController())
                                .setAccessToken(activity, accessToken, authServerUrl);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // The returned intent may be absent on cancellation, hence the null guards
                    // before reading the error extras.
                    String errorCode = data != null ? data.getStringExtra("error_code") : null;
                    String errorMessage = data != null ? data.getStringExtra("error_message") : null;
                    PLog.d(TAG, LogCategory.SSO_AUTH, "Samsung Account returned error_code:[" + errorCode
                            + "], " + "error_message:[" + errorMessage + "]");
                } else if (resultCode == 1) {
                    PLog.d(TAG, LogCategory.SSO_AUTH, "Samsung Account " + "cancelled");
                }
            }
        }

        /**
         * Unchecked, so startSignInActivity needs no throws clause, and callers that do not catch
         * it will crash on a missing package.
         */
        public static class SamsungAccountNotFoundException extends RuntimeException {
            private static final long serialVersionUID = 1L;

            public SamsungAccountNotFoundException(Throwable throwable) {
                super(throwable);
            }
        }
    }

    /**
     * Gets its token from the Facebook social controller through SnsInfoManager. When none is
     * stored, it opens a sign-in whose state listener re-enters requestAccessToken once the
     * session opens.
     */
    private static class FacebookAccountController extends AccountController {

        private static final String HEADER_FIELD_NAME = "x-fb-authToken";
        /**
         * Shared social controller obtained from SnsControlManager; the listeners set below are
         * installed on this same instance.
         */
        private final FacebookController mFBController = (FacebookController) SnsControlManager
                .getInstance().getSnsController(SnsType.FACEBOOK);
        private OnReceiveAccountListener mAccountListener;

        @Override
        public void prepareSignIn(Context context) {
            // Signs out any existing social session so the next sign-in starts from a clean state.
            if (!mFBController.isInfoEmpty()) {
                mFBController.signOut();
            }
        }

        /**
         * Starts true and turns false only without an AccountManager. When no device account of
         * the login type exists and the token is not valid, the result falls back to whether any
         * token is stored. For example, no device account with an expired but stored token gives
         * true.
         */
        @Override
        public boolean isSignedIn(Context context) {
            boolean signedIn = true;

            android.accounts.AccountManager am = android.accounts.AccountManager.get(context);

            if (am == null) {
                signedIn = false;
            } else {
                android.accounts.Account[] accounts = am
                        .getAccountsByType("com.facebook.auth.login");
                if ((accounts == null || accounts.length <= 0)
                        && !mFBController.isTokenValid()) {
                    signedIn = mFBController.hasToken();
                }
            }

            return signedIn;
        }

        @Override
        public String getTokenFieldName() {
            return HEADER_FIELD_NAME;
        }

        @Override
        public void startSignInActivity(final Activity activity, int requestCode) {
            // Opening the session re-enters requestAccessToken with the listener from the last
            // requestAccessToken call, and a failed open reports false.
            mFBController.setStateListener(new SnsStateListener() {
                @Override
                public void onStateChanged(SnsState state) {
                    if (state == SnsState.SNS_STATE_OPENED) {
                        requestAccessToken(activity, mAccountListener, false);
                    } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                        if (mAccountListener != null) {
                            mAccountListener.onReceiveAccount(false);
                        }
                    }
                }

                @Override
                public void onError(SnsError error, String errorMessage) {
                    String errStr;
                    switch (error) {
                        case SNS_ERROR_CHANGE_PASSWD:
                            errStr = "facebook password was changed";
                            break;
                        // Token expiry logs the same message as a password change.
                        case SNS_ERROR_TOKEN_EXPIRED:
                            errStr = "facebook password was changed";
                            break;
                        case SNS_ERROR_UNKNOWN:
                            errStr = "facebook sign in failed, unknown error";
                            break;
                        // An invalid email shows a centered toast, cancels the activity result and
                        // closes the sign-in screen.
                        case SNS_ERROR_INVALID_EMAIL:
                            errStr = activity.getString(R.string.invalid_email_check_on_facebook);
                            Toast toast = Toast.makeText(activity, errStr, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            activity.setResult(Activity.RESULT_CANCELED);
                            activity.finish();
                            break;
                        default:
                            errStr = "facebook sign in failed";
                            break;
                    }

                    PLog.e(TAG, LogCategory.SSO_AUTH, errStr);
                    PLog.e(TAG, LogCategory.SSO_AUTH, errorMessage);
                }
            });

            mFBController.setInfoListener(new SnsInfoCallback() {
                @Override
                public void onInfoReceived(SnsInfo userInfo) {
                    PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + userInfo.getEmail());
                    if (activity != null)
                        editEmail(activity.getApplicationContext(), userInfo.getEmail());
                }

                @Override
                public void onInfoError(String errorMessage) {
                }
            });

            mFBController.signIn(activity);
        }

        @Override
        public void logout() {
            mFBController.signOut();
        }

        /**
         * Uses a stored token when one is present, which persists it and loads the account.
         * Otherwise a new, closed or failed session triggers a fresh sign-in, with an Activity
         * context only. Any other state, such as opening, reports false immediately.
         */
        @Override
        public void requestAccessToken(final Context context, OnReceiveAccountListener listener,
                boolean expired) {
            String accessToken = SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK)
                    .getToken();

            mAccountListener = listener;

            if (!TextUtils.isEmpty(accessToken) && accessToken != null) {
                setAccessToken(context, accessToken);
            } else {
                SnsState state = mFBController.getState();

                PLog.v(TAG, LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state,
                        new Throwable());

                if (state == SnsState.SNS_STATE_NONE || state == SnsState.SNS_STATE_CLOSED
                        || state == SnsState.SNS_STATE_OPEN_FAILED) {
                    // This listener reports only OPEN_FAILED; it does not call requestAccessToken
                    // on OPENED.
                    mFBController.setStateListener(new SnsStateListener() {
                        public void onStateChanged(SnsState state) {
                            if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                                if (mAccountListener != null) {
                                    mAccountListener.onReceiveAccount(false);
                                }
                            }
                        }

                        @Override
                        public void onError(SnsError error, String errorMessage) {
                            String errStr;
                            switch (error) {
                                case SNS_ERROR_CHANGE_PASSWD:
                                    errStr = "facebook password was changed";
                                    break;
                                case SNS_ERROR_TOKEN_EXPIRED:
                                    errStr = "facebook password was changed";
                                    break;
                                case SNS_ERROR_UNKNOWN:
                                    errStr = "facebook sign in failed, unknown error";
                                    break;
                                case SNS_ERROR_INVALID_EMAIL:
                                    errStr = context
                                            .getString(R.string.invalid_email_check_on_facebook);
                                    Toast toast = Toast.makeText(context, errStr,
                                            Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    break;
                                default:
                                    errStr = "facebook sign in failed";
                                    break;
                            }

                            PLog.e(TAG, LogCategory.SSO_AUTH, errStr);
                            PLog.e(TAG, LogCategory.SSO_AUTH, errorMessage);
                        }
                    });

                    if (context instanceof Activity) { // Facebook requires Activity context.
                        Activity activity = (Activity) context;

                        mFBController.setInfoListener(new SnsInfoCallback() {
                            @Override
                            public void onInfoReceived(SnsInfo userInfo) {
                                PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + userInfo.getEmail());
                                if (context != null)
                                    editEmail(context.getApplicationContext(), userInfo.getEmail());
                            }

                            @Override
                            public void onInfoError(String errorMessage) {
                            }
                        });

                        mFBController.signIn(activity);
                    } else {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "could not facebook controller sign in",
                                new Throwable());
                    }
                } else {
                    mAccountListener.onReceiveAccount(false);
                }
            }
        }

        /**
         * The first call creates the queue and starts a sign-in whose OPENED state re-enters
         * requestAccessToken. The resulting setAccessToken flushes the queue, because the list is
         * non-null. Later calls only enqueue, and with a non-Activity context no sign-in starts,
         * so queued listeners keep waiting.
         */
        @Override
        public void requestValidAccessToken(final Context context, OnReceiveAccountListener listener) {
            if (mExpiredListenerList == null) {
                mExpiredListenerList = new ArrayList<OnReceiveAccountListener>();
                PLog.d(TAG, LogCategory.SSO_AUTH, "Request accessToken when first time");

                mFBController.setStateListener(new SnsStateListener() {
                    public void onStateChanged(SnsState state) {
                        if (state == SnsState.SNS_STATE_OPENED) {
                            requestAccessToken(context, mAccountListener, false);
                        } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                            if (mAccountListener != null) {
                                mAccountListener.onReceiveAccount(false);
                            }
                        }
                    }

                    @Override
                    public void onError(SnsError error, String errorMessage) {
                        String errStr;
                        switch (error) {
                            case SNS_ERROR_CHANGE_PASSWD:
                                errStr = "facebook password was changed";
                                break;
                            case SNS_ERROR_TOKEN_EXPIRED:
                                errStr = "facebook password was changed";
                                break;
                            case SNS_ERROR_UNKNOWN:
                                errStr = "facebook sign in failed, unknown error";
                                break;
                            case SNS_ERROR_INVALID_EMAIL:
                                errStr = context.getString(R.string.invalid_email_check_on_facebook);
                                Toast toast = Toast.makeText(context, errStr, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            default:
                                errStr = "facebook sign in failed";
                                break;
                        }

                        PLog.e(TAG, LogCategory.SSO_AUTH, errStr);
                        PLog.e(TAG, LogCategory.SSO_AUTH, errorMessage);
                    }
                });

                mFBController.setInfoListener(new SnsInfoCallback() {
                    @Override
                    public void onInfoReceived(SnsInfo userInfo) {
                        PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + userInfo.getEmail());
                        if (context != null)
                            editEmail(context.getApplicationContext(), userInfo.getEmail());
                    }

                    @Override
                    public void onInfoError(String errorMessage) {
                    }
                });

                if (context instanceof Activity) { // Facebook requires Activity context.
                    Activity activity = (Activity) context;
                    mFBController.signIn(activity);
                }
            }

            PLog.d(TAG, LogCategory.SSO_AUTH, "Add listener to expired listener list");
            mExpiredListenerList.add(listener);
        }

        /**
         * Acts only when a token exists and a refresh is pending. setAccessToken may flush and
         * null the queue itself when the token is new, which is why the list is checked again.
         * With an unchanged token it requests the account instead, and the block below notifies
         * the queue.
         */
        @Override
        public void onReceiveValidAccessToken(Context context, String accessToken) {
            if (getAccessToken() != null && mExpiredListenerList != null) {
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);
                setAccessToken(context, accessToken);

                // all requests with expired access token will be requested again after being received valid token
                if (mExpiredListenerList != null) {
                    int size = mExpiredListenerList.size();
                    for (int i = 0; i < size; i++) {
                        OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                        if (listener != null) {
                            listener.onReceiveAccount(true);
                        }
                    }
                    mExpiredListenerList.clear();
                    mExpiredListenerList = null;
                }
            }
        }

        /**
         * The email comes from the stored Facebook social info, not from device accounts.
         */
        @Override
        protected void setEmailIdFromAccount(Context context) {
            setEmailId(SnsInfoManager.getInstance().getInfo(SnsType.FACEBOOK).getEmail());
        }

        /**
         * Always stores the token in SnsInfoManager first, null included. A new non-null token
         * during a pending refresh is persisted, and all queued listeners receive true. Otherwise
         * the token is persisted and, if non-empty, requestAccount loads the profile for
         * mAccountListener; a null token only clears the session keys.
         */
        @Override
        public void setAccessToken(final Context context, final String accessToken) {
            PLog.v(TAG, LogCategory.SSO_AUTH, "setAccessToken(), mAccessToken : " + mAccessToken
                    + ", accessToken : " + accessToken);

            SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
            snsInfoMgr.getInfo(SnsType.FACEBOOK).setToken(accessToken);
            snsInfoMgr.saveInfo(context);

            /**
             * Updates the accessToken. 
             */
            if (accessToken != null && !accessToken.equals(mAccessToken) && mExpiredListenerList != null) {
                super.setAccessToken(context, accessToken);
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);

                // all requests with expired access token will be requested again after being received valid token
                int size = mExpiredListenerList.size();
                for (int i = 0; i < size; i++) {
                    OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                    if (listener != null) {
                        listener.onReceiveAccount(true);
                    }
                }
                mExpiredListenerList.clear();
                mExpiredListenerList = null;
            } else {
                super.setAccessToken(context, accessToken);

                if (!TextUtils.isEmpty(accessToken)) {
                    SsoManager ssoManager = SsoManager.getInstance(context);
                    ssoManager.requestAccount(mAccountListener);

                }
            }
        }

        /**
         * Sign-in results are forwarded to the social controller, which drives the state listeners
         * above.
         */
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            mFBController.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        protected boolean hasTermsAndConditions() {
            return true;
        }

    }

    /**
     * Follows the same token flow as FacebookAccountController. Signed-in state comes from device
     * accounts of type com.google, only new or closed sessions start a sign-in, and a refresh
     * creates the sign-in client first.
     */
    private static class GooglePlusAccountController extends AccountController {

        private static final String HEADER_FIELD_NAME = "x-gp-authToken";
        private final GoogleController mGPController = (GoogleController) SnsControlManager
                .getInstance().getSnsController(SnsType.GOOGLE);
        private OnReceiveAccountListener mAccountListener;

        /**
         * Any device account of type com.google counts as signed in, regardless of the stored
         * token.
         */
        @Override
        public boolean isSignedIn(Context context) {
            boolean signedIn = false;

            android.accounts.AccountManager am = android.accounts.AccountManager.get(context);

            if (am != null) {
                android.accounts.Account[] accounts = am
                        .getAccountsByType("com.google");
                if (accounts != null && accounts.length > 0) {
                    signedIn = true;
                }
            }

            return signedIn;
        }

        @Override
        public String getTokenFieldName() {
            return HEADER_FIELD_NAME;
        }

        @Override
        public void startSignInActivity(final Activity activity, int requestCode) {
            // OPENED re-enters requestAccessToken; the other states only log, so a failed open
            // does not call the listener.
            mGPController.setStateListener(new SnsStateListener() {
                @Override
                public void onStateChanged(SnsState state) {
                    if (state == SnsState.SNS_STATE_OPENING) {
                        PLog.v(TAG, LogCategory.SSO_AUTH,
                                "Google+ opening and try connection", new Throwable());
                    } else if (state == SnsState.SNS_STATE_OPENED) {
                        PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ signed in",
                                new Throwable());
                        requestAccessToken(activity, mAccountListener, false);
                    } else if (state == SnsState.SNS_STATE_CLOSED) {
                        PLog.v(TAG, LogCategory.SSO_AUTH, "Google+ Closed",
                                new Throwable());
                    } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "Google+ open failed.",
                                new Throwable());
                    }
                }

                @Override
                public void onError(SnsError error, String errorMessage) {
                }
            });
            mGPController.setInfoListener(new SnsInfoCallback() {
                @Override
                public void onInfoReceived(SnsInfo userInfo) {
                    PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + userInfo.getEmail());
                    if (activity != null)
                        editEmail(activity.getApplicationContext(), userInfo.getEmail());
                }

                @Override
                public void onInfoError(String errorMessage) {
                }
            });
            mGPController.signIn(activity);
        }

        @Override
        public void logout() {
            mGPController.signOut();
        }

        @Override
        public void requestAccessToken(final Context context, OnReceiveAccountListener listener,
                boolean expired) {
            String accessToken = SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE)
                    .getToken();

            mAccountListener = listener;

            if (!TextUtils.isEmpty(accessToken) && accessToken != null) {
                setAccessToken(context, accessToken);
            } else {
                SnsState state = mGPController.getState();

                PLog.v(TAG, LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state,
                        new Throwable());

                // Unlike Facebook, OPEN_FAILED is not in this list, so a failed session reports
                // false rather than retrying the sign-in.
                if (state == SnsState.SNS_STATE_NONE || state == SnsState.SNS_STATE_CLOSED) {
                    mGPController.setStateListener(new SnsStateListener() {
                        @Override
                        public void onStateChanged(SnsState state) {
                            if (state == SnsState.SNS_STATE_OPENED) {
                                requestAccessToken(context, mAccountListener, false);
                            } else if (state == SnsState.SNS_STATE_OPENING) {
                                if (context instanceof Activity) {
                                    PLog.v(TAG, LogCategory.SSO_AUTH,
                                            "Google+ open failed.. and reconnection", new Throwable());
                                }
                            }
                        }

                        @Override
                        public void onError(SnsError error, String errorMessage) {
                        }
                    });

                    if (context instanceof Activity) { // Google+ requires Activity context.
                        Activity activity = (Activity) context;
                        mGPController.setInfoListener(new SnsInfoCallback() {
                            @Override
                            public void onInfoReceived(SnsInfo userInfo) {
                                PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + userInfo.getEmail());
                                if (context != null)
                                    editEmail(context.getApplicationContext(), userInfo.getEmail());
                            }

                            @Override
                            public void onInfoError(String errorMessage) {
                            }
                        });
                        mGPController.signIn(activity);
                    } else {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                    }
                } else {
                    mAccountListener.onReceiveAccount(false);
                }
            }
        }

        @Override
        public void requestValidAccessToken(final Context context, OnReceiveAccountListener listener) {
            if (mExpiredListenerList == null) {
                mExpiredListenerList = new ArrayList<OnReceiveAccountListener>();
                PLog.d(TAG, LogCategory.SSO_AUTH, "Request accessToken when first time");

                // createSignInClient runs before the listeners and signIn, for any context type,
                // while signIn itself needs an Activity.
                mGPController.createSignInClient(context);
                mGPController.setStateListener(new SnsStateListener() {
                    @Override
                    public void onStateChanged(SnsState state) {
                        if (state == SnsState.SNS_STATE_OPENED) {
                            requestAccessToken(context, mAccountListener, false);
                        } else if (state == SnsState.SNS_STATE_OPENING) {
                            if (context instanceof Activity) {
                                PLog.v(TAG, LogCategory.SSO_AUTH,
                                        "Google+ open failed.. and reconnection", new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onError(SnsError error, String errorMessage) {
                    }
                });
                mGPController.setInfoListener(new SnsInfoCallback() {
                    @Override
                    public void onInfoReceived(SnsInfo userInfo) {
                        PLog.d(TAG, LogCategory.SSO_AUTH, "onReceiveSnsUserInfo email:" + userInfo.getEmail());
                        if (context != null)
                            editEmail(context.getApplicationContext(), userInfo.getEmail());
                    }

                    @Override
                    public void onInfoError(String errorMessage) {
                    }
                });
                if (context instanceof Activity) { // Google+ requires Activity context.
                    Activity activity = (Activity) context;
                    mGPController.signIn(activity);
                } else {
                    PLog.e(TAG, LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                }
            }

            PLog.d(TAG, LogCategory.SSO_AUTH, "Add listener to expired listener list");
            mExpiredListenerList.add(listener);
        }

        /**
         * Same refresh completion as the Facebook controller: the overridden setAccessToken may
         * already have flushed the queue when the token is new.
         */
        @Override
        public void onReceiveValidAccessToken(Context context, String accessToken) {
            if (getAccessToken() != null && mExpiredListenerList != null) {
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);
                setAccessToken(context, accessToken);

                // all requests with expired access token will be requested again after being received valid token
                if (mExpiredListenerList != null) {
                    int size = mExpiredListenerList.size();
                    for (int i = 0; i < size; i++) {
                        OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                        if (listener != null) {
                            listener.onReceiveAccount(true);
                        }
                    }
                    mExpiredListenerList.clear();
                    mExpiredListenerList = null;
                }
            }
        }

        @Override
        protected void setEmailIdFromAccount(Context context) {
            setEmailId(SnsInfoManager.getInstance().getInfo(SnsType.GOOGLE).getEmail());
        }

        /**
         * Same flow as the Facebook override, but with the Google social info. A non-empty token
         * outside a pending refresh triggers requestAccount.
         */
        @Override
        public void setAccessToken(final Context context, final String accessToken) {
            PLog.v(TAG, LogCategory.SSO_AUTH, "setAccessToken(), mAccessToken : " + mAccessToken
                    + ", accessToken : " + accessToken);

            SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
            snsInfoMgr.getInfo(SnsType.GOOGLE).setToken(accessToken);
            snsInfoMgr.saveInfo(context);

            /**
             * Updates the accessToken. 
             */
            if (accessToken != null && !accessToken.equals(mAccessToken) && mExpiredListenerList != null) {
                super.setAccessToken(context, accessToken);
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);

                // all requests with expired access token will be requested again after being received valid token
                int size = mExpiredListenerList.size();
                for (int i = 0; i < size; i++) {
                    OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                    if (listener != null) {
                        listener.onReceiveAccount(true);
                    }
                }
                mExpiredListenerList.clear();
                mExpiredListenerList = null;
            } else {
                super.setAccessToken(context, accessToken);

                if (!TextUtils.isEmpty(accessToken)) {
                    SsoManager ssoManager = SsoManager.getInstance(context);
                    ssoManager.requestAccount(mAccountListener);
                }
            }
        }

        @Override
        public void prepareSignIn(Context context) {
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            mGPController.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        protected boolean hasTermsAndConditions() {
            return true;
        }
    }

    /**
     * Its token travels with a secret in a second header, and signed-in state is the social
     * controller's session validity rather than any device account.
     */
    private static class TwitterAccountController extends AccountController {

        private static final String HEADER_FIELD_NAME = "x-tw-authToken";
        /**
         * Header name for the token secret, returned only by this controller.
         */
        private static final String TOKEN_SECRET_FIELD_NAME = "x-tw-tokenSecret";
        private final TwitterController mTWController = (TwitterController) SnsControlManager
                .getInstance().getSnsController(SnsType.TWITTER);
        private OnReceiveAccountListener mAccountListener;

        @Override
        public boolean isSignedIn(Context context) {
            return mTWController.isSessionValid(context);
        }

        @Override
        public String getTokenFieldName() {
            return HEADER_FIELD_NAME;
        }

        @Override
        public String getTokenSecretFieldName() {
            return TOKEN_SECRET_FIELD_NAME;
        }

        /**
         * Read from SnsInfoManager on every call rather than cached in the controller.
         */
        @Override
        public String getTokenSecret() {
            return SnsInfoManager.getInstance().getInfo(SnsType.TWITTER).getTokenSecret();
        }

        @Override
        public void startSignInActivity(final Activity activity, int requestCode) {
            // OPENED re-enters requestAccessToken, and OPEN_FAILED reports false to the last
            // stored listener.
            mTWController.setStateListener(new SnsStateListener() {
                @Override
                public void onStateChanged(SnsState state) {
                    if (state == SnsState.SNS_STATE_OPENED) {
                        requestAccessToken(activity, mAccountListener, false);
                    } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                        if (mAccountListener != null) {
                            mAccountListener.onReceiveAccount(false);
                        }
                    }
                }

                @Override
                public void onError(SnsError error, String errorMessage) {
                }
            });
            mTWController.signIn(activity);
        }

        /**
         * A stored token is persisted and used to load the account. Otherwise a new or closed
         * session starts a sign-in, which needs an Activity context. Any other state reports false
         * at once.
         */
        @Override
        public void requestAccessToken(final Context context, OnReceiveAccountListener listener,
                boolean expired) {
            String accessToken = SnsInfoManager.getInstance().getInfo(SnsType.TWITTER)
                    .getToken();
            mAccountListener = listener;
            if (!TextUtils.isEmpty(accessToken) && accessToken != null) {
                setAccessToken(context, accessToken);
            } else {
                SnsState state = mTWController.getState();
                PLog.v(TAG, LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state,
                        new Throwable());

                if (state == SnsState.SNS_STATE_NONE || state == SnsState.SNS_STATE_CLOSED) {
                    mTWController.setStateListener(new SnsStateListener() {
                        @Override
                        public void onStateChanged(SnsState state) {
                            if (state == SnsState.SNS_STATE_OPENED) {
                                requestAccessToken(context, mAccountListener, false);
                            } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                                if (mAccountListener != null) {
                                    mAccountListener.onReceiveAccount(false);
                                }
                            }
                        }

                        @Override
                        public void onError(SnsError error, String errorMessage) {
                        }
                    });
                    if (context instanceof Activity) { // Twitter requires Activity context.
                        mTWController.signIn((Activity) context);
                    } else {
                        PLog.e(TAG, LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                    }
                } else {
                    mAccountListener.onReceiveAccount(false);
                }
            }
        }

        /**
         * The state listener installed here ignores every state, so a completed sign-in does not
         * fetch a token. Queued listeners are released only when setAccessToken or
         * onReceiveValidAccessToken receives a token.
         */
        @Override
        public void requestValidAccessToken(final Context context, OnReceiveAccountListener listener) {
            if (mExpiredListenerList == null) {
                mExpiredListenerList = new ArrayList<OnReceiveAccountListener>();
                PLog.d(TAG, LogCategory.SSO_AUTH, "Request accessToken when first time");

                mTWController.setStateListener(new SnsStateListener() {
                    @Override
                    public void onStateChanged(SnsState state) {
                    }

                    @Override
                    public void onError(SnsError error, String errorMessage) {
                    }
                });
                if (context instanceof Activity) { // Twitter requires Activity context.
                    mTWController.signIn((Activity) context);
                } else {
                    PLog.e(TAG, LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                }
            }

            PLog.d(TAG, LogCategory.SSO_AUTH, "Add listener to expired listener list");
            mExpiredListenerList.add(listener);
        }

        /**
         * Same refresh completion as the other social controllers, guarded by an existing token
         * and a pending queue.
         */
        @Override
        public void onReceiveValidAccessToken(Context context, String accessToken) {
            if (getAccessToken() != null && mExpiredListenerList != null) {
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);
                setAccessToken(context, accessToken);

                // all requests with expired access token will be requested again after being received valid token
                if (mExpiredListenerList != null) {
                    int size = mExpiredListenerList.size();
                    for (int i = 0; i < size; i++) {
                        OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                        if (listener != null) {
                            listener.onReceiveAccount(true);
                        }
                    }
                    mExpiredListenerList.clear();
                    mExpiredListenerList = null;
                }
            }
        }

        @Override
        protected void setEmailIdFromAccount(Context context) {
            setEmailId(SnsInfoManager.getInstance().getInfo(SnsType.TWITTER).getEmail());
        }

        /**
         * Same flow as the Facebook override, but with the Twitter social info; the token secret
         * stays in SnsInfoManager and is not touched here.
         */
        @Override
        public void setAccessToken(final Context context, final String accessToken) {
            PLog.v(TAG, LogCategory.SSO_AUTH, "setAccessToken(), mAccessToken : " + mAccessToken
                    + ", accessToken : " + accessToken);

            SnsInfoManager snsInfoMgr = SnsInfoManager.getInstance();
            snsInfoMgr.getInfo(SnsType.TWITTER).setToken(accessToken);
            snsInfoMgr.saveInfo(context);

            /**
             * Updates the accessToken. 
             */
            if (accessToken != null && !accessToken.equals(mAccessToken) && mExpiredListenerList != null) {
                super.setAccessToken(context, accessToken);
                PLog.d(TAG, LogCategory.SSO_AUTH, "setAccessToken - " + accessToken);

                // all requests with expired access token will be requested again after being received valid token
                int size = mExpiredListenerList.size();
                for (int i = 0; i < size; i++) {
                    OnReceiveAccountListener listener = mExpiredListenerList.get(i);
                    if (listener != null) {
                        listener.onReceiveAccount(true);
                    }
                }
                mExpiredListenerList.clear();
                mExpiredListenerList = null;
            } else {
                super.setAccessToken(context, accessToken);

                if (!TextUtils.isEmpty(accessToken)) {
                    SsoManager ssoManager = SsoManager.getInstance(context);
                    ssoManager.requestAccount(mAccountListener);
                }
            }
        }

        @Override
        public void prepareSignIn(Context context) {
        }

        @Override
        public void logout() {
            mTWController.signOut();
        }

        /**
         * Empty, so activity results passed through SsoManager have no effect for this provider.
         */
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        protected boolean hasTermsAndConditions() {
            return true;
        }
    }
}
