/*
 * Obtains an access token and an API server URL from the external sign-in package and reports the
 * outcome to login listeners. requestAccessToken takes one of two paths. With an Activity it
 * starts that package's activity, and the result comes back through onActivityResult under request
 * code 31912. With any other context it binds the package's service, registers SACallback,
 * requests a token there and later unregisters and unbinds. Both paths end in the three-argument
 * setAccessToken, which stores the token and URL and notifies the pending listener and the queued
 * expired listeners. isSignedIn and setEmailIdFromAccount read accounts of the package's type
 * through AccountManager.
 */
package com.sec.penup.account.auth;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Patterns;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.sec.penup.PenUpApp;
import com.sec.penup.account.auth.AuthManager.LoginListener;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.Utility;

import java.util.ArrayList;

/**
 * Account controller whose state is shared between the bind path and the activity-result path. The
 * fields below are set in one callback and read or cleared in another.
 */
public class SamsungAccountController extends AccountController {

    private static final String TAG = SamsungAccountController.class.getCanonicalName();

    /**
     * Binder proxy set in onServiceConnected. It is set back to null once the callback is
     * unregistered, either after a token result or on disconnect.
     */
    ISAService service;

    ISACallback callback;

    /**
     * Id returned by registerCallback. It is needed to unregister the same callback afterwards.
     */
    String callbackId;

    /**
     * Listener from the most recent requestAccessToken call. Each new request overwrites it, so
     * only the latest caller is reported to directly.
     */
    private AuthManager.LoginListener listener;

    /**
     * In-memory copy of the server URL. saveAuthServerUrl and setAuthServerUrl write it, and
     * getAuthServerUrl reads it.
     */
    private String authServerUrl;

    /**
     * Connection passed to bindService in requestAccessToken. SACallback unbinds it after each
     * result, so every later request binds again.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "onServiceConnected, name : " + name);
            SamsungAccountController.this.service = ISAService.Stub.asInterface(service);

            // A new callback object is made for each connection.
            callback = new SACallback();
            String[] additionalInfo = { "api_server_url" };

            if (SamsungAccountController.this.service != null) {
                try {
                    // Registration must come before requestAccessToken, because the returned
                    // callbackId tells the service where to deliver the result.
                    callbackId = SamsungAccountController.this.service.registerCallback("YOUR_CLIENT_ID", "USING_CLIENT_PACKAGE_INFORMATION", PenUpApp.a().getPackageName(),
                            callback);

                    Bundle params = new Bundle();
                    // The currently stored token is always sent as the expired one on this path,
                    // whatever flag the caller passed.
                    params.putString("expired_access_token", getAccessToken());
                    params.putStringArray("additional", additionalInfo);
                    // The answer arrives asynchronously in SACallback.onReceiveAccessToken with
                    // this same request code.
                    SamsungAccountController.this.service.requestAccessToken(31912, callbackId, params);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "onServiceDisconnected, name : " + name);

            // Unregisters only if the proxy is still held. SACallback may already have
            // unregistered and cleared it.
            if (service != null) {
                try {
                    service.unregisterCallback(callbackId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                service = null;
            }
        }
    };

    /**
     * Binder callback that receives the service's token result on the bind path.
     */
    public class SACallback extends ISACallback.Stub {

        @Override
        public void onReceiveAccessToken(int reqCode, boolean isSuccess, Bundle result) throws RemoteException {
            // Results carrying any other request code are ignored, and nothing is unbound for
            // them.
            if (reqCode == 31912) {
                PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "onReceiveAccessToken, isSuccess : " + isSuccess);
                String mAccessToken = result.getString("access_token");
                String mAuthServerUrl = result.getString("api_server_url");

                if (isSuccess) {
                    // A successful token is stored only while AuthManager's account type is
                    // SAMSUNG_ACCOUNT, through the controller AuthManager returns. Otherwise it is
                    // dropped and no listener hears of it.
                    if (AccountType.SAMSUNG_ACCOUNT.equals(AuthManager.getInstance(PenUpApp.a()).getAccountType())) {
                        ((SamsungAccountController) AuthManager.getInstance(PenUpApp.a()).getController()).setAccessToken(PenUpApp.a(), mAccessToken, mAuthServerUrl);
                    }
                } else {
                    // Passing nulls sends setAccessToken into its failure branch, which reports
                    // false to the waiting listeners.
                    SamsungAccountController.this.setAccessToken(PenUpApp.a(), null, null);
                }

                // Clearing service here keeps onServiceDisconnected from unregistering the same
                // callbackId a second time.
                if (service != null) {
                    try {
                        service.unregisterCallback(callbackId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    service = null;
                }
                PenUpApp.a().unbindService(serviceConnection);
            }
        }
    }

