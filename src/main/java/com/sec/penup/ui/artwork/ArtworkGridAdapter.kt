/*
 * Turns a list of artwork entries into staggered-grid rows, with one of two row layouts chosen by
 * the owning fragment's tag: the feed layout when the tag is "ArtworkFeedGridFragment", otherwise
 * the normal grid layout. getItemViewType remaps the base type 0 from the first item's class or
 * from the layout manager's span count. onCreateViewHolder inflates and checks the matching layout
 * for span types 1 to 5. onBindViewHolder fills the holder from the ArtworkItem at the position
 * minus the header count, and records each bound holder in holderByItem. onViewRecycled and
 * releaseAllControllers use that map to release the favorite controllers on item layouts, while
 * onViewDetachedFromWindow releases a controller without touching the map.
 */
package com.sec.penup.ui.artwork

import app.comment.list.BaseGridAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.picker.widget.IndexedTouchListener
import androidx.recyclerview.widget.RecyclerView
import binding.ViewLookup
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility.ArtworkUploadType
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.collection.CollectionEditorFragment
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import compat.ColorResolver
import kotlin.math.max
import kotlin.math.min

/**
 * The fragment must be a BaseArtworkFragment: its staggeredLayoutManager is copied in init, and it
 * is handed to TypedHolder to build followHelper.
 */
