package com.sec.penup.ui.common.dialog;

import callback.ActionCallback;

public final class DownloadProgressCallback implements ActionCallback {
    public final TimelapseDownloadProgressDialog owner;

    public DownloadProgressCallback(TimelapseDownloadProgressDialog timelapseDownloadProgressDialog) {
        this.owner = timelapseDownloadProgressDialog;
    }

    @Override
    public final Object invoke(Object object) {
        int progress = (Integer) object;
        return TimelapseDownloadProgressDialogFragment$startDownload$1.updateProgress(this.owner, progress);
    }
}
