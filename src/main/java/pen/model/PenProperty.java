/*
 * Size, angle, density and spacing values plus a smooth flag; all start at zero or false.
 */
package pen.model;

public final class PenProperty {
    public float angle;
    public float density;
    public float maxSize;
    public float minSize;
    public float size;
    public boolean smooth;
    public float spacing;
}
