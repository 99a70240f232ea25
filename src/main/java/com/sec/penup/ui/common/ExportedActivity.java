/*
 * On creation it shows a placeholder layout, takes the SsoAccountManager instance and asks
 * CollectionController for the latest app version, with a ResponseCallback attached as the
 * listener. checkForUpdate compares the installed version name with a latest version string,
 * looking only at the major and minor parts, and shows ExitDialogFragment when an update is due.
 * Parse failures fall into the same dialog.
 */
package com.sec.penup.ui.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import account2.SsoAccountManager;

import app.dialog.ExitDialogFragment;
import com.sec.penup.ui.home.ResponseCallback;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.winset.WinsetDialogFragment;

import app.util3.PLogger;

public class ExportedActivity extends AppCompatActivity {

    // Shows the dialog when the latest major or minor version is newer, or when the versions can't be compared.
    public static void checkForUpdate(ExportedActivity activity, String latestVersion) {
        try {
            String currentVersion = com.sec.penup.common.tools.Utility.getVersionName(activity);
            String compareMessage = "Current version : " + currentVersion +
                    ", Latest version : " + latestVersion;
            PLogger.logDebug(ExportedActivity.class.getName(), PLog.LogCategory.COMMON, compareMessage);

            // Example: "2.3.1" against "2.4.0" has equal majors and minor 3 < 4, so the dialog
            // shows; "3.0" against "2.9" shows nothing; "2" against "2.1" throws on index 1 and
            // the catch shows the dialog. Patch numbers are never compared.
            String curVersion[] = currentVersion.split("\\.");
            String latestVersion_[] = latestVersion.split("\\.");
            if (Integer.parseInt(curVersion[0]) < Integer.parseInt(latestVersion_[0])) {
                ExitDialogFragment dialog = new ExitDialogFragment();
                WinsetDialogFragment.show2(activity, dialog);
            } else if (Integer.parseInt(curVersion[0]) == Integer.parseInt(latestVersion_[0])) {
                if (Integer.parseInt(curVersion[1]) < Integer.parseInt(latestVersion_[1])) {
                    ExitDialogFragment dialog = new ExitDialogFragment();
                    WinsetDialogFragment.show2(activity, dialog);
                }
            }
        } catch (Exception e) {
            ExitDialogFragment dialog = new ExitDialogFragment();
            WinsetDialogFragment.show2(activity, dialog);
        }
    }

    public SsoAccountManager accountManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_layout);
        accountManager = SsoAccountManager.getInstance(this);

        requestLatestVersion();
    }

    /**
     * Overridable, and started from onCreate on every creation, including recreation after a
     * configuration change.
     */
    public void requestLatestVersion() {
        CollectionController controller = new CollectionController(this, 2);
        ResponseCallback listener = new ResponseCallback(this, 5);
        controller.setRequestListener(listener);
        controller.requestVersion();
    }
}
