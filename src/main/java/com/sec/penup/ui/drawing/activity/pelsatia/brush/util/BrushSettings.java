/*
 * Holds one brush's paint settings: a name, a category, a save path and one object for each
 * attribute group. Each field is mapped to a fixed JSON key through Gson's SerializedName, so
 * renaming a Java field leaves the stored format unchanged. Every group getter creates and stores
 * a default instance when its field is null, so readers such as
 * BrushToolInfoUtil.toSpenAttributeInfo never get a null group. The plain setters accept any
 * value, including null. Reading a group therefore changes the object: a group missing from loaded
 * JSON is present after the first get.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

import com.google.gson.annotations.SerializedName;

import pen.model.BrushWetMixData;

/**
 * BrushSettings is a class to hold options which are related
 * to setting brush's paint attributes.
 * Internal field will store values of those attributes & will be used to save them to file
 */

public final class BrushSettings {

    /**
     * Name and category are plain strings with no lazy default, so getName and getCategory return
     * null until they are set or loaded.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private String category;
    /**
     * Has a setter but no getter in this class, so its value leaves the object only through
     * reflection-based serialization of the field.
     */
    @SerializedName("savePath")
    private String savePath;
    /**
     * Each attribute group below is null after the constructor, or after loading JSON that lacks
     * its key, until its getter or setter runs. With Gson's default settings, which leave out null
     * fields, a group that is never read stays out of saved JSON, while a group read once is
     * written with its default values.
     */
    @SerializedName("strokePathAttribute")
    private StrokePathAttribute strokePathAttribute;
    @SerializedName("stabilizationAttribute")
    private StabilizationAttribute stabilizationAttribute;
    @SerializedName("penTaperAttribute")
    private PenTaperAttribute penTaperAttribute;
    @SerializedName("touchTaperAttribute")
    private TouchTaperAttribute touchTaperAttribute;
    @SerializedName("shapeAttribute")
    private ShapeAttribute shapeAttribute;
    @SerializedName("grainAttribute")
    private GrainAttribute grainAttribute;
    @SerializedName("renderingAttribute")
    private RenderingAttribute renderingAttribute;
    /**
     * Unlike the other groups, the wet-mix type comes from the pen.model package rather than this
     * one; it is still stored under the key wetMixAttribute.
     */
    @SerializedName("wetMixAttribute")
    private BrushWetMixData wetMixAttribute;
    @SerializedName("stampColorJitterAttribute")
    private StampColorJitterAttribute stampColorJitterAttribute;
    @SerializedName("strokeColorJitterAttribute")
    private StrokeColorJitterAttribute strokeColorJitterAttribute;
    @SerializedName("colorPressureAttribute")
    private ColorPressureAttribute colorPressureAttribute;
    @SerializedName("colorTiltAttribute")
    private ColorTiltAttribute colorTiltAttribute;
    @SerializedName("dynamicAttribute")
    private DynamicAttribute dynamicAttribute;
    @SerializedName("penPressureAttribute")
    private PenPressureAttribute penPressureAttribute;
    @SerializedName("penTiltAttribute")
    private PenTiltAttribute penTiltAttribute;
    @SerializedName("penProperty")
    private PenProperty penProperty;

    /**
     * Leaves every field null and sets no defaults here, because the lazy getters fill the groups
     * on demand.
     */
    public BrushSettings() {

    }

    public String getCategory() {
        return category;
    }

    /**
     * Every group getter follows this lazy pattern. A null field, whether from a new object, from
     * JSON without this key or from a setter given null, is replaced by a newly constructed
     * instance, which is stored and returned. Later calls return that same instance, so changes
     * made to it persist in this object.
     */
    public ColorPressureAttribute getColorPressureAttribute() {
        if (colorPressureAttribute == null) {
            colorPressureAttribute = new ColorPressureAttribute();
        }
        return colorPressureAttribute;
    }

    public ColorTiltAttribute getColorTiltAttribute() {
        if (colorTiltAttribute == null) {
            colorTiltAttribute = new ColorTiltAttribute();
        }
        return colorTiltAttribute;
    }

    /**
     * Returns dynamic attribute
     *
     * @return dynamic attribute
     */
    public DynamicAttribute getDynamicAttribute() {
        if (dynamicAttribute == null) {
            dynamicAttribute = new DynamicAttribute();
        }
        return dynamicAttribute;
    }

    public GrainAttribute getGrainAttribute() {
        if (grainAttribute == null) {
            grainAttribute = new GrainAttribute();
        }
        return grainAttribute;
    }

    public String getName() {
        return name;
    }

    public PenPressureAttribute getPenPressureAttribute() {
        if (penPressureAttribute == null) {
            penPressureAttribute = new PenPressureAttribute();
        }
        return penPressureAttribute;
    }

    /**
     * Returns pen property
     *
     * @return pen property
     */
    public PenProperty getPenProperty() {
        if (penProperty == null) {
            penProperty = new PenProperty();
        }
        return penProperty;
    }

