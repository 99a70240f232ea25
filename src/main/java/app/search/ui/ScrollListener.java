/*
 * Scroll listener that tells the MultiTargetHandler in the ScrollHolder's target whether the
 * NestedScrollView can still scroll down.
 */
package app.search.ui;

import androidx.core.widget.NestedScrollView;

import com.sec.penup.ui.search.initial.MultiTargetHandler;

import scroll.ScrollHolder;

public final class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final ScrollHolder holder;

    public ScrollListener(ScrollHolder scrollHolder) {
        this.holder = scrollHolder;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Object obj = this.holder.target;
        // canScrollVertically(1) stays true while content remains below, so elevation stays
        // reduced until the bottom is reached; a null target is skipped.
        if (obj != null) {
            ((MultiTargetHandler) obj).setElevationReduced(nestedScrollView.canScrollVertically(1));
        }
    }
}
