package com.samsung.android.sdk.pen.setting.pencommon

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.samsung.android.sdk.pen.document.SpenObjectStroke

/**
 * A sample stroke of a pen in the setting panels: one wave across the view in the pen color. The
 * size level (0..100) sets its width; a variable width tapers toward the ends, a variable opacity
 * fades toward the ends; the line style draws it dashed or dotted.
 */
class SpenPenPreviewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val mPath = Path()
    private var mPenName: String? = null
    private var mSizeLevel = 0
    private var mColor = 0xFF000000.toInt()
    private var mIsFixedWidth = true
    private var mIsFixedOpacity = true
    private var mLineStyle = SpenObjectStroke.PenLineType.CONTINUOUS_LINE.ordinal
    private var mDashOffset = 0f

    fun setInfo(penName: String, sizeLevel: Int) {
        mPenName = penName
        mSizeLevel = sizeLevel.coerceIn(0, 100)
    }

    fun setPenColor(color: Int) {
        mColor = color
    }

    fun setFixedWidth(isFixedWidth: Boolean) {
        mIsFixedWidth = isFixedWidth
    }

    fun setFixedOpacity(isFixedOpacity: Boolean) {
        mIsFixedOpacity = isFixedOpacity
    }

    fun setLineStyle(lineStyle: Int, dashOffset: Float) {
        mLineStyle = lineStyle
        mDashOffset = dashOffset
    }

    /** Forgets the pen, so a closed panel's preview draws nothing. */
    fun close() {
        mPenName = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mPenName == null || width == 0 || height == 0) return
        val maxWidth = height / 4f
        val strokeWidth = (maxWidth * mSizeLevel / 100f).coerceAtLeast(1f)
        mPaint.pathEffect = when (mLineStyle) {
            SpenObjectStroke.PenLineType.DASHED_LINE.ordinal ->
                DashPathEffect(floatArrayOf(strokeWidth * 3f, strokeWidth * 2f), mDashOffset)
            SpenObjectStroke.PenLineType.DOTTED_LINE.ordinal ->
                DashPathEffect(floatArrayOf(0.1f, strokeWidth * 2f), mDashOffset)
            else -> null
        }
        val left = paddingLeft + maxWidth
        val right = width - paddingRight - maxWidth
        val centerY = height / 2f
        val amplitude = height / 6f
        val steps = if (mIsFixedWidth && mIsFixedOpacity) 1 else 16
        val segment = (right - left) / steps
        for (i in 0 until steps) {
            // The middle of the wave is the pen at full width and opacity.
            val position = (i + 0.5f) / steps
            val weight = if (steps == 1) 1f else 1f - Math.abs(position - 0.5f) * 1.6f
            mPaint.strokeWidth = if (mIsFixedWidth) strokeWidth else (strokeWidth * weight).coerceAtLeast(1f)
            val alpha = if (mIsFixedOpacity) 255 else (255 * weight).toInt()
            mPaint.color = (mColor and 0xFFFFFF) or ((alpha * (mColor ushr 24) / 255) shl 24)
            val startX = left + segment * i
            mPath.reset()
            mPath.moveTo(startX, centerY + amplitude * Math.sin(2.0 * Math.PI * i / steps).toFloat())
            val substeps = 8
            for (j in 1..substeps) {
                val x = startX + segment * j / substeps
                val t = (x - left) / (right - left)
                mPath.lineTo(x, centerY + amplitude * Math.sin(2.0 * Math.PI * t).toFloat())
            }
            canvas.drawPath(mPath, mPaint)
        }
    }
}
