/*
 * Draft grid cell holding a thumbnail, a checkbox and date and time labels, with an accessibility
 * label set on the thumbnail layout and a slide-in animation whose offset grows with the row
 * position.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.PathInterpolator
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class DraftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbLayout: FrameLayout = view.findViewById(R.id.draftThumbLayout)!!
    val thumb: RoundedCornerImageLayout = view.findViewById(R.id.draftThumb)!!
    val checkbox: CheckBox = view.findViewById(R.id.checkbox)!!
    val dateInfo: TextView = view.findViewById(R.id.draft_date_info)!!
    val timeInfo: TextView = view.findViewById(R.id.draft_time_info)!!

    fun announceDraftItem(context: Context, isNewDraft: Boolean, isSelectMode: Boolean, forceAnnounce: Boolean) {
        var itemDesc = context.getString(R.string.draft_details)
        // In select mode the label becomes "check state, draft details, checkbox label";
        // isNewDraft true picks the checked wording.
        if (isSelectMode) {
            val checkDesc = if (isNewDraft) context.getString(R.string.draft_checked_all_button) else context.getString(R.string.draft_not_checked_all_button)
            itemDesc = (checkDesc
                    + ", "
                    + itemDesc
                    + ", " +
                    context.getString(R.string.draft_check_box))
        }

        thumbLayout.apply {
            AccessibilityUtils.setAccessibilityLabel(this, itemDesc)
            // forceAnnounce speaks the label immediately instead of only setting it for later
            // focus.
            if (forceAnnounce) {
                announceForAccessibility(itemDesc)
            }
        }
    }

    fun playSlideAnimation(activity: FragmentActivity, position: Int) {
        val view = itemView
        val translationY = activity.resources.getDimensionPixelOffset(R.dimen.draft_item_animation_translation_y).toFloat()
        // Starts translationY * position pixels above its place and slides down to it; with 20 px
        // and position 3 it starts at -60 px, so later rows travel farther in the same 450 ms.
        val animation: Animation = TranslateAnimation(0f, 0f, -translationY * position, 0f).apply {
            duration = 450
            interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        }
        view.startAnimation(animation)
    }
}
