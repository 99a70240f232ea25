/*
 * Saves part of the app's preferences to a JSON file and restores them from one. For backup, each
 * preference group is read through a fixed list of key and type pairs, except the red-dot group,
 * which is copied whole. Each group is nested under its own section key in one JSON object, along
 * with the signed-in account email and the app version, and the text is written as UTF-8 bytes to
 * a path the caller chooses. Restore parses that text and walks the same key lists the other way,
 * writing only keys that are both listed and present, so the lists are the contract shared by both
 * directions. restoredVersion is the one piece of state a restore leaves behind for callers to
 * read afterwards.
 */
package app.dispatch2

import android.content.Context
import android.util.Pair
import app.web.SignInManager
import com.sec.penup.account.AccountType
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenupPreferences
import com.sec.penup.common.tools.PreferenceRegistry
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 파일 기반 설정 백업/복원.
 *
 * 설정을 JSON 파일로 저장/복원한다.
 * 경로는 호출부에서 결정한다.
 */
object SettingsBackup {

    /**
     * Holds the version string found in the last restored backup's extra section. restoreFromFile
     * sets it to empty before reading, so it stays empty when the file fails to parse or has no
     * such section. A direct call to restoreFromJson does not reset it, so a value from an earlier
     * restore can remain.
     */
    @JvmField
    var restoredVersion: String = ""

    // ======================== 메인 API ========================

    /**
     * 현재 설정을 지정한 파일로 기록한다. (백업 생성)
     * @return 성공 여부
     */
    @JvmStatic
    fun backupToFile(context: Context, filePath: String): Boolean {
        // The bytes are built before the file is opened. When building fails, nothing is created
        // or truncated at filePath and the method returns false.
        val jsonBytes = buildBackupBytes(context) ?: return false
        return try {
            // use() closes the stream even when write throws. An existing file at the path is
            // overwritten, not appended to.
            FileOutputStream(filePath).use { it.write(jsonBytes) }
            true
        } catch (e: IOException) {
            // Any IOException from opening, writing or closing becomes false, and nothing is
            // logged here.
            false
        }
    }

