/*
 * Hosts two child panes and switches between them: a list of hall-of-fame exhibits and a wallpaper
 * selector grid for one exhibit. Opening details (setHofDetails) or toggling a list checkbox
 * (setHofListItem) creates a HallOfFameController and requests the exhibit's details. onComplete
 * then builds a HallOfFameItem, and setExhibitionContent installs a fresh selector fragment fed by
 * that exhibit's artwork list controller. Detail mode shows the grid, while list mode keeps the
 * list visible so setHofArtworks can add or remove the loaded artworks in the WallpaperFragment.
 * mHofId, mIsRemove and mIsSelectionMode are shared by the retry dialog and the saved-state code.
 */
package com.sec.penup.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.model.HallOfFameSimpleItem;
import com.sec.penup.ui.artwork.WallpaperSelectorRecyclerFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.WallpaperMaximumAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperHallOfFameFragment extends Fragment implements BaseController.RequestListener {
	public static final int TOKEN_DETAIL = 0;
	public static final int TOKEN_HOF_LISTVIEW = 1;
	/**
	 * Cap on the total wallpaper count checked by isOver: with 95 already chosen, an exhibit of 6
	 * gives 101 and is refused, while one of 5 gives 100 and is accepted.
	 */
	private static final int MAXIMUM_WALLPAPER_COUNT = 100;
	private static final String TAG = "WallpaperHallOfFameFragment'";

	private WallpaperHallOfFameListRecyclerFragment mHofListFragment;
	private WallpaperSelectorRecyclerFragment mHofDetailsFragment;
	private HallOfFameController mController;
	/**
	 * True while the detail grid replaces the list; it decides visibility in onCreateView and what
	 * onSaveInstanceState stores.
	 */
	private boolean mIsSelectionMode = false;
	private FrameLayout mHofListLayout;
	private FrameLayout mHofDetailsLayout;
	/**
	 * Records whether the last checkbox toggle was an uncheck, so setHofArtworks removes instead
	 * of adds and a retry repeats the same direction.
	 */
	private boolean mIsRemove = false;
	private HallOfFameSimpleItem mHallOfFameItem;
	private String mHofId;

	private static final String KEY_HALL_OF_FAME_ITEM = "hall_of_fame_item";
	private static final String KEY_HALL_OF_FAME_ID = "hall_of_fame_id";
	private static final String KEY_IS_DETAIL_MODE = "is_detail_mode";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The child manager may already hold a restored list fragment; reusing it avoids placing a
		// second one in the container.
		mHofListFragment = (WallpaperHallOfFameListRecyclerFragment) getChildFragmentManager().findFragmentById(R.id.list_container);
		if (mHofListFragment == null) {
			mHofListFragment = new WallpaperHallOfFameListRecyclerFragment();
			getChildFragmentManager().beginTransaction()
					.replace(R.id.list_container, mHofListFragment)
					.commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallpaper_hof, container, false);

		mHofListLayout = (FrameLayout) view.findViewById(R.id.list_container);
		mHofDetailsLayout = (FrameLayout) view.findViewById(R.id.hof_details);

		// This only matters when the view is rebuilt on the same instance; after full recreation
		// the flag is still false here and onViewStateRestored restores detail mode.
		if (mIsSelectionMode) {
			mHofListLayout.setVisibility(View.GONE);
			mHofDetailsLayout.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The item and id are stored only in detail mode, because onViewStateRestored rebuilds the
		// grid only when the detail flag is set.
		if (mIsSelectionMode) {
			outState.putParcelable(KEY_HALL_OF_FAME_ITEM, mHallOfFameItem);
			outState.putString(KEY_HALL_OF_FAME_ID, mHofId);
		}
		outState.putBoolean(KEY_IS_DETAIL_MODE, mIsSelectionMode);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean(KEY_IS_DETAIL_MODE)) {
				HallOfFameSimpleItem exhibitionItem = savedInstanceState.getParcelable(KEY_HALL_OF_FAME_ITEM);
				// The id is read before setExhibitionContent because on a new instance mController
				// is null and gets built from mHofId.
				mHofId = savedInstanceState.getString(KEY_HALL_OF_FAME_ID);
				setExhibitionContent(exhibitionItem, true);
			}
		}
	}

	@Override
	public void onComplete(int token, Object cookie, Url url, Response response) {
		// Responses can arrive after the fragment has left its activity; returning early keeps
		// them from touching views or a null activity.
		if (isDetached() || getActivity() == null) {
			return;
		}
		switch (token) {
			case TOKEN_DETAIL:
				try {
					// A detail response opens the grid in detail mode; a parse failure goes
					// through onError so the user gets the retry dialog.
					HallOfFameItem item = new HallOfFameItem(response);
					setExhibitionContent(item, true);

				} catch (JSONException e) {
					PLog.w(TAG, e.getMessage(), e);
					onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
				}
				break;

			case TOKEN_HOF_LISTVIEW:
				try {
					JSONObject result = response.getResult();

					// A null result is reported as an invalid response, so the error is shown
					// and the selection does not go ahead with nothing loaded.
					if (result != null) {
						HallOfFameItem hofItem = new HallOfFameItem(response);
						// Passing false keeps the list visible while the grid loads in the hidden
						// pane, so setHofArtworks can read its items.
						setExhibitionContent(hofItem, false);
					} else {
						onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
					}

				} catch (JSONException e) {
					PLog.w(TAG, PLog.LogCategory.NETWORK, e.getMessage());
					onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
				}
				break;
		}
	}

	@Override
	public void onError(int token, Object cookie, BaseController.Error errorCode, String message) {
		if (isDetached() || getActivity() == null) {
			return;
		}
		// The dialog carries the token so a retry repeats the matching request, and the progress
		// dialog opened by that request is closed here.
		showNetworkError(token);
		UiCommon.showProgressDialog(getActivity(), false);
		PLog.d(TAG, PLog.LogCategory.SERVER, getClass().getSimpleName() + "Error : " + errorCode.toString());
	}

	public void setHofDetails(String id) {
		mHofId = id;
		// A null or empty id sends no request and shows no progress dialog.
		if (!TextUtils.isEmpty(mHofId)) {
			((BaseActivity) getActivity()).displayProgressDialog(true, null);
			mController = new HallOfFameController(getActivity(), mHofId);
			mController.setRequestListener(this);
			mController.requestDetail(TOKEN_DETAIL);
		}
	}

	private void setExhibitionContent(HallOfFameSimpleItem item, boolean isDetailMode) {
		// The state-restore path reaches here without either request method having created a
		// controller.
		if (mController == null) {
			mController = new HallOfFameController(getActivity(), mHofId);
			mController.setRequestListener(this);
		}
		ArtworkListController controller = mController.createArtworkListController();
		controller.setIsRefreash(false);
		mHallOfFameItem = item;

		// Each call replaces the grid with a new fragment, so mHofDetailsFragment always holds the
		// latest loaded exhibit.
		mHofDetailsFragment = new WallpaperSelectorRecyclerFragment();
		mHofDetailsFragment.setController(controller);

		// A plain commit throws IllegalStateException once state has been saved, which can happen
		// for late responses or during restore; commitAllowingStateLoss avoids that but the
		// transaction may then be lost.
		if(this.isResumed()) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.hof_details, mHofDetailsFragment)
					.commit();
		} else {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.hof_details, mHofDetailsFragment)
					.commitAllowingStateLoss();
		}

		Activity activity = getActivity();
		if (isDetailMode) {
			String hofName = item.getArtist().getName();
			mHofListLayout.setVisibility(View.GONE);
			mHofDetailsLayout.setVisibility(View.VISIBLE);
			mIsSelectionMode = true;
			if (activity instanceof WallpaperActivity) {
				((WallpaperActivity) getActivity()).updateActionBar(true, hofName);
			}
		} else {
			String hofName = item.getArtist().getName();
			mHofListLayout.setVisibility(View.VISIBLE);
			mHofDetailsLayout.setVisibility(View.GONE);
			mIsSelectionMode = false;
			mHofDetailsFragment.setIsHofList(true);
			if (activity instanceof WallpaperActivity) {
				((WallpaperActivity) getActivity()).updateActionBar(false, hofName);
			}
		}
	}

	public WallpaperSelectorRecyclerFragment getWallpaperGridSelectorFragment() {
		return mHofDetailsFragment;
	}

	public WallpaperHallOfFameListRecyclerFragment getWallpaperHallOfFameListFragment() {
		return mHofListFragment;
	}

	/**
	 * This is the checkbox path: it records the toggle direction, then requests with
	 * TOKEN_HOF_LISTVIEW so onComplete loads the grid without leaving the list.
	 */
	public void setHofListItem(String id, boolean isRemove) {
		mHofId = id;
		mIsRemove = isRemove;
		if (!TextUtils.isEmpty(mHofId)) {
			((BaseActivity) getActivity()).displayProgressDialog(true, null);
			mController = new HallOfFameController(getActivity(), mHofId);
			mController.setRequestListener(this);
			mController.requestDetail(TOKEN_HOF_LISTVIEW);
		}
	}

	public void setHofArtworks() {
		// The condition reduces to mIsRemove || !isOver(): removals always proceed, and adds
		// proceed only within the cap; otherwise the checkbox is unchecked again and the limit
		// popup is shown.
		if (mIsRemove || (!mIsRemove && !isOver())) {
			sendArtworksListAndBitmapMap(mIsRemove);
		} else {
			mHofListFragment.uncheckHofList(mHofId);
			showOverPopup();
		}
	}

	public void sendArtworksListAndBitmapMap(boolean remove) {
		// The items come from the most recently loaded grid; if its list is still null, nothing is
		// sent.
		List<BaseItem> baseItemList = mHofDetailsFragment.getBaseItemList();
		if (baseItemList != null) {
			Activity activity = getActivity();
			if (activity instanceof WallpaperActivity) {
				WallpaperFragment wallpaperFragment = ((WallpaperActivity) activity).getWallpaperFragment();
				if (remove) {
					wallpaperFragment.removeArtworkList(baseItemList);
				} else {
					wallpaperFragment.addArtworkList(baseItemList);
				}
			}
		}
	}

	/**
	 * The count stays 0 when the activity is not a WallpaperActivity or nothing has loaded yet, so
	 * the check then passes.
	 */
	private boolean isOver() {
		boolean isOver = false;
		int wallpaperCount = 0;
		Activity activity = getActivity();
		if (activity instanceof WallpaperActivity) {
			WallpaperFragment wallpaperFragment = ((WallpaperActivity) getActivity()).getWallpaperFragment();
			if (wallpaperFragment != null && mHofDetailsFragment != null) {
				List<BaseItem> mHofItemList = mHofDetailsFragment.getBaseItemList();
				if (mHofItemList != null) {
					wallpaperCount = wallpaperFragment.getWallpaperCount() + mHofDetailsFragment.getBaseItemList().size();
				}
			}
		}
		if (wallpaperCount > MAXIMUM_WALLPAPER_COUNT) {
			isOver = true;
		}
		return isOver;
	}

	private void showOverPopup() {
		WinsetBaseAlertDialogFragment.showDialog(getActivity(), new WallpaperMaximumAlertDialogFragment());
	}

	private void showNetworkError(int token) {
		WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(
				ErrorAlertDialogFragment.ERROR_TYPE.ARTWORK_LOAD_FAIL,
				token,
				new OnErrorDialogClickListener() {

					@Override
					public void onPositiveClick(int token, Intent data) {
						// Retry repeats the request that failed: the list item load or the detail view.
						if (token == TOKEN_HOF_LISTVIEW) {
							setHofListItem(mHofId, mIsRemove);
						} else {
							setHofDetails(mHofId);
						}
					}

					@Override
					public void onNegativeClick(int token, Intent data) {
					}
				}
		));
	}

	public boolean isSelectionMode() {
		return mIsSelectionMode;
	}

	/**
	 * This returns to the list pane without discarding the loaded grid fragment.
	 */
	public void setHofList() {
		mHofListLayout.setVisibility(View.VISIBLE);
		mHofDetailsLayout.setVisibility(View.GONE);
		mIsSelectionMode = false;
	}
}
