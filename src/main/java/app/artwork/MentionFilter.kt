package app.artwork

import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.Filter
import androidx.appcompat.widget.i5_2
import com.sec.penup.ui.post.DescriptionEditView

/**
 * kind picks the owner: 0 MentionAdapter, 1 DescriptionEditView, otherwise i5_2. The no-arg
 * constructor sets kind 2 with no owner, so owner must be set before filtering.
 */
class MentionFilter : Filter {

    override fun convertResultToString(resultValue: Any?): CharSequence {
        return when {
            kind == 2 -> {
                val theadapter = (owner as i5_2)
                val cursor = resultValue as Cursor?
                theadapter.c(cursor)
            }
            else -> super.convertResultToString(resultValue)
        }
    }

    private fun onQueryChanged(charSequence: CharSequence?, filterResults: FilterResults) {}

    /**
     * Filter runs this on a worker thread and publishResults on the thread that owns the filter's
     * handler.
     */
    override fun performFiltering(constraints: CharSequence?): FilterResults? {
        when {
            kind == 0 -> {
                val filterResults = FilterResults()
                // A null constraint gives an empty result with count 0, so publishResults
                // invalidates the list.
                if (constraints != null) {
                    val adapter = owner as MentionAdapter
                    synchronized(this) {
                        val mentionString = constraints.toString().lowercase()
                        adapter.filtered = arrayListOf()
                        for (value in adapter.items) {
                            // Matching is a case-insensitive prefix test on MentionUserName. Rows
                            // without that key are skipped.
                            val userName = value?.get("MentionUserName")?.lowercase()
                            if (userName != null && userName.startsWith(mentionString)) {
                                adapter.filtered!!.add(value)
                            }
                        }
                        filterResults.values = adapter.filtered
                        filterResults.count = adapter.filtered!!.size
                    }
                }
                return filterResults
            }

            // Search is handed to the controller. Returning null leaves publishResults with
            // nothing to do for kind 1.
            kind == 1 -> {
                if (constraints != null) {
                    (owner as DescriptionEditView).popularTagController?.search(constraints.toString())
                }
                return null
            }
            else -> {
                val cursorAdapter = owner as i5_2
                // A null constraint becomes an empty query string.
                val sAfe = constraints?.toString() ?: ""
                // The query runs only when k and its window are both visible. Otherwise the result
                // is empty.
                val cursor = cursorAdapter.takeIf {
                    it.k.visibility == View.VISIBLE && it.k.windowVisibility == View.VISIBLE
                }?.let {
                    try {
                        it.g(it.o, sAfe)?.also { cur ->
                            cur.count
                        }
                    } catch (e: RuntimeException) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e)
                        null
                    }
                }

                return FilterResults().also {
                    if (cursor != null) {
                        it.count = cursor.count
                        it.values = cursor
                    } else {
                        it.count = 0
                        it.values = null
                    }
                }
            }
        }
    }

    override fun publishResults(constraints: CharSequence?, results: FilterResults?) {
        when {
            kind == 0 -> {
                // Null or empty results invalidate the list instead of updating it.
                if (results != null && results.count > 0) {
                    val adapter = owner as MentionAdapter
                    synchronized(this) {
                        // A value that is not a list sets filtered to null, and the count becomes
                        // 0.
                        adapter.filtered = results.values as? ArrayList<HashMap<String, String>>
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    (owner as MentionAdapter).notifyDataSetInvalidated()
                }
                return
            }
            kind != 1 -> {
                (owner as i5_2).also {
                    // The cursor is swapped only when a new one differs from the current it.c.
                    if (results!!.values != null && results.values !== it.c) {
                        it.b(results.values as Cursor)
                    }
                }
            }
            else -> {}
        }
    }

    val kind: Int
    var owner: Any?

    constructor() {
        kind = 2
        owner = null
    }

    constructor(obj: Any?, i: Int) {
        kind = i
        owner = obj
    }
}
