/*
 * Holds twenty named PenupPreferences stores as lateinit properties and fills them all in
 * initialize. initialize runs from the object's initializer when the application context is
 * available and can also be called directly. Each store is built through
 * RegistryHelpers.createTaggedInstance with its own name, and the registry is passed along.
 * Reading a store before it is assigned throws UninitializedPropertyAccessException.
 * setDefaultBoolean and setDefaultInt write into settingPreferences only when the key is still
 * absent.
 */
package com.sec.penup.common.tools

import android.content.Context
import com.sec.penup.account.RegistryHelpers

object PreferenceRegistry {

    /**
     * The registry itself, for callers that reach it through an instance.
     */
    @JvmStatic
    val instance: PreferenceRegistry
        get() = this

    @JvmStatic
    lateinit var defaultPreferences: PenupPreferences
    @JvmStatic
    lateinit var searchHistoryPreferences: PenupPreferences
    @JvmStatic
    lateinit var accountPreferences: PenupPreferences
    @JvmStatic
    lateinit var snsPreferences: PenupPreferences
    @JvmStatic
    lateinit var settingPreferences: PenupPreferences
    @JvmStatic
    lateinit var notificationCountPreferences: PenupPreferences
    @JvmStatic
    lateinit var postPreferences: PenupPreferences
    @JvmStatic
    lateinit var notificationPreferences: PenupPreferences
    @JvmStatic
    lateinit var noticePreferences: PenupPreferences
    @JvmStatic
    lateinit var bundleArrayListPreferences: PenupPreferences
    @JvmStatic
    lateinit var statusPreferences: PenupPreferences
    @JvmStatic
    lateinit var agreementPreferences: PenupPreferences
    @JvmStatic
    lateinit var fcmTokenPreferences: PenupPreferences
    @JvmStatic
    lateinit var noticePopupPreferences: PenupPreferences
    @JvmStatic
    lateinit var sketchFilterColorsPreferences: PenupPreferences
    @JvmStatic
    lateinit var samsungAccountPreferences: PenupPreferences
    @JvmStatic
    lateinit var smartSwitchPreferences: PenupPreferences
    @JvmStatic
    lateinit var thirdPartySaPreferences: PenupPreferences
    @JvmStatic
    lateinit var brushInfoPreferences: PenupPreferences
    @JvmStatic
    lateinit var brushRedDotPreferences: PenupPreferences

    init {
        // Runs once, on first access to the registry. If the application context is null here,
        // nothing is created, and callers must call initialize themselves before reading a store.
        if (CommonUtils.getApplication().applicationContext != null) {
            initialize(CommonUtils.getApplication().applicationContext)
        }
    }

    @JvmStatic
    fun initialize(context: Context) {
        // defaultPreferences is assigned first, so once it is set, later calls return at once and
        // never replace the existing stores, whatever context they pass.
        if (::defaultPreferences.isInitialized) return
        // defaultPreferences must stay first in this sequence, because the guard above checks only
        // it.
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

    @JvmStatic
    fun setDefaultBoolean(key: String, value: Boolean) {
        // Writes only when the key is absent, so a value the user already saved is kept: with "x"
        // stored as false, setDefaultBoolean("x", true) leaves it false. The check always goes to
        // settingPreferences.
        if (!settingPreferences.prefs.contains(key)) {
            settingPreferences.putBoolean(key, value)
        }
    }

    @JvmStatic
    fun setDefaultInt(value: Int, key: String) {
        // Same rule for ints, with the value before the key: with no stored entry,
        // setDefaultInt(5, "y") stores 5.
        if (!settingPreferences.prefs.contains(key)) {
            settingPreferences.putInt(value, key)
        }
    }
}
