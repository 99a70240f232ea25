/*
 * Extends the artwork grid adapter with a full-width hall of fame banner row. getItemViewType
 * turns the parent's type 17 into one of four banner types by column count, and onCreateViewHolder
 * inflates the banner layout for those types. onBindViewHolder spans that row across all columns
 * and fills banner, avatar and badge from the single HallOfFameItem before the parent bind runs.
 * Tapping the avatar opens an artist profile dialog that is created once and reused.
 */
package com.sec.penup.ui.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerAdapter;
import com.sec.penup.ui.common.dialog.HallOfFameDialog;
import com.sec.penup.ui.common.recyclerview.HallOfFameViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;

public class HallOfFameAdapter extends ArtworkRecyclerAdapter {

    /**
     * Banner view types, one per column count from 1 to 4; since RecyclerView pools holders by
     * view type, a banner holder made under one count is not reused under another.
     */
    private static final int COL_ONE_BANNER = 21;
    private static final int COL_TWO_BANNER = 22;
    private static final int COL_THREE_BANNER = 23;
    private static final int COL_FOUR_BANNER = 24;
    private HallOfFameItem item;
    private Context mContext;
    private HallOfFameDialog mHallOfFameProfile;


    public HallOfFameAdapter(Context context, StaggeredRecyclerFragment fragment, HallOfFameItem hallOfFameItem) {
        super(context, fragment);
        item = hallOfFameItem;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Any other type, including 17 when the column count is outside 1 to 4, gets the parent's
        // holder.
        if (viewType == COL_ONE_BANNER || viewType == COL_TWO_BANNER || viewType == COL_THREE_BANNER || viewType == COL_FOUR_BANNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hall_of_fame, parent, false);
            holder = new HallOfFameViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HallOfFameViewHolder) {
            HallOfFameViewHolder itemHolder = (HallOfFameViewHolder) holder;
            View itemView = ((HallOfFameViewHolder) holder).itemView;

            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            // Spanning every column makes the banner one full-width row whatever the current
            // column count.
            lp.span = mLayoutManager.getNumColumns();

            itemView.setLayoutParams(lp);

            // On tablets the banner area gets a fixed width from resources instead of its layout
            // width.
            if (Utility.isTablet(mContext)) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemHolder.mBannerArea.getLayoutParams();
                params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.hall_of_fame_banner_width_tablet);
                itemHolder.mBannerArea.setLayoutParams(params);
            }
            itemHolder.mBannerImageView.load(item.getBannerUrl());
            // The avatar image is loaded only when the item has an artist; the click listener is
            // set either way and checks the artist again.
            if (item.getArtist() != null) {
                itemHolder.mAvatarImageView.load(item.getArtist().getAvatarThumbnailUrl());
            }
            itemHolder.mAvatarImageView.setOnClickListener(mOnClickListener);
            itemHolder.mBadge.setVisibility(View.VISIBLE);

        }
        // The parent bind runs for every holder, banner holders included, after the banner fields
        // are set.
        super.onBindViewHolder(holder, position);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    if (item != null && item.getArtist() != null) {
                        String artistId = item.getArtist().getId();

                        // One dialog is kept per adapter, and later taps only switch its artist
                        // before showing it.
                        if (mHallOfFameProfile == null) {
                            mHallOfFameProfile = new HallOfFameDialog(mContext, artistId);
                        } else {
                            mHallOfFameProfile.setArtist(artistId);
                        }

                        mHallOfFameProfile.show();
                    }

                    break;
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        int viewtype = super.getItemViewType(position);
        int colCount = mLayoutManager.getNumColumns();
        // Replace the parent's type 17 with a banner type matching the column count.
        if (viewtype == 17) {
            // With 3 columns, for example, type 17 becomes 23; column counts outside 1 to 4 keep
            // 17.
            switch (colCount) {
                case 1:
                    viewtype = COL_ONE_BANNER;
                    break;
                case 2:
                    viewtype = COL_TWO_BANNER;
                    break;
                case 3:
                    viewtype = COL_THREE_BANNER;
                    break;
                case 4:
                    viewtype = COL_FOUR_BANNER;
                    break;
            }
        }

        return viewtype;
    }

}
