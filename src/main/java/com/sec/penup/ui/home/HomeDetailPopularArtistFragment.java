/*
 * Shows a paged list of popular artists for one period (daily, weekly, monthly or all) and keeps
 * it in step with app-wide change events. When the view is created it takes the period from saved
 * state or the "period" argument, builds the list controller (page size 20) and the adapter once,
 * and registers observers that update, remove or reload items. changeFilter clears the adapter and
 * installs a new controller for the chosen period. The period and index are saved across
 * recreation under two keys, and the observers are unregistered in onDestroy.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtistListController;
import com.sec.penup.internal.analytics.AnalyticsLogger;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.util.Locale;

public class HomeDetailPopularArtistFragment extends ListRecyclerFragment {

    private final static String TAG = HomeDetailPopularArtistFragment.class.getCanonicalName();

    private ArtistAdapter adapter;

    /**
     * Maps each period to its position in the period list and to the lowercase string passed to
     * the controller.
     */
    private enum Filter {
        DAILY(0, "daily"),
        WEEKLY(1, "weekly"),
        MONTHLY(2, "monthly"),
        ALL(3, "all");

        public final int index;
        public final String type;

        Filter(int index, String type) {
            this.index = index;
            this.type = type;
        }

        /**
         * Matching is case-sensitive: "weekly" gives 1, while "Weekly" or null is logged and gives
         * DAILY's index 0.
         */
        public static int get(String type) {
            for (Filter f : Filter.values()) {
                if (f.type.equals(type)) {
                    return f.index;
                }
            }

            PLog.error(TAG, PLog.LogCategory.COMMON, "Filter.get // type = " + type);
            return Filter.DAILY.index;
        }

        /**
         * Returns null for an unknown index, leaving the fallback to the caller.
         */
        public static Filter get(int index) {
            for (Filter f : Filter.values()) {
                if (f.index == index) {
                    return f;
                }
            }

            PLog.error(TAG, PLog.LogCategory.COMMON, "Filter.get // index = " + index);
            return null;
        }
    }

    private ArtistDataObserver artistObserver;
    private ArtistBlockObserver artistBlockObserver;
    private ArtworkDataObserver artworkObserver;

    private ArtistListController artistListController;

    private String filterType;
    /**
     * Starts at -1, which matches no valid position, so the first changeFilter is never treated as
     * a repeat. When the period comes from the arguments the index stays -1, so switching to that
     * same period still reloads.
     */
    private int filterIndex = -1;

    private void registerObservers() {
        // Updates the matching artist in the adapter and redraws the whole list.
        artistObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem item) {
                adapter.updateItem(item);
                adapter.notifyDataSetChanged();
            }
        };
        ObserverHub.getInstance().getRegistry().register(artistObserver);

        artistBlockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem item, boolean blocked) {
                // Only block events remove an artist; unblock events are ignored here.
                if (item == null || !blocked) {
                    return;
                }

                if (adapter.getItems() != null) {
                    // remove returns false when no equal item is in the list, and then no redraw
                    // happens.
                    if (adapter.getItems().remove(item)) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        ObserverHub.getInstance().getRegistry().register(artistBlockObserver);

        // Any artwork insert or delete reloads the whole list through refresh.
        if (artworkObserver == null) {
            artworkObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkInsert(ArtworkItem item) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onArtworkInserted > called");
                    refresh();
                }

                @Override
                public void onArtworkDelete(ArtworkItem item) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onArtworkDeleted > called");
                    refresh();
                }
            };
        }
        ObserverHub.getInstance().getRegistry().register(artworkObserver);
    }

    /**
     * Ignored when the activity is unusable or the position is the current one.
     */
    public void changeFilter(int position) {
        if (Utility.isActivityInvalid(getActivity())) {
            return;
        }

        if (filterIndex == position) {
            return;
        }

        Filter filter = Filter.get(position);
        // An unknown position such as 7 falls back to ALL, but filterIndex still records 7.
        if (filter == null) {
            filter = Filter.ALL;
        }

        filterIndex = position;
        filterType = filter.type;

        // Before onViewCreated has built the adapter, only the stored period and index change and
        // no controller is replaced.
        if (adapter == null) {
            return;
        }

        adapter.clear();
        adapter.notifyDataSetChanged();
        // The new controller is built with the same arguments as the one in onViewCreated, only
        // the period differs.
        artistListController = ArtistController.createPopularListController(getActivity(), filter.type, 20, 5, false);
        setController(artistListController);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters each observer created in registerObservers.
        ObserverHub.getInstance().getRegistry().unregister(artistObserver);
        ObserverHub.getInstance().getRegistry().unregister(artistBlockObserver);
        ObserverHub.getInstance().getRegistry().unregister(artworkObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.logScreen(getActivity(), HomeDetailPopularArtistFragment.class.getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are read back in onViewCreated when the view is recreated.
        outState.putString("time_spinner_selected", filterType);
        outState.putInt("spinner_position", filterIndex);
        PLog.debug(TAG, PLog.LogCategory.COMMON, "onSaveInstanceState : " + filterType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            filterType = savedInstanceState.getString("time_spinner_selected", Filter.DAILY.type);
            // The default is DAILY's ordinal 0, which equals its index.
            filterIndex = savedInstanceState.getInt("spinner_position", Filter.DAILY.ordinal());
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onViewCreated (saveInstance) : " + filterType);
        } else if (getArguments() != null) {
            // Lowercasing lets a period such as "WEEKLY" match the Filter strings. Only the type
            // is set here, the index keeps its current value.
            filterType = getArguments().getString("period", Filter.DAILY.type).toLowerCase(Locale.getDefault());
        }

        // The recycler view must use an ExListLayoutManager or this cast throws.
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setScrollListener(this);

        // The controller and adapter are built only once per fragment instance, so a recreated
        // view keeps them.
        if (artistListController == null) {
            artistListController = ArtistController.createPopularListController(getActivity(), filterType, 20, 5, false);
            setController(artistListController);
            setPageSize(20);
        }

        if (adapter == null) {
            // Filter.get turns the period string into its index, so an unknown period reaches the
            // adapter as 0.
            adapter = new ArtistAdapter(getContext(), this, Filter.get(filterType));
            adapter.setHeaderEnabled(true);
            mRecyclerView.setAdapter(adapter);
            setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // artistObserver is null only before the first registration, so observers are registered
        // once per instance.
        if (artistObserver == null) {
            registerObservers();
        }
    }
}
