/*
 * Taper lengths, strengths and curve with an enabled flag; every field starts at zero or false.
 */
package pen.model;

public final class PenTaperAttribute {
    public float curve;
    public float endTaper;
    public boolean enabled;
    public float maxLength;
    public float minLength;
    public float startTaper;
    public float strength;
}
