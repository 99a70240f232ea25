/*
 * Holds the views of one followable artist row and fits the row's padding to the screen that hosts
 * it. The constructor finds each view by id, then picks padding from the context's activity type
 * and the device size. On the follow screen it also hides the thumbnail strip. The position and
 * the loading flag are left for the adapter to set.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.artist.FollowActivity;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.setup.SetupActivity;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetExtraTextLayout;
import com.sec.penup.winset.WinsetListSecondaryText;
import com.sec.penup.winset.WinsetSecondaryTextView;

public class FollowListViewHolder extends RecyclerView.ViewHolder {
    public boolean mIsSupportLoading = false;
    public FrameLayout mLayout;
    public RoundedAvatarImageView mImage;
    public WinsetSecondaryTextView mName;
    public WinsetExtraTextLayout mExtra;
    public ToggleButton mFollow;
    public ArtworkThumbnailListView mThumbnail;
    public TextView mLoadingThumbnail;
    public LinearLayout mThumbnailLayout;
    public LinearLayout mFollowableItem;
    public int mPosition;
    private WinsetListSecondaryText mFollowSecondaryContent;

    public FollowListViewHolder(View itemView, Context context) {
        super(itemView);
        mLayout = (FrameLayout) itemView.findViewById(R.id.artist_layout);
        mFollowableItem = (LinearLayout) itemView.findViewById(R.id.search_suggestion_list_background);
        mImage = (RoundedAvatarImageView) itemView.findViewById(R.id.image);
        mFollowSecondaryContent = (WinsetListSecondaryText) itemView.findViewById(R.id.followSecondaryContent);
        // Both text lines are searched inside the secondary content block, so that block must be
        // found before these two lookups.
        mName = (WinsetSecondaryTextView) mFollowSecondaryContent.findViewById(R.id.firstLineTextView);
        mExtra = (WinsetExtraTextLayout) mFollowSecondaryContent.findViewById(R.id.secondLineTextView);
        mFollow = (ToggleButton) itemView.findViewById(R.id.follow);
        mThumbnail = (ArtworkThumbnailListView) itemView.findViewById(R.id.thumbnail);
        mLoadingThumbnail = (TextView) itemView.findViewById(R.id.loading_thumbnail);
        mThumbnailLayout = (LinearLayout) itemView.findViewById(R.id.thumbnail_layout);

        // With no context, or no artist frame in the item layout, both padding and thumbnail
        // visibility are left as the layout defines them.
        if ((context != null) && (mLayout != null)) {
            // Search and setup screens share one padding scheme, with zero bottom padding in both
            // the tablet and phone cases.
            if (context instanceof SearchActivity || context instanceof SetupActivity) {
                if (Utility.isTablet()) {
                    // Tablets take side padding from the artist-interests dimension and take the
                    // top from a separate setup dimension.
                    mLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.setup_artist_interests_padding_left_right),
                            context.getResources().getDimensionPixelSize(R.dimen.setup_user_detail_sns_btn_margin_top),
                            context.getResources().getDimensionPixelSize(R.dimen.setup_artist_interests_padding_left_right), 0);
                } else {
                    // Phones use one dimension for the start, top and end sides.
                    mLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end),
                            context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end),
                            context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end), 0);
                }
            } else {
                // Every other host gets symmetric padding: one value left and right, and another
                // top and bottom.
                mLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.followable_item_padding_left_right),
                        context.getResources().getDimensionPixelSize(R.dimen.followable_item_padding_bottom_top),
                        context.getResources().getDimensionPixelSize(R.dimen.followable_item_padding_left_right),
                        context.getResources().getDimensionPixelSize(R.dimen.followable_item_padding_bottom_top));
            }

            // This check runs apart from the padding branches, so a follow screen gets the default
            // padding and a hidden thumbnail strip.
            if (context instanceof FollowActivity) {
                mThumbnailLayout.setVisibility(View.GONE);
            }
        }
    }

}
