/*
 * Shows a pager of drawing tips with a title and a row of dot indicators, and builds an intent for
 * SpenProDrawingActivity that carries the launching intent's extras. onCreate binds the layout,
 * attaches HomeCardAdapter and the page-change callback, and builds one indicator ImageView per
 * entry of lightTipFiles. It then sizes the margins and applies the light styling. The three
 * arrays are parallel and indexed by pager position, so page n shows title tipTitleIds[n] with
 * animations from lightTipFiles[n] or darkTipFiles[n]. On a configuration change the margins are
 * recomputed and the adapter's animation files are swapped to match dark or light mode, while back
 * steps one page left until the first page.
 */
package com.sec.penup.ui.drawing.activity.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import app.util.callbacks.MultiCallback;
import app.databinding.ViewPagerBinding;
import rx.Scheduler;
import rx.Single;
import scheduling.BackgroundScheduler;
import app.util3.DisplayUtils;

import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.home.HomeCardAdapter;
import com.sec.penup.ui.post.OnClickDispatcher;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DrawingTipsActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreate; every other method here reads its views, so each of them depends on
     * onCreate having run first.
     */
    public ViewPagerBinding binding;
    /**
     * Created with this activity; handleConfigurationChange reads its activity field back and
     * replaces its animationFiles.
     */
    public HomeCardAdapter tipsAdapter;
    /**
     * Targets SpenProDrawingActivity and holds every extra of the intent that started this screen,
     * copied in onCreate.
     */
    public Intent proDrawingIntent;

    /**
     * Light-mode animation files, one per page; its length also sets how many indicator dots
     * onCreate builds, so it has to match darkTipFiles and tipTitleIds in length and order.
     */
    public final String[] lightTipFiles = {
            "tips01_quicksetting_light.json",
            "tips02_belvenia_light.json",
            "tips03_colorwheel_light.json"
    };

    /**
     * Dark-mode files in the same page order; handleConfigurationChange gives this array to the
     * adapter when dark mode is on.
     */
    public final String[] darkTipFiles = {
            "tips01_quicksetting_dark.json",
            "tips02_belvenia_dark.json",
            "tips03_colorwheel_dark.json"
    };

    /**
     * Read by pager position, so page 2 shows tips_popup_cardview_title_3; a page index past the
     * end would throw.
     */
    public final int[] tipTitleIds = {
            R.string.tips_popup_cardview_title_1,
            R.string.tips_popup_cardview_title_2,
            R.string.tips_popup_cardview_title_3
    };

    /**
     * Dots in page order, filled once in onCreate, so index i belongs to pager page i.
     */
    public final ArrayList<ImageView> indicatorViews = new ArrayList<>();

    /**
     * Keeps the title and the dots in step with the page the user lands on.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            binding.titleText.setText(tipTitleIds[position]);
            for (int i = 0; i < indicatorViews.size(); i++) {
                ImageView indicator = indicatorViews.get(i);
                if (indicator != null) {
                    // For example, on page 1 of 3, dot 1 gets the clicked drawable and dots 0 and
                    // 2 get the plain one.
                    indicator.setImageResource(i == binding.pager.getCurrentItem() ?
                            R.drawable.view_pager_circle_clicked_material : R.drawable.view_pager_circle_material);
                }
            }
        }
    };

    /**
     * Converts a dimension resource to whole pixels using getDimensionPixelSize's rounding.
     */
    public int dimenPx(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Sizes the pager and sets the margins of the tab row, title and button from screen width,
     * height, device type, orientation and multi-window state.
     */
    public void updateLayoutMargins() {
        int widthDp = DisplayUtils.getScreenWidthDp(this);
        // A foldable wider than 523 dp counts as unfolded; it never gets the tablet sizes, even if
        // it also reports as a tablet, but it gets its own title side margin.
        boolean isUnfoldedTablet = DisplayUtils.hasFoldableDisplay(this) && widthDp > 523;
        boolean applyTabletSize = !isUnfoldedTablet && DisplayUtils.isTabletDevice(this);
        boolean isTabletLandscape = DisplayUtils.isTabletLandscape(this);
        boolean isMultiWindow = DisplayUtils.isMultiWindowActive();

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) binding.pager.getLayoutParams();
        pagerParams.width = dimenPx(applyTabletSize ? R.dimen.drawing_tips_popup_width_tablet : R.dimen.drawing_tips_popup_width);
        pagerParams.height = dimenPx(applyTabletSize ? R.dimen.drawing_tips_popup_height_tablet : R.dimen.drawing_tips_popup_height);
        int heightDp = DisplayUtils.getScreenHeightDp(this);
        // Multi-window is checked first and zeroes the margin; otherwise a screen under 500 dp
        // tall takes the low-height margin before any tablet check, so a 480 dp tall landscape
        // tablet still gets the low-height value.
        pagerParams.topMargin = isMultiWindow ? 0 :
                heightDp < 500 ? dimenPx(R.dimen.drawing_tips_popup_pager_top_margin_low_height) :
                        applyTabletSize ? (isTabletLandscape ? dimenPx(R.dimen.drawing_tips_popup_pager_top_margin_tablet_landscape) :
                                dimenPx(R.dimen.drawing_tips_popup_pager_top_margin_tablet_portrait)) :
                        dimenPx(R.dimen.drawing_tips_popup_pager_top_margin);
        binding.pager.setLayoutParams(pagerParams);

        RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) binding.tabContainer.getLayoutParams();
        // Unlike the pager, the tab row has no low-height case.
        tabParams.topMargin = isMultiWindow ? 0 :
                applyTabletSize ? dimenPx(R.dimen.drawing_tips_popup_tab_container_top_margin_tablet) :
                        dimenPx(R.dimen.drawing_tips_popup_tab_container_top_margin);
        binding.tabContainer.setLayoutParams(tabParams);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) binding.titleText.getLayoutParams();
        int titleTopMargin = isMultiWindow ? 0 :
                applyTabletSize ? (isTabletLandscape ? dimenPx(R.dimen.drawing_tips_popup_title_vertical_margin) :
                        dimenPx(R.dimen.drawing_tips_popup_title_vertical_margin_tablet_portrait)) :
                        dimenPx(R.dimen.drawing_tips_popup_title_vertical_margin);
        int titleSideMargin = isMultiWindow ? 0 :
                applyTabletSize ? dimenPx(R.dimen.drawing_tips_popup_title_horizontal_margin_tablet) :
                        isUnfoldedTablet ? dimenPx(R.dimen.drawing_tips_popup_title_horizontal_margin_unfolded_tablet) :
                        dimenPx(R.dimen.drawing_tips_popup_title_horizontal_margin);
        // Left and right share one side margin, and the existing bottom margin is kept.
        titleParams.setMargins(titleSideMargin, titleTopMargin, titleSideMargin, titleParams.bottomMargin);
        binding.titleText.setLayoutParams(titleParams);

        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) binding.actionButton.getLayoutParams();
        int buttonMargin = isMultiWindow ? 0 :
                applyTabletSize ? (isTabletLandscape ? dimenPx(R.dimen.drawing_tips_popup_button_vertical_margin) :
                        dimenPx(R.dimen.drawing_tips_popup_button_vertical_margin_tablet_portrait)) :
                        dimenPx(R.dimen.drawing_tips_popup_button_vertical_margin);
        // Top and bottom share one value, and the current side margins are kept.
        buttonLayoutParams.setMargins(buttonLayoutParams.leftMargin, buttonMargin, buttonLayoutParams.rightMargin, buttonMargin);
        binding.actionButton.setLayoutParams(buttonLayoutParams);
    }

    /**
     * Styles the action button for dark or light; dark also switches the label to the install
     * text. It then refreshes the title and dots for the current page, as pageChangeCallback does.
     */
    public void updateTipState(boolean isDark) {
        binding.actionButton.setBackgroundResource(isDark ? R.drawable.secondary_button_background_material_dark :
                R.drawable.secondary_button_background_material_light);
        binding.actionButton.setTextColor(getColor(isDark ? R.color.secondary_button_text_dark : R.color.secondary_button_text_light));
        binding.actionButton.setText(getText(isDark ? R.string.tips_popup_cardview_install_button : R.string.tips_popup_more_tips));
        binding.titleText.setText(tipTitleIds[binding.pager.getCurrentItem()]);
        for (int i = 0; i < indicatorViews.size(); i++) {
            ImageView indicator = indicatorViews.get(i);
            if (indicator != null) {
                indicator.setImageResource(i == binding.pager.getCurrentItem() ?
                        R.drawable.view_pager_circle_clicked_material : R.drawable.view_pager_circle_material);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From page 2, back goes to page 1 and then page 0; only on page 0 does back fall through
        // to the default behaviour.
        if (binding.pager.getCurrentItem() > 0) {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerBinding contentView = DataBindingUtil.setContentView(this, R.layout.view_pager);
        this.binding = contentView;
        // The intent is created before the null check, but extras are copied only when a launching
        // intent exists.
        this.proDrawingIntent = new Intent(this, SpenProDrawingActivity.class);
        Intent actionIntent = getIntent();
        // With no launching intent there are no extras to pass on, so the screen closes before the
        // adapter and indicators are set up.
        if (actionIntent == null) {
            finish();
            return;
        }
        this.proDrawingIntent.putExtras(actionIntent);
        // The adapter receives this activity twice; handleConfigurationChange later casts its
        // activity field back to DrawingTipsActivity.
        this.tipsAdapter = new HomeCardAdapter(this, this);
        binding.pager.setAdapter(tipsAdapter);
        binding.pager.registerOnPageChangeCallback(pageChangeCallback);
        int circleSize = getResources().getDimensionPixelSize(R.dimen.drawing_tips_popup_indicator_circle_size);
        // Clicks are routed through OnClickDispatcher with this activity and the code 10.
        binding.actionButton.setOnClickListener(new OnClickDispatcher(this, 10));
        int i = 0;
        while (i < lightTipFiles.length) {
            ImageView circle = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(circleSize, circleSize);
            // Every dot except the last gets an end margin, so three tips give two gaps and no
            // trailing space.
            params.setMarginEnd(i != lightTipFiles.length - 1 ?
                    getResources().getDimensionPixelSize(R.dimen.drawing_tips_popup_indicator_circle_end_margin) : 0);
            binding.tabContainer.addView(circle, params);
            indicatorViews.add(circle);
            i++;
        }
        // This runs only after the dots exist, because updateTipState colours each entry of
        // indicatorViews.
        updateLayoutMargins();
        updateTipState(false);
        // Runs the callback once after a short delay
        Single timer = Single.timer(500L, TimeUnit.MILLISECONDS);
        Scheduler scheduler = BackgroundScheduler.scheduler;
        io.reactivex.internal.functions.b_2.b(scheduler, "scheduler is null");
        Single scheduledTimer = new io.reactivex.internal.operators.single.b_2(timer, scheduler, 0);
        // The timer is combined with BackgroundScheduler.scheduler and subscribed once here, with
        // a MultiCallback bound to this activity and the code 5 as the success consumer.
        scheduledTimer.subscribe(new ConsumerSingleObserver<>(new MultiCallback(this, 5),
                io.reactivex.internal.functions.b_2.d));
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // Margins depend on screen size and orientation, so they are recomputed on every
        // configuration change.
        updateLayoutMargins();
        // Null when onCreate returned early for a missing launching intent.
        if (tipsAdapter != null) {
            boolean isDarkMode = DisplayUtils.isDarkMode();
            DrawingTipsActivity activity = (DrawingTipsActivity) tipsAdapter.activity;
            // The adapter's activity is this activity, so this picks one of this instance's two
            // file arrays; notifyDataSetChanged then rebinds every page with the chosen files.
            tipsAdapter.animationFiles = isDarkMode ? activity.darkTipFiles : activity.lightTipFiles;
            tipsAdapter.notifyDataSetChanged();
        }
    }
}
