/*
 * Shows the artists returned by the artwork's favorite loader in a recycler list, on top of the
 * shared social base fragment. onCreateView wraps the parent's list in the detail_favorite frame,
 * and onViewCreated attaches a SocialArtistAdapter and a new favorite loader from
 * artworkController. An artwork observer, registered in onActivityCreated and removed in
 * onDestroy, reloads the list when this same artwork changes.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sec.penup.R;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import adapters.SocialArtistAdapter;
import app.databinding.AbstractFrameBinding;
import viewholder.AvatarViewHolder;

public class ArtworkFavoriteListRecyclerFragment extends ArtworkSocialBaseFragment<AvatarViewHolder> {

    /**
     * Replaced on each registerArtworkObserver call; the previous observer is unregistered first,
     * so only one stays registered.
     */
    public ArtworkDataObserver artworkObserver;
    public SocialArtistAdapter artistAdapter;

    public final void registerArtworkObserver() {
        if (artworkObserver != null) {
            kotlin.reflect.v_2.U().unregisterObserver(artworkObserver);
        }
        artworkObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkUpdate(ArtworkItem item) {
                // Reloads only for updates that carry this artwork's origin id.
                if ((getArtworkItem() != null) && item.getOriginArtworkId().equals(getArtworkItem().getOriginArtworkId())) {
                    requestData();
                }
            }
        };
        kotlin.reflect.v_2.U().registerObserver(artworkObserver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until the activity exists; onDestroy unregisters the observer.
        registerArtworkObserver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractFrameBinding binding = DataBindingUtil.inflate(inflater, R.layout.detail_favorite, container, false);
        binding.frame.addView(super.onCreateView(inflater, container, savedInstanceState));
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (artworkObserver != null) {
            kotlin.reflect.v_2.U().unregisterObserver(artworkObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setSwipeEnabled(false);
        setAppBarEnabled(true);

        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();

        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        // Created only on the first view and kept when the view is recreated.
        if (artistAdapter == null) {
            artistAdapter = new SocialArtistAdapter(getContext(), this);
        }

        // A new favorite loader is set each time the view is created.
        setLoader(artworkController.createFavoriteLoader());

        recyclerView.setAdapter(artistAdapter);
        setAdapter(artistAdapter);
        artistAdapter.notifyDataSetChanged();

        setTitleRes(R.string.empty_favorite_title);
    }
}
