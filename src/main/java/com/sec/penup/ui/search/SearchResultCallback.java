/*
 * Receives the outcome of every search request made through a search fragment's stateListener and
 * turns it into that fragment's status. On success, resultCount, matchesUrl and handleResult
 * decide among HAS_NO_RESULT, HAS_RESULT and IDLE. A pending state is then released. On error, it
 * shows the no-result view and either a network toast or a retryable load-failure dialog.
 */
package com.sec.penup.ui.search;

import android.view.View;

import androidx.databinding.g_2;

import app.cache.ApiResponse;
import app.callback.CallbackDispatcher;
import app.error.ErrorDialogFactory;
import app.util.AppUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;

public final class SearchResultCallback implements RequestListener2 {
    public final SearchBaseFragment fragment;

    public SearchResultCallback(SearchBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestSuccess(int requestId, Object requestTag, Url url, ApiResponse data) {
        PLogger.logDebug(SearchBaseFragment.class.getCanonicalName(), PLog.LogCategory.COMMON, "onComplete()");
        g_2.w();
        SearchBaseFragment fragment = this.fragment;
        if (fragment.isVisible()) {
            g_2.S0(fragment.getActivity(), false);
        }
        // Works only with an attached activity and a response that has a result; anything else
        // just logs a warning.
        if (fragment.getActivity() != null && data != null && data.result != null) {
            fragment.resultCount = fragment.countResults(data);
            // A zero count on a url without the paging key gives HAS_NO_RESULT. Any other case
            // goes to handleResult: true gives HAS_RESULT and false gives IDLE, for example a
            // later empty page with a list fragment present.
            if (fragment.resultCount == 0 && !fragment.matchesUrl(url)) {
                fragment.setStatus(SearchBaseFragment.Status.HAS_NO_RESULT);
            } else {
                fragment.setStatus(fragment.handleResult(requestId, requestTag, url, data) ? SearchBaseFragment.Status.HAS_RESULT : SearchBaseFragment.Status.IDLE);
            }
            // When a state was waiting for this response, ready is set before it runs so that it
            // sees the completed search.
            if (fragment.pendingState != null) {
                fragment.ready = true;
                fragment.pendingState.g();
                return;
            }
            return;
        }
        PLogger.logWarning(SearchBaseFragment.class.getCanonicalName(), PLog.LogCategory.NETWORK, SearchResultCallback.class.getCanonicalName() + "response is null");
    }

    @Override
    public final void onRequestError(int requestId, Object requestTag, BaseController.Error error, String message) {
        PLogger.logError(SearchBaseFragment.class.getCanonicalName(), PLog.LogCategory.NETWORK, "onError(), " + error.toString());
        g_2.w();
        SearchBaseFragment fragment = this.fragment;
        // A detached fragment gets no UI feedback.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.isVisible()) {
            g_2.S0(fragment.getActivity(), false);
            // The no-result view is shown only while the fragment is visible.
            fragment.noResultView.setVisibility(View.VISIBLE);
        }
        // Offline gives just a toast; online gives a load-failure dialog carrying the requestId
        // and a dispatcher bound to this callback.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
        } else {
            AppUtils.showWinsetFragment(fragment.getActivity(), ErrorDialogFactory.newInstance(Enums.ErrorType.DATA_LOAD_FAIL, requestId, new CallbackDispatcher(this, 29), null));
        }
    }
}
