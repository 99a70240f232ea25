/*
 * Lists artists for a home-screen card, fetching them from the link URL in the arguments and
 * laying them out in 2, 3 or 5 columns by screen width. Two observers keep the list current.
 * Follow and profile changes are patched into the adapter in place, while a block change clears
 * the list and requests it again. Both observers are added in onViewCreated and removed in
 * onDestroyView, so they act only while a view exists.
 */
package com.sec.penup.ui.artist;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;

import adapters.BaseListFragment;

public class HomeArtistAllFragment extends BaseListFragment {

    public ArtistAdapter artistAdapter;
    /**
     * Passed to the adapter as its referrer.
     */
    public String cardType;
    public String cardLinkUrl;

    /**
     * Both callbacks patch the current adapter in place and do nothing before a view has built
     * one.
     */
    public final ArtistDataObserver artistObserver = new ArtistDataObserver() {

        @Override
        public void onArtistFollowUpdated(String artistId) {
            if (artistAdapter != null) {
                artistAdapter.updateFollowState(artistId);
                artistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onArtistUpdated(ArtistItem artist) {
            if (artistAdapter != null && artist != null) {
                artistAdapter.updateArtistItem(artist);
                artistAdapter.notifyDataSetChanged();
            }
        }
    };

    public final ArtistBlockObserver artistBlockObserver = new ArtistBlockObserver() {

        @Override
        public void onArtistUpdated(ArtistItem artist, boolean block) {
            // The event's artist and block flag are not used: any block change clears the list and
            // requests it again in full.
            if (artistAdapter != null && loader != null) {
                artistAdapter.clear();
                artistAdapter.notifyDataSetChanged();
                loader.request();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, no loader is created and setLoader later receives null. The URL is
        // read from the same argument key as cardLinkUrl.
        if (getArguments() != null) {
            cardType = getArguments().getString("home_card_type");
            cardLinkUrl = getArguments().getString("home_card_link_url");
            Url url = new Url(getArguments().getString("home_card_link_url"));
            loader = ArtistController.createArtistList(getActivity(), url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the recycler view before the observers are removed.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistBlockObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is built on each view creation and uses the staggered layout manager
        // prepared by the base class.
        artistAdapter = new ArtistAdapter(getActivity(), this);
        artistAdapter.setLayoutManager(staggeredLayoutManager);
        artistAdapter.setReferrer(cardType);
        setAdapter2(artistAdapter);
        recyclerView.setAdapter(artistAdapter);
        setTitleRes(R.string.no_artists);
        setLoader(loader);

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistObserver);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistBlockObserver);
    }

    @Override
    public int getColumnCount() {
        int screenWidthDp = DisplayUtils.getScreenWidthDp(getActivity());
        // Widths in dp: 935 or more gives 5 columns, 523 to 934 gives 3, and anything below gives
        // 2; for example 600 gives 3.
        if (screenWidthDp >= 935) {
            return 5;
        } else if (screenWidthDp >= 523) {
            return 3;
        } else {
            return 2;
        }
    }
}