open class ArtworkGridAdapter(activity: FragmentActivity, fragment: BaseArtworkFragment) :
    BaseGridAdapter(activity, fragment) {

    /**
     * Built from the fragment in init. The code casts its first, second and third values to
     * BaseArtworkFragment, LayoutInflater and Context, and passes it to every click listener it
     * creates.
     */
    @JvmField
    val followHelper: TypedHolder

    @JvmField
    var columnSpan = 0

    /**
     * Stays null until the first holder is created. After that it holds this adapter's hashCode as
     * a string, rewritten on each onCreateViewHolder call.
     */
    @JvmField
    var adapterTag: String? = null

    @JvmField
    var headerText: String? = null

    // Set once the profile's post or repost count header has been counted into headerCount.
    var hasPostHeader = false
    var hasRepostHeader = false

    @JvmField
    var footerText: String? = null

    /**
     * Highest adapter position that has played the slide-in animation. It starts at -1 so position
     * 0 qualifies on its first bind. It only grows, so rows bound again while scrolling back do
     * not animate a second time.
     */
    @JvmField
    var lastAnimatedPosition = -1

    /**
     * Maps each bound item to the holder last bound to it, so a later bind of an equal item
     * replaces the entry. Entries are removed by holder identity in onViewRecycled, and all at
     * once in releaseAllControllers.
     */
    @JvmField
    val holderByItem = HashMap<ArtworkItem, RecyclerView.ViewHolder>()

    /**
     * A single instance, built with this adapter and the index 6, is set on every row's itemView.
     * Per-row data is stored on that itemView as tags during binding.
     */
    @JvmField
    val itemClickListener = IndexedOnClickListener(this, 6)

    /**
     * Only a base type of 0 is remapped; any other base type is returned unchanged. For example,
     * base type 0 with an ArtworkItem first and a span count of 3 gives type 3, which
     * onCreateViewHolder builds as an ArtworkViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        var itemViewType = super.getItemViewType(position)
        // With no layout manager the count is 0. That matches none of the span cases, so the type
        // stays 0.
        val spanCount = staggeredLayoutManager?.spanCount ?: 0

        return if (itemViewType == 0) {
            when {
                // These checks read the first element of items, not the entry at position, so
                // every row with base type 0 gets the type set by the list's first item. The class
                // checks come before the span checks, so an artist list keeps type 0 at any span
                // count.
                items[0] is ArtistItem -> 0
                items[0] is ColoringPageItem -> 31
                items[0] is BelteVanPageItem -> 30
                // Span counts 1 to 5 map to the same numbers. A count of 6 or more falls to the
                // else and keeps the base value.
                spanCount == 1 -> 1
                spanCount == 2 -> 2
                spanCount == 3 -> 3
                spanCount == 4 -> 4
                spanCount == 5 -> 5
                else -> itemViewType
            }
        } else {
            itemViewType
        }
    }

    init {
        // Copied so that getItemViewType and the slide-in animation in onBindViewHolder can reach
        // the fragment's layout manager.
        staggeredLayoutManager = fragment.staggeredLayoutManager
        followHelper = TypedHolder(fragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        adapterTag = hashCode().toString()

        // Only types 1 to 5, the span-based artwork types, get an ArtworkViewHolder built here.
        // Every other type, including 0, 30 and 31, is created by the base adapter.
        return when (viewType) {
            1, 2, 3, 4, 5 -> {
                // The inflater and the fragment are taken from followHelper by casting its second
                // and first values, not from parent.
                val layoutInflater: LayoutInflater = followHelper.second as LayoutInflater
                val artworkFragment: BaseArtworkFragment = followHelper.first as BaseArtworkFragment
                // Used only as the parent for layout parameters, because inflate gets attachToRoot
                // false. When the fragment has no activity this is null, and the row is inflated
                // without parent layout parameters.
                val root: ViewGroup? = artworkFragment.activity?.let { UiUtils.getContentView(it) }
                val view: View
                // Every child view the holder relies on must exist, otherwise the first missing one is reported
                val missingId: Int
                // onBindViewHolder runs the same tag test to pick its binding branch, which keeps
                // the layout inflated here paired with the code that fills it.
                if ("ArtworkFeedGridFragment" == artworkFragment.tag) {
                    view = layoutInflater.inflate(R.layout.myfeed_grid_item_detail, root, false)
                    // The when tests the ids in order and stops at the first one not found. When
                    // all are found, the else returns the holder straight out of
                    // onCreateViewHolder, so the throw below is reached only for a missing id. For
                    // example, a layout with artist but without artwork reports R.id.artwork, even
                    // if later ids are missing too.
                    missingId =
                        when {
                            ViewLookup.findViewByIdDeep<TextView>(R.id.artist, view) == null -> R.id.artist
                            ViewLookup.findViewByIdDeep<RoundedCornerImageLayout>(R.id.artwork, view) == null -> R.id.artwork
                            ViewLookup.findViewByIdDeep<ViewStub>(R.id.favorite_view_stub, view) == null -> R.id.favorite_view_stub
                            ViewLookup.findViewByIdDeep<RoundedAvatarImageView>(R.id.feed_avatar, view) == null -> R.id.feed_avatar
                            ViewLookup.findViewByIdDeep<LinearLayout>(R.id.information_detail, view) == null -> R.id.information_detail
                            ViewLookup.findViewByIdDeep<ArtworkMyFeedSocialView>(R.id.my_feed_social_function, view) == null ->
                                R.id.my_feed_social_function
                            ViewLookup.findViewByIdDeep<TextView>(R.id.repost_artist_name, view) == null -> R.id.repost_artist_name
                            ViewLookup.findViewByIdDeep<LinearLayout>(R.id.repost_artist_name_layout, view) == null ->
                                R.id.repost_artist_name_layout
                            ViewLookup.findViewByIdDeep<TextView>(R.id.title, view) == null -> R.id.title
                            ViewLookup.findViewByIdDeep<TextView>(R.id.update, view) == null -> R.id.update
                            else -> return ArtworkViewHolder(view as ArtworkItemLayout)
                        }
                } else {
                    // The normal layout needs more ids than the feed layout, including the social
                    // view, pin icon and sub-artist card that the normal bind branch uses.
                    view = layoutInflater.inflate(R.layout.artwork_grid_item_normal, root, false)
                    missingId =
                        when {
                            ViewLookup.findViewByIdDeep<TextView>(R.id.artist, view) == null -> R.id.artist
                            ViewLookup.findViewByIdDeep<LinearLayout>(R.id.artist_info, view) == null -> R.id.artist_info
                            ViewLookup.findViewByIdDeep<RoundedCornerImageLayout>(R.id.artwork, view) == null -> R.id.artwork
                            ViewLookup.findViewByIdDeep<FrameLayout>(R.id.artwork_grid_item_cardview, view) == null ->
                                R.id.artwork_grid_item_cardview
                            ViewLookup.findViewByIdDeep<LinearLayout>(R.id.artwork_info, view) == null -> R.id.artwork_info
                            ViewLookup.findViewByIdDeep<TextView>(R.id.favorite_count, view) == null -> R.id.favorite_count
                            ViewLookup.findViewByIdDeep<ImageView>(R.id.favorite_icon, view) == null -> R.id.favorite_icon
                            ViewLookup.findViewByIdDeep<LinearLayout>(R.id.favorite_icon_layout, view) == null -> R.id.favorite_icon_layout
                            ViewLookup.findViewByIdDeep<ViewStub>(R.id.favorite_view_stub, view) == null -> R.id.favorite_view_stub
                            ViewLookup.findViewByIdDeep<RoundedAvatarImageView>(R.id.feed_avatar, view) == null -> R.id.feed_avatar
                            ViewLookup.findViewByIdDeep<ImageView>(R.id.pin_icon, view) == null -> R.id.pin_icon
                            ViewLookup.findViewByIdDeep<FrameLayout>(R.id.pin_icon_layout, view) == null -> R.id.pin_icon_layout
                            ViewLookup.findViewByIdDeep<ArtworkSocialView>(R.id.social, view) == null -> R.id.social
                            ViewLookup.findViewByIdDeep<CardView>(R.id.sub_artist, view) == null -> R.id.sub_artist
                            ViewLookup.findViewByIdDeep<TextView>(R.id.sub_artist_name, view) == null -> R.id.sub_artist_name
                            else -> return ArtworkViewHolder(view as ArtworkItemLayout)
                        }
                }
                // getResourceName gives the package-qualified name of the id, so the message names
                // the view rather than a bare integer.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Holders of other types skip all of this and reach only the base bind at the end.
        if (holder is ArtworkViewHolder) {
            // These early returns leave the whole method. So when the context is null, the
            // fragment is not a BaseArtworkFragment or the entry is not an ArtworkItem,
            // super.onBindViewHolder is not called for this holder either.
            val adapterContext: Context = context ?: return
            val fragment: BaseArtworkFragment = this.fragment as? BaseArtworkFragment ?: return
            val enableLiveData = fragment.loadEnabled
            // Adapter positions count header rows first. With headerCount 1, position 1 reads
            // items[0].
            val item = items[position - headerCount] as? ArtworkItem ?: return

            // Normal grid branch; the else further down binds the feed layout.
            if ("ArtworkFeedGridFragment" != fragment.tag) {
                val subArtistCardView: View? = holder.subArtistCard
                val artistImageView: RoundedAvatarImageView? = holder.feedAvatarImage
                val artistNameTextView: TextView? = holder.artistNameView
                val artworkImageLayout: LoadingImageLayout? = holder.artworkImageLayout
                // Multi-posting items get a "_part" suffix on the thumbnail URL. The ratio is
                // clamped: min caps it at wideScreenRatio, then max raises it to at least
                // wideScreenLRatio. A ratio above wideScreenRatio is drawn at wideScreenRatio, and
                // one below wideScreenLRatio at wideScreenLRatio. Because max runs last,
                // wideScreenLRatio wins if it is the larger bound.
                artworkImageLayout
                    ?.imageView
                    ?.loadWithRatio(
                        followHelper.third as Context,
                        "${item.thumbnailUrl}${if (item.isMultiPosting()) "_part" else ""}",
                        null,
                        max(
                            min(item.ratioThumbnail, ImageUtils.wideScreenRatio),
                            ImageUtils.wideScreenLRatio,
                        ),
                        ImageView.ScaleType.FIT_CENTER,
                        true,
                    )
                // Each badge is set both ways because holders are reused; a badge shown for an
                // earlier item would otherwise stay visible.
                holder.multipostView?.visibility = if (item.isMultiPosting()) View.VISIBLE else View.GONE
                holder.winnerView?.visibility = if (item.isWinner) View.VISIBLE else View.GONE
                holder.timelapseBadgeView?.visibility = if (item.hasTimelapseVideo) View.VISIBLE else View.GONE
                val artFavoriteIconView: ImageView? = holder.artFavIconView
                artFavoriteIconView?.apply {
                    if (item.isFavorite) {
                        visibility = View.VISIBLE
                        // Inside apply, context is the icon view's own context, not the adapter's.
                        context?.let {
                            // mutate gives this view its own drawable state, so the favorite tint
                            // does not spread to other views that share the same drawable.
                            drawable.mutate().setColorFilter(
                                ColorResolver.getColor(it, R.color.artwork_grid_item_large_favorite_on),
                                PorterDuff.Mode.MULTIPLY,
                            )
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
                // Everything in this let (the placeholder, the accessibility action, the title and
                // the favorite state) is skipped when followHelper holds no context.
                val helperContext = followHelper.third as Context?
                helperContext?.let {
                    artistImageView?.run {
                        // The placeholder shows first; the avatar of the artist chosen by the
                        // upload-type switch below is loaded over it.
                        showPlaceholder()
                        AccessibilityUtils.setAccessibilityDelegateWithAction(
                            this,
                            TypedHolder.artistNameOf(item.artist),
                            it.getString(R.string.double_tap_to_view_profile),
                        )
                    }
                    val titleTextView: TextView? = holder.titleView
                    titleTextView?.let { titleTextView ->
                        val title = item.title
                        // isEmpty is true for both null and "", so an untitled item hides the
                        // title view instead of leaving a blank line.
                        if (TextUtils.isEmpty(title)) {
                            titleTextView.visibility = View.GONE
                        } else {
                            titleTextView.visibility = View.VISIBLE
                            titleTextView.text = title
                        }
                    }
                    holder.setFavorited(it, item.isFavorite)
                }
                // When both flags are set the type is REPOST_REMIXED_ARTWORK. That test comes
                // first so the repost-only test cannot catch it. For example, isReposted true with
                // isCopied false gives REPOST_ARTWORK, and both false gives ORIGINAL_ARTWORK.
                when (
                    if (item.isReposted && item.isCopied) {
                        ArtworkUploadType.REPOST_REMIXED_ARTWORK
                    } else if (item.isReposted) {
                        ArtworkUploadType.REPOST_ARTWORK
                    } else if (item.isCopied) {
                        ArtworkUploadType.REMIX_ARTWORK
                    } else {
                        ArtworkUploadType.ORIGINAL_ARTWORK
                    }
                ) {
                    // Plain repost: the main avatar and name show the origin artist, and the
                    // sub-artist card shows item.artist. Like the two remix cases, it runs only
                    // when followHelper holds a context.
                    ArtworkUploadType.REPOST_ARTWORK ->
                        helperContext?.run {
                            val originArtist: ArtistSimpleItem? = item.originArtist
                            // A missing origin artist or avatar yields an empty URL rather than
                            // null.
                            artistImageView?.loadAvatar(
                                this,
                                originArtist?.avatarThumbnailUrl ?: "",
                            )
                            artistNameTextView?.text = TypedHolder.artistNameOf(originArtist)
                            // Clears any remix icon that an earlier bind of this reused holder put
                            // before the name.
                            artistNameTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            subArtistCardView?.visibility = View.VISIBLE
                            subArtistCardView
                                ?.findViewById<TextView>(R.id.sub_artist_name)
                                ?.let { subArtistNameTextView ->
                                    subArtistNameTextView.text = TypedHolder.artistNameOf(item.artist)
                                    // Index 0 of compoundDrawablesRelative is the start drawable,
                                    // which may be absent; hence the safe calls.
                                    subArtistNameTextView.compoundDrawablesRelative[0]
                                        ?.mutate()
                                        ?.setColorFilter(
                                            ColorResolver.getColor(
                                                this,
                                                R.color.artwork_grid_item_icon,
                                            ),
                                            PorterDuff.Mode.MULTIPLY,
                                        )
                                }
                        }

                    // Remix: the main avatar and name show item.artist with the remix icon at the
                    // start of the name, and the sub-artist card is hidden.
                    ArtworkUploadType.REMIX_ARTWORK ->
                        helperContext?.run {
                            val artist = item.artist
                            subArtistCardView?.visibility = View.GONE
                            artistImageView?.loadAvatar(
                                this,
                                artist?.avatarThumbnailUrl ?: "",
                            )
                            artistNameTextView?.let { artistNameTextView ->
                                artistNameTextView.text = TypedHolder.artistNameOf(artist)
                                // This case pads the icon with the sub_artist_space dimension,
                                // while the repost-of-remix case uses remix_icon_space.
                                artistNameTextView.setCompoundDrawablePadding(
                                    artistNameTextView.context.resources.getDimensionPixelSize(
                                        R.dimen.artwork_grid_item_normal_info_detail_sub_artist_space,
                                    ),
                                )
                                artistNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                                    ColorResolver.getDrawable(
                                        artistNameTextView.context,
                                        R.drawable.icn_feed_remix,
                                    ),
                                    null,
                                    null,
                                    null,
                                )
                                // compoundDrawables[0] is the left drawable set just above. mutate
                                // keeps the tint on this view only.
                                artistNameTextView.compoundDrawables[0].mutate().setColorFilter(
                                    ColorResolver.getColor(
                                        artistNameTextView.context,
                                        R.color.artwork_grid_item_icon,
                                    ),
                                    PorterDuff.Mode.MULTIPLY,
                                )
                            }
                        }

                    // Repost of a remix: the main avatar and name show remixArtist with the remix
                    // icon, and the sub-artist card shows item.artist.
                    ArtworkUploadType.REPOST_REMIXED_ARTWORK ->
                        helperContext?.run {
                            val remixArtist: ArtistSimpleItem? = item.remixArtist
                            artistImageView?.loadAvatar(
                                this,
                                remixArtist?.avatarThumbnailUrl ?: "",
                            )
                            // A missing remixArtist leaves the name empty.
                            artistNameTextView?.text = remixArtist?.name ?: ""
                            subArtistCardView?.visibility = View.VISIBLE
                            subArtistCardView
                                ?.findViewById<TextView>(R.id.sub_artist_name)
                                ?.let { subArtistNameTextView ->
                                    subArtistNameTextView.text =
                                        TypedHolder.artistNameOf(item.artist)
                                    subArtistNameTextView.compoundDrawablesRelative[0]
                                        ?.mutate()
                                        ?.setColorFilter(
                                            ColorResolver.getColor(
                                                this,
                                                R.color.artwork_grid_item_icon,
                                            ),
                                            PorterDuff.Mode.MULTIPLY,
                                        )
                                }
                            artistNameTextView?.let { artistNameTextView ->
                                artistNameTextView.setCompoundDrawablePadding(
                                    artistNameTextView.context.resources.getDimensionPixelSize(
                                        R.dimen.artwork_grid_item_normal_info_detail_remix_icon_space,
                                    ),
                                )
                                artistNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                                    ColorResolver.getDrawable(
                                        artistNameTextView.context,
                                        R.drawable.icn_feed_remix,
                                    ),
                                    null,
                                    null,
                                    null,
                                )
                                artistNameTextView.compoundDrawables[0].mutate().setColorFilter(
                                    ColorResolver.getColor(
                                        artistNameTextView.context,
                                        R.color.artwork_grid_item_icon,
                                    ),
                                    PorterDuff.Mode.MULTIPLY,
                                )
                            }
                        }

                    else -> {
                        // Original: no remix icon and no sub-artist card. Unlike the other three
                        // cases, this one is not wrapped in helperContext?.run. It runs even
                        // without a context and passes helperContext to loadAvatar as it is.
                        val artist: ArtistSimpleItem? = item.artist
                        artistNameTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        artistImageView?.loadAvatar(
                            helperContext,
                            artist?.avatarThumbnailUrl ?: "",
                        )
                        artistNameTextView?.text = TypedHolder.artistNameOf(artist)
                        subArtistCardView?.visibility = View.GONE
                    }
                }

                // The flag is read from fragment.loadEnabled and applied to the avatar, name and
                // social view on every bind. The click listeners below are attached only when it
                // is true.
                val enabledLiveData: Boolean = enableLiveData.get()
                artistImageView?.isEnabled = enabledLiveData
                artistNameTextView?.isEnabled = enabledLiveData
                val socialLayout: View? = holder.socialView
                socialLayout?.setEnabled(enabledLiveData)
                if (enableLiveData.get()) {
                    // The favorite tap area gets a listener only when the holder also has a
                    // favorite icon view.
                    if (holder.favoriteIconView != null) {
                        holder.favoriteIconLayout?.setOnClickListener(
                            ClickDispatchListener(followHelper, 1, holder, item),
                        )
                    }

                    // If the layout has an artist-info block, one listener with code 3 covers the
                    // avatar and the name together. Otherwise the avatar gets code 4 and the name
                    // code 5. The sub-artist card gets code 6 whenever it exists.
                    val artistInfoLayout: View? = holder.artistInfoLayout
                    if (artistInfoLayout != null) {
                        artistInfoLayout.setOnClickListener(ArtworkClickListener2(followHelper, item, 3))
                    } else {
                        artistImageView?.setOnClickListener(
                            ArtworkClickListener2(
                                followHelper,
                                item,
                                4,
                            ),
                        )
                        artistNameTextView?.setOnClickListener(
                            ArtworkClickListener2(
                                followHelper,
                                item,
                                5,
                            ),
                        )
                    }
                    subArtistCardView?.setOnClickListener(
                        ArtworkClickListener2(
                            followHelper,
                            item,
                            6,
                        ),
                    )
                    // In the collection editor, taps on the avatar and the name play no click
                    // sound.
                    if ((followHelper.first as BaseArtworkFragment).activity is CollectionEditorActivity) {
                        artistImageView?.isSoundEffectsEnabled = false
                        artistNameTextView?.isSoundEffectsEnabled = false
                    }
                }
            } else {
                // Feed branch. The views read here are bound only when every one checked below
                // exists; the click listeners at the end of the branch are set either way.
                val artistImageView: RoundedAvatarImageView? = holder.feedAvatarImage
                val artistNameTextView: TextView? = holder.artistNameView
                val repostedArtistNameLayout: View? = holder.repostArtistLayout
                val helperContext = followHelper.third as Context?
                val mySocialView: ArtworkMyFeedSocialView? = holder.mySocialView
                val artworkImageLayout: LoadingImageLayout? = holder.artworkImageLayout
                val informationDetailLayout: View? = holder.informationDetailLayout
                if (holder.repostArtistNameView != null &&
                    repostedArtistNameLayout != null &&
                    artistImageView != null &&
                    artistNameTextView != null &&
                    informationDetailLayout != null
                ) {
                    val titleTextView: TextView? = holder.titleView
                    if (titleTextView != null && artworkImageLayout != null && mySocialView != null) {
                        // A missing context skips only this block. The upload-type switch below
                        // still runs and passes the null helperContext to loadAvatar.
                        helperContext?.run {
                            holder.timelapseBadgeView?.visibility =
                                if (item.hasTimelapseVideo) View.VISIBLE else View.GONE
                            artistImageView.showPlaceholder()
                            item.artist?.let { artist ->
                                AccessibilityUtils.setAccessibilityDelegateWithAction(
                                    artistImageView,
                                    artist.name,
                                    getString(R.string.double_tap_to_view_profile),
                                )
                            }
                            artistNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            informationDetailLayout
                                .findViewById<TextView>(R.id.update)
                                ?.text = DateUtil.getRelativeDateText(this, item.date)
                            // Unlike the normal branch, the title is made visible even when it is
                            // empty.
                            titleTextView.visibility = View.VISIBLE
                            titleTextView.text = item.title

                            artworkImageLayout
                                .imageView
                                ?.loadWithRatio(
                                    this,
                                    "${item.thumbnailUrl}${if (item.isMultiPosting()) "_part" else ""}",
                                    null,
                                    max(
                                        min(item.ratioThumbnail, ImageUtils.wideScreenRatio),
                                        ImageUtils.wideScreenLRatio,
                                    ),
                                    ImageView.ScaleType.FIT_CENTER,
                                    true,
                                )
                            // The social view takes the whole item to set its text and icon. The
                            // comment view shows only for commentable items.
                            mySocialView.setText(item)
                            mySocialView.setIcon(item)
                            mySocialView.setCommentViewVisibility(item.isCommentable)
                        }
                        when {
                            // Same order as in the normal branch: both flags give
                            // REPOST_REMIXED_ARTWORK before the single-flag cases are tried.
                            item.isReposted && item.isCopied -> ArtworkUploadType.REPOST_REMIXED_ARTWORK
                            item.isReposted -> ArtworkUploadType.REPOST_ARTWORK
                            item.isCopied -> ArtworkUploadType.REMIX_ARTWORK
                            else -> ArtworkUploadType.ORIGINAL_ARTWORK
                        }.let {
                            when (it) {
                                ArtworkUploadType.REPOST_ARTWORK -> {
                                    // bindCreditText gets false for a plain repost and true for
                                    // both remix types. After that, the avatar and name show the
                                    // origin artist for a repost and the remix artist for the
                                    // remix types.
                                    followHelper.bindCreditText(holder, item, false)
                                    item.originArtist?.let { originArtist ->
                                        artistImageView.loadAvatar(
                                            helperContext,
                                            originArtist.avatarThumbnailUrl,
                                        )
                                        artistNameTextView.text = originArtist.name
                                    }
                                }

                                ArtworkUploadType.REMIX_ARTWORK -> {
                                    followHelper.bindCreditText(holder, item, true)
                                    item.remixArtist?.let { remixArtist ->
                                        artistImageView.loadAvatar(
                                            helperContext,
                                            remixArtist.avatarThumbnailUrl,
                                        )
                                        artistNameTextView.text = remixArtist.name
                                    }
                                }

                                ArtworkUploadType.REPOST_REMIXED_ARTWORK -> {
                                    followHelper.bindCreditText(holder, item, true)
                                    item.remixArtist?.let { remixArtist ->
                                        artistImageView.loadAvatar(
                                            helperContext,
                                            remixArtist.avatarThumbnailUrl,
                                        )
                                        artistNameTextView.text = remixArtist.name
                                    }
                                }

                                else -> {
                                    val artist = item.artist
                                    // Only the original case hides the reposted-name layout in
                                    // this method; the other cases here do not change its
                                    // visibility.
                                    repostedArtistNameLayout.visibility = View.GONE
                                    artist?.let { artist ->
                                        artistImageView.loadAvatar(
                                            helperContext,
                                            artist.avatarThumbnailUrl,
                                        )
                                        artistNameTextView.text = artist.name
                                    }
                                }
                            }
                        }
                    }
                }
                // In the feed branch these listeners, codes 0, 1 and 2, are set on every bind.
                // This happens whatever loadEnabled holds, and even when the fields above were
                // left unbound.
                artistImageView?.setOnClickListener(
                    ArtworkClickListener2(
                        followHelper,
                        item,
                        0,
                    ),
                )
                artistNameTextView?.setOnClickListener(
                    ArtworkClickListener2(
                        followHelper,
                        item,
                        1,
                    ),
                )
                repostedArtistNameLayout?.setOnClickListener(
                    ArtworkClickListener2(
                        followHelper,
                        item,
                        2,
                    ),
                )
            }

            // Shared by both branches: the item layout receives the current item, the fragment,
            // the holder and the full item list.
            holder.itemLayout.run {
                artwork = item
                this.fragment = this@ArtworkGridAdapter.fragment as? BaseArtworkFragment
                viewHolder = holder
                artworkList = items
            }
            // One touch listener, built over the item layout with index 8, is shared by the
            // favorite icon layout and the social view's bottom tab layout.
            val switchingTouchListener = IndexedTouchListener(holder.itemLayout, 8)
            val v: View? = holder.favoriteIconLayout
            v?.setOnTouchListener(switchingTouchListener)
            holder.mySocialView
                ?.favoriteView
                ?.findViewById<View>(R.id.bottom_tab_layout)
                ?.setOnTouchListener(switchingTouchListener)

            // name is null when the item has no artist. It feeds the artwork, avatar and name
            // descriptions below.
            val artist = item.artist
            val name = artist?.name
            val artworkDescription =
                if (item.isWinner) {
                    adapterContext.resources.getString(R.string.challenge_winner)
                } else {
                    adapterContext.resources.getString(
                        R.string.artwork_by_artist_name,
                        name,
                    )
                }
            // The same variable is reused for the profile hint below.
            var doubleTap = adapterContext.resources.getString(R.string.double_tap_to_view_details)
            AccessibilityUtils.setAccessibilityDescription(
                holder.artworkImageLayout,
                artworkDescription,
                doubleTap,
            )
            doubleTap = adapterContext.resources.getString(R.string.double_tap_to_view_profile)
            AccessibilityUtils.setAccessibilityDescription(
                holder.feedAvatarImage,
                name,
                doubleTap,
            )
            AccessibilityUtils.setAccessibilityDescription(holder.artistNameView, name, doubleTap)
            AccessibilityUtils.setAccessibilityDescription(
                holder.titleView,
                item.title,
                adapterContext.resources.getString(R.string.double_tap_to_view_details),
            )
            // Set both ways so a reused holder does not keep the previous row's pin.
            holder.pinIconLayout?.visibility = if (item.isPinned) View.VISIBLE else View.GONE
            // The item, position and holder are stored on the row view under their keys, and the
            // row's click goes to the shared itemClickListener.
            holder.itemView.setTag(R.id.key_artwork, item)
            holder.itemView.setTag(R.id.key_position, position)
            holder.itemView.setTag(R.id.key_viewholder, holder)
            holder.itemView.setOnClickListener(itemClickListener)
            // Screens inside the collection editor and ArtworkRecyclerFragment get no slide-in
            // animation.
            if (this.fragment !is CollectionEditorFragment && this.fragment !is ArtworkRecyclerFragment) {
                staggeredLayoutManager?.let { layoutManager ->
                    val scrollDirection = layoutManager.scrollTracker.requested
                    val view = holder.itemView
                    // Any negative request becomes -1, and zero or positive becomes 1. For
                    // example, a request of -12 on a row 400 px high starts the row at -120 px on
                    // the Y axis and settles it at 0 over 600 ms; a request of 5 starts it at +120
                    // px.
                    val direction = if (scrollDirection < 0) -1 else 1
                    // Newly shown rows slide in from the side the list is scrolling towards
                    if (position > lastAnimatedPosition) {
                        // A row not yet laid out has height 0, so its start offset is 0 and it
                        // does not visibly move.
                        val animator = ObjectAnimator.ofFloat(
                            view,
                            View.TRANSLATION_Y,
                            *listOf(direction * 0.3f * view.height, 0F).toFloatArray(),
                        )
                        animator.duration = 600
                        animator.start()
                        // Recording the position keeps the same or any lower position from
                        // animating again.
                        lastAnimatedPosition = position
                    }
                }
            }
            // Hidden on every bind so a reused holder does not carry over a view shown for an
            // earlier item.
            holder.lottieView?.visibility = View.GONE
            // The map now points this item at this holder, replacing any entry for an equal item.
            holderByItem[item] = holder
        }
        // Reached for every holder type, unless one of the early returns above fired.
        super.onBindViewHolder(holder, position)
    }

    /**
     * The controller is released and cleared on detach, but the holder stays in holderByItem until
     * it is recycled.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ArtworkViewHolder) {
            val itemLayout = holder.itemLayout
            itemLayout.favoriteController?.release()
            // With the field set to null, a later release call here or in onViewRecycled does
            // nothing for this controller.
            itemLayout.favoriteController = null
        }
    }

    /**
     * Being final, this cleanup cannot be changed by subclasses. It removes every map entry whose
     * value is this exact holder, compared by identity, then releases and clears that holder's
     * controller.
     */
    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ArtworkViewHolder) {
            holderByItem.entries.removeIf { it.value === holder }
            val itemLayout = holder.itemLayout
            itemLayout.favoriteController?.release()
            itemLayout.favoriteController = null
        }
    }

    /**
     * Releases the controller of every holder still in the map, iterating over a copy of the
     * values, and then empties the map. Only ArtworkViewHolder instances are put into the map, so
     * the cast matches every entry.
     */
    fun releaseAllControllers() {
        holderByItem.values.toList().forEach {
            val itemLayout = (it as ArtworkViewHolder).itemLayout
            itemLayout.favoriteController?.release()
            itemLayout.favoriteController = null
        }
        holderByItem.clear()
    }

    // getArtworkItem(position) is BaseArtworkAdapter's: null for headers, positions past the
    // list, a null list, or an entry that is not an ArtworkItem.

    val artworkItems: ArrayList<ArtworkItem>
        get() {
            // Builds a new list on each read with only the ArtworkItem entries, in their original
            // order; a null items list gives an empty list. For example, [ArtistItem, a, b] gives
            // [a, b].
            val list = ArrayList<ArtworkItem>()
            if (items != null) {
                val artworkList =
                    ArrayList<ArtworkItem>().apply {
                        items.forEach { item ->
                            (item as? ArtworkItem)?.let { artworkItem ->
                                add(artworkItem)
                            }
                        }
                    }
                list.addAll(artworkList)
            }
            return list
        }
}
