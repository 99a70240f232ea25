/*
 * Hosts an OAuth sign-in page in a shared WebView and watches where it navigates in order to
 * finish sign-in. onCreate attaches the WebView supplied by WebViewProvider and installs an
 * OAuthWebViewClient built with the redirect_url extra. A URL containing that redirect URL, or an
 * error page whose code is not 3001, is handed to LoginService, and then the activity finishes.
 * Code 3001 starts an AuthManager account request whose ReceiveAccountCallback reloads the
 * oauth_url extra with the refreshed token sent as a header. Back press and other navigations mark
 * the SSO login as failed in SsoManager.
 */
package com.sec.penup.account.sso;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sec.penup.PenUpApp;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.WebViewProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OAuthWebViewActivity extends BaseActivity {
    static final String TAG = OAuthWebViewActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        ViewGroup root = (ViewGroup) findViewById(R.id.root);

        WebView webView = WebViewProvider.getWebView(PenUpApp.getContext());
        // A View can have only one parent, so the shared WebView is first detached from any layout
        // it was left in; adding it while it still has a parent would throw IllegalStateException.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String fieldName = SsoSession.getAccessTokenFieldName();
        String accessToken = SsoSession.getAccessToken();
        String redirectUrl = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            redirectUrl = bundle.getString("redirect_url");
            PLog.e(TAG, PLog.LogCategory.NETWORK, "redirectUrl : " + redirectUrl);
        }

        PLog.e(TAG, PLog.LogCategory.NETWORK, "fieldName : " + fieldName);

        Map<String, String> map = new HashMap<>();
        map.put(fieldName, accessToken);

        // The client holds this activity only through a weak reference, so a WebView that outlives
        // the activity does not keep it in memory.
        webView.setWebViewClient(new OAuthWebViewClient(this, redirectUrl));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has started finishing the activity, so leaving the page with Back is
        // recorded as a failed login.
        SsoManager.getInstance().setLoginSuccess(false);
    }

    @Override
    protected void onDestroy() {
        // SsoManager is told the flow ended only in the SDK launch mode, whether or not the login
        // succeeded.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoManager.getInstance().onSsoFinished();
        }
        ((ViewGroup) findViewById(R.id.root)).removeAllViews();
        // The removeAllViews above detaches the shared WebView from this layout before teardown,
        // so a later onCreate can attach it again.
        super.onDestroy();
    }

    static class OAuthWebViewClient extends WebViewClient {
        private final String redirectUrl;
        private final WeakReference<Activity> activityRef;

        public OAuthWebViewClient(Activity activity, String redirectUrl) {
            this.redirectUrl = redirectUrl;
            this.activityRef = new WeakReference<Activity>(activity);
        }

        /**
         * Returning true tells the WebView that the app took over the URL and it must not load it.
         * Only the last branch lets the WebView load the page itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, "shouldOverrideUrlLoading, url : " + url);
            if (url.contains(redirectUrl)) {
                handleRedirect(url);
            } else if (url.contains("/error")) {
                // Collects code and message pairs from the URL; for example
                // ".../error?code=3001&message=expired" gives {code=3001, message=expired}, and a
                // repeated key keeps its last value.
                Pattern p = Pattern.compile("(code|message)=([^&]+)");
                Matcher m = p.matcher(url);

                Map<String, String> result = new HashMap<>();
                while (m.find()) {
                    result.put(m.group(1), m.group(2));
                    PLog.e(TAG, PLog.LogCategory.NETWORK, "" + m.group(1) + " : " + m.group(2));
                }

                Activity activity = activityRef.get();
                AuthManager manager = AuthManager.getInstance(activity);

                // On error 3001, refresh the account and reload the OAuth page with the new token
                if ("3001".equals(result.get("code"))) {
                    manager.requestAccount(new ReceiveAccountCallback(this, activity, manager, view));
                } else {
                    handleRedirect(url);
                }
            } else {
                // A URL that is neither the redirect nor an error page sets the login flag to
                // false and is left to the default WebViewClient handling.
                SsoManager.getInstance().setLoginSuccess(false);
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, "onPageFinished, url : " + url);
            super.onPageFinished(view, url);
        }

        /**
         * Passes the final URL to LoginService through a bound connection, and returns without
         * doing anything if the activity is gone or no longer valid, since the binding goes
         * through it.
         */
        private void handleRedirect(final String url) {
            final Activity activity = activityRef.get();

            if (Utility.isValidActivity(activity) == false) {
                return;
            }

            Intent intent = new Intent(activity, LoginService.class);
            intent.putExtra("extra_local_binder", true);
            // BIND_AUTO_CREATE starts LoginService if it is not running. On connection the URL is
            // handed over first, then the service is unbound, and only then does the activity
            // finish.
            activity.bindService(intent, new ServiceConnection() {
                private LoginService loginService;

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.v(TAG, "onServiceConnected, name : " + name);

                    this.loginService = ((LoginService.LocalBinder) service).getService();
                    this.loginService.handleRedirectUrl(url);
                    activity.unbindService(this);
                    activity.finish();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.v(TAG, "onServiceDisconnected, name : " + name);
                    this.loginService = null;
                }
            }, Service.BIND_AUTO_CREATE);
        }
    }

    /**
     * Carries the activity, manager and WebView needed to reload the page once the account refresh
     * started on error 3001 reports back.
     */
    static class ReceiveAccountCallback implements AuthManager.LoginListener {
        final Activity activity;
        final AuthManager manager;
        final WebView view;

        ReceiveAccountCallback(OAuthWebViewClient client, Activity activity, AuthManager manager, WebView view) {
            this.activity = activity;
            this.manager = manager;
            this.view = view;
        }

        @Override
        public void onResult(boolean success) {
            Log.v(TAG, "onReceiveAccount, success : " + success);

            if (!success) {
                SsoManager.getInstance().setLoginSuccess(false);
                // A failed refresh ends the flow: the login is marked unsuccessful and the page
                // closes.
                activity.finish();
                return;
            }

            // WebView calls must run on the UI thread; runOnUiThread runs at once when already on
            // it and otherwise posts the runnable.
            activity.runOnUiThread(new LoadUrlRunnable(this));
        }

        static class LoadUrlRunnable implements Runnable {
            final ReceiveAccountCallback callback;

            LoadUrlRunnable(ReceiveAccountCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // The token is read from AuthManager after the refresh rather than from
                // SsoSession, so the reload carries the new value.
                String fieldName = callback.manager.getAccessTokenFieldName();
                String accessToken = callback.manager.getAccessToken();
                String url = callback.activity.getIntent().getExtras().getString("oauth_url");

                Map<String, String> map = new HashMap<>();
                map.put(fieldName, accessToken);
                // loadUrl with a map sends each entry as an extra HTTP request header, here the
                // access token under its field name.
                callback.view.loadUrl(url, map);
            }
        }
    }
}
