/*
 * Shows up to five selected artworks for the post screen, with an optional add tile in front of
 * them. getItemCount and getItemViewType both consult canAddItem, and onBindViewHolder subtracts
 * the same one-slot offset to map adapter positions to indexes in items, so these three must
 * change together. Edit lock comes from the fragment's post-source flags and the timelapse path,
 * and it hides both the add tile and every delete button. items is a public list, and nothing here
 * calls notify after it changes, so whoever changes it must notify the adapter.
 */
package com.sec.penup.ui.post

import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.beltevan.TaggedHolder
import app.popupmenu.PositionClickListener

/**
 * Adapter for artworks to show in post screen
 */
class ArtworkAdapter(
    val activity: FragmentActivity,
    val listener: TaggedHolder,
    val fragment: AbstractPostFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ADD = 0
        private const val TYPE_ARTWORK = 1
    }

    /**
     * Artwork entries in display order. An entry may be null, and then its tile is bound without
     * drawing an image or setting an index.
     */
    val items = ArrayList<Contents.Content?>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArtworkViewHolder) {
            // Example: with 3 items and editing allowed, adapter position 1 is items[0]. When
            // editing is locked or the list is full, positions map one to one.
            val adjustedPosition = if (canAddItem()) position - 1 else position
            val item = items[adjustedPosition]

            if (isEditLocked()) {
                holder.deleteButton.visibility = View.GONE
            } else {
                holder.deleteButton.visibility = View.VISIBLE
                holder.deleteButton.setOnClickListener(PositionClickListener(this, adjustedPosition, 7))
            }

            with(holder.artworkLayout) {
                with(holder.cardView) {
                    val size = activity.resources.getDimensionPixelOffset(R.dimen.post_artwork_item)
                    layoutParams =
                        layoutParams.apply { width = size; height = size }
                }
                imageView.viewScaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.post_artwork_item_background_color))
                item?.draw(activity, imageView)
                item?.setIndex(position)
                setOnClickListener(ItemClickListener(this@ArtworkAdapter, item, position, 7))

                // Set ContentDescription to artworkLayout
                val maxCount = items.size
                // Tiles are numbered in reverse: with 3 items, items[0] is announced as 3 of 3 and
                // items[2] as 1 of 3.
                val imageIndex = maxCount - adjustedPosition
                val imageDescription = holder.adapter.activity.getString(R.string.image_index, imageIndex, maxCount)
                AccessibilityUtils.setAccessibilityLabel(this, imageDescription)
            }
        } else if (holder is PostCategoryViewHolder) {
            holder.rootView.apply {
                // The add tile gets the same height as the square artwork cards.
                layoutParams = layoutParams.apply { height = activity.resources.getDimensionPixelOffset(R.dimen.post_artwork_item) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && canAddItem()) TYPE_ADD else TYPE_ARTWORK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ARTWORK -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.post_artwork_item, parent, false)
                ArtworkViewHolder(this, itemView)
            }
            TYPE_ADD -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.post_artwork_add, parent, false)
                PostCategoryViewHolder(this, itemView)
            }
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    override fun getItemCount(): Int {
        // Example: 3 unlocked items give 4 rows, and 5 items give 5 rows because the add tile is
        // dropped at the limit.
        return items.size + if (canAddItem()) 1 else 0
    }

    fun canAddItem(): Boolean {
        // Locked posts never offer the add tile, whatever the item count.
        if (isEditLocked()) return false
        return items.size < 5
    }

    fun isEditLocked(): Boolean =
        fragment.isColoringPost ||
            fragment.isBelteVanPost ||
            fragment.isRemixPost ||
            fragment.isSpecialPostSource ||
            fragment.fromDalmeVia ||
            fragment.timelapsePath != null
}
