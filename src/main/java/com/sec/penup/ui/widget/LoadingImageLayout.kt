/*
 * A RelativeLayout that wraps one LoadingImageView filling its whole area and forwards background,
 * image resource and URL loads to that child. During construction, initView reads
 * defaultImageBackground, which defaults to true, to decide whether the child gets a placeholder
 * background colour. Subclasses can override createImageView to supply a different child, which
 * initView then sizes and adds.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import app.artwork.ImageLoadListener
import com.sec.penup.R

open class LoadingImageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    private var useDefaultImageBackground = false
    lateinit var imageView: LoadingImageView

    init {
        initView(context, attrs)
    }

    open fun createImageView() {
        imageView = LoadingImageView(context)
    }

    open fun initView(context: Context, attrs: AttributeSet?) {
        // Clearing first means a repeated initView call leaves only the newly created child.
        removeAllViews()
        val attrArray = resources.obtainAttributes(attrs, intArrayOf(R.attr.defaultImageBackground))
        useDefaultImageBackground = attrArray.getBoolean(0, true)
        attrArray.recycle()
        createImageView()
        if (useDefaultImageBackground) {
            @Suppress("DEPRECATION")
            imageView.setBackgroundColor(resources.getColor(R.color.penup_loading_default_image_background))
        }
        imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(imageView)
    }

    /**
     * The background goes to the child image view rather than to this layout.
     */
    override fun setBackgroundResource(resId: Int) {
        imageView.setBackgroundResource(resId)
    }

    fun setImageResource(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun loadImage(context: Context, url: String?,
                  listener: ImageLoadListener? = null,
                  scaleType: ImageView.ScaleType? = null) {
        // No thumbnail, no cache overrides, a view-sized target and an aspect ratio of 0.0 are
        // passed, so the target height comes from the child's layout or measured height.
        imageView.loadImageWithSize(context, null, url, listener, scaleType,
            false, null, false, 0.0)
    }
}
