/*
 * Tab strip for the profile screen in which each tab is a vertical pair of text views, a count
 * above a title, built in place of the base strip's tabs. setViewPager first measures each title
 * and a four-character placeholder count to estimate tab widths, spreads any leftover screen width
 * evenly across the tabs, and then hands off to the base class. notifyDataSetChanged rebuilds the
 * tabs using those widths. Counts start as "0" and are replaced through setProfileTabCount, and
 * updateTabs switches between two sets of text appearances depending on whether a background is
 * set, styling the current tab as selected.
 */
package com.sec.penup.ui.artist;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;

public class ProfilePagerSlidingTabStrip extends PagerSlidingTabStrip {

    /**
     * Measured in place of the real count, so each tab is sized as if its count were four
     * characters wide.
     */
    private static final String MAX_COUNT_TEMP_STRING = "0000";
    /**
     * Estimated width of each tab in pixels, indexed by page position and filled by
     * calculateRemainedMargin.
     */
    private int[] mTabsWidthArray;
    private int mSelectedTabTextColor = 0xFFFFFFFF;
    /**
     * Extra pixels added to every tab's width; stays 0 when the tabs already fill or exceed the
     * available width.
     */
    private int mRemainAddMargin = 0;
    private boolean mIsBackgroundSet = false;

