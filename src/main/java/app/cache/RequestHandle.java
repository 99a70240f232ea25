/*
 * Cancels one request from any thread. cancel() disconnects the connection and cancels the
 * AsyncTask, each held in a weak reference and read under its own static lock, then runs every
 * cancel callback in list order.
 */
package app.cache;

import android.os.AsyncTask;
import android.os.StrictMode;

import com.sec.penup.common.tools.PLog;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class RequestHandle {
    /**
     * Weak, so the handle does not keep a connection alive; it is read under connectionLock.
     */
    public WeakReference connectionRef;
    /**
     * Not synchronized; every entry must be a Runnable, or cancel() throws ClassCastException.
     */
    public final ArrayList cancelCallbacks = new ArrayList();
    public WeakReference taskRef;
    public static final Object taskLock = new Object();
    public static final Object connectionLock = new Object();

    public final void cancel() {
        HttpURLConnection connection;
        AsyncTask task;
        PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestHandle.class.getCanonicalName() + ".cancel()");
        synchronized (connectionLock) {
            WeakReference connectionReference = this.connectionRef;
            connection = null;
            if (connectionReference != null) {
                connection = (HttpURLConnection) connectionReference.get();
            }
        }
        if (connection != null) {
            PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestHandle.class.getCanonicalName() + ".cancel() - connection");
            // disconnect may do network I/O, so StrictMode is relaxed first in case cancel() runs
            // on the main thread; the relaxed policy stays set on that thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            connection.disconnect();
        }
        synchronized (taskLock) {
            WeakReference taskReference = this.taskRef;
            task = null;
            if (taskReference != null) {
                task = (AsyncTask) taskReference.get();
            }
        }
        if (task != null) {
            PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestHandle.class.getCanonicalName() + ".cancel() - task");
            task.cancel(true);
        }
        // size is read once, so callbacks added while the loop runs are skipped, and a second
        // cancel() runs them all again.
        int size = this.cancelCallbacks.size();
        for (int i = 0; i < size; i++) {
            PLog.logInfo("Response", PLog.LogCategory.NETWORK, RequestHandle.class.getCanonicalName() + ".cancel() - list = " + i);
            ((Runnable) this.cancelCallbacks.get(i)).run();
        }
    }
}
