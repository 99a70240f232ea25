/*
 * Base screen for the main activities. It builds the toolbar menu (search, an activity badge,
 * settings, sign in and out, notices) and receives the results of three controllers. In onCreate
 * it asks for the notice popups and, when signed in, for the privacy status. onSuccess2 and
 * onError2 then either show one popup dialog or mark the popup check finished, and only after that
 * can a requested sign-in screen open. onCreateOptionsMenu connects the badge to the menu's action
 * view, fetches the notice list and, at most once per 48 hours, checks for an app update; the
 * settings red dot reflects the stored update flag. onStop marks the menu stale so that onResume
 * rebuilds it, and onDestroy releases the controllers and the badge's sound pool before calling
 * super.
 */
package com.sec.penup.ui.main

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.Enums.MainTabItems
import com.sec.penup.common.Enums.MainTabItemsForGuestMode
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtils.AppUpdateAvailable
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.controller.NoticePopupController
import com.sec.penup.controller.PrivacyEmailController
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.NoticePopupItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.common.ActivityLaunchUtils
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.common.dialog.NoticePopupDialog
import com.sec.penup.ui.common.dialog.SignOutDialog
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.home.ResponseCallback
import com.sec.penup.ui.notice.NoticeActivity
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.settings.SettingsActivity
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cache.ApiResponse
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionUtils
import compat.ColorResolver
import app.search.ui.SearchBarTransition
import callback.FlagListener

abstract class MainBaseActivity : BaseFabActivity(), ControllerListener {

    lateinit var userProfileImageLayout: View
    lateinit var userProfileImageView: RoundedAvatarImageView
    lateinit var userNameTextView: TextView

    /**
     * updateSettingsRedDot checks isInitialized on this adapter, so it may run before a subclass
     * assigns it.
     */
    lateinit var drawerTabViewAdapter: DrawerTabAdapter

    var activityLauncher: ActivityLauncher? = null
    var hideSettingsMenu = false
    /**
     * Created on the first menu creation and kept across later menu rebuilds until onDestroy. It
     * owns the notice list controller.
     */
    private var menuNoticeHolder: NoticeBadgeMenu? = null
    protected var optionsMenu: Menu? = null
    var selectedTabIndex = MainTabItems.HOME.ordinal
    /**
     * Sent to SearchActivity as EXTRA_MAIN_TAB_POSITION.
     */
    protected var mainTabPosition = 0
    /** The toolbar's menu icon that follows the menu icon colour (the screens give it). */
    open fun getTintableDrawable(): Drawable? = null
    /**
     * The last colour applied by tintMenuIcons. onCreateOptionsMenu seeds it, so the status bar is
     * updated only when the resolved colour later differs.
     */
    private var menuIconColor = 0
    var notificationBadge: FadingView? = null
    private var privacyEmailController: PrivacyEmailController? = null
    private var noticePopupController: NoticePopupController? = null
    private var artistProfileController: ArtistController? = null
    /**
     * Becomes true once the notice popup check ends without a dialog left open, or with an error.
     * showSignInDialogIfRequested does nothing while it is false.
     */
    var popupChecked = false
    private var canShowSignInDialog = true
    /**
     * onStop sets this to false, so the next onResume invalidates the menu and sets it back to
     * true.
     */
    var menuNeedsRefresh = true
    protected var userId: String? = null
    lateinit var viewPagerAdapter: MainPagerAdapter
    protected var settingDataObserver: MainBaseSettingObserver? = null
    protected var artistDataObserver: MainBaseArtistObserver? = null
    val signInActionListener = DelegateHolder(this, 1)

