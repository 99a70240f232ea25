/*
 * Immutable value type holding four float differences, one per edge: left, top, right and bottom.
 * It has equals, hashCode and toString that compare, hash and print all four fields.
 */
package com.samsung.sesl.compose.component;

public final class ResultViewFloatingResizeDelta {

    public final float bottomDiff;
    public final float topDiff;
    public final float leftDiff;
    public final float rightDiff;

    /**
     * Parameters run left, top, right, bottom, while the fields are declared in a different order.
     * Callers must follow the parameter order.
     */
    public ResultViewFloatingResizeDelta(float leftDiff, float topDiff, float rightDiff, float bottomDiff) {
        this.leftDiff = leftDiff;
        this.topDiff = topDiff;
        this.rightDiff = rightDiff;
        this.bottomDiff = bottomDiff;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultViewFloatingResizeDelta)) {
            return false;
        }
        ResultViewFloatingResizeDelta resultViewFloatingResizeDelta = (ResultViewFloatingResizeDelta) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // Two deltas holding NaN are therefore equal.
        if (Float.compare(this.leftDiff, resultViewFloatingResizeDelta.leftDiff) != 0) {
            return false;
        }
        if (Float.compare(this.topDiff, resultViewFloatingResizeDelta.topDiff) != 0) {
            return false;
        }
        if (Float.compare(this.rightDiff, resultViewFloatingResizeDelta.rightDiff) != 0) {
            return false;
        }
        return Float.compare(this.bottomDiff, resultViewFloatingResizeDelta.bottomDiff) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is ((h(left)*31 + h(top))*31 + h(right))*31 + h(bottom). For example, all four
        // fields at 0.0f give 0. A -0.0f field gives a different hash, which stays consistent with
        // equals.
        int iB = (Float.hashCode(this.topDiff) + Float.hashCode(this.leftDiff) * 31) * 31;
        return Float.hashCode(this.bottomDiff) + (Float.hashCode(this.rightDiff) + iB) * 31;
    }

    @Override
    public final String toString() {
        // Prints in constructor order, for example ResultViewFloatingResizeDelta(leftDiff=1.0,
        // topDiff=2.0, rightDiff=3.0, bottomDiff=4.0).
        StringBuilder sbU = new StringBuilder("ResultViewFloatingResizeDelta(leftDiff=").append(this.leftDiff).append(", topDiff=").append(this.topDiff).append(", rightDiff=");
        sbU.append(this.rightDiff);
        sbU.append(", bottomDiff=");
        sbU.append(this.bottomDiff);
        sbU.append(")");
        return sbU.toString();
    }
}
