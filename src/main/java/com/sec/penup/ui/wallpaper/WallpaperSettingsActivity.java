/*
 * Routes a launch that comes from the live wallpaper. launchByState stores a preference flag and
 * sets the launch mode, then opens one of three screens: the wallpaper screen when signed in,
 * otherwise the sign-in screen or the splash screen. Callers holding a Context read the stored
 * flag back through isFromLiveWallpaper.
 */
package com.sec.penup.ui.wallpaper;

import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.common.ExportedActivity;
import com.sec.penup.ui.setup.SignInActivity;

public class WallpaperSettingsActivity extends ExportedActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void launchByState() {
        super.launchByState();

        // The flag is written before the branch and nothing in this class clears it, so
        // isFromLiveWallpaper keeps returning true until other code resets it.
        com.sec.penup.common.tools.AppPreferences.getInstance(this).setBoolean("key_is_from_live_wallpaper", true);

        PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.LIVE_WALLPAPER);

        if (isSignedIn()) {
            // Signed-in users go straight to the wallpaper screen, so this replaces the
            // LIVE_WALLPAPER mode set just above with GENERAL; only the other two branches keep
            // it.
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            Intent intent = new Intent(this, WallpaperActivity.class);
            // SINGLE_TOP reuses a WallpaperActivity already at the top of the stack, and the
            // activity_name extra marks this screen as the sender.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("activity_name", "wallpaper_settings");
            startActivity(intent);
            finish();
        } else {
            if (needsSignIn()) {
                startSignInActivity();
            } else {
                startSplashActivity();
            }
        }
    }

    private void startSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK starts the splash screen in a fresh task and discards
        // the current one. The zero transition after finish hides the switch.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void startSignInActivity() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("CURRENT_FRAGMENT", 4);
        intent.putExtra("IS_BACKPRESS_NEEDED", SignInActivity.BACKPRESS_TYPE.FINISH.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns false for a null context without touching preferences; otherwise reads the stored
     * flag, which defaults to false if it was never written.
     */
    public static boolean isFromLiveWallpaper(Context context) {
        if (context == null) {
            return false;
        }
        return com.sec.penup.common.tools.AppPreferences.getInstance(context).getBoolean("key_is_from_live_wallpaper", false);
    }
}
