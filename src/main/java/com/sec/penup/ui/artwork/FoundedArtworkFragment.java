/*
 * Shows a list of found artworks in a recycler view, with a search-result header and spinner when
 * the arguments flag it as a search. onCreate reads the arguments and retains the instance.
 * onViewCreated builds or rebuilds the adapter and hands it the layout manager, spinner listener
 * and paging controller. The controller can be set before or after the view exists, so both
 * setController and onViewCreated pass it on.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.BaseItem;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

import java.util.List;

public class FoundedArtworkFragment extends BaseArtworkFragment {
    public static final String SEARCH_SPINNER_TEXT_ARRAYLIST = "search_spinner_text_arraylist";
    public static final String IS_RESULT_ARTWORK = "is_result_artwork";
    private FoundedArtworkAdapter mAdapter;
    private boolean mIsSearchArtwork = false;
    private int mSpinnerTextArrayResId;
    private WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mAdapter across activity recreation, which is why
        // onViewCreated checks whether the adapter's activity is destroyed. getArguments() must be
        // non-null here.
        setRetainInstance(true);
        mIsSearchArtwork = getArguments().getBoolean(IS_RESULT_ARTWORK, false);
        if (mIsSearchArtwork) {
            mSpinnerTextArrayResId = getArguments().getInt(SEARCH_SPINNER_TEXT_ARRAYLIST);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mAdapter == null) {
            mAdapter = new FoundedArtworkAdapter(getActivity(), this);
        } else if (((Activity)mAdapter.getAdapterContext()).isDestroyed()) {
            List<BaseItem> list = mAdapter.getList();
            String headerText = mAdapter.getHeaderText();
            mAdapter = new FoundedArtworkAdapter(getActivity(), this);
            mAdapter.setList(list);
            mAdapter.setHeaderText(headerText);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setAdapter(mAdapter);
        // Only this call passes mListener to the adapter, so setListener must run before the view
        // is created to take effect.
        mAdapter.setListener(mListener);
        // The controller may arrive before or after the view exists; setController stores it (and
        // hands it over if the adapter already exists), and this line hands it to the adapter once
        // the view is built.
        if (mController != null) {
            mAdapter.setController(mController);
        }
        if (mIsSearchArtwork) {
            mAdapter.setResultHeader(mIsSearchArtwork);
            mAdapter.setSpinnerList(mSpinnerTextArrayResId);
        }

        registerArtworkObserver();
    }

    @Override
    public void setController(PagingListController<?> controller) {
        if (controller != null) {
            mController = controller;
            mController.setRequestListener(this);
            if (mAdapter != null) {
                mAdapter.setController(mController);
            }
        }
    }

    public void setTextSearchCount(String totalCount) {
        if (mIsSearchArtwork) {
            if (mAdapter != null) {
                mAdapter.setTextSearchCount(totalCount);
            }
        }
    }

    public void setListener(WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Requires onViewCreated to have run; before it, mAdapter is null.
     */
    public void setSpinnerSelectedPosition(int position) {
        mAdapter.setSpinnerSelectedPosition(position);
    }

    public FoundedArtworkAdapter getAdapter() {
        return mAdapter;
    }

}
