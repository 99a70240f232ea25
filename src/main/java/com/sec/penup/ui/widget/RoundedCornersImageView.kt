/*
 * Image view that rounds its corners by drawing the image and then erasing everything outside a
 * rounded rectangle with a CLEAR paint. The shape lives in clipPath, which updateClipPath rebuilds
 * on a size change or when setRadius or setCorners is called on a laid-out view. Before layout,
 * new radii are only stored, and onSizeChanged picks them up. A non-zero uniform radius overrides
 * the per-corner radii. With artworkRatio set, onMeasure forces the height to width times that
 * ratio.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.sec.penup.R

class RoundedCornersImageView : LoadingImageView {

    private var radius = 0f
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    /**
     * Uses INVERSE_WINDING, so filling it covers the area outside the rounded rectangle. It is
     * null until the first size change or radius update.
     */
    private var clipPath: Path? = null
    private val clipPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Height-to-width ratio; 0 keeps the normal measured height.
     */
    private var artworkRatio = 0.0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initAttributes(attrs)
    }

    fun setCorners(topLeft: Float, bottomLeft: Float, topRight: Float, bottomRight: Float) {
        // Zeroing the uniform radius is what makes updateClipPath use the four corner values.
        radius = 0f
        topLeftRadius = topLeft
        bottomLeftRadius = bottomLeft
        topRightRadius = topRight
        bottomRightRadius = bottomRight
        val width = width
        val height = height
        if (width == 0 || height == 0) {
            return
        }
        updateClipPath(width, height)
    }

    private fun updateClipPath(width: Int, height: Int) {
        clipPath = Path()
        if (radius == 0f) {
            if (topLeftRadius == 0f && topRightRadius == 0f && bottomLeftRadius == 0f && bottomRightRadius == 0f) {
                // With no rounding the path stays empty and not inverted, so onDraw clears
                // nothing.
                return
            }
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // The eight values are x and y radius pairs running clockwise from top-left, the order
            // Path.addRoundRect expects.
            clipPath!!.addRoundRect(
                    rectF,
                    floatArrayOf(topLeftRadius, topLeftRadius,
                            topRightRadius, topRightRadius,
                            bottomRightRadius, bottomRightRadius,
                            bottomLeftRadius, bottomLeftRadius),
                    Path.Direction.CW)
            clipPath!!.fillType = Path.FillType.INVERSE_WINDING
        } else {
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            clipPath!!.addRoundRect(rectF, radius, radius, Path.Direction.CW)
            clipPath!!.fillType = Path.FillType.INVERSE_WINDING
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // A hardware layer gives the view its own buffer, so the CLEAR paint below erases only
        // this view's pixels.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        clipPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        if (attrs != null) {
            val array = resources.obtainAttributes(attrs, intArrayOf(R.attr.radius, R.attr.topLeftRadius, R.attr.topRightRadius, R.attr.bottomRightRadius, R.attr.bottomLeftRadius))
            if (array != null) {
                try {
                    val defaultRadius = resources.getDimension(R.dimen.artwork_grid_item_radius)
                    radius = array.getDimension(0, defaultRadius)
                    topLeftRadius = array.getDimension(1, defaultRadius)
                    topRightRadius = array.getDimension(2, defaultRadius)
                    bottomRightRadius = array.getDimension(3, defaultRadius)
                    bottomLeftRadius = array.getDimension(4, defaultRadius)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    array.recycle()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas.isOpaque) {
            // Cleared pixels cannot turn transparent on an opaque canvas, so an offscreen layer
            // with an alpha channel is opened first.
            canvas.saveLayerAlpha(0f, 0f, canvas.width.toFloat(),
                    canvas.height.toFloat(), 255)
        }

        super.onDraw(canvas)

        clipPath?.let {
            canvas.drawPath(it, clipPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var localWidthMeasureSpec = widthMeasureSpec
        var localHeightMeasureSpec = heightMeasureSpec
        val displayMetrics = resources.displayMetrics
        val height = displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.actionbar_height)
        val width = displayMetrics.widthPixels
        // Very small screens fall back to a fixed small measure spec
        if (height < 200 || width < 200) {
            localWidthMeasureSpec = 100
            localHeightMeasureSpec = 100
        }
        super.onMeasure(localWidthMeasureSpec, localHeightMeasureSpec)
        if (artworkRatio == 0.0) {
            return
        }
        // Example: measured width 400 with ratio 1.5 gives height 600.
        val newHeight = (measuredWidth * artworkRatio).toInt()
        setMeasuredDimension(measuredWidth, newHeight)
        // Passing an old size of 0,0 gets past onSizeChanged's equality check, so the clip path
        // matches the new height straight away.
        onSizeChanged(measuredWidth, newHeight, 0, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == oldw && h == oldh) {
            return
        }
        updateClipPath(w, h)
    }

    fun setArtworkRatio(artworkRatio: Double) {
        // Takes effect on the next measure pass; no relayout is requested here.
        this.artworkRatio = artworkRatio
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        val width = width
        val height = height
        if (width == 0 || height == 0) {
            return
        }
        updateClipPath(width, height)
    }
}
