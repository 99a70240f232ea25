package com.samsung.sesl.platform.settings

import android.content.ContentResolver

/**
 * Setting whose integer value is read as a flag: enabled when it equals 1.
 */
class BooleanSetting(
    private val settingKey: String,
    private val db: SettingDB
) : SettingAccessor() {

    override fun getKey(): String = settingKey

    override fun getDatabase(): SettingDB = db

    override fun readValue(resolver: ContentResolver): Any = isEnabled(resolver)

    fun isEnabled(resolver: ContentResolver): Boolean {
        // Any value other than 1 reads as disabled, including a missing setting (default 0) or 2.
        return db.getInt(resolver, getKey(), 0) == 1
    }
}

/**
 * Setting holding the index of the current font style.
 */
class FontStyleIndexSetting(
    private val db: SettingDB
) : SettingAccessor() {
    override fun getKey(): String = "font_style_index"

    override fun getDatabase(): SettingDB = db

    /**
     * A missing setting reads as 0, so this never returns null.
     */
    override fun readValue(resolver: ContentResolver): Int? = db.getInt(resolver, getKey(), 0)
}
