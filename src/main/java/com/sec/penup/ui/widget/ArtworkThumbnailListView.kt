/*
 * Lays out a fixed row of rounded thumbnail image views, optionally separated by transparent
 * spacer views, and loads artwork into them by position. Size, count, radius, ratio, spacing and
 * background come from XML attributes, or from fixed defaults when there are none.
 * createThumbnails builds the row and decides emptyVisibility. resetThumbnails, loadThumbnail and
 * setCollectionCornerRadius then act on the thumbnailViews list by index, not by child index,
 * because spacers sit between the thumbnails. setNumColumns rebuilds everything, and setItemWidth
 * only resizes.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import androidx.core.content.ContextCompat
import com.sec.penup.winset.util.LayoutDirectionUtil

class ArtworkThumbnailListView : LinearLayout {
    private var itemRadius: Int = 0
    private var itemSpacing: Int = 0
    private var artworkRatio: Float = 0f
    private var itemBackgroundEnabled: Boolean = false
    /**
     * Holds only thumbnails, in column order; spacer views are children of the layout but are not
     * in this list.
     */
    private val thumbnailViews: ArrayList<RoundedCornersImageView> = ArrayList()

    private var columnCount: Int = 0

    var itemWidth: Int = 0
        private set

    /**
     * Starts as VISIBLE, but createThumbnails overwrites it whenever columnCount is above 0.
     */
    private var emptyVisibility = View.VISIBLE

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
    ) : super(context, attributeSet) {
        if (LayoutDirectionUtil.isRtl()) {
            gravity = Gravity.END
        } else {
            gravity = Gravity.START
        }
        orientation = HORIZONTAL
        if (attributeSet != null) {
            // Attribute indices follow this array: 0 background, 1 width, 2 columns, 3 radius, 4
            // ratio, 5 spacing. The getters below rely on that order.
            val a = resources.obtainAttributes(attributeSet, intArrayOf(R.attr.thumbnailBackground, R.attr.thumbnailWidth, R.attr.numColumns, R.attr.thumbnailRadius, R.attr.artworkRatio, R.attr.thumbnailSpacing))
            columnCount = a.getInt(2, 5)
            itemSpacing = a.getDimensionPixelSize(5, 0)
            // Defaults to MATCH_PARENT, which is -1, so createThumbnails takes the weighted branch
            // unless a positive width is given.
            itemWidth =
                a.getDimensionPixelSize(
                    1,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            itemRadius = a.getDimensionPixelSize(3, 0)
            artworkRatio = a.getFloat(4, 1f)
            itemBackgroundEnabled = a.getBoolean(0, false)
            a.recycle()
        } else {
            columnCount = 5
            itemSpacing = UiUtils.dpToPx(context, 0.0).toInt()
            itemWidth = UiUtils.dpToPx(context, ViewGroup.LayoutParams.MATCH_PARENT.toDouble()).toInt()
            itemRadius = UiUtils.dpToPx(context, 0.0).toInt()
            artworkRatio = 1f
            itemBackgroundEnabled = false
        }
        createThumbnails()
    }

    /**
     * Clears images and backgrounds but keeps each view, hiding it with emptyVisibility. Views
     * become VISIBLE again only through loadThumbnail.
     */
    fun resetThumbnails() {
        thumbnailViews.forEach {
            it.setImageDrawable(null)
            it.background = null
            it.visibility = emptyVisibility
        }
    }

    /**
     * Returns null for any index outside 0 until the thumbnail count, so callers can pass counts
     * larger than the row.
     */
    fun getThumbnailView(index: Int): RoundedCornersImageView? =
        if (index in 0 until thumbnailViews.size) {
            thumbnailViews[index]
        } else {
            null
        }

    /**
     * clear() empties only the list, not the child views, so a rebuild must remove the old
     * children first, as setNumColumns does. A fixed width makes empty slots GONE. Weighted slots
     * share the row equally and are made INVISIBLE so that they keep their share of the space.
     */
    fun createThumbnails() {
        thumbnailViews.clear()
        var params: LinearLayout.LayoutParams
        for (i in 0 until columnCount) {
            if (itemWidth > 0) {
                params = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                emptyVisibility = View.GONE
            } else {
                params =
                    LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                params.weight = 1f
                emptyVisibility = View.INVISIBLE
            }

            val view = RoundedCornersImageView(context)
            view.setArtworkRatio(artworkRatio.toDouble())
            view.setRadius(itemRadius.toFloat())
            view.visibility = emptyVisibility
            if (itemBackgroundEnabled) {
                view.foreground = ContextCompat.getDrawable(view.context, R.drawable.artwork_item_bg)
            }
            thumbnailViews.add(view)
            addView(view, params)

            // Spacers go only between thumbnails. For example, 5 columns with spacing 8 give 4
            // spacers and 9 children.
            if (i != columnCount - 1 && itemSpacing != 0) {
                val space = View(context)
                space.setBackgroundColor(Color.TRANSPARENT)
                space.isClickable = false
                space.isFocusable = false
                addView(
                    space,
                    LinearLayout.LayoutParams(
                        itemSpacing,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    ),
                )
            }
        }
    }

    /**
     * Positions outside the row are ignored. A ratio of exactly 0.0 selects loadImageWithStrategy;
     * any other ratio goes to loadWithRatio with a fade-in.
     */
    fun loadThumbnail(
        position: Int,
        url: String?,
        ratio: Double,
    ) {
        val imageView = getThumbnailView(position) ?: return
        imageView.visibility = View.VISIBLE
        if (ratio != 0.0) {
            imageView.loadWithRatio(
                imageView.context,
                url,
                requestListener = null,
                ratio = ratio,
                scaleType = ImageView.ScaleType.CENTER_CROP,
                glideFadeInAnimation = true,
            )
        } else {
            imageView.loadImageWithStrategy(
                imageView.context,
                url,
                null,
                ImageView.ScaleType.CENTER_CROP,
                false,
                null,
            )
        }
    }

    /**
     * Zero items changes nothing, and one item gets the full radius. Otherwise the first item gets
     * corner on the first two setCorners arguments, the last item on the last two, and the ones in
     * between get none. For example, with 3 items, index 0 and index 2 are the ends and the loop
     * covers only index 1. Indices past the row are skipped.
     */
    fun setCollectionCornerRadius(
        corner: Float,
        numOfItems: Int,
    ) {
        if (numOfItems == 0) {
            return
        }
        if (numOfItems == 1) {
            val imageView = getThumbnailView(0) ?: return
            imageView.setRadius(corner)
            imageView.foreground =
                imageView.context.getDrawable(R.drawable.one_artwork_item_in_collection_bg)
        } else {
            val leftTopImageView = getThumbnailView(0)
            leftTopImageView?.let {
                it.setCorners(corner, corner, 0f, 0f)
                it.foreground =
                    it.context.getDrawable(R.drawable.first_artwork_item_in_collection_bg)
            }

            val leftBottomImageView = getThumbnailView(numOfItems - 1)
            leftBottomImageView?.let {
                it.setCorners(0f, 0f, corner, corner)
                it.foreground =
                    it.context.getDrawable(R.drawable.last_artwork_item_in_collection_bg)
            }

            for (i in 1 until numOfItems - 1) {
                val imageView = getThumbnailView(i) ?: continue
                imageView.setCorners(0f, 0f, 0f, 0f)
                imageView.foreground =
                    imageView.context.getDrawable(R.drawable.artwork_item_in_collection_bg)
            }
        }
    }

    /**
     * Always assumes 5 columns, whatever columnCount is. It subtracts four spacings from the
     * screen width and truncates: a 1082-pixel screen with spacing 0 gives 216.
     */
    fun getDefaultThumbnailSizeOfFullScreen(): Int {
        val screenWidth: Int = resources.displayMetrics.widthPixels
        val itemSpacingUnscalable: Int = UiUtils.dpToPx(context, 0.0).toInt()
        val count = 5 - 1
        val itemSpacings: Int = count * itemSpacingUnscalable
        return (screenWidth - itemSpacings) / 5
    }

    fun getNumColums(): Int = columnCount

    /**
     * Changes only each thumbnail's layout width. The weights and emptyVisibility that
     * createThumbnails chose stay as they were.
     */
    fun setItemWidth(itemWidth: Int) {
        if (this.itemWidth != itemWidth) {
            this.itemWidth = itemWidth
            for (i in 0 until columnCount) {
                val thumbnail = getThumbnailView(i)
                thumbnail?.let {
                    it.layoutParams?.width = itemWidth
                }
            }
        }
    }

    /**
     * An unchanged count is a no-op. Otherwise every child, spacers included, is removed and
     * rebuilt, so loaded images are lost.
     */
    fun setNumColumns(numColumns: Int) {
        if (columnCount == numColumns) return
        columnCount = numColumns
        removeAllViews()
        createThumbnails()
    }
}
