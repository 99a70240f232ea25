/*
 * Filters mention suggestions or forwards tag searches, depending on kind. For kind 0,
 * performFiltering builds the list of the adapter's items whose user name starts with the typed
 * text, ignoring case, and publishResults stores it in the adapter's filtered list. For any other
 * kind, the text goes to the owner's popularTagRequest.searchTags, performFiltering returns null
 * and publishResults does nothing.
 */
package app.artwork

import android.widget.Filter
import com.sec.penup.ui.post.DescriptionEditView

/**
 * kind picks the owner: 0 MentionAdapter, otherwise DescriptionEditView.
 */
class MentionFilter : Filter {

    override fun convertResultToString(resultValue: Any?): CharSequence {
        return when {
            else -> super.convertResultToString(resultValue)
        }
    }

    private fun onQueryChanged(charSequence: CharSequence?, filterResults: FilterResults) {}

    override fun performFiltering(constraints: CharSequence?): FilterResults? {
        when {
            kind == 0 -> {
                val filterResults = FilterResults()
                // A null constraint returns empty results with count 0, which publishResults
                // treats as no match.
                if (constraints != null) {
                    val adapter = owner as MentionAdapter
                    synchronized(this) {
                        // For example, "Jo" becomes "jo", which matches "John" but not "Ajo";
                        // entries with no user name never match.
                        val mentionString = constraints.toString().lowercase()
                        val filtered = arrayListOf<HashMap<String, String>>()
                        for (value in adapter.items) {
                            val userName = value?.get("MentionUserName")?.lowercase()
                            if (userName != null && userName.startsWith(mentionString)) {
                                filtered.add(value)
                            }
                        }
                        filterResults.values = filtered
                        filterResults.count = filtered.size
                    }
                }
                return filterResults
            }

            else -> {
                if (constraints != null) {
                    (owner as DescriptionEditView).popularTagRequest.searchTags(constraints.toString())
                }
                return null
            }
        }
    }

    override fun publishResults(constraints: CharSequence?, results: FilterResults?) {
        when {
            kind == 0 -> {
                // With no matches the adapter is invalidated, but filtered keeps its previous
                // list.
                if (results != null && results.count > 0) {
                    val adapter = owner as MentionAdapter
                    synchronized(this) {
                        // Results that are not an ArrayList leave filtered null, so the adapter
                        // shows nothing.
                        adapter.filtered = results.values as? ArrayList<HashMap<String, String>>
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    (owner as MentionAdapter).notifyDataSetInvalidated()
                }
                return
            }
            else -> {}
        }
    }

    val kind: Int
    var owner: Any?

    constructor(obj: Any?, i: Int) {
        kind = i
        owner = obj
    }
}
