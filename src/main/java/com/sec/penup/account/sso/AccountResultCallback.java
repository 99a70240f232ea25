/*
 * Routes one account-process result to one of three follow-ups, chosen by the kind given at
 * construction. owner, first and second are untyped and are cast separately for each kind. A
 * caller must therefore pass the types that kind expects, or the cast fails at run time. Kind 0
 * packs the token header name, the access token and the OAuth fields into a message for
 * LoginService's handler. Kind 1 resumes work on an activity's UI thread, and any other kind sends
 * an HTTP request again on the network executor.
 */
package com.sec.penup.account.sso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import account.AccountSession;
import account2.AccountService;
import account2.SsoAccountManager;
import app.account.AccountProcessListener;
import app.cache.CachedHttpClient;
import app.cache.RequestParams;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.account.SnsAsyncTask;
import util.dispatch.DispatchRunnable;

public final class AccountResultCallback implements AccountProcessListener {
    /**
     * Stores the four values as given; nothing is checked until onAccountProcessed casts them.
     */
    public AccountResultCallback(Object owner, int kind, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    // Shared by several call sites; kind selects which one is handled.
    @Override
    public final void onAccountProcessed(AccountProcessStatus status) {
        Object second = this.second;
        Object first = this.first;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // Kind 0 expects owner to be an OAuthWebViewClient, first an SsoAccountManager and
                // second a LoginService, which is how OAuthWebViewClient builds it for error code
                // 3001.
                OAuthWebViewClient webViewClient = (OAuthWebViewClient) owner;
                // status is only logged; this branch does not test it, and its caller in
                // OAuthWebViewClient invokes it only on SUCCESS.
                PLogger.logNotice("com.sec.penup.account.sso.LoginService", LogCategory.SSO_AUTH, "onReceiveAccount, success : " + status);
                SsoAccountManager ssoAccountManager = (SsoAccountManager) ((AccountService) first);
                // The header's name as the sign-in sets it (SignInManager, through AccountSession, as LoginService's first
                // load reads it).
                String serverToken = AccountSession.getInstance((LoginService) second).getAuthHeaderName();
                String accessToken = ssoAccountManager.getAccessToken();
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                // These bundle keys and what 3 must match what the handler reads for this message,
                // or the handler cannot find the values.
                bundle.putString("fieldName", serverToken);
                bundle.putString("accessToken", accessToken);
                bundle.putString("url", webViewClient.oauthUrl);
                bundle.putString("clientId", webViewClient.clientId);
                bundle.putString("scope", webViewClient.scope);
                bundle.putString("redirectUri", webViewClient.redirectUri);
                message.setData(bundle);
                message.what = 3;
                ((LoginService) second).handler.sendMessage(message);
                return;
            case 1:
                PLogger.logNotice("com.sec.penup.ui.common.OAuthWebViewActivity", LogCategory.SSO_AUTH, "onReceiveAccount, success : " + status);
                AccountService accountService = (AccountService) first;
                // Kind 1 expects owner to be an Activity, first an AccountService and second the
                // WebView; the follow-up goes through runOnUiThread because Android requires
                // WebView calls on the UI thread.
                Activity activity = (Activity) owner;
                WebView view = (WebView) second;
                activity.runOnUiThread(new DispatchRunnable(accountService, 11, activity, view));
                return;
            // Any other kind: owner is a RequestParams, first and second are CachedHttpClients. The
            // request is marked retried and signed in again on the network executor.
            default:
                PLogger.logDebug("n1.d", LogCategory.SNS_AUTH, "onReceiveAccount() > retried result: " + status);
                RequestParams[] requestArr = new RequestParams[1];
                RequestParams request2 = (RequestParams) owner;
                // The flag is set on the same RequestParams object that is resubmitted, so the new
                // task carries it.
                request2.retried = true;
                requestArr[0] = request2;
                // Running on NetworkUtils.executor keeps the network call off the calling thread;
                // the one-element array fills the task's varargs parameter.
                new SnsAsyncTask((CachedHttpClient) first, (CachedHttpClient) second).executeOnExecutor(NetworkUtils.executor, requestArr);
                return;
        }
    }

    /**
     * 0 and 1 select fixed branches; every other value takes the retry path.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
}
