/*
 * Holds the views of one suggested or popular artist row: the avatar, the name and extra text, the
 * follow toggle, the artwork thumbnail strip and its frame. Each view is looked up once in the
 * constructor, and the frame's padding is set there according to the hosting activity.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.ui.friends.FriendsActivity;
import com.sec.penup.ui.friends.SuggestedUserActivity;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetExtraTextLayout;
import com.sec.penup.winset.WinsetListSecondaryText;
import com.sec.penup.winset.WinsetSecondaryTextView;

public class SuggestedPopularListViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mItemView;
    public RoundedAvatarImageView mImage;
    /**
     * Used only in the constructor, as the parent view in which the name and extra text are looked
     * up.
     */
    private WinsetListSecondaryText mFollowSecondaryContent;
    public WinsetSecondaryTextView mName;
    public WinsetExtraTextLayout mExtra;
    public ToggleButton mFollow;
    public ArtworkThumbnailListView mThumbnail;
    public FrameLayout mLayout;

    public SuggestedPopularListViewHolder(View itemView, Context context) {
        super(itemView);

        mItemView = (LinearLayout) itemView.findViewById(R.id.search_suggestion_list_background);
        mImage = (RoundedAvatarImageView) itemView.findViewById(R.id.image);
        mFollowSecondaryContent = (WinsetListSecondaryText) itemView.findViewById(R.id.followSecondaryContent);
        // The name and extra text are searched for inside the secondary-content view, not the
        // whole row. If that view is missing from the layout, this line throws
        // NullPointerException.
        mName = (WinsetSecondaryTextView) mFollowSecondaryContent.findViewById(R.id
                .firstLineTextView);
        mExtra = (WinsetExtraTextLayout) mFollowSecondaryContent.findViewById(R.id.secondLineTextView);
        mFollow = (ToggleButton) itemView.findViewById(R.id.follow);
        mThumbnail = (ArtworkThumbnailListView) itemView.findViewById(R.id.thumbnail);
        mLayout = (FrameLayout) itemView.findViewById(R.id.artist_layout);
        // A null context, or a layout without artist_layout, leaves the padding as inflated.
        if (context != null && mLayout != null) {
            // On the suggested-user screen, start, top and end padding all use the same margin,
            // and bottom padding is 0.
            if (context instanceof SuggestedUserActivity) {
                mLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end), context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end), context
                        .getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end), 0);
            }
            // On the friends screen, only start and end padding get the margin; top and bottom
            // padding are 0.
            if (context instanceof FriendsActivity) {
                mLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end), 0, context.getResources().getDimensionPixelSize(R.dimen.home_popular_artist_margin_start_end), 0);
            }
        }
    }

}
