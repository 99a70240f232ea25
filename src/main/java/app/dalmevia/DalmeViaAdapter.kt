/*
 * Backs the horizontal filter strip. It holds the filter items, puts an original entry at index 0,
 * tracks the selected row, and binds each row's thumbnail, caption and selection frame. selectItem
 * moves the selected flag, redraws the list and passes the position and filter id to the owning
 * fragment, which renders the preview. selectedPosition and each item's selected flag must stay in
 * step, because binding reads the flag while selectItem reads the index.
 */
package app.dalmevia

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.model.BaseItem
import app.databinding.RoundedFrameBaseBinding
import app.comment.list.BaseArtworkAdapter
import app.util3.DisplayUtils
import app.util3.NetworkUtils

class DalmeViaAdapter(context: Context, val fragment : DalmeViaFragment) : BaseArtworkAdapter(context, fragment) {
    /**
     * Index of the row whose item carries the selected flag. It starts at 0, which matches the
     * original entry that addItems marks selected.
     */
    var selectedPosition: Int = 0
    @JvmField
    var itemList: ArrayList<BaseItem>? = ArrayList()

    override fun getItemList():List<BaseItem>? = itemList as List<BaseItem>?

    override fun getItemCount(): Int = itemList?.size ?: 0

    /**
     * Replaces the whole list rather than appending to it, and null input leaves the list
     * untouched. An original entry is then prepended unless the first item already is one. This
     * keeps a list restored from saved state, which still starts with that entry, from gaining a
     * second copy. Empty input makes getItem(0) return null, so the list stays empty with no
     * original entry.
     */
    override fun addItems(items: List<BaseItem>?) {
        if (itemList == null) itemList = ArrayList()
        items?.let {
            itemList?.run {
                this.clear()
                this.addAll(it)
            }

            val firstItem = getItem(0)
            if (firstItem != null && firstItem.id != "id_original_item")
                itemList?.add(0, DalmeViaItem("id_original_item").apply{
                    filterTitle = context.getResources().getString(R.string.original_title)
                    setSelected(true)
                })
        }
    }

    /**
     * Returns null past the end, throws on a negative position, and throws if the item is not an
     * DalmeViaItem.
     */
    fun getItem(position: Int): DalmeViaItem? = if (itemList != null && itemList!!.size > position) itemList!![position] as DalmeViaItem else null


    /**
     * Does nothing when offline, apart from a toast, or when the row is already selected. Example:
     * with row 0 selected, selecting 2 clears row 0's flag, sets row 2's, records 2 and asks the
     * fragment to show filter 2.
     */
    fun selectItem(position: Int) {
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            return
        }

        if (selectedPosition == position) {
            return
        }

        val currentItem = itemList?.get(position) as DalmeViaItem? ?: return
        val previousItem = itemList?.get(selectedPosition) as DalmeViaItem?
        previousItem?.setSelected(false)
        currentItem.setSelected(true)
        selectedPosition = position
        // Rebinds every row so that both the old and the new selection frames repaint.
        notifyDataSetChanged()
        fragment.selectFilter(position, currentItem.id)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RoundedFrameBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.art_filter_list_item, parent, false)
        return DalmeViaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (itemList?.get(position) as DalmeViaItem?)?.let{ item ->
            if (holder is DalmeViaViewHolder) {
                holder.setIsRecyclable(false)

                holder.binding.captionText.text = item.filterTitle

                val content = holder.binding.imageLayout

                // Once addItems has run, row 0 is the original entry, and it shows a bundled icon
                // instead of a downloaded thumbnail. In dark mode the icon is tinted, and mutate()
                // keeps that tint from reaching other users of the same drawable.
                if (position == 0) {
                    val drawable = ContextCompat.getDrawable(context, R.drawable.icon_filter_original)
                    if (DisplayUtils.isDarkMode() && drawable != null) {
                        val color = ContextCompat.getColor(context, R.color.card_image_tinted_color)
                        drawable.mutate().setTint(color)
                    }
                    content.imageView.setImageDrawable(drawable)
                } else {
                    content.imageView.loadScaledImage(context, item.filterUrl, null, 1.0, ImageView.ScaleType.CENTER_CROP, true)
                }

                val caption = holder.binding.captionText
                val thumbnail = holder.binding.frameLayout

                if (item.isSelected()) {
                    thumbnail.setBackgroundResource(R.drawable.media_active_view_item_frame)
                    caption.setTextAppearance(R.style.PTextAppearanceActive)
                } else {
                    // Resource 0 clears the frame, since a previously selected row may be rebound
                    // here.
                    thumbnail.setBackgroundResource(0)
                    caption.setTextAppearance(R.style.PTextAppearanceNormal)
                }
                holder.itemView.setOnClickListener(IndexedClickListener(position, 0, this))
            }
        }
    }
}
