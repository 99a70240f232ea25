/*
 * Shows the followable list on an artist's profile and reloads it when that artist changes. Once
 * an artist item is known, an ArtistDataObserver for that artist's id is registered with the app's
 * observer adapter, and its callback calls request() unless the controller is an
 * ArtistListController. The observer is removed with the view and registered again in
 * onActivityCreated, and mIsArtistDataObserverAdded stops a second registration. request() sets
 * mIsRequesting, and the progress dialog shown for it is cleared in onComplete, which waits for
 * the adapter's shared counter to reach zero before finishing.
 */
package com.sec.penup.ui.common.followablelist;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.ArtistListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.UiCommon;

public class FollowableProfileListFragment extends FollowableListFragment {
    public static final String TAG = "FollowableProfileListFragment";

    private ArtistDataObserver mArtistDataObserver;
    private static final String EXTRA_ARTIST_ITEM = "artist_item";


    private boolean mIsRequesting = false;
    private boolean mIsFollowingTab = false;
    /**
     * True while mArtistDataObserver is registered; both registration paths check it, so the
     * observer is added at most once per view.
     */
    private boolean mIsArtistDataObserverAdded = false;

    @Override
    public void setArtistItem(ArtistItem artistItem) {
        mArtistItem = artistItem;

        // Also reached from onCreate during restore; the flag check keeps this path and
        // onActivityCreated from both registering.
        if (mArtistItem != null && !mIsArtistDataObserverAdded) {
            registerArtistDataObserver();
        }
    }

    public void setIsFollowingTab(boolean isFollowingTab) {
        mIsFollowingTab = isFollowingTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the artist saved in onSaveInstanceState, which also registers the observer
            // through setArtistItem.
            setArtistItem((ArtistItem) savedInstanceState.getParcelable(EXTRA_ARTIST_ITEM));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getLayoutInflater(savedInstanceState)
                .inflate(R.layout.view_header_placeholder, mListView, false);
        // Setting a click listener, even null, makes an Android view clickable, so the placeholder
        // header consumes its own taps.
        view.setOnClickListener(null);
        mListView.addHeaderView(view);
        mListView.setSelector(R.color.window_background);
        mFollowableListAdapter.setArtist(mArtistItem);
        mFollowableListAdapter.setIsFollowingTab(mIsFollowingTab);
        if (mArtistItem != null && !mIsArtistDataObserverAdded) {
            registerArtistDataObserver();
        }
        // Re-applies a controller set earlier, now that the list view and adapter exist.
        if (mController != null) {
            setController(mController);
        }
        // Shown each time the view is created; onComplete hides it.
        UiCommon.showProgressDialog(getActivity(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the dialog when returning to the screen while a request begun by request() has
        // neither completed nor failed.
        if (mIsRequesting && getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed on every view teardown; it is registered again when the view is recreated.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        mIsArtistDataObserverAdded = false;
    }

    private void registerArtistDataObserver() {
        mArtistDataObserver = new ArtistDataObserver(mArtistItem.getId()) {
            @Override
            public void onArtistUpdated(ArtistItem item) {
                // Reloads on an update to the watched artist unless the list is driven by an
                // ArtistListController.
                if (!(mController instanceof ArtistListController)) {
                    request();
                }
            }
        };
        PenUpApp application = PenUpApp.getApplication();
        application.getObserverAdapter().addObserver(mArtistDataObserver);
        mIsArtistDataObserverAdded = true;
    }

    @Override
    public void request() {
        mIsRequesting = true;
        super.request();
    }

    @Override
    public void onComplete(int type, Object requestUrl, Url url, Response response) {
        if (mFollowableListAdapter == null) {
            return;
        }
        FollowableListAdapter.SharedCounter counter = mFollowableListAdapter.getCounter();
        // With a shared counter above zero, each response decrements it and only the last one goes
        // on. From 2, the first response leaves 1 and returns early, and the second reaches 0 and
        // finishes. A null or zero counter finishes at once.
        if (counter != null && counter.get() != 0) {
            counter.decrement();
            if (counter.get() != 0) {
                return;
            }
        }
        super.onComplete(type, requestUrl, url, response);
        UiCommon.showProgressDialog(getActivity(), false);
        mIsRequesting = false;
    }

    @Override
    public void onError(int type, Object requestUrl, BaseController.Error error, String description) {
        if (mFollowableListAdapter == null) {
            return;
        }
        FollowableListAdapter.SharedCounter counter = mFollowableListAdapter.getCounter();
        if (counter != null && counter.get() != 0) {
            counter.decrement();
            // When the last counted response is an error, an artist update is broadcast for
            // mArtistItem, which is the event this fragment's observer watches.
            if (counter.get() == 0) {
                PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(mArtistItem);
            }
        }
        super.onError(type, requestUrl, error, description);
        mIsRequesting = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the artist and register its observer again after
        // recreation.
        outState.putParcelable(EXTRA_ARTIST_ITEM, mArtistItem);
        super.onSaveInstanceState(outState);
    }

}
