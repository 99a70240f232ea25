/*
 * Static helpers that launch the app's screens: its system settings page, the splash screen, the
 * main screen, and caller-supplied intents gated by a storage check. In most paths a BaseActivity
 * caller is routed through its internal start methods with false as the last argument, while other
 * contexts use the plain platform calls. The two storage-gated starters delete the draft temp file
 * before launching, and when space is short they request a permission instead of starting
 * anything.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.main.MainActivity;

import app.draft.DraftStorage;
import app.util3.NetworkUtils;

public class ActivityNavigator {

    /**
     * Opens this app's system details screen in this task, so the result comes back when the user
     * returns from it.
     */
    public static void startAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package URI from the caller's own package name, which the details settings
        // action uses to pick the app to show.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivityForResultInternal(intent, requestCode, false);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startSplash(Context context, boolean isRunLogoutProcess) {
        Intent splashIntent = new Intent(context, SplashActivity.class).
                putExtra("IS_RUN_LOGOUT_PROCESS", isRunLogoutProcess);
        // In share-via launch mode these flags are skipped, so the splash screen joins the current
        // task instead of clearing it.
        if (!PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityInternal(splashIntent, false);
        } else {
            context.startActivity(splashIntent);
        }
    }

    private static void startMainActivity(Context context) {
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops every activity
        // already in the task.
        context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void restartMainActivity(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs the start on the UI thread, so callers on any thread can
        // use this.
        handler.post(() -> startMainActivity(context));
    }

    public static void startWithFlags(Context context, Intent intent, int permissionRequestCode, int flags) {
        boolean enoughStorageSpace = Utility.hasEnoughStorageSpace();
        if (enoughStorageSpace) {

            DraftStorage.deleteTempFile();

            intent.addFlags(flags);
            // A BaseActivity uses its internal start only while offline; online callers and other
            // contexts use the plain call.
            if (NetworkUtils.isNetworkAvailable() || !(context instanceof BaseActivity)) {
                context.startActivity(intent);
            } else {
                ((BaseActivity) context).startActivityInternal(intent, false);
            }
        } else {
            // The context must be an AppCompatActivity here, or the cast throws.
            PermissionRequester.requestPermission(
                    (AppCompatActivity) context,
                    permissionRequestCode, 1);
        }
    }

    public static void startForResultWithFlags(Context context, Intent intent, int permissionRequestCode, int requestCode) {
        boolean enoughStorageSpace = Utility.hasEnoughStorageSpace();
        if (enoughStorageSpace) {
            DraftStorage.deleteTempFile();
            // CLEAR_TOP is fixed here, unlike the caller-chosen flags in startWithFlags.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).startActivityForResultInternal(intent, requestCode, false);
            }
        } else {
            PermissionRequester.requestPermission(
                    (AppCompatActivity) context,
                    permissionRequestCode, 1);
        }
    }
}