    public ProfilePagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public ProfilePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfilePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        // Tabs are added only when the context is a ProfileActivity; in any other host the
        // container stays empty.
        mTabsContainer.removeAllViews();
        mTabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < mTabCount; i++) {
            if (getContext() instanceof ProfileActivity) {
                // Each tab shows a count of "0" until setProfileTabCount sets the real value.
                addProfileTab(i, "0", mPager.getAdapter().getPageTitle(i).toString());
            }

        }

        updateTabStyles();

        // Scrolling waits for the next layout pass, when tab sizes are known, and the listener
        // removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the pre-Jelly Bean name of the same call.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                mCurrentPosition = mPager.getCurrentItem();
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    private void calculateRemainedMargin() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        final int width;
        // Orientation is read from the application context. In landscape only tablets get a fixed
        // width from resources; other devices use 0, so no extra margin is added.
        if (PenUpApp.getApplication().getApplicationContext().getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = displayMetrics.widthPixels;
        } else {
            if (Utility.isTablet(getContext())) {
                width = getResources().getDimensionPixelSize(R.dimen.profile_land_width);
            } else {
                width = 0;
            }
        }

        int estimatedTotalSize = 0;

        // Sized to the adapter's page count at the moment setViewPager is called.
        mTabsWidthArray = new int[mPager.getAdapter().getCount()];
        for (int i = 0; i < mPager.getAdapter().getCount(); i++) {

            Rect boundsCount = new Rect();

            Paint paintCount = new Paint();
            paintCount.setTextSize(getResources().getDimensionPixelSize(R.dimen.profile_tabs_count_text_size));
            paintCount.getTextBounds(MAX_COUNT_TEMP_STRING, 0, MAX_COUNT_TEMP_STRING.length(), boundsCount);

            Rect boundsTitle = new Rect();

            Paint paintTitle = new Paint();
            paintTitle.setTextSize(getResources().getDimensionPixelSize(R.dimen.profile_tabs_title_text_size));
            paintTitle.getTextBounds(mPager.getAdapter().getPageTitle(i).toString(), 0, mPager.getAdapter()
                    .getPageTitle(i).toString().length(), boundsTitle);

            // Left offset plus width gives each text's right edge, and the wider of the count and
            // the title sets the tab's estimate.
            int estimatedCountSize = boundsCount.left + boundsCount.width();
            int estimatedTitleSize = boundsTitle.left + boundsTitle.width();
            int estimatedTextSize = 0;
            if (estimatedCountSize > estimatedTitleSize) {
                estimatedTextSize = estimatedCountSize;
            } else {
                estimatedTextSize = estimatedTitleSize;
            }

            // The margin is added on both sides; for example, 120px of text with a 16px margin
            // gives 152px.
            estimatedTextSize += getResources().getDimensionPixelSize(R.dimen.profile_tabs_margins) * 2;

            mTabsWidthArray[i] = estimatedTextSize;

            estimatedTotalSize += estimatedTextSize;
        }

        // Leftover width is split evenly by integer division; for example, a width of 1080 with
        // tabs of 152 and 200 leaves 728, so each tab gets 364 extra pixels.
        if (width - estimatedTotalSize > 0) {
            int remainSize = width - estimatedTotalSize;
            mRemainAddMargin = remainSize / mPager.getAdapter().getCount();
        }
    }

    private void addProfileTab(final int position, final String number, String title) {
        // create and add tab view
        TextView countTextView = new TextView(getContext());
        countTextView.setText(number);
        countTextView.setGravity(Gravity.CENTER);
        countTextView.setSingleLine();

        TextView titleTextView = new TextView(getContext());
        titleTextView.setText(title);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine();
        titleTextView.setAllCaps(true);

        addProfileTab(position, countTextView, titleTextView);
    }

    /**
     * The count view is added first and the title second; updateTabStyles and setProfileTabCount
     * find them at child index 0 and 1.
     */
    private void addProfileTab(final int position, View countTab, View titleTab) {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });

        tabLayout.addView(countTab);
        tabLayout.addView(titleTab);

        tabLayout.setOrientation(LinearLayout.VERTICAL);
        tabLayout.setGravity(Gravity.CENTER);

        // With leftover space, each tab gets a fixed width of its estimate plus the shared extra.
        // Otherwise it uses the default layout params, with the margin applied as horizontal
        // padding.
        if (mRemainAddMargin > 0) {
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(mTabsWidthArray[position]
                    + mRemainAddMargin, ViewGroup.LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tabLayout, position, layoutParams);
        } else {
            tabLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.profile_tabs_margins), 0, getResources()
                    .getDimensionPixelSize(R.dimen.profile_tabs_margins), 0);
            mTabsContainer.addView(tabLayout, position, mDefaultTabLayoutParams);
        }

        setRippleEffect(tabLayout);
    }

    @TargetApi(21)
    private void setRippleEffect(View v) {
        // Ripple backgrounds exist only from API 21; below that the tab keeps its plain
        // background.
        if (Build.VERSION.SDK_INT >= 21) {
            ColorStateList colorStateList;
            // To avoid COLOR_STATE : runtime.NoSuchMethodError
            if (Build.VERSION.SDK_INT < 23) {
                colorStateList = getResources().getColorStateList(R.color.profile_tab_ripple_effect);
            } else {
                colorStateList = getResources().getColorStateList(R.color.profile_tab_ripple_effect, getContext().getTheme());
            }

            if (colorStateList != null) {
                // The tab's current background becomes the ripple's content layer, so it stays
                // visible under the ripple.
                RippleDrawable ripDrawable = new RippleDrawable(colorStateList, v.getBackground(), null);
                ripDrawable.setColor(colorStateList);
                v.setBackground(ripDrawable);
            }
        }
    }

    @Override
    public void setViewPager(ViewPager aPager) {
        // mPager must be set before calculateRemainedMargin, which reads its adapter, and the
        // widths are computed before the base class takes over so tabs added afterwards can use
        // them.
        mPager = aPager;
        calculateRemainedMargin();
        super.setViewPager(aPager);
    }

    public void setProfileTabCount(int position, CharSequence count) {
        // Does nothing if the position has no tab or the tab is not a LinearLayout holding a
        // TextView first.
        View view = mTabsContainer.getChildAt(position);

        if (view instanceof LinearLayout) {
            View tab = ((LinearLayout) view).getChildAt(0);

            if (tab instanceof TextView) {
                TextView countTab = (TextView) tab;
                countTab.setText(count);
            }
        }
    }

    public void updateTabs(boolean isBackgroundSet) {
        mIsBackgroundSet = isBackgroundSet;
        updateTabStyles();
    }

    @Override
    protected void updateTabStyles() {

        // The selected tab is the one at mCurrentPosition. Each of the four combinations of
        // background state and selection has its own count style and title style, and the casts
        // rely on the child order set in addProfileTab.
        for (int i = 0; i < mTabCount; i++) {

            View v = mTabsContainer.getChildAt(i);

            if (v instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) v;
                TextView countTextView = (TextView) layout.getChildAt(0);
                TextView titleTab = (TextView) layout.getChildAt(1);

                if (mIsBackgroundSet) {
                    if (i == mCurrentPosition) {
                        countTextView.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabCountBackgroundSetSelect);
                        titleTab.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabTitleBackgroundSetSelect);
                    } else {
                        countTextView.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabCountBackgroundSetDeselect);
                        titleTab.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabTitleBackgroundSetDeselect);
                    }
                } else {
                    if (i == mCurrentPosition) {
                        countTextView.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabCountBackgroundNotSetSelect);
                        titleTab.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabTitleBackgroundNotSetSelect);
                    } else {
                        countTextView.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabCountBackgroundNotSetDeselect);
                        titleTab.setTextAppearance(getContext(),
                                R.style.TextAppearance_ProfileTabTitleBackgroundNotSetDeselect);
                    }
                }
            }
        }

    }

    // dp를 픽셀로 변환
    private int convertDpToPixel(Resources r, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