    /**
     * All four conditions must hold: the flag allows it, the popup check is done, the intent asked
     * for sign-in, and no account is stored. For a child account no screen is launched, but the
     * extra is still removed. Because of that, each intent triggers this at most once, even though
     * onSuccess2 and onError2 may both call it later.
     */
    fun showSignInDialogIfRequested() {
        if (canShowSignInDialog && popupChecked && intent.getBooleanExtra("EXTRA_SHOW_SIGN_IN_DIALOG", false) && !SignInManager.getInstance(this).hasAccountInfo()) {
            if (!accountHelper!!.isChild()) {
                // signInPending is set before launching, and the result comes back under request
                // code 4008.
                signInPending = true
                val signInIntent = Intent(applicationContext, SignInActivity::class.java)
                signInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                signInIntent.putExtra("message_type", MessageType.DO_MORE)
                signInIntent.putExtra("MODE", 1)
                startActivityForResult(signInIntent, 4008)
            }
            intent.removeExtra("EXTRA_SHOW_SIGN_IN_DIALOG")
        }
    }

    /**
     * The notice popup request is sent on every creation. The privacy controller is created only
     * if it is missing, and it is queried only for a signed-in user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityLauncher = ActivityLauncher(this)
        notificationBadge = FadingView(this)
        CommonUtils.logDeviceInfo(this)

        noticePopupController = NoticePopupController(applicationContext).apply { setRequestListener(this@MainBaseActivity) }
        // The answer is handled in the requestId 21 branches of onSuccess2 and onError2, which
        // read popupCurrentList and check this controller.
        noticePopupController?.request()

        if (privacyEmailController == null) {
            privacyEmailController = PrivacyEmailController(this).apply { setRequestListener(this@MainBaseActivity) }
        }
        if (accountHelper!!.hasAccountInfo()) {
            val url = Url.appendParameters(Privacy.PRIVACY_ME_STATUS, Url.Parameter("verificationType", "1"))
            // Request id 1 is handled in onSuccess2, which signs the user out when the server's
            // userId differs from the local account.
            privacyEmailController?.startRequest(1, url)
        }
    }

    /**
     * The activity item gets the badge layout as its action view. The badge's container,
     * animation, count container and count text are taken from that view, and the count container
     * starts hidden.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        optionsMenu = menu
        menuIconColor = ColorResolver.getColor(applicationContext, R.color.main_menu_icon_color)
        val activityItem = menu.findItem(R.id.activity)
        if (activityItem != null) {
            activityItem.setActionView(R.layout.badge_activity_layout)
            val actionView = activityItem.actionView
            if (actionView is ConstraintLayout) {
                val badge = notificationBadge
                if (badge != null) {
                    // A tap on the badge view acts as the activity menu item.
                    val clickListener = View.OnClickListener { onOptionsItemSelected(activityItem) }
                    badge.container = actionView
                    actionView.tooltipText = badge.activity.resources.getString(R.string.activities)
                    actionView.setOnClickListener(clickListener)
                    badge.animationView = actionView.findViewById<FrameLayout>(R.id.btnActivity)!!
                        .findViewById<LottieAnimationView>(R.id.notification_animation_ic)
                    badge.badgeLayout = actionView.findViewById<FrameLayout>(R.id.count_notification_container)
                    badge.countText = actionView.findViewById<TextView>(R.id.countNotification)
                    badge.badgeLayout?.visibility = View.GONE
                }

                // On a rebuild the holder already exists, so the stored badge count is redrawn
                // into the new views instead.
                if (menuNoticeHolder == null) {
                    val holder = NoticeBadgeMenu()
                    holder.context = applicationContext
                    holder.menu = menu
                    menuNoticeHolder = holder
                } else {
                    notificationBadge?.updateCount()
                }

                val holder = menuNoticeHolder
                if (holder != null) {
                    // Create the notice list controller on first use
                    if (holder.noticeController == null) {
                        val context = holder.context
                        // The languageCode is the default locale's toString, for example "en_US"
                        // for Locale.US.
                        val url = Url.appendParameters(Notice.Notice_URL, Url.Parameter("languageCode", Locale.getDefault().toString()))
                        val controller = MultiTypeListController(context, url, "noticeList", 10)
                        holder.noticeController = controller
                        controller.setRequestListener(ResponseCallback(holder, 9))
                    }
                    val controller = holder.noticeController
                    controller!!.setToken(0)
                    controller.request()
                }
            }
        }
        updateSettingsRedDot(menu)

        // New Version
        val lastCheckTime = PreferenceRegistry.defaultPreferences.prefs.getLong("key_check_new_version_time", 0L)
        val currentCalendar = Calendar.getInstance()
        val reminderCalendar = Calendar.getInstance()
        reminderCalendar.timeInMillis = lastCheckTime
        reminderCalendar.add(Calendar.HOUR_OF_DAY, 48)
        PLog.v("VersionUtils", LogCategory.COMMON, "currentCalendar = " + currentCalendar.time + ", reminderTime = " + reminderCalendar.time)
        if (currentCalendar > reminderCalendar) {
            // Tied to the activity's lifecycle, so it is cancelled when the activity is destroyed.
            // The check runs on the IO dispatcher, and the red dot is redrawn on the main thread
            // afterwards.
            lifecycleScope.launch {
                try {
                    val isUpdateAvailable: Boolean = withContext(Dispatchers.IO) { CommonUtils.checkForUpdate() }
                    PLog.i(LOG_TAG, LogCategory.COMMON, "isUpdateAvailable = $isUpdateAvailable")
                    updateSettingsRedDot(menu)
                } catch (cancellationException: CancellationException) {
                    // Let cancellation propagate to the coroutine scope
                    throw cancellationException
                } catch (e: Exception) {
                    // Any other failure is logged and saved as UNKNOWN, which does not equal
                    // POSSIBLE, so the red dot stays off.
                    CommonUtils.logError(LOG_TAG, e)
                    CommonUtils.saveUpdateCheckResult(AppUpdateAvailable.UNKNOWN, null)
                }
            }
        } else {
            PLog.d(LOG_TAG, LogCategory.COMMON, "Check update latest version")
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Ctrl+F opens search, but the event still goes to super and its result is returned, so the
     * key is not consumed here.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_F) {
            openSearch()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each controller and the badge are released and set to null before super.onDestroy. Late
     * callbacks then find null, and the null guards in onSuccess2 skip their work.
     */
    public override fun onDestroy() {
        val holder = menuNoticeHolder
        if (holder != null) {
            val controller = holder.noticeController
            controller?.release()
            holder.noticeController = null
        }
        menuNoticeHolder = null

        val badge = notificationBadge
        if (badge != null) {
            badge.soundPool?.release()
            badge.soundPool = null
        }
        notificationBadge = null

        if (isFinishing) {
            try {
                // Only when finishing: a task is posted to the main looper one second later. Any
                // exception while posting is only logged.
                Handler(Looper.getMainLooper()).postDelayed(androidx.appcompat.app.IndexedDispatchRunnable(applicationContext, 16), 1000)
            } catch (e: Exception) {
                PLog.e(LOG_TAG, LogCategory.CACHE, e.message)
            }
        }

        noticePopupController?.clearRequestTask()
        noticePopupController = null

        privacyEmailController?.release()
        privacyEmailController = null

        artistProfileController?.clearRequestTask()
        artistProfileController = null

        super.onDestroy()
    }

