/*
 * Adapts a Kotlin no-argument function to Runnable and invokes it when run. Both switch branches
 * do the same thing, so kind does not change the behaviour.
 */
package com.samsung.sesl.compose.ui.window;

import kotlin.jvm.functions.Function0;

public final class DelegatingRunnable implements Runnable {
    public final Function0 action;
    public final int kind;

    public DelegatingRunnable(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
