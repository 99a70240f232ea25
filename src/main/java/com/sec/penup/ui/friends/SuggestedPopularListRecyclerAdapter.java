/*
 * Shows suggested artists as cards, each with a name, avatar, counts, artwork thumbnails and a
 * follow toggle. Binding reads ArtistItem entries from the inherited list, shifted by
 * HEADER_COUNT. Thumbnails an artist lacks are fetched, stored on that item, and the adapter then
 * redraws. Tapping the toggle sends a follow or unfollow request; on success it updates the item's
 * flag, notifies app-wide artist and artwork observers and shows a toast. Tapping a card opens the
 * artist's profile for a result, launched from the parent fragment when one is set, and registers
 * a block observer on the owning fragment.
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
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkSimpleListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.SuggestedPopularListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SuggestedPopularListRecyclerAdapter extends ListRecyclerAdapter {
    public static final String TAG = "SuggestedPopularListRecyclerAdapter";
    /**
     * Cast from the constructor argument, so constructing with any other ListRecyclerFragment
     * throws ClassCastException; card clicks use it to store the selected artist and launch the
     * profile.
     */
    SuggestedPopularListRecyclerFragment mSuggestedPopularListRecyclerFragment;

    /**
     * Tokens passed to follow and unfollow; the shared listener in requestFollow does not read
     * them.
     */
    private static final int TOKEN_FOLLOW = 0;
    private static final int TOKEN_UNFOLLOW = 1;
    /**
     * Set by setArtist and overwritten with the item of every successful follow or unfollow.
     */
    private ArtistItem mItem;
    /**
     * Has the same value as the fragment's REQUEST_FOLLOW_ITEM, which its onActivityResult matches
     * to apply the profile's follow_state.
     */
    private static final int REQUEST_FOLLOW_ITEM = 1;
    /**
     * When non-null, this fragment launches the profile, so the result is delivered to it and not
     * to the owning list fragment.
     */
    private Fragment mParent;

    public SuggestedPopularListRecyclerAdapter(Context context, ListRecyclerFragment listRecyclerFragment) {
        super(context, listRecyclerFragment);
        mSuggestedPopularListRecyclerFragment = (SuggestedPopularListRecyclerFragment) listRecyclerFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 is an artist card; every other view type is created by the base adapter.
        if (viewType == 0) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.followable_list_card_item, parent, false);
            holder = new SuggestedPopularListViewHolder(v, mContext);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestedPopularListViewHolder) {
            SuggestedPopularListViewHolder itemHolder = (SuggestedPopularListViewHolder) holder;
            // Adapter positions include headers, so the list index is shifted: if HEADER_COUNT is
            // 1, adapter position 1 reads mList index 0.
            ArtistItem artist = (ArtistItem) mList.get(position - HEADER_COUNT);

            // One listener is shared by all cards; it finds the artist through the view tag set
            // below, so it needs no position.
            itemHolder.mFollow.setOnClickListener(mFollowClickListener);
            itemHolder.mFollow.setContentDescription(artist.isFollowing() ?
                    mContext.getString(R.string.profile_option_unfollow) : mContext.getString(R.string.profile_option_follow));
            if (mContext instanceof Activity) {
                Utility.setHoverText((Activity) mContext, itemHolder.mFollow);
            }

            // Checked state is reset on every bind so a recycled view never keeps the previous
            // artist's follow state.
            itemHolder.mFollow.setChecked(artist.isFollowing());
            itemHolder.mFollow.setTag(artist);
            itemHolder.mFollow.setContentDescription(artist.isFollowing() ?
                    mContext.getResources().getString(R.string.profile_option_unfollow) : mContext.getResources().getString(R.string.profile_option_follow));
            itemHolder.mFollow.setTag(artist);
            itemHolder.mName.setText(artist.getName());
            // The default drawable is set first so a recycled view does not show the old avatar
            // while the new one loads.
            itemHolder.mImage.setDefaultDrawable();
            itemHolder.mImage.load(mContext, artist.getAvatarThumbnailUrl());
            itemHolder.mExtra.setExtraText(artist.getPostArtworkCount(),
                    artist.getRepostArtworkCount(), artist.getFollowerCount());

            if (itemHolder.mThumbnail != null) {
                // Clears thumbnails left by the previous binding of this recycled view.
                itemHolder.mThumbnail.reset();
                int artworkCount = artist.getPostArtworkCount() + artist.getRepostArtworkCount();
                if (artworkCount > 0) {
                    itemHolder.mThumbnail.setVisibility(View.VISIBLE);
                    List<ArtworkSimpleItem> list = artist.getArtworkList();
                    // A null list means thumbnails were never fetched; the request's success
                    // stores the list and redraws, so the next bind takes the else branch.
                    if (list == null) {
                        requestArtworkThumbnail(artist, itemHolder.mThumbnail.getNumColumns());
                    } else {
                        int size = list.size();
                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

                        for (int i = 0; i < size; i++) {
                            itemHolder.mThumbnail.loadArtworkThumbnail(i, list.get(i).getSmallThumbnailUrl(), scaleType);
                        }
                    }
                } else {
                    itemHolder.mThumbnail.setVisibility(View.GONE);
                }
            }

            // The signed-in user's own card gets no follow toggle.
            if (AuthManager.getInstance(mContext).isMe(artist.getId())) {
                itemHolder.mFollow.setVisibility(View.GONE);
            } else {
                itemHolder.mFollow.setVisibility(View.VISIBLE);
            }


            itemHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The position is read at click time, not at bind time, so it follows item
                    // moves; a removed holder reports a negative position and is skipped.
                    if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() <=
                            mList.size()) {
                        Intent intent;

                        intent = new Intent(mSuggestedPopularListRecyclerFragment.getActivity(), ProfileActivity.class);
                        // Stored on the fragment so its onActivityResult can apply the follow
                        // state returned by the profile screen.
                        mSuggestedPopularListRecyclerFragment.mSelectedFollowItem = (ArtistItem) mList.get(holder
                                .getAdapterPosition() - HEADER_COUNT);
                        intent.putExtra("artist_id", mSuggestedPopularListRecyclerFragment.mSelectedFollowItem.getId());
                        mSuggestedPopularListRecyclerFragment.registerArtistBlockObserver((ArtistItem) mList.get(holder.getAdapterPosition() - HEADER_COUNT));
                        if (intent != null) {
                            if (mParent == null) {
                                mSuggestedPopularListRecyclerFragment.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                            } else {
                                mParent.startActivityForResult(intent, REQUEST_FOLLOW_ITEM);
                            }
                        }
                    }


                }
            });
        }
        // The base class binding runs for every holder, after the card fields above.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Builds a thumbnail controller sized to the grid's column count. On error it only logs,
     * leaving the list null so a later bind requests again.
     */
    private void requestArtworkThumbnail(final ArtistItem artist, int numColumns) {
        final ArtworkSimpleListController controller = ArtistController.createThumbnailListController(mContext, artist.getId(), numColumns);
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onComplete(int token, Object object, Url url, Response response) {
                ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                if (list != null) {
                    // Success redraws the whole adapter rather than one item, because only the
                    // artist is known here and not its position.
                    artist.setArtworkList(controller.getList(url, response));
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int token, Object object, BaseController.Error error, String errorString) {
                PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
            }
        });
        controller.request();
    }

    /**
     * Getter and setter share mItem with requestFollow, which also writes it.
     */
    public void setArtist(ArtistItem item) {
        mItem = item;
    }

    public ArtistItem getArtist() {
        return mItem;
    }

    private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ToggleButtons are handled; other views are ignored.
            if (v instanceof ToggleButton) {

                onClickToggleButton((ToggleButton) v);
            }
        }
    };

    /**
     * A ToggleButton flips its checked state before the click listener runs, so isChecked() is
     * already the state the user asked for: checked means follow.
     */
    protected void onClickToggleButton(ToggleButton v) {
        if (mContext != null) {
            // Without an account the toggle is forced off and no request is sent.
            if (!AuthManager.getInstance(mContext).hasAccount()) {
                v.setChecked(false);
                return;
            }
        }

        // The tag is the ArtistItem set in onBindViewHolder.
        ArtistItem item = (ArtistItem) v.getTag();
        if (item != null) {
            requestFollow(item, v.isChecked(), v);
            // The description changes at once, before the server replies; the item's following
            // flag changes only in onComplete.
            if (v.isChecked()) {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
            } else {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
            }
        }
    }

    /**
     * mContext must be a BaseActivity for the progress dialog casts. The dialog is hidden in both
     * callbacks. On error the item keeps its old flag, and notifyDataSetChanged rebinds the toggle
     * from it, undoing the user's tap.
     */
    protected void requestFollow(final ArtistItem item, final boolean check, ToggleButton v) {
        if (mContext != null) {
            ((BaseActivity) mContext).showProgressDialog(true);

            PenUpAccountManager am = new PenUpAccountManager(mContext);
            am.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onComplete(int token, Object object, Url url, Response response) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                    // On success the flag is set to the requested state.
                    item.setFollowing(check);

                    // Other observers get the new state; the fragment's ArtistDataObserver uses it
                    // to sync its single suggestion.
                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable()
                            .notifyArtistUpdate(item);
                    mItem = item;

                    // Asks artwork lists elsewhere to refresh after the follow state changed.
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();

                    notifyDataSetChanged();

                    String followName = item.getName();
                    // The toast text is a format string taking the artist's name, chosen by the
                    // flag just set.
                    int followResId = item.isFollowing() ? R.string.toast_following
                            : R.string.toast_unfollowing;

                    // Only follows are reported to analytics, not unfollows.
                    if (item.isFollowing()) {
                        GoogleAnalyticsSender.sendEventSender("AddFriends",
                                "FOLLOW ARTIST - SUGGESTED_ARTIST");
                    }

                    Utility.makeToast(PenUpApp.getApplication().getApplicationContext(),
                            String.format(mContext.getString(followResId), followName),
                            Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(int token, Object object, BaseController.Error error, String errorString) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                    notifyDataSetChanged();
                    PLog.e("FollowableListFragment", PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }
            });

            // check is the toggle's new state, so checked sends follow and unchecked sends
            // unfollow.
            if (check) {
                am.follow(TOKEN_FOLLOW, item);
            } else {
                am.unfollow(TOKEN_UNFOLLOW, item);
            }

        }
    }

    /**
     * Returns null when the list is null or empty; otherwise position is an adapter position and
     * is shifted by HEADER_COUNT like in binding.
     */
    public ArtistItem getItem(int position) {
        return mList == null || mList.size() == 0 ? null : (ArtistItem) mList.get(position - HEADER_COUNT);
    }

    /**
     * Set by the fragment to its own parent fragment, which may be null.
     */
    public void setParent(Fragment fragment) {
        mParent = fragment;
    }

    public Fragment getParent() {
        return mParent;
    }
}
