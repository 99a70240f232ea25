/*
 * Gets and tracks an account access token, working with the AccountService passed to the
 * constructor, which the code casts to SsoAccountManager. startLogin launches the
 * com.sybebex.app.signin sign-in screen. signIn either asks that package for a token, through an
 * activity result with request code 4007 or by binding to its RequestService when no Activity is
 * at hand, or it enqueues a refresh-token call when SharedUtils.r0() is false. Token results pass
 * from onActivityResult into updateAccountInfo, which stores the token and key and reports
 * SUCCESS; a missing token, a missing handling activity and an error or cancel result go through
 * notifyFailure instead. The listener field and the pendingCallbacks list filled by
 * addExpiredListener decide who is told, and the list is set back to null once its listeners have
 * been notified.
 */
package app.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ReceiverCallNotAllowedException;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.account.auth.SamsungAccountNotFoundException;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.setup.RefreshTokenCallback;
import com.sec.penup.ui.setup.SaResponseReceiverActivity;
import com.sec.penup.ui.setup.SignInAccountCallback;
import com.sec.penup.common.tools.PreferenceRegistry;

import account2.AccountService;
import account2.SsoAccountManager;

import app.util3.PLogger;

import java.util.ArrayList;

/**
 * Account handler that gets an access token from the com.sybebex.app.signin package, or sends a
 * refresh-token request when the first branch of signIn does not apply. The listener field only
 * holds whoever called signIn last.
 */
public final class SamsungAccountAuth extends AbstractAccountHandler {
    /**
     * Replaced on every signIn call that has a non-null context and cleared by clearSession; it
     * receives the outcome when there is no pending expiry list.
     */
    public AccountProcessListener listener;
    public ISAService service;
    public ISACallback callback;
    /**
     * Holds the value given to setTokenKey or the api_server_url extra of a successful token
     * result, and getTokenKey returns it.
     */
    public String authServerUrl;

    public String registrationCode;

    public SamsungAccountAuth(AccountService presenter) {
        super(presenter);
    }

    /**
     * Built with this handler and passed to bindService in the non-Activity branch of signIn.
     */
    public final SamsungAccountConnection serviceConnection = new SamsungAccountConnection(this);

    public void setTokenKey(String tokenKey) {
        authServerUrl = tokenKey;
    }

