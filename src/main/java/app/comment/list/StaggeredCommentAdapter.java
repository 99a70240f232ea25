package app.comment.list;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ui.viewholder.ArtworkHolder;
import ui.viewholder.ProgressViewHolder;
import ui.viewholder.TextItemViewHolder;

import com.sec.penup.R;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.followablelist.TypedHolder;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

/**
 * Adapter for a staggered grid. Progress and footer rows are given separate view types for each
 * span count from 1 to 4, and they are bound full-width so they stretch across all columns. A
 * loading dialog of a BaseActivity host is closed once artwork rows bind, and a text row becomes
 * the footer holder titled from the fragment. layoutManager must be assigned before the list asks
 * for view types, because getItemViewType reads its span count. Only progress, text and artwork
 * rows are bound here; other types get nothing from this method.
 */
public abstract class StaggeredCommentAdapter extends BaseArtworkAdapter {
    /** The artwork list's span helper (artist links, credit text); null for other lists. */
    public final TypedHolder spanHelper;
    public ExStaggeredGridLayoutManager layoutManager;

    public StaggeredCommentAdapter(FragmentActivity activity, StaggeredRecyclerFragment fg) {
        super(activity, fg);
        // A span helper is created only when the fragment is a BaseArtworkFragment; otherwise the
        // field is null.
        this.spanHelper = fg instanceof BaseArtworkFragment ? new TypedHolder((BaseArtworkFragment) fg) : null;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // RecyclerView pools holders by view type, so giving each span count its own type keeps
        // holders made under one span count apart from those made under another.
        int spanCount = this.layoutManager.spanCount;

        // Progress (15) and footer (99) rows get one view type per span count
        if (viewType == 15) {
            // Example: a type-15 row with 3 spans becomes 43, and a type-99 row with 2 spans
            // becomes 52. A span count outside 1 to 4 keeps the base type, and the base adapter
            // creates its holder.
            if (spanCount == 1) return 41;
            if (spanCount == 2) return 42;
            if (spanCount == 3) return 43;
            if (spanCount == 4) return 44;
        } else if (viewType == 99) {
            if (spanCount == 1) return 51;
            if (spanCount == 2) return 52;
            if (spanCount == 3) return 53;
            if (spanCount == 4) return 54;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ProgressViewHolder) {
            View itemView = viewHolder.itemView;
            StaggeredGridLayoutManager.LayoutParams lp_staggered = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A full-span row spans every column instead of sitting in a single column.
            lp_staggered.setFullSpan(true);
            itemView.setLayoutParams(lp_staggered);
            ((ProgressViewHolder) viewHolder).getProgressBar().setIndeterminate(true);
        } else if (viewHolder instanceof TextItemViewHolder || viewHolder instanceof ArtworkHolder) {
            View itemView = viewHolder.itemView;
            if (viewHolder instanceof ArtworkHolder) {
                if (context instanceof BaseActivity) {
                    Dialog progressDialog = ((BaseActivity) context).progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        ((BaseActivity) context).showProgressDialog(false);
                    }
                }
            }
            StaggeredGridLayoutManager.LayoutParams lp_staggered = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp_staggered.setFullSpan(true);
            itemView.setLayoutParams(lp_staggered);
            // adjustItemHeight runs after the new params are set, so anything it writes to them is
            // not overwritten.
            adjustItemHeight(position, itemView);
            if (viewHolder instanceof TextItemViewHolder) {
                footerHolder = (TextItemViewHolder) viewHolder;
                footerHolder.getTitleText().setText(fragment.title);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All four progress types share one layout, and so do all four footer types; only the view
        // type differs.
        if (viewType == 41 || viewType == 42 || viewType == 43 || viewType == 44) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.grid_item_progress_ver2, parent, false);
            return new ProgressViewHolder(itemView);
        } else if (viewType == 51 || viewType == 52 || viewType == 53 || viewType == 54) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_item_feed_footer, parent, false);
            return new TextItemViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
