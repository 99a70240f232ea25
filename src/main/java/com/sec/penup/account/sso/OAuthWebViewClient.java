/*
 * Watches a WebView during an OAuth sign-in for LoginService and decides when the flow ends. A URL
 * containing the redirect URI ends the flow with that URL. A URL containing /error ends it with
 * the error, except that code 3001 first requests a new access token. When a page finishes loading
 * on neither kind of URL, the sign-in moves to OAuthWebViewActivity. The handled flag is set once
 * a result is broadcast, and it stops onPageFinished from opening that activity afterwards.
 */
package com.sec.penup.account.sso;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.common.OAuthWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import account2.SsoAccountManager;
import app.util3.PLogger;

public final class OAuthWebViewClient extends WebViewClient {
    public final String oauthUrl;
    public final String clientId;
    public final String redirectUri;
    public final String scope;

    /**
     * Weak, so this client does not keep LoginService alive; each step reads it again and skips
     * its broadcast when it has been collected.
     */
    public final WeakReference serviceRef;
    /**
     * Never set back to false in this class.
     */
    public boolean handled;

    public OAuthWebViewClient(LoginService service, String oauthUrl, String clientId, String redirectUri, String scope) {
        this.oauthUrl = oauthUrl;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope;
        handled = false;
        serviceRef = new WeakReference(service);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Matching uses contains, so any URL holding the redirect string anywhere counts as the
        // redirect.
        if (!handled && (!url.contains(redirectUri) && !url.contains("/error"))) {
            LoginService service = (LoginService) serviceRef.get();
            if (service != null) {
                Intent intent = new Intent(service, OAuthWebViewActivity.class);
                // NEW_TASK is needed to start an activity from a non-activity context such as a
                // service; CLEAR_TASK drops any earlier task of that activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("oauth_url", oauthUrl);
                intent.putExtra("redirect_url", redirectUri);
                service.startLoginActivity(intent, clientId, redirectUri, scope);
                CallbackDispatcher dispatcher = service.socialListener;
                if (dispatcher != null) {
                    // The dispatcher is optional; when it is null, this step and the same calls
                    // below are skipped.
                    dispatcher.finishWithLaunchReset();
                }
            }
        }

        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The redirect check comes first, so a redirect URL that also contains /error goes through
        // this branch.
        if (url.contains(redirectUri)) {
            LoginService service = (LoginService) serviceRef.get();
            if (service != null) {
                service.broadcastCompleted(url);
                handled = true;
                CallbackDispatcher dispatcher = service.socialListener;
                if (dispatcher != null) {
                    dispatcher.finishWithLaunchReset();
                }

            }
            // Returning true stops the WebView from loading the redirect target; the URL itself is
            // handed to broadcastCompleted.
            return true;
        } else if (url.contains("/error")) {

            // Takes code and message pairs from anywhere in the URL, and a repeated key keeps its
            // last value. Example: .../error?code=3001&message=expired gives code 3001, so the
            // token branch runs.
            Matcher m = Pattern.compile("(code|message)=([^&]+)").matcher(url);
            Map<String, String> map = new HashMap<>();
            while (m.find()) {
                map.put(m.group(1), m.group(2));
                PLogger.logNotice("com.sec.penup.account.sso.LoginService", LogCategory.NETWORK,
                        m.group(1) + " : " + m.group(2));
            }
            LoginService service = (LoginService) serviceRef.get();
            SsoAccountManager accountManager = SsoAccountManager.getInstance(service);
            // Code 3001 starts a fresh authorize. Its result returns through AccountResultCallback
            // kind 0; a failed refresh is broadcast here with the error URL.
            if ("3001".equals(map.get("code"))) {
                // The callback gets this client for the OAuth fields and the service for its
                // handler; on success handled is left false here.
                AccountResultCallback callback = new AccountResultCallback(this, 0, accountManager, service);
                accountManager.requestAccessToken(status -> {
                    if (status == AccountProcessStatus.SUCCESS) {
                        callback.onAccountProcessed(status);
                    } else if (service != null) {
                        service.broadcastCompleted(url);
                        handled = true;
                    }
                });
            } else {
                // Any other code, or a URL with no code, ends the flow with the error URL.
                LoginService serviceTemp = (LoginService) serviceRef.get();
                if (serviceTemp != null) {
                    serviceTemp.broadcastCompleted(url);
                    handled = true;
                    CallbackDispatcher dispatcher = serviceTemp.socialListener;
                    if (dispatcher != null) {
                        dispatcher.finishWithLaunchReset();
                    }
                }
            }
            // Both error branches consume the URL, so the error page is not loaded.
            return true;
        } else {
            // Any other URL shows the WebView and lets default loading go ahead.
            view.setVisibility(View.VISIBLE);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
