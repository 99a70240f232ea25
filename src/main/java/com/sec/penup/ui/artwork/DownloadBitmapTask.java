package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.sec.penup.ui.common.BaseDetailActivity;

import java.lang.ref.WeakReference;
import java.util.Optional;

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

    /** From another screen: the pro drawing screen loads a remix's original artwork with it. */
    public DownloadBitmapTask(android.app.Activity activity) {
        this.activityRef = new WeakReference(activity);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Loads the image at url with Glide on the calling thread (AsyncCall runs it on the io
     * scheduler). Empty when the activity is gone or the load fails.
     */
    public final Optional<Bitmap> execute(String url) {
        Context context = (Context) activityRef.get();
        if (context == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(Glide.with(context).asBitmap().load(url).submit().get());
        } catch (Exception e) {
            e.printStackTrace();
            return Optional.empty();
        }
    }
}
