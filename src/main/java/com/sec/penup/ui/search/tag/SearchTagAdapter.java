/*
 * Shows tag search results as rows with a "#name" title and a thumbnail, optionally preceded by
 * one full-width header row, and opens the tag's page when a row is tapped. The header flag is set
 * from outside, and getItemCount, getItemViewType and onBindViewHolder all read it through
 * getHeaderCount. While the header is on, adapter positions are one higher than list indexes. Item
 * identity and content equality both compare tag ids only, so a tag whose name or thumbnail
 * changes under the same id counts as unchanged.
 */
package com.sec.penup.ui.search.tag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.R;
import com.sec.penup.model.SearchTagItem;
import com.sec.penup.ui.search.TagActivity;

import viewholder.AvatarItemViewHolder;
import viewholder.NoMatchViewHolder;

public class SearchTagAdapter extends t0.i_2<SearchTagItem, RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Shared by every adapter instance; a and b delegate to the two id comparisons below.
     */
    public static DiffUtil.ItemCallback<SearchTagItem> ITEM_CALLBACK = new DiffUtil.ItemCallback<SearchTagItem>() {
        @Override
        public boolean a(SearchTagItem oldItem, SearchTagItem newItem) {
            return isSameTag(oldItem, newItem);
        }

        @Override
        public boolean b(SearchTagItem oldItem, SearchTagItem newItem) {
            return isSameTagContents(oldItem, newItem);
        }

        public boolean isSameTag(SearchTagItem oldItem, SearchTagItem newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        public boolean isSameTagContents(SearchTagItem oldItem, SearchTagItem newItem) {
            return oldItem.getId().equals(newItem.getId());
        }
    };

    public SearchTagAdapter(Context context) {
        super(ITEM_CALLBACK);
        this.context = context;
    }

    /**
     * When true, position 0 is the header row and the row count grows by one.
     */
    public boolean showExactMatchHeader;

    public boolean isShowExactMatchHeader() {
        return showExactMatchHeader;
    }

    public void setShowExactMatchHeader(boolean showExactMatchHeader) {
        this.showExactMatchHeader = showExactMatchHeader;
    }

    private void openTagActivity(SearchTagItem tagItem, View target) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("tag_id", tagItem.getId());
        intent.putExtra("tag_name", tagItem.getName());
        // SINGLE_TOP reuses a TagActivity already on top of the task instead of stacking another
        // copy of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // With no items the header is suppressed too, so an empty result shows zero rows rather
        // than a lone header.
        if (super.getItemCount() == 0) {
            return 0;
        }
        // Example: 3 tags with the header on gives 4 rows, and with it off gives 3.
        return super.getItemCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showExactMatchHeader && position == 0) {
            // 61 marks the header view type, and onCreateViewHolder checks for the same value, so
            // both places must change together.
            return 61;
        } else {
            return super.getItemViewType(position);
        }
    }

    public final int getHeaderCount() {
        return showExactMatchHeader ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoMatchViewHolder) {
            View view = holder.itemView;
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span lets the header stretch across every column of a staggered grid instead of
            // filling one cell.
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        } else if (holder instanceof AvatarItemViewHolder) {
            AvatarItemViewHolder tagViewHolder = (AvatarItemViewHolder) holder;

            // Subtracting the header count maps adapter position to list index: with the header
            // on, position 1 reads index 0, and without it, position 1 reads index 1.
            SearchTagItem tagItem = h(position - getHeaderCount());
            // A null item leaves the recycled row as it was, with its earlier text, image and
            // click listener.
            if (tagItem != null) {
                tagViewHolder.itemLayout.setTag(tagItem);
                String tagName = "#" + tagItem.getName();
                tagViewHolder.title.setText(tagName);
                tagViewHolder.avatar.getImageView()
                        .loadImage(context, tagItem.getSmallThumbnailUrl(), null, ImageView.ScaleType.CENTER_CROP);
                // The lambda captures this row's item, so a recycled view is pointed at the new
                // tag on each bind.
                tagViewHolder.itemLayout.setOnClickListener(v -> openTagActivity(tagItem, v));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 61) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_no_exact_match_header, parent, false);
            return new NoMatchViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.winset_list_item_avatar, parent, false);
            return new AvatarItemViewHolder(view);
        }
    }
}
