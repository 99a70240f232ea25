/*
 * Start and end taper, pressure bounds and a curve value, all floats at zero.
 */
package pen.model;

public final class TouchTaperAttribute {
    public float curve;
    public float endTaper;
    public float minPressure;
    public float maxPressure;
    public float startTaper;
}
