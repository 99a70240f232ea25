/*
 * Shape settings in public fields; shapeName starts null, the numbers start at zero and the four
 * flags start false.
 */
package pen.model;

public final class ShapeAttribute {
    public float angle;
    public float maxCurve;
    public float size;
    public float minCurve;
    public float jitter;
    public boolean closed;
    public boolean fill;
    public boolean mirror;
    public String shapeName;
    public float strokeWidth;
    public boolean stroke;
    public int shapeType;
}
