/*
 * Runnable that refreshes the fragment's RecyclerView in one of two ways chosen at construction.
 * Type 0 rebinds every item through the adapter's notifyDataSetChanged; any other value only
 * invalidates item decorations, so they are measured and drawn again.
 */
package com.sec.penup.ui.artwork;

import androidx.recyclerview.widget.RecyclerView;

public final class ArtworkRefreshRunnable implements Runnable {
    public final int type;
    public final BaseArtworkFragment fragment;

    public ArtworkRefreshRunnable(BaseArtworkFragment baseArtworkFragment, int i) {
        this.type = i;
        this.fragment = baseArtworkFragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // A missing RecyclerView or adapter makes the run a no-op.
                RecyclerView recyclerView = this.fragment.recyclerView;
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            default:
                RecyclerView recyclerView2 = this.fragment.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.invalidateItemDecorations();
                    return;
                }
                return;
        }
    }
}
