/*
 * Shows challenges as a list of banner images, where tapping a banner opens that challenge's
 * detail screen. When the first challenge's date is still in the future, it stays at row 0 and a
 * sub header row is inserted at row 1, which shifts every later challenge down by one row. On a
 * tablet in landscape, an upcoming first banner gets a computed fixed size. Every other banner
 * gets zero size and is stretched by its constraints. The sub header takes its start margin from
 * the value the fragment passes in with setMarginStart2.
 */
package com.sec.penup.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.ui.common.LayoutSpacing;

import java.util.Date;
import java.util.List;

import app.databinding.RoundedImageBinding;
import app.holder.ListItemHolder;
import app.holder.PastChallengesHolder;
import app.listing.ColoringBookBaseAdapter;
import app.listing.RecyclerListFragment;

public class ChallengeListAdapter extends ColoringBookBaseAdapter {

    /**
     * Shared by every banner and created once. It reads the challenge from the view's
     * R.id.key_item tag, so it never depends on the holder's position.
     */
    private final View.OnClickListener onItemClickListener;
    private int marginStart;

    /**
     * Set only by setItems, and read by getItemViewType and getChallengeItem so that row positions
     * map back to item indexes.
     */
    boolean showSubHeader;

    public ChallengeListAdapter(Context context, RecyclerListFragment<ListItemHolder> listFragment) {
        super(context, listFragment);
        onItemClickListener = this::openChallengeDetail;
    }

    /**
     * With the sub header, row 0 maps to item 0, row 1 is the header, and a later row n maps to
     * item n-1; for example, row 2 maps to items.get(1).
     */
    private ChallengeItem getChallengeItem(int position) {
        return (ChallengeItem) (!showSubHeader ? items.get(position) : position == 0 ? items.get(0) : items.get(position - 1));
    }

    private void openChallengeDetail(View v) {
        ChallengeItem challengeItem = (ChallengeItem) v.getTag(R.id.key_item);
        if (challengeItem != null) {
            Intent challengeIntent = new Intent(context, ChallengeActivity.class);
            challengeIntent.putExtra("CHALLENGE_ID", challengeItem.getId());
            context.startActivity(challengeIntent);
        }
    }

    @Override
    public void setItems(List<?> items) {
        // The superclass stores the list first. An empty or null list leaves showSubHeader at its
        // previous value.
        super.setItems(items);
        if (items != null && !items.isEmpty()) {
            ChallengeItem topItem = (ChallengeItem) items.get(0);
            Date today = new Date();
            Date date = new Date(topItem.getDate());

            // The header is shown only while the top item's date lies after the current time.
            showSubHeader = today.before(date);
        }
    }

    /**
     * Called by the fragment whenever the spacing changes, and applied at the next bind of the sub
     * header.
     */
    public void setMarginStart2(int marginStart) {
        this.marginStart = marginStart;
    }

    @Override
    public int getItemViewType(int position) {
        // 32 is the view type of the sub header row
        return showSubHeader && position == 1 ? 32 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListItemHolder) {
            ListItemHolder itemHolder = (ListItemHolder) holder;
            ChallengeItem item = getChallengeItem(position);

            Date now = new Date();
            // Past challenges never take the enlarged tablet size.
            boolean isPast = new Date(item.getDate()).before(now);

            // Clearing the image first stops a recycled holder from showing the previous
            // challenge's banner while the new one loads.
            itemHolder.binding.roundedImageLayout.getImageView().clearImage();
            itemHolder.binding.roundedImageLayout.getImageView().setGlideFadeInAnimation(true);

            itemHolder.binding.roundedImageLayout.getImageView().loadImage(context, item.getSmallBannerUrl());
            itemHolder.binding.roundedImageLayout.setOnClickListener(onItemClickListener);
            // The tag is what openChallengeDetail reads, so it must be kept in step with the
            // listener on the same view.
            itemHolder.binding.roundedImageLayout.setTag(R.id.key_item, item);

            UiUtils.setMultiLineContentDescription(itemHolder.binding.roundedImageLayout, item.getTitle(),
                    context.getResources().getString(R.string.double_tap_to_view_details));

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) itemHolder.binding.roundedImageLayout.getLayoutParams();
            int orientation = context.getResources().getConfiguration().orientation;
            // Zero width and height make ConstraintLayout size the view from its constraints.
            // Resetting them here also undoes a fixed size left on a recycled holder.
            if (!UiUtils.isTablet(context) || orientation != Configuration.ORIENTATION_LANDSCAPE || position != 0 || isPast) {
                lp.height = 0;
                lp.width = 0;
                lp.setMarginStart(0);
            } else {
                int screenWidth = UiUtils.getScreenWidth(context);
                int tabCollapseWidth = context.getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width);
                int sideSpacing = LayoutSpacing.getDefaultSpacing(context);
                int marginLeft = context.getResources().getDimensionPixelOffset(R.dimen.home_banner_viewpager_margin_left_tablet);

                // Takes one third of the space left after the collapsed drawer tab, the side
                // spacing and the banner margins. For example, (2560 - 200 - 2*40 - 2*60) / 3 =
                // 720 px wide, and 720 / 2.85 gives 252 px high.
                int viewWidth = (screenWidth - tabCollapseWidth - sideSpacing * 2 - marginLeft * 2) / 3;
                int viewHeight = (int) (viewWidth / 2.85);

                lp.width = viewWidth;
                lp.height = viewHeight;
                lp.setMarginStart(sideSpacing / 2);
            }
        } else if (holder instanceof PastChallengesHolder) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((PastChallengesHolder) holder).pastChallenges.getLayoutParams();
            lp.setMarginStart(marginStart);
        }

        // The superclass bind runs after the layout changes here, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 32 comes only from getItemViewType; type 0 is the regular challenge row, and other
        // types fall back to the base adapter.
        if (viewType == 32) {
            View view = inflater.inflate(R.layout.challenges_list_sub_header_item, parent, false);
            return new PastChallengesHolder(view);
        } else if (viewType == 0) {
            RoundedImageBinding binding = DataBindingUtil.inflate(inflater, R.layout.challenges_list_item, parent, false);
            return new ListItemHolder(binding);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
