/*
 * Length bounds and a smoothing value, all floats starting at zero.
 */
package pen.model;

public final class StrokePathAttribute {
    public float maxLength;
    public float minLength;
    public float smoothing;
}
