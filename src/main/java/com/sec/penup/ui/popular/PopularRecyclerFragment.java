/*
 * Shows followable items in a staggered grid through a PopularRecyclerAdapter and keeps that list
 * in step with follow and block events. After the base fragment creates the view, onViewCreated
 * makes the controller and adapter if they are missing, picks the column count and attaches the
 * adapter. A registered block observer drops a blocked artist from the shared mList. A follow
 * request flips the item's flag first, then sends the request; the result either reverts the flag
 * or notifies other observables and shows a toast.
 */
package com.sec.penup.ui.popular;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

public class PopularRecyclerFragment extends BaseArtworkFragment {

    /**
     * Request tokens passed to the account manager with follow and unfollow calls; the listener in
     * requestFollow gets them back but does not branch on them.
     */
    protected static final int TOKEN_FOLLOW = 0;
    protected static final int TOKEN_UNFOLLOW = 1;
    ArtistItem mArtistItem;
    protected PopularRecyclerAdapter mPopularRecyclerAdapter;
    /**
     * Read only in onViewCreated, so it must be set before the view is created to affect the
     * adapter.
     */
    private boolean mIsArtistFragment = false;

    /**
     * Kept in a field so the same observer instance is registered in onCreate.
     */
    private ArtistBlockObserver mArtistBLockedObserver = new ArtistBlockObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
            // Unblock events, and events with no artist, leave the list as it is; removal relies
            // on the artist item's equals to find the entry in mList.
            if (artistItem != null && isBlocked) {
                mList.remove(artistItem);
                mPopularRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    public boolean isArtistFragmentSelected() {
        return mIsArtistFragment;
    }

    public void setIsArtistFragment(boolean isArtistFragment) {
        mIsArtistFragment = isArtistFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registers the artwork observer and, through registerArtistObserver, the
        // artist-block observer.
        registerArtworkObserver();
        registerArtistObserver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        // A controller set earlier, for example through setController, is kept; a feed controller
        // is made only when none exists.
        if (mController == null) {
            mController = PenUpAccountManager.createFeedController(getActivity());
        }
        
        // The adapter outlives view re-creation: once built, it is reused and only re-attached
        // here.
        if (mPopularRecyclerAdapter == null) {
            mPopularRecyclerAdapter = new PopularRecyclerAdapter(activity, this);
        }
        
        mLayoutManager = (ExStaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        // Phones take the column count from the settings key, with 2 as the fallback; tablets
        // ignore that setting and use 2 columns in portrait and 4 in landscape.
        int num = 2;
        if (!Utility.isTablet()) {
            SharedPreferences setting =
                    Preferences.getSettingSharedPreferences(getActivity());
            num = setting.getInt("key_setting_colnum", 2); // default 2
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                num = 2;
            } else {
                num = 4;
            }
        }
        // The adapter receives the same layout manager after its column count is set.
        mLayoutManager.setNumColumns(num);
        mPopularRecyclerAdapter.setLayoutManager(mLayoutManager);
        mPopularRecyclerAdapter.setDoubleSpinner(true);
        
        // The adapter is attached both to the RecyclerView and to the base fragment, so both refer
        // to the same instance.
        mRecyclerView.setAdapter(mPopularRecyclerAdapter);
        setAdapter(mPopularRecyclerAdapter);
        mPopularRecyclerAdapter.notifyDataSetChanged();

        // The flag is only applied when true; a false flag leaves the adapter's artist mode as it
        // already was.
        if (mIsArtistFragment) {
            mPopularRecyclerAdapter.setIsArtist(true);
        }
    }

    /**
     * The follow flag is flipped in the list before the request is sent, so the toggle responds at
     * once. On error the flag set here is set back and the adapter is redrawn.
     */
    protected void requestFollow(final FollowableItem item, final boolean follow, final ToggleButton toggleButton) {
        UiCommon.showProgressDialog(getActivity(), true);

        PenUpAccountManager accountManager = new PenUpAccountManager(getContext());
        // The listener is set before the request in this method is sent, so no result can arrive
        // without a handler.
        accountManager.setRequestListener(new BaseController.RequestListener() {

            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                // Reverts the optimistic change: passing !follow restores the flag to its value
                // from before the call.
                updateFollowableList(item, !follow);
                UiCommon.showProgressDialog(getActivity(), false);
                PLog.e("FollowableListFragment", PLog.LogCategory.NETWORK,
                        getClass().getSimpleName() + " Error : " + error.toString());
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                // Only when the stored artist is the signed-in user is the list cleared and an
                // artist update broadcast.
                if (mArtistItem != null &&
                        AuthManager.getInstance(getContext()).isMe(mArtistItem.getId())) {
                    mPopularRecyclerAdapter.clearList();
                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable()
                            .notifyArtistUpdate(mArtistItem);
                }
                // Following types other than COLLECTION and TAG trigger no extra refresh.
                switch (item.getFollowingType()) {
                    case COLLECTION:
                        PenUpApp.getApplication().getObserverAdapter().getCollectionObservable()
                                .notifyCollectionRefresh();
                        break;
                    case TAG:
                        PenUpApp.getApplication().getObserverAdapter().getTagObservable().notifyTagRefresh();
                        break;
                }
                UiCommon.showProgressDialog(getActivity(), false);
                toastFollow(item, follow);
            }
        });

        // The flag flips and the adapter redraws before the network call, so the toggle shows the
        // new state while the request is pending.
        updateFollowableList(item, follow);
        if (follow) {
            accountManager.follow(TOKEN_FOLLOW, item);
        } else {
            accountManager.unfollow(TOKEN_UNFOLLOW, item);
        }
    }

