/*
 * Base activity for detail screens that page through BaseItem entries in a ViewPager2, leaving the
 * presenter, favorite and share actions and the load callbacks to subclasses. It pads the floating
 * toolbar and the bottom container from window insets and sets up the favorite menu item's icon,
 * enabled state and accessibility. dispatchTouchEvent decides per gesture whether the pager may
 * scroll sideways and whether a quick downward pull becomes a pull gesture reported through the
 * onPull* hooks. lockInput and runDelayedOnMainLooper form a pair: the first disables the pager
 * and the favorite action, and the second re-enables them after a delay. accountDataObserver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.sec.penup.ui.common

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.database.DataSetObserver
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.observer.DataObserver
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkDetailLayoutController
import com.sec.penup.ui.artwork.ArtworkHostFragment
import com.sec.penup.ui.artwork.ArtworkListener
import com.sec.penup.ui.artwork.DetailPagerAdapter
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.artwork.social.DetailFloatingBottomLayout
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.main.MainActivity
import compat.ColorResolver
import observable.DataObservable
import observable.RefreshListener
import state.AccountSignOut
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.reflect.ScreenHelpers

/**
 * Subclasses must initialize both lateinit layouts before onPrepareOptionsMenu or updateBlurTarget
 * run, because those read them without an initialization check.
 */
