/*
 * Shows the detail screen for one app passed in the intent extra "appItem": a title, the app's
 * icon, a store button and a pager of feeds for that app's id with tabs. When the extra is
 * missing, only the toolbar is set up and pagerAdapter stays null, so onResume and
 * onActivityResult then do nothing. The page change callback is registered in onCreate and
 * unregistered in onDestroy. Results from started activities are passed on to the pager's current
 * page when that page is an ArtworkRecyclerFragment.
 */
package com.sec.penup.ui.appsforpenup

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.common.tools.Utility
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.AppItem
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.common.BaseActivity
import app.analytics.AnalyticsTracker
import app.comment.list.ControllerListFragment
import app.databinding.MainPagerBinding
import dispatch.TypedCallback
import app.util3.DisplayUtils
import feed.FeedFragmentProvider
import com.sec.penup.ui.widget.seslSetSubTabStyle

class AppDetailActivity : BaseActivity() {
    private lateinit var mBinding: MainPagerBinding
    var appItem: AppItem? = null
    var pagerAdapter: FeedFragmentProvider? = null
    private val tabViews = SparseArray<View>()

    enum class TAB {
        POPULAR, NEWEST
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.main_pager)
        setupToolbar()
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(null)
        actionBar?.setHomeActionContentDescription(resources.getString(R.string.preference_screen_appsforpenup))
        mBinding.appBar.setPadding(0, 0, 0, 0)
        mBinding.collapsingToolbar.isTitleEnabled = false
        // The key must match the one AppItemClickListener uses when it starts this activity.
        appItem = intent.getParcelableExtra("appItem")
        appItem?.let {
            mBinding.titleText.text = it.clientName
            val appId = it.id
            // A null app id reaches the provider as an empty string.
            pagerAdapter = FeedFragmentProvider(this, appId.orEmpty())
            mBinding.pager.adapter = pagerAdapter
            mBinding.pager.registerOnPageChangeCallback(pageChangeCallback)
            val tabLayout = mBinding.tabLayout.tabLayout

            // The pager's adapter is set above because TabLayoutMediator throws if it is attached
            // to a ViewPager2 that has no adapter.
            TabLayoutMediator(tabLayout!!, mBinding.pager, TypedCallback(this, 26)).attach()
            tabLayout.seslSetSubTabStyle()
            val margin = resources.getDimensionPixelOffset(R.dimen.popup_title_page_margin)
            mBinding.tabLayout.setTabMargins(margin, margin)
            tabLayout?.setTabMode(TabLayout.MODE_FIXED)
            // Selected and unselected tabs get the same color, picked from dark mode;
            // handleConfigChange repeats this so a theme switch recolors the tabs.
            val textColor = getColor(if (DisplayUtils.isDarkMode()) R.color.sesl_tablayout_text_color_default_dark else R.color.sesl_tablayout_text_color_default)
            mBinding.tabLayout.tabLayout?.setTabTextColors(textColor, textColor)
            tabViews.get(TAB.POPULAR.ordinal)?.findViewById<TextView>(R.id.sesl_pager_title_strip_base)?.setTextAppearance(R.style.PagerTitleStrip)

            mBinding.loadingLayout.loadImage(mBinding.loadingLayout.context, it.clientIconUrl, null, ImageView.ScaleType.CENTER_CROP)
            mBinding.loadingLayout.contentDescription = it.clientName
            // Store apps open in Galaxy Store, all others in Play Store, both by package name.
            mBinding.button.setOnClickListener { _ ->
                if (it.isGalaxyStoreApp || it.isForSepLite) {
                    Utility.openGalaxyStore(applicationContext, it.packageName)
                } else {
                    Utility.openPlayStore(applicationContext, it.packageName)
                }
            }
            // The cast throws ClassCastException unless the button's parent is a LinearLayout;
            // large screens give the button weight 75 instead of 100.
            val layoutParams: LinearLayout.LayoutParams = mBinding.button.layoutParams as LinearLayout.LayoutParams

            if (UiUtils.isLargeScreen(this)) {
                layoutParams.weight = 75.0f
            } else {
                layoutParams.weight = 100.0f
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        appItem?.let {
            // The screen name is the fully qualified class name with leading and trailing
            // characters up to space trimmed, sent with the app's client name.
            AnalyticsTracker.sendScreenName(this, AppDetailActivity::class.java.name.trim { c -> c <= ' ' }, it.clientName)
        }
    }

    /**
     * Returns a pixel offset: the button bar height plus the fragment's app bar scroll range, or
     * the default action bar height when the fragment has no app bar. For example, a 56 px bar and
     * a 200 px scroll range give 256.
     */
    override fun getFragmentFlags(fragment: ControllerListFragment<*>): Int {
        var actionbarHeight = resources.getDimensionPixelOffset(R.dimen.layout_app_detail_button_bar_height)
        val appBar = fragment.appBar
        actionbarHeight += appBar?.totalScrollRange
                ?: fragment.resources.getDimensionPixelOffset(R.dimen.action_bar_default_height)
        return actionbarHeight
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The current page's fragment is looked up by the tag "f" plus its item id, and the result
        // is passed on only when that fragment is an ArtworkRecyclerFragment.
        val fragment = pagerAdapter?.let { supportFragmentManager.findFragmentByTag("f" + it.getItemId(mBinding.pager.currentItem)) } as? ArtworkRecyclerFragment
        fragment?.onActivityResult(requestCode, resultCode, intent)
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        val textColor = getColor(if (DisplayUtils.isDarkMode()) R.color.sesl_tablayout_text_color_default_dark else R.color.sesl_tablayout_text_color_default)
        mBinding.tabLayout.tabLayout?.setTabTextColors(textColor, textColor)
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
    // Any page change while signed out asks for sign-in; the page still switches.
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (!getSignInState().hasAccountInfo()) {
                startDoMoreSignIn()
            }
        }
    }
}
