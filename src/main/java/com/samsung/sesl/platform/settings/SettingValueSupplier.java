/*
 * A no-argument callback that removes a setting observer from a ContentResolver when invoked. It
 * returns Unit, so it can be passed wherever a Kotlin () -> Unit cleanup lambda is expected.
 */
package com.samsung.sesl.platform.settings;

import android.content.ContentResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingValueSupplier implements Function0 {

    public final ContentResolver resolver;
    public final SettingObserver settingDescriptor;

    public SettingValueSupplier(ContentResolver contentResolver, SettingObserver settingObserver) {
        this.resolver = contentResolver;
        this.settingDescriptor = settingObserver;
    }

    @Override
    public final Object invoke() {
        // Each invocation repeats the unregistration with the same resolver and observer captured
        // at construction.
        ObserveSettingValueKt.unregisterObserver(this.resolver, this.settingDescriptor);
        return Unit.INSTANCE;
    }
}
