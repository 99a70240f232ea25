package com.sec.penup.internal.tool;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.penup.PenUpApp;
import com.sec.penup.internal.PreferenceEditor;
import com.sec.penup.internal.PenUpPreferences;

/**
 * This class provides app rating related tools.
 * rules of showing app rating popup
 * condition 1: Display when a user accumulates 3 times either Start Coloring or Start Drawing
 * condition 2: Display after completing post upload 1 time or
 *              accumulating comments / favorites / reposts by 5 times
 * app rating pop-up is displayed when (condition1 || condition2)
 */
public class AppRatingUtil {
    /**
     * Action types which meet the one condition.
     */
    public enum ActionType {
        START_COLORING,
        START_DRAWING,
        POST_COLORING,
        POST_ARTWORK,
        COMMENTS,
        FAVORITES,
        REPOSTS
    }

    /**
     * Record the actions about app rating. The caller of this method means meeting one condition.
     * @param type One of the types of action which meet the one condition.
     */
    public static void recordAction(ActionType type) {
        // Once the rating request is completed, no further actions are counted.
        if (isRequestCompleted()) {
            return;
        }

        // This is read before this action is counted, so after any earlier action has met a
        // condition, every later action can trigger the popup.
        boolean isMeetTheConditions = isMeetTheConditions();

        boolean needToVerify = false;
        PreferenceEditor prefs = PenUpPreferences.getInstance(PenUpApp.getInstance());
        switch (type) {
            case START_COLORING: {
                int countOfStartColoring = prefs.getInt("key_app_rating_action_count_of_start_coloring", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_start_coloring", countOfStartColoring);

                if (countOfStartColoring >= 3) {
                    needToVerify = true;
                }
            }
                break;
            case START_DRAWING: {
                int countOfStartDrawing = prefs.getInt("key_app_rating_action_count_of_start_drawing", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_start_drawing", countOfStartDrawing);

                if (countOfStartDrawing >= 3) {
                    needToVerify = true;
                }
            }
                break;
            // After the increment this count is always at least 1, so a coloring post also counts
            // as an artwork post. It then breaks inside the block and never falls through to
            // POST_ARTWORK.
            case POST_COLORING: {
                int countOfPostColoring = prefs.getInt("key_app_rating_action_count_of_post_coloring", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_post_coloring", countOfPostColoring);

                if (countOfPostColoring >= 1) {
                    needToVerify = true;
                    int countOfPostArtwork = prefs.getInt("key_app_rating_action_count_of_post_artwork", 0)
                            + 1;
                    prefs.putInt("key_app_rating_action_count_of_post_artwork", countOfPostArtwork);

                    if (countOfPostArtwork >= 1) {
                        needToVerify = true;
                    }
                    break;
                }
            }
            case POST_ARTWORK: {
                int countOfPostArtwork = prefs.getInt("key_app_rating_action_count_of_post_artwork", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_post_artwork", countOfPostArtwork);

                if (countOfPostArtwork >= 1) {
                    needToVerify = true;
                }
            }
                break;
            case COMMENTS: {
                int countOfComments = prefs.getInt("key_app_rating_action_count_of_comments", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_comments", countOfComments);

                if (countOfComments >= 5) {
                    needToVerify = true;
                }
            }
                break;
            case FAVORITES: {
                int countOfFavorites = prefs.getInt("key_app_rating_action_count_of_favorites", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_favorites", countOfFavorites);

                if (countOfFavorites >= 5) {
                    needToVerify = true;
                }
            }
                break;
            case REPOSTS: {
                int countOfReposts = prefs.getInt("key_app_rating_action_count_of_reposts", 0)
                        + 1;
                prefs.putInt("key_app_rating_action_count_of_reposts", countOfReposts);

                if (countOfReposts >= 5) {
                    needToVerify = true;
                }
            }
                break;
            default:
                break;
        }

        // Meeting a condition is persisted. The popup is still limited to once every seven days
        // and needs a network connection.
        if (isMeetTheConditions || needToVerify) {
            setMeetTheConditions(true);
            if (isRatingDue() && NetworkUtil.isNetworkAvailable(PenUpApp.getInstance())) {
                setNeedToShow(true);
                updateLastShowingTime();

                // Only comments, favorites and reposts broadcast right away. The other actions
                // only set the need-to-show flag.
                switch (type) {
                    case COMMENTS:
                    case FAVORITES:
                    case REPOSTS: {
                        LocalBroadcastManager.getInstance(PenUpApp.getInstance())
                                .sendBroadcast(new Intent("action_rate_app"));
                    }
                }
            }
        }
    }

    /**
     * Update and save meet the condition flag.
     * @param isMeetTheConditions true if current status meets the conditions, false otherwise
     */
    public static void setMeetTheConditions(boolean isMeetTheConditions) {
        PenUpPreferences.getInstance(PenUpApp.getInstance())
                .putBoolean("key_app_rating_meet_the_conditions", isMeetTheConditions);
    }

    /**
     * @return true if current status meets the conditions, false otherwise
     */
    public static boolean isMeetTheConditions() {
        return PenUpPreferences.getInstance(PenUpApp.getInstance())
                .getBoolean("key_app_rating_meet_the_conditions");
    }

    /**
     * Update and save request completed flag.
     * @param isRequestCompleted true if request completed, false otherwise
     */
    public static void setRequestCompleted(boolean isRequestCompleted) {
        PenUpPreferences.getInstance(PenUpApp.getInstance())
                .putBoolean("key_app_rating_request_completed", isRequestCompleted);
    }

    /**
     * @return true if request completed, false otherwise
     */
    public static boolean isRequestCompleted() {
        return PenUpPreferences.getInstance(PenUpApp.getInstance())
                .getBoolean("key_app_rating_request_completed");
    }

    /**
     * Update and save show app rating flag.
     * @param needToShow true if the app rating needs to show, false otherwise
     */
    public static void setNeedToShow(boolean needToShow) {
        PenUpPreferences.getInstance(PenUpApp.getInstance())
                .putBoolean("key_app_rating_need_to_show", needToShow);
    }

    /**
     * @return true if the app rating needs to show, false otherwise
     */
    public static boolean isNeedToShow() {
        return PenUpPreferences.getInstance(PenUpApp.getInstance())
                .getBoolean("key_app_rating_need_to_show");
    }

    /**
     * @return the time the app rating was last shown
     */
    public static long getLastShowingTime() {
        return PenUpPreferences.getInstance(PenUpApp.getInstance())
                .getLong("key_app_rating_last_showing_time", 0L);
    }

    /**
     * Update and save show app rating last trial time.
     */
    public static void updateLastShowingTime() {
        // A non-positive clock reading is not saved, so the last showing time never moves
        // backwards to zero or below.
        long currentTime = System.currentTimeMillis();
        if (currentTime > 0) {
            PenUpPreferences.getInstance(PenUpApp.getInstance())
                    .putLong("key_app_rating_last_showing_time", currentTime);
        }
    }

    /**
     * Check the app rating is due to show.
     * @return true if more than a week (7 * 24 * 60 * 60 * 1000 ms) has passed since the last show time,
     *         false otherwise
     */
    public static boolean isRatingDue() {
        // With no stored time, the default is 0, so the first check is always due. 604800000 ms is
        // 7 × 24 × 60 × 60 × 1000, one week.
        long lastShowTime = getLastShowingTime();
        return System.currentTimeMillis() - lastShowTime > 604800000L;
    }
}
