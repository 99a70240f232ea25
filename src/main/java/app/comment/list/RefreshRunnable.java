package app.comment.list;

import androidx.swiperefreshlayout.widget.n_2;

import java.util.Collection;

/**
 * One runnable type serves several fragment actions, chosen by actionId. Unknown ids behave like 1
 * and 4 and stop the refresh indicator.
 */
public final class RefreshRunnable implements Runnable {
    // Selects which of the fragment actions this runnable performs.
    public final int actionId;
    public final BaseListFragment fragment;

    public RefreshRunnable(BaseListFragment baseListFragment, int i) {
        this.actionId = i;
        this.fragment = baseListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = false;
        BaseListFragment baseListFragment = this.fragment;
        switch (this.actionId) {
            // Only this case breaks out to the go-to-top enablement below. Case 2 makes the same
            // update call but returns first.
            case 0:
                String str = BaseListFragment.TAG;
                baseListFragment.updateGoToTop();
                break;
            case 1:
                n_2 swipeRefreshLayout = baseListFragment.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            case 2:
                String str2 = BaseListFragment.TAG;
                baseListFragment.updateGoToTop();
                return;
            case 3:
                String str3 = BaseListFragment.TAG;
                int bottomOffset = baseListFragment.getBottomOffset();
                // Skipped while the list view is gone, so the bottom offset is then unused.
                if (baseListFragment.recyclerView != null) {
                    baseListFragment.recyclerView.seslSetGoToTopBottomPadding(bottomOffset);
                    return;
                }
                return;
            case 4:
                n_2 swipeRefreshLayout2 = baseListFragment.swipeRefreshLayout;
                if (swipeRefreshLayout2 != null) {
                    swipeRefreshLayout2.setRefreshing(false);
                    return;
                }
                return;
            case 5:
                BaseListAdapter baseListAdapter = baseListFragment.adapter;
                if (baseListAdapter != null) {
                    baseListAdapter.notifyLayoutChanged();
                    return;
                }
                return;
            case 6:
                String str4 = BaseListFragment.TAG;
                baseListFragment.clearPendingRefresh();
                return;
            case 7:
                baseListFragment.canRequestNext = true;
                return;
            default:
                n_2 swipeRefreshLayout3 = baseListFragment.swipeRefreshLayout;
                if (swipeRefreshLayout3 != null) {
                    swipeRefreshLayout3.setRefreshing(false);
                    return;
                }
                return;
        }
        // Go-to-top is enabled only when items is non-null and non-empty.
        Collection collection = baseListFragment.items;
        if (collection == null || collection.isEmpty()) {
            z = true;
        }
        baseListFragment.setGoToTopEnabled(!z);
    }
}
