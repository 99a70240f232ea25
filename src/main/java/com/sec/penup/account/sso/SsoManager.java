/*
 * Keeps one process-wide binding to LoginService and tracks the service instance it hands back.
 * bind starts the binding, and the connection callbacks fill or clear loginService asynchronously.
 * unbind tells the service to broadcast a cancel, releases the binding and resets the app launch
 * mode. While SDK mode is on, the binding is kept, but the launch mode is still reset.
 */
package com.sec.penup.account.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.PLog;

public class SsoManager {
    private static String TAG = "com.sec.penup.account.sso.b";
    private volatile static SsoManager instance;
    private Context context;
    private LoginService loginService;
    /**
     * The service arrives here some time after bindService returns, so loginService can still be
     * null right after bind.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            PLog.info(TAG, PLog.LogCategory.COMMON, "Service is connected.");
            loginService = ((LoginService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PLog.info(TAG, PLog.LogCategory.COMMON, "Service is disconnected.");
            loginService = null;
        }
    };
    /**
     * Set from bindService's result, so a failed bind leaves it false and a later bind call tries
     * again.
     */
    private boolean bound = false;
    private boolean sdkMode = false;

    static String getTag() {return TAG;}

    private SsoManager() {
    }

    /**
     * Double-checked locking on a volatile field creates a single instance and publishes it fully
     * built to other threads.
     */
    public static SsoManager getInstance() {
        if (instance == null) {
            synchronized (SsoManager.class) {
                if (instance == null) {
                    instance = new SsoManager();
                }
            }
        }

        return instance;
    }

    void bind(Context context) {
        if (!bound) {
            // The application context is stored because unbind needs the same context that made
            // the binding, and it outlives any activity passed in.
            this.context = context.getApplicationContext();

            Intent intent = new Intent(this.context, LoginService.class);
            intent.putExtra("extra_local_binder", true);

            bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbind() {
        if (bound && !sdkMode) {

            // Guarded because the connection callback may not have run yet, or the service may
            // have disconnected.
            if (loginService != null) {
                loginService.broadcastCanceled();
            }
            loginService = null;

            context.unbindService(connection);
            context = null;

            bound = false;
        }

        // Runs on every call, including when SDK mode or an unbound state skipped the block above.
        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
    }

    public void setSdkMode(boolean sdkMode) {
        this.sdkMode = sdkMode;
    }
}
