/*
 * Keeps one in-memory credential record per social network and mirrors it to the SNS preference
 * store. Records live in an array indexed by SnsType ordinal and are created up front, so getInfo
 * never returns null and callers change the returned object directly. Changes reach storage only
 * when saveInfo runs, either directly or through clearInfo and clearAllInfo, and loadInfo reads
 * them back. A separate pending Twitter record holds values until copyPendingTwitterInfo moves
 * them into the live one.
 */
package com.sec.penup.internal.sns;

import android.content.Context;

import android.text.TextUtils;

import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;

public class SnsInfoManager {

    public enum SnsType {
        FACEBOOK,
        TWITTER,
        GOOGLE
    }

    /**
     * Mutable holder shared by reference. Which fields matter depends on the network, as loadInfo
     * and saveInfo show: only Facebook persists expireDate and userName, and only Twitter persists
     * tokenSecret.
     */
    public static class SnsInfo {
        public String token;
        /**
         * Epoch milliseconds; 0 means unset and is removed from storage rather than written.
         */
        public long expireDate;
        public String tokenSecret;
        public String email;
        public String userId;
        public String userName;

        public String getToken() {
            return this.token;
        }

        public long getExpireDate() {
            return this.expireDate;
        }

        public String getTokenSecret() {
            return this.tokenSecret;
        }

