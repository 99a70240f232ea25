/*
 * Binds one row of a drawing layer list: a background, a thumbnail, a selection outline and a
 * show/hide button. Callers use updateLayout for sizes and margins, bind for images and icons, and
 * bindDescription for accessibility text. Subclasses decide through hasMask whether the background
 * is checkered or solid. bind ends by calling updateSelectionBackground, which can also be called
 * alone when only the selection changes. applyLayerButtonSize sits in the companion so subclasses
 * can size their own extra buttons the same way.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import app.view.ViewUtils
import compat.ColorResolver

abstract class DrawingLayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	/**
	 * requireViewById throws if an id is missing, so a layout without any of these views fails
	 * when the holder is built rather than later during binding.
	 */
	val itemLayout: FrameLayout = view.requireViewById<FrameLayout>(R.id.layer_list_item_layout)
	val backgroundLayer: RoundedCornerImageLayout =
		view.requireViewById<RoundedCornerImageLayout>(R.id.layer_bg)
	val imageLayer: RoundedCornerImageLayout =
		view.requireViewById<RoundedCornerImageLayout>(R.id.layer_image)

	val outlineStrokeLayer: RoundedCornerImageLayout =
		view.requireViewById<RoundedCornerImageLayout>(R.id.layer_out_line_stroke_bg)
	val showLayerButton: ImageView = view.requireViewById<ImageView>(R.id.show_layer_btn)
	val showLayerButtonLayout: LinearLayout =
		view.requireViewById<LinearLayout>(R.id.show_layer_btn_layout)

	/**
	 * Subclasses must call this first; LockMaskLayerViewHolder adds sizing for its lock and mask
	 * buttons after it.
	 */
	@CallSuper
	open fun updateLayout(context: Context, isLastItem: Boolean) {
		// Mirror the layer thumbnail for right-to-left locales
		imageLayer.setLayoutDirection(
			if (ViewUtils.isRtlLocale()) View.LAYOUT_DIRECTION_RTL
			else View.LAYOUT_DIRECTION_LTR
		)

		(itemLayout.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.let {
			it.width =
				context.getResources().getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_size)
			it.height =
				context.getResources().getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_size)
			// The last row gets no bottom margin, so no gap is left after the final item.
			it.bottomMargin =
				if (isLastItem) 0 else context.getResources()
					.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_margin_bottom)

			it.marginStart =
				context.getResources()
					.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_margin_start)
		}

		applyLayerButtonSize(context, showLayerButton)
	}

	@CallSuper
	open fun bindDescription(context: Context, layerItem: LayerItem) {
		AccessibilityUtils.setAccessibilityDelegateWithAction(
			itemLayout,
			context.getString(R.string.drawing_tts_for_layer),
			context.getString(R.string.double_tap_to_open_layer_settings)
		)

		// The text names the action a tap will perform, so a visible layer gets the hide string
		// and a hidden layer gets the show string.
		val showLayerDescription: String = if (layerItem.isVisible) {
			context.getString(R.string.layer_button_image_hide)
		} else {
			context.getString(R.string.layer_button_image_show)
		}

		showLayerButton.setContentDescription(showLayerDescription)
		// The tooltip reuses the content description, so both always match.
		UiUtils.setTooltip(showLayerButton, showLayerDescription)
	}

	// When true, the layer background shows the checkered pattern instead of a solid color
	abstract fun hasMask(layerItem: LayerItem?): Boolean

	@CallSuper
	open fun bind(context: Context, layerItem: LayerItem, isSelected: Boolean) {
		// The base class passes a non-null item here, even though hasMask accepts null.
		if (hasMask(layerItem)) {
			backgroundLayer.imageView.setBackgroundResource(R.drawable.check_bg)
		} else {
			backgroundLayer.imageView.setBackgroundColor(
				ColorResolver.getColor(
					context,
					R.color.drawing_layer_list_item_bg_solid_color
				)
			)
		}

		// Holders are recycled, so any drawable left from an earlier row is cleared and only the
		// background color or pattern stays.
		backgroundLayer.imageView.setImageDrawable(null)
		backgroundLayer.imageView.viewScaleType = ImageView.ScaleType.FIT_CENTER

		backgroundLayer.setRadius(context.getResources().getDimension(R.dimen.pro_drawing_layer_list_item_bg_radius_size))

		val layerImage = layerItem.thumbnail
		imageLayer.imageView.viewScaleType = ImageView.ScaleType.FIT_CENTER
		imageLayer.imageView.setImageDrawable(layerImage)

		// A transparent background on the thumbnail lets the checkered or solid layer beneath show
		// through.
		imageLayer.imageView.setBackgroundColor(
			ColorResolver.getColor(
				context,
				R.color.transparent
			)
		)
		imageLayer.setRadius(context.getResources().getDimension(R.dimen.pro_drawing_layer_list_item_bg_radius_size))

		val showLayerBtnResId: Int
		// The icon shows the layer's current visibility, while the description set in
		// bindDescription names the opposite action.
		if (layerItem.isVisible) {
			showLayerBtnResId = R.drawable.pro_drawing_show_layer
		} else {
			showLayerBtnResId = R.drawable.pro_drawing_hide_layer
		}

		showLayerButton.setImageResource(showLayerBtnResId)

		// Selection is applied last so the outline reflects the current isSelected on every
		// rebind.
		updateSelectionBackground(context, isSelected)
	}

	/**
	 * Touches only the outline layer, so the selection can change without reloading the thumbnail
	 * or background.
	 */
	fun updateSelectionBackground(context: Context, isSelected: Boolean) {
		val drawingArea: RoundedCornerImageLayout = outlineStrokeLayer

		if (isSelected) {
			drawingArea.setImageResource(R.drawable.drawing_layer_list_item_layout_bg_selected)
		} else {
			// The unselected state clears the outline image instead of hiding the view, so the
			// layer keeps its place in the layout.
			drawingArea.setImageBitmap(null)
		}

		drawingArea.setBackgroundResource(R.color.transparent)

		// The selected outline uses its own radius dimension, separate from the radius shared by
		// the background and image.
		drawingArea.setRadius(
			context.getResources()
				.getDimension(R.dimen.pro_drawing_layer_list_item_bg_radius_size_selected_layer)
		)
	}

	companion object {
		/**
		 * Returns without changes when the button's params are not margin params. Width and height
		 * come from one dimension, so the button is square.
		 */
		fun applyLayerButtonSize(context: Context, button: ImageView) {
			val params: ViewGroup.MarginLayoutParams? =
				button.getLayoutParams() as? ViewGroup.MarginLayoutParams
			if (params == null) return

			val btnSize = context.getResources()
				.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_show_layer_and_lock_btn_size)
			val btnMargin = context.getResources()
				.getDimensionPixelSize(R.dimen.pro_drawing_layer_list_item_layout_show_and_lock_btn_margin)
			params.width = btnSize
			params.height = btnSize
			params.setMargins(btnMargin, btnMargin, btnMargin, btnMargin)
		}
	}
}
