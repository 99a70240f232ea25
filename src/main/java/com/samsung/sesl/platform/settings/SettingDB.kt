package com.samsung.sesl.platform.settings

import android.content.ContentResolver
import android.net.Uri
import android.provider.Settings

/**
 * The platform settings table a setting lives in. getUriFor gives the content uri that observers
 * of a key register for; getInt reads the key's value, or the default when it is missing.
 */
enum class SettingDB(
    val getUriFor: (String) -> Uri,
    private val readInt: (ContentResolver, String, Int) -> Int,
) {
    SYSTEM(Settings.System::getUriFor, Settings.System::getInt),
    SECURE(Settings.Secure::getUriFor, Settings.Secure::getInt),
    GLOBAL(Settings.Global::getUriFor, Settings.Global::getInt);

    fun getInt(resolver: ContentResolver, key: String, default: Int): Int = readInt(resolver, key, default)
}
