/*
 * Same five jitter fields as StampColorJitterAttribute, declared in a different order.
 */
package pen.model;

public final class StrokeColorJitterAttribute {
    public float brightnessJitter;
    public float hueJitter;
    public float minJitter;
    public float maxJitter;
    public float saturationJitter;
}
