/*
 * Puts a loaded bitmap into the full-screen artwork image view, with the mode choosing whether the
 * image may be replaced later.
 */
package com.sec.penup.ui.artwork;

import android.graphics.Bitmap;

import java.util.function.Consumer;

public final class PreviewImageConsumer implements Consumer {
    public final int mode;
    public final ArtworkFullActivity activity;

    public PreviewImageConsumer(ArtworkFullActivity artworkFullActivity, int i) {
        this.mode = i;
        this.activity = artworkFullActivity;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        Bitmap bitmap = (Bitmap) obj;
        ArtworkFullActivity artworkFullActivity = this.activity;
        switch (i) {
            case 0:
                // Mode 0 shows its bitmap only until isFullscreen is set, so a mode 0 bitmap that
                // arrives late cannot replace an image already shown by another mode.
                if (!artworkFullActivity.isFullscreen) {
                    artworkFullActivity.binding.imageView.setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                // Any other mode always shows its bitmap and sets isFullscreen, which blocks all
                // later mode 0 calls.
                artworkFullActivity.binding.imageView.setImageBitmap(bitmap);
                artworkFullActivity.isFullscreen = true;
                return;
        }
    }
}
