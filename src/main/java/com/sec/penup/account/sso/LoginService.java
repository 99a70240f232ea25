/*
 * Lets callers obtain an OAuth token through a shared WebView, and gives in-process code the
 * service object itself. A caller that binds without the local extra gets the authenticator stub,
 * registers IPenupAuthCallback listeners and calls requestAccessToken. With no signed-in account,
 * the splash screen is launched carrying the client id, redirect URI and scope. Otherwise the
 * request is packed into a Message for the service's handler, which loads the authorize URL in
 * SsoWebView with auth headers and the package-level OAuthWebViewClient. The nested
 * OAuthWebViewClient ends a flow by broadcasting onCompleted with the URL that hit the redirect
 * URI or an error path, or opens OAuthWebViewActivity when a page settles elsewhere.
 */
package com.sec.penup.account.sso;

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
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.android.penup.internal.sso.IPenupAuthCallback;
import com.samsung.android.penup.internal.sso.IPenupAuthenticator;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.common.OAuthWebViewActivity;

import account.AccountSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginService extends Service {
    public static final String logTag = LoginService.class.getCanonicalName();
    /**
     * Listeners registered by bound clients. RemoteCallbackList drops a listener when its process
     * dies, and onDestroy kills the whole list.
     */
    public final RemoteCallbackList<IPenupAuthCallback> callbacks = new RemoteCallbackList<>();
    /**
     * Created along with the service, so the handler uses the Looper of the thread that constructs
     * the service, which for an Android service is the main thread. Messages posted from binder
     * threads therefore run their WebView work there.
     */
    public final Handler handler = new AuthMessageHandler(this);
    /**
     * Notified after a login completes and after the OAuth screen is launched. It may be null, and
     * both callers check for that.
     */
    public LoginCompleteListener completeListener;
    /**
     * Set by the screen that bound this service; the login web client finishes that screen through
     * it once the login page is done.
     */
    public CallbackDispatcher socialListener;
    /**
     * Returned from onBind only when the intent carries extra_local_binder=true, as
     * SsoConnectionManager's intent does.
     */
    public LocalBinder localBinder = new LocalBinder();
    /**
     * Binder interface handed to every caller that binds without that extra.
     */
    public IPenupAuthenticator.Stub authenticatorBinder = new IPenupAuthenticator.Stub() {
        @Override
        public void complete(String extra) throws RemoteException {

        }

        @Override
        public void cancel() throws RemoteException {

        }

        @Override
        public void requestAccessToken(String clientId, String redirectUri, String scope) throws RemoteException {
            // Binder calls arrive on a binder thread. requestAccessToken2 then hands the WebView
            // part to the handler instead of touching the WebView here.
            requestAccessToken2(clientId, redirectUri, scope);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Logs any RuntimeException thrown while dispatching a transaction, then rethrows it
            // unchanged.
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (RuntimeException rte) {
                PLog.logErrorWithThrowable(logTag, PLog.LogCategory.IO, "onTransact", rte);
                throw rte;
            }
        }

        @Override
        public boolean registerCallback(IPenupAuthCallback callback) throws RemoteException {
            PLog.logDebug(logTag, PLog.LogCategory.IO, "registerCallback, callback : " + callback);
            // A null callback is refused with false before the list is touched.
            if (callback != null) {
                return callbacks.register(callback);
            }
            return false;
        }

        @Override
        public boolean unregisterCallback(IPenupAuthCallback callback) throws RemoteException {
            PLog.logDebug(logTag, PLog.LogCategory.IO, "unregisterCallback, callback : " + callback);
            if (callback != null) {
                return callbacks.unregister(callback);
            }
            return false;
        }
    };

    /**
     * beginBroadcast takes a snapshot of the registered callbacks and must be paired with
     * finishBroadcast before another broadcast can begin. A RemoteException from one dead callback
     * is printed, and the loop moves on to the next.
     */
    public void broadcastCanceled() {
        int broadcastCount = callbacks.beginBroadcast();
        for (int i = 0; i < broadcastCount; i++) {
            try {
                callbacks.getBroadcastItem(i).onCanceled();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Same loop as broadcastCanceled, but delivers extra to each callback's onCompleted;
     * completeLogin passes the URL that ended the flow.
     */
    public void broadcastCompleted(String extra) {
        int broadcastCount = callbacks.beginBroadcast();
        for (int i = 0; i < broadcastCount; i++) {
            try {
                callbacks.getBroadcastItem(i).onCompleted(extra);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    public void setCompleteListener(LoginCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * An authenticated FACEBOOK, GOOGLE or SAMSUNG_ACCOUNT account keeps the connection alive and
     * posts a REQUEST_ACCESS_TOKEN2 message carrying the authorize URL and header values. Any
     * other authenticated type leaves the switch with no request and no callback. With no account,
     * the splash screen starts in a fresh task so the user signs in first.
     */
    public void requestAccessToken2(String clientId, String redirectUri, String scope) {
        PLog.logDebug(logTag, PLog.LogCategory.SSO_AUTH, "Looper.myLooper() == Looper.getMainLooper() : " + (Looper.myLooper() == Looper.getMainLooper()));

        final AccountSession account = AccountSession.getInstance(this);
        PLog.logDebug(logTag, PLog.LogCategory.SSO_AUTH, "requestAccessToken(), hasAccount() : " + account.isAuthenticated());
        if (account.isAuthenticated()) {
            switch (account.getAccountType()) {
                case FACEBOOK:
                case GOOGLE:
                case SAMSUNG_ACCOUNT:
                    // While keepAlive is true, SsoConnectionManager.unbind leaves the binding in
                    // place.
                    SsoConnectionManager.getInstance().setKeepAlive(true);
                    final OAuthUrlBuilder builder = new OAuthUrlBuilder("/oauth/authorize");
                    // Adds response_type=token, client_id, redirect_uri and scope, in that order,
                    // to the /oauth/authorize path.
                    final String oauthUrl = builder.addParameter("response_type", "token").addParameter("client_id",
                            clientId).addParameter("redirect_uri", redirectUri).addParameter("scope", scope).toString();
                    final String fieldName = account.getAuthHeaderName();
                    // The value sent under the header named by getAuthHeaderName is the account's
                    // getUserId().
                    final String accessToken = account.getUserId();

                    Message msg = Message.obtain();
                    Bundle data = new Bundle();
                    data.putString("clientId", clientId);
                    data.putString("scope", scope);
                    data.putString("fieldName", fieldName);
                    data.putString("accessToken", accessToken);
                    data.putString("url", oauthUrl);
                    data.putString("redirectUri", redirectUri);
                    msg.setData(data);
                    msg.what = AuthMessageHandler.REQUEST_ACCESS_TOKEN2;
                    handler.sendMessage(msg);
                    break;
            }
        } else {
            final Intent loginIntent = new Intent(this, SplashActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startLoginActivity(loginIntent, clientId, redirectUri, scope);
        }
    }

    /**
     * Sets the SSO launch mode and binds the service locally before starting the screen, so the
     * in-process binding exists while that screen runs. The client, redirect and scope travel as
     * extras. If no activity matches, the error is printed and nothing else happens.
     */
    public void startLoginActivity(Intent intent, String clientId, String redirectUri, String scope) {
        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK);

        SsoConnectionManager.getInstance().bind(this);
        intent.putExtra("extra_login_service", true);
        intent.putExtra("extra_login_service_client_id", clientId);
        intent.putExtra("extra_login_service_redirect_url", redirectUri);
        intent.putExtra("extra_login_service_scope", scope);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ne) {
            ne.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        PLog.logDebug(logTag, PLog.LogCategory.COMMON, "onBind()");
        // In-process binders get LocalBinder, which SsoConnectionManager casts to reach this
        // instance.
        if (intent.getBooleanExtra("extra_local_binder", false)) {
            return localBinder;
        } else {
            return authenticatorBinder;
        }
    }

    @Override
    public void onCreate() {
        PLog.logDebug(logTag, PLog.LogCategory.COMMON, "onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        PLog.logDebug(logTag, PLog.LogCategory.COMMON, "onDestroy()");
        // Unregisters every callback and stops further registration before the service goes away.
        callbacks.kill();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PLog.logDebug(logTag, PLog.LogCategory.IO, "onStartCommand, intent : " + intent + ", flags : " + flags
                + ", startId : " + startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PLog.logDebug(logTag, PLog.LogCategory.COMMON, "onUnbind()");
        return super.onUnbind(intent);
    }

    public interface LoginCompleteListener {
        void onComplete();
    }

    public class LocalBinder extends Binder {
        public LoginService getService() {
            return LoginService.this;
        }
    }

    public static class OAuthWebViewClient extends WebViewClient {
        /**
         * Held weakly so the client doesn't keep the service alive; get() returns null once the
         * service is collected.
         */
        public final WeakReference serviceRef;
        public final String oauthUrl;
        public final String clientId;
        public final String scope;
        public final String redirectUri;
        /**
         * Set by completeLogin after broadcasting; once it is true, onPageFinished no longer
         * launches the OAuth screen.
         */
        public boolean finished;

        public OAuthWebViewClient(LoginService service, String oauthUrl, String clientId, String redirectUri, String scope) {
            this.oauthUrl = oauthUrl;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.scope = scope;
            this.finished = false;
            serviceRef = new WeakReference<>(service);
        }

        /**
         * Re-posts the same REQUEST_ACCESS_TOKEN2 message that requestAccessToken2 builds, using
         * this client's URL, client id, scope and redirect plus the header name and value read
         * again from the account. The status itself is only logged.
         */
        private void onAccountReceived(AccountSession account, LoginService service, Enums.AccountProcessStatus success) {
            PLog.logDebug(logTag, PLog.LogCategory.SSO_AUTH, "onReceiveAccount, success : " + success);
            final String fieldName = account.getAuthHeaderName();
            final String accessToken = account.getUserId();

            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putString("fieldName", fieldName);
            data.putString("accessToken", accessToken);
            data.putString("url", oauthUrl);
            data.putString("clientId", clientId);
            data.putString("scope", scope);
            data.putString("redirectUri", redirectUri);
            msg.setData(data);
            msg.what = AuthMessageHandler.REQUEST_ACCESS_TOKEN2;
            service.handler.sendMessage(msg);
        }

        /**
         * If the service is gone, nothing is broadcast and finished stays false.
         */
        public final void completeLogin(String extra) {
            final LoginService service = (LoginService) serviceRef.get();
            if (service != null) {
                service.broadcastCompleted(extra);
                finished = true;
                if (service.completeListener != null) {
                    service.completeListener.onComplete();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.logDebug(logTag, PLog.LogCategory.NETWORK, "onPageFinished, url : " + url);
            // The page neither redirected nor failed, so continue in the OAuth screen
            if (!finished && !url.contains(redirectUri) && !url.contains("/error")) {
                final LoginService service = (LoginService) serviceRef.get();
                if (service != null) {
                    // The page needs the visible OAuth screen, so it is started in a new, cleared
                    // task through startLoginActivity, which also rebinds and sets the SSO launch
                    // mode.
                    Intent oauthIntent = new Intent(service, OAuthWebViewActivity.class);
                    oauthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    oauthIntent.putExtra("oauth_url", oauthUrl);
                    oauthIntent.putExtra("redirect_url", redirectUri);
                    service.startLoginActivity(oauthIntent, clientId, redirectUri, scope);
                    if (service.completeListener != null) {
                        service.completeListener.onComplete();
                    }
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PLog.logDebug(logTag, PLog.LogCategory.NETWORK, "shouldOverrideUrlLoading, url : " + url);

            // A URL containing the redirect URI ends the flow and returns true, so the WebView
            // never loads it; callbacks receive that whole URL.
            if (url.contains(redirectUri)) {
                completeLogin(url);
                return true;
            } else if (url.contains("/error")) {
                // Collects the code and message query values. For example,
                // .../error?code=12&message=Denied gives {code=12, message=Denied}, and a repeated
                // key keeps its last value.
                final Pattern pattern = Pattern.compile("(code|message)=([^&]+)");
                final Matcher matcher = pattern.matcher(url);

                final HashMap<String, String> result = new HashMap<>();

                while (matcher.find()) {
                    result.put(matcher.group(1), matcher.group(2));
                    PLog.logDebug(logTag, PLog.LogCategory.NETWORK, matcher.group(1) + " : " + matcher.group(2));
                }
                final LoginService service = (LoginService) serviceRef.get();
                final AccountSession account = AccountSession.getInstance(service);

                // Any other code, or no code at all, ends the flow at once by broadcasting the
                // error URL.
                if ("3001".equals(result.get("code"))) {
                    // Refresh the account, then retry the authorization
                    account.setCallback(status -> onAccountReceived(account, service, status));
                } else {
                    completeLogin(url);
                }
                return true;
            } else {
                // Any other URL makes the WebView visible and falls through to the default, which
                // lets the WebView load it.
                view.setVisibility(View.VISIBLE);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public static class AuthMessageHandler extends Handler {
        /**
         * The only message type handled here; other what values are ignored.
         */
        static final int REQUEST_ACCESS_TOKEN2 = 0x03;
        public WeakReference serviceRef;

        public AuthMessageHandler(LoginService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case REQUEST_ACCESS_TOKEN2:
                    final LoginService service = (LoginService) serviceRef.get();
                    // The service may be collected before the message runs, and the request is
                    // then dropped.
                    if (service == null) {
                        return;
                    }
                    final Bundle data = message.getData();
                    final String fieldName = data.getString("fieldName");
                    final HashMap<String, String> headers = new HashMap<>();

                    // The authorize request carries two headers: appVersion from the installed
                    // version name, and the account's auth header name mapped to its value.
                    final String appVersion = CommonUtils.getAppVersionName(PenUpApp.getInstance().getApplicationContext());
                    headers.put("appVersion", appVersion);

                    headers.put(data.getString("fieldName"), data.getString("accessToken"));
                    // reset drops the shared WebView, so getInstance builds a new one with no
                    // client or page state left from an earlier request.
                    SsoWebView.reset();
                    final WebView webView = SsoWebView.getInstance(service);
                    // The package's OAuthWebViewClient: it also ends the sign-in screen that handed the request on (socialListener).
                    webView.setWebViewClient(new com.sec.penup.account.sso.OAuthWebViewClient(service, data.getString("url"), data.getString("clientId"), data.getString("redirectUri"), data.getString("scope")));
                    webView.loadUrl(data.getString("url"), headers);
                    break;
                default:
                    break;
            }
        }
    }
}