abstract class BaseDetailActivity<T : BaseItem> :
    BaseActivity(),
    ArtworkListener {
    /**
     * Fragments keyed by pager position. getFragmentAt falls back to the adapter's fragment
     * manager when a position is missing, applyWindowPadding forwards insets to the
     * ArtworkHostFragment values, and onDestroy clears the map.
     */
    val fragmentsByPosition = ConcurrentHashMap<Int, Fragment>()

    /**
     * getFragmentAt builds its fallback tag from this adapter, so it returns null while the
     * adapter is unset.
     */
    var fragmentAdapter: DetailPagerAdapter? = null

    protected var viewPager: ViewPager2? = null
    var detailBinding: DetailActivityBarManager? = null
    var pagerAdapter: ArtworkDetailLayoutController? = null
    lateinit var detailFloatingBottomLayout: DetailFloatingBottomLayout
    lateinit var floatingToolbarLayout: FloatingToolbarLayout

    /**
     * Set by lockInput and cleared by the delayed runnable. While set, favorite taps are ignored
     * and a touch-down does not re-arm sideways swiping.
     */
    val isInputLocked: AtomicBoolean = AtomicBoolean(false)

    /**
     * Per-gesture touch state. ACTION_DOWN resets it, except that the down point is kept while
     * input is locked.
     */
    private var isTouchInterceptActive = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Updated after each pulled move, so onPullDragging gets the change since the previous move
     * rather than since the down.
     */
    private var lastRawY = 0f
    private var touchDownTime = 0L
    private var isDragging = false
    private var isHorizontalSwipe = false

    /**
     * Items are read through getItem and cast to BaseItem; null entries are skipped by
     * addAllItemIds and getItemPosition.
     */
    var itemAdapter: ArrayAdapter<*>? = null

    var commentViewDelegate: CommentViewDelegate? = null
    var dataObserver: DataObserver<*>? = null
    /**
     * Removed from itemAdapter in onDestroy, only when both are set.
     */
    var adapterDataObserver: DataSetObserver? = null

    var favoriteMenuItem: MenuItem? = null
    private var favoriteIcon: ImageView? = null
    var orientationMode: Int = 0
    /**
     * Set in onCreate, so setupFavoriteMenuItem must run after onCreate to hide the item for child
     * accounts.
     */
    var isFavoriteMenuHidden: Boolean = false

    var isAccountInfoAdded: Boolean = false

    /**
     * These four values are read from intent extras in onCreate; the strings are null when the
     * extra is absent.
     */
    var extraReferrer: String? = null
    @JvmField
    var searchKeyword: String? = null
    protected var isFromDeepLink: Boolean = false
    var recentActivityId: String? = null

    /**
     * Sets the flag before calling the subclass hook, so onAccountInfoAdded already sees
     * isAccountInfoAdded as true. Nothing here resets the flag.
     */
    private val accountDataObserver =
        object : AccountDataObserver() {
            override fun notifyAccountInfoAdded() {
                isAccountInfoAdded = true
                onAccountInfoAdded()
            }
        }

    /** Whether the activity layout should pad top when drawing behind system bars. */
    final override fun shouldPadTop(): Boolean = false

    /** Whether the activity layout should pad bottom when drawing behind system bars. */
    final override fun shouldPadBottom(): Boolean = false

    abstract val detailPresenter: DataObservable

    /** Called after account information is added. */
    abstract fun onAccountInfoAdded()

    /**
     * Called only when refreshItem succeeds in loadItem; a failure is ignored.
     */
    abstract fun onDetailLoaded()

    /**
     * Called from the delayed runnable after the pager is re-enabled, but before isInputLocked is
     * cleared.
     */
    abstract fun onDetailRefreshed()

    /** Whether the favorite state is loaded. */
    abstract val isFavoriteLoaded: Boolean

    abstract val socialFragment: BaseSocialRecyclerFragment<*>?

    /** Called when the favorite menu item is selected and account info is available. */
    abstract fun toggleFavorite()

    /** Called when share menu item is selected after checking the network. */
    abstract fun shareArtwork()

    /**
     * Checked on each ACTION_DOWN with the event's x and y. The default false means a pull never
     * starts.
     */
    open fun isTouchInBlurRegion(
        x: Float,
        y: Float,
    ): Boolean = false

    /**
     * Must also be true for a downward move to turn into a pull.
     */
    open val isSwipeDismissEnabled: Boolean
        get() = false

    /**
     * Called with true once a pull starts, then onPullDragging runs per move, then onPullReleased,
     * then this hook with false.
     */
    open fun onPullStateChanged(isPulling: Boolean) {}

    open fun onPullDragging(dy: Float) {}

    open fun onPullReleased() {}

    /**
     * Gets only non-null insets, after the toolbar and container padding are set and before host
     * fragments are notified.
     */
    open fun onInsetsChanged(insets: WindowInsetsCompat) {}

    /**
     * Runs on a configuration change, before pagerAdapter re-applies its layout.
     */
    open fun onLayoutRefreshed() {}

    /**
     * The dialog cannot be cancelled; its confirm callback finishes the activity.
     */
    fun showArtworkLoadFailDialog() {
        val dialog =
            CountryAgreement.createErrorDialog(Enums.ErrorType.ARTWORK_LOAD_FAIL, 0, { finish() }, null)
        dialog.setCancelable(false)
        ScreenHelpers.showDialog(this, dialog)
    }

    /**
     * Both floating layouts are invalidated after the background change so their blur views
     * redraw.
     */
    fun updateBlurTarget(shouldEnable: Boolean) {
        pagerAdapter?.setFloatingBackground(floatingToolbarLayout, shouldEnable)
        floatingToolbarLayout.invalidateBlurTargetView()
        detailFloatingBottomLayout.binding.floatingBottomLayout.invalidateBlurTargetView()
    }

    final override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Recomputes the toolbar top inset without insets (null), only if the subclass has created the
     * toolbar layout.
     */
    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)
        orientationMode = UiUtils.getScreenHeight(this)
        if (::floatingToolbarLayout.isInitialized) {
            floatingToolbarLayout.setPadding(0, DetailUtils.getTopInset(this, null), 0, 0)
        }

        onLayoutRefreshed()
        pagerAdapter?.apply {
            applyDetailLayout()
            resizeAnimateView()
        }
    }

    /**
     * The bottom container gets only the bottom system-bar inset; the toolbar gets the top inset
     * from DetailUtils.
     */
    final override fun applyWindowPadding(
        view: View,
        windowInsets: WindowInsetsCompat?,
    ) {
        super.applyWindowPadding(view, windowInsets)
        // Without insets there is nothing to pad by, as in BaseActivity.
        if (windowInsets == null) return
        if (::floatingToolbarLayout.isInitialized) {
            floatingToolbarLayout.setPadding(0, DetailUtils.getTopInset(this, windowInsets), 0, 0)
        }
        detailBinding?.let {
            val systemBarInsets = UiUtils.getSystemBarInsets(windowInsets)
            it.container.setPadding(0, 0, 0, systemBarInsets.bottom)
        }

        onInsetsChanged(windowInsets)
        fragmentsByPosition.values.filterIsInstance<ArtworkHostFragment>().forEach {
            it.onWindowInsetsChanged(windowInsets)
        }
    }

    /**
     * Overrides should call super so accountDataObserver is still unregistered.
     */
    open fun unregisterObservers() {
        ScreenHelpers.observerRegistry().unregisterObserver(dataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // accountHelper must be a SignInManager here, or the cast throws.
        isFavoriteMenuHidden = (accountHelper as SignInManager).isChild()
        intent.apply {
            extraReferrer = getStringExtra("extra_referrer")
            searchKeyword = getStringExtra("extra_search_keyword")
            isFromDeepLink = getBooleanExtra("isFromDeepLink", false)
            recentActivityId = getStringExtra("extra_recent_activity_id")
        }
        ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Pads only if the subclass created the toolbar layout during onCreate.
        if (!::floatingToolbarLayout.isInitialized) return
        floatingToolbarLayout.setPadding(0, DetailUtils.getTopInset(this, null), 0, 0)
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // While input is locked, the swipe flag is cleared so the pager stays disabled,
                // and the down point keeps its previous value.
                if (!isInputLocked.get()) {
                    // Remembers whether pager input was on at the down, so ACTION_UP knows whether
                    // to switch it back on.
                    isHorizontalSwipe = viewPager?.isUserInputEnabled ?: false
                    touchDownX = ev.x
                    touchDownY = ev.y
                } else {
                    isHorizontalSwipe = false
                }
                lastRawY = ev.rawY
                touchDownTime = System.currentTimeMillis()
                isDragging = false
                isTouchInterceptActive = isTouchInBlurRegion(ev.x, ev.y)
            }

            MotionEvent.ACTION_MOVE -> {
                // Lets the pager take the gesture only while sideways travel is larger. Example:
                // dx 30, dy 10 keeps it on; dx 5, dy 20 turns it off so the page can scroll
                // vertically.
                if (isHorizontalSwipe) {
                    val diffX = abs(ev.x - touchDownX)
                    val diffY = abs(ev.y - touchDownY)
                    viewPager?.setUserInputEnabled(diffX > diffY)
                }

                if (isTouchInterceptActive) {
                    val dy = ev.rawY - lastRawY
                    // A pull starts only on a downward move (dy > 0) within 300 ms of the down.
                    // Example: a downward move at 350 ms stays a normal scroll.
                    if (!isDragging && dy > 0 && isSwipeDismissEnabled &&
                        System.currentTimeMillis() <= touchDownTime + 300L
                    ) {
                        isDragging = true

                        // A cancel is sent to the view hierarchy so children drop the gesture they
                        // already began; the event is recycled after dispatch.
                        val cancelEvent =
                            MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_CANCEL,
                                0f,
                                0f,
                                0,
                            )
                        super.dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                        onPullStateChanged(true)
                    }

                    if (isDragging) {
                        onPullDragging(dy)
                        lastRawY = ev.rawY
                        // Consumes the move so children don't see the pull.
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Pager input goes back on when it was on at an unlocked down, undoing the per-move
                // axis toggling; otherwise it is left as it is (lockInput or its delayed undo set it).
                if (isHorizontalSwipe) viewPager?.setUserInputEnabled(true)
                isTouchInterceptActive = false

                // Consumes the up or cancel that ends a pull, after both release hooks run.
                if (isDragging) {
                    onPullReleased()
                    onPullStateChanged(false)
                    isDragging = false
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both actions return false when offline. A favorite tap while locked does nothing and falls
     * through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.favorite_artwork -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return false
                }

                if (!isInputLocked.get()) {
                    if ((accountHelper as SignInManager).hasAccountInfo()) {
                        toggleFavorite()
                    } else {
                        // Without account info, the sign-in flow starts instead of toggling.
                        startSignIn(Enums.MessageType.FAVORITES)
                    }
                }
            }

            R.id.share -> {
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return false
                }
                shareArtwork()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Tints the overflow and navigation icons on each menu preparation.
        val menuColor = ColorResolver.getColor(this, R.color.light_theme_icon_color)
        val toolbar = floatingToolbarLayout.findViewById<Toolbar>(R.id.toolbar)

        toolbar!!.overflowIcon?.setTint(menuColor)
        toolbar!!.navigationIcon?.setTint(menuColor)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * AccountSignOut.current is cleared only when the activity is really finishing, not when it is
     * recreated for a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterObservers()
        adapterDataObserver?.let {
            itemAdapter?.unregisterDataSetObserver(it)
        }
        fragmentsByPosition.clear()
        if (isFinishing) {
            AccountSignOut.current = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Strips leading and trailing characters up to and including space from the class name
        // before sending.
        AnalyticsTracker.sendScreenName(this, javaClass.name.trim { it <= ' ' }, null)
    }

    /**
     * Falls back to a fragment manager lookup by the tag "f" plus the adapter's item id when the
     * map has no entry.
     */
    fun getFragmentAt(position: Int): Fragment? {
        val fragment = fragmentsByPosition[position]
        if (fragment == null) {
            val adapter = fragmentAdapter ?: return null

            return adapter.fragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
        }
        return fragment
    }

    /**
     * Does nothing unless both itemAdapter and dataObserver are set; registers each non-null
     * item's id.
     */
    fun addAllItemIds() {
        val adapter = itemAdapter ?: return
        val count = adapter.count
        val dataObserver = this.dataObserver ?: return
        for (i in 0 until count) {
            val item = adapter.getItem(i) as BaseItem? ?: continue
            dataObserver.addId(item.id)
        }
    }

    fun loadItem(id: String) {
        detailPresenter.refreshItem(id, object : RefreshListener {
            override fun onSuccess() = onDetailLoaded()

            override fun onFailure() {}
        })
    }

    /**
     * Linear scan that returns the first index whose id matches, or -1. Example: items [a, null,
     * b] with item b logs index 1 as null and returns 2.
     */
    fun getItemPosition(item: BaseItem?): Int {
        val adapter = itemAdapter
        if (adapter == null) {
            PLog.w(ARTWORK_DETAIL_CLASS_NAME, PLog.LogCategory.UI, "currentItemPosition > mAdapter is Null.")
            return -1
        }

        var position = -1
        val id = if (item == null) "" else item.id
        if (id != null) {
            itemAdapter?.let { adapter ->
                for (i in 0 until adapter.count) {
                    val baseItem = adapter.getItem(i) as BaseItem?
                    if (baseItem == null) {
                        PLog.w(ARTWORK_DETAIL_CLASS_NAME, PLog.LogCategory.UI, "currentItemPosition > [$i] is Null")
                        continue
                    }
                    if (id.equals(baseItem.id)) {
                        position = i
                        break
                    }
                }
            }
        }

        PLog.d(ARTWORK_DETAIL_CLASS_NAME, PLog.LogCategory.UI, "currentItemPosition > position : $position")
        return position
    }

    /**
     * Posts on the calling thread's Looper. If that thread has none, nothing is scheduled and the
     * lock set by lockInput stays.
     */
    fun runDelayedOnMainLooper(delayMillis: Long) {
        Handler(Looper.myLooper() ?: return).postDelayed({
            viewPager?.isUserInputEnabled = true
            onDetailRefreshed()
            isInputLocked.set(false)
            setFavoriteMenuEnabled(true)
        }, delayMillis)
    }

    /**
     * Undone by runDelayedOnMainLooper.
     */
    fun lockInput() {
        isInputLocked.set(true)
        setFavoriteMenuEnabled(false)
        viewPager?.isUserInputEnabled = false
    }

    /**
     * Does nothing when the action view is missing or already in the requested state.
     */
    fun setFavoriteMenuEnabled(enabled: Boolean) {
        if (favoriteMenuItem?.actionView?.isEnabled == enabled) {
            return
        }

        favoriteMenuItem?.actionView?.isEnabled = enabled
    }

    /**
     * Navigates to the MainActivity in a new task, clearing the existing task.
     */
    fun navigateToMain() {
        // The new task replaces the current one, so back does not return to this detail screen.
        Intent(this@BaseDetailActivity, MainActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(this)
        }
    }

    /**
     * The action view's click routes back into onOptionsItemSelected, so the network, lock and
     * sign-in checks also apply to it. The field stays null if the menu lacks the item.
     */
    fun setupFavoriteMenuItem(menu: Menu) {
        favoriteMenuItem =
            menu.findItem(R.id.favorite_artwork)?.apply {
                setActionView(R.layout.favorite_menu_action_view)
                favoriteIcon = actionView?.findViewById(R.id.favorite_menu_icon)
                actionView?.setOnClickListener { this@BaseDetailActivity.onOptionsItemSelected(this) }
                isVisible = !isFavoriteMenuHidden
            }
    }

    /**
     * Runs only with touch exploration on. On API 30+ the state description is set, then cleared
     * after 500 ms; older versions announce instead.
     */
    fun announceFavoriteState(isFavorite: Boolean) {
        if (!AccessibilityUtils.isTouchExplorationEnabled) return

        val stateDesc = getString(if (isFavorite) R.string.liked else R.string.unliked)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            favoriteMenuItem?.actionView?.stateDescription = stateDesc
            // Clear the temporary state description once it has been announced
            Handler(Looper.getMainLooper()).postDelayed({
                favoriteMenuItem?.actionView?.stateDescription = null
            }, 500)
        } else {
            @Suppress("DEPRECATION")
            favoriteMenuItem?.actionView?.announceForAccessibility(stateDesc)
        }
    }

    /**
     * The drawable is tinted with SRC_ATOP, red when favorited. The content description names the
     * action a tap performs, so a favorited item reads as unlike.
     */
    fun updateFavoriteIcon(isFavorite: Boolean) {
        val menuItem = favoriteMenuItem ?: return
        ColorResolver.getDrawable(this, if (isFavorite) R.drawable.favorite_on else R.drawable.favorite_off)?.apply {
            setColorFilter(
                ColorResolver.getColor(
                    applicationContext,
                    if (isFavorite) R.color.red else R.color.light_theme_icon_color,
                ),
                PorterDuff.Mode.SRC_ATOP,
            )
            favoriteIcon?.setImageDrawable(this)
        }
        menuItem.actionView?.apply {
            contentDescription = getString(if (isFavorite) R.string.unlike else R.string.like)
            UiUtils.setTooltipFromContentDescription(this)
            AccessibilityUtils.setDefaultAccessibilityDelegate(this)
        }
    }

    /**
     * Scrolls to the top after 300 ms, skipped if the activity is destroyed by then.
     */
    fun scrollRecyclerDelayed(recyclerView: RecyclerView) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDestroyed) {
                recyclerView.scrollToPosition(0)
            }
        }, 300L)
    }

    companion object {
        /**
         * Every subclass logs under ArtworkDetailActivity's canonical name.
         */
        val ARTWORK_DETAIL_CLASS_NAME: String = ArtworkDetailActivity::class.java.canonicalName
    }
}
