/*
 * Stateless static helpers that wrap Android graphics APIs: HardwareRenderer, RenderNode,
 * ImageReader, SurfaceControl transactions, linear gradients, blend modes and hardware-buffer
 * bitmaps. Each method builds or configures one object and returns it or applies the setting to
 * its argument. Callers reach these platform classes only through these helpers.
 */
package com.samsung.android.sdk.pen.engine.fbrDrawPad;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.HardwareRenderer;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.SurfaceControl;

import com.samsung.android.sdk.pen.setting.util.SpenRecoilDrawable;

public abstract class FbrDrawPadRenderHelper {
    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    public static RenderNode createExpandableRenderNode() {
        return new RenderNode("ExpandableDrawable");
    }

    public static RenderNode createBlurEffectRenderNode() {
        return new RenderNode("ExpandableDrawableBlurEffect");
    }

    public static ImageReader createImageReader(int width, int height) {
        // Format 1 and usage flags 768L are passed as raw values. A maxImages of 1 lets only one
        // image be acquired at a time until it is closed.
        return ImageReader.newInstance(width, height, 1, 1, 768L);
    }

    public static HardwareRenderer.FrameRenderRequest withWaitForPresent(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        // Makes syncAndDraw on this request block until the frame has been presented.
        return frameRenderRequest.setWaitForPresent(true);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static LinearGradient createVerticalGradient(float startY, float endY, long[] colors, float[] positions) {
        // x is fixed at 0, so colour changes only along y. CLAMP repeats the edge colours beyond
        // startY and endY. positions must be null or the same length as colors.
        return new LinearGradient(0.0f, startY, 0.0f, endY, colors, positions, Shader.TileMode.CLAMP);
    }

    public static LinearGradient createHorizontalGradient(float startX, float endX, long[] colors, float[] positions) {
        // The horizontal counterpart of the vertical gradient, with y fixed at 0.
        return new LinearGradient(startX, 0.0f, endX, 0.0f, colors, positions, Shader.TileMode.CLAMP);
    }

    public static void useSourceOverBlend(Paint paint) {
        paint.setBlendMode(BlendMode.SRC_OVER);
    }

    public static Bitmap hardwareBufferToBitmap(HardwareBuffer hardwareBuffer) {
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }

    public static void setHardLightTint(SpenRecoilDrawable spenRecoilDrawable) {
        spenRecoilDrawable.setTintBlendMode(BlendMode.HARD_LIGHT);
    }

    /**
     * The sync result that syncAndDraw returns is discarded.
     */
    public static void syncAndDrawRequest(HardwareRenderer.FrameRenderRequest frameRenderRequest) {
        frameRenderRequest.syncAndDraw();
    }

    public static void noOpAlt() {
    }

    public static void noOp() {
    }
}
