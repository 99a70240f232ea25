/*
 * Shows one notice in a WebView beneath a header that slides up as the page scrolls, with fading
 * strips at the top and bottom edges. onCreate sets up the web view, attaches listeners, obtains
 * the view model, reads the notice id from a deep link's query or an intent extra, starts the load
 * and observes the detail. The web view's scroll drives updateHeaderTranslation and
 * updateFadingEdges. updateWebViewPadding injects script that pads the page top by the header
 * height, then shows the web view either directly or through a callback. Back navigation walks the
 * web history first, and applyWindowInsets runs in onCreate and again on each configuration
 * change.
 */
package com.sec.penup.ui.notice

import com.sec.penup.ui.common.UiCommon
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.dispatch3.NoticeDetailLayoutListener
import app.dispatch3.NoticeDetailRunnable
import app.dispatch3.NoticeDetailValueCallback
import app.dispatch3.NoticeDetailViewModel
import app.analytics.AnalyticsTracker
import app.navigation.NotificationHelper
import app.settings.InAppWebChromeClient
import app.settings.InAppWebViewClient

import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.databinding.ActivityNoticeDetailBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock
import com.sec.penup.ui.home.DelegatingObserver
import com.sec.penup.ui.main.DispatchingClickListener
import com.sec.penup.ui.main.MainActivity

import androidx.core.math.MathUtils

import compat.ColorResolver

import kotlin.math.min

class NoticeDetailActivity : BaseActivity() {
    /**
     * Null until onCreate assigns it, so the menu and back paths reach it through safe calls.
     */
    var viewModel: NoticeDetailViewModel? = null
    /**
     * Assigned first thing in onCreate, before any listener that reads it is attached; onDestroy
     * also relies on it.
     */
    lateinit var binding: ActivityNoticeDetailBinding
    var scrollRatio: Float = 0f
    var isPageLoaded: Boolean = false
    /** The notice page's load progress; reset to 0 before a page loads. */
    var loadProgress: Int = 0
    // The web view's initial scale, worked out once by the chrome client and reset to 0 on reload.
    var initialScale: Int = 0
    var statusBarHeight: Int = 0
    var scrollListener: Runnable? = null
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread because the activity is built there.
     */
    val handler = Handler()
    val location = IntArray(2)

    override fun isArtworkDetail(): Boolean = true

    override fun isChallengeScreen(): Boolean = true

