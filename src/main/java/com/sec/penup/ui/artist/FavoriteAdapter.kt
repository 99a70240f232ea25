/*
 * Adapts a favorites list with a three-tab header (artwork, coloring, live drawing) to a staggered
 * grid. The header row's view type comes from FavoriteTabState.selectedTab. favoriteType decides
 * which tab is highlighted and which holder onCreateViewHolder builds for coloring and
 * live-drawing items, and every other case falls back to ArtworkCountHeaderAdapter. Per-tab counts
 * live in fields written through setCounts and setCount. Binding the header stores it in
 * headerViewHolder, which updateHeaderTabs then restyles, so the header must be bound before
 * updateHeaderTabs runs.
 */
package com.sec.penup.ui.artist

import account2.SsoAccountManager
import app.analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artist.FavoriteRecyclerFragment.FAVORITE_TYPE
import com.sec.penup.ui.artwork.ArtworkCountHeaderAdapter
import compat.ResourceUtil
import app.util3.DisplayUtils
import ui.viewholder.ImageTextViewHolder
import ui.viewholder.ThreeRowViewHolder
import ui.viewholder.ThumbnailViewHolder

class FavoriteAdapter(
    activity: FragmentActivity?,
    val favoriteFragment: FavoriteRecyclerFragment,
) : ArtworkCountHeaderAdapter(activity, favoriteFragment) {
    /**
     * Per-tab totals that persist between binds; they change only through setCount, which ignores
     * calls while context is null.
     */
    var artworkCount: Int = 0
    var coloringCount: Int = 0
    var belteVanCount: Int = 0
    /**
     * Reassigned every time a header is bound; updateHeaderTabs reads it, so calling that before
     * the first header bind throws UninitializedPropertyAccessException.
     */
    lateinit var headerViewHolder: ThreeRowViewHolder
    /**
     * Drives header highlighting, the accessibility labels, the artwork-count substitution in
     * setCounts and which list holders are created; null highlights no row.
     */
    var favoriteType: FAVORITE_TYPE? = null
    val adapterTag: String
    val adapterKey: String

    /**
     * One listener per header row, built with 0, 1 and 2 for rows 1 to 3; each is created once and
     * reattached on every header bind.
     */
    val artworkClickListener: View.OnClickListener = FavoriteHeaderClickListener(this, 0)

    val coloringClickListener: View.OnClickListener = FavoriteHeaderClickListener(this, 1)

    val belteVanClickListener: View.OnClickListener = FavoriteHeaderClickListener(this, 2)

    /**
     * Only the header position is remapped: when the base type is VIEW_TYPE_HEADER_ARTWORK,
     * selectedTab 1, 2 or 3 yields 21, 22 or 23. Any other selectedTab value, and every non-header
     * position, returns the base type unchanged. All three header types build the same holder.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        if (viewType == VIEW_TYPE_HEADER_ARTWORK) {
            if (FavoriteTabState.selectedTab == 1) {
                return VIEW_TYPE_HEADER_ARTWORK
            }
            if (FavoriteTabState.selectedTab == 2) {
                return VIEW_TYPE_HEADER_COLORING
            }
            if (FavoriteTabState.selectedTab == 3) {
                return VIEW_TYPE_HEADER_BELTEVAN
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Highlights one row: the matching row gets light text, the selected-background drawable and
     * isSelected, while the other two get dark text, no background and are deselected. ARTWORK
     * maps to row 1, COLORING to row 2 and LIVE_DRAWING to row 3; null or any other type leaves
     * the rows untouched.
     */
    fun updateHeaderTabs(type: FAVORITE_TYPE?) {
        when (type) {
            FAVORITE_TYPE.ARTWORK -> {
                headerViewHolder.text1.setTextAppearance(R.style.TextAppearanceLight)
                headerViewHolder.row1.background = ResourceUtil.getDrawable(context, R.drawable.tab_selected_background_shape)
                headerViewHolder.row1.isSelected = true
                headerViewHolder.text2.setTextAppearance(R.style.TextAppearanceDark)
                headerViewHolder.row2.background = null
                headerViewHolder.row2.isSelected = false
                headerViewHolder.text3.setTextAppearance(R.style.TextAppearanceDark)
                headerViewHolder.row3.background = null
                headerViewHolder.row3.isSelected = false
            }

            FAVORITE_TYPE.COLORING -> {
                headerViewHolder.text1.setTextAppearance(R.style.TextAppearanceDark)
                headerViewHolder.row1.background = null
                headerViewHolder.row1.isSelected = false
                headerViewHolder.text2.setTextAppearance(R.style.TextAppearanceLight)
                headerViewHolder.row2.background = ResourceUtil.getDrawable(context, R.drawable.tab_selected_background_shape)
                headerViewHolder.row2.isSelected = true
                headerViewHolder.text3.setTextAppearance(R.style.TextAppearanceDark)
                headerViewHolder.row3.background = null
                headerViewHolder.row3.isSelected = false
            }

            FAVORITE_TYPE.LIVE_DRAWING -> {
                headerViewHolder.text1.setTextAppearance(R.style.TextAppearanceDark)
                headerViewHolder.row1.background = null
                headerViewHolder.row1.isSelected = false
                headerViewHolder.text2.setTextAppearance(R.style.TextAppearanceDark)
                headerViewHolder.row2.background = null
                headerViewHolder.row2.isSelected = false
                headerViewHolder.text3.setTextAppearance(R.style.TextAppearanceLight)
                headerViewHolder.row3.background = ResourceUtil.getDrawable(context, R.drawable.tab_selected_background_shape)
                headerViewHolder.row3.isSelected = true
            }

            else -> {}
        }
    }

    /**
     * Chooses the analytics section by whether the signed-in account is the artist whose favorites
     * are shown, using the application context instead of the adapter's, then sends the label with
     * a null third argument.
     */
    fun logProfileEvent(label: String) {
        val section: String
        val applicationContext = PenUpApp.instance.applicationContext
        section = if (SsoAccountManager.getInstance(applicationContext).isCurrentUser(favoriteFragment.mArtistId)) {
            "MyProfile"
        } else {
            "ArtistProfile"
        }
        AnalyticsTracker.sendEvent(section, label, null)
    }

    /**
     * The artwork count is replaced by the adapter's dataSize when the artwork tab is active and
     * the reported count is under 30. For example, with ARTWORK active, artworkCount 12 and
     * dataSize 10 stores 10, while artworkCount 45 stores 45. Coloring and live-drawing counts are
     * stored as given.
     */
    fun setCounts(
        artworkCount: Int,
        coloringCount: Int,
        belteVanCount: Int,
    ) {
        setCount(FAVORITE_TYPE.ARTWORK, if (favoriteType == FAVORITE_TYPE.ARTWORK && artworkCount < 30) dataSize else artworkCount)
        setCount(FAVORITE_TYPE.COLORING, coloringCount)
        setCount(FAVORITE_TYPE.LIVE_DRAWING, belteVanCount)
    }

    fun setCount(
        type: FAVORITE_TYPE?,
        count: Int,
    ) {
        // With no context the call is dropped and the previous count stays in place.
        if (context == null) {
            return
        }
        when (type) {
            FAVORITE_TYPE.ARTWORK -> this.artworkCount = count
            FAVORITE_TYPE.COLORING -> this.coloringCount = count
            FAVORITE_TYPE.LIVE_DRAWING -> this.belteVanCount = count
            else -> {}
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (holder is ThreeRowViewHolder) {
            headerViewHolder = holder
            // Full span stretches the header across every column of the staggered grid instead of
            // placing it in a single cell.
            val mgLayoutParams =
                StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            mgLayoutParams.isFullSpan = true
            holder.itemView.layoutParams = mgLayoutParams
            holder.row1.setOnClickListener(artworkClickListener)
            holder.row2.setOnClickListener(coloringClickListener)
            holder.row3.setOnClickListener(belteVanClickListener)
            // Re-applies the stored counts, so the under-30 artwork rule picks up the current
            // dataSize at each header bind.
            setCounts(artworkCount, coloringCount, belteVanCount)
            updateHeaderTabs(favoriteType)
            // Only inactive tab labels start with the "unselected" prefix; the active row reports its selected state.
            val label: String = (if (favoriteType == FAVORITE_TYPE.ARTWORK) "" else context.getString(R.string.talkback_unselected) + " ") + context.getString(R.string.artwork)
            DisplayUtils.setAccessibilityLabel(holder.text1, label)
            val label2: String = (if (favoriteType == FAVORITE_TYPE.COLORING) "" else context.getString(R.string.talkback_unselected) + " ") + context.getString(R.string.coloring)
            DisplayUtils.setAccessibilityLabel(holder.text2, label2)
            val label3: String = (if (favoriteType == FAVORITE_TYPE.LIVE_DRAWING) "" else context.getString(R.string.talkback_unselected) + " ") + context.getString(R.string.live_drawing)
            DisplayUtils.setAccessibilityLabel(holder.text3, label3)
            if (artworkCount > 1) {
                context.getString(R.string.artworks)
            } else {
                context.getString(2132017297)
            }
            if (coloringCount > 1) {
                context.getString(R.string.artworks)
            } else {
                context.getString(2132017297)
            }
            if (belteVanCount > 1) {
                context.getString(R.string.artworks)
            } else {
                context.getString(2132017297)
            }
        }
        // This chain is separate from the header check above, so a header holder that is neither
        // of these types also reaches super.onBindViewHolder.
        if (holder is ImageTextViewHolder) {
            // Items are indexed after the header rows; the cast expects this holder to be bound
            // only to ColoringPageItem entries and throws ClassCastException otherwise.
            val pageItem = items[position - headerCount] as ColoringPageItem
            // The title view is shown only for new items, and the accessibility description
            // appends a different string in each case.
            if (pageItem.isNew) {
                holder.title.visibility = View.VISIBLE
                DisplayUtils.setAccessibilityTitleAndDescription(
                    holder.image,
                    pageItem.description + ", " + context.getString(R.string.tab_new),
                    context.getString(2132017651),
                )
            } else {
                holder.title.visibility = View.GONE
                DisplayUtils.setAccessibilityTitleAndDescription(
                    holder.image,
                    pageItem.description + ", " + context.getString(R.string.no_thumbnail),
                    context.getString(2132017651),
                )
            }
            // Coloring items pass 1 to the click listener; live-drawing items below pass 2.
            holder.itemView.setOnClickListener(
                FavoriteClickListener(holder, this, pageItem, 1),
            )
            val imageLayout = holder.image
            imageLayout.imageView.isSquare = true
            imageLayout.imageView.setGlideFadeInAnimation(true)

            // A saved coloring draft takes priority over the server thumbnail, and it is loaded
            // with DiskCacheStrategy.NONE so Glide keeps no disk-cache copy of it.
            if (DraftManager.getColoringDraftPath(context, pageItem) != null) {
                imageLayout.imageView.loadImageWithStrategy(context, DraftManager.getColoringDraftPath(context, pageItem), null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE)
            } else {
                imageLayout.imageView.loadImageWithRatio(context, pageItem.thumbnailUrl, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
            }
        } else if (holder is ThumbnailViewHolder) {
            // Live-drawing items are read as BelteVanPageItem with the same index offset and cast
            // assumption as coloring items, and their thumbnails load at ratio 1.5 instead of 1.0.
            val pageItem = items[position - headerCount] as BelteVanPageItem
            if (pageItem.isNew) {
                holder.title.visibility = View.VISIBLE
                DisplayUtils.setAccessibilityTitleAndDescription(
                    holder.image,
                    pageItem.description + ", " + context.getString(2132018247),
                    context.getString(2132017651),
                )
            } else {
                holder.title.visibility = View.GONE
                DisplayUtils.setAccessibilityTitleAndDescription(
                    holder.image,
                    pageItem.description + ", " + context.getString(R.string.no_artwork_name),
                    context.getString(2132017651),
                )
            }
            holder.itemView.setOnClickListener(
                FavoriteClickListener(holder, this, pageItem, 2),
            )
            holder.image.imageView.loadImageWithRatio(context, pageItem.thumbnailUrl, null, 1.5, ImageView.ScaleType.CENTER_CROP, true)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Header types all inflate the same three-row layout. List item types get their own holders
     * only when favoriteType matches; otherwise the base adapter builds them. onBindViewHolder
     * then dispatches on the resulting holder class.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER_ARTWORK, VIEW_TYPE_HEADER_COLORING, VIEW_TYPE_HEADER_BELTEVAN -> {
                val v: View = LayoutInflater.from(context).inflate(R.layout.activity_slide_tab_inflate2, parent, false)
                ThreeRowViewHolder(v)
            }

            VIEW_TYPE_COLORING_LIST_ITEM -> {
                if (favoriteType == FAVORITE_TYPE.COLORING) {
                    val v = LayoutInflater.from(context).inflate(R.layout.adapter_item_image_text, parent, false)
                    ImageTextViewHolder(v)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            VIEW_TYPE_LIVE_DRAWING_LIST_ITEM -> {
                if (favoriteType == FAVORITE_TYPE.LIVE_DRAWING) {
                    val v = LayoutInflater.from(context).inflate(R.layout.adapter_item_thumbnail, parent, false)
                    ThumbnailViewHolder(v)
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }

    /**
     * The list item types arrive only from super.getItemViewType, while 21 to 23 are also produced
     * by getItemViewType for the header row.
     */
    companion object {
        private const val VIEW_TYPE_HEADER_ARTWORK = 21
        private const val VIEW_TYPE_HEADER_COLORING = 22
        private const val VIEW_TYPE_HEADER_BELTEVAN = 23

        private const val VIEW_TYPE_COLORING_LIST_ITEM = 31
        private const val VIEW_TYPE_LIVE_DRAWING_LIST_ITEM = 30
    }

    /**
     * Tag and key both hold the same decimal string of this instance's hashCode.
     */
    init {
        adapterTag = hashCode().toString()
        adapterKey = hashCode().toString()
    }
}
