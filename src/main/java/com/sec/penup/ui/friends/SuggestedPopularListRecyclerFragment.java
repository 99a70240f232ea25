/*
 * Loads popular artists and keeps only those the signed-in user neither follows nor is. It shows
 * one suggestion, or every match when the fragment has arguments. The fragment is the list
 * controller's listener: onViewCreated builds or reuses the adapter and sends the request, and
 * onComplete filters each page. It asks for further pages until one yields a suggestion or none
 * remain, then reports visibility to the SuggestFragment. Follow state stays in sync through an
 * artist data observer, the profile screen's result, and a block observer registered per profile
 * opened that reloads the list.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtistListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.FriendsSearchListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class SuggestedPopularListRecyclerFragment extends ListRecyclerFragment<FriendsSearchListViewHolder> {
    public static final String TAG = "SuggestedPopularListRecyclerFragment";
    /**
     * Number of suggestions shown when not in show-all mode.
     */
    private static final int SUGGEST_COUNT = 1;

    private static final int REQUEST_FOLLOW_ITEM = 1;

    private SuggestedPopularListRecyclerAdapter mAdapter;
    private AuthManager mAuthManager;

    /**
     * Written by the adapter just before it opens the profile screen.
     */
    public FollowableItem mSelectedFollowItem = null;
    private ArtistListController mArtistListController;
    /**
     * True while there are suggestions to show; passed to setSeeMoreVisible.
     */
    private boolean mVisibility;
    /**
     * Id of the single suggestion shown in collapsed mode; the data observer matches updates
     * against it.
     */
    private String mArtistId;

    /**
     * Category passed to the popular list controller.
     */
    protected static final String ALL = "all";
    private SuggestFragment mFragment;
    private boolean mIsShowAll;
    private View mSuggestedPopularListDivider;
    private ArtistBlockObserver mArtistBLockedObserver;
    private ArtistDataObserver mArtistDataObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained; a retained instance keeps mAdapter across
        // recreation, which is why onViewCreated checks it for null.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Activity activity = getActivity();
        setCollapsing(true);
        setRefresh(false);
        setRefreshEnable(false);
        mRecyclerView = (ExRecyclerView) v.findViewById(R.id.list);
        mSuggestedPopularListDivider = v.findViewById(R.id.list_recycler_divider);
        mSuggestedPopularListDivider.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(SuggestedPopularListRecyclerFragment.this);
        // A reused adapter may hold a destroyed activity after recreation; it is pointed at the
        // new one.
        if (mAdapter == null) {
            mAdapter = new SuggestedPopularListRecyclerAdapter(activity, this);
            mAdapter.setParent(getParentFragment());
        } else if (((Activity) mAdapter.getAdapterContext()).isDestroyed()) {
            mAdapter.setAdapterContext(activity);
        }
        // A new controller is made on each view creation with this fragment as listener, so its
        // results arrive in onComplete; the progress dialog stays up until then.
        mArtistListController = ArtistController.createPopularListController(getActivity(), ALL, 20, false, false);
        mArtistListController.setRequestListener(this);
        UiCommon.showProgressDialog(getActivity(), true);
        mArtistListController.request();
        mAuthManager = AuthManager.getInstance(getActivity());
        mVisibility = true;

        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setEmptyText(R.string.no_suggested_user);

        // Registered with each view and removed in onDestroyView, so registrations pair with the
        // view lifecycle.
        registerObserver();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any arguments bundle, whatever it holds, switches to show-all mode.
        mIsShowAll = false;

        Bundle args = getArguments();
        if (args != null) {
            mIsShowAll = true;
        }

        if (!mVisibility) {
            setEmptyText(R.string.no_suggested_user);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_FOLLOW_ITEM) {
            // The block observer registered when the profile opened is removed for any result
            // code.
            unregisterArtistBlockObserver();

            if (resultCode == Activity.RESULT_OK) {
                if (mSelectedFollowItem != null && data != null) {
                    // Missing follow_state reads as false, marking the artist unfollowed.
                    boolean state = data.getBooleanExtra("follow_state", false);
                    mSelectedFollowItem.setFollowing(state);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onComplete(int token, Object object, Url url, Response response) {
        UiCommon.showProgressDialog(getActivity(), false);
        // The dialog is hidden first so an early return never leaves it showing.
        if (isDetached() || getActivity() == null || response == null || response.getResult() == null) {
            return;
        }

        // Without an account nothing is listed and the adapter keeps its previous contents.
        if (!mAuthManager.hasAccount()) {
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "Account is not linked. ");
            return;
        }
        JSONObject json = response.getResult();

        if (json == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "Json is null");
            return;
        }

        ArrayList<? extends ArtistItem> list = mArtistListController.getList(url, response);
        ArrayList<ArtistItem> resultList = new ArrayList<ArtistItem>();
        ArrayList<ArtistItem> tempt = new ArrayList<ArtistItem>();
        String myArtistId = mAuthManager.getAccount().getId();

        if (TextUtils.isEmpty(myArtistId)) {
            // Throws when the account has no id, after the response was otherwise accepted.
            throw new IllegalStateException("Artist id must not be null");
        }

        if (mAdapter == null) {
            return;
        }

        // Cleared before filtering, so each response replaces the list rather than appending.
        mAdapter.clearList();

        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                // Example: a page of [A (followed), the user, B, C] leaves [B, C].
                if (!list.get(i).isFollowing() && !myArtistId.equals(list.get(i).getId())) {
                    resultList.add(list.get(i));
                }
            }
        }

        if (resultList.isEmpty()) {
            // An empty filtered page requests the next one through the same listener, looping
            // until a page yields a suggestion or no pages remain; mVisibility keeps its old value
            // meanwhile.
            if (mArtistListController.hasNext()) {
                mArtistListController.next();
            } else {
                mVisibility = false;
                setEmptyText(R.string.no_suggested_user);
                UiCommon.showProgressDialog(getActivity(), false);
            }
        } else {
            // Only the first suggestion is shown unless all were requested
            int resultSize = SUGGEST_COUNT;
            if (mIsShowAll) {
                resultSize = resultList.size();
                UiCommon.showProgressDialog(getActivity(), false);
                mLayoutManager.setScrollEnabled(true);

            } else {
                mArtistId = resultList.get(0).getId();
                mLayoutManager.setScrollEnabled(false);
            }
            for (int i = 0; i < resultSize; ++i) {
                tempt.add(resultList.get(i));
            }
            mAdapter.setList(tempt);

            mAdapter.notifyDataSetChanged();
            mVisibility = true;
        }

        // Tells the containing SuggestFragment whether to show its "see more" control.
        if (mFragment != null) {
            mFragment.setSeeMoreVisible(mVisibility);
        }
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Request if needed
            if (mAdapter.getListSize() != 0) {
                if (getActivity() instanceof FriendsActivity) {
                    ArtistItem artistItem = mAdapter.getItem(0);
                    if (artistItem != null && artistItem.isFollowing()) {
                        UiCommon.showProgressDialog(getActivity(), true);
                        mArtistListController.request();
                    }
                }
            }
        }
    }

    public void registerArtistBlockObserver(ArtistItem artist) {
        // Each call replaces the field, so only the latest observer is removed by
        // unregisterArtistBlockObserver. When that artist is reported with command true, the list
        // is emptied and fetched again.
        mArtistBLockedObserver = new ArtistBlockObserver(artist.getId()) {
            @Override
            public void onArtistUpdated(ArtistItem artist, boolean command) {
                if (artist != null && command) {
                    mAdapter.clearList();
                    mAdapter.notifyDataSetChanged();
                    mArtistListController.request();
                }
            }

        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBLockedObserver);
    }

    private void unregisterArtistBlockObserver() {
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBLockedObserver);
    }

    private void registerObserver() {
        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artist) {
                // Only the first adapter item is updated, and only when the id equals mArtistId;
                // the redraw below happens for every update.
                if (artist != null && artist.getId() != null) {
                    ArtistItem artistItem = mAdapter.getItem(0);
                    if (artistItem != null && artist.getId().equals(mArtistId)) {
                        if (artist.isFollowing()) {
                            artistItem.setFollowing(true);
                        } else {
                            artistItem.setFollowing(false);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);
    }

    private void unregisterObserver() {
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
    }

    public void setFragment(SuggestFragment fragment) {
        mFragment = fragment;
    }
}
