/*
 * Glide target that hands an image load's outcome to a CompletableFuture. A ready resource
 * completes the future with it, cast to Bitmap, and a failed load completes it with null instead
 * of completing exceptionally, so code joining the future must handle a null bitmap. Both mode
 * values behave the same in every callback.
 */
package com.sec.penup.ui.artwork;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.CompletableFuture;

public final class BitmapFutureTarget extends CustomTarget {
    public final int mode;
    public final CompletableFuture future;

    public BitmapFutureTarget(CompletableFuture completableFuture, int i) {
        this.mode = i;
        this.future = completableFuture;
    }

    private final void onPlaceholderSet(Drawable drawable) {
    }

    private final void onLoadingStarted(Drawable drawable) {
    }

    /**
     * Clearing does nothing, so a request cleared before it finishes leaves the future pending.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        switch (this.mode) {
            case 0:
                super.onLoadFailed(drawable);
                // Completing with null rather than with an exception keeps dependent stages, such
                // as a combining function, running with a null input.
                this.future.complete(null);
                return;
            default:
                super.onLoadFailed(drawable);
                this.future.complete(null);
                return;
        }
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        switch (this.mode) {
            case 0:
                // A resource that is not a Bitmap throws ClassCastException here and leaves the
                // future incomplete.
                this.future.complete((Bitmap) obj);
                return;
            default:
                this.future.complete((Bitmap) obj);
                return;
        }
    }
}
