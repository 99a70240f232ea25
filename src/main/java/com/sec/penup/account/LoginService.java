/*
 * Runs an Android service that answers OAuth implicit-grant token requests from other apps and
 * reports the redirect URL back to them. Remote callers bind to get the IPenupAuthenticator stub,
 * register an IPenupAuthCallback, then call requestAccessToken. In-process code binds with
 * EXTRA_LOCAL_BINDER to reach the service object directly. With an account, the request becomes a
 * MESSAGE_LOAD_PAGE message, and LoginHandler loads the authorize URL in an OAuthWebView with the
 * access token as a header. OAuthWebViewClient then either broadcasts the result through complete
 * or hands the page to OAuthWebViewActivity. Without an account, SplashActivity is launched.
 */
package com.sec.penup.account;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.android.penup.internal.sso.IPenupAuthCallback;
import com.samsung.android.penup.internal.sso.IPenupAuthenticator;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.widget.OAuthWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginService extends Service {
    private static final String TAG = LoginService.class.getSimpleName();

    /**
     * Boolean intent extra read by onBind: true selects the in-process LocalBinder, while false or
     * absent selects the remote IPenupAuthenticator stub.
     */
    public static final String EXTRA_LOCAL_BINDER = "extra_local_binder";

    /**
     * Only one in-process listener is kept, set by
     * registerCallback(OnAuthenticationCompleteListener). OAuthWebViewClient notifies it when the
     * flow completes here or is handed to OAuthWebViewActivity.
     */
    private OnAuthenticationCompleteListener mListener;

    public static final int ERROR_TYPE_CANCEL = 0;
    public static final int ERROR_TYPE_SERVER = 1;

    /**
     * Holds the remote callbacks registered through the stub; complete and cancel broadcast to
     * every entry.
     */
    private final RemoteCallbackList<IPenupAuthCallback> mCallbacks = new RemoteCallbackList<IPenupAuthCallback>();

    /**
     * Message code handled by LoginHandler. The bundle must carry fieldName, accessToken, url,
     * clientId, scope and redirectUri.
     */
    private static final int MESSAGE_LOAD_PAGE = 3;
    /**
     * The Handler is built with the service, so it is bound to the looper of the thread that
     * creates the service (the main thread for services). WebView work posted through it runs
     * there.
     */
    private final Handler mHandler = new LoginHandler(this);

    public LoginService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand, intent : " + intent + ", flags : " + flags + ", startId : " + startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returned to in-process binders so they can call complete or
     * registerCallback(OnAuthenticationCompleteListener) directly.
     */
    LocalBinder mLocalBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public LoginService getService() {
            return LoginService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind()");
        // For example, OAuthWebViewActivity binds with EXTRA_LOCAL_BINDER true and gets
        // mLocalBinder, while an external app's plain bind intent gets mBinder.
        return (intent.getBooleanExtra(EXTRA_LOCAL_BINDER, false)) ? mLocalBinder : mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * AIDL stub handed to other processes. Its methods run on binder threads, which is why the
     * token request ends in a handler message rather than direct WebView calls.
     */
    IPenupAuthenticator.Stub mBinder = new IPenupAuthenticator.Stub() {

        @Override
        public void requestAccessToken(String clientId, String redirectUri, String scope) throws RemoteException {
            LoginService.this.requestAccessToken(clientId, redirectUri, scope);
        }

        @Override
        public boolean registerCallback(IPenupAuthCallback callback) throws RemoteException {
            Log.v(TAG, "registerCallback, callback : " + callback);
            // Null callbacks are rejected with false. RemoteCallbackList.register also returns
            // false once the list has been killed in onDestroy.
            return (callback != null) ? mCallbacks.register(callback) : false;
        }

        @Override
        public boolean unregisterCallback(IPenupAuthCallback callback) throws RemoteException {
            Log.v(TAG, "unregisterCallback, callback : " + callback);
            return (callback != null) ? mCallbacks.unregister(callback) : false;
        }

        @Override
        public void complete(String resultUrl) throws RemoteException {
        }

        @Override
        public void cancel() throws RemoteException {
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RuntimeException e) {
                Log.e(TAG, "onTransact", e);
                throw e;
            }
        }
    };

    public void requestAccessToken(String clientId, String redirectUri, String scope) {
        // Logs whether the call arrived on the main thread, since it can come from a binder thread
        // through the stub or from local code.
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "Looper.myLooper() == Looper.getMainLooper() : " + (Looper.myLooper() == Looper.getMainLooper()));
        SsoManager ssoManager = SsoManager.getInstance(this);
        Log.v(TAG, "requestAccessToken(), hasAccount() : " + ssoManager.hasAccount());
        if (ssoManager.hasAccount()) {
            // Only these three account types build a request. Any other type returns without
            // sending a message, so callers get no reply.
            switch (ssoManager.getAccountType()) {
                case SamsungAccount:
                case GooglePlus:
                case Facebook:
                    OAuthUrl authorizeUrl = new OAuthUrl(OAuthUrl.AUTHORIZE)
                            .addParameter(OAuthUrl.RESPONSE_TYPE, OAuthUrl.TOKEN)
                            .addParameter(OAuthUrl.CLIENT_ID, clientId)
                            .addParameter(OAuthUrl.REDIRECT_URI, redirectUri)
                            .addParameter("scope", scope);
                    // SsoManager supplies both the header name and the token; LoginHandler sends
                    // them as a single request header.
                    String key = ssoManager.getTokenFieldName();
                    String value = ssoManager.getAccessToken();
                    Message msg = Message.obtain();
                    Bundle data = new Bundle();
                    data.putString("clientId", clientId);
                    data.putString("scope", scope);
                    data.putString("fieldName", key);
                    data.putString("accessToken", value);
                    data.putString("url", authorizeUrl.toString());
                    data.putString("redirectUri", redirectUri);
                    msg.setData(data);
                    msg.what = MESSAGE_LOAD_PAGE;
                    // Posted rather than loaded here so the WebView is touched only on the
                    // handler's looper thread.
                    mHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        } else {
            Intent intent = new Intent(this, SplashActivity.class);
            // A service has no activity task of its own, so NEW_TASK is needed to start an
            // activity from it. The request parameters are attached by startActivity(Intent,
            // String, String, String).
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent, clientId, redirectUri, scope);
        }
    }

    /**
     * Watches the hidden page load started by LoginHandler. A URL containing the redirect URL
     * completes the flow. A URL containing "/error" is parsed, and code 3001 refreshes the token
     * and reloads. When any other page finishes loading, the authorize URL is reopened in
     * OAuthWebViewActivity for user input.
     */
    private static class OAuthWebViewClient extends WebViewClient {
        private static final String ERROR_URL = "/error";
        private static final String FIELD_NAME_CODE = "code";

        private static final String ERROR_CODE_ACCESSTOKEN_EXPIRED = "3001";

        private final String mRedirectUrl;
        private final String mUrl;
        private final String mClientId;
        private final String mScope;
        /**
         * Set once complete runs with a live service. After that, onPageFinished stops handing
         * pages to the activity.
         */
        private boolean mIsCompleted;

        /**
         * Held weakly so that the WebView holding this client does not keep the service alive.
         */
        private final WeakReference<LoginService> mServiceReference;

        public OAuthWebViewClient(LoginService service, String url, String clientId, String redirectUrl, String scope) {
            mUrl = url;
            mClientId = clientId;
            mRedirectUrl = redirectUrl;
            mScope = scope;
            mIsCompleted = false;
            mServiceReference = new WeakReference<LoginService>(service);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.v(TAG, PLog.LogCategory.NETWORK, "onPageFinished, url : " + url);

            if (!mIsCompleted) {
                // Uses substring checks, not URL equality. Redirect and error URLs are handled in
                // shouldOverrideUrlLoading, so they are skipped here.
                if (!url.contains(mRedirectUrl) && !url.contains(ERROR_URL)) {
                    // The page needs user interaction, so continue in a visible activity
                    LoginService service = mServiceReference.get();
                    if (service != null) {
                        Intent intent = new Intent(service, OAuthWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("oauth_url", mUrl);
                        intent.putExtra("redirect_url", mRedirectUrl);
                        // Passes the original authorize URL mUrl, not the URL of the page that
                        // just finished, along with the request parameters.
                        service.startActivity(intent, mClientId, mRedirectUrl, mScope);

                        if (service.mListener != null) {
                            // The local listener hears completion here even though the flow
                            // continues in the activity.
                            service.mListener.onComplete();
                        }
                    }
                }
            }

            super.onPageFinished(view, url);
        }

        /**
         * If the service has been collected, nothing is broadcast and mIsCompleted stays false.
         */
        private void complete(String url) {
            LoginService service = mServiceReference.get();
            if (service != null) {
                service.complete(url);
                mIsCompleted = true;
                if (service.mListener != null) {
                    service.mListener.onComplete();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            PLog.v(TAG, PLog.LogCategory.NETWORK, "shouldOverrideUrlLoading, url : " + url);

            // Returning true stops the WebView from loading redirect and error URLs itself.
            boolean result = true;
            if (url.contains(mRedirectUrl)) {
                complete(url);
            } else if (url.contains(ERROR_URL)) {
                // Example: ".../error?code=3001&message=expired" yields code→3001 and
                // message→expired. A repeated key keeps the last value.
                Pattern p = Pattern.compile("(code|message)=([^&]+)");
                Matcher m = p.matcher(url);
                HashMap<String, String> parameters = new HashMap<String, String>();
                while (m.find()) {
                    parameters.put(m.group(1), m.group(2));
                    PLog.v(TAG, PLog.LogCategory.NETWORK, m.group(1) + " : " + m.group(2));
                }

                final LoginService service = mServiceReference.get();
                final SsoManager ssoManager = SsoManager.getInstance(service);
                final String code = parameters.get(FIELD_NAME_CODE);
                // Only code 3001 is retried: the token is refreshed and the authorize URL is
                // reloaded with the new header. Any other code, or no code, is delivered as the
                // result URL.
                if (ERROR_CODE_ACCESSTOKEN_EXPIRED.equals(code)) {
                    ssoManager.requestValidAccessToken(new SsoManager.OnReceiveAccountListener() {
                        @Override
                        public void onReceiveAccount(boolean successs) {
                            Log.v(TAG, "onReceiveAccount, successs : " + successs);
                            if (!successs) {
                                // If the refresh fails, the error URL itself is broadcast as the
                                // result.
                                OAuthWebViewClient.this.complete(url);
                                return;
                            }

                            String key = ssoManager.getTokenFieldName();
                            String value = ssoManager.getAccessToken();

                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            data.putString("fieldName", key);
                            data.putString("accessToken", value);
                            data.putString("url", mUrl);
                            data.putString("clientId", mClientId);
                            data.putString("scope", mScope);
                            data.putString("redirectUri", mRedirectUrl);
                            msg.setData(data);
                            msg.what = MESSAGE_LOAD_PAGE;
                            // The reload takes the same path as the first request, so it runs on
                            // the handler's looper and installs a fresh OAuthWebViewClient.
                            service.mHandler.sendMessage(msg);
                        }
                    });
                } else {
                    complete(url);
                }
            } else {
                view.setVisibility(View.VISIBLE);
                // Makes the WebView visible, then applies the default decision: the base
                // WebViewClient returns false, so the WebView loads the URL.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

    }

    /**
     * Holds the service weakly so queued messages do not keep it alive; a message arriving after
     * collection is dropped.
     */
    private static class LoginHandler extends Handler {
        WeakReference<LoginService> mServiceReference;

        public LoginHandler(LoginService service) {
            mServiceReference = new WeakReference<LoginService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOAD_PAGE:
                    final LoginService service = mServiceReference.get();
                    if (service != null) {
                        Bundle data = msg.getData();

                        String key = data.getString("fieldName");

                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put(data.getString("fieldName"), data.getString("accessToken"));

                        WebView webView = OAuthWebView.getInstance(service);
                        // Each load replaces the previous client, so mIsCompleted starts over for
                        // each request.
                        webView.setWebViewClient(new OAuthWebViewClient(service, data.getString("url"), data.getString("clientId"), data.getString("redirectUri"), data.getString("scope")));
                        webView.loadUrl(data.getString("url"), headers);
                    }
                    break;
            }
        }
    }

    /**
     * Tags the intent as started by the login service and attaches the request parameters;
     * OAuthWebViewActivity checks extra_login_service on back press. A missing activity is only
     * printed, so the caller sees no error.
     */
    public void startActivity(Intent intent, String clientId, String redirectUrl, String scope) {
        intent.putExtra("extra_login_service", true);
        intent.putExtra("extra_login_service_client_id", clientId);
        intent.putExtra("extra_login_service_redirect_url", redirectUrl);
        intent.putExtra("extra_login_service_scope", scope);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static interface OnAuthenticationCompleteListener {
        public void onComplete();
    }

    /**
     * A later call replaces the earlier listener; passing null clears it.
     */
    public void registerCallback(OnAuthenticationCompleteListener listener) {
        mListener = listener;
    }

    public void complete(String url) {
        // beginBroadcast takes a snapshot of the registered callbacks. A RemoteException from a
        // dead callback is printed and the loop moves on. finishBroadcast must follow each
        // beginBroadcast, or the next broadcast fails.
        final int N = mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                mCallbacks.getBroadcastItem(i).onCompleted(url);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }

    public void cancel() {
        // Uses the same broadcast pattern as complete, but sends onCanceled to each callback.
        final int N = mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                mCallbacks.getBroadcastItem(i).onCanceled();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }

    @Override
    public void onDestroy() {
        // kill unregisters all callbacks, and later register calls return false.
        mCallbacks.kill();
        super.onDestroy();
    }
}
