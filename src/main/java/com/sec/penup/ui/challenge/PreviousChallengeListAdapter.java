/*
 * Shows each challenge as a row inflated from a list-item layout, with its small banner and up to
 * three top artworks. Binding registers the ids of those three artworks with the owning
 * PreviousChallengeListFragment's artwork observer, so the adapter must be created with that
 * fragment type or the cast fails. Tapping a banner reads the challenge stored in the banner's tag
 * and opens ChallengeActivity with its id. When the network is down, it shows an error dialog
 * instead, and the dialog's positive button repeats the same click.
 */
package com.sec.penup.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.ChallengeViewHolder;
import com.sec.penup.ui.common.recyclerview.GridRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;

public class PreviousChallengeListAdapter extends GridRecyclerAdapter {
    private static final String TAG = PreviousChallengeListAdapter.class.getSimpleName();

    public static final String CHALLENGE_ID = "CHALLENGE_ID";

    public static final String POPULAR = "popular";

    public PreviousChallengeListAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    /**
     * View types 1 and 2 both get the challenge row layout. Every other type is left to the base
     * grid adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
            case 2:
                return new ChallengeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.previous_challenges_list_item, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChallengeViewHolder) {
            ChallengeViewHolder itemHolder = (ChallengeViewHolder) holder;
            // Adapter positions include the header rows, so HEADER_COUNT is subtracted to index
            // mList; if it were 1, position 3 would read mList.get(2).
            ChallengeItem challengeItem = (ChallengeItem) mList.get(position - HEADER_COUNT);

            itemHolder.mBannerImageLayout.getImageView().setBannerRatio(0.358600583090379);
            itemHolder.mBannerImageLayout.load(itemHolder.mBannerImageLayout.getContext(), challengeItem.getSmallBannerUrl(), null, ImageView.ScaleType.CENTER_CROP);
            itemHolder.mBannerImageLayout.setOnClickListener(mOnClickListener);
            // One listener is shared by every banner, so the tag is how onClick finds which
            // challenge was tapped.
            itemHolder.mBannerImageLayout.setTag(R.id.key_item, challengeItem);

            ArrayList<ArtworkItem> artworkList = challengeItem.getTopArtworkList();

            // Only challenges with at least three top artworks get their slots filled and their
            // ids registered; with zero, one or two the artwork slots are not updated here.
            if (artworkList != null && artworkList.size() > 2) {
                // Only the first three ids are added, matching the three artwork slots in the row.
                for (int i = 0; i < 3; i++) {
                    ((PreviousChallengeListFragment) mFragment).mArtworkDataObserver.addIds((artworkList.get(i)).getId());
                }

                if (itemHolder.mArtworkChallengeItem1 == null || itemHolder.mArtworkChallengeItem2 == null ||
                        itemHolder.mArtworkChallengeItem3 == null) {

                } else {
                    // The second argument gives each artwork its slot index, from 0 to 2.
                    itemHolder.mArtworkChallengeItem1.loadInfo(artworkList.get(0), 0);
                    itemHolder.mArtworkChallengeItem2.loadInfo(artworkList.get(1), 1);
                    itemHolder.mArtworkChallengeItem3.loadInfo(artworkList.get(2), 2);
                    itemHolder.mArtworkChallengeItem1.reload();
                    itemHolder.mArtworkChallengeItem2.reload();
                    itemHolder.mArtworkChallengeItem3.reload();
                }
            }
        }

        // Runs for every holder type, so header and footer rows are bound by the base class too.
        super.onBindViewHolder(holder, position);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Open challenge activity");
            if (!NetworkUtil.isAvailable(mContext)) {
                WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                    @Override
                    public void onPositiveClick(int token, Intent data) {
                        // Retrying runs the whole click again, so the network is checked anew and
                        // the dialog reappears if it is still unavailable.
                        onClick(v);
                    }

                    @Override
                    public void onNegativeClick(int token, Intent data) {

                    }
                }));
                return;
            }

            ChallengeItem item = (ChallengeItem) v.getTag(R.id.key_item);

            // A view with no challenge tag opens nothing.
            if (item != null) {
                Intent intent = new Intent(mContext, ChallengeActivity.class);
                intent.putExtra(CHALLENGE_ID, item.getId());
                mContext.startActivity(intent);
            }
        }
    };

}
