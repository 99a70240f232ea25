/*
 * Shows artworks in a staggered grid where each artwork row carries an inflated checkbox overlay,
 * and keeps the shared selectedItems list in step with what the user ticks. onBindViewHolder
 * attaches or reuses the overlay, wires an ArtworkClickListener for the bound position, and sets
 * the check state from the item's flag or its membership in the list. handleItemClick then adds or
 * removes the item, shows or hides the overlay's content container, refreshes the accessibility
 * text and reports the new count to CollectionEditorActivity through host. A FrameLayout tap is
 * forwarded as a click on the checkbox inside it.
 */
package com.sec.penup.ui.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.AdapterHost
import app.databinding.CheckBoxBaseBinding
import com.sec.penup.R
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.ArtworkListAdapter
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import java.util.ArrayList
import org.bouncycastle.jcajce.util.a_2
import viewholder.ArtworkViewHolder
import viewholder.FullSpanViewHolder

class CollectionArtworkAdapter(activity: FragmentActivity?, fragment: AdapterHost, val recyclerView: ExRecyclerView,
                               val host: a_2?,
                               val selectedItems: ArrayList<ArtworkItem>) : ArtworkListAdapter(activity, fragment) {
    companion object {

        fun handleItemClick(f: CollectionArtworkAdapter, view: View, b: CheckBoxBaseBinding, position: Int) {
            if (view is CheckBox) {
                if (f.recyclerView.adapter != null && position >= 0 && position < f.getItemCount()) {
                    // Positions include header rows, so headerCount is subtracted; e.g. with one
                    // header, position 3 reads items[2].
                    val item = f.items[position - f.headerCount] as ArtworkItem
                    if (view.isChecked) {
                        // The contains check keeps the same item from being added twice.
                        if (!f.selectedItems.contains(item)) {
                            f.selectedItems.add(item)
                        }
                        item.setIsSelected(true)
                        b.contentContainer.visibility = View.VISIBLE
                    } else {
                        // Removal matches by id, not identity, so a different ArtworkItem object
                        // with the same id is removed too. Only the first match goes, and the
                        // item's selected flag is cleared only when a match is found.
                        for (index in f.selectedItems.indices) {
                            if (item.id == f.selectedItems[index]?.id) {
                                f.selectedItems.removeAt(index)
                                item.setIsSelected(false)
                                break
                            }
                        }
                        b.contentContainer.visibility = View.INVISIBLE

                    }
                    f.updateContentDescription(b, item)
                    // The activity reached through host is told the list size after the change,
                    // and only when host is non-null.
                    f.host?.let { (it.b as CollectionEditorActivity).updateSelectedCount(f.selectedItems.size) }
                }
            }
            if (view is FrameLayout) {
                // Clicking the checkbox toggles it and re-enters this method with the CheckBox as
                // the view, so container taps and checkbox taps end in the same branch.
                view.findViewById<CheckBox>(R.id.checkbox).performClick()
            }
        }
    }
    fun updateContentDescription(b: CheckBoxBaseBinding, item: ArtworkItem) {
        // Without a context the description is left as it is; otherwise the artist line is joined
        // with the checked or not-checked string.
        val context = context ?: return
        var checkedText: String
        if (b.checkBox.isChecked) {
            checkedText = context.getString(R.string.checked)
        } else {
            checkedText = context.getString(R.string.not_checked)
        }
        val description = context.getString(R.string.artist_artwork, item.artist!!.name) + ", " + checkedText
        b.checkContainer.contentDescription = description
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ArtworkViewHolder) {
            // The artwork row's own wrapper and divider are hidden so that only the checkbox
            // overlay shows on top of the artwork.
            holder.wrapper.visibility = View.GONE
            holder.divider.visibility = View.GONE
            val inflater = LayoutInflater.from(fragment.context)
            val itemView = holder.itemView as ViewGroup
            // The checkbox layout is inflated into the item view once and reused on later binds.
            val b = (holder.itemView.tag as? CheckBoxBaseBinding)
                    ?: DataBindingUtil.inflate<CheckBoxBaseBinding>(inflater, R.layout.checkbox_base, itemView, true)
            // A new listener is attached on every bind, so clicks carry the position of the latest
            // bind of this recycled view.
            val listener = ArtworkClickListener(this, b, position)
            b.checkBox.setOnClickListener(listener)
            b.checkContainer.setOnClickListener(listener)
            b.checkBox.setOnLongClickListener(listener)
            b.checkContainer.setOnLongClickListener(listener)
            val item = items[position - headerCount] as ArtworkItem
            // The check state starts from the item's flag and is forced on when the item is in
            // selectedItems, so either source marks it checked; the content container is shown
            // under the same either-or rule.
            b.checkBox.isChecked = item.isSelected
            val itemfragment = fragment as CollectionEditorFragment
            if (selectedItems.contains(item)) {
                b.checkBox.isChecked = true
            }
            if (!(item.isSelected) && !selectedItems.contains(item)) {
                b.contentContainer.visibility = View.INVISIBLE
            } else {
                b.contentContainer.visibility = View.VISIBLE
            }
            // The tag set here is what the lookup above reads on the next bind of this view.
            holder.itemView.tag = b
            updateContentDescription(b, item)
        }
        if (holder is FullSpanViewHolder) {
            // Full-span holders stretch across every column of the staggered grid and fill the
            // parent in both directions.
            val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.isFullSpan = true
            holder.itemView.layoutParams = lp
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }
}
