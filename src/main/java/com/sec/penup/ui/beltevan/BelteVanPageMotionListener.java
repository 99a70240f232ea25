package com.sec.penup.ui.beltevan;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.artwork.PageDetailPagerFragment;

/**
 * Handles mouse-wheel scrolling. Kind 0 drives the app bar directly; any other kind expands it
 * only from the top of the selected tab.
 */
public final class BelteVanPageMotionListener implements View.OnGenericMotionListener {
    public final int kind;
    public final BelteVanPageDetailFragment fragment;

    public BelteVanPageMotionListener(BelteVanPageDetailFragment fragment, int parameter) {
        kind = parameter;
        this.fragment = fragment;
    }

    @Override
    public final boolean onGenericMotion(View view, MotionEvent event) {
        BelteVanPageDetailFragment belteVanPageDetailFragment = fragment;
        switch (kind) {
            case 0:
                // Reacts only to ACTION_SCROLL from pointer-class sources such as a mouse wheel.
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 && event.getAction() == MotionEvent.ACTION_SCROLL) {
                    float axisValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    if (belteVanPageDetailFragment.getAppBar() != null) {
                        // Expands when the vertical scroll value is zero or positive (wheel up)
                        // and collapses when it is negative.
                        belteVanPageDetailFragment.getAppBar().setExpanded(axisValue < 0.0F ^ true, true);
                    }
                }
                break;
            default:
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0 && event.getAction() == MotionEvent.ACTION_SCROLL) {
                    float axisValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // The selected tab's feed (getPageCount holds the selected position); it may
                    // not exist yet.
                    ArtworkRecyclerFragment feedFragment = belteVanPageDetailFragment.getPageCount() == 0
                            ? belteVanPageDetailFragment.pagerAdapter.popularFragment
                            : belteVanPageDetailFragment.pagerAdapter.newestFragment;
                    // Only ever expands, and only when scrolling up while that feed is already at
                    // its top.
                    if (axisValue > 0.0F && feedFragment != null && feedFragment.isAtTop() && belteVanPageDetailFragment.getAppBar() != null) {
                        belteVanPageDetailFragment.getAppBar().setExpanded(true, true);
                    }
                }
                break;
        }
        // Returns false so the event still reaches other handlers.
        return false;
    }
}
