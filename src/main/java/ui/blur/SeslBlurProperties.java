/*
 * Immutable value holding a blur radius and six color-curve floats. Its equals, hashCode and
 * toString also describe settings held at fixed values, blur mode 0, color curve enabled,
 * background color 0, four zero corner radii and no curve object or bitmap, so two instances
 * differ only through the seven stored fields.
 */
package ui.blur;

public final class SeslBlurProperties {
    public final int blurRadius;
    public final float colorCurveSaturation;
    public final float colorCurveBias;
    public final float colorCurveMinX;
    public final float colorCurveMaxX;
    public final float colorCurveMinY;
    public final float colorCurveMaxY;

    public SeslBlurProperties(int blurRadius, float colorCurveSaturation, float colorCurveBias, float colorCurveMinX, float colorCurveMaxX, float colorCurveMinY, float colorCurveMaxY) {
        this.blurRadius = blurRadius;
        this.colorCurveSaturation = colorCurveSaturation;
        this.colorCurveBias = colorCurveBias;
        this.colorCurveMinX = colorCurveMinX;
        this.colorCurveMaxX = colorCurveMaxX;
        this.colorCurveMinY = colorCurveMinY;
        this.colorCurveMaxY = colorCurveMaxY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeslBlurProperties)) {
            return false;
        }
        SeslBlurProperties seslBlurProperties = (SeslBlurProperties) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode, so equal objects always hash alike; the trailing compares of 0.0 with
        // 0.0 are always true and never change the result.
        return this.blurRadius == seslBlurProperties.blurRadius && Float.compare(this.colorCurveSaturation, seslBlurProperties.colorCurveSaturation) == 0 && Float.compare(this.colorCurveBias, seslBlurProperties.colorCurveBias) == 0 && Float.compare(this.colorCurveMinX, seslBlurProperties.colorCurveMinX) == 0 && Float.compare(this.colorCurveMaxX, seslBlurProperties.colorCurveMaxX) == 0 && Float.compare(this.colorCurveMinY, seslBlurProperties.colorCurveMinY) == 0 && Float.compare(this.colorCurveMaxY, seslBlurProperties.colorCurveMaxY) == 0 && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.0F, 0.0F) == 0;
    }

    @Override
    public final int hashCode() {
        // The fixed fields add the same amounts to every hash: blur mode 0 here, 1231 from
        // Boolean.hashCode(true), 0 for the background color and 0 for each corner.
        int result = Integer.hashCode(0);
        result = result * 31 + Integer.hashCode(this.blurRadius);
        result = result * 31 + Boolean.hashCode(true);
        result = result * 31 + Float.hashCode(this.colorCurveSaturation);
        result = result * 31 + Float.hashCode(this.colorCurveBias);
        result = result * 31 + Float.hashCode(this.colorCurveMinX);
        result = result * 31 + Float.hashCode(this.colorCurveMaxX);
        result = result * 31 + Float.hashCode(this.colorCurveMinY);
        result = result * 31 + Float.hashCode(this.colorCurveMaxY);
        result = result * 31 + Integer.hashCode(0);
        // Each corner radius is the constant 0.0, whose Float.hashCode is 0, so these steps only
        // multiply by 31; the final multiply by 961, or 31*31, does the same for the last two
        // fields.
        for (int corner = 0; corner < 4; corner++) {
            result = result * 31 + Float.hashCode(0.0F);
        }
        // colorCurve and capturedBitmap are null, so each adds 0.
        return result * 961;
    }

    @Override
    public final String toString() {
        // The constant fields are written as fixed text, so the output always reports blurMode=0,
        // hasColorCurve=true and null colorCurve and capturedBitmap whatever was passed in.
        StringBuilder sb = new StringBuilder("SeslBlurProperties(blurMode=0, blurRadius=").append(this.blurRadius)
                .append(", hasColorCurve=true, colorCurveSaturation=").append(this.colorCurveSaturation).append(", colorCurveBias=");
        sb.append(this.colorCurveBias).append(", colorCurveMinX=").append(this.colorCurveMinX).append(", colorCurveMaxX=");
        sb.append(this.colorCurveMaxX).append(", colorCurveMinY=").append(this.colorCurveMinY).append(", colorCurveMaxY=");
        return sb.append(this.colorCurveMaxY).append(", backgroundColor=0, cornerTopLeft=0.0, cornerTopRight=0.0, cornerBottomLeft=0.0, cornerBottomRight=0.0, colorCurve=null, capturedBitmap=null)").toString();
    }
}
