/*
 * Converts a BrushSettings into the pen SDK's SpenSettingBrushAttributeInfo and writes bitmaps to
 * JPEG files. toSpenAttributeInfo walks the attribute groups in a fixed order and copies fields
 * one to one. Along the way it turns stored integer indexes into SDK enum values through
 * BrushAttributeUtil, and at the end it clamps the size range against a limit derived from stroke
 * spacing. saveBitmap replaces any file at the given path and returns its absolute path only when
 * compression succeeds. The class is abstract and has only static methods, so it cannot be
 * instantiated directly.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util;

import android.graphics.Bitmap;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util3.PLogger;

/**
 * Helper methods for converting brush settings and writing thumbnail images.
 */
public abstract class BrushToolInfoUtil {

    /**
     * Method to convert brush setting to spen setting object
     *
     * @return converted SpenSettingBrushAttributeInfo object
     */
    public static SpenSettingBrushAttributeInfo toSpenAttributeInfo(BrushSettings brushSettings) {

        // Precondition: brushSettings is non-null, since its name is read right after. Each
        // BrushSettings group getter used below creates and stores a default group when that group
        // is null, so converting also fills missing groups in the caller's object. For example, a
        // setting loaded without a grainAttribute key converts with zero and false grain values,
        // and it gains a grain object.
        SpenSettingBrushAttributeInfo brushAttributeInfo = new SpenSettingBrushAttributeInfo();

        brushAttributeInfo.setName(brushSettings.getName());

        // Spacing must be copied before the size clamp at the end, because the clamp reads it back
        // from brushAttributeInfo rather than from brushSettings.
        brushAttributeInfo.strokePathAttribute.spacing = brushSettings.getStrokePathAttribute().spacing;
        brushAttributeInfo.strokePathAttribute.jitter = brushSettings.getStrokePathAttribute().jitter;
        brushAttributeInfo.strokePathAttribute.fallOff = brushSettings.getStrokePathAttribute().fallOff;

        brushAttributeInfo.stabilizationAttribute.streamLineAmount = brushSettings.getStabilizationAttribute().streamLineAmount;
        brushAttributeInfo.stabilizationAttribute.streamLinePressure = brushSettings.getStabilizationAttribute().streamLinePressure;
        brushAttributeInfo.stabilizationAttribute.stabilizationAmount = brushSettings.getStabilizationAttribute().stabilizationAmount;
        brushAttributeInfo.stabilizationAttribute.motionFilteringAmount = brushSettings.getStabilizationAttribute().motionFilteringAmount;
        brushAttributeInfo.stabilizationAttribute.motionFilteringExpression = brushSettings.getStabilizationAttribute().motionFilteringExpression;

        brushAttributeInfo.penTaperAttribute.frontTipSize = brushSettings.getPenTaperAttribute().frontTipSize;
        brushAttributeInfo.penTaperAttribute.endTipSize = brushSettings.getPenTaperAttribute().endTipSize;
        brushAttributeInfo.penTaperAttribute.size = brushSettings.getPenTaperAttribute().size;
        brushAttributeInfo.penTaperAttribute.opacity = brushSettings.getPenTaperAttribute().opacity;
        brushAttributeInfo.penTaperAttribute.pressure = brushSettings.getPenTaperAttribute().pressure;
        brushAttributeInfo.penTaperAttribute.tip = brushSettings.getPenTaperAttribute().tip;
        brushAttributeInfo.penTaperAttribute.tipAnimation = brushSettings.getPenTaperAttribute().tipAnimation;

        // TouchTaperAttribute has no pressure or tipAnimation fields, so only five values are
        // copied here, against seven for pen taper.
        brushAttributeInfo.touchTaperAttribute.frontTipSize = brushSettings.getTouchTaperAttribute().frontTipSize;
        brushAttributeInfo.touchTaperAttribute.endTipSize = brushSettings.getTouchTaperAttribute().endTipSize;
        brushAttributeInfo.touchTaperAttribute.size = brushSettings.getTouchTaperAttribute().size;
        brushAttributeInfo.touchTaperAttribute.opacity = brushSettings.getTouchTaperAttribute().opacity;
        brushAttributeInfo.touchTaperAttribute.tip = brushSettings.getTouchTaperAttribute().tip;

        brushAttributeInfo.shapeAttribute.scatter = brushSettings.getShapeAttribute().scatter;
        brushAttributeInfo.shapeAttribute.rotation = brushSettings.getShapeAttribute().rotation;
        brushAttributeInfo.shapeAttribute.count = brushSettings.getShapeAttribute().count;
        brushAttributeInfo.shapeAttribute.countJitter = brushSettings.getShapeAttribute().countJitter;
        brushAttributeInfo.shapeAttribute.randomized = brushSettings.getShapeAttribute().randomized;
        brushAttributeInfo.shapeAttribute.azimuth = brushSettings.getShapeAttribute().azimuth;
        brushAttributeInfo.shapeAttribute.flipX = brushSettings.getShapeAttribute().flipX;
        brushAttributeInfo.shapeAttribute.flipY = brushSettings.getShapeAttribute().flipY;
        brushAttributeInfo.shapeAttribute.roundness = brushSettings.getShapeAttribute().roundness;
        brushAttributeInfo.shapeAttribute.pressureRoundness = brushSettings.getShapeAttribute().pressureRoundness;
        brushAttributeInfo.shapeAttribute.tiltRoundness = brushSettings.getShapeAttribute().tiltRoundness;

        // Only the ten values below are copied. The bitmap path, zoom, prescaled-grain settings
        // and default grain held by GrainAttribute are not part of this copy.
        brushAttributeInfo.grainAttribute.movement = brushSettings.getGrainAttribute().movement;
        brushAttributeInfo.grainAttribute.scale = brushSettings.getGrainAttribute().scale;
        brushAttributeInfo.grainAttribute.rotation = brushSettings.getGrainAttribute().rotation;
        brushAttributeInfo.grainAttribute.depth = brushSettings.getGrainAttribute().depth;
        brushAttributeInfo.grainAttribute.depthMinimum = brushSettings.getGrainAttribute().depthMinimum;
        brushAttributeInfo.grainAttribute.depthJitter = brushSettings.getGrainAttribute().depthJitter;
        brushAttributeInfo.grainAttribute.offsetJitter = brushSettings.getGrainAttribute().offsetJitter;
        // blendMode is stored as an int index and turned into the SDK's blend mode value by
        // BrushAttributeUtil.getBlendModeByIndex. The same lookup serves burntEdgesMode and the
        // rendering blendMode below.
        brushAttributeInfo.grainAttribute.blendMode = BrushAttributeUtil
                .getBlendModeByIndex(brushSettings.getGrainAttribute().blendMode);
        brushAttributeInfo.grainAttribute.brightness = brushSettings.getGrainAttribute().brightness;
        brushAttributeInfo.grainAttribute.contrast = brushSettings.getGrainAttribute().contrast;

        // Out-of-range mode indexes fall back to the first rendering mode
        int renderingModeIndex = brushSettings.getRenderingAttribute().mode;
        // Copies the key set of BrushAttributeUtil.renderingModeLabels into a list so that a mode
        // can be picked by position, following that map's iteration order. Each key picked is cast
        // to PenRenderingMode. With three keys, mode 2 picks the third key, while -1 or 3 picks
        // the first.
        List<?> renderingModes = new ArrayList<>(BrushAttributeUtil.renderingModeLabels.keySet());
        brushAttributeInfo.renderingAttribute.mode = (SpenSettingBrushAttributeInfo.PenRenderingMode) renderingModes
                .get(renderingModeIndex < 0 || renderingModeIndex >= renderingModes.size() ? 0 : renderingModeIndex);
        brushAttributeInfo.renderingAttribute.flow = brushSettings.getRenderingAttribute().flow;
        brushAttributeInfo.renderingAttribute.wetEdges = brushSettings.getRenderingAttribute().wetEdges;
        brushAttributeInfo.renderingAttribute.burntEdges = brushSettings.getRenderingAttribute().burntEdges;
        brushAttributeInfo.renderingAttribute.burntEdgesMode = BrushAttributeUtil
                .getBlendModeByIndex(brushSettings.getRenderingAttribute().burntEdgesMode);
        brushAttributeInfo.renderingAttribute.blendMode = BrushAttributeUtil
                .getBlendModeByIndex(brushSettings.getRenderingAttribute().blendMode);
        brushAttributeInfo.renderingAttribute.luminanceBlending = brushSettings.getRenderingAttribute().luminanceBlending;

        // Each wet-mix value goes through an explicit float cast before it is stored in the SDK's
        // wet-mix group.
        brushAttributeInfo.wetMixAttribute.absorbency = (float) brushSettings.getWetMixAttribute().absorbency;
        brushAttributeInfo.wetMixAttribute.adhesion = (float) brushSettings.getWetMixAttribute().adhesion;
        brushAttributeInfo.wetMixAttribute.dilution = (float) brushSettings.getWetMixAttribute().dilution;
        brushAttributeInfo.wetMixAttribute.charge = (float) brushSettings.getWetMixAttribute().charge;
        brushAttributeInfo.wetMixAttribute.attack = (float) brushSettings.getWetMixAttribute().attack;
        brushAttributeInfo.wetMixAttribute.pull = (float) brushSettings.getWetMixAttribute().pull;
        brushAttributeInfo.wetMixAttribute.grade = (float) brushSettings.getWetMixAttribute().grade;
        brushAttributeInfo.wetMixAttribute.blur = (float) brushSettings.getWetMixAttribute().blur;
        brushAttributeInfo.wetMixAttribute.blurJitter = (float) brushSettings.getWetMixAttribute().blurJitter;
        brushAttributeInfo.wetMixAttribute.waternessJitter = (float) brushSettings.getWetMixAttribute().waternessJitter;

        // Color Jitter Setting
        brushAttributeInfo.stampColorJitterAttribute.hue = brushSettings.getStampColorJitterAttribute().hue;
        brushAttributeInfo.stampColorJitterAttribute.saturation = brushSettings.getStampColorJitterAttribute().saturation;
        brushAttributeInfo.stampColorJitterAttribute.lightness = brushSettings.getStampColorJitterAttribute().lightness;
        brushAttributeInfo.stampColorJitterAttribute.darkness = brushSettings.getStampColorJitterAttribute().darkness;
        brushAttributeInfo.stampColorJitterAttribute.secondaryColor = brushSettings.getStampColorJitterAttribute().secondaryColor;

        brushAttributeInfo.strokeColorJitterAttribute.hue = brushSettings.getStrokeColorJitterAttribute().hue;
        brushAttributeInfo.strokeColorJitterAttribute.saturation = brushSettings.getStrokeColorJitterAttribute().saturation;
        brushAttributeInfo.strokeColorJitterAttribute.lightness = brushSettings.getStrokeColorJitterAttribute().lightness;
        brushAttributeInfo.strokeColorJitterAttribute.darkness = brushSettings.getStrokeColorJitterAttribute().darkness;
        brushAttributeInfo.strokeColorJitterAttribute.secondaryColor = brushSettings.getStrokeColorJitterAttribute().secondaryColor;

        // Colour pressure and colour tilt copy four values each: hue, saturation, darkness and
        // secondary colour. No lightness value is copied for these two, unlike the jitter groups.
        brushAttributeInfo.colorPressureAttribute.hue = brushSettings.getColorPressureAttribute().hue;
        brushAttributeInfo.colorPressureAttribute.saturation = brushSettings.getColorPressureAttribute().saturation;
        brushAttributeInfo.colorPressureAttribute.darkness = brushSettings.getColorPressureAttribute().darkness;
        brushAttributeInfo.colorPressureAttribute.secondaryColor = brushSettings.getColorPressureAttribute().secondaryColor;

        brushAttributeInfo.colorTiltAttribute.hue = brushSettings.getColorTiltAttribute().hue;
        brushAttributeInfo.colorTiltAttribute.saturation = brushSettings.getColorTiltAttribute().saturation;
        brushAttributeInfo.colorTiltAttribute.darkness = brushSettings.getColorTiltAttribute().darkness;
        brushAttributeInfo.colorTiltAttribute.secondaryColor = brushSettings.getColorTiltAttribute().secondaryColor;

        brushAttributeInfo.dynamicAttribute.speedSize = brushSettings.getDynamicAttribute().speedSize;
        brushAttributeInfo.dynamicAttribute.speedOpacity = brushSettings.getDynamicAttribute().speedOpacity;
        brushAttributeInfo.dynamicAttribute.jitterSize = brushSettings.getDynamicAttribute().jitterSize;
        brushAttributeInfo.dynamicAttribute.jitterOpacity = brushSettings.getDynamicAttribute().jitterOpacity;

        brushAttributeInfo.penPressureAttribute.size = brushSettings.getPenPressureAttribute().size;
        brushAttributeInfo.penPressureAttribute.opacity = brushSettings.getPenPressureAttribute().opacity;
        brushAttributeInfo.penPressureAttribute.flow = brushSettings.getPenPressureAttribute().flow;

        brushAttributeInfo.penTiltAttribute.degree = brushSettings.getPenTiltAttribute().degree;
        brushAttributeInfo.penTiltAttribute.opacity = brushSettings.getPenTiltAttribute().opacity;
        brushAttributeInfo.penTiltAttribute.gradation = brushSettings.getPenTiltAttribute().gradation;
        brushAttributeInfo.penTiltAttribute.size = brushSettings.getPenTiltAttribute().size;
        brushAttributeInfo.penTiltAttribute.sizeCompression = brushSettings.getPenTiltAttribute().sizeCompression;

        // These min and max sizes are provisional, because the clamp below may lower them.
        brushAttributeInfo.penProperty.stampPreview = brushSettings.getPenProperty().stampPreview;
        brushAttributeInfo.penProperty.previewSize = brushSettings.getPenProperty().previewSize;
        brushAttributeInfo.penProperty.smudgePull = brushSettings.getPenProperty().smudgePull;
        brushAttributeInfo.penProperty.maxSize = brushSettings.getPenProperty().maxSize;
        brushAttributeInfo.penProperty.minSize = brushSettings.getPenProperty().minSize;
        brushAttributeInfo.penProperty.maxOpacity = brushSettings.getPenProperty().maxOpacity;
        brushAttributeInfo.penProperty.minOpacity = brushSettings.getPenProperty().minOpacity;

        // The upper bound for brush size grows with stroke spacing. It is 100 plus spacing raised
        // to 2.8, with the power part capped at 1500, then truncated to int. Spacing 0 gives 100,
        // and spacing 10 gives 100 + 630.96, so 730. Spacing 20 would add about 4393, so the cap
        // gives 1600. A negative spacing makes Math.pow return NaN, which the int cast turns into
        // 0.
        int maxBrushSize = (int) (100 + Math.min(1500, Math.pow(brushAttributeInfo.strokePathAttribute.spacing, 2.8)));
        // Math.min of an int and a float compares as float, so a size below the bound is kept and
        // a size above it is lowered to the bound. With spacing 10, a maxSize of 900 becomes 730
        // and a minSize of 5 stays 5. Neither value is ever raised.
        brushAttributeInfo.penProperty.minSize = Math.min(maxBrushSize, brushAttributeInfo.penProperty.minSize);
        brushAttributeInfo.penProperty.maxSize = Math.min(maxBrushSize, brushAttributeInfo.penProperty.maxSize);
        return brushAttributeInfo;
    }

