/*
 * Shows each guide type at most once per install of the settings preferences. showGuide maps a
 * GUIDE_* code to a layout and a preference key, reads the flag, and if unset starts
 * DialogActivity with the layout id as the "layout" extra and then marks it shown. Unknown codes
 * are logged and ignored.
 */
package com.sec.penup.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.PLog;

public class GuideManager {
    private static final String TAG = "GuideManager";

    /**
     * Type codes accepted by showGuide; any other value reaches the default branch.
     */
    public static final int GUIDE_FEED = 1;
    public static final int GUIDE_COMMENT = 2;
    public static final int GUIDE_FOLLOW = 3;
    public static final int GUIDE_SLIDESHOW = 4;
    public static final int GUIDE_TAGS = 5;

    /**
     * Preference keys, one per guide type, holding whether that guide has already been launched.
     */
    private static final String IS_CONFIRM_GUIDE_FEED = "IS_CONFIRM_GUIDE_FEED";
    private static final String IS_CONFIRM_GUIDE_COMMENT = "IS_CONFIRM_GUIDE_COMMENT";
    private static final String IS_CONFIRM_GUIDE_FOLLOW = "IS_CONFIRM_GUIDE_FOLLOW";
    private static final String IS_CONFIRM_GUIDE_SLIDESHOW = "IS_CONFIRM_GUIDE_SLIDESHOW";
    private static final String IS_CONFIRM_GUIDE_TAGS = "IS_CONFIRM_GUIDE_TAGS";

    public static void showGuide(Context context, int type) {
        SharedPreferences pref = Preferences.getSettingSharedPreferences(context);
        SharedPreferences.Editor prefEd = pref.edit();
        int layout;
        String prefName;
        Intent intent = new Intent(context, DialogActivity.class);
        switch(type) {
            case GUIDE_FEED:
                layout = R.layout.guide_feed;
                prefName = IS_CONFIRM_GUIDE_FEED;
                break;
            case GUIDE_COMMENT:
                layout = R.layout.guide_comment;
                prefName = IS_CONFIRM_GUIDE_COMMENT;
                break;
            case GUIDE_FOLLOW:
                layout = R.layout.guide_follow;
                prefName = IS_CONFIRM_GUIDE_FOLLOW;
                break;
            case GUIDE_SLIDESHOW:
                layout = R.layout.guide_slideshow;
                prefName = IS_CONFIRM_GUIDE_SLIDESHOW;
                // Only the slideshow guide adds this flag, which lets startActivity work from a
                // context that is not an Activity; the other types start in the caller's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case GUIDE_TAGS:
                layout = R.layout.guide_tags;
                prefName = IS_CONFIRM_GUIDE_TAGS;
                break;
            default:
                PLog.e(TAG, PLog.LogCategory.COMMON, "type:" + type);
                return;
        }
        // A missing key reads as false, so the first call for each type shows the guide.
        boolean isConfirmed = pref.getBoolean(prefName, false);
        if (!isConfirmed) {
            intent.putExtra("layout", layout);
            context.startActivity(intent);
            // The flag is written after startActivity, so a launch that throws leaves it unset;
            // apply() updates the in-memory preferences at once, so a second call in the same
            // process already sees true.
            prefEd.putBoolean(prefName, true);
            prefEd.apply();
        }
    }
}
