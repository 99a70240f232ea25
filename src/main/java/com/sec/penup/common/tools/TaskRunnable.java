/*
 * Runs one of several small jobs chosen by taskId, casting payload to the type that job needs.
 * Task 0 deletes a directory tree given as a path string. Task 1, posted by SAPenUpApp, starts a
 * thread running task 2 unless DraftExportImportHandler.pendingItems is already set. Task 2
 * initializes the analytics SDK and then sets that flag. Any other id resets a View's tooltip from
 * its content description. A payload of the wrong type for its id throws ClassCastException.
 */
package com.sec.penup.common.tools;

import android.app.Application;
import android.view.View;

import kotlin.jdk7.AutoCloseableKt;

import analytics.AnalyticsSdk;

import app.util.primitive.AnalyticsConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object payload;

    /**
     * Note the argument order: payload comes first and taskId second.
     */
    public TaskRunnable(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                Path directoryRoot = Paths.get((String) this.payload);
                Stream<Path> walker;
                try {
                    // If the root cannot be walked, for example because it is missing, the task
                    // logs one line and deletes nothing.
                    walker = Files.walk(directoryRoot);
                } catch (IOException e) {
                    PLog.logInfo("com.sec.penup.common.tools.k", PLog.LogCategory.IO, "deleteDirectory() failed");
                    return;
                }
                try {
                    // Sorting in reverse puts children before their parents, so each directory is
                    // already empty when its delete runs (for example /a/b/c.txt, then /a/b, then
                    // /a). Deletes that fail return false and are ignored.
                    walker.sorted(Comparator.reverseOrder())
                            .map(Path::toFile)
                            .forEach(File::delete);
                } catch (Throwable th) {
                    try {
                        // On failure the stream is closed and the error rethrown. An exception
                        // is caught and logged; errors propagate.
                        AutoCloseableKt.closeFinally(walker, th);
                        throw th;
                    } catch (Exception e) {
                        PLog.logInfo("com.sec.penup.common.tools.k", PLog.LogCategory.IO, "deleteDirectory() failed");
                        return;
                    }
                }
                try {
                    // On the normal path the stream is closed with no pending error and the task
                    // returns.
                    AutoCloseableKt.closeFinally(walker, null);
                    return;
                } catch (Exception ignored) {
                }
                // Reached only when closing the stream throws.
                PLog.logInfo("com.sec.penup.common.tools.k", PLog.LogCategory.IO, "deleteDirectory() failed");
                return;
            }

            case 1: {
                SAPenUpApp sAPenUpApp = (SAPenUpApp) this.payload;
                // Task 2 sets this flag only after a successful initialization, so later runs of
                // task 1 do not start another thread.
                if (!DraftExportImportHandler.pendingItems) {
                    try {
                        // Initialization runs on its own thread instead of on the main-thread
                        // Handler that ran this task.
                        new Thread(new TaskRunnable(sAPenUpApp, 2)).start();
                    } catch (OutOfMemoryError e) {
                        PLog.logError("SamsungAnalyticsWrapper", PLog.LogCategory.COMMON,
                                "Failed to create SamsungAnalytics thread: " + e.getMessage());
                    }
                }
                return;
            }

            case 2: {
                Application application = (Application) this.payload;
                try {
                    AnalyticsConfiguration configuration = new AnalyticsConfiguration();

                    configuration.logType = -1;

                    configuration.trackingId = "<TRACKING_ID>";
                    // The reported version is whatever DraftExportImportHandler.activityRef holds
                    // at the moment this runs.
                    configuration.version = DraftExportImportHandler.activityRef;

                    configuration.enabled = true;

                    AnalyticsSdk.initialize(application, configuration);

                    // The flag is set only after initialize returns, so an
                    // IllegalArgumentException leaves it false and a later run of task 1 would try
                    // again.
                    DraftExportImportHandler.pendingItems = true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return;
            }

            default: {
                View view = (View) this.payload;
                // Clearing first and then setting replaces any existing tooltip with one built
                // from the current content description.
                view.setTooltipText(null);
                view.setTooltipText(view.getContentDescription());
                return;
            }
        }
    }
}
