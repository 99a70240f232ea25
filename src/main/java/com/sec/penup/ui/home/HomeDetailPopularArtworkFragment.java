/*
 * Shows a paged list of popular artworks for one period, using the same period handling as the
 * artist list. When the view is created it takes the period from saved state or the "period"
 * argument, then builds a controller with page size 30 and an adapter, each only once. Observer
 * handling comes from the base class: all observer kinds are selected and registration runs each
 * time the view is created. changeFilter clears the adapter and installs a new controller for the
 * chosen period.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.internal.analytics.AnalyticsLogger;
import com.sec.penup.ui.artwork.BaseArtworkFragment;

import java.util.Locale;

public class HomeDetailPopularArtworkFragment extends BaseArtworkFragment {

    private final static String TAG = HomeDetailPopularArtworkFragment.class.getCanonicalName();

    private ArtworkAdapter adapter;
    private ArtworkListController listController;

    /**
     * Same mapping as the artist list: unknown strings give index 0 and unknown indices give null.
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

        public static int get(String type) {
            for (Filter f : Filter.values()) {
                if (f.type.equals(type)) {
                    return f.index;
                }
            }

            PLog.error(TAG, PLog.LogCategory.COMMON, "Filter.get // type = " + type);
            return Filter.DAILY.index;
        }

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

    /**
     * Defaults to daily, so a fragment with no saved state and no arguments still has a valid
     * period.
     */
    private String filterType = Filter.DAILY.type;
    private int filterIndex = -1;

    /**
     * Unlike the artist version there is no adapter check, so this must only be called after
     * onViewCreated has built the adapter. A repeated position or an unusable activity returns
     * early.
     */
    public void changeFilter(int position) {
        if (Utility.isActivityInvalid(getActivity())) {
            return;
        }

        if (filterIndex == position) {
            return;
        }

        Filter filter = Filter.get(position);
        // An unknown position falls back to ALL while filterIndex keeps the raw position.
        if (filter == null) {
            filter = Filter.ALL;
        }

        filterIndex = position;
        filterType = filter.type;

        adapter.clear();
        adapter.notifyDataSetChanged();
        // The page size of 30 matches the controller built in onViewCreated.
        listController = ArtworkController.createPopularListController(getActivity(), filter.type, 30);
        setController(listController);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.logScreen(getActivity(), HomeDetailPopularArtworkFragment.class.getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("time_spinner_selected", filterType);
        outState.putInt("spinner_position", filterIndex);
        PLog.debug(TAG, PLog.LogCategory.COMMON, "onSaveInstanceState : " + filterType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PLog.debug(TAG, PLog.LogCategory.COMMON, "onViewCreated");

        if (savedInstanceState != null) {
            filterType = savedInstanceState.getString("time_spinner_selected", Filter.DAILY.type);
            filterIndex = savedInstanceState.getInt("spinner_position", Filter.DAILY.ordinal());
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onViewCreated (saveInstance) : " + filterType);
        } else if (getArguments() != null) {
            // Lowercasing lets an upper-case period from the intent match the Filter strings; the
            // index is left at -1.
            filterType = getArguments().getString("period", Filter.DAILY.type).toLowerCase(Locale.getDefault());
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onViewCreated (getArguments) " + filterType);
        }

        if (listController == null) {
            listController = ArtworkController.createPopularListController(getActivity(), filterType, 30);

            // All observer kinds are selected before the controller is set, and both happen only
            // on the first view creation.
            setObserverSelector(BaseArtworkFragment.ObserverSelector.all());
            setController(listController);
            setPageSize(30);
        }

        if (adapter == null) {
            adapter = new ArtworkAdapter(getContext(), this, Filter.get(filterType));
            adapter.setHeaderEnabled(true);
            // Passes on the layout manager held by the base class.
            adapter.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
            setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Unlike the controller and adapter, this call is not guarded and runs on every
        // onViewCreated.
        registerObservers();
    }
}
