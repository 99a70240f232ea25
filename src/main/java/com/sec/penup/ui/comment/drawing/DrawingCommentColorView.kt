/*
 * Shows a horizontally scrollable row of six color swatches inflated from a layout and marks one
 * of them as selected. The init block looks up each swatch and the container and bundles them into
 * a binding, throwing NullPointerException with the resource name when a view is missing.
 * Selection is tracked as a child index inside paintLayout: setChecked removes the mark from the
 * old child, marks the new one and rewrites the accessibility text of both. The index survives
 * state save and restore through a Bundle, and a configuration change resizes every swatch from a
 * dimension resource.
 */
package com.sec.penup.ui.comment.drawing

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.DrawingCommentColorViewBinding

import views.ViewLookup

class DrawingCommentColorView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Position among paintLayout's children, not a color value.
     */
    private var selectedIndex = 0
    private val binding: DrawingCommentColorViewBinding

    init {
        PLog.logInfo(
            TAG, PLog.LogCategory.UI,
            "on init DrawColorView"
        )
        val nativePaintView = LayoutInflater.from(context).inflate(R.layout.drawing_comment_color_view, this, false)
        addView(nativePaintView)
        // Every lookup must succeed before the binding exists, so a layout without any of these
        // ids fails here rather than later in setChecked or onConfigurationChanged.
        val blackColor = ViewLookup.findChildView(R.id.black_color, nativePaintView) as ImageView?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.black_color))
        val blueColor = ViewLookup.findChildView(R.id.blue_color, nativePaintView) as ImageView?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.blue_color))
        val greenColor = ViewLookup.findChildView(R.id.green_color, nativePaintView) as ImageView?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.green_color))
        val orangeColor = ViewLookup.findChildView(R.id.orange_color, nativePaintView) as ImageView?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.orange_color))
        val paintLayout = ViewLookup.findChildView(R.id.paint_layout, nativePaintView) as ConstraintLayout?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.paint_layout))
        val redColor = ViewLookup.findChildView(R.id.red_color, nativePaintView) as ImageView?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.red_color))
        val yellowColor = ViewLookup.findChildView(R.id.yellow_color, nativePaintView) as ImageView?
            ?: throw NullPointerException(MISSING_VIEW + nativePaintView.resources.getResourceName(R.id.yellow_color))
        // the inflated layout root is a HorizontalScrollView
        val rootView = nativePaintView as HorizontalScrollView
        // The argument order must match the binding's constructor parameters.
        binding = DrawingCommentColorViewBinding(
            blackColor, blueColor, greenColor, orangeColor, paintLayout, redColor, yellowColor
        )
        selectedIndex = 0
    }

    private fun announceColorState(view: ImageView, isSelected: Boolean) {
        // Nothing is announced when the swatch has no content description, because the state text
        // is built as a prefix to it.
        val description = view.contentDescription
        if (description != null) {
            val state = if (isSelected) context.getString(R.string.selected) else context.getString(R.string.not_selected)
            AccessibilityUtils.setAccessibilityDescription(
                view,
                "$state, $description",
                resources.getString(R.string.double_tap_to_apply)
            )
        }
    }

    val paintLayout: ConstraintLayout
        get() = binding.paintLayout

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reading the dimension after the change picks up resources for the new configuration, and
        // each swatch is set square to that size.
        val size = context.resources.getDimensionPixelSize(R.dimen.drawing_comment_color_size)
        binding.redColor.layoutParams.height = size
        binding.redColor.layoutParams.width = size
        binding.orangeColor.layoutParams.height = size
        binding.orangeColor.layoutParams.width = size
        binding.yellowColor.layoutParams.height = size
        binding.yellowColor.layoutParams.width = size
        binding.greenColor.layoutParams.height = size
        binding.greenColor.layoutParams.width = size
        binding.blueColor.layoutParams.height = size
        binding.blueColor.layoutParams.width = size
        binding.blackColor.layoutParams.height = size
        binding.blackColor.layoutParams.width = size
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val bundle = state
            val parcelable = bundle.getParcelable<Parcelable>("tag_instance_state")
            // The stored "tag_current_color" value is the index written by onSaveInstanceState.
            setChecked(bundle.getInt("tag_current_color"))
            super.onRestoreInstanceState(parcelable)
            return
        }
        super.onRestoreInstanceState(state)
    }

    public override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("tag_instance_state", super.onSaveInstanceState())
        bundle.putInt("tag_current_color", selectedIndex)
        return bundle
    }

    fun setChecked(index: Int) {
        // getChildAt returns null for an index out of range, and `as?` gives null for a child that
        // is not an ImageView; either way that step is skipped, but selectedIndex is still
        // updated. Example: going from 0 to 2 clears child 0's image, then marks child 2 and
        // announces it as selected.
        val oldSelectedView = binding.paintLayout.getChildAt(selectedIndex) as? ImageView
        oldSelectedView?.let {
            it.setImageResource(0)
            announceColorState(it, false)
        }
        selectedIndex = index
        val newSelectedView = binding.paintLayout.getChildAt(selectedIndex) as? ImageView
        newSelectedView?.let {
            // The select drawable is drawn as the ImageView's image; setImageResource(0) above
            // removes it from the old swatch.
            it.setImageResource(R.drawable.penup_artwork_ic_color_select)
            announceColorState(it, true)
        }
    }

    fun setDisable(disable: Boolean) {
        // INVISIBLE rather than GONE, so the row keeps its space in the layout while it is
        // disabled.
        binding.paintLayout.visibility = if (disable) INVISIBLE else VISIBLE
    }

    companion object {
        /**
         * Log tag used by the init log call.
         */
        private val TAG: String = DrawingCommentColorView::class.java.canonicalName
        /**
         * Prefix for the exception message; the resource name is appended to it.
         */
        private const val MISSING_VIEW = "Missing required view with ID: "
    }
}
