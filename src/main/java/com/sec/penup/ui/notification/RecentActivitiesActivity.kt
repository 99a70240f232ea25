/*
 * Shows the recent-activity list under a collapsing app bar, with a spinner that chooses the
 * filter the list fragment applies. The filter index comes from saved state, then from the
 * launching intent, and otherwise defaults to ALL; onSaveInstanceState writes it back. While the
 * screen is resumed, notifications are switched off and the notification count is cleared, and
 * onPause switches them back on. When touch exploration is on, onPause records which list position
 * or view held accessibility focus, and onResume restores that focus after a delay.
 */
package com.sec.penup.ui.notification

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageButton

import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle

import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.sdk.bixby.BixbyApi
import com.sec.penup.R
import com.sec.penup.common.Enums.ActivityFilter
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.RecentActivitiesActivityBinding
import com.sec.penup.ui.common.BaseActivity

import app.analytics.AnalyticsTracker
import app.navigation.ActivityNavigator
import app.navigation.NotificationHelper
import app.util.AppUtils

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import com.sec.penup.internal.fcmpush.NotiManager

class RecentActivitiesActivity : BaseActivity() {
    lateinit var binding: RecentActivitiesActivityBinding

    private var isActive = false

    lateinit var fragment: RecentActivityFragment

    /**
     * Keeps lastPosition equal to the app bar's latest vertical offset; onDestroy removes this
     * listener.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        lastPosition = verticalOffset
    }

    var lastPosition = 0

    /**
     * -1 means no list position is waiting to be scrolled to on resume.
     */
    private var pendingScrollPosition = -1
    /**
     * Held weakly so a remembered view that has since been dropped is not kept alive.
     */
    private var pendingView: WeakReference<View>? = null

    private var focusHandled = false

    /**
     * Pads the floating toolbar with the status-bar height on top and the spinner height below.
     * The app bar is expanded without animation in a post, after layout, and its lift target is
     * set to the list.
     */
    private fun updateInsets() {
        val topInset = UiUtils.getStatusBarHeight(this, false)
        val spinnerHeight = resources.getDimensionPixelSize(R.dimen.recent_activity_spinner_height)

        binding.expandableAppBarLayout.post {
            binding.expandableAppBarLayout.setLiftOnScrollTargetViewId(R.id.activity_list)
            binding.expandableAppBarLayout.setExpanded(true, false)
        }

        binding.seslFloatingToolbarLayout.setPadding(0, topInset, 0, spinnerHeight)

        binding.seslFloatingToolbarLayout.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecentActivitiesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reusing a fragment found by tag after recreation, and adding it only when not already
        // added, keeps a second copy out of the container.
        fragment = supportFragmentManager.findFragmentByTag(getString(R.string.all_activity)) as? RecentActivityFragment
            ?: RecentActivityFragment()
        // The fragment stands alone here; RecentActivityFragment has no main-tab mode to switch off.

        if (binding.activitySpinner.winsetSpinnerAdapter == null) {
            binding.activitySpinner.setSpinnerList(R.array.recent_activity_type)
            binding.activitySpinner.spinner.dropDownHorizontalOffset = resources.getDimensionPixelSize(R.dimen.spinner_discovery_horizontal_offset)
            binding.activitySpinner.setOnSpinnerItemSelectedListener { position: Int ->
                updateHeaderUiLocked(lastPosition != position)
                // The list follows the spinner: ActionDispatcher's spinner value handler (its
                // description, the offline toast, then the fragment's selectFilter).
                app.dispatch3.ActionDispatcher(this, 0).onValueChanged(position)
            }
            binding.activitySpinner.spinnerWrap.setOnClickListener {
                binding.activitySpinner.spinner.performClick()
            }
        }

        binding.activitySpinner.setPaddingRelative(
            resources.getDimensionPixelOffset(R.dimen.home_discovery_title_margin_start),
            binding.activitySpinner.paddingTop,
            resources.getDimensionPixelOffset(R.dimen.home_discovery_title_margin_start),
            binding.activitySpinner.paddingBottom,
        )

        // Saved state wins over the intent extra; -1 in either means no type was given.
        val activityType = if (savedInstanceState != null) {
            savedInstanceState.getInt("ActivityType", -1)
        } else {
            intent.getIntExtra("ActivityType", -1)
        }
        // The spinner and the fragment both get the type before the fragment is committed, so the
        // first load already uses it.
        if (activityType != -1) {
            binding.activitySpinner.setSelection(activityType)
            fragment.selectFilter(activityType)
            val welnetixApi = BixbyApi.getInstance()
            // Welnetix gets a success response only when a type was given and a rule is running.
            if (welnetixApi.isRuleRunning) {
                welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS)
            }
        } else {
            fragment.selectFilter(ActivityFilter.ALL.ordinal)
        }

