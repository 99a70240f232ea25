/*
 * Shows search suggestions from a paging controller, dropping tag entries that have no artworks.
 * onComplete stops the refresh spinner, filters both the full list and the newly fetched page, and
 * then calls update. update empties the adapter on a first-page result, because the earlier
 * suggestions no longer apply, and hands non-empty pages to the base class. The fragment is
 * retained, so mList survives rotation and is reloaded into a new adapter in onViewCreated.
 * setController must run before any result arrives, since onComplete reads mController.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.SearchListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

public class SearchListFragment extends ListRecyclerFragment<RecyclerView.ViewHolder> {

    private static final String TAG = "SearchListFragment";
    /**
     * View type passed to the suggestion adapter; this fragment only ever builds it with this
     * value.
     */
    private static final int TYPE_TAG = 0;

    private SearchSuggestionRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the loaded list across configuration changes; onViewCreated builds the adapter on
        // the current activity and refills it from that list.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);
        // A retained adapter would keep the destroyed activity as its context.
        mAdapter = new SearchSuggestionRecyclerAdapter(getActivity(), this, TYPE_TAG);
        if (mList != null) {
            mAdapter.setList(mList);
        }
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onComplete(int token, Object result, Url url, Response response) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            // The spinner is stopped a second later on the main thread rather than at once, so it
            // does not flash off the moment results arrive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 1000L);
        }
        UiCommon.showProgressDialog(getActivity(), false);
        // Results are ignored once the fragment is detached or the response has no result; only a
        // log line is written.
        if (getActivity() != null && response != null && response.getResult() != null) {
            mUrl = url;
            mList = mController.getList(url, response);
            // Walking from the end means removing index i never shifts items not yet visited, e.g.
            // with [tag0, artist, tag0] both tags are removed and the artist stays.
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (mList.get(i) instanceof TagItem) {
                    TagItem tagItem = (TagItem) mList.get(i);
                    if (tagItem.getArtworkCount() < 1) {
                        mList.remove(i);
                    }
                }
            }
            // The refresh page gets the same filter, so update sees only tags with at least one
            // artwork; a page made only of empty tags counts as empty.
            mNewList = mController.getRefreshList(url, response);
            for (int i = mNewList.size() - 1; i >= 0; i--) {
                if (mNewList.get(i) instanceof TagItem) {
                    TagItem tagItem = (TagItem) mNewList.get(i);
                    if (tagItem.getArtworkCount() < 1) {
                        mNewList.remove(i);
                    }
                }
            }
            update();
            // update may have started a progress dialog, so it is hidden again if still showing.
            if (((BaseActivity) getActivity()).isProgressDialogAlive()) {
                UiCommon.showProgressDialog(getActivity(), false);
            }
        } else {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
        }
    }

    @Override
    public void onError(int token, Object result, BaseController.Error error, String message) {
        // The base handler runs before the detached check, so it sees every error; only the UI
        // cleanup below is skipped.
        super.onError(token, result, error, message);
        if (isDetached() || getActivity() == null) {
            //Fragment was detached, bail
            return;
        }
        if (((BaseActivity) getActivity()).isProgressDialogAlive()) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
        PLog.e(TAG,
                PLog.LogCategory.NETWORK,
                " Error : " + message
        );
    }

    @Override
    public void setController(PagingListController<?> controller) {
        // A null controller is ignored, keeping the earlier controller.
        if (controller != null && controller != null) {
            mController = controller;
            mController.setRequestListener(this);
        }
    }

    @Override
    public void update() {
        // An empty or null first-page result clears the current suggestions before returning.
        if (mNewList == null || mNewList.isEmpty()) {
            // While paging, an empty next page leaves the shown suggestions untouched.
            if (mAdapter != null && mController instanceof SearchListController && !mController.isPaging(mUrl)) {
                mAdapter.clearList();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (mController != null && mController instanceof SearchListController) {
            boolean isPaging = mController.isPaging(mUrl);
            // A non-paging result replaces the suggestions, so the adapter is emptied before the
            // base class handles mNewList.
            if (!isPaging) {
                mAdapter.clearList();
            }
        }
        super.update();
    }
}
