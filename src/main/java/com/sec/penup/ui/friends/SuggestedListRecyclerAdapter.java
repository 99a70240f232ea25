/*
 * Binds suggested artists (SuggestItem rows) into a list with a follow toggle, and opens an
 * artist's profile when a row is tapped. A toggle tap goes through onClickToggleButton to
 * requestFollow. requestFollow first updates the parent SuggestFragment's comparison and
 * FriendsController's stored status, then calls PenUpAccountManager. On error it rolls both back;
 * on success it sets the item's flag and broadcasts it through the app's artist observable. The
 * adapter shares state with SuggestedListRecyclerFragment: it writes that fragment's
 * mSelectedFollowItem and registers the tapped artist for block updates, and the fragment tells it
 * whether the current response came from cache.
 */
package com.sec.penup.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.DataObserverAdapter;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.SuggestItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.FriendsSearchListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public class SuggestedListRecyclerAdapter extends ListRecyclerAdapter {
    public static final String TAG = "SuggestedListRecyclerAdapter";

    /**
     * Request code for the profile screen; the fragment checks the same value, 1, in
     * onActivityResult.
     */
    private static final int REQUEST_FOLLOW_ITEM = 1;

    /**
     * Tokens passed to follow and unfollow; neither listener callback here reads them.
     */
    private static final int TOKEN_FOLLOW = 0;
    private static final int TOKEN_UNFOLLOW = 1;

    /**
     * Fragment given through setParent. requestFollow casts it to SuggestFragment, and row taps
     * start the profile from it when it is not null.
     */
    private Fragment mParent;
    SuggestedListRecyclerFragment mSuggestedListRecyclerFragment;
    /**
     * True when the list was filled from a cached response, which lets onBindViewHolder keep a
     * toggle's on-screen state; onError clears it so the next rebind takes the item's stored flag.
     */
    private boolean mIsCachedData;
    private ArtistItem mItem;

    /**
     * One listener serves all rows; each row's item is read back from the toggle's tag set in
     * onBindViewHolder.
     */
    private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                onClickToggleButton((ToggleButton) v);
            }
        }
    };

    public SuggestedListRecyclerAdapter(Context c, ListRecyclerFragment f) {
        super(c, f);
        mSuggestedListRecyclerFragment = (SuggestedListRecyclerFragment) f;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View type 0 is a suggestion row; every other type is built by ListRecyclerAdapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.suggest_list_item_with_thumbnail, parent, false);
            holder = new FriendsSearchListViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FriendsSearchListViewHolder) {


            final FriendsSearchListViewHolder itemHolder = (FriendsSearchListViewHolder) holder;
            // Adapter positions include header rows, so HEADER_COUNT is subtracted to index mList;
            // getItem does the same subtraction, so both name the same item.
            final SuggestItem item = (SuggestItem) mList.get(position - HEADER_COUNT);
            itemHolder.mFollow.setOnClickListener(mFollowClickListener);
            itemHolder.mFollow.setContentDescription(getItem(position).isFollowing() ? mContext.getString(R.string.profile_option_unfollow)
                            : mContext.getString(R.string.profile_option_follow));
            if (mContext instanceof Activity) {
                Utility.setHoverText((Activity) mContext, itemHolder.mFollow);
            }
            itemHolder.mSnsname.setText(item.getSnsName());
            boolean bChecked = itemHolder.mFollow.isChecked();
            boolean bChangeFlag = false;
            // A holder still showing this same name whose toggle disagrees with the item's flag
            // keeps its current checked state and counts while the data is cached. For example, if
            // a cached rebind comes after a tap turned the toggle on but before onComplete set the
            // flag, the toggle stays on.
            if (itemHolder.mName.getText().equals(item.getName()) && bChecked != item.isFollowing() && mIsCachedData) {
                itemHolder.mFollow.setChecked(bChecked);
                itemHolder.mFollow
                        .setContentDescription(bChecked ? mContext.getResources().getString(R.string.profile_option_unfollow) : mContext
                                .getResources().getString(R.string.profile_option_follow));
            } else {
                // Otherwise the toggle takes the item's flag and the counts below are rewritten.
                itemHolder.mFollow.setChecked(item.isFollowing());
                itemHolder.mFollow
                        .setContentDescription(item.isFollowing() ? mContext.getResources().getString(R.string.profile_option_unfollow)
                                : mContext.getResources().getString(R.string.profile_option_follow));
                itemHolder.mFollow.setTag(item);
                bChangeFlag = true;
            }
            // The tag links the toggle to its item for onClickToggleButton.
            itemHolder.mFollow.setTag(item);
            itemHolder.mName.setText(item.getName());
            itemHolder.mImage.load(mContext, item.getAvatarThumbnailUrl());
            // Counts are rewritten only when the toggle was taken from the stored flag.
            if(bChangeFlag) {
                itemHolder.mExtra.setExtraText(item.getPostArtworkCount(), item.getRepostArtworkCount(), item.getFollowerCount());
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The position is read at tap time because rows can move after binding; a
                    // holder no longer in the adapter gives -1 and the tap is ignored.
                    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() <= mList.size()) {
                        Intent intent = new Intent(mSuggestedListRecyclerFragment.getActivity(), ProfileActivity.class);
                        // Stored on the fragment so its onActivityResult can apply the follow
                        // state returned by the profile screen, and registered for block updates
                        // so a block made there is recorded.
                        mSuggestedListRecyclerFragment.mSelectedFollowItem = (ArtistItem)mList.get(holder.getAdapterPosition() - HEADER_COUNT);
                        intent.putExtra("artist_id", mSuggestedListRecyclerFragment.mSelectedFollowItem.getId());
                        mSuggestedListRecyclerFragment.registerArtistObserver((ArtistItem)mList.get(holder.getAdapterPosition() - HEADER_COUNT));

                        if (intent != null) {
                            // The profile starts from the parent fragment when one was set,
                            // otherwise from the list fragment.
                            if (mParent == null) {
                                mSuggestedListRecyclerFragment.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                            } else {
                                mParent.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                            }
                        }
                    }
                }
            });
        }
        // The base adapter also binds every holder, including the non-row types.
        super.onBindViewHolder(holder, position);

    }

    public void setCachedData(boolean isCached) {
        mIsCachedData = isCached;
    }

    public void setArtist(ArtistItem item) {
        mItem = item;
    }

    public ArtistItem getArtist() {
        return mItem;
    }

    /**
     * A ToggleButton has already flipped its checked state when the click arrives, so isChecked is
     * the state being asked for.
     */
    protected void onClickToggleButton(ToggleButton v) {
        // Without an account the toggle is forced off and no request is sent.
        if (mContext != null && !AuthManager.getInstance(mContext).hasAccount()) {
            v.setChecked(false);
            return;
        }
        final ArtistItem item = (ArtistItem) v.getTag();
        if (item != null) {
            requestFollow(item, v.isChecked(), v);
        }
        // The description names the action the next tap would take: unfollow when checked.
        if (v.isChecked()) {
            v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
        } else {
            v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
        }
    }

    /**
     * mContext must be a BaseActivity, item a SuggestItem and the parent a SuggestFragment, since
     * each is cast without a check.
     */
    protected void requestFollow(final ArtistItem item, final boolean follow, final ToggleButton v) {
        if (mContext != null) {
            ((BaseActivity) mContext).showProgressDialog(true);
            PenUpAccountManager am = new PenUpAccountManager(mContext);
            am.setRequestListener(new BaseController.RequestListener() {

                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                    ((SuggestFragment)getParent()).compareStatus(!follow);
                    // Rolls back the early update: follow true writes 0, false writes 1. The
                    // item's own flag was never changed, so clearing mIsCachedData and rebinding
                    // resets the toggle from it.
                    FriendsController.updateFollowStatus(((SuggestItem) item).getSnsId(), follow ? 0 : 1);
                    mIsCachedData = false;
                    notifyDataSetChanged();
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                    // Sets the stored flag to the requested follow state.
                    item.setFollowing(follow);

                    // The broadcast reaches SuggestedListRecyclerFragment's artist observer, which
                    // syncs rows by id. This is the row's own item with its flag already set, so
                    // that observer finds no difference and does not call compareStatus again.
                    DataObserverAdapter doa = PenUpApp.getApplication().getObserverAdapter();
                    ArtistObservable artistObservable = doa.getAritstObservable();
                    artistObservable.notifyArtistUpdate(item);

                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                    notifyDataSetChanged();

                    // The toast reads the new flag; analytics are sent only for a follow.
                    toastFollow(item, item.isFollowing());
                    if (item.isFollowing())
                        GoogleAnalyticsSender.sendEventSender("AddFriends", "FOLLOW_ARTIST - FACEBOOK_FRIEND");
                }
            });
            // The local follow status and the parent's comparison are updated before the server
            // answers. They are rolled back in onError.
            if (follow) {
                ((SuggestFragment)getParent()).compareStatus(true);
                FriendsController.updateFollowStatus(((SuggestItem) item).getSnsId(), 1);
                am.follow(TOKEN_FOLLOW, item);
            } else {
                ((SuggestFragment)getParent()).compareStatus(false);
                FriendsController.updateFollowStatus(((SuggestItem) item).getSnsId(), 0);
                am.unfollow(TOKEN_UNFOLLOW, item);
            }
        }
    }

    /**
     * Formats the following or unfollowing toast string with the artist's name as its argument.
     */
    private void toastFollow(FollowableItem followItem, boolean isFollow) {
        String followName = followItem.getName();
        int followResId;
        if (isFollow) {
            followResId = R.string.toast_following;
        } else {
            followResId = R.string.toast_unfollowing;
        }
        Utility.makeToast(mContext, String.format(mContext.getString(followResId), followName), Toast.LENGTH_SHORT);
    }

    /**
     * Takes an adapter position, header rows included; a null or empty list gives null instead of
     * an index error.
     */
    public ArtistItem getItem(int position) {
        if (mList == null || mList.size() == 0) {
            return null;
        }
        return (ArtistItem) mList.get(position - HEADER_COUNT);

    }

    /**
     * Must be the SuggestFragment hosting the list before any toggle is tapped; the fragment sets
     * it from getParentFragment.
     */
    public void setParent(Fragment parent) {
        mParent = parent;
    }

    public Fragment getParent() {
        return mParent;
    }

}
