/*
 * View holder for one artwork tile in a staggered grid. It caches the artwork image, hof view,
 * avatar, title, artist, description, favourite count and social views. It also records whether
 * quick context actions apply, which depends on the grid's column count when the holder is built.
 * The gravity of the title, artist and description is set according to text direction.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.artwork.ArtworkSocialView;
import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkItemLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;
import com.sec.penup.winset.tools.WinsetUtils;

public class ArtworkViewHolder extends RecyclerView.ViewHolder {
    public ArtworkItemLayout mView;
    public TextView mFavorite;
    public RoundedCornerImageLayout mArtwork;
    public View mHof;
    public ArtworkDescriptionTextView mDescription;
    public RoundedAvatarImageView mAvatar;
    public TextView mTitle, mArtist;
    public ArtworkSocialView mSocial;
    public LinearLayout mSub_artist;
    public LinearLayout mInformation_detail;
    public LinearLayout mDescription_layout;
    public ImageView mSimpleFav;
    public View multiPost;
    /**
     * Stays true only when the grid shows the column count given by artwork_grid_detail_item; the
     * constructor clears it otherwise.
     */
    public boolean mIsContextQuickEnabled = true;

    public ArtworkViewHolder(View itemView, ExStaggeredGridLayoutManager layoutManager, Context context) {
        super(itemView);
        // The column count is read once here, so the flag is not recomputed if the layout
        // manager's column count changes later.
        int column = layoutManager.getNumColumns();

        // Assumes the row root itself is an ArtworkItemLayout; any other root type throws
        // ClassCastException.
        mView = (ArtworkItemLayout) itemView;
        // For example, if that resource is 1 and the grid has 2 columns, quick context stays
        // disabled for this holder.
        if (column != context.getResources().getInteger(R.integer.artwork_grid_detail_item)) {
            mIsContextQuickEnabled = false;
        }
        mArtwork = (RoundedCornerImageLayout) itemView.findViewById(R.id.artwork);
        mHof = itemView.findViewById(R.id.hof);
        multiPost = itemView.findViewById(R.id.multipost);
        mSimpleFav = (ImageView) itemView.findViewById(R.id.art_fav);
        mAvatar = (RoundedAvatarImageView) itemView.findViewById(R.id.feed_avatar);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mArtist = (TextView) itemView.findViewById(R.id.artist);
        mSocial = (ArtworkSocialView) itemView.findViewById(R.id.social);
        mFavorite = (TextView) itemView.findViewById(R.id.favorite_count);
        mSub_artist = (LinearLayout) itemView.findViewById(R.id.sub_artist);
        mInformation_detail = (LinearLayout) itemView.findViewById(R.id.information_detail);
        mDescription_layout = (LinearLayout) itemView.findViewById(R.id.description_layout);
        mDescription = (ArtworkDescriptionTextView) itemView.findViewById(R.id.description);

        WinsetUtils.setGravityRTL(mTitle, Gravity.END, Gravity.START);
        WinsetUtils.setGravityRTL(mArtist, Gravity.END, Gravity.START);
        // The description also keeps vertical centering in both directions.
        WinsetUtils.setGravityRTL(mDescription, Gravity.END | Gravity.CENTER_VERTICAL, Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