    /**
     * Builds the intent for the package's ADD_ACCOUNT mode. Unlike a token request, it asks for no
     * additional fields.
     */
    private static Intent createAddAccountIntent(String packageName) {
        Intent intent = new Intent("com.sybebex.app.signin.action.ADD_SAMSUNG_ACCOUNT");
        intent.putExtra("client_id", "YOUR_CLIENT_ID");
        intent.putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION");
        intent.putExtra("mypackage", packageName);
        intent.putExtra("OSP_VER", "OSP_02");
        intent.putExtra("MODE", "ADD_ACCOUNT");
        return intent;
    }

    public void reset() {
    }

    @Override
    public void startSignInActivity(Activity activity, int requestCode) {
        // A missing package makes getPackageInfo throw NameNotFoundException. That, like a missing
        // activity, is rethrown as the unchecked SamsungAccountNotFoundException, so callers must
        // catch it.
        final PackageManager pm = activity.getPackageManager();
        if (pm != null) {
            try {

                final PackageInfo pi = pm.getPackageInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA);

                // A version below 13001 only logs a message. No activity starts and no result or
                // listener call follows.
                if (pi.versionCode >= 13001) {
                    String[] additionalInfo = { "user_id", "birthday", "email_id", "mcc", "server_url", "api_server_url", "auth_server_url", "cc",
                            "device_physical_address_text" };
                    Intent intent = new Intent();
                    intent.putExtra("client_id", "YOUR_CLIENT_ID");
                    intent.putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION");
                    intent.putExtra("mypackage", activity.getPackageName());
                    intent.putExtra("OSP_VER", "OSP_02");
                    intent.putExtra("MODE", "HIDE_NOTIFICATION_WITH_RESULT");
                    intent.putExtra("additional", additionalInfo);
                    intent.setAction("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
                    // The result returns to the activity's onActivityResult. This class acts there
                    // only on request code 31912.
                    activity.startActivityForResult(intent, requestCode);

                } else {
                    PLog.b(TAG, PLog.LogCategory.SSO_AUTH, "requestAccessToken, context is not Activity");
                }
            } catch (final android.content.ActivityNotFoundException e) {
                throw new SamsungAccountNotFoundException(e);

            } catch (final PackageManager.NameNotFoundException e) {
                throw new SamsungAccountNotFoundException(e);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AuthManager authManager = AuthManager.getInstance(activity);
        // Results under other request codes, and result codes other than the three handled below,
        // leave all state untouched and notify no one.
        if (requestCode == 31912) {
            if (resultCode == Activity.RESULT_OK) {
                String mAccessToken = data.getStringExtra("access_token");
                String mAuthServerUrl = data.getStringExtra("api_server_url");
                // Same rule as the bind path: the token is kept only when the current account type
                // is SAMSUNG_ACCOUNT.
                if (AccountType.SAMSUNG_ACCOUNT.equals(authManager.getAccountType())) {
                    ((SamsungAccountController) authManager.getController()).setAccessToken(activity, mAccessToken, mAuthServerUrl);
                }
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                // The error extras are only logged. The failure itself reaches listeners through
                // setAccessToken with nulls.
                String error_code = null;
                String error_message = null;

                if (null != data) {
                    error_code = data.getStringExtra("error_code");
                    error_message = data.getStringExtra("error_message");
                    PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "Samsung Account returned error_code:[" + error_code + "], error_message:[" + error_message + "]");
                } else {
                    PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "Intent is null");
                }
                setAccessToken(activity, null, null);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "Samsung Account cancelled");
                setAccessToken(activity, null, null);
            }
        }
    }

