/*
 * A shape's handle and magnetic connection point count; SpenObjectShapeBase reads the count
 * natively.
 */
package com.samsung.android.sdk.pen.document;

public interface SpenObjectShapeBaseNativeBindingRef {
    int getHandle();

    int getMagneticConnectionPointCount();
}
