/*
 * Decides how many grid columns each challenge list cell spans. A cell takes the full row when the
 * adapter reports view type 15, 99 or 98. Position 0 is also full width while startDate is before
 * endDate, and position 1 is always full width. Every other cell takes one column. For example,
 * with spanCount 2, position 0 and startDate after endDate, the result is 1.
 */
package com.sec.penup.ui.challenge;

import androidx.recyclerview.widget.GridLayoutManager;

import app.comment.list.BaseArtworkAdapter;
import app.comment.list.ControllerListFragment;

import java.util.Date;

public final class ChallengeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ControllerListFragment<?> fragment;
    public final int spanCount;
    public final Date startDate;
    public final Date endDate;

    public ChallengeSpanSizeLookup(ControllerListFragment<?> fragment, int spanCount, Date startDate, Date endDate) {
        super();
        this.fragment = fragment;
        this.spanCount = spanCount;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final int getSpanSize(int position) {
        Integer valueOf;
        int defaultIndex = ChallengeListFragment.DEFAULT_INDEX;
        ControllerListFragment<?> fragment = this.fragment;
        BaseArtworkAdapter adapter = fragment.adapter;
        // With no adapter the view type is null, so only the position rules below apply.
        if (adapter != null) {
            valueOf = adapter.getItemViewType(position);
        } else {
            valueOf = null;
        }
        int i2 = this.spanCount;
        if ((valueOf != null && valueOf == 15) || ((valueOf != null && valueOf == 99) || (valueOf != null && valueOf == 98))) {
            return i2;
        }
        // Example: position 0 with startDate before endDate returns spanCount; position 1 returns
        // spanCount whatever the dates are.
        if ((position == 0 && startDate.before(endDate)) || position == 1) {
            return i2;
        }
        return 1;
    }
}
