/*
 * An ImageView that loads bitmaps by URL through Glide at a size taken from the view, and falls
 * back to a default drawable when there is no URL. loadImageWithSize and loadWithRatio work out
 * the target size. If the view has no size yet, they store the URL in pendingUrl, and
 * onSizeChanged replays the load with the options saved in fields. requestGlide builds the request
 * with placeholder, cache and downsample options, an optional thumbnail and fade-in, and reports
 * results through one shared ImageLoadListener. onMeasure enforces a square or ratio-based height,
 * and setImageBitmap scales down very large bitmaps and can dim them.
 */
package com.sec.penup.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.artwork.ImageLoadListener
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.internal.tool.ImageUtils

@SuppressLint("ResourceType")
open class LoadingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : ImageView(context, attrs, defStyleAttr) {
    private var diskCacheStrategy: DiskCacheStrategy? = null
    private var skipMemoryCache = false
    /**
     * When true, onMeasure makes the height equal to the measured width, taking precedence over
     * aspectRatio.
     */
    var square = false
    /**
     * When set, setImageBitmap darkens each bitmap with a 0x4D000000 SRC_OVER filter, and
     * applyDefaultDrawable clears that filter to transparent.
     */
    var dimEffectEnabled = false
    var glideFadeInAnimation = false
    /**
     * Holds a URL only while a load waits for a non-zero size; every load entry point clears it
     * first.
     */
    protected var pendingUrl: String? = null
    private var pendingThumbnailUrl: String? = null
    /**
     * Height-to-width factor, where 0.0 means no ratio is applied.
     */
    protected var aspectRatio = 0.0
    var requestListener: RequestListener<Bitmap>? = null
    private val loadListener = ImageLoadListener(this, 0)
    /**
     * Applied by setImageDrawable each time a drawable is set.
     */
    var viewScaleType: ScaleType? = null
    @DrawableRes
    private var defaultDrawable = 0

    init {
        var scaleType = -1
        if (attrs == null) {
            defaultDrawable = -1
        } else {
            val attrArray = resources.obtainAttributes(attrs, intArrayOf(android.R.attr.scaleType, R.attr.default_drawable))
            attrArray?.let {
                try {
                    scaleType = it.getInt(0, -1)
                    defaultDrawable = it.getResourceId(1, -1)
                } finally {
                    it.recycle()
                }
            }
        }
        // With no scaleType attribute the view defaults to FIT_XY; otherwise it keeps the scale
        // type ImageView already applied from XML.
        viewScaleType = if (scaleType == -1) ScaleType.FIT_XY else getScaleType()
    }

    /**
     * An explicit positive layout height wins; MATCH_PARENT and WRAP_CONTENT are negative, so they
     * fall through to the measured height, which is 0 before the first measure.
     */
    private fun getLoadingImageViewHeight(): Int {
        layoutParams?.let {
            if (it.height > 0) {
                return it.height
            }
        }
        return measuredHeight
    }

    private fun getLoadingImageViewWidth(): Int {
        layoutParams?.let {
            if (it.width > 0) {
                return it.width
            }
        }
        return measuredWidth
    }

    fun loadWithRatio(context: Context, url: String?,
                      requestListener: RequestListener<Bitmap>?, ratio: Double,
                      scaleType: ScaleType? = null,
                      glideFadeInAnimation: Boolean = false) {
        this.requestListener = requestListener
        viewScaleType = scaleType
        this.aspectRatio = ratio
        this.glideFadeInAnimation = glideFadeInAnimation
        pendingUrl = null
        if (url == null) {
            applyDefaultDrawable()
        } else {
            val width = getLoadingImageViewWidth()
            // For example, width 1000 and ratio 1.5 give height 1500, which a max texture size of
            // 1024 caps to 1024; a max texture size of 0 disables the cap.
            val height = (width * ratio).toInt()
            if (width > 0 && height > 0) {
                val maxTextureSize = ImageUtils.maxTextureSize
                val newHeight = if (height > maxTextureSize && maxTextureSize != 0) {
                    maxTextureSize
                } else {
                    height
                }
                requestGlide(context, url, null, width, newHeight)
            } else {
                // Loading is retried from onSizeChanged once the view has a size
                pendingUrl = url
                // No thumbnail is kept; the replay in onSizeChanged goes through loadImageWithSize
                // using the stored ratio, fade-in flag and earlier cache settings.
                pendingThumbnailUrl = null
            }
        }
    }

