/*
 * Shows BelteVanPageItem cards in a RecyclerView. onCreateViewHolder inflates
 * home_live_drawing_item_layout and wraps its views in a HomeBelteVanItemLayoutBinding held by a
 * BelteVanViewHolder2. onBindViewHolder sizes the card for the screen width class, loads the
 * thumbnail, shows or hides the duration, and sets the spoken description and click listener. The
 * caller owns the item list, and it is read on every count and bind.
 */
package com.sec.penup.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.sec.penup.R;
import com.sec.penup.common.tools.AccessibilityUtils;
import com.sec.penup.common.tools.DateUtil;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.databinding.HomeBelteVanItemLayoutBinding;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.common.dialog.ItemClickListener;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

import java.util.ArrayList;

public final class BelteVanAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;
    public final String instanceKey;
    public final String title;
    public final int sizeMode;

    public BelteVanAdapter(Context context, ArrayList arrayList, String str, int sizeMode) {
        this.context = context;
        this.items = arrayList;
        // Derived from this adapter's hashCode written as a decimal string.
        this.instanceKey = Integer.toString(hashCode());
        this.title = str;
        this.sizeMode = sizeMode;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list counts as empty, so RecyclerView binds nothing.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BelteVanViewHolder2 belteVanViewHolder2 = (BelteVanViewHolder2) viewHolder;
        Context context = this.context;
        // Card size depends on the screen width class: tablet, fold or phone.
        int screenWidthDp = UiUtils.getScreenWidthDp(context);
        int viewWidthInPixel;
        int viewHeightInPixel;
        // Example: a screen 600 dp wide is over 523 but not over 900, so it gets the fold sizes.
        // Exactly 900 dp still counts as fold, and exactly 523 dp as phone.
        if (screenWidthDp > 900) {
            viewWidthInPixel = context.getResources().getDimensionPixelSize(R.dimen.home_coloring_page_width_height_tablet);
            viewHeightInPixel = context.getResources().getDimensionPixelSize(R.dimen.home_live_drawing_height_tablet);
        } else if (screenWidthDp > 523) {
            viewWidthInPixel = context.getResources().getDimensionPixelSize(R.dimen.home_coloring_page_width_height_fold);
            viewHeightInPixel = context.getResources().getDimensionPixelSize(R.dimen.home_live_drawing_height_fold);
        } else {
            viewWidthInPixel = context.getResources().getDimensionPixelSize(R.dimen.home_coloring_page_width_height_phone);
            viewHeightInPixel = context.getResources().getDimensionPixelSize(R.dimen.home_live_drawing_height_phone);
        }
        HomeBelteVanItemLayoutBinding homeBelteVanItemLayoutBinding = belteVanViewHolder2.binding;
        // The card's current layout params are edited in place, so the new width and height apply
        // the next time the card is laid out.
        homeBelteVanItemLayoutBinding.cardView.getLayoutParams().width = viewWidthInPixel;
        CardView cardView = homeBelteVanItemLayoutBinding.cardView;
        TextView textView = homeBelteVanItemLayoutBinding.titleText;
        LoadingImageLayout loadingImageLayout = homeBelteVanItemLayoutBinding.drawingImage;
        cardView.getLayoutParams().height = viewHeightInPixel;
        // Every list element must be a BelteVanPageItem. Any other type throws ClassCastException
        // here.
        BelteVanPageItem belteVanPageItem = (BelteVanPageItem) this.items.get(position);
        // Loads the thumbnail URL with ratio 1.5, center-crop scaling and the final flag set.
        loadingImageLayout.getImageView().loadWithRatio(this.context, belteVanPageItem.getThumbnailUrl(), null, 1.5d, ImageView.ScaleType.CENTER_CROP, true);
        loadingImageLayout.getImageView().setForeground(context.getDrawable(R.drawable.home_coloring_item_recoil_ripple));
        // Tags the root view with its holder, so code that has only the view can get the holder
        // back with getTag.
        belteVanViewHolder2.itemView.setTag(belteVanViewHolder2);
        // Only durations above 0 show the label, formatted by DateUtil.formatMillisAsClock. A
        // duration of 0 or less hides it.
        if (belteVanPageItem.getDuration() > 0) {
            textView.setText(DateUtil.formatMillisAsClock(belteVanPageItem.getDuration()));
            textView.setVisibility(View.VISIBLE);
        } else {
            // GONE, so the label takes no space.
            textView.setVisibility(View.GONE);
        }
        // The time is skipped, the image carries the spoken
        // description.
        textView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The spoken text is the item description, a comma and space, then the live drawing tab
        // title. The double-tap hint is passed as the second text.
        AccessibilityUtils.setAccessibilityDescription(loadingImageLayout, belteVanPageItem.getDescription() + ", " + context.getString(R.string.live_drawing_tab_title), context.getString(R.string.double_tap_to_view_details));
        // Each bind makes a new ItemClickListener with kind 5 and replaces the one left on a
        // recycled view. It holds the position given to this bind.
        belteVanViewHolder2.itemView.setOnClickListener(new ItemClickListener(this, belteVanPageItem, position, 5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false inflates without attaching, because RecyclerView adds the view itself.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.home_live_drawing_item_layout, viewGroup, false);
        // missingId always holds the ID being looked up, so the exception names the first required
        // view that is not found.
        int missingId = R.id.home_live_drawing_card_view;
        CardView cardView = (CardView) AppUtils.findViewByIdDeep(R.id.home_live_drawing_card_view, viewInflate);
        if (cardView != null) {
            missingId = R.id.home_live_drawing_thumbnail;
            RoundedCornerImageLayout roundedCornerImageLayout = (RoundedCornerImageLayout) AppUtils.findViewByIdDeep(R.id.home_live_drawing_thumbnail, viewInflate);
            if (roundedCornerImageLayout != null) {
                missingId = R.id.time;
                TextView textView = (TextView) AppUtils.findViewByIdDeep(R.id.time, viewInflate);
                if (textView != null) {
                    // The inflated root is cast to ConstraintLayout, so the layout's root must be
                    // one.
                    return new BelteVanViewHolder2(new HomeBelteVanItemLayoutBinding((ConstraintLayout) viewInflate, cardView, roundedCornerImageLayout, textView));
                }
            }
        }
        // Throws while the holder is being created, naming the missing view's resource, rather
        // than returning a holder with null views.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }
}
