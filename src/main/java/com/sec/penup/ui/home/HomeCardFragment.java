/*
 * A BelteVanPageRecyclerFragment for the home card list. It turns off the floating bottom bar and
 * passes each paging controller to its adapter as well. Once its view exists, it applies
 * HomeCardListAllActivity's recycler setup and the no-artworks title.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.comment.list.BaseArtworkAdapter;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.ui.beltevan.BelteVanPageRecyclerFragment;

public class HomeCardFragment extends BelteVanPageRecyclerFragment {
    @Override
    public final boolean usesFloatingBottomBar() {
        return false;
    }

    // Hands the controller on to the adapter as well, once it exists.
    @Override
    public final void setController(PagingListController listController) {
        // If no adapter exists yet, only pager is set.
        this.pager = listController;
        BaseArtworkAdapter baseListAdapter = this.adapter;
        if (baseListAdapter != null) {
            baseListAdapter.controller = listController;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Setup and title are applied only when both the recycler view and the host activity
        // exist. Otherwise they are skipped with no error.
        if (this.recyclerView != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                HomeCardListAllActivity.setupRecyclerView(activity, this.recyclerView);
                setTitleRes(R.string.no_artworks);
            }
        }
    }

    /**
     * Back to the first row, for a freshly set controller.
     */
    public void resetScroll() {
        // Does nothing before the recycler view exists.
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
    }
}

