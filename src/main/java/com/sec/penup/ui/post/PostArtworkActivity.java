/*
 * Hosts the screen for posting artwork around a single PostFragment, which initFragment finds or
 * creates once onResume sees a connected session, and wires its callbacks to finishing, results,
 * the title, the post button and content visibility. The bottom bar sends cancel to the back
 * handling and post to tryPost, which drops rapid repeat taps and asks for sign-in before posting
 * the user's own work. For the shortcut launch or for own work, the fragment's readiness check
 * asks the server for the minimum app version, and updateLoadingState shows a progress dialog
 * while versionRequesting or isProcessing is set. A share intent switches the global launch mode
 * to share-via in onCreate, and onDestroy switches it back to general. Permission and activity
 * results are passed to the fragment by request code.
 */
package com.sec.penup.ui.post;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.PenUpStatusManager.LaunchMode;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.common.tools.VersionUtils;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.DrawingExitDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.ui.common.dialog.PostExitConfirmDialog;
import com.sec.penup.ui.common.dialog.UpdateRequiredDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import listener.ActivityResultListener;
import listener.DialogResultListener;

import account.AccountSession;
import account.AccountSessionManager;

import login.LoginChecker;

import org.json.JSONException;

import app.analytics.AnalyticsTracker;

public class PostArtworkActivity extends BaseActivity {
    public static final String TAG = PostArtworkActivity.class.getCanonicalName();
    public static final String FRAGMENT_TAG = PostFragment.class.getCanonicalName();

    /**
     * Set at the start of requestLatestVersion and cleared only after a success callback has been
     * handled; updateLoadingState keeps the progress dialog up while it is set.
     */
    public final AtomicBoolean versionRequesting = new AtomicBoolean();
    /**
     * Only read here, by updateLoadingState; no code in this class sets it.
     */
    public final AtomicBoolean isProcessing = new AtomicBoolean();

