/*
 * Shows tag items when type is 0 and app items for any other type, each in a row inflated from the
 * same loading-image layout. The type 0 tag rows use TextImageViewHolder and the app rows use
 * LoadingViewHolder. Only viewType 0 is built and filled here; every other view type is created by
 * BaseListAdapter. Both binding branches map an adapter position to a list index by subtracting
 * headerCount, and both then always call the base binder.
 */
package ui.appsforpenup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListAdapter
import app.comment.list.ControllerListFragment
import app.dialogs.ViewClickListener
import com.sec.penup.R
import com.sec.penup.model.AppItem
import com.sec.penup.model.TagItem
import com.sec.penup.ui.appsforpenup.AppItemClickListener
import ui.viewholder.LoadingViewHolder
import ui.viewholder.TextImageViewHolder

class MixedItemAdapter(context: Context, fragment: ControllerListFragment<*>, val type: Int) : BaseListAdapter(context, fragment, 1) {


    /**
     * For type 0, an empty list reports 0 so no header row appears on its own; 5 items with
     * headerCount 1 report 6. Other types return the base count unchanged.
     */
    override fun getItemCount(): Int {
        var size = super.getItemCount()
        when(type) {
            0 ->
                size = if (size == 0) 0
                else super.getItemCount() + headerCount
        }

        return size

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (type) {
            0 ->
                if (viewType == 0) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.loading_image_text_view_item,
                            parent, false)
                    holder = TextImageViewHolder(view)
                } else {
                    holder = super.onCreateViewHolder(parent, viewType)
                }
            else ->
                if (viewType == 0) {
                    // Unlike the tag branch, this inflates from the adapter's context rather than
                    // the parent's.
                    val view = LayoutInflater.from(context).inflate(R.layout.loading_image_text_view_item,
                            parent, false)
                    holder = LoadingViewHolder(view)
                }else{
                    holder = super.onCreateViewHolder(parent, viewType)
                }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val items = this.items
                // A null list or a holder of another class skips filling, but the base binder
                // still runs.
                if (items != null && holder is TextImageViewHolder) {
                    // With headerCount 1, position 1 reads item 0. The nullable cast lets a null
                    // entry skip filling instead of throwing.
                    val tagItem = items.get(position - headerCount) as TagItem?
                    if (tagItem != null) {
                        // Stores the bound item on the root view, next to the click listener
                        // created with the same item.
                        holder.rootLayout.tag = tagItem
                        val tagName = "#" + tagItem.name
                        holder.text.text = tagName
                        holder.image.loadImage(this.context, tagItem.fileUrl, null, ImageView.ScaleType.CENTER_CROP)

                        holder.rootLayout.setOnClickListener(ViewClickListener(3, this, tagItem))
                    }
                }

                super.onBindViewHolder(holder, position)
            }
            else -> {
                if (holder is LoadingViewHolder) {
                    // Unlike the tag branch, this has no null check on items, and the cast
                    // requires a non-null AppItem.
                    val item = items.get(position - headerCount) as AppItem
                    holder.loadingImage.loadImage(this.context, item.clientIconUrl, null, ImageView.ScaleType.FIT_XY)
                    holder.title.text = item.clientName

                    // The row and the icon get separate listeners for the same item, differing
                    // only in the last argument (0 or 1).
                    holder.rootLayout.setOnClickListener(AppItemClickListener(this, item, 0))
                    holder.loadingImage.setOnClickListener(AppItemClickListener(this, item, 1))
                }

                super.onBindViewHolder(holder, position)
            }
        }
    }
}
