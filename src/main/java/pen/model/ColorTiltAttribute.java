/*
 * Public float fields for tilt bounds and curve bounds, all starting at zero.
 */
package pen.model;

public final class ColorTiltAttribute {
    public float maxCurve;
    public float maxTilt;
    public float minCurve;
    public float minTilt;
}
