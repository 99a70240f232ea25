/*
 * Converts between packed sRGB colors and a set of appearance values: hue in degrees, chroma,
 * lightness, a value derived from lightness, and two hue-weighted coordinates. fromColor pushes a
 * color forward through linearization, two 3x3 matrices, per-channel adaptation, compression and
 * opponent channels under ViewingConditions.DEFAULT. fromLightnessChromaHue fills the same fields
 * from given values without a color. toXyz inverts the forward steps from width, height and radius
 * under any conditions passed in. The appearance values reuse the arc-named fields, so the field
 * names do not describe their contents.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import android.graphics.Color;

import cam.ColorMath;
import cam.ViewingConditions;
import colorspace.Interpolation;

// Holds either arc dimensions (kind 0) or color-appearance values (kind 1) in the same six fields.
public final class ColorAppearance {
    /**
     * Set to 1 by the six-argument constructor and to 0 by the no-argument one; only 0 makes
     * toString print the fields.
     */
    public final int kind;
    /**
     * In appearance objects width holds hue in degrees, height chroma, radius lightness,
     * strokeWidth 1.7L/(0.007L+1), and startAngle and sweepAngle the a and b coordinates.
     */
    public float width;
    public float height;
    public float radius;
    public float strokeWidth;
    public float startAngle;
    public float sweepAngle;

    // Converts an sRGB color into appearance coordinates under the default viewing conditions.
    public static ColorAppearance fromColor(final int argb) {
        // Each channel is linearized and mixed by SRGB_TO_XYZ into x, y, z, then by XYZ_TO_CONE
        // into three responses.
        final ViewingConditions conditions = ViewingConditions.DEFAULT;
        final float red = ColorMath.linearized(Color.red(argb));
        final float green = ColorMath.linearized(Color.green(argb));
        final float blue = ColorMath.linearized(Color.blue(argb));
        final float[][] toXyz = ColorMath.SRGB_TO_XYZ;
        final float x = red * toXyz[0][0] + green * toXyz[0][1] + blue * toXyz[0][2];
        final float y = red * toXyz[1][0] + green * toXyz[1][1] + blue * toXyz[1][2];
        final float z = red * toXyz[2][0] + green * toXyz[2][1] + blue * toXyz[2][2];
        final float[][] toCone = ColorMath.XYZ_TO_CONE;
        final float coneRed = x * toCone[0][0] + y * toCone[0][1] + z * toCone[0][2];
        final float coneGreen = x * toCone[1][0] + y * toCone[1][1] + z * toCone[1][2];
        final float coneBlue = x * toCone[2][0] + y * toCone[2][1] + z * toCone[2][2];
        final float[] rgbD = conditions.rgbD;
        final float flRoot = conditions.flRoot;
        final float zExponent = conditions.zExponent;
        final float aw = conditions.aw;
        // Scaling by rgbD adapts each response to the conditions; toXyz divides by the same
        // factors to undo it.
        final float redD = rgbD[0] * coneRed;
        final float greenD = rgbD[1] * coneGreen;
        final float blueD = rgbD[2] * coneBlue;
        final float fl = conditions.fl;
        // Non-linear compression of the adapted cone responses
        final float redAf = (float)Math.pow(Math.abs(redD) * fl / 100.0, 0.42);
        final float greenAf = (float)Math.pow(Math.abs(greenD) * fl / 100.0, 0.42);
        final float blueAf = (float)Math.pow(Math.abs(blueD) * fl / 100.0, 0.42);
        // The power runs on absolute values because a fractional power of a negative number is
        // NaN, and signum restores the sign. The ratio keeps each magnitude below 400; for
        // example, an Af of 27.13 gives 200.
        final float redA = Math.signum(redD) * 400.0f * redAf / (redAf + 27.13f);
        final float greenA = Math.signum(greenD) * 400.0f * greenAf / (greenAf + 27.13f);
        final float blueA = Math.signum(blueD) * 400.0f * blueAf / (blueAf + 27.13f);
        // redGreen and yellowBlue fix the hue angle, and their vector length feeds t; u and
        // achromatic are weighted sums of all three channels.
        final float redGreen = (float)(greenA * -12.0 + redA * 11.0 + blueA) / 11.0f;
        final float yellowBlue = (float)(redA + greenA - blueA * 2.0) / 9.0f;
        final float greenA20 = greenA * 20.0f;
        final float u = (21.0f * blueA + (redA * 20.0f + greenA20)) / 20.0f;
        final float achromatic = (redA * 40.0f + greenA20 + blueA) / 20.0f;
        // atan2 yields -180 to 180 degrees, so negative angles are shifted up; for example, -90
        // becomes 270, keeping fromColor hues in [0, 360).
        float degrees = (float)Math.atan2(yellowBlue, redGreen) * 180.0f / 3.1415927f;
        if (degrees < 0.0f) {
            degrees += 360.0f;
        }
        else if (degrees >= 360.0f) {
            degrees -= 360.0f;
        }
        final float hueRadians = 3.1415927f * degrees / 180.0f;
        // Lightness is 100 times (achromatic*nbb/aw) raised to surroundFactor*zExponent, so an
        // achromatic of aw/nbb gives exactly 100.
        final float lightness = (float)Math.pow(achromatic * conditions.nbb / aw, conditions.surroundFactor * zExponent) * 100.0f;
        Math.sqrt(lightness / 100.0f);
        final float awPlus4 = aw + 4.0f;
        // Hues below 20.14 get 360 added before the cosine, so 10 becomes 370. Because
        // cos(h+2)+3.8 spans 2.8 to 4.8, that factor times 0.25 stays between 0.7 and 1.2. t grows
        // with the opponent length and shrinks as u grows.
        final float t = (float)(Math.cos((degrees < 20.14 ? 360.0f + degrees : degrees) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * conditions.nc * conditions.ncb * (float)Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305f);
        // Chroma is t to the 0.9 power times a background term and the square root of
        // lightness/100, so lightness 0 gives chroma 0.
        final float alpha = (float)Math.pow(1.64 - Math.pow(0.29, conditions.backgroundRatio), 0.73) * (float)Math.pow(t, 0.9);
        final float chroma = alpha * (float)Math.sqrt(lightness / 100.0);
        Math.sqrt(alpha * zExponent / awPlus4);
        // mStar compresses colorfulness logarithmically; 43.85965 is about 1/0.0228, so small
        // colorfulness passes almost unchanged. aStar and bStar then place mStar on the hue angle.
        final float mStar = (float)Math.log(flRoot * chroma * 0.0228f + 1.0f) * 43.85965f;
        final float aStar = mStar * (float)Math.cos(hueRadians);
        final float bStar = mStar * (float)Math.sin(hueRadians);
        // Argument order stores hue, chroma and lightness in width, height and radius. At
        // lightness 50 the fourth value is 85/1.35, about 62.96.
        return new ColorAppearance(degrees, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), aStar, bStar);
    }

    /**
     * Fills the same fields from a given lightness, chroma and hue under the default conditions,
     * with no range checks. The hue is stored as passed, so it may lie outside [0, 360). mStar
     * here comes from flRoot times chroma.
     */
    public static ColorAppearance fromLightnessChromaHue(final float lightness, final float chroma, final float hue) {
        final ViewingConditions conditions = ViewingConditions.DEFAULT;
        final float zExponent = conditions.zExponent;
        final double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        final float awPlus4 = conditions.aw + 4.0f;
        final float colorfulness = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float)Math.sqrt(lightnessRatio) * conditions.zExponent / awPlus4);
        final float mStar = (float)Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;
        final double hueRadians = 3.1415927f * hue / 180.0f;
        final float aStar = mStar * (float)Math.cos(hueRadians);
        final float bStar = mStar * (float)Math.sin(hueRadians);
        return new ColorAppearance(hue, chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), aStar, bStar);
    }

    /**
     * Stores the six values unchanged and marks kind 1; both static factories pass hue, chroma,
     * lightness, the derived lightness, a and b in that order.
     */
    public ColorAppearance(final float width, final float height, final float radius, final float strokeWidth, final float startAngle, final float sweepAngle) {
        this.kind = 1;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    /**
     * Leaves all six floats at 0 and marks kind 0.
     */
    public ColorAppearance() {
        this.kind = 0;
    }

    // Converts the stored appearance values back into a color under the given viewing conditions.
    public int toXyz(final ViewingConditions conditions) {
        final float lightness = this.radius;
        final float chroma = this.height;
        float alpha = 0.0f;
        // alpha stays 0 when chroma or lightness is 0, which avoids dividing by sqrt(0). A zero
        // alpha makes t 0, which drives gamma, a and b to 0.
        if (chroma != 0.0f && lightness != 0.0f) {
            alpha = chroma / (float)Math.sqrt(lightness / 100.0);
        }
        final float backgroundRatio = conditions.backgroundRatio;
        final float fl = conditions.fl;
        // The 1/0.9 power undoes the 0.9 power applied to t in fromColor.
        final float t = (float)Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, backgroundRatio), 0.73), 1.1111111111111112);
        final double hueRadians = this.width * 3.1415927f / 180.0f;
        final float eHue = (float)(Math.cos(2.0 + hueRadians) + 3.8) * 0.25f;
        // Inverts the lightness power from fromColor; dividing by nbb next recovers the achromatic
        // response, and lightness 100 gives exactly aw before that division.
        final float achromatic = conditions.aw * (float)Math.pow(lightness / 100.0, 1.0 / conditions.zExponent / conditions.surroundFactor);
        final float p1 = eHue * 3846.1538f * conditions.nc * conditions.ncb;
        final float p2 = achromatic / conditions.nbb;
        final float hueSin = (float)Math.sin(hueRadians);
        final float hueCos = (float)Math.cos(hueRadians);
        // gamma is the opponent-vector length that reproduces t at this hue, and a and b split it
        // along cos and sin.
        final float gamma = (0.305f + p2) * 23.0f * t / (t * 108.0f * hueSin + (11.0f * t * hueCos + p1 * 23.0f));
        final float a = hueCos * gamma;
        final float b = gamma * hueSin;
        final float p2Scaled = p2 * 460.0f;
        // The 1403-denominator combinations rebuild the three compressed responses from p2, a and
        // b; with a and b at 0 all three equal p2*460/1403.
        final float redA = (288.0f * b + (451.0f * a + p2Scaled)) / 1403.0f;
        final float greenA = (p2Scaled - 891.0f * a - 261.0f * b) / 1403.0f;
        final float blueA = (p2Scaled - a * 220.0f - b * 6300.0f) / 1403.0f;
        // Inverts the compression: |x|*27.13/(400-|x|) raised to 1/0.42. Magnitudes above 400 make
        // the quotient negative, and max clamps those to 0.
        final float redBase = (float)Math.max(0.0, Math.abs(redA) * 27.13 / (400.0 - Math.abs(redA)));
        final float signum = Math.signum(redA);
        final float flScale = 100.0f / fl;
        final float redC = signum * flScale * (float)Math.pow(redBase, 2.380952380952381);
        final float greenBase = (float)Math.max(0.0, Math.abs(greenA) * 27.13 / (400.0 - Math.abs(greenA)));
        final float greenC = Math.signum(greenA) * flScale * (float)Math.pow(greenBase, 2.380952380952381);
        final float blueBase = (float)Math.max(0.0, Math.abs(blueA) * 27.13 / (400.0 - Math.abs(blueA)));
        final float blueC = Math.signum(blueA) * flScale * (float)Math.pow(blueBase, 2.380952380952381);
        final float[] rgbD = conditions.rgbD;
        // Dividing by rgbD undoes the adaptation scaling, and CONE_TO_XYZ maps the result back to
        // x, y, z for Interpolation.xyzToColor.
        final float redF = redC / rgbD[0];
        final float greenF = greenC / rgbD[1];
        final float blueF = blueC / rgbD[2];
        final float[][] toXyz = ColorMath.CONE_TO_XYZ;
        final float x = toXyz[0][0] * redF + toXyz[0][1] * greenF + toXyz[0][2] * blueF;
        final float y = toXyz[1][0] * redF + toXyz[1][1] * greenF + toXyz[1][2] * blueF;
        final float z = redF * toXyz[2][0] + greenF * toXyz[2][1] + blueF * toXyz[2][2];
        return Interpolation.xyzToColor(x, y, z);
    }

    @Override
    public String toString() {
        // Kind 0 formats all six fields as (width=… sweepAngle=…); kind 1 falls back to
        // Object.toString.
        switch (this.kind) {
            case 0: {
                final float width = this.width;
                final float height = this.height;
                final float radius = this.radius;
                final float strokeWidth = this.strokeWidth;
                final float startAngle = this.startAngle;
                final float sweepAngle = this.sweepAngle;
                final StringBuilder sb = new StringBuilder();
                sb.append("(");
                sb.append("width=");
                sb.append(width);
                sb.append(" ");
                sb.append("height=");
                sb.append(height);
                sb.append(" ");
                sb.append("radius=");
                sb.append(radius);
                sb.append(" ");
                sb.append("strokeWidth=");
                sb.append(strokeWidth);
                sb.append(" ");
                sb.append("startAngle=");
                sb.append(startAngle);
                sb.append(" ");
                sb.append("sweepAngle=");
                sb.append(sweepAngle);
                sb.append(")");
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
