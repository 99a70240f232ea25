/*
 * Tilt and curve bounds plus an enabled flag, all zero or false initially.
 */
package pen.model;

public final class PenTiltAttribute {
    public float maxCurve;
    public float maxTilt;
    public float minCurve;
    public float minTilt;
    public boolean enabled;
}
