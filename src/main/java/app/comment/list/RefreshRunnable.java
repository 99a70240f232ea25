/*
 * Runs one ControllerListFragment action chosen by actionId. Ids 1, 4 and any unlisted id turn
 * swipe refreshing off. Ids 0 and 2 update the go-to-top control, and 0 also enables it only when
 * the fragment holds items. Id 3 applies the fragment's bottom offset as the list's go-to-top
 * padding, 5 notifies a BaseListAdapter of a layout change, 6 clears a pending refresh and 7 sets
 * canPrefetch.
 */
package app.comment.list;

import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

import java.util.Collection;

public final class RefreshRunnable implements Runnable {
    // Selects which of the fragment actions this runnable performs.
    public final int actionId;
    public final ControllerListFragment fragment;

    public RefreshRunnable(ControllerListFragment baseListFragment, int i) {
        this.actionId = i;
        this.fragment = baseListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // z becomes true for a null or empty items list and is read only by case 0, after the
        // switch.
        boolean z = false;
        ControllerListFragment baseListFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                String str = ControllerListFragment.TAG;
                baseListFragment.updateGoToTop();
                // Case 0 breaks instead of returning, so it alone reaches the enablement step
                // below.
                break;
            case 1:
                CustomSwipeRefreshLayout swipeRefreshLayout = baseListFragment.swipeRefresh;
                // A null swipeRefresh makes the run a no-op.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            case 2:
                String str2 = ControllerListFragment.TAG;
                baseListFragment.updateGoToTop();
                return;
            case 3:
                String str3 = ControllerListFragment.TAG;
                int bottomOffset = baseListFragment.getBottomOffset();
                if (baseListFragment.recyclerView != null) {
                    // Padding is applied only when the list view exists.
                    baseListFragment.recyclerView.seslSetGoToTopBottomPadding(bottomOffset);
                    return;
                }
                return;
            case 4:
                CustomSwipeRefreshLayout swipeRefreshLayout2 = baseListFragment.swipeRefresh;
                if (swipeRefreshLayout2 != null) {
                    swipeRefreshLayout2.setRefreshing(false);
                    return;
                }
                return;
            case 5:
                BaseArtworkAdapter baseListAdapter = baseListFragment.adapter;
                // The adapter field is typed BaseArtworkAdapter; only a BaseListAdapter gets
                // notifyLayoutChanged, and other adapters are left alone.
                if (baseListAdapter instanceof BaseListAdapter) {
                    ((BaseListAdapter) baseListAdapter).notifyLayoutChanged();
                    return;
                }
                return;
            case 6:
                String str4 = ControllerListFragment.TAG;
                baseListFragment.clearPendingRefresh();
                return;
            case 7:
                baseListFragment.canPrefetch = true;
                return;
            default:
                CustomSwipeRefreshLayout swipeRefreshLayout3 = baseListFragment.swipeRefresh;
                if (swipeRefreshLayout3 != null) {
                    swipeRefreshLayout3.setRefreshing(false);
                    return;
                }
                return;
        }
        Collection collection = baseListFragment.items;
        if (collection == null || collection.isEmpty()) {
            z = true;
        }
        // Go-to-top is enabled exactly when items is non-null and not empty; e.g. a list of three
        // items enables it, while null or zero items disable it.
        baseListFragment.setGoToTopEnabled(!z);
    }
}
