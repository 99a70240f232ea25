/*
 * Jitter bounds plus hue, saturation and brightness jitter as floats, all zero by default.
 */
package pen.model;

public final class StampColorJitterAttribute {
    public float minJitter;
    public float maxJitter;
    public float hueJitter;
    public float saturationJitter;
    public float brightnessJitter;
}
