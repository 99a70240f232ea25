/*
 * Receives the bitmap that Glide loads for a post and stores the Uri of a saved copy on the owning
 * fragment's controller. Both callbacks end by turning off the fragment's loading state. A load
 * failure, a null save result or an exception during the save also clears the fragment's pending
 * state.
 */
package com.sec.penup.ui.post;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.preference.a_2;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PostImageTarget extends SimpleTarget<Bitmap> {

    public final a_2 holder;

    public PostImageTarget(a_2 aPair) {
        this.holder = aPair;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        a_2 holder = this.holder;
        BasePostFragment.clearPendingState((BasePostFragment) holder.b);
        ((BasePostFragment) holder.b).setActivityLoading(false);
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        Bitmap bitmap = resource;
        a_2 holder = this.holder;
        Uri dalmeViaDownloadedUri = ((BasePostFragment) holder.b).postController.dalmeViaDownloadedUri;
        BasePostFragment complexArtworkFragment = ((BasePostFragment) holder.b);
        // The save runs only for a non-null bitmap and only when no saved Uri is present yet, so a
        // later delivery keeps the first copy.
        if (bitmap != null && dalmeViaDownloadedUri == null) {
            try {
                Uri saveBitmap = PostArtworkBuilder.saveBitmap(bitmap, true);
                if (saveBitmap != null) {
                    complexArtworkFragment.postController.dalmeViaDownloadedUri = saveBitmap;
                } else {
                    BasePostFragment.clearPendingState(complexArtworkFragment);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                BasePostFragment.clearPendingState(complexArtworkFragment);
            }
        }
        // This runs whether or not a save happened, so loading ends on every delivery that returns
        // normally.
        complexArtworkFragment.setActivityLoading(false);
    }
}
