/*
 * Builds the views of one comment row on top of the shared list item holder, searching that
 * holder's mListItemContent for every child. The constructor first shows the custom first-line
 * slot and inflates the favorite widget into it. Only after that insertion can the favorite layout
 * and count be found. The remaining fields cover the avatar, name, time, more icon, comment text
 * and an optional drawn-image attachment.
 */
package com.sec.penup.ui.common.recyclerview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;
import com.sec.penup.winset.WinsetSecondaryTextView;
import com.sec.penup.winset.tools.WinsetUtils;

public class CommentListViewHolder extends WinsetListRecyclerItemViewHolder {
    public LinearLayout mAvatarArea;
    public RoundedAvatarImageView mAvatar;
    public WinsetSecondaryTextView mName;
    public LinearLayout mFavoriteLayout;
    public TextView mFavoriteText;
    public TextView mTime;
    public ImageView mMore;
    public TextView mExtra;
    public LinearLayout mImageExtraLayout;
    public LoadingImageLayout mImageExtra;

    public CommentListViewHolder(View itemView) {
        // Passes the row layout to the shared holder; each lookup below goes through its
        // mListItemContent rather than itemView.
        super(itemView, R.layout.artwork_social_list_item);
        mAvatar = (RoundedAvatarImageView) mListItemContent.findViewById(R.id.avatar);
        mAvatarArea = (LinearLayout) mListItemContent.findViewById(R.id.avatar_area);
        mName = (WinsetSecondaryTextView) mListItemContent.findViewById(R.id.firstLineTextView);

        LinearLayout customView = (LinearLayout) mListItemContent.findViewById(R.id.customFirstLineContent);
        customView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // The default view group only supplies layout parameters because attachToRoot is false, so
        // the view is added by hand below; the cast requires the item view's context to be an
        // Activity.
        View view = inflater.inflate(R.layout.comment_favourite, Utility.getDefaultViewGroup((Activity) itemView.getContext()), false);

        customView.addView(view);

        mFavoriteLayout = (LinearLayout) mListItemContent.findViewById(R.id.comment_favorite);
        WinsetUtils.setGravityRTL(mName, Gravity.END, Gravity.START);
        mFavoriteText = (TextView) mListItemContent.findViewById(R.id.favorite);
        mTime = (TextView) mListItemContent.findViewById(R.id.time);
        mMore = (ImageView) mListItemContent.findViewById(R.id.comment_more);
        mExtra = (TextView) mListItemContent.findViewById(R.id.secondLine);
        mImageExtraLayout = (LinearLayout) mListItemContent.findViewById(R.id.imageExtra_layout);
        mImageExtra = (LoadingImageLayout) mListItemContent.findViewById(R.id.drawing_comment);
    }
}
