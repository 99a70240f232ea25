package com.samsung.android.sdk.scs.base.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks for a bound service on its own threads. The service named by getServiceIntent is
 * bound when the first task is handed over; subclasses keep the binder they get in onConnected.
 */
public abstract class ServiceExecutor extends ThreadPoolExecutor {
    private static final String TAG = "ServiceExecutor";

    private final Context mContext;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays: the system reconnects when the service restarts.
            onDisconnected(name);
        }
    };

    protected ServiceExecutor(Context context, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                              TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.mContext = context;
    }

    protected abstract Intent getServiceIntent();

    public abstract void onConnected(ComponentName name, IBinder service);

    public abstract void onDisconnected(ComponentName name);

    /**
     * A failed bind is only logged: the task still runs, and finds no service.
     */
    @Override
    public void execute(Runnable command) {
        synchronized (this) {
            if (!mBound) {
                mBound = mContext.bindService(getServiceIntent(), mConnection, Context.BIND_AUTO_CREATE);
                if (!mBound) {
                    Log.e(TAG, "bindService failed: " + getServiceIntent());
                }
            }
        }
        super.execute(command);
    }
}
