package app.artwork

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

/**
 * Scales and translates a view inside its container, through the image matrix of a matrix-scaled
 * [ImageView] or else through the view's layout params. No interaction is provided.
 */
class ZoomPanController(val mView: View, val mTouchTarget: FrameLayout) {
    // Zoom/pan state
    var mPan = PointF(0f, 0f) // in surface coordinate space
    /**
     * zoomAt keeps this in [1, 8].
     */
    var mZoom = 1f
    val mMatrix = Matrix()
    val mZoomMode = ZOOM_MODE_ORIGIN_ANCHORING
    var mPendingOffsetToggle = 0

    init {
        // Any layout change re-clamps the pan and reapplies the transform.
        mView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // Source size might have changed
            applyBounds()
        }
    }

    private fun apply() {
        val tv = mView
        when (tv) {
            is ImageView -> {
                // Only a MATRIX-scaled ImageView uses the image matrix. Other views fall through
                // to the layout-params path.
                if (tv.scaleType == ImageView.ScaleType.MATRIX) {
                    var bmp: Bitmap? = null
                    val d = tv.drawable
                    if (d != null) {
                        var d1: BitmapDrawable? = null
                        if (d is BitmapDrawable) {
                            d1 = d
                        } else if (d is TransitionDrawable) {
                            // For a TransitionDrawable, layer 1, the end image, supplies the
                            // bitmap.
                            d1 = d.getDrawable(1) as? BitmapDrawable
                        } else {
                            // Matrix supports only Bitmap-based drawables
                            throw RuntimeException()
                        }
                        if (d1 != null) {
                            bmp = d1.bitmap
                        }
                    }
                    if (bmp != null) {
                        val viewWidth = mTouchTarget.width
                        val viewHeight = mTouchTarget.height
                        val bmpWidth = bmp.width
                        val bmpHeight = bmp.height
                        // Fits the bitmap inside the container. Container 1080x1920 and bitmap
                        // 2160x1080 give min(0.5, 1.78) = 0.5, so the image shows at 1080x540.
                        val baseScale =
                            Math.min(viewWidth.toFloat() / bmpWidth, viewHeight.toFloat() / bmpHeight)
                        val userScale = mZoom
                        val m = mMatrix
                        m.reset()
                        m.postScale(userScale * baseScale, userScale * baseScale)
                        // Centres the fitted image, scales the centring offset by the zoom, then
                        // adds the pan. In the example above, y = (1920 - 540) * 0.5 = 690 at zoom
                        // 1.
                        m.postTranslate(
                            mPan.x + (viewWidth - bmpWidth * baseScale) * 0.5f * userScale,
                            mPan.y + (viewHeight - bmpHeight * baseScale) * 0.5f * userScale
                        )
                        tv.imageMatrix = m
                    }
                    return
                }
            }
        }

        // Fallback for non-Matrix-based views
        val lp = tv.layoutParams as ViewGroup.MarginLayoutParams
        val isRtl = mTouchTarget.layoutDirection == View.LAYOUT_DIRECTION_RTL

        // Make the layout bigger, then apply margins
        val leftOrRight = mPan.x.toInt() + mPendingOffsetToggle
        lp.topMargin = mPan.y.toInt()
        // The view itself grows to zoom times the container. A 1000 px container at zoom 2 gives a
        // 2000 px width.
        lp.width = (mTouchTarget.width * mZoom).toInt()
        lp.height = (mTouchTarget.height * mZoom).toInt()
        if (isRtl) {
            // In RTL the start margin is on the right, so it is measured from the zoomed view's
            // right edge to keep the same position on screen.
            lp.setMarginStart(mTouchTarget.width - lp.width - leftOrRight)
            lp.setMarginEnd(0)
        } else {
            lp.leftMargin = leftOrRight
            lp.rightMargin = 0
        }
        // Alternates a one-pixel horizontal offset on every call
        mPendingOffsetToggle = mPendingOffsetToggle xor 1
        tv.layoutParams = lp
    }

    /**
     * Applies a zooming centered at the given point.
     */
    fun zoomAt(factor: Double, zoomCenter: PointF) {
        val oldZoom = mZoom
        // Clamped to [1, 8]: zoom 6 times factor 2 gives 8, and 1 times 0.5 gives 1.
        mZoom *= factor.toFloat()
        mZoom = max(1.0, mZoom.toDouble()).toFloat()
        mZoom = min(8.0, mZoom.toDouble()).toFloat()
        val touchTargetWidth = mTouchTarget.width.toFloat()
        val touchTargetHeight = mTouchTarget.height.toFloat()
        val pixelsInOldView = Pair(
            oldZoom * touchTargetWidth,
            oldZoom * touchTargetHeight
        )
        val pixelsInNewView = Pair(
            mZoom * touchTargetWidth,
            mZoom * touchTargetHeight
        )
        if (mZoomMode == ZOOM_MODE_MIDDLE_BASED) {
            // Pivot measured from the middle of the zoomed view
            val xDelta = zoomCenter.x + 0.5f * (pixelsInNewView.first - touchTargetWidth) - mPan.x
            val yDelta =
                zoomCenter.y + 0.5f * (pixelsInNewView.second - touchTargetHeight) - mPan.y
            val oldXDelta = zoomCenter.x + 0.5f * (pixelsInOldView.first - touchTargetWidth) - mPan.x
            val oldYDelta =
                zoomCenter.y + 0.5f * (pixelsInOldView.second - touchTargetHeight) - mPan.y
            mPan.x = panFor(
                xDelta / pixelsInNewView.first,
                oldXDelta / pixelsInOldView.first,
                pixelsInNewView.first,
                mPan.x
            )
            mPan.y = panFor(
                yDelta / pixelsInNewView.second,
                oldYDelta / pixelsInOldView.second,
                pixelsInNewView.second,
                mPan.y
            )
        } else {
            // Keep the pivot under the zoom center
            val xDelta = zoomCenter.x - mPan.x
            val yDelta = zoomCenter.y - mPan.y
            // The pivot's share of the new and old zoomed widths and the current pan give the new
            // pan.
            mPan.x = panFor(
                xDelta / pixelsInNewView.first,
                xDelta / pixelsInOldView.first,
                pixelsInNewView.first,
                mPan.x
            )
            mPan.y = panFor(
                yDelta / pixelsInNewView.second,
                yDelta / pixelsInOldView.second,
                pixelsInNewView.second,
                mPan.y
            )
        }
        // The pan is clamped after every zoom before the result is applied.
        applyBounds()
    }

    // Clamps the pan to the zoomed area, then applies the transformation.
    fun applyBounds() {
        val touchTargetWidth = mTouchTarget.width.toFloat()
        val touchTargetHeight = mTouchTarget.height.toFloat()
        // At zoom 1 there is nothing to pan, so the pan resets to the origin.
        if (mZoom <= 1) {
            mPan.x = 0f
            mPan.y = 0f
        } else {
            if (mZoomMode == ZOOM_MODE_MIDDLE_BASED) {
                // Symmetric range around the middle: width 1000 at zoom 2 allows pan.x in [-500,
                // 500].
                val xOverflow = (mZoom - 1) * mTouchTarget.width * 0.5f
                val yOverflow = (mZoom - 1) * mTouchTarget.height * 0.5f
                mPan.x = max(-xOverflow.toDouble(), min(xOverflow.toDouble(), mPan.x.toDouble())).toFloat()
                mPan.y = max(-yOverflow.toDouble(), min(yOverflow.toDouble(), mPan.y.toDouble())).toFloat()
            } else {
                // The zoomed view stays over the container: width 1000 at zoom 2 keeps pan.x in
                // [-1000, 0].
                val xOverflow = (mZoom - 1) * mTouchTarget.width
                val yOverflow = (mZoom - 1) * mTouchTarget.height
                mPan.x = max(
                    -xOverflow.toDouble(),
                    min(0.0, mPan.x.toDouble())
                ).toFloat()
                mPan.y = max(
                    -yOverflow.toDouble(),
                    min(0.0, mPan.y.toDouble())
                ).toFloat()
            }
        }
        apply()
    }

    /** The new pan: the pivot's share of the new view less its share of the old one, over the new size. */
    private fun panFor(newShare: Float, oldShare: Float, newSize: Float, pan: Float): Float =
        (newShare - oldShare) * newSize + pan

    companion object {
        private const val ZOOM_MODE_MIDDLE_BASED = 0
        private const val ZOOM_MODE_ORIGIN_ANCHORING = 1
    }
}
