/*
 * Shows a horizontally paged banner carousel with a row of indicator dots, sized to the screen and
 * fed by a network request. onViewCreated sizes and pads the pager, then asks a BannerController
 * for banners; onComplete receives the result, builds one dot per banner and installs an adapter
 * with one extra page at each end. The page-change listener uses those end pages to wrap around:
 * on reaching one it jumps silently to the matching real page and moves the lit dot. Auto-scroll
 * runs only while resumed and the pager is idle, and orientation or screen-size changes redo the
 * sizing.
 */
package com.sec.penup.ui.home;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.R;
import com.sec.penup.controller.BannerController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.BannerItem;
import com.sec.penup.ui.widget.AutoScrollViewPager;
import com.sec.penup.winset.tools.WinsetUtils;

import java.util.ArrayList;

public class HomeBannerFragment extends Fragment implements BaseController.RequestListener {
    public static final String KEY_BANNER = "banner_item";
    /**
     * Banner aspect ratio: pager height is the content width times 120/336.
     */
    private static final int VIEWPAGER_HEIGHT = 120;
    private static final int VIEWPAGER_WIDTH = 336;
    /**
     * Adapter position of the shown page. It starts at 1, the first real banner, because position
     * 0 is a wrap-around copy of the last banner.
     */
    private int mCurrentPosition = 1;
    private LinearLayout mPageIndicator;
    private AutoScrollViewPager mViewPager;
    private BannerController mController;
    private RelativeLayout mLayout;
    /**
     * Number of real banners. If a response yields a null list, the value from an earlier response
     * is kept.
     */
    private int mCount;
    private int mIndicatorSize;
    /**
     * Copy of the configuration last applied, used by onConfigurationChanged to find what changed.
     */
    private Configuration mCurrentConfig;
    private int mPageMargin;
    /**
     * Side padding used in landscape so that the visible page is as wide as in portrait.
     */
    private int mPreViewPadding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (AutoScrollViewPager) view.findViewById(R.id.banner_viewpager);
        mLayout = (RelativeLayout) view.findViewById(R.id.banner_layout);
        mPageIndicator = (LinearLayout) view.findViewById(R.id.indicator);

        mPageMargin = getResources().getDimensionPixelOffset(R.dimen.home_banner_padding);
        mIndicatorSize = getResources().getDimensionPixelSize(R.dimen.home_banner_indicator_size);
        // Sizing must run before the padding settings, because it fills mPreViewPadding, which
        // setViewPagerSetting reads in landscape.
        getViewPagerSize();
        setViewPagerSetting();

