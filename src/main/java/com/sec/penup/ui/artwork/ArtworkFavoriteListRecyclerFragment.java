/*
 * Shows, inside a wrapper layout, the favorite list of one artwork that newInstance stores in the
 * arguments under "artwork". onCreateView nests the superclass view in that wrapper, and
 * onViewCreated then connects the recycler view, layout manager, adapter and favorite-list
 * controller. onActivityCreated registers an artwork observer that refreshes the list when an
 * update arrives for the same origin artwork, and onDestroy unregisters it. Each completed load is
 * also reported to mSync when it is set.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

public class ArtworkFavoriteListRecyclerFragment extends ArtworkSocialRecyclerFragment<CommentListViewHolder> {

	private static final String TAG = "ArtworkFavoriteListFragment";
	private ArtworkFavoriteListRecyclerAdapter mAdapter;
	private ArtworkDataObserver mArtworkDataObserver;

	public static ArtworkFavoriteListRecyclerFragment newInstance(ArtworkItem item) {
		ArtworkFavoriteListRecyclerFragment fragment = new ArtworkFavoriteListRecyclerFragment();

		Bundle args = new Bundle();
		args.putParcelable("artwork", item);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The returned root is the artwork_favorite wrapper; the superclass view goes into its
		// R.id.fragment container instead of being returned directly.
		View view = inflater.inflate(R.layout.artwork_favorite, container, false);
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.fragment);
		viewGroup.addView(super.onCreateView(inflater, container, savedInstanceState));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setRefresh(false);
		setCollapsing(true);

		// The view passed in is the wrapper from onCreateView, so R.id.list must be in the
		// superclass layout nested inside it.
		mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLongClickable(true);

		mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
		mLayoutManager.setFragment(this);

		// An adapter left over from an earlier view of this same instance is reused, so its
		// contents survive view recreation.
		if (mAdapter == null) {
			mAdapter = new ArtworkFavoriteListRecyclerAdapter(getContext(), this);
		}

		setController(mArtworkController.createFavoriteListController());

		if (getActivity() instanceof MainActivity) {
			// The decoration is added only under MainActivity; it overrides nothing, so only
			// ExRecyclerView.ItemDecoration's own behavior applies.
			mRecyclerView.addItemDecoration(new ExRecyclerView.ItemDecoration() {
			});
		}
		mRecyclerView.setAdapter(mAdapter);
		setAdapter(mAdapter);

		mAdapter.notifyDataSetChanged();

		setEmptyText(R.string.empty_favorite_title);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The null check stops a repeated onActivityCreated on the same instance from registering
		// a second observer.
		if (mArtworkDataObserver == null) {
			registerArtworkObserver();
		}

	}

	private void registerArtworkObserver() {
		mArtworkDataObserver = new ArtworkDataObserver() {
			@Override
			public void onArtworkUpdate(ArtworkItem item) {
				// Updates are matched by origin artwork id, so an update to any artwork sharing
				// this one's origin triggers a refresh.
				if (item.getOriginArtworkId().equals(getArtworkItem().getOriginArtworkId())) {
					executeListRefresh();
				}
			}
		};
		// The observer is registered once per fragment instance and removed in onDestroy; it would
		// otherwise hold this fragment after it is gone.
		PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
	}

	@Override
	public void onDestroy() {
		if (mArtworkDataObserver != null) {
			PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
		}
		super.onDestroy();
	}

	@Override
	public void onComplete(int token, Object result, Url url, Response response) {
		super.onComplete(token, result, url, response);
		// mSync can be null; the superclass handling above runs either way.
		if (mSync != null) {
			mSync.onSocialListRefreshComplete();
		}
	}

}
