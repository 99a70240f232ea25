/*
 * Draws the slider's track as a custom View in one of two styles, set through setDrawStyle. The
 * checkerboard style clips to a rounded rectangle, fills square cells four to a row, and lays a
 * fading gradient over them. The circle style fills a rounded rectangle and draws a centered
 * column of shrinking circles. Both styles end with the same rounded stroke. Every paint except
 * gradientPaint, and every color and size, is created or resolved again on each draw.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicksettings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.app.AppCompatDelegate

import com.sec.penup.R

import compat.ColorResolver

class SliderBackgroundDrawable(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {
    /**
     * The width divided by this gives the side of a square cell; a 40 px wide view has 10 px
     * cells.
     */
    val cellsPerRow = 4f
    /**
     * Each circle's radius is this fraction of the one above it: 10, then 7.94, then 6.30.
     */
    val sphereShrinkRatio = 0.794f

    private var drawStyle: DrawStyle = DrawStyle.CARO_BACKGROUND

    val gradientPaint =
        Paint().apply {
            color = Color.WHITE // 임시 색상 (셰이더로 교체됨)
            style = Paint.Style.FILL
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A zero width would make cellSize 0, and the row count below would then have no bound.
        if (width == 0 || height == 0) return
        // AppCompat's default night mode is process-wide, so this affects every AppCompat
        // activity, not only this view.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        val cellSize = width / cellsPerRow
        val radius = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_radius).toFloat()
        val strokeColor = ColorResolver.getColor(context, R.color.quick_setting_seekbar_stroke_color)
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_stroke).toFloat()

        val strokePaint =
            Paint().apply {
                color = strokeColor
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth
            }
        // Inset by half the stroke width, since a stroke is centered on its path; this keeps the
        // outline wholly inside the view.
        val strokeRect =
            RectF(
                strokeWidth / 2,
                strokeWidth / 2,
                width - strokeWidth / 2,
                height - strokeWidth / 2,
            )
        if (drawStyle == DrawStyle.CARO_BACKGROUND) {
            // 전체 둥근 사각형 영역 클리핑 (radius 적용)
            val clipPath = Path()
            val clipRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW)
            canvas.clipPath(clipPath)

            // 체스판 셀 그리기
            val rows = (height / cellSize).toInt() + 1
            // rows adds 1 so a partial last row is still covered; a height of 95 with 10 px cells
            // gives 9 + 1 = 10 rows.
            val cols = cellsPerRow.toInt()

            for (row in 0 until rows) {
                for (col in 0..cols) {
                    // Parity of row plus column, not of row alone, makes the checkerboard: (0,0)
                    // and (1,1) take color 1, while (0,1) and (1,0) take color 2.
                    val isEvenRow = (row + col) % 2 == 0
                    val paint =
                        Paint().apply {
                            color =
                                if (isEvenRow) {
                                    ColorResolver.getColor(context, R.color.quick_setting_seekbar_cell_color_1)
                                } else {
                                    ColorResolver.getColor(context, R.color.quick_setting_seekbar_cell_color_2)
                                }
                            style = Paint.Style.FILL
                        }
                    canvas.drawRect(
                        col * cellSize,
                        row * cellSize,
                        (col + 1) * cellSize,
                        (row + 1) * cellSize,
                        paint,
                    )
                }
            }

            val gradientStart = ColorResolver.getColor(context, R.color.quick_setting_seekbar_gradient_color)
            val gradientEnd = ColorResolver.getColor(context, R.color.transparent)
            // rect: 마주보는 꼭짓점 두 개만 있으면 됨 (예: 왼쪽 위, 오른쪽 아래)
            val rect = RectF(width.toFloat(), height.toFloat(), 0f, 0f)
            // The rect's sides are swapped, so rect.bottom is 0 and rect.top is the height. The
            // gradient therefore runs from the start color at the top edge to transparent at the
            // bottom.
            val linearGradient =
                LinearGradient(
                    rect.left, rect.bottom,
                    rect.left, rect.top,
                    gradientStart,
                    gradientEnd,
                    Shader.TileMode.CLAMP,
                )
            gradientPaint.shader = linearGradient
            canvas.drawRect(rect, gradientPaint)
        } else {
            val paint =
                Paint().apply {
                    color = ColorResolver.getColor(context, R.color.quick_setting_seekbar_background_color)
                    style = Paint.Style.FILL
                }
            val spherePaint =
                Paint().apply {
                    color = ColorResolver.getColor(context, R.color.quick_setting_seekbar_sphere_color)
                    style = Paint.Style.FILL
                }
            canvas.drawRoundRect(strokeRect, radius, radius, paint)
            // initialRadius and diameter read the same dimension, one as the first radius and one
            // as the spacing unit. With 10 and a 4 px margin, centers sit at 30, 54, 78 and so on,
            // stopping once a center reaches the height minus 10.
            val initialRadius = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_sphere_radius).toFloat()
            val padding = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_sphere_margin)
            val diameter = resources.getDimensionPixelSize(R.dimen.quick_setting_seekbar_sphere_radius)
            var scale = initialRadius
            val centerX = width / 2f

            var centerY = diameter * 3f // 첫 번째 원의 중심 y
            while (centerY < height - diameter) {
                canvas.drawCircle(centerX, centerY, scale, spherePaint)
                centerY += (diameter * 2 + padding).toFloat()
                scale *= sphereShrinkRatio
            }
        }
        // Drawn last, so the outline lies over the cells, gradient or circles.
        canvas.drawRoundRect(strokeRect, radius, radius, strokePaint)
    }

    /**
     * invalidate makes onDraw repaint in the new style.
     */
    fun setDrawStyle(style: DrawStyle) {
        drawStyle = style
        invalidate()
    }

    enum class DrawStyle {
        CARO_BACKGROUND,
        CIRCLE_BACKGROUND,
    }
}