    /**
     * Handled items return true. The activity item opens recent activities when the network is up;
     * otherwise it starts the offline screen with request code 6207 and then also returns true.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> openSearch()
            R.id.activity -> {
                if (NetworkUtil.isNetworkAvailable()) {
                    openRecentActivities()
                    return true
                }
                startOfflineActivityForResult(6207)
            }

            R.id.settings -> openSettings()
            R.id.sign_in -> startSignInIfActive(MessageType.SHARE)
            R.id.sign_out -> {
                // Dismiss a sign-out dialog that is already shown before showing a new one.
                var signOutDialog = getFragmentManagerSafe().findFragmentByTag("com.sec.penup.ui.common.dialog.x1") as SignOutDialog?
                if (signOutDialog != null && signOutDialog.showsDialog) {
                    signOutDialog.dismissAllowingStateLoss()
                    val fragmentTransaction = getFragmentManagerSafe().beginTransaction()
                    fragmentTransaction.remove(signOutDialog)
                    fragmentTransaction.commit()
                }
                // The dialog receives a click listener that calls accountHelper.signOut().
                val signOutListener = DialogInterface.OnClickListener { _, _ -> accountHelper?.signOut() }
                signOutDialog = SignOutDialog()
                signOutDialog.loginManager = signOutListener
                signOutDialog.show(getFragmentManagerSafe(), "com.sec.penup.ui.common.dialog.x1")
            }

            R.id.notice -> {
                val launcher = activityLauncher
                if (launcher != null) {
                    val activity = launcher.getActivity() as MainBaseActivity
                    activity.startActivity(Intent(activity, NoticeActivity::class.java))
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Visibility is recomputed each time the menu is prepared. A signed-out adult sees sign in and
     * notice but not activity or sign out. A child sees neither sign in nor notice, and settings
     * is always shown as an action. Search is hidden at compact width. The settings item is hidden
     * when hideSettingsMenu is set.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isChild = accountHelper!!.isChild()
        val hasAccount = accountHelper!!.hasAccountInfo()
        menu.findItem(R.id.search).isVisible = !UiUtils.isCompactWidth(this)
        menu.findItem(R.id.activity).isVisible = hasAccount
        menu.findItem(R.id.sign_in).isVisible = !isChild && !hasAccount
        menu.findItem(R.id.sign_out).isVisible = hasAccount
        menu.findItem(R.id.notice).isVisible = !isChild
        menu.findItem(R.id.settings).isVisible = !hideSettingsMenu
        menu.findItem(R.id.settings)
            .setShowAsAction(if (isChild) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER)

        updateSettingsRedDot(menu)
        tintMenuIcons()

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * After a stop the menu is invalidated, so onPrepareOptionsMenu applies the current account
     * state, for example after signing in on another screen.
     */
    override fun onResume() {
        if (!menuNeedsRefresh) {
            invalidateMenu()
            menuNeedsRefresh = true
        }
        super.onResume()
        updateSettingsRedDot(optionsMenu)
    }

