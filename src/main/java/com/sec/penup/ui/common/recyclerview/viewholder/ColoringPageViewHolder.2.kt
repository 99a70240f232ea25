package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.widget.LoadingImageView
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout

import kotlinx.coroutines.s1_2

class ColoringPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageLayout: RoundedCornerImageLayout = view.findViewById(com.sec.penup.R.id.coloring_page)
    val newLabel: TextView = view.findViewById(com.sec.penup.R.id.coloring_page_new)
    /**
     * These views may be absent from the inflated layout; findViewById then returns null, so every
     * use must null-check.
     */
    val artistInfo: View? = view.findViewById(com.sec.penup.R.id.coloring_page_artist_info)
    val artistAvatar: RoundedAvatarImageView? = view.findViewById(com.sec.penup.R.id.coloring_page_artist_avatar)
    val artistName: TextView? = view.findViewById(com.sec.penup.R.id.coloring_page_artist_name)
    val likeButton: ImageView? = view.findViewById(com.sec.penup.R.id.coloring_page_artist_like)
    var lottieView: LottieAnimationView? = null
    var loadJob: s1_2? = null

    /**
     * The new label and the spoken description change together: description, ", ", then the new or
     * regular coloring page string, plus a double-tap hint.
     */
    fun updateAccessibility(
        context: Context,
        item: ColoringPageItem,
    ) {
        if (item.isNew) {
            newLabel.visibility = View.VISIBLE
            AccessibilityUtils.setAccessibilityDescription(
                imageLayout,
                androidx.compose.foundation.draganddrop.h_2.l(
                    item.description,
                    ", ",
                    context.getString(com.sec.penup.R.string.new_coloring_page)),
                context.getString(com.sec.penup.R.string.double_tap_to_view_details))
        } else {
            // Reset on each bind because holders are reused for items that are not new.
            newLabel.visibility = View.GONE
            AccessibilityUtils.setAccessibilityDescription(
                imageLayout,
                androidx.compose.foundation.draganddrop.h_2.l(
                    item.description,
                    ", ",
                    context.getString(com.sec.penup.R.string.coloring_page)),
                context.getString(com.sec.penup.R.string.double_tap_to_view_details))
        }
    }

    /**
     * Makes the image square with a fade-in, then launches the load as a coroutine whose handle is
     * kept in loadJob.
     */
    fun loadImage(
        context: Context,
        item: ColoringPageItem,
    ) {
        val imageView: LoadingImageView = imageLayout.imageView
        imageView.square = true
        imageView.setGlideFadeInAnimation(true)
        loadJob = kotlinx.coroutines.c0_2.y(
            kotlinx.coroutines.c0_2.a(kotlinx.coroutines.internal.l_2.a),
            null,
            null,
            `ColoringPageViewHolder$loadImage$1`(context, item, imageView, null),
            3)
    }

    /**
     * Does nothing when the layout has no like button.
     */
    fun setLiked(
        context: Context,
        liked: Boolean,
    ) {
        val likeButton = this.likeButton
        if (likeButton == null) {
            return
        }
        // The liked icon is the same in every theme; only the unliked icon follows night mode.
        likeButton.setImageResource(if (liked) com.sec.penup.R.drawable.favorite_on else if (UiUtils.isNightMode()) com.sec.penup.R.drawable.favorite_off_night else com.sec.penup.R.drawable.favorite_off)
        // Names the action a tap performs: "unlike" when liked, "like" otherwise. It is used as
        // both tooltip and accessibility label.
        val label: String = context.getString(if (liked) com.sec.penup.R.string.unlike else com.sec.penup.R.string.like)
        likeButton.setTooltipText(label)
        AccessibilityUtils.setButtonAccessibilityLabel(likeButton, label)
    }
}
