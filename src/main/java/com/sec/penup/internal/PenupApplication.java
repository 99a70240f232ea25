/*
 * Builds process-wide state in onCreate and tears part of it down in onTerminate. Two fields are
 * shared: CrashRestartHandler calls defaultExceptionHandler after scheduling a restart, and
 * WelnetixStartStateListener answers through welnetixApi, so each field is assigned before its
 * user is registered. Stored SNS values are copied into the SnsTokenStore account objects. The
 * locale receiver and ParentalCare observer registered here are the same instances unregistered in
 * onTerminate. getWorkManagerConfiguration supplies the WorkManager setup with a failure logger.
 */
package com.sec.penup.internal;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.work.Configuration;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.sec.penup.account.SnsAccount;
import com.sec.penup.account.SnsTokenStore;
import com.sec.penup.account.RegistryHelpers;
import com.sec.penup.account.SnsType;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.PenUpApp;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.SketchbookInstallChecker;
import com.sec.penup.common.tools.VersionUtil;
import com.sec.penup.ui.main.DataObserverAdapter;

import app.observer.EventRouter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide setup runs here: SDKs, stored SNS tokens, the crash restart handler, preference
 * version and defaults, Welnetix, Firebase and the ParentalCare observer.
 */
public class PenupApplication extends PenUpApp implements Configuration.Provider {
    final public static int defaultCode = 0;

    public final LocaleChangeReceiver localeReceiver = new LocaleChangeReceiver();
    /**
     * Created in onCreate and set to null in onTerminate; the listener reads it on every state it
     * receives.
     */
    public BixbyApi welnetixApi;
    /**
     * Holds the handler that was the default before onCreate replaced it; it may be null if none
     * was set.
     */
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;

