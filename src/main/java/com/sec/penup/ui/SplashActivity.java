package com.sec.penup.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.account.AccountHelper;
import com.sec.penup.account.sso.SsoConnectionManager;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.PenUpStatusManager.LaunchMode;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.common.tools.VersionUtils;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.common.AgreementUtil;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.AirplaneModeDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.UpdateRequiredDialog;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.setup.OnboardingActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.List;

import listener.ActivityResultListener;

import network.LoginChecker;

import org.json.JSONException;

import app.push.FcmTokenHelper;
import app.push.UnregisterListener;

import account.AccountSession;
import session.LoginSession;

public class SplashActivity extends BaseActivity implements BaseController.RequestListener {
    public static final String TAG = SplashActivity.class.getCanonicalName();

    /**
     * Request IDs tell the two responses apart, since one listener receives both.
     */
    private static final int ID_VERSION_CHECK = 0;
    private static final int ID_GET_USER_INFO = 1;

    private static final int REQUEST_CODE_AUTH = 4005;
    private static final int REQUEST_CODE_SETTINGS_AIRPLANE = 6201;
    private static final int REQUEST_CODE_OFFLINE_MODE = 6202;

    public AgreementController accountController;
    public VersionController versionController;
    public boolean isRunLogoutProcess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before the layout and session setup; onResume repeats the storage check so
        // startup never proceeds in this state.
        if (!Utility.hasEnoughStorage()) {
            WinsetDialogFragment.showDialog(this, ErrorDialog.newInstance(
                    Enums.ERROR_TYPE.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP,
                    0, new ActivityResultListener() {
                        @Override
                        public void onResultCanceled(int requestCode, Intent data) {
                            // do nothing
                        }

                        @Override
                        public void onResultOk(int requestCode, Intent data) {
                            // Only the OK button acts, handing on an "action_finish_app" intent;
                            // cancel leaves the screen as is.
                            q0.a_2.b(PenUpApp.getInstance().getApplicationContext()).d(
                                    new Intent("action_finish_app"));
                        }
                    }));
            return;
        }

        DisplayUtils.applyDisplaySettings(this);