    /**
     * The flag is on only when the stored key_show_update_red_dot equals POSSIBLE.ordinal. In that
     * case the settings item's condensed title becomes the new version string; otherwise it is set
     * to null. The title is written only when it actually changes.
     */
    private fun updateSettingsRedDot(menu: Menu?) {
        val remindNewVersion = PreferenceRegistry.defaultPreferences.getInt("key_show_update_red_dot") == AppUpdateAvailable.POSSIBLE.ordinal
        val menuItem = if (menu != null) menu.findItem(R.id.settings) else null
        // The served menu has no right-hand text on an item: the text goes to its condensed title.
        if (menuItem != null) {
            val rightText = if (remindNewVersion) {
                resources.getString(R.string.settings_new_version_available)
            } else {
                null
            }

            if (menuItem.titleCondensed != rightText) {
                menuItem.setTitleCondensed(rightText)
            }
        }

        // Runs only when the adapter exists and its isEditMode differs from the flag, so repeated
        // calls do not rebind anything.
        if (::drawerTabViewAdapter.isInitialized && drawerTabViewAdapter.isEditMode != remindNewVersion) {
            drawerTabViewAdapter.isEditMode = remindNewVersion
            val items = drawerTabViewAdapter.items
            var position = -1
            // Finds the first drawer item with id 9. If there is none, nothing is notified; if
            // there is one, only that row is rebound, with the TabWidthCalculator.DEFAULT payload.
            for ((index, item) in items.withIndex()) {
                if (item.id == 9) {
                    position = index
                    break
                }
            }
            if (position >= 0) {
                drawerTabViewAdapter.notifyItemChanged(position, TabWidthCalculator.DEFAULT)
            }
        }
    }

    final override fun onStop() {
        super.onStop()
        menuNeedsRefresh = false
    }

