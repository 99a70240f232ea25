/*
 * Adapter base whose binding is chosen by an integer mode fixed at construction. Mode 1 changes
 * how the empty state is reported. Mode 0 sizes text and artwork rows to fill the screen below the
 * bars. Any other mode, including the -1 of the short constructor, uses the base behaviour.
 * Binding a text or artwork row also closes a loading dialog shown by a BaseActivity host, and a
 * text row is stored as footerHolder with the fragment's title as its text.
 */
package app.comment.list;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.DisplayUtils;
import ui.viewholder.ArtworkHolder;
import ui.viewholder.ProgressViewHolder;
import ui.viewholder.TextItemViewHolder;

import com.sec.penup.R;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.main.MainActivity;

public abstract class BaseListAdapter extends BaseArtworkAdapter {
    // Selects which binding behaviour this adapter uses
    public final int mode;

    /**
     * The mode is read on every bind and every empty-state change; CommentAdapter passes 1.
     */
    public BaseListAdapter(Context context, ControllerListFragment fragment, int mode) {
        super(context, fragment);
        this.mode = mode;
    }

    /**
     * Without a mode the default branch of each switch applies.
     */
    public BaseListAdapter(Context context, ControllerListFragment fragment) {
        this(context, fragment, -1);
    }

    @Override
    public void setShowingEmpty(boolean isShowingEmpty) {
        // Only mode 1 overrides this. It stores the flag itself and does not call super, so
        // anything the base class does on an empty change is skipped.
        switch (this.mode) {
            case 1:
                this.showingEmpty = isShowingEmpty;
                if (this.fragment != null) {
                    View mRecyclerView = this.fragment.recyclerView;
                    if (mRecyclerView != null) {
                        // 2 and 0 are View.IMPORTANT_FOR_ACCESSIBILITY_NO and
                        // IMPORTANT_FOR_ACCESSIBILITY_AUTO. While the empty state shows,
                        // accessibility services skip the list; otherwise the view decides for
                        // itself.
                        mRecyclerView.setImportantForAccessibility(isShowingEmpty ? 2 : 0);
                        return;
                    }
                    return;
                }
                return;
            default:
                super.setShowingEmpty(isShowingEmpty);
                return;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            // Mode 0 leaves progress rows unbound and makes text and artwork rows as tall as the
            // screen area under the bars.
            case 0:
                if ((holder instanceof TextItemViewHolder) || (holder instanceof ArtworkHolder)) {
                    View itemView = holder.itemView;
                    // Once artwork rows are being bound, the host's loading dialog is no longer
                    // needed, so it is closed if it is showing.
                    if (holder instanceof ArtworkHolder) {
                        Context context = this.context;
                        if (context instanceof BaseActivity) {
                            Dialog progressDialog = ((BaseActivity) context).progressDialog;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                ((BaseActivity) this.context).showProgressDialog(false);
                            }
                        }
                    }
                    Fragment fragment = this.fragment;
                    FragmentActivity activity = null;
                    if (fragment != null) {
                        activity = fragment.getActivity();
                    }
                    // Without an attached activity the status bar cannot be measured, so the row
                    // keeps its size and no footer holder is stored.
                    if (activity != null) {
                        int toolbarHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
                        int topOffset = DisplayUtils.getStatusBarHeight(activity) + toolbarHeight;
                        // Example: a screen of 2000 px with an 80 px status bar and a 160 px
                        // toolbar gives 240; inside MainActivity a 120 px tab layout raises it to
                        // 360, leaving 1640 px for the row.
                        int totalOffset = activity instanceof MainActivity
                                ? topOffset + this.context.getResources().getDimensionPixelOffset(R.dimen.tab_layout_height) : topOffset;
                        int minHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.art_board_item_min_width);
                        // The minimum dimension keeps the row usable on short screens or in
                        // split-screen, where the remaining height could be tiny or negative.
                        itemView.getLayoutParams().height = Math.max(minHeight, this.context.getResources().getDisplayMetrics().heightPixels - totalOffset);
                        // The height was written into the existing params rather than through
                        // setLayoutParams, so an explicit layout request is needed for the view to
                        // be measured again.
                        itemView.requestLayout();
                        if (holder instanceof TextItemViewHolder) {
                            this.footerHolder = (TextItemViewHolder) holder;
                            this.footerHolder.getTitleText().setText(this.fragment.title);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every mode except 0 lands here, including CommentAdapter's mode 1 through its
                // super call.
                if (holder instanceof ProgressViewHolder) {
                    ((ProgressViewHolder) holder).getProgressBar().setIndeterminate(true);
                } else if ((holder instanceof TextItemViewHolder) || (holder instanceof ArtworkHolder)) {
                    View itemView = holder.itemView;
                    if (holder instanceof ArtworkHolder) {
                        Context context = this.context;
                        if (context instanceof BaseActivity) {
                            Dialog progressDialog = ((BaseActivity) context).progressDialog;
                            if (progressDialog != null && progressDialog.isShowing()) {
                                ((BaseActivity) this.context).showProgressDialog(false);
                            }
                        }
                    } else {
                        ControllerListFragment fragment2 = this.fragment;
                        if (fragment2 instanceof BaseSocialFragment) {
                            // Each bind of a text row inside a BaseSocialFragment installs a new
                            // CommentTouchListener on the whole list, replacing the previous one
                            // because a view holds a single touch listener.
                            fragment2.recyclerView.setOnTouchListener(new CommentTouchListener(this, this.context));
                        }
                    }
                    // The default branch sizes rows through adjustItemHeight instead of the
                    // screen-filling calculation of mode 0.
                    adjustItemHeight(position, itemView);
                    if (holder instanceof TextItemViewHolder) {
                        this.footerHolder = (TextItemViewHolder) holder;
                        this.footerHolder.getTitleText().setText(this.fragment.title);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
