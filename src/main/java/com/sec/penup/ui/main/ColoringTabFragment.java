/*
 * Main-screen grid tab for the coloring section, shaped like BelteVanTabFragment but with the
 * coloring book list URL read under "bookList", adapter value 0 and width calculator type 1.
 */
package com.sec.penup.ui.main;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.list.ExtraItemAdapter;
import com.sec.penup.controller.MultiTypeListController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.content.coloring.Coloring;

public final class ColoringTabFragment extends MainGridFragment {
    @Override
    public final PagingListController createHeaderAdapter(FragmentActivity fragmentActivity) {
        return new MultiTypeListController(fragmentActivity, Coloring.BOOK_LIST_URL, "bookList", 5);
    }

    public ColoringTabFragment() {
        // Type 1 hits case 1 in TabWidthCalculator, whose results match the default branch.
        super(new TabWidthCalculator(1));
    }

    @Override
    public final ExtraItemAdapter createAdapter(FragmentActivity fragmentActivity) {
        return new MainCategoryAdapter(fragmentActivity, this, 0);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
