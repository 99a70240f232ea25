/*
 * Adapter for the favorites list on a profile, extending ProfileArtworkAdapter with a full-width
 * header of three tabs plus coloring-page and BelteVan page rows. The parent's header view type is
 * split into 21, 22 or 23 by span count, and all three inflate the same header layout. Each header
 * bind stores the holder in headerViewHolder, wires the three tab listeners, re-applies the stored
 * per-tab positions and redraws the tab selection from favoriteType. Coloring and BelteVan holders
 * are created only while favoriteType matches, so favoriteType should be set before those rows are
 * laid out; every other row goes to the parent adapter.
 */
package com.sec.penup.ui.artist

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.ProfileArtworkAdapter
import com.sec.penup.ui.common.recyclerview.viewholder.ColoringPageViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ContentTypeViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.BelteVanPageViewHolder
import app.web.SignInManager

class FavoriteRecyclerAdapter(
    activity: FragmentActivity,
    fragment: FavoriteRecyclerFragment,
) : ProfileArtworkAdapter(activity, fragment) {
    /**
     * Replaced on every header bind and read by updateTabSelection and setAccessibilityLabels;
     * since it is lateinit, those throw if called before any header has been bound.
     */
    lateinit var headerViewHolder: ContentTypeViewHolder
    /**
     * Kept so sendScreenLog can read the fragment's artistId.
     */
    val favoriteFragment: FavoriteRecyclerFragment

    /**
     * Per-tab positions are written by setPositionForType and re-applied through setPositions on
     * each header bind.
     */
    var coloringPosition: Int = 0
    var belteVanPosition: Int = 0

    var artworkPosition: Int = 0

    /**
     * listKey and headerKey hold the same string, which is this adapter's hashCode() as text,
     * taken at construction.
     */
    val listKey: String = hashCode().toString()
    val headerKey: String = hashCode().toString()
    /**
     * There is one listener per tab, built with 0, 1 and 2 and attached to the artwork, coloring
     * and BelteVan buttons of each bound header.
     */
    val artworkTabClickListener: FavoriteTypeClickListener = FavoriteTypeClickListener(this, 0)
    val coloringTabClickListener: FavoriteTypeClickListener = FavoriteTypeClickListener(this, 1)
    val belteVanTabClickListener: FavoriteTypeClickListener = FavoriteTypeClickListener(this, 2)
    /**
     * Null until set; while it is null, no tab is drawn as selected and onCreateViewHolder makes
     * no coloring or BelteVan holders.
     */
    var favoriteType: FavoriteRecyclerFragment.FavoriteType? = null
    init {
        this.favoriteFragment = fragment
    }

    override fun getItemViewType(position: Int): Int {
        val viewType =  super.getItemViewType(position)
        val spanCount = staggeredLayoutManager?.spanCount ?: 0
        // The header type 21 becomes 21, 22 or 23 by the span count
        if (viewType == 21) {
            when (spanCount) {
                1 -> return 21
                2 -> return 22
                3 -> return 23
            }
        }
        // Reached for every non-header type, and for the header when the span count is not 1, 2 or
        // 3 (0 when staggeredLayoutManager is null), in which case 21 is returned as is.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Nothing is bound while the adapter has no context, so the row keeps whatever its holder
        // last showed.
        val context: Context = this.context ?: return
        if (holder is ContentTypeViewHolder) {
            // The newest header holder replaces any earlier one, so the tab methods below act on
            // the header that was bound last.
            headerViewHolder = holder

            val penUpApp: PenUpApp =
                PenUpApp.getInstance()
            val resources: Resources = CommonUtils.getInstance().resources
            val topMargin =
                resources.getDimensionPixelSize(R.dimen.profile_favorite_header_margin_top)
            val bottomMargin =
                resources.getDimensionPixelSize(R.dimen.profile_favorite_header_margin_bottom)
            // New staggered layout params with isFullSpan make the header stretch across every
            // column, whatever the span count.
            val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = topMargin
            layoutParams.bottomMargin = bottomMargin
            layoutParams.isFullSpan = true
            holder.itemView.setLayoutParams(layoutParams)

            headerViewHolder.artworkButton.setOnClickListener(artworkTabClickListener)
            headerViewHolder.coloringButton.setOnClickListener(coloringTabClickListener)
            headerViewHolder.belteVanButton.setOnClickListener(belteVanTabClickListener)

            // Feeds the stored positions back through setPositions, so the artwork value can be
            // replaced by dataSize on each header bind.
            setPositions(artworkPosition, coloringPosition, belteVanPosition)
            updateTabSelection(favoriteType)
            setAccessibilityLabels(context)
        }
        // This chain is separate from the header check above, so a header holder also ends up in
        // the parent's onBindViewHolder.
        if (holder is ColoringPageViewHolder) {
            // Rows after the header map to items by subtracting headerCount, e.g. position 3 with
            // one header reads items[2]; an item of another type leaves the holder unbound.
            val itemIndex: Int = position - headerCount
            val coloringPageItem: ColoringPageItem? = items[itemIndex] as? ColoringPageItem
            if (coloringPageItem != null) {
                holder.updateAccessibility(context, coloringPageItem)
                // The listener is built with the holder, this adapter, the context, the item and
                // 0; BelteVan rows pass 1 instead.
                holder.itemView.setOnClickListener(
                    ItemClickListener(
                        holder,
                        this,
                        context,
                        coloringPageItem,
                        0,
                    ),
                )
                holder.loadImage(context, coloringPageItem)
            }
        } else if (holder is BelteVanPageViewHolder) {
            val itemIndex: Int = position - headerCount
            val belteVanItem: BelteVanPageItem? = items[itemIndex] as? BelteVanPageItem
            if (belteVanItem != null) {
                holder.updateAccessibility(context, belteVanItem)
                holder.itemView.setOnClickListener(
                    ItemClickListener(
                        holder,
                        this,
                        context,
                        belteVanItem,
                        1,
                    ),
                )
                // The thumbnail URL may be null and is passed to loadWithRatio as is.
                val url: String? = belteVanItem.getThumbnailUrl()
                val imageView = holder.imageLayout.imageView
                imageView.loadWithRatio(
                    context,
                    url,
                    null,
                    1.5,
                    ImageView.ScaleType.CENTER_CROP,
                    true,
                )
                // The duration is formatted by DateUtil.formatMillisAsClock, so it is read as
                // milliseconds.
                val duration: Int = belteVanItem.getDuration()
                val timeTxt: TextView = holder.time
                // Rows are recycled, so the label is hidden explicitly when duration is 0 or less.
                if (duration > 0) {
                    timeTxt.setText(DateUtil.formatMillisAsClock(duration.toLong()))
                    timeTxt.setVisibility(View.VISIBLE)
                } else {
                    timeTxt.setVisibility(View.GONE)
                }
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Types 21, 22 and 23 all inflate the same header layout; RecyclerView pools holders per
        // view type, so each span count keeps its own header holders.
        when (viewType) {
            21, 22, 23 -> {
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.profile_header, parent, false)
                return ContentTypeViewHolder(view)
            }
        }
        // Type 31 becomes a coloring holder and type 30 a BelteVan holder only while favoriteType
        // is COLORING or LIVE_DRAWING respectively; otherwise the parent creates the holder for
        // those types.
        if (viewType == 31 && this.favoriteType == FavoriteRecyclerFragment.FavoriteType.COLORING) {
            val view =
                LayoutInflater.from(
                    context,
                ).inflate(R.layout.coloring_page_item_favorite_layout, parent, false)
            return ColoringPageViewHolder(view)
        } else if (viewType == 30 && this.favoriteType == FavoriteRecyclerFragment.FavoriteType.LIVE_DRAWING) {
            val view =
                LayoutInflater.from(
                    context,
                ).inflate(R.layout.live_drawing_page_item_layout, parent, false)
            return BelteVanPageViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A detached coloring row has its pending load job cancelled and the reference dropped, so
        // the holder carries no job once it is off screen.
        if (holder is ColoringPageViewHolder) {
            val loadJob = holder.loadJob
            if (loadJob != null) {
                loadJob.cancel(null)
            }
            holder.loadJob = null
        }
    }

    /**
     * Draws one tab as selected: its header text gets the selected appearance and is scaled by
     * ContentTypeViewHolder.scaleHeaderText, and its button is marked selected, while the other
     * two headers go through ContentTypeViewHolder.styleHeader. A null type changes nothing. A
     * header must have been bound first.
     */
    fun updateTabSelection(type: FavoriteRecyclerFragment.FavoriteType?) {
        val context: Context = this.context ?: return
        when (type) {
            FavoriteRecyclerFragment.FavoriteType.ARTWORK -> {
                val selectedHeader = headerViewHolder.artworkHeader
                val selectedButton = headerViewHolder.artworkButton
                selectedHeader.setTextAppearance(R.style.TextAppearance_ProfileHeader_Selected)
                ContentTypeViewHolder.scaleHeaderText(context, selectedHeader)
                selectedButton.isSelected = true
                ContentTypeViewHolder.styleHeader(
                    context,
                    headerViewHolder.coloringHeader,
                    headerViewHolder.coloringButton,
                )
                ContentTypeViewHolder.styleHeader(
                    context,
                    headerViewHolder.belteVanHeader,
                    headerViewHolder.belteVanButton,
                )
            }
            FavoriteRecyclerFragment.FavoriteType.COLORING -> {
                ContentTypeViewHolder.styleHeader(
                    context,
                    headerViewHolder.artworkHeader,
                    headerViewHolder.artworkButton,
                )
                val selectedHeader = headerViewHolder.coloringHeader
                val selectedButton = headerViewHolder.coloringButton
                selectedHeader.setTextAppearance(R.style.TextAppearance_ProfileHeader_Selected)
                ContentTypeViewHolder.scaleHeaderText(context, selectedHeader)
                selectedButton.isSelected = true
                ContentTypeViewHolder.styleHeader(
                    context,
                    headerViewHolder.belteVanHeader,
                    headerViewHolder.belteVanButton,
                )
            }
            FavoriteRecyclerFragment.FavoriteType.LIVE_DRAWING -> {
                ContentTypeViewHolder.styleHeader(
                    context,
                    headerViewHolder.artworkHeader,
                    headerViewHolder.artworkButton,
                )
                ContentTypeViewHolder.styleHeader(
                    context,
                    headerViewHolder.coloringHeader,
                    headerViewHolder.coloringButton,
                )
                val selectedHeader = headerViewHolder.belteVanHeader
                val selectedButton = headerViewHolder.belteVanButton
                selectedHeader.setTextAppearance(R.style.TextAppearance_ProfileHeader_Selected)
                ContentTypeViewHolder.scaleHeaderText(context, selectedHeader)
                selectedButton.isSelected = true
            }
            else -> {}
        }
    }

    /**
     * The first argument is "MyProfile" when fragment.artistId is the signed-in user and
     * "ArtistProfile" otherwise.
     */
    fun sendScreenLog(screenName: String) {
        val penUpApp: PenUpApp =
            PenUpApp.getInstance()
        // Sign-in state is looked up on every call, so the event category follows whoever is
        // signed in at that moment; the third argument is always null.
        AnalyticsTracker.sendEvent(
            if (SignInManager.getInstance(
                    CommonUtils.getInstance().applicationContext,
                ).isCurrentUser(favoriteFragment.artistId)
            ) "MyProfile" else "ArtistProfile",
            screenName,
            null,
        )
    }

    /**
     * Each header's label is the tab string, a space and that tab's title, set again on every
     * header bind.
     */
    private fun setAccessibilityLabels(context: Context) {
        AccessibilityUtils.setAccessibilityLabel(
            headerViewHolder.artworkHeader,
            context.getString(R.string.tab) + " " + context.getString(R.string.artwork),
        )
        AccessibilityUtils.setAccessibilityLabel(
            headerViewHolder.coloringHeader,
            context.getString(R.string.tab) + " " + context.getString(R.string.coloring),
        )
        AccessibilityUtils.setAccessibilityLabel(
            headerViewHolder.belteVanHeader,
            context.getString(R.string.tab) + " " + context.getString(
                R.string.live_drawing_tab_title,
            ),
        )
    }

    /**
     * Only the artwork value is adjusted. While ARTWORK is shown and the value is under 30,
     * the artwork count (dataSize) is stored instead. For example, 12 with ARTWORK selected stores the
     * current artwork count, while 45 is stored as is.
     */
    fun setPositions(
        artworkPosition: Int,
        coloringPosition: Int,
        belteVanPosition: Int,
    ) {
        setPositionForType(
            FavoriteRecyclerFragment.FavoriteType.ARTWORK,
            if (this.favoriteType == FavoriteRecyclerFragment.FavoriteType.ARTWORK &&
                artworkPosition < 30
            ) {
                dataSize
            } else {
                artworkPosition
            },
        )
        setPositionForType(FavoriteRecyclerFragment.FavoriteType.COLORING, coloringPosition)
        setPositionForType(FavoriteRecyclerFragment.FavoriteType.LIVE_DRAWING, belteVanPosition)
    }

    /**
     * Writes the value into the single field for the given tab; the header reads these values back
     * on its next bind.
     */
    fun setPositionForType(
        type: FavoriteRecyclerFragment.FavoriteType,
        position: Int,
    ) {
        when (type) {
            FavoriteRecyclerFragment.FavoriteType.ARTWORK -> this.artworkPosition = position
            FavoriteRecyclerFragment.FavoriteType.COLORING -> this.coloringPosition = position
            FavoriteRecyclerFragment.FavoriteType.LIVE_DRAWING -> this.belteVanPosition =
                position
        }
    }
}
