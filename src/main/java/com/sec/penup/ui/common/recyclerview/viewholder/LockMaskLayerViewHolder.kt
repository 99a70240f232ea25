/*
 * Extends the base layer row with lock and mask buttons. Each override first runs the base method,
 * then sizes, describes or sets icons for the extra buttons. The layer's mask visibility decides
 * both the checkered background and whether the mask button is shown.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.LayerItem

class LockMaskLayerViewHolder(view: View) : DrawingLayerViewHolder(view) {
	val lockLayerButtonLayout: LinearLayout =
		view.requireViewById<LinearLayout>(R.id.lock_layer_btn_layout)
	val lockLayerButton: ImageView = view.requireViewById<ImageView>(R.id.lock_layer_btn)
	val maskLayerButtonLayout: LinearLayout =
		view.requireViewById<LinearLayout>(R.id.mask_layer_btn_layout)
	val maskLayerButton: ImageView = view.requireViewById<ImageView>(R.id.mask_layer_btn)

	override fun updateLayout(context: Context, isLastItem: Boolean) {
		super.updateLayout(context, isLastItem)

		// The lock and mask buttons get the same square size and margins as the show/hide button.
		applyLayerButtonSize(context, lockLayerButton)
		applyLayerButtonSize(context, maskLayerButton)
	}

	override fun hasMask(layerItem: LayerItem?): Boolean {
		// Throws on null; the base bind always passes its non-null item.
		return layerItem!!.isMaskVisible
	}

	override fun bindDescription(context: Context, layerItem: LayerItem) {
		super.bindDescription(context, layerItem)

		// As with the visibility button, the text names the action: a locked layer is described
		// with the unlock string.
		val lockLayerDescription: String = if (layerItem.isLocked) {
			context.getString(R.string.drawing_tts_for_unlock)
		} else {
			context.getString(R.string.drawing_tts_for_lock)
		}

		lockLayerButton.setContentDescription(lockLayerDescription)
		UiUtils.setTooltip(lockLayerButton, lockLayerDescription)
	}

	override fun bind(context: Context, layerItem: LayerItem, isSelected: Boolean) {
		super.bind(context, layerItem, isSelected)

		val lockLayerBtnResId: Int
		if (layerItem.isLocked) {
			lockLayerBtnResId = R.drawable.pro_drawing_lock_layer
		} else {
			lockLayerBtnResId = R.drawable.pro_drawing_unlock_layer
		}

		lockLayerButton.setImageResource(lockLayerBtnResId)
		// GONE instead of INVISIBLE, so the mask button takes no space when the mask is not
		// visible.
		maskLayerButtonLayout.setVisibility(if (layerItem.isMaskVisible) View.VISIBLE else View.GONE)
	}
}
