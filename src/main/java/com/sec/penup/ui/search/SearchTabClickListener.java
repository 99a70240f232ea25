package com.sec.penup.ui.search;

import android.view.View;

import app.util3.NetworkUtils;

/**
 * Switches the search fragment's tab on click while online; offline it shows a network toast and
 * leaves the tab as it is.
 */
public final class SearchTabClickListener implements View.OnClickListener {
    public final int position;
    public final SearchBaseFragment fragment;

    public SearchTabClickListener(SearchBaseFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SearchBaseFragment _this = fragment;
        // Position 0 selects tab 0 and any other position selects tab 1; for example position 2
        // selects tab 1.
        switch (position) {
            case 0:
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                } else {
                    _this.selectTab(0);
                }
                break;
            default:
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                } else {
                    _this.selectTab(1);
                }
                break;
        }
    }
}
