/*
 * Gathers every brush setting into one object that Gson converts to and from JSON. Each of the
 * sixteen attribute groups is a field with an explicit JSON key and a getter, while name, category
 * and savePath are plain strings with setters. The constructor fills every group with a new
 * default instance, so a preset built in code, or parsed from JSON missing some keys, still
 * returns non-null groups. The groups have no setters, so only the constructor or Gson replaces
 * them, and they are changed by editing the objects the getters return.
 */
package pen.model;

import com.google.gson.annotations.SerializedName;

public final class PenPreset {
    /**
     * Every JSON key here equals its field name, so renaming a Java field leaves the stored key
     * unchanged as long as the annotation stays.
     */
    @SerializedName("colorPressureAttribute")
    private ColorPressureAttribute colorPressureAttribute;
    @SerializedName("colorTiltAttribute")
    private ColorTiltAttribute colorTiltAttribute;
    @SerializedName("dynamicAttribute")
    private DynamicAttribute dynamicAttribute;
    @SerializedName("grainAttribute")
    private GrainAttribute grainAttribute;
    @SerializedName("penPressureAttribute")
    private PenPressureAttribute penPressureAttribute;
    @SerializedName("penProperty")
    private PenProperty penProperty;
    @SerializedName("penTaperAttribute")
    private PenTaperAttribute penTaperAttribute;
    @SerializedName("penTiltAttribute")
    private PenTiltAttribute penTiltAttribute;
    @SerializedName("renderingAttribute")
    private RenderingAttribute renderingAttribute;
    @SerializedName("shapeAttribute")
    private ShapeAttribute shapeAttribute;
    @SerializedName("stabilizationAttribute")
    private StabilizationAttribute stabilizationAttribute;
    @SerializedName("stampColorJitterAttribute")
    private StampColorJitterAttribute stampColorJitterAttribute;
    @SerializedName("strokeColorJitterAttribute")
    private StrokeColorJitterAttribute strokeColorJitterAttribute;
    @SerializedName("strokePathAttribute")
    private StrokePathAttribute strokePathAttribute;
    @SerializedName("touchTaperAttribute")
    private TouchTaperAttribute touchTaperAttribute;
    /**
     * The only group whose key, wetMixAttribute, differs from its type name BrushWetMixData;
     * stored JSON loads into this field only under that key.
     */
    @SerializedName("wetMixAttribute")
    private BrushWetMixData wetMixAttribute;

    /**
     * Returns null until setCategory runs or JSON supplies a category.
     */
    public final String getCategory() {
        return this.category;
    }

    /**
     * Each group getter returns the field itself, so edits made through the returned object change
     * this preset.
     */
    public final ColorPressureAttribute getColorPressureAttribute() {
        return this.colorPressureAttribute;
    }

    public final ColorTiltAttribute getColorTiltAttribute() {
        return this.colorTiltAttribute;
    }

    public final DynamicAttribute getDynamicAttribute() {
        return this.dynamicAttribute;
    }

    public final GrainAttribute getGrainAttribute() {
        return this.grainAttribute;
    }

    public final String getName() {
        return this.name;
    }

    public final PenPressureAttribute getPenPressureAttribute() {
        return this.penPressureAttribute;
    }

    public final PenProperty getPenProperty() {
        return this.penProperty;
    }

    public final PenTaperAttribute getPenTaperAttribute() {
        return this.penTaperAttribute;
    }

    public final PenTiltAttribute getPenTiltAttribute() {
        return this.penTiltAttribute;
    }

    public final RenderingAttribute getRenderingAttribute() {
        return this.renderingAttribute;
    }

    public final ShapeAttribute getShapeAttribute() {
        return this.shapeAttribute;
    }

    public final StabilizationAttribute getStabilizationAttribute() {
        return this.stabilizationAttribute;
    }

    public final StampColorJitterAttribute getStampColorJitterAttribute() {
        return this.stampColorJitterAttribute;
    }

    public final StrokeColorJitterAttribute getStrokeColorJitterAttribute() {
        return this.strokeColorJitterAttribute;
    }

    public final StrokePathAttribute getStrokePathAttribute() {
        return this.strokePathAttribute;
    }

    public final TouchTaperAttribute getTouchTaperAttribute() {
        return this.touchTaperAttribute;
    }

    public final BrushWetMixData getWetMixAttribute() {
        return this.wetMixAttribute;
    }

    /**
     * Stores the string exactly as given, with no check, so null or empty values are kept.
     */
    public final void setCategory(String str) {
        this.category = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    /**
     * savePath changes only here or through Gson, and it is emitted under the JSON key savePath.
     */
    public final void setSavePath(String str) {
        this.savePath = str;
    }

    /**
     * Gson calls this no-arg constructor before applying JSON, so any group key absent from the
     * JSON keeps the default built here, while a key given as null sets that field to null.
     * Without this constructor Gson would allocate the object without running it, and every group
     * would be null.
     */
    public PenPreset() {
        ColorPressureAttribute colorPressureAttribute = new ColorPressureAttribute();
        this.colorPressureAttribute = colorPressureAttribute;
        ColorTiltAttribute colorTiltAttribute = new ColorTiltAttribute();
        this.colorTiltAttribute = colorTiltAttribute;
        DynamicAttribute dynamicAttribute = new DynamicAttribute();
        this.dynamicAttribute = dynamicAttribute;
        // GrainAttribute's constructor builds its own GrainDefaults, so a new preset already has
        // grain mode 2 and enabled grain defaults.
        GrainAttribute grainAttribute = new GrainAttribute();
        this.grainAttribute = grainAttribute;
        PenPressureAttribute penPressureAttribute = new PenPressureAttribute();
        this.penPressureAttribute = penPressureAttribute;
        PenProperty penProperty = new PenProperty();
        this.penProperty = penProperty;
        PenTaperAttribute penTaperAttribute = new PenTaperAttribute();
        this.penTaperAttribute = penTaperAttribute;
        PenTiltAttribute penTiltAttribute = new PenTiltAttribute();
        this.penTiltAttribute = penTiltAttribute;
        RenderingAttribute renderingAttribute = new RenderingAttribute();
        this.renderingAttribute = renderingAttribute;
        ShapeAttribute shapeAttribute = new ShapeAttribute();
        this.shapeAttribute = shapeAttribute;
        StabilizationAttribute stabilizationAttribute = new StabilizationAttribute();
        this.stabilizationAttribute = stabilizationAttribute;
        StampColorJitterAttribute stampColorJitterAttribute = new StampColorJitterAttribute();
        this.stampColorJitterAttribute = stampColorJitterAttribute;
        StrokeColorJitterAttribute strokeColorJitterAttribute = new StrokeColorJitterAttribute();
        this.strokeColorJitterAttribute = strokeColorJitterAttribute;
        StrokePathAttribute strokePathAttribute = new StrokePathAttribute();
        this.strokePathAttribute = strokePathAttribute;
        TouchTaperAttribute touchTaperAttribute = new TouchTaperAttribute();
        this.touchTaperAttribute = touchTaperAttribute;
        BrushWetMixData brushWetMixData = new BrushWetMixData();
        this.wetMixAttribute = brushWetMixData;
    }

    /**
     * These three strings have no initializer, so they stay null until a setter or Gson sets them.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("savePath")
    private String savePath;
    @SerializedName("category")
    private String category;
}
