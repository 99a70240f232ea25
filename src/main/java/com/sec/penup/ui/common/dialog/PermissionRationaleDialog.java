package com.sec.penup.ui.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.sec.penup.R;

/**
 * Tells why a permission is needed before the system asks for it. The positive button asks the
 * system with the caller's request code, so the answer comes back to the activity's
 * onRequestPermissionsResult; the negative button only closes the dialog.
 */
public class PermissionRationaleDialog extends AlertDialog {
    private final String mPermission;
    private final int mRequestCode;

    public PermissionRationaleDialog(final Activity activity, String permission, int requestCode) {
        super(activity);
        mPermission = permission;
        mRequestCode = requestCode;

        setTitle(R.string.permission_dialog_title);
        setMessage(activity.getString(Manifest.permission.GET_ACCOUNTS.equals(permission)
                ? R.string.permission_contacts : R.string.permission_storage));
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, new String[]{mPermission}, mRequestCode);
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
