/*
 * Startup screen that decides where the app opens. It checks free storage, optionally unregisters
 * the push token after a logout, then asks the server for version info; an app below the server's
 * minimum gets an update dialog, otherwise routing goes to the next screen, a guest agreement
 * request or onboarding. With no network it shows an airplane-mode dialog or starts an offline
 * screen, and onActivityResult picks the flow up again when those return. A one-shot flag stops
 * onResume from issuing a second request after such a return, and onStop detaches the controllers
 * so late answers are dropped.
 */
package com.sec.penup.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sec.penup.R;
import com.sec.penup.account.sso.SsoConnectionManager;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.PenUpStatusManager.LaunchMode;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.common.agreement.AgreementManager;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.AirplaneModeAlertDialogFragment;
import com.sec.penup.ui.common.dialog.AppUpdateDialog;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewActions;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.setup.OnboardingActivity;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.List;

import callback.ErrorActionCallback;

import org.json.JSONException;

import app.backup.BackupUtils;
import app.cache.ApiResponse;
import app.notification2.PushListener;
import app.observer.EventRouter;
import app.util3.PreferenceStores;
import app.web.SignInManager;

/**
 * Two listener interfaces are implemented: version answers arrive as Response and guest agreement
 * answers as ApiResponse, and failures from both go through onRequestFailure.
 */
public class SplashActivity extends BaseActivity implements BaseController.RequestListener2, RequestListener2 {
    public static final String TAG = SplashActivity.class.getCanonicalName();

    /**
     * Request ids passed to or matched against the controllers' callbacks; the retry dialog in
     * onRequestFailure uses them to choose which request to repeat.
     */
    private static final int ID_VERSION_CHECK = 0;
    private static final int ID_GET_USER_INFO = 1;

    /**
     * Codes matched in onActivityResult; results with any other code are ignored there.
     */
    private static final int REQUEST_CODE_AUTH = 4005;
    private static final int REQUEST_CODE_SETTINGS_AIRPLANE = 6201;
    private static final int REQUEST_CODE_OFFLINE_MODE = 6202;

    /**
     * A new controller is created on each request, replacing the previous one; onStop detaches
     * whichever is current.
     */
    public AgreementController accountController;
    public VersionController versionController;
    /**
     * Read once from the launch intent in onCreate and cleared by startNext, so push unregistering
     * runs at most once per flag.
     */
    public boolean isRunLogoutProcess;
    /**
     * Set in onActivityResult, which runs before onResume on return; onResume consumes it to skip
     * one startNext call.
     */
    private boolean requestIssuedOnResult;

