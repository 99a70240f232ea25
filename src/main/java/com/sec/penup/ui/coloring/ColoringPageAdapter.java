/*
 * Binds a staggered list of coloring pages (pageType 0) or live drawing pages (any other pageType)
 * to RecyclerView rows. onCreateViewHolder inflates a page-specific row for view type 0 and leaves
 * other view types to the base adapter. onBindViewHolder fills matching holders from items, offset
 * by headerCount, and always ends with the base bind. Each page row gets a new-item marker,
 * accessibility text, a click listener and a thumbnail. The two getters filter items by class for
 * callers that need typed lists.
 */
package com.sec.penup.ui.coloring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.BasePageItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artist.ItemClickListener;
import com.sec.penup.ui.widget.LoadingImageLayout;

import java.util.ArrayList;

import app.comment.list.BaseDraftFragment;
import app.comment.list.StaggeredCommentAdapter;
import app.util3.DisplayUtils;
import ui.viewholder.ImageTextViewHolder;
import ui.viewholder.ThumbnailViewHolder;

public final class ColoringPageAdapter extends StaggeredCommentAdapter {

	public String firstName;
	public String secondName;
	// 0 = coloring pages, otherwise live drawing pages
	public final int pageType;
	/**
	 * String form of this adapter's hashCode; both switch branches compute it the same way.
	 */
	public final String adapterId;

	public ColoringPageAdapter(FragmentActivity fragmentActivity, BaseDraftFragment baseDraftFragment, int pageType) {
		super(fragmentActivity, baseDraftFragment);
		this.pageType = pageType;
		switch (pageType) {
		case 1:
			this.adapterId = Integer.toString(
					this.hashCode());
			break;
		default:
			this.adapterId = Integer.toString(
					this.hashCode());
			break;
		}
	}

