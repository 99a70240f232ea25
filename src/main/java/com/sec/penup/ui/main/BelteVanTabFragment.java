/*
 * Main-screen grid tab for the BelteVan section, built on MainGridFragment. It supplies a paging
 * header controller, a category adapter created with the value 1, and a width calculator of type
 * 2; the RecyclerView it returns is the base class's field.
 */
package com.sec.penup.ui.main;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.list.ExtraItemAdapter;
import com.sec.penup.controller.MultiTypeListController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.content.beltevan.BelteVan;

public final class BelteVanTabFragment extends MainGridFragment {
    @Override
    public final PagingListController createHeaderAdapter(FragmentActivity fragmentActivity) {
        return new MultiTypeListController(fragmentActivity, BelteVan.LIVE_DRAWING_BOOKS_URL, "lessonList", 9);
    }

    public BelteVanTabFragment() {
        // Type 2 has no case of its own in TabWidthCalculator, so it takes the default branch.
        super(new TabWidthCalculator(2));
    }

    @Override
    public final ExtraItemAdapter createAdapter(FragmentActivity fragmentActivity) {
        return new MainCategoryAdapter(fragmentActivity, this, 1);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
