/*
 * Runs the splash screen that gates app start. Each onResume asks the server for version info, and
 * onComplete either shows a required-update dialog or routes by sign-in state. When the user is
 * signed in, AuthManager checks the account and calls back onAuthResult. That callback opens
 * MainActivity, hands off to LoginService for login-service launches, or falls back to
 * IntroActivity or WelcomeActivity. Network and response failures show a non-cancelable retry
 * dialog whose negative choice closes the task. The resumed flag, set in onResume and cleared in
 * onStop, gates both launch methods, which also copy login-service extras from the launching
 * Intent.
 */
package com.sec.penup.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.account.sso.LoginService;
import com.sec.penup.account.sso.SsoSessionManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.internal.AppPreferences;
import com.sec.penup.internal.sns.SnsAuthHandler;
import com.sec.penup.internal.sns.SnsHandlerFactory;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.tool.NetworkChecker;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommonHelper;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.DialogResultListener;
import com.sec.penup.ui.common.dialog.UpdateRequiredDialogFragment;
import com.sec.penup.ui.setup.IntroActivity;
import com.sec.penup.ui.setup.WelcomeActivity;
import com.sec.penup.winset.DialogUtil;

import org.json.JSONException;

public class InitialActivity extends BaseActivity implements
    AuthManager.AuthCallback, BaseController.RequestListener {

	private static final String TAG = InitialActivity.class.getCanonicalName();

    private ImageView splashImage;

    /**
     * Replaced by a new controller on each version request; onStop detaches its listener and
     * clears its request task.
     */
    private VersionController versionController;

	/**
	 * True between onResume and onStop; startActivity and startActivityForResult drop the launch
	 * while it is false.
	 */
	private boolean resumed;

	private AuthManager authManager;

	/**
	 * Set in onDestroy; onAuthResult checks it before signing out and showing the session-expired
	 * dialog.
	 */
	private boolean destroyed;

	/**
	 * Keeps login service extras when creating new Intent
	 *
	 * @param intent
	 *            Intent which needs to keep old extras
	 */
	private void copyLoginServiceExtras(Intent intent) {
        Bundle bundle = getIntent().getExtras();

        // If the launching Intent has no extras, there is nothing to copy.
        if (bundle == null) {
            return;
        }

        // Keyed on extra_login_service alone: when present, all four extras are copied, and any
        // absent string is copied as null.
        if (bundle.containsKey("extra_login_service")) {
            intent.putExtra("extra_login_service",
                    bundle.getBoolean("extra_login_service"));
            intent.putExtra("extra_login_service_client_id",
                    bundle.getString("extra_login_service_client_id"));
            intent.putExtra(
                    "extra_login_service_redirect_url",
                    bundle.getString("extra_login_service_redirect_url"));
            intent.putExtra("extra_login_service_scope",
                    bundle.getString("extra_login_service_scope"));
        }
    }

    /**
     * Compares only the first two dot-separated parts of this app's version name with
     * latestVersion, parsing each as an int. A third part such as the "1" in 2.4.1 never affects
     * the result.
     */
    private boolean isUpdateNeeded(String latestVersion) {
        try {
            String currentVersion = Utility.getVersionName((Context) this);
            PLog.debug(TAG, PLog.LogCategory.COMMON,
                    "Current version : " + currentVersion + ", Latest version : "
                            + latestVersion);
            String[] current = currentVersion.split("\\.");
            String[] latest = latestVersion.split("\\.");
            // False when the current major is higher, or when majors match and the current minor
            // is at least as large. For example, current 2.3 against 2.4 gives equal majors and 3
            // < 4, so the code falls to return true; current 3.0 against 2.9 returns false.
            if ((Integer.parseInt(current[0]) >= Integer.parseInt(latest[0]))
                    && !((Integer.parseInt(current[0]) == Integer
                            .parseInt(latest[0])) && (Integer
                            .parseInt(current[1]) < Integer.parseInt(latest[1])))) {
                return false;
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric part or a missing minor when majors match,
            // skips the false branch, so the method returns true.
            e.printStackTrace();
        }
        return true;
    }

	/**
	 * Called only from onComplete after the version check passes. Signed-in users go to
	 * AuthManager.checkAccount, whose answer arrives in onAuthResult. When requiresActivityCheck
	 * is true, this activity is also passed as the first argument. Signed-out users go to
	 * IntroActivity on a first run, otherwise to WelcomeActivity, through the overridden
	 * startActivity.
	 */
	private void routeBySignInState() {
        AuthManager.getInstance(this);

        PLog.verbose(TAG, PLog.LogCategory.SSO_AUTH,
				"isSignedIn() : " + authManager.isSignedIn());

		if (authManager.isSignedIn()) {
			if (authManager.requiresActivityCheck()) {
                authManager.checkAccount(this, this);
			} else {
                authManager.checkAccount((AuthManager.AuthCallback) this);
			}
		} else {
	        startActivity(isFirstRun() ? new Intent(this, IntroActivity.class)
                : new Intent(this, WelcomeActivity.class));
		}
	}

	/**
	 * Showing this dialog replaces routing; nothing here continues on to sign-in.
	 */
	private void showUpdateDialog() {
		DialogUtil.show(this, new UpdateRequiredDialogFragment());
	}

    /**
     * Runs on every onResume, so returning to the splash repeats the check. With no network it
     * shows a non-cancelable network-error dialog whose positive button retries and whose negative
     * button closes the task.
     */
    private void requestVersionCheck() {
        if (NetworkChecker.isNetworkAvailable(this)) {
            Utility.prepareNetwork((Context) this);

            this.versionController = new VersionController(this);
            this.versionController.setRequestListener(this);
            this.versionController.requestVersion();
        } else {
            PLog.error(TAG, PLog.LogCategory.UI, "Network is not available");
            // If the activity is no longer valid, no dialog is shown and no request is in flight.
            if (Utility.isActivityValid(this)) {
                ErrorAlertDialogFragment fragment = ErrorAlertDialogFragment
                        .newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                0, new DialogResultListener() {

                                    @Override
                                    public void onPositive(int requestCode,
                                            Intent data) {
                                        // The retry does not recheck availability; it prepares the
                                        // network and requests straight away with a fresh
                                        // controller.
                                        Utility.prepareNetwork((Context) InitialActivity.this);

                                        versionController = new VersionController(
                                                InitialActivity.this);
                                        versionController
                                                .setRequestListener(InitialActivity.this);
                                        versionController.requestVersion();
                                    }

                                    @Override
                                    public void onNegative(int requestCode,
                                            Intent data) {
                                        // finishAffinity finishes this activity and those below it
                                        // in the same task.
                                        finishAffinity();
                                    }
                                });
                fragment.setCancelable(false);
                DialogUtil.show(this, fragment);
            } else {
                PLog.error(TAG, PLog.LogCategory.UI, "Activity is not valid.");
            }
        }
    }

    /**
     * A missing key_intro_first_run counts as a first run, so the method returns true until that
     * preference is stored.
     */
    private boolean isFirstRun() {
        SecurePreferences prefs = AppPreferences.getSecurePreferences(this);
        boolean isShow = true;

        if (prefs.contains("key_intro_first_run")) {
            isShow = prefs.getBoolean("key_intro_first_run");
        }

        PLog.debug(TAG, PLog.LogCategory.UI, "isShow ? " + isShow);
        return isShow;
    }

    /**
     * Pops a back-stack fragment if one exists, otherwise finishes; an exception from the super
     * call is logged and swallowed.
     */
    private void handleBackPress() {
        if (Utility.isActivityValid(this)) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                    PLog.warn(TAG, PLog.LogCategory.COMMON, getClass()
                            .getCanonicalName() + e.getMessage(), e);
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Reached from the version request and from onComplete for bad results. Positive reissues the
     * request on the existing versionController, and negative or cancel closes the task.
     */
    @Override
    public void onError(int requestId, Object obj, BaseController.Error error,
            String exception) {
        // No dialog is shown once the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            ErrorAlertDialogFragment fragment = ErrorAlertDialogFragment.newInstance(
                    ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0,
                    new DialogResultListener() {
                        @Override
                        public void onPositive(int requestCode, Intent data) {
                            versionController.requestVersion();
                        }

                        @Override
                        public void onNegative(int requestCode, Intent data) {
                            finishAffinity();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finishAffinity();
                        }
                    });
            // With setCancelable(false) the dialog is not dismissed by back or an outside touch.
            fragment.setCancelable(false);
            DialogUtil.show(this, fragment);
        }
    }

	@Override
    public void onComplete(int requestId, Object obj, Url url,
        Response response) {
		try {
			// Only "SCOM_0000" is treated as success; any other result code is reported through
			// onError.
			if ("SCOM_0000".equals(response.getResultCode())) {
				// A null item is handled the same way as a wrong result code.
				VersionItem item = VersionController.parseVersionItem(response);
                if (item == null) {
                    onError(requestId, obj, BaseController.Error.INVALID_RESPONSE,
                            null);
				} else {
					// item.getMinimum() is the version compared; when an update is needed, routing
					// never happens and the user stays on the dialog.
					if (isUpdateNeeded(item.getMinimum())) {
						showUpdateDialog();
					} else {
						routeBySignInState();
					}
					// Saved after the route decision in both cases; a JSONException thrown
					// anywhere in the try skips this save and goes to onError.
					item.writeToPreference(this);
				}
			} else {
				onError(requestId, obj, BaseController.Error.INVALID_RESPONSE,
						null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
            onError(requestId, obj, BaseController.Error.INVALID_RESPONSE,
                    null);
		}
	}

    /**
     * Callback from AuthManager.checkAccount. On success with a valid account, it records the
     * sign-in and picks the next screen. On success without a valid account, it routes as for a
     * signed-out user. On failure, unless destroyed or finishing, it signs out and shows a
     * session-expired dialog.
     */
    @Override
    public void onAuthResult(boolean success) {
		if (success) {
			Intent intent;
			if (authManager.hasValidAccount()) {
                authManager.onSignedIn();

				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
                    // Login-service launches pass the stored client id, redirect URL and scope to
                    // LoginService instead of opening a screen.
                    if (bundle.getBoolean("extra_login_service", false)) {
                        final String clientId = bundle
                                .getString("extra_login_service_client_id");
                        final String redirectUrl = bundle
                                .getString("extra_login_service_redirect_url");
                        final String scope = bundle
                                .getString("extra_login_service_scope");
                        Intent loginServiceIntent = new Intent(this,
                                LoginService.class);
                        loginServiceIntent.putExtra(
                                "extra_local_binder", true);
                        ServiceConnection serviceConnection = new ServiceConnection() {
                            private LoginService loginService;

                            @Override
                            public void onServiceConnected(ComponentName name,
                                    IBinder service) {

                                Log.v(TAG, "onServiceConnected, name : " + name);
                                // The binder is expected to be LoginService.LocalBinder; the cast
                                // fails for any other type.
                                loginService = ((LoginService.LocalBinder) service)
                                        .getService();
                                loginService
                                        .login(clientId, redirectUrl, scope);

                                // The connection unbinds itself right after the single login call
                                // and then finishes this activity, so the binding lasts only for
                                // that call.
                                unbindService(this);
                                InitialActivity.this.finish();
                            }

                            @Override
                            public void onServiceDisconnected(ComponentName name) {
                                Log.v(TAG, "onServiceDisconnected, name : "
                                        + name);
                                loginService = null;
                            }
                        };

                        bindService(loginServiceIntent, serviceConnection,
                                BIND_AUTO_CREATE);
                        // Returns before the shared startActivity below, since this branch opens
                        // no screen.
                        return;
                    } else {
						// Same steps as the no-extras branch: update state, open MainActivity, and
						// record the account id in SnsInfoManager.
						UiCommonHelper.updateState(this, false);
						intent = new Intent(this, MainActivity.class);
                        SnsInfoManager.getInstance().setUserId(authManager.getAccount().getId());
					}
				} else {
					UiCommonHelper.updateState(this, false);
					intent = new Intent(this, MainActivity.class);
                    SnsInfoManager.getInstance().setUserId(authManager.getAccount().getId());
				}
            } else if (isFirstRun()) {
				intent = new Intent(this, IntroActivity.class);
			} else {
				intent = new Intent(this, WelcomeActivity.class);
			}
			// NEW_TASK with CLEAR_TASK makes the chosen screen the root of a fresh task, removing
			// this splash from the back stack; the overridden startActivity still drops it if the
			// activity is not resumed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
        } else if (!destroyed && !isFinishing()) {
            // Signs out before the dialog appears, so either choice leads to a signed-out screen.
            authManager.signOut();

			DialogUtil.show(
                    this,
                    ErrorAlertDialogFragment.newInstance(
                            ErrorAlertDialogFragment.ERROR_TYPE.SESSION_EXPIRED, 0,
                            new DialogResultListener() {

                                @Override
                                public void onPositive(int requestCode, Intent data) {
                                    Intent intent = new Intent(
                                            InitialActivity.this,
                                            IntroActivity.class);
                                    // In SHARE_VIA launch mode the flags are left off, so
                                    // IntroActivity joins the current task instead of replacing
                                    // it.
                                    if (!PenUpStatusManager.getInstance().isLaunchMode(
                                            PenUpStatusManager.LaunchMode.SHARE_VIA)) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }
                                    startActivity(intent);
                        }

                                @Override
                                public void onNegative(int requestCode, Intent data) {
                                    Intent intent = new Intent(
                                            InitialActivity.this,
                                            WelcomeActivity.class);
                                    // Same SHARE_VIA rule as the positive branch, applied to
                                    // WelcomeActivity.
                                    if (!PenUpStatusManager.getInstance().isLaunchMode(
                                            PenUpStatusManager.LaunchMode.SHARE_VIA)) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                                    startActivity(intent);
                }
            }));
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches by request code. 64206 goes to the SNS auth handler, 1102 to the account
        // sign-in result, and 0 and 31912 to AuthManager; any other code is ignored.
        switch (requestCode) {
            case 64206:
                ((SnsAuthHandler) SnsHandlerFactory.getInstance()
                        .getHandler(SnsInfoManager.SnsType.FACEBOOK))
                        .onActivityResult(this, requestCode,
                                resultCode, data);
                return;
            case 1102:
                // 1 means the Samsung account was already signed in
                if (resultCode == Activity.RESULT_OK
                        || resultCode == 1) {
                    // Runs the account check again; its answer arrives through onAuthResult.
                    PLog.debug(TAG,
                            PLog.LogCategory.SSO_AUTH,
                            "Samsung account is signed in now. Please wait until checking account after receiving access token");

                    authManager.checkAccount((AuthManager.AuthCallback) this);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel, the sign-in is dropped and the user is routed like a signed-out
                    // start.
                    authManager.signOut();

                    startActivity(isFirstRun() ? new Intent(this,
                            IntroActivity.class) : new Intent(this,
                            WelcomeActivity.class));
                }
                // Result codes other than OK, 1 or cancel do nothing.
                return;
            case 0:
            case 31912:
                // Both codes are forwarded to AuthManager together with this activity.
                authManager.onActivityResult(this, requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity runs after whatever handleBackPress did, so every back press ends by
        // finishing this task's activities.
        handleBackPress();
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Utility.initialize(this);

        setContentView(R.layout.activity_splash);

        splashImage = (ImageView) findViewById(R.id.splash_image);

		authManager = AuthManager.getInstance(this);
        authManager.initialize();

		Utility.initialize((Context) this);

        SharedPreferences prefs = AppPreferences.getSharedPreferences(this);
        if (prefs != null) {
            // Clears key_is_from_live_wallpaper each time this activity is created.
            prefs.edit()
                    .remove("key_is_from_live_wallpaper").apply();
        }

		AppSettingUtils.ServerType type = AppSettingUtils.getServerType();
		// A long toast names the server type whenever it is not PRD.
		if (!AppSettingUtils.ServerType.PRD.equals(type)) {
			String text = "Connect to ";
			text += type.name();
            text += " server";

			Utility.showToast((Context) this, text, Toast.LENGTH_LONG);
		}

		// Phones are locked to portrait; tablets keep the default orientation.
		if (Utility.isTablet()) {
			PLog.info(TAG, PLog.LogCategory.UI, "detecting tablet");
		} else {
			PLog.info(TAG, PLog.LogCategory.UI, "detecting phone");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		PLog.info(TAG, PLog.LogCategory.UI, "Resolution : " + dm.widthPixels
				+ " x " + dm.heightPixels);
        PLog.info(
                TAG,
                PLog.LogCategory.UI,
                "DPI : " + String.valueOf(dm.densityDpi)
						+ " dpi");
	}

	@Override
	protected void onDestroy() {
		// Releases the SSO session only in SSO_WITH_PENUP_SDK launch mode, then releases
		// AuthManager.
		if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoSessionManager.getInstance().release();
		}

        authManager.release();

		// Set before super.onDestroy so a late failed onAuthResult shows no dialog.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Set first so any launch made during or after the version check passes the gate in
		// startActivity.
		resumed = true;

        requestVersionCheck();

        // Restored here because onStop clears the drawable.
        if (splashImage.getDrawable() == null) {
            splashImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.icn_splash_penup));
        }

		super.onResume();
	}

	@Override
	protected void onStop() {
		resumed = false;

        if (splashImage != null) {
            splashImage.setImageDrawable(null);
        }

        if (versionController != null) {
            // Detaching the listener and clearing the task keeps a pending reply from reaching
            // this stopped activity; onResume then issues a fresh request.
            versionController.setRequestListener(null);
            versionController.clearRequestTask();
        }

		super.onStop();
	}

	/**
	 * Check if it's resumed, and copy extra if needed.
	 *
	 * {@inheritDoc}
	 */
	@Override
    public void startActivity(Intent intent) {
		// While not resumed, the Intent is dropped silently with no retry on resume; a missing
		// target activity is only logged.
		if (resumed) {
            copyLoginServiceExtras(intent);

			try {
				super.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
			}
		}
	}

	/**
	 * Check if it's resumed, and copy extra if needed.
	 *
	 * {@inheritDoc}
	 */
	@Override
    public void startActivityForResult(Intent intent, int requestCode) {
		// Same gate and extras copy as startActivity; requestCode is passed through unchanged.
		if (resumed) {
            copyLoginServiceExtras(intent);

			try {
				super.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
			}
		}
	}
}
