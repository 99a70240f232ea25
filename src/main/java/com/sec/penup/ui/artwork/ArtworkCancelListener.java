/*
 * Dialog cancel handler for a bitmap download. Cancelling disposes every subscription held in the
 * task's composite disposable, then asks the delegate's activity to hide its progress dialog.
 */
package com.sec.penup.ui.artwork;

import android.content.DialogInterface;

public final class ArtworkCancelListener implements DialogInterface.OnCancelListener {
    public final DownloadBitmapTask task;
    public final ArtworkWallpaperDelegate fragment;
    public final int type;

    public ArtworkCancelListener(DownloadBitmapTask downloadBitmapTask, ArtworkWallpaperDelegate artworkWallpaperDelegate, int i) {
        this.type = i;
        this.task = downloadBitmapTask;
        this.fragment = artworkWallpaperDelegate;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Both branches do the same thing, so any type value disposes the subscriptions before
        // hiding the dialog.
        switch (type) {
            case 0:
                this.task.disposables.dispose();
                this.fragment.getActivity().showProgressDialog(false);
                return;
            default:
                this.task.disposables.dispose();
                this.fragment.getActivity().showProgressDialog(false);
                return;
        }
    }
}
