/*
 * Decides whether to prompt a signed-in user to rate the app and, when it should, sends a local
 * broadcast for a receiver to act on. All state lives in the default preferences: the last showing
 * time, three boolean flags and one counter per action type. broadcastRateAppIfNeeded calls
 * canShowRating, which checks its gates in order and reads an action counter only when the earlier
 * gates pass and the conditions flag is false. Callers record the showing time and set the flags
 * through the setters, since no method in this class calls them.
 */
package com.sec.penup.common.tools;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.web.SignInManager;

public abstract class AppRatingUtil {

    /**
     * Each constant has its own preference counter and threshold in isActionCountReached: three
     * starts for coloring or drawing, one posted artwork, and five comments, favorites or reposts.
     */
    public enum ActionType {
        START_COLORING, START_DRAWING, POST_ARTWORK, COMMENTS, FAVORITES, REPOSTS
    }

    public static boolean canShowRating(ActionType action) {
        // The && and || short-circuit, so the action counter is incremented only when account info
        // exists, no request is completed, the week has passed and the conditions flag is false; a
        // call that fails an earlier gate leaves the counter unchanged.
        return SignInManager.getInstance(PenUpApp.getInstance().getApplicationContext()).hasAccountInfo() && !isRequestCompleted() && isOneWeekPassed() && (isMeetTheConditions() || isActionCountReached(action));
    }

    public static long getLastRatingShowingTime() {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        // A missing key reads as 0, which keeps isOneWeekPassed true until a showing time is first
        // recorded.
        return preferenceStore.prefs.getLong("key_app_rating_last_showing_time", 0L);
    }

    // Increments the stored counter of the action and reports whether its threshold is reached.
    public static boolean isActionCountReached(ActionType action) {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        int actionCount;
        // A null action throws NullPointerException at this switch; the final return false is
        // reached only by a constant with no case here.
        switch (action) {
            case START_COLORING:
                actionCount = preferenceStore.prefs.getInt("key_app_rating_action_count_of_start_coloring", 0);
                // The pre-increment stores the new count before the comparison, so the third
                // START_COLORING call reads 2, stores 3 and returns true, and later calls keep
                // returning true because this method only raises the count.
                preferenceStore.putInt(++actionCount, "key_app_rating_action_count_of_start_coloring");
                return (actionCount < 3) ? false : true;
            case START_DRAWING:
                actionCount = preferenceStore.prefs.getInt("key_app_rating_action_count_of_start_drawing", 0);
                preferenceStore.putInt(++actionCount, "key_app_rating_action_count_of_start_drawing");
                return (actionCount < 3) ? false : true;
            case POST_ARTWORK:
                actionCount = preferenceStore.prefs.getInt("key_app_rating_action_count_of_post_artwork", 0);
                preferenceStore.putInt(++actionCount, "key_app_rating_action_count_of_post_artwork");
                return (actionCount < 1) ? false : true;
            case COMMENTS:
                actionCount = preferenceStore.prefs.getInt("key_app_rating_action_count_of_comments", 0);
                preferenceStore.putInt(++actionCount, "key_app_rating_action_count_of_comments");
                return (actionCount < 5) ? false : true;
            case FAVORITES:
                actionCount = preferenceStore.prefs.getInt("key_app_rating_action_count_of_favorites", 0);
                preferenceStore.putInt(++actionCount, "key_app_rating_action_count_of_favorites");
                return (actionCount < 5) ? false : true;
            case REPOSTS:
                actionCount = preferenceStore.prefs.getInt("key_app_rating_action_count_of_reposts", 0);
                preferenceStore.putInt(++actionCount, "key_app_rating_action_count_of_reposts");
                return (actionCount < 5) ? false : true;
        }
        return false;
    }

    public static boolean isMeetTheConditions() {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        return preferenceStore.getBoolean("key_app_rating_meet_the_conditions", false);
    }

    public static boolean isNeedToShow() {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        return preferenceStore.getBoolean("key_app_rating_need_to_show", false);
    }

    public static boolean isOneWeekPassed() {
        // The window is 7 × 86,400,000 = 604,800,000 ms and the comparison is strict, so exactly
        // one week after the recorded time still returns false.
        return ((System.currentTimeMillis() - getLastRatingShowingTime()) > 7 * 24 * 60 * 60 * 1000L);
    }

    public static boolean isRequestCompleted() {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        return preferenceStore.getBoolean("key_app_rating_request_completed", false);
    }

    public static void recordShowingTime() {
        long currentTime = System.currentTimeMillis();
        // A clock reading of zero or less is not stored, and the previous time stays in place.
        if (currentTime > 0) {
            PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
            preferenceStore.putLong(currentTime, "key_app_rating_last_showing_time");
        }
    }

    public static void setMeetTheConditions(boolean value) {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        preferenceStore.putBoolean("key_app_rating_meet_the_conditions", value);
    }

    public static void setNeedToShow(boolean value) {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        preferenceStore.putBoolean("key_app_rating_need_to_show", value);
    }

    public static void setRequestCompleted(boolean value) {
        PenupPreferences preferenceStore = PreferenceRegistry.getDefaultPreferences();
        preferenceStore.putBoolean("key_app_rating_request_completed", value);
    }

    public static void broadcastRateAppIfNeeded(ActionType action) {
        // The intent carries only the action string; whoever receives it must record the showing
        // time, because this method does not.
        if (canShowRating(action)) {
            Intent intent = new Intent("action_rate_app");
            LocalBroadcastManager.getInstance(PenUpApp.getInstance().getApplicationContext()).sendBroadcast(intent);
        }
    }
}