        if (!fragment.isAdded) {
            supportFragmentManager.commit {
                add(R.id.activity_list, fragment, getString(R.string.all_activity))
            }
        }
        super.setupToolbar()

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.activities)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.show()
        }
        binding.collapsingToolbar.title = getString(R.string.activities)

        // updateHeaderUiLocked returns early until the app bar is laid out, so the collapse waits
        // 150 ms instead of running at once.
        Handler(Looper.getMainLooper()).postDelayed({ updateHeaderUiLocked(false) }, 150)

        if (UiUtils.isWideLayout(this)) {
            UiUtils.applyHorizontalMargin(this, findViewById(R.id.parent_view))
        } else {
            UiUtils.setHorizontalMargins(0, findViewById(R.id.parent_view))
            UiUtils.applyHorizontalMargin(this, binding.activityList)
        }

        binding.expandableAppBarLayout.addOnOffsetChangedListener(offsetChangedListener)

        updateInsets()

        // In phone landscape the layout state can only be applied once the app bar has been laid out
        if (screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            if (binding.expandableAppBarLayout.isLaidOut && !binding.expandableAppBarLayout.isLayoutRequested) {
                binding.expandableAppBarLayout.applyLayoutState(isInMultiWindowMode())
            } else {
                // This listener stays attached, so the layout state is applied again on each later
                // layout change.
                binding.expandableAppBarLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    binding.expandableAppBarLayout.applyLayoutState(isInMultiWindowMode())
                }
            }
        } else {
            binding.expandableAppBarLayout.applyLayoutState(isInMultiWindowMode())
        }

        binding.toolbar.post {
            UiUtils.expandTouchDelegate(binding.activitySpinner, 68f, false, true)
        }
    }

    /**
     * Removing the offset listener stops the app bar from holding onto this activity's lambda
     * after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.expandableAppBarLayout.removeOnOffsetChangedListener(offsetChangedListener)

        NotiManager.getInstance()
        NotificationHelper.instance = null
    }

    override fun isChallengeScreen(): Boolean {
        return true
    }

    // Remember the accessibility-focused item or view so that focus can be restored on resume.
    public override fun onPause() {
        super.onPause()

        NotiManager.getInstance().setNotificationEnabled(true)
        BixbyApi.getInstance().clearInterimStateListener()
        isActive = false

        if (AccessibilityUtils.isTouchExplorationEnabled) {
            // Both pending targets are reset first, so one from an earlier pause never survives
            // into this one.
            pendingScrollPosition = -1
            pendingView = null

            // With nothing accessibility-focused, this returns and leaves nothing to restore.
            val accessibilityFocusedView = binding.root.findAccessibilityFocusedView() ?: return

            // Prefer the adapter position when the focused view belongs to a list item
            val viewHolder = fragment.recyclerView?.findContainingViewHolder(accessibilityFocusedView)
            if (viewHolder != null) {
                pendingScrollPosition = viewHolder.bindingAdapterPosition
            } else {
                pendingView = WeakReference(accessibilityFocusedView)
            }
        }
    }

    /**
     * Reads and clears pendingScrollPosition before using it, so a later resume does not scroll
     * again. A pending list position takes priority over a pending view.
     */
    public override fun onResume() {
        super.onResume()
        NotiManager.getInstance().setNotificationEnabled(false)

        NotiManager.getInstance()
        (getSystemService(NOTIFICATION_SERVICE) as android.app.NotificationManager).cancel("fcm", 1)

        ActivityNavigator.setNotificationCount(this, 0)

        val tag = RecentActivitiesActivity::class.java.name.trim()

        AnalyticsTracker.sendScreenName(this, tag, null)

        val position = pendingScrollPosition
        pendingScrollPosition = -1

        when {
            position != -1 -> {
                // The 500 ms delay gives the list time to be laid out after resume before it
                // scrolls.
                fragment.recyclerView?.postDelayed({ fragment.recyclerView?.scrollToPosition(position) }, 500)
            }
            pendingView != null -> {
                val view = pendingView?.get()
                if (view != null) {
                    // Cleared only when the referent is still alive and focus is about to be
                    // restored.
                    pendingView = null
                    view.postDelayed({
                        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    }, 500)
                }
            }
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same "ActivityType" key that onCreate reads from saved state.
        outState.putInt("ActivityType", fragment.filterIndex)
    }

    public override fun onStop() {
        super.onStop()

        binding.activitySpinner.onDetachedFromWindow()
    }

    /**
     * Reapplies insets, margins and spinner start padding for the new configuration, then
     * collapses the header with animation once the app bar has had a layout pass.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        updateInsets()
        binding.expandableAppBarLayout.post {
            updateHeaderUiLocked(true)
        }
        if (UiUtils.isWideLayout(this)) {
            UiUtils.applyHorizontalMargin(this, findViewById(R.id.parent_view))
        } else {
            UiUtils.setHorizontalMargins(0, findViewById(R.id.parent_view))
            UiUtils.applyHorizontalMargin(this, binding.activityList)
        }
        binding.activitySpinner.setPaddingRelative(
            resources.getDimensionPixelOffset(R.dimen.home_discovery_title_margin_start),
            binding.activitySpinner.paddingTop,
            binding.activitySpinner.paddingEnd,
            binding.activitySpinner.paddingBottom,
        )
    }

    /**
     * Checks only the toolbar's direct children and returns the first ImageButton, or null if
     * there is none.
     */
    fun findFirstImageButton(): ImageButton? {
        val childCount = binding.toolbar.childCount
        for (i in 0 until childCount) {
            val child = binding.toolbar.getChildAt(i)
            if (child is ImageButton) {
                return child
            }
        }
        return null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // focusHandled limits this to the first time the window gains focus in this instance, so
        // later focus changes do not move accessibility focus.
        if (hasFocus && !focusHandled) {
            focusHandled = true
            if (AccessibilityUtils.isTouchExplorationEnabled) {
                val button = findFirstImageButton()
                button?.postDelayed({
                    button.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                }, 250)
            }
        }
    }

    /**
     * Collapses the app bar only when it is laid out with no layout pending; otherwise it does
     * nothing.
     */
    private fun updateHeaderUiLocked(animate: Boolean) {
        if (!binding.expandableAppBarLayout.isLaidOut ||
            binding.expandableAppBarLayout.isLayoutRequested
        ) {
            return
        }

        binding.expandableAppBarLayout.setExpanded(false, animate)
    }

    /**
     * True only when touch exploration is on and the lifecycle is at least RESUMED.
     */
    fun isResumedOnTablet(): Boolean {
        return AccessibilityUtils.isTouchExplorationEnabled && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * Returns the spinner height as a share of the screen height plus 0.01: for a 120 px spinner
     * on a 2400 px screen, 120 / 2400 + 0.01 = 0.06. Returns 0 in multi-window mode, in phone
     * landscape, or when the screen height is 0, which avoids dividing by zero.
     */
    fun getSpinnerHeightRatio(): Float {
        if (!isInMultiWindowMode && screenMode != UiUtils.ScreenMode.PHONE_LANDSCAPE) {
            val spinnerHeight = resources.getDimensionPixelSize(R.dimen.recent_activity_spinner_height).toFloat()
            val screenHeight = UiUtils.getScreenHeight(this)
            if (screenHeight != 0) {
                return (spinnerHeight / screenHeight) + 0.01f
            }
        }
        return 0f
    }

    companion object {
        const val DEFAULT_POSITION = 0

        // Depth-first search for the view that currently holds accessibility focus.
        private fun View.findAccessibilityFocusedView(): View? {
            // Checks the view itself before its children, so the first match in child order is
            // returned.
            if (isAccessibilityFocused) return this
            if (this is ViewGroup) {
                repeat(childCount) { i ->
                    val child = getChildAt(i)
                    val focusedChild = child.findAccessibilityFocusedView()
                    // Because repeat is inline, this return leaves findAccessibilityFocusedView
                    // itself rather than just the loop body.
                    if (focusedChild != null) return focusedChild
                }
            }
            return null
        }
    }
}
