/*
 * Loading image layout whose inner image view is a RoundedCornersImageView. Corner radii are read
 * from XML and pushed to that child on every measure. A non-zero uniform radius takes precedence
 * over the four per-corner radii, and setRadius(0) forces a uniform zero through radiusIsZero.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.sec.penup.R

class RoundedCornerImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LoadingImageLayout(context, attrs) {

    /**
     * The custom JVM setter name keeps the property setter from clashing with setRadius(Float)
     * below. Assigning radius directly does not update radiusIsZero.
     */
    @set:JvmName("assignRadius")
    var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    var radiusIsZero = false

    override fun initView(context: Context, attrs: AttributeSet?) {
        super.initView(context, attrs)
        attrs?.let {
            val array = resources.obtainAttributes(it, intArrayOf(R.attr.radius, R.attr.topLeftRadius, R.attr.topRightRadius, R.attr.bottomRightRadius, R.attr.bottomLeftRadius))
            try {
                val defaultRadius = resources.getDimension(R.dimen.artwork_grid_item_radius)
                // Order (ascending attr ids, as obtainAttributes needs): 0 radius, 1 top-left,
                // 2 top-right, 3 bottom-right, 4 bottom-left. Any unset one takes the grid item radius.
                radius = array.getDimension(0, defaultRadius)
                // Per-corner values only matter when radius is set explicitly to 0. For example,
                // radius 0dp with topLeftRadius 8dp leaves the other three corners at the grid
                // radius.
                topLeftRadius = array.getDimension(1, defaultRadius)
                topRightRadius = array.getDimension(2, defaultRadius)
                bottomRightRadius = array.getDimension(3, defaultRadius)
                bottomLeftRadius = array.getDimension(4, defaultRadius)
            } catch (e: Exception) {
                // On failure, fields read before the exception keep their values and the rest stay
                // 0.
                e.printStackTrace()
            } finally {
                array.recycle()
            }
        }
    }

    override fun createImageView() {
        val roundedCornersImageView = RoundedCornersImageView(context)
        // Replaces the image view the base layout would otherwise hold; getRoundedImageView
        // depends on this when it casts.
        imageView = roundedCornersImageView
    }

    fun getRoundedImageView(): RoundedCornersImageView {
        return imageView as RoundedCornersImageView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (radiusIsZero) {
            getRoundedImageView().setRadius(radius)
        } else {
            if (radius == 0f) {
                // With all four corners at 0 the child is not touched, so it keeps whatever clip
                // path it had.
                if (topLeftRadius == 0f && topRightRadius == 0f && bottomLeftRadius == 0f && bottomRightRadius == 0f) {
                    return
                }
                // Argument order follows setCorners: left side first, then right side.
                getRoundedImageView().setCorners(topLeftRadius, bottomLeftRadius, topRightRadius, bottomRightRadius)
            } else {
                getRoundedImageView().setRadius(radius)
            }
        }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    fun setRadius(radius: Float) {
        radiusIsZero = radius == 0.0f
        this.radius = radius
    }
}
