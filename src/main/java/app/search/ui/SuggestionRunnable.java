/*
 * Runnable with two modes over a SearchBarDelegate. Mode 0 runs a suggestion search for the
 * current query; any other mode reshows the query field's suggestion dropdown. The delegate's
 * fields are read when the runnable runs, not when it is built.
 */
package app.search.ui;

import android.text.TextUtils;
import android.widget.AutoCompleteTextView;

import com.sec.penup.ui.search.suggestion.SearchSuggestionViewModel;

public final class SuggestionRunnable implements Runnable {
    public final int mode;
    public final SearchBarDelegate delegate;

    public SuggestionRunnable(SearchBarDelegate searchBarDelegate, int mode) {
        this.mode = mode;
        this.delegate = searchBarDelegate;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SearchBarDelegate searchBarDelegate = this.delegate;
        switch (mode) {
            case 0:
                String str = searchBarDelegate.queryText;
                // TextUtils.isEmpty also treats null as empty, so a null or empty query does
                // nothing, and so does a missing suggestionAdapter.
                if (str != null && !TextUtils.isEmpty(str)) {
                    SearchSuggestionViewModel searchSuggestionViewModel = searchBarDelegate.suggestionAdapter;
                    if (searchSuggestionViewModel != null) {
                        searchSuggestionViewModel.search(str);
                        return;
                    }
                    return;
                }
                return;
            default:
                AutoCompleteTextView autoCompleteTextView = searchBarDelegate.binding.searchView.queryTextView;
                // showDropDown is called only when the popup is already open, so a closed popup
                // stays closed.
                if (autoCompleteTextView.isPopupShowing()) {
                    autoCompleteTextView.showDropDown();
                    return;
                }
                return;
        }
    }
}
