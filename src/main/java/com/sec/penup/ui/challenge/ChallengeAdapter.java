/*
 * Lists challenges in a RecyclerView and opens the detail screen for a tapped item by passing its
 * id as "CHALLENGE_ID". When the first challenge's date is still ahead, a sub-header row is put at
 * position 1, and getChallengeItem shifts later positions back by one to skip it. onBindViewHolder
 * gives the first item a fixed size on tablets in landscape, sizes the sub-header's margin, and
 * asks the fragment for more data when the progress row at the end is bound.
 */
package com.sec.penup.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.ui.common.PaddingUtil;

import java.util.Date;
import java.util.List;

import adapters.FullHeightAdapter;
import adapters.GridRecyclerFragment;

import viewholder.ChallengePresenter;
import viewholder.ProgressViewHolder;
import viewholder.SubHeaderViewHolder;

import app.databinding.RoundedImageBinding;

public class ChallengeAdapter extends FullHeightAdapter {

    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * Both view types are built here; any other type is built by the superclass.
     */
    private static final int VIEW_TYPE_SUB_HEADER = 32;

    public boolean showSubHeader;
    public int headerMarginStart;
    /**
     * The tapped item is read from the tag that onBindViewHolder sets on the thumbnail.
     */
    public final View.OnClickListener itemClickListener = this::onItemClick;

    public ChallengeAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    private void onItemClick(View view) {
        ChallengeItem item = (ChallengeItem) view.getTag(R.id.key_item);
        if (item != null) {
            Intent intent = new Intent(context, ChallengeActivity.class);
            intent.putExtra("CHALLENGE_ID", item.getId());
            context.startActivity(intent);
        }
    }

    @Override
    public void addItems(List items) {
        super.addItems(items);
        // An empty or null batch leaves showSubHeader as it was. Only the first item of the whole
        // list decides it.
        if (items != null && !items.isEmpty()) {
            ChallengeItem challengeItem = (ChallengeItem) getItems().get(0);
            showSubHeader = new Date().before(new Date(challengeItem.getDate()));
        }
    }

    /**
     * With the sub-header, position 1 is the header and is never bound through this method. For
     * items A, B and C, positions 0, 2 and 3 map to A, B and C.
     */
    public final ChallengeItem getChallengeItem(int position) {
        if (!showSubHeader) {
            return (ChallengeItem) items.get(position);
        }

        if (position == 0) {
            return (ChallengeItem) items.get(0);
        }

        return (ChallengeItem) items.get(position - 1);
    }

    public void setHeaderMargin(int dimension) {
        headerMarginStart = dimension;
    }

    @Override
    public int getItemViewType(int position) {
        // Only this one position is taken from the superclass's typing.
        if (showSubHeader && position == 1) {
            return VIEW_TYPE_SUB_HEADER;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChallengePresenter) {
            ChallengePresenter presenter = (ChallengePresenter) holder;

            ChallengeItem item = getChallengeItem(position);

            Date currentDate = new Date();
            // An item counts as ended once its date is earlier than the current time.
            boolean challengeHasEnded = new Date(item.getDate()).before(currentDate);

            presenter.binding.thumbnailImage.getImageView().clearImage();
            presenter.binding.thumbnailImage.getImageView().setGlideFadeInAnimation(true);
            presenter.binding.thumbnailImage.getImageView().loadImage(context, item.getSmallBannerUrl());
            presenter.binding.thumbnailImage.setOnClickListener(itemClickListener);
            presenter.binding.thumbnailImage.setTag(R.id.key_item, item);
            DisplayUtils.setAccessibilityActionLabel(presenter.binding.thumbnailImage, item.getTitle(), context.getResources().getString(R.string.double_tap_to_view_details));

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) presenter.binding.thumbnailImage.getLayoutParams();
            int orientation = context.getResources().getConfiguration().orientation;
            // Only the first item gets this size, and only on a tablet in landscape while the
            // challenge is running. It takes a third of the width left after the drawer, the base
            // padding on both sides and the banner margins. Example: (2560 − 100 − 2×40 − 2×60) /
            // 3 = 753 wide and (int)(753 / 2.85) = 264 high.
            if (DisplayUtils.isTablet(context) && orientation == Configuration.ORIENTATION_LANDSCAPE && position == 0 && !challengeHasEnded) {
                int totalWidth = DisplayUtils.getScreenWidthPx(context);
                int drawerWidth = context.getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width);
                int margin = PaddingUtil.getBasePadding(context);
                int rightLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_banner_viewpager_margin_left_tablet) * 2;
                int width = (totalWidth - drawerWidth - (margin * 2) - rightLeftMargin) / 3;
                layoutParams.width = width;
                layoutParams.height = (int) (width / 2.85);
                layoutParams.setMarginStart(margin / 2);
            } else {
                // Zero in ConstraintLayout means match constraints, so the thumbnail falls back to
                // its layout constraints; the zero margin undoes the first item's start margin
                // when a view is reused.
                layoutParams.height = 0;
                layoutParams.width = 0;
                layoutParams.setMarginStart(0);
            }
        } else if (holder instanceof SubHeaderViewHolder) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((SubHeaderViewHolder) holder).view.getLayoutParams();
            layoutParams.setMarginStart(headerMarginStart);
        } else if (holder instanceof ProgressViewHolder) {
            // The progress row sits just past the last loaded item. Binding it on a tablet in
            // landscape requests the next page.
            if (fragment != null && getItems() != null && getItems().size() == position && DisplayUtils.isTabletLandscape(context)) {
                fragment.loadMore();
            }
        }

        // The superclass bind runs for every holder type after the type-specific setup.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_SUB_HEADER) {
            View view = inflater.inflate(R.layout.challenges_list_sub_header_item, parent, false);
            holder = new SubHeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_ITEM) {
            RoundedImageBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.challenges_list_item, parent, false);
            holder = new ChallengePresenter(itemBinding);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }
}
