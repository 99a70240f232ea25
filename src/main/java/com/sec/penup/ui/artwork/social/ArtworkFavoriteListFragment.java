/*
 * Lists the artists who favorited an artwork. onCreateView wraps the shared recycler layout in a
 * frame. onViewCreated attaches the favorite adapter and a controller for the artwork's favorite
 * URL. An artwork observer is registered after activity creation and removed in onDestroy.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.adapter.ArtworkSocialAdapter;
import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.AllResponseItemController;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.setup.DataObserverAdapter;
import app.databinding.FrameBinding;
import app.observer.EventRouter;
import ui.viewholder.ArtworkSocialSimpleViewHolder;

public class ArtworkFavoriteListFragment extends ArtworkSocialFragmentBase<ArtworkSocialSimpleViewHolder> {
    public ArtworkSocialAdapter favoriteAdapter;
    public ArtworkDataObserver favoriteObserver;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (favoriteObserver == null) {
            // The null check keeps a repeated onActivityCreated from registering a second
            // observer.
            favoriteObserver = new ArtworkFavoriteListRecyclerFragment$1(this);
            ((DataObserverAdapter) EventRouter.getInstance().data).registerObserver(favoriteObserver);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameBinding binding = DataBindingUtil.inflate(inflater, R.layout.frame, parent, false);

        View listContainer = inflater.inflate(R.layout.list_fragment_recycler, parent, false);
        binding.frameLayout.addView(listContainer);
        return binding.c;
    }

    @Override
    public final void onDestroy() {
        if (favoriteObserver != null) {
            ((DataObserverAdapter) EventRouter.getInstance().data).unregisterObserver(favoriteObserver);
        }

        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

        // The list shows its loading dot while pages are fetched.
        showLoadingDot = true;

        ExListLayoutManager layoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollListener = this;
        }

        if (favoriteAdapter == null) {
            // The adapter is created once and reused when the view is recreated.
            favoriteAdapter = new ArtworkSocialAdapter(getContext(), this);
        }

        // The controller fetches from Artwork.FAVORITE_URL with the artwork controller's id
        // appended and reads the "artistList" key.
        setController(new AllResponseItemController(artworkController.getContext(), Url.withAppendedId(Artwork.FAVORITE_URL, artworkController.getId()), "artistList", 7));

        recyclerView.setAdapter(favoriteAdapter);
        // Making the adapter the base list adapter lets the base class feed loaded pages into it.
        listAdapter = favoriteAdapter;
        listAdapter.notifyDataSetChanged();

        // Text shown when no artist has favorited the artwork.
        setNoItemText(R.string.no_artists);
    }
}
