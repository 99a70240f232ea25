/*
 * Holds one SnsInfo per SnsType in an array indexed by ordinal, shared through the INSTANCE
 * singleton. getInfo returns the live object, so callers change it in place and then call saveAll
 * to persist it. saveAll writes Facebook, Google and Twitter fields under fixed keys in the sns
 * preference store. An empty value removes its key instead of writing it, so cleared values do not
 * linger.
 */
package app.handler;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sec.penup.internal.sns.SnsInfoManager;

import app.util3.PreferenceStores;
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;

public final class SnsInfoStore {
    public static final SnsInfoStore INSTANCE = new SnsInfoStore();
    /**
     * The length equals the number of SnsType constants, so every ordinal has a slot and a new
     * constant grows the array automatically.
     */
    public final SnsInfo[] infos = new SnsInfo[SnsInfoManager.SnsType.values().length];

    public SnsInfoStore() {
        int size = SnsInfoManager.SnsType.values().length;
        // Filling every slot means getInfo never returns null for a valid type.
        for (int index = 0; index < size; index++) {
            infos[index] = new SnsInfo();
        }
    }

    public SnsInfo getInfo(SnsInfoManager.SnsType type) {
        // Returns the stored element itself, so changes made by the caller are what saveAll later
        // writes.
        return infos[type.ordinal()];
    }

    // Writes each account's values to the preferences, removing keys whose value is empty.
    public void saveAll() {

        // Facebook keeps five fields: token, expiry, user id, user name and email.
        SnsInfo info = infos[SnsInfoManager.SnsType.FACEBOOK.ordinal()];
        // TextUtils.isEmpty is true for both null and "", so a token of either kind leads to
        // remove("key_facebook_token").
        if (TextUtils.isEmpty((String) info.getToken())) {
            PreferenceStores.snsPrefs.remove("key_facebook_token");
        } else {
            PreferenceStores.snsPrefs.putString("key_facebook_token", (String) info.getToken());
        }
        // An expiry of 0 counts as unset. Other values are written as a long straight through the
        // SharedPreferences editor, and apply saves them asynchronously.
        if (info.getExpireDate() == 0) {
            PreferenceStores.snsPrefs.remove("key_facebook_expire_date");
        } else {
            ((SharedPreferences) PreferenceStores.snsPrefs.prefs).edit().putLong("key_facebook_expire_date", info.getExpireDate()).apply();
        }

        if (TextUtils.isEmpty((String) info.getUserId())) {
            PreferenceStores.snsPrefs.remove("key_facebook_user_id");
        } else {
            PreferenceStores.snsPrefs.putString("key_facebook_user_id", (String) info.getUserId());
        }

        if (TextUtils.isEmpty((String) info.getUserName())) {
            PreferenceStores.snsPrefs.remove("key_facebook_user_name");
        } else {
            PreferenceStores.snsPrefs.putString("key_facebook_user_name", (String) info.getUserName());
        }

        if (TextUtils.isEmpty((String) info.getEmail())) {
            PreferenceStores.snsPrefs.remove("key_facebook_user_email");
        } else {
            PreferenceStores.snsPrefs.putString("key_facebook_user_email", (String) info.getEmail());
        }


        // Google keeps only token, user id and email, with no name or expiry keys.
        info = infos[SnsInfoManager.SnsType.GOOGLE.ordinal()];
        if (TextUtils.isEmpty((String) info.getToken())) {
            PreferenceStores.snsPrefs.remove("key_googleplus_token");
        } else {
            PreferenceStores.snsPrefs.putString("key_googleplus_token", (String) info.getToken());
        }
        if (TextUtils.isEmpty((String) info.getUserId())) {
            PreferenceStores.snsPrefs.remove("key_googleplus_user_id");
        } else {
            PreferenceStores.snsPrefs.putString("key_googleplus_user_id", (String) info.getUserId());
        }
        if (TextUtils.isEmpty((String) info.getEmail())) {
            PreferenceStores.snsPrefs.remove("key_googleplus_user_email");
        } else {
            PreferenceStores.snsPrefs.putString("key_googleplus_user_email", (String) info.getEmail());
        }


        // Twitter keeps token, token secret and user id, with no email or name.
        info = infos[SnsInfoManager.SnsType.TWITTER.ordinal()];
        if (TextUtils.isEmpty((String) info.getToken())) {
            PreferenceStores.snsPrefs.remove("key_twitter_token");
        } else {
            PreferenceStores.snsPrefs.putString("key_twitter_token", (String) info.getToken());
        }
        if (TextUtils.isEmpty((String) info.getTokenSecret())) {
            PreferenceStores.snsPrefs.remove("key_twitter_token_secret");
        } else {
            PreferenceStores.snsPrefs.putString("key_twitter_token_secret", (String) info.getTokenSecret());
        }
        if (TextUtils.isEmpty((String) info.getUserId())) {
            PreferenceStores.snsPrefs.remove("key_twitter_user_id");
        } else {
            PreferenceStores.snsPrefs.putString("key_twitter_user_id", (String) info.getUserId());
        }

    }
}
