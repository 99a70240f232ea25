/*
 * Tracks one request's task and HTTP connection through weak references, plus extra cancel
 * callbacks, so the request can be stopped from elsewhere. cancel() disconnects the connection,
 * cancels the task with interruption, then runs every callback in order of addition. Weak
 * references mean a finished task or connection is not kept alive by this object.
 */
package com.sec.penup.controller.request;

import android.os.AsyncTask;
import android.os.StrictMode;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class RequestCanceler {
    private WeakReference<AsyncTask<?, ?, ?>> mTask;
    private WeakReference<HttpURLConnection> mConnection;
    private final List<Runnable> mCancelers = new ArrayList<Runnable>();
    /**
     * These locks are static, so setters on different instances wait on each other.
     */
    private final static Object lockTask = new Object();
    private final static Object lockConnection = new Object();

    public void setTask(AsyncTask<?, ?, ?> task) {
        synchronized (lockTask) {
            mTask = new WeakReference<AsyncTask<?, ?, ?>>(task);
        }
    }

    public void setConnection(HttpURLConnection connection) {
        synchronized (lockConnection) {
            mConnection = new WeakReference<HttpURLConnection>(connection);
        }
    }

    public void addCanceler(Runnable canceler) {
        synchronized (mCancelers) {
            mCancelers.add(canceler);
        }
    }

    public void cancel() {
        PLog.d("Response", LogCategory.NETWORK, getClass().getSimpleName() + ".cancel()");
        HttpURLConnection connection = null;
        synchronized (lockConnection) {
            if (mConnection != null) {
                connection = mConnection.get();
            }
        }
        if (connection != null) {
            PLog.d("Response", LogCategory.NETWORK, getClass().getSimpleName()
                    + ".cancel() - connection");
            // Permits all operations on the calling thread so disconnect can run there without a
            // StrictMode violation. The relaxed policy stays in effect on that thread afterwards.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
            connection.disconnect();
        }

        AsyncTask<?, ?, ?> task = null;
        synchronized (lockTask) {
            if (mTask != null) {
                task = mTask.get();
            }
        }
        if (task != null) {
            PLog.d("Response", LogCategory.NETWORK, getClass().getSimpleName() + ".cancel() - task");
            // Passing true interrupts the thread running the task.
            task.cancel(true);
        }

        List<Runnable> cancelers;
        synchronized (mCancelers) {
            // Callbacks run on a copy, outside the lock, so callbacks added during the loop are
            // not run this time. The list is never cleared, so a later cancel runs the callbacks
            // again.
            cancelers = new ArrayList<Runnable>(mCancelers);
        }
        int l = cancelers.size();
        for (int i = 0; i < l; ++i) {
            PLog.d("Response", LogCategory.NETWORK, getClass().getSimpleName() + ".cancel() - list = " + i);
            cancelers.get(i).run();
        }
    }
}