    fun loadImageWithStrategy(context: Context, url: String?,
                              requestListener: RequestListener<Bitmap>? = null,
                              scaleType: ScaleType? = null,
                              skipMemoryCache: Boolean = false,
                              diskCacheStrategy: DiskCacheStrategy? = null) {
        loadImageWithSize(context, null, url, requestListener, scaleType,
            skipMemoryCache, diskCacheStrategy)
    }

    fun loadImageWithSize(context: Context, thumbnailUrl: String? = null, url: String?,
                          requestListener: RequestListener<Bitmap>?,
                          scaleType: ScaleType? = null,
                          skipMemoryCache: Boolean = false,
                          diskCacheStrategy: DiskCacheStrategy? = null,
                          originalSize: Boolean = false,
                          aspectRatio: Double = 0.0) {
        this.requestListener = requestListener
        viewScaleType = scaleType
        this.skipMemoryCache = skipMemoryCache
        this.diskCacheStrategy = diskCacheStrategy
        this.aspectRatio = aspectRatio
        pendingUrl = null

        if (url == null) {
            applyDefaultDrawable()
        } else {
            val width: Int
            var height: Int
            // Original size skips the view-size lookup, the pending path and the texture cap, and
            // asks Glide for the source dimensions.
            if (originalSize) {
                width = Target.SIZE_ORIGINAL
                height = Target.SIZE_ORIGINAL
            } else {
                width = getLoadingImageViewWidth()
                // With a ratio of 0.0 the view's own height is used; otherwise the height is
                // derived from the width, as in loadWithRatio.
                height = if (aspectRatio == 0.0) {
                    getLoadingImageViewHeight()
                } else {
                    (width * aspectRatio).toInt()
                }

                if (width <= 0 || height <= 0) {
                    pendingUrl = url
                    pendingThumbnailUrl = thumbnailUrl
                    return
                }
                val maxTextureSize = ImageUtils.maxTextureSize
                if (height > maxTextureSize && maxTextureSize != 0) {
                    height = maxTextureSize
                }
            }
            requestGlide(context, url, thumbnailUrl, width, height)
        }
    }

    fun requestGlide(context: Context?,
                     url: String?,
                     thumbnailUrl: String?, width: Int, height: Int) {
        // Nothing is requested unless the context is non-null and ImageUtils.clearImageView
        // returns true, though the fields set by the caller stay changed either way.
        if (context != null && ImageUtils.clearImageView(context, this)) {
            val diskCacheStr = diskCacheStrategy ?: DiskCacheStrategy.RESOURCE
            val lp = layoutParams
            if (lp != null) {
                // Keep the view height within the maximum texture size
                var h = lp.height
                val maxTextureSize = ImageUtils.maxTextureSize
                if (h > maxTextureSize && maxTextureSize != 0) {
                    h = maxTextureSize
                }
                lp.height = h
                layoutParams = lp
            }
            // override bounds the decode size, and AT_MOST downsampling keeps the decoded bitmap
            // no larger than that size in either dimension.
            val options = RequestOptions()
                .placeholder(defaultDrawable)
                .diskCacheStrategy(diskCacheStr)
                .downsample(DownsampleStrategy.AT_MOST)
                .skipMemoryCache(skipMemoryCache)
                .override(width, height)

            val requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(loadListener)

            if (thumbnailUrl != null) {
                // The thumbnail request carries only the disk cache strategy, with no size
                // override or placeholder.
                val thumbnailRequestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(thumbnailUrl)
                    .diskCacheStrategy(diskCacheStr)
                requestBuilder.thumbnail(thumbnailRequestBuilder)
            }

            if (glideFadeInAnimation) {
                requestBuilder.transition(GenericTransitionOptions.with(android.R.anim.fade_in))
            }
            requestBuilder.into(this)
        }
    }

