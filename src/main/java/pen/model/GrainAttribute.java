/*
 * Grain texture settings plus a nested GrainDefaults object, read and written as JSON through
 * Gson.
 */
package pen.model;

import com.google.gson.annotations.SerializedName;

public final class GrainAttribute {
    /**
     * Gson writes this field under defaultGrain and also accepts mDefaultGrain when reading, so
     * JSON that uses either key fills it.
     */
    @SerializedName(alternate = {"mDefaultGrain"}, value = "defaultGrain")
    private GrainDefaults grainDefaults;

    public final GrainDefaults getGrainDefaults() {
        return this.grainDefaults;
    }

    public final void setGrainDefaults(GrainDefaults grainDefaults) {
        this.grainDefaults = grainDefaults;
    }

    /**
     * Starts with a fresh GrainDefaults, so the getter returns an object unless null is later set
     * or read.
     */
    public GrainAttribute() {
        GrainDefaults grainDefaults = new GrainDefaults();
        this.grainDefaults = grainDefaults;
    }

    /**
     * mode starts at 2, while every other primitive field starts at zero or false.
     */
    public int mode = 2;
    public float scale;
    public float strength;
    public float contrast;
    public String textureName;
    public float offsetX;
    public float offsetY;
    public boolean tiled;
    public int textureType;
    public float rotation;
    public float brightness;
    public boolean inverted;
    public float saturation;
    public float gamma;
}