    @Override
    public void startLogin(Activity activity, SignInAccountCallback listener) {
        // Holds whichever of the two caught exceptions occurred, so that a single throw at the end
        // can wrap it.
        Exception th;
        PackageManager pm = activity.getPackageManager();
        if (pm != null) {
            try {
                // A missing package raises NameNotFoundException, which ends up wrapped in
                // SamsungAccountNotFoundException. An installed package whose version code is
                // below 13001 is only logged, and the caller gets neither an exception nor a
                // result.
                if (pm.getPackageInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA).versionCode >= 13001) {
                    // If no activity handles this intent, the ActivityNotFoundException is wrapped
                    // and thrown as well. The result comes back with request code 4009, which
                    // onActivityResult here does not handle.
                    activity.startActivityForResult(androidx.databinding.SharedUtils.Z(activity.getPackageName()), 4009);
                    return;
                } else {
                    PLogger.logError("SamsungAccountUtils", PLog.LogCategory.SSO_AUTH, "Samsung account version is too low");
                    return;
                }
            } catch (ActivityNotFoundException e) {
                th = e;
            } catch (PackageManager.NameNotFoundException e2) {
                th = e2;
            }
        } else {
            // With no PackageManager the method returns silently, without an exception or a
            // callback.
            return;
        }
        throw new SamsungAccountNotFoundException(th);
    }

    @Override
    public String getTokenKey() {
        return authServerUrl;
    }

    @Override
    public void addExpiredListener(Context context, AccountProcessListener listener) {
        // A null list means no expiry refresh is in flight. The first caller creates the list and
        // starts signIn with isExpired true, and later callers only join the list. For example, A
        // then B gives the list [A, B] and one token request.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();

            PLogger.logDebug("j1.l", PLog.LogCategory.SSO_AUTH, "Request accessToken when first time");
            pendingCallbacks.add(listener);
            signIn(context, listener, true);
            return;
        }

        PLogger.logDebug("j1.l", PLog.LogCategory.SSO_AUTH, "Add listener to expired listener list");
        // The first caller is queued before signIn starts, so it is notified along with the rest.
        pendingCallbacks.add(listener);
    }

    @Override
    public void signIn(Context context, AccountProcessListener listener, Boolean isExpired) {
        // A null context returns before the listener is replaced, so no one is notified.
        if (context == null) return;
        this.listener = listener;

        // When SharedUtils.r0() is true, a token request intent is built; otherwise the
        // refresh-token branch below runs.
        if (androidx.databinding.SharedUtils.r0()) {
            Intent intent = new Intent();

            intent.putExtra("client_id", "SAMSUNG_ACCOUNT_CLIENT_ID");
            intent.putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION");
            intent.putExtra("mypackage", context.getPackageName());
            intent.putExtra("OSP_VER", "OSP_02");
            intent.putExtra("MODE", "HIDE_NOTIFICATION_WITH_RESULT");
            String[] additional = {
                    "user_id",
                    "birthday",
                    "email_id",
                    "mcc",
                    "server_url",
                    "api_server_url",
                    "auth_server_url",
                    "cc",
                    "device_physical_address_text"};
            intent.putExtra("additional", additional);

            if (isExpired) {
                PLogger.logDebug("j1.l", PLog.LogCategory.SSO_AUTH, "AccessToken has been expired");
                // The current token comes from the inherited token field and is sent so that the
                // request is marked as an expiry.
                intent.putExtra("expired_access_token", token);
            }

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                intent.setAction("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
                try {
                    // The outcome returns to onActivityResult under request code 4007.
                    activity.startActivityForResult(intent, 4007);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // With no activity to handle the request, FAIL goes to the listener and to
                    // every pending listener.
                    notifyFailure();
                }
            } else {
                intent.setAction("com.msc.action.samsungaccount.REQUEST_SERVICE");
                intent.setClassName("com.sybebex.app.signin", "com.msc.sa.service.RequestService");

                try {
                    // The service is bound through the application context, not the given one. A
                    // false return and ReceiverCallNotAllowedException are only logged, so no
                    // listener is notified on those paths.
                    if (!PenUpApp.instance.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                        PLogger.logError("j1.l", PLog.LogCategory.SSO_AUTH, "requestAccessToken, binding service is failed");
                    }
                } catch (ReceiverCallNotAllowedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The refresh path runs only for an Activity context; other contexts get no request
            // and no callback.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Ignore refresh requests made within a second of the previous one
                if (System.currentTimeMillis() - SaResponseReceiverActivity.authRequestTime >= 1000L) {
                    // The timestamp is static, so the throttle applies to all callers. For
                    // example, with the last request at 5000 ms, a call at 5600 is skipped (600 <
                    // 1000), while a call at 6000 proceeds and becomes the new mark.
                    SaResponseReceiverActivity.authRequestTime = System.currentTimeMillis();
                    PLogger.logDebug("com.sec.penup.ui.setup.SaResponseReceiverActivity", PLog.LogCategory.SSO_AUTH,
                            "requestRefreshToken() called");
                    SaResponseReceiverActivity.initAuthApi();
                    // A missing stored refresh token is sent as an empty string.
                    String refreshToken = PreferenceRegistry.getThirdPartySaPreferences().getStringWithDefault("KEY_THIRD_PARTY_REFRESH_TOKEN", "");
                    // The response is handled asynchronously by RefreshTokenCallback, not by this
                    // class's listeners.
                    SaResponseReceiverActivity.authApi.refreshToken("refresh_token", refreshToken, "SAMSUNG_ACCOUNT_CLIENT_ID")
                            .enqueue((retrofit2.Callback) new RefreshTokenCallback(activity, 0));
                }
            }
        }
    }

    @Override
    public void updateAccountInfo(Context context, String token, String tokenKey) {
        // Either value missing reports FAIL to the current listener and any queued expiry
        // listeners.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenKey)) {
            notifyFailure();
            return;
        }

        saveToken(context, token);

        if (TextUtils.isEmpty(tokenKey)) {
            PreferenceRegistry.getAccountPreferences().remove("key_auth_server_url");
        } else {
            PreferenceRegistry.getAccountPreferences().putString("key_auth_server_url", tokenKey);
        }
        // Keeps the in-memory key in step with the value just written to preferences.
        authServerUrl = tokenKey;

        // Without a pending list or a token, the single listener is served: if the presenter has
        // no account, requestAccount gets the listener instead of a SUCCESS report. Otherwise
        // every queued listener gets SUCCESS, and the list is cleared and nulled so that the next
        // addExpiredListener starts a new request.
        if (this.token == null || pendingCallbacks == null) {
            if (!((SsoAccountManager) presenter).hasAccount()) {
                ((SsoAccountManager) presenter).requestAccount(listener);
            } else if (listener != null) {
                listener.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS);
            }
        } else {
            for (int i = 0; i < pendingCallbacks.size(); i++) {
                AccountProcessListener listener = (AccountProcessListener) pendingCallbacks.get(i);
                if (listener != null) {
                    listener.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS);
                }
            }
            pendingCallbacks.clear();
            pendingCallbacks = null;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only request code 4007 is handled; all other codes are ignored.
        if (requestCode == 4007) {
            if (resultCode == Activity.RESULT_OK) {
                String token = data.getStringExtra("access_token");
                String tokenKey = data.getStringExtra("api_server_url");
                // The result is applied only while the presenter's account type equals
                // AccountType.SAMSUNG_ACCOUNT; otherwise it is dropped and no one is notified.
                if (AccountType.SAMSUNG_ACCOUNT.equals(((SsoAccountManager) presenter).getAccountType())) {
                    updateAccountInfo(activity, token, tokenKey);
                }
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                if (data != null) {
                    String errorCode = data.getStringExtra("error_code");
                    String errorMessage = data.getStringExtra("error_message");
                    PLogger.logDebug("j1.l", PLog.LogCategory.SSO_AUTH, "error_code:[" + errorCode + "], error_message:[" + errorMessage + "]");
                } else {
                    PLogger.logDebug("j1.l", PLog.LogCategory.SSO_AUTH, "Intent is null");
                }

                notifyFailure();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                PLogger.logDebug("j1.l", PLog.LogCategory.SSO_AUTH, "Account cancelled");

                notifyFailure();
            }
        }
    }

    /**
     * Notifies each listener once. If listener A is also in pendingCallbacks [A, B], the first
     * check skips A and the loop tells A and B. The list is then nulled so that a later expiry
     * starts afresh.
     */
    private void notifyFailure() {
        if (listener != null && (pendingCallbacks == null || !pendingCallbacks.contains(listener))) {
            listener.onAccountProcessed(Enums.AccountProcessStatus.FAIL);
        }
        if (pendingCallbacks != null) {
            for (int i = 0; i < pendingCallbacks.size(); i++) {
                AccountProcessListener pending = (AccountProcessListener) pendingCallbacks.get(i);
                if (pending != null) {
                    pending.onAccountProcessed(Enums.AccountProcessStatus.FAIL);
                }
            }
            pendingCallbacks.clear();
            pendingCallbacks = null;
        }
    }

    @Override
    public void clearSession() {
        // Only the listener is dropped; any pending expiry listeners stay queued.
        listener = null;
    }

    @Override
    public boolean isLoggedIn(Context context) {
        // When SharedUtils.r0() is true, the answer comes from SharedUtils.f0(); otherwise logged
        // in means a non-empty stored key_access_token.
        if (androidx.databinding.SharedUtils.r0()) {
            return androidx.databinding.SharedUtils.f0();
        } else {
            return !TextUtils.isEmpty(PreferenceRegistry.getAccountPreferences().getStringWithDefault("key_access_token", ""));
        }
    }

    @Override
    public void refreshToken() {
    }

    public String getAuthServerUrlHeaderName() {
        return "x-osp-authServerUrl";
    }

    @Override
    public String getAuthTokenHeaderName() {
        return "x-osp-authToken";
    }

    @Override
    public void signOut() {
    }

    @Override
    public void restoreToken(Context context) {
        // The inherited email changes only when the value is non-empty and matches
        // Patterns.EMAIL_ADDRESS; otherwise the old value stays.
        String email1 = androidx.databinding.SharedUtils.J(context);
        if (!TextUtils.isEmpty(email1) && Patterns.EMAIL_ADDRESS.matcher(email1).matches()) {
            email = email1;
        }
    }
}
