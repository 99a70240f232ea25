/*
 * Fills the popular-artists list on the home detail screen: each artist card shows name, avatar,
 * counts, artwork thumbnails and a follow toggle, and a spinner header row chooses the time
 * filter. A tap on the toggle goes through onClickToggleButton to requestFollow, which sets the
 * artist's following flag at once, sends a follow or unfollow request, and on failure rolls the
 * flag back. The toggle's tag holds its bound artist, and the failure path checks that tag before
 * changing the button. A tap on the card opens the artist's profile through the fragment. A
 * spinner choice is passed to the fragment and saved in mSelectedPosition, so a spinner bound
 * later starts on the same entry.
 */
package com.sec.penup.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.FollowListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.SingleSpinnerViewHolder;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import java.util.List;

public class HomeDetailPopularArtistAdapter extends ListRecyclerAdapter {
    private String TAG = HomeDetailPopularArtistAdapter.class.getSimpleName();
    /**
     * Tokens passed to the account manager's follow and unfollow calls, one per direction.
     */
    protected static final int TOKEN_FOLLOW = 0;
    protected static final int TOKEN_UNFOLLOW = 1;
    /**
     * Request code used when the fragment opens an artist profile from a card tap.
     */
    public static final int REQUEST_CODE_FOLLOW_ITEM = 1;

    /**
     * Index of the chosen time filter; -1 means none. It comes from the constructor and from each
     * spinner choice.
     */
    private int mSelectedPosition = -1;
    private SingleSpinnerViewHolder mSpinnerHolder;

