/*
 * Binds hall-of-fame exhibit rows, each with a banner, a select-all checkbox and a details button,
 * and reports both controls to the owning list fragment. Checking a row asks the fragment to load
 * the exhibit for adding, unchecking asks for removal, and the button opens the exhibit's details.
 * Item positions sit HEADER_COUNT after adapter positions, and all other view types fall through
 * to GridRecyclerAdapter.
 */
package com.sec.penup.ui.wallpaper;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.IExhibit;
import com.sec.penup.ui.common.recyclerview.GridRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.WallpaperExhibitViewHolder;
import com.sec.penup.winset.tools.WinsetUtils;

public class WallpaperHallOfFameListRecyclerAdapter extends GridRecyclerAdapter {
	private WallpaperHallOfFameListRecyclerFragment mFragment;

	public WallpaperHallOfFameListRecyclerAdapter(Context context, GridRecyclerFragment fragment) {
		super(context, fragment);
		mFragment = (WallpaperHallOfFameListRecyclerFragment) fragment;
		mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// View types 1 and 2 both get the exhibit row layout; every other type is created by the
		// superclass.
		if (viewType == 1 || viewType == 2) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.wallpaper_hof_list_item, parent, false);
			holder = new WallpaperExhibitViewHolder(v);
		} else {
			holder = super.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof WallpaperExhibitViewHolder) {
			WallpaperExhibitViewHolder itemHolder = (WallpaperExhibitViewHolder) holder;
			IExhibit item = (IExhibit) mList.get(position - HEADER_COUNT);
			int columnCount = 1;
			int orientation = mContext.getResources().getConfiguration().orientation;
			// Worked example: in portrait with a 1080 px screen and padding that converts to 16
			// px, width = 1080/1 - 16 = 1064 and height = 1064*120/336 = 380. In landscape the
			// width is halved before the padding is subtracted.
			columnCount = orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
			itemHolder.mBannerImageView.getLayoutParams().width = Utility.getScreenWidth(mContext) / columnCount - Utility.getDpToPix(mContext, mContext.getResources().getInteger(R.integer.wallpaper_hof_padding_right));
			itemHolder.mBannerImageView.getLayoutParams().height = itemHolder.mBannerImageView.getLayoutParams().width * 120 / 336;
			itemHolder.mBannerImageView.requestLayout();
			itemHolder.mBannerImageView.load(mContext, item.getSmallBannerUrl(), null, ImageView.ScaleType.CENTER_CROP);
			itemHolder.mBannerImageView.setTag(R.id.key_item, item);

			// The checked state is always set from the item's own flag, so a recycled row does not
			// keep the previous row's state.
			itemHolder.mSelectAllHof.setChecked(getItem(position).isChecked());
			itemHolder.mSelectAllHof.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read when the click happens, not when the row is bound, so
					// it still points at the right item after rows shift.
					IExhibit iExhibit = (IExhibit) mList.get(holder.getAdapterPosition()
							- HEADER_COUNT);
					// The item's flag is updated before the request so a rebind shows the new
					// state; unchecking passes isRemove as true.
					if (((CheckBox) v).isChecked()) {
						String hofId = iExhibit.getId();
						iExhibit.setIsChecked(true);
						mFragment.requestHofListItem(hofId, false);
					} else {
						String hofId = iExhibit.getId();
						iExhibit.setIsChecked(false);
						mFragment.requestHofListItem(hofId, true);
					}
				}
			});

			if (WinsetUtils.isRTL()) {
				itemHolder.mHofDetailsBtn.setImageResource(R.drawable.icn_wallpapers_next_rtl);
			}
			itemHolder.mHofDetailsBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IExhibit iExhibit = (IExhibit) mList.get(holder.getAdapterPosition()
							- HEADER_COUNT);
					String hofId = iExhibit.getId();
					mFragment.requestHofDetails(hofId);
				}
			});
			Utility.setHoverText(mFragment.getActivity(), itemHolder.mHofDetailsBtn);
		}
		// The superclass bind also runs for exhibit rows, after the row-specific setup.
		super.onBindViewHolder(holder, position);
	}

	public IExhibit getItem(int position) {
		// Returns null when the list is null or empty; otherwise the adapter position is shifted
		// back by HEADER_COUNT.
		return mList != null && mList.size() != 0 ? (IExhibit) mList.get(position - HEADER_COUNT) : null;
	}
}
