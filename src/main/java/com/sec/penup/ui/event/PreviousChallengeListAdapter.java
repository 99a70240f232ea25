/*
 * Binds the grid of past challenges. Each card shows a challenge banner that opens
 * ChallengeActivity, together with three artworks taken from a popular-artwork request for that
 * challenge. Top artworks are cached in one list shared by all cards. Binding looks up the
 * challenge's entries there and, failing that, asks a top-popular controller for them; the
 * response fills the cache, and fills the card too if the card still shows the same position.
 * Artwork ids from responses are also registered with the fragment's artwork observer, so this
 * adapter has to be used inside a PreviousChallengeListFragment.
 */
package com.sec.penup.ui.event;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.IExhibit;
import com.sec.penup.ui.common.recyclerview.ChallengeViewHolder;
import com.sec.penup.ui.common.recyclerview.GridRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;

import java.util.ArrayList;

public class PreviousChallengeListAdapter extends GridRecyclerAdapter {
    public static final String POPULAR = "popular";
    public static final String CHALLENGE_ID = "CHALLENGE_ID";
    /**
     * Number of artworks requested per challenge; only the first three of a response are shown.
     */
    private static final int LIST_ARTWORK_POPULAR = 6;

    /**
     * Holds three consecutive entries per fetched challenge, in response order, appended as
     * responses arrive, and is searched by challenge id when binding.
     */
    private ArrayList<ArtworkItem> mListAllTopArtwork;

    public PreviousChallengeListAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View types 1 and 2 get a challenge card, and every other type is built by the base
        // adapter. Creating such a card also replaces the shared cache with an empty list, so
        // previously fetched artworks are forgotten and bound cards request theirs again.
        if (viewType == 1 || viewType == 2) {
            mListAllTopArtwork = new ArrayList<ArtworkItem>();
            View view = LayoutInflater.from(mContext).inflate(R.layout.previous_challenges_list_item, parent, false);
            viewHolder = new ChallengeViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int colum = 1;
        if (holder instanceof ChallengeViewHolder) {
            ChallengeViewHolder viewHolder = (ChallengeViewHolder) holder;
            // Adapter positions include header rows, so HEADER_COUNT is subtracted to index the
            // data list.
            final IExhibit item = (IExhibit) mList.get(position - HEADER_COUNT);

            // In landscape the card is sized from the screen width split over two columns, with
            // fixed proportions of 336 : 120 for the banner and 336 : 272 for the card. For a 1920
            // px wide screen the banner is 960 x 342 px (960 * 120 / 336), the card is 777 px
            // high, artwork thumbnails are 322 px (342 * 113 / 120) and profile images are 85 px
            // (342 * 30 / 120). In portrait the layout's own sizes are kept.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                colum = (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
                viewHolder.mBannerImageView.getLayoutParams().width = Utility.getScreenWidth(mContext) / colum;
                viewHolder.mBannerImageView.getLayoutParams().height = viewHolder.mBannerImageView.getLayoutParams().width * 120 / 336;
                viewHolder.mBannerImageView.requestLayout();
                viewHolder.itemView.getLayoutParams().height = viewHolder.mBannerImageView.getLayoutParams().width * 272 / 336;
                viewHolder.itemView.requestLayout();

                int artworkHeight = viewHolder.mBannerImageView.getLayoutParams().height * 113 / 120;
                viewHolder.mArtworkChallengeItem1.resetArtworkHeight(artworkHeight);
                viewHolder.mArtworkChallengeItem2.resetArtworkHeight(artworkHeight);
                viewHolder.mArtworkChallengeItem3.resetArtworkHeight(artworkHeight);
                int profileHeight = viewHolder.mBannerImageView.getLayoutParams().height * 30 / 120;
                viewHolder.mArtworkChallengeItem1.resetProfileHeight(profileHeight);
                viewHolder.mArtworkChallengeItem2.resetProfileHeight(profileHeight);
                viewHolder.mArtworkChallengeItem3.resetProfileHeight(profileHeight);
            }
            // Stored so that an asynchronous response can check whether the holder still shows
            // this position before filling it.
            viewHolder.position = position;

            viewHolder.mBannerImageView.load(item.getSmallBannerUrl());
            viewHolder.mBannerImageView.setOnClickListener(mOnClickListener);
            viewHolder.mBannerImageView.setTag(R.id.key_item, item);

            // A cached match for this challenge fills the three slots from that entry and the two
            // after it, the order in which responses append them. If the loop reaches the last
            // cached entry without breaking out, a request is made. An empty or missing cache
            // requests straight away.
            if (mListAllTopArtwork != null && mListAllTopArtwork.size() != 0) {
                for (int i = 0; i < mListAllTopArtwork.size(); i++) {
                    if (mListAllTopArtwork.get(i).getChallengeId().equals(item.getId())) {
                        if (mListAllTopArtwork.size() >= i + 2) {
                            if (viewHolder.mArtworkChallengeItem1 != null) {
                                viewHolder.mArtworkChallengeItem1.loadInfo(mListAllTopArtwork.get(i), 0);
                                viewHolder.mArtworkChallengeItem1.reload();
                            }

                            if (viewHolder.mArtworkChallengeItem2 != null) {
                                viewHolder.mArtworkChallengeItem2.loadInfo(mListAllTopArtwork.get(i + 1), 1);
                                viewHolder.mArtworkChallengeItem2.reload();
                            }

                            if (viewHolder.mArtworkChallengeItem3 != null) {
                                viewHolder.mArtworkChallengeItem3.loadInfo(mListAllTopArtwork.get(i + 2), 2);
                                viewHolder.mArtworkChallengeItem3.reload();
                            }
                            break;
                        }
                    }
                    if (i == mListAllTopArtwork.size() -1) {
                        requestTopPopularChallengeArtwork(position, item, LIST_ARTWORK_POPULAR, viewHolder);
                    }
                }
            } else {
                requestTopPopularChallengeArtwork(position, item, LIST_ARTWORK_POPULAR, viewHolder);
            }
        }

