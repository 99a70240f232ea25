/*
 * Turns a launcher shortcut into a start of the matching screen once the base activity has loaded
 * its version, and then finishes itself. The id comes from the intent's "SHORTCUT_ID" extra and
 * defaults to "AIR_COMMAND_COLORING". With a stored account id, drawing ids open the drawing
 * screen and coloring ids open the newest coloring list, going through an offline screen when not
 * online. Without one, the splash screen starts and a matching launch mode is stored in the status
 * manager.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.coloring.ColoringListActivity;
import com.sec.penup.ui.drawing.SpenDrawingActivity;

import account.AccountSession;
import account.AccountSession2;
import app.analytics.AnalyticsTracker;
import network.LoginChecker;

public class ShortcutActivity extends ExportedActivity {

    @Override
    public void loadVersion() {
        // finish() follows whichever branch ran, including an unknown id that started nothing.
        super.loadVersion();
        launchShortcut(ShortcutActivity.this);
        ShortcutActivity.this.finish();
    }

    /**
     * Intents are built on the given activity, but analytics and the offline screen always use
     * this instance. The screen name sent is the class name, "_" and the id, e.g.
     * "com.sec.penup.ui.common.ShortcutActivity_START_COLORING".
     */
    public void launchShortcut(Activity activity) {
        if(activity == null) {
            return;
        }

        AccountSession2 session = AccountSession.getInstance(
                PenUpApp.getInstance().getApplicationContext());
        String accountId = session.getAccountId();
        // Login is judged only by the account id: null and "" both count as logged out.
        boolean loggedIn = !TextUtils.isEmpty(accountId);

        String shortcutId = null;
        // A missing intent or a missing extra both fall back to coloring, so shortcutId is never
        // null past this point.
        if (activity.getIntent() != null && activity.getIntent().getStringExtra("SHORTCUT_ID") != null) {
            shortcutId = activity.getIntent().getStringExtra("SHORTCUT_ID");
        } else {
            shortcutId = "AIR_COMMAND_COLORING";
        }

        if (shortcutId != null) {
            if (loggedIn) {
                // An unknown id matches no case and starts nothing, yet the analytics screen name
                // is still sent.
                switch (shortcutId) {
                    case "START_DRAWING":
                        Intent drawingIntent = new Intent(activity, SpenDrawingActivity.class);
                        drawingIntent.putExtra("SHORTCUT_ID", shortcutId);
                        // NEW_TASK with CLEAR_TASK starts the screen in a new task in place of any
                        // existing one.
                        drawingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ActivityLauncher.startActivityChecked(activity, drawingIntent, 1, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case "START_PHOTO_DRAWING":
                        Intent photoDrawingIntent = new Intent(activity, SpenDrawingActivity.class);
                        // Same target as START_DRAWING; only this extra sets photo mode.
                        photoDrawingIntent.putExtra("start_photo_drawing_by_shortcut", true);
                        photoDrawingIntent.putExtra("SHORTCUT_ID", shortcutId);
                        photoDrawingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ActivityLauncher.startActivityChecked(activity, photoDrawingIntent, 1, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case "START_COLORING":
                    case "AIR_COMMAND_COLORING":
                        Intent coloringIntent = new Intent(activity, ColoringListActivity.class);
                        coloringIntent.putExtra("LIST_TYPE", Enums.ListType.NEWEST);
                        coloringIntent.putExtra("SHORTCUT_ID", shortcutId);
                        coloringIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // When offline, the coloring intent is not started directly but wrapped
                        // for the offline screen.
                        if (!LoginChecker.isOnline()) {
                            launchOfflineMode(coloringIntent);
                        } else {
                            activity.startActivity(coloringIntent);
                        }
                        break;
                }
            } else {
                // The splash starts before the launch mode is stored; an unknown id still starts
                // it but stores no mode.
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                switch (shortcutId) {
                    case "START_DRAWING":
                        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_DRAWING);
                        break;
                    case "START_PHOTO_DRAWING":
                        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING);
                        break;
                    case "START_COLORING":
                    case "AIR_COMMAND_COLORING":
                        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING);
                        break;
                }
            }
        }
        //Analytics
        AnalyticsTracker.sendScreenName(ShortcutActivity.this, ShortcutActivity.class.getName().trim() + "_" + shortcutId);
    }

    /**
     * The target rides in EXTRA_INTENT; the new-task flags sit on that inner intent only, not on
     * the one started here.
     */
    public final void launchOfflineMode(Intent targetIntent) {
        Intent intent = new Intent(this, OfflineModeActivity.class);
        intent.putExtra(Intent.EXTRA_INTENT, targetIntent);

        startActivity(intent);
    }
}
