/*
 * Shows a grid of BelteVan books whose column count and item spacing follow the screen width.
 * onViewCreated connects a reusable adapter and a book-list request task to the base list
 * fragment. refreshLayout then sets the span count before rebuilding the item decoration, because
 * the decoration reads the span count. Configuration changes rerun that layout pass. The host tab
 * screen drives the side padding through setSidePadding and applyScrollOffset.
 */
package com.sec.penup.ui.beltevan;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.controller.BelteVanBookListController;
import com.sec.penup.ui.common.LayoutSpacing;

import app.holder.BelteVanBookHolder;
import app.listing.RecyclerListFragment;
import decoration.ArtworkItemDecoration;

public class BelteVanBookFragment extends RecyclerListFragment<BelteVanBookHolder> {
    /**
     * Created once and kept when the view is recreated; onDestroyView only detaches it from the
     * RecyclerView.
     */
    private BelteVanBookAdapter bookAdapter;
    /**
     * Selects wide or normal list padding when updateItemDecoration runs.
     */
    private boolean useSidePadding;

    private void refreshLayout() {
        // Both exist only between view creation and destruction, so a configuration change outside
        // that window changes nothing.
        if (this.layoutManager != null && this.recyclerView != null) {
            this.updateSpanCount();
            this.updateItemDecoration();
        }
    }

    private void updateSpanCount() {
        int screenWidthDp = UiUtils.getScreenWidthDp(this.getActivity());
        // Width thresholds in dp: 935 and up gives 5 columns, 523 to 934 gives 3, and below 523
        // gives 2. For example, 600 dp falls in the middle band and gets 3.
        byte spanCount = 5;
        if (screenWidthDp < 935) {
            if (screenWidthDp >= 523) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        }

        this.layoutManager.applySpanCount(spanCount);
    }

    private void updateItemDecoration() {
        if(!this.isNotAttached() && this.recyclerView != null) {
            // Only the decoration at index 0 is replaced, and the new one goes back at index 0, so
            // repeated calls swap it instead of stacking spacings.
            if (this.recyclerView.getItemDecorationCount() > 0) {
                this.recyclerView.removeItemDecoration(this.recyclerView.getItemDecorationAt(0));
            }

            int smallSpacing = LayoutSpacing.getSmallSpacing(this.getContext());
            int wideSpacing = LayoutSpacing.getWideSpacing(this.getContext());
            // Reads the span count that updateSpanCount set, so this must run after it for the
            // spacing to match the columns.
            ArtworkItemDecoration decoration = new ArtworkItemDecoration(smallSpacing, wideSpacing, this.layoutManager.getSpanCount(), false);
            this.recyclerView.addItemDecoration(decoration, 0);
            int padding = LayoutSpacing.getListPadding(this.getContext(), this.useSidePadding);
            // Top and bottom padding are reset to zero; only left and right follow the
            // side-padding choice.
            this.recyclerView.setPadding(padding, 0, padding, 0);
        }
    }

    public void setSidePadding(boolean sidePadding) {
        this.useSidePadding = sidePadding;
        this.updateItemDecoration();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.refreshLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.recyclerView != null) {
            // Detaching lets the destroyed view release the adapter, which the fragment keeps for
            // the next view.
            this.recyclerView.setAdapter(null);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = this.getActivity();
        if(activity != null && this.layoutManager != null) {
            this.recyclerView.setLongClickable(false);
            this.layoutManager.attachFragment(this);
            this.refreshLayout();
            if(this.bookAdapter == null) {
                this.bookAdapter = new BelteVanBookAdapter(activity, this);
            }

            this.recyclerView.setAdapter(this.bookAdapter);
            this.setAdapter(this.bookAdapter);
            // The request task is made only once, so a recreated view reuses the existing
            // book-list request instead of starting another.
            if(this.requestTask == null) {
                this.requestTask = BelteVanBookListController.getBelteVanBookList(activity);
                this.setRequestTask(this.requestTask);
            }

            this.bookAdapter.notifyDataSetChanged();
            this.setTitleRes(R.string.no_artworks);
        }
    }

    // Interpolates the side padding between the wide and normal values by the scroll offset.
    public void applyScrollOffset(float offset, boolean force) {
        if(!this.isNotAttached() && this.recyclerView != null) {
            // In landscape (orientation 2 is Configuration.ORIENTATION_LANDSCAPE), scroll offsets
            // are ignored unless force is set.
            if(this.getResources().getConfiguration().orientation == 2 && !force) {
                return;
            }

            if(this.recyclerView.getItemDecorationCount() > 0) {
                this.recyclerView.removeItemDecoration(this.recyclerView.getItemDecorationAt(0));
            }

            int smallSpacing = LayoutSpacing.getSmallSpacing(this.getContext());
            int wideSpacing = LayoutSpacing.getWideSpacing(this.getContext());
            ArtworkItemDecoration decoration = new ArtworkItemDecoration(smallSpacing, wideSpacing, this.layoutManager.getSpanCount(), false);
            this.recyclerView.addItemDecoration(decoration, 0);
            int sidePadding = LayoutSpacing.getListPadding(this.getContext(), true);
            int normalPadding = LayoutSpacing.getListPadding(this.getContext(), false);
            // Offset 1 gives the side padding and offset 0 gives the normal padding. For example,
            // side 48, normal 16 and offset 0.25 give 48 + 0.75 * (16 - 48) = 24.
            int padding = (int)((float)sidePadding + (1.0F - offset) * (float)(normalPadding - sidePadding));
            this.recyclerView.setPadding(padding, 0, padding, 0);
        }
    }
}
