package app.comment.list;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * View types 15, 99 and 98 fill the whole row and every other type takes one cell, so with 3 spans
 * a type-99 row gets 3.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridFragment fragment;

    public GridSpanSizeLookup(GridFragment gridFragment) {
        this.fragment = gridFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        int itemViewType = this.fragment.adapter.getItemViewType(position);
        // These view types take the full row
        return (itemViewType == 15 || itemViewType == 99 || itemViewType == 98) ? this.fragment.layoutManager.getSpanCount() : 1;
    }
}
