/*
 * Adds a count caption header to the artwork list adapter. onCreateViewHolder inflates the caption
 * layout for view types 22 and 27 and records which one it saw; every other type goes to the
 * parent adapter. onBindViewHolder lets the parent bind first, then fills any caption holder with
 * the current data size. It uses the plural comment string when the recorded type is 27 and the
 * result-count string otherwise.
 */
package com.sec.penup.ui.artwork;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.R;

import app.comment.list.BaseDraftFragment;
import ui.viewholder.CaptionViewHolder;

public class ArtworkCountHeaderAdapter extends ArtworkListAdapter {
    /**
     * Last caption view type passed to onCreateViewHolder, read during bind; it stays 0 until a
     * caption holder has been created.
     */
    public int viewType;
    /**
     * Written on each caption bind, so it reflects the data size at the last bind rather than a
     * live value.
     */
    public int itemCount;

    public ArtworkCountHeaderAdapter(FragmentActivity context, BaseDraftFragment handler) {
        super(context, handler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof CaptionViewHolder) {
            CaptionViewHolder captionViewHolder = (CaptionViewHolder) holder;
            // itemCount is taken from getDataSize on every bind, so a refreshed or shrunk list shows
            // its current size.
            itemCount = getDataSize();
            // An empty list hides the caption text instead of showing a zero count.
            if (itemCount == 0) {
                captionViewHolder.getText().setVisibility(View.GONE);
            } else if (itemCount == 1) {
                captionViewHolder.getText().setVisibility(View.VISIBLE);
                // For viewType 27 the text comes from the comments plural with quantity 1; for any
                // other type it comes from text_result_count with 1.
                String commentCount = viewType == 27 ?
                        context.getResources().getQuantityString(R.plurals.comments, 1, 1) :
                        context.getResources().getString(R.string.text_result_count, 1);
                captionViewHolder.getText().setText(commentCount);
            } else {
                captionViewHolder.getText().setVisibility(View.VISIBLE);
                // With 5 items and viewType 27 the text is getQuantityString(comments, 5, 5);
                // otherwise it is text_result_count formatted with 5.
                String commentCount = viewType == 27 ?
                        context.getResources().getQuantityString(R.plurals.comments, itemCount, itemCount) :
                        context.getResources().getString(R.string.text_result_count, itemCount);
                captionViewHolder.getText().setText(commentCount);
            }
            // Full-span layout params make the header stretch across every column of a staggered
            // grid instead of sitting in a single column cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            captionViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caption view types get their own header layout.
        if (viewType == 22 || viewType == 27) {
            this.viewType = viewType;
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_caption, parent, false);
            return new CaptionViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }
}
