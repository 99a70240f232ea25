/*
 * Base fragment for follow lists. onCreate reads the artist id and feed type from the arguments,
 * and the block observer lives from onCreate to onDestroy. onViewCreated reuses or creates a
 * FollowableListAdapter and attaches it to the RecyclerView. The adapter's toggle calls
 * requestFollow, which sends a follow or unfollow through AccountController. It shows a loading
 * indicator until the reply and then broadcasts artist and account updates. onActivityResult
 * applies the follow state returned by a screen opened from the list.
 */
package com.sec.penup.ui.common.followablelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.common.MessageView;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import holder.ChallengeListController;

import adapters.FastScrollListFragment;

import account.AccountSession;

public abstract class FollowListRecyclerFragment extends FastScrollListFragment<ChallengeListController> {
    public String feedType;
    public ArtistItem artistItem;
    /**
     * When an artist is blocked, the matching entry is removed from both the fragment's items and
     * the adapter's items, then the list is redrawn.
     */
    public ArtistBlockObserver artistBlockObserver = new ArtistBlockObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artistItem, boolean isBlock) {
            if (artistItem != null && isBlock) {
                if (items != null) {
                    items.remove(artistItem);
                }
                if (adapter.getItems() != null) {
                    adapter.getItems().remove(artistItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    public final void registerArtistBlockObserver() {
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistBlockObserver);
    }

    public void requestFollow(final FollowableItem item, final boolean isFollow, ToggleButton button) {
        // Every path hides this indicator again: success, failure, and the signed-out follow case.
        // Unfollow skips the sign-in check.
        RequestCountHelper.showLoading(getActivity(), true);
        AccountController accountController = new AccountController(getContext(), AccountSession.getInstance(getContext()).getAccountId());
        accountController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onRequestSuccess(int id, Object result, Url url, Response response) {
                RequestCountHelper.showLoading(getActivity(), false);
                if (artistItem != null) {
                    // The profile owner held in artistItem is broadcast, not the item that was
                    // followed. In FollowListProfileRecyclerFragment this reaches onArtistUpdated
                    // and its requestCount logic.
                    ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyUpdated(artistItem);
                    ObservableManager.getInstance().getDataObserverAdapter().getAccountObservable().notifyUpdated((AccountSession.getInstance(getContext()).getSavedToken()));
                }
                showFollowToast(item, isFollow);
            }

            @Override
            public void onRequestFailure(int id, Object requestObj, BaseController.Error error, String errorMessage) {
                // A row is bound from the item's stored follow flag, so redrawing turns a toggle
                // flipped by a failed request back.
                adapter.notifyDataSetChanged();
                RequestCountHelper.showLoading(getActivity(), false);
                PLog.logError("FollowableListFragment", PLog.LogCategory.NETWORK, getClass().getCanonicalName() + " Error : " + error.toString());
            }
        });

        if (isFollow) {
            if (AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext()).isAuthenticated()) {
                // 0 and 1 are the request ids for follow and unfollow.
                accountController.follow(0, item);
            } else {
                // If the user is signed out, no request is sent and the host activity, cast to
                // MessageView, shows the follow prompt.
                RequestCountHelper.showLoading(getActivity(), false);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((MessageView) activity).showMessage(Enums.MessageType.FOLLOW);
                }
            }
        } else {
            accountController.unfollow(1, item);
        }
    }

    public final void showFollowToast(FollowableItem item, boolean isFollowing) {
        // getContext is null once the fragment is detached, and a late reply must not build a
        // toast then.
        if (getContext() == null) {
            return;
        }

        int followResId = isFollowing ? R.string.toast_following : R.string.toast_unfollowing;
        // The toast string takes the item's name as its format argument.
        String message = String.format(getString(followResId), item.getName());
        DisplayUtils.showToast(getActivity(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 with RESULT_OK is handled, and the item to update is the row the
        // adapter last opened.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            FollowableItem selectedItem = ((FollowableListAdapter) adapter).getSelectedItem();
            if (selectedItem != null && data != null) {
                // If the extra is missing, the item counts as not followed.
                boolean followStatus = data.getBooleanExtra("follow_state", false);

                // On the signed-in user's own list, an unfollow removes the entry from the
                // following feed, and a follow changes nothing. On anyone else's list, only the
                // row's flag is updated.
                if (AccountSession.getInstance(getContext()).isTokenValid(observerKey)) {
                    if (!followStatus && "following".equals(feedType)) {
                        if (items != null) {
                            items.remove(selectedItem);
                        }
                        if (adapter.getItems() != null) {
                            adapter.getItems().remove(selectedItem);
                        }
                    }
                } else {
                    selectedItem.setFollowing(followStatus);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // observerKey holds the list owner's artist id and serves as both the controller key
            // and the check for the signed-in user's own list.
            observerKey = getArguments().getString("artist_id");
            feedType = getArguments().getString("feed_type");
        }

        registerArtistBlockObserver();
    }

    @Override
    public void onDestroy() {
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistBlockObserver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        setAppBarEnabled(true);
        listLayoutManager =
                (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        // An existing adapter is kept when the view is recreated, so loaded items survive.
        if (adapter == null) {
            adapter = new FollowableListAdapter(activity, this);
        }

        recyclerView.setAdapter(adapter);
        attachAdapter(adapter);

        adapter.notifyDataSetChanged();
    }
}
