/*
 * Refreshes a DraftRecyclerFragment's list when run, with mode choosing how much. Mode 0
 * invalidates item decorations and tells the adapter that all data changed. Any other mode only
 * invalidates the decorations. A null recycler view or adapter is skipped.
 */
package com.sec.penup.ui.draft;

import androidx.recyclerview.widget.RecyclerView;

public final class DraftRefreshRunnable implements Runnable {
    public final int mode;
    public final DraftRecyclerFragment fragment;

    public DraftRefreshRunnable(DraftRecyclerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        DraftRecyclerFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.invalidateItemDecorations();
                }
                androidx.recyclerview.widget.j1_2 adapter = fragment.adapter;
                if (adapter != null) {
                    // Rebinds every row, a heavier step than redrawing decorations alone.
                    adapter.notifyDataSetChanged();
                }
                return;
            default:
                recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.invalidateItemDecorations();
                }
                return;
        }
    }
}
