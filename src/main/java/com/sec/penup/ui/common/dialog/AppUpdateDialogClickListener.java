/*
 * Handles a button click on an AppUpdateDialog: mode 0 opens the store page and then closes the
 * task's activities, and any other mode only closes them. Each branch first asks the dialog for
 * its activity and does nothing when none is returned.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.sec.penup.common.tools.CommonUtils;

public final class AppUpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppUpdateDialog dialog;


    public AppUpdateDialogClickListener(AppUpdateDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored; the behavior depends only on the mode fixed in the
        // constructor.
        switch (this.mode) {
            // Update: open the app's store page first, then finish every activity sharing this task affinity.
            case 0: {
                Activity activity = this.dialog.getActivity();
                if (activity != null) {
                    CommonUtils.openPlayStore(activity);
                    activity.finishAffinity();
                    return;
                }
                return;
            }

            default: {
                Activity activity = this.dialog.getActivity();
                if (activity != null) {
                    activity.finishAffinity();
                    return;
                }
                return;
            }
        }

    }
}
