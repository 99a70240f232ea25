/*
 * Saves a fixed set of app preferences, plus account and version details, as one JSON document,
 * and writes such a document back into the preference stores. A backup starts in
 * createBackupBytes. It reads each preference group through prefsToJson, using the key/type tables
 * filled in the static initializer, then adds the account, etc and red-dot sections. A restore
 * starts in applyJson, which walks the same tables through jsonToPrefs, so each key is written
 * back with the type tag it was read with. Both directions call PreferenceStores.init before
 * touching the stores. The static appVersion field is shared state: restoreFromFile clears it and
 * applyJson sets it.
 */
package app.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import account2.SsoAccountManager;
import app.backup.CommonUtils;
import app.dispatch3.DispatchHolder;
import app.util3.PLogger;
import app.util3.PreferenceStores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the key tables and appVersion are one copy shared by every caller in
 * the process.
 */
public abstract class SmartSwitchBackup {

    private static final String TAG = "x1.d";

    /**
     * Each table pairs a preference key with a type tag. prefsToJson and jsonToPrefs both switch
     * on that tag, so a tag other than STRING, STRING_SET, INT, LONG, FLOAT or BOOLEAN makes the
     * key silently skipped in both directions.
     */
    public static final ArrayList<Pair<String, String>> defaultPrefItems = new ArrayList<>();
    public static final ArrayList<Pair<String, String>> searchHistoryPrefItems = new ArrayList<>();
    public static final ArrayList<Pair<String, String>> settingPrefItems = new ArrayList<>();
    public static final ArrayList<Pair<String, String>> noticePrefItems = new ArrayList<>();
    public static final ArrayList<Pair<String, String>> bundlePrefItems = new ArrayList<>();
    public static final ArrayList<Pair<String, String>> brushInfoPrefItems = new ArrayList<>();
    /**
     * Holds the KEY_VERSION value from the last applyJson that found a KEY_ETC section. It is an
     * empty string after restoreFromFile's reset, or when that section lacks the key, because
     * optString returns "" then.
     */
    public static String appVersion = "";

