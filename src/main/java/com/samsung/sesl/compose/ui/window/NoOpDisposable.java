/*
 * Implements dispose with an empty body, so disposing has no effect.
 */
package com.samsung.sesl.compose.ui.window;

import androidx.compose.runtime.a0_2;

public final class NoOpDisposable implements a0_2 {
    @Override
    public final void dispose() {
    }
}
