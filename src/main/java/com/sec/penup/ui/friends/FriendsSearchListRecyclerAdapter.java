/*
 * Binds artist suggestion rows and turns follow-toggle taps into follow or unfollow requests; each
 * row shows an SNS name, name, avatar, counts, a follow toggle and a strip of artwork thumbnails.
 * A tap goes from the shared click listener to onClickToggleButton, which reads the row's
 * ArtistItem from the toggle tag and calls requestFollow. On success the model is updated, the
 * change is broadcast through the artist observable, and the rows rebind. On failure the
 * cached-data flag is cleared, so the rebind snaps the toggle back to the model. Thumbnails
 * missing from an item are fetched per artist, stored on it, and shown on the next bind.
 */
package com.sec.penup.ui.friends;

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
import com.sec.penup.internal.observer.DataObserverAdapter;
import com.sec.penup.internal.observer.artist.ArtistObservable;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.SuggestItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.FriendsSearchListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

import java.util.ArrayList;
import java.util.List;

public class FriendsSearchListRecyclerAdapter extends ListRecyclerAdapter {
	public static final String TAG = "FriendsSearchListRecyclerAdapter";
	
    /**
     * Tokens passed with the follow and unfollow calls; the listener here never reads them.
     */
    private static final int TOKEN_FOLLOW = 0;
    private static final int TOKEN_UNFOLLOW = 1;

    /**
     * The constructor's cast means this adapter only works with a
     * FriendsSearchListRecyclerFragment, whose mGubun, selected item and request code the row
     * click uses.
     */
    FriendsSearchListRecyclerFragment mFriendsSearchListRecyclerFragment;
    
    public FriendsSearchListRecyclerAdapter(Context context, ListRecyclerFragment listFragment) {
        super(context, listFragment);
        mFriendsSearchListRecyclerFragment = (FriendsSearchListRecyclerFragment) listFragment;
    }
    
