/*
 * Shows challenges in a recycler grid whose column layout depends on device and orientation. In
 * onViewCreated, the fragment creates a paged list controller and a ChallengeAdapter, then sizes
 * the grid and applies spacing. Each page that loads, each configuration change and each call to
 * setWideLayout repeats the same two steps, in this order: updateSpanCount, then applyGridSpacing.
 * The order matters because the spacing decoration is built from the layout manager's current span
 * count. The adapter and recyclerView live only as long as the view, while the loader lives until
 * onDestroy.
 */
package com.sec.penup.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.o_2;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.ui.artwork.ArtworkListCache;
import com.sec.penup.ui.common.PaddingUtil;
import app.dialog.ErrorDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.Date;

import adapters.GridRecyclerFragment;

import listener.ActivityResultListener;

import views.ArtworkListView;
import views.LoadingView;

import decoration.GridSpacingItemDecoration;

import presenter.ChallengePresenter;

public class ChallengeFragment extends GridRecyclerFragment<ChallengePresenter>
	implements LoadingView, ArtworkListView {

	/**
	 * Created in onViewCreated if absent and set to null in onDestroyView, so each new view gets
	 * an adapter bound to the current activity.
	 */
	public ChallengeAdapter adapter;
	/**
	 * In tablet landscape this picks 2 columns instead of 3, and it is also passed to
	 * PaddingUtil.getListPadding.
	 */
	public boolean wideLayout;

	@Override
	public void onRequestSuccess(int token, Object id, Url url, Response result) {
		super.onRequestSuccess(token, id, url, result);

		// The span lookup for the first row depends on the first item's date, so it is rebuilt
		// once a page of items has arrived.
		updateSpanCount();
	}

	@Override
	public void scrollToTopRequested() {
		scrollToTop();
	}

	@Override
	public void setLoadingVisibility(boolean show) {
		// Can be called before the view exists or after it is gone, when recyclerView is null.
		if (recyclerView == null) {
			return;
		}

		if (show) {
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		// Only request code 3003 is handled. It drops the cached list controller and artwork list
		// stored under the key returned in the result.
		if (requestCode == 3003) {
			if (data == null) {
				return;
			}

			String artworkListKey = data.getStringExtra("artwork_list_key");
			if (TextUtils.isEmpty(artworkListKey)) {
				return;
			}

			ArtworkListCache.removeListController(artworkListKey);
			ArtworkListCache.removeArtworkList(artworkListKey);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		// Span count first, spacing second, because the new decoration reads the span count set
		// here. The adapter is then told to rebind every item.
		updateSpanCount();

		applyGridSpacing();

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The request listener is cleared before the tasks, so the controller no longer points at
		// this fragment after it is destroyed.
		if (loader != null) {
			loader.setRequestListener(null);
			loader.clearRequestTask();
			loader = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (recyclerView != null) {
			// Detaching the adapter lets the old view release it. Clearing the field makes the
			// next onViewCreated build a fresh adapter.
			recyclerView.setAdapter(null);
			adapter = null;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		FragmentActivity activity = getActivity();
		if (activity == null || gridLayoutManager == null) {
			return;
		}

		recyclerView.setLongClickable(true);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
		layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.in_progress_challenge_view_top_margin);

		gridLayoutManager.W(this);
		// The loader survives view recreation and is cleared only in onDestroy, so at most one
		// list controller exists per fragment instance. The page size here matches the 12 passed
		// to the controller.
		if (loader == null) {
			loader = ChallengeController.createListController(activity, 12, "Y", 3);
			setLoader(loader);
			setPageSize(12);
		}

		if (adapter == null) {
			adapter = new ChallengeAdapter(activity, this);
		}
		recyclerView.setAdapter(adapter);
		// The grid stays hidden until setLoadingVisibility(true) is called.
		recyclerView.setVisibility(View.GONE);
		setAdapter(adapter);
		adapter.notifyDataSetChanged();

		updateSpanCount();

		applyGridSpacing();
	}

	@Override
	public void onRequestFailure(int token, Object id, BaseController.Error error, String msg) {
		if (!isDetached() && getActivity() != null) {
			WinsetDialogFragment dialogFragment = ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, token, new ActivityResultListener() {
				@Override
				public void onCancel(int requestCode, Intent data) {
				}

				@Override
				public void onResult(int requestCode, Intent data) {
					loadData();
				}
			});
			WinsetDialogFragment.show(getActivity(), dialogFragment);
		}
	}

	/**
	 * Tablet landscape gets 3 columns, or 2 when wideLayout is set; every other case gets 1
	 * column. Example with 3 columns and a first item dated in the future: position 0 spans 3,
	 * position 1 spans 3, and positions 2, 3 and 4 share the next row.
	 */
	public final void updateSpanCount() {
		Context context = getActivity();
		if (context == null || gridLayoutManager == null) {
			return;
		}

		Configuration configuration = context.getResources().getConfiguration();
		if (DisplayUtils.isTablet(context) &&
				(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			int spanCount = wideLayout ? 2 : 3;

			gridLayoutManager.X(spanCount);

			// The lookup is installed only when items exist. With an empty list, the previously
			// installed lookup stays in place.
			if (listAdapter != null && listAdapter.getItems() != null && !listAdapter.getItems().isEmpty()) {
				ChallengeItem item = (ChallengeItem) listAdapter.getItems().get(0);
				// The current time is captured once, when the lookup is built. If the first item's
				// date passes, the layout only changes at the next updateSpanCount call.
				Date now = new Date();
				Date itemDate = new Date(item.getDate());

				// The first item spans the whole row while its date is still ahead; the second one always does
				gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						return (((position == 0) && (now.before(itemDate))) || position == 1) ? spanCount : 1;
					}
				});
			}
			return;
		}

		// Single column, with every item spanning exactly that one column.
		gridLayoutManager.X(1);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
	}

	public void setWideLayout(boolean wideLayout) {
		this.wideLayout = wideLayout;

		// Rebinds items when switching to wide, then recomputes span count and spacing in the same
		// order as the other callers.
		if (wideLayout && adapter != null) {
			adapter.notifyDataSetChanged();
		}

		updateSpanCount();

		applyGridSpacing();

		o_2.a(recyclerView);
	}

	public final void applyGridSpacing() {
		if (isNotAttached() || recyclerView == null) {
			return;
		}

		// Only the decoration at index 0 is removed and the new one is inserted at index 0, so the
		// grid keeps exactly one spacing decoration as long as this method is the only one adding
		// them.
		if (recyclerView.getItemDecorationCount() > 0) {
			recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
		}

		int border = PaddingUtil.getHorizontalPadding(getContext());
		int margin = PaddingUtil.getSidePadding(getContext());

		GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(border, margin,
				gridLayoutManager.getSpanCount(), false);
		recyclerView.addItemDecoration(decoration, 0);
		int listPadding = PaddingUtil.getListPadding(getContext(), wideLayout);
		recyclerView.setPadding(listPadding, 0, listPadding, 0);
		int headerMarginPadding = DisplayUtils.dpToPx(getContext(), 10.0);
		// The header gets a margin only when the list padding equals 10dp; with any other padding
		// the header margin is 0.
		if (listPadding == headerMarginPadding) {
			adapter.setHeaderMargin(headerMarginPadding);
		} else {
			adapter.setHeaderMargin(0);
		}
	}
}
