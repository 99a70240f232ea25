/*
 * Shows a grid of live drawing books, loaded by a TypedItemController from
 * BelteVan.LIVE_DRAWING_BOOKS_URL under the "lessonList" key with a count of 10. The column count
 * follows the screen width and is worked out again on each configuration change. Each change in
 * column count replaces the spacing decoration and side padding. The adapter and controller are
 * built on the first onViewCreated and reused by later views of the same fragment.
 */
package com.sec.penup.ui.beltevan;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.TypedItemController;
import com.sec.penup.model.content.beltevan.BelteVan;

import feed.BookListAdapter;
import app.util2.CommonUtils;
import spacing.SpacingDecoration;
import app.comment.list.GridFragment;
import app.util3.DisplayUtils;
import ui.viewholder.BindingViewHolder;

public class BelteVanBookListFragment extends GridFragment<BindingViewHolder> {
    /**
     * Survives view destruction: onDestroyView only detaches it, and onViewCreated reattaches it
     * instead of building a new one.
     */
    public BookListAdapter adapter6;
    public boolean isRtl;

    /**
     * Does nothing until the layout manager and recycler view exist. For example, a 600 dp wide
     * screen falls between 523 and 934, so it gets 3 columns; 935 dp or more gives 5, and below
     * 523 gives 2.
     */
    public final void updateSpanCount() {
        if (layoutManager == null || recyclerView == null) {
            return;
        }

        int screenWidth = DisplayUtils.getScreenWidthDp(getActivity());
        int spanCount;
        if (screenWidth >= 935) {
            spanCount = 5;
        } else if (screenWidth >= 523) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }

        layoutManager.setSpanCount(spanCount);
        // The spacing decoration is built from the span count, so it must be rebuilt after the
        // span count changes.
        updateItemDecoration();
    }

    public final void updateItemDecoration() {
        if (isDetachedOrNoContext() || recyclerView == null) {
            return;
        }

        // The decoration is always inserted at index 0, so removing index 0 keeps repeated calls
        // from stacking spacing.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }
        RecyclerView.ItemDecoration itemDecoration = new SpacingDecoration(
                CommonUtils.getLayoutMarginPx(getContext()),
                CommonUtils.getLayoutMarginPx(getContext()),
                layoutManager.getSpanCount());
        recyclerView.addItemDecoration(itemDecoration, 0);
        int sideMargin = CommonUtils.getMarginForOrientation(getContext(), isRtl);
        recyclerView.setPadding(sideMargin, 0, sideMargin, 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Only the view lets go of the adapter; adapter6 keeps it for the next view.
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null || layoutManager == null) {
            return;
        }

        recyclerView.setLongClickable(false);
        layoutManager.scrollTracker.listener = this;
        updateSpanCount();

        if (adapter6 == null) {
            adapter6 = new BookListAdapter(activity, this, 2);
        }
        recyclerView.setAdapter(adapter6);
        adapter = adapter6;
        // The controller is created and attached only once; a recreated view keeps the existing
        // pager and its loaded items.
        if (pager == null) {
            Url url = BelteVan.LIVE_DRAWING_BOOKS_URL;
            pager = new TypedItemController(activity, url, "lessonList", 10);
            setController(pager);
        }

        adapter6.notifyDataSetChanged();

        setTitleRes(R.string.books);
    }
}
