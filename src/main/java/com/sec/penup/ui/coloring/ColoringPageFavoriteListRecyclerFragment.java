/*
 * Hosts the favorites list of a coloring page inside a wrapper layout that supplies the empty
 * state. onViewCreated sets up the recycler view, attaches the favorite adapter and a
 * favorite-list controller from the coloring page controller, and sets the empty text. The adapter
 * is created once per fragment instance and reattached each time the view is created.
 */
package com.sec.penup.ui.coloring;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

public class ColoringPageFavoriteListRecyclerFragment extends ColoringPageSocialRecyclerFragment<CommentListViewHolder> {
    private ColoringPageFavoriteListRecyclerAdapter mAdapter;
    private Context mContext;

    public static ColoringPageFavoriteListRecyclerFragment newInstance(ColoringPageItem coloringPageItem) {
        ColoringPageFavoriteListRecyclerFragment coloringPageFavoriteListRecyclerFragment = new ColoringPageFavoriteListRecyclerFragment();
        Bundle args = new Bundle();
        args.putParcelable("coloringPage", coloringPageItem);
        coloringPageFavoriteListRecyclerFragment.setArguments(args);
        return coloringPageFavoriteListRecyclerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept from onCreate and passed to the adapter when it is created.
        mContext = getContext();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_favorite, container, false);
        ViewGroup list = (ViewGroup) view.findViewById(R.id.fragment);
        // The base class's list view is nested inside the wrapper's R.id.fragment container.
        list.addView(super.onCreateView(inflater, container, savedInstanceState));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off pull-to-refresh and turns on collapsing for this list.
        setRefresh(false);
        setCollapsing(true);
        // R.id.list must be an ExRecyclerView whose layout manager is an ExListLayoutManager, or
        // these casts throw.
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        ((ExListLayoutManager) mLayoutManager).setFragment(this);
        // Creates the adapter only once, so a recreated view keeps the same adapter and its data.
        if (mAdapter == null) {
            mAdapter = new ColoringPageFavoriteListRecyclerAdapter(mContext, this);
        }
        // The controller comes from the coloring page controller that the base fragment provides.
        setController(getColoringPageController().createFavoriteListController());
        // Inside MainActivity an empty item decoration is added to the list.
        if (getActivity() instanceof MainActivity) {
            // Inside MainActivity the list gets an item decoration with no overrides.
            mRecyclerView.addItemDecoration(new ExRecyclerView.ItemDecoration() {
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is attached both to the view and to the base fragment, which uses it for its
        // own list handling.
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setEmptyText(R.string.empty_favorite_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
