/*
 * Runnable that makes one of three fixed changes to the search activity's binding, picked by mode.
 * It either attaches the nested scroll view to the header and footer blur targets, marks the tab
 * layout important for accessibility, or hides the result areas. The binding is read from the
 * holder when the runnable runs, not when it is built.
 */
package app.search.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sec.penup.R;
import com.sec.penup.databinding.ActivitySearchBinding;

public final class SearchViewUpdater implements Runnable {
    /**
     * 0 selects the blur setup, 1 the tab accessibility change, and every other value the hiding
     * in the default branch.
     */
    public final int mode;
    public final InteropLayoutHolder layoutHolder;

    public SearchViewUpdater(InteropLayoutHolder interopLayoutHolder, int mode) {
        this.mode = mode;
        this.layoutHolder = interopLayoutHolder;
    }

    @Override
    public final void run() {
        View tabLayout;
        switch (this.mode) {
            case 0:
                InteropLayoutHolder interopLayoutHolder = this.layoutHolder;
                ActivitySearchBinding binding = interopLayoutHolder.binding;
                // The scroll view is looked up on each run; if contentLayout has none, nothing
                // changes.
                NestedScrollView nestedScrollView = binding.contentLayout.findViewById(R.id.nested_scroll_layout);
                if (nestedScrollView != null) {
                    // Both blur targets are invalidated before either is given the scroll view.
                    binding.headerBlurTarget.invalidateBlurTargetView();
                    binding.footerBlurTarget.invalidateBlurTargetView();
                    binding.headerBlurTarget.setNestedScrollView(nestedScrollView);
                    binding.footerBlurTarget.setNestedScrollView(nestedScrollView);
                    return;
                }
                return;
            case 1:
                InteropLayoutHolder interopLayoutHolder2 = this.layoutHolder;
                // getTabLayout may return null, and then the accessibility flag is not set.
                tabLayout = interopLayoutHolder2.binding.tabContainer.getTabLayout();
                if (tabLayout != null) {
                    tabLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    return;
                }
                return;
            default:
                InteropLayoutHolder interopLayoutHolder3 = this.layoutHolder;
                // This hides the results, filters, tabs and bottom bar, then fully
                // expands the app bar.
                interopLayoutHolder3.binding.searchResultContainer.setVisibility(View.GONE);
                ActivitySearchBinding binding2 = interopLayoutHolder3.binding;
                binding2.filterContainer.setVisibility(View.GONE);
                binding2.tabContainer.setVisibility(View.GONE);
                binding2.bottomContainer.setVisibility(View.GONE);
                binding2.appBarLayout.setExpanded(true);
                return;
        }
    }
}
