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

/**
 * Each kind expects its own types in target, argument and extraArgument. A mismatched combination
 * throws ClassCastException on the first layout pass.
 */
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
            case 0:
                NestedScrollView nestedScrollView = (NestedScrollView) this.extraArgument;
                LinearLayout linearLayout = (LinearLayout) this.argument;
                // The listener is removed before measuring and resizing, so the layout changes
                // made here cannot call it again. Every kind runs once.
                view.removeOnLayoutChangeListener(this);
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                // This is the space below the header. It is clamped at 0 so a header taller than
                // the root never gives a negative minimum height.
                int height = profileActivity.binding.coordinator.getHeight() - profileActivity.binding.appBarLayout.getHeight();
                if (height < 0) {
                    height = 0;
                }
                // The old minimum is cleared first, otherwise it would inflate the measured
                // height. The measure specs are EXACTLY for the scroll view's width and
                // UNSPECIFIED for height, which gives the content's natural height.
                linearLayout.setMinimumHeight(0);
                linearLayout.measure(View.MeasureSpec.makeMeasureSpec(nestedScrollView.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                boolean fitsHeight = linearLayout.getMeasuredHeight() <= height;
                // Example: root 2000 and header 600 give 1400. Content of 1000 fits, so the
                // minimum is 1400. Content of 1800 does not fit, so the minimum is at least the
                // scroll view's height.
                linearLayout.setMinimumHeight(!fitsHeight ? Math.max(height, nestedScrollView.getHeight()) : height);
                nestedScrollView.setNestedScrollingEnabled(false);
                profileActivity.setAppBarDraggable(false);
                // Drag-to-expand is turned on only when the content overflows the space below the
                // header.
                profileActivity.expandOnDrag = !fitsHeight;
                profileActivity.isDragging = false;
                return;
            case 1:
                view.removeOnLayoutChangeListener(this);
                // The fragment may have been detached before this layout pass. The callback only
                // runs while it is added.
                if (((PageDetailPagerFragment) this.target).isAdded()) {
                    ((Function1) this.argument).invoke((View) this.extraArgument);
                    return;
                }
                return;
            case 2:
                view.removeOnLayoutChangeListener(this);
                ColorSliderFragment colorSliderFragment = (ColorSliderFragment) this.target;
                ColorSliderFragment.layoutPagerChild((ViewPager2) this.argument);
                colorSliderFragment.updateLayoutParams();
                colorSliderFragment.setupSeekBars();
                Bundle bundle = (Bundle) this.extraArgument;
                // A null bundle means there is no saved state, so the current selection is
                // refreshed. Otherwise the saved color is restored, defaulting to 0.
                if (bundle != null) {
                    colorSliderFragment.selectedColor = bundle.getInt("KEY_SELECTED_COLOR_VALUE", 0);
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
                // This only acts if the list still shows this adapter. It then scrolls to the last
                // item.
                if (adapter == canvasSizeAdapter) {
                    exRecyclerView.scrollToPosition(canvasSizeAdapter.getItemCount() - 1);
                    CanvasSizeDialogFragment canvasSizeDialogFragment = (CanvasSizeDialogFragment) this.extraArgument;
                    // The flag is cleared only if the dialog still owns this exact list and
                    // adapter.
                    if (canvasSizeDialogFragment.sizeList == exRecyclerView && canvasSizeDialogFragment.sizeAdapter == canvasSizeAdapter) {
                        canvasSizeDialogFragment.shouldScrollToSelection = false;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
