/*
 * Links SignInActivity to LoginService for one token request. On connection it keeps the service,
 * requests an access token with the stored id, password and token, sets a CallbackDispatcher built
 * with this object and 25 as the social listener, and unbinds. loginService is cleared when the
 * service disconnects unexpectedly.
 */
package com.sec.penup.ui.setup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util3.PLogger;

import com.sec.penup.account.sso.LoginService;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;

public final class SignInServiceConnection implements ServiceConnection {
    public final String loginId;
    public final String loginPassword;
    public final String loginToken;
    public final SignInActivity activity;
    public LoginService loginService;

    public SignInServiceConnection(SignInActivity signInActivity,
                                   String loginId,
                                   String loginPassword,
                                   String loginToken) {
        activity = signInActivity;
        this.loginId = loginId;
        this.loginPassword = loginPassword;
        this.loginToken = loginToken;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        PLogger.logNotice("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "onServiceConnected, name : " + name);

        loginService = ((LoginService.LocalBinder) service).getService();
        loginService.requestAccessToken2(loginId, loginPassword, loginToken);
        loginService.socialListener = new CallbackDispatcher(this, 25);
        // After unbinding, loginService still refers to the service. Only onServiceDisconnected
        // clears it, and that callback does not run for a normal unbind.
        activity.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PLogger.logNotice("com.sec.penup.ui.setup.SignInActivity", PLog.LogCategory.SSO_AUTH, "onServiceDisconnected, name : " + name);
        loginService = null;
    }
}
