/*
 * Content observer that, on each change notification, re-reads the setting through the resolver
 * and writes the result into the produce-state value, ignoring selfChange and the URI.
 */
package com.samsung.sesl.platform.settings

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import androidx.compose.runtime.ProduceStateScope

internal class SettingObserver(
    private val state: ProduceStateScope<Any?>,
    private val setting: SettingAccessor,
    private val resolver: ContentResolver,
    handler: Handler
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val settingValue = setting.readValue(resolver)
        state.value = settingValue
    }
}
