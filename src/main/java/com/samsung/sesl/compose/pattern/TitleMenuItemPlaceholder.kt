package com.samsung.sesl.compose.pattern

import kotlin.jvm.internal.Lambda

// No-op click handler for the title item.
internal object TitleMenuItemPlaceholder : Lambda<Unit>(0), () -> Unit {
    /**
     * This is a single object, so the same instance is passed as onClick on every run.
     */
    override fun invoke() {
    }
}