        super.onBindViewHolder(holder, position);
    }

    /**
     * Empties the cache without replacing it, so the following binds find no match and fetch
     * again.
     */
    public void removeListTopArtwork() {
        if (mListAllTopArtwork != null) {
            mListAllTopArtwork.clear();
        }
    }

    /**
     * Shared by all banners. It reads the challenge from the view tag set during binding and sends
     * its id under CHALLENGE_ID.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            IExhibit item = (IExhibit) v.getTag(R.id.key_item);
            Intent intent = new Intent(mContext, ChallengeActivity.class);
            intent.putExtra(CHALLENGE_ID, item.getId());
            mContext.startActivity(intent);
        }
    };

    /**
     * Clears the three artwork slots first, so a recycled card does not keep another challenge's
     * images while the request is pending. It then requests count popular artworks for the
     * challenge. The adapter position is used as the controller token, which the response compares
     * with holder.position.
     */
    private void requestTopPopularChallengeArtwork(final int position, IExhibit iexhibitId, int count,
                                                   final ChallengeViewHolder holder) {
        if (holder.mArtworkChallengeItem1 != null && holder.mArtworkChallengeItem2 != null && holder.mArtworkChallengeItem3 != null) {
            holder.mArtworkChallengeItem1.reset();
            holder.mArtworkChallengeItem2.reset();
            holder.mArtworkChallengeItem3.reset();
        }

        String ChallengeId = iexhibitId.getId();
        final ArtworkListController controller = ChallengeController.createTopPopularListController(mContext, ChallengeId, count, POPULAR);

        controller.setRequestListener(new BaseController.RequestListener() {
            // Failed requests leave the slots in their reset state.
            @Override
            public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            }

            @Override
            public void onComplete(int token, Object cookie, Url url, Response response) {
                ArrayList<ArtworkItem> list = controller.getList(url, response);
                ArrayList<ArtworkItem> listTopArtwork = new ArrayList<ArtworkItem>();
                int positionTop3Artwork = 3;

                // Responses with fewer than three artworks change nothing. The first three go into
                // the cache and into the fragment's observer id list whether or not the holder
                // still matches.
                if (list != null && list.size() > 2) {
                    for (int i = 0; i < positionTop3Artwork; i++) {
                        listTopArtwork.add(list.get(i));
                        mListAllTopArtwork.add(list.get(i));
                        ((PreviousChallengeListFragment) mFragment).mArtworkDataObserver.addIds(list.get(i).getId());
                    }

                    // If the holder was rebound to another position while the request was running,
                    // only the cache is updated and the card is left to its newer binding.
                    if (token == holder.position && holder.mArtworkChallengeItem1 != null && holder.mArtworkChallengeItem2 != null && holder.mArtworkChallengeItem3 != null) {
                        holder.mArtworkChallengeItem1.loadInfo(list.get(0), 0);
                        holder.mArtworkChallengeItem2.loadInfo(list.get(1), 1);
                        holder.mArtworkChallengeItem3.loadInfo(list.get(2), 2);
                        holder.mArtworkChallengeItem1.reload();
                        holder.mArtworkChallengeItem2.reload();
                        holder.mArtworkChallengeItem3.reload();
                    }
                }
            }
        });
        controller.setToken(position);
        controller.request();
    }

}
