/*
 * Splash-screen activity that gates entry on the GET_ACCOUNTS permission and then checks the
 * installed version against a server-supplied minimum. onCreate picks a path from the account
 * state and the permission preferences. It either requests the permission with request code 3,
 * shows a rationale dialog, or calls proceedToMain directly. Permission outcomes come back through
 * onRequestPermissionsResult, onActivityResult or onResume: a grant leads to proceedToMain and a
 * denial finishes the activity. proceedToMain sends the version request, and its listener shows an
 * update dialog, a retry-or-exit error dialog, or nothing when the version is new enough.
 */
package com.sec.penup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.PenUpPreferences;
import com.sec.penup.internal.PreferenceEditor;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.VersionItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionRationaleDialog;
import com.sec.penup.ui.common.dialog.UpdateDialogFragment;
import com.sec.penup.ui.common.dialog.listener.DialogResultListener;
import com.sec.penup.winset.WinsetDialogUtil;

import org.json.JSONException;

public class ExportedActivity extends AppCompatActivity {
    private static final String logTag = ExportedActivity.class.getCanonicalName();

    private AuthManager authManager;
    /**
     * Set only when onCreate builds a rationale dialog, so onResume can dismiss it once the
     * permission turns up granted.
     */
    private PermissionRationaleDialog permissionDialog;

    /**
     * Compares only the first two dot-separated parts (major, then minor) as integers; any further
     * parts are ignored.
     */
    private void checkMinimumVersion(String minVersionString) {
        try {
            String currentVersionString = Utility.getVersionName(this);

            PLog.print(logTag, PLog.LogCategory.COMMON, "Current version : " + currentVersionString + ", Latest version : " + minVersionString);

            String[] currentVersionStringArr = currentVersionString.split("\\.");
            String[] minVersionStringArr = minVersionString.split("\\.");

            // Example: current "3.1.05" and minimum "3.2" give equal majors (3) and minor 1 < 2,
            // so the update dialog appears. "4.0" against "3.9" stops at 4 > 3 with no dialog, and
            // "3.2.0" against "3.2.9" shows none because the third part is never read.
            if (Integer.parseInt(currentVersionStringArr[0]) < Integer.parseInt(minVersionStringArr[0])) {
                showUpdateDialog();
            } else if (Integer.parseInt(currentVersionStringArr[0]) == Integer.parseInt(minVersionStringArr[0])) {
                if (Integer.parseInt(currentVersionStringArr[1]) < Integer.parseInt(minVersionStringArr[1])) {
                    showUpdateDialog();
                }
            }
        } catch (Exception e) {
            // Any parse or index failure, such as a one-part version "3" or a non-numeric part, is
            // treated as out of date and shows the update dialog.
            showUpdateDialog();
        }
    }

