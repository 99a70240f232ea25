/*
 * A list fragment for artist search results that survives configuration changes and reuses its
 * adapter when it can. onViewCreated wires the recycler view and layout manager, then attaches the
 * adapter. If the adapter's activity has been destroyed, it swaps in a new adapter bound to the
 * current activity. setController registers the fragment as the listener for paged requests. The
 * newInstance factories record the view type in the fragment arguments.
 */
package com.sec.penup.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.common.followablelist.FollowListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchArtistListRecyclerFragment extends FollowListRecyclerFragment {
    private static final String TAG = "SearchArtistListFragment";

    protected static final String ARG_VIEW_TYPE = "view_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps mAdapter and its items alive across rotation, which is why onViewCreated
        // may find an adapter already set.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        if (mAdapter == null) {
            mAdapter = new SearchArtistAdapter(getActivity(), this);
        } else {
            // The adapter's context is assumed to be an Activity; after a configuration change
            // that activity is destroyed, so its items are copied into an adapter built on the new
            // activity.
            if (((Activity) mAdapter.getAdapterContext()).isDestroyed()) {
                List<BaseItem> list = mAdapter.getList();
                mAdapter = new SearchArtistAdapter(getActivity(), this);
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Both the recycler view and the base fragment must reference the same adapter instance,
        // so this runs after any rebuild above.
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setController(PagingListController<?> controller) {
        // A null controller is ignored, so any earlier controller and its listener stay in place.
        if (controller != null) {
            mController = controller;
            mController.setRequestListener(this);
        }
    }

    public static SearchArtistListRecyclerFragment newInstance(int type) {
        SearchArtistListRecyclerFragment f = new SearchArtistListRecyclerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, type);
        f.setArguments(args);
        return f;
    }

    public static SearchArtistListRecyclerFragment newInstance(int type, ArrayList<ArtistItem> list) {
        SearchArtistListRecyclerFragment f = new SearchArtistListRecyclerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, type);
        f.setArguments(args);
        return f;
    }
}