    /**
     * Dispatches on requestId: 21 is the notice popups, REQUEST_TYPE_ME_PROFILE (0) is the
     * profile, and 1 is the privacy status. A null response is ignored.
     */
    final override fun onSuccess2(requestId: Int, data: Any?, url: Url, response: ApiResponse?) {
        if (response == null) {
            return
        }
        val result = response.result
        when (requestId) {
            21 -> {
                // A missing array, an empty array or a JSONException all leave the list null,
                // which leads to the "check finished" branch further down.
                var noticePopupItems: ArrayList<NoticePopupItem>? = null
                if (noticePopupController != null && result != null) {
                    try {
                        val array = result.optJSONArray("popupCurrentList")
                        if (array == null) {
                            PLog.v(NOTICE_POPUP_TAG, LogCategory.COMMON, "List current popup is null")
                        } else {
                            val length = array.length()
                            if (length > 0) {
                                val list = ArrayList<NoticePopupItem>()
                                for (i in 0 until length) {
                                    list.add(NoticePopupItem(array.get(i) as JSONObject))
                                }
                                PLog.v(NOTICE_POPUP_TAG, LogCategory.COMMON, "List is returned. List size is " + list.size)
                                noticePopupItems = list
                            } else {
                                PLog.v(NOTICE_POPUP_TAG, LogCategory.COMMON, "List current popup size is empty, count is $length")
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        PLog.e(NOTICE_POPUP_TAG, LogCategory.SERVER, e.message)
                        PLog.v(NOTICE_POPUP_TAG, LogCategory.COMMON, "Empty list is returned.")
                        noticePopupItems = null
                    }
                }
                if (!noticePopupItems.isNullOrEmpty()) {
                    var item: NoticePopupItem? = null
                    var pushItem: NoticePopupItem? = null

                    // Keeps the first popup of type "1" and the first of type "2" in list order.
                    // For example, with [A type 2, B type 1, C type 2], B is chosen and A is set
                    // aside.
                    for (noticePopupItem in noticePopupItems) {
                        if (item == null) {
                            if ("1" == noticePopupItem.popupType) {
                                item = noticePopupItem
                            }
                        }

                        if (pushItem == null) {
                            if ("2" == noticePopupItem.popupType) {
                                pushItem = noticePopupItem
                            }
                        }
                    }

                    // The type "2" popup shows when no type "1" popup is current: one dialog,
                    // and "do not show again" keeps only the last hidden popup's id.
                    item = item ?: pushItem
                    if (item != null) {
                        val prefs = PreferenceRegistry.noticePopupPreferences
                        // The preference is keyed by popup id and defaults to true, so a popup
                        // never dismissed is shown. While the dialog is up, popupChecked stays
                        // false, which holds back the sign-in launch. When no popup of either
                        // type is present, the check counts as finished.
                        if (!prefs.getBoolean(item.id, true)) {
                            popupChecked = true
                            showSignInDialogIfRequested()
                        } else {
                            val fragment = NoticePopupDialog()
                            val args = Bundle()
                            args.putParcelable("key_popup_item", item)
                            fragment.setArguments(args)
                            // popupChecked is set to false right after the dialog is shown, so a
                            // requested sign-in waits while the dialog is up.
                            fragment.mainCallback = DataObserverAdapter(this, 0)
                            kotlin.reflect.ScreenHelpers.showDialog(this, fragment)
                            popupChecked = false
                        }
                    } else {
                        popupChecked = true
                        showSignInDialogIfRequested()
                    }
                } else {
                    popupChecked = true
                    showSignInDialogIfRequested()
                }
            }

            // The answer to refreshUserProfile(true). It is applied only while
            // artistProfileController is still set. A parse error goes to onError2, which ignores
            // this id, so the header stays as it was.
            REQUEST_TYPE_ME_PROFILE -> {
                try {
                    if (artistProfileController != null && result != null) {
                        val artistItem = ArtistItem(response.result)
                        updateUserProfile(artistItem)
                    }
                } catch (e: JSONException) {
                    PLog.w(LOG_TAG, LogCategory.SERVER, e.message, e)
                    onError2(requestId, data, BaseController.Error.INVALID_RESPONSE, null)
                }
            }

            // The privacy status answer. The server code "SCOM_1401" signs the user out at once.
            // Otherwise a signed-in user whose returned userId differs from the local account id
            // is signed out. A JSONException, such as a missing userId, is only printed, and the
            // account is kept.
            1 -> {
                if ("SCOM_1401" == response.code) {
                    SignInManager.getInstance(this).signOut()
                    return
                }

                if (SignInManager.getInstance(this).hasAccountInfo()) {
                    val accountId = SignInManager.getInstance(this).getAccountId()
                    if (result != null) {
                        try {
                            val id = result.getString("userId")
                            if (accountId != id) {
                                SignInManager.getInstance(this).signOut()
                                return
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the popup request is handled here; all other ids are ignored.
     */
    final override fun onError2(requestId: Int, data: Any?, error: BaseController.Error, msg: String?) {
        // A failed notice popup request still finishes the check, so a requested sign-in opens.
        if (requestId == 21) {
            popupChecked = true
            showSignInDialogIfRequested()
        }
    }

    /**
     * The custom drawable and the search and settings icons are tinted on every call. mutate()
     * keeps the tint off other users of the same drawable. The status bar is updated only after
     * the early return below.
     */
    protected fun tintMenuIcons() {
        val color = ColorResolver.getColor(applicationContext, R.color.main_menu_icon_color)

        getTintableDrawable()?.current?.mutate()?.setTint(color)

        optionsMenu?.findItem(R.id.search)?.icon?.mutate()?.setTint(color)
        optionsMenu?.findItem(R.id.settings)?.icon?.mutate()?.setTint(color)

        if (menuIconColor == color) {
            return // Nothing has changed
        }

        val isNightMode = UiUtils.isNightMode()

        menuIconColor = color // Let's cache the color to avoid unnecessary changes
        // Light status bar icons are used outside night mode and dark ones in night mode.
        UiUtils.setLightStatusBar(this, !isNightMode)
    }

    /**
     * A null item leaves the header unchanged. Without a thumbnail URL the avatar shows its
     * placeholder.
     */
    private fun updateUserProfile(item: ArtistItem?) {
        if (item != null) {
            userProfileImageLayout.visibility = View.VISIBLE
            userNameTextView.text = item.name
            userNameTextView.setTextAppearance(R.style.TextAppearance_ToolBarTitle_SmallLetter)
            userNameTextView.isAllCaps = false
            item.avatarThumbnailUrl?.let {
                userProfileImageView.loadAvatar(this, it)
            } ?: run {
                userProfileImageView.showPlaceholder()
            }
        }
    }

    /**
     * Opens with request code 1002. The analytics events are sent even when there is no launcher.
     */
    private fun openRecentActivities() {
        val launcher = activityLauncher
        if (launcher != null) {
            val activity = launcher.getActivity() as MainBaseActivity
            val intent = Intent(activity.applicationContext, RecentActivitiesActivity::class.java)
            activity.startActivityForResult(intent, 1002)
        }
        AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_ACTIVITY", null)
        PermissionUtils.sendHomeEvent(SamsungAnalyticsSender.HomeEvent.ACTIVITIES)
    }

    /**
     * When the tab layout is shown, its screen bounds are passed as [left, top, right, bottom] for
     * the search bar transition. For example, a layout at (100, 200) sized 300 by 48 gives [100,
     * 200, 400, 248]. The fade-in transition is applied even when there is no launcher.
     */
    private fun openSearch() {
        val launcher = activityLauncher
        if (launcher != null) {
            val tabPosition = mainTabPosition
            val activity = launcher.getActivity() as MainBaseActivity
            val intent = Intent(activity.applicationContext, SearchActivity::class.java)
            intent.putExtra("EXTRA_MAIN_TAB_POSITION", tabPosition)
            val capsuleLayout = activity.findViewById<View>(R.id.main_winset_tabs_layout)
            if (capsuleLayout != null && capsuleLayout.isShown) {
                val interpolator = SearchBarTransition.moveInterpolator
                val tabLocation = IntArray(4)
                val location = IntArray(2)
                capsuleLayout.getLocationOnScreen(location)
                tabLocation[0] = location[0]
                tabLocation[1] = location[1]
                tabLocation[2] = location[0] + capsuleLayout.width
                tabLocation[3] = location[1] + capsuleLayout.height
                intent.putExtra("search_bar_transition_main_capsule_bounds", tabLocation)
            }

            activity.startActivity(intent)
        }
        AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_SEARCH", null)
        PermissionUtils.sendHomeEvent(SamsungAnalyticsSender.HomeEvent.SEARCH)
        overridePendingTransition(R.anim.search_fade_in, 0)
    }

    fun openSettings() {
        val launcher = activityLauncher
        if (launcher != null) {
            val activity = launcher.getActivity() as MainBaseActivity
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Started with request code 1004 and pop-over options.
            ActivityLaunchUtils.startActivitySafely(activity, intent, 1004, ActivityLaunchUtils.createPopOverOptions(), false)
        }
    }

    /**
     * With force, a new ArtistController is built for each call, and its result arrives in
     * onSuccess2 under REQUEST_TYPE_ME_PROFILE. Without force, the stored account fills the header
     * directly. A guest sees the app name in capitals and no avatar.
     */
    fun refreshUserProfile(force: Boolean) {
        if (accountHelper!!.hasAccountInfo()) {
            val user = accountHelper!!.account
            userId = user!!.id
            if (force) {
                artistProfileController = ArtistController(this, userId, true).apply { setRequestListener(this@MainBaseActivity) }
                artistProfileController?.startRequest(REQUEST_TYPE_ME_PROFILE, Artist.PROFILE_ME_URL.setObservable(true, Enums.Observable.ARTIST))
            } else {
                updateUserProfile(user)
            }
        } else {
            userProfileImageLayout.visibility = View.GONE
            userNameTextView.setText(R.string.app_name)
            userNameTextView.setTextAppearance(R.style.TextAppearance_ToolBarTitleBeforeLogin)
            userNameTextView.isAllCaps = true
        }
    }

    /**
     * The cast means this works only on a MainActivity. Each page is told whether its position
     * equals index. ScrollableTab is checked first, so a page that is both types gets only
     * onSelectedChanged.
     */
    protected fun updateFragmentSelection(index: Int) {
        // The tabs are MainActivity's tab adapter's pages (viewPagerAdapter is never set).
        val fragments = (this as MainActivity).tabAdapter.fragments
        for (i in 0 until fragments.size) {
            val fragment = fragments[i]
            if (fragment is ScrollableTab) {
                fragment.onSelectedChanged(i == index)
            } else if (fragment is FlagListener) {
                // Tab hosts and the challenge list show their content only while selected.
                fragment.onToggled(i == index)
            }
        }
    }

    /**
     * The name is the trimmed class name, "_", and the name of the tab whose index matches, taken
     * from the signed-in or guest tab list. If no tab matches, the name ends with "_".
     */
    protected fun sendScreenView(tabPosition: Int) {
        val stringBuilder = StringBuilder()
        stringBuilder.append(javaClass.name.trim { it <= ' ' }).append('_')
        if (accountHelper!!.hasAccountInfo()) {
            for (tabItem in MainTabItems.values()) {
                if (tabItem.index == tabPosition) {
                    stringBuilder.append(tabItem.toString())
                }
            }
        } else {
            for (tabItem in MainTabItemsForGuestMode.values()) {
                if (tabItem.index == tabPosition) {
                    stringBuilder.append(tabItem.toString())
                }
            }
        }

        AnalyticsTracker.sendScreenName(this, stringBuilder.toString(), null)
    }

    companion object {
        val LOG_TAG = MainBaseActivity::class.java.canonicalName ?: "MainBaseActivity"
        private const val NOTICE_POPUP_TAG = "com.sec.penup.controller.n0"
        /**
         * Used both as the request id sent in refreshUserProfile and as the onSuccess2 branch that
         * handles the answer.
         */
        private const val REQUEST_TYPE_ME_PROFILE = 0
    }
}
