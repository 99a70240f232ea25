/*
 * Supplies the cards of one horizontal home strip in three kinds: hall of fame, remix and artist.
 * One kind is fixed per adapter instance by the viewType given at construction, and all items of
 * the adapter are rendered that way. onCreateViewHolder inflates the layout for that kind and
 * wires its binding by hand, checking each required child view. onBindViewHolder casts the holder
 * and the item at each position to the classes that kind implies, then sets images, texts and
 * click listeners. Because both methods branch on the same field, a holder always reaches
 * onBindViewHolder with the class that onCreateViewHolder built for it.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.dialogs.ViewClickListener
import androidx.cardview.widget.CardView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ArtworkTimelapseBadgeBinding
import com.sec.penup.databinding.HomeArtistItemLayoutBinding
import com.sec.penup.databinding.HomeHofItemLayoutViewBinding
import com.sec.penup.databinding.HomeRemixItemLayoutViewBinding
import com.sec.penup.databinding.RoundedButtonBinding
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.HallOfFameSimpleItem
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.widget.seslSetViewHolderRecoilEffectEnabled
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.ui.widget.RoundedAvatarImageView
import androidx.viewbinding.ViewBindings

import java.util.ArrayList

class HomeCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The card kind for this whole adapter, one of TYPE_HOF, TYPE_REMIX or TYPE_ARTIST. Any other
     * value is treated like an artist card.
     */
    val viewType: Int
    val context: Context
    /**
     * The element class must match viewType: HallOfFameSimpleItem for TYPE_HOF, ArtworkItem for
     * TYPE_REMIX, and ArtistSimpleItem otherwise. A mismatch throws ClassCastException during
     * binding.
     */
    val items: ArrayList<*>?
    val cardType: String
    val cardNo: String

    /**
     * Full constructor, used for any card kind, with an explicit card number.
     */
    constructor(
        context: Context,
        items: ArrayList<*>?,
        cardType: String,
        cardNo: String,
        viewType: Int,
    ) : super() {
        this.viewType = viewType
        this.context = context
        this.items = items
        this.cardType = cardType
        this.cardNo = cardNo
    }

    /**
     * Shorthand for remix strips. It fixes viewType to TYPE_REMIX and derives cardNo from this
     * adapter instead of taking it as a parameter.
     */
    constructor(
        context: Context,
        items: ArrayList<*>?,
        cardType: String,
    ) : super() {
        viewType = TYPE_REMIX
        this.context = context
        this.items = items
        this.cardType = cardType
        // cardNo becomes this adapter's hashCode written as a decimal string.
        cardNo = hashCode().toString()
    }

    /**
     * getItemViewType is not overridden, so RecyclerView passes 0 here for every position. The
     * parameter is therefore ignored, and the branch uses the viewType field instead.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Each branch binds the inflated views and reports the first missing id.
        when (this.viewType) {
            // The hall of fame layout needs eight child views. The guideline, the profile image
            // layout and the badge are only checked for presence; the binding does not keep them.
            TYPE_HOF -> {
                val view = LayoutInflater.from(context).inflate(R.layout.home_hof_item_layout_view, parent, false)
                // missingId is set just before each lookup, so when a check fails it still names
                // that view. For example, if artist_name is found but the guideline is not, the
                // exception names artist_profile_guideline.
                var missingId = R.id.artist_name
                val artistName = ViewBindings.findChildViewById<View>(view, R.id.artist_name) as TextView?
                if (artistName != null) {
                    missingId = R.id.artist_profile_guideline
                    if (ViewBindings.findChildViewById<View>(view, R.id.artist_profile_guideline) as Space? != null) {
                        missingId = R.id.artist_profile_image
                        val artistProfileImage =
                            ViewBindings.findChildViewById<View>(view, R.id.artist_profile_image) as RoundedAvatarImageView?
                        if (artistProfileImage != null) {
                            missingId = R.id.artist_profile_image_layout
                            if (ViewBindings.findChildViewById<View>(view, R.id.artist_profile_image_layout) as LinearLayout? != null) {
                                missingId = R.id.artwork
                                val artwork = ViewBindings.findChildViewById<View>(view, R.id.artwork) as LoadingImageLayout?
                                if (artwork != null) {
                                    missingId = R.id.fanbook_btn
                                    val fanbookView = ViewBindings.findChildViewById<View>(view, R.id.fanbook_btn)
                                    if (fanbookView != null) {
                                        // The fanbook view must be a Button, otherwise this cast
                                        // throws ClassCastException rather than the missing-view
                                        // exception.
                                        val fanbookButton = RoundedButtonBinding(fanbookView as Button)
                                        missingId = R.id.hall_of_fame_badge
                                        if (ViewBindings.findChildViewById<View>(view, R.id.hall_of_fame_badge) as ImageView? != null) {
                                            missingId = R.id.hall_of_fame_description
                                            val description =
                                                ViewBindings.findChildViewById<View>(view, R.id.hall_of_fame_description) as TextView?
                                            if (description != null) {
                                                // The inflated root must be a CardView. It is passed
                                                // twice, as the binding root and as the card whose
                                                // width and click are set when binding.
                                                val cardView = view as CardView
                                                val binding =
                                                    HomeHofItemLayoutViewBinding(
                                                        cardView,
                                                        artistName,
                                                        artistProfileImage,
                                                        artwork,
                                                        fanbookButton,
                                                        description,
                                                        cardView,
                                                    )
                                                return HomeHofViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when a lookup above fails. getResourceName gives the full
                // resource name of the first absent id, so the error points at the layout entry to
                // restore.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            TYPE_REMIX -> {
                // The remix layout needs the same five artist and artwork views as the hall of
                // fame card, followed by a remix button and a timelapse badge.
                val view = LayoutInflater.from(context).inflate(R.layout.home_remix_item_layout_view, parent, false)
                var missingId = R.id.artist_name
                val artistName = ViewBindings.findChildViewById<View>(view, R.id.artist_name) as TextView?
                if (artistName != null) {
                    missingId = R.id.artist_profile_guideline
                    if (ViewBindings.findChildViewById<View>(view, R.id.artist_profile_guideline) as Space? != null) {
                        missingId = R.id.artist_profile_image
                        val artistProfileImage =
                            ViewBindings.findChildViewById<View>(view, R.id.artist_profile_image) as RoundedAvatarImageView?
                        if (artistProfileImage != null) {
                            missingId = R.id.artist_profile_image_layout
                            if (ViewBindings.findChildViewById<View>(view, R.id.artist_profile_image_layout) as LinearLayout? != null) {
                                missingId = R.id.artwork
                                val artwork = ViewBindings.findChildViewById<View>(view, R.id.artwork) as LoadingImageLayout?
                                if (artwork != null) {
                                    val cardView = view as CardView
                                    missingId = R.id.remix_btn
                                    val remixView = ViewBindings.findChildViewById<View>(view, R.id.remix_btn)
                                    if (remixView != null) {
                                        // The remix view must be a Button, and on the next lookup
                                        // the badge view must be an ImageView, or the cast throws
                                        // ClassCastException.
                                        val remixButton = RoundedButtonBinding(remixView as Button)
                                        missingId = R.id.timelapse_badge
                                        val badgeView = ViewBindings.findChildViewById<View>(view, R.id.timelapse_badge)
                                        if (badgeView != null) {
                                            val timelapseBadge = ArtworkTimelapseBadgeBinding(badgeView as ImageView)
                                            val binding =
                                                HomeRemixItemLayoutViewBinding(
                                                    cardView,
                                                    artistName,
                                                    artistProfileImage,
                                                    artwork,
                                                    cardView,
                                                    remixButton,
                                                    timelapseBadge,
                                                )
                                            return RemixViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when one of the remix lookups fails, and the message names
                // the id in missingId at that moment.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // This branch handles TYPE_ARTIST and any viewType value that is not listed. It
                // needs three child views, and the root must be a LinearLayout.
                val view = LayoutInflater.from(context).inflate(R.layout.home_artist_item_layout, parent, false)
                var missingId = R.id.artist_layout_view
                val artistLayoutView = ViewBindings.findChildViewById<View>(view, R.id.artist_layout_view) as LinearLayout?
                if (artistLayoutView != null) {
                    missingId = R.id.artist_name
                    val artistName = ViewBindings.findChildViewById<View>(view, R.id.artist_name) as TextView?
                    if (artistName != null) {
                        missingId = R.id.artist_profile_image
                        val artistProfileImage =
                            ViewBindings.findChildViewById<View>(view, R.id.artist_profile_image) as RoundedAvatarImageView?
                        if (artistProfileImage != null) {
                            val binding =
                                HomeArtistItemLayoutBinding(
                                    view as LinearLayout,
                                    artistLayoutView,
                                    artistName,
                                    artistProfileImage,
                                )
                            return HomeArtistViewHolder(binding)
                        }
                    }
                }
                // This is reached only when one of the artist lookups fails.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * This branches on the viewType field again, so each holder cast matches the class created in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (viewType) {
            TYPE_HOF -> {
                val holder = holder as HomeHofViewHolder
                val binding = holder.binding
                // With a null list, a hall of fame holder is left exactly as it was.
                if (items != null) {
                    val item = items[position] as HallOfFameSimpleItem
                    // The card width is picked from the screen width in dp. Above 900 the tablet
                    // size is used, above 523 the fold size, and otherwise the phone size. For
                    // example, 600 dp gets the fold size, and exactly 900 also gets the fold size
                    // because the test is strictly greater.
                    val screenWidth = UiUtils.getScreenWidthDp(context)
                    val width =
                        if (screenWidth > 900) {
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_tablet)
                        } else if (screenWidth > 523) {
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_fold)
                        } else {
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_phone)
                        }
                    val fanbookButton = binding.fanbookButton.button
                    binding.cardView.layoutParams.width = width
                    val imageView = binding.artwork.imageView
                    // Hall of fame artwork loads with ratio 1.0 and is center-cropped.
                    imageView.loadWithRatio(context, item.discoveryUrl, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
                    // The recoil touch effect is turned off for these cards.
                    holder.seslSetViewHolderRecoilEffectEnabled(false)
                    // trimIndent strips the common indent and the blank first and last lines. The
                    // description ends up as two lines: the exhibition label, then the publish
                    // date formatted with the pattern "M yyyy".
                    val description = """
            ${context.getString(R.string.the_exhibition)}
            ${DateUtil.formatDate(item.publishDate, "M yyyy")}
            """.trimIndent()
                    binding.hallOfFameDescription.text = description
                    val artist = item.artist
                    // The avatar, the name and both click listeners are set only when the item has
                    // an artist.
                    if (artist != null) {
                        binding.artistProfileImage.loadAvatar(context, artist.avatarThumbnailUrl)
                        binding.artistName.text = artist.name
                        // The card click passes the whole hall of fame item, while the fanbook
                        // button passes only its artist.
                        binding.cardView.setOnClickListener(ViewClickListener(22, this, item))
                        fanbookButton.text = context.getString(R.string.fanbook)
                        fanbookButton.setOnClickListener(ViewClickListener(23, this, artist))
                    }
                }
            }

            TYPE_REMIX -> {
                val holder = holder as RemixViewHolder
                val binding = holder.binding
                // Here the recoil effect is turned off before the null check, so it applies even
                // when the list is null.
                holder.seslSetViewHolderRecoilEffectEnabled(false)
                if (items != null) {
                    val item = items[position] as ArtworkItem
                    val remixButton = binding.remixButton.button
                    val screenWidth = UiUtils.getScreenWidthDp(context)
                    binding.cardView.layoutParams.width =
                        if (screenWidth > 900) {
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_tablet)
                        } else if (screenWidth > 523) {
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_fold)
                        } else {
                            context.resources.getDimensionPixelSize(R.dimen.home_coloring_page_width_height_phone)
                        }
                    // The thumbnail URL is passed together with "_part" when isMultiPosting()
                    // holds, and with an empty string otherwise.
                    val thumbnailUrl =
                        androidx.compose.foundation.draganddrop.InlineHelpers.concat2(
                            item.thumbnailUrl,
                            if (item.isMultiPosting()) "_part" else "",
                        )
                    val imageView = binding.artwork.imageView
                    // The artwork is loaded only when the loading layout has an image view. Remix
                    // artwork uses ratio 1.5, against 1.0 for hall of fame cards.
                    if (imageView != null) {
                        imageView.loadWithRatio(context, thumbnailUrl, null, 1.5, ImageView.ScaleType.CENTER_CROP, true)
                    }
                    // The timelapse badge is shown only when the item has a timelapse video, and
                    // otherwise takes no space.
                    binding.timelapseBadge.imageView.visibility = if (!item.hasTimelapseVideo) View.GONE else View.VISIBLE
                    val artist = item.artist
                    if (artist != null) {
                        binding.artistProfileImage.loadAvatar(context, artist.avatarThumbnailUrl)
                        binding.artistName.text = artist.name
                        // The card click passes the item together with its adapter position.
                        binding.cardView.setOnClickListener(ItemClickListener(this, item, position, 6))
                        remixButton.text = context.getString(R.string.remix)
                        remixButton.setOnClickListener {
                            // The remix opens the drawing screen on the artwork, after the drawing
                            // tips when DrawingUtils asks for them.
                            val drawingActivity = if (DrawingUtils.shouldShowProDrawingTips()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
                            val intent = Intent(context, drawingActivity)
                            // The item travels as a Parcelable under "artworkItemInfo" inside a
                            // Bundle, and that Bundle is stored under the "artwork" extra. Both
                            // keys therefore have to stay in step with what the started screen
                            // reads.
                            val bundle = Bundle()
                            bundle.putParcelable("artworkItemInfo", item)
                            intent.putExtra("artwork", bundle)
                            // The drawing screen is started with SINGLE_TOP, so an instance
                            // already at the top of the task is reused.
                            kotlin.reflect.ScreenHelpers.startDrawing(context, 6, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                    }
                }
            }

            else -> {
                val holder = holder as HomeArtistViewHolder
                // Artist cards require a non-null list; a null list throws NullPointerException
                // here. getItemCount would already have thrown first.
                val item = items!![position] as ArtistSimpleItem
                val avatarThumbnailUrl = item.avatarThumbnailUrl
                val binding = holder.binding
                binding.avatarImage.loadAvatar(context, avatarThumbnailUrl)
                binding.nameText.text = item.name
                val artistLayoutView = binding.rootLayout
                // The whole row opens the artist on a click. The accessibility delegate announces
                // the name together with the double-tap-to-view-profile hint.
                artistLayoutView.setOnClickListener(ViewClickListener(16, this, item))
                AccessibilityUtils.setAccessibilityDelegateWithAction(
                    artistLayoutView,
                    item.name,
                    context.resources.getString(R.string.double_tap_to_view_profile),
                )
            }
        }
    }

    /**
     * For hall of fame and remix strips, a null list counts as 0 items, so the strip stays empty.
     * For artist strips, the list must not be null.
     */
    override fun getItemCount(): Int =
        when (viewType) {
            TYPE_HOF -> items?.size ?: 0

            TYPE_REMIX -> items?.size ?: 0
            else -> items!!.size
        }

    /**
     * These values select a card kind for the whole adapter; they are not per-item view types
     * reported to RecyclerView.
     */
    companion object {
        const val TYPE_HOF = 0 // hall of fame cards
        const val TYPE_REMIX = 1 // remix cards
        /**
         * No branch tests this value directly. Artist cards are drawn by the else branches.
         */
        const val TYPE_ARTIST = 2 // artist cards
    }
}
