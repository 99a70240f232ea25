/*
 * Shows the suggested-artist list, which is stored in shared preferences as Gson JSON under the
 * suggestList key, and keeps its rows in step with changes made elsewhere. An artist observer
 * registered in onViewCreated updates follow flags whenever an artist is broadcast, treats the
 * followall and unfollowall snsIds as whole-list updates, and mirrors changes into
 * FriendsController. A block observer, added when a row is tapped, records artists blocked on the
 * profile screen in mTempListBlocked, and onResume drops them from the list. Both observers are
 * removed in onDestroyView.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.SuggestItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.FriendsSearchListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Displays the user's suggested list.
 *
 * @see ListRecyclerFragment
 */

public class SuggestedListRecyclerFragment extends ListRecyclerFragment<FriendsSearchListViewHolder> {
    public static final String TAG = "SuggestedListRecyclerFragment";
    /**
     * Same request code the adapter uses to start the profile screen.
     */
    private static final int REQUEST_FOLLOW_ITEM = 1;
    /**
     * Status values written through FriendsController, matching the 0 and 1 the adapter writes.
     */
    protected static final int UNFOLLOW = 0;
    protected static final int FOLLOW = 1;
    private static final String SUGGEST_LIST = "suggestList";
    private SuggestedListRecyclerAdapter mAdapter;
    private ArrayList<SuggestItem> mList;
    /**
     * Set by the adapter on a row tap and read in onActivityResult.
     */
    FollowableItem mSelectedFollowItem = null;
    private ArtistBlockObserver mArtistBLockedObserver;
    /**
     * Artists blocked from a profile opened here; they are removed from mList on the next
     * onResume.
     */
    private ArrayList<ArtistItem> mTempListBlocked;
    /**
     * Must be set through setListener before a block update arrives with the list loaded, since it
     * is called without a null check.
     */
    private OnBlockListener mBlockListener;
    private View mSuggestedListRecyclerDivider;
    private ArtistDataObserver mArtistDataObserver;

    public interface OnBlockListener {
        public void onBlocked();

        public void onUnblocked();
    }

    public void setListener(OnBlockListener listener) {
        mBlockListener = listener;
    }

