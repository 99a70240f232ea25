/*
 * Binds a list of artwork entries into home card cells and handles favoriting from those cells.
 * onCreateViewHolder inflates each cell and checks that its required child views exist.
 * onBindViewHolder fills in the image, artist, badge and favorited state, and sets the click
 * listeners. favoriteWithHaptic may play haptic feedback and then calls toggleFavorite.
 * toggleFavorite sends an add or delete request and updates the cell's favorited state at once
 * instead of waiting for the reply, and it plays an animation on add. The shared favoriteBusy flag
 * blocks further favorite requests while it is true.
 */
package com.sec.penup.ui.home

import app.web.SignInManager
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.draganddrop.InlineHelpers
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkController
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * fixedRatio switches every thumbnail from a height of 1.5 times its width to a square.
 */
class HomeArtworkAdapter(
    val context: Context,
    val fragment: Fragment,
    var artworkList: List<*>,
    var cardType: String,
    var cardNo: String,
    var fixedRatio: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * String form of this adapter instance's hashCode, fixed for the adapter's lifetime.
     */
    var idString = hashCode().toString()
    /**
     * Counts every entry, including ones that onBindViewHolder does not fill because they are not
     * ArtworkItem.
     */
    override fun getItemCount(): Int = artworkList.size

    var pendingIndex = 0
    /**
     * Gate for favorite requests: toggleFavorite sends nothing while it is true and sets it after
     * issuing a request; in this file it is cleared only when the adapter is detached.
     */
    val favoriteBusy = AtomicBoolean(false)
    /**
     * Detaching clears the gate so that a reattached adapter accepts favorite taps again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        favoriteBusy.set(false)
    }

    /**
     * The checks run in order: network, then sign-in, then the busy gate, and only the last one
     * leads to a request. Without an account, sign-in starts only when the context is a
     * DetailUiCallback, and that context must also be a BaseActivity or the cast throws.
     */
    fun toggleFavorite(artworkItem: ArtworkItem, viewHolder: ArtworkViewHolder) {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        if (SignInManager.getInstance(context).hasAccountInfo()) {
            val isFavorite = artworkItem.isFavorite
            if (!favoriteBusy.get()) {
                val artworkController = ArtworkController(context, artworkItem.id, true)
                // The listener is attached before either request starts, so the reply is delivered
                // together with this adapter, item and holder.
                artworkController.setRequestListener(TypedHolder(this, 8, artworkItem, viewHolder))
                // isFavorite is read before the request: false adds and true deletes. In both
                // branches the holder's favorited state changes immediately, not after the server
                // replies.
                if (!isFavorite) {
                    artworkController.addFavorite()
                    viewHolder.setFavorited(context, true)
                    var lottieAnimationView = viewHolder.lottieView
                    // The animation view sits in a ViewStub, which can be inflated only once. It
                    // is inflated on this holder's first add and cached in lottieView, and later
                    // adds reuse it.
                    if (lottieAnimationView == null) {
                        lottieAnimationView = viewHolder.itemLayout.findViewById<ViewStub>(R.id.favorite_view_stub)!!
                            .inflate().findViewById<View>(R.id.quick_panel_favorite_ic) as LottieAnimationView?
                        viewHolder.lottieView = lottieAnimationView
                        // The add request has already been sent at this point, so the gate is set
                        // before returning, just as on the normal path.
                        if (lottieAnimationView == null) {
                            favoriteBusy.set(true)
                            return
                        }
                    }
                    val favoriteIconLayout = viewHolder.artworkImageLayout
                    // The animation is made square at the artwork image's shorter side, so a
                    // 300x200 px image gives 200x200. With no image layout the size is 0.
                    val minOf: Int = if (favoriteIconLayout == null) 0 else min(
                        favoriteIconLayout.width.toDouble(),
                        favoriteIconLayout.height.toDouble()
                    ).toInt()
                    // The layout params are assigned back so that the view takes the new size.
                    val layoutParams = lottieAnimationView!!.layoutParams
                    layoutParams.width = minOf
                    layoutParams.height = minOf
                    lottieAnimationView!!.layoutParams = layoutParams
                    val favoriteIconLayout2 = viewHolder.lottieView
                    if (favoriteIconLayout2 != null) {
                        favoriteIconLayout2.visibility = View.VISIBLE
                        favoriteIconLayout2.playAnimation()
                    }
                } else {
                    // The delete target is FAVORITE_URL with this artwork's id appended.
                    artworkController.startDelete(2, Url.withAppendedId(Artwork.FAVORITE_URL, artworkItem.id))
                    viewHolder.setFavorited(context, false)
                }
                favoriteBusy.set(true)
                return
            }
            return
        }
        val currentActivity = context
        if (currentActivity is DetailUiCallback) {
            (currentActivity as BaseActivity).startSignInIfActive(Enums.MessageType.FAVORITES)
        }
    }

    /**
     * Each bind overwrites every view that a recycled holder may carry over from an earlier item:
     * size, image, badge, artist, animation visibility, favorited state, listeners and
     * accessibility text.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder: ArtworkViewHolder = viewHolder as ArtworkViewHolder
        val artistInfoNameView: TextView? = viewHolder.artistNameView
        val artistInfoImageView: RoundedAvatarImageView? = viewHolder.feedAvatarImage
        val itemLayout: RoundedCornerImageLayout? = viewHolder.artworkImageLayout
        // Entries that are not ArtworkItem leave the holder exactly as it was.
        val artworkItem = artworkList.get(i) as? ArtworkItem
        if (artworkItem != null) {
            val layoutParams = viewHolder.itemLayout.layoutParams
            val screenWidthDp: Int = UiUtils.getScreenWidthDp(context)
            // The cell width follows the screen width in dp. Above 900 uses the tablet size, above
            // 523 the fold size, and anything else the phone size. For example, 600 dp and exactly
            // 900 dp both fall in the fold range.
            layoutParams.width = (if (screenWidthDp > 900) context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_tablet) 
            else if (screenWidthDp > 523) context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_fold) 
            else context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_phone))
            // The height is derived from the width: 1.5 times the width by default, or equal to it
            // when fixedRatio is set.
            var heightWidthRatio = 1.5
            val thumbnailUrl = artworkItem.thumbnailUrl
            val isMultiPosting = artworkItem.isMultiPosting()
            // Multi-posting items pass "_part" along with the thumbnail URL; other items pass no
            // extra suffix.
            val thumbnailUrl2 = InlineHelpers.concat2(thumbnailUrl, if (isMultiPosting) "_part" else "")
            if (this.fixedRatio) {
                heightWidthRatio = 1.0
            }
            itemLayout?.imageView?.loadWithRatio(
                context, thumbnailUrl2, null,
                heightWidthRatio, ImageView.ScaleType.CENTER_CROP, true
            )
            itemLayout?.imageView?.foreground = context.getDrawable(R.drawable.artwork_item_bg)
            val timelapseBadgeView: View? = viewHolder.timelapseBadgeView
            timelapseBadgeView?.visibility = (if (artworkItem.hasTimelapseVideo) View.VISIBLE else View.GONE)
            val artist: ArtistSimpleItem? = artworkItem.artist
            if (artist != null) {
                if (artistInfoImageView != null) {
                    artistInfoImageView.visibility = View.VISIBLE
                    artistInfoImageView.loadAvatar(context, artist.avatarThumbnailUrl)
                }
                if (artistInfoNameView != null) {
                    artistInfoNameView.text = artist.name
                }
                val artistInfoLayout: View? = viewHolder.artistInfoLayout
                if (artistInfoLayout != null) {
                    artistInfoLayout.setOnClickListener(
                        ClickDispatchListener(
                            artist,
                            7,
                            this,
                            context
                        )
                    )
                }
            } else {
                // With no artist, the avatar is hidden, the name cleared and the click listener
                // removed, so a recycled holder shows nothing of its previous artist.
                artistInfoImageView?.visibility = View.GONE
                artistInfoNameView?.text = ""
                viewHolder.artistInfoLayout?.setOnClickListener(null)
            }
            // Hides any favorite animation from an earlier add so it does not show on a rebound or
            // recycled cell.
            val lottieView: LottieAnimationView? = viewHolder.lottieView
            if (lottieView != null) {
                lottieView.visibility = View.GONE
            }
            viewHolder.setFavorited(context, artworkItem.isFavorite)
            // The listeners are rebuilt on every bind so they capture this position, item and
            // holder rather than those of a previous binding.
            itemLayout?.setOnClickListener(
                ArtworkClickListener(
                    this,
                    artworkItem,
                    i,
                    viewHolder
                )
            )
            viewHolder.favoriteIconLayout?.setOnClickListener(
                ClickDispatchListener(
                    this,
                    6,
                    viewHolder,
                    artworkItem
                )
            )
            // A missing artist still produces descriptions, using an empty name instead of
            // skipping them.
            val artistName = artworkItem.artist?.name ?: ""
            val string = context.resources.getString(R.string.artwork_by_artist_name, artistName)
            itemLayout?.let {
                AccessibilityUtils.setAccessibilityDescription(
                    it,
                    string,
                    context.resources.getString(R.string.double_tap_to_view_details)
                )
            }
            artistInfoImageView?.let {
                AccessibilityUtils.setAccessibilityDescription(
                    it,
                    artistName,
                    context.resources.getString(R.string.double_tap_to_view_profile)
                )
            }
            artistInfoNameView?.let {
                AccessibilityUtils.setAccessibilityDescription(
                    it,
                    artistName,
                    context.resources.getString(R.string.double_tap_to_view_profile)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.home_artwork_item_view, parent, false)
        // Each listed child id must exist in home_artwork_item_view. find returns the first one
        // that is missing, in list order.
        val inflatedViewMap = listOf(
            Pair(R.id.artist, ViewBindings.findChildViewById<View>(inflate, R.id.artist)),
            Pair(R.id.artist_info, ViewBindings.findChildViewById<View>(inflate, R.id.artist_info)),
            Pair(R.id.artwork, ViewBindings.findChildViewById<View>(inflate, R.id.artwork)),
            Pair(R.id.artwork_info, ViewBindings.findChildViewById<View>(inflate, R.id.artwork_info)),
            Pair(R.id.favorite_count, ViewBindings.findChildViewById<View>(inflate, R.id.favorite_count)),
            Pair(R.id.favorite_icon, ViewBindings.findChildViewById<View>(inflate, R.id.favorite_icon)),
            Pair(R.id.favorite_icon_layout, ViewBindings.findChildViewById<View>(inflate, R.id.favorite_icon_layout)),
            Pair(R.id.favorite_view_stub, ViewBindings.findChildViewById<View>(inflate, R.id.favorite_view_stub)),
            Pair(R.id.feed_avatar, ViewBindings.findChildViewById<View>(inflate, R.id.feed_avatar)),
            Pair(R.id.social, ViewBindings.findChildViewById<View>(inflate, R.id.social))
        ).find { it.second == null }?.first

        // Cell creation stops with a NullPointerException that carries the missing id's resource
        // name.
        if (inflatedViewMap != null) {
            throw NullPointerException(
                "Missing required view with ID: ${
                    inflate.resources.getResourceName(
                        inflatedViewMap
                    )
                }"
            )
        }
        // The inflated root must be an ArtworkItemLayout, or this cast throws.
        val inflatedViewModel = ArtworkViewHolder(inflate as ArtworkItemLayout)
        return inflatedViewModel
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, which is why there is a fallback
         * literal.
         */
        val TAG: String = HomeArtworkAdapter::class.java.canonicalName
            ?: "HomeArtworkAdapter"

        /**
         * Static entry point for a favorite tap: it plays haptic feedback on the favorite icon and
         * then calls toggleFavorite. Below the UPSIDE_DOWN_CAKE API level no haptic plays, but the
         * toggle still runs.
         */
        @JvmStatic
        fun favoriteWithHaptic(
            adapter: HomeArtworkAdapter,
            viewHolder: ArtworkViewHolder,
            artworkItem: ArtworkItem,
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                var navigationId = 1
                // The feedback constant comes from a static semGetVibrationIndex(int) looked up by
                // reflection on HapticFeedbackConstants. If the lookup, the call or the Int cast
                // fails, navigationId stays 1.
                try {
                    navigationId =
                        HapticFeedbackConstants::class.java
                            .getMethod("semGetVibrationIndex", Int::class.javaPrimitiveType)
                            .invoke(null, 1) as Int
                } catch (e: Throwable) {
                    // Only the listed error kinds and Exceptions are logged; any other Throwable
                    // is caught without a log. In every case the haptic still runs with the
                    // current value.
                    if (e is NoSuchMethodError || e is NoSuchFieldError ||
                        e is NoClassDefFoundError || e is Exception
                    ) {
                        CommonUtils.logError(TAG, e)
                    }
                }
                // Skipped when the holder has no favorite icon layout.
                viewHolder.favoriteIconLayout?.performHapticFeedback(navigationId)
            }
            adapter.toggleFavorite(artworkItem, viewHolder)
        }
    }
}
