/*
 * Binds the list of users who favorited a coloring page, one avatar row each, below the base
 * adapter's headers. A row tap checks for a signed-in account, then opens the user's profile. A
 * touch listener on the position-0 row calls drawDown on the fragment's tab layout when a touch
 * ends by cancel below its start point.
 */
package com.sec.penup.ui.coloring;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public class ColoringPageFavoriteListRecyclerAdapter extends ListRecyclerAdapter {
    private Context mContext;
    /**
     * The same fragment as the base class's mFragment, cast once; it is used to reach the tab
     * layout.
     */
    private ColoringPageFavoriteListRecyclerFragment mColoringFavoriteListRecyclerFragment;

    public ColoringPageFavoriteListRecyclerAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);
        mContext = context;
        mColoringFavoriteListRecyclerFragment = (ColoringPageFavoriteListRecyclerFragment) fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // View type 0 is the avatar row; all other types go to the base adapter.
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
            CommentListViewHolder itemHolder = (CommentListViewHolder) holder;
            // Converts the adapter position into a list index by skipping header rows.
            ArtworkSocialItem item = (ArtworkSocialItem) mList.get(position - HEADER_COUNT);

            itemHolder.mExtra.setVisibility(View.GONE);
            itemHolder.mAvatar.setDefaultDrawable();
            itemHolder.mAvatar.load(mContext, item.getArtist().getAvatarThumbnailUrl());
            itemHolder.mName.setText(item.getArtist().getUserName());

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an account, a BaseActivity context shows sign-in and the profile is
                    // not opened.
                    if (mContext instanceof BaseActivity && !AuthManager.getInstance(mContext)
                            .hasAccount()) {
                        ((BaseActivity) mContext).showSignInDialog();
                        return;
                    }

                    // Skips rows that are no longer in the adapter, such as rows being removed;
                    // the position is read at click time.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ArtworkSocialItem item = (ArtworkSocialItem) mList.get(
                                holder.getAdapterPosition() - HEADER_COUNT);
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        intent.putExtra("artist_id", item.getArtist().getId());
                        mContext.startActivity(intent);
                    }
                }
            });

            // Only the holder bound at position 0 gets the drag listener.
            if (position == 0) {
                itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    // The Y value at ACTION_DOWN, and the Y value at ACTION_CANCEL, which is
                    // compared against it.
                    float start = 0, prev = 0;

                    @Override
                    public boolean onTouch(View v, android.view.MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                start = event.getY();
                                break;
                            }
                            // A cancel below the start point counts as a downward drag: start 100
                            // and cancel at 160 calls drawDown.
                            case MotionEvent.ACTION_CANCEL: {
                                prev = event.getY();
                                if (prev > start) {
                                    mColoringFavoriteListRecyclerFragment.getColoringPageDetailTabLayout().drawDown();
                                }
                                break;
                            }
                        }
                        // Returning false leaves the event to the row's click handling and the
                        // list's scrolling.
                        return false;
                    }
                });
            } else {
                // Clears the listener a recycled holder may carry from position 0.
                itemHolder.itemView.setOnTouchListener(null);
            }
        }
        super.onBindViewHolder(holder, position);
    }
}
