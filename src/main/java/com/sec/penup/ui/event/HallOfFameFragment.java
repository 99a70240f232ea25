/*
 * Hosts the artwork list of one hall-of-fame entry, taken from the fragment arguments, in the
 * recycler view that ArtworkRecyclerFragment provides. The entry's artist id is stored for the
 * base class, and the banner flag is raised before the base view is built. Once the view exists,
 * an adapter and a feed controller are created if missing and wired into both the recycler view
 * and the base fragment.
 */
package com.sec.penup.ui.event;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.account.AccountManager;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;

public class HallOfFameFragment extends ArtworkRecyclerFragment {

    public static final int TOKEN_DETAIL = 0;
    public static final int TOKEN_LATEST = 1;
    public static final int TOKEN_UNBLOCK = 2;

    private static final String TAG = "HallOfFameFragment";
    private HallOfFameItem mHallOfFameItem;
    private HallOfFameAdapter mAdapter;
    private boolean mHOFBanner = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // When arguments are present, they have to carry the item under "HALL_OF_FAME_ITEM",
            // because its artist is read straight away.
            mHallOfFameItem = getArguments().getParcelable("HALL_OF_FAME_ITEM");
            mArtistId = mHallOfFameItem.getArtist().getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before the base view is created, so that onViewCreated passes the value on to the
        // adapter.
        setmHOFBanner(true);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        if (mController == null) {
            mController = AccountManager.createFeedController(getActivity());
        }

        // The adapter and controller survive view re-creation and are only re-attached to the new
        // recycler view; the banner flag is passed on each time.
        if (mAdapter == null) {
            mAdapter = new HallOfFameAdapter(activity, this, mHallOfFameItem);
        }

        mAdapter.setLayoutManager(mLayoutManager);
        mAdapter.setHOFBanner(mHOFBanner);

        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);

        mAdapter.setController(mController);
        setController(mController);

        mAdapter.notifyDataSetChanged();
    }

    public void setmHOFBanner(boolean mHOFBanner) {
        this.mHOFBanner = mHOFBanner;
    }
}