    /**
     * Builds the screen; the version check itself starts from onResume through startNext, not
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With too little storage the error dialog is shown and onCreate returns before
        // setContentView, so the screen has no layout; onResume makes the same check and issues no
        // request.
        if (!Utility.hasEnoughStorage()) {
            WinsetBaseAlertDialogFragment.showDialog(this, ErrorDialogFragment.newInstance(
                    Enums.ErrorType.NOT_ENOUGH_SPACE_FOR_LAUNCH_APP,
                    0, new ErrorActionCallback() {
                        @Override
                        public void onCancel() {
                            // do nothing
                        }

                        @Override
                        public void onRetry(int requestCode) {
                            // Retry does not re-check storage; it sends a local broadcast with
                            // action "action_finish_app".
                            LocalBroadcastManager.getInstance(PenUpApp.getInstance().getApplicationContext()).sendBroadcast(
                                    new Intent("action_finish_app"));
                        }
                    }, null));
            return;
        }

        // FLAG_LAYOUT_NO_LIMITS lets the window draw outside the normal screen bounds, under the
        // system bars.
        if (getWindow() != null) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.activity_splash);

        // Defaults to false when the extra is absent.
        isRunLogoutProcess = getIntent().getBooleanExtra("IS_RUN_LOGOUT_PROCESS", false);

        SignInManager session = getSession();

        // An account whose sign-in is no longer valid is dropped here; signOut() would restart
        // this screen.
        if (session.hasAccountInfo() && !session.isAccountValid()) {
            session.setAccount(null);
        }

        // Phones are locked to portrait; on tablets no orientation is requested here.
        if (Utility.isTablet(this)) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "detecting tablet");
        } else {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "detecting phone");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AppSettingUtils.ServerType serverType = AppSettingUtils.getServerType();
        // Any server type other than PRD is announced with a long toast, such as "Connect to STG
        // server" for a type named STG.
        if (!AppSettingUtils.ServerType.PRD.equals(serverType)) {
            Utility.showToast(SplashActivity.this, "Connect to " + serverType.name()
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
        // In SDK SSO launch mode the SSO connection is unbound before the activity is torn down.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoConnectionManager.getInstance().unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the storage error dialog as the only thing on screen.
        if (!Utility.hasEnoughStorage()) {
            return;
        }

        // Returning from the settings or offline screen already started the next step in
        // onActivityResult, so this resume skips startNext once; every other resume, including a
        // return from a screen this one started, runs the version check again.
        if (requestIssuedOnResult) {
            requestIssuedOnResult = false;
            return;
        }

        startNext();
    }

    @Override
    public void onStop() {
        // Removing the listener and pending task means an answer arriving after stop never reaches
        // this activity; the next onResume requests again.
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
        // These launch modes make gotoNextActivity open a shortcut screen or the share flow;
        // resetting the shared mode to GENERAL stops a later start from taking that route after
        // the user backed out.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_COLORING)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                || PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(LaunchMode.GENERAL);
        }

        // handleBack may pop a fragment or finish this screen, and finishAffinity then closes
        // every activity of the task either way.
        handleBack();
        finishAffinity();
    }

    /**
     * Pops the fragment back stack when it has entries, logging any exception, and otherwise
     * finishes; it does nothing once the activity is no longer alive.
     */
    public final void handleBack() {
        if (!Utility.isActivityAlive(this)) {
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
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

        // Codes not listed below fall through with no action.
        switch (requestCode) {
            case REQUEST_CODE_AUTH:
                SignInManager session = getSession();
                // A cancelled sign-in hides the progress dialog and resets the session's sign-in
                // state; a result is taken by BaseActivity.onActivityResult.
                if (resultCode == Activity.RESULT_CANCELED) {
                    showProgressDialog(false);
                    session.cancelSignIn();
                }
                break;

            case REQUEST_CODE_SETTINGS_AIRPLANE:
                // The flag is set before either branch, because both start a new step that the
                // following onResume must not duplicate.
                requestIssuedOnResult = true;
                // Airplane mode may still be on or the network still down after leaving settings,
                // so the offline screen is the fallback.
                if (!NetworkUtil.isNetworkAvailable()) {
                    startOfflineActivityForResult(REQUEST_CODE_OFFLINE_MODE);
                    break;
                }
                requestVersionInfo();
                break;

            case REQUEST_CODE_OFFLINE_MODE:
                requestIssuedOnResult = true;
                // Only RESULT_OK from the offline screen retries the version check; any other
                // result, including back, closes the whole task.
                if (resultCode == Activity.RESULT_OK) {
                    requestVersionInfo();
                } else {
                    finishAffinity();
                }
                break;
        }
    }

    /**
     * Handles the version answer: a parsed item below the minimum shows the update dialog,
     * otherwise routing continues; a missing item or a JSON error goes to onRequestFailure, which
     * offers a retry for this id.
     */
    @Override
    public void onRequestSuccess(int id, Object requestObject, Url url, Response result) {
        // Responses with no result or a code other than "SCOM_0000" are reported as a failure.
        if (result == null
                || result.getResult() == null
                || !"SCOM_0000".equals(result.getCode())) {
            onRequestFailure(id, requestObject, BaseController.Error.INVALID_RESPONSE, null);
            return;
        }

        try {
            // Answers with any other id are accepted without action.
            if (id == ID_VERSION_CHECK) {
                VersionItem version = VersionController.getVersion(result);
                if (version == null) {
                    onRequestFailure(id, requestObject, BaseController.Error.INVALID_RESPONSE, null);
                    return;
                }
                if (isVersionBelowMinimum(version.getMinimum())) {
                    showUpdateDialog();
                } else {
                    routeToNextScreen();
                }

                // Stored after the dialog or routing has started, in both branches.
                version.writeToPreference();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestFailure(id, requestObject, BaseController.Error.INVALID_RESPONSE, null);
        }
    }

    /**
     * The agreement answer comes through the AgreementController's listener.
     */
    @Override
    public void onRequestSuccess(int id, Object requestObject, Url url, ApiResponse result) {
        // Unlike the version answer, an invalid agreement answer returns here without calling
        // onRequestFailure, so no dialog or navigation follows from it.
        if (result == null
                || result.result == null
                || !"SCOM_0000".equals(result.code)) {
            return;
        }

        try {
            // Answers for ids other than ID_GET_USER_INFO are ignored.
            if (id == ID_GET_USER_INFO) {
                // The minor-age flag is read with the agreement decision: a minor always gets
                // onboarding.
                if (AgreementManager.needToShowAgreement(result, getSession().hasAccountInfo())) {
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

    /**
     * Errors are handled exactly like failures.
     */
    @Override
    public void onRequestError(int id, Object requestObject, BaseController.Error error, String rawMessage) {
        onRequestFailure(id, requestObject, error, rawMessage);
    }

    @Override
    public void onRequestFailure(int id, Object requestObject, BaseController.Error error, String rawMessage) {
        // No dialog may be shown once the activity is destroyed or finishing.
        if (isDestroyed()) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        // Without network only the network error is shown; neither the retry dialog nor the
        // code-specific handling below runs.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkError();
            return;
        }

        if (id == ID_GET_USER_INFO) {
            // For the guest agreement request, SCOM_4022 deletes the stored "key_guest_id"
            // preference and closes the task.
            if (rawMessage != null && rawMessage.equals("SCOM_4022")) {
                PLog.logError(TAG, PLog.LogCategory.COMMON,
                        "GUEST ID DOES NOT EXIST. REMOVE PREVIOUS GUEST ID.");
                PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_guest_id");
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

        // Reached for a version check failure or any other guest agreement failure; cancel closes
        // the task and retry repeats the request matching the captured id.
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(Enums.ErrorType.DATA_LOAD_FAIL,
                0, new ErrorActionCallback() {

                    @Override
                    public void onCancel() {
                        finishAffinity();
                    }

                    @Override
                    public void onRetry(int requestCode) {
                        if (id == ID_GET_USER_INFO) {
                            requestGuestLogin();
                        } else if (id == ID_VERSION_CHECK) {
                            // Retry reuses the existing version controller instead of building a
                            // new one as requestVersionInfo does.
                            versionController.request();
                        }
                    }
                }, null);
        // Not cancelable, so the user must pick retry or cancel.
        dialog.setCancelable(false);
        WinsetBaseAlertDialogFragment.showDialog(this, dialog);
    }

    /**
     * Entry point of the startup sequence, called from onResume and from each signInListener
     * callback.
     */
    public final void startNext() {
        if (isRunLogoutProcess) {
            // Cleared before unregistering so that the listener's call back into startNext skips
            // this branch and goes on to the version request.
            isRunLogoutProcess = false;
            // With no stored push token there is nothing to unregister, and startup continues at
            // once. It is read where SignInCallback keeps it and unregisterToken takes it (plain).
            if (!TextUtils.isEmpty(PreferenceStores.fcmTokenPrefs.getString("fcm_token", ""))) {
                BackupUtils.unregisterPush(this, signInListener);
                return;
            }
        }

        // Reached directly when no logout is pending or the stored token is empty.
        requestVersionInfo();
    }

    /**
     * A stored account goes straight on; a guest id first needs the agreement answer; with
     * neither, onboarding starts.
     */
    public final void routeToNextScreen() {
        if (getSession().hasAccountInfo()) {
            gotoNextActivity();
        } else if (getSession().hasGuestId()) {
            requestGuestLogin();
        } else {
            gotoOnboardingActivity();
        }

    }

    public final void gotoOnboardingActivity() {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoOnboardingActivity");
        Intent intent = new Intent(this, OnboardingActivity.class);
        // Started without flags and without finishing this screen.
        startActivity(intent);
    }

    public final void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // In SDK SSO mode the main screen is stacked onto the current task; otherwise NEW_TASK
        // with CLEAR_TASK starts it in a cleared task, removing this screen.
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

        // Share-via has priority over shortcuts and links.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA)) {
            gotoPostArtworkActivityForShareVia();
            return;
        }

        // A launcher shortcut that had to start here (ShortcutActivity) opens its screen now: the coloring
        // list, a photo drawing or a drawing (ViewActions 4, 5, 7). Its launch mode is done with then, or
        // the screen's own trip to this screen would open it again.
        int shortcut = PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_COLORING) ? 4
                : PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING) ? 5
                : PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_START_DRAWING) ? 7 : -1;
        if (shortcut != -1) {
            // new ViewActions(shortcut).accept(this) opens the shortcut's screen.
            PenUpStatusManager.getInstance().setLaunchMode(LaunchMode.GENERAL);
            new ViewActions(shortcut).accept(this);
            return;
        }

        // Query parameters give the first candidate ids; an http or https link with a two-segment
        // path can override one of them.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                String scheme = uri.getScheme();
                String artworkId = uri.getQueryParameter("artworkId");
                String coloringPageId = uri.getQueryParameter("coloringPageId");
                String belteVanPageId = uri.getQueryParameter("belteVanPageId");

                if (scheme != null && !TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                    List<String> pathSegments = uri.getPathSegments();

                    // Only a path of exactly two segments counts, such as /coloring/123, which
                    // sets coloringPageId to "123"; a non-numeric id or an unknown first segment
                    // keeps the query values.
                    if (pathSegments != null && pathSegments.size() == 2) {

                        String type = pathSegments.get(0);
                        String id = pathSegments.get(1);

                        if (!TextUtils.isEmpty(id) && id.matches("[0-9]+")) {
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

                // Priority is artwork, coloring page, then BelteVan page; an artwork id is used
                // only when no account is stored, so a signed-in user with only an artwork id
                // lands on the main screen.
                if (!TextUtils.isEmpty(artworkId) && !getSession().hasAccountInfo()) {
                    gotoArtworkDetail(artworkId);
                } else if (!TextUtils.isEmpty(coloringPageId)) {
                    gotoColoringPageDetail(coloringPageId);
                } else if (!TextUtils.isEmpty(belteVanPageId)) {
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

    /**
     * Lists the server codes that let startup skip the agreement; null is never skippable.
     */
    public final boolean isAgreementSkippable(String rawMessage) {
        if (rawMessage == null) {
            return false;
        }

        return rawMessage.equals("SCOM_2001") ||
                rawMessage.equals("SCOM_1000");
    }

    public final void gotoPostArtworkActivityForShareVia() {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoPostArtworkActivityForShareVia");

        // The intent comes from the shared status manager; when it is null nothing is started and
        // this screen stays open.
        Intent intent = PenUpStatusManager.getInstance().getLaunchIntent();

        if (intent != null) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task
            // instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    public final void gotoArtworkDetail(String artworkId) {
        PLog.logTrace(TAG, PLog.LogCategory.COMMON, "gotoDetailActivity artworkId : " + artworkId);
        Intent intent = new Intent(this, ArtworkDetailActivity.class);
        // The extra key matches the query parameter name the id came from; the new cleared task
        // replaces this screen.
        intent.putExtra("artworkId", artworkId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void gotoColoringPageDetail(String coloringPageId) {
        PLog.logTrace(TAG,
                PLog.LogCategory.COMMON,
                "gotoDetailActivity coloringPageId : " + coloringPageId);
        Intent intent = new Intent(this, ColoringPageDetailActivity.class);
        // The extra key matches the query parameter name the id came from; the new cleared task
        // replaces this screen.
        intent.putExtra("coloringPageId", coloringPageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void gotoBelteVanPageDetail(String belteVanPageId) {
        PLog.logTrace(TAG,
                PLog.LogCategory.COMMON,
                "gotoDetailActivity belteVanPageId : " + belteVanPageId);
        Intent intent = new Intent(this, BelteVanPageDetailActivity.class);
        // The extra key matches the query parameter name the id came from; the new cleared task
        // replaces this screen.
        intent.putExtra("belteVanPageId", belteVanPageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public final void requestGuestLogin() {
        String guestId = getSession().getGuestId();
        // Without network only a log line is written and no screen follows; the next onResume
        // restarts the sequence.
        if (NetworkUtil.isNetworkAvailable()) {
            accountController = new AgreementController(this);
            accountController.setRequestListener(SplashActivity.this);
            // The answer arrives at the ApiResponse onRequestSuccess or at onRequestFailure with
            // ID_GET_USER_INFO.
            accountController.requestGuestAgreement(ID_GET_USER_INFO, guestId, AgreementManager.getAgreementCountryCode());
        } else {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "Network is not available");
        }
    }

    public final void requestVersionInfo() {
        if (NetworkUtil.isNetworkAvailable()) {
            // The keyboard is hidden before the request starts.
            Utility.hideKeyboard(this);

            // Server Version check request
            versionController = new VersionController(this);
            versionController.setRequestListener(SplashActivity.this);
            versionController.request();

        } else {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "Network is not available");
            // A nonzero AIRPLANE_MODE_ON setting means airplane mode is on; the default 0 treats a
            // missing setting as off.
            if (Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                showAirplaneModeDialog();
            } else {
                startOfflineActivityForResult(REQUEST_CODE_OFFLINE_MODE);
            }
        }
    }

    /**
     * The dialog's buttons come back to this screen: settings returns through
     * REQUEST_CODE_SETTINGS_AIRPLANE, where the network is checked again; cancel and any other
     * button fall back to offline mode (REQUEST_CODE_OFFLINE_MODE).
     */
    public final void showAirplaneModeDialog() {
        AirplaneModeAlertDialogFragment dialog = new AirplaneModeAlertDialogFragment();
        dialog.activityHolder = new EventRouter(this, 0);
        WinsetBaseAlertDialogFragment.showDialog(this, dialog);
    }

    /**
     * verify version; compare server version with client version
     *
     * @param minVersion
     */
    public final boolean isVersionBelowMinimum(String minVersion) {
        // Compares the first three dot-separated numbers in order. For current "3.2.10" and
        // minimum "3.3.0", the first parts are equal and 2 < 3, so the result is true; for current
        // "4.0.1" and minimum "3.9.9", 4 > 3 gives false. Any text that cannot be parsed, fewer
        // than three parts or a null minimum is caught and yields false, so bad data never forces
        // the update dialog; parts after the third are ignored.
        boolean result = false;

        try {
            String currentVersion = Utility.getVersionName(this);
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Current version : " + currentVersion + ", Minimum version : " + minVersion);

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
        // Routing stops here; this screen offers no way onward while the update dialog is shown.
        WinsetBaseAlertDialogFragment.showDialog(this, new AppUpdateDialog());
    }

    /**
     * Each outcome hides the progress dialog and re-enters startNext; with isRunLogoutProcess
     * already cleared, the version check follows whether unregistering worked or not.
     */
    public final PushListener signInListener = new PushListener() {

        @Override
        public void onUnregisterSuccess() {
            showProgressDialog(false);
            startNext();
        }

        @Override
        public void onUnregisterFailure() {
            showProgressDialog(false);
            startNext();
        }

        @Override
        public void onComplete() {
            showProgressDialog(false);
            startNext();
        }

    };

    /**
     * The signed-in state, kept by BaseActivity.
     */
    public final SignInManager getSession() {
        // Casting throws ClassCastException if the stored state is not a SignInManager.
        return (SignInManager) getSignInState();
    }
}
