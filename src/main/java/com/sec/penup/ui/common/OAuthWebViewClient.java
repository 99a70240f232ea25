/*
 * WebViewClient for an OAuth page that inspects every navigation. A URL containing the redirect
 * URL, or an error page, ends in binding the login service, whose connection passes the URL on as
 * the token and finishes the activity. Error code 3001 first tries a new access token through the
 * account manager. Any other URL loads normally after keep-alive is switched off on the connection
 * manager.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import account2.SsoAccountManager;
import app.util3.PLogger;
import com.sec.penup.account.sso.AccountResultCallback;
import com.sec.penup.account.sso.LoginService;
import com.sec.penup.account.sso.SsoConnectionManager;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.common.tools.PLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OAuthWebViewClient extends WebViewClient {
    /**
     * get() returns null once the activity has been collected, so each reader receives a possibly
     * null Activity.
     */
    public final WeakReference activityRef;
    public final String redirectUrl;

    public OAuthWebViewClient(Activity context, String redirectUrl) {
        this.redirectUrl = redirectUrl;
        this.activityRef = new WeakReference(context);
    }

    /**
     * The whole URL is passed on as the token, and the LoginServiceConnection created here
     * broadcasts it, unbinds and finishes the activity once the service is up.
     */
    public final void bindLoginService(String token) {
        Activity activity = (Activity) this.activityRef.get();
        if (androidx.databinding.SharedUtils.l(activity)) {
            Intent intent = new Intent(activity, LoginService.class);
            intent.putExtra("extra_local_binder", true);
            activity.bindService(intent, new LoginServiceConnection(activity, token), Context.BIND_AUTO_CREATE);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        int code = OAuthWebViewActivity.DEFAULT_FLAGS;
        PLogger.logNotice("com.sec.penup.ui.common.OAuthWebViewActivity", PLog.LogCategory.NETWORK, "shouldOverrideUrlLoading");
        if (!url.contains(this.redirectUrl)) {
            if (url.contains("/error")) {
                // For example, ".../error?code=3001&message=expired" yields code→3001 and
                // message→expired; a repeated key overwrites the earlier value, and values stay
                // URL-encoded.
                Matcher m = Pattern.compile("(code|message)=([^&]+)").matcher(url);
                HashMap params = new HashMap();
                while (m.find()) {
                    String key = m.group(1);
                    String value = m.group(2);
                    params.put(key, value);
                    int code2 = OAuthWebViewActivity.DEFAULT_FLAGS;
                    StringBuilder sb = new StringBuilder();
                    sb.append(m.group(1));
                    sb.append(" : ");
                    sb.append(m.group(2));
                    PLogger.logNotice("com.sec.penup.ui.common.OAuthWebViewActivity", PLog.LogCategory.NETWORK, sb.toString());
                }
                Activity activity = (Activity) this.activityRef.get();
                SsoAccountManager manager = SsoAccountManager.getInstance(activity);
                // Error code 3001 starts a fresh authorization through the manager; only a failed
                // one binds. Any other code, or none, binds with the error URL.
                if ("3001".equals(params.get("code"))) {
                    AccountResultCallback callback = new AccountResultCallback(activity, 1, manager, view);
                    manager.requestAccessToken(status -> {
                        if (status == AccountProcessStatus.SUCCESS) {
                            callback.onAccountProcessed(status);
                        } else {
                            bindLoginService(url);
                        }
                    });
                } else {
                    bindLoginService(url);
                }
                // Returning true stops the web view from loading the error page itself.
                return true;
            }
            // Only plain pages reach here; they are left to the default handling, while redirect
            // and error URLs return true.
            SsoConnectionManager.getInstance().setKeepAlive(false);
            return super.shouldOverrideUrlLoading(view, url);
        }
        bindLoginService(url);
        return true;
    }
}
