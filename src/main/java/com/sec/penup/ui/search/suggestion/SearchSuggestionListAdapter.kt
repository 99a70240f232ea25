/*
 * Backs the drop-down of an AutoCompleteTextView with search suggestions held in its own list
 * instead of ArrayAdapter's internal storage, so every count and item lookup goes through items.
 * Rows are inflated once and reused through a SuggestionViewHolder kept in the view's tag. Each
 * row shows the suggestion name, with the part matching highlightedName drawn in a highlight text
 * appearance. Tapping a row submits that suggestion word as the activity's search query.
 */
package com.sec.penup.ui.search.suggestion

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.sec.penup.R
import com.sec.penup.model.SearchSuggestionItem
import com.sec.penup.ui.search.SearchActivity
import app.search.ui.SearchMenuListener

class SearchSuggestionListAdapter(
    activity: SearchActivity,
    private val autoCompleteView: AutoCompleteTextView,
    private val callback: SearchMenuListener
) : ArrayAdapter<SearchSuggestionItem>(activity, 0) {

    /**
     * add, addAll and clear act on this list instead of the superclass's storage, and getCount and
     * getItem read from it.
     */
    val items: ArrayList<SearchSuggestionItem> = ArrayList()
    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun add(`object`: SearchSuggestionItem?) {
        // Null items are dropped without notice. Any other item is appended and the list is
        // refreshed at once.
        if (`object` == null) {
            return
        }

        items.add(`object`)
        notifyDataSetChanged()
    }

    override fun addAll(collection: Collection<SearchSuggestionItem>) {
        items.addAll(collection)
        // The list is refreshed only while the text view is attached and has a window token. While
        // it is detached, the items are still stored and appear at the next notification.
        if (autoCompleteView.windowToken != null && autoCompleteView.isAttachedToWindow) {
            notifyDataSetChanged()
        }
    }

    override fun addAll(vararg items: SearchSuggestionItem) {
        this.items.addAll(listOf(*items))
        notifyDataSetChanged()
    }

    override fun clear() {
        items.clear()
        // Clearing notifies only when the drop-down popup is also showing, so a list cleared
        // behind a hidden popup is redrawn at the next change.
        if (autoCompleteView.windowToken != null && autoCompleteView.isAttachedToWindow && autoCompleteView.isPopupShowing) {
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): SearchSuggestionItem {
        // Throws for any position outside 0 until items.size.
        return items[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        var suggestionView = convertView
        val holder: SuggestionViewHolder
        // A new row is inflated and its holder is stored in the tag. A recycled convertView must
        // already carry a holder from an earlier call, and the cast relies on that.
        if (suggestionView == null) {
            suggestionView = inflater.inflate(R.layout.search_suggestion_list_item, parent, false)
            holder = SuggestionViewHolder(
                suggestionView.findViewById(R.id.layout), suggestionView.findViewById(R.id.name)
            )
            suggestionView.tag = holder
        } else {
            holder = suggestionView.tag as SuggestionViewHolder
        }

        // The line is looked up and set on every call, hidden only at position 0. A recycled row
        // that was once first may now sit lower, so it must be made visible again.
        val line = suggestionView.findViewById<View>(R.id.line)
        line.visibility = if (position == 0) View.GONE else View.VISIBLE

        // The listener is replaced on each bind, so a recycled row submits its current item and
        // not the one it showed before.
        holder.container.setOnClickListener {
            // A tapped suggestion is submitted as the query, as the keyboard's search key does.
            (context as? SearchActivity)?.binding?.searchView?.setQuery(item.suggestionWord, true)
        }
        val keywordView = holder.keywordView
        val sp: CharSequence
        if (item.highlightedName != null) {
            // Scripts whose glyphs may be reshaped are shown without highlighting
            for (chr: Char in item.highlightedName!!.toCharArray()) {
                val unicodeBlock = Character.UnicodeBlock.of(chr)
                // A single character from any listed block is enough to show the plain name and
                // return before any span is built.
                if (unicodeBlock === Character.UnicodeBlock.ARABIC ||
                    unicodeBlock === Character.UnicodeBlock.BENGALI ||
                    unicodeBlock === Character.UnicodeBlock.GUJARATI ||
                    unicodeBlock === Character.UnicodeBlock.DEVANAGARI ||
                    unicodeBlock === Character.UnicodeBlock.DEVANAGARI_EXTENDED ||
                    unicodeBlock === Character.UnicodeBlock.GURMUKHI ||
                    unicodeBlock === Character.UnicodeBlock.ORIYA ||
                    unicodeBlock === Character.UnicodeBlock.TAMIL ||
                    unicodeBlock === Character.UnicodeBlock.TELUGU ||
                    unicodeBlock === Character.UnicodeBlock.MALAYALAM ||
                    unicodeBlock === Character.UnicodeBlock.KANNADA
                ) {
                    keywordView.text = item.name
                    return suggestionView
                }
            }
            val keywordString = item.name
            val prefixString = item.highlightedName
            sp = SpannableString(keywordString)
            // The search is case-sensitive. For the name "my sunflower" and highlightedName "sun",
            // prefixStringIndex is 3 and end is 6, so only "sun" is styled.
            val prefixStringIndex = keywordString.indexOf(prefixString!!, 0, false)
            val end = prefixStringIndex + prefixString.length
            sp.setSpan(
                TextAppearanceSpan(context, R.style.TextAppearance_SearchSuggestion_Highlight),
                prefixStringIndex,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // Without a highlighted name, the name is shown as plain text.
            sp = item.name
        }
        keywordView.text = sp

        return suggestionView
    }
}
