/*
 * Delay, distance bounds, strength and smoothing as public floats starting at zero.
 */
package pen.model;

public final class StabilizationAttribute {
    public float delay;
    public float maxDistance;
    public float minDistance;
    public float strength;
    public float smoothing;
}
