/*
 * Supplies the rows of the filter strip and tracks which one is chosen. addItems replaces the list
 * and puts a selected "original" entry in front. onCreateViewHolder builds a binding from three
 * views, and onBindViewHolder draws each row's title, preview and selection border. A tap calls
 * selectItem, which moves the selected flag, records selectedPosition, redraws every row and then
 * tells the fragment through selectFilter. selectedPosition starts at 0, which matches the
 * original entry being added already selected.
 */
package com.sec.penup.ui.dalmevia

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.DalmeViaListItemBinding
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import compat.ColorResolver
import app.comment.list.BaseListAdapter
import views.ViewFinder

/**
 * Binds DalmeViaItem rows, keeps track of the single selected row, and forwards selection changes
 * to the fragment.
 */
class DalmeViaAdapter(
    context: Context,
    fragment: DalmeViaFragment
) : BaseListAdapter(context, fragment) {
    val filterFragment: DalmeViaFragment = fragment
    /**
     * The adapter's only data. The init block sets it to an empty list, and getItemCount still
     * returns 0 if it is ever null.
     */
    var filterItems: ArrayList<BaseItem>? = null
    /**
     * Index of the chosen row. addItems does not reset it, so after the list is replaced it still
     * points at the old index.
     */
    var selectedPosition = 0
    override fun getItemCount(): Int {
        return if (filterItems != null) {
            filterItems!!.size
        } else {
            0
        }
    }

    override fun getDataList(): List<Any>? {
        return filterItems
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(
            parent.getContext()
        ).inflate(R.layout.art_filter_list_item, parent, false)
        // missingViewId always names the next lookup, so the exception reports the first view that
        // was not found. For example, if filter_image is found but filter_item_layout is not, the
        // message names filter_item_layout.
        var missingViewId = R.id.filter_image
        val filterImage = ViewFinder.findViewByIdDeep<RoundedCornerImageLayout>(R.id.filter_image, itemView)
        if (filterImage != null) {
            missingViewId = R.id.filter_item_layout
            val filterItemLayout = ViewFinder.findViewByIdDeep<FrameLayout>(R.id.filter_item_layout, itemView)
            if (filterItemLayout != null) {
                missingViewId = R.id.filter_title
                val filterTitle = ViewFinder.findViewByIdDeep<TextView>(R.id.filter_title, itemView)
                if (filterTitle != null) {
                    // The layout's root is cast to ConstraintLayout, and this throws
                    // ClassCastException if the root is any other type.
                    return DalmeViaListItemHolder(
                        DalmeViaListItemBinding(
                            itemView as ConstraintLayout, filterImage,
                            filterItemLayout, filterTitle
                        )
                    )
                }
            }
        }
        val missingId = itemView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    public override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every entry must be an DalmeViaItem, or this cast throws.
        val dalmeViaItem : DalmeViaItem? = filterItems?.get(position) as DalmeViaItem?
        if (dalmeViaItem != null && holder is DalmeViaListItemHolder) {
            holder.setIsRecyclable(false)
            val binding: DalmeViaListItemBinding = holder.binding
            val filterTitleTextView: TextView = binding.textView
            val filterItemLayout: FrameLayout = binding.frameLayout
            val previewImage: LoadingImageLayout = binding.roundedImageLayout
            filterTitleTextView.text = dalmeViaItem.getFilterTitle()
            // Position 0 is drawn as the original entry from a local drawable, not from a URL.
            // mutate() keeps the night-mode grey tint off other users of the same drawable.
            if (position == 0) {
                val previewDrawable = ColorResolver.getDrawable(context, R.drawable.filter_original)
                if (UiUtils.isNightMode() && previewDrawable != null) {
                    previewDrawable.mutate().setTint(
                        ColorResolver.getColor(
                            context,
                            R.color.grey_icon_color
                        )
                    )
                }
                previewImage.imageView.setImageDrawable(previewDrawable)
            } else {
                // Every other row loads its filter URL at a 1.0 ratio with a centre crop.
                previewImage.imageView.loadWithRatio(
                    context,
                    dalmeViaItem.getFilterUrl(), null, 1.0, ImageView.ScaleType.CENTER_CROP, true
                )
            }
            if (dalmeViaItem.isSelected()) {
                filterItemLayout.setBackgroundResource(R.drawable.art_filter_item_border)
                filterTitleTextView.setTextAppearance(R.style.TextAppearance_DalmeViaTitle_Selected)
            } else {
                // Resource 0 removes the border that a selected row would have.
                filterItemLayout.setBackgroundResource(0)
                filterTitleTextView.setTextAppearance(R.style.TextAppearance_DalmeViaTitle)
            }
            // The listener captures the position as it was at bind time.
            holder.itemView.setOnClickListener { selectItem(position) }
        }
    }

    /**
     * A null argument leaves the list as it is. A non-null argument replaces the contents, keeps
     * only BaseItem entries and does not notify the RecyclerView.
     */
    public override fun addItems(newsfeeds: List<Any>?) {
        if (filterItems == null) {
            filterItems = ArrayList<BaseItem>()
        }
        if (newsfeeds != null) {
            filterItems!!.clear()
            filterItems!!.addAll(newsfeeds.filterIsInstance<BaseItem>())
            // The list always starts with the "original" (unfiltered) entry
            val originalFilter = getItem(0)
            // For example, a server list [A, B] becomes [original (selected), A, B]. A list that
            // already starts with the original, such as one restored from saved state, is left
            // alone, so the original is never doubled. An empty list makes getItem(0) return null,
            // so nothing is added.
            if (originalFilter != null && originalFilter.id != "id_original_item") {
                val original = DalmeViaItem("id_original_item")
                original.setFilterTitle(context.resources.getString(R.string.art_filter_original))
                original.setSelected(true)
                filterItems!!.add(0, original)
            }
        }
    }

    /**
     * Returns null past the end of the list. The cast throws if the entry is not a DalmeViaItem.
     */
    fun getItem(position: Int): DalmeViaItem? {
        if (filterItems != null && filterItems!!.size > position) {
            return filterItems!![position] as DalmeViaItem
        }
        return null
    }

    /**
     * The checks run in order: no network shows a toast and stops, a tap on the already-selected
     * row does nothing, and taps are ignored while the fragment is applying.
     */
    fun selectItem(position: Int) {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        if (selectedPosition != position) {
            if (!filterFragment.applying) {
                val selectedItem: DalmeViaItem? = filterItems?.get(position) as DalmeViaItem?
                if (selectedItem != null) {
                    val previousSelectedItem: DalmeViaItem? = filterItems?.get(selectedPosition) as DalmeViaItem?
                    if (previousSelectedItem != null) {
                        previousSelectedItem.setSelected(false)
                    }
                    selectedItem.setSelected(true)
                    selectedPosition = position
                    // Every row is rebound, so the old row's border is cleared and the new one is
                    // drawn.
                    notifyDataSetChanged()
                    // The fragment is called last, after the selected flags and selectedPosition
                    // are already updated.
                    filterFragment.selectFilter(position, selectedItem.id)
                }
            }
        }
    }

    init {
        this.filterItems = ArrayList<BaseItem>()
    }
}
