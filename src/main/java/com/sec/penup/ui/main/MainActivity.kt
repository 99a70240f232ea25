/*
 * Runs the app's main screen: a sliding pane holds a drawer menu list and a view pager of tab
 * fragments (home, a feed tab when enabled, coloring, a BelteVanTabFragment tab and a challenge
 * tab unless disabled), and a bottom TabLayout is kept in step with both. onCreate builds the
 * toolbar, the menu and tab adapters, restores or creates each fragment, inflates the drawer,
 * builds the tabs, asks once for the notification permission, ensures notification channels and
 * registers data observers; onDestroy unregisters and clears them. Selecting a tab moves the pager
 * and marks the drawer menu, while the pane slide listener toggles the menu's expanded state that
 * back handling reads. Saved state carries the tab position, pane state, badge sound flag and
 * every added fragment. On sign-in the account observer swaps the artist observer and can insert a
 * feed tab and rebuild the tabs.
 */
package com.sec.penup.ui.main

import account2.SsoAccountManager
import app.analytics.AnalyticsTracker
import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import app.welnetix.BaseActivity2
import app.welnetix.WelnetixStateHandler
import com.google.android.exoplayer2.video.IndexedTaskRunnable
import com.google.android.material.tabs.TabLayout
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.State
import com.samsung.android.sdk.pen.setting.colorpalette.a_2
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.Enums.MainTabItems
import com.sec.penup.common.Enums.MainTabItemsForGuestMode
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.internal.fcmpush.NotiManager
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.ui.challenge.ChallengeFragment
import com.sec.penup.ui.coloring.ColoringTabFragment
import com.sec.penup.ui.feed.FeedFragment
import com.sec.penup.ui.home.HomeRecyclerFragment
import com.sec.penup.ui.home.HomeMenuAdapter
import com.sec.penup.ui.beltevan.BelteVanTabFragment
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.widget.RoundedAvatarImageView
import app.comment.list.BaseListFragment
import java.util.ArrayList
import app.databinding.SlidingPaneBinding as ViewBinding
import app.network.TaskDispatcher as Holder
import app.notification.FontCacheFiles
import app.notification.NotificationHelper
import app.backup.BackupUtils
import app.observer.EventRouter
import app.util3.DisplayUtils
import app.util3.PreferenceStores

/**
 * Owns the tab fragments, the drawer menu and the observers registered in onCreate; onDestroy
 * releases what onCreate registered.
 */
class MainActivity : MainBaseActivity(), BaseActivity2 {
    /**
     * Data binding for R.layout.sliding_pane, set in onCreate; onActivityResult,
     * onRestoreInstanceState and onDestroy check isInitialized, other methods assume onCreate has
     * run.
     */
    lateinit var binding: ViewBinding
    lateinit var tabLayout: TabLayout
    var pageChangeListener: MainPageChangeListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var homeFragment: HomeRecyclerFragment? = null
    var feedFragment: FeedFragment? = null
    var coloringFragment: ColoringTabFragment? = null
    var belteVanFragment: BelteVanTabFragment? = null
    var challengeFragment: ChallengeFragment? = null
    var accountDataObserver: AccountDataObserver? = null
    var stateListener: WelnetixStateHandler? = null
    /**
     * Holds the drawer ViewStub as primary and, after inflation, the settings view as secondary
     * and the menu RecyclerView as tertiary; updateDrawerLayout casts each slot, so all three must
     * be filled before it runs.
     */
    var tabViewStubHolder: Holder? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Custom tab views by position, filled by setupTabs; the tab-selected listener swaps each
     * view's icon between the selected and unselected icon arrays.
     */
    val tabViews = SparseArray<View>()
    @JvmField
    val welnetixApi: BixbyApi = BixbyApi.getInstance()
    var pendingTabIndex = defaultPosition
    var maxSlideOffset: Float = 2f
    var minSlideOffset: Float = -1f
    lateinit var tabAdapter: MainTabAdapter
    lateinit var menuAdapter: HomeMenuAdapter
    /** True in tablet landscape, where the drawer menu shows beside the content. */
    var isBadgeVisible = false
    /**
     * Starts at the home ordinal; onCreate sets it from the deep-link flag, the sign-in observer
     * maps it from the guest-mode tab, and the drawer menu selects it after a feed tab is
     * inserted.
     */
    var lastTabPosition = MainTabItems.HOME.ordinal
    /** Cleared once the notification permission was asked on this start. */
    var shouldAskNotificationPermission = true