    /**
     * One listener is shared by every row; it finds the artist to act on only through the tag set
     * on the toggle during binding.
     */
    private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) onClickToggleButton((ToggleButton) v);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;

        // View type 0 is the artist row; every other type is built by the base adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.suggest_list_item_with_thumbnail, viewGroup, false);
            holder = new FriendsSearchListViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendsSearchListViewHolder) {
            final FriendsSearchListViewHolder itemHolder = (FriendsSearchListViewHolder) holder;

            // Adapter positions count HEADER_COUNT header rows first, so the list index is the
            // position minus that count.
            ArtistItem artist = (ArtistItem) mList.get(position - HEADER_COUNT);
            
            // Every list entry must also be a SuggestItem, or this cast throws.
            String snsNameString = ((SuggestItem) artist).getSnsName();
            itemHolder.mSnsname.setText(snsNameString);

            itemHolder.mFollow.setOnClickListener(mFollowClickListener);
            
            // This is the state still on the reused view, which may come from a tap the server has
            // not confirmed yet.
            boolean isClicked = itemHolder.mFollow.isChecked();
            
            // Keep the toggle state the user set when the same artist is rebound from cached data
            boolean allowBindData = false;
            // The on-screen state is kept only when all three hold: the view already shows this
            // artist's name, its toggle disagrees with the model, and the data came from cache.
            // Example: the user checks follow on an unfollowed artist, then a cached reload
            // rebinds, and the toggle stays checked instead of reverting to false. A recycled view
            // showing another artist always takes the model's state.
            if (itemHolder.mName.getText().equals(artist.getName()) && isClicked != artist.isFollowing() && mIsCachedData) {
                itemHolder.mFollow.setChecked(isClicked);
                itemHolder.mFollow.setContentDescription(isClicked ? mContext.getResources().getString(R.string.profile_option_unfollow)
                        : mContext.getResources().getString(R.string.profile_option_follow));
            } else {
                itemHolder.mFollow.setChecked(artist.isFollowing());
                itemHolder.mFollow.setContentDescription(
                        artist.isFollowing() ? mContext.getResources().getString(R.string.profile_option_unfollow)
                                : mContext.getResources().getString(R.string.profile_option_follow));
                itemHolder.mFollow.setTag(artist);
                // Records the artist of the latest bind that took the model's state; getArtist
                // returns it.
                setArtist(artist);
                allowBindData = true;
            }
            itemHolder.mFollow.setTag(artist);
            itemHolder.mName.setText(artist.getName());
            itemHolder.mImage.load(mContext, artist.getAvatarThumbnailUrl());
            // The counts are rewritten only on the model branch; on the kept-state branch the row
            // keeps the text it already shows.
            if (allowBindData) {
                itemHolder.mExtra.setExtraText(artist.getPostArtworkCount(), artist.getRepostArtworkCount(), artist.getFollowerCount());
            }

            if (itemHolder.mThumbnail != null) {
                // Reset first because a recycled holder may still show another artist's
                // thumbnails.
                itemHolder.mThumbnail.reset();
                // Example: 3 posts and 0 reposts gives 3, so the strip is shown; 0 and 0 hides it.
                int count = artist.getPostArtworkCount() + artist.getRepostArtworkCount();
                if (count > 0) {
                    itemHolder.mThumbnail.setVisibility(View.VISIBLE);
                    List<ArtworkSimpleItem> list = artist.getArtworkList();
                    // A null list means the thumbnails were never fetched; the strip's column
                    // count is passed as the number of images wanted, and the response triggers a
                    // rebind.
                    if (list == null) {
                        requestArtworkThumbnail(artist, itemHolder.mThumbnail.getNumColumns());
                    } else {
                        for (int i = 0, size = list.size(); i < size; i++) {
                            itemHolder.mThumbnail.loadArtworkThumbnail(i,
                                    list.get(i).getSmallThumbnailUrl(),
                                    ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                } else {
                    itemHolder.mThumbnail.setVisibility(View.GONE);
                }
            }
            
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The position is read at click time rather than captured at bind, since rows
	                // can move after binding; a negative value means the holder has no current
	                // position.
	                if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() <= mList.size()) {
	                	
	                	if(mFriendsSearchListRecyclerFragment.mGubun.equals(FriendsSearchListRecyclerFragment.GUBUN_SUGGEST))
	                	{
		                    // Stored on the fragment so its onActivityResult can apply the follow
		                    // state the profile returns.
		                    mFriendsSearchListRecyclerFragment.mSelectedFollowItem = (ArtistItem) mList.get(holder.getAdapterPosition() - HEADER_COUNT);
		                    
		                    Intent intent = new Intent(mContext, ProfileActivity.class);
		                    intent.putExtra("artist_id", mFriendsSearchListRecyclerFragment.mSelectedFollowItem.getId());
		
		                    if (intent != null) {
		                        // A nested fragment starts the profile through its parent
		                        // fragment; the request code is the same either way.
		                        Fragment parent = mFriendsSearchListRecyclerFragment.getParentFragment();
		                        if (parent == null) {
		                        	mFriendsSearchListRecyclerFragment.startActivityForResult(intent, FriendsSearchListRecyclerFragment.REQUEST_FOLLOW_ITEM);
		                        } else {
		                            parent.startActivityForResult(intent, FriendsSearchListRecyclerFragment.REQUEST_FOLLOW_ITEM);
		                        }
		                    }
	                	}
	                }
	            }
	        });
        }

        // The base binding runs for every holder, including the artist rows handled above.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Set by the fragment from each response's cached flag and cleared on a follow error; bind
     * reads it to decide whether a toggle state already on screen survives.
     */
    private boolean mIsCachedData;

    public void setCachedData(boolean isCachedData) {
        mIsCachedData = isCachedData;
    }

    /**
     * Not updated when bind keeps the on-screen toggle state.
     */
    private ArtistItem mItem;

    public void setArtist(ArtistItem item) {
        mItem = item;
    }

    public ArtistItem getArtist() {
        return mItem;
    }
    
    /**
     * Without an account the toggle is forced off and no request is sent.
     */
    protected void onClickToggleButton(ToggleButton v) {
        if (mContext != null) {
            if (AuthManager.getInstance(mContext).hasAccount() == false) {
                v.setChecked(false);
                return;
            }
        }
        // The tag is rewritten on every bind, so it names the artist of the row this toggle
        // currently belongs to.
        ArtistItem artistItem = (ArtistItem) v.getTag();
        if (artistItem != null) {
            // A ToggleButton flips before onClick runs, so its checked state is the requested new
            // state: checked means follow.
            requestFollow(artistItem, v.isChecked());
        }

        // The description changes at once, before the server answers; a later failure corrects it
        // through the rebind.
        if (v.isChecked()) {
            v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
        } else {
            v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
        }
    }

    /**
     * The toggle's checked state picks follow or unfollow. On success the model's flag is set
     * from bIsFollow.
     */
    protected void requestFollow(final ArtistItem item, final boolean bIsFollow) {
        if (mContext != null) {
            ((BaseActivity) mContext).showProgressDialog(true);
            PenUpAccountManager accountManager = new PenUpAccountManager(mContext);
            accountManager.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                    // Clearing the flag makes the rebind take the model branch, so a flipped
                    // toggle reverts to the unchanged follow state. Example: an unchecked artist
                    // is tapped and becomes checked; on error the rebind sets it back to
                    // unchecked.
                    mIsCachedData = false;
                    notifyDataSetChanged();
                    PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    ((BaseActivity) mContext).showProgressDialog(false);
                    // The model changes only after the server confirms. The artist observable then
                    // lets other listeners mirror the change, including the fragment's observer,
                    // and artwork views are told to refresh.
                    item.setFollowing(bIsFollow);
                    DataObserverAdapter doa = PenUpApp.getApplication().getObserverAdapter();
                    ArtistObservable artistObservable = doa.getAritstObservable();
                    artistObservable.notifyArtistUpdate(item);
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                    notifyDataSetChanged();
                    // The toast reads back the flag just set, so its wording matches bIsFollow.
                    toastFollow(item, item.isFollowing());
                }
            });
            if (bIsFollow) {
                accountManager.follow(TOKEN_FOLLOW, item);
            } else {
                accountManager.unfollow(TOKEN_UNFOLLOW, item);
            }
        }
    }

    private void toastFollow(FollowableItem followItem, boolean isFollow) {
        String followName = followItem.getName();
        int text;
        if (isFollow) {
            text = R.string.toast_following;
        } else {
            text = R.string.toast_unfollowing;
        }
        // The chosen string resource is formatted with the artist's name.
        Toast.makeText(mContext, String.format(mContext.getString(text), followName), Toast.LENGTH_SHORT).show();
    }

    private void requestArtworkThumbnail(final ArtistItem artist, int imageCount) {
        final ArtworkSimpleListController controller = ArtistController
                .createThumbnailListController(mContext, artist.getId(), imageCount);
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            	// Errors are only logged; the artwork list stays null, so the next bind of this
            	// artist sends the request again.
            	PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                ArrayList<ArtworkSimpleItem> list = controller.getList(url, response);
                // Storing the list and rebinding makes the next bind load these thumbnails instead
                // of requesting again.
                if (list != null) {
                    artist.setArtworkList(controller.getList(url, response));
                    notifyDataSetChanged();
                }
            }
        });
        controller.request();
    }

    public ArtistItem getItem(int position) {
        // position is an adapter position that includes the header offset; the result is null only
        // when the list is absent or empty.
        return (mList == null || mList.size() == 0) ? null : (ArtistItem) mList.get(position - HEADER_COUNT);
    }
}
