package com.sec.penup.ui.search.initial

import android.view.View
import com.google.gson.Gson
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter2
import com.sec.penup.ui.search.SearchActivity

/**
 * A search history row of [adapter] (its search-history mode): [kind] 0 is the row (its keyword
 * is searched again), any other kind the row's remove button (the keyword leaves the stored
 * history and the list).
 */
class SearchHistoryClickListener(
    private val holder: KeywordViewHolder,
    private val adapter: ColorPaletteAdapter2,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= adapter.items.size) return
        val keyword = adapter.items[position]?.toString() ?: return
        when (kind) {
            0 -> {
                // Submitting the query runs the search as typing it would.
                (adapter.context as? SearchActivity)?.binding?.searchView?.setQuery(keyword, true)
            }
            else -> {
                // Only the first matching keyword is removed, in the store and in the list.
                val history = SearchHistoryFragment.getHistoryList()
                history.remove(keyword)
                PreferenceRegistry.searchHistoryPreferences.putString("key_search_history", Gson().toJson(history))
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
    }
}
