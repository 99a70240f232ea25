/*
 * Streamline, stabilization and motion-filtering amounts, each copied unchanged into the SDK's
 * stabilization group.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

public final class StabilizationAttribute {
    public float streamLineAmount;
    public float streamLinePressure;
    public float stabilizationAmount;
    public float motionFilteringAmount;
    public float motionFilteringExpression;
}
