/*
 * Shows one notice as a title plus a WebView that loads the notice's contents URL, fed by a view
 * model whose load results arrive in handleNoticeResult. Over the WebView sit a draggable scroll
 * handle and a go-to-top button; scrolling moves the handle and shows both controls, and delayed
 * posts fade them out again. The drag listener and the scroll listener share the measurement
 * fields below, and each event recomputes them from the WebView. Go-to-top scrolls upward in
 * repeated small steps until the top is reached or the user touches the page.
 */
package com.sec.penup.ui.notice;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.a_2;
import androidx.lifecycle.k0;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.Notice2;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.RequestCountHelper;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.WinsetDialogFragment;

import app.analytics.AnalyticsTracker;
import compat.ColorResolver;
import data.LoadResult;
import ui.banner.NoticeDetailViewModel;

public class NoticeDetailActivity extends BaseActivity {
    /**
     * A single shared instance, so that removeCallbacks can cancel an earlier pending hide before
     * a new one is posted.
     */
    public Runnable hideGoToTopRunnable = () -> hideGoToTopButton();
    public final Handler fadeHandler = new Handler();
    public final Handler autoScrollHandler = new Handler();
    public WebView webView;
    public TextView titleView;
    public Button goToTopButton;
    public int scrollStep;
    public float touchStartY;
    /**
     * Zero means the WebView's initial zoom still has to be set; showNotice resets it before each
     * load, and the chrome client then sets it once.
     */
    public int initialScale;
    public View scrollHandle;
    /**
     * Vertical offset of the scroll handle in pixels, clamped between 0 and contentViewHeight
     * minus exceptScrollRange.
     */
    public float handleOffset;
    public Runnable pendingHideRunnable;
    public float contentViewHeight;
    public float webScrollY;
    public float exceptScrollRange;
    public float webContentHeight;
    public NoticeDetailViewModel viewModel;
    public View.OnTouchListener scrollHandleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // On DOWN the touch point is remembered; each MOVE adds the distance from that point
            // to handleOffset and scrolls the page to the matching position.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float scroll = event.getY() - touchStartY;
                    handleOffset = handleOffset + scroll;
                    contentViewHeight = webView.getHeight();
                    webScrollY = webView.getScrollY();
                    exceptScrollRange = getResources().getDimensionPixelSize(R.dimen.except_scroll_range);
                    webContentHeight = (webView.getContentHeight() * webView.getScale()) - getResources().getDimensionPixelSize(R.dimen.notice_detail_margin);
                    if (handleOffset < 0) {
                        handleOffset = 0;
                    } else if (handleOffset > contentViewHeight - exceptScrollRange) {
                        handleOffset = contentViewHeight - exceptScrollRange;
                    }
                    // Maps the handle offset onto the page's scroll range, truncating each operand
                    // to int first. Example: view height 1000, reserved range 100, scaled content
                    // 5000 and offset 450 give 450 * 4000 / 900 = 2000.
                    int moveToValue = (int) handleOffset * (int) (webContentHeight - contentViewHeight) / (int) (contentViewHeight - exceptScrollRange);
                    scrollHandle.setTranslationY(handleOffset);
                    webView.scrollTo(0, moveToValue);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed.
            return false;
        }
    };
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        private void hideScrollHandle() {
            scrollHandle.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
            scrollHandle.setVisibility(View.GONE);
        }

        @Override
        public void onScrollChanged() {
            // The handle is looked up in onCreate, so a scroll before that is ignored.
            if (scrollHandle == null) {
                return;
            }
            if (scrollHandle.getVisibility() == View.GONE) {
                scrollHandle.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                scrollHandle.setVisibility(View.VISIBLE);
            }

            // Removing the earlier hide before posting a new one makes the handle fade 1.5 seconds
            // after the last scroll rather than the first.
            if (pendingHideRunnable != null) {
                fadeHandler.removeCallbacks(pendingHideRunnable);
            }

            pendingHideRunnable = () -> hideScrollHandle();
            fadeHandler.postDelayed(pendingHideRunnable, 1500);

            contentViewHeight = webView.getHeight();
            webScrollY = webView.getScrollY();
            exceptScrollRange = getResources().getDimensionPixelSize(R.dimen.except_scroll_range);
            webContentHeight = (webView.getContentHeight() * webView.getScale()) - getResources().getDimensionPixelSize(R.dimen.notice_detail_margin);
            // The inverse of the drag mapping. With view height 1000, reserved range 100, scaled
            // content 5000 and scroll 2000, the offset is 900 * 2000 / 4000 = 450; the clamp below
            // keeps overscroll inside the track.
            handleOffset = (contentViewHeight - exceptScrollRange) * webScrollY / (webContentHeight - contentViewHeight);
            if (handleOffset < 0) {
                handleOffset = 0;
            } else if (handleOffset > contentViewHeight - exceptScrollRange) {
                handleOffset = contentViewHeight - exceptScrollRange;
            }
            scrollHandle.setTranslationY(handleOffset);

            if (goToTopButton != null) {
                // The button appears when it is hidden and the page is off the top, and it is
                // scheduled to fade 1.5 seconds later; reaching the top hides it at once.
                if ((goToTopButton.getVisibility() == View.GONE) && (webView.getScrollY() != 0)) {
                    goToTopButton.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                    goToTopButton.setVisibility(View.VISIBLE);
                    goToTopButton.removeCallbacks(hideGoToTopRunnable);
                    goToTopButton.postDelayed(hideGoToTopRunnable, 1500);
                } else if (webView.getScrollY() == 0) {
                    goToTopButton.startAnimation(android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
                    goToTopButton.setVisibility(View.GONE);
                }
            }
        }
    };
    public View.OnTouchListener webTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A finger on the page stops any go-to-top stepping in progress; returning false still
            // lets the WebView handle the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
            }
            return false;
        }
    };
    public View.OnClickListener goToTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            webView.flingScroll(0, 0);

            // The step is a thirtieth of the scaled content height, capped at 400 pixels: 9000
            // gives 300 and 15000 gives 400.
            scrollStep = (int) webContentHeight / 30;
            scrollStep = (scrollStep <= 400) ? scrollStep : 400;

            // Dropping a pending step keeps repeated taps from running two chains at once.
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            scrollWebViewBy(scrollStep);
        }
    };
    public Runnable autoScrollRunnable = () -> autoScrollStep();
    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the first progress callback after a reset computes the scale, so later progress
            // updates keep the zoom already set.
            if (initialScale == 0) {
                final float NOTICE_DETAIL_WIDTH_IN_DP = 385f;
                final float NOTICE_DETAIL_SHRINK_RATIO = 1.0f;

                DisplayMetrics metrics = new DisplayMetrics();
                getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Fits a 385-unit-wide layout to the view width, in percent. A view 1080 pixels
                // wide gives 280.5, which is floored to 280 and then capped at 100 per unit of
                // scaledDensity, that is 300 at density 3.
                float scale = 100.0f * view.getWidth() * NOTICE_DETAIL_SHRINK_RATIO / NOTICE_DETAIL_WIDTH_IN_DP;
                scale = (float) Math.floor(scale / 10.0f) * 10.0f; // 1 ~ 9 => 0, 10 ~ 19 => 10
                initialScale = Math.min((int) scale, 100 * (int) metrics.scaledDensity);
                webView.setInitialScale(initialScale);
            }
        }
    };

    private void hideGoToTopButton() {
        // The visibility check avoids replaying the fade on a button that is already hidden, for
        // example after the page reached the top.
        if (goToTopButton.getVisibility() == View.VISIBLE) {
            final Animation fadeOut = AnimationUtils.loadAnimation(PenUpApp.getInstance().getApplicationContext(), android.R.anim.fade_out);
            goToTopButton.startAnimation(fadeOut);
            goToTopButton.setVisibility(View.GONE);
        }
    }

    private void autoScrollStep() {
        scrollWebViewBy(scrollStep);
    }

    /**
     * The loading indicator is hidden first in every case. Success shows the notice; failure opens
     * the data-load error dialog, whose confirm retries through the same view model and whose
     * cancel closes the screen; a null result does nothing more.
     */
    private void handleNoticeResult(NoticeDetailViewModel viewModel, LoadResult result) {
        RequestCountHelper.showLoading(this, false);
        if (result != null) {
            if (result.isSuccess()) {
                showNotice((Notice2) result.getData());
            } else {
                WinsetDialogFragment.show(this, ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, result.getError(), new ErrorActionListener(this, viewModel)));
            }
        }
    }

    /**
     * Scrolls up by amount and, unless that would pass the top, posts autoScrollRunnable to take
     * another step 1 ms later. The chain ends at the top or when a touch or a new tap removes the
     * runnable. Example: from scroll 700 with step 300 the page goes to 400, then 100, then 0.
     */
    public final void scrollWebViewBy(int amount) {
        int destination = webView.getScrollY() - amount;
        if (destination < 0) {
            webView.scrollTo(0, 0);
        } else {
            webView.scrollTo(0, destination);
            autoScrollHandler.postDelayed(autoScrollRunnable, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ExpandableAppBarLayout appBar = (ExpandableAppBarLayout) findViewById(R.id.expandable_app_bar_layout);
        appBar.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        webView = (WebView) findViewById(R.id.notice_detail);
        titleView = (TextView) findViewById(R.id.title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(ColorResolver.getColor(this, R.color.notice_detail_background));
        // The scroll, touch and progress listeners are attached before the notice is requested.
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        webView.setOnTouchListener(webTouchListener);
        webView.setWebChromeClient(webChromeClient);

        goToTopButton = (Button) findViewById(R.id.go_to_top);
        goToTopButton.setOnClickListener(goToTopClickListener);

        scrollHandle = findViewById(R.id.scroll_handle);
        scrollHandle.setOnTouchListener(scrollHandleTouchListener);

        // The indicator stays up until handleNoticeResult receives a result.
        RequestCountHelper.showLoading(this, true);

        viewModel = k0.e(this).a(NoticeDetailViewModel.class);
        // The notice request is built from the launching intent, and observeNotice then routes its
        // results to handleNoticeResult.
        viewModel.loadFromIntent(getIntent());
        observeNotice(viewModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notice_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled only when the view model exists, and the event still goes on to the
        // superclass.
        if (item.getItemId() == R.id.share && viewModel != null) {
            viewModel.shareNotice(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem share = menu.findItem(R.id.share);
        Drawable icon = ColorResolver.getDrawable(this, R.drawable.resized_share_icon);
        if (icon != null) {
            icon.setColorFilter(ColorResolver.getColor(getApplicationContext(), R.color.light_theme_icon_color), PorterDuff.Mode.SRC_ATOP);
        }
        share.setIcon(icon);
        // Share shows only once a notice is loaded; showNotice calls invalidateOptionsMenu so that
        // this method runs again after loading.
        share.setVisible(viewModel != null && viewModel.hasNotice());

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the activity's class name as the screen name each time the screen resumes.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    public final void observeNotice(NoticeDetailViewModel viewModel) {
        // Each result the callback receives goes to handleNoticeResult together with the view
        // model, which the error dialog needs for retries.
        viewModel.getNoticeLiveData().h(this, result -> {
            handleNoticeResult(viewModel, (LoadResult) result);
        });
    }

    public final void showNotice(Notice2 notice) {
        if (titleView != null) {
            titleView.setText(notice.getTitle());
        }

        if (webView != null) {
            // Resetting the scale makes the chrome client recompute the zoom for this page while
            // it loads.
            initialScale = 0;
            webView.loadUrl(notice.getContentsUrl());
        }
        invalidateOptionsMenu();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        a_2 actionBar = Z();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D("");
        }
    }
}
