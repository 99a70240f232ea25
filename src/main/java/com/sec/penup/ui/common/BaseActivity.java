/*
 * Shared base for the app's screens, covering lifecycle setup, account checks and activity
 * launching. onCreate sets the status bar, orientation, fragment manager, account session and a
 * finish-app receiver. onResume registers a rate-app receiver and checks whether the stored
 * account still matches the session. Every startActivity and startActivityForResult call goes
 * through a network check, and each launched intent gets the login-service extras of the current
 * intent. onActivityResult routes the request codes this class issues (4003, 4008, 3003) and a few
 * others to dialogs, sign-in agreement or social-login callbacks. Configuration changes are
 * compared with a saved snapshot to decide between recreating the screen and re-evaluating
 * orientation.
 */
package com.sec.penup.ui.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.s_2;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import app.account.AccountProcessListener;
import app.account.SnsAuthProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util2.CommonUtils;
import device.DeviceUtils;
import dialog.CallbackDispatcher;
import app.dialog.InfoDialogFragment;
import app.dialog.QuantityDialogFragment;
import app.dispatch3.ActionDispatcher;
import app.comment.list.ControllerListFragment;
import account2.SsoAccountManager;
import migration.ResultDispatcher;
import app.handler.EventDispatcher;
import app.handler.FacebookSignIn;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;
import app.util.AppUtils;

