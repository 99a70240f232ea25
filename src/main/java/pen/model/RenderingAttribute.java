/*
 * Public rendering settings: three int codes, three floats and an antialias flag.
 */
package pen.model;

public final class RenderingAttribute {
    public boolean antialias;
    public int blendMode;
    public int quality;
    public int renderMode;
    public float opacity;
    public float spacing;
    public float smoothing;
}
