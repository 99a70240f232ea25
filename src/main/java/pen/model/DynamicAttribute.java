/*
 * Public float fields for speed bounds and curve bounds, all starting at zero.
 */
package pen.model;

public final class DynamicAttribute {
    public float maxCurve;
    public float maxSpeed;
    public float minCurve;
    public float minSpeed;
}
