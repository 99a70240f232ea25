/*
 * Bundles a lock, a lazily set main-thread Handler and a fixed pool of four worker threads whose
 * ThreadFactory is a ChipLongClickListener.
 */
package app.concurrent;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AppUtils;

public final class ThreadResources extends AppUtils {
  public final Object lock = new Object();
  public final ExecutorService workerPool;
  public volatile Handler mainHandler;

  public ThreadResources() {
    workerPool = Executors.newFixedThreadPool(4, new ChipLongClickListener());
  }
}
