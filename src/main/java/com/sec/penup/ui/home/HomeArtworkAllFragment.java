/*
 * Shows an artwork list for a home card by hosting a HomeArtworkFragment child and feeding it from
 * a controller built from the "home_card_link_url" argument. createListFragment makes the child
 * with no loader, and loadData later gives it the controller (with requestListener attached) and
 * starts loading. updateList2 passes request results on to the child. While the view exists, an
 * artist-block observer re-requests the list on each artist update, and activity results are
 * forwarded to the child.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;

public class HomeArtworkAllFragment extends HomeListFragment {
    public static final String TAG = HomeArtworkAllFragment.class.getCanonicalName();
    public HomeArtworkFragment listFragment;
    public ArtistBlockObserver artistBlockObserver;
    public ArtworkListController artworkListController;

    @Override
    public Fragment createListFragment() {
        // Creates the child only once, so repeated calls return the same instance; its loader
        // stays null until loadData supplies a controller.
        if (listFragment == null) {
            listFragment = new HomeArtworkFragment();
            listFragment.setLoader(null);
        }

        return listFragment;
    }

    @Override
    public Fragment getListFragment() {
        return listFragment;
    }

    @Override
    public boolean updateList2(int requestType, Object dataObject, Url url, Response response) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "updateList()");
        // Before createListFragment has run there is no child, so the result is dropped and false
        // is returned.
        if (listFragment == null) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        listFragment.onRequestSuccess(requestType, dataObject, url, response);
        return true;
    }

    @Override
    public void loadData() {
        super.loadData();

        // The card type doubles as the child's search keyword; a controller is built only when a
        // link URL argument is present.
        if (getArguments() != null) {
            cardType = getArguments().getString("home_card_type");
            listFragment.setSearchKeyword(cardType);
            String cardLinkUrl = getArguments().getString("home_card_link_url");
            if (cardLinkUrl != null) {
                artworkListController = ArtworkController.createListController(getContext(), new Url(cardLinkUrl));
            }
        }

        // With no controller from this call or an earlier one, nothing is loaded.
        if (artworkListController == null) {
            return;
        }

        // The listener is attached before the child receives the loader and starts loading, so
        // responses from that load reach requestListener.
        artworkListController.setRequestListener(requestListener);
        ((HomeArtworkFragment) listFragment).scrollToTop2();
        listFragment.setLoader(artworkListController);
        listFragment.loadData();
        listFragment.setPageSize(30);
    }

    public final void registerArtistObserver() {
        // Creating the observer only once keeps one instance, so unregisterArtistObserver removes
        // the same object that was registered.
        if (artistBlockObserver == null) {
            artistBlockObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artist, boolean isDeleted) {
                    if (artworkListController != null) {
                        artworkListController.request();
                    }
                }
            };
        }

        ObservableManager.getInstance().getDataObserverAdapter().registerObserver(artistBlockObserver);
    }

    public final void unregisterArtistObserver() {
        ObservableManager.getInstance().getDataObserverAdapter().unregisterObserver(artistBlockObserver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and removed in onDestroyView, so artist updates trigger reloads only
        // while the view exists.
        registerArtistObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unregisterArtistObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child gets the same result, but only once createListFragment has made it.
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
