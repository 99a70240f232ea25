/*
 * Binds a grid of either artist cards or hall-of-fame cards, chosen once by the mArtistType
 * constructor argument: 0 (ARTIST_VIEW_TYPE) gives artist cards and any other value gives
 * hall-of-fame cards. onCreateViewHolder builds the matching holder only for view type 0 and hands
 * every other view type to BaseGridAdapter. onBindViewHolder fills only holders of the matching
 * class, then always delegates to the base adapter. Data comes from the base adapter's items list,
 * offset by headerCount, and updateFollowButton is public and works on any Button passed to it,
 * not only during a bind.
 */
package com.sec.penup.ui.artist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseGridAdapter
import app.comment.list.BaseListFragment
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.databinding.ArtistItemViewBinding
import com.sec.penup.databinding.DiscoveryHallOfFameItemViewBinding
import com.sec.penup.databinding.RoundedButtonBinding
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.HallOfFameSimpleItem
import com.sec.penup.ui.common.recyclerview.viewholder.ArtistItemViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.HallOfFameViewHolder
import com.sec.penup.ui.home.HallOfFameSimpleClickListener
import compat.ColorResolver

/**
 * mArtistType never changes after construction, so one adapter never mixes the two card kinds;
 * items must hold ArtistItem objects in artist mode and HallOfFameSimpleItem objects otherwise, or
 * the casts in onBindViewHolder throw ClassCastException.
 */
class ArtistAdapter(context: Context, fragment: BaseListFragment, val mArtistType: Int) :
    BaseGridAdapter(context, fragment) {
    var title: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // In either mode only view type 0 gets a custom holder; any other view type falls through
        // to the base adapter's onCreateViewHolder.
        when (mArtistType) {
            ARTIST_VIEW_TYPE -> {
                when (viewType) {
                    0 -> {
                        // attachToRoot is false because RecyclerView attaches the row itself.
                        val rowBinding = ArtistItemViewBinding.inflate(LayoutInflater.from(context), parent, false)
                        return ArtistItemViewHolder(rowBinding)
                    }
                }
            }
            else -> {
                when (viewType) {
                    0 -> {
                        val rowBinding =
                            DiscoveryHallOfFameItemViewBinding.inflate(LayoutInflater.from(context), parent, false)
                        return HallOfFameViewHolder(rowBinding)
                    }
                }
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mArtistType) {
            ARTIST_VIEW_TYPE -> {
                if (holder is ArtistItemViewHolder) {
                    // Adapter positions count the header rows, so headerCount is subtracted: with
                    // one header, adapter position 1 reads items[0].
                    val item = items[position - headerCount] as ArtistItem
                    val binding = holder.binding
                    val artwork = binding.artwork
                    val followBinding: RoundedButtonBinding = binding.followBtn
                    artwork.imageView.loadWithRatio(
                        context,
                        item.artworkCoverImageThumbnailUrl,
                        null,
                        1.0,
                        ImageView.ScaleType.CENTER_CROP,
                        true
                    )
                    binding.artistProfileImage.loadAvatar(context, item.avatarThumbnailUrl)
                    binding.artistName.text = item.name

                    // The whole card and the follow button each get their own
                    // ArtistFollowClickListener, built with the arguments in opposite order.
                    binding.root.setOnClickListener(ArtistFollowClickListener(item, this))
                    // The follow button is hidden on the signed-in user's own card; holders are
                    // recycled, so both branches set visibility explicitly and a reused row never
                    // keeps the previous row's state.
                    if (!SignInManager.getInstance(context).isCurrentUser(item.id)) {
                        followBinding.root.visibility = View.VISIBLE
                        updateFollowButton(item.isFollowing, item.isFollowingBack, followBinding.root, item.name)
                        followBinding.root.setOnClickListener(ArtistFollowClickListener(this, item))
                    } else {
                        followBinding.root.visibility = View.GONE
                    }
                }
            }
            else -> {
                if (holder is HallOfFameViewHolder) {
                    val item = items[position - headerCount] as HallOfFameSimpleItem
                    val binding = holder.binding
                    val artwork = binding.artwork
                    val fanbookBinding = binding.fanbookBtn
                    artwork.imageView.loadWithRatio(
                        context,
                        item.discoveryUrl,
                        null,
                        1.0,
                        ImageView.ScaleType.CENTER_CROP,
                        true
                    )
                    // trimIndent drops the blank first and last lines and the shared indentation,
                    // leaving two lines: the exhibition label, then the publish date formatted
                    // with the pattern "M yyyy".
                    val hallOfFameDescription = """
                        ${context.getString(R.string.the_exhibition)}
                        ${DateUtil.formatDateTime(item.publishDate, "M yyyy")}
                    """.trimIndent()
                    // Avatar and name are set only when the item has an artist; a null artist
                    // leaves those views as they were.
                    item.artist?.apply {
                        binding.artistProfileImage.loadAvatar(context, avatarThumbnailUrl)
                        binding.artistName.text = name
                    }
                    binding.hallOfFameDescription.text = hallOfFameDescription

                    // The card and the fanbook button share one listener class and are told apart
                    // by the last argument, 0 for the card and 1 for the button.
                    binding.root.setOnClickListener(HallOfFameSimpleClickListener(this, item, 0))
                    fanbookBinding.root.text = context.getString(R.string.fanbook)
                    fanbookBinding.root.setOnClickListener(HallOfFameSimpleClickListener(this, item, 1))
                }
            }
        }
        // The base bind runs after the mode-specific work for every holder, including holders not
        // handled above.
        super.onBindViewHolder(holder, position)
    }

    /**
     * Draws one of three states: following (basic-color background and style), not following but
     * followed back (follow-back label), or neither (plain follow label); the last two share the
     * primary-color style. If the adapter's context is null it returns without touching the
     * button.
     */
    fun updateFollowButton(isFollowing: Boolean, isFollowingBack: Boolean, button: Button, name: String?) {
        val context: Context = context ?: return
        if (isFollowing) {
            button.text = context.getString(R.string.following)
            button.background = ColorResolver.getDrawable(context, R.drawable.bg_raised_small_button_basic_color)
            button.setTextAppearance(R.style.DefaultSmallButtonTextStyle)
        } else {
            button.text = context.getString(
                if (isFollowingBack) R.string.profile_option_follow_back else R.string.profile_option_follow
            )
            button.background = ColorResolver.getDrawable(context, R.drawable.bg_raised_small_button_primary_color)
            button.setTextAppearance(R.style.PrimaryColorSmallButtonTextStyle)
        }
        // Built after the label is set, so screen readers announce the artist's name followed by
        // the same label shown on the button.
        button.contentDescription = "$name ${button.text}"
    }

    companion object {
        /**
         * Value of mArtistType that selects artist cards; every other value selects hall-of-fame
         * cards.
         */
        const val ARTIST_VIEW_TYPE = 0
    }
}
