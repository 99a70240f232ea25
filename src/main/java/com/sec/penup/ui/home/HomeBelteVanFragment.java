/*
 * Hosts one HomeCardListFragment and feeds it a BelteVanPageListController built from the
 * "home_card_link_url" argument. createFragment makes the list without a controller. request then
 * sets the card type, builds the controller, attaches the listener and starts loading. updateList
 * and onActivityResult forward to the list. request dereferences listFragment, so createFragment
 * has to run before it.
 */
package com.sec.penup.ui.home;

import android.content.Intent;

import app.cache.ApiResponse;
import app.util3.PLogger;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.ui.coloring.ColoringPageAdapter;

public class HomeBelteVanFragment extends BaseHomeFragment {
    public HomeCardListFragment listFragment;
    public BelteVanPageListController pageListController;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final androidx.fragment.app.C_2 createFragment() {
        if (listFragment == null) {
            listFragment = new HomeCardListFragment();
            // Starts without a controller; request attaches one once the arguments have been read.
            listFragment.setListController(null);
        }

        return listFragment;
    }

    @Override
    public final androidx.fragment.app.C_2 getCurrentFragment() {
        return listFragment;
    }

    @Override
    public final void request() {
        super.request();
        // Without arguments no new controller is built, and any previous one is reused.
        if (getArguments() != null) {
            String cardType = getArguments().getString("home_card_type");
            ColoringPageAdapter pageAdapter = listFragment.pageAdapter;
            if (pageAdapter != null) {
                pageAdapter.cardType = cardType;
            }

            String url = getArguments().getString("home_card_link_url");
            // A non-null URL replaces any earlier controller on every call.
            if(url != null) {
                Url apiUrl = new Url(url);
                pageListController = new BelteVanPageListController(getActivity(), apiUrl, "pageList", true);
            }
        }

        // With no URL on the first request, the list is left untouched.
        if (pageListController == null) {
            return;
        }

        pageListController.setRequestListener(listener);
        // The list is reset before the new controller is attached, so rows from an earlier request
        // are cleared before loading starts.
        listFragment.resetList();
        listFragment.setListController(pageListController);
        listFragment.requestList();
        listFragment.pageSize = 30;
    }

    @Override
    public final boolean updateList(int requestType, Object data, Url requestedUrl, ApiResponse error) {
        PLogger.logDebug("com.sec.penup.ui.home.D", PLog.LogCategory.COMMON, "updateList()");

        // Returning false tells the caller that the response was not delivered to any list.
        if (listFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.home.D", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }

        listFragment.handleResponse(requestType, data, requestedUrl, error);

        return true;
    }
}
