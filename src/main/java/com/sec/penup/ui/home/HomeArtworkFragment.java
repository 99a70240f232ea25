/*
 * Home card fragment that shows an artwork list. Its arguments give the section title and the URL
 * the list loads from. createFragment builds the HomeArtworkListFragment that the base class
 * places in the frame. request then gives it an ArtworkListController for the link URL and starts
 * paging. Responses come back through updateList, and an artist-block observer is registered for
 * as long as the view exists.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.ui.setup.DataObserverAdapter;

import app.cache.ApiResponse;
import app.observer.EventRouter;
import app.util3.PLogger;

/**
 * A fragment that shows the artwork list of a home card.
 */
public class HomeArtworkFragment extends BaseHomeFragment {

    public HomeArtworkListFragment listFragment;
    public ArtistBlockObserver blockObserver;
    public ArtworkListController listController;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (this.listFragment != null) {
            // Results are passed on to the list fragment.
            this.listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).removeObserver(this.blockObserver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.blockObserver == null) {
            // Created once and reused across view re-creations, so the same observer is added and
            // removed each time.
            this.blockObserver = new HomeArtworkAllFragment$1(this);
        }
        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).addObserver(this.blockObserver);
    }

    @Override
    public final Fragment createFragment() {
        if (this.listFragment == null) {
            this.listFragment = new HomeArtworkListFragment();
            // The new list fragment starts with no controller; request supplies one later.
            this.listFragment.setController(null);
        }
        return this.listFragment;
    }

    @Override
    public final Fragment getCurrentFragment() {
        return this.listFragment;
    }

    @Override
    public final void request() {
        // The base network check shows a toast when offline, but this method still continues.
        super.request();

        if (getArguments() != null) {
            String cardTypeInfo = getArguments().getString("home_card_type");
            // listFragment is set before this point, because onViewCreated creates it and runs
            // before onActivityCreated calls request.
            if (listFragment.adapter != null) {
                listFragment.adapter.sectionTitle = cardTypeInfo;
            }

            // link uri
            String linkUri = getArguments().getString("home_card_link_url");
            if (linkUri != null) {
                Url url = new Url(linkUri);
                // Each request with a link URL replaces the controller. Without one, any earlier
                // controller is reused.
                this.listController = new ArtworkListController(getContext(), null, url, "artworkList", true);
            }
        }
        // With no controller, nothing is requested.
        if (this.listController == null) {
            return;
        }
        this.listController.setRequestListener(this.listener);
        // The old data is cleared and the controller set before the new request starts.
        this.listFragment.clearData();
        this.listFragment.setController(this.listController);
        this.listFragment.requestData();
        this.listFragment.pageSize = 30;
    }

    @Override
    public final boolean updateList(int requestCode, Object resultCode, Url data, ApiResponse message) {
        PLogger.logDebug("com.sec.penup.ui.home.i", PLog.LogCategory.COMMON, "updateList()");
        // Returns false only when no list fragment exists; otherwise the response goes to the
        // fragment's handleResponse.
        if (this.listFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.home.i", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        this.listFragment.handleResponse(requestCode, resultCode, data, message);
        return true;
    }
}