    /**
     * Same intent as the base class, with the draft list opened in the NORMAL entry type.
     */
    override fun createDraftListIntent(): Intent =
        super.createDraftListIntent().apply {
            putExtra("keyDraftListEntryType", EntryType.NORMAL)
        }

    /**
     * Returns the main toolbar height in pixels for every fragment; the argument is not read.
     */
    override fun getFragmentFlags(fragment: BaseListFragment): Int {
        return resources.getDimensionPixelOffset(R.dimen.main_toolbar_height)
    }

    /**
     * Null when the toolbar has no overflow icon.
     */
    override fun getTintableDrawable(): Drawable? = binding.toolbar.overflowIcon

    /**
     * Switches between the side-by-side layout and the sliding one, e.g. outside tablet landscape
     * the margin is 0, binding.layout shows, the pane is opened and the drawer views are hidden.
     */
    fun updateDrawerLayout() {
        isBadgeVisible = DisplayUtils.isTabletLandscape(this)
        val params = binding.mainPanelLayout.layoutParams as SlidingPaneLayout.LayoutParams
        // In tablet landscape the main panel is shifted by main_sliding_pane_margin_start so it
        // sits beside the drawer.
        params.marginStart = if (isBadgeVisible) {
            resources.getDimensionPixelOffset(R.dimen.main_sliding_pane_margin_start)
        } else {
            0
        }
        binding.mainPanelLayout.layoutParams = params
        binding.layout.visibility = if (isBadgeVisible) View.GONE else View.VISIBLE
        if (!isBadgeVisible) {
            binding.slidingPanelParentView.openPane()
            // primary still points at the ViewStub that onCreate inflated; ViewStub.setVisibility
            // then applies to the inflated layout, so this hides the whole drawer.
            tabViewStubHolder?.apply {
                (primary as ViewStub).visibility = View.INVISIBLE
                (secondary as View).visibility = View.INVISIBLE
                (tertiary as RecyclerView).visibility = View.INVISIBLE
            }
        } else {
            tabViewStubHolder?.apply {
                (primary as ViewStub).visibility = View.VISIBLE
                (secondary as View).visibility = View.VISIBLE
                (tertiary as RecyclerView).visibility = View.VISIBLE
            }
        }
        // Beside the content in tablet landscape the pane stays put; elsewhere it slides.
        binding.slidingPanelParentView.lockMode =
            if (isBadgeVisible) SlidingPaneLayout.LOCK_MODE_LOCKED else SlidingPaneLayout.LOCK_MODE_UNLOCKED
    }

