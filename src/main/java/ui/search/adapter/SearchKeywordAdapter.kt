/*
 * Lists one of two kinds of rows, chosen by the constructor used. The no-argument constructor
 * gives type 0, related search keywords shown as text views through data binding. The
 * FragmentActivity constructor gives type 1, gesture setting rows built with findViewById, each
 * with a title, a summary, a spinner and a switch. In type 0 the caller must assign items before
 * the RecyclerView asks for a count, because getItemCount dereferences items with !! in both
 * branches. Binding casts each entry to the class its type expects, so a list holding other
 * classes throws a ClassCastException.
 */
package ui.search.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.post.OnClickDispatcher
import com.sec.penup.ui.search.relatedkeyword.SearchRelatedKeywordItem
import com.sec.penup.winset.WinsetSingleSpinnerLayout
import app.databinding.TextViewBinding
import app.dialogs.ViewClickListener
import app.gesture.GestureCheckListener
import app.network.TaskDispatcher
import gesture.GestureItem
import app.gesture.SettingViewHolder

class SearchKeywordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val type: Int
    /**
     * Stays null after the no-argument constructor until a caller assigns it.
     */
    var items: ArrayList<*>? = null
    /**
     * Held as Any and cast to Context for type 1 inflation and resource lookups. Only the activity
     * constructor sets it.
     */
    var context: Any? = null

    /**
     * The gesture rows follow the list's accessibility: the gesture screen sets this with the
     * master switch (IMPORTANT_FOR_ACCESSIBILITY_YES or _NO).
     */
    var importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

    constructor(context: FragmentActivity, items: ArrayList<*>) {
        type = 1
        this.context = context
        this.items = items
    }

    /**
     * Leaves items and context null, which is why type 0 inflates from the parent's context.
     */
    constructor() {
        type = 0
    }


    override fun getItemCount(): Int {

        when (type) {
            // Both branches return the same size, so type makes no difference here.
            0 -> return items!!.size
            else -> return items!!.size
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val binding = DataBindingUtil.inflate<TextViewBinding>(LayoutInflater.from(parent.context), R.layout.text_view, parent, false)
                val rootView = binding.root
                val searchKeywordViewHolder = SearchKeywordViewHolder(rootView)
                searchKeywordViewHolder.apply {
                    this.binding = binding
                }

                return searchKeywordViewHolder
            }
            else -> {
                val view = LayoutInflater.from(context as Context).inflate(R.layout.list_item_gesture, parent, false)
                val holder = SettingViewHolder(view)
                // Each !! throws if the gesture layout lacks that view.
                holder.container = view.findViewById<RelativeLayout>(R.id.container)!!
                holder.titleView = view.findViewById<TextView>(R.id.tv_gesture_title)!!
                holder.summaryView = view.findViewById<TextView>(R.id.tv_gesture_summary)!!
                holder.spinner = view.findViewById<WinsetSingleSpinnerLayout>(R.id.spinner_gesture_action)!!
                holder.switchView = view.findViewById<SwitchCompat>(R.id.action_switch)!!
                return holder
            }
        }
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val holder = viewHolder as SearchKeywordViewHolder
                val tag = this.items!![position] as SearchRelatedKeywordItem
                val localeTagName = tag!!.localeTagName
                // An empty name skips setting the text and the click listener, leaving whatever
                // the holder had before.
                if (!TextUtils.isEmpty(localeTagName)) {
                    holder.binding.textView.text = localeTagName
                    holder.binding.textView.setOnClickListener(ViewClickListener(2, this, localeTagName))
                }

                val params = holder.binding.textView.layoutParams as RecyclerView.LayoutParams
                val lastItemMargin = holder.itemView.context.resources.getDimension(R.dimen.search_keyword_margin_right).toInt()
                var endPadding = 0
                // Only the last entry gets the end margin; with 4 items, position 3 gets the
                // dimension and positions 0–2 get 0. The explicit 0 matters because recycled
                // holders keep their old params.
                if (position == this.items!!.size - 1)
                    endPadding = lastItemMargin
                else
                    endPadding = 0
                params.marginEnd = endPadding
                holder.binding.textView.layoutParams = params

            }
            1 -> {
                val holder = viewHolder as SettingViewHolder
                val item = this.items!![position] as GestureItem
                holder.itemView.importantForAccessibility = importantForAccessibility
                holder.titleView.setText(item.title)
                val gestureEnabled = item.enabled
                // INVISIBLE rather than GONE keeps the summary's space, so the row height stays
                // the same whether the gesture is on or off.
                holder.summaryView.visibility = if (gestureEnabled) View.VISIBLE else View.INVISIBLE

                val resources = (this.context as Context).resources
                // The item's string-array resource supplies the spinner entries, so item.selection
                // indexes into this array.
                val gestures = resources.getStringArray(item.arrayRes)
                holder.spinner.setSingleSpinnerList(gestures)
                holder.spinner.spinner.dropDownVerticalOffset = resources.getDimensionPixelSize(R.dimen.setting_spinner_drop_down_offset)
                holder.spinner.setOnSpinnerItemSelectedListener(TaskDispatcher(holder, gestures, this, 15, false))
                // The list is filled before the selection is set, so the index refers to this
                // item's entries.
                holder.spinner.setSelection(item.selection)
                // The switch shows the same enabled flag that controls the summary's visibility
                // above.
                holder.switchView.isChecked = gestureEnabled
                holder.switchView.setOnCheckedChangeListener(GestureCheckListener(this, holder))
                // Taps anywhere on the row container go through OnClickDispatcher with this holder
                // and code 11.
                holder.container.setOnClickListener(OnClickDispatcher(holder, 11))
            }
        }
    }


}
