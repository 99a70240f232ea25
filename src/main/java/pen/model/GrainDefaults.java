/*
 * Default grain settings: blend and filter mode names, grainScale, intensity and opacity at 100,
 * and density, size and offsets at zero.
 */
package pen.model;

public final class GrainDefaults {
    public String blendMode = "PEN_BLEND_MULTIPLY";
    public float densityMax;
    public float densityMin;
    public boolean enabled;
    public String filterMode = "PEN_GRAIN_FILTERING_BICUBIC";
    public float grainScale = 100.0f;
    public float intensity = 100.0f;
    public boolean invert;
    public float offsetX;
    public float offsetY;
    public float opacity = 100.0f;
    public float sizeMax;
    public float sizeMin;

    /**
     * Gson also runs this constructor, so parsed defaults stay enabled unless the JSON sets
     * enabled to false.
     */
    public GrainDefaults() {
        this.enabled = true;
    }
}
