package pen.model;

/**
 * The wet mix attribute of a preset, written as wetMixAttribute. Values default to 0.
 */
public final class BrushWetMixData {
    public double absorbency;
    public double adhesion;
    public double attack;
    public double blur;
    public double blurJitter;
    public double charge;
    public double dilution;
    public double grade;
    public double pull;
    public double waternessJitter;
}