    /**
     * Used by showCancelDialog, which onBackPressed reaches when the work can be posted but
     * remixing is not allowed.
     */
    public final DialogResultListener cancelListener = new DialogResultListener() {
        @Override
        public void onDialogResult(int result) {
            // Only the positive button acts, returning the work to the drawing editor and closing;
            // any other result leaves the screen open.
            if (result == DialogInterface.BUTTON_POSITIVE) {
                postFragment.launchDrawingEditor();
                finish();
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Used by showDiscardDialog; the positive button posts the work, and only when remixing is
     * allowed, instead of discarding it.
     */
    public final DialogResultListener discardListener = new DialogResultListener() {
        @Override
        public void onDialogResult(int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (postFragment != null) {
                        if(postFragment.isRemixAllowed()) {
                            postFragment.requestPost();
                        }
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // Goes to the base class back handling, so the onBackPressed override in this
                    // class, and with it this dialog, is not reached again.
                    superBackPressed();
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    };

    public BottomNavigationView bottomBar;
    public View rootView;
    /**
     * Kept so that a dialog already on screen is shown again instead of a second one being built.
     */
    public DrawingExitDialog discardDialog;
    /**
     * Set by initFragment and cleared by the account observer, so the next onResume wires the
     * fragment again.
     */
    public boolean fragmentInitialized;
    /**
     * While false and the launch mode is share-via, initFragment replaces any restored fragment
     * with a new one built from the current intent.
     */
    public boolean shareViaLaunch;
    /**
     * Elapsed-realtime time of the last accepted post tap; it starts at 0, so the first tap passes
     * unless less than a second has passed since boot.
     */
    public long lastClickTime;
    public PostFragment postFragment;

    public AccountDataObserver accountObserver;
    /**
     * Supplied from outside through setProgressDialog; onResume dismisses it once storage
     * permission is granted and resumes the work that was waiting.
     */
    public PermissionDialog progressDialog2;

    public static String getTag() {
        return TAG;
    }

    @Override
    public boolean shouldApplyOrientation() {
        // Share intents skip the orientation setting; other launches apply it.
        return !PostSession.isShareIntent(getIntent());
    }

    @Override
    public void onAccountProcessed(Enums.AccountProcessStatus status) {
        super.onAccountProcessed(status);
        if (postFragment == null) {
            return;
        }

        // Content is refreshed on every outcome, but a failed account step only forces sign-in
        // when the user is posting their own work.
        postFragment.initContent();

        if (postFragment.isPostingOwnWork()
                && Enums.AccountProcessStatus.FAIL.equals(status)) {
            startDefaultSignIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!LoginChecker.isAvailable()) {
            // The result comes back under request code 6203, which onActivityResult answers by
            // reloading the default collection and the categories.
            startOfflineModeForResult(6203);
        }

        setContentView(R.layout.edit_app_bar_activity);
        rootView = findViewById(R.id.root_layout);

        String action = getIntent().getAction();
        // Single and multiple shares are both recorded globally, together with the intent, so the
        // rest of the app can tell this launch came from a share.
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            PenUpStatusManager launchManager = PenUpStatusManager.getInstance();
            launchManager.setLaunchMode(LaunchMode.SHARE_VIA);
            launchManager.setLaunchIntent(getIntent());
        }

        // Must run after rootView is found, because initBottomBar passes it to the window inset
        // setup.
        initBottomBar();

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCreate // savedInstanceState = " + savedInstanceState);
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCreate // getIntent = " + getIntent());

        // The observer is registered once per instance and removed in onDestroy.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    // Clearing the flag makes the next onResume call initFragment and attach the
                    // callbacks again.
                    fragmentInitialized = false;

                    if (postFragment != null) {
                        postFragment.initContent();
                    }

                }
            };

            ObservableManager.getInstance().getDataObserverAdapter().addObserver(accountObserver);
        }
    }

    /**
     * Returns false only when post is tapped while login is unavailable, which tells the bottom
     * navigation view not to select that item.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.post:
                if (!LoginChecker.isAvailable()) {
                    LoginChecker.notifyUnavailable();
                    return false;
                }
                tryPost();
                break;
        }
        return true;
    }

    public final void initBottomBar() {
        bottomBar = findViewById(R.id.bottom_bar);
        DisplayUtils.setupWindowInsets(getWindow(), rootView);
        DisplayUtils.setupInsetsAnimation(bottomBar);
        bottomBar.setOnItemSelectedListener(this::handleMenuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onCreateOptionsMenu // menu = " + menu);
        if (isFinishing()) {
            return result;
        }

        // Lets the fragment refresh the post state each time the menu is built; skipped while the
        // activity is finishing.
        if (postFragment != null) {
            postFragment.notifyPostChanged();
        }

        return result;
    }

    public final void initFragment() {
        // Reuses a fragment already registered under FRAGMENT_TAG, such as one restored after
        // recreation.
        postFragment = (PostFragment) getRootFragmentManager().j0(FRAGMENT_TAG);
        // A new share request replaces any restored fragment
        if (postFragment == null || (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA) && (!shareViaLaunch))) {
            postFragment = PostFragment.newInstance(getIntent());
            getRootFragmentManager().p()
                    .q(R.id.fragment, postFragment, FRAGMENT_TAG)
                    .i();
        }

        // Callbacks are attached on every call, whether the fragment was reused or newly created.
        postFragment.setPostCallback(new PostFragment.ResultListener() {
            @Override
            public void onStart() {
                // Closes the screen as soon as posting starts, without setting a result.
                finish();
            }

            @Override
            public void onResult(Intent data) {
                // With null data the activity finishes with whatever result was set before, which
                // by default is canceled.
                if (data != null) {
                    setResult(RESULT_OK, data);
                }

                finish();
            }

            @Override
            public void onError(int result) {
                // Only error code 1 shows the failure toast and closes the screen; any other code
                // leaves it open.
                if (result == 1) {
                    PostArtworkActivity activity = PostArtworkActivity.this;
                    DisplayUtils.showToast(activity, activity.getResources().getString(R.string.post_notification_fail_title), 0);
                    finish();
                }
            }
        });

        postFragment.setPostListener(new PostFragment.ViewController() {

            @Override
            public void setTitle(String title) {
                final ActionBar actionBar = Z();
                if (actionBar != null) {
                    actionBar.D(title);
                }
            }

            @Override
            public void setSaveEnabled(boolean enabled) {
                if (bottomBar != null) {
                    // The item at index 1 is the post item here and in onResume, so the bottom bar
                    // menu must keep that order.
                    bottomBar.getMenu().getItem(1).setEnabled(enabled);
                }
            }

            @Override
            public void hideProgress() {
                if (rootView != null) {
                    // Hiding the progress hides the whole root layout, showContent shows it again,
                    // and showProgress only reapplies the orientation.
                    rootView.setVisibility(View.GONE);
                }
            }

            @Override
            public void showProgress() {
                updateOrientation();
            }

            @Override
            public void showContent() {
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isReady() {
                // The version request and the session check run only for the shortcut launch or
                // for own work; every other case is ready at once. The version request is
                // asynchronous, so this returns before its answer arrives.
                if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                        || postFragment.isPostingOwnWork()) {
                    requestLatestVersion();

                    AccountSession session = AccountSessionManager.getSession(PostArtworkActivity.this);
                    // Either a missing link or a missing authentication starts sign-in and reports
                    // the fragment as not ready.
                    if (!session.isPenUpLinked()
                            || !session.isAuthenticated()) {
                        startDefaultSignIn();
                        return false;
                    }
                }
                return true;
            }
        });

        fragmentInitialized = true;
    }

    /**
     * Compares only major and minor parts: app 3.4.1 against minimum 3.5 gives 3 == 3 and 4 < 5,
     * so the update dialog shows; 4.0 against 3.9 gives 4 > 3, so it does not. Because && binds
     * tighter than ||, the test reads major lower, or major equal and minor lower.
     */
    public final void checkLatestVersion(final String minimumVersion) {
        try {
            String appVersion = VersionUtils.getVersionName(this);
            PLog.logInfo("", PLog.LogCategory.COMMON, "Current version : " + appVersion + ", Latest version : " + minimumVersion);
            String[] currentVersions = appVersion.split("\\.");
            String[] latestVersions = minimumVersion.split("\\.");
            // Only the major and minor parts are compared
            if (Integer.parseInt(currentVersions[0]) < Integer.parseInt(latestVersions[0])
                    || (Integer.parseInt(currentVersions[0]) == Integer.parseInt(latestVersions[0]))
                    && Integer.parseInt(currentVersions[1]) < Integer.parseInt(latestVersions[1])) {
                showUpdateDialog();
            }
        } catch (Exception e) {
            PLog.logErrorWithThrowable(TAG, PLog.LogCategory.COMMON, e.getMessage(), e);
            // A version that cannot be split or parsed, such as one with no dot, shows the update
            // dialog as well.
            showUpdateDialog();
        }
    }

    public void tryPost() {
        if (postFragment == null || getSession() == null) {
            return;
        }

        // Ignore repeated taps within one second
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000L) {
            return;
        }

        // The time is stored before the sign-in check, so a tap that only leads to sign-in still
        // blocks further taps for a second.
        lastClickTime = SystemClock.elapsedRealtime();

        if (postFragment.isPostingOwnWork()
                && !getSession().isAuthenticated()) {
            startDefaultSignIn();
            return;
        }

        postFragment.requestPost();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a connected session the user is sent to the splash screen with the logout flag;
        // CLEAR_TOP with SINGLE_TOP reuses an existing splash instance in the task and removes the
        // activities above it.
        if (getSession().isConnected()) {
            if (!fragmentInitialized) {
                initFragment();
            }
        } else {
            Intent goIntroduce = new Intent(this, SplashActivity.class);
            goIntroduce.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            goIntroduce.putExtra("IS_RUN_LOGOUT_PROCESS", true);
            startActivity(goIntroduce);
        }

        if (bottomBar != null && postFragment != null) {
            // The post button state is refreshed from the fragment on every resume.
            bottomBar.getMenu().getItem(1).setEnabled(postFragment.canPost2());
        }

        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());

