/*
 * Base for a search result page that shows either a child results fragment or a no-result view,
 * driven by a keyword read from the hosting SearchActivity. startSearch passes the keyword through
 * requestSearch2, which rejects repeats and offline attempts, then marks the search SEARCHING and
 * shows the loading indicator. Replies arrive through requestListener, whose onComplete asks the
 * subclass hooks countResults, hasItems, isPagedRequest and updateList2 to pick the next status,
 * and setStatus swaps the two views. onError, a rejected keyword and a completed non-empty
 * response each mark the fragment ready and notify the PendingStateHandler set by
 * setReadyListener.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sec.penup.R;
import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.common.tools.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.state.PendingStateHandler;
import com.sec.penup.internal.state.ReadyCheckable;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.LoadingIndicator;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertListener;
import com.sec.penup.winset.CustomDialogFragment;
import com.sec.penup.winset.WinsetNoResultFoundView;

public abstract class SearchFragment extends Fragment implements ReadyCheckable {
    private static final String TAG = SearchFragment.class.getCanonicalName();

    /**
     * Search states; setStatus shows the content view only for FOUND and the no-result view for
     * every other value.
     */
    protected enum Status {
        IDLE,
        SEARCHING,
        NO_FOUND,
        FOUND
    }

    /**
     * Set from countResults on each completed response that has a result; an error leaves the last
     * value in place.
     */
    protected int resultCount = 0;
    private WinsetNoResultFoundView noResultView;
    private View contentView;
    /**
     * Last keyword accepted by requestSearch2; null lets the next keyword past both repeat checks.
     */
    protected String keyword;
    protected Status status;
    private androidx.appcompat.app.c_2 dialog;
    private PendingStateHandler listener;
    /**
     * False from setReadyListener until a search ends or is skipped; read through isReady.
     */
    private boolean ready = false;

    /**
     * Clears ready so a caller waits for the next search outcome before isReady turns true again.
     */
    public void setReadyListener(PendingStateHandler listener) {
        ready = false;
        this.listener = listener;
    }

    /**
     * Turns the outcome of a search request into a status, a result count and a ready signal.
     */
    protected BaseController.RequestListener2 requestListener = new BaseController.RequestListener2() {
        @Override
        public void onError(final int requestId, final Object data, BaseController.Error error, final String responseValue) {
            PLog.error(TAG, PLog.LogCategory.NETWORK, "onError(), " + error.toString());
            LoadingIndicator.hide();
            // Only the status is reset; the views stay as they are, so pages already found stay
            // visible after a failed page request.
            status = Status.IDLE;

            // Readiness is reported on failure too, so a caller waiting on isReady is not left
            // waiting.
            if (listener != null) {
                ready = true;
                listener.onReady();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            // Offline errors get the activity's network dialog instead of the retry dialog.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ((BaseActivity) getActivity()).showNetworkErrorDialog();
                return;
            }

            CustomDialogFragment.show(getActivity(),
                    ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, requestId,
                            new ErrorAlertListener() {
                                @Override
                                public void onCancel(int requestId, Intent intent) {

                                }

                                @Override
                                public void onRetry(int requestId, Intent intent) {
                                    // Clearing keyword lets requestSearch2 accept the same keyword
                                    // again; otherwise its equality check would reject the retry.
                                    keyword = null;
                                    startSearch();
                                }
                            }
                    )
            );
        }

        @Override
        public void onComplete(int requestId, Object data, Url requestUrl, Response response) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onComplete()");
            LoadingIndicator.hide();

            if (isVisible()) {
                LoadingIndicator.setVisible(getActivity(), false);
            }

            // A detached fragment or an empty response leaves status, count and ready untouched.
            if (getActivity() == null || response == null || response.getResult() == null) {
                PLog.warn(TAG, PLog.LogCategory.NETWORK, getClass().getCanonicalName() + "response is null");
                return;
            }
            resultCount = countResults(response, requestUrl);

            // Paged requests go to updateList2 even without items, so an empty later page does not
            // switch to the no-result view; a first request with no items and no paging gives
            // NO_FOUND.
            if (hasItems(response, requestUrl) || isPagedRequest(requestUrl)) {
                // updateList2 returning false gives IDLE, which like NO_FOUND shows the no-result
                // view.
                if (updateList2(requestId, data, requestUrl, response)) {
                    setStatus(Status.FOUND);
                } else {
                    setStatus(Status.IDLE);
                }
            } else {
                setStatus(Status.NO_FOUND);
            }

            if (listener != null) {
                ready = true;
                listener.onReady();
            }
        }
    };

    /**
     * Hooks called by onComplete in order: countResults, then hasItems and isPagedRequest, then
     * updateList2 when a list is to be filled.
     */
    protected abstract int countResults(final Response response, final Url url);

    protected abstract boolean isPagedRequest(final Url url);

    protected abstract boolean hasItems(final Response response, final Url url);

    protected abstract boolean updateList2(final int requestId, final Object data, final Url requestUrl, final Response response);

    /**
     * createFoundFragment is called from onCreate only when getFoundFragment returns null.
     */
    protected abstract Fragment createFoundFragment();

    protected abstract Fragment getFoundFragment();

    /**
     * Ignored while status is null; onCreate sets IDLE, and the views from onCreateView must
     * already exist when a status is set.
     */
    protected void setStatus(final Status status) {
        if (this.status == null)
            return;

        PLog.debug(TAG, PLog.LogCategory.COMMON, this.status.name() + " -> " + status.name());
        this.status = status;
        contentView.setVisibility(status == Status.FOUND ? View.VISIBLE : View.GONE);
        noResultView.setVisibility(status == Status.FOUND ? View.GONE : View.VISIBLE);
    }

    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    public int getResultCount() {
        return resultCount;
    }

    protected String getKeyword() {
        // The host activity must be a SearchActivity or this cast fails.
        return ((SearchActivity) getActivity()).getSearchKeyword();
    }

    protected Status getStatus() {
        return status;
    }

    /**
     * Returns true and stores the keyword only when the network is up and the keyword is new.
     */
    protected boolean requestSearch2(final String newKeyword) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "requestSearch: search keyword - " + newKeyword);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ((BaseActivity) getActivity()).showNetworkErrorDialog();
            return false;
        }

        // Skips a longer keyword after an empty result, except in SearchArtworkFragment: with "ca"
        // giving NO_FOUND, "cat" starts with "ca" and is not requested.
        if (keyword != null && !(this instanceof SearchArtworkFragment) && status == Status.NO_FOUND && newKeyword.startsWith(keyword)) {
            return false;
        }

        // The same keyword twice is not requested again.
        if (keyword != null && newKeyword.equals(keyword)) {
            return false;
        }

        keyword = newKeyword;

        return true;
    }

    protected void startSearch() {
        final String keywordFromActivity = getKeyword();
        // A rejected keyword still counts as done, so the ready listener is told at once.
        if (!requestSearch2(keywordFromActivity)) {
            if (listener != null) {
                ready = true;
                listener.onReady();
            }
            return;
        }

        // An empty keyword resets to IDLE without showing the loading indicator.
        if (CountFormatter.isEmpty((CharSequence) keyword)) {
            status = Status.IDLE;
        } else {
            // Assigned directly rather than through setStatus, so the visible view stays as it was
            // while the indicator is up.
            status = Status.SEARCHING;
            LoadingIndicator.setVisible(getActivity(), true);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreate because getKeyword needs the host activity.
        startSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so keyword and status, across configuration changes.
        setRetainInstance(true);

        this.status = Status.IDLE;

        FragmentTransaction transaction = getChildFragmentManager().b();

        // A found fragment is created only when getFoundFragment does not already return one.
        if (getFoundFragment() == null) {
            transaction.b(R.id.found_content, createFoundFragment(), "found_fragment");
        }

        transaction.a();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        contentView = view.findViewById(R.id.found_content);
        noResultView = (WinsetNoResultFoundView) view.findViewById(R.id.search_no_result);
        // Both views stay hidden until the first setStatus call.
        contentView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes any dialog still showing before the fragment is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        super.onDestroy();
    }
}
