package app.comment.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ControllerListener;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.social.ArtworkSocialFragmentBase;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.coloring.AppBarOffsetListener;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2;
import com.sec.penup.ui.setup.ApiResponseHandler;
import com.sec.penup.ui.main.DataObserverAdapter;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

import app.observer.EventRouter;
import com.sec.penup.ui.common.agreement.CountryAgreement;
import com.sec.penup.ui.dalmevia.DalmeViaFragment;
import app.cache.ApiResponse;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * List fragment driven by a PagingListController. It requests pages, feeds the results into the
 * adapter, and manages swipe refresh, the empty state and scroll position.
 */
public class ControllerListFragment<V extends RecyclerView.ViewHolder>
        extends Fragment
        implements RequestListener2, ControllerListener {
    public String key;
    public PagingListController pager;
    public ArrayList items;
    public ArrayList refreshItems;
    public ExRecyclerView recyclerView;
    public BaseArtworkAdapter adapter;
    public CustomSwipeRefreshLayout swipeRefresh;
    public AppBarLayout appBar;

    /**
     * When false, updateSwipeRefresh never enables the refresh layout.
     */
    public boolean swipeEnabled = true;
    public boolean autoLoad = true;
    /**
     * Limits loadMore's offline toast to one per 2000 ms. RefreshRunnable action 2 sets it back to
     * true.
     */
    public boolean canPrefetch = true;
    /**
     * Set when requestData skipped a request offline while an adapter existed; retryPendingRefresh
     * consumes it.
     */
    public boolean pendingRefresh;
    public boolean isGrid;
    public String title;

    public static final int INITIAL_OFFSET = 0;

    public static final String TAG = "g2.e";

    /**
     * When false, no header item decoration is added to the list (the profile tabs clear it).
     */
    public boolean hasHeaderDecoration = true;

    /**
     * Set by a screen that wants the list back at the top once the next page has been applied.
     */
    public boolean isRefreshOnTop;

    /**
     * False when the list is not the page's root scroller (a list inside a pager or a scroll view).
     */
    public boolean isRootScrollView = true;

    public final AppBarOffsetListener offsetChangedListener = new AppBarOffsetListener(this, 5);
    /**
     * With pageSize 50, a refresh list of exactly 50 items plus a next page shows the loading
     * footer; 49 items does not.
     */
    public int pageSize = 50;
    /**
     * In grid mode, swipe refresh can be enabled only while this is 0.
     */
    public int columnIndex;

    /**
     * A non-null controller becomes the pager, gets this fragment as its listener and requests at
     * once. A null one, or the pager itself set again once it listens to this fragment (a Kotlin
     * list's `controller = c` is this call, and many then call setController(controller)), keeps
     * the current pager and asks nothing more, but the adapter is still pointed at it.
     */
    public void setController(PagingListController c) {
        if (c != null && (c != pager || c.getRequestListener() != this)) {
            this.pager = c;
            pager.setRequestListener(this);
            requestData();
        }
        if (adapter != null) {
            adapter.controller = pager;
        }
    }

    /**
     * Ignored until the fragment is added, since getResources would throw before then.
     */
    public final void setTitleRes(int resId) {
        if (isAdded()) {
            title = getResources().getString(resId);
        }
    }

    public final void setGoToTopEnabled(boolean enabled) {
        // Applies everywhere except the artwork detail screen and the social and art-filter
        // fragments (the other version's section list fragment stands nowhere here).
        // ColorPaletteFragment2 always qualifies. Needs recyclerView to exist.
        if ((!(getContext() instanceof ArtworkDetailActivity)
                && !(this instanceof ArtworkSocialFragmentBase)
                && !(this instanceof DalmeViaFragment))
                || this instanceof ColorPaletteFragment2) {
            recyclerView.seslSetGoToTopEnabled(enabled);
        }
    }

    // The top margin is always reset to 0.
    public final void setMargins(int left, int right, int bottom) {
        if (recyclerView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(left, 0, right, bottom);
            recyclerView.setLayoutParams(layoutParams);
        }
    }


    /**
     * The flag also keeps later updateSwipeRefresh calls from re-enabling it.
     */
    public final void disableSwipeRefresh() {
        swipeEnabled = false;
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
    }

    public final void updateSwipeRefresh(boolean canEnable) {
        // An enable request is dropped while a page is loading; a disable still applies.
        if (pager != null && pager.getIsLoading() && canEnable) {
            return;
        }

        if (swipeRefresh == null) {
            return;
        }

        if (isGrid) {
            swipeRefresh.setEnabled(swipeEnabled && canEnable && columnIndex == 0);
        } else {
            swipeRefresh.setEnabled(swipeEnabled && canEnable);
        }
    }

    /**
     * Footer and empty flags are reset first. The footer comes back only after a full page with
     * more to load. refreshItems is cleared after use, so a repeated call won't restore the
     * footer. Needs adapter and recyclerView.
     */
    public void applyListUpdate() {
        adapter.setHasFooter(false);
        adapter.setShowingEmpty(false);
        if (refreshItems != null && !refreshItems.isEmpty()) {
            PLogger.logDebug(
                    "g2.e",
                    PLog.LogCategory.COMMON,
                    this.getClass().getCanonicalName() + " update count " + refreshItems.size());

            if (this.refreshItems != null) {
                if (pager.hasNext() && this.refreshItems.size() == pageSize) {
                    adapter.setHasFooter(true);
                }
                adapter.clearItems();
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
                refreshItems.clear();
            }
        }

        // With no items, the empty state is shown, and go-to-top, the scrollbar and accessibility
        // for the list are turned off.
        if (items == null || items.isEmpty()) {
            adapter.clearItems();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            adapter.setShowingEmpty(true);
            setGoToTopEnabled(false);
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            adapter.setShowingEmpty(false);
            setGoToTopEnabled(true);
            recyclerView.setVerticalScrollBarEnabled(true);
            recyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
        recyclerView.requestLayout();
    }

    public final void saveKey() {
        if (key != null) {
            ((DataObserverAdapter) EventRouter.getInstance().target).getArtistAdapter().refreshItem(key, null);
        }
    }

    public void onDone() {
        scrollToTop();
    }

    @Override
    public void onRequestSuccess(int id, Object obj, Url url, ApiResponse response) {
        onSuccess2(id, obj, url, response);
    }

    /**
     * The list's own handling of a page; subclasses override this or onRequestSuccess (the same
     * callback under its RequestListener2 name).
     */
    @Override
    public void onSuccess2(int id, Object obj, Url url, ApiResponse response) {
        // While the refresh layout is refreshing, a stop-refreshing step runs 1000 ms later.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            new Handler().postDelayed(new RefreshRunnable(this, 0), 1000L);
        }
        // Results are applied only with an activity and a non-null result; otherwise only a
        // warning is logged. Both paths call S0 with false.
        if (getActivity() != null && response != null && response.result != null) {
            this.items = pager.getList(url, response);
            this.refreshItems = pager.getRefreshList(url, response);
            applyListUpdate();
            if (isRefreshOnTop) {
                isRefreshOnTop = false;
                scrollToTop();
            }

            androidx.databinding.SharedUtils.S0(getActivity(), false);
        } else {
            PLogger.logWarning(
                    "g2.e",
                    PLog.LogCategory.NETWORK,
                    this.getClass().getCanonicalName() + "response is null");
            androidx.databinding.SharedUtils.S0(getActivity(), false);
        }
    }

    @Override
    public void onRequestError(int id, Object obj, BaseController.Error error, String message) {
        onError2(id, obj, error, message);
    }

    @Override
    public void onError2(int id, Object obj, BaseController.Error error, String message) {
        // Same delayed spinner stop as on success.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            new Handler().postDelayed(new RefreshRunnable(this, 3), 1000L);
        }
        androidx.databinding.SharedUtils.S0(getActivity(), false);
        // No dialog after detach, without an activity, or for the SCOM_7050 message. The spinner
        // stop and the S0 call above still run.
        if (isDetached() || getActivity() == null || "SCOM_7050".equals(message)) {
            return;
        }

        // Back (cancel) does what the dialog's negative button does: the handler's onCancel.
        ApiResponseHandler errorHandler = new ApiResponseHandler(this);
        AppUtils.showWinsetFragment(
                getActivity(),
                CountryAgreement.newErrorDialog(
                        Enums.ErrorType.DATA_LOAD_FAIL,
                        id,
                        errorHandler,
                        dialog -> errorHandler.onCancel()));

        PLogger.logError(
                "g2.e",
                PLog.LogCategory.SERVER,
                this.getClass().getCanonicalName() + "Error : " + error.toString());
    }

    public void onBeforeLoad() { }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The scrollbar starts hidden; applyListUpdate shows it once items exist.
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (appBar != null) {
            appBar.removeOnOffsetChangedListener(offsetChangedListener);
        }
        if (adapter != null) {
            adapter.context = null;
        }
        if (pager != null) {
            pager.setRequestListener(null);
            pager.clearRequestTask();
            pager = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Falls back to the activity's app bar when none was assigned. The listener added here is
        // removed in onDestroyView.
        if (appBar == null) {
            appBar = activity.findViewById(R.id.appbar);
        }
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(offsetChangedListener);
        }

        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new CallbackDispatcher(this, 26));
        }
        if (adapter != null) {
            adapter.setActivity(activity);
        }
    }

    /**
     * Offline, the scroll is stopped and the footer removed. The method then goes on: with more
     * pages it fetches if online, or else shows the offline toast.
     */
    public void loadMore() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this, 1));
            }
        }
        if (pager != null && pager.hasNext()) {
            if (NetworkUtils.isNetworkAvailable()) {
                pager.next();
            } else if (canPrefetch) {
                // Suppresses the toast for further calls until RefreshRunnable action 2 restores
                // the flag 2000 ms later.
                canPrefetch = false;
                NetworkUtils.showNetworkErrorToast();
                new Handler().postDelayed(new RefreshRunnable(this, 2), 2000L);
            }
        }
    }

    public void onViewAttached(View rootView) { }

    /**
     * Null while detached from an activity.
     */
    public final FragmentManager getHostFragmentManager() {
        if (getActivity() == null) {
            return null;
        }
        return getActivity().getSupportFragmentManager();
    }

    public final void scrollToTop() {
        if (recyclerView == null) {
            return;
        }

        recyclerView.stopScroll();
        if (recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    public final boolean isDetachedOrNoContext() {
        return !isAdded() || getContext() == null;
    }

    /**
     * True when the list can't scroll up any further; false before the view exists.
     */
    public final boolean isAtTop() {
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    public void onReset() { }

    /**
     * Offline with an adapter, it shows the empty state and marks a retry. Offline without an
     * adapter, it still calls request.
     */
    public void requestData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (adapter != null) {
                adapter.setShowingEmpty(true);
                pendingRefresh = true;
                return;
            }
        }

        if (pager == null) {
            return;
        }
        pager.request();
    }

    /**
     * Only retries while the empty state is still shown. The flag is cleared first so a new
     * offline skip can set it again.
     */
    public final void retryPendingRefresh() {
        if (adapter != null && adapter.showingEmpty && pendingRefresh) {
            pendingRefresh = false;
            requestData();
        }
    }

    /**
     * Unlike scrollToTop, this neither stops an ongoing scroll nor special-cases staggered grids.
     */
    public final void scrollRecyclerToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The refresh layout under the name the list screens use.
     */
    public final CustomSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefresh;
    }

    /**
     * The offline-toast gate of loadMore under the name the list screens use.
     */
    public final boolean getCanRequestNext() {
        return canPrefetch;
    }

    public final void setCanRequestNext(boolean canRequestNext) {
        canPrefetch = canRequestNext;
    }

    public final PagingListController getController() {
        return pager;
    }

    /**
     * Space kept free below the list, such as for a floating bar; the go-to-top button sits above
     * it. Screens with such a bar override this.
     */
    public int getBottomOffset() {
        return 0;
    }

    /**
     * Space a list keeps under the screen's floating bottom bar: the bar, the space below it and the
     * split-window offset, as MainGridFragment.getBottomOffset computes it (two-pane screens keep only
     * the offset).
     */
    public static int getFloatingBottomPadding(android.app.Activity activity) {
        int floatingBar = activity.getResources().getDimensionPixelOffset(R.dimen.main_floating_bottom_bar_height);
        int spaceBelowBar = activity.getResources().getDimensionPixelSize(R.dimen.floating_bottom_layout_padding_bottom);
        int spaceAndCaption = com.sec.penup.common.tools.UiUtils.getSplitAwareOffset(activity, spaceBelowBar);
        return com.sec.penup.common.tools.UiUtils.shouldUseTwoPane(activity) ? spaceAndCaption
                : spaceAndCaption + floatingBar + spaceBelowBar;
    }

    /**
     * The bottom padding of a list without a floating bar: the navigation bar in two-pane screens,
     * the list's bottom padding above it otherwise (as MainGridFragment pads its grid).
     */
    public static int getBottomPaddingForMode(android.app.Activity activity) {
        int navbarHeight = com.sec.penup.common.tools.UiUtils.getNavigationBarHeight(activity);
        return com.sec.penup.common.tools.UiUtils.shouldUseTwoPane(activity) ? navbarHeight
                : activity.getResources().getDimensionPixelSize(R.dimen.home_recycler_view_padding_bottom) + navbarHeight;
    }

    /**
     * Whether the list sits under the screen's floating bottom bar; lists without one override
     * this with false.
     */
    public boolean usesFloatingBottomBar() {
        return true;
    }

    /**
     * Moves the go-to-top button above the space that getBottomOffset keeps free.
     */
    public void updateGoToTop() {
        if (recyclerView != null) {
            recyclerView.seslSetGoToTopBottomPadding(getBottomOffset());
        }
    }

    public void loadNextPage() {
        loadMore();
    }

    public void refreshData() {
        requestData();
    }

    public final void resumePendingLoad() {
        retryPendingRefresh();
    }

    public final void clearPendingRefresh() {
        pendingRefresh = false;
    }

    /**
     * Long-press drag multi-selection (the SESL list's long-press multi-selection listener; the
     * androidx RecyclerView has none): after a long press, each row the finger moves onto is handed
     * once to onViewReady until the finger lifts. The pressed row itself is left to its own long
     * click.
     */
    public void setMultiSelectionListeners() {
        if (recyclerView == null) {
            return;
        }
        final View[] lastView = new View[1];
        final boolean[] selecting = new boolean[1];
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                selecting[0] = true;
                lastView[0] = recyclerView.findChildViewUnder(e.getX(), e.getY());
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    selecting[0] = false;
                } else if (selecting[0] && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    View view = rv.findChildViewUnder(e.getX(), e.getY());
                    if (view != null && view != lastView[0]) {
                        lastView[0] = view;
                        onViewReady(view);
                    }
                }
                return false;
            }
        });
    }

    /**
     * A row that the drag multi-selection picked; lists with selection override this.
     */
    public void onViewReady(View view) { }
}
