/*
 * Binds the comment list of a coloring page, with one avatar row per comment below the base
 * adapter's headers. onBindViewHolder fills the name, time, text or image, favorite tint and
 * count. It also wires click listeners that open the commenter's profile or show a per-comment
 * menu. showPopup shows edit and delete for the signed-in user's own comments and report for other
 * users' comments, then hands the chosen action to the fragment. Click handlers read the holder's
 * adapter position again at click time, subtract HEADER_COUNT and range-check the result against
 * mList before they use it.
 */
package com.sec.penup.ui.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.CustomMovementMethod;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.OnSwipeTouchListener;

import java.util.Date;

public class ColoringPageCommentListRecyclerAdapter extends ListRecyclerAdapter {
    /**
     * Coloring page whose comments are listed.
     */
    private final ColoringPageItem mColoringPageItem;
    /**
     * Shared click listener for the name and favorite views; it identifies the comment through the
     * view tag set in onBindViewHolder.
     */
    private final View.OnClickListener mListener;
    private Context mContext;
    /**
     * The same fragment as the base class's mFragment, cast once; the cast throws if another
     * fragment type is passed.
     */
    private ColoringPageCommentListRecyclerFragment mColoringPageCommentListRecyclerFragment;

    public ColoringPageCommentListRecyclerAdapter(Context context, ListRecyclerFragment fragment,
                                                  ColoringPageItem coloringPageItem, View.OnClickListener listener) {
        super(context, fragment);
        mColoringPageItem = coloringPageItem;
        mListener = listener;
        mContext = context;
        mColoringPageCommentListRecyclerFragment = (ColoringPageCommentListRecyclerFragment) fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // View type 0 is the comment row; every other type, such as headers and footers, goes to
        // the base adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item_avatar, parent, false);
            holder = new CommentListViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentListViewHolder) {
            final CommentListViewHolder itemHolder = (CommentListViewHolder) holder;
            // List indices are shifted by the header rows: with HEADER_COUNT 1, adapter position 3
            // reads mList index 2.
            final ArtworkSocialItem item = (ArtworkSocialItem) mList.get(position - HEADER_COUNT);

            // Reads the position again on click because the bound position can go stale after
            // inserts or deletes; it ignores clicks whose shifted index falls outside mList.
            android.view.View.OnClickListener mListenerProfile = new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() - HEADER_COUNT >= 0 && holder.getAdapterPosition() - HEADER_COUNT < mList.size()) {
                        onListItemClick(v,
                                ((ArtworkSocialItem) mList.get(holder.getAdapterPosition() - HEADER_COUNT))
                                        .getArtist().getId());
                    }
                }
            };

            final int max_width;

            // Uses the narrower or wider name width: the activity-specific dimension on a phone
            // inside ColoringPageDetailActivity, otherwise the general one.
            if (mColoringPageCommentListRecyclerFragment.getActivity() instanceof ColoringPageDetailActivity && !Utility.isTablet()) {
                max_width = (int) mContext.getResources().getDimension(R.dimen.artwork_detail_activity_username_max_width);
            } else {
                max_width = (int) mContext.getResources().getDimension(R.dimen.artwork_detail_username_max_width);
            }

            itemHolder.mName.setMaxWidth(max_width);
            // Hidden first; it is shown again below only for a text comment with a non-null
            // timestamp.
            itemHolder.mExtra.setVisibility(View.GONE);
            itemHolder.mAvatar.setDefaultDrawable();
            itemHolder.mAvatar.load(mContext, item.getArtist().getAvatarThumbnailUrl());
            itemHolder.mName.setText(item.getArtist().getUserName());
            itemHolder.mFavoriteLayout.setVisibility(View.VISIBLE);
            Utility.setHoverText(mColoringPageCommentListRecyclerFragment.getActivity(), itemHolder.mMore);
            itemHolder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup gets the position and the comment at click time, range-checked
                    // against the list.
                    int pos = holder.getAdapterPosition();
                    if (pos - HEADER_COUNT >= 0 && pos - HEADER_COUNT < mList.size()) {
                        showPopup(v, pos, (CommentItem) mList.get(pos - HEADER_COUNT));
                    }
                }
            });
            itemHolder.mMore.setVisibility(View.VISIBLE);
            String timeStamp = DateUtil.getTimeStamp(mContext, new Date(item.getDate()));
            final CommentItem comment = (CommentItem) item;
            // Time and body are set only when a timestamp can be formatted; otherwise the recycled
            // row keeps its previous time, text and image.
            if (timeStamp != null) {
                itemHolder.mTime.setText(timeStamp);
                // A URL containing "http" marks an image comment: the image is shown and the text
                // hidden. Otherwise the text is shown and the image layout hidden.
                if (comment.getcommentImageUrl().contains("http")) {
                    itemHolder.mImageExtraLayout.setVisibility(View.VISIBLE);
                    itemHolder.mExtra.setVisibility(View.GONE);
                    itemHolder.mImageExtra.load(mContext, comment.getcommentImageUrl(), null,
                            ImageView.ScaleType.FIT_CENTER);
                } else {
                    itemHolder.mImageExtraLayout.setVisibility(View.GONE);
                    itemHolder.mExtra.setVisibility(View.VISIBLE);
                    itemHolder.mExtra.setText(item.getText());
                }
            }
            if (comment.isFavorite()) {
                // mutate() gives this row its own drawable state, so the tint does not leak into
                // other views that share the drawable.
                itemHolder.mFavoriteText.getCompoundDrawablesRelative()[0].mutate().setColorFilter(
                        ContextCompat.getColor(mContext,
                                R.color.artwork_grid_item_large_favorite_on),
                        PorterDuff.Mode.MULTIPLY);
            } else {
                itemHolder.mFavoriteText.getCompoundDrawablesRelative()[0].mutate().setColorFilter(
                        ContextCompat.getColor(mContext,
                                R.color.artwork_grid_item_large_favorite_off),
                        PorterDuff.Mode.MULTIPLY);
            }
            // The count display is capped: 12000 favorites shows as "9999", while 42 shows as
            // "42".
            if (comment.getFavoriteCount() > 9999) {
                itemHolder.mFavoriteText.setText("9999");
            } else {
                itemHolder.mFavoriteText.setText(String.valueOf(comment.getFavoriteCount()));
            }
            itemHolder.mName.setOnClickListener(mListener);
            // The tag carries the comment to mListener, because that single listener serves every
            // row.
            itemHolder.mName.setTag(comment);
            itemHolder.mFavoriteLayout.setOnClickListener(mListener);
            itemHolder.mFavoriteLayout.setTag(comment);
            itemHolder.mImageExtra.setOnClickListener(mListenerProfile);
            itemHolder.mImageExtra.setSoundEffectsEnabled(false);
            itemHolder.mExtra.setOnClickListener(mListenerProfile);
            itemHolder.mAvatarArea.setOnClickListener(mListenerProfile);
            itemHolder.mExtra.setMovementMethod(new CustomMovementMethod());
            // Replaces the list's touch listener on each bind; a downward swipe while the first
            // row is visible calls drawDown on the tab layout.
            mFragment.getRecyclerView().setOnTouchListener(new OnSwipeTouchListener(mContext) {
                public void onSwipeBottom() {
                    if (mFragment.getRecyclerView().getFirstVisiblePosition() == 0) {
                        mColoringPageCommentListRecyclerFragment.getColoringPageDetailTabLayout().drawDown();
                    }
                }
            });
        }
        // Runs for every holder type, so the base adapter can finish its own binding.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Builds and shows the comment action menu; position is the adapter position including
     * headers.
     */
    private void showPopup(View v, final int position, final CommentItem comment) {
        Context context = mContext;
        // Requires mContext to be a BaseActivity, or the cast throws; the action bar's themed
        // context styles the popup when an action bar exists.
        ActionBar actionBar = ((BaseActivity) context).getSupportActionBar();
        if (actionBar != null) {
            context = actionBar.getThemedContext();
        }

        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.comment_more_menu, popup.getMenu());

        MenuItem report = popup.getMenu().findItem(R.id.flagging);
        MenuItem edit = popup.getMenu().findItem(R.id.edit);
        MenuItem delete = popup.getMenu().findItem(R.id.delete);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.flagging: {
                        ((ColoringPageCommentListRecyclerFragment) mFragment).flagItem(comment);
                        break;
                    }
                    case R.id.edit: {
                        // Stores the adapter position, not the list index, so the fragment can
                        // find the row after the edit.
                        mColoringPageCommentListRecyclerFragment.mEditedIndex = position;
                        ((ColoringPageCommentListRecyclerFragment) mFragment).editItem(comment);
                        break;
                    }
                    case R.id.delete: {
                        ((ColoringPageCommentListRecyclerFragment) mFragment).deleteItem(comment);
                        break;
                    }
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        // Menu visibility depends on authorship: the author gets delete, plus edit only for text
        // comments; any other user gets only report.
        if (AuthManager.getInstance(mColoringPageCommentListRecyclerFragment.getActivity()).isMe(((ArtworkSocialItem) mList.get(position - HEADER_COUNT)).getArtist().getId())) {
            if (comment.getcommentImageUrl().contains("http")) {
                edit.setVisible(false);
            } else {
                edit.setVisible(true);
            }
            report.setVisible(false);
            delete.setVisible(true);
        } else {
            edit.setVisible(false);
            report.setVisible(true);
            delete.setVisible(false);
        }

        popup.show();
    }

    /**
     * Opens an artist profile for a non-null id and ignores a null id. A BaseActivity with no
     * signed-in account shows the sign-in dialog instead.
     */
    public void onListItemClick(View v, String id) {
        if (id != null) {
            Activity activity = mColoringPageCommentListRecyclerFragment.getActivity();
            if ((activity instanceof BaseActivity) && !AuthManager.getInstance(activity).hasAccount()) {
                ((BaseActivity) activity).showSignInDialog();
            } else {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("artist_id", id);
                // Started for a result with request code 0; mNeedUpdate records that the list
                // should refresh after the profile closes.
                mColoringPageCommentListRecyclerFragment.startActivityForResult(intent, 0);
                mColoringPageCommentListRecyclerFragment.mNeedUpdate = true;
            }
        }
    }
}
