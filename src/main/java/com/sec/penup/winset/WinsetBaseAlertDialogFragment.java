/*
 * Base for alert dialog fragments whose subclasses supply the dialog through getBuilder and may
 * first restore state in checkSaveInstanceState, which onCreateDialog calls in that order before
 * creating and keeping the AlertDialog. When the fragment starts, onStart sizes the dialog window
 * to a fraction of the screen width and sets its background. It also caps the button font scale,
 * and in the button-background accessibility mode gives each button a shape background and side
 * padding. The static showDialog adds a fragment under one shared tag after removing whatever
 * fragment that tag already holds.
 */
package com.sec.penup.winset;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sec.penup.winset.tools.WinsetTextUtils;
import com.sec.penup.winset.tools.WinsetUtils;

public abstract class WinsetBaseAlertDialogFragment extends DialogFragment {
    protected static final String KEY_TYPE = "type";
    /**
     * Simple class name, used by showDialog as the fragment tag shared by every subclass.
     */
    private static final String TAG = WinsetBaseAlertDialogFragment.class.getSimpleName();
    /**
     * Fractions of the screen width used as the dialog width; the phone ratio applies in any
     * orientation.
     */
    private static final float WIDTH_RATIO_PHONE_PORTRAIT = 0.85f;
    private static final float WIDTH_RATIO_TABLET_PORTRAIT = 0.625f;
    private static final float WIDTH_RATIO_TABLET_LANDSCAPE = 0.46875f;
    /**
     * Set only in onCreateDialog; onStart and the show and dismiss helpers read it.
     */
    protected AlertDialog mAlertDialog = null;
    protected Button mPositiveButton;
    protected Button mNegativeButton;
    protected Button mNeutralButton;
    private float mMinWidth = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        checkSaveInstanceState(savedInstanceState);
        mAlertDialog = getBuilder().create();
        return mAlertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a 1080 px wide phone gives 1080 × 0.85 = 918 px, and a 2560 px wide tablet in
        // landscape gives 2560 × 0.46875 = 1200 px.
        mMinWidth = getResources().getDisplayMetrics().widthPixels;
        if (WinsetUtils.isTablet(getContext())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mMinWidth *= WIDTH_RATIO_TABLET_PORTRAIT;
            } else {
                mMinWidth *= WIDTH_RATIO_TABLET_LANDSCAPE;
            }
        } else {
            mMinWidth *= WIDTH_RATIO_PHONE_PORTRAIT;
        }

        // Relies on onCreateDialog having run, which DialogFragment does before onStart.
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current attributes so only the width changes; height, gravity and the rest
        // stay as the dialog set them.
        lp.copyFrom(window.getAttributes());
        lp.width = (int) mMinWidth;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.winset_dialog_background);

        Context context = getContext();
        // getButton returns null for a button the builder did not define, hence the null checks
        // below.
        mPositiveButton = ((AlertDialog) mAlertDialog).getButton(Dialog.BUTTON_POSITIVE);
        mNegativeButton = ((AlertDialog) mAlertDialog).getButton(Dialog.BUTTON_NEGATIVE);
        mNeutralButton = ((AlertDialog) mAlertDialog).getButton(Dialog.BUTTON_NEUTRAL);
        if (mPositiveButton != null) {
            WinsetTextUtils.setFontScaleLarge(context, mPositiveButton);
        }

        if (mNegativeButton != null) {
            WinsetTextUtils.setFontScaleLarge(context, mNegativeButton);
        }

        if (mNeutralButton != null) {
            WinsetTextUtils.setFontScaleLarge(context, mNeutralButton);
        }

        if (WinsetUtils.isAccessibilityShowMode(context)) {
            // One offset is used for start and end with no top or bottom padding, applied the same
            // way to each button that exists.
            int extraBtnPadding = getResources().getDimensionPixelOffset(R.dimen.winset_dialog_button_padding_start_end);
            if (mPositiveButton != null) {
                mPositiveButton.setBackgroundResource(R.drawable.winset_dialog_button_shape_background);
                mPositiveButton.setPadding(extraBtnPadding, 0, extraBtnPadding, 0);
            }

            if (mNegativeButton != null) {
                mNegativeButton.setBackgroundResource(R.drawable.winset_dialog_button_shape_background);
                mNegativeButton.setPadding(extraBtnPadding, 0, extraBtnPadding, 0);
            }

            if (mNeutralButton != null) {
                mNeutralButton.setBackgroundResource(R.drawable.winset_dialog_button_shape_background);
                mNeutralButton.setPadding(extraBtnPadding, 0, extraBtnPadding, 0);
            }
        }
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public static void showDialog(FragmentActivity activity, WinsetBaseAlertDialogFragment dialogFragment) {
        if (activity != null) {
            // Skips the show when the activity is going away.
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            // Any earlier dialog under the shared tag is removed first, so a new call replaces the
            // previous one.
            WinsetBaseAlertDialogFragment f = (WinsetBaseAlertDialogFragment) manager.findFragmentByTag(TAG);
            if (f != null) {
                manager.beginTransaction().remove(f).commitAllowingStateLoss();
            }
            // With a null dialogFragment the call only removes the current one.
            if (dialogFragment != null) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(dialogFragment, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }

    protected abstract void checkSaveInstanceState(Bundle savedInstanceState);

    protected abstract WinsetAlertDialogBuilder getBuilder();
}
