/*
 * Full-screen viewer for one artwork passed in the intent's artwork bundle. onCreate sets the
 * window flags, reads the item and wires the touch listener onto the frame. It then starts three
 * Glide loads (thumbnail, signature and full image), and each load completes its own
 * CompletableFuture. The thumbnail and the full image are each combined with the signature and
 * passed to a PreviewImageConsumer. Neither image is shown until the signature future has
 * completed.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.sec.penup.common.tools.AppSettingUtils$ServerType;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.BaseActivity;

import java.util.concurrent.CompletableFuture;

import app.analytics.AnalyticsTracker;
import app.databinding.ImageFrameBaseBinding;
import function.BitmapPairFunction;
import app.listener.ZoomPanTouchListener;
import app.util3.DisplayUtils;
import utils.LogUtils;

public class ArtworkFullActivity extends BaseActivity {
    /**
     * Passed to setSystemUiVisibility, where 0 requests none of the system UI flags.
     */
    public static final int DEFAULT_FLAGS = 0;

    public ArtworkItem artworkItem;
    public ImageFrameBaseBinding binding;
    public boolean isFullscreen;
    /**
     * Attached to the decor view only on tablets in landscape that are not in multi-window mode.
     */
    public final PaddingInsetsListener windowInsetsListener = new PaddingInsetsListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // FLAG_SECURE, which keeps window content out of screenshots and non-secure displays,
            // is set only for the PRD server type and cleared for every other type.
            if (org.bouncycastle.i18n.a_2.getServerType() == AppSettingUtils$ServerType.PRD) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            // A failure in window setup is only printed, and onCreate carries on to build the
            // layout.
            e.printStackTrace();
        }

        binding = DataBindingUtil.setContentView(this, 2131623950);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("artwork");
        if (bundle != null) {
            // The bundle's class loader has to reach ArtworkItem before the parcelable can be read
            // back.
            bundle.setClassLoader(ArtworkItem.class.getClassLoader());
            artworkItem = bundle.getParcelable("artworkItemInfoFull");

            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(Color.BLACK);
                window.setNavigationBarColor(Color.BLACK);
                window.getDecorView().setSystemUiVisibility(DEFAULT_FLAGS);
            }

            binding.frameLayout.setOnTouchListener(new ZoomPanTouchListener(binding.frameLayout, binding.imageView));

            if (DisplayUtils.isTabletLandscape(this) && !isInMultiWindowMode() && getWindow() != null) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(windowInsetsListener);
            }
        } else {
            // Without a bundle the layout stays on screen empty, and no image load starts.
            artworkItem = null;
            LogUtils.warn("com.sec.penup.ui.artwork.ArtworkFullActivity", PLog.LogCategory.COMMON, "artwork is null !!!");
            return;
        }

        // The bundle can be present without the item, which ends onCreate the same way.
        if (artworkItem == null) {
            LogUtils.error("com.sec.penup.ui.artwork.ArtworkFullActivity", PLog.LogCategory.COMMON, "artwork is null !!!");
            return;
        }

        // Each future is completed by its own Glide target, and the signature future feeds both
        // combined chains below.
        CompletableFuture<Bitmap> thumbnailArtworkFuture = new CompletableFuture<>();
        CompletableFuture<Bitmap> signatureFuture = new CompletableFuture<>();
        CompletableFuture<Bitmap> fullArtworkFuture = new CompletableFuture<>();

        // AT_MOST lets Glide decode at or below the target size, and RESOURCE stores the decoded,
        // transformed image on disk rather than the source data.
        Glide.with(this)
                .asBitmap()
                .load(artworkItem.getThumbnailUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .downsample(DownsampleStrategy.AT_MOST)
                .into(new BitmapFutureTarget(thumbnailArtworkFuture, 0));

        // The signature skips the memory cache, so each open decodes it again.
        Glide.with(this)
                .asBitmap()
                .load(artworkItem.getSignatureUrl())
                .skipMemoryCache(true)
                .into(new BitmapFutureTarget(signatureFuture, 1));

        Glide.with(this)
                .asBitmap()
                .load(artworkItem.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .downsample(DownsampleStrategy.AT_MOST)
                .into(new RotatedBitmapTarget(this, fullArtworkFuture));

        // The thumbnail is shown first; the full artwork replaces it once loaded.
        thumbnailArtworkFuture.thenCombine(signatureFuture, new MergeBitmapFunction(this))
                .thenAccept(new PreviewImageConsumer(this, 0));

        // Both chains wait on the same signature future, so a signature that never loads holds
        // back both images.
        fullArtworkFuture.thenCombine(signatureFuture, new BitmapPairFunction(1))
                .thenAccept(new PreviewImageConsumer(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports the class name as the screen name each time the viewer returns to the
        // foreground.
        AnalyticsTracker.sendScreenName(this, this.getClass().getName().trim());
    }
}
