/*
 * Immutable holder of six color longs for a top app bar, with equality, hashing and text built
 * from all six fields. equals compares each pair through u_2.c in declaration order and stops at
 * the first mismatch. hashCode folds the fields with multiplier 31 in the same order, and toString
 * renders each color through u_2.i and joins them with field labels.
 */
package com.samsung.sesl.compose.component;

import strings.StringBuilders;

public final class SeslTopAppBarColors {
    /**
     * The six fields are stored as raw longs and set once by the constructor; every method below
     * reads all six.
     */
    public final long containerColor;
    public final long scrolledContainerColor;
    public final long navigationIconContentColor;
    public final long titleContentColor;
    public final long actionIconContentColor;
    public final long subtitleContentColor;

    public SeslTopAppBarColors(long containerColor, long scrolledContainerColor, long navigationIconContentColor, long titleContentColor, long actionIconContentColor, long subtitleContentColor) {
        this.containerColor = containerColor;
        this.scrolledContainerColor = scrolledContainerColor;
        this.navigationIconContentColor = navigationIconContentColor;
        this.titleContentColor = titleContentColor;
        this.actionIconContentColor = actionIconContentColor;
        this.subtitleContentColor = subtitleContentColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeslTopAppBarColors)) {
            return false;
        }
        SeslTopAppBarColors that = (SeslTopAppBarColors) other;
        // Colors are compared with u_2.c rather than ==, so equality follows that helper's rule
        // for color longs. The first differing pair returns false.
        if (!androidx.compose.ui.graphics.u_2.c(this.containerColor, that.containerColor)) {
            return false;
        }
        if (!androidx.compose.ui.graphics.u_2.c(this.scrolledContainerColor, that.scrolledContainerColor)) {
            return false;
        }
        if (!androidx.compose.ui.graphics.u_2.c(this.navigationIconContentColor, that.navigationIconContentColor)) {
            return false;
        }
        if (!androidx.compose.ui.graphics.u_2.c(this.titleContentColor, that.titleContentColor)) {
            return false;
        }
        if (!androidx.compose.ui.graphics.u_2.c(this.actionIconContentColor, that.actionIconContentColor)) {
            return false;
        }
        if (!androidx.compose.ui.graphics.u_2.c(this.subtitleContentColor, that.subtitleContentColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashSeed = androidx.compose.ui.graphics.u_2.i;
        int clip = Long.hashCode(this.containerColor);
        // The chain starts from containerColor's hash times 31; for example, containerColor 5L
        // hashes to 5 and seeds 155. Each a_2.e step takes the running value, 31 and the next
        // color, and subtitleContentColor's hash is added last.
        return Long.hashCode(this.subtitleContentColor) + android.support.v4.media.a_2.e(android.support.v4.media.a_2.e(android.support.v4.media.a_2.e(android.support.v4.media.a_2.e(clip * 31, 31, this.scrolledContainerColor), 31, this.navigationIconContentColor), 31, this.titleContentColor), 31, this.actionIconContentColor);
    }

    @Override
    public final String toString() {
        String containerText = androidx.compose.ui.graphics.u_2.i(this.containerColor);
        String scrolledContainerText = androidx.compose.ui.graphics.u_2.i(this.scrolledContainerColor);
        String navigationIconText = androidx.compose.ui.graphics.u_2.i(this.navigationIconContentColor);
        String titleText = androidx.compose.ui.graphics.u_2.i(this.titleContentColor);
        String actionIconText = androidx.compose.ui.graphics.u_2.i(this.actionIconContentColor);
        String subtitleText = androidx.compose.ui.graphics.u_2.i(this.subtitleContentColor);
        // a_2.x starts the builder with the first two labeled values and the third label.
        // appendAll adds the navigation and title pieces, and the final appends finish with the
        // action and subtitle values and a closing parenthesis.
        StringBuilder builder = android.support.v4.media.a_2.x("SeslTopAppBarColors(containerColor=", containerText, ", scrolledContainerColor=", scrolledContainerText, ", navigationIconContentColor=");
        StringBuilders.appendAll(builder, navigationIconText, ", titleContentColor=", titleText, ", actionIconContentColor=");
        return builder.append(actionIconText).append(", subtitleContentColor=").append(subtitleText).append(")").toString();
    }
}
