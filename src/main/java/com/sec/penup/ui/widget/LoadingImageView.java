/*
 * A Glide-backed image view that loads a URL sized to the view, shows a default drawable while
 * loading or when cleared, and can optionally dim, fade in or force its height from its width. The
 * load* methods store their options in fields, then measure the view. If width or height is not
 * yet positive, they park the URL in pendingUrl, and onSizeChanged retries it with the stored
 * options. Otherwise loadResized builds the request. setImageDrawable applies the stored scale
 * type each time a drawable is set, and setImageBitmap caps bitmap size before display.
 */
package com.sec.penup.ui.widget;

import app.bitmap.ImageUtils;

import app.listener.ImageLoadListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.util.List;

import app.util3.PLogger;

public class LoadingImageView extends ImageView {
    /**
     * Listener attached to every bitmap request built in loadResized and loadOriginal; the
     * animated request in onSizeChanged reports to requestListener instead.
     */
    public final ImageLoadListener loadListener = new ImageLoadListener(this, 0);
    /**
     * Scale type reapplied by setImageDrawable every time a drawable is set, so a later
     * setScaleType call lasts only until the next drawable.
     */
    public ScaleType viewScaleType;
    public int defaultDrawable;
    /**
     * URL deferred because the view had no positive size when it was requested; each load method
     * clears it first, and onSizeChanged consumes it.
     */
    public String pendingUrl;
    public String pendingGifUrl;
    /**
     * Height-to-width factor; when nonzero, onMeasure forces height to width times ratio, and
     * onSizeChanged retries through loadImageWithRatio.
     */
    public double ratio;
    public boolean skipMemoryCache;
    public DiskCacheStrategy diskCacheStrategy;
    public boolean dimEffectEnabled;
    public RequestListener requestListener;
    public boolean glideFadeInAnimation;
    public boolean square;

