/*
 * Produces a new random UUID each time it is invoked as a no-argument function.
 */
package com.samsung.sesl.compose.ui.window;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class UuidFactory implements Function0 {
    @Override
    public final Object invoke() {
        return UUID.randomUUID();
    }
}