    /**
     * While the page has web history, back steps through it. Otherwise the base handling runs, and
     * if the view model's flag was set from the isFromDeepLink extra, the main screen is started
     * as well.
     */
    override fun handleBackNavigation() {
        if (binding.noticeDetail.canGoBack()) {
            binding.noticeDetail.goBack()
        } else {
            super.handleBackNavigation()
            if (viewModel?.flag == true) {
                val intent =
                    Intent(this, MainActivity::class.java).apply {
                        // CLEAR_TASK with NEW_TASK empties the current task first, so MainActivity
                        // becomes its root.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNoticeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.setupToolbar()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        supportActionBar?.setHomeActionContentDescription(resources.getString(R.string.navigate_up_hovering))

        // JavaScript must stay enabled for the script in updateWebViewPadding to run. Built-in
        // zoom with the display controls off gives pinch zoom without on-screen buttons.
        binding.noticeDetail.run {
            settings.javaScriptEnabled = true
            settings.setTextZoom(120)
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
            settings.setDisplayZoomControls(false)
            setBackgroundColor(
                ColorResolver.getColor(
                    this@NoticeDetailActivity,
                    R.color.notice_detail_background,
                ),
            )
            // These clients are class properties, and they are built with the activity before
            // onCreate runs, so they are not null here.
            webChromeClient = this@NoticeDetailActivity.webChromeClient
            webViewClient = this@NoticeDetailActivity.webViewClient
        }

        binding.goToTopLayout.setOnClickListener(goToTopClickListener)
        binding.scrollHandle.setOnTouchListener(scrollHandleTouchListener)
        binding.noticeDetail.setOnScrollChangeListener(scrollChangeListener)
        binding.nestedScrollView.addOnLayoutChangeListener(nestedScrollLayoutListener)
        binding.headerLayout.addOnLayoutChangeListener(headerLayoutListener)

        UiCommon.showProgressDialog(this, true)
        val provider =
            NotificationHelper(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras,
            )
        val modelClass = NoticeDetailViewModel::class
        // The key matches the default key ViewModelProvider uses for a class. Local and anonymous
        // classes have no qualified name, which is why the code throws.
        val qualifiedName =
            modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val detailViewModel: NoticeDetailViewModel =
            provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName")
        viewModel = detailViewModel

        // With a deep link but no id query, getQueryParameter returns null and noticeId becomes
        // null.
        intent?.let { intent ->
            val data = intent.data
            // A deep link carries the id in its query, otherwise it comes as an extra
            detailViewModel.noticeId =
                if (data != null) data.getQueryParameter("id") else intent.getStringExtra("noticeId")
            // Defaults to false when the extra is absent, so back navigation then skips starting
            // MainActivity.
            detailViewModel.flag = intent.getBooleanExtra("isFromDeepLink", false)
            detailViewModel.loadDetail()
        }

        // The observer is registered only when detail is not null, and it is bound to this
        // activity's lifecycle.
        viewModel?.let { vm ->
            vm.detail?.observe(
                this,
                DelegatingObserver(
                    ColorSettingsMeasureBlock(9, this@NoticeDetailActivity, vm),
                    2,
                ),
            )
        }

        // On Android 15 or later the root does not fit system windows. The spacer height and
        // toolbar padding set in applyWindowInsets cover the status bar.
        binding.root.setFitsSystemWindows(!VersionUtil.isAndroid15OrLater())

        binding.space
            .apply {
                // post defers the runnable to the message queue, so it runs after the current
                // setup finishes.
                post(
                    NoticeDetailRunnable(this@NoticeDetailActivity, 2),
                )
            }
        // The margin is added to rather than set, so this must run only once; a repeat would add
        // the navigation bar height again.
        binding.goToTopLayout.apply {
            (layoutParams as CoordinatorLayout.LayoutParams).bottomMargin +=
                UiUtils.getNavigationBarHeight(this@NoticeDetailActivity)
        }

        applyWindowInsets()

        // Uses the window background if it is a plain color, otherwise the notice background
        // resource.
        val windowBackgroundColor =
            (window.decorView.rootView.background as? ColorDrawable)?.color
                ?: ColorResolver.getColor(this@NoticeDetailActivity, R.color.notice_detail_background)
        // Clearing the alpha byte keeps the hue. For example, 0xFFFAFAFA becomes 0x00FAFAFA, so
        // each gradient fades from opaque to transparent in the same color instead of passing
        // through transparent black.
        val transparentColor = windowBackgroundColor and 0x00FFFFFF
        binding.run {
            fadingEdgeTop.setBackground(
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(windowBackgroundColor, transparentColor),
                ),
            )
        }
        binding.run {
            fadingEdgeBottom.setBackground(
                GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(windowBackgroundColor, transparentColor),
                ),
            )
        }

        // Sets the starting alphas; at scrollY 0 the top strip has alpha 0.
        updateFadingEdges(binding.noticeDetail.scrollY)

        // In night mode the go-to-top card loses its shadow and uses the dark icon.
        if (UiUtils.isNightMode()) {
            binding.goToTopLayout.cardElevation = 0f
            binding.goToTopBtn.background =
                ColorResolver.getDrawable(this@NoticeDetailActivity, R.drawable.ic_go_to_top_dark)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notice_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Shares the mobile web URL under the notice title. Analytics is still sent when no
            // URL can be built, and both branches return super's result.
            R.id.share -> {
                viewModel?.let { vm ->
                    vm.detail?.value?.data?.let {
                        Url.getMobileWebNoticeUrl(it.id)?.let { url ->
                            CommonUtils.shareText(this, url, it.title)
                        }
                        AnalyticsTracker.sendEvent(
                            "NoticeDetail",
                            "NOTICE_DETAIL_SHARE - %s",
                            vm.noticeId,
                        )
                    }
                }
                super.onOptionsItemSelected(item)
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Share appears only once detail data has loaded.
        menu.findItem(R.id.share)?.isVisible = viewModel?.detail?.value?.data != null
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy so it is released while the activity is
        // still alive.
        binding.noticeDetail.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(
            this,
            "com.sec.penup.ui.notice.NoticeDetailActivity".trim { it <= ' ' },
            null,
        )
    }

    private val layoutChangeListener: Runnable =
        NoticeDetailRunnable(this, 3)

    // The web page's scroll moves the header up and fades the top and bottom edges.
    private val scrollChangeListener =
        View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateHeaderTranslation(scrollY)
            updateFadingEdges(scrollY)
        }

    private val nestedScrollLayoutListener =
        NoticeDetailLayoutListener(this, 0)

    private val headerLayoutListener =
        NoticeDetailLayoutListener(this, 1)

    private val goToTopClickListener =
        DispatchingClickListener(this, 10)

    private val scrollHandleTouchListener =
        androidx.picker.widget.IndexedTouchListener(this, 18)

    val webChromeClient =
        InAppWebChromeClient(this, 1)

    val webViewClient = InAppWebViewClient(this, 1)

    /**
     * Spacer height is the action bar height plus the status bar height. For example, 168 px plus
     * 72 px gives 240 px. The floating toolbar is padded by the status bar height and tied to the
     * nested scroll view.
     */
    fun applyWindowInsets() {
        val statusBarHeight: Int = UiUtils.getStatusBarHeight(this@NoticeDetailActivity, false)

        binding.space.apply {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.actionbar_height) +
                statusBarHeight
            requestLayout()
        }

        binding.seslFloatingToolbarLayout.apply {
            setPadding(0, statusBarHeight, 0, 0)
            setNestedScrollView(binding.nestedScrollView)
        }

        binding.nestedScrollView.apply {
            // The fadingEdgeTop and fadingEdgeBottom views draw the edges instead.
            isVerticalFadingEdgeEnabled = false
        }
    }

    fun updateHeaderTranslation(scrollY: Int) {
        // The header moves up with the page until it is fully hidden. With a height of 200,
        // scrollY 50 gives -50 and scrollY 500 gives -200.
        binding.headerLayout.run { translationY = -min(scrollY, height).toFloat() }
    }

    /**
     * If the header or web view has no size yet, no script is built; the view is shown only when
     * reloadOnFalse is true. Example: a 300 px header, a 1080 px wide view and innerWidth 412 give
     * 300*412/1080 ≈ 114.44px of padding.
     */
    fun updateWebViewPadding(reloadOnFalse: Boolean) {
        val headerHeight = binding.headerLayout.height
        val webViewContentWidth = binding.noticeDetail.width
        // Pads the page top by the header height, scaled to CSS pixels
        val script =
            if (headerHeight > 0 && webViewContentWidth > 0) {
                """
            (function() {
                var root = document.documentElement;
                if (!root || !window.innerWidth) { return false; }
                var cssHeight = $headerHeight * window.innerWidth / $webViewContentWidth;
                root.style.paddingTop = cssHeight.toFixed(2) + 'px';
                return true;
            })();
        """.trimIndent()
            } else {
                null
            }

        if (script == null) {
            if (reloadOnFalse) {
                showWebView()
            }
            return
        }

        // evaluateJavascript hands its result as a JSON string, here "true" or "false", to
        // NoticeDetailValueCallback along with reloadOnFalse.
        binding.noticeDetail.evaluateJavascript(
            script,
            NoticeDetailValueCallback(this, reloadOnFalse).let { callback -> android.webkit.ValueCallback<String> { callback.onReceiveValue(it) } },
        )
    }

    fun showWebView() {
        // Visibility is only changed when the view is not already visible.
        binding.noticeDetail.run { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
    }

    /**
     * Top alpha is scrollY over the top strip height, clamped to 0..1. For example, a 40 px strip
     * at scrollY 20 gives 0.5. A strip of zero height gives 0 and avoids dividing by zero.
     */
    fun updateFadingEdges(scrollY: Int) {
        val topProgress =
            if (binding.fadingEdgeTop.height > 0) scrollY.toFloat() / binding.fadingEdgeTop.height else 0f
        binding.fadingEdgeTop.alpha = MathUtils.clamp(topProgress, 0f, 1f)
        // contentHeight is in CSS pixels, so it is scaled by density. For example, 1000 × 3 = 3000
        // px minus a 2000 px view gives a maxScrollY of 1000.
        val maxScrollY = (binding.noticeDetail.contentHeight * resources.displayMetrics.density).toInt() - binding.noticeDetail.height
        val bottomOffset = maxScrollY - scrollY
        // At scrollY 980 of 1000 with a 40 px strip, 20/40 gives 0.5. A page shorter than the view
        // gives a negative offset, which clamps to 0.
        val bottomProgress =
            if (binding.fadingEdgeBottom.height > 0) {
                bottomOffset.toFloat() / binding.fadingEdgeBottom.height
            } else {
                0f
            }
        binding.fadingEdgeBottom.alpha = MathUtils.clamp(bottomProgress, 0f, 1f)
    }

    /**
     * Status bar and action bar sizes can change with the configuration, so the spacer and padding
     * are worked out again.
     */
    override fun handleConfigChange(newConfig: Configuration?, oldConfig: Configuration) {
        super.handleConfigChange(newConfig, oldConfig)
        applyWindowInsets()
    }

    companion object {
        const val ZERO: Int = 0
    }
}
