/*
 * Invalidates a recycler view's item decorations in two steps. Code 0 posts a new runnable with
 * code 1 to the view's queue, and code 1, or any other nonzero code, calls
 * invalidateItemDecorations when it runs.
 */
package com.sec.penup.ui.artist.generated;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class RecyclerInvalidateRunnable implements Runnable {
    public final int action;
    public final ExRecyclerView view;

    public RecyclerInvalidateRunnable(ExRecyclerView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        int action = this.action;
        ExRecyclerView view = this.view;
        switch (action) {
            case 0:
                int defaultValue = GeneratedPageListFragment.DEFAULT_VALUE;
                // Posting defers the invalidation by one more pass of the UI thread's queue after
                // this runnable has run.
                view.post(new RecyclerInvalidateRunnable(view, 1));
                return;
            default:
                int defaultValue2 = GeneratedPageListFragment.DEFAULT_VALUE;
                view.invalidateItemDecorations();
                return;
        }
    }
}
