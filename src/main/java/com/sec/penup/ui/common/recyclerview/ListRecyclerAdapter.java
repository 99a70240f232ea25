/*
 * Binds rows for list screens and gives placeholder rows (empty and loading) a height that fills
 * the screen left below fixed bars, tabs and rows already above them. A paging row only gets an
 * indeterminate progress bar. A loading row hides a progress dialog the hosting BaseActivity still
 * shows. An empty row on an ArtworkSocialRecyclerFragment gets a swipe listener, and every empty
 * row gets the fragment's empty text. The height is display height minus a pixel total built from
 * dimension resources, status bar height and child view heights, chosen by activity and fragment
 * type. Every holder then goes through the base adapter's binding.
 */
package com.sec.penup.ui.common.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkCommentListRecyclerFragment;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkRepostListRecyclerFragment;
import com.sec.penup.ui.artwork.ArtworkSocialRecyclerFragment;
import com.sec.penup.ui.coloring.ColoringPageCommentListRecyclerFragment;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.friends.FriendsActivity;
import com.sec.penup.ui.widget.OnSwipeTouchListener;

public class ListRecyclerAdapter extends BaseRecyclerAdapter {

    public ListRecyclerAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PagingLoadingViewHolder) {
            PagingLoadingViewHolder pagingHolder = (PagingLoadingViewHolder) holder;
            // Indeterminate mode keeps the bar animating with no progress value, since a paging
            // row has no known amount of work.
            pagingHolder.mProgressBar.setIndeterminate(true);

        } else if (holder instanceof EmptyViewHolder || holder instanceof LoadingViewHolder) {
            View view = holder.itemView;
            if (holder instanceof LoadingViewHolder) {
                if (mContext instanceof BaseActivity) {
                    // The dialog is hidden only if it is still alive, by passing false to
                    // showProgressDialog.
                    if (((BaseActivity) mContext).isProgressDialogAlive())
                        ((BaseActivity) mContext).showProgressDialog(false);
                }
            } else {
                if (mFragment instanceof ArtworkSocialRecyclerFragment) {
                    // The listener goes on the whole recycler view, and each bind of an empty row
                    // installs a new one over the last. A downward swipe opens the tab layout via
                    // drawDown, but only while the list is at its first position.
                    mFragment.getRecyclerView().setOnTouchListener(
                            new OnSwipeTouchListener(mContext) {
                                @Override
                                public void onSwipeBottom() {
                                    if (mFragment.getRecyclerView().getFirstVisiblePosition() == 0) {
                                        ((ArtworkSocialRecyclerFragment) mFragment).getArtworkDetailTabLayout().drawDown();
                                    }
                                }
                            });
                }
            }

            Activity activity = mFragment.getActivity();

            //Adjust MAX Layout height;
            int maxLayoutHeight = 0;

            // Action bar and status bar heights are counted for every activity; the branches below
            // add the tabs or headers that each screen shows above the list.
            maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
            maxLayoutHeight += Utility.getStatusBarHeight(activity);
            if (activity instanceof ProfileActivity) {
                maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.profile_tab_height);
                maxLayoutHeight += mFragment.getAppBarLayoutScrollRange();
            } else if (activity instanceof MainActivity) {
                maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.tab_height);
            } else if (activity instanceof FriendsActivity) {
                // Full screen height is added and the action bar taken back out, so the action bar
                // from above cancels. With a 1920 px screen, 63 px status bar and 600 px
                // suggested-user area, the total is 63 + 1920 - 600 = 1383 px.
                maxLayoutHeight += Utility.getScreenHeight(mContext);
                maxLayoutHeight -= mContext.getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
                maxLayoutHeight -= mContext.getResources().getDimensionPixelOffset(R.dimen.friends_suggested_user_height);
            }

            // This check is not chained to the one above, so any amounts from that chain stay and
            // these add to them.
            if (activity instanceof ArtworkDetailActivity) {
                maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_detail_tab_height);
                maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_detail_handler_height);
                if (mFragment instanceof ArtworkRepostListRecyclerFragment) {
                    maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.comment_window_height);
                } else if (mFragment instanceof ArtworkCommentListRecyclerFragment) {
                    maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.drawing_comment_tab_height);
                    maxLayoutHeight -= mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_detail_tab_comment_padding);
                    // On the text comment tab the comment input window also takes space, so its
                    // height is added too.
                    if (((ArtworkCommentListRecyclerFragment) mFragment).getCurrentTab() == "tag_comment_text") {
                        maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.comment_window_height);
                    }
                }
            }

            // Coloring page detail uses the same tab, handle and comment amounts as artwork
            // detail, with its own comment fragment type.
            if(activity instanceof ColoringPageDetailActivity) {
                maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_detail_tab_height);
                maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_detail_handler_height);
                if (mFragment instanceof ArtworkRepostListRecyclerFragment) {
                    maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.comment_window_height);
                } else if (mFragment instanceof ColoringPageCommentListRecyclerFragment) {
                    maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.drawing_comment_tab_height);
                    maxLayoutHeight -= mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_detail_tab_comment_padding);
                    if (((ColoringPageCommentListRecyclerFragment) mFragment).getCurrentTab() == "tag_comment_text") {
                        maxLayoutHeight += mContext.getResources().getDimensionPixelOffset(R.dimen.comment_window_height);
                    }
                }
            }

            if (position != 0) {
                // getChildAt indexes attached child views, not adapter positions; null children
                // are skipped. For position 2 with children of 120 px and 80 px, 200 px is added.
                for (int i = 0; i < position; i++) {
                    if (mFragment.getRecyclerView().getChildAt(i) != null) {
                        maxLayoutHeight += mFragment.getRecyclerView().getChildAt(i).getHeight();
                    }
                }
            }

            if (activity instanceof ArtworkDetailActivity || !(mFragment instanceof ArtworkCommentListRecyclerFragment)) {
                // Example: a 1920 px display with a 600 px total gives a 1320 px row. A comment
                // list outside ArtworkDetailActivity uses a fixed dialog list height instead.
                view.getLayoutParams().height = (mContext.getResources().getDisplayMetrics().heightPixels) - maxLayoutHeight;
            } else {
                view.getLayoutParams().height = (mContext.getResources().getDimensionPixelOffset(R.dimen.artwork_comment_dialog_list_height));
            }

            // Changing the height in the layout params alone does not resize the view; a new
            // layout pass must be requested.
            view.requestLayout();

            if (holder instanceof EmptyViewHolder) {
                // The holder is stored in the inherited field before setEmptyText runs with the
                // fragment's text.
                mEmptyViewHolder = (EmptyViewHolder) holder;
                setEmptyText(mFragment.getEmptyText());
            }
        }

        // Runs for every holder type, after any height or listener changes above.
        super.onBindViewHolder(holder, position);
    }
}
