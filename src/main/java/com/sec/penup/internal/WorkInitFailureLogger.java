/*
 * PenupApplication passes this to WorkManager as its initialization exception handler, and it logs
 * each failure under the application's tag.
 */
package com.sec.penup.internal;

import androidx.core.util.Consumer;

import com.sec.penup.common.tools.PLog;

/**
 * Logs WorkManager initialization failures.
 */
public final class WorkInitFailureLogger implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        // Logged as an error with the throwable attached; the failure is not rethrown.
        PLog.e(
                "com.sec.penup.internal.PenupApplication",
                PLog.LogCategory.COMMON,
                "WorkManager initialization failed",
                throwable
        );
    }
}
