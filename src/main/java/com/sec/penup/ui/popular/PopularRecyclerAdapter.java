/*
 * Extends the artwork grid adapter with two extra row kinds: a full-width header holding a
 * category/period double spinner, and full-width follow cards for artists, collections and tags.
 * getItemViewType turns the base header type into one of three spinner types by the layout
 * manager's column count, and turns the base item type into 20 when the list holds ArtistItem;
 * onCreateViewHolder builds matching holders and leaves other types to the base class. Spinner
 * choices go to the parent PopularFragment and are remembered so a rebound header shows them
 * again. Follow toggles and card taps check the network first and offer a retry dialog when
 * offline, then call the hosting PopularRecyclerFragment or open a detail activity.
 */
package com.sec.penup.ui.popular;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.BaseArtworkAdapter;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.DoubleSpinnerViewHolder;
import com.sec.penup.ui.common.recyclerview.FollowListViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.ui.search.SearchResultArtworkActivity;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetDoubleSpinnerLayout;

import java.util.List;

public class PopularRecyclerAdapter extends BaseArtworkAdapter {
    /**
     * Spinner header view types for 1, 2 and 3 columns; all three get the same
     * DoubleSpinnerViewHolder.
     */
    private static final int COL_ONE_SPINNER = 21;
    private static final int COL_TWO_SPINNER = 22;
    private static final int COL_THREE_SPINNER = 23;

    private static final String TAG = "PopularRecyclerAdapter";

    /**
     * Passed to startActivityForResult when a card is tapped; PopularFragment.onActivityResult
     * hands the result on to its children.
     */
    public static final int REQUEST_CODE_FOLLOW_ITEM = 1;


    /**
     * -1 means no spinner choice has been recorded; both must be 0 or more before onBindViewHolder
     * restores them.
     */
    private int mPrimaryPosition = -1;
    private int mSecondaryPosition = -1;
    /**
     * Chooses the default primary spinner position (1 for artists, 0 for artworks) the first time
     * the header is set up.
     */
    private boolean mIsArtist = false;

