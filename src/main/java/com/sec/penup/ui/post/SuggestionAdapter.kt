/*
 * Supplies hashtag suggestions to a dropdown from its own suggestions list rather than
 * ArrayAdapter's storage. The count, the items and the row text all read that list, and its
 * contents are filled by whoever uses the list. Filtering is handed to MentionFilter, and each row
 * shows one suggestion prefixed with '#' on a single ellipsized line.
 */
package com.sec.penup.ui.post

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import app.artwork.MentionFilter

class SuggestionAdapter(
    private val editView: DescriptionEditView,
    context: Context,
) : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
    /**
     * Backing list for getCount, getItem and getView; ArrayAdapter's internal list goes unused.
     */
    val suggestions = ArrayList<String>()

    override fun getCount(): Int = suggestions.size

    override fun getItem(position: Int): String = suggestions[position]

    /**
     * A new filter instance is returned on every call, built for this edit view with mode 1.
     */
    override fun getFilter(): Filter = MentionFilter(editView, 1)

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // Recycled views reuse the holder kept in their tag; otherwise a new row is inflated and
        // its holder is stored in the tag.
        val (view, holder) =
            convertView?.let { it to (it.tag as? PostTextViewHolder) }
                ?: run {
                    val v =
                        LayoutInflater
                            .from(context)
                            .inflate(android.R.layout.simple_list_item_1, parent, false)
                    val h = PostTextViewHolder(v)
                    v.tag = h
                    v to h
                }
        holder?.textView?.run {
            // Suggestions are kept without '#', which is added only when the row is shown.
            text = "#" + suggestions[position]
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        return view
    }
}
