/*
 * Extends ArtworkListAdapter with a full-width post count header for view type 22, inflated from
 * counter_header_profile. The parent creates and binds every other type and also binds this one
 * before the header text is filled in.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.R;

import adapters.StaggeredGridFragment;

import holders.CountViewHolder;

public class PostArtworkAdapter extends ArtworkListAdapter{

    /**
     * Set through setPostCount and read while binding; binding may overwrite it with the loaded
     * item count.
     */
    public int postCount;

    public PostArtworkAdapter(Context context, StaggeredGridFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 22: post counter header
        if (viewType == 22) {
            View v = LayoutInflater.from(context).inflate(R.layout.counter_header_profile, parent, false);
            return new CountViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof CountViewHolder) {
            CountViewHolder countHolder = (CountViewHolder) holder;
            // Counts under 30 are replaced by the loaded item count and the field keeps it. For
            // example, after setPostCount(12) with 8 items loaded, the header shows 8 and
            // postCount stays 8; after setPostCount(45) it shows 45.
            if (postCount < 30) {
                postCount = getDataSize();
            }
            // A zero count hides the text, one uses the singular string and larger counts fill the
            // plural format.
            if (postCount == 0) {
                countHolder.countText.setVisibility(View.GONE);
            } else if (postCount == 1) {
                countHolder.countText.setVisibility(View.VISIBLE);
                countHolder.countText.setText(context.getResources().getString(R.string.singular_post));
            } else {
                countHolder.countText.setVisibility(View.VISIBLE);
                countHolder.countText.setText(context.getResources().getString(R.string.plural_posts, postCount));
            }

            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span makes the header stretch across every column of the staggered grid instead
            // of taking one cell.
            layoutParams.setFullSpan(true);
            countHolder.itemView.setLayoutParams(layoutParams);
        }
    }
}
