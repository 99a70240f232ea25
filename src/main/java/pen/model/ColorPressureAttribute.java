/*
 * Public float fields for pressure bounds and curve bounds, all starting at zero.
 */
package pen.model;

public final class ColorPressureAttribute {
    public float maxCurve;
    public float maxPressure;
    public float minCurve;
    public float minPressure;
}
