/*
 * Gives a GridLayoutManager each position's span from the fragment's adapter view types, so a few
 * types take the full span count and the rest take one column.
 */
package app.comment.list;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookupImpl extends GridLayoutManager.SpanSizeLookup {
    public final GridRecyclerFragment fragment;

    public SpanSizeLookupImpl(GridRecyclerFragment gridRecyclerFragment) {
        this.fragment = gridRecyclerFragment;
    }

    @Override
    public final int getSpanSize(int i) {
        Integer num;
        GridRecyclerFragment gridRecyclerFragment = this.fragment;
        BaseArtworkAdapter baseListAdapter = gridRecyclerFragment.adapter;
        // With no adapter, the type is null and the position takes one column.
        if (baseListAdapter != null) {
            num = Integer.valueOf(baseListAdapter.getItemViewType(i));
        } else {
            num = null;
        }
        // Only view types 15, 98 and 99 span the whole row.
        if ((num == null || num.intValue() != 15) && ((num == null || num.intValue() != 99) && (num == null || num.intValue() != 98))) {
            return 1;
        }
        // Full-width types fall back to one column when the fragment has no grid layout manager.
        GridLayoutManager gridLayoutManager = gridRecyclerFragment.getGridLayoutManager();
        if (gridLayoutManager != null) {
            return gridLayoutManager.getSpanCount();
        }
        return 1;
    }
}