    private void registerObserver() {
        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                if (artistItem == null) {
                    PLog.w(TAG, PLog.LogCategory.UI, "Artist is null");
                } else if (artistItem instanceof SuggestItem && ((SuggestItem)artistItem).getSnsId().equals("followall")) {
                    for (int i = 0; i < mList.size(); i++) {
                        mAdapter.getItem(i).setFollowing(true);
                        FriendsController.updateFollowStatus(((SuggestItem)mAdapter.getItem(i)).getSnsId(), FOLLOW);
                    }
                } else if (artistItem instanceof SuggestItem && ((SuggestItem)artistItem).getSnsId().equals("unfollowall")) {
                    for (int i = 0; i < mList.size(); i++) {
                        mAdapter.getItem(i).setFollowing(false);
                        FriendsController.updateFollowStatus(((SuggestItem)mAdapter.getItem(i)).getSnsId(), UNFOLLOW);
                    }
                } else {
                    // For a single artist, rows with the same id take its flag. The parent
                    // comparison and stored status change only when the row's flag differed: a
                    // follow made on the profile screen for a row still shown as not followed
                    // gives compareStatus(true) and status 1.
                    for (int i = 0; i < mList.size(); i++) {
                        if (artistItem.getId().equals(mAdapter.getItem(i).getId())) {
                            if (artistItem.isFollowing()) {
                                if (artistItem.isFollowing() != mAdapter.getItem(i).isFollowing()) {
                                    ((SuggestFragment)getParentFragment()).compareStatus(true);
                                    FriendsController.updateFollowStatus(((SuggestItem)mAdapter.getItem(i)).getSnsId(), FOLLOW);
                                }
                                mAdapter.getItem(i).setFollowing(true);
                            } else {
                                if (artistItem.isFollowing() != mAdapter.getItem(i).isFollowing()) {
                                    ((SuggestFragment)getParentFragment()).compareStatus(false);
                                    FriendsController.updateFollowStatus(((SuggestItem)mAdapter.getItem(i)).getSnsId(), UNFOLLOW);
                                }
                                mAdapter.getItem(i).setFollowing(false);
                            }
                        }
                    }
                }
                // Rebinding runs for every update, including a null artist.
                mAdapter.notifyDataSetChanged();
            }
        };
        PenUpApp app = PenUpApp.getApplication();
        app.getObserverAdapter().addObserver(mArtistDataObserver);
    }

    /**
     * A single block observer is created lazily and collects the id of each artist opened, so
     * updates for any of them reach it.
     */
    public void registerArtistObserver(ArtistItem item) {
        if (mArtistBLockedObserver == null) {
            mArtistBLockedObserver = new ArtistBlockObserver() {

                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                    if (artistItem != null) {
                        // The stored block status is written even when the list is not loaded; the
                        // temp list and listener are updated only when both lists exist.
                        updateBlockStatus(artistItem, isBlocked);
                        if (mList != null && mTempListBlocked != null) {
                            if (isBlocked) {
                                mTempListBlocked.add(artistItem);
                                mBlockListener.onBlocked();
                            } else {
                                mTempListBlocked.remove(artistItem);
                                mBlockListener.onUnblocked();
                            }
                        }
                    }
                }
            };
        }
        mArtistBLockedObserver.addIds(item.getId());
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained only when top-level, because Android does not allow nested fragments to be
        // retained. A retained instance keeps mAdapter across view recreation, which is why the
        // adapter is built only once below.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Activity activity = getActivity();
        setCollapsing(true);
        setRefresh(false);
        setRefreshEnable(false);
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mSuggestedListRecyclerDivider = view.findViewById(R.id.list_recycler_divider);
        mSuggestedListRecyclerDivider.setVisibility (View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);
        if (mAdapter == null) {
            mAdapter = new SuggestedListRecyclerAdapter(activity, this);
            mAdapter.setParent(getParentFragment());
        }
        // A missing key gives a null string, which Gson turns into a null list, so the adapter
        // gets no list. A parse failure is printed and leaves mList as it was.
        Type listType = new TypeToken<ArrayList<SuggestItem>>(){}.getType();
        try {
            mList = new Gson().fromJson(Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).getString(SUGGEST_LIST, null), listType);
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        mTempListBlocked = new ArrayList<ArtistItem>();
        // A kept adapter may still hold the previous view's rows; clearing first keeps them from
        // showing twice.
        if (mAdapter.getListSize() != 0) {
            mAdapter.clearList();
        }
        ((BaseActivity) getActivity()).showProgressDialog(false);
        if (mList != null) {
            mAdapter.setList(mList);
            // An empty stored list shows the empty text instead of rows.
            if (mList.size() == 0) {
                mAdapter.setEmptyFlag(true);
                setEmptyText(R.string.no_suggested_user);
            }
        }
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Added on each view creation and removed in onDestroyView, so the observer lives only as
        // long as the view.
        registerObserver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // ProfileActivity's result carries follow_state, which is applied to the item tapped last;
        // it defaults to false when the extra is absent.
        if (requestCode == REQUEST_FOLLOW_ITEM && resultCode == Activity.RESULT_OK && mSelectedFollowItem != null && data != null) {
            boolean isFollow = data.getBooleanExtra("follow_state", false);
            mSelectedFollowItem.setFollowing(isFollow);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Responses that arrive after the fragment has left its activity, or that carry no result,
        // are dropped.
        if (getActivity() == null || response == null || response.getResult() == null) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "response is null");
            return;
        }
        // Set before the base class handles the response, so the rebind it causes sees whether the
        // data came from cache.
        mAdapter.setCachedData(response.isCachedResponse());
        super.onComplete(token, cookie, url, response);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Blocked artists are taken out of mList and the adapter is rebuilt from it; nothing
        // happens when no block was recorded.
        if (mAdapter != null && mList != null && mList.size() != 0 && mTempListBlocked != null && mTempListBlocked.size() > 0) {
            for (ArtistItem item : mTempListBlocked) {
                mList.remove(item);
            }
            mAdapter.clearList();
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the block into FriendsController by snsId, 1 for blocked and 0 for unblocked, for
     * each stored row with the artist's id.
     */
    private void updateBlockStatus(ArtistItem item, boolean block) {
        String ids = item.getId();
        if (mList != null) {
            for (SuggestItem suggestItem : mList) {
                if (suggestItem.getId().equals(ids)) {
                    FriendsController.upadateBlockStatus(suggestItem.getSnsId(), block ? 1 : 0);
                }
            }
        }
    }
}
