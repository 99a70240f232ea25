/*
 * Binds the users who favorited an artwork into avatar list rows, and leaves other view types to
 * ListRecyclerAdapter. A tap on a row opens that user's profile, or asks a signed-out user to sign
 * in when the context is a BaseActivity. The row bound at position 0 also watches for a downward
 * drag and then pulls the artwork detail tab layout down. List indexes are adapter positions minus
 * HEADER_COUNT.
 */
package com.sec.penup.ui.artwork;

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

public class ArtworkFavoriteListRecyclerAdapter extends ListRecyclerAdapter {

    private Context mContext;
    private ArtworkFavoriteListRecyclerFragment mArtworkFavoriteListRecyclerFragment;

    public ArtworkFavoriteListRecyclerAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);

        mContext = context;

        // The fragment must be an ArtworkFavoriteListRecyclerFragment, or this cast throws.
        mArtworkFavoriteListRecyclerFragment = (ArtworkFavoriteListRecyclerFragment) fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // View type 0 is a user row; headers and any other types come from the base adapter.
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
            // Adapter position p maps to list index p - HEADER_COUNT, because header rows come
            // first.
            final ArtworkSocialItem item = (ArtworkSocialItem) mList.get(position - HEADER_COUNT);

            // The row shows only the avatar and name, so the extra text line is hidden.
            itemHolder.mExtra.setVisibility(View.GONE);
            itemHolder.mAvatar.setDefaultDrawable();
            itemHolder.mAvatar.load(mContext, item.getArtist().getAvatarThumbnailUrl());
            itemHolder.mName.setText(item.getArtist().getUserName());

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof BaseActivity &&
                            !AuthManager.getInstance(mContext).hasAccount()) {
                        ((BaseActivity) mContext).showSignInDialog();
                    } else if (holder.getAdapterPosition() != -1) {
                        ArtworkSocialItem item = (ArtworkSocialItem) mList.get(holder.getAdapterPosition() - HEADER_COUNT);
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        intent.putExtra("artist_id", item.getArtist().getId());
                        mContext.startActivity(intent);
                    }
                }
            });

            // Only the row bound at position 0 gets the drag-down detector.
            if (position == 0) {
                itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    // Per-listener state that keeps the Y value of the last ACTION_DOWN for
                    // comparison when the gesture is cancelled.
                    float prev = 0;
                    float start = 0;
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                start = motionEvent.getY();
                                break;
                            // A cancel arrives when a parent takes over the gesture, for example
                            // when the list starts scrolling. If the finger ended lower than it
                            // started (say it went down at y=100 and was cancelled at y=160), the
                            // tab layout is drawn down.
                            case MotionEvent.ACTION_CANCEL:
                                prev = motionEvent.getY();
                                if (prev > start) {
                                    mArtworkFavoriteListRecyclerFragment.getArtworkDetailTabLayout().drawDown();
                                }
                                break;
                        }

                        // Returning false leaves the event unconsumed, so it still reaches the
                        // view's normal handling.
                        return false;
                    }
                });
            }
        }

        // Always called so the base adapter binds headers and finishes its own work for every
        // holder.
        super.onBindViewHolder(holder, position);
    }
}
