/*
 * Looks up each child view of an artwork row once, when the holder is built, so a recycled row is
 * rebound through these references without searching its tree again. Every field is fixed after
 * construction except favoriteAnimationView, which stays null until something assigns it.
 */
package ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.R
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.artwork.ArtworkMyFeedSocialView
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout

/**
 * The artwork row of the artwork lists and cards (artwork_item_layout, feed_artwork_item_grid_image_layout,
 * card_artwork_item2): each layout holds only some of these views, so the ones it lacks are null.
 */
class ArtworkItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val userNameView: TextView? = view.findViewById(R.id.user_name)
    @JvmField val artistNameView: TextView? = view.findViewById(R.id.artist_name)
    /**
     * The declared type picks findViewById's type argument, so a view of another class under this
     * id fails the cast while the holder is built.
     */
    @JvmField val avatarView: RoundedAvatarImageView? = view.findViewById(R.id.avatar)
    @JvmField val avatarContainer: View? = view.findViewById(R.id.avatar_container)
    @JvmField val titleView: TextView? = view.findViewById(R.id.title_text)
    @JvmField val infoContainer: View? = view.findViewById(R.id.info_container)
    @JvmField val imageLayout: LoadingImageLayout? = view.findViewById(R.id.image_layout)
    @JvmField val imageContainer: RoundedCornerImageLayout? = view.findViewById(R.id.image_container)
    @JvmField val socialView: ArtworkMyFeedSocialView? = view.findViewById(R.id.social_view)
    /**
     * findViewById also tests the row's root itself, so a layout whose root carries artwork_item
     * gets the root here.
     */
    @JvmField val itemLayout: ArtworkItemLayout? = view.findViewById(R.id.artwork_item)
    @JvmField val overlayView: View? = view.findViewById(R.id.overlay_view)
    @JvmField val actionButton: View? = view.findViewById(R.id.action_button)
    @JvmField val repostBadge: View? = view.findViewById(R.id.repost_badge)
    @JvmField val repostInfoContainer: View? = view.findViewById(R.id.repost_info_container)
    @JvmField val multiPostingIcon: View? = view.findViewById(R.id.multi_posting_icon)
    @JvmField val winnerIcon: View? = view.findViewById(R.id.winner_icon)
    @JvmField val hiddenBadge: View? = view.findViewById(R.id.hidden_badge)
    @JvmField val pinIcon: View? = view.findViewById(R.id.pin_icon)
    /**
     * Declared as a plain View, so any view type under favorite_button fits.
     */
    @JvmField val favoriteButton: View? = view.findViewById(R.id.favorite_button)
    @JvmField val favoriteIcon: ImageView? = view.findViewById(R.id.favorite_icon)
    @JvmField val favoriteImage: ImageView? = view.findViewById(R.id.favorite_image)

    /** The favourite animation, looked up (R.id.lottie) the first time it plays. */
    @JvmField var favoriteAnimationView: LottieAnimationView? = null
}
