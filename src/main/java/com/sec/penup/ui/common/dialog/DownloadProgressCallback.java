/*
 * Kotlin one-argument function that unboxes an Integer progress and forwards it, with the owning
 * dialog, to updateProgress, returning that call's result.
 */
package com.sec.penup.ui.common.dialog;

import kotlin.jvm.functions.Function1;

public final class DownloadProgressCallback implements Function1 {
    public final TimelapseDownloadProgressDialog owner;

    public DownloadProgressCallback(TimelapseDownloadProgressDialog timelapseDownloadProgressDialog) {
        this.owner = timelapseDownloadProgressDialog;
    }

    @Override
    public final Object invoke(Object object) {
        // A null argument would throw NullPointerException on unboxing.
        int progress = (Integer) object;
        return TimelapseDownloadProgressDialogFragment$startDownload$1.updateProgress(this.owner, progress);
    }
}
