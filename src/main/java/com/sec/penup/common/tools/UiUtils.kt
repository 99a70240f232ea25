/*
 * Gives activities and views stateless helpers for screen layout and window chrome. It sorts the
 * current window into a ScreenMode using the configuration's dp sizes. That mode, together with
 * multi-window state, yields status bar, navigation bar, margin and padding offsets. It also
 * builds toasts, snackbars, tooltips and popup menus. Calls into the maker's framework go through
 * runSafely, so a missing class, field or method yields null and the caller falls back to a
 * default. Nothing is cached, so every call reflects the configuration and display at that moment.
 */
package com.sec.penup.common.tools

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SemSystemProperties
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SemBlurInfo
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.samsung.android.app.SemMultiWindowManager
import com.samsung.android.desktopmode.SemDesktopModeManager
import com.samsung.android.feature.SemFloatingFeature
import com.sec.penup.R
import com.sec.penup.account.LazyValueFactory
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseBelteVanActivity
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout
import kotlin.math.max
import kotlin.math.min

/**
 * The object holds no mutable state, and JvmStatic lets Java callers write UiUtils.method()
 * without INSTANCE.
 */
object UiUtils {
    /**
     * This is the log tag for every PLog and CommonUtils.logError call below; the elvis keeps the
     * field non-null for Kotlin callers.
     */
    @JvmField
    val TAG = UiUtils::class.java.canonicalName ?: "UiUtils"

    // ==========================================================
    // Status Bar Height & Offset
    // ==========================================================

    @JvmStatic
    fun getStatusBarHeight(context: Context?, allowInLandscape: Boolean): Int {
        if (context == null) return 0
        val resources = context.resources ?: return 0

        // The platform's own status_bar_height dimen is looked up by name; getIdentifier returns 0
        // when no such resource exists, which the next check turns into a height of 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId <= 0) return 0

        // In phone landscape the height is reported only when allowInLandscape is set; for
        // example, a 900x400 dp window returns 0 unless the caller passes true.
        if (allowInLandscape || getScreenMode(context) != ScreenMode.PHONE_LANDSCAPE) {
            return resources.getDimensionPixelSize(resourceId)
        }

        return 0
    }

    @JvmStatic
    fun getStatusBarOffset(activity: Activity?): Int {
        if (activity == null) return 0

        // Only a multi-window activity takes the position-based path, and only while the maker's
        // multi-window mode bit is clear; every other case asks for the height with landscape
        // suppressed.
        if (activity.isInMultiWindowMode && !isMultiWindowActive()) {
            if (getScreenMode(activity) == ScreenMode.PHONE_LANDSCAPE) {
                val location = IntArray(2)
                // A window whose decor view starts at screen y 0 gets the bar height even in phone
                // landscape; a window placed lower, such as the lower pane of a split, gets 0.
                activity.window.decorView.getLocationOnScreen(location)
                return getStatusBarHeight(activity, location[1] == 0)
            }
        }
        return getStatusBarHeight(activity, false)
    }

    @JvmStatic
    fun getCaptionHeight(activity: Activity): Int {
        val window = activity.window ?: return 0
        val decorView = window.decorView

        // The caption-bar inset reported by the system is preferred; it is null or 0 before the
        // decor view is attached or when the window has no caption.
        val rootInset = ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.captionBar())
        val captionHeight = rootInset?.top ?: 0

        if (captionHeight > 0) return captionHeight

        // Without a reported inset, the method falls back to the app's fixed caption dimen, but
        // only while the maker's multi-window mode bit is set.
        if (isMultiWindowEnabled()) {
            return activity.resources.getDimensionPixelSize(R.dimen.dex_freeform_caption_height)
        }

