/*
 * Feeds a system setting into Compose state by registering a SettingObserver on the setting's URI,
 * with callbacks delivered on the main looper, then unregistering it when the produceState scope
 * is disposed.
 */
package com.samsung.sesl.platform.settings

import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.ProduceStateScope

/**
 * Observes [settingAccessor] through [resolver] and pushes every changed value
 * into this scope until the scope is disposed.
 */
internal suspend fun ProduceStateScope<Any?>.observeSettingValue(
    resolver: ContentResolver,
    settingAccessor: SettingAccessor
) {
    val handler = Handler.createAsync(Looper.getMainLooper())
    val settingObserver = SettingObserver(
        state = this,
        setting = settingAccessor,
        resolver = resolver,
        handler = handler
    )

    // Passing false means changes to descendant URIs are not reported, and no value is pushed
    // here, so the state changes only after the first notification.
    resolver.registerContentObserver(settingAccessor.uri, false, settingObserver)

    awaitDispose {
        unregisterObserver(resolver, settingObserver)
    }
}

internal fun unregisterObserver(
    resolver: ContentResolver,
    settingObserver: SettingObserver
) {
    resolver.unregisterContentObserver(settingObserver)
}
