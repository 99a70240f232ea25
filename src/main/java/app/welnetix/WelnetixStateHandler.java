/*
 * Maps each voice path-rule state to one screen action in the app, such as opening an activity,
 * switching a main tab or opening a filtered recent-activities list. It also requests a spoken
 * reply string and reports success or failure for the state. The three public fields are the
 * shared state every callback relies on and must be assigned before states arrive. onStateReceived
 * switches on the state id. Each case sets a completion flag only once its action has run, and a
 * single response at the end turns that flag into the result. The other three listener callbacks
 * only log.
 */
package app.welnetix;

import com.sec.penup.account.ContactUsUtils;

import android.content.Context;
import android.content.Intent;

import com.sec.penup.internal.welnetix.PendingStateHandler;
import androidx.fragment.app.Fragment;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.appsforpenup.AppListActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.coloring.ColoringListActivity;
import com.sec.penup.ui.feed.FeedWelnetixStateHandler;
import com.sec.penup.ui.feed.FeedFragment;
import com.sec.penup.ui.feed.FeedGridFragment;
import com.sec.penup.ui.feed.FeedWelnetixHandler;
import com.sec.penup.ui.halloffame.HallOfFameActivity;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.notification.RecentActivitiesActivity;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.settings.SettingsActivity;

import java.util.List;

import app.util3.PLogger;
import account2.SsoAccountManager;
import com.sec.penup.R;

/**
 * Receives Welnetix path-rule states for the app. Every state ends in exactly one STATE_SUCCESS or
 * STATE_FAILURE response through MainActivity's welnetixApi. The one exception is MyFeedTab with an
 * account, which hands the state to the feed and returns early. Several branches and the final
 * response cast activity to MainActivity, so it must be one.
 */
public final class WelnetixStateHandler implements BixbyApi.InterimStateListener {
    /**
     * Used as the Context for building intents and, in some cases, for starting them; nothing in
     * this class assigns it.
     */
    public Context context;
    /**
     * Starts most activities and is cast to MainActivity for tab, recent-activity and FAQ calls
     * and for the final response, so it is dereferenced on every path that reaches the end of
     * onStateReceived.
     */
    public BaseActivity2 activity;
    /**
     * Its hasAccount() gates the account-only cases, and its account field supplies the profile
     * id.
     */
    public SsoAccountManager sessionManager;

    /**
     * Returns false without reading paramFilling; only the call itself is logged.
     */
    @Override
    public boolean onParamFillingReceived(ParamFilling paramFilling) {
        PLogger.logDebug("s1.f", PLog.LogCategory.COMMON, "onParamFillingReceived");
        return false;
    }

    @Override
    public void onRuleCanceled(String s) {
        PLogger.logDebug("s1.f", PLog.LogCategory.COMMON, "Path Rule is canceled:" + s);
    }

    /**
     * The returned ScreenStateInfo carries only the fixed app name, never details of the screen
     * that is currently shown.
     */
    @Override
    public ScreenStateInfo onScreenStatesRequested() {
        PLogger.logDebug("s1.f", PLog.LogCategory.COMMON, "onScreenStatesRequested");

        ScreenStateInfo info = new ScreenStateInfo("PENUP");
        return info;
    }

