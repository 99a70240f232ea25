/*
 * Shows the OAuth WebView full screen for the steps that need user input, using the authorize and
 * redirect URLs passed as extras. Its OAuthWebViewClient mirrors the one in LoginService. A
 * redirect URL is reported through LoginService.complete over a local binding, after which the
 * activity unbinds and finishes. Error 3001 refreshes the token and reloads the authorize URL. On
 * back press, cancelService runs first when LoginService started the activity.
 */
package com.sec.penup.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.OAuthWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OAuthWebViewActivity extends BaseActivity {
    private static final String TAG = OAuthWebViewActivity.class.getSimpleName();

    private static final String ERROR_URL = "/error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        ViewGroup root = (ViewGroup) findViewById(R.id.root);

        WebView webView = OAuthWebView.getInstance(this);

        // onDestroy removes all views from root, which detaches this WebView again.
        root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Bundle extras = getIntent().getExtras();
        String key = mSsoManager.getTokenFieldName();
        String value = mSsoManager.getAccessToken();
        // These extras are set by LoginService's OAuthWebViewClient before it starts this
        // activity.
        String url = extras.getString("oauth_url");
        String redirectUrl = extras.getString("redirect_url");
        PLog.v(TAG, PLog.LogCategory.NETWORK, "fieldName : " + key);
        PLog.v(TAG, PLog.LogCategory.NETWORK, "url : " + url + ", redirectUrl : " + redirectUrl);

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put(key, value);
        // The client keeps only the redirect URL; a token-refresh reload reads the authorize URL
        // from the intent again.
        webView.setWebViewClient(new OAuthWebViewClient(this, redirectUrl));
    }

    @Override
    public void onBackPressed() {
        Bundle extras = getIntent().getExtras();
        boolean loginService = extras.getBoolean("extra_login_service");
        // True only when LoginService.startActivity(Intent, String, String, String) set
        // extra_login_service. In that case cancelService runs first, and default back handling is
        // deferred to the Runnable it is given.
        if (loginService) {
            cancelService(new Runnable() {
                @Override
                public void run() {
                    OAuthWebViewActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        root.removeAllViews();
        super.onDestroy();
    }

    private static class OAuthWebViewClient extends WebViewClient {

        private static final String FIELD_NAME_CODE = "code";

        private static final String ERROR_CODE_ACCESSTOKEN_EXPIRED = "3001";

        private final String mRedirectUrl;

        /**
         * Held weakly so a pending token refresh does not keep a finished activity alive.
         */
        private final WeakReference<Activity> mActivityReference;

        public OAuthWebViewClient(Activity activity, String redirectUrl) {
            mRedirectUrl = redirectUrl;
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.v(TAG, PLog.LogCategory.NETWORK, "onPageFinished, url : " + url);
            super.onPageFinished(view, url);
        }

        /**
         * Binds with EXTRA_LOCAL_BINDER so onBind returns the LocalBinder, which the cast in
         * onServiceConnected relies on. Once connected it reports the URL, unbinds and finishes.
         * If Utility.isValid rejects the activity, nothing is reported.
         */
        private void complete(final String url) {
            final Activity activity = mActivityReference.get();
            if (Utility.isValid(activity)) {
                Intent intent = new Intent(activity, LoginService.class);
                intent.putExtra(LoginService.EXTRA_LOCAL_BINDER, true);
                activity.bindService(intent, new ServiceConnection() {
                    private LoginService mLoginService;

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        Log.v(TAG, "onServiceDisconnected, name : " + name);
                        mLoginService = null;
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        Log.v(TAG, "onServiceConnected, name : " + name);
                        mLoginService = ((LoginService.LocalBinder) service).getService();
                        mLoginService.complete(url);
                        activity.unbindService(this);
                        activity.finish();
                    }
                }, Context.BIND_AUTO_CREATE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            PLog.v(TAG, PLog.LogCategory.NETWORK, "shouldOverrideUrlLoading, url : " + url);

            boolean result = true;
            // Uses the same substring rule as the service's client: any URL containing the
            // redirect URL completes the flow.
            if (url.contains(mRedirectUrl)) {
                complete(url);
            } else if (url.contains(ERROR_URL)) {
                Pattern p = Pattern.compile("(code|message)=([^&]+)");
                Matcher m = p.matcher(url);
                HashMap<String, String> parameters = new HashMap<String, String>();
                while (m.find()) {
                    parameters.put(m.group(1), m.group(2));
                    PLog.v(TAG, PLog.LogCategory.NETWORK, m.group(1) + " : " + m.group(2));
                }

                final Activity activity = mActivityReference.get();
                final SsoManager ssoManager = SsoManager.getInstance(activity);
                final String code = parameters.get(FIELD_NAME_CODE);
                // Only code 3001 triggers a token refresh; any other code, or none, is reported as
                // the result URL.
                if (ERROR_CODE_ACCESSTOKEN_EXPIRED.equals(code)) {
                    ssoManager.requestValidAccessToken(new SsoManager.OnReceiveAccountListener() {
                        @Override
                        public void onReceiveAccount(boolean successs) {
                            Log.v(TAG, "onReceiveAccount, successs : " + successs);
                            if (!successs) {
                                // If the refresh fails, the error URL itself is reported as the
                                // result.
                                complete(url);
                                return;
                            }

                            // A WebView must be used on the UI thread. runOnUiThread runs the task
                            // at once when already on it, and posts it otherwise.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String key = ssoManager.getTokenFieldName();
                                    String value = ssoManager.getAccessToken();
                                    // This local url shadows the error URL and reloads the
                                    // original authorize URL from the intent extras.
                                    String url = activity.getIntent().getExtras().getString("oauth_url");
                                    HashMap<String, String> headers = new HashMap<String, String>();
                                    headers.put(key, value);
                                    view.loadUrl(url, headers);
                                }
                            });

                        }
                    });
                } else {
                    complete(url);
                }
            } else {
                // The base WebViewClient returns false, so the WebView loads any other URL itself.
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }

    }
}
