/*
 * Pressure range plus one curve value as public floats, zero until assigned.
 */
package pen.model;

public final class PenPressureAttribute {
    public float curve;
    public float maxPressure;
    public float minPressure;
}
