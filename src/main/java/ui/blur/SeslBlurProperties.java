package ui.blur;

import android.support.v4.media.a_2;

import androidx.compose.foundation.draganddrop.h_2;
import androidx.navigation.n_2;

import download.DownloadActionKeys;

public final class SeslBlurProperties {
    public final int blurRadius;
    public final float colorCurveSaturation;
    public final float colorCurveBias;
    public final float colorCurveMinX;
    public final float colorCurveMaxX;
    public final float colorCurveMinY;
    public final float colorCurveMaxY;

    /**
     * Values are stored as given, with no range checks.
     */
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
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. The trailing
        // constant comparisons always hold, so only the seven fields decide equality.
        return this.blurRadius == seslBlurProperties.blurRadius && Float.compare(this.colorCurveSaturation, seslBlurProperties.colorCurveSaturation) == 0 && Float.compare(this.colorCurveBias, seslBlurProperties.colorCurveBias) == 0 && Float.compare(this.colorCurveMinX, seslBlurProperties.colorCurveMinX) == 0 && Float.compare(this.colorCurveMaxX, seslBlurProperties.colorCurveMaxX) == 0 && Float.compare(this.colorCurveMinY, seslBlurProperties.colorCurveMinY) == 0 && Float.compare(this.colorCurveMaxY, seslBlurProperties.colorCurveMaxY) == 0 && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.0F, 0.0F) == 0 && Float.compare(0.0F, 0.0F) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds blurRadius, a fixed true, the six curve floats and fixed zeros. Any field added to
        // equals must be folded in here too, or equal objects could hash differently.
        return a_2.b(0.0F, a_2.b(0.0F, a_2.b(0.0F, a_2.b(0.0F, a_2.c(0, a_2.b(this.colorCurveMaxY, a_2.b(this.colorCurveMinY, a_2.b(this.colorCurveMaxX, a_2.b(this.colorCurveMinX, a_2.b(this.colorCurveBias, a_2.b(this.colorCurveSaturation, a_2.f(a_2.c(this.blurRadius, Integer.hashCode(0) * 31, 31), 31, true), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 961);
    }

    @Override
    public final String toString() {
        // blurMode, hasColorCurve, backgroundColor, the corners, colorCurve and capturedBitmap are
        // printed as fixed text, not read from fields.
        StringBuilder sb = h_2.s("SeslBlurProperties(blurMode=0, blurRadius=", this.blurRadius, ", hasColorCurve=true, colorCurveSaturation=", this.colorCurveSaturation, ", colorCurveBias=");
        n_2.z(sb, this.colorCurveBias, ", colorCurveMinX=", this.colorCurveMinX, ", colorCurveMaxX=");
        n_2.z(sb, this.colorCurveMaxX, ", colorCurveMinY=", this.colorCurveMinY, ", colorCurveMaxY=");
        return DownloadActionKeys.appendAndBuild(sb, this.colorCurveMaxY, ", backgroundColor=0, cornerTopLeft=0.0, cornerTopRight=0.0, cornerBottomLeft=0.0, cornerBottomRight=0.0, colorCurve=null, capturedBitmap=null)");
    }
}
