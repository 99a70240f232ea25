/*
 * Shows a home-screen card of up to six popular artworks, with a separate layout for tablets, and
 * a "view all" button. onViewCreated binds the six slots, wires the button and registers an
 * application-wide artwork observer once. When an artwork changes, the observer rebuilds mList
 * with the updated item and re-renders through setArtworkList. setArtworkList stores the list,
 * hides the card when it is empty, and sizes each shown artwork from the screen width: three
 * columns on phones, six on tablets. A configuration change re-renders from mList, and onDestroy
 * unregisters the observer.
 */
package com.sec.penup.ui.home;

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
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.widget.ArtworkHomeItemView;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;

public class HomePopularArtworkFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomePopularArtworkFragment.class.getSimpleName();
    private static final int ARTWORK_COUNT = 6;

    private ArtworkHomeItemView mArtworkItem[] = new ArtworkHomeItemView[ARTWORK_COUNT];
    /**
     * Null until first registration. The null check in onViewCreated stops a recreated view from
     * registering a second observer for the same fragment instance.
     */
    private ArtworkDataObserver mArtworkDataObserver;
    /**
     * Last list given to setArtworkList. The observer and onConfigurationChanged reuse it.
     */
    private ArrayList<ArtworkItem> mList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Tablets use a separate layout, matching the six-column width calculation in
        // setArtworkList.
        if (Utility.isTablet()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_popular_artwork_720dp, container, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.home_popular_artwork, container, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mArtworkItem[0] = (ArtworkHomeItemView) view.findViewById(R.id.home_popular_artwork1);
        mArtworkItem[1] = (ArtworkHomeItemView) view.findViewById(R.id.home_popular_artwork2);
        mArtworkItem[2] = (ArtworkHomeItemView) view.findViewById(R.id.home_popular_artwork3);
        mArtworkItem[3] = (ArtworkHomeItemView) view.findViewById(R.id.home_popular_artwork4);
        mArtworkItem[4] = (ArtworkHomeItemView) view.findViewById(R.id.home_popular_artwork5);
        mArtworkItem[5] = (ArtworkHomeItemView) view.findViewById(R.id.home_popular_artwork6);

        Button viewAll = (Button) view.findViewById(R.id.view_all);
        viewAll.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewAll.setTextAppearance(R.style.TextAppearance_HomeViewAll);
        } else {
            viewAll.setTextAppearance(getActivity(), R.style.TextAppearance_HomeViewAll);
        }

        if (mArtworkDataObserver == null) {
            registerArtworkObserver();
        }
    }

    protected void registerArtworkObserver() {
        // Registered with the application's observer adapter, so it stays active until onDestroy
        // removes it.
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkUpdate(ArtworkItem artwork) {
                // Updates are ignored until a list has been shown. A new list is built in the same
                // order. For example, mList [A, B, C] with an update B' that has B's id becomes
                // [A, B', C].
                if (mList != null) {
                    ArrayList<ArtworkItem> newList = new ArrayList<>();
                    for (ArtworkItem tmp : mList) {
                        if (tmp.getId().equals(artwork.getId())) {
                            newList.add(artwork);
                        } else {
                            newList.add(tmp);
                        }
                    }
                    setArtworkList(newList);
                }
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    @Override
    public void onClick(final View v) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "Open home detail activity");
        // When offline, the detail screen is not opened; the error dialog's positive button
        // retries this same click.
        if (!NetworkUtil.isAvailable(getActivity())) {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(),
                    ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent intent) {
                            HomePopularArtworkFragment.this.onClick(v);
                        }

                        @Override
                        public void onNegativeClick(int token, Intent intent) {

                        }
                    }));
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.view_all:
                Intent intent = new Intent(v.getContext(), HomeDetailActivity.class);
                intent.putExtra("feed_type", "home_popular_artwork");
                startActivity(intent);
                GoogleAnalyticsSender.sendEventSender("Home", "CLICK_POPULAR_ARTWORK_VIEW_ALL");
                break;
            default:
                break;
        }
    }

    /**
     * Changes the root view only when needed; does nothing when getView() is null. Hidden means
     * GONE, so no layout space is kept.
     */
    private void setFragmentVisibility(boolean visibility) {
        View fragment = getView();
        if (fragment != null) {
            if (visibility) {
                if (fragment.getVisibility() != View.VISIBLE) {
                    fragment.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.getVisibility() == View.VISIBLE) {
                    fragment.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setArtworkList(ArrayList<ArtworkItem> list) {
        // Observer callbacks and configuration changes can arrive while the fragment is detached;
        // getResources() and the slot views below need an attached fragment.
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        final ArrayList<ArtworkItem> artworkList = list;
        // Stored before the empty check, so a null or empty list is also remembered and a later
        // configuration change keeps the card hidden.
        mList = artworkList;

        View view = getView();
        if (mList == null || mList.size() == 0) {
            setFragmentVisibility(false);
        } else {
            setFragmentVisibility(true);

            final int count;
            // Anything beyond six items is ignored, since there are only six slots.
            if (mList.size() > ARTWORK_COUNT) {
                count = ARTWORK_COUNT;
            } else {
                count = mList.size();
            }

            int imageWidth;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int marginBetweenArtworks = getResources().getDimensionPixelOffset(R.dimen.home_popular_artwork_item_margin_right);
            int artworkHorizontalMargin = getResources().getDimensionPixelOffset(R.dimen.home_card_padding_left_right);

            // On phones the usable width, after the left and right card padding, is split into
            // three columns with two gaps between them; on tablets, six columns with five gaps.
            // For example, width 1080 with padding 40 and gap 10 gives (1080 - 80) - 20 = 980,
            // then 980 / 3 = 326 after integer division.
            if (!Utility.isTablet()) {
                imageWidth = (screenWidth - artworkHorizontalMargin * 2) - (marginBetweenArtworks * 2);
                imageWidth /= 3;
            } else {
                imageWidth = (screenWidth - artworkHorizontalMargin * 2) - (marginBetweenArtworks * 5);
                imageWidth /= 6;
            }

            // Each shown slot is resized to the computed width before its item is bound and
            // reloaded.
            for (int i = 0; i < count; i++) {
                mArtworkItem[i].setVisibility(View.VISIBLE);
                mArtworkItem[i].resetArtworkHeight(imageWidth);
                mArtworkItem[i].loadInfo(mList.get(i));
                mArtworkItem[i].reload();
            }

            // Leftover slots are hidden. For example, four items leave slots 4 and 5 GONE.
            if (count != ARTWORK_COUNT) {
                for (int i = count; i < ARTWORK_COUNT; i++) {
                    mArtworkItem[i].setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setArtworkList(mList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
    }
}
