/*
 * Extends the artwork grid adapter with a hall-of-fame banner built from the HallOfFameItem passed
 * to the constructor. getItemViewType turns the base adapter's banner type into one of four banner
 * types by the current column count. onCreateViewHolder inflates the hall_of_fame layout for those
 * types and leaves every other type to the base adapter. onBindViewHolder makes the banner span
 * all columns and loads the banner and avatar images, then calls the base binding for every
 * holder. Tapping the avatar opens a dialog for the item's artist.
 */
package com.sec.penup.ui.halloffame;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.artwork.ArtworkGridAdapter;
import com.sec.penup.ui.common.dialog.HallOfFameDialog;
import com.sec.penup.ui.common.recyclerview.HallOfFameViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class HallOfFameAdapter extends ArtworkGridAdapter {
	/**
	 * There is one type per column count (1 to 4), so RecyclerView pools banner holders separately
	 * for each column count, even though all four inflate the same layout.
	 */
	private static final int COL_FOUR_BANNER = 24;
	private static final int COL_THREE_BANNER = 23;
	private static final int COL_TWO_BANNER = 22;
	private static final int COL_ONE_BANNER = 21;

	private Context mContext;
	/**
	 * This is the single data source for every banner bind. It is set only in the constructor, and
	 * the click handler reads it too.
	 */
	private HallOfFameItem item;

	public HallOfFameAdapter(Context context, StaggeredRecyclerFragment fragment, HallOfFameItem hallOfFameItem) {
		super(context, fragment);
		this.item = hallOfFameItem;
		this.mContext = context;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Only the four banner types produced by getItemViewType get the hall-of-fame layout;
		// every other type, such as ordinary artwork cells, goes to the base adapter.
		switch (viewType) {
			case COL_ONE_BANNER:
			case COL_TWO_BANNER:
			case COL_THREE_BANNER:
			case COL_FOUR_BANNER:
				View itemView = LayoutInflater.from(mContext).inflate(R.layout.hall_of_fame, parent, false);
				holder = new HallOfFameViewHolder(itemView);
				break;
			default:
				holder = super.onCreateViewHolder(parent, viewType);
				break;
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HallOfFameViewHolder) {
			HallOfFameViewHolder itemHolder = (HallOfFameViewHolder) holder;
			View itemView = itemHolder.itemView;
			// Fresh staggered-grid params with full span are set on each bind, so the banner
			// covers the whole row whatever the column count.
			StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setFullSpan(true);
			itemView.setLayoutParams(layoutParams);
			
			// Fixed banner width on tablets
			if(Utility.isTablet()){
				// The cast requires the banner area's parent to be a FrameLayout; any other parent
				// would throw ClassCastException here.
				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)itemHolder.mBannerArea.getLayoutParams();
				param.width = mContext.getResources().getDimensionPixelOffset(R.dimen.hall_of_fame_banner_width_tablet);
				itemHolder.mBannerArea.setLayoutParams(param);
			}
			itemHolder.mBannerImageView.load(mContext, item.getBannerUrl(), null, ImageView.ScaleType.CENTER_CROP);
			// The avatar is loaded only when the item has an artist, as the click handler also
			// checks.
			if (item.getArtist() != null) {
				itemHolder.mAvatarImageView.load(mContext, item.getArtist().getAvatarThumbnailUrl());
			}
			// The listener is attached on every bind and dispatches by view id, so only the avatar
			// id does anything.
			itemHolder.mAvatarImageView.setOnClickListener(mOnClickListener);
			itemHolder.mBadge.setVisibility(View.VISIBLE);
		}
		// The base binding runs for banner holders as well as for artwork holders.
		super.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemViewType(int position) {
		int viewtype = super.getItemViewType(position);
		// The column count comes from the layout manager at the moment the type is asked for, so a
		// later column change leads to a different banner type.
		int colCount = mLayoutManager.getNumColumns();
		// 17 is the base adapter's hall-of-fame banner type
		if(viewtype == 17){
			// Column counts outside 1 to 4 leave the type at 17. onCreateViewHolder then hands
			// that type to the base adapter.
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
	
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.avatar:
					// The null checks mean a tap with no item or no artist is ignored.
					if (item != null && item.getArtist() != null) {
						String artistId = item.getArtist().getId();
						// The cast requires the adapter to have been built with a FragmentActivity
						// context; any other context throws ClassCastException on tap.
						WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mContext, HallOfFameDialog.newInstance(artistId));
					}
					break;
			}

		}
	};
}
