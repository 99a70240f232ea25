/*
 * Base for full-screen activities that show one artwork image loaded with Glide into artworkView.
 * onCreate sets the window full-screen and, on the PRD server type only, blocks screenshots;
 * onResume reports the concrete subclass name to analytics. ArtworkBitmapListener receives the
 * downloaded bitmap, rotates it, caps its size, and either shows it directly or starts a second
 * Glide load for the signature, whose SignatureDrawableListener draws the signature onto that
 * bitmap. Both listeners write to artworkView and hide the progress indicator, so artworkView must
 * be assigned before any load finishes.
 */
package com.sec.penup.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.PLog;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.draft.ImageUtils;
import dialog.DialogResultListener2;
import app.analytics.AnalyticsTracker;

public abstract class BaseFullActivity extends BaseActivity {
    private static String TAG = BaseFullActivity.class.getName();

    public ImageView artworkView;


    /**
     * Second-stage listener that keeps the already rotated and size-limited artwork so it can
     * composite the signature onto it, or fall back to it alone.
     */
    private class SignatureDrawableListener implements RequestListener<Drawable> {

        private final Bitmap bitmap;

        public SignatureDrawableListener(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // The cast relies on the signature URL decoding to a BitmapDrawable.
            BitmapDrawable drawable = (BitmapDrawable) resource;

            // With a null bitmap neither branch runs, so the progress indicator stays visible and
            // the view is left unchanged.
            if (drawable.getBitmap() != null) {
                showProgress(false);

                artworkView.setImageBitmap(SignatureEditor.drawSignature(bitmap, drawable.getBitmap()));
            }
            // Returning false lets Glide pass the resource on to the target as well; that target's
            // callback is empty, so the drawing above is the only effect.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            showProgress(false);

            // A failed signature load still shows the artwork, only without the signature.
            artworkView.setImageBitmap(bitmap);
            return false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Only PRD sets FLAG_SECURE; every other server type clears it so screenshots work.
            // Any exception here is printed and swallowed, leaving the window flags as they were.
            if (AppSettingUtils.getServerType() == AppSettingUtils.ServerType.PRD) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClass() gives the running subclass, so each full-screen screen reports its own name
        // rather than this base class.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    /**
     * Handles the artwork bitmap load; the URL is kept so the error dialog can retry the same
     * request with this same listener.
     */
    public class ArtworkBitmapListener implements RequestListener<Bitmap> {
        final String artworkUrl;
        final double scale;
        final int rotation;
        final String signature;

        public ArtworkBitmapListener(String artworkUrl, double scale, int rotation, String signature) {
            this.artworkUrl = artworkUrl;
            this.scale = scale;
            this.rotation = rotation;
            this.signature = signature;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            // A null resource does nothing, leaving the progress indicator shown.
            if (resource != null) {

                Bitmap rotatedBitmap = ImageUtils.rotateByExifOrientation(resource, rotation);
                // Rotation runs before the texture-size limit, so the limit applies to the
                // orientation that is actually displayed.
                Bitmap bitmap = ImageUtils.limitToTextureSize(rotatedBitmap);

                // Both null and empty strings take this branch and show the artwork without a
                // signature.
                if (TextUtils.isEmpty(signature)) {
                    PLog.i(TAG, PLog.LogCategory.SERVER, "Signature is empty!!");
                    artworkView.setImageBitmap(bitmap);
                    showProgress(false);
                } else {
                    // The signature bypasses Glide's memory cache on every load; the real work
                    // happens in SignatureDrawableListener, so the target below is deliberately
                    // empty.
                    Glide.with(BaseFullActivity.this)
                            .load(signature)
                            .listener(new SignatureDrawableListener(bitmap))
                            .skipMemoryCache(true)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                }
                            });
                }
            }
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            showProgress(false);

            PLog.e(TAG, PLog.LogCategory.NETWORK, "[Glide] Can't load artwork from specific url");

            // A finishing activity gets no error dialog, and a BadTokenException from a window
            // that is already gone is caught and printed instead of crashing.
            if (!isFinishing()) {
                try {
                    WinsetDialogFragment.showFragment(
                            BaseFullActivity.this,
                            ErrorDialog.newInstance(Enums.ERROR_TYPE.ARTWORK_LOAD_FAIL, 0, new DialogResultListener2() {

                                @Override
                                public void onNegativeClick(int requestCode, Intent data) {
                                    // Declining the retry closes the activity.
                                    finish();
                                }

                                @Override
                                public void onPositiveClick(int requestCode, Intent data) {
                                    // The retry loads the URL again through this listener, which
                                    // applies rotation, size limit and signature.
                                    Glide.with(BaseFullActivity.this)
                                            .asBitmap()
                                            .load(artworkUrl)
                                            .listener(ArtworkBitmapListener.this)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                                }
                                            });
                                }
                            }));
                } catch (WindowManager.BadTokenException e1) {
                    e1.printStackTrace();
                }
            }

            return false;
        }


    }

}