        // When the user comes back with storage permission granted while the permission dialog is
        // still up, the dialog is dismissed and either the pending load is retried or the picker
        // opens.
        if (PermissionUtil.hasPermission(PostArtworkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (progressDialog2 != null && progressDialog2.isDialogShowing()) {
                progressDialog2.dismiss();
                if (postFragment != null) {
                    if (postFragment.isPermissionPending()) {
                        postFragment.retryLoad();
                    } else {
                        postFragment.openDrawingOrGallery();
                    }
                }
            }
        }
    }

    public final void requestLatestVersion() {
        // The flag and progress dialog are set before the request, so the user sees loading during
        // the round trip.
        versionRequesting.set(true);
        updateLoadingState();

        // Each call builds a new controller; the retry in the error dialog reuses this one
        // together with its listener.
        final VersionController versionController = new VersionController(this);
        versionController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onRequestSuccess(int requestID, Object actionId, Url url, Response response) {
                // Callbacks that arrive after the activity is no longer valid are ignored.
                if(!Utility.isValidActivity(PostArtworkActivity.this)){
                    return;
                }

                try {
                    VersionItem item = VersionController.parseVersion(response);
                    if (item == null) {
                        // An empty parse result goes through the failure path and then returns at
                        // once.
                        onRequestFailure(requestID, actionId, BaseController.Error.INVALID_RESPONSE, (String) null);
                        return;
                    }

                    checkLatestVersion(item.getMinimum());
                } catch (JSONException e) {
                    PLog.logErrorWithThrowable(getTag(), PLog.LogCategory.SERVER, e.getMessage(), e);
                    // After the failure path runs, a parse exception continues on to the lines
                    // below.
                    onRequestFailure(requestID, actionId, BaseController.Error.INVALID_RESPONSE, (String) null);
                }

                // Reached after a successful version check or after a parse exception.
                versionRequesting.set(false);
                updateLoadingState();
            }

            @Override
            public void onRequestFailure(int requestID, Object actionId, BaseController.Error error, String result) {
                if(!Utility.isValidActivity(PostArtworkActivity.this)){
                    return;
                }

                // Retry sends the same request again; dismissing the error dialog closes the
                // screen.
                WinsetDialogFragment.show2(PostArtworkActivity.this,
                        ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, requestID,
                                new ActivityResultListener() {
                                    @Override
                                    public void onRetry(int requestID, Intent retryData) {
                                        versionController.request();
                                    }

                                    @Override
                                    public void onDismissed(int requestID, Intent dismissData) {
                                        finish();
                                    }
                                }));
            }
        });
        versionController.request();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (postFragment == null) {
            // Results can arrive before onResume has built the fragment, so it is built here to
            // keep the calls below from hitting null.
            initFragment();
        }

        switch (requestCode) {
            case 6203:
                postFragment.requestDefaultCollection();
                postFragment.requestCategory();
                break;
            case 2003:
                if (resultCode == RESULT_OK) {
                    // The defaults -1 and 0 mark missing extras; for example, index 2 with 90
                    // degrees rotates the third image, while either default skips the rotation.
                    int layoutPos = intent.getIntExtra("extra_adapter_index", -1);
                    int rotation = intent.getIntExtra("extra_degree", 0);
                    if (layoutPos != -1 && rotation != 0) {
                        postFragment.getAdapter().rotateImage(layoutPos, rotation);
                    }
                }
                break;
            case 5006:
                // Request code 5006 opens the picker only when permission was granted and
                // otherwise does nothing.
                if (PermissionUtil.hasPermission(PostArtworkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    postFragment.openDrawingOrGallery();
                }
                break;
            case 4008:
                if (resultCode == RESULT_OK) {
                    postFragment.loadContentWithPermission();
                }
                break;
            case 5004:
                // Request code 5004 without storage permission closes the screen.
                if (PermissionUtil.hasPermission(PostArtworkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    postFragment.retryLoad();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onDestroy");

        // Matches the registration made in onCreate.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(accountObserver);

        // Resets the global mode so later launches do not inherit share-via.
        if(PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(LaunchMode.GENERAL);
        }
    }

    public void setShareViaLaunch(boolean shareViaLaunch) {
        this.shareViaLaunch = shareViaLaunch;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, as when the permission request is interrupted, count as denial; for codes
        // 5004 and 5006 a denial closes the screen, and for other codes it is ignored.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 5004
                    || requestCode == 5006) {
                finish();
            }
            return;
        }

        if (postFragment == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "fragment is null");
            return;
        }

        switch (requestCode) {
            case 5004:
                postFragment.retryLoad();
                break;
            case 5006:
                // Only this permission path asks the fragment to finish after the pick; the other
                // routes to openDrawingOrGallery do not set it.
                postFragment.setFinishAfterPick(true);
                postFragment.openDrawingOrGallery();
                break;
        }
    }

    @Override
    public void handleConfigurationChange(Configuration previous, Configuration current) {
        super.handleConfigurationChange(previous, current);

        if (postFragment != null) {
            // After a configuration change the list returns to the top and every adapter item is
            // rebound.
            postFragment.scrollToTop();
            postFragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // A missing or unchanged fragment simply finishes. Changed work that can be posted gets
        // the discard dialog if remixing is allowed and the cancel dialog if not; otherwise it
        // goes back to the drawing editor and the screen closes.
        if (postFragment != null && !postFragment.isPristine()) {
            if (postFragment.canPost2()) {
                if(postFragment.isRemixAllowed()) {
                    showDiscardDialog();
                } else {
                    showCancelDialog();
                }
            } else {
                postFragment.launchDrawingEditor();
                finish();
            }
            return;
        }
        finish();
    }

    public final void showCancelDialog() {
        WinsetDialogFragment.show2(this, PostExitConfirmDialog.newInstance(cancelListener));
    }

    public final void showDiscardDialog() {
        // A new dialog is built only when none exists yet or the previous one is no longer
        // showing.
        if (discardDialog == null || !discardDialog.isDialogShowing()) {
            discardDialog = DrawingExitDialog.newInstance(discardListener);
        }
        WinsetDialogFragment.show2(this, discardDialog);
    }

    public final void showUpdateDialog() {
        WinsetDialogFragment.show2(this, new UpdateRequiredDialog());
    }

    public final void updateLoadingState() {
        // Example: versionRequesting true and isProcessing false shows the dialog; both false
        // hides it.
        showProgressDialog(versionRequesting.get() || isProcessing.get());
    }

    public void setProgressDialog(PermissionDialog progressDialog) {
        this.progressDialog2 = progressDialog;
    }

    // Lets the discard dialog fall back to the default back handling
    private void superBackPressed() {
        super.onBackPressed();
    }
}