        return 0
    }

    // ==========================================================
    // Navigation Bar Height & Offset
    // ==========================================================

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        if (context == null) return 0
        val resources = context.resources ?: return 0

        // Like the status bar lookup, this reads the platform's dimen by name, and a missing
        // resource gives 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId <= 0) return 0

        return resources.getDimensionPixelSize(resourceId)
    }

    @JvmStatic
    fun getNavigationBarOffset(activity: Activity?): Int {
        if (activity == null) return 0
        // Only a full-screen (not multi-window) activity in phone landscape on API 29 or lower
        // gets a non-zero offset, namely the whole bar height.
        val barHeight = getNavigationBarHeight(activity)
        val screenMode = getScreenMode(activity)
        val isMultiWindow = activity.isInMultiWindowMode

        if (isMultiWindowActive() && isMultiWindow) {
            return 0
        }

        if (isMultiWindow) {
            return 0
        }

        // For example, an 800x360 dp window on API 29 returns the bar height, while the same
        // window on API 30 returns 0.
        if (screenMode == ScreenMode.PHONE_LANDSCAPE && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return barHeight
        }

        return 0
    }

    /** True when the navigation bar stands on the left: a phone turned to reverse landscape. */
    @JvmStatic
    fun isNavigationBarOnLeft(activity: Activity?): Boolean {
        if (activity == null) return false
        @Suppress("DEPRECATION")
        val rotation = activity.windowManager.defaultDisplay.rotation
        return getScreenMode(activity) == ScreenMode.PHONE_LANDSCAPE &&
            rotation == android.view.Surface.ROTATION_270
    }

    /**
     * Widens the touch area of view to at least minSizeDp through its parent's TouchDelegate,
     * horizontally when expandWidth and vertically when expandHeight. Call it once view is laid out.
     */
    @JvmStatic
    fun expandTouchDelegate(view: View, minSizeDp: Float, expandWidth: Boolean, expandHeight: Boolean) {
        val parent = view.parent as? View ?: return
        val rect = Rect()
        // getHitRect gives the bounds in the parent's coordinates, which is the space
        // TouchDelegate works in.
        view.getHitRect(rect)
        // For example, minSizeDp 48 at density 2.0 gives 96 px, and a 60 px wide view is inset by
        // -(96-60)/2 = -18 on each side, ending at 96 px. With an odd gap such as 96-61 = 35,
        // integer division widens by 17 per side, giving 95 px.
        val minSize = dpToPx(view.context, minSizeDp.toDouble())
        if (expandWidth && rect.width() < minSize) {
            rect.inset(-(minSize - rect.width()) / 2, 0)
        }
        if (expandHeight && rect.height() < minSize) {
            rect.inset(0, -(minSize - rect.height()) / 2)
        }
        // The parent has a single touchDelegate, so assigning it replaces any earlier one; a view
        // already at least minSize on both axes still gets a delegate with its own bounds.
        parent.touchDelegate = android.view.TouchDelegate(rect, view)
    }

    // ==========================================================
    // Screen Mode & Layout Detection
    // ==========================================================

    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        if (context == null) return 0
        // displayMetrics are in pixels and follow this context's resources; every call also writes
        // the value to the log.
        val width = context.resources.displayMetrics.widthPixels
        PLog.logInfo(TAG, PLog.LogCategory.UI, "Screen width = $width")
        return width
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        if (context == null) return 0
        val height = context.resources.displayMetrics.heightPixels
        PLog.logInfo(TAG, PLog.LogCategory.UI, "Screen height = $height")
        return height
    }

    @JvmStatic
    fun getScreenWidthDp(context: Context?): Int {
        // The configuration dp sizes describe the space given to the app, so they shrink in split
        // screen. A null context gives 0, which every threshold test below treats as a small
        // screen.
        return context?.resources?.configuration?.screenWidthDp ?: 0
    }

    @JvmStatic
    fun getScreenHeightDp(context: Context?): Int {
        return context?.resources?.configuration?.screenHeightDp ?: 0
    }

    @JvmStatic
    fun getSmallestScreenWidthDp(context: Context?): Int {
        return context?.resources?.configuration?.smallestScreenWidthDp ?: 0
    }

    @JvmStatic
    fun getScreenMode(context: Context?): ScreenMode {
        if (context == null) return ScreenMode.NORMAL

        // Phone landscape is tested before width, so a 900x400 dp window is PHONE_LANDSCAPE even
        // though 900 >= 523 would make it LARGE_SCREEN.
        return when {
            isPhoneLandscape(context) -> ScreenMode.PHONE_LANDSCAPE
            isLargeScreen(context) -> ScreenMode.LARGE_SCREEN
            else -> ScreenMode.NORMAL
        }
    }

    @JvmStatic
    fun isLargeScreen(context: Context?): Boolean {
        // This uses the current width, not the smallest width, so a 600x900 dp portrait window
        // counts as large and so does a 700x900 dp one.
        return getScreenWidthDp(context) >= 523
    }

    @JvmStatic
    fun isLandscape(context: Context?): Boolean {
        if (context == null) return false
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun isPhoneLandscape(context: Context?): Boolean {
        if (context == null) return false
        val widthDp = getScreenWidthDp(context)
        val heightDp = getScreenHeightDp(context)
        // For example, 915x411 dp is phone landscape, while 884x690 dp is not because its height
        // exceeds 580; a square window never is.
        return widthDp > heightDp && heightDp <= 580
    }

    @JvmStatic
    fun isLandscapeTablet(context: Context?): Boolean {
        if (context == null) return false
        // Both conditions must hold: a wide layout per isWideLayout and a configuration
        // orientation of landscape.
        return isWideLayout(context) && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun isWideLayout(context: Context?): Boolean {
        // The smallest width does not change with rotation, so the width part of this test gives
        // the same answer in both orientations; the other part is the manufacturer dark-mode check
        // below.
        return isSamsungDarkTheme(context) || getSmallestScreenWidthDp(context) >= 580
    }

    @JvmStatic
    fun isCompactWidth(context: Context?): Boolean {
        val screenWidth = getSmallestScreenWidthDp(context)
        // Unlike isLargeScreen, this reads the smallest width, so a 411x915 dp phone is compact in
        // both orientations.
        return screenWidth < 523
    }

    @JvmStatic
    fun isMediumScreen(context: Context?): Boolean {
        // The window is narrower than 523 dp but not narrower than it is tall; for example,
        // 500x400 dp is medium and 500x600 dp is not.
        return !isLargeScreen(context) && getScreenWidthDp(context) >= getScreenHeightDp(context)
    }

    @JvmStatic
    fun shouldUseTwoPane(context: Context?): Boolean {
        if (context == null) return false
        val isLargeWidth = getScreenWidthDp(context) >= 600
        // For example, 700x500 dp is phone landscape (500 <= 580), so it stays single pane;
        // 700x900 dp gets two panes; 590x900 dp does not, being under 600.
        return getScreenMode(context) != ScreenMode.PHONE_LANDSCAPE && isLargeWidth
    }

    @JvmStatic
    fun applyHorizontalMargin(context: Context?, view: View?) {
        if (view == null || context == null) return
        setHorizontalMargins(getHorizontalMargin(context), view)
    }

    @JvmStatic
    fun setHorizontalMargins(marginStartDp: Int, view: View?) {
        if (view == null) return
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // The value goes straight to setMargins, which takes pixels for left and right, and top
        // and bottom are kept. Reassigning layoutParams requests a new layout.
        params.setMargins(marginStartDp, params.topMargin, marginStartDp, params.bottomMargin)
        view.layoutParams = params
    }

    @JvmStatic
    fun getHorizontalMargin(context: Context): Int {
        val width = getScreenWidth(context)
        // The pixel width is converted back to dp here, so smallestDp holds the current width in
        // dp, not the configuration's smallest width.
        val smallestDp = pxToDp(context, width).toInt()
        val heightDp = getScreenHeightDp(context)

        // 960.0 marks the fixed-width list layout; other values are width ratios.
        val widthPercentage = if (heightDp <= 411) {
            1.0
        } else if (smallestDp >= 960) {
            960.0
        } else if (smallestDp >= 589) {
            0.86
        } else {
            1.0
        }

        // Worked at density 2: 2000 px is 1000 dp, and with a height above 411 dp the 960.0 branch
        // centres the fixed list width, giving (2000 - listWidth) / 2. At 1400 px (700 dp) on a
        // wide layout the ratio 0.86 gives 1400 * 0.14 / 2 = 98 px. A height of 411 dp or less
        // gives ratio 1.0, hence 0 px on a wide layout.
        if (widthPercentage == 960.0) {
            val maxContentWidth = context.resources.getDimensionPixelSize(R.dimen.list_width_when_screen_upper_960)
            return (width - maxContentWidth) / 2
        } else if (isWideLayout(context)) {
            return (width * (1 - widthPercentage) / 2).toInt()
        } else {
            // Layouts that are not wide get a fixed 10 dp whatever the ratio, except in the 960.0
            // branch, which takes precedence.
            return dpToPx(context, 10.0)
        }
    }

    @JvmStatic
    fun getOneUiVersion(): Int {
        // This reads an integer property of the maker's framework. A missing property gives the
        // default 0, and a missing class makes runSafely return null, which the cast also turns
        // into 0.
        return runSafely {
            SemSystemProperties.getInt("ro.build.version.oneui", 0)
        } as? Int ?: 0
    }

    @JvmStatic
    fun isOneUi8Plus(): Boolean {
        // A device without the property reads 0 and so is never counted here.
        return getOneUiVersion() >= 80500
    }

    @JvmStatic
    fun isAiVersion20253Supported(): Boolean {
        // Neither the lookup nor toInt is wrapped in runSafely, so a null string throws at the !!
        // and a non-numeric string throws NumberFormatException.
        val aiVersion = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION")!!.toInt()
        return aiVersion >= 20253
    }

    @JvmStatic
    fun isAiVersion20271Supported(): Boolean {
        val aiVersion = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION")!!.toInt()
        return aiVersion >= 20271
    }

    @JvmStatic
    fun isSupportedDevice(): Boolean {
        // The factory's result is kept only when it is a Boolean; null, a failure caught by
        // runSafely, or any other type gives false.
        return runSafely(LazyValueFactory(2)) as? Boolean ?: false
    }

    // ==========================================================
    // Dark Mode & Night Mode Helpers
    // ==========================================================

    @JvmStatic
    fun isNightMode(): Boolean {
        // The application context's configuration is read rather than a caller's, which is why
        // this method takes no argument.
        val context = CommonUtils.getApplication().applicationContext
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun isSamsungDarkMode(configuration: Configuration): Boolean {
        // Both conditions must hold: the manufacturer string equals the literal exactly, and any
        // bit of the 0xa mask is set in uiMode.
        return (configuration.uiMode and 0xa) != 0 && "samsung" == Build.MANUFACTURER
    }

    @JvmStatic
    fun isSamsungDarkTheme(context: Context?): Boolean {
        if (context == null) return false
        val config = context.resources.configuration
        return isSamsungDarkMode(config)
    }

    @JvmStatic
    fun isTouchOutside(activity: BaseActivity, ev: MotionEvent): Boolean {
        // SEM_PLATFORM_INT is a field of the maker's framework only; elsewhere the check is skipped.
        val semPlatformInt = runSafely { Build.VERSION::class.java.getField("SEM_PLATFORM_INT").getInt(null) } as? Int ?: Int.MAX_VALUE
        // Without the field the value is Int.MAX_VALUE, so the test is skipped and false is
        // returned. At or below 130100, only pop-over windows are checked.
        if (semPlatformInt <= 130100) {
            if (isPopOverMode(activity)) {
                val rect = Rect()
                activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                // Event coordinates are relative to the decor view, so the visible frame's left
                // and top are added to compare in the frame's own space; for example, x 10 in a
                // frame starting at 300 becomes 310.
                val x = ev.x + rect.left
                val y = ev.y + rect.top
                return (x > rect.right || x < rect.left || y > rect.bottom || y < rect.top)
            }
        }
        return false
    }

    // ==========================================================
    // Device Mode & Display Type Helpers
    // ==========================================================

    @JvmStatic
    fun isMultiWindowActive(): Boolean {
        // This tests bit 1 of the mode mask of the maker's multi-window manager; a missing class
        // or any failure reads as false.
        return (runSafely { (SemMultiWindowManager().mode and 1) != 0 } as? Boolean) ?: false
    }

    @JvmStatic
    fun isMultiWindowEnabled(): Boolean {
        // The same mask test as isMultiWindowActive, so both methods give the same result.
        return (runSafely { (SemMultiWindowManager().mode and 1) != 0 } as? Boolean) ?: false
    }

    @JvmStatic
    fun isFloatingWindowSupported(context: Context?): Boolean {
        val result = runSafely {
            SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH") ||
                SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD")
        } as? Boolean

        // Screen width decides only when the feature lookup itself fails; a device that answers
        // false to both flags stays false.
        return result ?: isLargeScreen(context)
    }

    @JvmStatic
    fun isDesktopDisplay(configuration: Configuration?): Boolean {
        if (configuration == null) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "Configuration is NULL!")
            return false
        }

        // The field exists only in the maker's framework and is read by reflection; only
        // NoSuchFieldException is caught here.
        val displayDeviceType = try {
            Configuration::class.java.getField("semDisplayDeviceType").getInt(configuration)
        } catch (e: NoSuchFieldException) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "NoSuchFieldError regarding DisplayDeviceType")
            return false
        }
        return displayDeviceType == 5
    }

    @JvmStatic
    fun isDesktopModeEnabled(context: Context?): Boolean {
        if (context == null) return false

        // The manager is fetched by a service name string. A device without it returns null and
        // gives false, and so does a null state.
        val semDesktopModeManager = context.getSystemService("desktopmode") as SemDesktopModeManager? ?: return false
        val desktopModeState = semDesktopModeManager.desktopModeState ?: return false
        val desktopEnabled = desktopModeState.enabled
        val desktopDisplayType = desktopModeState.displayType

        return (desktopEnabled == 4 || desktopEnabled == 3) && desktopDisplayType == 101
    }

    @JvmStatic
    fun isPopOverMode(activity: Activity?): Boolean {
        if (activity == null) return false

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 the configuration's pop-over method decides, invoked by reflection; if
            // it is absent or fails, the result is false.
            val result = runSafely { Configuration::class.java.getMethod("semIsPopOver").invoke(activity.resources.configuration) } as? Boolean
            result ?: false
        } else {
            val context = CommonUtils.getApplication().applicationContext
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val realSize = Point()
            val metrics = DisplayMetrics()
            display.getRealSize(realSize)
            display.getRealMetrics(metrics)
            // Below API 31 the answer comes from the physical display, not the window; for
            // example, 1768x2208 px at density 3.0 gives a smallest width of 589 dp, which is
            // above 580, so the result is true.
            val smallestWidthDp = (min(realSize.x, realSize.y) / metrics.density).toInt()
            smallestWidthDp > 580
        }
    }

    @JvmStatic
    fun is3dSurfaceTransitionEnabled(context: Context): Boolean {
        return (runSafely {
            val featureEnabled = SemFloatingFeature.getInstance()
                .getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG")
            // Both the feature flag and a reduce-transparency setting at its default 0 are needed;
            // any failed lookup gives false.
            featureEnabled && Settings.System.getInt(
                context.contentResolver,
                "accessibility_reduce_transparency",
                0,
            ) == 0
        } as? Boolean) ?: false
    }

    // ==========================================================
    // Inset/Safe Area Helpers
    // ==========================================================

    @JvmStatic
    fun getSystemBarInsets(windowInsets: WindowInsetsCompat): Insets {
        // Combining the type masks returns the larger inset per side of the system bars and the
        // cutout, so padding with it clears both.
        return windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    }

    @JvmStatic
    fun getSafeInsets(activity: Activity, insets: WindowInsetsCompat): Pair<Int, Int> {
        val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val leftCutoutInset = insets.displayCutout?.safeInsetLeft ?: 0
        val rightCutoutInset = insets.displayCutout?.safeInsetRight ?: 0
        val systemLeftInset = navigationBarInsets.left
        val systemRightInset = navigationBarInsets.right
        var leftPadding = 0
        var rightPadding = 0

        // Portrait always gives (0, 0). In landscape each side takes the larger of cutout and
        // navigation bar; for example, a 120 px left cutout with no left bar gives a left padding
        // of 120.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftPadding = max(leftCutoutInset, systemLeftInset)
            rightPadding = max(rightCutoutInset, systemRightInset)
        }
        return Pair(leftPadding, rightPadding)
    }

    @JvmStatic
    fun getMaxSwipeDistance(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float): Float {
        val adapter = recyclerView.adapter
        val firstChild = recyclerView.getChildAt(0)
        val lastChild = recyclerView.getChildAt(recyclerView.childCount - 1)
        // If any of these pieces is missing, the requested offset dX is returned unchanged; the
        // clamping below applies only to LinearLayoutManager lists.
        if (adapter == null || firstChild == null || lastChild == null) return dX

        val layoutManager = recyclerView.layoutManager
        if (!(layoutManager is LinearLayoutManager)) return dX

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // The limits include list padding and item decoration, so a dragged item may move into
        // that band beyond the first or last child but no further.
        val heightOverScrollTop = recyclerView.paddingTop + layoutManager.getTopDecorationHeight(viewHolder.itemView)
        val heightOverScrollBottom = recyclerView.paddingBottom + layoutManager.getBottomDecorationHeight(viewHolder.itemView)

        // A short list whose last child ends above the view's bottom is limited by the view height
        // instead.
        val effectiveBottom = max(lastChild.bottom + heightOverScrollBottom, recyclerView.height)

        val newTop = viewHolder.itemView.top.toFloat() + dX
        val newBottom = viewHolder.itemView.bottom.toFloat() + dX

        // Clamping happens only while the first adapter item is on screen. For example, first
        // child top 40, top band 16, item top 100 and dX -90 give newTop 10, which is below 24, so
        // the result is 24 - 100 = -76.
        if ((firstVisibleItemPosition == 0) && (newTop < firstChild.top - heightOverScrollTop)) {
            return (firstChild.top - heightOverScrollTop - viewHolder.itemView.top).toFloat()
        }

        val lastItemPosition = adapter.itemCount - 1

        // Likewise, the bottom is clamped only while the last adapter item is visible; with
        // effectiveBottom 1000 and an item bottom of 950, a dX of 80 becomes 50.
        if ((lastVisibleItemPosition == lastItemPosition) && (newBottom > effectiveBottom)) {
            return (effectiveBottom - viewHolder.itemView.bottom).toFloat()
        }

        return dX
    }

    @JvmStatic
    fun getContentView(activity: Activity): ViewGroup? {
        // android.R.id.content is the frame that holds the layout passed to setContentView;
        // snackbars and activity toasts anchor to it.
        return activity.window.decorView.findViewById(android.R.id.content)
    }

    // ==========================================================
    // View & Drawing Helpers
    // ==========================================================

    @JvmStatic
    fun getSplitAwareOffset(activity: Activity, navigationBarOffset: Int): Int {
        val navBarHeight = getNavigationBarHeight(activity)
        val screenMode = getScreenMode(activity)
        val isMultiWindow = activity.isInMultiWindowMode
        val isMultiWindowEnable = isMultiWindowActive()
        val isInDexSplitMode = isMultiWindowEnable && isMultiWindow

        // The build characteristics property containing "tablet" sets this flag; a missing
        // property or class gives false.
        val isTablet = runSafely {
            SemSystemProperties.get("ro.build.characteristics", "").contains("tablet")
        }.let { it as? Boolean } ?: false

        // A tablet that is not in multi-window mode but is in phone landscape adds the bar height.
        // Multi-window together with the maker's mode bit keeps the passed offset unchanged.
        if (isTablet && !isMultiWindow && screenMode == ScreenMode.PHONE_LANDSCAPE) {
            return navigationBarOffset + navBarHeight
        } else if (isInDexSplitMode) {
            return navigationBarOffset
        }

        // Outside multi-window mode, phone landscape keeps the offset and every other mode adds
        // the bar height.
        if (!isMultiWindow) {
            if (screenMode == ScreenMode.PHONE_LANDSCAPE) {
                return navigationBarOffset
            } else {
                return navigationBarOffset + navBarHeight
            }
        }

        val activityPoint = IntArray(2)
        activity.window.decorView.getLocationOnScreen(activityPoint)
        // From here the activity is in multi-window mode; a decor view starting at screen y 0
        // counts as at the top.
        val atTop = activityPoint[1] == 0
        val isSinglePaneTablet = isTablet && !shouldUseTwoPane(activity)
        val floatingSupported = isFloatingWindowSupported(activity)

        // When floating windows are not supported, two cases add the bar height: a window not at
        // the top, and a single-pane tablet at the top of a left/right split. Every other
        // multi-window case returns the offset unchanged.
        if (!floatingSupported) {
            if (!atTop) {
                return navigationBarOffset + navBarHeight
            }
            if (isSinglePaneTablet && getSplitScreenOrientation(activity) == SplitScreenOrientation.LEFT_RIGHT) {
                return navigationBarOffset + navBarHeight
            }
        }

        return navigationBarOffset
    }

    private fun getSplitScreenOrientation(activity: Activity): SplitScreenOrientation {
        if (!activity.isInMultiWindowMode) {
            return SplitScreenOrientation.NONE
        }

        val displayMetrics = DisplayMetrics()
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics gives the full display size including system bars, which is the reference
        // the window frame is compared against.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val realWidth = displayMetrics.widthPixels
        val realHeight = displayMetrics.heightPixels

        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val widthActivity = rect.width()
        val heightActivity = rect.height()

        val logMessage = "getSplitScreenOrientation: realWidth=" + realWidth +
                ", realHeight=" + realHeight +
                ", activityWidth=" + widthActivity +
                ", activityHeight=" + heightActivity
        PLog.logInfo(TAG, PLog.LogCategory.UI, logMessage)

        // Width is tested first. For example, a 1200 px wide frame on a 2560 px display is
        // LEFT_RIGHT, and 2560x700 on 2560x1600 is TOP_BOTTOM because 700 is less than 1440.
        return if (widthActivity < realWidth * 0.9) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "SplitScreenOrientation: LEFT_RIGHT")
            SplitScreenOrientation.LEFT_RIGHT
        } else if (heightActivity < realHeight * 0.9) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "SplitScreenOrientation: TOP_BOTTOM")
            SplitScreenOrientation.TOP_BOTTOM
        } else {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "SplitScreenOrientation: NONE")
            SplitScreenOrientation.NONE
        }
    }

    @JvmStatic
    fun applyListPadding(activity: BaseActivity, view: View?) {
        if (view == null) return

        val screenWidthDp = getScreenWidthDp(activity)
        // Widths up to 860 dp get no side padding, and wider ones get 210 dp per side, which is
        // 420 px at density 2; top and bottom padding are kept.
        val defaultPaddingDp = if (screenWidthDp <= 860) 0.0 else 210.0
        val verticalPadding = view.paddingTop
        val bottomPadding = view.paddingBottom

        val targetPx = dpToPx(activity, defaultPaddingDp)

        view.setPadding(targetPx, verticalPadding, targetPx, bottomPadding)
    }

    @JvmStatic
    fun tintLightIcon(drawable: Drawable?) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not reach other
            // drawables loaded from the same resource.
            drawable.mutate()
            val context = CommonUtils.getApplication().applicationContext
            val color = ContextCompat.getColor(context, R.color.light_theme_icon_color)
            drawable.setTint(color)
        }
    }

    @JvmStatic
    fun hideSystemUi(window: Window?) {
        window ?: return
        val decor = window.decorView
        val modeFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        val hideBarsFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // OR-ing keeps flags set elsewhere. Immersive sticky lets a swipe show the bars briefly
        // before they hide again; the status bar is not hidden by this method.
        decor.systemUiVisibility = decor.systemUiVisibility or modeFlag or hideBarsFlag
    }

    @JvmStatic
    fun setImmersiveFlags(activity: BaseActivity) {
        val onFlag = if (isNightMode()) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
        // The flags are assigned rather than OR-ed, so flags set earlier, such as those from
        // hideSystemUi, are cleared and must be set again afterwards. In light mode, dark bar
        // icons are requested.
        activity.window.decorView.systemUiVisibility = onFlag
    }

    // ==========================================================
    // Dimension/Conversion Helpers
    // ==========================================================

    @JvmStatic
    fun dpToPx(context: Context?, dp: Double): Int {
        if (context == null) return 0
        val density = context.resources.displayMetrics.density
        val logMessage = StringBuilder().apply {
            append("density = ")
            append(density)
            append(" / pixel = ")
            append(dp)
        }.toString()
        PLog.logInfo(TAG, PLog.LogCategory.UI, logMessage)

        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26 px.
        return (density * dp + 0.5).toInt()
    }

    @JvmStatic
    fun pxToDp(context: Context?, px: Int): Float {
        if (context == null) return 0.0f
        val density = context.resources.displayMetrics.density
        // There is no rounding: 1080 px at density 2.625 gives about 411.4 dp.
        val dp = px / density
        val logMessage = StringBuilder().apply {
            append("density = ")
            append(density)
            append(" / dp = ")
            append(dp)
        }.toString()
        PLog.logInfo(TAG, PLog.LogCategory.UI, logMessage)

        return dp
    }

    // ==========================================================
    // Toast & Snackbar Wrappers
    // ==========================================================

    @JvmStatic
    fun showToast(context: Context?, duration: Int, message: String) {
        // makeToast returns null for a null context, so nothing is shown in that case.
        makeToast(context, duration, message)?.show()
    }

    @JvmStatic
    fun showToastFromResource(context: Context?, @StringRes resId: Int, duration: Int) {
        context ?: return
        // The string is resolved from this context's resources before the toast is built.
        val message = context.getString(resId)
        showToast(context, duration, message)
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, message: String, duration: Int) {
        val contentView = getContentView(activity) ?: return
        // The -1 bottom margin is ignored by makeSnackbar, and a missing content view means no
        // snackbar is shown.
        makeSnackbar(contentView, message, duration, -1).show()
    }

    @JvmStatic
    fun showSnackbarWithoutOffset(activity: Activity, message: String, duration: Int) {
        val contentView = getContentView(activity) ?: return
        makeSnackbarWithoutOffset(contentView, duration, message).show()
    }

    @JvmStatic
    fun showSnackbarOnView(view: View, message: String) {
        // The -1 duration is Snackbar.LENGTH_SHORT.
        makeSnackbar(view, message, -1, -1).show()
    }

    /**
     * Snackbar.make walks up from view to a suitable parent, so any view inside the layout can
     * serve as the anchor.
     */
    @JvmStatic
    fun makeSnackbar(view: View, message: String, duration: Int, bottomMargin: Int): Snackbar {
        // The served Snackbar has no seslMake, so the bottom-margin argument is dropped.
        return Snackbar.make(view, message, duration)
    }

    @JvmStatic
    fun makeSnackbarWithoutOffset(view: View, duration: Int, message: String): Snackbar {
        return Snackbar.make(view, message, duration)
    }

    @JvmStatic
    fun makeToast(context: Context?, duration: Int, message: String): Toast? {
        context ?: return null

        val inflater = LayoutInflater.from(context)
        // Inflating against the content view with attachToRoot false lets the root's layout params
        // resolve without adding the layout there; a non-Activity context has no such parent.
        val layout: View = if (context is Activity) {
            inflater.inflate(R.layout.layout_toast, getContentView(context), false)
        } else {
            inflater.inflate(R.layout.layout_toast, null)
        }

        layout.run {
            // return@run leaves only the styling block; the message is still set and the toast
            // still built.
            if (resources == null) return@run

            // On the newer framework the background is a blur applied by reflection; if any step
            // fails, runSafely logs it and the layout keeps its inflated background.
            if (isOneUi8Plus()) {
                runSafely {
                    val info = SemBlurInfo.Builder(0)
                        .setBackgroundCornerRadius(resources.getDimensionPixelSize(R.dimen.toast_radius))
                        .setRadius(300)
                        .setColorCurve(0.5f, -15.0f, 0.0f, 255.0f, 33.8f, 153.7f)
                        .build()
                    // semSetBlurInfo is a View method of the maker's framework only.
                    View::class.java.getMethod("semSetBlurInfo", SemBlurInfo::class.java).invoke(this, info)
                }
            } else {
                // Older frameworks get the framed drawable, tinted with the toast colour read from
                // the application context.
                setBackgroundResource(R.drawable.penup_toast_frame_mtrl)
                val bgColor = ContextCompat.getColor(CommonUtils.getApplication().applicationContext, R.color.toast_bg_color)
                setBackgroundTintList(ColorStateList.valueOf(bgColor))
            }
        }

        layout.findViewById<TextView>(R.id.message)?.text = message

        // Toast.setView is deprecated, and since API 30 a custom-view toast is not shown while the
        // app is in the background for apps targeting that level.
        return Toast(context).apply {
            val defaultMargin = 0
            val bottomMargin = context.resources?.getDimensionPixelOffset(R.dimen.toast_margin_toast_bottom) ?: 0
            // The BOTTOM gravity, an x offset of 0 and the dimen as the y offset lift the toast
            // above the bottom edge.
            setGravity(Gravity.BOTTOM, defaultMargin, bottomMargin)
            setDuration(duration)
            setView(layout)
        }
    }

    // ==========================================================
    // Misc / Utilities
    // ==========================================================

    @JvmStatic
    fun isAnimationEnabled(activity: SpenBasicPaintingBaseBelteVanActivity): Boolean {
        val resolver = activity.contentResolver

        val animatorScale = Settings.Global.getFloat(resolver, "animator_duration_scale", 1f)
        val transitionScale = Settings.Global.getFloat(resolver, "transition_animation_scale", 1f)
        val windowScale = Settings.Global.getFloat(resolver, "window_animation_scale", 1f)

        // Each missing setting defaults to 1; the method returns false only when all three scales
        // are 0.
        return animatorScale != 0.0f || transitionScale != 0.0f || windowScale != 0.0f
    }

    @JvmStatic
    fun setupScrollbar(context: Context?, view: RecyclerView?) {
        // setVerticalScrollbarThumbDrawable exists from API 29, hence the guard. Turning off
        // clip-to-padding with the outside-overlay style draws the thumb within the padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context != null && view != null) {
            view.setClipToPadding(false)
            view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            view.setVerticalScrollbarThumbDrawable(
                context.getDrawable(R.drawable.scrollbar_horizontal_insets)
            )
        }
    }

    @JvmStatic
    fun runSafely(block: () -> Any?): Any? {
        // runCatching catches every Throwable and the block's result becomes null.
        // NoSuchMethodError, NoSuchFieldError, NoClassDefFoundError and any Exception are logged,
        // while other errors are dropped silently. A block that really returns null looks the same
        // as a failure.
        return runCatching { block() }.getOrElse { error ->
            when (error) {
                is NoSuchMethodError, is NoSuchFieldError, is NoClassDefFoundError, is Exception -> {
                    CommonUtils.logError(TAG, error)
                }
            }
            return null
        }
    }

    @JvmStatic
    fun createPopupMenu(context: Context, anchorView: View): PopupMenu {
        // ContextThemeWrapper that applies custom style to the Popup's internal Context.
        val popupContextWrapper = ContextThemeWrapper(context, R.style.PopupOptionMenu)

        // Initialize PopupMenu using the wrapped Context and the anchor View.
        return PopupMenu(popupContextWrapper, anchorView)
    }

    /**
     * The served PopupMenu has no offset setter (the maker's one moves the menu 12 dp sideways and
     * 6 dp up); the menu opens at its anchor.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun setPopupMenuOffsets(context: Context, popupMenu: PopupMenu) {
    }

    @JvmStatic
    fun getSmartTipBackgroundColor(context: Context): Int {
        // A device without the property reads version 0 and takes the default colour.
        val colorRes = if (getOneUiVersion() >= 90500)
            R.color.smart_tip_background_oneui_9_5 else R.color.smart_tip_background
        return ContextCompat.getColor(context, colorRes)
    }


    @JvmStatic
    fun setTooltipText(view: View?, tooltipText: CharSequence?) {
        if (view == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Failed to setSeslTooltipText")
            return
        }

        // The library's TooltipCompat drops a pending or shown tooltip of this view; an empty or
        // null text also clears the view's long-click and hover listeners.
        TooltipCompat.setTooltipText(view, tooltipText)
    }

    @JvmStatic
    fun setTooltipFromContentDescription(view: View?) {
        if (view == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Failed to setTooltipText")
            return
        }
        // View.tooltipText needs API 26, and a null content description removes the tooltip.
        view.tooltipText = view.contentDescription
    }

    @JvmStatic
    fun setTooltipFromDescription(view: View?) {
        // Unlike setTooltipFromContentDescription, this goes through TooltipCompat, so the
        // listener clearing described in setTooltipText also applies.
        val description = view?.contentDescription
        setTooltipText(view, description)
    }

    @JvmStatic
    fun setSystemBarColor(activity: BaseActivity, color: Int) {
        val window = activity.getWindow()
        // From Android 15 bar colour setters are ignored for edge-to-edge windows, so the decor
        // background, which shows behind the bars, is painted instead.
        if (VersionUtil.isAndroid15OrLater()) {
            val decorView = window.decorView
            decorView.setBackgroundColor(color)
        } else {
            window.statusBarColor = color
            window.navigationBarColor = color
        }
    }

    @JvmStatic
    fun setLightStatusBar(activity: Activity?, isLight: Boolean) {
        if (activity != null) {
            // The flag is set or cleared on its own, leaving other visibility flags intact; a
            // light status bar asks for dark icons.
            if (isLight) {
                activity.window.decorView.systemUiVisibility = activity.window.decorView
                    .systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                activity.window.decorView.systemUiVisibility = activity.window.decorView
                    .systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    // ==========================================================
    //  Swipe Refresh & Tab Helpers
    // ==========================================================

    @JvmStatic
    fun setupSwipeRefresh(activity: FragmentActivity?, swipeRefreshLayout: CustomSwipeRefreshLayout) {
        if (activity == null) return
        val statusBarHeight = getStatusBarHeight(activity, false)
        val actionBarHeight = activity.resources.getDimensionPixelSize(R.dimen.actionbar_height)
        val shortcutHeight = activity.resources.getDimensionPixelSize(R.dimen.home_shortcut_height_expand)
        val refreshOffset = statusBarHeight + actionBarHeight + shortcutHeight
        // The spinner starts at shortcutHeight and comes to rest below the status bar, action bar
        // and shortcut combined; for example, heights of 24, 56 and 48 px give an end offset of
        // 128 px. Passing true makes it scale as it moves.
        swipeRefreshLayout.setProgressViewOffset(true, shortcutHeight, refreshOffset)
    }

    @JvmStatic
    fun getSubTabMargin(activity: FragmentActivity?): Int {
        if (activity == null) return 0
        val screenWidth = getScreenWidth(activity)
        val screenWidthDp = getScreenWidthDp(activity)
        val MIN_WIDTH_DP_SUPPORT_HORIZONTAL_LAYOUT_LARGE = 1920

        // The margin scales with width: 1000 dp at 2000 px gives 2000 * 0.25 / 2 = 250 px per
        // side, and 700 dp portrait at 1400 px gives 70 px. Phone landscape from 600 dp and any
        // width under 600 dp take the fixed dimen.
        if (screenWidthDp >= MIN_WIDTH_DP_SUPPORT_HORIZONTAL_LAYOUT_LARGE) {
            return (screenWidth * 0.5f / 2).toInt()
        } else if (screenWidthDp >= 986) {
            return (screenWidth * 0.25f / 2).toInt()
        } else if (screenWidthDp >= 600) {
            if (isPhoneLandscape(activity)) {
                return activity.resources.getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins)
            } else {
                return (screenWidth * 0.1f / 2).toInt()
            }
        } else {
            return activity.resources.getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins)
        }
    }

    /**
     * The bottom system-window inset of [activity] plus [extra] pixels; only [extra] before the
     * decor view is attached.
     */
    @JvmStatic
    fun getBottomInset(activity: Activity?, extra: Int): Int {
        if (activity == null || activity.window == null) return extra
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        // systemWindowInsetBottom includes the navigation bar and an open soft keyboard.
        return (insets?.systemWindowInsetBottom ?: 0) + extra
    }

    @JvmStatic
    fun getTopInset(activity: Activity?): Int {
        if (activity == null || activity.window == null) return 0
        val rootView = activity.window.decorView
        val insets = ViewCompat.getRootWindowInsets(rootView)
        // Insets are null before the decor view is attached, which gives 0.
        return insets?.systemWindowInsetTop ?: 0
    }


    // ==========================================================
    // The same helpers under the other names callers use
    // ==========================================================

    @JvmStatic
    fun isTablet(context: Context?): Boolean = isWideLayout(context)

    /**
     * isTablet and isTabletMode are both isWideLayout under other names.
     */
    @JvmStatic
    fun isTabletMode(context: Context?): Boolean = isWideLayout(context)

    /**
     * isPhone is the exact negation of isTablet, so for any context, null included, exactly one of
     * them is true; a null context makes isPhone true.
     */
    @JvmStatic
    fun isPhone(context: Context?): Boolean = !isWideLayout(context)

    /**
     * This name has no logic of its own beyond isLandscapeTablet.
     */
    @JvmStatic
    fun isLandscapeFold(context: Context?): Boolean = isLandscapeTablet(context)

    @JvmStatic
    fun getSmallestWidthDp(context: Context?): Int = getSmallestScreenWidthDp(context)

    /**
     * Both dark-theme names read the application configuration through isNightMode.
     */
    @JvmStatic
    fun isDarkTheme(): Boolean = isNightMode()

    @JvmStatic
    fun isDarkMode(): Boolean = isNightMode()

    /**
     * Whether the configuration is the desktop (DeX) one; a platform without the field reads false.
     */
    @JvmStatic
    fun isDesktopMode(configuration: Configuration?): Boolean =
        try {
            // ReflectiveOperationException covers NoSuchFieldException and IllegalAccessException,
            // while isDesktopDisplay catches only the former.
            configuration != null &&
                Configuration::class.java.getField("semDesktopModeEnabled").getInt(configuration) == 1
        } catch (e: ReflectiveOperationException) {
            false
        }

    /**
     * This overload and the no-argument one ask the desktop mode service instead of reading the
     * configuration field.
     */
    @JvmStatic
    fun isDesktopMode(context: Context?): Boolean = isDesktopModeEnabled(context)

    @JvmStatic
    fun isDesktopMode(): Boolean = isDesktopModeEnabled(CommonUtils.getApplication().applicationContext)

    /**
     * showSeslSnackbar and both showMessage overloads only forward; the view overload uses
     * LENGTH_SHORT.
     */
    @JvmStatic
    fun showSeslSnackbar(activity: Activity, message: String, duration: Int) = showSnackbar(activity, message, duration)

    @JvmStatic
    fun showMessage(activity: Activity, message: String, duration: Int) = showSnackbar(activity, message, duration)

    @JvmStatic
    fun showMessage(view: View, message: String) = showSnackbarOnView(view, message)

    @JvmStatic
    fun setTooltip(view: View?, tooltipText: CharSequence?) = setTooltipText(view, tooltipText)

    /**
     * A text button gets the button-shape look while the accessibility "show button shapes"
     * setting is on; other views are left as they are.
     */
    @JvmStatic
    fun applyButtonStyle(view: View?) {
        // A null view gives a null context, and a view that is not a TextView is passed as null;
        // both are handed on as they are.
        AccessibilityUtils.highlightButtonInAccessibilityMode(view?.context, view as? TextView)
    }

    /**
     * The layout a screen uses: NORMAL, LARGE_SCREEN (tablets, unfolded), PHONE_LANDSCAPE.
     */
    enum class ScreenMode {
        NORMAL,
        LARGE_SCREEN,
        /**
         * getScreenMode picks this before LARGE_SCREEN, so a wide but short window lands here.
         */
        PHONE_LANDSCAPE
    }

    /**
     * How a split screen divides the display; NONE when it is not split.
     */
    enum class SplitScreenOrientation {
        NONE,
        /**
         * When both width and height are under 90% of the display, LEFT_RIGHT wins because width
         * is tested first.
         */
        LEFT_RIGHT,
        TOP_BOTTOM
    }
}
