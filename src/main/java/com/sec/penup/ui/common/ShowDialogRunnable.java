/*
 * Runnable that creates on first use, then shows or hides, the single progress dialog stored on a
 * BaseActivity. The dialog gets the progress layout, is centred, and is made non-focusable and
 * non-touchable, so touches pass to the window behind. Each run replaces the cancel listener, then
 * shows or dismisses the dialog unless the activity is finishing or destroyed.
 */
package com.sec.penup.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util3.DisplayUtils;
import com.sec.penup.R;

public final class ShowDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final DialogInterface.OnCancelListener cancelListener;
    public final boolean show;
    public final boolean transparent;

    public ShowDialogRunnable(BaseActivity activity, boolean transparent, DialogInterface.OnCancelListener cancelListener, boolean show) {
        this.activity = activity;
        this.transparent = transparent;
        this.cancelListener = cancelListener;
        this.show = show;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseActivity baseActivity = this.activity;
        // The dialog is cached on the activity, so the layout, flags and transparency set in this
        // block come from the first run only; transparent values on later runs have no effect.
        if (baseActivity.progressDialog == null) {
            baseActivity.progressDialog = new Dialog(this.activity, R.style.MyCustomTheme);
            Dialog dialog = this.activity.progressDialog;
            dialog.setContentView(R.layout.progress_dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                if (this.transparent) {
                    DisplayUtils.setTransparentSystemUi(window);
                }
            }
            dialog.setCanceledOnTouchOutside(false);
        }
        // The listener is set on every run, even while the activity is going away, so the latest
        // runnable's listener is the one in force.
        baseActivity.progressDialog.setOnCancelListener(this.cancelListener);
        // A finishing or destroyed activity may no longer have a valid window token, so both
        // showing and dismissing are skipped then.
        if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
            if (this.show) {
                if (!baseActivity.progressDialog.isShowing()) {
                    try {
                        baseActivity.progressDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            } else if (baseActivity.progressDialog != null && baseActivity.progressDialog.isShowing() && baseActivity.progressDialog.getWindow() != null) {
                baseActivity.progressDialog.dismiss();
            }
        }
    }
}
