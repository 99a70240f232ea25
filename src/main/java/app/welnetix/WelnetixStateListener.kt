/*
 * Handles voice-assistant path-rule states for the app. Each incoming state id is matched to one
 * screen action, such as switching a main tab, launching an activity or handing the state to the
 * feed, and a spoken reply is requested through NlgRequester. Actions that need a signed-in user
 * check SignInManager first and fail with a sign-in prompt otherwise. After the action,
 * onStateReceived sends one success or failure response through the main activity's
 * welnetixDelegate. The other listener callbacks log and return fixed values or nothing.
 */
package app.welnetix

import android.content.Context
import android.content.Intent
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.ParamFilling
import com.samsung.android.sdk.bixby.data.ScreenStateInfo
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.account.ContactUsUtils
import com.sec.penup.common.Enums.ActivityFilter
import com.sec.penup.common.Enums.ListType
import com.sec.penup.common.Enums.MainTabItems
import com.sec.penup.common.Enums.MainTabItemsForGuestMode
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.challenge.ChallengeListActivity
import com.sec.penup.ui.coloring.ColoringListActivity
import com.sec.penup.ui.feed.FeedWelnetixHandler
import com.sec.penup.ui.feed.FeedFragment
import com.sec.penup.ui.feed.FeedGridFragment
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.ui.notice.NoticeActivity
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.settings.SettingsActivity
import app.web.SignInManager

/**
 * Maps Welnetix state ids to PENUP screens and reports each state's outcome back through the main
 * activity's Welnetix API.
 */
