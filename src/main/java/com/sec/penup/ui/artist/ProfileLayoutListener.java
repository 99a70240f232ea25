/*
 * Runs one deferred setup step after a view's next layout, chosen by kind, with target, argument
 * and extraArgument cast differently for each kind. Kind 1 passes a view to a callback for a page
 * detail fragment, and kind 2 lays out and seeds a color slider. Any other kind scrolls a canvas
 * size list to its end. Every branch unregisters from the view before doing anything, so a later
 * layout pass cannot repeat the step.
 */
package com.sec.penup.ui.artist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.ui.artwork.PageDetailPagerFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSliderFragment;
import com.sec.penup.ui.drawing.dialog.CanvasSizeAdapter;
import com.sec.penup.ui.drawing.dialog.CanvasSizeDialogFragment;

import kotlin.jvm.functions.Function1;

public final class ProfileLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extraArgument;

    public ProfileLayoutListener(Object target, int kind, Object argument, Object extraArgument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extraArgument = extraArgument;
    }

    // Each kind runs a one-shot layout callback and then unregisters itself.
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            // Kind 0 (ProfileActivity's content minimum height and drag-to-expand) is dropped: nothing builds it, and expandOnDrag/isDragging/setAppBarDraggable stand nowhere on the kept profile screen.
            case 1:
                view.removeOnLayoutChangeListener(this);
                // A fragment detached while waiting for layout skips the callback.
                if (((PageDetailPagerFragment) this.target).isAdded()) {
                    ((Function1) this.argument).invoke((View) this.extraArgument);
                    return;
                }
                return;
            case 2:
                view.removeOnLayoutChangeListener(this);
                ColorSliderFragment colorSliderFragment = (ColorSliderFragment) this.target;
                // Pager layout, layout params and seek bar setup all run before any color is
                // applied.
                ColorSliderFragment.Companion.layoutPagerChild((ViewPager2) this.argument);
                colorSliderFragment.updateLayoutParams();
                colorSliderFragment.setupSeekBars();
                Bundle bundle = (Bundle) this.extraArgument;
                // A saved bundle restores the color stored under KEY_SELECTED_COLOR_VALUE,
                // defaulting to 0, and syncs both the HSB and RGB bars. With no bundle, the slider
                // refreshes its current selection instead.
                if (bundle != null) {
                    colorSliderFragment.setSelectedColor(bundle.getInt("KEY_SELECTED_COLOR_VALUE", 0));
                    colorSliderFragment.updateHsbSeekBars();
                    colorSliderFragment.updateRgbSeekBars();
                    return;
                }
                colorSliderFragment.refreshSelection();
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                ExRecyclerView exRecyclerView = (ExRecyclerView) this.target;
                RecyclerView.Adapter adapter = exRecyclerView.getAdapter();
                CanvasSizeAdapter canvasSizeAdapter = (CanvasSizeAdapter) this.argument;
                // The adapter is compared by identity, so a swapped adapter skips the scroll. With
                // 5 items, the list scrolls to position 4.
                if (adapter == canvasSizeAdapter) {
                    exRecyclerView.scrollToPosition(canvasSizeAdapter.getItemCount() - 1);
                    CanvasSizeDialogFragment canvasSizeDialogFragment = (CanvasSizeDialogFragment) this.extraArgument;
                    // The flag is cleared only while the dialog still owns this same list and
                    // adapter, so a dialog that has replaced either keeps its flag set.
                    if (canvasSizeDialogFragment.getSizeList() == exRecyclerView && canvasSizeDialogFragment.getSizeAdapter() == canvasSizeAdapter) {
                        canvasSizeDialogFragment.setShouldScrollToSelection(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
