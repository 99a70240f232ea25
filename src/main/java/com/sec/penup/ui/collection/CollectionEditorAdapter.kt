/*
 * Extends the artwork grid adapter for the collection editor by laying a checkbox and a selection
 * overlay over each artwork cell. Binding inflates the overlay once per item view and caches its
 * binding in the view's tag. It then wires a new ArtworkItemClickListener and restores the checked
 * and overlay state from the item's flag and from the shared selectedList handed in by the owner.
 * The listener calls back into toggleSelection and updateContentDescription and reads
 * selectedList, items and selectionListener from this adapter.
 */
package com.sec.penup.ui.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sec.penup.R
import com.sec.penup.databinding.ArtworkGridEditableItemBinding
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder2
import com.sec.penup.winset.WinsetAnimatedCheckBox
import app.dispatch2.TaggedDelegate
import views.ViewLookup
import java.util.HashMap

class CollectionEditorAdapter(activity: FragmentActivity, fragment: CollectionEditorFragment, val recyclerView: ExRecyclerView, val selectionListener: TaggedDelegate?, val selectedList: ArrayList<ArtworkItem>) : ArtworkGridAdapter(activity, fragment) {

    val bindingMap: HashMap<Int, ArtworkGridEditableItemBinding> = HashMap<Int, ArtworkGridEditableItemBinding>()
    /**
     * Items marked through toggleSelection, kept apart from selectedList; the long-press handler
     * empties it before each toggle.
     */
    val selectedItems = ArrayList<ArtworkItem>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ArtworkViewHolder) {
            // The base card's info row and artist card are hidden so the cell shows only the
            // artwork under the overlay.
            holder.artworkInfoLayout?.visibility = View.GONE
            holder.subArtistCard?.visibility = View.GONE
            val inflater = LayoutInflater.from(holder.itemView.context)

            // A recycled item view already carries its overlay binding in its tag, so inflation
            // and view lookup run only on the first bind of each view.
            var binding: ArtworkGridEditableItemBinding? = holder.itemView.tag as? ArtworkGridEditableItemBinding
            if (binding == null) {
                val container = holder.itemView as ViewGroup
                val view = inflater.inflate(R.layout.artwork_grid_editable_item, container, false)
                container.addView(view)
                val rootFrame = view as FrameLayout
                // id of the first required child view that could not be found
                var missingViewId = R.id.select_artwork
                // The lookups run in order and missingViewId advances only after each view is
                // found, so the exception names the first one that is missing.
                val checkBox = ViewLookup.findViewInTree(R.id.select_artwork, view) as WinsetAnimatedCheckBox?
                if (checkBox != null) {
                    missingViewId = R.id.shadow
                    val contentFrame = ViewLookup.findViewInTree(R.id.shadow, view) as FrameLayout?
                    if (contentFrame != null) {
                        binding = ArtworkGridEditableItemBinding(rootFrame, checkBox, contentFrame)
                    }
                }
                if (binding == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
                }
            }
            val contentFrame = binding.contentFrame
            val rootFrame = binding.rootFrame
            val checkBox = binding.checkBox
            // A fresh listener per bind captures this bind's position, so clicks use the position
            // the cell was last bound at.
            val listener = ArtworkItemClickListener(this, binding, position)
            checkBox.setOnClickListener(listener)
            rootFrame.setOnClickListener(listener)

            checkBox.setOnLongClickListener(listener)
            rootFrame.setOnLongClickListener(listener)

            // The checked state starts from the item's own flag and is then forced on if
            // selectedList holds the item, so either source marks it selected.
            val artworkItem: ArtworkItem = (items[position - headerCount]) as ArtworkItem
            checkBox.isChecked = artworkItem.isSelected
            fragment as CollectionEditorFragment
            if (selectedList.contains(artworkItem)) {
                checkBox.isChecked = true
            }
            val selectedArtworkItem = getArtworkItem(position)
            // The overlay is shown when the item at this position is flagged selected or is in
            // selectedList, and is explicitly hidden otherwise because a recycled overlay may
            // still be visible.
            if ((selectedArtworkItem != null && selectedArtworkItem.isSelected) || selectedList.contains(artworkItem)) {
                contentFrame.visibility = View.VISIBLE
            } else {
                contentFrame.visibility = View.INVISIBLE
            }
            // toggleSelection reads the artwork back from this checkbox tag.
            checkBox.tag = artworkItem
            holder.itemView.tag = binding
            updateContentDescription(binding, artworkItem)
            // bindingMap is keyed by adapter position; a recycled binding leaves its old position.
            bindingMap.values.remove(binding)
            bindingMap[position] = binding
        }
        if (holder is EmptyViewHolder2) {
            // Empty-state cells span every column of the staggered grid and fill the parent.
            val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.isFullSpan = true
            holder.itemView.layoutParams = params
        }
    }

    /**
     * Finds the cell's checkbox (findViewById also matches the view itself) and flips the tagged
     * item's membership in selectedItems. When the checkbox differs from the intended state,
     * performClick drives the click listener, which updates selectedList, the overlay and the
     * count. Example: the item is absent and the checkbox is unchecked, so the item is added and
     * the checkbox is clicked to checked. Nothing happens when no checkbox or no tagged artwork is
     * found.
     */
    fun toggleSelection(view: View) {
        val contentFrame = view.findViewById<CheckBox>(R.id.select_artwork) ?: return
        val selectedItem = contentFrame.tag as? ArtworkItem
        val selected = selectedItem != null && selectedItems.contains(selectedItem)
        val willBeSelected = !selected
        selectedItem?.apply {
            if (!selected) {
                selectedItems.add(this)
            } else {
                selectedItems.remove(this)
            }
            if (willBeSelected != contentFrame.isChecked) {
                contentFrame.performClick()
            }
        }
    }

    /**
     * Builds the accessibility description from the formatted artist string plus selected or not
     * selected, read from the checkbox, so it must run after the checkbox state is final. Returns
     * early without a context; a null binding or an item without an artist throws.
     */
    fun updateContentDescription(binding: ArtworkGridEditableItemBinding?, artworkItem: ArtworkItem) {
        if (context == null) {
            return
        }
        val selected = context.getString(if (binding!!.checkBox.isChecked) R.string.selected else R.string.not_selected)
        binding.rootFrame.contentDescription = context.getString(R.string.artwork_by_artist_name, artworkItem.artist!!.name) + ", " + selected
    }
}
