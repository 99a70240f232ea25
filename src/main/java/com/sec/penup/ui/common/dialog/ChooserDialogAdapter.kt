/*
 * A RecyclerView adapter that lists string choices as radio rows, followed by one trailing row
 * that creates a new entry. getItemCount adds one row for the create entry, and getItemViewType
 * assigns each position to a row type. onBindViewHolder wires radio rows to itemSelectListener and
 * the create row to createClickListener. The selectedPosition setter redraws the old and new rows
 * so that at most one radio button stays checked.
 */
package com.sec.penup.ui.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.winset.OnItemSelectedListener

class ChooserDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<String>()
    var createItemText: String? = null
    var createClickListener: View.OnClickListener? = null
    var itemSelectListener: OnItemSelectedListener? = null
    /**
     * The setter notifies the old position and then the new one. linkedSetOf removes duplicates,
     * so 2→5 refreshes row 2 and then row 5, while 3→3 refreshes row 3 only once. Null entries are
     * skipped.
     */
    var selectedPosition: Int? = null
        set(value) {
            val oldSelectedPosition = field
            field = value
            linkedSetOf(oldSelectedPosition, value).forEach {
                if (it != null) {
                    notifyItemChanged(it)
                }
            }
        }

    /**
     * With 3 items there are 4 rows: positions 0–2 are choices and position 3 is the create row.
     * An empty list still shows the create row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            TYPE_ITEM
        } else {
            TYPE_CREATE
        }
    }

    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.chooser_dialog_radio_item, parent, false)
            CompoundButtonHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.chooser_dialog_create_item, parent, false)
            LayoutChangeListener(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CompoundButtonHolder) {
            // Guards against positions outside items by showing an empty label instead of
            // throwing.
            val text = if (position in items.indices) {
                items[position]
            } else {
                ""
            }
            val listener = itemSelectListener
            val isChecked = (selectedPosition != null && selectedPosition == position)
            holder.textView?.text = text
            // Only the row container gets the click handler, and it receives the bound position.
            // The radio button's checked state is set separately from selectedPosition.
            holder.container?.setOnClickListener(ItemClickListener(holder, listener, position, 0))
            holder.radioButton?.isChecked = isChecked
        } else if (holder is LayoutChangeListener) {
            val text = createItemText
            val listener = createClickListener
            holder.createButtonTextView?.text = text
            // The whole create row is clickable. A null createClickListener removes any earlier
            // handler.
            holder.itemView.setOnClickListener(listener)
        }
    }

    companion object {
        private const val TYPE_ITEM = 1
        private const val TYPE_CREATE = 2
    }
}
