/*
 * Draws a bitmap filling an oval that covers the drawable's bounds, optionally above a shadow
 * oval. The bitmap reaches the oval through a clamped BitmapShader on bitmapPaint, and the oval's
 * rectangle comes from onBoundsChange, so bounds must be set before draw shows anything. The
 * alpha, color filter, dither and filter setters change only bitmapPaint, never shadowPaint.
 */
package app.artwork

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class CircleBitmapDrawable(bitmap: Bitmap?, val withShadow: Boolean) : Drawable() {
    /**
     * A null bitmap gives an intrinsic size of 0 by 0.
     */
    val bitmapWidth = bitmap?.width ?: 0
    val bitmapHeight = bitmap?.height ?: 0
    val bitmapPaint = Paint()
    val drawBounds = RectF()
    val shadowPaint = Paint()

    init {
        bitmapPaint.isAntiAlias = true
        bitmapPaint.isDither = true
        // With a null bitmap no shader is set, so the oval is filled with the paint's plain color.
        bitmap?.let {
            // The shader has no local matrix, so the bitmap is drawn at its own pixel size from
            // the canvas origin and is not scaled to the bounds; CLAMP repeats edge pixels past
            // the bitmap.
            bitmapPaint.shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        shadowPaint.color = 855638016
    }

    override fun draw(canvas: Canvas) {
        val shrunkRect = RectF(this.drawBounds)
        // For bounds 0,0,100,100 the bitmap oval becomes 1.5..98.5 wide and 0..97 high, so the
        // shadow shows mostly below and a little at the sides.
        if (withShadow) {
            // The full oval is drawn as the shadow below the slightly smaller bitmap oval.
            shrunkRect.right -= 1.5f
            shrunkRect.left += 1.5f
            shrunkRect.bottom -= 3.0f
            canvas.drawOval(this.drawBounds, shadowPaint)
        }
        canvas.drawOval(shrunkRect, bitmapPaint)
    }

    override fun getIntrinsicHeight(): Int = bitmapHeight

    override fun getIntrinsicWidth(): Int = bitmapWidth

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.drawBounds.set(bounds)
    }

    override fun setAlpha(alpha: Int) {
        // An unchanged alpha skips the redraw.
        if (bitmapPaint.alpha != alpha) {
            bitmapPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
    }

    override fun setDither(isDither: Boolean) {
        bitmapPaint.isDither = isDither
        invalidateSelf()
    }

    override fun setFilterBitmap(filterBitmap: Boolean) {
        bitmapPaint.isFilterBitmap = filterBitmap
        invalidateSelf()
    }
}