    /**
     * Does nothing while mFragment is null, so the index is saved only after the fragment has been
     * told about it.
     */
    private WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener mSpinnerItemSelectedListener =
            new WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(int selectedItemIndex) {
                    if (mFragment != null) {
                        ((HomeDetailPopularArtistFragment) mFragment).onFilterActivity(selectedItemIndex);
                        mSelectedPosition = selectedItemIndex;
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            };

    public HomeDetailPopularArtistAdapter(Context context, ListRecyclerFragment fragment, int selectedItemIndex) {
        super(context, fragment);
        mSelectedPosition = selectedItemIndex;
    }

    private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only ToggleButton views are handled, so the cast below is safe for any view that has
            // this listener.
            if (view instanceof ToggleButton) {
                onClickToggleButton((ToggleButton) view);
            }
        }
    };

    /**
     * When this runs the toggle has already flipped, so isChecked() is the state the user asked
     * for. Without an account the toggle is forced unchecked first, so the request below is sent
     * with follow false.
     */
    protected void onClickToggleButton(ToggleButton followButton) {
        if (mContext != null && !AuthManager.getInstance(mContext).hasAccount()) {
            followButton.setChecked(false);
        }
        // The tag is the item set in onBindViewHolder. A button that was never bound has no tag,
        // and then nothing is sent.
        FollowableItem item = (FollowableItem) followButton.getTag();
        if (item != null) {
            requestFollow((ArtistItem) item, followButton.isChecked(), followButton);
            // The description names the action the button now offers: a checked (following) button
            // reads as unfollow.
            if (followButton.isChecked()) {
                followButton.setContentDescription(followButton.getResources().getString(R.string.profile_option_unfollow));
            } else {
                followButton.setContentDescription(followButton.getResources().getString(R.string.profile_option_follow));
            }
        }
    }

    /**
     * Updates the item's following flag before the server answers, so a rebind shows the new state;
     * the flag and the toggle are restored if the request fails.
     */
    protected void requestFollow(final ArtistItem item, final boolean follow,
                                 final ToggleButton button) {
        // The context must be a HomeDetailActivity, because the progress dialog is shown on it.
        final HomeDetailActivity activity = (HomeDetailActivity) mContext;
        UiCommon.showProgressDialog(activity, true);

        // A new manager is made for each request, and its listener is set before follow or
        // unfollow is called so that no reply is missed.
        PenUpAccountManager am = new PenUpAccountManager(mContext);
        am.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                UiCommon.showProgressDialog(activity, false);
                // The toast and the artist broadcast run only on success; onError hides the
                // progress dialog and restores the local flag.
                toastFollow(item, follow);
                PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(item);
            }

            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String msg) {
                UiCommon.showProgressDialog(activity, false);
                PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                item.setFollowing(!follow);
                // The button may have been rebound to another artist while the request ran, so it
                // is reverted only if its tag is still this item. Example: a failed follow (follow
                // true) sets the button unchecked and reads "follow" again.
                if (button.getTag() == item) {
                    button.setChecked(!follow);
                    button.setContentDescription(button.getResources().getString(follow ?
                            R.string.profile_option_follow : R.string.profile_option_unfollow));
                }
            }
        });
        // The flag is set before the request goes out, which the comment above depends on.
        item.setFollowing(follow);
        if (follow) {
            am.follow(TOKEN_FOLLOW, item);
        } else {
            am.unfollow(TOKEN_UNFOLLOW, item);
        }
    }

    /**
     * Fills the artist's name into the following or unfollowing message, and shows it with the
     * application context.
     */
    private void toastFollow(FollowableItem followItem, boolean isFollow) {
        String followName = followItem.getName();
        Utility.makeToast(PenUpApp.getApplication().getApplicationContext(),
                String.format(mContext.getString(isFollow ?
                        R.string.toast_following :
                        R.string.toast_unfollowing), followName), Toast.LENGTH_SHORT);
    }

    /**
     * Only artist items build an intent; any other following type makes no intent and the tap does
     * nothing. The activity is started from the fragment, so the result comes back there with
     * REQUEST_CODE_FOLLOW_ITEM.
     */
    private final View.OnClickListener mFollowableItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            FollowableItem selectedFollowItem = (FollowableItem) view.getTag();
            switch (selectedFollowItem.getFollowingType()) {
                case ARTIST:
                    intent = new Intent(mContext, ProfileActivity.class);
                    intent.putExtra("artist_id", selectedFollowItem.getId());
                    break;
            }

            if (intent != null) {
                mFragment.startActivityForResult(intent, REQUEST_CODE_FOLLOW_ITEM);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // View type 0 is an artist card; every other type, the spinner header included, is built
        // by the superclass.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.followable_list_card_item, parent, false);
            viewHolder = new FollowListViewHolder(view, mContext);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowListViewHolder && mList != null) {
            // Header rows come before the list, so adapter positions are moved by HEADER_COUNT.
            // For example, with one header, position 3 reads list index 2.
            FollowableItem item = (FollowableItem) mList.get(position - HEADER_COUNT);
            FollowListViewHolder followListViewHolder = (FollowListViewHolder) holder;
            followListViewHolder.mFollowableItem.setTag(item);
            followListViewHolder.mFollowableItem.setOnClickListener(mFollowableItemClickListener);
            followListViewHolder.mFollow.setOnClickListener(mFollowClickListener);
            followListViewHolder.mPosition = position - HEADER_COUNT;

            switch (item.getFollowingType()) {
                case ARTIST:
                    ArtistItem artistItem = (ArtistItem) item;
                    followListViewHolder.mName.setText(artistItem.getName());

                    // The toggle state is set here only when the shown name equals the item's
                    // name.
                    if (followListViewHolder.mName.getText().equals(item.getName())) {
                        followListViewHolder.mFollow.setChecked(item.isFollowing());
                        followListViewHolder.mFollow.setContentDescription(item.isFollowing() ?
                                mContext.getString(R.string.profile_option_unfollow) :
                                mContext.getString(R.string.profile_option_follow));
                    }
                    Utility.setHoverText((Activity) mContext, followListViewHolder.mFollow);
                    // This tag is what onClickToggleButton and the failure check in requestFollow
                    // read.
                    followListViewHolder.mFollow.setTag(item);

                    followListViewHolder.mImage.load(mContext, artistItem.getAvatarThumbnailUrl());
                    followListViewHolder.mExtra.setExtraText(
                            artistItem.getPostArtworkCount(),
                            artistItem.getRepostArtworkCount(),
                            artistItem.getFollowerCount());
                    // There are no thumbnails when the holder has no thumbnail view, or when the
                    // list is hosted by ProfileActivity.
                    if (followListViewHolder.mThumbnail == null || mFragment.getActivity() instanceof ProfileActivity) {
                        followListViewHolder.mThumbnailLayout.setVisibility(View.GONE);
                    } else {
                        // The strip is reset so that a recycled holder does not keep the previous
                        // artist's images.
                        followListViewHolder.mThumbnail.reset();
                        // Posts and reposts are added together. For example, 0 posts and 2 reposts
                        // give 2, so the strip is shown; 0 and 0 hide it.
                        int artworkCount = artistItem.getPostArtworkCount() + artistItem.getRepostArtworkCount();
                        if (artworkCount > 0) {
                            followListViewHolder.mThumbnail.setVisibility(View.VISIBLE);
                            List<ArtworkSimpleItem> artworks = artistItem.getArtworkList();
                            if (artworks == null) {
                                PLog.d(TAG, PLog.LogCategory.UI, "Artist has no artwork list.");
                            } else {
                                updateArtworkList(followListViewHolder, artworks);
                            }
                        } else {
                            followListViewHolder.mThumbnail.setVisibility(View.GONE);
                        }
                    }
                    // The signed-in user's own entry gets no follow button.
                    if (AuthManager.getInstance(mContext).isMe(artistItem.getId())) {
                        followListViewHolder.mFollow.setVisibility(View.GONE);
                    } else {
                        followListViewHolder.mFollow.setVisibility(View.VISIBLE);
                    }
                    // The description is set again here without the name check, so every artist
                    // card gets one.
                    followListViewHolder.mFollow.setContentDescription(artistItem.isFollowing() ?
                            mContext.getString(R.string.profile_option_unfollow) :
                            mContext.getString(R.string.profile_option_follow));
                    break;
            }
        } else if (holder instanceof SingleSpinnerViewHolder) {
            mSpinnerHolder = ((SingleSpinnerViewHolder) holder);

            // Setup runs only while the spinner has no adapter, so rebinding a spinner that is
            // already set up keeps its listener and the user's choice.
            if (mSpinnerHolder.getSpinner().getWinsetSpinnerAdapter() == null) {
                mSpinnerHolder.getSpinner().setOnSpinnerItemSelectedListener(mSpinnerItemSelectedListener);
                mSpinnerHolder.getSpinner().setSpinnerList(R.array.popular_time_array);

                // Restores the saved filter; -1 leaves the spinner on its default entry.
                if (mSelectedPosition > -1) {
                    mSpinnerHolder.getSpinner().setSelection(mSelectedPosition);
                }
            }

        }
        // The superclass bind runs for every holder type, after the work above.
        super.onBindViewHolder(holder, position);
    }


    /**
     * Hides the loading placeholder where the holder supports one, then loads each artwork's small
     * thumbnail into the slot with the same index, center-cropped using the artwork's ratio. An
     * empty list loads nothing.
     */
    protected void updateArtworkList(FollowListViewHolder holder, List<ArtworkSimpleItem> items) {
        holder.mThumbnail.setVisibility(View.VISIBLE);
        if (holder.mIsSupportLoading) {
            holder.mLoadingThumbnail.setVisibility(View.GONE);
        }
        final int size = items.size();
        final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        for (int pos = 0; pos < size; pos++) {
            holder.mThumbnail.loadArtworkThumbnail(pos, items.get(pos).getSmallThumbnailUrl(), items.get(pos).getRatio(), scaleType);
        }
    }

}
