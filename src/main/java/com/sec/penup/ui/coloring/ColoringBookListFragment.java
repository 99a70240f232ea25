/*
 * Shows the coloring book list as a RecyclerView grid whose column count follows the screen width.
 * onViewCreated points the layout manager's scroll tracker at this fragment, sets the span count,
 * builds the adapter and the paging controller only if they are missing, and binds them.
 * onConfigurationChanged recomputes the spans on each configuration change. updateSpanCount always
 * ends by calling updateItemDecoration, which rebuilds the spacing decoration and side padding for
 * the new span count. onDestroyView unbinds the adapter from the RecyclerView but keeps it in
 * adapter2, so the next onViewCreated binds the same object again.
 */
package com.sec.penup.ui.coloring;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.controller.TypedItemController;
import com.sec.penup.model.content.coloring.Coloring;

import spacing.SpacingDecoration;
import feed.BookListAdapter;
import app.util2.CommonUtils;
import app.comment.list.GridFragment;
import app.util3.DisplayUtils;
import ui.viewholder.DataBindingViewHolder;

public class ColoringBookListFragment extends GridFragment<DataBindingViewHolder> {
    /**
     * Survives view recreation: onViewCreated creates it only while it is null and then also
     * assigns it to the base adapter field.
     */
    public BookListAdapter adapter2;
    /**
     * Passed to CommonUtils.getMarginForOrientation to pick the left and right padding of the
     * list.
     */
    public boolean useWidePadding;

    public final void updateSpanCount() {
        // Nothing changes unless both the layout manager and the RecyclerView exist, so calling
        // this before the view is built is a no-op.
        if (this.layoutManager != null) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                int screenWidthDp = DisplayUtils.getScreenWidthDp(getActivity());
                int spanCount = 2;
                // Width thresholds in dp, checked from widest down: 1000dp gives 5 columns, 600dp
                // gives 3, and anything under 523dp keeps 2.
                if (screenWidthDp >= 935) {
                    spanCount = 5;
                } else if (screenWidthDp >= 523) {
                    spanCount = 3;
                }
                this.layoutManager.setSpanCount(spanCount);
                updateItemDecoration();
            }
        }
    }

    public final void updateItemDecoration() {
        // Skipped once the fragment is detached or has no context, because the margin lookups
        // below need a context.
        if (!isDetachedOrNoContext()) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                // Replace the previous spacing decoration so the span count change takes effect
                if (recyclerView.getItemDecorationCount() > 0) {
                    RecyclerView recyclerView2 = this.recyclerView;
                    recyclerView2.removeItemDecoration(recyclerView2.getItemDecorationAt(0));
                }
                // Inserted at index 0 so the removal above finds it on the next call. Both spacing
                // arguments use the same layout margin, and the current span count is read after
                // updateSpanCount has set it.
                this.recyclerView.addItemDecoration(new SpacingDecoration(CommonUtils.getLayoutMarginPx(getContext()), CommonUtils.getLayoutMarginPx(getContext()), this.layoutManager.getSpanCount()), 0);
                int marginForOrientation = CommonUtils.getMarginForOrientation(getContext(), this.useWidePadding);
                // Only horizontal padding is applied; top and bottom stay 0.
                this.recyclerView.setPadding(marginForOrientation, 0, marginForOrientation, 0);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSpanCount();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Unbinding lets the RecyclerView release its views while the adapter object itself
            // stays in adapter2.
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        if (activity != null && this.layoutManager != null) {
            this.recyclerView.setLongClickable(false);
            // The layout manager's scroll tracker now reports to this fragment.
            this.layoutManager.scrollTracker.listener = this;
            updateSpanCount();
            if (this.adapter2 == null) {
                this.adapter2 = new BookListAdapter(activity, this, 1);
            }
            this.recyclerView.setAdapter(this.adapter2);
            // Keeps the base class adapter field and adapter2 pointing at the same object.
            this.adapter = this.adapter2;
            if (this.pager == null) {
                // The controller is created and registered only once. A later onViewCreated reuses
                // the existing pager without calling setController again.
                setController(this.pager = new TypedItemController(activity, Coloring.BOOK_LIST_URL, "bookList", 6));
            }
            this.adapter2.notifyDataSetChanged();
            setTitleRes(R.string.coloring_tab_book);
        }
    }
}
