/*
 * Hosts the home coloring tab, a scrolling page holding two child fragments for new and popular
 * coloring pages. One controller request fills both, and pull-to-refresh repeats the same request.
 * The response is split by key into two lists, and each list is handed to its child. A go-to-top
 * button fades in once the page is scrolled and moves with the activity's app bar; pull-to-refresh
 * works only while the page is at its top. A data observer forwards page, draft and favorite
 * updates to both children.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HomeColoringController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.coloringpage.ColoringPageDataObserver;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.widget.CustomSwipeRefreshlayout;
import com.sec.penup.ui.widget.NestedScrollView;

import java.util.ArrayList;

public class HomeColoringFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, BaseController.RequestListener {

    private HomeColoringController mController;

    private CustomSwipeRefreshlayout mRefreshLayout;
    private NestedScrollView mScrollView;
    private AppBarLayout mAppbarLayout;
    private Button mGoToTop;
    /**
     * Set by scrollToTop so the scroll listener re-enables refresh once the smooth scroll reaches
     * zero, even if the app bar is not yet at its top; cleared as soon as refresh is re-enabled.
     */
    private boolean mIsGoToTop = false;

    private HomeNewColoringPageFragment mNewColoringPageFragment;
    private HomePopularColoringPageFragment mPopularColoringPageFragment;

    private ColoringPageDataObserver mColoringPageDataObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_coloring, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout = (CustomSwipeRefreshlayout) view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.indicator_tab);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mController.request();

                //request for refresh
            }
        });

        mScrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangeListener);

        mGoToTop = (Button) view.findViewById(R.id.go_to_top);
        mGoToTop.setOnClickListener(mGoToTopClickListener);

        // The app bar is looked up in the host activity rather than in this fragment's view, so
        // its listener is removed again in onDestroyView.
        mAppbarLayout = (AppBarLayout) getActivity().findViewById(R.id.appbar_layout);
        mAppbarLayout.addOnOffsetChangedListener(this);

        mNewColoringPageFragment = new HomeNewColoringPageFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.new_coloring_page_card, mNewColoringPageFragment).commit();

        mPopularColoringPageFragment = new HomePopularColoringPageFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.popular_coloring_page_card, mPopularColoringPageFragment).commit();

        // onComplete writes into both child fragment fields, so they are assigned before the first
        // request is sent.
        mController = new HomeColoringController(getContext());
        mController.setRequestListener(this);

        //service request
        mController.request();

        registerColoringPageObserver();
    }

    @Override
    public void onDestroyView() {
        // Listeners added in onViewCreated are detached here so a recreated view does not stack a
        // second set; the data observer is removed separately in onDestroy.
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangeListener);
        mAppbarLayout.removeOnOffsetChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mColoringPageDataObserver);
    }

    public void scrollToTop() {
        mIsGoToTop = true;

        mAppbarLayout.setExpanded(true);
        mScrollView.smoothScrollTo(0, 0);
    }

    private View.OnClickListener mGoToTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            scrollToTop();
        }
    };

    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // The button changes only at the transition: it fades in on the first scroll away from
            // zero and fades out when the offset returns to zero, so repeated scroll events don't
            // restart the animation.
            if (mGoToTop.getVisibility() == View.GONE && mScrollView.getScrollY() != 0) {
                mGoToTop.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                mGoToTop.setVisibility(View.VISIBLE);
            } else if (mGoToTop.getVisibility() == View.VISIBLE && mScrollView.getScrollY() == 0) {
                mGoToTop.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
                mGoToTop.setVisibility(View.GONE);
            }

            // Refresh is allowed when the scroll offset equals the scroll view's top and the app
            // bar's top is 0, or right after a go-to-top scroll reaches zero; any other position
            // disables it, so a downward drag scrolls instead of refreshing.
            if (mScrollView.getTop() == mScrollView.getScrollY() && mAppbarLayout.getTop() == 0) {
                mIsGoToTop = false;
                mRefreshLayout.setEnabled(true);
            } else if (mIsGoToTop && mScrollView.getScrollY() == 0) {
                mIsGoToTop = false;
                mRefreshLayout.setEnabled(true);
            } else {
                mRefreshLayout.setEnabled(false);
            }
        }
    };

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Moves the button with the app bar's offset. With a scroll range of 200, an expanded bar
        // (offset 0) gives a translation of -200, and a fully collapsed bar (offset -200) gives 0.
        mGoToTop.setTranslationY(-verticalOffset - mAppbarLayout.getTotalScrollRange());
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // A null or empty list leaves that child showing what it had before; the two keys are read
        // independently, so one list can update without the other.
        ArrayList<ColoringPageItem> coloringPageList = mController.getColoringPageList(response, "newPageList");

        if (coloringPageList != null && coloringPageList.size() > 0) {
            mNewColoringPageFragment.setPageList(coloringPageList);
        }

        ArrayList<ColoringPageItem> popularColoringPageList = mController.getColoringPageList(response, "popularPageList");

        if (popularColoringPageList != null && popularColoringPageList.size() > 0) {
            mPopularColoringPageFragment.setPageList(popularColoringPageList);
        }

        // The spinner is stopped here and in onError, whether the request came from the first load
        // or from a pull-to-refresh.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error errorType, String desc) {
        mRefreshLayout.setRefreshing(false);
    }

    private void registerColoringPageObserver() {
        // Any earlier observer is removed before a new one is added, so re-creating the view keeps
        // exactly one observer registered.
        if (mColoringPageDataObserver != null) {
            PenUpApp.getApplication().getObserverAdapter().removeObserver(mColoringPageDataObserver);
        }

        mColoringPageDataObserver = new ColoringPageDataObserver() {
            @Override
            public void onColoringPageUpdate(ColoringPageItem coloringPage) {
                mNewColoringPageFragment.updateColoringPageItem(coloringPage);

                mPopularColoringPageFragment.updateColoringPageItem(coloringPage);
            }

            @Override
            public void onColoringPageRefresh() {
                super.onColoringPageRefresh();
            }

            @Override
            public void onColoringPageDraftUpdate(String coloringPageId) {
                // A draft change only redraws both children from the lists they already hold,
                // which checks each slot again for a draft image.
                mNewColoringPageFragment.refreshList();

                mPopularColoringPageFragment.refreshList();
            }

            @Override
            public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
                mNewColoringPageFragment.updateColoringPageItem(item);

                mPopularColoringPageFragment.updateColoringPageItem(item);
            }
        };

        PenUpApp.getApplication().getObserverAdapter().addObserver(mColoringPageDataObserver);
    }
}
