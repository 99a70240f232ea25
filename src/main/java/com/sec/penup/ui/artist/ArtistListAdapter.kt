/*
 * Binds either artist cards or hall-of-fame cards in a staggered list, and the viewType fixed at
 * construction decides which kind every item row uses. onCreateViewHolder inflates an item holder
 * only for row type 0 and hands every other row type to the base adapter. onBindViewHolder then
 * fills the matching holder from items, offset by headerCount, and always calls the base bind
 * afterwards. Artist rows use setFollowButtonStyle to show follow state and hide the action button
 * on the signed-in user's own entry. Taps go to listener objects that receive the adapter and the
 * item.
 */
package com.sec.penup.ui.artist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import account2.SsoAccountManager
import app.comment.list.BaseDraftFragment
import app.comment.list.StaggeredCommentAdapter
import app.databinding.AvatarBinding
import app.databinding.ProfileItemBinding
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.HallOfFameSimpleItem
import com.sec.penup.ui.home.HomeHallOfFameClickListener
import v.j_2
import viewholder.ArtistViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.HallOfFameViewHolder
import java.text.SimpleDateFormat
import java.util.Date

// viewType 0 lists artists, any other value lists hall of fame entries
class ArtistListAdapter(activity: FragmentActivity, fragment: BaseDraftFragment, val viewType: Int) : StaggeredCommentAdapter(activity, fragment) {
    var sectionTitle: String? = null

    /**
     * Holders of any other class fall through both type checks and are handled only by the base
     * bind at the end.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            TYPE_ARTIST -> {
                if (holder is ArtistViewHolder) {
                    // Header rows come before the items, so with headerCount 1 position 3 reads
                    // items[2]; the cast throws if that entry is not an ArtistItem.
                    val item = items[position - headerCount] as ArtistItem
                    with(holder.binding) {
                        imageContainer.imageView.load(
                            context,
                            item.artworkCoverImageThumbnailUrl,
                            null,
                            1.0,
                            ImageView.ScaleType.CENTER_CROP,
                            true
                        )
                        avatarImage.setAvatar(context, item.avatarThumbnailUrl)
                        titleText.text = item.name
                        // The card and the action button pass the same two arguments to
                        // ArtistClickListener in opposite order, so they go through different
                        // constructors.
                        cardView.setOnClickListener(ArtistClickListener(item, this@ArtistListAdapter))
                        val isMine: Boolean =
                            SsoAccountManager.getInstance(context).isCurrentUser(item.id)
                        includedButton.apply {
                            // On the user's own entry the follow button is hidden, and it gets no
                            // click listener.
                            if (!isMine) {
                                actionButton.visibility = View.VISIBLE
                                setFollowButtonStyle(
                                    item.isFollowing,
                                    item.isFollowingBack,
                                    includedButton.actionButton
                                )
                                actionButton.setOnClickListener(
                                    ArtistClickListener(
                                        this@ArtistListAdapter,
                                        item
                                    )
                                )
                            } else {
                                actionButton.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            else -> {
                if (holder is HallOfFameViewHolder) {
                    val item = items[position - headerCount] as HallOfFameSimpleItem
                    with(holder.binding) {
                        imageLayout.imageView.load(context,
                                item.discoveryUrl,
                                null,
                                1.0,
                                ImageView.ScaleType.CENTER_CROP,
                                true)

                        with(item) {
                            // The subtitle is two lines after trimIndent: the prefix, then the
                            // month as an unpadded number and the four-digit year, taken from
                            // publishDate read as epoch milliseconds in the default time zone.
                            val prefix: String = context.getString(2132017636)
                            val date = Date()
                            date.time = publishDate
                            val subtitle = """
                                $prefix
                                ${SimpleDateFormat("M yyyy").format(date)}
                                """.trimIndent()
                            // With a null artist the avatar and name are not set, so a recycled
                            // view keeps whatever it showed last.
                            artist?.let {
                                avatar.setAvatar(context, it.avatarThumbnailUrl)
                                nameText.text = it.name
                            }
                            titleText.text = subtitle
                            // The card and the action button share HomeHallOfFameClickListener and
                            // differ only in the last argument, 0 for the card and 1 for the
                            // button.
                            card.setOnClickListener(HomeHallOfFameClickListener(this@ArtistListAdapter, item, 0))
                            includedButton.apply {
                                actionButton.text = context.getString(2132018838)
                                actionButton.setOnClickListener(HomeHallOfFameClickListener(this@ArtistListAdapter, item, 1))
                            }
                        }
                    }
                }
            }
        }
        // Runs after the item-specific binding for every holder, including the item rows filled
        // above.
        super.onBindViewHolder(holder, position)
    }

    /**
     * Following takes priority over isFollowingBack: a followed artist always gets the first label
     * and style. Only an unfollowed artist's label depends on isFollowingBack, which gives three
     * labels but just two background and text styles.
     */
    fun setFollowButtonStyle(isFollowing: Boolean, isFollowingBack: Boolean, button: Button) {
        if (isFollowing) {
            button.text = context.getString(2132017910)
            button.background = j_2.getDrawable(context, 2131230898)
            button.setTextAppearance(2132083059)
        } else {
            button.text = context.getString(if (isFollowingBack) 2132018843 else 2132018842)
            button.background = j_2.getDrawable(context, 2131230899)
            button.setTextAppearance(2132083173)
        }
    }

    /**
     * The parameter viewType is the row type from the base adapter, while this.viewType is the
     * list kind set in the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            TYPE_ARTIST -> {
                // view type 0 is a regular list item, others are handled by the base adapter
                return if (viewType == 0) {
                    val binding = DataBindingUtil.inflate<ProfileItemBinding>(LayoutInflater.from(context),
                            2131623994, parent, false)
                    ArtistViewHolder(binding)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
            else -> {
                return if (viewType == 0) {
                    val binding = DataBindingUtil.inflate<AvatarBinding>(LayoutInflater.from(context),
                            2131624096, parent, false)
                    HallOfFameViewHolder(binding)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }
        }
    }

    companion object {
        /**
         * This is the only named kind; every other constructor value binds hall-of-fame rows.
         */
        const val TYPE_ARTIST = 0
    }
}
