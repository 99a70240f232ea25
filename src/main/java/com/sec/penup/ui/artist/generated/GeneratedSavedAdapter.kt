/*
 * Adapter for saved coloring pages (UDColoringPageItem) with a count header and a multi-selection
 * mode. Cells normally use ColoringPageClickListener. A long press through
 * ColoringPageLongClickListener turns selectionMode on, after which the payload bind sends cell
 * and checkbox clicks to clickListener. selectedPages holds the chosen items, each item's
 * isSelected mirrors its membership, and the list's size drives
 * SavedColoringFragment.updateBottomMenu. A "checkBox" payload animates the checkbox, other binds
 * set it at once, and a lone "draftImageUpdate" payload only reloads the image.
 */
package com.sec.penup.ui.artist.generated

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.navigation.ActionHandler
import app.comment.list.BaseGridAdapter
import com.sec.penup.R
import com.sec.penup.databinding.ItemGeneratedPostedBinding
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.viewholder.CounterViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.GeneratedPostedViewHolder2
import java.util.WeakHashMap

class GeneratedSavedAdapter(
    context: Context,
    fragment: SavedColoringFragment
) : BaseGridAdapter(context, fragment) {
    /**
     * Maps the position (header excluded) to the last holder bound there; keys are held weakly, so
     * the garbage collector may drop entries.
     */
    val holdersByPosition = WeakHashMap<Int, ViewHolder>()
    val longClickListener = ColoringPageLongClickListener(this)
    /**
     * Shared by every cell and checkbox while selection mode is on.
     */
    val clickListener = ArtistGeneratedClickListener(this, 1)

    var selectionMode = false
    var deleteListener: GeneratedDeleteListener? = null
    /**
     * ColoringPageLongClickListener clears this set at the start of each long press.
     */
    val selectedItems = hashSetOf<UDColoringPageItem>()
    /**
     * A list keeps selection order; add does not check for an existing entry, and remove drops
     * only the first equal one.
     */
    val selectedPages = arrayListOf<UDColoringPageItem>()
    var recyclerView: ExRecyclerView? = null

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val context = this.context
        if (context == null) {
            super.onBindViewHolder(holder, i)
            return
        }

        if (holder is CounterViewHolder) {
            val coloringPageCount = dataSize
            when (coloringPageCount) {
                0 -> {
                    holder.setCounterVisible(false)
                }

                1 -> {
                    holder.setCounterVisible(true)
                    holder.setColoringPageCount(context, 1)
                }

                else -> {
                    holder.setCounterVisible(true)
                    holder.setColoringPageCount(context, dataSize)
                }
            }
            holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isFullSpan = true
            }
        }

        if (holder is GeneratedPostedViewHolder2) {
            // Same header offset as the posted grid; a missing entry or one of another type
            // returns before the base bind.
            val coloringPageItem = items?.getOrNull(i - headerCount) as? UDColoringPageItem ?: return
            holder.loadImage(context, coloringPageItem)
            // Plain click handling; in selection mode the payload bind replaces this listener with
            // clickListener.
            holder.itemView.setOnClickListener(ColoringPageClickListener(this, coloringPageItem))
        }

        super.onBindViewHolder(holder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val context = this.context ?: return super.onCreateViewHolder(parent, i)

        return when (i) {
            0 -> {
                val binding = ItemGeneratedPostedBinding.inflate(LayoutInflater.from(context), parent)
                GeneratedPostedViewHolder2(binding)
            }
            21 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.counter_header_profile, parent, false)
                CounterViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, i)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as? GeneratedPostedViewHolder2)?.apply {
            loadJob?.cancel()
            loadJob = null
        }
    }

    /**
     * z picks an animated show or hide through ActionHandler over an instant change of visibility
     * and alpha; both follow selectionMode, not whether the item is checked.
     */
    fun animateCheckBox(context: Context, viewHolder: GeneratedPostedViewHolder2, z: Boolean) {
        if (z) {
            val actionHandler = ActionHandler(context, viewHolder.checkBox)
            if (selectionMode) {
                actionHandler.showCheckbox()
            } else {
                actionHandler.hideCheckbox()
            }
        } else {
            viewHolder.checkBox.apply {
                visibility = if (selectionMode) View.VISIBLE else View.GONE
                alpha = if (selectionMode) 1f else 0f
            }
        }
    }

    /**
     * Holders other than GeneratedPostedViewHolder2 are ignored, so neither the list nor the
     * item's flag changes for them.
     */
    fun setItemSelected(z: Boolean, viewHolder: ViewHolder, item: UDColoringPageItem) {
        if (viewHolder is GeneratedPostedViewHolder2) {
            if (z) {
                selectedPages.add(item)
            } else {
                selectedPages.remove(item)
            }
            item.isSelected = z
            animateCheckBox(context, viewHolder, true)

            (fragment as? SavedColoringFragment)?.updateBottomMenu(selectedPages.size)
        }
    }

    /**
     * Example: payloads ["draftImageUpdate"] reload only the image; ["draftImageUpdate",
     * "checkBox"] or an empty list fall to the full bind, and only "checkBox" animates.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int, payloads: MutableList<Any>) {
        // A draft image update only reloads the image
        if (holder is GeneratedPostedViewHolder2 && payloads.size == 1 && payloads[0] == "draftImageUpdate") {
            val gridItem = items?.getOrNull(i - headerCount) as? UDColoringPageItem ?: return
            val context = this.context ?: return

            holder.loadImage(context, gridItem)
        } else {
            // The full bind comes first, so the listeners set below replace the ones it sets.
            onBindViewHolder(holder, i)

            val position = i - headerCount
            val isCheckBoxChange = payloads.contains("checkBox")

            if (holder is GeneratedPostedViewHolder2) {
                holdersByPosition[position] = holder

                val item = items[position] as? UDColoringPageItem ?: return

                // ColoringPageLongClickListener reads the item back from this tag.
                holder.itemView.setTag(R.id.key_generated_coloring, item)
                // Example: with spanCount 2 and no header, positions 0 and 1 form the top row.
                val isRowTop = i < (staggeredLayoutManager?.spanCount ?: 0)

                // Without a header, the holders of the first row are kept from being recycled
                if (headerCount == 0 && isRowTop) {
                    holder.setIsRecyclable(false)
                }
                val checkBox = holder.checkBox
                holder.loadImage(context, item)

                if (selectionMode) {
                    checkBox.setOnClickListener(clickListener)
                    // The tag gives the shared clickListener the position with the header
                    // excluded.
                    checkBox.tag = position
                    checkBox.isChecked = item.isSelected
                    holder.itemView.setOnClickListener(clickListener)
                } else {
                    // Outside selection mode only the checkbox listener is removed; the cell keeps
                    // ColoringPageClickListener from the full bind.
                    checkBox.setOnClickListener(null)
                }

                holder.itemView.setOnLongClickListener(longClickListener)
                animateCheckBox(context, holder, isCheckBoxChange)
            }
        }
    }
}
