/*
 * Hosts a favorites grid that switches between favorite artworks and favorite coloring pages by
 * swapping the list controller. onViewCreated builds the adapter, loads artworks first, fixes the
 * column count and registers a coloring page observer, which onDestroyView removes again. Coloring
 * page updates reload the coloring list while that tab is showing and request the signed-in
 * profile again. Results from request 1002 clear the list that the adapter shared for the coloring
 * page detail screen.
 */
package com.sec.penup.ui.favourite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.internal.observer.coloringpage.ColoringPageDataObserver;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

public class FavoriteRecyclerFragment extends ArtworkRecyclerFragment {
    private static final String TAG = FavoriteRecyclerFragment.class.getSimpleName();
    private Context mContext;
    public static final int FAVOURITE_ARTWORK = 1;
    public static final int FAVOURITE_COLORING = 2;

    private FavoriteRecyclerAdapter mAdapter;
    private ColoringPageDataObserver mColoringPageDataObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        // The adapter is kept across view recreation and must exist before setController, which
        // configures it.
        if (mAdapter == null) {
            mAdapter = new FavoriteRecyclerAdapter(activity, this);
        }
        setController(FAVOURITE_ARTWORK);
        mLayoutManager = (ExStaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        // Tablets in landscape get four columns; every other case gets two.
        if(Utility.isTablet()) {
            int orientation = this.getResources().getConfiguration().orientation;
            if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLayoutManager.fixedColumnCount(4, false);
            } else {
                mLayoutManager.fixedColumnCount(2, false);
            }
        } else {
            mLayoutManager.fixedColumnCount(2, false);
        }

        // The layout manager must be given to the adapter before the adapter is attached, because
        // getItemViewType reads its column count.
        mAdapter.setProfileHeader(true);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        registerColoringPageObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is withheld from the base fragment; all others, 1002 included, reach it.
        if (requestCode != 1001) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 1002) {
            if (mAdapter != null) {
                mAdapter.removeSharedColoringPageList();
            }
        }
    }

    /**
     * Both kinds load 30 items per page. Only the artwork kind installs a custom observer
     * selector. Any value other than 1 or 2 leaves mController unchanged and reapplies it with the
     * same paging settings.
     */
    public void setController(int value) {
        if (value == FAVOURITE_ARTWORK) {
            mAdapter.setColoringItem(false);
            setEmptyText(R.string.empty_favorite_title);
            mController = ArtistController.createFavoriteListController(getContext(), mArtistId, 30);
            setObserverSelector(BaseArtworkFragment.ObserverSelector.custom(mProfileFavoriteTabArtworkListener()));
        }
        if (value == FAVOURITE_COLORING) {
            mAdapter.setColoringItem(true);
            setEmptyText(R.string.empty_favorite_title);
            mController = ArtistController.createFavoriteColoringListController(mContext, mArtistId, 30);
        }
        setPagingCount(30);
        setCollapsing(true);
        setController(mController);
    }

    private void registerColoringPageObserver() {
        // The update callbacks that act share one rule: reload the coloring list only while that
        // tab is selected, then refresh the profile.
        mColoringPageDataObserver = new ColoringPageDataObserver() {
            @Override
            public void onColoringPageUpdate(ColoringPageItem item) {
                super.onColoringPageUpdate(item);
                if (mAdapter.isFavoriteColoring()) {
                    setController(FAVOURITE_COLORING);
                }
                updateFavoriteCount();
            }

            @Override
            public void onColoringPageRefresh() {
                super.onColoringPageRefresh();
            }

            @Override
            public void onColoringPageDraftUpdate(String id) {
                if (mAdapter.isFavoriteColoring()) {
                    setController(FAVOURITE_COLORING);
                }
                updateFavoriteCount();
            }

            @Override
            public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
                if (mAdapter.isFavoriteColoring()) {
                    setController(FAVOURITE_COLORING);
                }
                updateFavoriteCount();
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mColoringPageDataObserver);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the observer added in onViewCreated, so its callbacks stop reaching this
        // fragment once the view is gone.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mColoringPageDataObserver);
    }

    private void updateFavoriteCount() {
        // Uses the signed-in account's id, not mArtistId, and requests that profile with argument
        // 0 through a new controller on each call.
        AuthManager am = AuthManager.getInstance(getActivity());
        String artistId = am.getAccount().getId();
        ArtistController artistController = new ArtistController(getActivity(), artistId);
        artistController.requestProfile(0);
    }

    public FavoriteRecyclerAdapter getFavoriteAdapter() {
        return mAdapter;
    }
}
