/*
 * Binds a coloring-page tile. updateAccessibility shows or hides the "new" label and sets the
 * spoken description. setLiked updates the optional like button. The two-argument loadImage
 * prepares the image view and then hands off to the three-argument overload. That overload
 * launches a Main-dispatcher coroutine, which picks a local draft image if one exists and
 * otherwise the remote thumbnail. The Job it returns is kept in loadJob.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import kotlinx.coroutines.Job
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.widget.LoadingImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ColoringPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageLayout: RoundedCornerImageLayout = itemView.findViewById<RoundedCornerImageLayout>(com.sec.penup.R.id.coloring_page)!!
    val newLabel: TextView = itemView.findViewById<TextView>(com.sec.penup.R.id.coloring_page_new)!!
    /**
     * The artist views and the like button are optional, so they stay null when this tile layout
     * omits them.
     */
    val artistInfo: View? = itemView.findViewById(com.sec.penup.R.id.coloring_page_artist_info)
    val artistAvatar: RoundedAvatarImageView? = itemView.findViewById(com.sec.penup.R.id.coloring_page_artist_avatar)
    val artistName: TextView? = itemView.findViewById(com.sec.penup.R.id.coloring_page_artist_name)
    val likeButton: ImageView? = itemView.findViewById(com.sec.penup.R.id.coloring_page_artist_like)
    /**
     * Starts null and is never assigned in this class.
     */
    var lottieView: LottieAnimationView? = null
    /**
     * This holds the Job from the latest two-argument loadImage call; each new call overwrites the
     * reference.
     */
    var loadJob: Job? = null

    fun updateAccessibility(
        context: Context,
        item: ColoringPageItem,
    ) {
        // The "new" label visibility and the description are set together, so a recycled tile
        // cannot keep a stale label. For example, a description "Cat" becomes "Cat, " followed by
        // the new-page string; both branches use the same double-tap hint.
        if (item.isNew) {
            newLabel.visibility = View.VISIBLE
            AccessibilityUtils.setAccessibilityDescription(
                imageLayout,
                item.description + ", " + context.getString(com.sec.penup.R.string.new_coloring_page),
                context.getString(com.sec.penup.R.string.double_tap_to_view_details))
        } else {
            newLabel.visibility = View.GONE
            AccessibilityUtils.setAccessibilityDescription(
                imageLayout,
                item.description + ", " + context.getString(com.sec.penup.R.string.coloring_page),
                context.getString(com.sec.penup.R.string.double_tap_to_view_details))
        }
    }

    fun loadImage(
        context: Context,
        item: ColoringPageItem,
    ) {
        // Square and fade-in are set before the load starts, so they apply to whichever source is
        // chosen.
        val imageView: LoadingImageView = imageLayout.imageView
        imageView.square = true
        imageView.glideFadeInAnimation = true
        loadJob = loadImage(context, item, imageView)
    }

    fun setLiked(
        context: Context,
        liked: Boolean,
    ) {
        val likeButton = this.likeButton
        // A layout without a like button makes this method do nothing.
        if (likeButton == null) {
            return
        }
        // When the page is liked, the icon is favorite_on in both day and night mode. Otherwise
        // the night or day "off" drawable is used, depending on UiUtils.isNightMode at call time.
        likeButton.setImageResource(if (liked) com.sec.penup.R.drawable.favorite_on else if (UiUtils.isNightMode()) com.sec.penup.R.drawable.favorite_off_night else com.sec.penup.R.drawable.favorite_off)
        // The label is the action a tap would perform: "unlike" when the page is liked and "like"
        // when it is not. The same text serves as both the tooltip and the button label.
        val label: String = context.getString(if (liked) com.sec.penup.R.string.unlike else com.sec.penup.R.string.like)
        likeButton.setTooltipText(label)
        AccessibilityUtils.setButtonAccessibilityLabel(likeButton, label)
    }

    /**
     * Loads the image for the coloring page item.
     * Uses local draft image if available, otherwise falls back to thumbnail URL.
     *
     * @param context The context
     * @param item The coloring page item
     */
    fun loadImage(
        context: Context,
        item: ColoringPageItem,
        imageView: LoadingImageView
    ): Job {
        // The scope is created fresh for each call and is tied to no lifecycle, so the returned
        // Job is the only handle for cancelling the load.
        return CoroutineScope(Dispatchers.Main).launch {
            // This lookup runs on the Main dispatcher, because no withContext switch is made here.
            val draftPath = DraftManager.getColoringDraftImagePath(context, item.id)

            if (draftPath != null) {
                // The draft file is loaded with Glide's disk cache turned off.
                imageView.loadImageWithStrategy(context, draftPath, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE)
            } else {
                // The ratio 1.0 keeps the thumbnail square, which matches the square flag set by
                // the caller.
                imageView.loadWithRatio(context, item.thumbnailUrl, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
            }
        }
    }
}