    static {
        // Default
        defaultPrefItems.clear();
        // Key names are written verbatim into the backup JSON, so renaming a key here means older
        // backups no longer restore that value.
        defaultPrefItems.add(new Pair<>("KEY_BRUSH_LAYOUT_PEN_ALIGN", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_BRUSH_LAYOUT_COLOR_ALIGN", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_SELECTION_TYPE", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_LAST_USED_BRUSH_CATEGORY", "STRING"));
        defaultPrefItems.add(new Pair<>("key_last_used_color_settings_tab", "INT"));
        defaultPrefItems.add(new Pair<>("key_color_settings_selected_color", "INT"));
        defaultPrefItems.add(new Pair<>("key_color_history", "STRING"));
        defaultPrefItems.add(new Pair<>("KEY_REMEMBERED_COLOR", "INT"));

        defaultPrefItems.add(new Pair<>("KEY_LAST_USED_CANVAS_OPTION", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_LAST_USED_CANVAS_WIDTH", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_LAST_USED_CANVAS_HEIGHT", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_LAST_USED_CANVAS_CUSTOM_WIDTH", "INT"));
        defaultPrefItems.add(new Pair<>("KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT", "INT"));

        // Nine numbered recent palette entries, each stored as three FLOAT keys (h, s, v), give 27
        // entries. The picker block below holds six such entries, which gives 18.
        defaultPrefItems.add(new Pair<>("key_palette_recent_color1_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color1_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color1_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color2_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color2_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color2_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color3_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color3_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color3_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color4_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color4_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color4_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color5_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color5_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color5_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color6_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color6_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color6_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color7_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color7_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color7_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color8_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color8_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color8_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color9_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color9_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_palette_recent_color9_v", "FLOAT"));

        defaultPrefItems.add(new Pair<>("key_picker_recent_color1_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color1_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color1_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color2_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color2_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color2_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color3_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color3_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color3_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color4_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color4_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color4_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color5_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color5_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color5_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color6_h", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color6_s", "FLOAT"));
        defaultPrefItems.add(new Pair<>("key_picker_recent_color6_v", "FLOAT"));
        defaultPrefItems.add(new Pair<>("KEY_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", "BOOLEAN"));

        defaultPrefItems.add(new Pair<>("key_pen_info_selected_pen_index", "INT"));
        defaultPrefItems.add(new Pair<>("key_pen_info_previous_pen_index", "INT"));
        defaultPrefItems.add(new Pair<>("key_pen_info_water_color_brush", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_oil_brush", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_brush_pen", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_pencil", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_colored_pencil", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_smudge", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_air_brush_pen", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_marker", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_crayon", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_fountain_pen", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_oblique_pen", "STRING"));
        defaultPrefItems.add(new Pair<>("key_pen_info_eraser", "STRING"));

        defaultPrefItems.add(new Pair<>("key_app_rating_meet_the_conditions", "BOOLEAN"));
        defaultPrefItems.add(new Pair<>("key_app_rating_need_to_show", "BOOLEAN"));
        defaultPrefItems.add(new Pair<>("key_app_rating_last_showing_time", "LONG"));
        defaultPrefItems.add(new Pair<>("key_app_rating_request_completed", "BOOLEAN"));
        defaultPrefItems.add(new Pair<>("key_app_rating_action_count_of_start_coloring", "INT"));
        defaultPrefItems.add(new Pair<>("key_app_rating_action_count_of_start_drawing", "INT"));
        defaultPrefItems.add(new Pair<>("key_app_rating_action_count_of_post_artwork", "INT"));
        defaultPrefItems.add(new Pair<>("key_app_rating_action_count_of_comments", "INT"));
        defaultPrefItems.add(new Pair<>("key_app_rating_action_count_of_favorites", "INT"));
        defaultPrefItems.add(new Pair<>("key_app_rating_action_count_of_reposts", "INT"));

        defaultPrefItems.add(new Pair<>("key_show_tips_when_first_run_pro_drawing", "BOOLEAN"));
        defaultPrefItems.add(new Pair<>("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", "BOOLEAN"));
        defaultPrefItems.add(new Pair<>("KEY_IS_NOTIFICATION_PERMISSION_CHECKED", "BOOLEAN"));

        // Search History
        searchHistoryPrefItems.clear();
        searchHistoryPrefItems.add(new Pair<>("key_search_history", "STRING"));

        // Setting
        settingPrefItems.clear();
        settingPrefItems.add(new Pair<>("key_show_recent_searches", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_auto_play_live_drawing", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_finger_drawing", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_rotate_canvas", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_showing_brush_on_pointer", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_gesture", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_setting_tap_and_hold", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_setting_tap_with_two_fingers", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_setting_tap_with_three_fingers", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_value_tap_and_hold", "INT"));
        settingPrefItems.add(new Pair<>("key_value_tap_with_two_fingers", "INT"));
        settingPrefItems.add(new Pair<>("key_value_tap_with_three_fingers", "INT"));
        settingPrefItems.add(new Pair<>("key_brush_options", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("KEY_IS_NEW_BADGE_IN_SAVE_AS_NEW_ARTWORK", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("KEY_IS_NEW_BADGE_DOWNLOAD_MORE_BRUSHES", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_auto_fix_shapes", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_coloring_settings_save_in_gallery", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_brush_remembers_color", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_palm_rejection_settings", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("key_settings_smart_coloring", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("live_drawing_auto_pen_settings", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("live_drawing_auto_stop_settings", "BOOLEAN"));
        // STRING_SET values are saved as a JSON array and come back as a HashSet, so element order
        // is not kept across a backup and restore.
        settingPrefItems.add(new Pair<>("drawing_coloring_color_palette_list", "STRING_SET"));
        settingPrefItems.add(new Pair<>("key_smart_coloring_switch", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("drawing_palm_rejection_popup_shown", "BOOLEAN"));

        settingPrefItems.add(new Pair<>("IS_SUB_DISPLAY_POPUP_NEEDED", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("IS_SPEN_SETTING_TIP_NEEDED", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("IS_AUTO_PEN_SETTING_TIP_NEEDED", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("KEY_IS_DRAW_ALONG_TIP_NEEDED", "BOOLEAN"));
        settingPrefItems.add(new Pair<>("KEY_IS_CLIPBOARD_TIP_NEEDED", "BOOLEAN"));

        // Notice
        noticePrefItems.clear();
        noticePrefItems.add(new Pair<>("key_latest_checked_notice_id", "STRING"));
        // Same STRING_SET round trip as above: an array in the JSON, a HashSet on restore.
        noticePrefItems.add(new Pair<>("key_checked_new_notice_id_set", "STRING_SET"));

        // Bundle array
        bundlePrefItems.clear();
        bundlePrefItems.add(new Pair<>("key_selected_palette_items_list", "STRING"));

        // Brush info
        brushInfoPrefItems.clear();
        brushInfoPrefItems.add(new Pair<>("ERASER_BRUSH_SIZE", "INT"));
        brushInfoPrefItems.add(new Pair<>("ERASER_BRUSH_OPACITY", "INT"));
        brushInfoPrefItems.add(new Pair<>("SMUDGE_BRUSH_SIZE", "INT"));
        brushInfoPrefItems.add(new Pair<>("SMUDGE_BRUSH_OPACITY", "INT"));
        brushInfoPrefItems.add(new Pair<>("FILL_TOLERANCE_RANGE", "INT"));
    }

    /**
     * Returns false both when the JSON could not be built and when opening or writing the file
     * fails. An existing file at filePath is replaced, since FileOutputStream opens it without
     * append.
     */
    public static boolean backupToFile(Context context, String filePath) {
        byte[] data = createBackupBytes(context);
        if (data == null) {
            return false;
        }
        // A write that fails partway can leave a truncated file behind. The method still reports
        // false in that case.
        try (FileOutputStream outputStream = new FileOutputStream(filePath)){
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false when the file cannot be read or its text is not a JSON object. Parsing
     * finishes before any preference is written, so such a failure changes nothing except the
     * reset of appVersion.
     */
    public static boolean restoreFromFile(Context context, String filePath) {
        // Cleared before opening the file, so a restore that fails, or that has no version
        // section, never leaves the previous run's version in place.
        initRestore();
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            String text = CommonUtils.readText(inputStream);
            // applyJson uses opt lookups and catches errors inside its helpers, so once parsing
            // succeeds a partly unreadable backup still counts as a success.
            applyJson(new JSONObject(text), context);
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /**
     * Returns the JSON text as bytes in the platform default charset (String.getBytes()). Returns
     * null if building the root object throws JSONException.
     */
    public static byte[] createBackupBytes(Context context) {
        JSONObject root = null;
        try {
            // Must run before the static PreferenceStores fields below are read.
            PreferenceStores.init(context);

            // default
            JSONObject defaultJson = prefsToJson(defaultPrefItems, PreferenceStores.penUpPrefs);

            // search history
            JSONObject searchHistoryJson = prefsToJson(searchHistoryPrefItems, PreferenceStores.searchHistoryPrefs);

            // setting
            JSONObject settingJson = prefsToJson(settingPrefItems, PreferenceStores.settingPrefs);

            // notice
            JSONObject noticeJson = prefsToJson(noticePrefItems, PreferenceStores.noticePrefs);

            // bundle array
            JSONObject bundleJson = prefsToJson(bundlePrefItems, PreferenceStores.bundleArrayListPrefs);

            // brush info
            JSONObject brushInfoJson = prefsToJson(brushInfoPrefItems, PreferenceStores.brushInfoPrefs);

            // account
            JSONObject samsungAccountJson = getSamsungAccountJson(context);

            // etc
            JSONObject etcJson = getEtcJson(context);

            // red dot
            JSONObject redDotJson = prefsToJsonAll(PreferenceStores.brushRedDotPrefs);

            root = new JSONObject();
            root.put("KEY_DEFAULT", defaultJson);
            root.put("KEY_SEARCH_HISTORY", searchHistoryJson);
            root.put("KEY_SETTING", settingJson);
            root.put("KEY_NOTICE", noticeJson);
            root.put("KEY_BUNDLE_ARRAY_LIST", bundleJson);
            root.put("KEY_BRUSH_INFO", brushInfoJson);
            // The account section is added only when getSamsungAccountJson returned an object.
            // applyJson treats a missing section as "nothing to restore".
            if (samsungAccountJson != null) {
                root.put("KEY_SAMSUNG_ACCOUNT", samsungAccountJson);
            }
            root.put("KEY_ETC", etcJson);
            root.put("KEY_RED_DOT", redDotJson);
        } catch (JSONException e) {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "creating json of smart switch failed");
            root = null;
        }

        if (root == null) {
            return null;
        }

        return root.toString().getBytes();
    }

    /**
     * Reads each listed key from holder into a new JSONObject, using the getter that matches the
     * key's tag. Keys the store does not contain are left out instead of being saved with a
     * default. Example: an INT key that was never written produces no entry, so on restore that
     * key keeps its current value.
     */
    public static JSONObject prefsToJson(ArrayList<Pair<String, String>> items, DispatchHolder holder) {
        JSONObject json = new JSONObject();
        for (Pair<String, String> item : items) {
            // Matching on the tag string means a typo in a table tag fails silently: no case
            // matches and the key is never backed up.
            switch (item.second) {
                case "STRING":
                    putStringToJson(json, item.first, holder);
                    break;
                case "STRING_SET":
                    putStringSetToJson(json, item.first, holder);
                    break;
                case "INT":
                    putIntToJson(json, item.first, holder);
                    break;
                case "LONG":
                    putLongToJson(json, item.first, holder);
                    break;
                case "FLOAT":
                    putFloatToJson(json, item.first, holder);
                    break;
                case "BOOLEAN":
                    putBooleanToJson(json, item.first, holder);
                    break;
            }
        }

        return json;
    }

    private static void putStringToJson(JSONObject json, String key, DispatchHolder holder) {
        try {
            // contains() is checked on the underlying SharedPreferences. Because of that, the ""
            // fallback passed to getString is never what gets saved for an absent key.
            if (((SharedPreferences) holder.prefs).contains(key)) {
                json.put(key, holder.getString(key, ""));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putStringToJson() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    /**
     * Stores the set as a JSON array of its strings, in the set's iteration order.
     */
    private static void putStringSetToJson(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (((SharedPreferences) holder.prefs).contains(key)) {
                Set<String> set = holder.getStringSet(key);
                JSONArray jsonArray;
                if (set == null) {
                    jsonArray = null;
                } else {
                    jsonArray = new JSONArray();
                    for (String value : set) {
                        jsonArray.put(value);
                    }
                }
                // With a null set this is json.put(key, null). org.json treats that as removing
                // the key, so the key ends up absent, just like one that was never set.
                json.put(key, jsonArray);
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putStringSetToJson() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    /**
     * Any exception from the getter or from put is caught for this key alone, logged, and the key
     * is skipped. One mistyped value therefore does not abort the rest of the section.
     */
    private static void putIntToJson(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (((SharedPreferences) holder.prefs).contains(key)) {
                json.put(key, holder.getInt(key));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putIntToJson() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putLongToJson(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (((SharedPreferences) holder.prefs).contains(key)) {
                // The long is read directly from SharedPreferences rather than through the holder.
                // The -1 default is never used, because contains() was checked just before.
                json.put(key, ((SharedPreferences) holder.prefs).getLong(key, -1));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putLongToJson() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putFloatToJson(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (((SharedPreferences) holder.prefs).contains(key)) {
                // The float is widened to double for JSON. org.json rejects NaN and infinities
                // with an exception, which the catch below turns into a skipped key.
                json.put(key, holder.getFloat(key));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putFloatToJson() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putBooleanToJson(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (((SharedPreferences) holder.prefs).contains(key)) {
                // Same contains-then-read pattern as the other helpers: an absent boolean is
                // omitted, never saved as a default.
                json.put(key, holder.getBoolean(key));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putBooleanToJson() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    /**
     * Copies every entry of the store instead of a fixed key list, so new red-dot keys are backed
     * up without editing any table. Set values become JSON arrays and all other values are put as
     * they are.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject prefsToJsonAll(DispatchHolder holder) {
        JSONObject json = new JSONObject();
        // getAll() returns a snapshot map, so walking it here does not hold the store open for
        // other writers.
        Map<String, ?> prefs = ((SharedPreferences) holder.prefs).getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            try {
                if (value instanceof Set) {
                    Set<String> set = (Set<String>) value;
                    JSONArray jsonArray;
                    if (set == null) {
                        jsonArray = null;
                    } else {
                        jsonArray = new JSONArray();
                        for (String item : set) {
                            jsonArray.put(item);
                        }
                    }
                    json.put(key, jsonArray);
                } else {
                    // Integers, longs, floats and strings are saved here too. restoreToPref only
                    // writes back arrays and booleans, so values of those other types do not
                    // survive a restore.
                    json.put(key, value);
                }
            } catch (JSONException e) {
                PLogger.logError(TAG, PLog.LogCategory.COMMON, "createJsonFromPref(PenupPreferences pref) failed");
            }
        }

        return json;
    }

    /**
     * Returns null unless an account exists and its type equals AccountType.SAMSUNG_ACCOUNT. In
     * that case createBackupBytes leaves the section out.
     */
    private static JSONObject getSamsungAccountJson(Context context) {
        SsoAccountManager accountManager = SsoAccountManager.getInstance(context);
        if (accountManager.hasAccount() && AccountType.SAMSUNG_ACCOUNT.equals(accountManager.getAccountType())) {
            try {
                JSONObject accountJson = new JSONObject();
                // The saved value is whatever SharedUtils.J(context) returns now. restoreAccount
                // later compares it with what the same call returns on the restoring device.
                String accountId = androidx.databinding.SharedUtils.J(context);
                accountJson.put("KEY_SAMSUNG_EMAIL", accountId);
                return accountJson;
            } catch (JSONException e) {
                PLogger.logError(TAG, PLog.LogCategory.COMMON, "creating json of samsung account failed");
            }
        }

        return null;
    }

    /**
     * Always returns an object. If the put fails the object stays empty, and a restore of that
     * backup leaves appVersion as an empty string.
     */
    private static JSONObject getEtcJson(Context context) {
        JSONObject etcJson = new JSONObject();
        try {
            String version = Utility.getVersionName(context);
            etcJson.put("KEY_VERSION", version);
        } catch (JSONException e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "creating json of etc failed");
        }

        return etcJson;
    }

    /**
     * Each section is optional and handled on its own. A missing or non-object section is skipped,
     * so a backup lacking one section still restores the others. Within a section, only keys
     * listed in this class's tables are read: extra JSON keys are ignored, and listed keys missing
     * from the JSON keep their current values.
     */
    public static void applyJson(JSONObject json, Context context) {
        JSONObject defaultJson = json.optJSONObject("KEY_DEFAULT");
        JSONObject searchHistoryJson = json.optJSONObject("KEY_SEARCH_HISTORY");
        JSONObject settingJson = json.optJSONObject("KEY_SETTING");
        JSONObject noticeJson = json.optJSONObject("KEY_NOTICE");
        JSONObject bundleJson = json.optJSONObject("KEY_BUNDLE_ARRAY_LIST");
        JSONObject brushInfoJson = json.optJSONObject("KEY_BRUSH_INFO");
        JSONObject samsungAccountJson = json.optJSONObject("KEY_SAMSUNG_ACCOUNT");
        JSONObject etcJson = json.optJSONObject("KEY_ETC");
        JSONObject redDotJson = json.optJSONObject("KEY_RED_DOT");

        // Must run before the store fields below are read, as in createBackupBytes.
        PreferenceStores.init(context);

        // Section order matters only where sections share a store. Each section here writes to its
        // own PreferenceStores field.
        if (defaultJson != null) {
            jsonToPrefs(defaultJson, defaultPrefItems, PreferenceStores.penUpPrefs);
        }

        if (searchHistoryJson != null) {
            jsonToPrefs(searchHistoryJson, searchHistoryPrefItems, PreferenceStores.searchHistoryPrefs);
        }

        if (settingJson != null) {
            jsonToPrefs(settingJson, settingPrefItems, PreferenceStores.settingPrefs);
        }

        if (noticeJson != null) {
            jsonToPrefs(noticeJson, noticePrefItems, PreferenceStores.noticePrefs);
        }

        if (bundleJson != null) {
            jsonToPrefs(bundleJson, bundlePrefItems, PreferenceStores.bundleArrayListPrefs);
        }

        if (brushInfoJson != null) {
            jsonToPrefs(brushInfoJson, brushInfoPrefItems, PreferenceStores.brushInfoPrefs);
        }

        // restoreAccount only sets a sign-in flag in the account store. No account is created or
        // signed in here.
        if (samsungAccountJson != null) {
            restoreAccount(samsungAccountJson, context);
        }

        if (etcJson != null) {
            appVersion = etcJson.optString("KEY_VERSION");
        }

        // Red-dot entries go straight from the JSON into the store by key, with no table. Any
        // array or boolean key found in this section is written.
        if (redDotJson != null) {
            restoreToPref(redDotJson, PreferenceStores.brushRedDotPrefs);
        }
    }

    private static void initRestore() {
        appVersion = "";
    }

    /**
     * Builds a HashSet from the array, so duplicate strings collapse into one and order is lost.
     * Example: ["a","b","a"] gives {a, b}. An element that getString rejects is logged and
     * skipped, and the other elements are kept.
     */
    public static HashSet<String> convertToStringSet(JSONArray jsonArray) {
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                set.add(jsonArray.getString(i));
            } catch (JSONException e) {
                PLogger.logError(TAG, PLog.LogCategory.COMMON, "convertToStringSet() error, e : " + e.getMessage());
            }
        }
        return set;
    }

    /**
     * Mirror of prefsToJson over the same table, so the tag picked there also decides the JSON
     * getter used here. A value whose JSON type does not fit its tag throws in its helper and is
     * skipped. Each helper writes its value as soon as it reads it, so earlier keys stay written
     * if a later one fails.
     */
    public static void jsonToPrefs(JSONObject json, ArrayList<Pair<String, String>> items, DispatchHolder holder) {
        for (Pair<String, String> item : items) {
            switch (item.second) {
                case "STRING":
                    putStringToPref(json, item.first, holder);
                    break;
                case "STRING_SET":
                    putStringSetToPref(json, item.first, holder);
                    break;
                case "INT":
                    putIntToPref(json, item.first, holder);
                    break;
                case "LONG":
                    putLongToPref(json, item.first, holder);
                    break;
                case "FLOAT":
                    putFloatToPref(json, item.first, holder);
                    break;
                case "BOOLEAN":
                    putBooleanToPref(json, item.first, holder);
                    break;
            }
        }
    }

    private static void putStringToPref(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (json.has(key)) {
                // org.json's getString turns a non-string value, such as a number, into its text
                // form instead of failing.
                holder.putString(key, json.getString(key));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putStringToPref() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putStringSetToPref(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (json.has(key)) {
                // getJSONArray throws for a value that is null or not an array. The catch then
                // leaves the stored set unchanged.
                Set<String> set = convertToStringSet(json.getJSONArray(key));
                holder.putStringSet(key, set);
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putStringSetToPref() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putIntToPref(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (json.has(key)) {
                // DispatchHolder.putInt is called with the value first and the key second. getInt
                // truncates a fractional JSON number, so 3.7 would be stored as 3.
                holder.putInt(json.getInt(key), key);
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putIntToPref() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putLongToPref(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (json.has(key)) {
                // Written through a raw SharedPreferences editor. apply() updates memory at once
                // and queues the disk write in the background.
                long value = json.getLong(key);
                ((SharedPreferences) holder.prefs).edit()
                        .putLong(key, value)
                        .apply();
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putLongToPref() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putFloatToPref(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (json.has(key)) {
                // JSON numbers come back as double and are narrowed to float. A value saved from a
                // float round-trips: 0.1f is written as 0.10000000149011612 and narrows back to
                // 0.1f.
                holder.putFloat(key, (float) json.getDouble(key));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putFloatToPref() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    private static void putBooleanToPref(JSONObject json, String key, DispatchHolder holder) {
        try {
            if (json.has(key)) {
                // org.json's getBoolean also accepts the strings "true" and "false" in any case.
                // Any other value throws, and the key is skipped.
                holder.putBoolean(key, json.getBoolean(key));
            }
        } catch (Exception e) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "putBooleanToPref() error, key : " + key + ", e : " + e.getMessage());
        }
    }

    /**
     * Walks the JSON object's own keys instead of a table. Arrays become string sets, booleans
     * become booleans, and any other value type is dropped without a log line.
     */
    private static void restoreToPref(JSONObject json, DispatchHolder holder) {
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                Object value = json.get(key);
                if (value instanceof JSONArray) {
                    holder.putStringSet(key, convertToStringSet((JSONArray) value));
                } else if (value instanceof Boolean) {
                    holder.putBoolean(key, (Boolean) value);
                }
            } catch (JSONException e) {
                PLogger.logError(TAG, PLog.LogCategory.COMMON, "restoreToPref() error, e : " + e.getMessage());
            }
        }
    }

    /**
     * Does nothing when the device already has an account. Otherwise, if SharedUtils.f0() is false
     * the sign-in flag is set unconditionally. If it is true, the flag is set only when
     * SharedUtils.J(context) returns a non-null value equal to the one saved at backup time.
     */
    private static void restoreAccount(JSONObject samsungAccountJson, Context context) {
        SsoAccountManager accountManager = SsoAccountManager.getInstance(context);
        if (!accountManager.hasAccount()) {
            if (!androidx.databinding.SharedUtils.f0()) {
                PreferenceStores.accountPrefs.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", true);
            } else {
                try {
                    String deviceAccountId = androidx.databinding.SharedUtils.J(context);
                    // getString throws when the backup has no KEY_SAMSUNG_EMAIL. The catch logs it
                    // and the flag stays unset.
                    String backupAccountId = samsungAccountJson.getString("KEY_SAMSUNG_EMAIL");
                    if (deviceAccountId != null && deviceAccountId.equals(backupAccountId)) {
                        PreferenceStores.accountPrefs.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", true);
                    }
                } catch (JSONException e) {
                    PLogger.logError(TAG, PLog.LogCategory.COMMON, "restoreAccount() error, e : " + e.getMessage());
                }
            }
        }
    }
}