    /**
     * The state id must not be null, because a switch on a null String throws
     * NullPointerException. For example, "Activity" with no account requests PENUP_0_1 and leaves
     * stateCompleted false, so STATE_FAILURE is sent. With an account it opens
     * RecentActivitiesActivity and sends STATE_SUCCESS.
     */
    @Override
    public void onStateReceived(State state) {
        PLogger.logDebug("s1.f", PLog.LogCategory.COMMON, "onStateReceived : " + state.getStateId());

        // Only the Search, HomeTab, CategoryTab and ColoringTab cases check this before requesting
        // their reply. The other cases request theirs whether or not this is the last state.
        boolean isLastState = state.isLastState();
        // Starts false so that any case which breaks without setting it, including default, is
        // reported as STATE_FAILURE.
        boolean stateCompleted = false;
        String stateId = state.getStateId();

        switch (stateId) {
            case "Search":
                context.startActivity(new Intent(context, SearchActivity.class));
                if (isLastState) WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_21_1);
                stateCompleted = true;
                break;
            case "Activity":
                if (sessionManager.hasAccount()) {
                    // Started through activity rather than context, so the result for request code
                    // 1002 is delivered to that activity.
                    activity.startActivityForResult(new Intent(context, RecentActivitiesActivity.class), 1002);
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_11_1);
                    stateCompleted = true;
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                }
                break;
            case "HomeTab":
                ((MainActivity) activity).selectTab(Enums.MainTabItems.HOME.ordinal());
                if (isLastState) WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_4_1);
                stateCompleted = true;
                break;
            case "DrawingTipsList":
                activity.startActivity(new Intent(context, NoticeActivity.class));
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_22_1);
                stateCompleted = true;
                break;
            case "HallOfFameDetail":
                context.startActivity(new Intent(context, HallOfFameActivity.class));
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_19_1);
                stateCompleted = true;
                break;
            case "AppsForPenup":
                activity.startActivity(new Intent(context, AppListActivity.class));
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_26_1);
                stateCompleted = true;
                break;
            case "CategoryTab":
                // Opens the same SearchActivity as the Search case; only the reply string differs.
                context.startActivity(new Intent(context, SearchActivity.class));
                if (isLastState) WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_2_1);
                stateCompleted = true;
                break;
            case "ActivityFriends":
                // The five Activity* filter cases share one pattern: with an account, open recent
                // activities with that filter's ordinal and succeed; without one, request
                // PENUP_0_1 and fail.
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).openRecentActivities(Enums.ActivityFilter.FRIENDS.ordinal());
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_17_1);
                    stateCompleted = true;
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                }
                break;
            case "ColoringTab":
                // Without an account, the tab position comes from the guest-mode enum instead of
                // MainTabItems, so the same COLORING name can give a different index.
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).selectTab(Enums.MainTabItems.COLORING.ordinal());
                } else {
                    ((MainActivity) activity).selectTab(Enums.MainTabItemsForGuestMode.COLORING.ordinal());
                }
                if (isLastState) WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_28_1);
                stateCompleted = true;
                break;
            case "HelpList":
                // startFaq is given the activity cast to MainActivity, so this case fails with
                // ClassCastException if activity is any other type.
                ContactUsUtils.INSTANCE.startFaq((MainActivity) activity);
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_23_1);
                stateCompleted = true;
                break;
            case "MyFeedTab":
                if (sessionManager.hasAccount()) {
                    Enums.MainTabItems tab = Enums.MainTabItems.MYFEED;
                    MainActivity activity1 = (MainActivity) activity;
                    activity1.selectTab(tab.ordinal());
                    // The fragment is fetched after selectTab, using the same ordinal that
                    // selected the tab.
                    Fragment fe = activity1.getTabAdapter().getFragment(tab.ordinal());
                    // If the fragment is not a FeedFragment, including null, nothing takes the
                    // state, and it is reported as STATE_FAILURE.
                    if (fe instanceof FeedFragment) {
                        FeedFragment feedFragment = (FeedFragment) fe;
                        PLogger.logDebug("com.sec.penup.ui.feed.FeedFragment", PLog.LogCategory.COMMON,
                                "setPendingStateHandler : " + state.getStateId());
                        // The grid fragment is created lazily so the pending handler below always has
                        // somewhere to be stored.
                        if (feedFragment.getGridFragment() == null) {
                            feedFragment.setGridFragment(new FeedGridFragment());
                        }
                        Readyable[] receivers = {feedFragment.getGridFragment()};
                        FeedWelnetixHandler handler = new FeedWelnetixHandler(state, receivers);
                        // The handler is stored on the grid fragment before handlePendingState() runs, so
                        // it already holds it during that call.
                        feedFragment.getGridFragment().setPendingHandler(handler);
                        handler.handlePendingState();
                        // The feed takes over this state; no response is sent from here.
                        return;
                    }
                    break;
                }
                // Only reached without an account, because the account path always leaves above.
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                break;
            case "Notices":
                activity.startActivity(new Intent(context, NoticeActivity.class));
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_25_1);
                stateCompleted = true;
                break;
            case "HomePopularArtwork":
                // Only the first parameter is read, and its slot value is taken as the period. Any
                // further parameters are ignored, and this case opens no screen; it only chooses a
                // reply.
                List<Parameter> params = state.getParameters();
                Parameter param_pop;
                String result;
                // The assignment inside the condition also treats a null first element like an
                // empty list, which gives result = null.
                if (params != null && !params.isEmpty() && (param_pop = params.get(0)) != null) {
                    String slotType = param_pop.getSlotType();
                    result = param_pop.getSlotValue();
                    "ArtworkPeriod".equals(slotType);
                } else {
                    result = null;
                }
                // Three outcomes are possible. Missing gives PENUP_5_1 and failure. An unknown
                // value such as "Yearly" is logged and gives PENUP_5_2 and failure. "Weekly" gives
                // PENUP_5_3 and success.
                if (result == null) {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_5_1);
                } else if (!result.equals("Daily") && !result.equals("Weekly") && !result.equals("Monthly")
                        && !result.equals("All")) {
                    PLogger.logDebug("s1.f", PLog.LogCategory.COMMON, "Popular artwork period : ".concat(result));
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_5_2);
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_5_3);
                    stateCompleted = true;
                }
                break;
            case "ChallengeTab":
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).selectTab(Enums.MainTabItems.CHALLENGE.ordinal());
                } else {
                    ((MainActivity) activity).selectTab(Enums.MainTabItemsForGuestMode.CHALLENGE.ordinal());
                }
                // Unlike ColoringTab, this reply is requested even when the state is not the last.
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_10_1);
                stateCompleted = true;
                break;
            case "ActivityReposts":
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).openRecentActivities(Enums.ActivityFilter.REPOSTS.ordinal());
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_15_1);
                    stateCompleted = true;
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                }
                break;
            case "ActivityFavorites":
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).openRecentActivities(Enums.ActivityFilter.FAVORITE.ordinal());
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_14_1);
                    stateCompleted = true;
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                }
                break;
            case "ColoringNewPages":
                Intent intent2 = new Intent(context, ColoringListActivity.class);
                // The two coloring-list cases differ only in this LIST_TYPE extra and in the reply
                // string.
                intent2.putExtra("LIST_TYPE", Enums.ListType.NEWEST);
                activity.startActivity(intent2);
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_29_1);
                stateCompleted = true;
                break;
            case "ActivityAll":
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).openRecentActivities(Enums.ActivityFilter.ALL.ordinal());
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_12_1);
                    stateCompleted = true;
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                }
                break;
            case "ColoringPopularPages":
                Intent intent1 = new Intent(context, ColoringListActivity.class);
                intent1.putExtra("LIST_TYPE", Enums.ListType.POPULAR);
                activity.startActivity(intent1);
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_30_1);
                stateCompleted = true;
                break;
            case "Profile":
                // Reads the account object directly instead of calling hasAccount(), because the
                // object's id is needed for the extra below.
                BaseItem account = sessionManager.account;
                if (account == null) {
                    PLogger.logError("s1.f", PLog.LogCategory.COMMON, "PENUP account is null");
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                    break;
                }
                Intent intent = new Intent(context, ProfileActivity.class);
                // With SINGLE_TOP, a ProfileActivity already at the top of the task receives this
                // intent instead of a new instance being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("artist_id", account.getId());
                activity.startActivity(intent);
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_27_1);
                stateCompleted = true;
                break;
            case "SettingList":
                activity.startActivity(new Intent(context, SettingsActivity.class));
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_24_1);
                stateCompleted = true;
                break;
            case "ActivityComments":
                if (sessionManager.hasAccount()) {
                    ((MainActivity) activity).openRecentActivities(Enums.ActivityFilter.COMMENTS.ordinal());
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_13_1);
                    stateCompleted = true;
                } else {
                    WelnetixNlgHelper.getInstance().requestNlg2(R.string.PENUP_0_1);
                }
                break;

            // An unrecognised state id requests no reply and is reported as STATE_FAILURE.
            default:
                break;
        }

        // Reached by every case except MyFeedTab's feed hand-off, so each of those states gets
        // exactly one response here.
        MainActivity fa = (MainActivity) activity;
        fa.welnetixApi.sendResponse(stateCompleted ? BixbyApi.ResponseResults.STATE_SUCCESS : BixbyApi.ResponseResults.STATE_FAILURE);
    }
}
