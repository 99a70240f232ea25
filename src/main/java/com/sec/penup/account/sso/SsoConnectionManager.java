/*
 * Process-wide holder of one local binding to LoginService. bind attaches with the application
 * context and the local-binder extra, and onServiceConnected stores the service once it arrives.
 * unbind first tells remote callers the login was canceled, then tears the binding down, unless
 * keepAlive is set.
 */
package com.sec.penup.account.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.PLog;

public class SsoConnectionManager {
    public static String logTag = "com.sec.penup.account.sso.b";
    public static volatile SsoConnectionManager instance;
    public LoginService service;
    public Context context;
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PLog.logDebug(logTag, PLog.LogCategory.COMMON, "Service is connected.");
            // The cast only works because bind asks for LocalBinder. service stays null until this
            // callback runs, which happens after bind returns.
            SsoConnectionManager.this.service = ((LoginService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PLog.logDebug(logTag, PLog.LogCategory.COMMON, "Service is disconnected.");
            SsoConnectionManager.this.service = null;
        }
    };
    public boolean bound = false;
    public boolean keepAlive = false;

    public static SsoConnectionManager getInstance() {
        // Double-checked locking on the volatile field yields one instance even when the first
        // calls are concurrent.
        if (instance == null) {
            synchronized (SsoConnectionManager.class) {
                if (instance == null) {
                    instance = new SsoConnectionManager();
                }
            }
        }
        return instance;
    }

    public void bind(Context context) {
        if (!bound) {
            // The application context keeps the binding from being tied to one activity. bound is
            // false when bindService fails, so a later bind tries again.
            this.context = context.getApplicationContext();
            final Intent serviceIntent = new Intent(this.context, LoginService.class);
            serviceIntent.putExtra("extra_local_binder", true);
            bound = this.context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (bound && !keepAlive) {
            if (this.service != null) {
                this.service.broadcastCanceled();
            }
            this.service = null;
            this.context.unbindService(connection);
            this.context = null;
            bound = false;
        }
        // The launch mode resets to GENERAL on every call, even when keepAlive leaves the binding
        // in place.
        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }
}
