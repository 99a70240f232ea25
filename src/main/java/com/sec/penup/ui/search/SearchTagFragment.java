/*
 * Runs tag searches and feeds the results into a list fragment created on first use.
 * getFoundListView builds the list fragment and its controller together, and requestSearch
 * recreates the controller if it is missing before searching with a paging count of 20.
 * getSearchCount drops tag items that have no artworks and keeps a running total across pages
 * through mPreCount. Results arriving in updateList are passed on to the list fragment.
 */
package com.sec.penup.ui.search;

import android.support.v4.app.Fragment;

import com.sec.penup.controller.SearchController;
import com.sec.penup.controller.SearchListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.TagItem;

import java.util.ArrayList;

public class SearchTagFragment extends SearchFragment {
    private static final String TAG = "SearchTagFragment";
    private SearchListFragment mFoundTagListView;

    private SearchListController mController;

    /**
     * Count from the last non-paged response; paged responses add their own size to it.
     */
    private int mPreCount;

    @Override
    protected Fragment getFoundListView() {
        if(mFoundTagListView == null) {
            mFoundTagListView = new SearchListFragment();
            mController = new SearchListController(getActivity(), SearchController.Type.ARTWORK);
            mFoundTagListView.setController(mController);
            mController.setRequestListener(this);
        }
        return mFoundTagListView;
    }

    @Override
    protected void requestSearch() {
        super.requestSearch();
        if (getStatus() != Status.SEARCHING) {
            updateVisibility(getStatus());
        } else {
            // requestSearch expects mFoundTagListView to exist already, meaning getFoundListView
            // must have run first.
            if(mController == null) {
                mController = new SearchListController(getActivity(), SearchController.Type.ARTWORK);
                mFoundTagListView.setController(mController);
                mController.setRequestListener(this);
            }
            mFoundTagListView.setPagingCount(20);
            mController.search(mSearchText);
        }
    }

    @Override
    protected int getSearchCount(Response result, Url url) {
        int count = 0;
        ArrayList<? extends Object> mTagList = mController.getList(url, result);
        if(mTagList != null) {
            // Walking backwards means removing index i never shifts the indices still to be
            // visited.
            for (int i = (mTagList.size() - 1); i >= 0 ; i--) {
                if(mTagList.get(i) instanceof TagItem) {
                    TagItem item = (TagItem) mTagList.get(i);
                    if (item.getArtworkCount() < 1) {
                        mTagList.remove(i);
                    }
                }
            }
            count = mTagList.size();
        }

        // A response whose URL carries the paging key adds the stored first-page count, so 15
        // items and then a page of 20 report 35.
        if(isPaging(url)) {
            count = count + mPreCount;
        } else {
            mPreCount = count;
        }

        return count;
    }

    @Override
    protected String getSearchText() {
        String searchText = super.getSearchText();
        // Only one leading '#' is stripped, so "#rock" becomes "rock".
        if(searchText.startsWith("#")) {
            searchText = searchText.substring(1);
        }
        return searchText;
    }

    @Override
    protected boolean updateList(int token, Object cookie, Url url, Response result) {
        boolean bRet = true;
        // Returns false when the list fragment has not been created yet.
        if (mFoundTagListView == null) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "FoundListView is null");
            bRet = false;
        } else {
            mFoundTagListView.onComplete(token, cookie, url, result);
        }
        return bRet;
    }

    @Override
    protected boolean isPaging(Url url) {
        // A response counts as a later page only when the controller has a paging key and the
        // request URL carries that key as a parameter.
        return mController.getPaging() != null
                && mController.getPaging().key != null
                && url.hasParameter(mController.getPaging().key);
    }
}
