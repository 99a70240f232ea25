/*
 * Keeps one SnsAccount per SnsType in memory and writes the Facebook, Google and Twitter fields to
 * the SNS preferences. The map is filled once at init, so each caller of getTokens reads and
 * changes the same stored account object for a type. saveTokens copies those objects' current
 * fields out, so fields must be set before it runs to be persisted.
 */
package com.sec.penup.account

import android.text.TextUtils
import com.sec.penup.common.tools.PreferenceRegistry
import java.util.EnumMap

object SnsTokenStore {
    /**
     * JvmField turns this into a static field, so Java code can reach the store as
     * SnsTokenStore.instance.
     */
    @JvmField
    val instance: SnsTokenStore = this

    private val tokensByType = EnumMap<SnsType, SnsAccount>(SnsType::class.java)

    init {
        // Puts a separate empty SnsAccount under every SnsType, so getTokens finds an entry for
        // each type from the start.
        SnsType.values().associateTo(tokensByType, { snsType -> snsType to SnsAccount() })
    }

    fun getTokens(snsType: SnsType): SnsAccount {
        // The fallback account is new and is not put into the map, so changes made to it are lost.
        // It is used only when an entry is missing, and init adds one for every SnsType.
        return tokensByType.getOrDefault(snsType, SnsAccount())
    }

    /**
     * Mirrors each field into preferences. A null or empty string, or an expiry of 0, removes the
     * key instead of storing it, so a cleared field also clears its saved value. Only the
     * FACEBOOK, GOOGLE and TWITTER entries are written.
     */
    fun saveTokens() {
        val facebook = getTokens(SnsType.FACEBOOK)
        val facebookToken = facebook.token
        if (TextUtils.isEmpty(facebookToken)) {
            PreferenceRegistry.snsPreferences.remove("key_facebook_token")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_facebook_token", facebookToken)
        }
        val facebookExpireDate = facebook.expireDate
        if (facebookExpireDate == 0L) {
            PreferenceRegistry.snsPreferences.remove("key_facebook_expire_date")
        } else {
            // Here putLong takes the value first and the key second, the reverse of putString.
            PreferenceRegistry.snsPreferences.putLong(facebookExpireDate, "key_facebook_expire_date")
        }
        val facebookUserId = facebook.userId
        if (TextUtils.isEmpty(facebookUserId)) {
            PreferenceRegistry.snsPreferences.remove("key_facebook_user_id")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_facebook_user_id", facebookUserId)
        }
        val facebookUserName = facebook.userName
        if (TextUtils.isEmpty(facebookUserName)) {
            PreferenceRegistry.snsPreferences.remove("key_facebook_user_name")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_facebook_user_name", facebookUserName)
        }
        val facebookUserEmail = facebook.email
        if (TextUtils.isEmpty(facebookUserEmail)) {
            PreferenceRegistry.snsPreferences.remove("key_facebook_user_email")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_facebook_user_email", facebookUserEmail)
        }

        val google = getTokens(SnsType.GOOGLE)
        val googleToken = google.token
        if (TextUtils.isEmpty(googleToken)) {
            PreferenceRegistry.snsPreferences.remove("key_googleplus_token")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_googleplus_token", googleToken)
        }
        val googleUserId = google.userId
        if (TextUtils.isEmpty(googleUserId)) {
            PreferenceRegistry.snsPreferences.remove("key_googleplus_user_id")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_googleplus_user_id", googleUserId)
        }
        val googleUserEmail = google.email
        if (TextUtils.isEmpty(googleUserEmail)) {
            PreferenceRegistry.snsPreferences.remove("key_googleplus_user_email")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_googleplus_user_email", googleUserEmail)
        }

        // Twitter also saves a token secret beside the token, which the other two networks do not.
        val twitter = getTokens(SnsType.TWITTER)
        val twitterToken = twitter.token
        if (TextUtils.isEmpty(twitterToken)) {
            PreferenceRegistry.snsPreferences.remove("key_twitter_token")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_twitter_token", twitterToken)
        }
        val twitterTokenSecret = twitter.tokenSecret
        if (TextUtils.isEmpty(twitterTokenSecret)) {
            PreferenceRegistry.snsPreferences.remove("key_twitter_token_secret")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_twitter_token_secret", twitterTokenSecret)
        }
        val twitterUserId = twitter.userId
        if (TextUtils.isEmpty(twitterUserId)) {
            PreferenceRegistry.snsPreferences.remove("key_twitter_user_id")
        } else {
            PreferenceRegistry.snsPreferences.putString("key_twitter_user_id", twitterUserId)
        }
    }
}
