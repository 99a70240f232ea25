/*
 * Service connection that, once the login service binds, asks it to broadcast completion with the
 * stored token, then unbinds itself and finishes the activity. A disconnect is only logged. One
 * instance is created for each bind, together with the activity that bound.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util3.PLogger;
import com.sec.penup.account.sso.LoginService;
import com.sec.penup.common.tools.PLog;

public final class LoginServiceConnection implements ServiceConnection {
    public final String token;
    public final Activity activity;

    public LoginServiceConnection(Activity activity, String token) {
        this.token = token;
        this.activity = activity;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int code = OAuthWebViewActivity.DEFAULT_FLAGS;
        PLogger.logNotice("com.sec.penup.ui.common.OAuthWebViewActivity", PLog.LogCategory.IO, "onServiceConnected, name : " + name);
        ((LoginService.LocalBinder) service).getService().broadcastCompleted(this.token);
        Activity activity = this.activity;
        // unbindService must receive the same connection object that was passed to bindService,
        // and this instance is that object.
        activity.unbindService(this);
        activity.finish();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        int code = OAuthWebViewActivity.DEFAULT_FLAGS;
        PLogger.logNotice("com.sec.penup.ui.common.OAuthWebViewActivity", PLog.LogCategory.IO, "onServiceDisconnected, name : " + name);
    }
}
