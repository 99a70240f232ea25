/*
 * Holds the views of one artwork list item, each looked up once from the given ArtworkItemLayout
 * when the holder is created. The lookups are nullable because findViewById returns null for any
 * id that the inflated layout lacks, so each caller must check the view it uses. The init block
 * sets the gravity of the title and artist name once per holder rather than on each bind.
 * setFavorited is the only behaviour in the class. It switches the like icon, the tooltip, the
 * spoken announcement and the button label together, so these four stay in step.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.artwork.ArtworkMyFeedSocialView
import com.sec.penup.ui.artwork.ArtworkSocialView
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import app.view.ViewUtils

class ArtworkViewHolder(
    val itemLayout: ArtworkItemLayout
) : RecyclerView.ViewHolder(itemLayout) {
    /**
     * Each view below is null whenever this item layout has no view with that id.
     */
    val multipostView: View? = itemLayout.findViewById(R.id.multipost)
    val winnerView: View? = itemLayout.findViewById(R.id.winner)
    val timelapseBadgeView: View? = itemLayout.findViewById(R.id.timelapse_badge)
    val artworkImageLayout: RoundedCornerImageLayout? = itemLayout.findViewById(R.id.artwork)
    val repostArtistLayout: LinearLayout? = itemLayout.findViewById(R.id.repost_artist_name_layout)
    val repostArtistNameView: TextView? = itemLayout.findViewById(R.id.repost_artist_name)
    val mySocialView: ArtworkMyFeedSocialView? = itemLayout.findViewById(R.id.my_feed_social_function)
    val artistInfoLayout: LinearLayout? = itemLayout.findViewById(R.id.artist_info)
    val feedAvatarImage: RoundedAvatarImageView? = itemLayout.findViewById(R.id.feed_avatar)
    val artistNameView: TextView? = itemLayout.findViewById(R.id.artist)
    val socialView: ArtworkSocialView? = itemLayout.findViewById(R.id.social)
    val favoriteIconLayout: LinearLayout? = itemLayout.findViewById(R.id.favorite_icon_layout)
    val favoriteIconView: ImageView? = itemLayout.findViewById(R.id.favorite_icon)
    val artFavIconView: ImageView? = itemLayout.findViewById(R.id.art_fav)
    val informationDetailLayout: LinearLayout? = itemLayout.findViewById(R.id.information_detail)
    val subArtistCard: CardView? = itemLayout.findViewById(R.id.sub_artist)
    val artworkInfoLayout: LinearLayout? = itemLayout.findViewById(R.id.artwork_info)
    val pinIconLayout: FrameLayout? = itemLayout.findViewById(R.id.pin_icon_layout)
    val titleView: TextView? = itemLayout.findViewById(R.id.title)
    /**
     * Starts null and nothing in this class assigns it, so any user must set it first and
     * null-check it.
     */
    var lottieView: LottieAnimationView? = null

    init {
        // This runs only at construction, so a recycled holder keeps this alignment across every
        // later bind.
        ViewUtils.setGravityByDirection(titleView, Gravity.END, Gravity.START)
        ViewUtils.setGravityByDirection(artistNameView, Gravity.END, Gravity.START)
    }

    /**
     * The tooltip and the button label name the action a tap would perform, while the announcement
     * names the new state. With favorited set to true, the label says "unlike" and the
     * announcement says "liked". Views that are missing are skipped through safe calls.
     */
    fun setFavorited(context: Context, favorited: Boolean) {
        val favImageView = favoriteIconView
        val favoriteLayout = favoriteIconLayout
        if (favorited) {
            favImageView?.setImageDrawable(context.getDrawable(R.drawable.penup_home_artworks_list_ic_favorite_on_tint))
            favoriteLayout?.tooltipText = context.getString(R.string.unlike)
            // The announcement is made on every call, not only when the value changes.
            favoriteLayout?.announceForAccessibility(context.getString(R.string.liked))
            AccessibilityUtils.setButtonAccessibilityLabel(
                favoriteLayout,
                context.resources.getString(R.string.unlike)
            )
        } else {
            // This is the mirror of the favorited branch: the off icon, the "like" action and the
            // "unliked" announcement.
            favImageView?.setImageDrawable(context.getDrawable(R.drawable.penup_artwork_ic_favorite_off))
            favoriteLayout?.tooltipText = context.getString(R.string.like)
            favoriteLayout?.announceForAccessibility(context.getString(R.string.unliked))
            AccessibilityUtils.setButtonAccessibilityLabel(
                favoriteLayout,
                context.resources.getString(
                    R.string.like
                )
            )
        }
    }
}
