/*
 * Adds avatar taps to the click handling inherited from CommentViewHolder2.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View

import com.sec.penup.model.CommentItem

class CommentViewHolder3(parent: View) : CommentViewHolder2(parent) {

	override fun setClickListeners(item: CommentItem, listener: View.OnClickListener?) {
		super.setClickListeners(item, listener)

		// The comment item goes on the avatar view's tag so a listener shared across rows can read
		// it from the clicked view.
		avatarArea.setTag(item)
		avatarArea.setOnClickListener(listener)
	}
}
