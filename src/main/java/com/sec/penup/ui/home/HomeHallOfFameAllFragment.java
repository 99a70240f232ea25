/*
 * Shows a hall-of-fame artist list for a home card. onCreate builds a HallOfFameListController
 * loader from the "home_card_link_url" argument. onViewCreated then creates the adapter tagged
 * with the card type, wires it to the recycler view and loader, and registers an artist-block
 * observer. onDestroyView detaches the adapter and unregisters the observer. getColumnCount sets
 * the grid width from the screen's dp width.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapters.BaseListFragment;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.controller.HallOfFameListController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;

public class HomeHallOfFameAllFragment extends BaseListFragment {
    public String cardType;
    public DiscoveryHallOfFameAdapter adapter;

    /**
     * A final field keeps one instance for register and unregister. On an update it clears the
     * shown items before re-requesting, so the list is rebuilt from fresh data. It does nothing
     * before the view exists or when no loader was set.
     */
    public final ArtistBlockObserver artistBlockObserver = new ArtistBlockObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artist, boolean isDeleted) {
            if (adapter != null && loader != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                loader.request();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader is replaced only when a link URL argument is given.
        if (getArguments() != null) {
            cardType = getArguments().getString("home_card_type");
            String cardLinkUrl = getArguments().getString("home_card_link_url");
            if (cardLinkUrl != null) {
                loader = HallOfFameListController.createHallOfFameList(getActivity(), new Url(cardLinkUrl));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter means the destroyed view's RecyclerView no longer holds it; a new
        // adapter is made in the next onViewCreated.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        ObservableManager.getInstance().getDataObserverAdapter().unregisterObserver(artistBlockObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new DiscoveryHallOfFameAdapter(getActivity(), this);
        adapter.setLayoutManager(layoutManager);
        // cardType comes from onCreate, which runs before onViewCreated.
        adapter.setSource(cardType);
        setAdapter2(adapter);
        recyclerView.setAdapter(adapter);

        setTitleRes(R.string.no_artists);
        setLoader(loader);

        ObservableManager.getInstance().getDataObserverAdapter().registerObserver(artistBlockObserver);
    }

    @Override
    public int getColumnCount() {
        // Example: a width of 600dp is below 935 but at least 523, so 3 columns; 935dp or more
        // gives 5, and under 523dp keeps 2.
        int columCount = 2;
        int screenDpWidth = (int) (DisplayUtils.getScreenWidthDp(getActivity()));
        if (screenDpWidth >= 935) {
            columCount = 5;
        } else if (screenDpWidth >= 523) {
            columCount = 3;
        }
        return columCount;
    }

}