    public PenTaperAttribute getPenTaperAttribute() {
        if (penTaperAttribute == null) {
            penTaperAttribute = new PenTaperAttribute();
        }
        return penTaperAttribute;
    }

    public PenTiltAttribute getPenTiltAttribute() {
        if (penTiltAttribute == null) {
            penTiltAttribute = new PenTiltAttribute();
        }
        return penTiltAttribute;
    }

    public RenderingAttribute getRenderingAttribute() {
        if (renderingAttribute == null) {
            renderingAttribute = new RenderingAttribute();
        }
        return renderingAttribute;
    }

    public ShapeAttribute getShapeAttribute() {
        if (shapeAttribute == null) {
            shapeAttribute = new ShapeAttribute();
        }
        return shapeAttribute;
    }

    public StabilizationAttribute getStabilizationAttribute() {
        if (stabilizationAttribute == null) {
            stabilizationAttribute = new StabilizationAttribute();
        }
        return stabilizationAttribute;
    }

    public StampColorJitterAttribute getStampColorJitterAttribute() {
        if (stampColorJitterAttribute == null) {
            stampColorJitterAttribute = new StampColorJitterAttribute();
        }
        return stampColorJitterAttribute;
    }

    public StrokeColorJitterAttribute getStrokeColorJitterAttribute() {
        if (strokeColorJitterAttribute == null) {
            strokeColorJitterAttribute = new StrokeColorJitterAttribute();
        }
        return strokeColorJitterAttribute;
    }

    public StrokePathAttribute getStrokePathAttribute() {
        if (strokePathAttribute == null) {
            strokePathAttribute = new StrokePathAttribute();
        }
        return strokePathAttribute;
    }

    public TouchTaperAttribute getTouchTaperAttribute() {
        if (touchTaperAttribute == null) {
            touchTaperAttribute = new TouchTaperAttribute();
        }
        return touchTaperAttribute;
    }

    /**
     * When no wet-mix data is set, returns a BrushWetMixData made by its no-argument constructor;
     * toSpenAttributeInfo casts each of its values to float.
     */
    public BrushWetMixData getWetMixAttribute() {
        if (wetMixAttribute == null) {
            wetMixAttribute = new BrushWetMixData();
        }
        return wetMixAttribute;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Plain setter that stores null as-is. The next getColorPressureAttribute call then replaces
     * null with a new default, so passing null resets the group to defaults. The same holds for
     * every group setter.
     */
    public void setColorPressureAttribute(ColorPressureAttribute colorPressureAttribute) {
        this.colorPressureAttribute = colorPressureAttribute;
    }

    public void setColorTiltAttribute(ColorTiltAttribute colorTiltAttribute) {
        this.colorTiltAttribute = colorTiltAttribute;
    }

    /**
     * Set dynamic attribute using given values
     *
     * @param dynamicAttribute dynamic attribute
     */
    public void setDynamicAttribute(DynamicAttribute dynamicAttribute) {
        this.dynamicAttribute = dynamicAttribute;
    }

    public void setGrainAttribute(GrainAttribute grainAttribute) {
        this.grainAttribute = grainAttribute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPenPressureAttribute(PenPressureAttribute penPressureAttribute) {
        this.penPressureAttribute = penPressureAttribute;
    }

    /**
     * Set pen property using given values
     *
     * @param penProperty pen property
     */
    public void setPenProperty(PenProperty penProperty) {
        this.penProperty = penProperty;
    }

    public void setPenTaperAttribute(PenTaperAttribute penTaperAttribute) {
        this.penTaperAttribute = penTaperAttribute;
    }

    public void setPenTiltAttribute(PenTiltAttribute penTiltAttribute) {
        this.penTiltAttribute = penTiltAttribute;
    }

    public void setRenderingAttribute(RenderingAttribute renderingAttribute) {
        this.renderingAttribute = renderingAttribute;
    }

    /**
     * The only writer of savePath in this class; it does no checking, so any path string or null
     * is stored.
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setShapeAttribute(ShapeAttribute shapeAttribute) {
        this.shapeAttribute = shapeAttribute;
    }

    public void setStabilizationAttribute(StabilizationAttribute stabilizationAttribute) {
        this.stabilizationAttribute = stabilizationAttribute;
    }

    public void setStampColorJitterAttribute(StampColorJitterAttribute stampColorJitterAttribute) {
        this.stampColorJitterAttribute = stampColorJitterAttribute;
    }

    public void setStrokeColorJitterAttribute(StrokeColorJitterAttribute strokeColorJitterAttribute) {
        this.strokeColorJitterAttribute = strokeColorJitterAttribute;
    }

    public void setStrokePathAttribute(StrokePathAttribute strokePathAttribute) {
        this.strokePathAttribute = strokePathAttribute;
    }

    public void setTouchTaperAttribute(TouchTaperAttribute touchTaperAttribute) {
        this.touchTaperAttribute = touchTaperAttribute;
    }

    public void setWetMixAttribute(BrushWetMixData wetMixAttribute) {
        this.wetMixAttribute = wetMixAttribute;
    }

}