        public String getEmail() {
            return this.email;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public void setTokenSecret(String tokenSecret) {
            this.tokenSecret = tokenSecret;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setUserId(String id) {
            this.userId = id;
        }

        public void setUserName(String name) {
            this.userName = name;
        }
    }

    private static final SnsInfoManager instance = new SnsInfoManager();

    public static SnsInfoManager getInstance() {
        return instance;
    }

    private String lastSessionKey = "";
    /**
     * Sized to the number of SnsType values, so every ordinal has a slot.
     */
    private final SnsInfo[] infosByType = new SnsInfo[SnsType.values().length];
    /**
     * Kept apart from the TWITTER slot, so filling it does not change getInfo(TWITTER) until
     * copyPendingTwitterInfo runs.
     */
    private final SnsInfo pendingTwitterInfo = new SnsInfo();

    private SnsInfoManager() {
        for (int i = 0, size = SnsType.values().length; i < size; ++i) {
            infosByType[i] = new SnsInfo();
        }
    }

    /**
     * Blanks the in-memory record only. A following saveInfo then removes the matching keys,
     * because blank values are removed rather than written.
     */
    private void clearFacebookInfo() {
        infosByType[SnsType.FACEBOOK.ordinal()].setToken("");
        infosByType[SnsType.FACEBOOK.ordinal()].setUserId("");
        infosByType[SnsType.FACEBOOK.ordinal()].setUserName("");
        infosByType[SnsType.FACEBOOK.ordinal()].setEmail("");
        infosByType[SnsType.FACEBOOK.ordinal()].setExpireDate(0);
    }

    /**
     * Twitter keeps no user name or email, so only its three persisted fields are blanked.
     */
    private void clearTwitterInfo() {
        infosByType[SnsType.TWITTER.ordinal()].setToken("");
        infosByType[SnsType.TWITTER.ordinal()].setUserId("");
        infosByType[SnsType.TWITTER.ordinal()].setTokenSecret("");
    }

    private void clearGoogleInfo() {
        infosByType[SnsType.GOOGLE.ordinal()].setToken("");
        infosByType[SnsType.GOOGLE.ordinal()].setUserId("");
        infosByType[SnsType.GOOGLE.ordinal()].setEmail("");
    }

    /**
     * Clears one network, then saves all networks, so any unsaved in-memory change to the others
     * is written too.
     */
    public void clearInfo(Context appContext, SnsType snsType) {
        switch(snsType) {
        case FACEBOOK:
            clearFacebookInfo();
            break;
        case TWITTER:
            clearTwitterInfo();
            break;
        case GOOGLE:
            clearGoogleInfo();
            break;
        default:
            break;
        }
        saveInfo(appContext);
    }

    public void clearAllInfo(Context appContext) {
        clearFacebookInfo();
        clearTwitterInfo();
        clearGoogleInfo();
        saveInfo(appContext);
    }

    /**
     * Touches neither storage nor the live Twitter record.
     */
    public void clearPendingTwitterInfo() {
        pendingTwitterInfo.setToken("");
        pendingTwitterInfo.setUserId("");
        pendingTwitterInfo.setTokenSecret("");
    }

    /**
     * Returns the live object, not a copy; changes made through it are seen by every caller and
     * persist only after saveInfo.
     */
    public SnsInfo getInfo(SnsType snsType) {
        return infosByType[snsType.ordinal()];
    }

    public SnsInfo getPendingTwitterInfo() {
        return pendingTwitterInfo;
    }

    /**
     * Overwrites all three live records from the SNS store. A missing expiry key loads as 0, which
     * isTokenValid treats as expired.
     */
    public void loadInfo(Context context) {
        PenupPreferences prefs = PreferenceRegistry.getSnsPreferences();
        SnsInfo info = infosByType[SnsType.FACEBOOK.ordinal()];
        info.setToken(prefs.getString("key_facebook_token"));
        info.setExpireDate(prefs.prefs.getLong("key_facebook_expire_date", 0));
        info.setUserId(prefs.getString("key_facebook_user_id"));
        info.setUserName(prefs.getString("key_facebook_user_name"));
        info.setEmail(prefs.getString("key_facebook_user_email"));
        info = infosByType[SnsType.GOOGLE.ordinal()];
        info.setToken(prefs.getString("key_googleplus_token"));
        info.setUserId(prefs.getString("key_googleplus_user_id"));
        info.setEmail(prefs.getString("key_googleplus_user_email"));
        info = infosByType[SnsType.TWITTER.ordinal()];
        info.setToken(prefs.getString("key_twitter_token"));
        info.setTokenSecret(prefs.getString("key_twitter_token_secret"));
        info.setUserId(prefs.getString("key_twitter_user_id"));
    }

    /**
     * Wipes the whole SNS store but leaves the in-memory records, so a later saveInfo writes them
     * back.
     */
    public void clearPreferences(Context context) {
        PreferenceRegistry.getSnsPreferences().clear();
    }

    /**
     * Writes every network on each call. A null or empty string, or an expiry of 0, removes its
     * key instead of being stored, so a blank field leaves no key behind.
     */
    public void saveInfo(Context context) {
        PenupPreferences prefs = PreferenceRegistry.getSnsPreferences();

        SnsInfo info = infosByType[SnsType.FACEBOOK.ordinal()];
        String token = info.getToken();
        if (TextUtils.isEmpty(token)) {
            prefs.remove("key_facebook_token");
        } else {
            prefs.putString("key_facebook_token", token);
        }
        long expireDate = info.getExpireDate();
        if (expireDate == 0) {
            prefs.remove("key_facebook_expire_date");
        } else {
            prefs.putLong(expireDate, "key_facebook_expire_date");
        }
        String userId = info.getUserId();
        if (TextUtils.isEmpty(userId)) {
            prefs.remove("key_facebook_user_id");
        } else {
            prefs.putString("key_facebook_user_id", userId);
        }
        String userName = info.getUserName();
        if (TextUtils.isEmpty(userName)) {
            prefs.remove("key_facebook_user_name");
        } else {
            prefs.putString("key_facebook_user_name", userName);
        }
        String email = info.getEmail();
        if (TextUtils.isEmpty(email)) {
            prefs.remove("key_facebook_user_email");
        } else {
            prefs.putString("key_facebook_user_email", email);
        }

        // Google has no expiry or user name, so only token, user id and email are written.
        info = infosByType[SnsType.GOOGLE.ordinal()];
        token = info.getToken();
        if (TextUtils.isEmpty(token)) {
            prefs.remove("key_googleplus_token");
        } else {
            prefs.putString("key_googleplus_token", token);
        }
        userId = info.getUserId();
        if (TextUtils.isEmpty(userId)) {
            prefs.remove("key_googleplus_user_id");
        } else {
            prefs.putString("key_googleplus_user_id", userId);
        }
        email = info.getEmail();
        if (TextUtils.isEmpty(email)) {
            prefs.remove("key_googleplus_user_email");
        } else {
            prefs.putString("key_googleplus_user_email", email);
        }

        // Twitter has no email or name key; its token secret is kept next to the token.
        info = infosByType[SnsType.TWITTER.ordinal()];
        token = info.getToken();
        if (TextUtils.isEmpty(token)) {
            prefs.remove("key_twitter_token");
        } else {
            prefs.putString("key_twitter_token", token);
        }
        String tokenSecret = info.getTokenSecret();
        if (TextUtils.isEmpty(tokenSecret)) {
            prefs.remove("key_twitter_token_secret");
        } else {
            prefs.putString("key_twitter_token_secret", tokenSecret);
        }
        userId = info.getUserId();
        if (TextUtils.isEmpty(userId)) {
            prefs.remove("key_twitter_user_id");
        } else {
            prefs.putString("key_twitter_user_id", userId);
        }
    }

    /**
     * Copies token, user id and secret into the live Twitter record; nothing is stored until
     * saveInfo is called.
     */
    public void copyPendingTwitterInfo() {
        SnsInfo info = infosByType[SnsType.TWITTER.ordinal()];
        info.setToken(pendingTwitterInfo.getToken());
        info.setUserId(pendingTwitterInfo.getUserId());
        info.setTokenSecret(pendingTwitterInfo.getTokenSecret());
    }

    /**
     * Sets the live token and writes that single key at once. It skips the blank-value removal
     * saveInfo applies, so an empty token is written rather than removed.
     */
    public void saveFacebookToken(Context context, String token) {
        PenupPreferences prefs = PreferenceRegistry.getSnsPreferences();

        SnsInfo info = infosByType[SnsType.FACEBOOK.ordinal()];
        info.setToken(token);
        prefs.putString("key_facebook_token", info.getToken());
    }

    /**
     * Same as saveFacebookToken, for the Google token key only.
     */
    public void saveGoogleToken(Context context, String token) {
        PenupPreferences prefs = PreferenceRegistry.getSnsPreferences();

        SnsInfo info = infosByType[SnsType.GOOGLE.ordinal()];
        info.setToken(token);
        prefs.putString("key_googleplus_token", info.getToken());
    }

    /**
     * Same as saveFacebookToken, for the Twitter token key only; the token secret is not touched.
     */
    public void saveTwitterToken(Context context, String token) {
        PenupPreferences prefs = PreferenceRegistry.getSnsPreferences();

        SnsInfo info = infosByType[SnsType.TWITTER.ordinal()];
        info.setToken(token);
        prefs.putString("key_twitter_token", info.getToken());
    }
}
