/*
 * Feeds popup menu items to a RecyclerView, each row showing one PopupMenuItem's title and icon,
 * with the title also used as tooltip and content description. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. The bind step also attaches a kind 0
 * PositionClickListener, which reads listener only when the row is clicked. createItemView builds
 * a detached row with the same content, outside the RecyclerView.
 */
package app.popupmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class PopupMenuAdapter(context: Context, data: List<PopupMenuItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater
    val items = data

    init {
        this.inflater = LayoutInflater.from(context)
        LinkedHashMap<Any, Any>()
    }

    var listener: PopupMenuCallback? = null

    override fun getItemCount(): Int = items.size

    /**
     * Ids come from each item's itemId, not from its position.
     */
    override fun getItemId(position: Int): Long = items[position].itemId.toLong()

    fun createItemView(position: Int): View {
        // Inflating with a null parent means the root's layout_ attributes are not turned into
        // layout params.
        val view = inflater.inflate(R.layout.winset_popup_menu_item_with_icon, null as ViewGroup?)
        val viewHolder = PopupViewHolder(view)
        viewHolder.text?.setTextAppearance(R.style.TextAppearance_WinsetDropDownItem)
        val item = items[position]
        viewHolder.text?.setText(item.title)
        viewHolder.icon?.setImageResource(item.iconResId)
        viewHolder.holder?.contentDescription = item.title
        viewHolder.holder?.setTooltipText(item.title)
        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PopupViewHolder
        val holderView = viewHolder.holder
        val item = items[position]
        val textView = viewHolder.text
        textView?.setText(item.title)
        viewHolder.icon?.setImageResource(item.iconResId)
        holderView?.contentDescription = item.title
        holderView?.setTooltipText(item.title)
        textView?.setTextAppearance(R.style.TextAppearance_WinsetDropDownItem)
        // The position is captured at bind time. Listener can therefore be set or changed after
        // binding and still be seen on click.
        viewHolder.itemView.setOnClickListener(PositionClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.winset_popup_menu_item_with_icon, parent, false)
        return PopupViewHolder(view)
    }
}
