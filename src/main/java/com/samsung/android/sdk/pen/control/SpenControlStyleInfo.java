/*
 * Holds the colors, dash pattern and rotation handle size and distance used to draw the frame
 * around a selection. Every field starts at zero, false or null, and the copy constructor
 * duplicates another instance field by field.
 */
package com.samsung.android.sdk.pen.control;

/**
 * Look of the control (the frame with handles) drawn around a selection.
 */
public class SpenControlStyleInfo {
    public boolean isDashedLineEnabled = false;
    public float[] dashedLineSegment = null;
    public int baseColor = 0;
    public int movedColor = 0;
    public int pointBorderColor = 0;
    public int dashedLineColor = 0;
    public int dashedLineBackgroundColor = 0;
    public float rotationHandleSize = 0;
    public float rotationHandleDistance = 0;

    public SpenControlStyleInfo() {
    }

    public SpenControlStyleInfo(SpenControlStyleInfo info) {
        isDashedLineEnabled = info.isDashedLineEnabled;
        // Cloning the dash array means that changing the copy's segments leaves the source's
        // pattern as it was.
        dashedLineSegment = info.dashedLineSegment == null ? null : info.dashedLineSegment.clone();
        baseColor = info.baseColor;
        movedColor = info.movedColor;
        pointBorderColor = info.pointBorderColor;
        dashedLineColor = info.dashedLineColor;
        dashedLineBackgroundColor = info.dashedLineBackgroundColor;
        rotationHandleSize = info.rotationHandleSize;
        rotationHandleDistance = info.rotationHandleDistance;
    }
}
