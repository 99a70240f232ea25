/*
 * Builds list rows in one of two layouts, chosen by which constructor is used. The (Context, Int)
 * constructor gives mode 0, with icon rows whose radio state follows selectedPosition. The
 * FragmentActivity constructor gives mode 1, with plain text rows whose radio state follows the
 * ListView's own checked items. Both modes reuse convertView through a holder kept in the view's
 * tag.
 */
package app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.FlagReasonListItemViewHolder
import app.util3.DisplayUtils
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp

open class ListOptionAdapter : ArrayAdapter<Any> {
    /**
     * Set once by the constructor. Any value other than 0 falls through to the text row layout.
     */
    val mode: Int

    /**
     * Read only in mode 0. Mode 1 starts at -1, so no position matches.
     */
    var selectedPosition: Int = 0

    constructor(c: Context, resource: Int) : super(c, resource) {
        this.mode = 0
    }

    constructor(activity: FragmentActivity) : super(activity, 0) {
        this.mode = 1
        selectedPosition = -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        when (mode) {
            0 -> {
                var view = convertView
                var holder: OptionViewHolder
                if (view == null) {
                    val inflater = LayoutInflater.from(context)
                    view = inflater.inflate(R.layout.selection_tool_option, null)
                    holder = OptionViewHolder(view)
                    view.tag = holder
                } else {
                    holder = view.tag as OptionViewHolder
                }

                val radioButton = holder.radioButton
                // Only the row whose position equals selectedPosition is checked, so callers must
                // call notifyDataSetChanged after changing it.
                radioButton.isChecked = selectedPosition == position


                // Mode 0 items must be LabeledIcon. A null item leaves a recycled row showing its
                // previous icon and label.
                val item = getItem(position) as LabeledIcon?
                if (item != null) {
                    val drawable = ContextCompat.getDrawable(
                        PenUpApp.instance.applicationContext,
                        item.icon,
                    )
                    val imageView = holder.icon
                    imageView.setImageDrawable(drawable)
                    // mutate() gives this row's drawable its own state, so the tint for dark or
                    // light mode does not change other users of the same resource.
                    imageView.drawable.mutate().setTint(
                        ContextCompat.getColor(
                            PenUpApp.instance.applicationContext,
                            if (DisplayUtils.isDarkMode())
                                R.color.text_white
                            else
                                R.color.text_black,
                        ),
                    )
                    holder.label.text = item.label
                }
                return view!!
            }
        }

        var view = convertView
        val holder: FlagReasonListItemViewHolder
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.base_row_item_checked, null)
            holder = FlagReasonListItemViewHolder()
            holder.label = view.findViewById<TextView>(R.id.label)
            holder.radioButton =
                view.findViewById<MaterialRadioButton>(R.id.radio)
            view.tag = holder
        } else {
            holder = view.tag as FlagReasonListItemViewHolder
        }

        // Mode 1 items must be String, and parent must be a ListView or the cast throws.
        val data = getItem(position) as String?
        holder.label?.text = data
        holder.radioButton?.isChecked = (parent as ListView).isItemChecked(position)
        return view!!
    }
}
