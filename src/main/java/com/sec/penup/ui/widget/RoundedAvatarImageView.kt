/*
 * Shows an artist avatar loaded through Glide as a circle, or a placeholder drawable when there is
 * no URL. loadAvatar needs a known size. When the view is not measured yet, it parks the URL in
 * pendingUrl and onSizeChanged replays it, so the last URL requested before layout wins.
 * setAdjustAvatarDrawable is a separate path: it scales a ready bitmap to the view and wraps it in
 * CircleBitmapDrawable.
 */
package com.sec.penup.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import app.artwork.CircleBitmapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.glide.CircleTransform
import com.sec.penup.internal.tool.ImageUtils

/**
 * Image view that represents the artist avatar.
 *
 *
 * By default the shape of the avatar is circle but can be rounded
 */
class RoundedAvatarImageView : ImageView {

    /**
     * Read only from XML in the constructor. It is passed to CircleBitmapDrawable and plays no
     * part in the Glide path.
     */
    private var roundAvatar = false
    /**
     * URL waiting for the first non-zero size; it is cleared when consumed or when loadAvatar
     * receives null.
     */
    private var pendingUrl: String? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = resources.obtainAttributes(attrs, intArrayOf(R.attr.roundAvatar))
        roundAvatar = array.getBoolean(0, false)
        array.recycle()
    }

    fun loadAvatar(context: Context?, url: String?) {
        if (url == null) {
            pendingUrl = null
            showPlaceholder()
            if (context != null) {
                // Cancels any earlier request aimed at this view, so a late result cannot replace
                // the placeholder.
                Glide.with(context).clear(this)
            }
            return
        }
        val params = layoutParams
        // A fixed layout size wins. MATCH_PARENT and WRAP_CONTENT are negative, so they fall back
        // to the measured size, e.g. width -1 with measuredWidth 240 gives 240.
        var viewWidth = if (params != null) params.width else 0
        if (params == null || viewWidth <= 0) {
            viewWidth = measuredWidth
        }
        var viewHeight = if (params != null) params.height else 0
        if (params == null || viewHeight <= 0) {
            viewHeight = measuredHeight
        }
        // Not measured yet: load again once the size is known
        if (viewWidth <= 0 || viewHeight <= 0) {
            pendingUrl = url
            return
        }
        // Only the height is capped, at ImageUtils.maxTextureSize: a 5000 px tall view with a 4096
        // limit requests 4096 px.
        val requestHeight = Math.min(viewHeight.toDouble(), ImageUtils.maxTextureSize.toDouble()).toInt()
        if (context != null && ImageUtils.clearImageView(context, this)) {
            val options = RequestOptions()
                .placeholder(R.drawable.bg_profile_image)
                .transform(CircleTransform(context))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(viewWidth, requestHeight)
                .circleCrop()
            // Skips the request for a finishing or destroyed activity, since Glide.with rejects a
            // destroyed one.
            if (context is Activity) {
                val activity = context
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            Glide.with(context).asBitmap().load(url).apply(options).listener(null).into(this)
        }
    }

    fun showPlaceholder() {
        setImageResource(R.drawable.bg_profile_image)
        scaleType = ScaleType.FIT_CENTER
    }

    /** Centres the avatar on the horizontal line [top] px below its parent's top (the banner's lower edge). */
    fun setGuideLineTop(top: Int) {
        // Example: top 300 and height 120 give y 240, so the view spans 240 to 360.
        y = top - height / 2f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            if (!TextUtils.isEmpty(pendingUrl)) {
                val url = pendingUrl
                pendingUrl = null
                loadAvatar(context, url)
            }
        }
    }

    fun setAdjustAvatarDrawable(bitmap: Bitmap?) {
        // Needs a laid-out size because the bitmap is scaled to exactly width by height.
        if (bitmap == null || width <= 0 || height <= 0) {
            return
        }
        try {
            val avatar = Bitmap.createScaledBitmap(bitmap, width, height, true)
            setImageDrawable(CircleBitmapDrawable(avatar, roundAvatar))
        } catch (e: RuntimeException) {
            PLog.logError(RoundedAvatarImageView::class.java.name, PLog.LogCategory.UI, e.message)
        }
    }
}
