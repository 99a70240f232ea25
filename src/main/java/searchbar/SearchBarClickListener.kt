package searchbar

import android.view.View
import app.search.ui.SearchBarDelegate

/**
 * Clicks on the search bar's buttons: 0 the close button clears the text, 1 the voice button
 * starts voice input.
 */
class SearchBarClickListener(val delegate: SearchBarDelegate, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val searchView = delegate.binding.searchView
        when (type) {
            0 -> {
                searchView.setQuery("", false)
                searchView.requestFocus()
            }
            else -> delegate.activity.onSearchRequested()
        }
    }
}
