/*
 * Zero-argument function that, on each call, returns whatever the watcher factory's create method
 * produces.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function0;

public final class DeleteWatcherCallback implements Function0 {
    @Override
    public final Object invoke() {
        return SuggestionCardDeleteKt$runDeleteTimeline$2$watcher$1.create();
    }
}
