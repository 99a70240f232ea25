/*
 * Links the account setup screen to LoginService for a single token request. Once the service
 * binds, it sets a CallbackDispatcher built with this connection and 23 as the service's social
 * listener. It then requests an access token with the stored id, password and token, and unbinds
 * right away. The fragment, activity and credentials are kept in public final fields, which the
 * dispatcher, built with this object, can read.
 */
package com.sec.penup.ui.setup;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import app.util3.PLogger;

import com.sec.penup.account.sso.LoginService;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;

public final class AccountSetupServiceConnection implements ServiceConnection {
    public final String loginId;
    public final String loginPassword;
    public final String loginToken;
    public final Activity activity;
    public final AccountSetupFragment fragment;

    public AccountSetupServiceConnection(AccountSetupFragment fragment,
                                         String loginId,
                                         String loginPassword,
                                         String loginToken,
                                         FragmentActivity activity) {
        this.fragment = fragment;
        this.loginId = loginId;
        this.loginPassword = loginPassword;
        this.loginToken = loginToken;
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PLogger.logNotice("com.sec.penup.ui.setup.B", PLog.LogCategory.SSO_AUTH, "onServiceConnected, name : " + name);
        LoginService loginService = ((LoginService.LocalBinder) service).getService();
        loginService.socialListener = new CallbackDispatcher(this, 23);
        loginService.requestAccessToken2(loginId, loginPassword, loginToken);
        // Unbinding right after the request makes this a one-use connection; no reference to the
        // service is kept.
        activity.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only logged; nothing is held that would need clearing.
        PLogger.logNotice("com.sec.penup.ui.setup.B", PLog.LogCategory.SSO_AUTH, "onServiceDisconnected, name : " + name);
    }
}
