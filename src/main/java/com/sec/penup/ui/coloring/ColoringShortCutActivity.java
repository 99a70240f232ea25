/*
 * Routes a shortcut launch into the coloring flow and then closes itself. It reads the
 * drawing-screen status from the shared status manager. With no drawing screen open, it goes to
 * the coloring list or to the welcome screen, depending on sign-in. With a drawing or coloring
 * screen open, it brings that screen back to the front with an extra marking the shortcut launch.
 * The activity finishes at the end of create whichever branch ran.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.common.Enums;
import android.app.Activity;
import android.content.Intent;

import com.sec.penup.ExportedActivity;
import com.sec.penup.PenUpStatusManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.drawing.SpenColoringActivity;
import com.sec.penup.ui.drawing.SpenDrawingActivity;
import com.sec.penup.ui.setup.WelcomeActivity;

public class ColoringShortCutActivity extends ExportedActivity {
    private static final String TAG = ColoringShortCutActivity.class.getSimpleName();
    public static final String IS_LAUNCHED_FROM_AIR_COMMAND = "is_launched_from_air_command";

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnalyticsSender.sendScreenName(this.getClass().getName().trim());
    }

    @Override
    protected void create() {
        super.create();

        PenUpStatusManager.SpenActivityStatus status = PenUpStatusManager.getInstance().getSpenActivityStatus();

        switch (status) {
            case NONE:
                launchColoringViaAirCommand(this);
                break;

            case SPEN_DRAWING_ACTIVITY:
                Intent i1 = new Intent(this, SpenDrawingActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack and
                // removes the screens above it, so the open canvas is resumed instead of a second
                // one being created.
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i1.putExtra(IS_LAUNCHED_FROM_AIR_COMMAND, true);
                startActivity(i1);
                break;

            case SPEN_COLORING_ACTIVITY:
                Intent i2 = new Intent(this, SpenColoringActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i2.putExtra(IS_LAUNCHED_FROM_AIR_COMMAND, true);
                startActivity(i2);
              break;
            // Any other status starts nothing; the activity still finishes below, so the launch
            // has no visible effect.
            default:
                break;

        }
        finish();
    }

    public static void launchColoringViaAirCommand (Activity activity) {
        AuthManager authManager = AuthManager.getInstance(activity);
        // Both checks must pass: a user who is signed in without an account, or the reverse, is
        // sent to the welcome screen.
        if (authManager.isSignedIn() && authManager.hasAccount()) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "The ColoringList view is started via the Air Command.");
            Intent intent = new Intent(activity, ColoringListActivity.class);
            intent.putExtra("LIST_TYPE", Enums.ListType.NEWEST);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            PLog.d(TAG, PLog.LogCategory.COMMON, "The Welcome view is started via the Air Command.");
            Intent intent = new Intent(activity, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