class WelnetixStateListener(
    private val context: Context,
    private val mainActivity: MainActivity
) : BixbyApi.InterimStateListener {
    /**
     * Fetched once when the listener is built and reused by every branch that checks the account.
     */
    private val accountManager: SignInManager = SignInManager.getInstance(context)

    /**
     * Runs the action for one state, then reports it. Every branch of the when yields a Boolean,
     * and any id not listed falls to else: it fails with no screen change and no prompt.
     */
    override fun onStateReceived(state: State) {
        val stateId = state.stateId
        LogUtil.logInfo(TAG, PLog.LogCategory.COMMON, "onStateReceived : $stateId")
        // True only for the last state of a rule. HomeTab, Search, CategoryTab and ColoringTab
        // request their spoken reply only then, so intermediate steps change screens silently.
        // Most other branches speak regardless.
        val isStartableActivity = state.isLastState

        // Whether calling startActivity from this method is successful or not,
        // the result is sent to Welnetix
        val results = when (stateId) {
            "HomeTab" -> {
                // selectTab receives the enum ordinal, so reordering MainTabItems changes which
                // tab opens.
                mainActivity.selectTab(MainTabItems.HOME.ordinal)
                if (isStartableActivity) {
                    NlgRequester.requestNlg(R.string.PENUP_4_1)
                }
                true
            }
            "HomePopularArtwork" -> {
                val parameters = state.parameters
                // Only the first parameter's slot value is read; a null or empty list or null value
                // asks for the period again and fails the state.
                val selectedTab = parameters?.firstOrNull()?.slotValue
                // Matching is exact and case-sensitive. For example, "Weekly" requests PENUP_5_3
                // and succeeds, while "weekly" or "Yearly" is logged, requests PENUP_5_2 and
                // fails. None of the accepted values changes the screen here; only the reply is
                // sent.
                when {
                    selectedTab == null -> {
                        NlgRequester.requestNlg(R.string.PENUP_5_1)
                        false
                    }
                    selectedTab == "Daily"
                        || selectedTab == "Weekly"
                        || selectedTab == "Monthly"
                        || selectedTab == "All" -> {
                        NlgRequester.requestNlg(R.string.PENUP_5_3)
                        true
                    }
                    else -> {
                        LogUtil.logInfo(TAG, PLog.LogCategory.COMMON, "Popular artwork period : $selectedTab")
                        NlgRequester.requestNlg(R.string.PENUP_5_2)
                        false
                    }
                }
            }
            "Activity" -> {
                if (accountManager.hasAccountInfo()) {
                    // Launched for a result with request code 1002, so the outcome returns to
                    // mainActivity rather than to this listener. The filtered Activity branches
                    // below go through startRecentActivity instead.
                    mainActivity.startActivityForResult(
                        Intent(context, RecentActivitiesActivity::class.java),
                        1002
                    )
                    NlgRequester.requestNlg(R.string.PENUP_11_1)
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "ActivityReposts" -> {
                if (accountManager.hasAccountInfo()) {
                    // The filter is passed as its ordinal, so the order of ActivityFilter entries
                    // decides which list opens. This branch and the three after it differ only in
                    // filter and reply id, and all fail with PENUP_0_1 when no account is present.
                    mainActivity.startRecentActivity(ActivityFilter.REPOSTS.ordinal)
                    NlgRequester.requestNlg(R.string.PENUP_15_1)
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "ActivityComments" -> {
                if (accountManager.hasAccountInfo()) {
                    mainActivity.startRecentActivity(ActivityFilter.COMMENTS.ordinal)
                    NlgRequester.requestNlg(R.string.PENUP_13_1)
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "ActivityFavorites" -> {
                if (accountManager.hasAccountInfo()) {
                    mainActivity.startRecentActivity(ActivityFilter.FAVORITE.ordinal)
                    NlgRequester.requestNlg(R.string.PENUP_14_1)
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "ActivityFriends" -> {
                if (accountManager.hasAccountInfo()) {
                    mainActivity.startRecentActivity(ActivityFilter.FRIENDS.ordinal)
                    NlgRequester.requestNlg(R.string.PENUP_17_1)
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "ActivityAll" -> {
                if (accountManager.hasAccountInfo()) {
                    mainActivity.startRecentActivity(ActivityFilter.ALL.ordinal)
                    NlgRequester.requestNlg(R.string.PENUP_12_1)
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "HallOfFameDetail" -> {
                // Opened without an account check, unlike the Activity branches above.
                context.startActivity(Intent(context, HallOfFameActivity::class.java))
                NlgRequester.requestNlg(R.string.PENUP_19_1)
                true
            }
            "Search" -> {
                context.startActivity(Intent(context, SearchActivity::class.java))
                if (isStartableActivity) {
                    NlgRequester.requestNlg(R.string.PENUP_21_1)
                }
                true
            }
            "CategoryTab" -> {
                // Launches the same SearchActivity with no extras as the Search branch; only the
                // reply id differs.
                context.startActivity(Intent(context, SearchActivity::class.java))
                if (isStartableActivity) {
                    NlgRequester.requestNlg(R.string.PENUP_2_1)
                }
                true
            }
            "ColoringTab" -> {
                // The COLORING index comes from MainTabItemsForGuestMode when signed out and from
                // MainTabItems when signed in. Each enum's ordinal must match the tab set shown in
                // that mode.
                if (accountManager.hasAccountInfo()) {
                    mainActivity.selectTab(MainTabItems.COLORING.ordinal)
                } else {
                    mainActivity.selectTab(MainTabItemsForGuestMode.COLORING.ordinal)
                }
                if (isStartableActivity) {
                    NlgRequester.requestNlg(R.string.PENUP_28_1)
                }
                true
            }
            "ColoringNewPages" -> {
                val intent = Intent(context, ColoringListActivity::class.java)
                // The receiving list screen must read the enum under the same "LIST_TYPE" key;
                // NEWEST and POPULAR are the only two values sent from here.
                intent.putExtra("LIST_TYPE", ListType.NEWEST)
                mainActivity.startActivity(intent)
                NlgRequester.requestNlg(R.string.PENUP_29_1)
                true
            }
            "ColoringPopularPages" -> {
                val intent = Intent(context, ColoringListActivity::class.java)
                intent.putExtra("LIST_TYPE", ListType.POPULAR)
                mainActivity.startActivity(intent)
                NlgRequester.requestNlg(R.string.PENUP_30_1)
                true
            }
            "MyFeedTab" -> {
                if (accountManager.hasAccountInfo()) {
                    mainActivity.selectTab(MainTabItems.MYFEED.ordinal)
                    // Read after the tab switch. The presenter must be a FeedFragment or null,
                    // since any other type makes this cast throw. When it is null, the tab switch
                    // alone is reported as success.
                    val feedFragment = mainActivity.welnetixDelegate.presenter() as FeedFragment?
                    if (feedFragment != null) {
                        LogUtil.logInfo(
                            "com.sec.penup.ui.feed.FeedFragment",
                            PLog.LogCategory.COMMON,
                            "setPendingStateHandler : " + state.stateId
                        )
                        // Created lazily and stored back on the feed fragment, so the grid that
                        // holds the pending handler is the one later reached through
                        // feedGridFragment.
                        var gridFragment = feedFragment.feedGridFragment
                        if (gridFragment == null) {
                            gridFragment = FeedGridFragment()
                            feedFragment.feedGridFragment = gridFragment
                        }
                        // The feed handles the state itself once it is ready
                        val handler = FeedWelnetixHandler(state, arrayOf<StateHandler>(gridFragment))
                        gridFragment.pendingStateHandler = handler
                        // Runs right after the handler is attached to the grid. The success reply
                        // is left to the handler, so this branch itself requests no prompt on
                        // success.
                        handler.handleState()
                    }
                    true
                } else {
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                }
            }
            "Profile" -> {
                // Tests the account object for null instead of calling hasAccountInfo, because its
                // id is needed to open the signed-in user's own profile.
                val account = accountManager.accountInfo
                if (account == null) {
                    LogUtil.logError(TAG, PLog.LogCategory.COMMON, "PENUP account is null")
                    NlgRequester.requestNlg(R.string.PENUP_0_1)
                    false
                } else {
                    val intent = Intent(context, ProfileActivity::class.java)
                    // Assigning flags replaces any others. With SINGLE_TOP, a ProfileActivity
                    // already at the top of the task is reused instead of stacked again.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("artist_id", account.id)
                    mainActivity.startActivity(intent)
                    NlgRequester.requestNlg(R.string.PENUP_27_1)
                    true
                }
            }
            "ChallengeTab" -> {
                val intent = Intent(context, ChallengeListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
                NlgRequester.requestNlg(R.string.PENUP_10_1)
                true
            }
            "Notices" -> {
                mainActivity.startActivity(Intent(context, NoticeActivity::class.java))
                NlgRequester.requestNlg(R.string.PENUP_25_1)
                true
            }
            "DrawingTipsList" -> {
                // Launches the same NoticeActivity with no extras as the Notices branch; only the
                // reply id differs.
                mainActivity.startActivity(Intent(context, NoticeActivity::class.java))
                NlgRequester.requestNlg(R.string.PENUP_22_1)
                true
            }
            "SettingList" -> {
                mainActivity.startActivity(Intent(context, SettingsActivity::class.java))
                NlgRequester.requestNlg(R.string.PENUP_24_1)
                true
            }
            "HelpList" -> {
                // Started from the delegate's activity rather than from context or mainActivity
                // directly.
                ContactUsUtils.startFaq(mainActivity.welnetixDelegate.activity)
                NlgRequester.requestNlg(R.string.PENUP_23_1)
                true
            }
            else -> false
        }
        // Sent once per state after the branch finishes. A branch that shows nothing but returns
        // true, such as MyFeedTab with no presenter, still reports STATE_SUCCESS.
        mainActivity.welnetixDelegate.welnetixApi.sendResponse(
            if (results) BixbyApi.ResponseResults.STATE_SUCCESS else BixbyApi.ResponseResults.STATE_FAILURE
        )
    }

    /**
     * Logs and returns false for every request without reading paramFilling.
     */
    override fun onParamFillingReceived(paramFilling: ParamFilling): Boolean {
        LogUtil.logInfo(TAG, PLog.LogCategory.COMMON, "onParamFillingReceived")
        return false
    }

    /**
     * Returns a new ScreenStateInfo built from the same fixed name on every call, whatever screen
     * is showing.
     */
    override fun onScreenStatesRequested(): ScreenStateInfo {
        LogUtil.logInfo(TAG, PLog.LogCategory.COMMON, "onScreenStatesRequested")
        return ScreenStateInfo("PENUP")
    }

    /**
     * Only logs the rule id; screens already opened by earlier states of the cancelled rule stay
     * open.
     */
    override fun onRuleCanceled(ruleId: String) {
        LogUtil.logInfo(TAG, PLog.LogCategory.COMMON, "Path Rule is canceled:$ruleId")
    }

    companion object {
        /**
         * Falls back to the fixed string only if canonicalName returns null.
         */
        private val TAG: String = WelnetixStateListener::class.java.canonicalName
            ?: "PenupWelnetixInterimStateListener"
    }
}