    /**
     * 지정한 백업 파일을 읽어 설정을 복원한다.
     * @return 성공 여부
     */
    @JvmStatic
    fun restoreFromFile(context: Context, filePath: String): Boolean {
        // Cleared first so that a failed or version-less restore never reports the version of a
        // previous one.
        restoredVersion = ""
        return try {
            // The whole file is read into one string, decoded with the reader's default UTF-8,
            // which matches what buildBackupBytes writes.
            FileInputStream(filePath).use { fis ->
                val contents = fis.bufferedReader().readText()
                // Text that is not a JSON object throws here, before any preference is touched,
                // and the catch below returns false.
                val content = JSONObject(contents)
                // Per-key errors are logged and skipped inside restoreFromJson, so true means the
                // file parsed, not that every value was applied.
                restoreFromJson(content, context)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    // ======================== 복원 루틴 ========================

    @JvmStatic
    fun restoreFromJson(content: JSONObject, context: Context) {
        // optJSONObject gives null for a missing section or one that is not an object. Each null
        // section below is skipped, and that group keeps its current values.
        val defaultContent = content.optJSONObject(KEY_DEFAULT)
        val historyContent = content.optJSONObject(KEY_SEARCH_HISTORY)
        val settingContent = content.optJSONObject(KEY_SETTING)
        val noticeContent = content.optJSONObject(KEY_NOTICE)
        val bundleContent = content.optJSONObject(KEY_BUNDLE_ARRAY_LIST)
        val brushInfoContent = content.optJSONObject(KEY_BRUSH_INFO)
        val accountContent = content.optJSONObject(KEY_SAMSUNG_ACCOUNT)
        val etcContent = content.optJSONObject(KEY_ETC)
        val brushRedDotContent = content.optJSONObject(KEY_RED_DOT)

        // The registry is initialized before any of its preference groups is read or written, the
        // same as in buildBackupBytes.
        PreferenceRegistry.initialize(context)

        if (defaultContent != null) {
            // Only keys named in defaultKeys are restored. Extra keys in the file are ignored, and
            // listed keys absent from the file keep their current values.
            restorePairsToPrefs(defaultContent, defaultKeys, PreferenceRegistry.defaultPreferences)
            // These three keys are the exception to leaving absent keys alone. Backup writes them
            // only when they are set, so their absence means the source had none, and the current
            // value is removed to match. For example, a default section of {} removes all three.
            for (key in arrayOf(
                "KEY_LAST_USED_BRUSH_CATEGORY",
                "KEY_LAST_USED_SMUDGE_CATEGORY",
                "KEY_LAST_USED_ERASER_CATEGORY"
            )) {
                // 백업에 카테고리 값이 없으면 현재 값을 제거한다.
                if (!defaultContent.has(key)) {
                    PreferenceRegistry.defaultPreferences.remove(key)
                }
            }
        }

        if (historyContent != null) {
            restorePairsToPrefs(historyContent, searchHistoryKeys, PreferenceRegistry.searchHistoryPreferences)
        }

        if (settingContent != null) {
            restorePairsToPrefs(settingContent, settingKeys, PreferenceRegistry.settingPreferences)
        }

        if (noticeContent != null) {
            restorePairsToPrefs(noticeContent, noticeKeys, PreferenceRegistry.noticePreferences)
        }

        if (bundleContent != null) {
            restorePairsToPrefs(bundleContent, bundleKeys, PreferenceRegistry.bundleArrayListPreferences)
        }

        if (brushInfoContent != null) {
            restorePairsToPrefs(brushInfoContent, brushInfoKeys, PreferenceRegistry.brushInfoPreferences)
        }

        // Account handling runs only when the backup has an account section and this app has no
        // sign-in info yet. buildBackupBytes includes the section only when the source was signed
        // in with the account type checked in buildSamsungAccountJson.
        if (accountContent != null && !SignInManager.getInstance(context).hasAccountInfo()) {
            // When there is no device account info available to restore, the must-sign-in flag is
            // set without comparing emails.
            if (!SamsungAccountUtils.hasAccountInfoOnDeviceFromPrefToRestore()) {
                PreferenceRegistry.accountPreferences.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", true)
            } else {
                try {
                    // Otherwise the flag is set only when the device email equals the saved one. A
                    // different or null device email leaves the flag as it was.
                    val email = SamsungAccountUtils.getSamsungEmail(context)
                    // getString throws when the saved email key is missing. That happens when the
                    // backup side put a null email, because org.json drops a mapping put with
                    // null. The error is logged and the flag is not set.
                    val savedEmail = accountContent.getString(KEY_SAMSUNG_EMAIL)
                    if (email != null && email == savedEmail) {
                        PreferenceRegistry.accountPreferences.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", true)
                    }
                } catch (e: JSONException) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, "restoreAccount() error, e : " + e.message)
                }
            }
        }

        if (etcContent != null) {
            // optString returns an empty string when the version key is missing.
            restoredVersion = etcContent.optString(KEY_VERSION)
        }

        // Unlike the listed groups, every key in this section is written back. JSON arrays become
        // string sets and booleans stay booleans; values of any other type are not written. Keys
        // in the preference that are absent from the file are not removed.
        if (brushRedDotContent != null) {
            val pref = PreferenceRegistry.brushRedDotPreferences
            val iterator = brushRedDotContent.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                try {
                    val value = brushRedDotContent.get(key)
                    if (value is JSONArray) {
                        pref.putStringSet(key, toStringSet(value))
                    } else if (value is Boolean) {
                        pref.putBoolean(key, value)
                    }
                } catch (e: JSONException) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, "restoreToPref() error, e : " + e.message)
                }
            }
        }
    }

    /**
     * Writes each listed key found in json into pref, converting by the type tag in pair.second.
     * The loop is driven by keyList, not by json, and a tag matching none of the six constants is
     * passed over silently. Each key has its own try, so a wrong-typed value is logged and the
     * loop goes on. For example, a string "abc" under an INT key makes getInt throw.
     */
    @JvmStatic
    fun restorePairsToPrefs(json: JSONObject, keyList: List<Pair<String, String>>, pref: PenupPreferences) {
        for (pair in keyList) {
            when (pair.second) {
                TYPE_STRING -> {
                    val key = pair.first
                    try {
                        // The has() check means keys absent from the file never overwrite or clear
                        // the stored value.
                        if (json.has(key)) {
                            pref.putString(key, json.getString(key))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putStringToPref() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_STRING_SET -> {
                    val key = pair.first
                    try {
                        if (json.has(key)) {
                            pref.putStringSet(key, toStringSet(json.getJSONArray(key)))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putStringSetToPref() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_INT -> {
                    val key = pair.first
                    try {
                        if (json.has(key)) {
                            // Example: {"key_pen_info_selected_pen_index": 3} in the file is read
                            // by getInt as 3 and stored under that key.
                            pref.putInt(json.getInt(key), key)
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putIntToPref() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_LONG -> {
                    val key = pair.first
                    try {
                        if (json.has(key)) {
                            pref.putLong(json.getLong(key), key)
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putLongToPref() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_FLOAT -> {
                    val key = pair.first
                    try {
                        if (json.has(key)) {
                            // JSON numbers are read as double and narrowed, so 0.75 becomes 0.75f.
                            // The write goes through the SharedPreferences editor with apply(),
                            // which updates memory at once and disk asynchronously.
                            val value = json.getDouble(key).toFloat()
                            pref.prefs.edit().putFloat(key, value).apply()
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putFloatToPref() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_BOOLEAN -> {
                    val key = pair.first
                    try {
                        if (json.has(key)) {
                            pref.putBoolean(key, json.getBoolean(key))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putBooleanToPref() error, key : $key, e : " + e.message)
                    }
                }
            }
        }
    }

    /**
     * Reads each array element as a string. Elements that fail are logged and skipped. Because the
     * result is a HashSet, duplicates collapse and order is lost: ["a","b","a"] gives {"a","b"}.
     * An empty array gives an empty set, which then replaces the stored set.
     */
    @JvmStatic
    fun toStringSet(array: JSONArray): HashSet<String> {
        val set = HashSet<String>()
        for (i in 0 until array.length()) {
            try {
                set.add(array.getString(i))
            } catch (e: JSONException) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "convertToStringSet() error, e : " + e.message)
            }
        }
        return set
    }

    // ======================== 백업 루틴 ========================

    @JvmStatic
    fun buildBackupBytes(context: Context): ByteArray? {
        // Every section is gathered first and the object is assembled afterwards. A JSONException
        // or NoClassDefFoundError from the helpers or the puts therefore yields null, never a
        // partial object. Per-key errors inside putPairsToJson and buildJsonFromPrefs are caught
        // there and do not reach this catch.
        val json = try {
            PreferenceRegistry.initialize(context)
            val defaultSettingJson = putPairsToJson(defaultKeys, PreferenceRegistry.defaultPreferences)
            val searchHistoryKeyJson = putPairsToJson(searchHistoryKeys, PreferenceRegistry.searchHistoryPreferences)
            val settingKeyJson = putPairsToJson(settingKeys, PreferenceRegistry.settingPreferences)
            val noticeKeyJson = putPairsToJson(noticeKeys, PreferenceRegistry.noticePreferences)
            val bundleKeyJson = putPairsToJson(bundleKeys, PreferenceRegistry.bundleArrayListPreferences)
            val brushInfoKeyJson = putPairsToJson(brushInfoKeys, PreferenceRegistry.brushInfoPreferences)
            // Null unless signed in with the matching account type. It is checked before the put
            // below.
            val samsungAccountJson = buildSamsungAccountJson(context)
            val etcJson = buildEtcJson(context)
            val brushRedDotJson = buildJsonFromPrefs(PreferenceRegistry.brushRedDotPreferences)

            val json = JSONObject()
            // The six list-driven sections, the version section and the red-dot section are always
            // written, even as empty objects. This matters on restore: an empty default section
            // makes restoreFromJson remove the three category keys.
            json.put(KEY_DEFAULT, defaultSettingJson)
            json.put(KEY_SEARCH_HISTORY, searchHistoryKeyJson)
            json.put(KEY_SETTING, settingKeyJson)
            json.put(KEY_NOTICE, noticeKeyJson)
            json.put(KEY_BUNDLE_ARRAY_LIST, bundleKeyJson)
            json.put(KEY_BRUSH_INFO, brushInfoKeyJson)
            // Leaving the section out when it is null makes restore skip its account branch
            // entirely.
            if (samsungAccountJson != null) {
                json.put(KEY_SAMSUNG_ACCOUNT, samsungAccountJson)
            }
            json.put(KEY_ETC, etcJson)
            json.put(KEY_RED_DOT, brushRedDotJson)
            json
        } catch (e: JSONException) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "creating json of smart switch failed: " + e.message)
            null
        } catch (e: NoClassDefFoundError) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "creating json of smart switch failed: " + e.message)
            null
        } ?: return null

        // Kotlin's toByteArray encodes as UTF-8 by default, which matches the default decoding in
        // restoreFromFile.
        return (json.toString()).toByteArray()
    }

    /**
     * Mirrors restorePairsToPrefs. For each listed key present in pref, it reads the value with
     * the tagged type and puts it under the same name. The contains() guard means absent keys
     * produce no entry, which restore reads as leave unchanged, or remove for the category keys. A
     * stored value whose type differs from its tag fails on read; it is logged and left out.
     */
    @JvmStatic
    fun putPairsToJson(keyList: List<Pair<String, String>>, pref: PenupPreferences): JSONObject {
        val json = JSONObject()
        for (pair in keyList) {
            when (pair.second) {
                TYPE_STRING -> {
                    val key = pair.first
                    try {
                        if (pref.prefs.contains(key)) {
                            json.put(key, pref.getString(key))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putStringToJson() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_STRING_SET -> {
                    val key = pair.first
                    try {
                        if (pref.prefs.contains(key)) {
                            // The set is written as a JSON array in the set's iteration order.
                            // Restore turns it back into a set, so that order carries no meaning.
                            val set = pref.getStringSet(key)
                            val array = JSONArray()
                            for (value in set) {
                                array.put(value)
                            }
                            json.put(key, array)
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putStringSetToJson() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_INT -> {
                    val key = pair.first
                    try {
                        if (pref.prefs.contains(key)) {
                            json.put(key, pref.getInt(key))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putIntToJson() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_LONG -> {
                    val key = pair.first
                    try {
                        if (pref.prefs.contains(key)) {
                            // The -1L default is never returned, because contains() was checked. A
                            // stored value that is not a long throws ClassCastException, which is
                            // caught below.
                            json.put(key, pref.prefs.getLong(key, -1L))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putLongToJson() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_FLOAT -> {
                    val key = pair.first
                    try {
                        if (pref.prefs.contains(key)) {
                            json.put(key, pref.getFloat(key))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putFloatToJson() error, key : $key, e : " + e.message)
                    }
                }
                TYPE_BOOLEAN -> {
                    val key = pair.first
                    try {
                        if (pref.prefs.contains(key)) {
                            // As with the long case, the false default is unreachable after
                            // contains(), and a non-boolean stored value fails and is logged.
                            json.put(key, pref.getBoolean(key, false))
                        }
                    } catch (e: Exception) {
                        PLog.e(TAG, PLog.LogCategory.COMMON, "putBooleanToJson() error, key : $key, e : " + e.message)
                    }
                }
            }
        }
        return json
    }

    /**
     * Returns an object holding only the account email when the app has sign-in info of the
     * checked account type, and null otherwise. If the email utility returns null, org.json drops
     * that mapping and the object comes back empty. It is still written, and restore then fails on
     * getString and logs.
     */
    @JvmStatic
    fun buildSamsungAccountJson(context: Context): JSONObject? {
        val signInManager = SignInManager.getInstance(context)
        if (signInManager.hasAccountInfo()) {
            if (AccountType.SAMSUNG_ACCOUNT == signInManager.getAccountType()) {
                try {
                    val json = JSONObject()
                    json.put(KEY_SAMSUNG_EMAIL, SamsungAccountUtils.getSamsungEmail(context))
                    return json
                } catch (e: JSONException) {
                    PLog.e(TAG, PLog.LogCategory.COMMON, "creating json of samsung account failed")
                }
            }
        }
        return null
    }

    /**
     * Builds a section with one key, the app version name. On JSONException it logs and returns
     * the section empty, so restore later reads the version as an empty string.
     */
    @JvmStatic
    fun buildEtcJson(context: Context): JSONObject {
        val json = JSONObject()
        try {
            json.put(KEY_VERSION, CommonUtils.getAppVersionName(context))
        } catch (e: JSONException) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "creating json of etc failed")
        }
        return json
    }

    /**
     * Copies every entry of the preference file instead of using a key list. Sets become JSON
     * arrays, and other values such as booleans, numbers and strings are put as they are. On
     * restore only the arrays and booleans are written back. An entry that fails is logged and
     * skipped.
     */
    @JvmStatic
    fun buildJsonFromPrefs(pref: PenupPreferences): JSONObject {
        val json = JSONObject()
        for ((key, value) in pref.prefs.all.entries) {
            try {
                if (value is Set<*>) {
                    // The cast is unchecked; the elements are put into the array as they are.
                    @Suppress("UNCHECKED_CAST")
                    val set = value as Set<String>
                    val array = JSONArray()
                    for (entry in set) {
                        array.put(entry)
                    }
                    json.put(key, array)
                } else {
                    json.put(key, value)
                }
            } catch (e: JSONException) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "createJsonFromPref(PenupPreferences pref) failed")
            }
        }
        return json
    }

    // ======================== 키 정의 ========================

    private const val TAG = "ia.e"

    /**
     * Type tags compared against the second value of each key pair. Both directions branch on
     * them, so a tag outside these six is ignored everywhere.
     */
    private const val TYPE_STRING = "STRING"
    private const val TYPE_STRING_SET = "STRING_SET"
    private const val TYPE_INT = "INT"
    private const val TYPE_LONG = "LONG"
    private const val TYPE_FLOAT = "FLOAT"
    private const val TYPE_BOOLEAN = "BOOLEAN"

    /**
     * Section names in the top-level backup object. Renaming one makes that section read as
     * missing in existing files, so its group is left unchanged on restore.
     */
    private const val KEY_DEFAULT = "KEY_DEFAULT"
    private const val KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY"
    private const val KEY_SETTING = "KEY_SETTING"
    private const val KEY_NOTICE = "KEY_NOTICE"
    private const val KEY_BUNDLE_ARRAY_LIST = "KEY_BUNDLE_ARRAY_LIST"
    private const val KEY_BRUSH_INFO = "KEY_BRUSH_INFO"
    private const val KEY_SAMSUNG_ACCOUNT = "KEY_SAMSUNG_ACCOUNT"
    private const val KEY_ETC = "KEY_ETC"
    private const val KEY_VERSION = "KEY_VERSION"
    private const val KEY_RED_DOT = "KEY_RED_DOT"
    /**
     * The only key inside the account section, read back by restoreFromJson with getString.
     */
    private const val KEY_SAMSUNG_EMAIL = "KEY_SAMSUNG_EMAIL"

    /**
     * 백업 대상 key - 타입
     */
    @JvmField
    val defaultKeys = ArrayList<Pair<String, String>>()
    @JvmField
    val searchHistoryKeys = ArrayList<Pair<String, String>>()
    @JvmField
    val settingKeys = ArrayList<Pair<String, String>>()
    @JvmField
    val noticeKeys = ArrayList<Pair<String, String>>()
    @JvmField
    val bundleKeys = ArrayList<Pair<String, String>>()
    @JvmField
    val brushInfoKeys = ArrayList<Pair<String, String>>()

    /**
     * Fills the lists once, when the object is initialized. clear() runs first so each list starts
     * empty. Adding a pair here makes that key both backed up and restored; its tag has to match
     * how the key is stored, or both directions log it and skip it. The lists are public and
     * mutable, so pairs added from elsewhere take part the same way.
     */
    init {
        defaultKeys.clear()
        // Twenty-seven float entries follow, three per slot for slots one to nine. Each is
        // restored separately, so a file missing one of them changes only the other two.
        defaultKeys.add(Pair("key_palette_recent_color1_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color1_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color1_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color2_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color2_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color2_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color3_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color3_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color3_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color4_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color4_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color4_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color5_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color5_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color5_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color6_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color6_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color6_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color7_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color7_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color7_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color8_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color8_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color8_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color9_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color9_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_palette_recent_color9_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_coloring_palette_recent_colors", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_palette_recent_colors", TYPE_STRING))
        // Eighteen float entries follow, three per slot for slots one to six.
        defaultKeys.add(Pair("key_picker_recent_color1_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color1_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color1_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color2_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color2_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color2_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color3_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color3_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color3_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color4_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color4_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color4_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color5_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color5_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color5_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color6_h", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color6_s", TYPE_FLOAT))
        defaultKeys.add(Pair("key_picker_recent_color6_v", TYPE_FLOAT))
        defaultKeys.add(Pair("key_coloring_picker_recent_colors", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_picker_recent_colors", TYPE_STRING))

        // The same pen-info group appears three times below under different prefixes. Only this
        // first group also carries a version int.
        defaultKeys.add(Pair("KEY_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", TYPE_BOOLEAN))
        defaultKeys.add(Pair("key_pen_info_selected_pen_index", TYPE_INT))
        defaultKeys.add(Pair("key_pen_info_previous_pen_index", TYPE_INT))
        defaultKeys.add(Pair("key_pen_info_water_color_brush", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_oil_brush", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_brush_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_pencil", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_colored_pencil", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_smudge", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_air_brush_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_marker", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_crayon", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_fountain_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_oblique_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_eraser", TYPE_STRING))
        defaultKeys.add(Pair("key_pen_info_pref_version", TYPE_INT))

        defaultKeys.add(Pair("KEY_COLORING_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", TYPE_BOOLEAN))
        defaultKeys.add(Pair("key_coloring_pen_info_selected_pen_index", TYPE_INT))
        defaultKeys.add(Pair("key_coloring_pen_info_previous_pen_index", TYPE_INT))
        defaultKeys.add(Pair("key_coloring_pen_info_water_color_brush", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_oil_brush", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_brush_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_pencil", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_colored_pencil", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_smudge", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_air_brush_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_marker", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_crayon", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_fountain_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_oblique_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_coloring_pen_info_eraser", TYPE_STRING))

        defaultKeys.add(Pair("KEY_LIVE_DRAWING_HAVE_FOUNTAIN_PEN_BEEN_SET_AS_DEFAULT_PEN_BEFORE", TYPE_BOOLEAN))
        defaultKeys.add(Pair("key_live_drawing_pen_info_selected_pen_index", TYPE_INT))
        defaultKeys.add(Pair("key_live_drawing_pen_info_previous_pen_index", TYPE_INT))
        defaultKeys.add(Pair("key_live_drawing_pen_info_water_color_brush", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_oil_brush", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_brush_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_pencil", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_colored_pencil", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_smudge", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_air_brush_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_marker", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_crayon", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_fountain_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_oblique_pen", TYPE_STRING))
        defaultKeys.add(Pair("key_live_drawing_pen_info_eraser", TYPE_STRING))

        defaultKeys.add(Pair("key_app_rating_meet_the_conditions", TYPE_BOOLEAN))
        defaultKeys.add(Pair("key_app_rating_need_to_show", TYPE_BOOLEAN))
        // The only LONG key in the default group. It is written through the long getter and read
        // back with getLong.
        defaultKeys.add(Pair("key_app_rating_last_showing_time", TYPE_LONG))
        defaultKeys.add(Pair("key_app_rating_request_completed", TYPE_BOOLEAN))
        defaultKeys.add(Pair("key_app_rating_action_count_of_start_coloring", TYPE_INT))
        defaultKeys.add(Pair("key_app_rating_action_count_of_start_drawing", TYPE_INT))
        defaultKeys.add(Pair("key_app_rating_action_count_of_post_artwork", TYPE_INT))
        defaultKeys.add(Pair("key_app_rating_action_count_of_comments", TYPE_INT))
        defaultKeys.add(Pair("key_app_rating_action_count_of_favorites", TYPE_INT))
        defaultKeys.add(Pair("key_app_rating_action_count_of_reposts", TYPE_INT))

        defaultKeys.add(Pair("KEY_BRUSH_LAYOUT_PEN_ALIGN", TYPE_INT))
        defaultKeys.add(Pair("KEY_BRUSH_LAYOUT_COLOR_ALIGN", TYPE_INT))
        defaultKeys.add(Pair("KEY_SELECTION_TYPE", TYPE_INT))
        defaultKeys.add(Pair("KEY_SELECTION_TRANSFORM_TYPE", TYPE_INT))
        defaultKeys.add(Pair("KEY_AUTO_SELECT_TOLERANCE_SEEKBAR_INDEX", TYPE_INT))
        // These three names are also listed in restoreFromJson's removal loop, so renaming one
        // here means changing it there too.
        defaultKeys.add(Pair("KEY_LAST_USED_BRUSH_CATEGORY", TYPE_STRING))
        defaultKeys.add(Pair("KEY_LAST_USED_SMUDGE_CATEGORY", TYPE_STRING))
        defaultKeys.add(Pair("KEY_LAST_USED_ERASER_CATEGORY", TYPE_STRING))
        defaultKeys.add(Pair("key_last_used_color_settings_tab", TYPE_INT))
        defaultKeys.add(Pair("key_color_settings_selected_color", TYPE_INT))
        defaultKeys.add(Pair("key_color_history", TYPE_STRING))
        defaultKeys.add(Pair("KEY_LAST_USED_CANVAS_OPTION", TYPE_INT))
        defaultKeys.add(Pair("KEY_LAST_USED_CANVAS_WIDTH", TYPE_INT))
        defaultKeys.add(Pair("KEY_LAST_USED_CANVAS_HEIGHT", TYPE_INT))
        defaultKeys.add(Pair("KEY_LAST_USED_CANVAS_CUSTOM_WIDTH", TYPE_INT))
        defaultKeys.add(Pair("KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT", TYPE_INT))

        defaultKeys.add(Pair("key_show_tips_when_first_run_pro_drawing", TYPE_BOOLEAN))
        defaultKeys.add(Pair("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", TYPE_BOOLEAN))
        defaultKeys.add(Pair("KEY_IS_NOTIFICATION_PERMISSION_CHECKED", TYPE_BOOLEAN))

        searchHistoryKeys.clear()
        // A single string key. A group whose section is missing from the file is skipped during
        // restore and keeps its current value.
        searchHistoryKeys.add(Pair("key_search_history", TYPE_STRING))

        settingKeys.clear()
        settingKeys.add(Pair("key_show_recent_searches", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_auto_play_live_drawing", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_finger_drawing", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_rotate_canvas", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_showing_brush_on_pointer", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_gesture", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_setting_tap_and_hold", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_setting_tap_with_two_fingers", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_setting_tap_with_three_fingers", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_value_tap_and_hold", TYPE_INT))
        settingKeys.add(Pair("key_value_tap_with_two_fingers", TYPE_INT))
        settingKeys.add(Pair("key_value_tap_with_three_fingers", TYPE_INT))
        settingKeys.add(Pair("key_brush_options", TYPE_BOOLEAN))
        // The only LONG key in the setting group.
        settingKeys.add(Pair("KEY_BRUSH_OPEN_MILLIS", TYPE_LONG))
        settingKeys.add(Pair("drawing_auto_fix_shapes", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_coloring_settings_save_in_gallery", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_brush_remembers_color", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_palm_rejection_settings", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_quick_tools", TYPE_BOOLEAN))
        settingKeys.add(Pair("key_settings_smart_coloring", TYPE_BOOLEAN))
        settingKeys.add(Pair("live_drawing_auto_pen_settings", TYPE_BOOLEAN))
        settingKeys.add(Pair("live_drawing_auto_stop_settings", TYPE_BOOLEAN))
        // The only string-set key in the setting group. It is stored in the file as a JSON array
        // and rebuilt as a set, losing order and duplicates.
        settingKeys.add(Pair("drawing_coloring_color_palette_list", TYPE_STRING_SET))
        settingKeys.add(Pair("key_smart_coloring_switch", TYPE_BOOLEAN))
        settingKeys.add(Pair("drawing_palm_rejection_popup_shown", TYPE_BOOLEAN))
        settingKeys.add(Pair("IS_SUB_DISPLAY_POPUP_NEEDED", TYPE_BOOLEAN))
        settingKeys.add(Pair("IS_SPEN_SETTING_TIP_NEEDED", TYPE_BOOLEAN))
        settingKeys.add(Pair("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", TYPE_BOOLEAN))
        settingKeys.add(Pair("IS_AUTO_PEN_SETTING_TIP_NEEDED", TYPE_BOOLEAN))
        settingKeys.add(Pair("KEY_IS_DRAW_ALONG_TIP_NEEDED", TYPE_BOOLEAN))
        settingKeys.add(Pair("KEY_IS_CLIPBOARD_TIP_NEEDED", TYPE_BOOLEAN))
        settingKeys.add(Pair("KEY_IS_ARTWORK_PIN_TIP_NEEDED", TYPE_BOOLEAN))

        noticeKeys.clear()
        // A single string-set key, which goes through the same array-to-set conversion as the one
        // above.
        noticeKeys.add(Pair("key_checked_new_notice_id_set", TYPE_STRING_SET))

        bundleKeys.clear()
        // A single string key. Its value is copied as opaque text, with no parsing in either
        // direction.
        bundleKeys.add(Pair("key_selected_palette_items_list", TYPE_STRING))

        brushInfoKeys.clear()
        // All five brush-info keys are INT, so a stored value of another type fails on backup and
        // is left out of the file.
        brushInfoKeys.add(Pair("ERASER_BRUSH_SIZE", TYPE_INT))
        brushInfoKeys.add(Pair("ERASER_BRUSH_OPACITY", TYPE_INT))
        brushInfoKeys.add(Pair("SMUDGE_BRUSH_SIZE", TYPE_INT))
        brushInfoKeys.add(Pair("SMUDGE_BRUSH_OPACITY", TYPE_INT))
        brushInfoKeys.add(Pair("FILL_TOLERANCE_RANGE", TYPE_INT))
    }
}
