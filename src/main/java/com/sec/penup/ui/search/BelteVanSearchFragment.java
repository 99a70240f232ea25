/*
 * Runs keyword searches for BelteVan pages through the hooks SearchBaseFragment calls, using its
 * status, tab position, keyword and response listener. startSearch builds a new paging controller
 * for each search, with 30 items per page and popular or newest order chosen by the tab. It hands
 * the controller to the one reused BelteVanSearchListFragment and asks it for a page. Responses
 * are forwarded to that list fragment in updateList. Paging detection and result counting read the
 * latest controller. A tab switch empties the list and updates the click referrer before the base
 * class handles the change.
 */
package com.sec.penup.ui.search;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.ui.common.RequestCounter;

public class BelteVanSearchFragment extends SearchBaseFragment {
    private static final String TAG = BelteVanSearchFragment.class.getCanonicalName();

    private BelteVanSearchListFragment listFragment;
    /**
     * Replaced on each startSearch and null before the first one, so hasPagingParameter and
     * countResults need a search to have started.
     */
    private BelteVanPageListController listController;

    @Override
    protected boolean hasPagingParameter(Url url) {
        // If the controller has no paging key, no URL is treated as a paging request and the
        // method returns false.
        if (listController.getPaging() != null && listController.getPaging().key != null) {
            return url.hasParameter(listController.getPaging().key);
        } else {
            return false;
        }
    }

    @Override
    protected void startSearch() {
        super.startSearch();

        // The base call sets the status; only SEARCHING continues to build a request.
        if (status != Status.SEARCHING) {
            return;
        }

        // Tab 1 lists the newest results, tab 0 the most popular
        SearchController.Order order = (tabPosition == 1) ? SearchController.Order.NEWEST : SearchController.Order.POPULAR;

        // Example: tabPosition 1 gives NEWEST, while 0 or any other value gives POPULAR, each with
        // 30 items per page.
        listController = SearchController.createBelteVanPageList(getActivity(), keyword, order, 30);
        listController.setRequestListener(responseListener);

        listFragment.scrollToTop();
        // The new controller must be attached before requestNextPage, so the request uses this
        // search's keyword and order.
        listFragment.setRequestTask(listController);
        listFragment.requestNextPage();
        listFragment.setPageSize(30);

        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "requestSearch()");
        RequestCounter.increaseRequestCount();
    }

    @Override
    protected void changeTab(int position) {
        // Selecting the tab already shown, or having no list fragment yet, does nothing, and the
        // base changeTab is skipped too.
        if (tabPosition != position && listFragment != null) {
            if (listFragment.getBelteVanAdapter() != null) {
                // Clears the previous tab's results so they are not shown under the new order.
                listFragment.getBelteVanAdapter().clearItems();
                listFragment.getBelteVanAdapter().notifyDataSetChanged();
            }
            // Position 0 maps to the popular live-drawing referrer; any other position maps to
            // newest.
            listFragment.setReferrer((position == 0
                    ? ClickCountController.Referrer.SEARCH_LIVE_DRAWING_POPULAR
                    : ClickCountController.Referrer.SEARCH_LIVE_DRAWING_NEWEST).toString());
            super.changeTab(position);
        }
    }

    @Override
    protected boolean updateList(int requestId, Object id, Url url, Response result) {
        PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "updateList()");
        if (listFragment == null) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "mListFragment is null");
            // False reports that the response could not be applied.
            return false;
        }

        listFragment.onRequestSuccess(requestId, id, url, result);
        return true;
    }

    @Override
    protected void setStatus(Status status) {
        super.setStatus(status);

        if (status == Status.HAS_RESULT) {
            // The keyword reaches the adapter only once results exist; listFragment is
            // dereferenced without a null check here.
            listFragment.setKeyword(keyword);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (listFragment != null) {
            // Forwards the result to the list fragment after this fragment's own handling.
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected Fragment createListFragment() {
        // Created once and reused across searches; the null task leaves it without a controller
        // until startSearch attaches one.
        if (listFragment == null) {
            listFragment = new BelteVanSearchListFragment();
            listFragment.setRequestTask(null);
        }

        return listFragment;
    }

    @Override
    protected Fragment getListFragment() {
        return listFragment;
    }

    @Override
    protected int countResults(Response result, Url url) {
        return listController.getCount(result);
    }
}