	/**
	 * Returns a new list holding only the ColoringPageItem entries, in their original order. It is
	 * empty when items is null, and entries of other types are skipped.
	 */
	public ArrayList getColoringPageItems() {
		ArrayList coloringPageItems = new ArrayList();
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				if (this.items.get(i) instanceof ColoringPageItem) {
					coloringPageItems.add((ColoringPageItem) this.items.get(i));
				}
			}
		}
		return coloringPageItems;
	}

	/**
	 * Same filtering as getColoringPageItems, but keeps only BelteVanPageItem entries; it is empty
	 * when items is null.
	 */
	public ArrayList getBelteVanPageItems() {
		ArrayList belteVanPageItems = new ArrayList();
		if (this.items != null) {
			for (int i = 0; i < this.items.size(); i++) {
				if (this.items.get(i) instanceof BelteVanPageItem) {
					belteVanPageItems.add((BelteVanPageItem) this.items.get(i));
				}
			}
		}
		return belteVanPageItems;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		String str;
		String hint;
		switch (this.pageType) {
		case 0:
			if (viewHolder instanceof ImageTextViewHolder) {
				ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) viewHolder;
				// The cast assumes every view type 0 row in coloring mode is backed by a
				// ColoringPageItem.
				ColoringPageItem coloringPageItem = (ColoringPageItem) this.items.get(position - this.headerCount);
				if (coloringPageItem.isNew()) {
					// 0 is View.VISIBLE. The title view is shown only for new items, and the
					// spoken description gains the new-art label.
					imageTextViewHolder.title.setVisibility(0);
					str = coloringPageItem.getDescription() + ", " + this.context.getString(R.string.talkback_new_art);
					hint = this.context.getString(R.string.talkback_double_tap_start_coloring_hint_no_link);
					DisplayUtils.setAccessibilityTitleAndDescription(imageTextViewHolder.image, str, hint);
				} else {
					// 8 is View.GONE, so older pages hide the marker and speak only their
					// description.
					imageTextViewHolder.title.setVisibility(8);
					str = coloringPageItem.getDescription();
					hint = this.context.getString(R.string.talkback_double_tap_start_coloring_hint_no_link);
					DisplayUtils.setAccessibilityTitleAndDescription(imageTextViewHolder.image, str, hint);
				}
				// Rebuilt on every bind so the click acts on the item now shown in this recycled
				// holder.
				ItemClickListener coloringPageItemClickListener = new ItemClickListener(this, 5, imageTextViewHolder, coloringPageItem);
				imageTextViewHolder.itemView.setOnClickListener(coloringPageItemClickListener);
				// With no header, rows in the first span row are kept out of recycling. For
				// example, with 3 spans, positions 0 to 2 keep their holders.
				if (this.headerCount == 0 &&
						position < this.layoutManager.spanCount) {
					imageTextViewHolder.setIsRecyclable(false);
				}
				LoadingImageLayout loadingImageHolder = imageTextViewHolder.image;
				// Fade-in is switched on both on the image view and for Glide loads.
				loadingImageHolder.getImageView()
						.fadeInEnabled = true;
				loadingImageHolder.getImageView()
						.setGlideFadeInAnimation(true);
				// Show the locally saved coloring draft if there is one, otherwise the server thumbnail
				str = DraftManager.getColoringDraftPath(this.context, coloringPageItem);
				// A non-null draft path means a local draft exists. It is loaded with
				// DiskCacheStrategy.NONE, which skips Glide's disk cache.
				if (str != null) {
					loadingImageHolder.getImageView()
							.loadLocalImage(this.context, str, null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE);
				} else {
					loadingImageHolder.getImageView()
							.loadUrl(this.context, coloringPageItem.getThumbnailUrl(), null, 1.0d, ImageView.ScaleType.CENTER_CROP, true);
				}
			}
			// Runs for every holder, including non-page ones, so base-class binding always
			// happens.
			super.onBindViewHolder(viewHolder, position);
			break;
		default:
			if (viewHolder instanceof ThumbnailViewHolder) {
				final ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
				BasePageItem belteVanPageItem = (BelteVanPageItem) this.items.get(position - this.headerCount);
				if (belteVanPageItem.isNew()) {
					thumbnailViewHolder.title.setVisibility(0);
					// Live drawing text always carries a label: the new-item label for new pages
					// and the plain live-drawing label otherwise.
					str = belteVanPageItem.getDescription() + ", " + this.context.getString(R.string.talkback_new_live_drawing);
					hint = this.context.getString(R.string.talkback_double_tap_start_coloring_hint_no_link);
					DisplayUtils.setAccessibilityTitleAndDescription(thumbnailViewHolder.image, str, hint);
				} else {
					thumbnailViewHolder.title.setVisibility(8);
					str = belteVanPageItem.getDescription() + ", " + this.context.getString(R.string.talkback_live_drawing);
					hint = this.context.getString(R.string.talkback_double_tap_start_coloring_hint_no_link);
					DisplayUtils.setAccessibilityTitleAndDescription(thumbnailViewHolder.image, str, hint);
				}
				ItemClickListener belteVanPageItemClickListener = new ItemClickListener(this, 9, thumbnailViewHolder, belteVanPageItem);
				thumbnailViewHolder.itemView.setOnClickListener(belteVanPageItemClickListener);
				// Same first-row rule as the coloring branch: the first span row is not recycled
				// when there is no header.
				if (this.headerCount == 0 &&
						position < this.layoutManager.spanCount) {
					thumbnailViewHolder.setIsRecyclable(false);
				}
				thumbnailViewHolder.image.getImageView()
						.loadUrl(this.context, belteVanPageItem.getThumbnailUrl(), null, 1.5d, ImageView.ScaleType.CENTER_CROP, true);
			}
			super.onBindViewHolder(viewHolder, position);
			break;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		RecyclerView.ViewHolder viewHolder;
		switch (this.pageType) {
		case 0:
			if (i == 0) {
				final LayoutInflater from = LayoutInflater.from(this.context);
				final View inflate = from.inflate(R.layout.coloring_page_list_item, viewGroup, false);
				viewHolder = new ImageTextViewHolder(inflate);
			} else {
				viewHolder = super.onCreateViewHolder(viewGroup, i);
			}
			return viewHolder;
		default:
			if (i == 0) {
				final LayoutInflater inflater = LayoutInflater.from(this.context);
				final View contentView = inflater.inflate(R.layout.live_drawing_page_list_item, viewGroup, false);
				viewHolder = new ThumbnailViewHolder(contentView);
			} else {
				viewHolder = super.onCreateViewHolder(viewGroup, i);
			}
			return viewHolder;
		}
	}
}
