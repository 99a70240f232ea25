/*
 * Shows blocked artists with avatar, name and an unblock button, and hands unblock taps to the
 * listener supplied by the owner. Each unblock button carries its ArtistItem as its tag, so the
 * listener can tell which artist was tapped.
 */
package com.sec.penup.ui.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.common.recyclerview.BlockedUserViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public class BlockedUserAdapter extends ListRecyclerAdapter {

    private View.OnClickListener mOnClickListener;

    public BlockedUserAdapter(Context context, ListRecyclerFragment fragment, View.OnClickListener listener) {
        super(context, fragment);
        mOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // View type 0 is an artist row; any other type is built by the base adapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item_avatar, parent, false);
            holder = new BlockedUserViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlockedUserViewHolder) {
            BlockedUserViewHolder itemHolder = (BlockedUserViewHolder) holder;
            // The list index is the adapter position minus HEADER_COUNT.
            ArtistItem artistItem = (ArtistItem) mList.get(position - HEADER_COUNT);
            itemHolder.artistName.setText(artistItem.getName());
            itemHolder.avatar.load(mContext, artistItem.getAvatarThumbnailUrl());
            itemHolder.unblock.setTag(artistItem);
            itemHolder.unblock.setOnClickListener(mOnClickListener);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Counts only list items, without the header slots used in binding; mList must not be null
     * here.
     */
    public int getCount() {
        return mList.size();
    }
}
