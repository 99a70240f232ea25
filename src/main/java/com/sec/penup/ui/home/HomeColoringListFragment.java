/*
 * Home screen list that holds one HomeColoringFragment and feeds it coloring pages. request builds
 * a ColoringPageListController from the "home_card_link_url" argument and hands it to the
 * fragment. updateList passes server results to that fragment, and activity results are forwarded
 * to it as well.
 */
package com.sec.penup.ui.home;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ColoringPageListController;

import app.cache.ApiResponse;
import app.util3.PLogger;

public class HomeColoringListFragment extends BaseHomeFragment {

    public ColoringPageListController pageListController;
    public HomeColoringFragment coloringFragment;

    @Override
    public final Fragment createFragment() {
        // The fragment is created once, at first use, without a controller; request supplies the
        // controller later.
        if (coloringFragment == null) {
            coloringFragment = new HomeColoringFragment();
            coloringFragment.setController(null);
        }
        return coloringFragment;
    }

    @Override
    public final Fragment getCurrentFragment() {
        return coloringFragment;
    }

    @Override
    public final boolean updateList(int requestCode, Object result, Url url, ApiResponse apiResponse) {
        PLog.LogCategory category = PLog.LogCategory.COMMON;
        PLogger.logDebug("com.sec.penup.ui.home.u", category, "updateList()");

        // Returns false when there is no fragment to take the result, and true once the result has
        // been passed on.
        if (coloringFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.home.u", category, "mListFragment is null");
            return false;
        } else {
            coloringFragment.onRequestSuccess(requestCode, result, url, apiResponse);
            return true;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (coloringFragment != null) {
            coloringFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void request() {
        super.request();

        if (getArguments() != null) {
            String cardType = getArguments().getString("home_card_type");
            // The card type becomes the adapter's referrer only when the adapter already exists.
            if (coloringFragment.getMAdapter() != null) {
                coloringFragment.getMAdapter().setReferrer(cardType);
            }
            String linkUrl = getArguments().getString("home_card_link_url");
            // A controller is built only from a link URL. Without one, a controller from an
            // earlier call is reused, and if there is none at all the method stops below.
            if (linkUrl != null) {
                final Url url = new Url(linkUrl);
                final FragmentActivity activity = getActivity();
                pageListController = new ColoringPageListController(activity, url,
                        "pageList", true);
            }
        }
        if (pageListController == null) {
            return;
        }
        pageListController.setRequestListener(listener);
        // The list is scrolled to the top before the new controller is set and its data requested.
        // The page size is set to 30 afterwards.
        coloringFragment.scrollRecyclerToTop();
        coloringFragment.setController(pageListController);
        coloringFragment.requestData();
        coloringFragment.pageSize = 30;
    }
}
