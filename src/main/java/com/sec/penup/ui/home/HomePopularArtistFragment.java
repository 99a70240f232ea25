/*
 * Shows a home-screen card with up to three popular artists and a "view all" button. onViewCreated
 * binds the three item slots into mArtistItem and attaches this fragment as the button's click
 * listener. setArtistList is called from outside after the view exists. It hides the whole card
 * for a null or empty list; otherwise it fills the slots in order and hides the unused ones. A
 * click opens HomeDetailActivity with a feed type extra and sends an analytics event, but only
 * while the network is available; otherwise a network error dialog offers a retry.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sec.penup.R;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.widget.twowayview.ArtistHomeItemView;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;

public class HomePopularArtistFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomePopularArtistFragment.class.getSimpleName();
    private static final int ARTIST_COUNT = 3;

    protected static final int TOKEN_FOLLOW = 0;
    protected static final int TOKEN_UNFOLLOW = 1;

    /**
     * Slot views assigned in onViewCreated and read by setArtistList, so the list can only be
     * applied once the view has been created.
     */
    private ArtistHomeItemView mArtistItem[] = new ArtistHomeItemView[ARTIST_COUNT];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_popular_artist, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mArtistItem[0] = (ArtistHomeItemView) view.findViewById(R.id.artist_item1);
        mArtistItem[1] = (ArtistHomeItemView) view.findViewById(R.id.artist_item2);
        mArtistItem[2] = (ArtistHomeItemView) view.findViewById(R.id.artist_item3);

        Button viewAll = (Button) view.findViewById(R.id.view_all);
        viewAll.setOnClickListener(this);
        // The single-argument setTextAppearance exists from API 23 (M); older releases need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewAll.setTextAppearance(R.style.TextAppearance_HomeViewAll);
        } else {
            viewAll.setTextAppearance(getActivity(), R.style.TextAppearance_HomeViewAll);
        }
    }

    @Override
    public void onClick(final View v) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "Open home detail activity");
        // When offline, nothing is opened and the error dialog is shown instead.
        if (!NetworkUtil.isAvailable(getActivity())) {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(),
                    ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent intent) {
                            // Retry re-runs onClick with the same view, so the network check
                            // repeats and the dialog appears again if the device is still offline.
                            HomePopularArtistFragment.this.onClick(v);
                        }

                        @Override
                        public void onNegativeClick(int token, Intent intent) {

                        }
                    }));
            return;
        }

        // Only the view_all button is given this listener in onViewCreated, so the default branch
        // is a no-op.
        int id = v.getId();
        switch (id) {
            case R.id.view_all:
                Intent intent = new Intent(v.getContext(), HomeDetailActivity.class);
                intent.putExtra("feed_type", "home_popular_artist");
                startActivity(intent);
                GoogleAnalyticsSender.sendEventSender("Home", "CLICK_POPULAR_ARTIST_VIEW_ALL");
                break;
            default:
                break;
        }
    }

    /**
     * Changes the root view only when its state actually differs. It does nothing while getView()
     * is null, that is before onCreateView or after the view is destroyed. Hiding uses GONE, so
     * the card takes no layout space.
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

    public void setArtistList(ArrayList<ArtistItem> list) {
        final ArrayList<ArtistItem> artistList = list;

        // A null or empty list hides the whole card rather than showing empty slots.
        if (artistList == null || artistList.size() <= 0) {
            setFragmentVisibility(false);
        } else {
            setFragmentVisibility(true);

            // Slots are filled in list order. For example, a list of two shows and loads slots 0
            // and 1, and the next loop sets slot 2 to GONE.
            for (int i = 0; i < artistList.size(); i++) {
                mArtistItem[i].setVisibility(View.VISIBLE);
                mArtistItem[i].loadInfo(artistList.get(i));
            }
            // Hides the slots left over from an earlier, longer list.
            for (int i = artistList.size(); i < ARTIST_COUNT; i++) {
                mArtistItem[i].setVisibility(View.GONE);
            }
        }
    }
}
