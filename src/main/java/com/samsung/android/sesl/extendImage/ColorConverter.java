/*
 * Converts packed sRGB colours to CIELAB under the D65 white point and back, and derives the hue
 * angle and saturation used to compare colours. rgbToLab linearises each channel, maps it to XYZ,
 * divides by the white point and applies the CIELAB cube-root curve. getRGBFromLAB runs the same
 * steps in reverse and clamps each channel to 0..255. The overloads differ only in whether they
 * unpack an int colour and whether they allocate the output array. Every method is a pure function
 * of its arguments, apart from writing into a caller's lab array.
 */
package com.samsung.android.sesl.extendImage;

/**
 * sRGB and CIELAB (D65) conversions for the edge colour analysis, with the LAB hue angle and
 * saturation that the grouping compares. Saturation is the chroma scaled so that sRGB colours
 * stay within about 0..1.05.
 */
final class ColorConverter {

    private ColorConverter() {
    }

    /**
     * Each colour is written as # plus unpadded hex, so 0xffff0000 prints #ffff0000 and 0xff
     * prints #ff.
     */
    static String toHexString(int[] colors) {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < colors.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append('#').append(Integer.toHexString(colors[i]));
        }
        return builder.append(']').toString();
    }

    static double[] getLABFastRGB(int color) {
        double[] lab = new double[3];
        getLABFastRGB(color, lab);
        return lab;
    }

    static void getLABFastRGB(int color, double[] lab) {
        // Alpha is ignored; bits 16..23, 8..15 and 0..7 are read as red, green and blue.
        rgbToLab((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, lab);
    }

    static double[] getLABFastRGB(int r, int g, int b) {
        double[] lab = new double[3];
        rgbToLab(r, g, b, lab);
        return lab;
    }

    static double getLABSaturation(double a, double b) {
        // This is chroma divided by 128: a=64, b=0 gives 0.5, and any gray, with a=b=0, gives 0.
        return Math.sqrt((a * a) + (b * b)) / 128.0d;
    }

    /** The LAB hue in degrees, 0 up to 360. */
    static float fastAngleDeg(double a, double b) {
        // atan2 returns -180..180 degrees, so a=0, b=-10 gives -90, which is shifted to 270.
        float angle = (float) Math.toDegrees(Math.atan2(b, a));
        return angle < 0.0f ? angle + 360.0f : angle;
    }

    /** The unsigned difference of two hues in degrees, 0 to 180. */
    static float acuteAngle(float angle, float reference) {
        // For acuteAngle(350, 10), the difference 340 is over 180, so the result is 20.
        float diff = Math.abs(angle - reference) % 360.0f;
        return diff > 180.0f ? 360.0f - diff : diff;
    }

    static int getRGBFromLAB(double[] lab) {
        return getRGBFromLAB(lab[0], lab[1], lab[2]);
    }

    static int getRGBFromLAB(double l, double a, double b) {
        // This inverts rgbToLab: the f values come first, then XYZ rescaled by the white point,
        // then the XYZ-to-linear-sRGB matrix.
        double fy = (l + 16.0d) / 116.0d;
        double fx = fy + (a / 500.0d);
        double fz = fy - (b / 200.0d);
        double x = 0.95047d * labInverse(fx);
        double y = labInverse(fy);
        double z = 1.08883d * labInverse(fz);
        int red = toChannel((3.2404542d * x) - (1.5371385d * y) - (0.4985314d * z));
        int green = toChannel((-0.969266d * x) + (1.8760108d * y) + (0.041556d * z));
        int blue = toChannel((0.0556434d * x) - (0.2040259d * y) + (1.0572252d * z));
        // toChannel clamps out-of-gamut channels, so the result is opaque with each channel in
        // 0..255.
        return 0xff000000 | (red << 16) | (green << 8) | blue;
    }

    private static void rgbToLab(int r, int g, int b, double[] lab) {
        double red = toLinear(r);
        double green = toLinear(g);
        double blue = toLinear(b);
        // X and Z are divided by the D65 white here, and Y's white is 1, so white reaches
        // labForward as 1 on each axis.
        double x = ((0.4124564d * red) + (0.3575761d * green) + (0.1804375d * blue)) / 0.95047d;
        double y = (0.2126729d * red) + (0.7151522d * green) + (0.072175d * blue);
        double z = ((0.0193339d * red) + (0.119192d * green) + (0.9503041d * blue)) / 1.08883d;
        double fx = labForward(x);
        double fy = labForward(y);
        double fz = labForward(z);
        // L runs from 0 for black to about 100 for white. a and b come out near zero for any gray,
        // because fx, fy and fz are then nearly equal.
        lab[0] = (116.0d * fy) - 16.0d;
        lab[1] = 500.0d * (fx - fy);
        lab[2] = 200.0d * (fy - fz);
    }

    private static double toLinear(int channel) {
        double c = channel / 255.0d;
        // sRGB decoding: channels 0..10 fall at or below 0.04045 and take the linear segment,
        // while larger ones take the 2.4 power curve.
        return c <= 0.04045d ? c / 12.92d : Math.pow((c + 0.055d) / 1.055d, 2.4d);
    }

    private static int toChannel(double linear) {
        // sRGB encoding, the inverse of toLinear; the clamp then limits out-of-gamut values to
        // 0..1 before scaling to 0..255.
        double c = linear <= 0.0031308d ? linear * 12.92d : (1.055d * Math.pow(linear, 1.0d / 2.4d)) - 0.055d;
        return (int) Math.round(Math.max(0.0d, Math.min(1.0d, c)) * 255.0d);
    }

    private static double labForward(double t) {
        // Below 0.008856 the CIELAB curve uses a straight line instead of the cube root, as the
        // standard defines.
        return t > 0.008856d ? Math.cbrt(t) : (7.787d * t) + (16.0d / 116.0d);
    }

    private static double labInverse(double t) {
        double cube = t * t * t;
        // The cube is tested against the same threshold as labForward, so each input takes the
        // branch that inverts its forward case.
        return cube > 0.008856d ? cube : (t - (16.0d / 116.0d)) / 7.787d;
    }
}
