/*
 * Tints an image view's drawable either with one solid color through a SRC_IN color filter or with
 * a vertical gradient masked to the drawable's shape. setSolidColors and setGradientColors flip
 * the shared mode flag, store their colors and invalidate. onDraw then uses either the normal
 * image drawing or drawWithGradient. The gradient path draws the drawable into an offscreen layer,
 * then paints a gradient rectangle over it with SRC_IN, so only the drawable's opaque pixels take
 * the colors.
 */
package com.samsung.android.sdk.pen.setting.pencommon

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SpenPenColorMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Applied only to the gradient paint; solid mode ignores it.
     */
    private var mAlpha = 255
    private val gradientPaint: Paint

    private var mIsColorTypeGradient = false
    private var mSolidColor = 0
    private var mGradientColors = intArrayOf(0, 0, 0, 0, 0)

    init {
        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // SRC_IN keeps gradient pixels only where the layer already holds drawable pixels, which
        // turns the drawable into a mask.
        gradientPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
    }

    private fun drawWithGradient(canvas: Canvas) {
        val drawable: Drawable? = getDrawable()
        if (drawable == null) {
            super.onDraw(canvas)
            return
        }

        // Copied so the drawable's bounds can be put back after being stretched to the padded
        // content area.
        val originalBounds = Rect(drawable.getBounds())
        val drawableWidth: Int = getWidth() - getPaddingLeft() - getPaddingRight()
        val drawableHeight: Int = getHeight() - getPaddingTop() - getPaddingBottom()

        drawable.setBounds(
            getPaddingLeft(),
            getPaddingTop(),
            getPaddingLeft() + drawableWidth,
            getPaddingTop() + drawableHeight
        )

        val bounds = RectF(drawable.getBounds())
        // The layer holds only the drawable, so SRC_IN masks against its shape rather than against
        // anything the view drew earlier.
        val layerId: Int = canvas.saveLayer(
            bounds.left, bounds.top, bounds.right, bounds.bottom, null
        )

        drawable.draw(canvas)

        gradientPaint.setAlpha(mAlpha)

        // 그라디언트 색상 배열 설정
        val colorsWithDuplicate = IntArray(mGradientColors.size + 1)
        // With five colors, the array becomes [c0, c0, c1, c2, c3, c4].
        colorsWithDuplicate[0] = mGradientColors[0]  // 첫 번째 색상 시작
        colorsWithDuplicate[1] = mGradientColors[0]  // 첫 번째 색상 반복 (위치 0~0.45까지)
        System.arraycopy(mGradientColors, 1, colorsWithDuplicate, 2, mGradientColors.size - 1)

        // 그라디언트 위치 배열 설정
        val colorPositions: FloatArray
        if (mGradientColors.size > 1) {
            colorPositions = FloatArray(2 + mGradientColors.size - 1) // [0, 0.45, ...]
            val gradientEnd = 1.0f
            val gradientStart = GRADIENT_START_POSITION // 0~0.45까지 첫 번째 색상 유지
            // With five colors, the step is 0.55 / 4 = 0.1375, giving positions 0, 0.45, 0.5875,
            // 0.725, 0.8625 and 1.0. There is one position for each entry of the duplicated color
            // array.
            val positionStep = (gradientEnd - gradientStart) / (mGradientColors.size - 1)

            // 위치 배열 설정: 첫 번째 색상을 위해 [0, 0.45] 위치를 설정
            colorPositions[0] = 0f
            colorPositions[1] = gradientStart

            // 나머지 색상들은 gradientStart부터 분배
            for (i in 1 until mGradientColors.size) {
                colorPositions[i + 1] = gradientStart + positionStep * (i)
            }
        } else {
            // 색상이 1개 이하일 때는 0~1 위치를 사용
            colorPositions = floatArrayOf(0f, 1f)
        }

        // 그라디언트 만들기
        val gradient =
            LinearGradient(
                bounds.left,
                bounds.top,
                bounds.left,
                bounds.bottom,
                colorsWithDuplicate,
                colorPositions,
                Shader.TileMode.CLAMP
            )

        // The shader runs from the top to the bottom of the bounds along one x value, so colors
        // change only vertically and CLAMP holds the end colors.
        gradientPaint.setShader(gradient)
        canvas.drawRect(bounds, gradientPaint)

        canvas.restoreToCount(layerId)
        // Restored so that later solid-mode draws use the drawable's own bounds.
        drawable.setBounds(originalBounds)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // drawWithGradient builds a new shader on every draw, so dropping it here loses nothing.
        gradientPaint.setShader(null)
    }

    override fun onDraw(canvas: Canvas) {
        if (mIsColorTypeGradient) {
            drawWithGradient(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    fun setGradientColors(alpha: Int, gradientColors: IntArray) {
        require(gradientColors.size >= 2) {
            "Gradient colors array must contain at least 2 colors"
        }
        // Skips invalidation when the mode, colors and alpha are all unchanged.
        if (mIsColorTypeGradient && gradientColors.contentEquals(mGradientColors) && mAlpha == alpha) {
            return
        }
        mAlpha = alpha
        mIsColorTypeGradient = true
        mGradientColors = gradientColors
        // Removes the solid tint, because in gradient mode the color comes from the layer instead.
        clearColorFilter()
        invalidate()
    }

    fun setSolidColors(solidColor: Int) {
        if (!mIsColorTypeGradient && mSolidColor == solidColor) {
            return
        }
        mIsColorTypeGradient = false
        mSolidColor = solidColor
        // SRC_IN swaps the drawable's colors for solidColor and keeps its alpha.
        setColorFilter(solidColor, PorterDuff.Mode.SRC_IN)
        invalidate()
    }

    fun startVectorAnimation() {
        val drawable: Drawable? = getDrawable()

        // Only animated vector drawables are started; any other drawable is left as it is.
        val animatedDrawable = if (drawable is AnimatedVectorDrawable) {
            drawable
        } else {
            null
        }

        if (animatedDrawable != null) {
            animatedDrawable.start()
        }
    }

    companion object {
        private const val TAG = "SpenPenColorMaskView"
        /**
         * Fraction of the height that stays at the first color before blending starts.
         */
        private const val GRADIENT_START_POSITION = 0.45f
    }
}
