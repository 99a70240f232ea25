/*
 * BiConsumer that passes each pair, with its stored Function2, to one of three FloatingGroupLayout
 * handlers chosen by mode. Mode 0 needs a GroupBoundsFunction and every other mode needs a
 * GroupPositionTask, or the cast throws ClassCastException.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class GroupConsumer implements BiConsumer {
    public final Function2 function;
    public final int mode;

    public GroupConsumer(int mode, Function2 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (mode) {
            case 0: {
                FloatingGroupLayout.acceptBoundsEntry((GroupBoundsFunction) function, first, second);
                return;
            }
            case 1: {
                FloatingGroupLayout.acceptFirstPositionEntry((GroupPositionTask) function, first, second);
                return;
            }
            default:
                // Mode 2 and any value other than 0 or 1 reach this branch.
                FloatingGroupLayout.acceptSecondPositionEntry((GroupPositionTask) function, first, second);
        }
    }
}
