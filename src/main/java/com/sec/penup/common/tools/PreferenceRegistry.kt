package com.sec.penup.common.tools

import android.content.Context
import com.sec.penup.account.RegistryHelpers

/**
 * Holds one PenupPreferences per named preference file. Reading any property before initialize has
 * run throws UninitializedPropertyAccessException.
 */
object PreferenceRegistry {

    lateinit var defaultPreferences: PenupPreferences
    lateinit var searchHistoryPreferences: PenupPreferences
    lateinit var accountPreferences: PenupPreferences
    lateinit var snsPreferences: PenupPreferences
    lateinit var settingPreferences: PenupPreferences
    lateinit var notificationCountPreferences: PenupPreferences
    lateinit var postPreferences: PenupPreferences
    lateinit var notificationPreferences: PenupPreferences
    lateinit var noticePreferences: PenupPreferences
    lateinit var bundleArrayListPreferences: PenupPreferences
    lateinit var statusPreferences: PenupPreferences
    lateinit var agreementPreferences: PenupPreferences
    lateinit var fcmTokenPreferences: PenupPreferences
    lateinit var noticePopupPreferences: PenupPreferences
    lateinit var sketchFilterColorsPreferences: PenupPreferences
    lateinit var samsungAccountPreferences: PenupPreferences
    lateinit var smartSwitchPreferences: PenupPreferences
    lateinit var thirdPartySaPreferences: PenupPreferences
    lateinit var brushInfoPreferences: PenupPreferences
    lateinit var brushRedDotPreferences: PenupPreferences

    /**
     * Runs on first access to the object. Filling the registry here lets callers skip initialize
     * when the application context is already available.
     */
    init {
        if (CommonUtils.getApplication().applicationContext != null) {
            initialize(CommonUtils.getApplication().applicationContext)
        }
    }

    fun initialize(context: Context) {
        // All properties are assigned together, so defaultPreferences alone marks the registry as
        // filled. Repeat calls do nothing.
        if (::defaultPreferences.isInitialized) return
        // These strings are the on-disk file names. Renaming one leaves the values in the old file
        // unread.
        defaultPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_preferences", this)
        searchHistoryPreferences = RegistryHelpers.createTaggedInstance(
            context,
            "com.sec.penup_search_history",
            this
        )
        accountPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_account_preferences", this)
        snsPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_sns_preferences", this)
        settingPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_setting_preferences", this)
        notificationCountPreferences = RegistryHelpers.createTaggedInstance(
            context,
            "com.sec.penup_notification_count_preferences",
            this
        )
        postPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_post_preferences", this)
        notificationPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_notification", this)
        noticePreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_notice", this)
        bundleArrayListPreferences = RegistryHelpers.createTaggedInstance(
            context,
            "com.sec.penup_bundle_arraylist",
            this
        )
        statusPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_status_preferences", this)
        agreementPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_agreement_preferences", this)
        fcmTokenPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_fcm_token", this)
        noticePopupPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_notice_popup", this)
        sketchFilterColorsPreferences = RegistryHelpers.createTaggedInstance(
            context,
            "com.sec.penup_sketch_filter_colors",
            this
        )
        samsungAccountPreferences = RegistryHelpers.createTaggedInstance(
            context,
            "com.sec.penup_samsung_account",
            this
        )
        smartSwitchPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_smart_switch", this)
        thirdPartySaPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_third_party_sa", this)
        brushInfoPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_brush_info", this)
        brushRedDotPreferences =
            RegistryHelpers.createTaggedInstance(context, "com.sec.penup_brush_red_dot", this)
    }

    /**
     * Writes only when the key is missing, so a value already stored in settings is never
     * overwritten by a default.
     */
    fun setDefaultBoolean(key: String, value: Boolean) {
        if (!settingPreferences.prefs.contains(key)) {
            settingPreferences.putBoolean(key, value)
        }
    }

    /**
     * Takes value before key to match PenupPreferences.putInt.
     */
    fun setDefaultInt(value: Int, key: String) {
        if (!settingPreferences.prefs.contains(key)) {
            settingPreferences.putInt(value, key)
        }
    }
}
