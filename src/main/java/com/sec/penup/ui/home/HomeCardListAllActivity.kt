/*
 * Hosts the "see all" list for one home card, choosing the fragment from the element type in the
 * launching intent. onCreate reads the title, card type, element type and link URL extras and
 * builds the matching fragment. It adds that fragment, with the card type and link URL as
 * arguments, only when the container is empty, so after recreation the restored fragment is kept.
 * The expandable app bar and floating toolbar get status and navigation bar insets at creation and
 * after each configuration change. Child lists call attachRecyclerView or setupRecyclerView so the
 * floating toolbar follows their RecyclerView.
 */
package com.sec.penup.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.comment.list.Interpolators
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.artist.HomeArtistAllFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.widget.ExpandableAppBarLayout
import compat.ColorResolver

class HomeCardListAllActivity : BaseActivity() {
    private var fragment: Fragment? = null
    private var cardType: String? = null
    private var elementType: String? = null
    private var linkUrl: String? = null
    @JvmField var expandableAppBarLayout: ExpandableAppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var floatingToolbarLayout: FloatingToolbarLayout? = null
    /**
     * It starts empty and is replaced by the extra, which may be null, only when the intent has
     * extras.
     */
    private var cardTitle: String? = ""

    override fun isChallengeScreen() = true
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on to the fragment in the container; nothing happens if there is
        // none.
        supportFragmentManager.findFragmentById(R.id.fragment)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_expandable)
        intent?.extras?.let {
            cardTitle = it.getString("home_card_title")
            cardType = it.getString("home_card_type")
            elementType = it.getString("home_element_type")
            linkUrl = it.getString("home_card_link_url")

            // An unknown or missing element type leaves fragment null, which is logged below, and
            // the container then stays empty.
            fragment = when (elementType) {
                HomeItem.HomeElementType.CLR.toString() -> {
                    HomeColoringAllFragment()
                }
                HomeItem.HomeElementType.LVD.toString() -> {
                    HomeBelteVanAllContainerFragment()
                }
                HomeItem.HomeElementType.AW.toString() -> {
                    HomeArtworkAllContainerFragment()
                }
                HomeItem.HomeElementType.AT.toString() -> {
                    HomeArtistAllFragment()
                }
                HomeItem.HomeElementType.HOF.toString() -> {
                    HomeHallOfFameAllFragment()
                }
                else -> {
                    null
                }
            }
        }

        expandableAppBarLayout = findViewById(R.id.expandable_app_bar_layout)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout)

        expandableAppBarLayout?.applyLayoutState(isInMultiWindowMode)
        // offsetListener is already set here, because property initializers run when the activity
        // is constructed, before onCreate.
        expandableAppBarLayout?.addOnOffsetChangedListener(offsetListener)

        super.setupToolbar()
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(cardTitle)
        }
        collapsingToolbar?.title = cardTitle

        // After recreation the fragment manager has already restored the old fragment, so the one
        // built above is not added.
        if (supportFragmentManager.findFragmentById(R.id.fragment) == null) {
            fragment?.let {
                val args = Bundle()
                args.putString("home_card_type", cardType)
                args.putString("home_card_link_url", linkUrl)
                it.arguments = args
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment, it, null)
                    // The commit goes ahead even after the state is saved; such a transaction can
                    // be lost if the activity is later restored.
                    commitAllowingStateLoss()
                }
            } ?: run {
                PLog.logError(
                    "com.sec.penup.ui.home.HomeCardListAllActivity",
                    PLog.LogCategory.UI,
                    "Fragment is null. Home Element type - $elementType"
                )
            }
        }

        applyInsets()
        applyBackgroundColor()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is the class name with leading and trailing characters up to a space
        // trimmed off.
        AnalyticsTracker.sendScreenName(this, javaClass.name.trim { it <= ' ' }, null)
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        applyBackgroundColor()
        // The multi-window flag and both configurations are passed so the app bar can re-lay
        // itself out for the new window.
        expandableAppBarLayout?.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
        applyInsets()
    }

    private fun applyInsets() {
        // Both views are needed; if either is missing, no insets are applied.
        if (floatingToolbarLayout != null && expandableAppBarLayout != null) {
            val statusHeight: Int = UiUtils.getStatusBarHeight(this, false)

            floatingToolbarLayout!!.setPadding(0, statusHeight, 0, 0)
            expandableAppBarLayout!!.setPadding(0, statusHeight, 0, 0)
            floatingToolbarLayout!!.setPadding(0, statusHeight, 0, 0)
            // The collapsed height is the status bar plus the action bar height; for example, a 63
            // px status bar and a 168 px action bar give 231 px.
            expandableAppBarLayout!!.seslSetCollapsedHeight(statusHeight.toFloat() + resources.getDimensionPixelSize(R.dimen.actionbar_height))

            // The bottom inset matches the navigation bar height, so the floating toolbar stays
            // above that bar.
            floatingToolbarLayout!!.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))
        }
    }

    fun attachRecyclerView(recyclerView: RecyclerView?) {
        // A null list is ignored and the floating toolbar keeps its current target.
        if (recyclerView != null) {
            floatingToolbarLayout?.setRecyclerView(recyclerView)
            floatingToolbarLayout?.invalidateBlurTargetView()
        }
    }

    private val offsetListener = CollapsingOffsetListener(this)

    companion object {
        @JvmStatic
        @SuppressLint("RestrictedApi")
        fun setupRecyclerView(activity: FragmentActivity, recyclerView: ExRecyclerView) {
            recyclerView.setBackgroundColor(ColorResolver.getColor(activity, R.color.main_bg_color_oneui_9))
            // The top padding is 10 dp converted to pixels for this screen's density.
            recyclerView.setPaddingTop(UiUtils.dpToPx(activity, 10.0))
            // The bottom padding is the navigation bar height minus the item padding; for example,
            // 126 px minus 24 px gives 102 px. It goes negative if the item padding is larger.
            recyclerView.setPaddingBottom(
                UiUtils.getNavigationBarHeight(activity) -
                    activity.resources.getDimensionPixelOffset(R.dimen.artwork_detail_item_padding_top_bottom)
            )

            (activity as? HomeCardListAllActivity)?.attachRecyclerView(recyclerView)

            // Enables the go-to-top button with the default scroll interpolation.
            recyclerView.seslSetOnGoToTopClickListener(Interpolators.DEFAULT_CONFIG)
        }
    }
}
