/*
 * Bundles a main-looper Handler, a MainThreadPoster built around this instance, and an x_2 and v_2
 * built from the supplied executor.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import androidx.room.x_2;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.v_2;

import threading.MainThreadPoster;

public final class AppServices implements AppScheduler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run before the constructor body, so the poster receives this while
     * database and scope are still null.
     */
    public final MainThreadPoster poster = new MainThreadPoster(this);
    public final x_2 database;
    public final v_2 scope;

    public AppServices(ExecutorService executorService) {
        this.database = new x_2(executorService, 1);
        this.scope = c0_2.o(this.database);
    }
}
