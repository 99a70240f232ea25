/*
 * Shows a dialog explaining that a feature needs a runtime permission and offering a way to the
 * app's settings screen. newInstance stores an integer request code in the arguments. getBuilder
 * reads that code back to wire the buttons and to build a custom view. In that view, createView
 * picks the message, the permission name and the permission-group icon from the code.
 * onCreateDialog takes the dialog the base class creates, blocks dismissal by an outside touch,
 * and sends the Back key to the hosting activity when that activity is the splash screen.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class PermissionAlertDialogFragment extends WinsetBaseAlertDialogFragment {
    private static final String REQUEST_CODE = "request_code";

    /**
     * Returns null when the platform level is below 23, so callers must check the result before
     * showing it. Otherwise the request code travels in the arguments bundle, which is kept when
     * the fragment is recreated.
     */
    public static PermissionAlertDialogFragment newInstance(int requestCode) {
        if (Build.VERSION.SDK_INT < 23) {
            return null;
        }
        PermissionAlertDialogFragment fragment = new PermissionAlertDialogFragment();

        Bundle args = new Bundle();
        args.putInt(REQUEST_CODE, requestCode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overridden with an empty body, so this dialog does no saved-state checking of its own.
     */
    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the base class returning an AppCompat AlertDialog, and the result is
        // kept in the inherited mAlertDialog field.
        mAlertDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // In SplashActivity, Back is consumed on both key down and key up, but onBackPressed runs
        // only on ACTION_UP, so one press triggers it once and Back does not close the dialog
        // itself. In any other activity the listener returns false and Back keeps its default
        // behaviour.
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() instanceof SplashActivity) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getActivity().onBackPressed();
                    }
                    result = true;
                }
                return result;
            }
        });

        return mAlertDialog;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        // Requires the arguments bundle set by newInstance.
        final int requestCode = getArguments().getInt(REQUEST_CODE);

        builder.setTitle(R.string.permission_dialog_title);

        builder.setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the activity and the same request code to the app-info helper.
                Utility.gotoAppInfo(getActivity(), requestCode);
            }
        });

        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For codes 3 and 8, cancelling also finishes the hosting activity; for every
                // other code, cancel only closes the dialog.
                if (requestCode == 3 || requestCode == 8) {
                    getActivity().finish();
                }
            }
        });

        builder.setCustomView(createView(requestCode));

        return builder;
    }

    private View createView(int requestCode) {
        // Inflated against the default view group for layout parameters but not attached, so the
        // builder decides where the view goes.
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, Utility.getDefaultViewGroup(getActivity()), false);

        TextView permissionMessage = (TextView) customView.findViewById(R.id.function_name);
        TextView permissionTitle = (TextView) customView.findViewById(R.id.permission_name);
        ImageView permisstionIcon = (ImageView) customView.findViewById(R.id.permission_icon);

        Drawable icon = null;

        String message = null;
        String function = null;
        String permission = null;

        // Each code sets three strings and an icon. message is a title template formatted with a
        // feature name, function is that same feature name, and permission is the permission
        // label. Codes 9 and 10 share one branch; codes 3, 15 and 16 use the contacts group and
        // the rest use the storage group.
        switch (requestCode) {
            case 9:
            case 10:
                message = getString(R.string.permission_title_1, getString(R.string.gallery_app_name));
                function = getString(R.string.gallery_app_name);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 1:
                message = getString(R.string.permission_title_2, getString(R.string.artwork_full_menu_save_image));
                function = getString(R.string.artwork_full_menu_save_image);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 2:
                message = getString(R.string.permission_title_2, getString(R.string.set_as_wallpaper));
                function = getString(R.string.set_as_wallpaper);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 8:
                message = getString(R.string.permission_title_2, getString(R.string.app_name));
                function = getString(R.string.app_name);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 3:
                message = getString(R.string.permission_title_1, getString(R.string.app_name));
                function = getString(R.string.app_name);
                permission = getString(R.string.permission_contacts);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.CONTACTS");
                break;
            case 11:
                message = getString(R.string.permission_title_2, getString(R.string.winset_fab_from_gallery));
                function = getString(R.string.winset_fab_from_gallery);
                permission = getString(R.string.permission_storage);
                // This early setText is replaced with the same text near the end of the method.
                permissionTitle.setText(getString(R.string.permission_storage));
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 15:
                message = getString(R.string.permission_title_2, getString(R.string.sign_in));
                function = getString(R.string.sign_in);
                permission = getString(R.string.permission_contacts);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.CONTACTS");
                break;
            case 16:
                message = getString(R.string.permission_title_2, getString(R.string.sign_up));
                function = getString(R.string.sign_up);
                permission = getString(R.string.permission_contacts);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.CONTACTS");
                break;
            case 12:
                message = getString(R.string.permission_title_2, getString(R.string.save_only));
                function = getString(R.string.save_only);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 13:
                message = getString(R.string.permission_title_2, getString(R.string.save_and_post));
                function = getString(R.string.save_and_post);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            case 14:
                message = getString(R.string.permission_title_2, getString(R.string.save));
                function = getString(R.string.save);
                permission = getString(R.string.permission_storage);
                icon = Utility.getPermissionDrawable(getActivity(), "android.permission-group.STORAGE");
                break;
            default:
                // Any code not listed returns null before any text or icon in the inflated view is
                // set.
                return null;
        }

        // Show the function name in bold within the message.
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        try {
            // The message is formatted from the function text, so indexOf normally finds it. For
            // example, a 4-character function found at index 10 makes characters 10 to 13 bold,
            // with an exclusive end of 14. If it is not found, indexOf gives -1 and setSpan
            // throws; the catch absorbs this and the message is shown without bold.
            int startIdx = message.indexOf(function);
            int endIdx = startIdx + function.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        permissionMessage.setText(ssb);
        permissionTitle.setText(permission);

        permisstionIcon.setImageDrawable(icon);

        return customView;
    }
}
