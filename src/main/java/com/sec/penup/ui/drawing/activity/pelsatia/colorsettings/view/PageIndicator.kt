/*
 * Draws a horizontal row of page dots, one per page, each an ImageView centered in a padded
 * FrameLayout that takes the clicks and accessibility labels. buildDots rebuilds the whole row and
 * resets the selection to page 0, and selectPage then moves the highlight from one existing dot to
 * another. Both recolor dots through tintDot. selectPage does nothing while dotViews is null and
 * indexes dotViews by currentPage, so the two must stay in step with the built children.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.foundation.draganddrop.InlineHelpers
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import app.popupmenu.PositionClickListener

class PageIndicator(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    @JvmField var pageCount = 0
    @JvmField var currentPage = 0
    @JvmField var dotSize = 0
    @JvmField var normalColor = 0
    @JvmField var selectedColor = 0
    /**
     * Padding around each dot, added to dotSize to size its frame; buildDots reads these per dot,
     * so set them before calling it.
     */
    @JvmField var paddingLeft = 0
    @JvmField var paddingTop = 0
    @JvmField var paddingRight = 0
    @JvmField var paddingBottom = 0

    var listener: ColorSelectionListener? = null
    /**
     * Frames in page order, so index i is the dot for page i.
     */
    @JvmField var dotViews: ArrayList<View>? = null

    companion object {
        @JvmStatic
        fun tintDot(layout: FrameLayout, color: Int) {
            // Relies on the dot's ImageView being the frame's first child, as buildDots adds it.
            val view = layout.getChildAt(0) as ImageView
            val background = view.background
            // Known drawable types are recolored in place so the dot keeps its shape, and any
            // other background is replaced by a flat color.
            if (background is ShapeDrawable) {
                background.paint.color = color
            } else if (background is GradientDrawable) {
                background.setColor(color)
            } else if (background is ColorDrawable) {
                background.color = color
            } else {
                view.setBackgroundColor(color)
            }
        }
    }

    /** Rebuilds one dot per page; the first page starts out selected. */
    fun buildDots(dotSize: Int, pageCount: Int) {
        normalColor = CommonUtils.getApp().applicationContext.getColor(R.color.color_favorite_palette_horizontal_scroll_dot)
        selectedColor = CommonUtils.getApp().applicationContext.getColor(R.color.color_favorite_palette_horizontal_scroll_dot_selected)

        // Clearing the list and the children first lets repeated calls rebuild without leftover
        // dots.
        if (dotViews == null) {
            dotViews = ArrayList()
        }
        dotViews?.clear()
        removeAllViews()

        currentPage = 0
        this.dotSize = dotSize
        this.pageCount = pageCount

        val arrayList = ArrayList<FrameLayout>()
        var i = 0
        while (i < this.pageCount) {
            val context = CommonUtils.getApp().applicationContext
            val imageView = ImageView(context)
            imageView.setBackgroundResource(R.drawable.bg_page_indicator)

            // The dot is dotSize square and centered, and its frame is larger by the padding:
            // dotSize 8 with padding 4 on every side gives a 16 by 16 frame.
            val layoutParams = LinearLayout.LayoutParams(this.dotSize, this.dotSize)
            layoutParams.gravity = Gravity.CENTER
            val context2 = CommonUtils.getApp().applicationContext
            val frameLayout = FrameLayout(context2)
            frameLayout.addView(imageView, layoutParams)
            addView(frameLayout)

            frameLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            frameLayout.layoutParams.width = paddingLeft + this.dotSize + paddingRight
            frameLayout.layoutParams.height = paddingTop + this.dotSize + paddingBottom
            // Each frame hands its own page index i to the click listener.
            frameLayout.setOnClickListener(PositionClickListener(this, i, 4))

            val context3 = CommonUtils.getApp().applicationContext
            // Formatted with the 1-based page and the total, so i = 0 with 3 pages passes 1 and 3.
            var string = context3.getString(R.string.page_indicator_index, i + 1, this.pageCount)
            frameLayout.setContentDescription(string)

            // Only i = 0 matches because currentPage was just reset, so the first dot alone gets
            // the selected color and the prefixed label.
            if (i == this.currentPage) {
                tintDot(frameLayout, this.selectedColor)
                val string2 = CommonUtils.getApp().applicationContext.getString(R.string.selected)
                string = InlineHelpers.concat3(string2, " ", string)
            } else {
                tintDot(frameLayout, this.normalColor)
            }

            AccessibilityUtils.setAccessibilityLabel(frameLayout, string)

            arrayList.add(frameLayout)
            i++
        }
        dotViews?.addAll(arrayList)
    }

    /** Moves the highlight to the given page and refreshes the accessibility labels of both dots. */
    fun selectPage(i: Int) {
        dotViews?.let { dotViews ->
            if (i < dotViews.size && i != this.currentPage) {
                // The old dot goes back to the normal color and plain label before currentPage
                // moves, since both steps index by currentPage.
                tintDot(dotViews[this.currentPage] as FrameLayout, this.normalColor)
                val context = CommonUtils.getApp().applicationContext
                val label = context.getString(R.string.page_indicator_index, this.currentPage + 1, this.pageCount)
                AccessibilityUtils.setAccessibilityLabel(dotViews[this.currentPage] as View, label)

                this.currentPage = i

                tintDot(dotViews[i] as FrameLayout, this.selectedColor)
                val context2 = CommonUtils.getApp().applicationContext
                val string = context2.getString(R.string.selected)

                val label2 = CommonUtils.getApp().applicationContext.getString(R.string.page_indicator_index, this.currentPage + 1, this.pageCount)
                val finalLabel = InlineHelpers.concat3(string, " ", label2)
                AccessibilityUtils.setAccessibilityLabel(dotViews[this.currentPage] as View, finalLabel)

                (dotViews[this.currentPage] as FrameLayout).announceForAccessibility(string)
            }
        }
    }
}
