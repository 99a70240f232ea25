/*
 * Forwards a text field's keyboard action to the search bar's SearchView.
 */
package searchbar

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.search.ui.SearchBarDelegate

/**
 * The keyboard's search key submits the typed text as the query.
 */
class SearchEditorActionListener(val delegate: SearchBarDelegate) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false, leaving the text view's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false
        }
        val searchView = delegate.binding.searchView
        // Passing true makes setQuery submit the query as well as set the text.
        searchView.setQuery(view.text, true)
        return true
    }
}
