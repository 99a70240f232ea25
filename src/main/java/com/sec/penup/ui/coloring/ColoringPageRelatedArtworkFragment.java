/*
 * Shows up to two artworks related to a coloring page, side by side, plus a "view all" button that
 * opens ColoringPageRelatedDetailActivity for that page. onViewCreated binds the two slot views
 * and registers one ArtworkDataObserver. setArtworkList fills the slots and hands the shown ids to
 * that observer. Updates refresh a matching slot in place. A deletion either rebinds the remaining
 * list or asks the pager fragment to hide the section once fewer than two are left.
 * setColoringPageItem and setColoringPageDetailPagerFragment must be called for the button and the
 * hiding to take effect, and the observer is removed in onDestroy.
 */
package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.widget.ArtworkColoringItemView;

import java.util.ArrayList;

public class ColoringPageRelatedArtworkFragment extends Fragment implements View.OnClickListener {
    private static final int ARTWORK_COUNT = 2;
    /**
     * The array length comes from ARTWORK_COUNT, but only indexes 0 and 1 are assigned, in
     * onViewCreated.
     */
    private ArtworkColoringItemView[] mArtworkItem = new ArtworkColoringItemView[ARTWORK_COUNT];
    private ArrayList<ArtworkItem> mList;
    private ArtworkDataObserver mArtworkDataObserver;
    private ColoringPageItem mColoringPageItem;
    private ColoringPageDetailPagerFragment mColoringPageDetailPagerFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coloring_page_detail_related_artwork, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mArtworkItem[0] = (ArtworkColoringItemView) view.findViewById(R.id.home_popular_artwork1);
        mArtworkItem[1] = (ArtworkColoringItemView) view.findViewById(R.id.home_popular_artwork2);

        Button viewAllButton = (Button) view.findViewById(R.id.view_all);
        viewAllButton.setOnClickListener(this);

        // API 23 and later has a setTextAppearance without a Context; older versions need the
        // Activity-taking overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewAllButton.setTextAppearance(R.style.TextAppearance_HomeViewAll);
        } else {
            viewAllButton.setTextAppearance(getActivity(), R.style.TextAppearance_HomeViewAll);
        }
        // Registers only once per fragment instance, even if the view is created again.
        if (mArtworkDataObserver == null) {
            registerArtworkObserver();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.view_all:
                // Does nothing until setColoringPageItem has supplied the page.
                if (mColoringPageItem != null) {
                    Intent intent = new Intent(v.getContext(), ColoringPageRelatedDetailActivity.class);
                    intent.putExtra("feed_type", "coloring_page_related_artwork");
                    intent.putExtra("period", mColoringPageItem.getArtworkListType());
                    intent.putExtra("coloringPageId", mColoringPageItem.getId());
                    startActivity(intent);
                }
                break;
        }
    }

    public void setArtworkList(ArrayList<ArtworkItem> list) {
        // Returns early when the fragment is not attached, because getResources below needs an
        // attached fragment.
        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        mList = list;
        int artworkCount = 0;
        if (mList != null) {
            // artworkCount is min(size, 2); a null list gives 0, so both slots are hidden by the
            // loop further down.
            if (mList.size() > ARTWORK_COUNT) {
                artworkCount = ARTWORK_COUNT;
            } else {
                artworkCount = mList.size();
            }
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int artworkItemMargin = getResources().getDimensionPixelOffset(R.dimen.coloring_page_related_artwork_item_margin_end);
        int artworkItemStartEnd = getResources().getDimensionPixelOffset(R.dimen.coloring_page_related_artwork_item_start_end);
        // Two items share the width left after both side insets and one gap. For example, 1080 −
        // 2×32 − 16 = 1000, giving 500 px per item.
        int artworkItemWidth = width - (artworkItemStartEnd * 2) - artworkItemMargin;
        artworkItemWidth = artworkItemWidth / 2;

        int index;
        for (index = 0; index < artworkCount; index++) {
            mArtworkItem[index].setVisibility(View.VISIBLE);
            mArtworkItem[index].resetArtworkHeight(artworkItemWidth);
            mArtworkItem[index].loadInfo(mList.get(index));
            mArtworkItem[index].reload();
            // mArtworkDataObserver is created in onViewCreated, so this method must not fill slots
            // before that has run.
            mArtworkDataObserver.addIds(mList.get(index).getId());
        }
        // Hides the slots that have no artwork, for example slot 1 when only one item came back.
        if (artworkCount != ARTWORK_COUNT) {
            for (index = artworkCount; index < ARTWORK_COUNT; index++) {
                mArtworkItem[index].setVisibility(View.GONE);
            }
        }
    }

    private void registerArtworkObserver() {
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkUpdate(ArtworkItem artworkItem) {
                // Only the first two list entries are compared by id; a match reloads that slot's
                // info without resizing it.
                for (int i = 0; i < ARTWORK_COUNT; i ++) {
                    if (mList != null && i < mList.size()) {
                        if (artworkItem.getId().equals(mList.get(i).getId())) {
                            mArtworkItem[i].loadInfo(artworkItem);
                        }
                    }
                }
            }

            @Override
            public void onArtworkDelete(ArtworkItem artworkItem) {
                if (mList != null) {
                    for (int i = 0; i < ARTWORK_COUNT; i++) {
                        if (i < mList.size()) {
                            if (artworkItem.getId().equals(mList.get(i).getId())) {
                                mList.remove(i);
                            }
                        }
                    }

                    // Two or more remaining entries are rebound through setArtworkList. With fewer
                    // left, the whole section is hidden rather than showing a single item.
                    if (mList.size() >= ARTWORK_COUNT) {
                        setArtworkList(mList);
                    } else if (mColoringPageDetailPagerFragment != null){
                        mColoringPageDetailPagerFragment.setVisibleColoringPageRelatedArtworkView(View.GONE);
                    }
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    public void setColoringPageItem(ColoringPageItem coloringPageItem) {
        mColoringPageItem = coloringPageItem;
    }

    public void setColoringPageDetailPagerFragment(ColoringPageDetailPagerFragment coloringPageDetailPagerFragment) {
        mColoringPageDetailPagerFragment = coloringPageDetailPagerFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width changes with configuration, so the item widths are computed again from the
        // stored list.
        setArtworkList(mList);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onViewCreated registered the observer.
        if (mArtworkDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        }
        super.onDestroy();
    }
}
