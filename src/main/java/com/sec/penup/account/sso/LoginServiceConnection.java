/*
 * Hands a LoginService bound in this process to an SsoConnectionManager: connecting stores the
 * service on the manager and disconnecting clears it, so manager.loginService is null outside that
 * window.
 */
package com.sec.penup.account.sso;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sec.penup.common.tools.PLog.LogCategory;

import app.util3.PLogger;

public final class LoginServiceConnection implements ServiceConnection {
    public LoginServiceConnection(SsoConnectionManager manager) {
        mManager = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        PLogger.logNotice("com.sec.penup.account.sso.f", LogCategory.COMMON, "Service is connected.");
        // The cast holds only for a binder from the same process; a binder from another process
        // would throw ClassCastException.
        LoginService.LocalBinder binder = (LoginService.LocalBinder) service;
        mManager.loginService = binder.getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        PLogger.logNotice("com.sec.penup.account.sso.f", LogCategory.COMMON, "Service is disconnected.");
        mManager.loginService = null;
    }

    public final SsoConnectionManager mManager;
}
