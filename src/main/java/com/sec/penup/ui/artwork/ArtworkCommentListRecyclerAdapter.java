/*
 * Binds artwork comments into avatar list rows for the comment list fragment, and hands header and
 * other view types to ListRecyclerAdapter. Each comment row shows the commenter, a timestamp, the
 * comment text or image, and a favorite count, and it routes clicks to the shared listener, to a
 * profile screen or to a popup menu. Data positions are adapter positions minus HEADER_COUNT. The
 * popup's flag, edit and delete actions call back into ArtworkCommentListRecyclerFragment, and
 * profile opens set that fragment's mNeedUpdate.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.CustomMovementMethod;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.OnSwipeTouchListener;

import java.util.Date;

public class ArtworkCommentListRecyclerAdapter extends ListRecyclerAdapter {

    /**
     * Artwork the comments belong to; its owner may delete other users' comments in showPopup.
     */
    private final ArtworkItem mArtworkItem;
    private final View.OnClickListener mListener;
    private Context mContext;
    private ArtworkCommentListRecyclerFragment mArtworkCommentListRecyclerFragment;

    public ArtworkCommentListRecyclerAdapter(Context context, ListRecyclerFragment fragment,
                                             ArtworkItem artworkItem, View.OnClickListener listener) {
        super(context, fragment);

        mArtworkItem = artworkItem;
        mListener = listener;
        mContext = context;

        // The fragment passed in must be an ArtworkCommentListRecyclerFragment, or this cast
        // throws.
        mArtworkCommentListRecyclerFragment = (ArtworkCommentListRecyclerFragment) fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // View type 0 is a comment row; every other type, such as headers, comes from the base
        // adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item_avatar, parent, false);

            holder = new CommentListViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommentListViewHolder) {
            final CommentListViewHolder itemHolder = (CommentListViewHolder) holder;
            // Rows come after HEADER_COUNT header rows, so adapter position p maps to list index p
            // - HEADER_COUNT.
            final ArtworkSocialItem item = (ArtworkSocialItem) mList.get(position - HEADER_COUNT);

            final View.OnClickListener mListenerProfile = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because rows can shift or be removed
                    // after binding; a removed row reports -1, which fails the lower bound.
                    if (holder.getAdapterPosition() - HEADER_COUNT >= 0 &&
                            holder.getAdapterPosition() - HEADER_COUNT < mList.size()) {
                        onListItemClick(view, ((ArtworkSocialItem) mList.get(
                                holder.getAdapterPosition() - HEADER_COUNT)).getArtist().getId());
                    }
                }
            };

            int max_width;
            // Phones showing ArtworkDetailActivity use the activity-specific name width; tablets
            // and other hosts use the general one.
            if (mArtworkCommentListRecyclerFragment.getActivity() instanceof ArtworkDetailActivity &&
                    !Utility.isTablet()) {
                max_width = (int) mContext.getResources().getDimension(R.dimen.artwork_detail_activity_username_max_width);

            } else {
                max_width = (int) mContext.getResources().getDimension(R.dimen.artwork_detail_username_max_width);
            }
            itemHolder.mName.setMaxWidth(max_width);

            // Reset first because a recycled holder may still show the previous row's text.
            itemHolder.mExtra.setVisibility(View.GONE);
            itemHolder.mAvatar.setDefaultDrawable();
            itemHolder.mAvatar.load(mContext, item.getArtist().getAvatarThumbnailUrl());
            itemHolder.mName.setText(item.getArtist().getUserName());
            itemHolder.mFavoriteLayout.setVisibility(View.VISIBLE);
            Utility.setHoverText(mArtworkCommentListRecyclerFragment.getActivity(), itemHolder.mMore);
            itemHolder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = holder.getAdapterPosition();
                    if (position - HEADER_COUNT >= 0 && position - HEADER_COUNT < mList.size()) {
                        showPopup(v, position, (CommentItem) item);
                    }
                }
            });
            itemHolder.mMore.setVisibility(View.VISIBLE);

            String timeStamp = DateUtil.getTimeStamp(mContext, new Date(item.getDate()));
            final CommentItem comment = (CommentItem) item;

            // Time and content are filled only when a timestamp is available.
            if(timeStamp != null) {
                itemHolder.mTime.setText(timeStamp);
                // A comment image URL containing "http" marks an image comment, which shows the
                // image instead of text; the URL must not be null here.
                if(comment.getcommentImageUrl().contains("http")) {
                    itemHolder.mImageExtraLayout.setVisibility(View.VISIBLE);
                    itemHolder.mExtra.setVisibility(View.GONE);
                    itemHolder.mImageExtra.load(mContext, comment.getcommentImageUrl(), null, ImageView.ScaleType.FIT_CENTER);
                } else {
                    itemHolder.mImageExtraLayout.setVisibility(View.GONE);
                    itemHolder.mExtra.setVisibility(View.VISIBLE);
                    itemHolder.mExtra.setText(item.getText());
                }
            }

            if (comment.isFavorite()) {
                Drawable drawable = ((CommentListViewHolder) holder).mFavoriteText.getCompoundDrawablesRelative()[0];
                // mutate gives this row its own drawable state, so the tint does not spread to
                // other rows sharing the same resource.
                drawable = drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.artwork_grid_item_large_favorite_on),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                Drawable drawable = ((CommentListViewHolder) holder).mFavoriteText.getCompoundDrawablesRelative()[0];
                drawable = drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.artwork_grid_item_large_favorite_off),
                        PorterDuff.Mode.MULTIPLY);
            }

            // Counts are capped in the label: 12000 shows as "9999", while 42 shows as "42".
            if (comment.getFavoriteCount() > 9999) {
                itemHolder.mFavoriteText.setText("9999");
            } else {
                itemHolder.mFavoriteText.setText(String.valueOf(comment.getFavoriteCount()));
            }

            itemHolder.mName.setOnClickListener(mListener);
            // The tag carries the comment, so the shared mListener can tell which comment a name
            // or favorite tap belongs to.
            itemHolder.mName.setTag(comment);
            itemHolder.mFavoriteLayout.setOnClickListener(mListener);
            itemHolder.mFavoriteLayout.setTag(comment);
            itemHolder.mImageExtra.setOnClickListener(mListenerProfile);
            itemHolder.mImageExtra.setSoundEffectsEnabled(false);
            itemHolder.mExtra.setOnClickListener(mListenerProfile);
            itemHolder.mAvatarArea.setOnClickListener(mListenerProfile);
            itemHolder.mExtra.setMovementMethod(new CustomMovementMethod());
            // Each bind replaces the list's touch listener; swiping down while the first row is
            // visible pulls the tab layout down.
            mFragment.getRecyclerView().setOnTouchListener(new OnSwipeTouchListener(mContext) {
                @Override
                public void onSwipeBottom() {
                    if (mFragment.getRecyclerView().getFirstVisiblePosition() == 0) {
                        mArtworkCommentListRecyclerFragment.getArtworkDetailTabLayout().drawDown();
                    }
                }
            });
        }

        // Runs for every holder so the base adapter can do its own binding, comment rows included.
        super.onBindViewHolder(holder, position);
    }

    /**
     * position is the adapter position, header included, so the artist lookup below subtracts
     * HEADER_COUNT again.
     */
    private void showPopup(View anchor, final int position, final CommentItem comment) {
        Context context;

        // mContext must be a BaseActivity; the action bar's themed context makes the popup match
        // the toolbar when there is one.
        ActionBar actionBar = ((BaseActivity) mContext).getSupportActionBar();
        if (actionBar != null) {
            context = actionBar.getThemedContext();
        } else {
            context = mContext;
        }
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.comment_more_menu, popupMenu.getMenu());

        final MenuItem flag = popupMenu.getMenu().findItem(R.id.flagging);
        final MenuItem edit = popupMenu.getMenu().findItem(R.id.edit);
        final MenuItem delete = popupMenu.getMenu().findItem(R.id.delete);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.flagging:
                        ((ArtworkCommentListRecyclerFragment) mFragment).flagItem(comment);
                        break;
                    case R.id.edit:
                        // The adapter position is stored before editItem so the fragment knows
                        // which row is being edited.
                        mArtworkCommentListRecyclerFragment.mEditedIndex = position;
                        ((ArtworkCommentListRecyclerFragment) mFragment).editItem(comment);
                        break;
                    case R.id.delete:
                        ((ArtworkCommentListRecyclerFragment) mFragment).deleteItem(comment);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed after the action has been
                // dispatched.
                return false;
            }
        });

        // Comment author: delete, no flag, and edit only for text comments. Artwork owner: flag
        // and delete. Anyone else: flag only. For example, an artwork owner opening another user's
        // comment gets flag and delete.
        if (AuthManager.getInstance(mArtworkCommentListRecyclerFragment.getActivity()).isMe(((ArtworkSocialItem) mList
                .get(position - HEADER_COUNT)).getArtist().getId())) {
            if(comment.getcommentImageUrl().contains("http")) {
                edit.setVisible(false);
            } else {
                edit.setVisible(true);
            }
            flag.setVisible(false);
            delete.setVisible(true);
        } else if (AuthManager.getInstance(mContext).isMe(mArtworkItem.getArtist().getId())) {
            edit.setVisible(false);
            flag.setVisible(true);
            delete.setVisible(true);
        } else {
            edit.setVisible(false);
            flag.setVisible(true);
            delete.setVisible(false);
        }
        popupMenu.show();
    }

    /**
     * A null id does nothing. A signed-out user in a BaseActivity is asked to sign in; otherwise
     * the profile opens for a result, and the fragment is marked as needing an update.
     */
    public void onListItemClick(View v, String id) {
        if (id != null) {
            Activity activity = mArtworkCommentListRecyclerFragment.getActivity();
            if (activity instanceof BaseActivity && !AuthManager.getInstance(activity).hasAccount()) {
                ((BaseActivity) activity).showSignInDialog();
            } else {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("artist_id", id);
                mArtworkCommentListRecyclerFragment.startActivityForResult(intent, 0);
                mArtworkCommentListRecyclerFragment.mNeedUpdate = true;
            }
        }
    }
}
