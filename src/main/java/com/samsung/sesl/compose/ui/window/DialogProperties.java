/*
 * Holds dialog window options as immutable values with value-based equality. Two instances with
 * the same flags, four booleans and soft input mode compare equal and hash alike, so they can act
 * as keys or change checks.
 */
package com.samsung.sesl.compose.ui.window;

public final class DialogProperties {
    public final int flags;
    public final boolean dismissOnBack;
    public final boolean dismissOnClickOutside;
    public final boolean usePlatformDefaultWidth;
    public final boolean decorFitsSystemWindows;
    public final int softInputMode;

    public DialogProperties(int flags, boolean dismissOnBack, boolean dismissOnClickOutside, boolean usePlatformDefaultWidth, boolean decorFitsSystemWindows, int softInputMode) {
        this.flags = flags;
        this.dismissOnBack = dismissOnBack;
        this.dismissOnClickOutside = dismissOnClickOutside;
        this.usePlatformDefaultWidth = usePlatformDefaultWidth;
        this.decorFitsSystemWindows = decorFitsSystemWindows;
        this.softInputMode = softInputMode;
    }

    @Override
    public final boolean equals(Object o) {
        // A same reference is equal at once. Otherwise only another DialogProperties that matches
        // on all six fields is equal, and null or any other type gives false.
        if (this != o) {
            if (o instanceof DialogProperties) {
                DialogProperties other = (DialogProperties) o;
                int otherFlags = other.flags;
                if (this.flags == otherFlags && dismissOnBack == other.dismissOnBack && dismissOnClickOutside == other.dismissOnClickOutside && usePlatformDefaultWidth == other.usePlatformDefaultWidth && decorFitsSystemWindows == other.decorFitsSystemWindows && softInputMode == other.softInputMode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the six fields with multiplier 31. It adds a constant false term and a
        // trailing multiply that are identical for every instance, so equal objects still hash the
        // same. Intermediate results may overflow int and wrap, which keeps the hash
        // deterministic.
        return ((((((flags * 31 + Boolean.hashCode(dismissOnBack)) * 31 + Boolean.hashCode(dismissOnClickOutside)) * 31
                + Boolean.hashCode(usePlatformDefaultWidth)) * 31 + Boolean.hashCode(decorFitsSystemWindows)) * 31 + Boolean.hashCode(false)) * 31 + softInputMode) * 31;
    }
}
