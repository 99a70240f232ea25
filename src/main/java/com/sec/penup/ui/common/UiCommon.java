package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;

/**
 * Small screen helpers shared by the lists and dialogs: the activity's progress dialog, the
 * follow icon tint and the first-run intro flag.
 */
public final class UiCommon {

    /** The key InitialActivity reads to decide whether the intro is shown. */
    private static final String KEY_INTRO_FIRST_RUN = "key_intro_first_run";
    private static final String PREFS_NAME = "com.sec.penup_preferences";

    private UiCommon() {
    }

    /**
     * Shows or dismisses the progress dialog of a BaseActivity on its UI thread. Other activities,
     * and a null activity (a fragment that is no longer attached), are left alone.
     */
    public static void showProgressDialog(Activity activity, boolean visibility) {
        showProgressDialog(activity, visibility, null);
    }

    public static void showProgressDialog(Activity activity, boolean visibility,
            DialogInterface.OnCancelListener cancelListener) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        activity.runOnUiThread(new ShowDialogRunnable((BaseActivity) activity, false, cancelListener, visibility));
    }

    /**
     * Tints the follow toggle's icons by hand; the callers use it only before Lollipop, where the
     * checked state does not drive the tint.
     */
    public static void updateFollowIconColor(View view, boolean following, Context context) {
        if (!(view instanceof CompoundButton) || context == null) {
            return;
        }
        int color = ContextCompat.getColor(context, following ? R.color.penup_primary : android.R.color.darker_gray);
        for (Drawable drawable : ((CompoundButton) view).getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /** Stores whether the intro is still to be shown on the next start. */
    public static void setShowIntroFlag(Context context, boolean show) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_INTRO_FIRST_RUN, show).apply();
    }
}
