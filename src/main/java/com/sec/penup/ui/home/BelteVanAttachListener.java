/*
 * Acts through the z1_2 interface for a BelteVanPlayerRecyclerView. When a(View) gets the view
 * that the recycler view records as currentItemView, it calls resetPlayback. Any other view, a
 * null currentItemView and every call to b do nothing.
 */
package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.z1_2;

public final class BelteVanAttachListener implements z1_2 {
    public final BelteVanPlayerRecyclerView recyclerView;

    public BelteVanAttachListener(BelteVanPlayerRecyclerView belteVanPlayerRecyclerView) {
        this.recyclerView = belteVanPlayerRecyclerView;
    }

    @Override // androidx.recyclerview.widget.z1_2
    public final void a(View view) {
        BelteVanPlayerRecyclerView belteVanPlayerRecyclerView = this.recyclerView;
        View view2 = belteVanPlayerRecyclerView.currentItemView;
        if (view2 != null && view2.equals(view)) {
            belteVanPlayerRecyclerView.resetPlayback();
        }
    }

    @Override // androidx.recyclerview.widget.z1_2
    public final void b(View view) {
    }
}
