/*
 * Shows a trending-now strip with one tag and a row of artwork thumbnails. A SearchTrendController
 * created with the view fetches trends. updateColumns sizes the thumbnail grid and requests
 * trends; it runs after view creation and on every configuration change. The two observers request
 * again on artwork deletion and on artist block updates. showTrend fills the strip from a trend
 * list and shows or hides the trend container of the SearchContainerFragment held by trendHolder.
 * onDestroyView unregisters the observers and drops the controller, which turns later requests
 * into no-ops.
 */
package com.sec.penup.ui.search;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.ArtworkListBinding2;
import app.util2.AppUtils;
import app.util3.DisplayUtils;
import util.RequestResultListener;
import app.observer.EventRouter;

import com.sec.penup.R;
import com.sec.penup.controller.SearchTrendController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.SearchTrendItem;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.ui.widget.RoundedCornersImageView;

import java.util.ArrayList;

public class SearchTrendFragment extends Fragment {
    public static final int DEFAULT_TAB = 0;

    public ArtworkListBinding2 binding;
    public SearchTrendController trendController;
    public CallbackDispatcher trendHolder;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.artwork_list, container, false);
        return binding.c;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        trendController = new SearchTrendController(getContext());
        trendController.setRequestListener(new RequestResultListener(this, 29));

        // The first trend request comes from updateColumns, now that the controller exists; the
        // observers added next are removed in onDestroyView.
        updateColumns();
        ((DataObserverAdapter) EventRouter.getInstance().observerManager).addObserver(artworkObserver);
        ((DataObserverAdapter) EventRouter.getInstance().observerManager).addObserver(artistObserver);
    }

    /**
     * Null or empty input hides the container when trendHolder is set, then returns. Otherwise
     * only the first trend item is used, and trendHolder.target must be a SearchContainerFragment
     * or the cast fails.
     */
    public static void showTrend(SearchTrendFragment fragment, ArrayList trendList) {
        if (trendList == null || trendList.size() == 0) {
            if (fragment.trendHolder != null) {
                ((SearchContainerFragment) fragment.trendHolder.target).trendContainer.setVisibility(View.GONE);
            }
            return;
        }

        if (fragment.trendHolder != null) {
            ((SearchContainerFragment) fragment.trendHolder.target).trendContainer.setVisibility(View.VISIBLE);
        }
        String trendTag = ((SearchTrendItem) trendList.get(0)).getTrendTag();
        fragment.binding.icon.setOnClickListener(new SearchClickHandler(0, fragment, trendTag));
        // The icon listener is set before this check, so a detached fragment still gets it but no
        // title or thumbnails.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.binding.titleText.setText(fragment.getActivity().getString(R.string.trending_now_tag, trendTag));

        // One pass per artwork of the first trend. Each artwork is loaded by index, but only
        // indexes inside imageViews get a description and a click handler; e.g. with 3 image
        // views, the 4th artwork is loaded without them.
        for (int i = 0; i < ((SearchTrendItem) trendList.get(0)).getArtworkList().size(); i++) {
            ArtworkItem artworkItem = (ArtworkItem) ((SearchTrendItem) trendList.get(0)).getArtworkList().get(i);
            String thumbnailUrl = AppUtils.toSmallSizeName(artworkItem.getFileUrl());
            fragment.binding.thumbnailList.loadImage(i, thumbnailUrl, 0.0, ImageView.ScaleType.CENTER_CROP);
            RoundedCornersImageView thumbnailView = (fragment.binding.thumbnailList.imageViews != null && i < fragment.binding.thumbnailList.imageViews.length) ?
                    fragment.binding.thumbnailList.imageViews[i] : null;
            if (thumbnailView != null) {
                thumbnailView.setContentDescription(fragment.getActivity().getString(R.string.artwork_drawn_by_s, artworkItem.getUserName()));
                ((fragment.binding.thumbnailList.imageViews != null && i < fragment.binding.thumbnailList.imageViews.length) ?
                        fragment.binding.thumbnailList.imageViews[i] : null).setOnClickListener(new SearchClickHandler(1, fragment, artworkItem));
            }
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumns();
    }

    /**
     * Tablets use a fixed item width and 8 columns. Phones use 3 columns, each (screen width − 2 ×
     * container padding − 2 × item margin) / 3 with integer division, e.g. (1080 − 96 − 16) / 3 =
     * 322 px.
     */
    public final void updateColumns() {
        binding.thumbnailList.setItemWidth(DisplayUtils.isTabletDevice(getContext()) ?
                getResources().getDimensionPixelSize(R.dimen.phone_artwork_list_item_width) :
                (DisplayUtils.getScreenWidth(getContext()) - getResources().
                        getDimensionPixelSize(R.dimen.artwork_list_container_padding_horizontal) * 2 -
                        getResources().getDimensionPixelSize(R.dimen.np_artwork_item_margin) * 2) / 3);

        binding.thumbnailList.setNumColumns(DisplayUtils.isTabletDevice(getContext()) ? 8 : 3);

        // The controller is null before onViewCreated and after onDestroyView, so only sizing
        // happens then. Otherwise every call, rotation included, fetches trends again.
        if (trendController != null) {
            trendController.requestTrends();
        }
    }

    /**
     * Any artwork deletion fetches trends again, unless the controller has been cleared.
     */
    public final ArtworkDataObserver artworkObserver = new ArtworkDataObserver() {
        @Override
        public void onArtworkDelete(ArtworkItem item) {
            if (trendController != null) {
                trendController.requestTrends();
            }
        }
    };

    /**
     * Blocking or unblocking an artist does the same.
     */
    public final ArtistBlockObserver artistObserver = new ArtistBlockObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artist, boolean isBlocked) {
            if (trendController != null) {
                trendController.requestTrends();
            }
        }
    };

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((DataObserverAdapter) EventRouter.getInstance().observerManager).removeObserver(artworkObserver);
        ((DataObserverAdapter) EventRouter.getInstance().observerManager).removeObserver(artistObserver);
        // The listener is detached before the task is cleared and the reference dropped; the null
        // checks elsewhere then skip requests.
        if (trendController != null) {
            trendController.setRequestListener(null);
            trendController.clearRequestTask();
            trendController = null;
        }
    }
}