import com.facebook.AccessToken;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultHandler;
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsTextureImageCropActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity;
import com.sec.penup.ui.home.HomeCallbackDispatcher;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.privacy.DownloadPersonalDataActivity;
import com.sec.penup.ui.privacy.RemoveAccountActivity;
import com.sec.penup.ui.settings.AppsWithPenupActivity;
import com.sec.penup.ui.settings.DetailAppsWithPenupActivity;
import com.sec.penup.ui.settings.HelpSettingActivity;
import com.sec.penup.ui.settings.PermissionNoticeActivity;
import com.sec.penup.ui.settings.SettingBlockedActivity;
import com.sec.penup.ui.settings.SettingsActivity;
import com.sec.penup.ui.settings.SettingsOpenSourceLicences;
import com.sec.penup.ui.settings.SettingsServiceActivity;
import com.sec.penup.ui.setup.BlockedAccountActivity;
import com.sec.penup.ui.setup.SignInActivity;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity implements MessageListener, AccountProcessListener {
    public static final int NONE = 0;
    /**
     * Assigned in onCreate and read by onBackPressed and onDestroy, so it is null before onCreate
     * runs.
     */
    public FragmentManager fragmentManager;
    /**
     * Fetched again in onCreate, onResume and onActivityResult, and set to null in onDestroy.
     */
    public SsoAccountManager session;
    public Dialog progressDialog;
    /**
     * Snapshot taken in onResume and after each configuration change. While it is null,
     * handleConfigurationChange sees zero changes.
     */
    public Configuration lastConfiguration;
    /**
     * Set by startSignIn so that the next onResume skips the account check once; onResume clears
     * it again.
     */
    public boolean skipResumeCheck;
    /**
     * Registered for "action_finish_app" from onCreate to onDestroy. rateAppReceiver is registered
     * for "action_rate_app" only between onResume and onPause.
     */
    public final FinishReceiver finishAppReceiver = new FinishReceiver(this, 0);
    public final FinishReceiver rateAppReceiver = new FinishReceiver(this, 1);
    /**
     * Passed to a_2.G0 when results 4001 and 4003 pass their threshold.
     */
    public ArrayList pendingItems;
    public final ResultDispatcher activityResultListener = new ResultDispatcher(this, 18);

    /**
     * Returns 0 for any fragment by default; the method is not final, so subclasses can override
     * it.
     */
    public int getLayoutMode(ControllerListFragment fragment) {
        return 0;
    }

    /**
     * skipResumeCheck is set first so that returning from sign-in does not rerun the onResume
     * account check. If the device is offline, only a toast appears and the flag stays set until
     * the next resume. The result comes back as request 4008.
     */
    public final void startSignIn(Enums.MessageType type) {
        skipResumeCheck = true;
        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
        intent.addFlags(603979776);
        intent.putExtra("message_type", type);
        startActivityForResultOrOffline(intent, 4008, true);
    }

    public final void updateOrientation() {
        // The listed settings and editing screens also check for a pop-over window; all other
        // screens ignore it.
        if (this instanceof ColorSettingsActivity ||
                this instanceof BrushSettingsActivity ||
                this instanceof BrushSettingsTextureImageCropActivity ||
                this instanceof SettingsActivity ||
                this instanceof SettingBlockedActivity ||
                this instanceof PermissionNoticeActivity ||
                this instanceof RemoveAccountActivity ||
                this instanceof AppsWithPenupActivity ||
                this instanceof DetailAppsWithPenupActivity ||
                this instanceof SettingsServiceActivity ||
                this instanceof HelpSettingActivity ||
                this instanceof SettingsOpenSourceLicences ||
                this instanceof DownloadPersonalDataActivity) {
            // Portrait is locked only on a non-tablet, outside a pop-over window, when
            // isOrientationAllowed is true. Otherwise any orientation is allowed.
            if (!DisplayUtils.isPopOverWindow(this) &&
                    !DisplayUtils.isTabletDevice(this) && isOrientationAllowed()) {
                final PackageManager pm = getPackageManager();
                // When the package manager is null, no orientation is requested and the current
                // one stays.
                if (pm != null) {
                    // With this system feature, SENSOR_PORTRAIT allows either portrait direction;
                    // without it, the screen uses fixed PORTRAIT.
                    if (pm.hasSystemFeature("com.sec.feature.cocktailbar")) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else if (!DisplayUtils.isTabletDevice(this) && isOrientationAllowed()) {
            final PackageManager pm = getPackageManager();
            if (pm != null) {
                if (pm.hasSystemFeature("com.sec.feature.cocktailbar")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void setupToolbar() {
        // The toolbar is set up only when the layout has R.id.toolbar; other screens keep their
        // default action bar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitleTextAppearance(getApplicationContext(), 2132083371);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.s(false);
                actionBar.u();
                // An empty or missing TITLE extra leaves the action bar title as it is.
                final String title = getIntent().getStringExtra("android.intent.extra.TITLE");
                if (!TextUtils.isEmpty(title)) {
                    actionBar.z(title);
                }
            }
        }
    }

    public boolean isPostArtworkScreen() {
        return this instanceof PostArtworkActivity;
    }

    /**
     * A subclass that returns false makes updateOrientation request UNSPECIFIED on every device.
     */
    public boolean isOrientationAllowed() {
        return true;
    }

    public void showProgressDialog(boolean visibility) {
        PLogger.logDebug("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, this.getClass().getCanonicalName() + "DialogTest, showProgressDialog, visibility : " + visibility);
        // The dialog shown this way is never cancelable and has no cancel listener.
        setProgressDialog(visibility, false, null);
    }

    public final void setProgressDialog(final boolean flag,
                                   final boolean cancelable, final DialogInterface.OnCancelListener listener) {
        // The change is posted to the UI thread, so this can be called from any thread, including
        // account callbacks.
        runOnUiThread(new ShowDialogRunnable(this, cancelable, listener, flag));
    }

    public final void startActivityOrOffline(Intent intent, boolean networkNeeded) {
        // Offline, the original intent is wrapped as an extra of an OfflineModeActivity intent.
        // The recursive call passes networkNeeded false, so recursion stops after one level and
        // the wrapper launches without a network check.
        if (networkNeeded && !NetworkUtils.isNetworkAvailable()) {
            intent = new Intent(this, OfflineModeActivity.class)
                    .putExtra("android.intent.extra.INTENT", intent)
                    .putExtra("is_start_activity", true);
            startActivityOrOffline(intent, false);
            return;
        }
        // Only the intent actually launched receives the extras. On the offline path that is the
        // wrapper, because wrapping happens before this call.
        addLoginServiceExtras(intent);
        if (networkNeeded) {
            try {
                // super is needed because this class overrides startActivity to call back into
                // this method, which would loop forever.
                super.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        // The non-network path launches with request code 0, which onActivityResult does not
        // handle.
        try {
            super.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void startActivityForResultOrOffline(Intent intent, int code, boolean networkNeeded) {
        // Unlike startActivityOrOffline, offline launches here are dropped with a toast, so the
        // caller gets no result for this request code.
        if (networkNeeded && !NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }
        addLoginServiceExtras(intent);
        try {
            // super avoids the overriding startActivityForResult in this class, which would route
            // back here.
            super.startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * is_start_activity false marks a result-mode launch, unlike the redirect in
     * startActivityOrOffline, which sets it true. networkNeeded is false so this still launches
     * offline.
     */
    public final void startOfflineModeForResult(final int code) {
        startActivityForResultOrOffline(new Intent(this, OfflineModeActivity.class)
                .putExtra("is_start_activity", false), code, false);
    }

    public final void startOfflineModeWithIntent(final int code, Intent intent) {
        startActivityForResultOrOffline(new Intent(this, OfflineModeActivity.class)
                .putExtra("android.intent.extra.INTENT", intent)
                .putExtra("is_start_activity", false), code, false);
    }

    @Override
    public void onMessage(Enums.MessageType type) {
        // Ignored while the screen is finishing, so a closing activity never starts sign-in.
        if (isFinishing()) {
            return;
        }
        startSignIn(type);
    }

    @Override
    public void onClose() {
        if (isFinishing()) {
            return;
        }
        startSignIn(Enums.MessageType.DEFAULT);
    }

    @Override
    public final void finishAffinity() {
        // Sets RESULT_CANCELED before finishing, so a caller waiting on this activity gets a
        // canceled result.
        setResult(RESULT_CANCELED);
        super.finishAffinity();
    }

    @Override
    public void onAccountProcessed(final Enums.AccountProcessStatus request) {
        // The progress dialog is hidden for every status, including ones that trigger nothing
        // else.
        showProgressDialog(false);
        if (Enums.AccountProcessStatus.SUCCESS == request) {
            // Success is posted to the main looper instead of running inline, so it runs after the
            // current callback returns.
            new Handler(Looper.getMainLooper()).post(new s_2(this, 4));
        } else if (Enums.AccountProcessStatus.GOOGLE_SDK_ERROR == request) {
            runOnUiThread(new com.samsung.android.sdk.pen.setting.colorpalette.a_2(this, 19));
        }
    }

    @Override
    public void onActivityResult(int view, int type, Intent data) {
        // By the Activity signature, view is the request code and type is the result code.
        super.onActivityResult(view, type, data);
        // The session is fetched again because onDestroy may have cleared it, or it may have
        // changed while another screen was on top.
        session = SsoAccountManager.getInstance(this);
        switch (view) {
            // Let T be a_2.S(). A value from g_2.E(data) of T or more goes to a_2.G0; a value from
            // 0 to T-1 shows InfoDialogFragment; a negative value shows QuantityDialogFragment.
            case 4001:
                final int age = androidx.databinding.g_2.E(data);
                if (age >= org.bouncycastle.i18n.a_2.S()) {
                    org.bouncycastle.i18n.a_2.G0(this, pendingItems, session.hasAccount(), true, activityResultListener);
                } else if (age >= 0) {
                    CallbackDispatcher dispatcher = new CallbackDispatcher(this, 19);
                    InfoDialogFragment dialog = new InfoDialogFragment();
                    dialog.presenter = dispatcher;
                    // Non-cancelable, so the dialog can close only through its dispatcher.
                    dialog.setCancelable(false);
                    AppUtils.showWinsetFragment(this, dialog);
                } else {
                    HomeCallbackDispatcher dispatcher = new HomeCallbackDispatcher(this, 19);
                    QuantityDialogFragment dialog = new QuantityDialogFragment();
                    dialog.callback = dispatcher;
                    dialog.setCancelable(false);
                    AppUtils.showWinsetFragment(this, dialog);
                }
                break;
            case 4002:
                // Starts the intent from g_2.X() with network required; its result comes back as
                // case 4003.
                startActivityForResultOrOffline(androidx.databinding.g_2.X(), 4003, true);
                break;
            case 4003:
                // Unlike 4001, there is no negative branch here, so any value below a_2.S(),
                // including a negative one, shows the info dialog.
                final int age2 = androidx.databinding.g_2.E(data);
                if (age2 >= org.bouncycastle.i18n.a_2.S()) {
                    org.bouncycastle.i18n.a_2.G0(this, pendingItems, session.hasAccount(), true, activityResultListener);
                } else {
                    CallbackDispatcher dispatcher = new CallbackDispatcher(this, 19);
                    InfoDialogFragment dialog = new InfoDialogFragment();
                    dialog.presenter = dispatcher;
                    dialog.setCancelable(false);
                    AppUtils.showWinsetFragment(this, dialog);
                }
                break;
            case 4007:
                // Result code 0 is RESULT_CANCELED. The progress dialog is hidden and the auth
                // session cleared. Any other result goes to the current SNS provider, if one is
                // set.
                if (type == 0) {
                    showProgressDialog(false);
                    session.clearAuthSession();
                } else {
                    final SnsAuthProvider snsProvider = session.snsProvider;
                    if (snsProvider != null) {
                        snsProvider.onActivityResult(this, view, type, data);
                    }
                }
                return;
            case 4008:
                // Request 4008 comes from startSignIn. The result code is not checked; only
                // whether an account now exists.
                if (session.hasAccount()) {
                    AgreementController controller = new AgreementController(this);
                    controller.setRequestListener(new ActionDispatcher(this, 16));
                    controller.requestGuestAgreement(0, session.getGuestId(), org.bouncycastle.i18n.a_2.K());
                }
                break;
            case 6211:
                // The returned intent itself is launched with request 3003, which this switch does
                // not handle.
                if (type == RESULT_OK && data != null) {
                    startActivityForResultOrOffline(data, 3003, true);
                }
                break;
            case 64206:
                final FacebookSignIn provider = (FacebookSignIn) EventDispatcher.getInstance().getSnsProvider(SnsInfoManager.SnsType.FACEBOOK);
                // On cancel the Facebook access token is cleared. Otherwise the result goes to the
                // provider's callbackManager for processing.
                if (type == RESULT_CANCELED) {
                    AccessToken.setCurrentAccessToken(null);
                } else {
                    provider.callbackManager.onActivityResult(view, type, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            final FragmentManager manager = fragmentManager;
            final ArrayList backStack = manager.d;
            // When manager.d holds entries and either H is true or P(-1, 0) returns true, the
            // press is consumed and the default back handling is skipped.
            if ((backStack != null ? backStack.size() : 0) > 0 && (manager.H || manager.P(-1, 0))) {
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and the screen finishes, rather than letting the back press
            // crash it.
            PLogger.logWarningTrace("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, this.getClass().getCanonicalName() + e.getMessage(), e);
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        PLogger.logDebug("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, "ConfigurationChanged on BaseActivity");
        // The old snapshot must be compared before it is replaced; swapping these lines would make
        // the diff always zero.
        handleConfigurationChange(this.lastConfiguration, configuration);
        // Stored as a copy, so later changes to the framework's object cannot alter the snapshot.
        this.lastConfiguration = new Configuration(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PLogger.logDebug("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, "onCreate");
        super.onCreate(savedInstanceState);
        // Light status bar icons are used unless the device is in dark mode.
        DisplayUtils.setLightStatusBarFlag(this, !DisplayUtils.isDarkMode());
        // Orientation is requested during creation, before any layout is shown.
        updateOrientation();
        fragmentManager = getSupportFragmentManager();
        session = SsoAccountManager.getInstance(this);
        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("action_finish_app");
        localBroadcaster.registerReceiver(finishAppReceiver, filter);
        // The insets listener is installed only when CommonUtils.isAndroid35OrLater() is true and
        // the screen is not PostArtworkActivity.
        if (!isPostArtworkScreen() && getWindow() != null && CommonUtils.isAndroid35OrLater()) {
            final View decorView = getWindow().getDecorView();
            ViewCompat.setOnApplyWindowInsetsListener(decorView, new BrushResultHandler(13));
        }
    }

    @Override
    public void onDestroy() {
        PLogger.logDebug("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, "onDestroy");
        // Matches the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishAppReceiver);
        int fragmentCount = 0;
        // The dialog is hidden before the session is cleared, so it does not outlive the screen.
        showProgressDialog(false);
        session = null;
        final FragmentManager fragmentManager = this.fragmentManager;
        final ArrayList backStack = fragmentManager.d;
        if (backStack != null) {
            fragmentCount = backStack.size();
        }

        try {
            // The back stack is popped only when it is non-empty; the insets listener is cleared either way
            if (!fragmentManager.H && fragmentCount > 0) {
                fragmentManager.O();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLogger.logErrorTrace("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.NETWORK, this.getClass().getCanonicalName() + e.getMessage() + "Fragment count : " + fragmentCount, e);
        } finally {
            // Runs in finally so the framework's onDestroy is always called, even after an
            // exception.
            super.onDestroy();
        }
        // Mirrors onCreate but has no version check, so the listener is cleared on every version.
        if (!isPostArtworkScreen() && getWindow() != null) {
            final View decorView = getWindow().getDecorView();
            ViewCompat.setOnApplyWindowInsetsListener(decorView, null);
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean value) {
        // Stored in a static field shared by all screens; it is not reset when this activity ends.
        DeviceUtils.isMultiWindowMode = value;
        super.onMultiWindowModeChanged(value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // When this is the task root, Up starts MainActivity in a fresh, cleared task. The
            // launch needs network, so offline it is redirected to the offline screen. Otherwise
            // Up behaves like Back.
            if (isTaskRoot()) {
                startActivityOrOffline(new Intent()
                        .setClass(getApplicationContext(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK), true);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so rate-app broadcasts reach only the screen in
        // front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rateAppReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(rateAppReceiver, new IntentFilter("action_rate_app"));
        session = SsoAccountManager.getInstance(this);
        lastConfiguration = new Configuration(getResources().getConfiguration());
        final String name = getClass().getCanonicalName();
        // Canonical names must match exactly, so subclasses of these four screens still run the
        // check. Anonymous or local subclasses have a null canonical name and also run it.
        if (name != null && (name.equals(OAuthWebViewActivity.class.getCanonicalName())
                || name.equals(SignInActivity.class.getCanonicalName())
                || name.equals(SplashActivity.class.getCanonicalName())
                || name.equals(BlockedAccountActivity.class.getCanonicalName()))) {
            return;
        }
        final SsoAccountManager session = this.session;
        final boolean isLogin = session.hasAccount();
        // A pending skip from startSignIn is used up here and skips the checks for this resume
        // only.
        if (skipResumeCheck) {
            skipResumeCheck = false;
        } else {
            final boolean hasAccount = isLogin;
            // An account that existed before but is now gone clears the auth session, then calls
            // g_2.c0.
            if (!hasAccount && session.hadAccount) {
                session.clearAuthSession();
                androidx.databinding.g_2.c0(this);
            } else if (session.isSignedIn()) {
                boolean validToken = session.hasAccessToken();
                if (!validToken) {
                    showProgressDialog(true);
                    session.requestAccessToken(this);
                }
            } else if (hasAccount) {
                session.account = null;
                PreferenceStores.accountPrefs.remove("key_guest_id");
                androidx.databinding.g_2.c0(this);
            }
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        // Final, so every plain launch from any screen requires network and gets the login-service
        // extras.
        startActivityOrOffline(intent, true);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResultOrOffline(intent, requestCode, true);
    }

    public final void addLoginServiceExtras(Intent intent) {
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            Bundle resultSet = currentIntent.getExtras();
            // Nothing is copied unless the current intent carries the "extra_login_service" key.
            // The three string extras are copied even when absent and then hold null.
            if (resultSet != null && resultSet.containsKey("extra_login_service")) {
                intent.putExtra("extra_login_service", resultSet.getBoolean("extra_login_service"));
                intent.putExtra("extra_login_service_client_id",
                        resultSet.getString("extra_login_service_client_id"));
                intent.putExtra("extra_login_service_redirect_url",
                        resultSet.getString("extra_login_service_redirect_url"));
                intent.putExtra("extra_login_service_scope",
                        resultSet.getString("extra_login_service_scope"));
            }
        }
    }

    public void handleConfigurationChange(final Configuration oldConfiguration, final Configuration newConfiguration) {
        // Compares with lastConfiguration rather than oldConfiguration. The two refer to the same
        // object when called from onConfigurationChanged.
        final int changes = lastConfiguration == null ? 0 : newConfiguration.diff(lastConfiguration);

        // BrushSettingsTextureImageCropActivity is recreated on every configuration change. Other
        // screens are recreated only on a UI mode change. If both UI mode and smallest screen size
        // change, only recreate runs because of the else-if.
        if (this instanceof BrushSettingsTextureImageCropActivity || (changes & ActivityInfo.CONFIG_UI_MODE) != 0) {
            PLogger.logDebug("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, "CONFIG_UI_MODE has been changed.");
            recreate();
        } else if ((changes & ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE) != 0) {
            PLogger.logDebug("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.COMMON, "CONFIG_SMALLEST_SCREEN_SIZE has been changed.");
            // A smallest-screen-size change re-runs updateOrientation without recreating the
            // screen, since tablet and pop-over checks may now give a different result.
            updateOrientation();
        }
    }
}
