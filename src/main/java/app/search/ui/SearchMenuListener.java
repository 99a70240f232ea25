/*
 * Toolbar menu listener that opens SearchSettingsActivity when the search_settings item is
 * clicked, launching it from the search screen's SearchActivity.
 */
package app.search.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.node.SearchScreenController;

import com.sec.penup.R;
import com.sec.penup.ui.main.DataObserverAdapter;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.search.settings.SearchSettingsActivity;

public final class SearchMenuListener implements Toolbar.OnMenuItemClickListener {
    public final SearchBarDelegate delegate;

    public SearchMenuListener(SearchBarDelegate searchBarDelegate) {
        this.delegate = searchBarDelegate;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        DataObserverAdapter dataObserverAdapter;
        // The activity is reached through the target of delegate.mainScreen, cast to
        // SearchScreenController; a null mainScreen skips the launch.
        if (menuItem.getItemId() == R.id.search_settings && (dataObserverAdapter = this.delegate.mainScreen) != null) {
            SearchActivity searchActivity = (SearchActivity) ((SearchScreenController) dataObserverAdapter.target).activity;
            searchActivity.startActivityForResultChecked(new Intent(searchActivity, (Class<?>) SearchSettingsActivity.class), 6301, false);
            return true;
        }
        // Every click returns true, handled or not, so the toolbar treats every item as consumed.
        return true;
    }
}