    /**
     * The listener is bound to this one controller, so a retry from the error dialog runs through
     * the same success and failure handling.
     */
    private void requestVersionInfo() {
        final VersionController versionController = new VersionController(this);
        versionController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onSuccess(int requestCode, Object result, Url url, Response response) {
                // The response can arrive after the activity is gone; returning early keeps
                // dialogs off a destroyed activity.
                if (Utility.isActivityDestroyed(ExportedActivity.this)) {
                    return;
                }

                try {
                    VersionItem versionItem = VersionController.parseResponse(response);
                    if (versionItem != null) {
                        checkMinimumVersion(versionItem.getMinimum());
                    } else {
                        // A null parse result is routed through the same failure path as a JSON
                        // error, so the user always gets the retry/exit dialog.
                        onFailure(requestCode, result, BaseController.Error.INVALID_RESPONSE, null);
                    }

                } catch (JSONException e) {
                    onFailure(requestCode, result, BaseController.Error.INVALID_RESPONSE, null);
                }
            }

            @Override
            public void onFailure(int requestCode, Object result, BaseController.Error error, String url) {
                if (Utility.isActivityDestroyed(ExportedActivity.this)) {
                    return;
                }

                ErrorAlertDialogFragment errorDialog = ErrorAlertDialogFragment.createErrorDialog(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, requestCode, new DialogResultListener() {
                    @Override
                    public void onPositive(int requestCode, Intent data) {
                        // Retry sends the same request again on the same controller.
                        versionController.request();
                    }


                    @Override
                    public void onNegative(int requestCode, Intent data) {
                        // Declining the retry leaves the splash screen.
                        finish();
                    }
                });
                WinsetDialogUtil.show(ExportedActivity.this, errorDialog);

            }
        });

        versionController.request();
    }

    private void showUpdateDialog() {
        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
        WinsetDialogUtil.show(this, updateDialogFragment);
    }

    /**
     * Starts the server version check; the listener decides whether an update or error dialog
     * follows.
     */
    protected void proceedToMain() {
        requestVersionInfo();
    }

    /**
     * True only when AuthManager reports both signed in and account ready.
     */
    protected boolean isSignedIn() {
        return authManager.isSignedIn() && authManager.isAccountReady();
    }

    /**
     * Returns session validity from AuthManager, not its isAccountReady value.
     */
    protected boolean isAccountReady() {
        return authManager.isSessionValid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // GET_ACCOUNTS permission request
            case 3 :
                if (Utility.hasPermission(this, Manifest.permission.GET_ACCOUNTS)) {
                    proceedToMain();
                } else {
                    finish();
                }
                break;
            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Must run before the account checks below and before isSignedIn or isAccountReady are
        // called.
        authManager = AuthManager.getInstance(this);

        if (Utility.getBooleanPreference(this, "key_get_accounts_permission_first_run")
                && Utility.hasPermission(this, Manifest.permission.GET_ACCOUNTS)) {
            PenUpPreferences.getInstance(this).putBoolean("key_write_storage_permission_first_run", false);
        }

        // When AuthManager reports the account is not ready, the permission step is skipped and
        // the version check starts at once.
        if (authManager.isAccountReady()) {
            if (Utility.getBooleanPreference(this, "key_get_accounts_permission_first_run")) {
                if (Utility.hasPermission(this, Manifest.permission.GET_ACCOUNTS)) {
                    proceedToMain();
                } else {
                    // Result comes back in onRequestPermissionsResult under request code 3.
                    Utility.requestPermissionAndMarkFirstRun(this, Manifest.permission.GET_ACCOUNTS, 3);
                }
            } else if (!Utility.hasPermission(this, Manifest.permission.GET_ACCOUNTS)) {

                // When this returns null, no dialog is stored or shown here.
                PermissionRationaleDialog dialogForGetAccount = Utility.requestPermissionWithRationale(this, Manifest.permission.GET_ACCOUNTS, 3);
                if(dialogForGetAccount != null) {
                    permissionDialog = dialogForGetAccount;
                    // The multi-window flag is read from the same preference store; an absent key
                    // counts as disabled.
                    PreferenceEditor preferences = PenUpPreferences.getInstance(this);
                    // The dialog is not shown while multi-window mode is enabled
                    if(!preferences.contains("key_multi_windows_mode_enabled") ||!preferences.getBoolean("key_multi_windows_mode_enabled")) {
                        WinsetDialogUtil.show(this, dialogForGetAccount);
                    }
                }
            } else {
                proceedToMain();
            }
        } else {
            proceedToMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty result array, or any denial, finishes the activity whatever the request code. A
        // grant proceeds only for code 3.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 3:
                    proceedToMain();
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the permission is already held and the rationale dialog is still up, the dialog is
        // dismissed and the flow continues as if the user had accepted.
        if(Utility.hasPermission(this,Manifest.permission.GET_ACCOUNTS) && permissionDialog !=null && permissionDialog .isShowing()) {
            permissionDialog .dismiss();
            proceedToMain();
        }
    }
}
