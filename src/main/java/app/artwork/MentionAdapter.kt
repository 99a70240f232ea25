/*
 * Backs a mention suggestion list of maps holding MentionUserName and MentionThumbnailUrl, keeping
 * every known entry in items and the rows shown in filtered. MentionFilter, returned by getFilter,
 * writes filtered and notifies. getCount, getItem and getView read only filtered, so nothing shows
 * until a filter run publishes matches.
 */
package app.artwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.sec.penup.R

class MentionAdapter(
    context: Context,
    val items: ArrayList<HashMap<String, String>>
) : ArrayAdapter<HashMap<String, String>>(
    context,
    R.layout.mention_item_row,
    items
) {

    val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    var filtered: ArrayList<HashMap<String, String>>? = null
        set

    /**
     * Adds only maps not already present, compared by content, and notifies once; empty input
     * skips the notify.
     */
    fun addItems(items: ArrayList<HashMap<String, String>>) {
        if (items.isEmpty()) {
            return
        }
        items.forEach {
            if (!this.items.contains(it)) {
                this.items.add(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Null before any filter run or for a position past the end of the filtered list.
     */
    override fun getItem(position: Int): HashMap<String, String>? {
        synchronized(this) {
            return filtered?.let {
                it.getOrNull(position)
            }
        }
    }

    override fun getCount(): Int {
        return filtered?.size ?: 0
    }

    override fun getFilter(): Filter = MentionFilter(this, 0)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item: HashMap<String, String>?
        synchronized(this) {
            item = filtered?.let {
                it.getOrNull(position)
            }
        }
        // A fresh row gets an AvatarViewHolder as its tag and a recycled row reuses it; a null
        // item leaves the row's views as they were.
        return (convertView ?: inflater.inflate(
            R.layout.mention_item_row,
            parent,
            false
        ).also {
            AvatarViewHolder().apply {
                avatar = it.findViewById(R.id.mention_avatar)
                label = it.findViewById(R.id.pid)
                it.tag = this
            }
        }).apply {
            (tag as? AvatarViewHolder)?.run {
                if (item != null) {
                    avatar?.loadAvatar(avatar!!.context, item!!["MentionThumbnailUrl"])
                    label?.text = item!!["MentionUserName"]
                }
            }
        }
    }
}
