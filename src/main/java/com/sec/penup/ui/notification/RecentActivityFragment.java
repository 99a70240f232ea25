/*
 * Shows the current account's activity list for one filter type, loaded through the loader that
 * setActivityType builds with AccountController.getActivityList. The adapter is created in
 * onViewCreated, data is loaded in onStart, and a settings observer registered in onStart and
 * removed in onStop reloads the list whenever a recent-activity update is announced. Each
 * successful load resets the list padding and asks NotiManager to refresh its recent count.
 */
package com.sec.penup.ui.notification;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.internal.observer.SettingDataObserver;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import adapters.FastScrollListFragment;
import account.AccountSession;

public class RecentActivityFragment extends FastScrollListFragment<RecyclerView.ViewHolder> {

    public static final String TAG = RecentActivityFragment.class.getCanonicalName();
    public SettingDataObserver mRecentObserver;
    /**
     * -1 means no type yet, so the first call with a real type passes the equality check below.
     */
    public int mActivityType = -1;
    public RecentActivityAdapter mAdapter;

    public int getActivityType() {
        return mActivityType;
    }

    public void setActivityType(int activityType) {
        FragmentActivity activity = getActivity();
        // Returns before storing the type when the host activity is not usable.
        if (!Utility.isActivityUsable(activity)) {
            return;
        }

        // Choosing the current type again neither clears the list nor issues a new request.
        if (mActivityType == activityType) {
            return;
        }

        mActivityType = activityType;
        // An unknown number falls back to the ALL filter for the request, while mActivityType
        // keeps the raw value that the host activity saves.
        Enums.ActivityFilter type = Enums.ActivityFilter.get(activityType);
        if (type == null) {
            type = Enums.ActivityFilter.ALL;
        }

        // Old rows are dropped before the new loader is set, so entries of the previous filter do
        // not show under the new one; this reads the adapter assigned in onViewCreated.
        if (mAdapter.getDataSize() > 0) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }

        mLoader = AccountController.getActivityList(activity, AccountSession.getInstance(getContext()).getAccountId2(), type.type);
        setLoader(mLoader);
    }

    public final void registerRecentObserver() {
        // A new observer is made on every start and onStop removes the instance stored here, so
        // start and stop must alternate for each one to be removed.
        mRecentObserver = new SettingDataObserver() {
            @Override
            public void onRecentUpdate() {
                PLog.logInfo(TAG, PLog.LogCategory.UI, "mRecentObserver.onUpdate");
                loadData();
            }
        };

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(mRecentObserver);
    }

    @Override
    public void onRequestSuccess(int requestId, Object resultData, Url url, Response response) {
        super.onRequestSuccess(requestId, resultData, url, response);
        // Padding is cleared once data has arrived, and the recent count is refreshed after the
        // list has loaded.
        recyclerView.setPadding(0, 0, 0, 0);
        NotiManager.getInstance().refreshRecentCount(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mObserverKey = getArguments().getString("artist_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
        registerRecentObserver();
    }

    @Override
    public void onStop() {
        super.onStop();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(mRecentObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (mListLayoutManager != null) {
            mListLayoutManager.setScrollListener(this);
        }

        mAdapter = new RecentActivityAdapter(getActivity(), this);

        recyclerView.setAdapter(mAdapter);
        setAdapter2(mAdapter);

        mAdapter.notifyDataSetChanged();
        setTitleRes(R.string.empty_recent_activity_title);
    }
}
