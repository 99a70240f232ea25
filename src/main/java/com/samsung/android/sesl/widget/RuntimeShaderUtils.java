/*
 * Static helpers that write named uniforms into an android.graphics.RuntimeShader, plus three
 * platform wrappers: measuring a BoringLayout, building one, and registering a back-invoked
 * callback. Each setter forwards one value or array to setFloatUniform or setIntUniform under a
 * fixed name. Nothing is cached, so values live only in the shader object and may be set in any
 * order before drawing. The shader source must declare every uniform that is set, with a matching
 * type and size, or the RuntimeShader call rejects it.
 */
package com.samsung.android.sesl.widget;

import android.graphics.RuntimeShader;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class RuntimeShaderUtils {

    public static void setSegments(RuntimeShader shader, float segments) {
        shader.setFloatUniform("uSegments", segments);
    }

    public static void setSpeed(RuntimeShader shader, float speed) {
        shader.setFloatUniform("uSpeed", speed);
    }

    public static void setTailLength(RuntimeShader shader, float tailLength) {
        shader.setFloatUniform("uTailLength", tailLength);
    }

    public static void setHeadThin(RuntimeShader shader, float headThin) {
        shader.setFloatUniform("uHeadThin", headThin);
    }

    public static BoringLayout.Metrics measureBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDirectionHeuristic) {
        // Passes true for fallback line spacing and null metrics, so a fresh Metrics object comes
        // back when the text fits a single simple line, and null otherwise; createBoringLayout
        // needs such a non-null result.
        return BoringLayout.isBoring(text, paint, textDirectionHeuristic, true, (BoringLayout.Metrics) null);
    }

    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int outerWidth, Layout.Alignment alignment, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Spacing multiplier 1.0 and addition 0.0 keep the font's natural line height, and the
        // final true matches the fallback line spacing used by measureBoring, so the measured
        // metrics fit this layout.
        return new BoringLayout(text, paint, outerWidth, alignment, 1.0f, 0.0f, metrics, includePad, ellipsize, ellipsizedWidth, true);
    }

    public static void setDefaultColorAlpha(RuntimeShader shader) {
        // Writes the same uniform as setColorAlpha with a fixed 0.8, so whichever of the two runs
        // last decides the value.
        shader.setFloatUniform("uColorAlpha", 0.8f);
    }

    public static void setSaturation(RuntimeShader shader, float saturation) {
        shader.setFloatUniform("uSaturation", saturation);
    }

    public static void setResolution(RuntimeShader shader, float width, float height) {
        // Two floats fill a two-component uniform, width first and then height.
        shader.setFloatUniform("uResolution", width, height);
    }

    public static void setCircleCount(RuntimeShader shader, int circleCount) {
        // Uses the integer setter, so the shader must declare this uniform as an int rather than a
        // float.
        shader.setIntUniform("uCircleCount", circleCount);
    }

    /**
     * The array is passed whole, and its length must equal the float count of the uniform as
     * declared; the same holds for setRadii, setColors and setWarping.
     */
    public static void setPositions(RuntimeShader shader, float[] positions) {
        shader.setFloatUniform("uPositions", positions);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // Registers at a fixed priority of -2, below the dispatcher's default priority of zero;
        // callbacks with higher priority are dispatched first.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(-2, onBackInvokedCallback);
    }

    public static void setBrightness(RuntimeShader shader, float brightness) {
        shader.setFloatUniform("uBrightness", brightness);
    }

    public static void setRadii(RuntimeShader shader, float[] radii) {
        shader.setFloatUniform("uRadii", radii);
    }

    public static void setTailThin(RuntimeShader shader, float tailThin) {
        shader.setFloatUniform("uTailThin", tailThin);
    }

    public static void setTime(RuntimeShader shader, float time) {
        shader.setFloatUniform("uTime", time);
    }

    public static void setColorAlpha(RuntimeShader shader, float colorAlpha) {
        shader.setFloatUniform("uColorAlpha", colorAlpha);
    }

    public static void setEdgeWidth(RuntimeShader shader, float edgeWidth) {
        shader.setFloatUniform("uEdgeWidth", edgeWidth);
    }

    public static void setContrast(RuntimeShader shader, float contrast) {
        shader.setFloatUniform("uContrast", contrast);
    }

    public static void setColors(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("uColors", colors);
    }

    public static void setThickness(RuntimeShader shader, float thickness) {
        shader.setFloatUniform("uThickness", thickness);
    }

    public static void setWarping(RuntimeShader shader, float[] coordinates) {
        shader.setFloatUniform("uWarping", coordinates);
    }

    public static void setCornerRadius(RuntimeShader shader, float cornerRadius) {
        shader.setFloatUniform("uCornerRadius", cornerRadius);
    }

    public static void setSquirclePower(RuntimeShader shader, float squirclePower) {
        shader.setFloatUniform("uSquirclePower", squirclePower);
    }
}