    /**
     * Save bitmap to the path
     *
     * @param path   path bitmap should be saved to
     * @param bitmap origin bitmap
     * @return absolute path of the saved file, or null if it does not exist.
     */
    public static String saveBitmap(String path, Bitmap bitmap) {
        // A null bitmap returns null before the path is touched, so any existing file at that path
        // is kept.
        if (bitmap == null) {
            return null;
        }
        String returnValue = null;
        boolean written = false;
        // path must be non-null here, since new File(null) throws NullPointerException.
        File file = new File(path);

        // An existing file is deleted before writing, so after a failed write the path holds
        // neither the old file nor a partial one.
        if (file.exists()) {
            file.delete();
        }
        // The FileOutputStream constructor creates or truncates the file, and it throws when the
        // parent directory is missing or not writable; that throw lands in the catch below.
        // Try-with-resources closes the stream before the cleanup after the block runs, so the
        // cleanup's delete acts on a closed file.
        try (OutputStream out = new FileOutputStream(path)) {
            file.createNewFile();
            // Quality 100 is the highest JPEG quality. compress returns false when it cannot
            // encode, and the cleanup below treats that the same as an exception.
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            written = false;
            PLogger.logDebug("BrushToolInfoObjectUtil", PLog.LogCategory.IO, "Failed to write bitmap to file");
            e.printStackTrace();
        }
        // A file left behind by a failed write is removed, so only a completed write returns
        // the path.
        if (!written) {
            file.delete();
        }
        // Returns the absolute path only when compress reported success and the file still exists
        // afterwards; otherwise returns null.
        if (written && file.exists()) {
            returnValue = file.getAbsolutePath();
        }
        return returnValue;
    }


}
