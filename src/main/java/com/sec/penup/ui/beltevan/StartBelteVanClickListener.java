package com.sec.penup.ui.beltevan;

import android.view.View;

import androidx.lifecycle.i0_2;

import com.sec.penup.common.tools.NetworkUtil;

import kotlinx.coroutines.c0_2;

public final class StartBelteVanClickListener implements View.OnClickListener {
    public final BelteVanPageDetailFragment fragment;

    public StartBelteVanClickListener(BelteVanPageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Without a network, the click only shows a toast and nothing starts. Otherwise the start
        // work is handed off bound to this fragment.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast();
            return;
        }
        BelteVanPageDetailFragment belteVanPageDetailFragment = this.fragment;
        c0_2.y(i0_2.g(belteVanPageDetailFragment), null, null, new BelteVanPageDetailPagerFragment$startBelteVan$1(belteVanPageDetailFragment, null), 3);
    }
}
