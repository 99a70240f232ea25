/*
 * Keeps one process-wide binding to LoginService and lets callers cancel it. bindLoginService
 * binds with the application context and records whether binding succeeded. The connection
 * callback stores the local service when it connects and clears it on disconnect.
 * cancelLoginService uses that stored service, so it has an effect only after connection and while
 * setAuthenticationStatus has not marked an authentication as running.
 */
package com.sec.penup.account.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sec.penup.common.tools.PLog;

public class LoginServiceConnector {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LoginServiceConnector sLoginServiceConnector;

    private static String TAG = LoginServiceConnector.class.getSimpleName();

    private LoginService mLoginService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PLog.v(TAG, PLog.LogCategory.COMMON, "Service is connected.");
            // The cast requires the returned binder to be a LoginService.LocalBinder.
            mLoginService = ((LoginService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PLog.v(TAG, PLog.LogCategory.COMMON, "Service is disconnected.");
            mLoginService = null;
        }
    };
    /**
     * Set from bindService's return value, so a failed bind lets the next bindLoginService call
     * try again.
     */
    private boolean mIsConnected = false;
    private boolean mIsAuthenticating = false;
    private Context mContext;

    public static LoginServiceConnector getInstance() {
        if (sLoginServiceConnector == null) {
            synchronized (LoginServiceConnector.class) {
                if (sLoginServiceConnector == null) {
                    sLoginServiceConnector = new LoginServiceConnector();
                }
            }
        }

        return sLoginServiceConnector;
    }

    private LoginServiceConnector() {
    }

    void bindLoginService(Context context) {
        if (!mIsConnected) {
            // The application context is kept for the later unbindService call, so the binding is
            // not tied to the caller's lifetime.
            mContext = context.getApplicationContext();
            Intent intent = new Intent(mContext, LoginService.class);
            intent.putExtra("extra_local_binder", true);

            mIsConnected = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void cancelLoginService() {
        // Skipped while authentication is running or before the service connects; in either case
        // the binding and mIsConnected stay as they are.
        if (mLoginService != null && !mIsAuthenticating) {
            mLoginService.cancel();
            mLoginService = null;
            mContext.unbindService(mServiceConnection);
            mContext = null;
            mIsConnected = false;
        }
    }

    void setAuthenticationStatus(boolean isAuthenticating) {
        mIsAuthenticating = isAuthenticating;
    }
}
