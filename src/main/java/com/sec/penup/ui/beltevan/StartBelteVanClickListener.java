/*
 * Click handler that starts the fragment's startBelteVan in the fragment's lifecycle coroutine
 * scope when the network is available; when offline it only shows the network error toast.
 */
package com.sec.penup.ui.beltevan;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sec.penup.common.tools.NetworkUtil;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StartBelteVanClickListener implements View.OnClickListener {
    public final BelteVanPageDetailFragment fragment;

    public StartBelteVanClickListener(BelteVanPageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast();
            return;
        }
        BelteVanPageDetailFragment belteVanPageDetailFragment = this.fragment;
        // The fragment's lifecycle scope cancels this job when the fragment is destroyed, and
        // DEFAULT start schedules it at once rather than lazily.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(belteVanPageDetailFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            belteVanPageDetailFragment.startBelteVan();
            return Unit.INSTANCE;
        });
    }
}