        mController = new BannerController(getContext());
        mController.setRequestListener(this);
        mController.request();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.disableAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewPager.enableAutoScroll();
        // Taken on each resume so that changes made while paused are measured against the current
        // state.
        mCurrentConfig = new Configuration(getResources().getConfiguration());
    }

    public void getViewPagerSize() {
        int top;
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int px_Side = getResources().getDimensionPixelOffset(R.dimen.home_banner_padding);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the height is the base width. With height 1080, width 1920 and padding
            // 48: top = 984 and the preview padding is (1920 - 984) / 2 = 468.
            top = displaymetrics.heightPixels;
            top = top - (px_Side * 2);
            mPreViewPadding = displaymetrics.widthPixels - top;
        } else {
            // In portrait the screen width minus both side paddings is the page width. The preview
            // padding is computed here too but is only applied in landscape.
            top = displaymetrics.widthPixels;
            top = top - (px_Side * 2);
            mPreViewPadding = displaymetrics.heightPixels - top;
        }

        // Integer math, for example 984 * 120 / 336 = 351 pixels of height.
        int bottom = top * VIEWPAGER_HEIGHT / VIEWPAGER_WIDTH;
        mPreViewPadding = mPreViewPadding / 2;

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottom);
        mViewPager.setLayoutParams(param);
        mViewPager.requestLayout();
    }

    public void setViewPagerSetting() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Padding each side by mPreViewPadding leaves a centred page as wide as the portrait
            // page, 1920 - 2 * 468 = 984 in the example above.
            mViewPager.setPadding(mPreViewPadding, 0, mPreViewPadding, 0);
        } else {
            mViewPager.setPadding(mPageMargin, 0, mPageMargin, 0);
        }
        mViewPager.setPageMargin(mPageMargin);

        mViewPager.requestLayout();
        mLayout.requestLayout();
        mViewPager.requestLayout();
    }

    /**
     * Adds count dots to the indicator row, with only the first one lit. Every later dot gets a
     * gap one dot wide on its leading side, which is the right side in right-to-left layouts.
     */
    public void initIndicator(int count) {
        for (int i = 0; i < count; i++) {
            ImageView pagermark = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);

            if (i == 0) {
                pagermark.setBackgroundResource(R.drawable.bg_home_indicator_on);
            } else {
                if (WinsetUtils.isRTL()) {
                    params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.home_banner_indicator_size), 0);
                } else {
                    params.setMargins((int) getResources().getDimension(R.dimen.home_banner_indicator_size), 0, 0, 0);
                }
                pagermark.setBackgroundResource(R.drawable.bg_home_indicator_off);
            }
            pagermark.setLayoutParams(params);
            mPageIndicator.addView(pagermark);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.disableAutoScroll();
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Drops the result if there is no response or the fragment is no longer attached, since
        // the code below needs resources and a fragment manager.
        if (response == null || !HomeBannerFragment.this.isAdded()) {
            return;
        }
        ArrayList<BannerItem> bannerList = mController.getBannerList(response);
        if (bannerList != null) {
            mCount = bannerList.size();
        }
        if (mCount > 0) {
            initIndicator(mCount);

            // In right-to-left layouts the order is reversed so that swiping follows reading
            // direction. The original first banner then sits at the last real position, so paging
            // starts there.
            if (WinsetUtils.isRTL() && bannerList != null && bannerList.size() > 1) {
                ArrayList<BannerItem> reverseList = new ArrayList<>();
                for (int i = bannerList.size() - 1; i >= 0; i--) {
                    reverseList.add(bannerList.get(i));
                }
                bannerList = reverseList;
                mCurrentPosition = bannerList.size();
            }
            mViewPager.setAdapter(new BannerPageAdapter(getFragmentManager(), bannerList));
            mViewPager.setCurrentItem(mCurrentPosition);
            // Keeps every page alive, including both wrap-around copies, so the silent jumps below
            // need not rebuild fragments.
            mViewPager.setOffscreenPageLimit(mCount + 2);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    int real = position;
                    // Position 0 shows the last banner and position mCount + 1 shows the first.
                    // Landing on either jumps, without animation, to the real page with the same
                    // content. For example, with 3 banners, position 4 becomes 1.
                    if (position == 0) {
                        real = mCount;
                        mViewPager.setCurrentItem(real, false);
                    } else if (position == mCount + 1) {
                        real = 1;
                        mViewPager.setCurrentItem(real, false);
                    }

                    // The previous position is clamped into 1..mCount before its dot is turned
                    // off. In right-to-left layouts the dots are indexed from the far end because
                    // the list was reversed, so real = mCount lights dot 0.
                    if (real > 0 && real <= mCount) {
                        int left = mCurrentPosition;
                        if (left == 0) {
                            left = 1;
                        } else if (left == mCount + 1) {
                            left = mCount;
                        }
                        if (WinsetUtils.isRTL()) {
                            mPageIndicator.getChildAt(mCount - left).setBackgroundResource(R.drawable.bg_home_indicator_off);
                            mPageIndicator.getChildAt(mCount - real).setBackgroundResource(R.drawable.bg_home_indicator_on);
                        } else {
                            mPageIndicator.getChildAt(left - 1).setBackgroundResource(R.drawable.bg_home_indicator_off);
                            mPageIndicator.getChildAt(real - 1).setBackgroundResource(R.drawable.bg_home_indicator_on);
                        }
                    }
                    mCurrentPosition = real;
                }

                @Override
                public void onPageScrollStateChanged(int scroll) {
                    mViewPager.setScrollState(scroll);
                    // The user's dragging or settling stops auto-scroll, and it resumes once the
                    // pager is idle again.
                    if (scroll == ViewPager.SCROLL_STATE_IDLE) {
                        mViewPager.enableAutoScroll();
                    } else {
                        mViewPager.disableAutoScroll();
                    }
                }
            });
            mViewPager.enableAutoScroll();
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
    }

    /**
     * Serves mCount real banners plus two wrap-around pages: position 0 repeats the last item,
     * position n + 1 repeats the first, and position p for 1 to n shows item p - 1. Each page is a
     * new HomeBannerPageFragment carrying its item under KEY_BANNER.
     */
    private static class BannerPageAdapter extends FragmentStatePagerAdapter {
        private ArrayList<BannerItem> mList;
        private int mCount;
        private static final int PREVIEW_PAGE_COUNT = 2;

        public BannerPageAdapter(FragmentManager fm, ArrayList<BannerItem> list) {
            super(fm);
            mList = list;
            mCount = mList.size() + PREVIEW_PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            BannerItem item;
            // Position size() maps to the last item, the same item as size() - 1 does. The check
            // keeps that case in one branch with position 0.
            if (position == 0 || position == mList.size()) {
                item = mList.get(mList.size() - 1);
            } else if (position == 1 || position == mList.size() + 1) {
                item = mList.get(0);
            } else if (position >= mCount) {
                return null;
            } else {
                item = mList.get(position - 1);
            }

            HomeBannerPageFragment fragment = new HomeBannerPageFragment();
            Bundle args = new Bundle();
            args.putParcelable(KEY_BANNER, item);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        /**
         * Returning null means the pager has no adapter state to restore; pages are rebuilt from
         * the banner list.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only size and orientation changes trigger a new layout. Other changes just update the
        // snapshot below.
        int diffs = newConfig.diff(mCurrentConfig);
        if ((diffs & ActivityInfo.CONFIG_SCREEN_SIZE) != 0 || (diffs & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            getViewPagerSize();
            setViewPagerSetting();
            // Call setCurrentItem method for refresh fragment
            mViewPager.setCurrentItem(mCurrentPosition + 1, false);
            mViewPager.setCurrentItem(mCurrentPosition - 1, false);
        }
        // Stored as a copy so that the saved state is not changed by the object passed in.
        mCurrentConfig = new Configuration(newConfig);
    }
}
