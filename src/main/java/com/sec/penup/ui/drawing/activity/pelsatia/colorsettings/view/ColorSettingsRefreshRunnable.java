/*
 * Deferred task for the palette settings fragment: action 0 refreshes the go-to-top control, and
 * any other action asks the RecyclerView to recompute its item decorations.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorSettingsRefreshRunnable implements Runnable {
    public final int action;
    public final ColorPaletteFragment2 owner;

    public ColorSettingsRefreshRunnable(ColorPaletteFragment2 paletteColorSettingsFragment, int action) {
        this.action = action;
        this.owner = paletteColorSettingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                int defaultIndex = ColorPaletteFragment2.INITIAL_VALUE;
                this.owner.updateGoToTop();
                return;
            default:
                RecyclerView recyclerView = this.owner.recyclerView;
                // If the recycler view is null the task does nothing; invalidateItemDecorations
                // also requests a new layout pass.
                if (recyclerView != null) {
                    recyclerView.invalidateItemDecorations();
                    return;
                }
                return;
        }
    }
}
