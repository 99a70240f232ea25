/*
 * Deferred task that moves the swatch selection indicator by calling positionSelection with the
 * fragment's selectionView, selectedPosition and selectedColorIndex.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

public final class ColorRefreshRunnable implements Runnable {
    public final int action;
    public final ColorSwatchesFragment presenter;

    public ColorRefreshRunnable(ColorSwatchesFragment colorSwatchesFragment, int action) {
        this.action = action;
        this.presenter = colorSwatchesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches make the same call, so the action code does not change the outcome; the
        // fields are read when run executes, not when the task is created.
        switch (this.action) {
            case 0: {
                ColorSwatchesFragment colorSwatchesFragment = this.presenter;
                colorSwatchesFragment.positionSelection(colorSwatchesFragment.selectionView, this.presenter.selectedPosition, this.presenter.selectedColorIndex);
                return;
            }
            default: {
                ColorSwatchesFragment colorSwatchesFragment = this.presenter;
                colorSwatchesFragment.positionSelection(colorSwatchesFragment.selectionView, this.presenter.selectedPosition, this.presenter.selectedColorIndex);
                return;
            }
        }
    }
}
