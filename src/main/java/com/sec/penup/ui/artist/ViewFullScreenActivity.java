/*
 * Shows one image full screen, loaded from the URL in the "view_full_screen_url" extra, with touch
 * gestures on the frame. onCreate shows a progress dialog and starts a Glide bitmap request. The
 * empty SimpleTarget only gives the request somewhere to go; ImageLoadListener does all the work.
 * On success the listener hides progress and displays a prepared bitmap. On failure it hides
 * progress and shows an error dialog: the negative choice closes the screen, and the positive one
 * repeats a plain load straight into the image view.
 */
package com.sec.penup.ui.artist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.BaseActivity;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.databinding.AppBarToolbarBaseBinding;

import imaging.BitmapUtils;

import listener.ActivityResultListener;

import compat.ColorResolver;

import gesture.ImageTouchListener;

public class ViewFullScreenActivity extends BaseActivity {

    public static final String TAG = ViewFullScreenActivity.class.getCanonicalName();

    public String url;
    public AppBarToolbarBaseBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_full_screen);
        setupToolbar();
        DisplayUtils.resetSystemBars(this);

        // ImageTouchListener gets the frame and image view so gestures act on the shown image.
        binding.frameLayout.setOnTouchListener(new ImageTouchListener(binding.frameLayout, binding.imageView, 1));

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("view_full_screen_url");
        }

        showProgressDialog(true);

        // The bitmap is decoded with AT_LEAST downsampling.
        Glide.with(this).asBitmap().load(url)
                .downsample(DownsampleStrategy.AT_LEAST)
                .listener(new ImageLoadListener(url)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap is shown by the request listener
            }
        });
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.D(null);
            actionBar.x(true);
        }

        // The navigation icon is tinted white so it stays visible over the full-screen image.
        Drawable navIcon = binding.toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setTint(ColorResolver.getColor(this, R.color.always_white));
        }
    }

    /**
     * The listener keeps its own copy of the URL, and the retry in onLoadFailed uses that copy.
     */
    public class ImageLoadListener implements RequestListener {

        public String url;

        public ImageLoadListener(String url) {
            this.url = url;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Progress is hidden before the finishing check, so it never stays up after a failure.
            showProgressDialog(false);
            PLog.warn(TAG, PLog.LogCategory.NETWORK, "[Glide] Can't load artwork from specific url");
            // No dialog is shown while the activity is finishing. A BadTokenException from showing
            // it with a dead window is caught and only printed.
            if (isFinishing()) {
                return false;
            }

            try {
                WinsetDialogFragment.showDialog(ViewFullScreenActivity.this, ErrorDialog.newInstance(Enums.ERROR_TYPE.ARTWORK_LOAD_FAIL, 0, new ActivityResultListener() {
                    @Override
                    public void onNegativeResult(int requestCode, Intent data) {
                        finish();
                    }

                    @Override
                    public void onPositiveResult(int requestCode, Intent data) {
                        // The retry uses no listener and no progress dialog, so this load's result
                        // is not routed through this class.
                        Glide.with(ViewFullScreenActivity.this)
                                .load(url)
                                .into(binding.imageView);
                    }
                }));
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (resource != null) {
                Bitmap bitmap = BitmapUtils.prepareForDisplay((Bitmap) resource);
                binding.imageView.setImageBitmap(bitmap);
                showProgressDialog(false);
            }
            return false;
        }
    }
}