    @Override
    public final void onCreate() {
        PLog.LogCategory category = PLog.LogCategory.COMMON;
        PLog.i("com.sec.penup.internal.PenupApplication", category, "Entry time check - START");
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        // cachedVersion stays null when no server code has been stored and takes the stored int
        // otherwise; it is set before Url.applyServer runs.
        PenupPreferences defaultPreferences = PreferenceRegistry.getDefaultPreferences();
        SketchbookInstallChecker.cachedVersion = defaultPreferences.prefs.contains("key_server_code_by_server_response")
                ? Integer.valueOf(defaultPreferences.getInt("key_server_code_by_server_response")) : null;
        Url.applyServer();

        CommonUtils.logDeviceInfo(this);
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        SnsTokenStore snsTokenStore = SnsTokenStore.instance;
        PreferenceRegistry.getSnsPreferences();
        // getTokens returns the account object for each SNS type, and its fields are filled
        // straight from the SNS preferences. Facebook also restores its expiry, which is 0 when
        // absent.
        SnsAccount facebookAccount = snsTokenStore.getTokens(SnsType.FACEBOOK);
        facebookAccount.token = PreferenceRegistry.getSnsPreferences().getString("key_facebook_token");
        facebookAccount.expireDate = PreferenceRegistry.getSnsPreferences().prefs.getLong("key_facebook_expire_date", 0L);
        facebookAccount.userId = PreferenceRegistry.getSnsPreferences().getString("key_facebook_user_id");
        facebookAccount.userName = PreferenceRegistry.getSnsPreferences().getString("key_facebook_user_name");
        facebookAccount.email = PreferenceRegistry.getSnsPreferences().getString("key_facebook_user_email");

        SnsAccount googleAccount = snsTokenStore.getTokens(SnsType.GOOGLE);
        googleAccount.token = PreferenceRegistry.getSnsPreferences().getString("key_googleplus_token");
        googleAccount.userId = PreferenceRegistry.getSnsPreferences().getString("key_googleplus_user_id");
        googleAccount.email = PreferenceRegistry.getSnsPreferences().getString("key_googleplus_user_email");

        SnsAccount twitterAccount = snsTokenStore.getTokens(SnsType.TWITTER);
        twitterAccount.token = PreferenceRegistry.getSnsPreferences().getString("key_twitter_token");
        twitterAccount.tokenSecret = PreferenceRegistry.getSnsPreferences().getString("key_twitter_token_secret");
        twitterAccount.userId = PreferenceRegistry.getSnsPreferences().getString("key_twitter_user_id");

        // Listens for locale changes so notification channels are created again under their ids;
        // the receiver is unregistered in onTerminate.
        registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        // The previous handler is saved before it is replaced, so CrashRestartHandler can still
        // hand crashes to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(this));

        // A missing key_version counts as version 1, and version 1 is then written as 2. Example:
        // no key gives 1, so 2 is stored; a stored 2 is left as it is, and so is a stored 0.
        int preferenceVersion;
        if (PreferenceRegistry.defaultPreferences.prefs.contains("key_version")) {
            preferenceVersion = PreferenceRegistry.defaultPreferences.getInt("key_version");
        } else {
            preferenceVersion = 1;
        }
        RegistryHelpers.logValue("PREF VERSION : ", preferenceVersion, "com.sec.penup.internal.PenupApplication", category);
        if (preferenceVersion < 2) {
            if (preferenceVersion == 1) {
                PreferenceRegistry.defaultPreferences.putInt(2, "key_version");
            }
        }

        PreferenceRegistry.setDefaultBoolean("drawing_finger_drawing", true);
        PreferenceRegistry.setDefaultBoolean("drawing_coloring_settings_save_in_gallery", true);
        PreferenceRegistry.setDefaultBoolean("drawing_palm_rejection_settings", false);

        PreferenceRegistry.setDefaultBoolean("key_gesture", false);

        PreferenceRegistry.setDefaultBoolean("key_setting_tap_and_hold", true);
        PreferenceRegistry.setDefaultBoolean("key_setting_tap_with_two_fingers", true);
        PreferenceRegistry.setDefaultBoolean("key_setting_tap_with_three_fingers", true);
        // setDefaultInt takes the value before the key, the reverse of setDefaultBoolean.
        PreferenceRegistry.setDefaultInt(0, "key_value_tap_and_hold");
        PreferenceRegistry.setDefaultInt(0, "key_value_tap_with_two_fingers");
        PreferenceRegistry.setDefaultInt(1, "key_value_tap_with_three_fingers");

        PreferenceRegistry.setDefaultBoolean("key_brush_remembers_color", false);
        PreferenceRegistry.setDefaultBoolean("drawing_rotate_canvas", true);

        PreferenceRegistry.setDefaultBoolean("drawing_auto_fix_shapes", true);
        PreferenceRegistry.setDefaultBoolean("drawing_showing_brush_on_pointer", false);

        PreferenceRegistry.setDefaultBoolean("drawing_quick_tools", true);
        PreferenceRegistry.setDefaultBoolean("key_settings_smart_coloring", false);

        PreferenceRegistry.setDefaultBoolean("live_drawing_auto_pen_settings", true);
        PreferenceRegistry.setDefaultBoolean("live_drawing_auto_stop_settings", true);

        // welnetixApi must be assigned before the listener can run, because WelnetixStartStateListener
        // sends its responses through app.welnetixApi.
        welnetixApi = BixbyApi.createInstance(getApplicationContext(), "PENUP");
        welnetixApi.setStartStateListener(new WelnetixStartStateListener(this));

        // A failure here is printed, and startup goes on.
        try {
            FirebaseApp.initializeApp(getApplicationContext());
            // Crash collection is on only while PLog.sLoggable is false, so no crash reports are
            // collected while logging is on.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!PLog.sLoggable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered only on Android 16 or later, with descendants included, so changes under the
        // careapps path reach ParentalCareHelper.observer. A registration failure is logged, not
        // thrown.
        if (VersionUtil.isAndroid16OrLater()) {
            try {
                getContentResolver()
                        .registerContentObserver(Uri.parse("content://com.samsung.android.app.parentalcare.provider/careapps"),
                        true, ParentalCareHelper.observer);
            } catch (Exception e) {
                RegistryHelpers.logMessage("Failed to register ParentalCare observer : ", e.getMessage(), "ParentalCare",
                        PLog.LogCategory.COMMON);
            }
        }
    }

    /**
     * WorkManager starts on demand with this configuration; an initialization failure is logged.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // The builder sets only the initialization exception handler, leaving other options at
        // WorkManager's defaults.
        return new Configuration.Builder().setInitializationExceptionHandler(new WorkInitFailureLogger()).build();
    }

    @Override
    public final void onTerminate() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the exception is printed so teardown continues.
        try {
            unregisterReceiver(localeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Releases the API object created in onCreate.
        if (welnetixApi != null) {
            welnetixApi = null;
        }

        // These casts assume the router's target is a DataObserverAdapter whose target is a
        // ConcurrentHashMap (kind 6). Any other type throws ClassCastException.
        ConcurrentHashMap cache = (ConcurrentHashMap) ((DataObserverAdapter) EventRouter.getInstance().target).target;
        // Empties the map held behind EventRouter; a null target is skipped.
        if (cache != null) {
            cache.clear();
        }

        // Mirrors the registration in onCreate, with the same Android 16 check and the same
        // observer instance.
        if (VersionUtil.isAndroid16OrLater()) {
            try {
                getContentResolver().unregisterContentObserver(ParentalCareHelper.observer);
            } catch (Exception e) {
                RegistryHelpers.logMessage("Failed to unregister ParentalCare observer : ", e.getMessage(), "ParentalCare",
                        PLog.LogCategory.COMMON);
            }
        }

        // The superclass teardown runs after this class's own cleanup.
        super.onTerminate();
    }
}
