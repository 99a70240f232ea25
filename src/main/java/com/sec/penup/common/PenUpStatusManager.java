/*
 * Holds one shared record for the whole process of how the app was launched, and keeps one launch
 * intent for each mode. getInstance creates the instance the first time it is called and sets its
 * mode to GENERAL. setLaunchIntent and getLaunchIntent both use the current mode as the key, so
 * the mode must be set before an intent is stored. Changing the mode hides intents stored under
 * other modes but does not remove them.
 */
package com.sec.penup.common;

import android.content.Intent;

import java.util.HashMap;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public class PenUpStatusManager {

    public enum LaunchMode {
        GENERAL,
        SSO_WITH_PENUP_SDK,
        SHARE_VIA,
        APP_SHORTCUT_START_COLORING,
        APP_SHORTCUT_START_DRAWING,
        APP_SHORTCUT_POST_AN_IMAGE,
        APP_SHORTCUT_START_PHOTO_DRAWING,
        DEEP_LINK_ARTWORK,
        DEEP_LINK_COLORING_PAGE,
        DEEP_LINK_LIVE_DRAWING_PAGE,
        DEEP_LINK_NOTICE,
        DEEP_LINK_CHALLENGE,
        DEEP_LINK_CHALLENGE_LIST,
        DEEP_LINK_HOF,
        DEEP_LINK_PROFILE,
        LIVE_WALLPAPER;

        /**
         * Kotlin enum entries list built once from values() and returned by getEntries.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    private final HashMap<LaunchMode, Intent> launchIntents = new HashMap<>();
    private LaunchMode launchMode;

    /**
     * volatile means that a thread which sees a non-null reference also sees the fully built
     * instance; the double-checked locking in getInstance depends on this.
     */
    private static volatile PenUpStatusManager instance;

    private PenUpStatusManager() {}

    public static PenUpStatusManager getInstance() {
        if (instance == null) {
            synchronized (PenUpStatusManager.class) {
                if (instance == null) {
                    instance = new PenUpStatusManager();
                    instance.setLaunchMode(LaunchMode.GENERAL);
                }
            }
        }

        return instance;
    }

    public boolean isLaunchMode(LaunchMode mode) {
        return launchMode == mode;
    }

    public LaunchMode getLaunchMode() {
        return launchMode;
    }

    /**
     * True only for the DEEP_LINK modes; LIVE_WALLPAPER, SHARE_VIA and the app shortcut modes give
     * false.
     */
    public boolean isDeepLink() {
        return launchMode == LaunchMode.DEEP_LINK_ARTWORK
                || launchMode == LaunchMode.DEEP_LINK_COLORING_PAGE
                || launchMode == LaunchMode.DEEP_LINK_LIVE_DRAWING_PAGE
                || launchMode == LaunchMode.DEEP_LINK_NOTICE
                || launchMode == LaunchMode.DEEP_LINK_CHALLENGE
                || launchMode == LaunchMode.DEEP_LINK_CHALLENGE_LIST
                || launchMode == LaunchMode.DEEP_LINK_PROFILE
                || launchMode == LaunchMode.DEEP_LINK_HOF;
    }

    public Intent getLaunchIntent() {
        // Returns null when no intent was stored for the current mode, or when null itself was
        // stored.
        if (!launchIntents.containsKey(launchMode)) {
            return null;
        }

        return launchIntents.get(launchMode);
    }

    public void setLaunchIntent(Intent intent) {
        // Replaces any intent stored earlier under the same mode.
        launchIntents.put(launchMode, intent);
    }

    public void setLaunchMode(LaunchMode launchMode) {
        this.launchMode = launchMode;
    }
}
