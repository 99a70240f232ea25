/*
 * Shows hall of fame artists in a grid for wallpaper picking, 50 per request, with 4 columns in
 * landscape on large screens and 2 otherwise. Check marks follow the activity's
 * WallpaperSelection: after each page loads, every listed artist with selected artworks gets its
 * own artwork request, and the answer decides whether that artist shows as checked. Taps and check
 * changes go to a parent fragment implementing WallpaperFragmentListener. A block observer,
 * registered when the view is created and removed in onDestroy, drops a blocked artist from the
 * grid and its artworks from the selection. A load failure opens an error dialog whose positive
 * button reloads.
 */
package com.sec.penup.ui.wallpaper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.common.tools.ScreenUtils;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObserverManager;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.HallOfFameSimpleItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.DialogClickListener;
import com.sec.penup.ui.common.recyclerview.GridItemHolder;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.winset.DialogLauncher;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperHallOfFameListRecyclerFragment extends
        GridRecyclerFragment<GridItemHolder> {

    private WallpaperHallOfFameAdapter adapter;
    private SpacingItemDecoration spacingDecoration;
    private ArtistBlockObserver blockObserver;
    private ArtworkListController artworkListController;

    public WallpaperHallOfFameAdapter getAdapter() {
        return adapter;
    }

    public void notifyArtistSelected(String artistId) {
        Fragment f = getParentFragment();

        if (f instanceof WallpaperFragmentListener) {
            ((WallpaperFragmentListener) f).onArtistSelected(artistId);
        }
    }

    public void notifyArtistCheckedChanged(String artistId, boolean checked) {
        Fragment f = getParentFragment();

        if (f instanceof WallpaperFragmentListener) {
            ((WallpaperFragmentListener) f).onArtistCheckedChanged(artistId, checked);
        }
    }

    /**
     * Clears the flag on the first item with this id only and redraws the whole list even when
     * nothing matched; id must not be null.
     */
    public void uncheckItem(String id) {
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getDataCount(); i++) {
            if (id.equals(adapter.getDataItem(i).getId())) {
                adapter.getDataItem(i).setIsChecked(false);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike uncheckItem, sets every item with the id.
     */
    private void setItemChecked(String id, boolean checked) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getDataCount(); i++) {
            if (id.equals(adapter.getDataItem(i).getId())) {
                adapter.getDataItem(i).setIsChecked(checked);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The null check keeps a single observer when the view is recreated.
     */
    private void registerBlockObserver() {
        if (blockObserver != null) {
            return;
        }
        blockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem, boolean blocked) {
                // Unblocking changes nothing here. Adapter items are cast to HallOfFameSimpleItem
                // and the activity to WallpaperActivity; the selection is keyed by the list item's
                // id, and only the first matching item is removed.
                if (blocked) {
                    for (BaseItem item : adapter.getDataList()) {
                        HallOfFameSimpleItem simpleItem = (HallOfFameSimpleItem) item;
                        if (simpleItem.getArtist().getId().equals(artistItem.getId())) {
                            WallpaperSelection selection =
                                    ((WallpaperActivity) getActivity()).getWallpaperSelection();
                            HashMap<String, ArrayList<String>> selections =
                                    selection.getSelectedArtworks();
                            if (selections.containsKey(item.getId())) {
                                selection.removeArtworks(selections.get(item.getId()));
                            }
                            adapter.removeData(item);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        };

        ObserverManager.getInstance().getDataObservable()
                .addObserver(blockObserver);
    }

    private void unregisterBlockObserver() {
        ObserverManager.getInstance().getDataObservable()
                .removeObserver(blockObserver);
    }

    @Override
    public void onRequestError(int requestId, Object requestData, BaseController.Error errorType,
                               String errorMsg) {
        // No dialog is shown when the fragment has no activity to host it.
        if (isDetached() || getActivity() == null) {
            return;
        }

        DialogLauncher.show(
                getActivity(),
                ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL,
                        requestId, new DialogClickListener() {
                            @Override
                            public void onNegativeButtonClick(int requestCode, Intent data) {
                            }

                            @Override
                            public void onPositiveButtonClick(int requestCode, Intent data) {
                                refresh();
                            }
                        }));
    }

    @Override
    public void onRequestSuccess(int requestId, Object requestData, Url requestUrl,
                                 Response response) {
        // After the base class takes the page, every artist in the adapter, earlier pages
        // included, has its check state recomputed.
        super.onRequestSuccess(requestId, requestData, requestUrl, response);

        if (adapter != null) {
            for (int i = 0; i < adapter.getDataCount(); i++) {
                final BaseItem item = adapter.getDataItem(i);
                loadArtistArtworks(item.getId());
            }

            if (!adapter.isEmpty()) {
                spacingDecoration.reset();
            }
        }
    }

    /**
     * Only artists present in the selection are queried. A new controller for the artist is stored
     * in artworkListController, its token set to the number of selected artworks (0 for a null
     * list), and the request sent. On success the artist is checked when the returned list size
     * equals requestId and unchecked otherwise; an empty or null list, or an error, leaves the
     * mark unchanged.
     */
    public void loadArtistArtworks(final String artistId) {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperActivity) {
            HashMap<String, ArrayList<String>> selections =
                    ((WallpaperActivity) activity).getWallpaperSelection().getSelectedArtworks();
            if (selections.containsKey(artistId)) {
                artworkListController = new HallOfFameController(getActivity(),
                        artistId).createArtworkListController();
                ArrayList<String> checked = selections.get(artistId);
                int checkedCount = 0;
                if (checked != null) {
                    checkedCount = checked.size();
                }
                artworkListController.setToken(checkedCount);
                artworkListController.request();
                artworkListController.setRequestListener(new BaseController.RequestListener() {
                    @Override
                    public void onRequestError(int requestId, Object requestData,
                                               BaseController.Error errorType, String errorMsg) {

                    }

                    @Override
                    public void onRequestSuccess(int requestId, Object requestData,
                                                 Url requestUrl, Response response) {

                        ArrayList<?> simpleItems = artworkListController
                                .getList(
                                        requestUrl, response);
                        if (simpleItems != null && simpleItems.size() > 0) {
                            setItemChecked(artistId, simpleItems.size() == requestId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The column count is only set when it differs from the wanted 4 or 2.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && ScreenUtils.isLargeScreen(getActivity())) {
            if (layoutManager.getColumnCount() == 4) {
                return;
            } else {
                layoutManager.setColumnCount(4);
                return;
            }
        }

        if (layoutManager.getColumnCount() == 2) {
            return;
        } else {
            layoutManager.setColumnCount(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBlockObserver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefreshEnabled(false);

        layoutManager.setFragment(this);

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                && ScreenUtils.isLargeScreen(getActivity())) {
            layoutManager.setColumnCount(4);
        } else {
            layoutManager.setColumnCount(2);
        }

        // Controller and adapter are created once per fragment instance and reused when the view
        // is recreated.
        if (controller == null) {
            controller = HallOfFameController
                    .createListController(getContext(), "false", 50);
            setController(controller);
            setRequestCount(50);
        }

        if (adapter == null) {
            adapter = new WallpaperHallOfFameAdapter(getContext(), this);
        }

        recyclerView.setAdapter(adapter);
        setAdapter(adapter);

        // A new spacing decoration, using the item margin as the gap and the current lane count,
        // is added each time the view is created.
        int gapSize = getResources().getDimensionPixelOffset(R.dimen.discovery_item_view_margin);
        spacingDecoration = new SpacingItemDecoration(gapSize, layoutManager.getLaneCount(), false);
        getRecyclerView().addItemDecoration(spacingDecoration);

        adapter.notifyDataSetChanged();
        // Registered after the adapter exists, because the observer reads its data list.
        registerBlockObserver();
    }
}
