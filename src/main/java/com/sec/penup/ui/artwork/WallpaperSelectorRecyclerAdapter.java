/*
 * Adapts the artwork list for choosing wallpapers: each bound item gets a checkbox overlay and a
 * shadow that mirror the item's checked flag. A tap on the item or its checkbox goes to a per-bind
 * WallpaperItemViewListener. That listener toggles the flag, adds or removes the artwork in the
 * activity's WallpaperFragment and its stored id and thumbnail maps, then syncs the activity's
 * select-all checkbox. Taps on avatar, favorite, artist and title are absorbed by a do-nothing
 * listener. Only a WallpaperActivity host gets the toggle behaviour.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.WallpaperMaximumAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.ArtworkViewHolder;
import com.sec.penup.ui.common.recyclerview.WallpaperSelectorViewHolder;
import com.sec.penup.ui.wallpaper.WallpaperActivity;
import com.sec.penup.ui.wallpaper.WallpaperFragment;
import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.HashMap;

public class WallpaperSelectorRecyclerAdapter extends BaseArtworkAdapter {
	/**
	 * Limit checked before each new check: at a count of 100 or more, a limit dialog is shown and
	 * the item stays unchecked.
	 */
	private final static int MAXIMUM_WALLPAPER_COUNT = 100;

	private WallpaperItemViewListener mWallpaperItemViewListener;
	private final View.OnClickListener mOnArtworkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	public WallpaperSelectorRecyclerAdapter(Context context, WallpaperSelectorRecyclerFragment fragment) {
		super(context, fragment);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);

		if (holder instanceof ArtworkViewHolder) {

			LayoutInflater mLayoutInflater = LayoutInflater.from(mFragment.getContext());
			// The inflated checkbox overlay is cached in the item view's tag, so a recycled view
			// reuses it instead of inflating a second copy.
			View v = (View) holder.itemView.getTag();
			if (v == null) {
				v = mLayoutInflater.inflate(R.layout.winset_checkbox_for_thumbnail_layout, (ViewGroup) holder.itemView,
						true);
			}

			final WallpaperSelectorViewHolder itemHolder = new WallpaperSelectorViewHolder(v);
			// Long clicks return false and so are not consumed here.
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});

			// Setting the do-nothing listener makes these sub-views clickable, so their taps are
			// consumed and do not reach the item's own click listener.
			if (((ArtworkViewHolder) holder).mAvatar != null) {
				((ArtworkViewHolder) holder).mAvatar.setOnClickListener(mOnArtworkClickListener);
			}
			if (((ArtworkViewHolder) holder).mFavorite != null) {
				((ArtworkViewHolder) holder).mFavorite.setOnClickListener(mOnArtworkClickListener);
			}
			if (((ArtworkViewHolder) holder).mArtist != null) {
				((ArtworkViewHolder) holder).mArtist.setOnClickListener(mOnArtworkClickListener);
			}
			if (((ArtworkViewHolder) holder).mTitle != null) {
				((ArtworkViewHolder) holder).mTitle.setOnClickListener(mOnArtworkClickListener);
			}

			// A new listener is created on each bind so it holds the current holder and position;
			// the field only keeps the latest one.
			mWallpaperItemViewListener = new WallpaperItemViewListener(holder, itemHolder, position);
			holder.itemView.setOnClickListener(mWallpaperItemViewListener);
			itemHolder.mCheckbox.setOnClickListener(mWallpaperItemViewListener);

			// Shadow and checkbox are set from the item's flag because views are recycled;
			// setChecked is called only when the state differs.
			if (getItem(position).isChecked()) {
				itemHolder.mShadow.setVisibility(View.VISIBLE);
				if (!((WinsetAnimatedCheckBox) itemHolder.mCheckbox).isChecked()) {
					((WinsetAnimatedCheckBox) itemHolder.mCheckbox).setChecked(true);
				}
			} else {
				itemHolder.mShadow.setVisibility(View.INVISIBLE);
				if (((WinsetAnimatedCheckBox) itemHolder.mCheckbox).isChecked()) {
					((WinsetAnimatedCheckBox) itemHolder.mCheckbox).setChecked(false);
				}
			}

			holder.itemView.setTag(v);
		}
	}

    public void updateMultipleSelectionCheckbox(Activity activity) {
        if (activity instanceof WallpaperActivity) {
            boolean isAllChecked = true;
            // An empty list counts as all checked, so the select-all box is set to checked.
            for (int i = 0; i < getListSize(); i++) {
                if (!getArtworkItem(i).isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }
            if (isAllChecked != ((WallpaperActivity) activity).getAllCheckBox().isChecked()) {
                ((WallpaperActivity) activity).getAllCheckBox().setChecked(isAllChecked);
            }
        }
    }

	private class WallpaperItemViewListener implements View.OnClickListener {
		private final RecyclerView.ViewHolder mHolder;
		private final WallpaperSelectorViewHolder mWallpaperItemHolder;
		private int mPosition;

		WallpaperItemViewListener(RecyclerView.ViewHolder holder, WallpaperSelectorViewHolder itemHolder, int position) {
			mHolder = holder;
			mWallpaperItemHolder = itemHolder;
			mPosition = position;
		}

		@Override
		public void onClick(final View v) {
			if (mFragment.getActivity() instanceof WallpaperActivity) {
				WallpaperActivity wallpaperActivity = (WallpaperActivity) mFragment.getActivity();

				// Offline, a network error dialog is shown whose positive button reruns this
				// onClick with the same view.
				if (!NetworkUtil.isAvailable(mContext)) {
					WinsetBaseAlertDialogFragment.showDialog(mFragment.getActivity(), ErrorAlertDialogFragment.newInstance
							(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
						@Override
						public void onPositiveClick(int token, Intent intent) {
							WallpaperItemViewListener.this.onClick(v);
						}

						@Override
						public void onNegativeClick(int token, Intent intent) {

						}
					}));
				} else {
					if (wallpaperActivity.getAllCheckBox() != null) {
						if (wallpaperActivity.getAllCheckBox().getVisibility() == View.GONE) {
							wallpaperActivity.updateActionBar(true, mFragment.getResources().getString(R.string.favorites));
						}
					}
					boolean isChecked;
					ArtworkItem artwork = getArtworkItem(mPosition);
					// Only loaded artwork reacts. mPosition is the position from the bind that
					// created this listener.
					if (artwork != null && artwork.isLoaded()) {
						WallpaperFragment wallpaperFragment = wallpaperActivity.getWallpaperFragment();
						isChecked = !artwork.isChecked();

						if (isChecked) {
							// Example: with 100 wallpapers already held, checking a new item shows
							// the limit dialog and returns before any state changes.
							if (wallpaperFragment.getWallpaperCount() >= MAXIMUM_WALLPAPER_COUNT) {
								WinsetBaseAlertDialogFragment.showDialog(mFragment.getActivity(), new WallpaperMaximumAlertDialogFragment());
								return;
							}
							if (!wallpaperFragment.containsArtwork(artwork)) {
								wallpaperFragment.addArtwork(artwork, artwork.getThumbnailUrl());
							}
							mWallpaperItemHolder.mShadow.setVisibility(View.VISIBLE);
						} else {
							if (wallpaperFragment.containsArtwork(artwork)) {
								wallpaperFragment.removeArtwork(artwork);
								HashMap<String, String> artworkIdHashMap = wallpaperActivity.getPreferenceWallpaperArtworkIdMap();
								HashMap<String, String> artworkThumbnailUrlMap = wallpaperActivity.getPreferenceWallpaperThumbnailUrlMap();
								// Stored ids are keyed by their index as a string
								for (String key : artworkIdHashMap.keySet()) {
									// The thumbnail map is keyed by artwork id, so the matched id
									// value is used to remove its entry. Breaking right after
									// removing from the id map avoids iterating its key set after
									// a change, which would throw ConcurrentModificationException.
									if (artwork.getId().equals(artworkIdHashMap.get(key))) {
										artworkThumbnailUrlMap.remove(artworkIdHashMap.get(key));
										artworkIdHashMap.remove(key);
										break;
									}
								}
							}
							mWallpaperItemHolder.mShadow.setVisibility(View.INVISIBLE);
						}
						if (isChecked != ((WinsetAnimatedCheckBox) mWallpaperItemHolder.mCheckbox).isChecked()) {
							((WinsetAnimatedCheckBox) mWallpaperItemHolder.mCheckbox).setChecked(isChecked);
						}
						// The adapter's flag is updated last, after the fragment and views, and
						// then the select-all box is recomputed.
						setCheckArtwork(mPosition, isChecked);
                        updateMultipleSelectionCheckbox(wallpaperActivity);
					}
				}
			}
		}
	}
}
