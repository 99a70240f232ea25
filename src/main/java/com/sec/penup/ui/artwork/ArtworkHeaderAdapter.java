/*
 * Adds a full-width counter header, view type 22, to the artwork grid, showing how many posts the
 * list holds. onCreateViewHolder inflates the header for that type, and onBindViewHolder fills it
 * after the base adapter has bound everything else.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sec.penup.R;

import app.holder.CounterHolder;
import app.listing.StaggeredGridFragment;

public class ArtworkHeaderAdapter extends ArtworkBaseAdapter {

  /**
   * Set from outside; a value below 30 is replaced by the loaded item count when the header binds.
   */
  private int artworkCount;

  public ArtworkHeaderAdapter(Context context, StaggeredGridFragment fragment) {
    super(context, fragment);
  }

  public void setArtworkCount(int artworkCount) {
    this.artworkCount = artworkCount;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The base adapter binds only ArtworkHolder items itself, so a CounterHolder just passes
    // through to its super call first.
    super.onBindViewHolder(holder, position);
    if (holder instanceof CounterHolder) {
      CounterHolder counterHolder = (CounterHolder) holder;
      // For example, setArtworkCount(12) with 8 items loaded shows 8, while 45 stays 45; the
      // replaced value is kept in the field.
      if(artworkCount < 30){
        artworkCount = getContentItemCount();
      }
      // 0 hides the counter, 1 uses the singular string, and larger counts use the plural string
      // with the number.
      if (artworkCount == 0) {
        counterHolder.counter.setVisibility(View.GONE);
      } else if (artworkCount == 1) {
        counterHolder.counter.setVisibility(View.VISIBLE);
        counterHolder.counter.setText(context.getResources().getString(R.string
            .singular_post));
      } else {
        counterHolder.counter.setVisibility(View.VISIBLE);
        counterHolder.counter.setText(context.getResources().getString(R.string
            .plural_posts, artworkCount));
      }
      // Full span makes the header cover every column instead of a single grid cell.
      StaggeredGridLayoutManager.LayoutParams params =
          new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setFullSpan(true);
      counterHolder.itemView.setLayoutParams(params);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 22) {
      View view = LayoutInflater.from(context).inflate(R.layout.counter_header_profile, parent,
          false);
      return new CounterHolder(view);
    }
    return super.onCreateViewHolder(parent, viewType);
  }
}
