/*
 * Keeps one DispatchHolder per named preference store in static fields, each built from a context
 * and a store name. The static block runs init with the application context when that context is
 * already available. Otherwise init must be called before the fields are read, or they are null.
 * init builds everything at most once: after penUpPrefs is set, later calls return without
 * rebuilding, even when given a different context.
 */
package app.util3;

import android.content.Context;

import app.dispatch3.DispatchHolder;

import com.sec.penup.common.tools.PenUpApp;

/**
 * Shared Preference 를 이용해 key/value 형태로 데이터를 저장하는 역할을 한다.
 */
public abstract class PreferenceStores {
    /**
     * Also serves as init's already-done flag.
     */
    public static DispatchHolder penUpPrefs;
    public static DispatchHolder accountPrefs;
    public static DispatchHolder snsPrefs;
    public static DispatchHolder settingPrefs;
    public static DispatchHolder recentActivityPrefs;
    public static DispatchHolder postPrefs;
    public static DispatchHolder notificationPrefs;
    public static DispatchHolder noticePrefs;
    public static DispatchHolder bundleArrayListPrefs;
    public static DispatchHolder statusPrefs;
    public static DispatchHolder agreementPrefs;
    public static DispatchHolder fcmTokenPrefs;
    public static DispatchHolder noticePopupPrefs;
    public static DispatchHolder sketchFilterColorPrefs;
    public static DispatchHolder samsungAccountPrefs;
    public static DispatchHolder smartSwitchPrefs;
    public static DispatchHolder searchHistoryPrefs;
    public static DispatchHolder thirdPartySaPrefs;
    public static DispatchHolder brushInfoPrefs;
    public static DispatchHolder brushRedDotPrefs;

    static {
        // The guard means that loading this class before the application object exists leaves the
        // fields null instead of failing.
        if (PenUpApp.instance != null && PenUpApp.instance.getApplicationContext() != null) {
            init(PenUpApp.instance.getApplicationContext());
        }
    }

    public static void init(Context context) {
        // Only penUpPrefs is checked, because init assigns all the fields together.
        if (penUpPrefs != null) {
            // no need to init twice.
            return;
        }

        penUpPrefs = new DispatchHolder(context, "com.sec.penup_preferences");
        searchHistoryPrefs = new DispatchHolder(context, "com.sec.penup_search_history");
        accountPrefs = new DispatchHolder(context, "com.sec.penup_account_preferences");
        snsPrefs = new DispatchHolder(context, "com.sec.penup_sns_preferences");
        settingPrefs = new DispatchHolder(context, "com.sec.penup_setting_preferences");
        recentActivityPrefs = new DispatchHolder(context, "RecentActivityDb");
        postPrefs = new DispatchHolder(context, "com.sec.penup_post_preferences");
        notificationPrefs = new DispatchHolder(context, "com.sec.penup_notification");
        noticePrefs = new DispatchHolder(context, "com.sec.penup_notice");
        bundleArrayListPrefs = new DispatchHolder(context, "com.sec.penup_bundle_arraylist");
        statusPrefs = new DispatchHolder(context, "com.sec.penup_status_preferences");
        agreementPrefs = new DispatchHolder(context, "com.sec.penup_agreement_preferences");
        fcmTokenPrefs = new DispatchHolder(context, "com.sec.penup_fcm_token");
        noticePopupPrefs = new DispatchHolder(context, "com.sec.penup_notice_popup");
        sketchFilterColorPrefs = new DispatchHolder(context, "com.sec.penup_sketch_filter_colors");
        samsungAccountPrefs = new DispatchHolder(context, "com.sec.penup_samsung_account");
        smartSwitchPrefs = new DispatchHolder(context, "com.sec.penup_smart_switch");
        thirdPartySaPrefs = new DispatchHolder(context, "com.sec.penup_third_party_sa");
        brushInfoPrefs = new DispatchHolder(context, "com.sec.penup_brush_info");
        brushRedDotPrefs = new DispatchHolder(context, "com.sec.penup_brush_red_dot");
    }
}
