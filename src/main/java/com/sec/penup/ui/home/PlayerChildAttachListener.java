package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.A0_2;

public final class PlayerChildAttachListener implements A0_2 {
    public final BelteVanPlayerRecyclerView recyclerView;

    public PlayerChildAttachListener(BelteVanPlayerRecyclerView belteVanPlayerRecyclerView) {
        this.recyclerView = belteVanPlayerRecyclerView;
    }

    // Detaches the player once the item it plays in leaves the window
    @Override
    public final void a(View view) {
        BelteVanPlayerRecyclerView recyclerView = this.recyclerView;
        View view2 = recyclerView.mPlayingItemView;
        // Equality with the stored playing view gates this. Other children, or no playing view,
        // leave the player attached.
        if (view2 != null && view2.equals(view)) {
            recyclerView.detachPlayerIfNeeded();
        }
    }

    @Override
    public final void b(View view) {
    }
}