    public PopularRecyclerAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);
    }

    private final View.OnClickListener mFollowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if( v instanceof ToggleButton) {
                onClickToggleButton((ToggleButton)v);
            }
        }
    };

    /**
     * The click has already flipped the toggle. Offline, it is flipped back and an error dialog is
     * shown whose positive button flips it again and retries. Signed out, the toggle is forced
     * off. E.g. tapping an unchecked toggle online while signed in calls requestFollow(item, true,
     * v) and sets the "unfollow" description.
     */
    protected void onClickToggleButton(final ToggleButton v) {
        if( mContext == null ) {
            return;
        }
        if (!NetworkUtil.isAvailable(mContext)) {
            v.setChecked(!v.isChecked());
            WinsetBaseAlertDialogFragment.showDialog(
                    mFragment.getActivity(),
                    ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int requestID, Intent data) {
                            v.setChecked(!v.isChecked());
                            onClickToggleButton(v);
                        }

                        @Override
                        public void onNegativeClick(int requestID, Intent data) {
                        }
                    }));
            return;
        } else if (!AuthManager.getInstance(mContext).hasAccount()) {
            v.setChecked(false);
        }
        // The toggle's tag is the card's item, set in onBindViewHolder; without it nothing is
        // requested.
        FollowableItem item = (FollowableItem) v.getTag();
        if (item != null) {
            ((PopularRecyclerFragment) mFragment).requestFollow(item, v.isChecked(), v);

            if( v.isChecked() ) {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_unfollow));
            } else {
                v.setContentDescription(v.getResources().getString(R.string.profile_option_follow));
            }
        }
    }

    private final View.OnClickListener mFollowableItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestFollowableItem(v);
        }
    };

    /**
     * Offline, a dialog offers to retry this same call. Otherwise the following type chooses the
     * screen: tags pass id and name, artists pass the id, and collections pass the item in a
     * Bundle plus its creator's id. Any other type leaves intent null, so nothing starts.
     */
    public void requestFollowableItem(final View v) {
        if( !NetworkUtil.isAvailable(mContext) ) {
            WinsetBaseAlertDialogFragment.showDialog(
                    mFragment.getActivity(),
                    ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int requestID, Intent data) {
                            requestFollowableItem(v);
                        }
                        @Override
                        public void onNegativeClick(int requestID, Intent data) {
                        }
                    }) );

            return;
        }
        Intent intent = null;

        // The card view's tag is set in onBindViewHolder.
        FollowableItem selectedFollowItem = (FollowableItem)v.getTag();

        switch (selectedFollowItem.getFollowingType()){
            case TAG:
                intent = new Intent(mContext, SearchResultArtworkActivity.class);
                intent.putExtra("tag_id", selectedFollowItem.getId());
                intent.putExtra("tag_name", selectedFollowItem.getName());
                break;
            case ARTIST:
                intent = new Intent(mContext, ProfileActivity.class);
                intent.putExtra("artist_id", selectedFollowItem.getId());
                break;
            case COLLECTION:
                intent = new Intent(mContext, CollectionActivity.class);
                Bundle collectionItemInfo = new Bundle();
                collectionItemInfo.putParcelable("collectionItemInfo", selectedFollowItem);
                intent.putExtra("collection", collectionItemInfo);
                intent.putExtra("collection_artist", ((CollectionItem)selectedFollowItem).getCreator().getId());
                break;
        }
        if( intent != null ) {
            mFragment.startActivityForResult(intent, REQUEST_CODE_FOLLOW_ITEM);
        }
    }

    private WinsetDoubleSpinnerLayout.OnDoubleSpinnerItemSelectedListener mOnDoubleSpinnerSelected = new WinsetDoubleSpinnerLayout.OnDoubleSpinnerItemSelectedListener() {

        @Override
        public void onNothingSelected() {
            // Nothing to do
        }

        @Override
        public void onItemSelected(int primary, int secondary) {
            // Choices made while the child is not visible are neither forwarded nor remembered.
            if( mFragment.isVisible()) {
                ((PopularFragment) mFragment.getParentFragment()).onDoubleSpinnerSelected(primary, secondary);
                mPrimaryPosition = primary;
                mSecondaryPosition = secondary;
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 20 comes from getItemViewType when the list holds artists.
        if (viewType == 20) {
            View collapsedView = LayoutInflater.from(mContext).inflate(R.layout.followable_list_card_item, parent,
                    false);

            viewHolder = new FollowListViewHolder(collapsedView, mContext);
        } else if (viewType == COL_ONE_SPINNER || viewType == COL_TWO_SPINNER || viewType == COL_THREE_SPINNER) {
            View doubleSpinnerView = LayoutInflater.from(mContext).inflate(R.layout.item_double_spinner, parent,
                    false);

            viewHolder = new DoubleSpinnerViewHolder(doubleSpinnerView);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    public void setIsArtist(boolean isArtist) {
        mIsArtist = isArtist;
    }

    /**
     * Checks the first list element, not mIsArtist; an empty list gives false.
     */
    public boolean isArtist() {
        return mList.size() > 0 ? mList.get(0) instanceof ArtistItem : false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowListViewHolder) {
            // Adapter positions include the header rows, so position HEADER_COUNT maps to list
            // index 0.
            FollowableItem item = (FollowableItem)mList.get(position - HEADER_COUNT);
            FollowListViewHolder followListHolder = (FollowListViewHolder) holder;

            View view = followListHolder.itemView;
            // Full span makes the card cover every column of the staggered grid.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
            followListHolder.mFollowableItem.setTag(item);
            followListHolder.mFollowableItem.setOnClickListener(mFollowableItemClickListener);
            followListHolder.mFollow.setOnClickListener(mFollowClickListener);
            followListHolder.mPosition = position - HEADER_COUNT;

            // The toggle's current state is read before the holder is updated for this item.
            boolean bChecked = followListHolder.mFollow.isChecked();

            boolean bChangeFlag = false;
            // If the holder already shows this item's name and its toggle differs from
            // isFollowing, the toggle keeps its state and bChangeFlag stays false, so artist
            // counts are not rewritten. E.g. name "A" shown, toggle on, item not following: the
            // toggle stays on.
            if( followListHolder.mName.getText().equals(item.getName()) && bChecked != item.isFollowing() ) {
                // refresh
                followListHolder.mFollow.setChecked(bChecked);
                followListHolder.mFollow.setContentDescription(bChecked?
                        mContext.getString(R.string.profile_option_unfollow) : mContext.getString(R.string.profile_option_follow));
            } else {
                followListHolder.mFollow.setChecked(item.isFollowing());
                followListHolder.mFollow.setContentDescription(item.isFollowing()?
                                mContext.getString(R.string.profile_option_unfollow) : mContext.getString(R.string.profile_option_follow));
                bChangeFlag = true;
            }

            Utility.setHoverText(mFragment.getActivity(), followListHolder.mFollow);

            followListHolder.mFollow.setTag(item);

            switch (item.getFollowingType()) {
                case ARTIST:
                    ArtistItem artist = (ArtistItem)item;
                    followListHolder.mLayout
                            .setPadding(0, mContext.getResources().getDimensionPixelOffset(
                                            R.dimen.setup_user_detail_sns_btn_margin_top), 0, 0);

                    followListHolder.mName.setText(artist.getName());
                    followListHolder.mImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bg_profile_image));
                    followListHolder.mImage.load(mContext,
                            artist.getAvatarThumbnailUrl());
                    if( bChangeFlag ) {
                        followListHolder.mExtra.setExtraText(artist.getPostArtworkCount(), artist.getRepostArtworkCount(),
                                artist.getFollowerCount());
                    }
                    // The artwork strip is reset and filled only outside ProfileActivity. Its
                    // visibility depends on post count plus repost count: e.g. 0 + 0 hides it,
                    // while 2 + 1 shows it.
                    if (followListHolder.mThumbnail != null && !(mFragment.getActivity() instanceof ProfileActivity)) {
                        followListHolder.mThumbnail.reset();

                        int artworkCount = artist.getPostArtworkCount() + artist.getRepostArtworkCount();
                        if (artworkCount > 0) {
                            followListHolder.mThumbnail.setVisibility(View.VISIBLE);

                            List<ArtworkSimpleItem> artworkList =
                                    artist.getArtworkList();
                            if (artworkList == null) {
                                PLog.d(TAG, PLog.LogCategory.UI, "Artist has no artwork list.");
                            } else {
                                updateArtworkList(followListHolder, artworkList);
                            }
                        } else {
                            followListHolder.mThumbnail.setVisibility(View.GONE);
                        }
                    } else {
                        followListHolder.mThumbnailLayout.setVisibility(View.GONE);
                    }

                    // The signed-in user's own artist card hides the follow button with GONE;
                    // collections below use INVISIBLE, which keeps its space.
                    if (AuthManager.getInstance(mContext).isMe(artist.getId())) {
                        followListHolder.mFollow.setVisibility(View.GONE);
                    } else {
                        followListHolder.mFollow.setVisibility(View.VISIBLE);
                    }
                    // The description is set again from artist.isFollowing(), replacing the one
                    // chosen above.
                    followListHolder.mFollow.setContentDescription(artist.isFollowing()? mContext.getString(R.string.profile_option_unfollow) : mContext.getString(R.string.profile_option_follow));
                    break;
                case COLLECTION:
                    CollectionItem collection = (CollectionItem)item;

                    followListHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    followListHolder.mImage.setImageResource(R.drawable.ic_list_collection);
                    followListHolder.mName.setText(collection.getName());
                    followListHolder.mExtra.setCollectionExtraText(collection.getCreator().getUserName(),
                            collection.getArtworkCount());

                    String idCreator = collection.getCreator().getId();
                    if (AuthManager.getInstance(mContext).isMe(idCreator)) {
                        followListHolder.mFollow.setVisibility(View.INVISIBLE);
                    } else {
                        followListHolder.mFollow.setVisibility(View.VISIBLE);
                    }
                    break;
                case TAG:
                    TagItem tag = (TagItem)item;

                    followListHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    followListHolder.mImage.setImageResource(R.drawable.ic_list_tag);
                    // Tag names get a hashtag prefix before display.
                    followListHolder.mName.setText(TextUtils.attachHashtagPrefix(tag.getName()));
                    followListHolder.mExtra.setTagExtraText(tag.getArtworkCount());
                    followListHolder.mFollow.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (holder instanceof DoubleSpinnerViewHolder) {
            DoubleSpinnerViewHolder doubleSpinnerHolder = (DoubleSpinnerViewHolder) holder;

            View view = doubleSpinnerHolder.itemView;
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);

            // The spinner is set up only while its adapter is null, so later binds keep its lists,
            // listener and selection. The default primary position comes from mIsArtist and is
            // then replaced by the remembered positions when both are set.
            if (doubleSpinnerHolder.mSpinner.checkAdapterNull()) {
                doubleSpinnerHolder.mSpinner.setPrimarySpinnerList(R.array.popular_category_array);
                doubleSpinnerHolder.mSpinner.setSecondarySpinnerList(R.array.popular_time_array);
                doubleSpinnerHolder.mSpinner.setOnSpinnerItemSelectedListener(mOnDoubleSpinnerSelected);

                if (mIsArtist) {
                    doubleSpinnerHolder.mSpinner.setPrimarySpinnerSelectedItemPosition(1);
                } else {
                    doubleSpinnerHolder.mSpinner.setPrimarySpinnerSelectedItemPosition(0);
                }

                if (mPrimaryPosition >= 0 && mSecondaryPosition >= 0) {
                    doubleSpinnerHolder.mSpinner.setPrimarySpinnerSelectedItemPosition(mPrimaryPosition);
                    doubleSpinnerHolder.mSpinner.setSecondarySpinnerSelectedItemPosition(mSecondaryPosition);
                }
            }
        }
        // The base class binds every holder after the handling here.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        int colCount = mLayoutManager.getNumColumns();

        // the spinner header gets a view type per column count
        if (viewType == 12) {
            // A column count other than 1, 2 or 3 falls through to the base type.
            switch (colCount) {
                case 1:
                    return COL_ONE_SPINNER;
                case 2:
                    return COL_TWO_SPINNER;
                case 3:
                    return COL_THREE_SPINNER;
            }
        } else if (viewType == 0) {
            // Only the first element is checked: a list that starts with ArtistItem makes every
            // base type 0 row a follow card.
            if (mList.get(0) instanceof ArtistItem) {
                return 20;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();

        // Once the artist category (position 1) has been picked, the scale gesture is turned off
        // each time the count is queried.
        if (mPrimaryPosition == 1) {
            //artist view disable
            mFragment.getRecyclerView().setScaleGesture(false);
        }
        return itemCount;
    }

    /**
     * Shows the strip, hides the loading placeholder when the holder supports one, and loads each
     * thumbnail into the slot matching its list index with CENTER scaling.
     */
    protected void updateArtworkList(FollowListViewHolder item, List<ArtworkSimpleItem> list) {
        item.mThumbnail.setVisibility(View.VISIBLE);

        if (item.mIsSupportLoading) {
            item.mLoadingThumbnail.setVisibility(View.GONE);
        }

        int count = list.size();
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        for (int i = 0; i < count; i++) {
            item
                    .mThumbnail.loadArtworkThumbnail(i,
                            list.get(i).getSmallThumbnailUrl(), scaleType);
        }
    }
}