        if (getWindow() != null) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.activity_splash);

        isRunLogoutProcess = getIntent().getBooleanExtra("IS_RUN_LOGOUT_PROCESS", false);

        // The session is initialized before its state is refreshed, and a session that must sign
        // out is signed out before any routing.
        getSession().initialize();

        VersionUtils.saveVersionInfo(this);

        getSession().refreshState();

        if (getSession().isSignedIn() && getSession().isSignOutRequired()) {
            getSession().signOut();
        }

        if (DisplayUtils.isTablet(this)) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "detecting tablet");
        } else {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "detecting phone");
            // Phones are locked to portrait; tablets keep free rotation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AppSettingUtils.ServerType serverType = AppSettingUtils.getServerType();
        // Any server but production is announced with a toast.
        if (!AppSettingUtils.ServerType.PRD.equals(serverType)) {
            DisplayUtils.showToast(SplashActivity.this, "Connect to " + serverType.name()
                            + " server",
                    Toast.LENGTH_LONG);
        }

        // Logging Resolution info on Logcat.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        PLog.logTrace(TAG, PLog.LogCategory.UI,
                "Resolution : " + dm.widthPixels + " x " + dm.heightPixels);
        PLog.logTrace(TAG, PLog.LogCategory.UI, "DPI : " + dm.densityDpi + " dpi");
    }

    @Override
    public void onDestroy() {
        // The SSO connection is only bound under the SDK launch mode, so only then is it unbound.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoConnectionManager.getInstance().unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!Utility.hasEnoughStorage()) {
            return;
        }

        continueStartup();
    }

    @Override
    public void onStop() {
        // Listeners are detached on stop so responses arriving later cannot start screens;
        // onResume issues fresh requests.
        if (versionController != null) {
            versionController.setRequestListener(null);
            versionController.clearRequestTask();
        }

        if (accountController != null) {
            accountController.setRequestListener(null);
            accountController.clearRequestTask();
        }

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Entry modes from shortcuts and sharing are reset so a later launch is not treated as the
        // same entry.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_COLORING)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(LaunchMode.GENERAL);
        }

        handleBack();
        // Closes every activity in this task, not just this one.
        finishAffinity();
    }

    public final void handleBack() {
        if (!Utility.isActivityAlive(this)) {
            return;
        }

        // Fragments on the back stack are popped first; an exception from the pop is logged and
        // swallowed.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
                PLog.logWarningWithThrowable(TAG,
                        PLog.LogCategory.COMMON, getClass().getCanonicalName() + e.getMessage(),
                        e);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_AUTH:
                LoginSession session = getSession();
                // A cancelled sign-in hides the progress dialog and resets the session's sign-in
                // state.
                if (resultCode == Activity.RESULT_CANCELED) {
                    showProgressDialog(false);
                    session.cancelSignIn();
                } else {
                    session.handleActivityResult(this, requestCode, resultCode, data);
                }
                break;

            case REQUEST_CODE_SETTINGS_AIRPLANE:
                // The user may have returned from settings still offline; offline mode is offered
                // again instead of a failing request.
                if (!LoginChecker.isNetworkAvailable()) {
                    startOfflineModeForResult(REQUEST_CODE_OFFLINE_MODE);
                    break;
                }
                requestVersionInfo();
                break;

            case REQUEST_CODE_OFFLINE_MODE:
                // Only an OK from offline mode retries; anything else closes the whole task.
                if (resultCode == Activity.RESULT_OK) {
                    requestVersionInfo();
                } else {
                    finishAffinity();
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(int id, Object requestObject, Url url, Response result) {
        // Responses with no result or a code other than "SCOM_0000" get neither a retry dialog nor
        // navigation.
        if (result == null
                || result.getResult() == null
                || !"SCOM_0000".equals(result.getCode())) {
            return;
        }

        try {
            if (id == ID_VERSION_CHECK) {
                VersionItem version = VersionController.parseVersion(result);
                if (version == null) {
                    onRequestFailure(id, requestObject, BaseController.Error.INVALID_RESPONSE, null);
                    return;
                }
                // A version below the server minimum stops startup at the update dialog; no next
                // screen is started.
                if (isVersionBelowMinimum(version.getMinimum())) {
                    showUpdateDialog();
                } else {
                    routeToNextScreen();
                }

                // Runs after the next screen has already been started or the update dialog shown,
                // so it is written on both paths.
                version.writeToPreference(this);
            } else if (id == ID_GET_USER_INFO) {
                // The minor-age flag is stored before the agreement decision, so onboarding can
                // read it.
                AgreementUtil.setMinorAge(AgreementController.parseMinorAge(result));

                if (AgreementUtil.isAgreementRequired(result,
                        AccountSession.getInstance(this).isAuthenticated())) {
                    gotoOnboardingActivity();
                } else {
                    gotoNextActivity();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestFailure(id, requestObject, BaseController.Error.INVALID_RESPONSE, null);
        }
    }

    @Override
    public void onRequestFailure(int id, Object requestObject, BaseController.Error error, String rawMessage) {
        // Late callbacks after the activity is gone must not show dialogs or start screens.
        if (isDestroyed()) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        // With no network, the network error is shown instead of the retry dialog, for either
        // request.
        if (!LoginChecker.isNetworkAvailable()) {
            LoginChecker.showNetworkError();
            return;
        }

        if (id == ID_GET_USER_INFO) {
            // The server no longer knows the stored guest ID, so it is dropped and the task
            // closed; the next launch will have no guest ID.
            if (rawMessage != null && rawMessage.equals("SCOM_4022")) {
                PLog.logError(TAG, PLog.LogCategory.COMMON,
                        "GUEST ID DOES NOT EXIST. REMOVE PREVIOUS GUEST ID.");
                AccountSession.getInstance(this).removeGuestId();
                finishAffinity();
                return;
            } else if (isAgreementSkippable(rawMessage)) {
                PLog.logError(TAG, PLog.LogCategory.COMMON,
                        "SKIP AGREEMENT DUE TO SERVER ERROR.");
                gotoNextActivity();
                return;
            }
        } else if (id != ID_VERSION_CHECK) {
            return;
        }

        ErrorDialog dialog = ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL,
                0, new ActivityResultListener() {

                    @Override
                    public void onResultCanceled(int requestCode, Intent data) {
                        finishAffinity();
                    }

                    @Override
                    public void onResultOk(int requestCode, Intent data) {
                        if (id == ID_GET_USER_INFO) {
                            requestUserInfo();
                        } else if (id == ID_VERSION_CHECK) {
                            versionController.requestVersion(ID_VERSION_CHECK);
                        }
                    }
                });
        // The dialog can only be left by its buttons: cancel closes the app, OK reissues the
        // request that failed.
        dialog.setCancelable(false);
        WinsetDialogFragment.showDialog(this, dialog);
    }

    /**
     * Runs on every onResume, so each return to this screen repeats the version check.
     */
    public final void continueStartup() {
        if (isRunLogoutProcess) {
            // The flag is cleared before unregistering, so the second call from signInListener
            // goes straight to the version check instead of unregistering again.
            isRunLogoutProcess = false;
            // With no stored push token there is nothing to unregister, and startup continues at
            // once.
            if (!FcmTokenHelper.getToken(this).isEmpty()) {
                FcmTokenHelper.unregister(this, signInListener);
                return;
            }
        }

        requestVersionInfo();
    }

    /**
     * Signed-in users skip the agreement check; guests are checked against the server; everyone
     * else goes to onboarding.
     */
    public final void routeToNextScreen() {
        if (getSession().isSignedIn()) {
            gotoMainActivity();
        } else if (AccountSession.getInstance(this).hasGuestId()) {
            requestUserInfo();
        } else {
            gotoOnboardingActivity();
        }

    }

    public final void gotoOnboardingActivity() {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoOnboardingActivity");
        Intent intent = new Intent(this, OnboardingActivity.class);
        startActivity(intent);
    }

    public final void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Under the SDK launch mode the caller's task is kept; otherwise the task is cleared so
        // back does not return to this screen.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SSO_WITH_PENUP_SDK)) {
            PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoMainActivity with PENUP SDK");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoMainActivity");
        }
        startActivity(intent);
    }

    public final void gotoNextActivity() {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoNextActivity");

        // A share-via launch takes priority over any link data on the intent.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA)) {
            gotoPostArtworkActivityForShareVia();
            return;
        }

        if (getIntent() != null) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                String scheme = uri.getScheme();
                String artworkId = uri.getQueryParameter("artworkId");
                String coloringPageId = uri.getQueryParameter("coloringPageId");
                String belteVanPageId = uri.getQueryParameter("belteVanPageId");

                // For http(s) links, a path of exactly two segments with an all-digit ID, e.g.
                // "/coloring/123", overrides the matching query parameter; other paths and unknown
                // types leave the query values unchanged.
                if (scheme != null && !TextHelper.isEmptyText(scheme) && scheme.startsWith("http")) {
                    List<String> pathSegments = uri.getPathSegments();

                    if (pathSegments != null && pathSegments.size() == 2) {

                        String type = pathSegments.get(0);
                        String id = pathSegments.get(1);

                        if (!TextHelper.isEmptyText(id) && id.matches("[0-9]+")) {
                            switch (type) {
                                case "artwork":
                                    artworkId = id;
                                    break;
                                case "coloring":
                                    coloringPageId = id;
                                    break;
                                case "beltevan":
                                    belteVanPageId = id;
                                    break;
                            }
                        }
                    }
                }

                // Artwork links open the detail only when not signed in; a signed-in user with
                // only an artworkId falls through to the main screen. Order of priority is
                // artwork, coloring page, live drawing page.
                if (!TextHelper.isEmptyText(artworkId) && !getSession().isSignedIn()) {
                    gotoArtworkDetail(artworkId);
                } else if (!TextHelper.isEmptyText(coloringPageId)) {
                    gotoColoringPageDetail(coloringPageId);
                } else if (!TextHelper.isEmptyText(belteVanPageId)) {
                    gotoBelteVanPageDetail(belteVanPageId);
                } else {
                    gotoMainActivity();
                }
            } else {
                gotoMainActivity();
            }
        } else {
            gotoMainActivity();
        }
    }

    public final boolean isAgreementSkippable(String rawMessage) {
        // A null message is never skippable.
        if (rawMessage == null) {
            return false;
        }

        return rawMessage.equals("SCOM_2001") ||
                rawMessage.equals("SCOM_1000");
    }

    public final void gotoPostArtworkActivityForShareVia() {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoPostArtworkActivityForShareVia");

        Intent intent = PenUpStatusManager.getInstance().getLaunchIntent();

        // With no stored launch intent nothing is started and this screen stays open.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    public final void gotoArtworkDetail(String artworkId) {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoDetailActivity artworkId : " + artworkId);
        Intent intent = new Intent(this, ArtworkDetailActivity.class);
        intent.putExtra("artworkId", artworkId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void gotoColoringPageDetail(String coloringPageId) {
        PLog.logTrace(TAG,
                PLog.LogCategory.COMMON,
                "gotoDetailActivity coloringPageId : " + coloringPageId);
        Intent intent = new Intent(this, ColoringPageDetailActivity.class);
        intent.putExtra("coloringPageId", coloringPageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void gotoBelteVanPageDetail(String belteVanPageId) {
        PLog.logTrace(TAG,
                PLog.LogCategory.COMMON,
                "gotoDetailActivity belteVanPageId : " + belteVanPageId);
        Intent intent = new Intent(this, BelteVanPageDetailActivity.class);
        intent.putExtra("belteVanPageId", belteVanPageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void requestUserInfo() {
        String accessToken = AccountSession.getInstance(SplashActivity.this).getAccessToken();
        if (LoginChecker.isNetworkAvailable()) {
            accountController = new AgreementController(this);
            accountController.setRequestListener(SplashActivity.this);
            accountController.requestAgreementInfo(ID_GET_USER_INFO, accessToken, AgreementUtil.getAgreementTypes());
        } else {
            // Without a network the agreement request is not made and no screen follows from here.
            PLog.logInfo(TAG, PLog.LogCategory.UI, "Network is not available");
        }
    }

    public final void requestVersionInfo() {
        if (LoginChecker.isNetworkAvailable()) {
            Utility.hideKeyboard(this);

            // Server Version check request
            versionController = new VersionController(this);
            versionController.setRequestListener(SplashActivity.this);
            versionController.requestVersion(ID_VERSION_CHECK);

        } else {
            // Airplane mode gets a chance to be switched off; any other offline case goes straight
            // to offline mode.
            PLog.logInfo(TAG, PLog.LogCategory.UI, "Network is not available");
            if (LoginChecker.isAirplaneModeOn(this)) {
                showAirplaneModeDialog();
            } else {
                startOfflineModeForResult(REQUEST_CODE_OFFLINE_MODE);
            }
        }
    }

    public final void showAirplaneModeDialog() {
        WinsetDialogFragment.showDialog(this,
                AirplaneModeDialog.newInstance(new AirplaneModeDialog.AirplaneModeListener() {

                    @Override
                    public void onCancel() {
                        startOfflineModeForResult(REQUEST_CODE_OFFLINE_MODE);
                    }

                    @Override
                    public void onButtonClick(int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    // The result comes back through
                                    // REQUEST_CODE_SETTINGS_AIRPLANE, where the network is checked
                                    // again.
                                    launchActivityForResult(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS),
                                            REQUEST_CODE_SETTINGS_AIRPLANE, false);
                                } catch (ActivityNotFoundException e) {
                                    // If no settings screen exists, only the stack trace is
                                    // printed and no further step is taken.
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                // Any button but the positive one, like cancel, falls back to
                                // offline mode.
                                startOfflineModeForResult(REQUEST_CODE_OFFLINE_MODE);
                                break;
                        }
                    }
                }));
    }

    /**
     * verify version; compare server version with client version
     *
     * @param minVersion
     */
    public final boolean isVersionBelowMinimum(String minVersion) {
        boolean result = false;

        try {
            String currentVersion = VersionUtils.getVersionName(this);
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Current version : " + currentVersion + ", Minimum version : " + minVersion);

            // A version with fewer than three parts throws an index error, caught below, so the
            // method returns false and no update is forced.
            String[] split = currentVersion.split("\\.");
            String[] splitMin = minVersion.split("\\.");

            if (Integer.parseInt(split[0]) < Integer.parseInt(splitMin[0])
                    || (Integer.parseInt(split[0]) == Integer.parseInt(splitMin[0]) && Integer
                    .parseInt(split[1]) < Integer.parseInt(splitMin[1]))
                    || (Integer.parseInt(split[0]) == Integer.parseInt(splitMin[0]) && Integer
                    .parseInt(split[1]) == Integer.parseInt(splitMin[1]) && Integer
                    .parseInt(split[2]) < Integer.parseInt(splitMin[2]))) {
                result = true;
            }
        } catch (NumberFormatException e) {
            PLog.logError(TAG,
                    PLog.LogCategory.SERVER,
                    "Invalid version info from a Server!" + minVersion);
        } catch (Exception e) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, e.toString());
        }

        return result;
    }

    public final void showUpdateDialog() {
        WinsetDialogFragment.showDialog(this, new UpdateRequiredDialog());
    }

    /**
     * Success and failure both resume startup; a failed unregister does not stop the app from
     * starting.
     */
    public final UnregisterListener signInListener = new UnregisterListener() {

        @Override
        public void onSuccess() {
            AccountHelper.stopAuthProgress();
            continueStartup();
        }

        @Override
        public void onFailure() {
            AccountHelper.stopAuthProgress();
            continueStartup();
        }

    };
}