    /**
     * Mutates the item that the adapter already holds, so notifyDataSetChanged is enough to redraw
     * it.
     */
    private void updateFollowableList(FollowableItem item, boolean follow) {
        item.setFollowing(follow);
        mPopularRecyclerAdapter.notifyDataSetChanged();
    }

    private void registerArtistObserver() {
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    /**
     * Every listed type picks the following or unfollowing string, and the item's name is inserted
     * through String.format; the last argument passed to makeToast is 0.
     */
    private void toastFollow(FollowableItem fitem, boolean bfollow) {
        int stridid = 0;
        int notused = 0;
        String boxname = fitem.getName();
        switch (fitem.getFollowingType()) {
            case ARTIST:
                if (bfollow) {
                    stridid = R.string.toast_following;
                } else {
                    stridid = R.string.toast_unfollowing;
                }
                break;
            case COLLECTION:
                if (bfollow) {
                    stridid = R.string.toast_following;
                } else {
                    stridid = R.string.toast_unfollowing;
                }
                break;
            case TAG:
                if (bfollow) {
                    stridid = R.string.toast_following;
                } else {
                    stridid = R.string.toast_unfollowing;
                }
                break;
            default:
                break;
        }
        Utility.makeToast(getActivity(),
                String.format(getString(stridid), boxname), notused);
    }

    @Override
    public void setController(PagingListController<?> controller) {
        // mAdapter is pointed at this fragment's adapter before the base call runs, so it already
        // holds that adapter during the call; before onViewCreated it holds null.
        mAdapter =mPopularRecyclerAdapter;
        super.setController(controller);
    }

    /**
     * An existing adapter is emptied and redrawn; otherwise a new one is built with the given
     * context but is not attached to the RecyclerView here.
     */
    public void resetAdapter(Context context) {
        if (mPopularRecyclerAdapter != null) {
            mPopularRecyclerAdapter.clearList();
            mPopularRecyclerAdapter.notifyDataSetChanged();
        } else {
            mPopularRecyclerAdapter = new PopularRecyclerAdapter(context, this);
        }
    }
}
