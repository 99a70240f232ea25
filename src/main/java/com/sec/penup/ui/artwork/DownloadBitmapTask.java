package com.sec.penup.ui.artwork;

import com.sec.penup.ui.common.BaseDetailActivity;

import java.lang.ref.WeakReference;

public final class DownloadBitmapTask {
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public static final String TAG;
    /**
     * Held weakly, so a pending load does not keep a finished activity alive, and later loads see
     * null.
     */
    public final WeakReference activityRef;

    static {
        String canonicalName = DownloadBitmapTask.class.getCanonicalName();
        TAG = canonicalName == null ? "DownloadBitmapTask" : canonicalName;
    }

    public DownloadBitmapTask(BaseDetailActivity baseDetailActivity) {
        this.activityRef = new WeakReference(baseDetailActivity);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }
}