    /**
     * Loads the image at its original size and caches the fetched source data (DATA), encoding as
     * PNG at quality 100. It ignores the stored skipMemoryCache and diskCacheStrategy fields.
     */
    fun loadEncodedImage(context: Context?, url: String?) {
        if (context != null && ImageUtils.clearImageView(context, this)) {
            val options = RequestOptions()
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .override(Target.SIZE_ORIGINAL)
                .encodeQuality(100)
                .placeholder(defaultDrawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .downsample(DownsampleStrategy.AT_MOST)
                .skipMemoryCache(false)

            val requestBuilder = Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(loadListener)

            if (glideFadeInAnimation) {
                requestBuilder.transition(GenericTransitionOptions.with(android.R.anim.fade_in))
            }
            requestBuilder.into(this)
        }
    }

    /**
     * Clears any dim filter, then shows the default drawable centred when it is a positive
     * resource id, or clears the image.
     */
    fun applyDefaultDrawable() {
        if (dimEffectEnabled) {
            setColorFilter(Color.TRANSPARENT)
        }
        if (defaultDrawable > 0) {
            scaleType = ScaleType.CENTER
            setImageResource(defaultDrawable)
        } else {
            setImageDrawable(null)
        }
    }

   /**
    * Drawing a recycled bitmap would make Canvas throw, so drawing is skipped and an error is
    * logged; a drawable that is not a BitmapDrawable fails the cast and is drawn normally in the
    * catch.
    */
   override fun onDraw(canvas: Canvas) {
        try {
            val drawable = drawable
            if (drawable != null) {
                val bitmapDrawable = drawable as BitmapDrawable?
                if (bitmapDrawable != null) {
                    val bitmap = bitmapDrawable.bitmap
                    if (bitmap != null && bitmap.isRecycled) {
                        PLog.e(TAG, LogCategory.UI, "Bitmap is recycled.")
                        return
                    }
                }
            }
        } catch (e: ClassCastException) {
            super.onDraw(canvas)
            return
        }
        super.onDraw(canvas)
    }

    /**
     * For example, a measured width of 300 with ratio 0.75 gives a height of 225; with square set
     * it gives 300 by 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (square) {
            val size = measuredWidth
            setMeasuredDimension(size, size)
        } else {
            if (aspectRatio == 0.0) return
            setMeasuredDimension(measuredWidth, (measuredWidth * aspectRatio).toInt())
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The load is replayed only on a real size change, with the saved thumbnail, listener,
        // scale type, cache options and ratio. pendingUrl is cleared first, so a replay that still
        // finds no size stores it again.
        if (w != oldw || h != oldh) {
            if (!TextUtils.isEmpty(pendingUrl)) {
                val pendingUrl = pendingUrl
                this.pendingUrl = null
                loadImageWithSize(context, pendingThumbnailUrl, pendingUrl, requestListener,
                    viewScaleType, skipMemoryCache, diskCacheStrategy, aspectRatio = aspectRatio)
            }
        }
    }

    fun setDefaultDrawable(@DrawableRes defaultDrawable: Int) {
        this.defaultDrawable = defaultDrawable
        applyDefaultDrawable()
    }

    /**
     * The dim filter is applied before the size check, so it is set even when the bitmap is
     * rejected.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        if (dimEffectEnabled) {
            setColorFilter(0x4D000000, PorterDuff.Mode.SRC_OVER)
        }
        var newBitmap = bm
        bm?.let {
            // Bitmaps over 100MB are scaled down before being shown
            if (it.byteCount > 100 * 1024 * 1024) {
                // The factor is 100 MB divided by the byte count, for example 0.5 for a 200 MB
                // bitmap; 100 MB here is 104,857,600 bytes.
                newBitmap = ImageUtils.scaleBitmap(it, (100.0f * 1024 * 1024) / it.byteCount)
                if (newBitmap!!.byteCount > 100 * 1024 * 1024) {
                    RegistryHelpers.logWithValue("Bitmap is more than 100MB: ", newBitmap!!.byteCount,
                        TAG, LogCategory.UI)
                    // If scaling still leaves it above the limit, the size is logged and the
                    // current image is left as it was.
                    return
                }
            }
        }
        super.setImageBitmap(newBitmap)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A null scale type becomes CENTER and stays so until a later load call sets viewScaleType
        // again.
        if (viewScaleType == null) {
            viewScaleType = ScaleType.CENTER
        }
        scaleType = viewScaleType
        super.setImageDrawable(drawable)
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.widget.LoadingImageView"

        @JvmStatic
        fun loadImage(loadingImageView: LoadingImageView, context: Context, url: String?,
                      listener: ImageLoadListener?, scaleType: ImageView.ScaleType?) {
            loadingImageView.loadImageWithStrategy(context, url, listener, scaleType,
                false, null)
        }
    }
}
