/*
 * Checks whether the device has a network connection and shows a short error toast when it does
 * not, both through the application Context from CommonUtils. isNetworkConnected, isConnected and
 * showNetworkError just forward to these two methods. A shared thread pool is also exposed for
 * other callers.
 */
package com.sec.penup.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.sec.penup.R;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class NetworkUtil {
    /**
     * The pool keeps 10 core threads and lets extra threads go after 1 second idle. Because this
     * LinkedBlockingQueue has no capacity bound, new tasks queue once 10 threads are busy and the
     * pool does not grow toward 128.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 128, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue());

    public static final boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager;
        boolean networkAvailable;

        PenUpApp app = PenUpApp.instance;

        Object systemService = CommonUtils.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The instanceof check turns a missing or unexpected service object into a null manager,
        // which leads to a false result.
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        } else {
            connectivityManager = null;
        }

        // Stays false unless a manager exists and its active network reports connected or
        // connecting.
        boolean z = false;

        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // A network that is still connecting also counts as available, not only a fully
                // connected one.
                networkAvailable = activeNetworkInfo.isConnectedOrConnecting();
            } else {
                networkAvailable = false;
            }

            if (networkAvailable) {
                z = true;
            }
        }

        return z;

    }

    public static final void showNetworkErrorToast() {

        PenUpApp app = PenUpApp.instance;
        // Shows network_error_toast_msg for Toast.LENGTH_SHORT, with both the toast and the string
        // resolved through the application Context rather than an Activity.
        UiUtils.showToast(
                CommonUtils.getInstance().getApplicationContext(),
                Toast.LENGTH_SHORT,
                CommonUtils.getInstance().getApplicationContext()
                        .getResources().getString(R.string.network_error_toast_msg)
        );

    }

    // The same checks under the other names callers use.
    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static void showNetworkError() {
        showNetworkErrorToast();
    }
}
