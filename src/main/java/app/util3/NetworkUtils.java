/*
 * Checks connectivity and shows a generic network-error toast, both through the application
 * context, and holds a shared thread pool.
 */
package app.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class NetworkUtils {
    /**
     * Core 10, maximum 128, idle extra threads kept for one second. Because the queue is
     * unbounded, the pool does not grow past its 10 core threads; further tasks wait in the queue.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 128, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static boolean isNetworkAvailable() {
        Context context = PenUpApp.instance.getApplicationContext();
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; no active network gives false.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    public static void showNetworkErrorToast() {
        Context context = PenUpApp.instance.getApplicationContext();
        DisplayUtils.showToast(context, Toast.LENGTH_SHORT, context.getResources().getString(R.string.network_error_message));
    }
}