    /**
     * Rebuilds every bottom tab from tabAdapter, so the adapter's fragment list, titles and icon
     * arrays must be loaded first; it runs in onCreate and again after a feed tab is inserted.
     */
    fun setupTabs() {
        tabLayout.removeAllTabs()
        val root = DisplayUtils.getContentRoot(this)
        // One tab per fragment, e.g. with feed and challenge both present that is five tabs,
        // indices 0 to 4.
        tabAdapter.fragments.indices.forEach { i ->
            val adapter = tabAdapter
            val appContext = PenUpApp.instance.applicationContext
            // The content root serves only for layout params (attachToRoot false); TabLayout takes
            // the view as the tab's custom view.
            val view = LayoutInflater.from(appContext).inflate(R.layout.main_bottom_tab_item, root, false)
            val icon = view.findViewById<ImageView>(R.id.main_tab_icon)
            val title = view.findViewById<TextView>(R.id.main_tab_title)
            // Every tab starts with its unselected icon; an index past the end of the icon array
            // gets resource 0.
            icon!!.setImageResource(
                if (i >= 0 && i < adapter.unselectedIcons.length()) adapter.unselectedIcons.getResourceId(i, -1) else 0
            )
            title!!.text = adapter.getPageTitle(i)
            val pageTitle: CharSequence? = adapter.getPageTitle(i)
            // Spoken description: the tab title and its position among all tabs
            DisplayUtils.setAccessibilityTitledDescription(
                title,
                pageTitle.toString(),
                appContext.resources.getString(R.string.tab_position, i + 1, adapter.fragments.size)
            )
            tabViews.put(i, view)
            // Added with setSelected false, so rebuilding the tabs fires no selection event.
            tabLayout.addTab(tabLayout.newTab().setCustomView(view), i, false)
        }
        // The selected tab shows its selected icon, the pager follows without animation and the
        // drawer menu marks the same tab.
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        // Kept in tabSelectedListener so the next setupTabs call can remove it first; otherwise
        // listeners would stack and each would move the pager.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            // TabLayout calls onTabReselected, not this, when the current tab is selected again,
            // so the pager and menu move only on a change.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Every icon is reset, e.g. selecting tab 2 gives tab 2 its selected icon and all
                // others their unselected ones.
                for (i in 0 until tabViews.size()) {
                    val icons = if (i == tab.position) tabAdapter.selectedIcons else tabAdapter.unselectedIcons
                    tabViews.get(i)?.findViewById<ImageView>(R.id.main_tab_icon)
                        ?.setImageResource(if (i < icons.length()) icons.getResourceId(i, -1) else 0)
                }
                binding.slidingPanelListViewPager.setCurrentItem(tab.position, false)
                menuAdapter.selectTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        }.also { tabLayout.addOnTabSelectedListener(it) }
        // Posted to this thread's looper, so it runs after setupTabs and its caller have returned.
        Handler().post(a_2(this, 29))
    }

    /**
     * A main tab's app bar reports (MainTabFragment through ColoringActivityCallback) whether it
     * lies fully expanded (isVisible) or the page has scrolled under it: the tab bar then floats
     * over the page with the page's background, and lies flat (transparent) once expanded again.
     * tabIndex names the reporting tab.
     */
    fun updateFloatingBackground(tabIndex: Int, isVisible: Boolean) {
        // Calls can arrive before onCreate assigns tabLayout; they are dropped then.
        if (!::tabLayout.isInitialized) return
        tabLayout.setBackgroundColor(if (isVisible) android.graphics.Color.TRANSPARENT else getColor(R.color.main_bg_color))
    }

    /**
     * onPanelClosed passes true and onPanelOpened false; onBackPressed reads showArtwork to choose
     * between reopening the pane and leaving, and notifyDataSetChanged redraws every row with the
     * new state.
     */
    private fun expandMenu(expanded: Boolean) {
        menuAdapter.showArtwork = expanded
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * Out-of-range positions give null from getTabAt and are ignored; a valid new position runs
     * the tab listener, which moves the pager and the drawer menu.
     */
    fun selectTab(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }

    /** The shown tab learns again that it is the selected one. */
    fun refreshCurrentFragment() {
        updateFragmentSelection(tabLayout.selectedTabPosition)
    }

    /**
     * The result comes back under request 1002, where onActivityResult hands any returned State to
     * stateListener.
     */
    fun openRecentActivities(tabIndex: Int) {
        val intent = Intent(applicationContext, RecentActivitiesActivity::class.java)
        intent.putExtra("ActivityType", tabIndex)
        startActivityForResultChecked(intent, 1002, true)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // After this branch every request except 1004 is also forwarded to the current pager
        // fragment.
        when (requestCode) {
            1002 ->
                if (resultCode == 2001 && data != null) {
                    data.getParcelableExtra<State>("state_from_recent_activity")?.let {
                        stateListener?.onStateReceived(it)
                    }
                }

            // No own handling; it still reaches the fragment forwarding below.
            6206 -> {}
            // Given only to the home fragment; the early return keeps it from also reaching the
            // current fragment.
            1004 -> {
                homeFragment?.onActivityResult(requestCode, resultCode, data)
                return
            }
            // On RESULT_OK the recent activities screen opens without an ActivityType extra, again
            // under 1002, and a click event is sent.
            6207 ->
                if (resultCode == RESULT_OK) {
                    startActivityForResultChecked(Intent(applicationContext, RecentActivitiesActivity::class.java), 1002, true)
                    AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_ACTIVITY", null)
                }
        }
        // The current item comes from binding's pager, so nothing is forwarded while binding is
        // unset.
        if (::binding.isInitialized) {
            tabAdapter.getFragment(binding.slidingPanelListViewPager.currentItem).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In lock task mode back only shows the escape message. Otherwise, with the drawer rows
     * expanded (pane closed), back opens the pane again; with the pane open finishAffinity ends
     * this activity and those below it with the same affinity.
     */
    override fun onBackPressed() {
        // Checking for lock task mode
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        if (manager != null && manager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE) {
            showLockTaskEscapeMessage()
            return
        }
        if (menuAdapter.showArtwork) {
            binding.slidingPanelParentView.openPane()
        } else {
            finishAffinity()
        }
    }

    /**
     * Order matters: binding before the toolbar, the menu adapter before setupTabs (its listener
     * calls menuAdapter.selectTab), the fragment list before the pager gets the adapter, and the
     * drawer inflated before the pane listener toggles the menu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleConfigChange refreshes this value through updateDrawerLayout.
        isBadgeVisible = DisplayUtils.isTabletLandscape(this)
        binding = DataBindingUtil.setContentView(this, R.layout.sliding_pane)
        setupToolbar()
        // Setup toolbar
        supportActionBar?.apply {
            setCustomView(R.layout.main_toolbar_custom_view)
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            // The toolbar's pen settings entry opens the drawing (pen) settings.
            customView.findViewById<LinearLayout>(R.id.pen_settings)!!.setOnClickListener {
                startActivity(Intent(this@MainActivity, DrawingSettingsActivity::class.java))
            }
            userProfileImageLayout = customView.findViewById<View>(R.id.artist_layout)!!.apply {
                // A tap opens the artist's own profile (or the sign-in for a guest).
                setOnClickListener(DispatchingClickListener(this@MainActivity, DispatchingClickListener.MAIN_BASE_ACTIVITY))
            }
            userProfileImageView = customView.findViewById<RoundedAvatarImageView>(R.id.artist_avatar_image).apply {
                // The avatar is disabled; the click listener sits on artist_layout around it.
                isEnabled = false
            }
            DisplayUtils.setAccessibilityDefault(userProfileImageView)
            userNameTextView = customView.findViewById<TextView>(R.id.artist_name)
        }
        // Called with true here; the account observer calls it with false after a sign-in.
        refreshUserProfile(true)
        menuAdapter = HomeMenuAdapter().apply {
            context = this@MainActivity
            showArtwork = false
            // A new list from createTabItems; the sign-in observer later replaces it with a fresh
            // one.
            items = ArrayList(createTabItems())
            extraList = arrayListOf<Any>()
        }
        menuAdapter.mainNavigator = MainActivityResultCallback(this)
        menuAdapter.showArtwork = false
        tabLayout = findViewById(R.id.tabs)!!
        // A deep link picks index 4 with feed enabled, else 3, e.g. with feed and challenge on the
        // list below is home 0, feed 1, coloring 2, BelteVan 3, challenge 4; a missing or false
        // flag keeps home.
        lastTabPosition = when (intent?.getBooleanExtra("isFromDeepLink", false)) {
            true -> if (FeatureFlags.isFeedEnabled()) 4 else 3
            else -> MainTabItems.HOME.ordinal
        }
        // Starts empty; the fragments are appended below in tab order.
        tabAdapter = MainTabAdapter(supportFragmentManager, 1).apply {
            fragments = arrayListOf<Fragment>()
            loadTabs(this@MainActivity)
        }
        val fragmentManager = supportFragmentManager
        // Each helper keeps a restored fragment of the right type and otherwise creates a new one,
        // so a null bundle or missing key both give a fresh fragment.
        fun Fragment?.asHomeFragment() = this as? HomeRecyclerFragment ?: HomeRecyclerFragment()
        fun Fragment?.asFeedFragment() = this as? FeedFragment ?: FeedFragment()
        fun Fragment?.asColoringTabFragment() = this as? ColoringTabFragment ?: ColoringTabFragment()
        fun Fragment?.asBelteVanTabFragment() = this as? BelteVanTabFragment ?: BelteVanTabFragment()
        fun Fragment?.asChallengeFragment() = this as? ChallengeFragment ?: ChallengeFragment()
        val home = savedInstanceState?.let { fragmentManager.getFragment(it, "key_home_fragment") }.asHomeFragment()
        homeFragment = home
        tabAdapter.fragments.add(home)
        // With saved state, a feed fragment comes back only if one was saved under
        // key_feed_fragment; without saved state one is created whenever the feed is enabled.
        if (FeatureFlags.isFeedEnabled() && (savedInstanceState == null || savedInstanceState.containsKey("key_feed_fragment"))) {
            val feed = savedInstanceState?.let { fragmentManager.getFragment(it, "key_feed_fragment") }.asFeedFragment()
            feedFragment = feed
            tabAdapter.fragments.add(feed)
        }
        val coloring = savedInstanceState?.let { fragmentManager.getFragment(it, "key_coloring_fragment") }.asColoringTabFragment()
        coloringFragment = coloring
        tabAdapter.fragments.add(coloring)
        val belteVan = savedInstanceState?.let { fragmentManager.getFragment(it, "key_live_drawing_fragment") }.asBelteVanTabFragment()
        belteVanFragment = belteVan
        tabAdapter.fragments.add(belteVan)
        if (!FeatureFlags.isChallengeDisabled()) {
            val challenge = savedInstanceState?.let { fragmentManager.getFragment(it, "key_challenge_fragment") }.asChallengeFragment()
            challengeFragment = challenge
            tabAdapter.fragments.add(challenge)
        }
        // Setup the viewPager and adapter
        binding.slidingPanelListViewPager.apply {
            adapter = tabAdapter
            // Equal to the fragment count, so every tab page stays alive.
            offscreenPageLimit = tabAdapter.fragments.size
            setCurrentItem(0, false)
            // Kept so onDestroy can remove it again.
            addOnPageChangeListener(MainPageChangeListener(this@MainActivity).also { pageChangeListener = it })
        }
        // Filled in two steps: the ViewStub first, then the views inside its inflated layout.
        tabViewStubHolder = Holder(12).apply {
            primary = findViewById<ViewStub>(R.id.navigation_drawer_menu_viewstub)
        }
        tabViewStubHolder?.apply {
            // A ViewStub inflates only once and leaves the view tree afterwards.
            val inflated = (primary as ViewStub).inflate()
            secondary = inflated.findViewById<View>(R.id.navigation_drawer_view_settings)
            tertiary = inflated.findViewById<RecyclerView>(R.id.navigation_drawer_menu_list)
            (tertiary as RecyclerView?)?.adapter = menuAdapter
            (tertiary as RecyclerView?)?.layoutManager = LinearLayoutManager(this@MainActivity)
            // The drawer's settings entry opens the settings screen.
            val clickListener = View.OnClickListener { openSettings() }
            (secondary as View?)?.setOnClickListener(clickListener)
        }
        binding.slidingPanelParentView.apply {
            sliderFadeColor = this@MainActivity.getColor(R.color.main_slider_fade_color)
            // The served pane layout (androidx 1.2) opens its detail pane, the main panel, over the
            // drawer: what the maker's pane layout called closing the drawer (likewise below).
            openPane()
            // The drawer's rows show their titles while the drawer shows (the menu adapter's
            // expanded state, showArtwork), as the maker's slide listener set it.
            addPanelSlideListener(object : SlidingPaneLayout.SimplePanelSlideListener() {
                override fun onPanelOpened(panel: View) = expandMenu(false)
                override fun onPanelClosed(panel: View) = expandMenu(true)
            })
        }
        // Runs after menuAdapter and the pager are ready, since the tab listener touches both.
        setupTabs()
        // MainLayoutListener gets 0 here and 1 from handleConfigChange.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
            MainLayoutListener(
                this,
                0
            )
        )
        // Registered during onCreate, as registerForActivityResult must be called before the
        // activity is started.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityResultCallback(this))
        // POST_NOTIFICATIONS exists from API 33; the preference is set right after launching,
        // whatever the answer, so later starts skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !FeatureFlags.isChallengeDisabled() &&
            !PreferenceStores.penUpPrefs.getBoolean("KEY_IS_NOTIFICATION_PERMISSION_CHECKED")
        ) {
            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            PreferenceStores.penUpPrefs.putBoolean("KEY_IS_NOTIFICATION_PERMISSION_CHECKED", true)
            shouldAskNotificationPermission = false
        }
        // Push registration, the unread count and FontCacheFiles init all run only with the feed
        // enabled.
        if (FeatureFlags.isFeedEnabled()) {
            BackupUtils.registerPush(this)
            // The unread count for the activity badge, as a sign-in asks it (without an account nothing is asked).
            NotiManager.getInstance().refreshRecentCount(this)
            FontCacheFiles.getInstance().init(PenUpApp.instance.applicationContext)
        }

        val context = applicationContext
        // Notification channels and groups
        NotificationHelper.ensureChannelGroup(context, "ACTIVITIES_GROUP_ID")
        NotificationHelper.ensureChannelGroup(context, "ARTWORKS_GROUP_ID")
        NotificationHelper.ensureChannelGroup(context, "PROGRESS_GROUP_ID")
        NotificationHelper.ensureChannelGroup(
            context,
            "OTHER_NOTIFICATION_GROUP_ID"
        )
        // Channels are ensured after all four groups.
        NotificationHelper.ensureChannelFor(context, "NEW_FOLLOWERS_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "NEW_MENTION_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "NEW_FANBOOK_COMMENTS_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "ADDED_TO_FAVORITES_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "REPOSTED_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "NEW_REMIX_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "COMMENTS_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "UPLOADS_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "DOWNLOADS_CHANNEL_ID")
        NotificationHelper.ensureChannelFor(context, "OTHER_NOTIFICATION_CHANNEL_ID")
        // Data observers
        if (settingDataObserver == null) {
            // The null checks keep an observer from being registered twice.
            settingDataObserver = MainBaseSettingObserver(this)
            (EventRouter.getInstance().target as DataObserverAdapter).registerObserver(settingDataObserver)
        }
        if (artistDataObserver == null) {
            // listOfNotNull gives an empty array when userId is null and a one-element array
            // otherwise.
            artistDataObserver = MainBaseArtistObserver(this, listOfNotNull(userId).toTypedArray())
            (EventRouter.getInstance().target as DataObserverAdapter).registerObserver(artistDataObserver)
        }
        if (accountDataObserver == null) {
            // On sign-in it refreshes the profile, swaps the artist observer for one built with
            // the new userId, maps the tab position and, if needed, adds a feed tab.
            accountDataObserver = object : AccountDataObserver() {
                override fun notifyAccountInfoAdded() {
                    refreshUserProfile(false)
                    (EventRouter.getInstance().target as DataObserverAdapter).unregisterObserver(artistDataObserver)
                    // The old artist observer was built with the earlier userId, so it is
                    // replaced.
                    artistDataObserver = null
                    if (artistDataObserver == null) {
                        artistDataObserver = MainBaseArtistObserver(this@MainActivity, listOfNotNull(userId).toTypedArray())
                        (EventRouter.getInstance().target as DataObserverAdapter).registerObserver(artistDataObserver)
                    }
                    // Map the guest-mode tab position to the signed-in tab layout
                    if (this@MainActivity::tabLayout.isInitialized) {
                        lastTabPosition = when (tabLayout.selectedTabPosition) {
                            MainTabItemsForGuestMode.COLORING.ordinal -> MainTabItems.COLORING.ordinal
                            MainTabItemsForGuestMode.LIVE_DRAWING.ordinal -> MainTabItems.LIVE_DRAWING.ordinal
                            MainTabItemsForGuestMode.CHALLENGE.ordinal -> MainTabItems.CHALLENGE.ordinal
                            else -> MainTabItems.HOME.ordinal
                        }
                    }
                    invalidateOptionsMenu()
                    // With feed enabled and no feed fragment in the list, a feed fragment is
                    // inserted at index 1, right after home. After that the list holds one, so
                    // later sign-in events skip this block.
                    if (FeatureFlags.isFeedEnabled() && tabAdapter.fragments.none { it is FeedFragment }) {
                        val feed = FeedFragment()
                        feedFragment = feed
                        // Index 1 shifts the later tabs up by one, e.g. coloring moves from 1 to
                        // 2.
                        tabAdapter.fragments.add(1, feed)
                        // Reloaded so titles and icon arrays match the new list before setupTabs
                        // rebuilds the tabs.
                        tabAdapter.loadTabs(this@MainActivity)
                        tabAdapter.notifyDataSetChanged()
                        menuAdapter?.apply {
                            // Read before the items are replaced and applied again after the
                            // refresh.
                            val position = lastTabPosition
                            items = ArrayList(createTabItems())
                            notifyDataSetChanged()
                            selectTab(position)
                        }
                        setupTabs()
                    }
                }
            }.apply {
                (EventRouter.getInstance().target as DataObserverAdapter).registerObserver(this)
            }
        }
        val welnetixContext = applicationContext
        // Receives State objects both through the BixbyApi interim listener set in onResume and
        // from the recent activities result under 1002.
        stateListener = WelnetixStateHandler().apply {
            this.context = welnetixContext
            this.activity = this@MainActivity
            this.sessionManager = SsoAccountManager.getInstance(welnetixContext)
        }
        // Posted to the main looper, so it runs after onCreate has returned, with the saved state
        // bundle.
        Handler(Looper.getMainLooper()).post(IndexedTaskRunnable(19, this, savedInstanceState))
    }

    /**
     * Undoes onCreate: observers unregistered, pager listener and adapter detached, fragment list,
     * tab views and drawer references cleared, fragment fields nulled, then super.onDestroy.
     */
    override fun onDestroy() {
        (EventRouter.getInstance().target as DataObserverAdapter).unregisterObserver(settingDataObserver)
        settingDataObserver = null
        (EventRouter.getInstance().target as DataObserverAdapter).unregisterObserver(artistDataObserver)
        artistDataObserver = null
        (EventRouter.getInstance().target as DataObserverAdapter).unregisterObserver(accountDataObserver)
        if (::binding.isInitialized) {
            // The pager's adapter is only detached when a page listener was set.
            pageChangeListener?.let {
                binding.slidingPanelListViewPager.removeOnPageChangeListener(it)
                binding.slidingPanelListViewPager.adapter = null
            }
        }
        tabAdapter?.fragments?.clear()
        tabViews.clear()
        // Drops the drawer click listener and the primary and secondary references; tertiary keeps
        // its reference.
        tabViewStubHolder?.apply {
            (secondary as View?)?.apply {
                setOnClickListener(null)
                tabViewStubHolder?.secondary = null
            }
            primary = null
        }
        menuAdapter?.mainNavigator = null
        homeFragment = null
        feedFragment = null
        coloringFragment = null
        belteVanFragment = null
        challengeFragment = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        welnetixApi.clearInterimStateListener()
    }

    /**
     * The badge flag is restored even when binding is unset; tab and pane state need binding.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        notificationBadge?.soundPlayed = savedInstanceState.getBoolean("notification_animation_state")
        if (!::binding.isInitialized) {
            return
        }
        // Goes through the tab listener, so the pager and drawer menu follow the restored tab.
        selectTab(savedInstanceState.getInt("current_tab_position"))
        // Saved as the negation of isOpen, so true means the pane was closed and is closed again.
        if (savedInstanceState.getBoolean("navigation_drawer_state")) {
            binding.slidingPanelParentView.closePane()
        }
    }

    /**
     * Each resume sends a screen view for the selected tab and tells the fragment at
     * mainTabPosition it is selected.
     */
    override fun onResume() {
        super.onResume()
        if (::tabLayout.isInitialized) {
            this.sendScreenView(tabLayout.selectedTabPosition)
        }
        welnetixApi.setInterimStateListener(stateListener)
        updateFragmentSelection(this.mainTabPosition)
    }

    /**
     * Fragments are stored only while added, since putFragment needs an added fragment; onCreate
     * reads the same keys back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The pager's current item, which the tab listener keeps equal to the selected tab.
        outState.putInt("current_tab_position", binding.slidingPanelListViewPager.currentItem)
        outState.putBoolean("notification_animation_state", notificationBadge?.soundPlayed == true)
        outState.putBoolean("navigation_drawer_state", binding.slidingPanelParentView.isOpen.not())
        supportFragmentManager.apply {
            homeFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "key_home_fragment", it)
                }
            }
            feedFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "key_feed_fragment", it)
                }
            }
            coloringFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "key_coloring_fragment", it)
                }
            }
            belteVanFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "key_live_drawing_fragment", it)
                }
            }
            challengeFragment?.let {
                if (it.isAdded) {
                    putFragment(outState, "key_challenge_fragment", it)
                }
            }
        }
    }

    /**
     * Refreshes the drawer layout for the new configuration, in tablet landscape applies the
     * pane's current open or closed state again, then re-tints the menu icons.
     */
    override fun handleConfigChange(
        previousConfig: Configuration?,
        newConfig: Configuration
    ) {
        super.handleConfigChange(previousConfig, newConfig)
        updateDrawerLayout()
        if (isBadgeVisible) {
            if (binding.slidingPanelParentView.isOpen) {
                binding.slidingPanelParentView.openPane()
            } else {
                binding.slidingPanelParentView.closePane()
            }
        }
        // A new layout listener is added on every configuration change, with 1 instead of
        // onCreate's 0.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(
            MainLayoutListener(
                this,
                1
            )
        )
        tintMenuIcons()
    }

    companion object {
        /**
         * Starting value of pendingTabIndex.
         */
        const val defaultPosition = 0
    }
}
