/*
 * Adapts two remover layout size handlers to a Kotlin two-argument function, with actionId fixed
 * at construction, so one class serves both handlers.
 */
package com.samsung.android.sdk.pen.setting;

import kotlin.jvm.functions.Function2;

// Forwards an (int, boolean) event to one of two remover layout handlers, chosen by actionId.
public final class SpenSettingRemoverLayoutCallback implements Function2 {
    public final int actionId;
    public final SpenSettingRemoverLayoutImpl impl;

    public SpenSettingRemoverLayoutCallback(SpenSettingRemoverLayoutImpl spenSettingRemoverLayoutImpl, int actionId) {
        this.actionId = actionId;
        this.impl = spenSettingRemoverLayoutImpl;
    }

    @Override
    public final Object invoke(Object valueArg, Object flagArg) {
        boolean result;
        // Assumes an Integer and a Boolean; any other type throws ClassCastException, and a null
        // throws NullPointerException on unboxing.
        int value = ((Integer) valueArg).intValue();
        boolean flag = ((Boolean) flagArg).booleanValue();
        SpenSettingRemoverLayoutImpl spenSettingRemoverLayoutImpl = this.impl;
        // Only actionId 0 reaches onSizeChanged; any other value goes to onSizeLevelChanged.
        switch (this.actionId) {
            case 0:
                result = SpenSettingRemoverLayoutImpl.onSizeChanged(spenSettingRemoverLayoutImpl, value, flag);
                break;
            default:
                result = SpenSettingRemoverLayoutImpl.onSizeLevelChanged(spenSettingRemoverLayoutImpl, value, flag);
                break;
        }
        // Boxed because Function2 returns Object.
        return Boolean.valueOf(result);
    }
}