    public LoadingImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // -1 marks that no scaleType attribute was given, which selects FIT_XY below.
        int style = -1;
        if (attributeSet == null) {
            defaultDrawable = -1;
        } else {
            // Index 0 of the TypedArray is the scaleType value and index 1 the default drawable,
            // following this array's order.
            final int[] styleableAttrIds = new int[]{android.R.attr.scaleType, R.attr.default_drawable};
            TypedArray typedArray = getResources().obtainAttributes(attributeSet, styleableAttrIds);
            style = typedArray.getInt(0, -1);
            defaultDrawable = typedArray.getResourceId(1, -1);
            typedArray.recycle();
        }
        // With a scaleType attribute, the superclass constructor has already applied it, so
        // getScaleType reads that value back.
        if (style == -1) {
            viewScaleType = ScaleType.FIT_XY;
        } else {
            viewScaleType = getScaleType();
        }
    }

    /**
     * Uses an explicit positive layout height; MATCH_PARENT, WRAP_CONTENT and 0 fall back to the
     * measured height, which is 0 before the first measure pass.
     */
    private int getLoadingImageViewHeight() {
        int height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams.height > 0) {
            height = layoutParams.height;
        } else {
            height = getMeasuredHeight();
        }
        return height;
    }

    /**
     * Same rule as the height getter: explicit positive layout width first, otherwise the measured
     * width.
     */
    private int getLoadingImageViewWidth() {
        int width;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams.width > 0) {
            width = layoutParams.width;
        } else {
            width = getMeasuredWidth();
        }
        return width;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void setGlideFadeInAnimation(boolean glideFadeInAnimation) {
        this.glideFadeInAnimation = glideFadeInAnimation;
    }

    private void setViewScaleType(ScaleType viewScaleType) {
        this.viewScaleType = viewScaleType;
    }

    private void setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
    }

    private void setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
    }

    private void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setDefaultDrawable(int drawableId) {
        // A drawable id of 0 or less makes resetImage show no drawable instead of a resource.
        defaultDrawable = drawableId;
        resetImage();
    }

    public void setDimEffectEnabled(boolean dimEffectEnabled) {
        this.dimEffectEnabled = dimEffectEnabled;
    }

    public final void loadImage(Context context, String url, ImageLoadListener requestListener, ScaleType viewScaleType) {
        loadImageWithStrategy(context, url, requestListener, viewScaleType, false, null);
    }

    /**
     * Sizes the request from the view width alone: height is width times ratio, so the view's own
     * height is ignored. The stored ratio also makes onMeasure give the view that height.
     */
    public final void loadImageWithRatio(Context context, String url, RequestListener requestListener, double ratio, ScaleType viewScaleType, boolean glideFadeInAnimation) {
        setRequestListener(requestListener);
        setViewScaleType(viewScaleType);
        setRatio(ratio);
        setGlideFadeInAnimation(glideFadeInAnimation);
        // Clearing first means a null URL or a successful load leaves nothing for onSizeChanged to
        // retry.
        pendingUrl = null;
        if (url == null) {
            resetImage();
            return;
        }

        int imageWidth = getLoadingImageViewWidth();
        // Example: width 1080 and ratio 0.75 give a request height of (int) 810.0 = 810.
        int imageHeight = (int) (imageWidth * ratio);

        // A zero or negative size means the view is not laid out yet; the URL waits in pendingUrl
        // until onSizeChanged sees a real size.
        if (imageWidth <= 0 || imageHeight <= 0) {
            PLogger.i("com.sec.penup.ui.widget.LoadingImageView", PLog.LogCategory.COMMON, getClass().getCanonicalName() + "must have specific size");
            pendingUrl = url;
            return;
        }

        // A result of 0 from getMaxTextureSize disables the clamp; otherwise, for example, 1080 ×
        // 20 = 21600 is cut to a limit of 4096.
        int maxImageHeight = ImageUtils.getMaxTextureSize();
        if (imageHeight > maxImageHeight && maxImageHeight != 0) {
            imageHeight = maxImageHeight;
        }
        loadResized(context, url, null, imageWidth, imageHeight);
    }

    public final void loadImageWithStrategy(Context context, String url, RequestListener requestListener, ScaleType viewScaleType, boolean skipMemoryCache, DiskCacheStrategy diskCacheStrategy) {
        loadImageWithThumbnail(context, null, url, requestListener, viewScaleType, skipMemoryCache, diskCacheStrategy, false, 0);
    }

    /**
     * Shared path for loadImage and loadImageWithStrategy. compensationRatio 0 sizes the request
     * to the view's width and height, while a nonzero value derives the height from the width as
     * in loadImageWithRatio.
     */
    public final void loadImageWithThumbnail(Context context, String thumbnailUrl, String url, RequestListener requestListener, ScaleType viewScaleType, boolean skipMemoryCache, DiskCacheStrategy diskCacheStrategy,
                                             boolean originalSize, double compensationRatio) {
        setRequestListener(requestListener);
        setViewScaleType(viewScaleType);
        setSkipMemoryCache(skipMemoryCache);
        setDiskCacheStrategy(diskCacheStrategy);
        setRatio(compensationRatio);
        pendingUrl = null;
        if (url == null) {
            resetImage();
            return;
        }

        int imageWidth;
        int imageHeight;

        // Original size skips the view-size check entirely, so this branch never defers to
        // pendingUrl.
        if (originalSize) {
            imageWidth = Target.SIZE_ORIGINAL;
            imageHeight = Target.SIZE_ORIGINAL;
        } else {
            imageWidth = getLoadingImageViewWidth();

            if (compensationRatio == 0) {
                imageHeight = getLoadingImageViewHeight();
            } else {
                imageHeight = (int) (imageWidth * compensationRatio);
            }

            if (imageWidth <= 0 || imageHeight <= 0) {
                PLogger.i("com.sec.penup.ui.widget.LoadingImageView", PLog.LogCategory.COMMON, getClass().getCanonicalName() + "must have specific size");
                pendingUrl = url;
                return;
            }
            int maxImageHeight = ImageUtils.getMaxTextureSize();
            if (imageHeight > maxImageHeight && maxImageHeight != 0) {
                imageHeight = maxImageHeight;
            }
        }

        loadResized(context, url, thumbnailUrl, imageWidth, imageHeight);
    }

    /**
     * Builds and starts the bitmap request. Width and height are the override size, and with
     * AT_MOST downsampling the decoded image is scaled down to fit within them. It runs only if
     * ImageUtils.clearImageView allows it.
     */
    public final void loadResized(Context context, String url, String thumbnailUrl, int width, int height) {
        // A false result leaves the view untouched and starts no request.
        if (!ImageUtils.clearImageView(context, this)) {
            return;
        }

        // A null disk strategy, as passed by loadImage, falls back to caching the transformed
        // resource.
        DiskCacheStrategy strategy = diskCacheStrategy;
        if (strategy == null) {
            strategy = DiskCacheStrategy.RESOURCE;
        }

        // Applies the same texture-size clamp to the view's own layout height; negative
        // MATCH_PARENT or WRAP_CONTENT values are below any limit and pass through unchanged.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            int imageHeight = layoutParams.height;
            int maxImageHeight = ImageUtils.getMaxTextureSize();
            layoutParams.height = imageHeight > maxImageHeight && maxImageHeight != 0 ? maxImageHeight : imageHeight;
            setLayoutParams(layoutParams);
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaultDrawable)
                .diskCacheStrategy(strategy)
                .downsample(DownsampleStrategy.AT_MOST)
                .skipMemoryCache(skipMemoryCache)
                .override(width, height);

        RequestBuilder<Bitmap> shareRequestBuilder =
                Glide.with(context).asBitmap().load(url).apply(requestOptions).listener(loadListener);

        // The thumbnail request uses the same disk strategy but not the override size or
        // placeholder.
        if (thumbnailUrl != null) {
            shareRequestBuilder.thumbnail(Glide.with(context).asBitmap().load(thumbnailUrl).diskCacheStrategy(strategy));
        }

        // Fade-in is set only by loadImageWithRatio, so other paths use the value left by the last
        // call of that method or setGlideFadeInAnimation.
        if (glideFadeInAnimation) {
            shareRequestBuilder.transition(GenericTransitionOptions.with(android.R.anim.fade_in));
        }

        shareRequestBuilder.into(this);
    }

    /**
     * Loads the image at its full size, caching the source data on disk and always using the
     * memory cache. It ignores the stored skipMemoryCache and diskCacheStrategy and takes no
     * thumbnail.
     */
    public final void loadOriginal(Context context, String url) {
        if (ImageUtils.clearImageView(context, this)) {
            RequestOptions requestOptions = new RequestOptions()
                    .encodeFormat(Bitmap.CompressFormat.PNG)
                    .override(Target.SIZE_ORIGINAL)
                    .encodeQuality(100)
                    .placeholder(defaultDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .skipMemoryCache(false);

            RequestBuilder<Bitmap> shareRequestBuilder =
                    Glide.with(context).asBitmap().load(url).apply(requestOptions).listener(loadListener);

            if (glideFadeInAnimation) {
                shareRequestBuilder.transition(GenericTransitionOptions.with(android.R.anim.fade_in));
            }

            shareRequestBuilder.into(this);
        }
    }

    /**
     * Shows the default drawable centred, or nothing. When dimming is enabled, it first replaces
     * the dim filter with color 0.
     */
    public final void resetImage() {
        if (dimEffectEnabled) {
            setColorFilter(0);
        }
        if (defaultDrawable > 0) {
            setScaleType(ScaleType.CENTER);
            setImageResource(defaultDrawable);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
            Bitmap bitmap;
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null) {
                    if (bitmap.isRecycled()) {
                        PLogger.e("com.sec.penup.ui.widget.LoadingImageView", PLog.LogCategory.UI, "Bitmap is recycled.");
                        return;
                    }
                }
            }
        } catch (ClassCastException e) {
            super.onDraw(canvas);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (square) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else if (ratio != 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oLdw, int oldh) {
        super.onSizeChanged(w, h, oLdw, oldh);
        if (w != oLdw || h != oldh) {
            if (!TextUtils.isEmpty(pendingUrl)) {
                String url = pendingUrl;
                // Cleared before reloading so that, if the size is still not positive, the load
                // method can park the URL again.
                pendingUrl = null;
                if (ratio != 0) {
                    loadImageWithRatio(getContext(), url, requestListener, ratio, viewScaleType, glideFadeInAnimation);
                } else {
                    loadImageWithStrategy(getContext(), url, requestListener, viewScaleType, skipMemoryCache, diskCacheStrategy);
                }
            } else if (!TextUtils.isEmpty(pendingGifUrl)) {
                String imgUrl = pendingGifUrl;
                pendingGifUrl = null;
                Context context = getContext();
                RequestListener requestListener = this.requestListener;
                ScaleType viewScaleType;
                // CENTER_CROP and FIT_CENTER are kept; every other scale type becomes CENTER for
                // the animated image.
                if (this.viewScaleType == ScaleType.CENTER_CROP) {
                    viewScaleType = ScaleType.CENTER_CROP;
                } else if (this.viewScaleType == ScaleType.FIT_CENTER) {
                    viewScaleType = ScaleType.FIT_CENTER;
                } else {
                    viewScaleType = ScaleType.CENTER;
                }
                boolean skipMemoryCache = this.skipMemoryCache;
                this.requestListener = requestListener;
                this.viewScaleType = viewScaleType;
                this.skipMemoryCache = skipMemoryCache;

                if (imgUrl == null) {
                    resetImage();
                    return;
                }

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                int imageWidth;
                int imageHeight;

                if (layoutParams != null && layoutParams.width > 0) {
                    imageWidth = layoutParams.width;
                } else {
                    imageWidth = getMeasuredWidth();
                }

                if (layoutParams != null && layoutParams.height > 0) {
                    imageHeight = layoutParams.height;
                } else {
                    imageHeight = getMeasuredHeight();
                }

                // Same deferral rule as still images, but through pendingGifUrl, so the next size
                // change tries again.
                if (imageWidth <= 0 || imageHeight <= 0) {
                    pendingGifUrl = imgUrl;
                    PLogger.i("com.sec.penup.ui.widget.LoadingImageView", PLog.LogCategory.COMMON, getClass().getCanonicalName() + "must have specific size");
                    return;
                }

                // The animated request caches everything on disk, cross-fades in and reports to
                // requestListener rather than loadListener.
                if (ImageUtils.clearImageView(context, this)) {
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(skipMemoryCache)
                            .override(imageWidth, imageHeight);
                    Glide.with(context).asGif().load(imgUrl)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(requestOptions)
                            .listener(this.requestListener)
                            .into(this);
                }
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (viewScaleType == null) {
            viewScaleType = ScaleType.CENTER;
        }
        setScaleType(viewScaleType);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (dimEffectEnabled) {
            setColorFilter(0x4d000000, PorterDuff.Mode.SRC_OVER);
        }
        // 100 × 1024 × 1024 = 104,857,600 bytes.
        int maxByteCount = 100 * 1024 * 1024;
        if (bitmap != null) {
            List imageExtensions = ImageUtils.imageExtensions;
            // Example: a 200 MB bitmap gives a ratio of 0.5 for ImageUtils.scaleBitmap; if the
            // result is still over the limit, it is logged and not shown.
            if (bitmap.getByteCount() > maxByteCount) {
                float ratio = (float) maxByteCount / bitmap.getByteCount();
                bitmap = ImageUtils.scaleBitmap(bitmap, ratio);
                if (bitmap.getByteCount() > maxByteCount) {
                    PLogger.i("com.sec.penup.ui.widget.LoadingImageView", PLog.LogCategory.UI, "Bitmap is more than 100MB: " + bitmap.getByteCount());
                    return;
                }
            }
        }
        super.setImageBitmap(bitmap);
    }
}
