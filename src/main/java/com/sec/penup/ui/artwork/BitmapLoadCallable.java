/*
 * Callable that loads one image model into a Bitmap with Glide for a DownloadBitmapTask and blocks
 * until the load finishes. It gets the task's activity through the weak reference, so an activity
 * that has been collected gives an empty Optional without loading anything. Any failure is logged
 * and also gives an empty Optional.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sec.penup.common.tools.CommonUtils;

import java.util.Optional;
import java.util.concurrent.Callable;

public final class BitmapLoadCallable implements Callable {
    public final DownloadBitmapTask task;
    public final Object model;

    public BitmapLoadCallable(DownloadBitmapTask downloadBitmapTask, Object obj) {
        this.task = downloadBitmapTask;
        this.model = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DownloadBitmapTask downloadBitmapTask = this.task;
        Object obj = this.model;
        try {
            Context context = (Context) downloadBitmapTask.activityRef.get();
            // submit().get() blocks until the bitmap is decoded, and only the decoded resource is
            // cached on disk. call() therefore has to run off the main thread; a failure there
            // would be caught and return empty.
            Bitmap bitmap = context != null
                    ? (Bitmap) ((RequestBuilder) Glide.with(context).asBitmap().load(obj)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).submit().get()
                    : null;
            return Optional.ofNullable(bitmap);
        } catch (Exception e) {
            CommonUtils.logError(DownloadBitmapTask.TAG, e);
            return Optional.empty();
        }
    }
}