    /**
     * Starts the add-account flow under the same version gate and exception mapping as
     * startSignInActivity. The listener argument is not used in this method.
     */
    public void addAccount(Activity activity, final LoginListener l, int requestCode) {
        final PackageManager pm = activity.getPackageManager();
        if (pm != null) {
            try {
                final PackageInfo pi = pm.getPackageInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA);

                if (pi.versionCode >= 13001) {
                    activity.startActivityForResult(createAddAccountIntent(activity.getPackageName()), requestCode);
                } else {
                    PLog.b(TAG, PLog.LogCategory.SSO_AUTH, "Samsung account version is too low");
                }
            } catch (final ActivityNotFoundException e) {
                throw new SamsungAccountNotFoundException(e);

            } catch (final PackageManager.NameNotFoundException e) {
                throw new SamsungAccountNotFoundException(e);
            }
        }
    }

    @Override
    public void requestValidAccessToken(Context context, LoginListener l) {
        // Batches concurrent refreshes. Suppose A calls, then B calls before any result. A creates
        // the list [A] and starts a request, while B is only appended, giving [A, B]. When
        // setAccessToken runs, both get the same outcome and the list goes back to null.
        if (mExpiredListenerList == null) {
            mExpiredListenerList = new ArrayList<LoginListener>();
            PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "Requet accessToken when first time");
            mExpiredListenerList.add(l);
            // With expired set to true, the stored token is sent as expired_access_token.
            requestAccessToken(context, l, true);
            return;
        }
        PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "Add listener to expired listener list");
        mExpiredListenerList.add(l);
    }

    @Override
    public void requestAccessToken(Context context, AuthManager.LoginListener l, boolean expired) {
        // A null context returns without notifying the listener.
        if (context == null) {
            return;
        }
        listener = l;
        // Extra account fields asked for along with the token. The activity result is read only
        // for access_token and api_server_url.
        String[] additionalInfo = { "user_id", "birthday", "email_id", "mcc", "server_url", "api_server_url", "auth_server_url", "cc", "device_physical_address_text" };

        final Intent intent = new Intent();
        intent.putExtra("client_id", "YOUR_CLIENT_ID");
        intent.putExtra("client_secret", "USING_CLIENT_PACKAGE_INFORMATION");
        intent.putExtra("mypackage", context.getPackageName());
        intent.putExtra("OSP_VER", "OSP_02");
        intent.putExtra("MODE", "HIDE_NOTIFICATION_WITH_RESULT");
        intent.putExtra("additional", additionalInfo);

        if (expired) {
            PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "AccessToken has been expired");
            intent.putExtra("expired_access_token", getAccessToken());
        }

        // An Activity can receive a result directly. Any other context has to bind the service
        // instead.
        if (context instanceof Activity) {
            intent.setAction("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
            try {
                ((Activity) context).startActivityForResult(intent, 31912);
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
                // If no activity can handle the intent, this is reported as a failed token
                // request.
                setAccessToken(context, null, null);
            }
        } else {
            intent.setAction("com.msc.action.samsungaccount.REQUEST_SERVICE");
            // Explicit component for the binding, so the intent reaches only that package's
            // service.
            intent.setClassName("com.sybebex.app.signin", "com.msc.sa.service.RequestService");

            // A failed bind is only logged. No listener is notified on this path.
            if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                PLog.b(TAG, PLog.LogCategory.SSO_AUTH, "requestAccessToken, binding service is failed");
            }
        }
    }

    /**
     * Empty token or URL fails the pending listener and every queued expired listener, and
     * resets the expired listener list.
     */
    public void setAccessToken(Context context, String accessToken, String authServerUrl) {
        // A null or empty value in either argument counts as failure.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(authServerUrl)) {
            // The contains check stops a double report. requestValidAccessToken puts l in the list
            // and then makes it the listener, so without the check l would get false twice.
            if (listener != null && (mExpiredListenerList == null || !mExpiredListenerList.contains(listener))) {
                listener.onResult(false);
            }
            if (mExpiredListenerList != null) {
                // The list is copied and nulled before any callback runs. A listener that calls
                // requestValidAccessToken from onResult then starts a fresh list and request.
                ArrayList<LoginListener> expired = new ArrayList<LoginListener>(mExpiredListenerList);
                mExpiredListenerList = null;
                for (LoginListener l : expired) {
                    if (l != null) {
                        l.onResult(false);
                    }
                }
            }
            return;
        }
        // A token already stored plus a pending expired-listener list marks this as a refresh:
        // every queued listener gets true and the list is reset to null so the next
        // requestValidAccessToken starts a new request.
        if (getAccessToken() != null && mExpiredListenerList != null) {
            PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "setAccessToken");
            PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "setAuthServerUrl - " + authServerUrl);
            // Hands the token to the two-argument overload, then persists the URL.
            setAccessToken(context, accessToken);
            saveAuthServerUrl(context, authServerUrl);

            // The pending listener is not called separately here. When it came through
            // requestValidAccessToken, it is already in this list.
            if (mExpiredListenerList != null) {
                for (int i = 0, size = mExpiredListenerList.size(); i < size; i++) {
                    LoginListener l = mExpiredListenerList.get(i);
                    if (l != null) {
                        l.onResult(true);
                    }
                }
                mExpiredListenerList.clear();
                mExpiredListenerList = null;
            }
        } else {
            PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "setAccessToken");
            PLog.a(TAG, PLog.LogCategory.SSO_AUTH, "setAuthServerUrl - " + authServerUrl);
            setAccessToken(context, accessToken);
            saveAuthServerUrl(context, authServerUrl);
            // With an account present the listener is told true. Otherwise the listener is passed
            // on to AuthManager.requestAccountFromContext.
            final AuthManager authManager = AuthManager.getInstance(context);
            if (authManager.hasAccount()) {
                if (listener != null) {
                    listener.onResult(true);
                }
            } else {
                authManager.requestAccountFromContext(listener);
            }
        }
    }

    /**
     * Unchecked wrapper thrown by startSignInActivity and addAccount when the sign-in package or
     * its activity is missing.
     */
    public static class SamsungAccountNotFoundException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public SamsungAccountNotFoundException(Throwable throwable) {
            super(throwable);
        }
    }

    @Override
    public boolean isSignedIn(Context context) {
        // The result is true only when AccountManager is available, GET_ACCOUNTS is granted, and
        // at least one account of the package's type exists.
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager == null) {
            return false;
        }

        if (!Utility.hasPermission(context, Manifest.permission.GET_ACCOUNTS)) {
            return false;
        }

        Account[] samsungAccounts = accountManager.getAccountsByType("com.sybebex.app.signin");
        if (samsungAccounts != null && samsungAccounts.length > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void logout() {
    }

    @Override
    public void onReceiveValidAccessToken(Context context, String accessToken) {
    }

    @Override
    public void prepareSignIn(Context context) {
    }

    @Override
    protected boolean hasTermsAndConditions() {
        return false;
    }

    /**
     * Changes only the in-memory value. saveAuthServerUrl also updates preferences.
     */
    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    @Override
    protected void setEmailIdFromAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager == null) {
            return;
        }

        if (!Utility.hasPermission(context, Manifest.permission.GET_ACCOUNTS)) {
            return;
        }

        Account[] samsungAccounts = accountManager.getAccountsByType("com.sybebex.app.signin");
        // Only the first account of the type is looked at. Its name becomes the email id only if
        // it matches Patterns.EMAIL_ADDRESS.
        if (samsungAccounts.length > 0) {
            String email = samsungAccounts[0].name;
            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                setEmailId(email);
            }
        }
    }

    /**
     * Persists the server URL for later use. The field is overwritten in both cases, even with
     * null or empty.
     */
    public void saveAuthServerUrl(Context context, String authServerUrl) {
        PenupPreferences prefs = PreferenceRegistry.getAccountPreferences();
        // An empty or null URL removes the stored key, so no stale value outlives a failed or
        // cleared login.
        if (TextUtils.isEmpty(authServerUrl)) {
            prefs.remove("key_auth_server_url");
        } else {
            prefs.putString("key_auth_server_url", authServerUrl);
        }
        this.authServerUrl = authServerUrl;
    }

    @Override
    public String getTokenFieldName() {
        // Name of the header that carries the token in requests.
        return "x-osp-authToken";
    }

    public String getAuthServerUrl() {
        return authServerUrl;
    }

    /**
     * Header name paired with getAuthServerUrl, used to send the stored server URL.
     */
    public String getAuthServerUrlHeaderName() {
        return "x-osp-authServerUrl";
    }

    public void onRefresh() {
    }
}
