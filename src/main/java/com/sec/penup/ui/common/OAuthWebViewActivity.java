/*
 * Shows a shared web view full-size in this activity's root layout to run an authorization web
 * flow, and routes what the flow navigates to. A client gets the "redirect_url" extra from the
 * launching intent and watches each navigation. A URL that contains that marker, or an error URL
 * whose code is not "3001", is passed to the bound login service, and then the activity finishes.
 * For code "3001", a session callback later reloads the intent's "oauth_url" with an auth header
 * on the UI thread. Going back, or loading any other URL, clears the connection manager's
 * keep-alive flag.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sec.penup.R;
import com.sec.penup.account.sso.LoginService;
import com.sec.penup.account.sso.SsoConnectionManager;
import com.sec.penup.account.sso.SsoWebView;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.Utility;

import account.AccountSession;
import account.AccountSession2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OAuthWebViewActivity extends BaseActivity {
    public final static String logTag = OAuthWebViewActivity.class.getCanonicalName();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; shouldOverrideUrlLoading also clears this flag for
        // URLs that are neither the redirect nor an error page.
        SsoConnectionManager.getInstance().setKeepAlive(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        ViewGroup rootView = findViewById(R.id.root);
        // The web view is one instance built on the application context, so it can still sit in an
        // earlier activity's layout; addView throws IllegalStateException for a child that already
        // has a parent, hence the detach first.
        SsoWebView webView = SsoWebView.getInstance(PenUpApp.getInstance().getApplicationContext());
        ViewGroup webViewParent = (ViewGroup) webView.getParent();
        if (webViewParent != null) {
            webViewParent.removeView(webView);
        }

        rootView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String token = getSession().getAuthHeaderName();
        String info = getSession().getUserId();
        // Stays empty when the intent has no extras; an empty marker is contained in every URL, so
        // then every navigation would go to the login service.
        String results = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            results = extras.getString("redirect_url");
            PLog.logDebug(logTag, PLog.LogCategory.NETWORK, "redirectUrl : " + results);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put(token, info);
        // The client keeps only a weak reference to this activity, so the shared web view does not
        // keep it alive.
        webView.setWebViewClient(new OAuthWebViewClient(this, results));
    }

    @Override
    public void onDestroy() {
        // Unbinding happens only in the SDK launch mode.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoConnectionManager.getInstance().unbind();
        }

        ViewGroup rootView = findViewById(R.id.root);
        // Detaching the shared web view here lets the next instance add it to its own layout.
        rootView.removeAllViews();

        super.onDestroy();
    }

    public static class OAuthWebViewClient extends WebViewClient {
        public final String redirectUrl;
        /**
         * Raw type: each get() is cast to Activity and returns null once the activity has been
         * collected.
         */
        public final WeakReference activityRef;

        public OAuthWebViewClient(Activity activity, String redirectUrl) {
            this.redirectUrl = redirectUrl;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.logDebug(logTag, PLog.LogCategory.NETWORK, "onPageFinished, url : " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PLog.logDebug(logTag, PLog.LogCategory.NETWORK, "shouldOverrideUrlLoading, url : " + url);
            if (url.contains(redirectUrl)) {
                startLoginService(url);
                return true;

            } else if (url.contains("/error")) {
                // Collects each code= or message= value up to the next '&';
                // ".../error?code=3001&message=x" gives code "3001" and message "x", and a
                // repeated key keeps its last value.
                Pattern p = Pattern.compile("(code|message)=([^&]+)");
                Matcher m = p.matcher(url);
                Map<String, String> params = new HashMap<>();
                while (m.find()) {
                    params.put(m.group(1), m.group(2));
                    PLog.logDebug(logTag, PLog.LogCategory.NETWORK, m.group(1) + " : " + m.group(2));
                }

                Activity activity = (Activity) activityRef.get();
                AccountSession2 session = AccountSession.getInstance(activity);
                // For code "3001" the page stays open until the session callback reloads the
                // authorize URL; any other code, or none, sends the error URL to the login service
                // as a redirect would be.
                if ("3001".equals(params.get("code"))) {
                    session.setCallback((status) -> onAccountReceived(activity, session, view, status));
                } else {
                    startLoginService(url);
                }

                return true;
            }

            SsoConnectionManager.getInstance().setKeepAlive(false);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Does nothing once the activity is gone or invalid; otherwise it binds with
         * BIND_AUTO_CREATE, and the connection hands the captured URL to the service, unbinds and
         * finishes the activity.
         */
        public final void startLoginService(String url) {
            Activity activity = (Activity) activityRef.get();
            if (!Utility.isValidActivity(activity)) {
                return;
            }

            Intent intent = new Intent(activity, LoginService.class);
            intent.putExtra("extra_local_binder", true);
            activity.bindService(intent, new ServiceConnection() {
                public LoginService loginService;

                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    PLog.logDebug(logTag, PLog.LogCategory.IO, "onServiceConnected, name : " + className);
                    loginService = ((LoginService.LocalBinder) service).getService();
                    loginService.broadcastCompleted(url);
                    // Unbinding from the same activity that bound, before finish, releases this
                    // connection.
                    activity.unbindService(this);
                    activity.finish();
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    PLog.logDebug(logTag, PLog.LogCategory.IO, "onServiceDisconnected, name : " + className);
                    loginService = null;
                }
            }, Context.BIND_AUTO_CREATE);
        }

        /**
         * May be called off the UI thread, so the load is posted to it; WebView calls must come
         * from the UI thread.
         */
        public static void onAccountReceived(Activity activity, AccountSession2 session, WebView view, Enums.AccountProcessStatus status) {
            PLog.logDebug(logTag, PLog.LogCategory.SSO_AUTH, "onReceiveAccount, success : " + status);
            activity.runOnUiThread(() -> loadOAuthUrl(session, activity, view));
        }

        /**
         * Sends one header, the session's auth header name mapped to its user id, and reads
         * "oauth_url" from the activity's own intent; if isAuthorizeUrl rejects it, nothing loads.
         */
        public static void loadOAuthUrl(AccountSession2 session, Activity activity, WebView view) {
            String token = session.getAuthHeaderName();
            String info = session.getUserId();
            Map<String, String> headers = new HashMap<>();
            headers.put(token, info);
            String oauthUrl = activity.getIntent().getExtras().getString("oauth_url");
            if (SsoWebView.isAuthorizeUrl(oauthUrl)) {
                view.loadUrl(oauthUrl, headers);
            }
        }
    }
}
