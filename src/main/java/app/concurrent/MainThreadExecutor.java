/*
 * Runs Runnables on the main looper's thread through one shared instance, which lazily creates a
 * single asynchronous Handler and posts each task to it.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;

public final class MainThreadExecutor extends AppUtils {
  public static volatile MainThreadExecutor instance;
  public final ThreadResources resources = new ThreadResources();

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the inner null
   * check ensures only one instance is constructed.
   */
  public static MainThreadExecutor getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (MainThreadExecutor.class) {
      if (instance == null) {
        instance = new MainThreadExecutor();
      }
    }
    return instance;
  }

  public final void execute(Runnable runnable) {
    ThreadResources resources = this.resources;
    // Lazily create the main-thread handler
    if (resources.mainHandler == null) {
      synchronized (resources.lock) {
        if (resources.mainHandler == null) {
          resources.mainHandler = Handler.createAsync(Looper.getMainLooper());
        }
      }
    }
    resources.mainHandler.post(runnable);
  }
}
