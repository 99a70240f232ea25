/*
 * Draws a wrapped Drawable at its bounds and fills every canvas side the image leaves uncovered
 * with colours carried outward from that side's edge. Colour analysis samples the drawable through
 * AverageColorExtractor and groups slices along each edge in LAB space. It stores per-direction
 * edge and gradient colours in ExpandableConstantState, which every drawable made from the same
 * constant state shares. At draw time the bounds are mapped into canvas pixels and each uncovered
 * side gets a cached shader stack from ExpandDrawInfo, filling an outpainting band joined to an
 * overlap band inside the image. Tune setters raise mNeedsColorAnalysis so the next draw redoes
 * analysis, and shader rebuilds follow analysis or a canvas size change. From API 31 a blurred
 * copy of the image can be mixed into the overlap, and software canvases are rendered through an
 * offscreen hardware pass.
 */
package com.samsung.android.sesl.extendImage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorSpace;
import android.graphics.ComposeShader;
import android.graphics.HardwareRenderer;
import android.graphics.Insets;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.PathInterpolator;

import com.samsung.android.sdk.pen.engine.fbrDrawPad.FbrDrawPadRenderHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ExpandableDrawable extends Drawable {
    /**
     * The hash code in the tag tells instances apart when several of them write to the same log.
     */
    private final String TAG = "ExpandableDrawable" + hashCode();
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;
    private static final int DITHERING_LEVEL = 3;
    private static final boolean DEBUG_RECTS = false;
    private static final boolean DEBUG_EDGE_ANALYSIS = false;
    /**
     * Being true, performColorAnalysis, drawInner and drawHWInner log their elapsed time on every
     * run.
     */
    private static final boolean DEBUG_DRAW_TIME = true;
    private static final boolean DEBUG_DETAILED_PERFORMANCE = false;
    /**
     * Always true, so every gradient builder takes the Display P3 path whenever the API level is Q
     * or higher.
     */
    @SuppressLint("ObsoleteSdkInt")
    private static final boolean WIDE_GAMUT_SUPPORTED = true;
    /**
     * RenderNode blur needs API 31; below that no blurred shader is built and draw always goes
     * straight to drawInner.
     */
    @SuppressLint("ObsoleteSdkInt")
    private static final boolean RENDER_NODE_BLUR_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    /**
     * Holds the wrapped drawable, four tune records and the analysis data; it is shared with
     * drawables created from getConstantState until mutate copies it.
     */
    private final ExpandableConstantState mState;
    /**
     * Image bounds in canvas pixel space after the canvas matrix has been applied; every
     * outpainting and overlap rect is measured from this rect.
     */
    private final RectF mImageBoundsInView = new RectF();
    /**
     * Shader over the downscaled blurred image, or null when blur is off, unsupported or failed;
     * createShaders mixes blur in only when this is non-null.
     */
    private BitmapShader mBlurredBitmapShader;
    /**
     * Canvas size seen by the previous drawInner; a different size on the next draw forces every
     * direction's shader to be rebuilt.
     */
    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;
    private final Paint mDebugPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Set once loaded per-direction analysis has been copied in; while it is true
     * performColorAnalysis returns without analysing.
     */
    private boolean mHasLoadedAnalysisData = false;
    /**
     * Raised by tune setters and invalidation and cleared only when a full analysis completes, so
     * a failed analysis is retried on the next draw.
     */
    private boolean mNeedsColorAnalysis = true;
    /**
     * Forces the ExpandDrawInfo caches to rebuild on the next outpainting pass; set after each
     * analysis and on a canvas size change, cleared at the end of drawOutpaintingEffects.
     */
    private boolean mNeedsUpdateShaders = true;
    /**
     * Keeps performColorAnalysis from starting again while one is already running.
     */
    private boolean mIsAnalyzing = false;
    private final RectF[] mGradientAnalysisRectFs = null;
    private final RectF[] mAreaAnalysisRectFs = null;
    private final RectF[] mOutpaintingRectFs = null;
    private final RectF[] mBlendRectFs = null;
    private final RectF[] mOverlapDepthMaxRectFs = null;
    /**
     * One shader and paint cache per side, indexed by the DIRECTION_ value; init fills all four
     * before any draw.
     */
    private final ExpandDrawInfo[] mGradientCaches = new ExpandDrawInfo[4];
    /**
     * Maps blurred bitmap pixels onto the bounds and then through the canvas matrix; rebuilt on
     * every draw by updateBlurredBitmapShaderMatrix.
     */
    private final Matrix mBlurredBitmapShaderMatrix = new Matrix();
    /**
     * Size of the last blurred bitmap, starting at 1 because these are divisors in
     * updateBlurredBitmapShaderMatrix, which can run before any blurred bitmap exists.
     */
    private int mBlurredBitmapWidth = 1;
    private int mBlurredBitmapHeight = 1;
    /**
     * Scratch rects reused for every side on every draw so drawing allocates nothing; each side
     * overwrites them with set before use.
     */
    private final RectF mTempOutpaintingRectF = new RectF();
    private final RectF mTempOverlapRectF = new RectF();
    private final RectF mTempOutpaintingShaderRectF = new RectF();
    private final RectF mTempBoundsRectF = new RectF();

    /**
     * Returns the argument itself when it is already an ExpandableDrawable, so wrapping twice
     * never nests one inside another.
     */
    public static ExpandableDrawable wrap(Drawable drawable) {
        if (drawable instanceof ExpandableDrawable) {
            return (ExpandableDrawable) drawable;
        }
        return new ExpandableDrawable(drawable);
    }

    /**
     * Bounds are copied from the wrapped drawable first; analysis then runs at once because
     * mNeedsColorAnalysis starts true.
     */
    public ExpandableDrawable(Drawable drawable) {
        this.mState = new ExpandableConstantState(drawable);
        init();
        setBounds(drawable.getBounds());
        performColorAnalysis(drawable);
    }

    /**
     * Uses previously saved analysis when it is valid; otherwise it analyses the drawable and lets
     * each valid loaded direction replace the fresh result. init touches only mGradientCaches, so
     * it can run before mState is assigned.
     */
    public ExpandableDrawable(Drawable drawable, ExpandAnalysisData analysisData) {
        init();
        // Valid data is copied into the new state by its constructor, so only the blurred shader
        // has to be built here.
        if (analysisData != null && analysisData.isValid()) {
            this.mState = new ExpandableConstantState(drawable, analysisData, 0);
            updateBlurredBitmapShader(drawable);
        } else {
            ExpandableConstantState state = new ExpandableConstantState(drawable);
            this.mState = state;
            performColorAnalysis(drawable);
            // Partly invalid data can still carry usable directions; each valid one overwrites the
            // analysed info and sets the loaded flag, which stops later draws from analysing
            // again.
            if (analysisData != null) {
                ExpandEdgeColorInfo[] edgeColorInfos = ExpandableConstantState.getAnalysisDataOf(state).getAllEdgeColorInfos();
                ExpandEdgeColorInfo[] loadedEdgeColorInfos = analysisData.getAllEdgeColorInfos();
                for (int i = 0; i < 4; i++) {
                    ExpandTuneData tuneData = ExpandableConstantState.getTuneDataOf(this.mState, i);
                    ExpandEdgeColorInfo loadedEdgeColorInfo = loadedEdgeColorInfos[i];
                    ExpandEdgeColorInfo edgeColorInfo = edgeColorInfos[i];
                    if (loadedEdgeColorInfo.isValid()) {
                        edgeColorInfo.copyFrom(loadedEdgeColorInfo);
                        // The convergence parameter is the square root of sampleLGap but never
                        // below 4: a gap of 25 gives 5, a gap of 9 gives 4.
                        edgeColorInfo.updateConvergentColors((float) Math.max(Math.sqrt(tuneData.getSampleLGap()), 4.0d));
                        this.mHasLoadedAnalysisData = true;
                        Log.i(this.TAG, "ExpandableDrawable: copy loadedEdgeColorInfo[" + i + "]:" + loadedEdgeColorInfo);
                    }
                }
            }
        }
        // Bounds are set last because onBoundsChange forwards them to the drawable held by mState,
        // which must exist by then.
        setBounds(drawable.getBounds());
    }

    /**
     * Entry point for newDrawable; the int argument is ignored.
     */
    public ExpandableDrawable(ExpandableConstantState state, int i) {
        this(state);
    }

    /**
     * Shares the given state, so analysis results written here become visible to every drawable
     * using that state.
     */
    private ExpandableDrawable(ExpandableConstantState state) {
        this.mState = state;
        init();
        performColorAnalysis(state.mOriginalDrawable);
    }

    /**
     * Each side needs its own cache because its shaders depend on that side's rects and colours.
     */
    private void init() {
        for (int i = 0; i < 4; i++) {
            this.mGradientCaches[i] = new ExpandDrawInfo();
        }
    }

    /**
     * Blurs a bitmap on the GPU: the bitmap is recorded into a RenderNode that carries a blur
     * RenderEffect, rendered by a HardwareRenderer into an ImageReader surface, and read back
     * through a hardware buffer. Returns null below API 31 or on any failure, which is logged.
     */
    @SuppressLint("NewApi")
    private Bitmap applyHardwareBlur(Bitmap source, float radius) {
        if (!RENDER_NODE_BLUR_SUPPORTED) {
            Log.e(this.TAG, "applyHardwareBlur: unsupported");
            return null;
        }
        long start = SystemClock.elapsedRealtimeNanos();
        HardwareBuffer hwBuffer = null;
        Image image = null;
        ImageReader imageReader = null;
        RenderNode renderNode = null;
        HardwareRenderer hardwareRenderer = null;
        try {
            // The radius is clamped to 0.1..25, so 40 becomes 25 and 0 becomes 0.1.
            float r = Math.min(Math.max(radius, 0.1f), 25.0f);
            imageReader = FbrDrawPadRenderHelper.createImageReader(source.getWidth(), source.getHeight());
            FbrDrawPadRenderHelper.noOpAlt();
            renderNode = FbrDrawPadRenderHelper.createBlurEffectRenderNode();
            FbrDrawPadRenderHelper.noOp();
            hardwareRenderer = FbrDrawPadRenderHelper.createHardwareRenderer();
            hardwareRenderer.setSurface(imageReader.getSurface());
            hardwareRenderer.setContentRoot(renderNode);
            // The node must cover the whole reader surface, or the blurred output would be
            // cropped.
            renderNode.setPosition(0, 0, imageReader.getWidth(), imageReader.getHeight());
            renderNode.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(r, r, Shader.TileMode.CLAMP));
            renderNode.beginRecording().drawBitmap(source, 0.0f, 0.0f, null);
            renderNode.endRecording();
            // Waits for the frame to be presented so acquireNextImage finds the rendered image.
            FbrDrawPadRenderHelper.syncAndDrawRequest(FbrDrawPadRenderHelper.withWaitForPresent(hardwareRenderer.createRenderRequest()));
            image = imageReader.acquireNextImage();
            Objects.requireNonNull(image, "No Image");
            hwBuffer = image.getHardwareBuffer();
            Objects.requireNonNull(hwBuffer, "No HardwareBuffer");
            Bitmap hardwareBitmap = FbrDrawPadRenderHelper.hardwareBufferToBitmap(hwBuffer);
            Objects.requireNonNull(hardwareBitmap, "Create Bitmap Failed");
            long elapsed = SystemClock.elapsedRealtimeNanos() - start;
            Log.i(this.TAG, "applyHardwareBlur: size: " + source.getWidth() + "x" + source.getHeight() + " radius: " + r + " took" + elapsed + "ns ");
            // A software ARGB_8888 copy is returned because the buffer, image and reader are all
            // closed in the finally block right after.
            return hardwareBitmap.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Exception ex) {
            Log.e(this.TAG, "HardwareRenderer blur failed: " + ex.getMessage(), ex);
            return null;
        } finally {
            if (hwBuffer != null) {
                hwBuffer.close();
            }
            if (image != null) {
                image.close();
            }
            if (imageReader != null) {
                imageReader.close();
            }
            if (renderNode != null) {
                renderNode.discardDisplayList();
            }
            if (hardwareRenderer != null) {
                hardwareRenderer.destroy();
            }
        }
    }

    /**
     * Public alias of getTransparentColor.
     */
    public static int withTransparency(int color, int alpha) {
        return getTransparentColor(color, alpha);
    }

    /**
     * Keeps the low 24 RGB bits and puts alpha, clamped to 0..255, into the top byte: 0xFF336699
     * with alpha 128 gives 0x80336699, and an alpha of 300 is clamped to 255.
     */
    private static int getTransparentColor(int color, int alpha) {
        return (color & 0xffffff) | (Math.min(255, Math.max(0, alpha)) << 24);
    }

    public static boolean isWideGamutSupported() {
        return WIDE_GAMUT_SUPPORTED;
    }

    /**
     * Cached edge info is cleared before a new analysis so a direction whose analysis fails does
     * not keep colours from the previous image.
     */
    private void clearAllEdgeColorCache() {
        for (int i = 0; i < 4; i++) {
            ExpandEdgeColorInfo info = this.mState.getExpandEdgeColorInfo(i);
            if (info != null) {
                info.clear();
            }
        }
    }

    /**
     * The tune setters share one pattern: update that direction's record, fold its mNeedInvalidate
     * into mNeedsColorAnalysis so the next draw re-analyses, and request a redraw.
     */
    public void setGradientAnalysisRatio(int direction, float gradientAnalysisRatio) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setGradientAnalysisRatio(gradientAnalysisRatio);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public void setEdgeAnalysisRatio(int direction, float edgeDepthRatio) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setEdgeAnalysisRatio(edgeDepthRatio);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public float getGradientAnalysisRatio(int direction) {
        return this.mState.getExpandTuneData(direction).getGradientAnalysisRatio();
    }

    public float getEdgeAnalysisRatio(int direction) {
        return this.mState.getExpandTuneData(direction).getEdgeAnalysisRatio();
    }

    public void setGradientSampleCount(int direction, int gradientSampleCount) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setGradientSampleCount(gradientSampleCount);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    /**
     * Unlike the other setters, this marks analysis as needed whatever the record reports and does
     * not call invalidateSelf.
     */
    public void setSampleLGap(int direction, float sampleLGap) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setSampleLGap(sampleLGap);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateColorAnalysis();
    }

    public int getGradientSampleCount(int direction) {
        return this.mState.getExpandTuneData(direction).getGradientSampleCount();
    }

    public float getSampleLGap(int direction) {
        return this.mState.getExpandTuneData(direction).getSampleLGap();
    }

    /**
     * Compared by identity; a new drawable clears the loaded-data flag so the next draw analyses
     * it instead of keeping data loaded for the old one.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable != this.mState.getOriginalDrawable()) {
            this.mState.setOriginalDrawable(drawable);
            this.mHasLoadedAnalysisData = false;
            invalidateColorAnalysis();
        }
    }

    public Drawable getDrawable() {
        return this.mState.getOriginalDrawable();
    }

    public void setOverlapDepthRatio(int direction, float overlapDepthRatio) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setOverlapDepthRatio(overlapDepthRatio);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public void setOverlapDepthMax(int direction, float overlapDepthMax) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setOverlapDepthMax(overlapDepthMax);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public void setMaxOutpaintingTransitionDepth(int direction, float maxOutpaintingTransitionDepth) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setMaxOutpaintingTransitionDepth(maxOutpaintingTransitionDepth);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public float getOverlapDepthRatio(int direction) {
        return this.mState.getExpandTuneData(direction).getOverlapDepthRatio();
    }

    public float getOverlapDepthMax(int direction) {
        return this.mState.getExpandTuneData(direction).getOverlapDepthRatioMax();
    }

    /**
     * Reads the limit of the top direction only.
     */
    public float getMaxOverlapRatio() {
        return this.mState.getExpandTuneData(0).getOverlapDepthRatioMax();
    }

    public float getMaxOutpaintingTransitionDepth(int direction) {
        return this.mState.getExpandTuneData(direction).getMaxOutpaintingTransitionDepth();
    }

    /**
     * Callers can change the returned record directly, so analysis is marked as needed before it
     * is handed out.
     */
    public ExpandTuneData getTuneData(int direction) {
        this.mNeedsColorAnalysis = true;
        return this.mState.getExpandTuneData(direction);
    }

    public void setOverlapAlphaCurve(int direction, float overlapAlphaCurve) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setOverlapAlphaCurve(overlapAlphaCurve);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public void setOutpaintingAlphaCurve(int direction, float outpaintingAlphaCurve) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        tuneData.setOutpaintingAlphaCurve(outpaintingAlphaCurve);
        this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        invalidateSelf();
    }

    public float getOverlapAlphaCurve(int direction) {
        return this.mState.getExpandTuneData(direction).getOverlapAlphaCurve();
    }

    public float getOutpaintingAlphaCurve(int direction) {
        return this.mState.getExpandTuneData(direction).getOutpaintingAlphaCurve();
    }

    /**
     * Top and bottom count as vertical: their outpainting extends along y, while their edge
     * colours are sampled along x.
     */
    public static boolean isVertical(int direction) {
        return direction == 0 || direction == 1;
    }

    /**
     * Fills each canvas side left uncovered by the image. For each side it sizes three rects: an
     * outpainting band from the tune depth, a shorter shader band scaled by the edge's colour
     * spread, and an overlap band inside the image. It passes them to
     * drawUnifiedGradientOutpainting. Sides are drawn left, right, top, bottom, so top and bottom
     * paint over the corners.
     */
    private void drawOutpaintingEffects(Canvas canvas, int appliedWidth, int appliedHeight, BitmapShader blurredBitmapShader) {
        RectF imageRect = this.mImageBoundsInView;
        RectF outpaintingRect = this.mTempOutpaintingRectF;
        RectF overlapRect = this.mTempOverlapRectF;
        RectF outpaintingShaderRect = this.mTempOutpaintingShaderRectF;
        // Bounds are rounded outward by half a pixel before truncation: a left of 10.3 gives 9 and
        // a right of 90.2 gives 90, so sub-pixel slivers are not taken as uncovered space.
        int imageLeft = (int) (imageRect.left - 0.5f);
        int imageTop = (int) (imageRect.top - 0.5f);
        int imageRight = (int) (imageRect.right + 0.5f);
        int imageBottom = (int) (imageRect.bottom + 0.5f);
        boolean showTop = false;
        boolean showBottom = false;
        boolean showLeft = false;
        boolean showRight = false;
        int c = 0;
        // A side needs outpainting only when there is a gap between the image and that canvas
        // edge; c counts such sides.
        if (imageTop > 0) {
            c++;
            showTop = true;
        }
        if (imageBottom < appliedHeight) {
            c++;
            showBottom = true;
        }
        if (imageLeft > 0) {
            c++;
            showLeft = true;
        }
        if (imageRight < appliedWidth) {
            c++;
            showRight = true;
        }
        // When the image covers the whole canvas nothing is drawn, but the update flag is still
        // cleared.
        if (c == 0) {
            this.mNeedsUpdateShaders = false;
            return;
        }
        ExpandEdgeColorInfo[] edgeColorInfos = ExpandableConstantState.getAnalysisDataOf(this.mState).getAllEdgeColorInfos();
        if (showLeft) {
            ExpandTuneData tuneData = this.mState.getExpandTuneData(2);
            // Horizontal sides use half the transition depth as the band limit: width 1000 with a
            // depth ratio of 0.2 gives a depth of 200 and a limit of 100.
            float outpaintingDepth = tuneData.getMaxOutpaintingTransitionDepth() * appliedWidth;
            float limitDepth = outpaintingDepth / 2.0f;
            // The shader ramp is 10 percent of the depth times the edge's maximum colour distance,
            // so an edge with little colour spread fades over a shorter span.
            float shaderDepth = (0.1f * outpaintingDepth) * edgeColorInfos[2].getMaxColorDistance();
            // A gap narrower than the limit gets a band that starts off canvas: imageLeft 60 with
            // limit 100 gives a band from -40 to 60, while imageLeft 150 gives 0 to 150.
            if (imageLeft < limitDepth) {
                outpaintingRect.set(imageLeft - limitDepth, 0.0f, imageLeft, appliedHeight);
                outpaintingShaderRect.set(imageLeft - shaderDepth, 0.0f, imageLeft, appliedHeight);
            } else {
                outpaintingRect.set(0.0f, 0.0f, imageLeft, appliedHeight);
                outpaintingShaderRect.set(imageLeft - shaderDepth, 0.0f, imageLeft, appliedHeight);
            }
            // Writes the overlap band into mTempOverlapRectF, the same object passed on as
            // overlapRect.
            getOverlapRectF(2, tuneData, edgeColorInfos[2].isSolidColor(), this.mImageBoundsInView, appliedWidth, appliedHeight, this.mTempOverlapRectF);
            drawUnifiedGradientOutpainting(2, canvas, tuneData, edgeColorInfos[2], blurredBitmapShader, outpaintingRect, overlapRect, outpaintingShaderRect, imageRect);
        }
        if (showRight) {
            ExpandTuneData tuneData2 = this.mState.getExpandTuneData(3);
            float outpaintingDepth2 = appliedWidth * tuneData2.getMaxOutpaintingTransitionDepth();
            float limitDepth2 = outpaintingDepth2 / 2.0f;
            float shaderDepth2 = (0.1f * outpaintingDepth2) * edgeColorInfos[3].getMaxColorDistance();
            // Mirror of the left case, measured from the right canvas edge.
            if (appliedWidth - imageRight < limitDepth2) {
                outpaintingRect.set(imageRight, 0.0f, imageRight + limitDepth2, appliedHeight);
                outpaintingShaderRect.set(imageRight, 0.0f, imageRight + shaderDepth2, appliedHeight);
            } else {
                outpaintingRect.set(imageRight, 0.0f, appliedWidth, appliedHeight);
                outpaintingShaderRect.set(imageRight, 0.0f, imageRight + shaderDepth2, appliedHeight);
            }
            getOverlapRectF(3, tuneData2, edgeColorInfos[3].isSolidColor(), this.mImageBoundsInView, appliedWidth, appliedHeight, this.mTempOverlapRectF);
            drawUnifiedGradientOutpainting(3, canvas, tuneData2, edgeColorInfos[3], blurredBitmapShader, outpaintingRect, overlapRect, outpaintingShaderRect, imageRect);
        }
        if (showTop) {
            ExpandTuneData tuneData3 = this.mState.getExpandTuneData(0);
            // Top and bottom use the full transition depth as the limit, not half of it as left
            // and right do.
            float outpaintingDepth3 = appliedHeight * tuneData3.getMaxOutpaintingTransitionDepth();
            float shaderDepth3 = (0.1f * outpaintingDepth3) * edgeColorInfos[0].getMaxColorDistance();
            if (imageTop < outpaintingDepth3) {
                outpaintingRect.set(0.0f, imageTop - outpaintingDepth3, appliedWidth, imageTop);
                outpaintingShaderRect.set(0.0f, imageTop - shaderDepth3, appliedWidth, imageTop);
            } else {
                outpaintingRect.set(0.0f, 0.0f, appliedWidth, imageTop);
                outpaintingShaderRect.set(0.0f, imageTop - shaderDepth3, appliedWidth, imageTop);
            }
            getOverlapRectF(0, tuneData3, edgeColorInfos[0].isSolidColor(), this.mImageBoundsInView, appliedWidth, appliedHeight, this.mTempOverlapRectF);
            drawUnifiedGradientOutpainting(0, canvas, tuneData3, edgeColorInfos[0], blurredBitmapShader, outpaintingRect, overlapRect, outpaintingShaderRect, imageRect);
        }
        if (showBottom) {
            ExpandTuneData tuneData4 = this.mState.getExpandTuneData(1);
            float outpaintingDepth4 = tuneData4.getMaxOutpaintingTransitionDepth() * appliedHeight;
            float shaderDepth4 = (0.1f * outpaintingDepth4) * edgeColorInfos[1].getMaxColorDistance();
            if (appliedHeight - imageBottom < outpaintingDepth4) {
                outpaintingRect.set(0.0f, imageBottom, appliedWidth, imageBottom + outpaintingDepth4);
                outpaintingShaderRect.set(0.0f, imageBottom, appliedWidth, imageBottom + shaderDepth4);
            } else {
                outpaintingRect.set(0.0f, imageBottom, appliedWidth, appliedHeight);
                outpaintingShaderRect.set(0.0f, imageBottom, appliedWidth, imageBottom + shaderDepth4);
            }
            getOverlapRectF(1, tuneData4, edgeColorInfos[1].isSolidColor(), this.mImageBoundsInView, appliedWidth, appliedHeight, this.mTempOverlapRectF);
            drawUnifiedGradientOutpainting(1, canvas, tuneData4, edgeColorInfos[1], blurredBitmapShader, outpaintingRect, overlapRect, outpaintingShaderRect, imageRect);
        }
        // Cleared only after every visible side has rebuilt its cache while the flag was set.
        this.mNeedsUpdateShaders = false;
    }

    /**
     * Skips a side whose edge info is missing or invalid. Otherwise it widens the fill rect into
     * the image by the overlap band, refreshes that direction's cached shader, and draws the rect
     * with the cache's paint.
     */
    private void drawUnifiedGradientOutpainting(int direction, Canvas canvas, ExpandTuneData tuneData, ExpandEdgeColorInfo edgeColorInfo, BitmapShader blurredBitmapShader, RectF outpaintingRectF, RectF overlapRectF, RectF outpaintingShaderRect, RectF imageBoundsInViewRectF) {
        if (edgeColorInfo == null || !edgeColorInfo.isValid()) {
            Log.e(this.TAG, "drawUnifiedGradientOutpainting() skipped with: direction = [" + direction + "], outpaintingRectF = [" + outpaintingRectF + "], imageBoundsInViewRectF = [" + imageBoundsInViewRectF + "], edgeColorInfo.valid: " + (edgeColorInfo != null && edgeColorInfo.isValid()));
            return;
        }
        // Include overlap area in outpainting fill.
        outpaintingRectF.union(overlapRectF);
        ExpandDrawInfo cache = this.mGradientCaches[direction];
        // The shader rect, not the fill rect, sets the colour ramp length; mNeedsUpdateShaders
        // forces a rebuild even when rects and colours look unchanged.
        cache.updateShaders(canvas, direction, edgeColorInfo, tuneData, outpaintingShaderRect, overlapRectF, imageBoundsInViewRectF, this.mNeedsUpdateShaders, blurredBitmapShader, this.mCanvasWidth, this.mCanvasHeight);
        canvas.drawRect(outpaintingRectF, ExpandDrawInfo.paintOf(cache));
    }

    /**
     * Runs the per-direction edge analysis unless data was loaded, nothing is pending, an analysis
     * is already running, or there is no drawable. Original pixels feed edge sampling; blurred
     * pixels, when blur is active, feed gradient sampling. Extractors are cleaned up in every
     * case, and shaders are marked for rebuild even after a failure.
     */
    private void performColorAnalysis(Drawable drawable) {
        if (this.mHasLoadedAnalysisData || !this.mNeedsColorAnalysis || this.mIsAnalyzing || drawable == null) {
            return;
        }
        long start = System.nanoTime();
        this.mIsAnalyzing = true;
        Log.d(this.TAG, "Starting one-time color analysis for all directions");
        clearAllEdgeColorCache();
        AverageColorExtractor extractor = null;
        AverageColorExtractor blurredExtractor = null;
        try {
            extractor = new AverageColorExtractor(drawable);
            ExpandTuneData tuneData = this.mState.getExpandTuneData(0);
            Bitmap blurredBitmap;
            // Blur needs API 31 and a radius above zero; when no blurred bitmap can be made, the
            // original extractor serves both roles.
            if (RENDER_NODE_BLUR_SUPPORTED && tuneData.getBlurRadius() > 0.0f
                    && (blurredBitmap = getBlurredBitmap(drawable)) != null) {
                updateBlurredBitmapShader(blurredBitmap);
                // The shader keeps the blurred bitmap itself; the extractor is built from a copy,
                // which is recycled right after the extractor is constructed.
                Bitmap blurredCopy = blurredBitmap.copy(Bitmap.Config.ARGB_8888, false);
                blurredExtractor = new AverageColorExtractor(blurredCopy);
                blurredCopy.recycle();
            } else {
                this.mBlurredBitmapShader = null;
                blurredExtractor = extractor;
            }
            int originalWidth = extractor.getOriginalWidth();
            int originalHeight = extractor.getOriginalHeight();
            int blurredWidth = blurredExtractor.getOriginalWidth();
            int blurredHeight = blurredExtractor.getOriginalHeight();
            // A positive stored size is what lets drawInner draw outpainting at all.
            this.mState.setExtractedBitmapSize(originalWidth, originalHeight);
            analyzeDirectionColors(0, originalWidth, originalHeight, blurredWidth, blurredHeight, extractor, blurredExtractor);
            analyzeDirectionColors(1, originalWidth, originalHeight, blurredWidth, blurredHeight, extractor, blurredExtractor);
            analyzeDirectionColors(2, originalWidth, originalHeight, blurredWidth, blurredHeight, extractor, blurredExtractor);
            analyzeDirectionColors(3, originalWidth, originalHeight, blurredWidth, blurredHeight, extractor, blurredExtractor);
            // Reached only when no exception escaped, so a failed analysis leaves the flag set and
            // runs again on the next draw.
            this.mNeedsColorAnalysis = false;
            Log.d(this.TAG, "Color analysis completed for all directions");
        } catch (Exception e) {
            Log.e(this.TAG, "Failed to perform color analysis", e);
        } finally {
            if (extractor != null) {
                extractor.cleanup();
            }
            // When blur is off both names refer to one extractor, which must be cleaned up only
            // once.
            if (blurredExtractor != null && blurredExtractor != extractor) {
                blurredExtractor.cleanup();
            }
            this.mIsAnalyzing = false;
            this.mNeedsUpdateShaders = true;
        }
        long end = System.nanoTime();
        if (DEBUG_DRAW_TIME) {
            Log.i(this.TAG, "performColorAnalysis: took " + (end - start) + "ns");
        }
    }

    /**
     * Turns the tune ratios into pixel depths and copies the computed colours into the direction's
     * shared edge info. Gradient depth follows the smaller side of the blurred image and edge
     * depth the smaller side of the original. A 1000x750 blurred image with ratio 0.05 gives
     * round(37.5) = 38, and neither depth drops below 1.
     */
    private void analyzeDirectionColors(int direction, int originalWidth, int originalHeight, int blurredWidth, int blurredHeight, AverageColorExtractor extractor, AverageColorExtractor blurredExtractor) {
        ExpandEdgeColorInfo edgeColorInfo = this.mState.getExpandEdgeColorInfo(direction);
        if (edgeColorInfo == null) {
            return;
        }
        ExpandTuneData tuneData = this.mState.getExpandTuneData(direction);
        float sampleLGap = tuneData.getSampleLGap();
        int gradientSampleCount = tuneData.getGradientSampleCount();
        int originalMin = Math.min(originalWidth, originalHeight);
        int gradientRatio = Math.max(1, Math.round(Math.min(blurredWidth, blurredHeight) * tuneData.getGradientAnalysisRatio()));
        int edgeRatio = Math.max(1, Math.round(originalMin * tuneData.getEdgeAnalysisRatio()));
        try {
            ExpandEdgeColorInfo analyzedColors = calcExpandEdgeColorInfo(direction, sampleLGap, gradientSampleCount, gradientRatio, edgeRatio, extractor, blurredExtractor);
            // An invalid result leaves the cleared edge info in place, so
            // drawUnifiedGradientOutpainting later skips this side.
            if (!analyzedColors.isValid()) {
                return;
            }
            analyzedColors.updateConvergentColors((float) Math.max(Math.sqrt(sampleLGap), 4.0d));
            edgeColorInfo.copyFrom(analyzedColors);
        } catch (Exception e) {
            Log.e(this.TAG, "Failed to analyze colors for direction " + getDirectionName(direction), e);
            // On an exception the direction falls back to a fixed base colour and that direction's
            // test colours, with no positions.
            edgeColorInfo.updateColorData(-7829368, getTestColors(direction), null);
        }
    }

    /**
     * Finds one side's colours. A one-pixel edge line is first checked for being solid; if it is,
     * a single colour is returned. Otherwise an edge colour is picked from the detail band and
     * expanded into gradient stops sampled along the gradient band. Here appliedExtractor receives
     * the original pixels and origExtractor the blurred ones.
     */
    private ExpandEdgeColorInfo calcExpandEdgeColorInfo(int direction, float sampleLGap, int sampleCount, int gradientRatio, int edgeRatio, AverageColorExtractor appliedExtractor, AverageColorExtractor origExtractor) {
        ExpandEdgeColorInfo edgeColorInfo = new ExpandEdgeColorInfo();
        boolean isVertical = isVertical(direction);
        // Missing extractors yield three equal fallback stops at 0, 0.5 and 1.
        if (appliedExtractor == null || origExtractor == null) {
            edgeColorInfo.updateColorData(-7829368, new int[]{-7829368, -7829368, -7829368}, new float[]{0.0f, 0.5f, 1.0f});
            return edgeColorInfo;
        }
        Rect edgeRect = new Rect();
        Rect gradientRect = new Rect();
        Rect detailRect = new Rect();
        // The maxima are last pixel indices, so the rects built from them stop one pixel short of
        // the right and bottom edges.
        int origX = origExtractor.getOriginalWidth() - 1;
        int origY = origExtractor.getOriginalHeight() - 1;
        int applX = appliedExtractor.getOriginalWidth() - 1;
        int applY = appliedExtractor.getOriginalHeight() - 1;
        switch (direction) {
            // Top: the edge is row 0, and the gradient and detail bands run down from row 0 by
            // their depths.
            case 0:
                edgeRect.set(0, 0, applX, 1);
                gradientRect.set(0, 0, origX, gradientRatio);
                detailRect.set(0, 0, applX, edgeRatio);
                break;
            // Bottom: the bands end at the last index and extend upward by their depths.
            case 1:
                edgeRect.set(0, applY - 1, applX, applY);
                gradientRect.set(0, origY - gradientRatio, origX, origY);
                detailRect.set(0, applY - edgeRatio, applX, applY);
                break;
            // Left and right mirror top and bottom with x and y swapped.
            case 2:
                edgeRect.set(0, 0, 1, applY);
                gradientRect.set(0, 0, gradientRatio, origY);
                detailRect.set(0, 0, edgeRatio, applY);
                break;
            case 3:
                edgeRect.set(applX - 1, 0, applX, applY);
                gradientRect.set(origX - gradientRatio, 0, origX, origY);
                detailRect.set(applX - edgeRatio, 0, applX, applY);
                break;
        }
        int edgeColor = appliedExtractor.getAverageColor(edgeRect);
        // A solid edge ends the analysis with a single colour at position 0 and no gradient.
        if (isSolidEdgeColor(isVertical, edgeRect, edgeColor, 100, appliedExtractor)) {
            edgeColorInfo.updateColorData(edgeColor, new int[]{edgeColor}, new float[]{0.0f});
            Log.i(this.TAG, "calcExpandEdgeColorInfo: direction=" + getDirectionName(direction) + ", solidedgeColor=" + Integer.toHexString(edgeColor));
            return edgeColorInfo;
        }
        int detailColor = appliedExtractor.getAverageColor(detailRect);
        // Each retry loosens grouping by 2 and adds 10 samples: calls use thresholds 5, 7, 9 and
        // 11 with 100, 110, 120 and 130 samples, so there are at most four. The logged values are
        // one step past the last call.
        int threshold = 5;
        int sampleCount3 = 100;
        int edgeColor2;
        // Retry with looser grouping while the result still equals the plain average.
        do {
            edgeColor2 = getEdgeColor(direction, isVertical, detailRect, sampleCount3, threshold, appliedExtractor);
            threshold += 2;
            sampleCount3 += 10;
        } while (threshold < 12 && detailColor == edgeColor2);
        // Stops are taken along the gradient band of the other extractor, with the chosen edge
        // colour as the base they are compared to.
        ExpandEdgeColorInfo edgeColorInfo2 = getMultipleEdgeColors(direction, edgeColor2, sampleCount, sampleLGap, gradientRect, origExtractor);
        Log.i(this.TAG, "calcExpandEdgeColorInfo: direction=" + getDirectionName(direction) + ", edgeColor=" + Integer.toHexString(edgeColor2) + " from: " + detailRect + ", edgeColors=" + edgeColorInfo2 + ", threshold:" + threshold + ", sampleCount:" + sampleCount3);
        return edgeColorInfo2;
    }

    /**
     * Used only in log text; values outside 0..3 give UNKNOWN.
     */
    private String getDirectionName(int direction) {
        switch (direction) {
            case 0:
                return "TOP";
            case 1:
                return "BOTTOM";
            case 2:
                return "LEFT";
            case 3:
                return "RIGHT";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Samples sampleCount overlapping slices along the band and measures each in LAB against the
     * base colour. Outliers are damped by applyAntiMoireCorrection before the slices are turned
     * into gradient stops. A sample that passes the difference test opens a new stop. A sample
     * that fails it is averaged into the previous stop, whose position moves halfway toward it.
     * Too large a lightness swing restarts with half the samples and a gap 10 percent larger.
     */
    private ExpandEdgeColorInfo getMultipleEdgeColors(int direction, int gIntEdgeColor, int sampleCount, float sampleLGap, Rect detailRect, AverageColorExtractor analyzer) {
        int[] colors = new int[sampleCount];
        float[] positions = new float[sampleCount];
        Rect[] iRects = new Rect[sampleCount];
        float fCount = sampleCount;
        double[] labBase = ColorConverter.getLABFastRGB(gIntEdgeColor);
        double baseL = labBase[0];
        double baseA = labBase[1];
        // Positions sit at slice centres: with 8 samples halfStep is 0.0625, so positions run
        // 0.0625, 0.1875 and so on up to 0.9375.
        float halfStep = 1.0f / (sampleCount * 2);
        double baseS = ColorConverter.getLABSaturation(baseA, labBase[2]);
        float xStep = detailRect.width() / fCount;
        float yStep = detailRect.height() / fCount;
        // Slices are at least one pixel and are widened by half their size on each side so
        // neighbouring slices overlap.
        int rectWidth = Math.max(1, (int) xStep);
        int wExt = rectWidth >> 1;
        int rectHeight = Math.max(1, (int) yStep);
        int hExt = rectHeight >> 1;
        Rect lastRect = new Rect();
        // With a 400 pixel wide band and 8 samples, xStep is 50 and wExt is 25; slice 0 spans
        // -25..50 and slice 7 spans 325..400, since right never exceeds the band end plus wExt.
        if (isVertical(direction)) {
            for (int i = 0; i < sampleCount; i++) {
                int left = detailRect.left + ((int) (i * xStep)) - wExt;
                int right = Math.min(detailRect.right + wExt, left + rectWidth + wExt);
                iRects[i] = new Rect(left, detailRect.top, right, detailRect.bottom);
            }
        } else {
            for (int i = 0; i < sampleCount; i++) {
                int top = detailRect.top + ((int) (i * yStep)) - hExt;
                int bottom = Math.min(detailRect.bottom + hExt, top + rectHeight + hExt);
                iRects[i] = new Rect(detailRect.left, top, detailRect.right, bottom);
            }
        }
        float step = 1.0f / fCount;
        // Squared because calculateColorDistance returns a squared distance; a gap of 10 allows up
        // to 144.
        double maxDistance = sampleLGap * sampleLGap * 1.44f;
        // Less saturated edges get a looser threshold.
        float threshold = (float) (sampleLGap * ((1.0d - baseS) * 1.1f + 1.0d));
        double maxLuma = 0.0d;
        double prevLuma = 0.0d;
        double prevS = 0.0d;
        int actualCount = 0;
        float prevH = 0.0f;
        float lastPosition = 0.0f;
        for (int i = 0; i < sampleCount; i++) {
            Rect cRect = iRects[i];
            float position = i * step + halfStep;
            // Only non-empty slices take part in building stops.
            if (!cRect.isEmpty()) {
                // Each slice is averaged from the band of the extractor passed in, which is the
                // blurred one when blur is active.
                double[] labTarget = ColorConverter.getLABFastRGB(analyzer.getAverageColor(cRect));
                double distance = calculateColorDistance(labBase, labTarget);
                double[] labCorrected = applyAntiMoireCorrection(labBase, labTarget, distance, threshold);
                double labL = labCorrected[0];
                double labA = labCorrected[1];
                double labB = labCorrected[2];
                float angle = ColorConverter.fastAngleDeg(labA, labB);
                double saturation = ColorConverter.getLABSaturation(labA, labB);
                double diffL = Math.abs(prevLuma - labL);
                double diffH = ColorConverter.acuteAngle(angle, prevH);
                double diffS = Math.abs(prevS - saturation);
                boolean isDiff;
                // The first sample never counts as different. Later samples differ on total
                // distance, lightness, hue or saturation, and the hue and saturation limits shrink
                // as saturation rises through the 1.1 - saturation factor.
                if (actualCount > 0) {
                    double t = threshold;
                    double saturationFactor = 1.1f - saturation;
                    isDiff = distance > maxDistance || diffL > t || diffH > 3.6d * t * saturationFactor || diffS > t * 1.24d * saturationFactor;
                } else {
                    isDiff = false;
                }
                // A differing sample opens no stop: its slice is merged into lastRect, the union
                // is averaged again, and the last stop takes that colour. lastPosition is not
                // moved, so with lastPosition 0.1875 and position 0.4375 the stop lands at 0.3125.
                if (actualCount != 0 && isDiff) {
                    lastRect.union(cRect);
                    double[] labLastTarget = ColorConverter.getLABFastRGB(analyzer.getAverageColor(lastRect, null));
                    double[] labLastCorrected = applyAntiMoireCorrection(labBase, labLastTarget, calculateColorDistance(labBase, labLastTarget), threshold);
                    double labLastA = labLastCorrected[1];
                    double labLastB = labLastCorrected[2];
                    labL = labLastCorrected[0];
                    prevH = ColorConverter.fastAngleDeg(labLastA, labLastB);
                    saturation = ColorConverter.getLABSaturation(labLastA, labLastB);
                    int last = actualCount - 1;
                    colors[last] = ColorConverter.getRGBFromLAB(labLastCorrected);
                    positions[last] = ((position - lastPosition) / 2.0f) + lastPosition;
                } else {
                    colors[actualCount] = ColorConverter.getRGBFromLAB(labCorrected);
                    positions[actualCount] = position;
                    actualCount++;
                    // Copied, because lastRect is grown later with union and must not change the
                    // slice array.
                    lastRect = new Rect(cRect);
                    prevH = angle;
                    lastPosition = position;
                }
                // Tracks the largest lightness deviation from the base over both new and merged
                // samples.
                maxLuma = Math.max(maxLuma, Math.abs(baseL - labL));
                prevS = saturation;
                prevLuma = labL;
            } else {
                colors[i] = -7829368;
            }
        }
        // With threshold 18.8 the limit is 28.2; above it, and with more than 3 samples, analysis
        // restarts at half the count, so 8 becomes 4 and then 2.
        double tooBig = threshold * 1.5d;
        if (maxLuma > tooBig && sampleCount > 3) {
            return getMultipleEdgeColors(direction, gIntEdgeColor, sampleCount / 2, sampleLGap * 1.1f, detailRect, analyzer);
        }
        // With three samples or fewer, an excessive swing gives a two-stop gradient from the base
        // colour to its LAB round trip.
        if (maxLuma > tooBig) {
            ExpandEdgeColorInfo edgeColorInfo = new ExpandEdgeColorInfo();
            edgeColorInfo.updateColorData(gIntEdgeColor, new int[]{gIntEdgeColor, ColorConverter.getRGBFromLAB(labBase)}, new float[]{0.0f, 1.0f});
            return edgeColorInfo;
        }
        // Compacts stops in place, dropping fully transparent colours and keeping order.
        int j = 0;
        for (int i = 0; i < actualCount; i++) {
            int color = colors[i];
            if (color >>> 24 != 0) {
                if (j != i) {
                    colors[j] = color;
                    positions[j] = positions[i];
                }
                j++;
            }
        }
        int[] resultColors;
        float[] resultPositions;
        // Fewer than three stops, or none left after compaction, fall back to two copies of the
        // edge colour at 0 and 1.
        if (j != 0 && actualCount > 2) {
            // Trimmed copies are needed because the arrays were sized for sampleCount.
            if (j < sampleCount) {
                resultColors = new int[j];
                resultPositions = new float[j];
                for (int i = 0; i < j; i++) {
                    resultColors[i] = colors[i];
                    resultPositions[i] = positions[i];
                }
            } else {
                resultColors = colors;
                resultPositions = positions;
            }
        } else {
            Log.e(this.TAG, "getMultipleEdgeColors: no major colors, using fallback " + j + "/" + actualCount);
            resultColors = new int[]{gIntEdgeColor, gIntEdgeColor};
            resultPositions = new float[]{0.0f, 1.0f};
        }
        Log.i(this.TAG, "getMultipleEdgeColors:  pos:" + Arrays.toString(resultPositions) + " " + ColorConverter.toHexString(resultColors));
        ExpandEdgeColorInfo edgeColorInfo2 = new ExpandEdgeColorInfo();
        edgeColorInfo2.updateColorData(gIntEdgeColor, resultColors, resultPositions);
        return edgeColorInfo2;
    }

    /**
     * Squared LAB distance with lightness weighted twice: differences of 3, 4 and 0 give 18 + 16 =
     * 34.
     */
    private double calculateColorDistance(double[] labBase, double[] labComp) {
        double lDiff = labBase[0] - labComp[0];
        double aDiff = labBase[1] - labComp[1];
        double bDiff = labBase[2] - labComp[2];
        return (lDiff * 2.0d * lDiff) + (aDiff * aDiff) + (bDiff * bDiff);
    }

    /**
     * Pulls a sample toward the base when its squared distance exceeds (1.5 × threshold)². With
     * threshold 10 the limit is 225, and a distance of 900 gives a factor of 0.75. That moves
     * lightness 52.5 percent of the way to the base and a and b 37.5 percent. Results are clamped
     * to L 0..100 and a, b -128..127; closer samples are copied unchanged into the new array.
     */
    private double[] applyAntiMoireCorrection(double[] labBase, double[] labComp, double distance, float adaptiveThreshold) {
        double[] labTarget = new double[3];
        double maxDistance = adaptiveThreshold * adaptiveThreshold * 2.25d;
        if (distance > maxDistance) {
            double correctionFactor = 1.0d - (maxDistance / distance);
            labTarget[0] = (labBase[0] - labComp[0]) * correctionFactor * 0.7d + labComp[0];
            labTarget[1] = (labBase[1] - labComp[1]) * correctionFactor * 0.5d + labComp[1];
            labTarget[2] = (labBase[2] - labComp[2]) * correctionFactor * 0.5d + labComp[2];
            labTarget[0] = Math.max(0.0d, Math.min(100.0d, labTarget[0]));
            labTarget[1] = Math.max(-128.0d, Math.min(127.0d, labTarget[1]));
            labTarget[2] = Math.max(-128.0d, Math.min(127.0d, labTarget[2]));
        } else {
            labTarget[0] = labComp[0];
            labTarget[1] = labComp[1];
            labTarget[2] = labComp[2];
        }
        return labTarget;
    }

    /**
     * Fixed per-direction colour triples, used only when a direction's analysis throws.
     */
    private int[] getTestColors(int direction) {
        switch (direction) {
            case 0:
                return new int[]{-65536, -16711936, -16776961};
            case 1:
                return new int[]{-256, -65281, -16711681};
            case 2:
                return new int[]{-65281, -16776961, -16711936};
            case 3:
                return new int[]{-16711681, -65536, -256};
            default:
                return new int[]{-7829368, -7829368, -7829368};
        }
    }

    /**
     * Cuts the detail band into up to sampleCount contiguous slices across the edge. Neighbouring
     * slices whose LAB values stay within accentuatorThreshold are grouped into runs. Returns the
     * average colour over the best run. Throws when the band is zero pixels across, and returns a
     * fixed colour when slice averaging fails.
     */
    private int getEdgeColor(int direction, boolean isVertical, Rect detailRect, int sampleCount, int accentuatorThreshold, AverageColorExtractor analyzer) {
        long start = System.nanoTime();
        int w4 = detailRect.width();
        int h4 = detailRect.height();
        int count = Math.min(sampleCount, isVertical ? w4 : h4);
        if (count < 1) {
            throw new IllegalArgumentException("count is too small " + sampleCount + "/ " + detailRect);
        }
        // Slice borders are rounded multiples of the step: a 250 pixel band with 100 slices has
        // borders 0, 3, 5, 8, so slices alternate between 3 and 2 pixels and cover the band
        // without gaps.
        float step = 1.0f / count;
        Rect[] iRects = new Rect[count];
        int l4 = detailRect.left;
        int t4 = detailRect.top;
        int r4 = detailRect.right;
        int b4 = detailRect.bottom;
        if (isVertical) {
            float xStep = w4 * step;
            int right = ((int) (xStep + 0.5f)) + l4;
            int left = l4;
            int i = 0;
            while (i < count) {
                iRects[i] = new Rect(left, t4, right, b4);
                int right2 = ((int) (((i + 2) * xStep) + 0.5f)) + l4;
                i++;
                left = right;
                right = right2;
            }
        } else {
            float yStep = h4 * step;
            int bottom = ((int) (yStep + 0.5f)) + t4;
            int top = t4;
            int i2 = 0;
            while (i2 < count) {
                iRects[i2] = new Rect(l4, top, r4, bottom);
                int bottom2 = ((int) (((i2 + 2) * yStep) + 0.5f)) + t4;
                i2++;
                top = bottom;
                bottom = bottom2;
            }
        }
        // All slices are averaged in one call; a wrong-sized or missing result returns a fixed
        // colour rather than throwing.
        int[][] colors = analyzer.getAverageRGBColors(iRects);
        if (colors == null || colors.length != count) {
            Log.e(this.TAG, "getEdgeColor: averageRGBs failed");
            return -16777216;
        }
        int[] rgb = colors[0];
        double[] lab = ColorConverter.getLABFastRGB(rgb[0], rgb[1], rgb[2]);
        ArrayList<EdgeColorGroup> groups = new ArrayList<>();
        EdgeColorGroup group = new EdgeColorGroup(0, lab[0], lab[1], lab[2]);
        groups.add(group);
        // Only the current run can grow, so a colour that returns after a break starts a new
        // group.
        for (int i = 1; i < count; i++) {
            int[] cRGB = colors[i];
            double[] cLab = ColorConverter.getLABFastRGB(cRGB[0], cRGB[1], cRGB[2]);
            double l = cLab[0];
            double a = cLab[1];
            double b = cLab[2];
            if (group.isSameGroup(accentuatorThreshold, l, a, b)) {
                group.add(i, l, a, b);
            } else {
                group = new EdgeColorGroup(i, l, a, b);
                groups.add(group);
            }
        }
        // The cut-off uses the requested sampleCount, not the possibly smaller slice count; 100
        // samples give a cut-off of 10 even when the band allows only 50 slices.
        float avgThreshold = sampleCount * 0.1f;
        // Long groups first, ordered by weight; short groups by length, longest first.
        groups.sort((o1, o2) -> {
            int len1 = o1.length();
            int len2 = o2.length();
            boolean avg1 = len1 >= avgThreshold;
            boolean avg2 = len2 >= avgThreshold;
            if (avg1 != avg2) {
                return avg1 ? -1 : 1;
            }
            if (avg1) {
                return Double.compare(o1.getWeight(), o2.getWeight());
            }
            return Integer.compare(len2, len1);
        });
        int printSize = Math.min(groups.size(), 20);
        for (int i = 0; i < printSize; i++) {
            EdgeColorGroup group2 = groups.get(i);
            Log.i(this.TAG, "getEdgeColor:" + getDirectionName(direction) + " [" + i + " / " + groups.size() + "]" + group2);
        }
        EdgeColorGroup foundGroup = groups.get(0);
        Rect colorRect = new Rect();
        // When even the best group is short, the whole band average is returned; that equals
        // detailColor and makes calcExpandEdgeColorInfo retry.
        if (foundGroup.length() < avgThreshold) {
            colorRect.set(detailRect);
        } else {
            // The union of the run's first and last slice covers the run, since groups are
            // contiguous.
            colorRect.set(iRects[foundGroup.getStart()]);
            colorRect.union(iRects[foundGroup.getEnd()]);
        }
        int averageColor = analyzer.getAverageColor(colorRect);
        long end = System.nanoTime();
        Log.i(this.TAG, "getEdgeColor: " + getDirectionName(direction) + " #" + Integer.toHexString(averageColor) + " Group: " + foundGroup + " took: " + (end - start) + "ns");
        return averageColor;
    }

    /**
     * Splits the line into up to sampleCount slices of at least one pixel. Reports solid only when
     * every slice average is within 10 of edgeColor in each RGB channel. A red of 120 against a
     * slice red of 131 differs by 11 and fails. A failed averaging call counts as not solid.
     */
    private boolean isSolidEdgeColor(boolean isVertical, Rect detailRect, int edgeColor, int sampleCount, AverageColorExtractor analyzer) {
        int r = Color.red(edgeColor);
        int g = Color.green(edgeColor);
        int b = Color.blue(edgeColor);
        int w4 = detailRect.width();
        int h4 = detailRect.height();
        int count = Math.min(sampleCount, isVertical ? w4 : h4);
        if (count < 1) {
            throw new IllegalArgumentException("count is too small " + sampleCount + "/ " + detailRect);
        }
        float step = 1.0f / count;
        Rect[] iRects = new Rect[count];
        int l4 = detailRect.left;
        int t4 = detailRect.top;
        int r4 = detailRect.right;
        int b4 = detailRect.bottom;
        int i = 0;
        if (isVertical) {
            float xStep = w4 * step;
            // Unlike getEdgeColor, slice width never drops below one pixel here.
            float wW = Math.max(1.0f, xStep);
            int right = ((int) (wW + 0.5f)) + l4;
            int left = l4;
            int i2 = 0;
            while (i2 < count) {
                iRects[i2] = new Rect(left, t4, right, b4);
                int right2 = ((int) (((i2 + 2) * wW) + 0.5f)) + l4;
                i2++;
                left = right;
                right = right2;
            }
        } else {
            float yStep = h4 * step;
            float hH = Math.max(1.0f, yStep);
            int bottom = ((int) (hH + 0.5f)) + t4;
            int top = t4;
            int i3 = 0;
            while (i3 < count) {
                iRects[i3] = new Rect(l4, top, r4, bottom);
                int bottom2 = ((int) (((i3 + 2) * hH) + 0.5f)) + t4;
                i3++;
                top = bottom;
                bottom = bottom2;
            }
        }
        int[][] averageRGBs = analyzer.getAverageRGBColors(iRects);
        if (averageRGBs == null || averageRGBs.length != count) {
            Log.e(this.TAG, "isSolidEdgeColor: averageRGBs failed");
            return false;
        }
        int biasR = 10;
        int biasG = 10;
        int biasB = 10;
        int length = averageRGBs.length;
        while (i < length) {
            int[] color = averageRGBs[i];
            if (r - color[0] > biasR || r - color[0] < (-biasR) || g - color[1] > biasG || g - color[1] < (-biasG) || b - color[2] > biasB || b - color[2] < (-biasB)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("isSolidEdgeColor: false:");
                sb2.append(r - color[0]);
                sb2.append(", ");
                sb2.append(g - color[1]);
                sb2.append(", ");
                sb2.append(b - color[2]);
                sb2.append(" avg: ");
                sb2.append(r);
                sb2.append("/");
                sb2.append(g);
                sb2.append("/");
                sb2.append(b);
                sb2.append(" area: ");
                sb2.append(color[0]);
                sb2.append("/");
                sb2.append(color[1]);
                sb2.append("/");
                sb2.append(color[2]);
                sb2.append(iRects[i]);
                Log.i(this.TAG, sb2.toString());
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Scales the blurred bitmap up to the bounds, moves it to the bounds origin, then applies the
     * canvas matrix. The canvas step is needed because outpainting is drawn after the canvas
     * matrix has been reset. A 1000x750 bitmap on 2000x1500 bounds is scaled by 2.
     */
    private void updateBlurredBitmapShaderMatrix(Matrix matrix) {
        Rect bounds = getBounds();
        int localBitmapWidth = this.mBlurredBitmapWidth;
        int localBitmapHeight = this.mBlurredBitmapHeight;
        float scaleX = (float) bounds.width() / localBitmapWidth;
        float scaleY = (float) bounds.height() / localBitmapHeight;
        this.mBlurredBitmapShaderMatrix.reset();
        this.mBlurredBitmapShaderMatrix.postScale(scaleX, scaleY);
        this.mBlurredBitmapShaderMatrix.postTranslate(bounds.left, bounds.top);
        this.mBlurredBitmapShaderMatrix.postConcat(matrix);
        if (this.mBlurredBitmapShader != null) {
            this.mBlurredBitmapShader.setLocalMatrix(this.mBlurredBitmapShaderMatrix);
        }
    }

    /**
     * Builds a new blurred shader when blur is active. A null bitmap or an exception keeps the
     * previous shader, while blur being off clears it.
     */
    private void updateBlurredBitmapShader(Drawable drawable) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(0);
        float localBlurRadius = tuneData.getBlurRadius();
        if (localBlurRadius > 0.0f && RENDER_NODE_BLUR_SUPPORTED) {
            try {
                Bitmap blurredBitmap = getBlurredBitmap(drawable);
                if (blurredBitmap != null) {
                    updateBlurredBitmapShader(blurredBitmap);
                } else {
                    Log.w(this.TAG, "updateBitmapShader: null bitmap ");
                }
            } catch (Exception e) {
                Log.w(this.TAG, "updateBitmapShader: Failed to apply HardwareRenderer blur, using original bitmap: " + e.getMessage());
            }
        } else {
            this.mBlurredBitmapShader = null;
        }
    }

    /**
     * Clamp tiling repeats edge pixels beyond the bitmap; from API 34, linear filtering and
     * anisotropy 16 smooth the upscaled image.
     */
    private void updateBlurredBitmapShader(Bitmap bitmap) {
        try {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                shader.setFilterMode(BitmapShader.FILTER_MODE_LINEAR);
                shader.setMaxAnisotropy(16);
            }
            shader.setLocalMatrix(this.mBlurredBitmapShaderMatrix);
            this.mBlurredBitmapShader = shader;
        } catch (Exception e) {
            this.mBlurredBitmapShader = null;
            Log.w(this.TAG, "updateBitmapShader: Failed to apply HardwareRenderer blur, using original bitmap: " + e.getMessage());
        }
    }

    /**
     * Draws the drawable into a bitmap whose longer side is 1000 × bitmapShaderScale and blurs
     * that bitmap. Records its size for the shader matrix. Returns null when blur is off or
     * blurring fails.
     */
    private Bitmap getBlurredBitmap(Drawable drawable) {
        ExpandTuneData tuneData = this.mState.getExpandTuneData(0);
        float bitmapShaderScale = tuneData.getBitmapShaderScale();
        Rect bounds = drawable.getBounds();
        int bl = bounds.left;
        int bt = bounds.top;
        int localWidth = bounds.width();
        int localHeight = bounds.height();
        // With empty bounds, the bitmap or intrinsic size is used and written into the drawable's
        // bounds, which changes the drawable passed in.
        if (bounds.isEmpty()) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    localWidth = bitmap.getWidth();
                    localHeight = bitmap.getHeight();
                } else {
                    localWidth = drawable.getIntrinsicWidth();
                    localHeight = drawable.getIntrinsicHeight();
                }
            } else {
                localWidth = drawable.getIntrinsicWidth();
                localHeight = drawable.getIntrinsicHeight();
            }
            bl = 0;
            bt = 0;
            drawable.setBounds(0, 0, localWidth, localHeight);
        }
        // A 4000x3000 drawable with scale 0.25 gives 250 / 4000 = 0.0625 and a 250x187 bitmap,
        // with sizes truncated.
        float scale = (1000.0f * bitmapShaderScale) / (localWidth > localHeight ? localWidth : localHeight);
        int blurredWidth = (int) (localWidth * scale);
        int blurredHeight = (int) (localHeight * scale);
        this.mBlurredBitmapWidth = blurredWidth;
        this.mBlurredBitmapHeight = blurredHeight;
        Bitmap sourceBitmap = Bitmap.createBitmap(blurredWidth, blurredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        canvas.scale(scale, scale);
        // The translation removes the bounds origin so the drawable lands at the bitmap's top-left
        // corner.
        canvas.translate(-bl, -bt);
        drawable.draw(canvas);
        float blurRadius = tuneData.getBlurRadius();
        if (blurRadius > 0.0f && RENDER_NODE_BLUR_SUPPORTED) {
            try {
                return applyHardwareBlur(sourceBitmap, blurRadius);
            } catch (Exception e) {
                Log.w(this.TAG, "updateBitmapShader: Failed to apply HardwareRenderer blur, using original bitmap: " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Hardware canvases, and every canvas below API 31, draw directly; software canvases on API 31
     * or later go through the offscreen hardware pass in drawHWInner.
     */
    @Override
    public void draw(Canvas canvas) {
        if (canvas.isHardwareAccelerated() || !RENDER_NODE_BLUR_SUPPORTED) {
            drawInner(canvas);
        } else {
            drawHWInner(canvas);
        }
    }

    /**
     * Records drawInner into a RenderNode under the canvas's matrix and renders it into a reader
     * surface sized like the canvas. The result is copied back into the software canvas at 0,0
     * with an identity matrix, since the transform is already in the rendered pixels. Failures are
     * logged and draw nothing.
     */
    @SuppressLint("NewApi")
    private void drawHWInner(Canvas canvas) {
        if (!RENDER_NODE_BLUR_SUPPORTED) {
            Log.e(this.TAG, "drawHWInner: unsupported");
            return;
        }
        long start = SystemClock.elapsedRealtimeNanos();
        Matrix matrix = canvas.getMatrix();
        HardwareBuffer hwBuffer = null;
        Image image = null;
        HardwareRenderer hardwareRenderer = null;
        ImageReader imageReader = null;
        RenderNode renderNode = null;
        try {
            // The reader matches the canvas size so the frame can be drawn back pixel for pixel.
            imageReader = FbrDrawPadRenderHelper.createImageReader(canvas.getWidth(), canvas.getHeight());
            FbrDrawPadRenderHelper.noOpAlt();
            renderNode = FbrDrawPadRenderHelper.createExpandableRenderNode();
            FbrDrawPadRenderHelper.noOp();
            hardwareRenderer = FbrDrawPadRenderHelper.createHardwareRenderer();
            hardwareRenderer.setSurface(imageReader.getSurface());
            hardwareRenderer.setContentRoot(renderNode);
            renderNode.setPosition(0, 0, imageReader.getWidth(), imageReader.getHeight());
            Canvas rnCanvas = renderNode.beginRecording();
            // Carries the caller's transform into the recording, so drawInner sees the same matrix
            // it would on the original canvas.
            rnCanvas.setMatrix(matrix);
            drawInner(rnCanvas);
            renderNode.endRecording();
            FbrDrawPadRenderHelper.syncAndDrawRequest(FbrDrawPadRenderHelper.withWaitForPresent(hardwareRenderer.createRenderRequest()));
            image = imageReader.acquireNextImage();
            Objects.requireNonNull(image, "No Image");
            hwBuffer = image.getHardwareBuffer();
            Objects.requireNonNull(hwBuffer, "No HardwareBuffer");
            Bitmap hardwareBitmap = FbrDrawPadRenderHelper.hardwareBufferToBitmap(hwBuffer);
            Objects.requireNonNull(hardwareBitmap, "Null  HardwareBuffer hardwareBitmap");
            // The save keeps the matrix reset local to this blit.
            int saved = canvas.save();
            canvas.setMatrix(null);
            // Copied to a software bitmap before drawing, and before the finally block closes the
            // buffer and image.
            Bitmap softwareBitmap = hardwareBitmap.copy(Bitmap.Config.ARGB_8888, false);
            canvas.drawBitmap(softwareBitmap, 0.0f, 0.0f, null);
            canvas.restoreToCount(saved);
            long end = SystemClock.elapsedRealtimeNanos();
            if (DEBUG_DRAW_TIME) {
                Log.i(this.TAG, "drawHWInner: size: " + canvas.getWidth() + "x" + canvas.getHeight() + " took" + (end - start) + "ns ");
            }
        } catch (Exception ex) {
            Log.e(this.TAG, "drawHWInner failed: " + ex.getMessage(), ex);
        } finally {
            if (hwBuffer != null) {
                hwBuffer.close();
            }
            if (image != null) {
                image.close();
            }
            if (imageReader != null) {
                imageReader.close();
            }
            if (renderNode != null) {
                renderNode.discardDisplayList();
            }
            if (hardwareRenderer != null) {
                hardwareRenderer.destroy();
            }
        }
    }

    /**
     * Draws the wrapped drawable at this drawable's bounds, then adds outpainting in canvas pixel
     * space once analysis data exists. The canvas width and height define the area to fill.
     */
    private void drawInner(Canvas canvas) {
        long start = System.nanoTime();
        int appliedWidth = canvas.getWidth();
        int appliedHeight = canvas.getHeight();
        ExpandableConstantState state = this.mState;
        Drawable drawable = state.getOriginalDrawable();
        if (drawable == null) {
            return;
        }
        Rect origBounds = getBounds();
        // Applied on every draw so the wrapped drawable matches these bounds even after
        // setDrawable swapped it.
        drawable.setBounds(origBounds);
        drawable.draw(canvas);
        Matrix canvasMatrix = canvas.getMatrix();
        if (RENDER_NODE_BLUR_SUPPORTED) {
            // Runs on every draw so the blurred shader follows the current canvas transform.
            updateBlurredBitmapShaderMatrix(canvasMatrix);
        }
        // The extracted size comes from a successful analysis or loaded data; before that only the
        // wrapped drawable is drawn.
        if (state.getExtractedBitmapWidth() > 0 && state.getExtractedBitmapHeight() > 0) {
            boolean isNoCanvasTransform = canvasMatrix.isIdentity();
            int count = -1;
            if (!isNoCanvasTransform) {
                count = canvas.save();
            }
            // Under a transform the bounds are mapped into device pixels and the matrix reset, so
            // outpainting rects and gradients all live in canvas pixels; mapRect yields the
            // axis-aligned box of the transformed bounds.
            if (!isNoCanvasTransform) {
                this.mTempBoundsRectF.set(origBounds);
                canvasMatrix.mapRect(this.mImageBoundsInView, this.mTempBoundsRectF);
                canvas.setMatrix(null);
            } else {
                this.mImageBoundsInView.set(origBounds);
            }
            // Returns at once unless analysis is pending, so tune changes made since the last draw
            // take effect here.
            performColorAnalysis(drawable);
            // A different canvas size changes every band, so the shaders are forced to rebuild.
            this.mNeedsUpdateShaders |= this.mCanvasWidth != appliedWidth || this.mCanvasHeight != appliedHeight;
            this.mCanvasWidth = appliedWidth;
            this.mCanvasHeight = appliedHeight;
            drawOutpaintingEffects(canvas, appliedWidth, appliedHeight, this.mBlurredBitmapShader);
            if (!isNoCanvasTransform) {
                canvas.restoreToCount(count);
            }
        }
        long end = System.nanoTime();
        if (DEBUG_DRAW_TIME) {
            Log.i(this.TAG, "draw: took " + (end - start) + "ns");
        }
    }

    /**
     * This and the framework overrides that follow forward to the wrapped drawable when there is
     * one, and otherwise do nothing or return a neutral value.
     */
    @Override
    public void setAlpha(int alpha) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public void clearColorFilter() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }

    @Override
    public void setTintList(ColorStateList tintList) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setTintList(tintList);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setTintMode(tintMode);
        }
    }

    @Override
    public void applyTheme(Resources.Theme t) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.applyTheme(t);
        }
    }

    /**
     * Returns this when the wrapped drawable cannot apply a theme and has no changing
     * configurations. Otherwise it deep-copies the state, including a fresh mutated copy of the
     * wrapped drawable, and returns a new drawable over it, which runs its own analysis.
     */
    @Override
    public Drawable mutate() {
        if (!canApplyTheme() && this.mState.mChangingConfigurations == 0) {
            return this;
        }
        ExpandableConstantState state = new ExpandableConstantState(this.mState);
        ExpandableDrawable drawable = new ExpandableDrawable(state);
        Drawable originalDrawable = drawable.mState.getOriginalDrawable();
        if (originalDrawable != null) {
            // The state copy constructor already called mutate on the new wrapped drawable; this
            // calls it once more.
            originalDrawable.mutate();
        }
        return drawable;
    }

    /**
     * Sets the flag without requesting a redraw.
     */
    private void invalidateColorAnalysis() {
        this.mNeedsColorAnalysis = true;
        Log.d(this.TAG, "Color analysis invalidated");
    }

    public void clearGradientCaches() {
        invalidateGradientCaches();
    }

    /**
     * Drops every side's shader so the next draw rebuilds all four.
     */
    private void invalidateGradientCaches() {
        ExpandDrawInfo[] expandDrawInfoArr = this.mGradientCaches;
        for (ExpandDrawInfo cache : expandDrawInfoArr) {
            cache.invalidate();
        }
    }

    /**
     * Resets the view bounds to the raw bounds until drawInner maps them through the canvas
     * matrix, forwards the bounds, and drops the cached shaders.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        this.mImageBoundsInView.set(bounds);
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
        invalidateGradientCaches();
    }

    @Override
    public void setHotspot(float x, float y) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setHotspot(x, y);
        }
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setHotspotBounds(left, top, right, bottom);
        }
    }

    /**
     * Returns the wrapped result so callers know whether the appearance changed.
     */
    @Override
    public boolean setState(int[] state) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.setState(state);
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        Drawable drawable = this.mState.getOriginalDrawable();
        return drawable != null && drawable.isStateful();
    }

    @Override
    public int[] getState() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getState();
        }
        // With nothing wrapped, an empty state array is returned.
        return new int[0];
    }

    @Override
    public void jumpToCurrentState() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public int getChangingConfigurations() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getChangingConfigurations();
        }
        return 0;
    }

    @Override
    public void setChangingConfigurations(int configs) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setChangingConfigurations(configs);
        }
    }

    @Override
    public boolean isAutoMirrored() {
        Drawable drawable = this.mState.getOriginalDrawable();
        return drawable != null && drawable.isAutoMirrored();
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setAutoMirrored(mirrored);
        }
    }

    @Override
    public boolean isFilterBitmap() {
        Drawable drawable = this.mState.getOriginalDrawable();
        return drawable != null && drawable.isFilterBitmap();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setFilterBitmap(filter);
        }
    }

    @Override
    public void setTint(int tintColor) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setTint(tintColor);
        }
    }

    @Override
    public void setTintBlendMode(BlendMode blendMode) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setTintBlendMode(blendMode);
        }
    }

    @Override
    public Region getTransparentRegion() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getTransparentRegion();
        }
        return null;
    }

    /**
     * The return value reports this drawable's own visibility change, not the wrapped drawable's.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.setVisible(visible, restart);
        }
        return changed;
    }

    @Override
    public boolean getPadding(Rect padding) {
        Drawable drawable = this.mState.getOriginalDrawable();
        return drawable != null && drawable.getPadding(padding);
    }

    @Override
    public void getOutline(Outline outline) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        }
    }

    @Override
    public void getHotspotBounds(Rect outRect) {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            drawable.getHotspotBounds(outRect);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicWidth();
        }
        // -1 is the Drawable convention for having no intrinsic size.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getIntrinsicHeight();
        }
        return -1;
    }

    @Override
    public int getOpacity() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getOpacity();
        }
        // Fallback opacity used when nothing is wrapped.
        return -3;
    }

    @Override
    public ColorFilter getColorFilter() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (drawable != null) {
            return drawable.getColorFilter();
        }
        return null;
    }

    @Override
    public boolean canApplyTheme() {
        Drawable drawable = this.mState.getOriginalDrawable();
        return drawable != null && drawable.canApplyTheme();
    }

    /**
     * Returns null below API Q, and Insets.NONE when nothing is wrapped.
     */
    @Override
    public Insets getOpticalInsets() {
        Drawable drawable = this.mState.getOriginalDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return drawable != null ? drawable.getOpticalInsets() : Insets.NONE;
        }
        return null;
    }

    /**
     * Renders into a new bitmap of the given size with an optional matrix. The canvas is
     * software-backed, so on API 31 or later draw takes the drawHWInner path.
     */
    public Bitmap getBitmap(int width, int height, Matrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (matrix != null) {
            canvas.setMatrix(matrix);
        }
        draw(canvas);
        return bitmap;
    }

    /**
     * Saves only the top direction's values, while loading reads all four.
     */
    public void saveDebugTuneData(Context context) {
        this.mState.getExpandTuneData(0).saveDebugValues(context);
    }

    public void loadDebugTuneData(Context context) {
        for (int i = 0; i < 4; i++) {
            this.mState.getExpandTuneData(i).loadDebugValues(context);
        }
        // Loaded values may differ from the current ones, so analysis is marked as needed.
        this.mNeedsColorAnalysis = true;
    }

    /**
     * Applies the radius to all four records, although the blur code reads only the top record;
     * the blurred shader is rebuilt at once rather than on the next analysis.
     */
    public void setBlurRadius(float radius) {
        for (int i = 0; i < 4; i++) {
            ExpandTuneData tuneData = this.mState.getExpandTuneData(i);
            tuneData.setBlurRadius(radius);
            this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        }
        if (this.mState.mOriginalDrawable != null) {
            updateBlurredBitmapShader(this.mState.mOriginalDrawable);
        }
        invalidateSelf();
    }

    /**
     * Same flow as setBlurRadius, for the scale that sizes the blurred bitmap.
     */
    public void setBitmapShaderScale(float scale) {
        for (int i = 0; i < 4; i++) {
            ExpandTuneData tuneData = this.mState.getExpandTuneData(i);
            tuneData.setBitmapShaderScale(scale);
            this.mNeedsColorAnalysis |= tuneData.mNeedInvalidate;
        }
        if (this.mState.mOriginalDrawable != null) {
            updateBlurredBitmapShader(this.mState.mOriginalDrawable);
        }
        invalidateSelf();
    }

    public float getBitmapShaderScale() {
        return this.mState.getExpandTuneData(0).getBitmapShaderScale();
    }

    public float getBlurRadius() {
        return this.mState.getExpandTuneData(0).getBlurRadius();
    }

    /**
     * Resets all four records and requests a redraw; mNeedsColorAnalysis is not changed here.
     */
    public void resetTuneDataToDefaults() {
        for (int i = 0; i < 4; i++) {
            this.mState.getExpandTuneData(i).resetToDefaults();
        }
        invalidateSelf();
    }

    /**
     * Serialised analysis; the String constructor of ExpandableConstantState parses it back.
     */
    public String getCompressedAnalysisData() {
        return this.mState.getEdgeAnalysisData();
    }

    /**
     * Returns the live shared state, so drawables from newDrawable share tune and analysis data
     * until one of them is mutated.
     */
    @Override
    public ConstantState getConstantState() {
        return this.mState;
    }

    /**
     * Accumulates a run of consecutive slices: its index range, the running sums and extremes of
     * L, a, b and LAB saturation, and hue offsets from the first sample with noticeable
     * saturation. getEdgeColor grows runs with isSameGroup and ranks them with getWeight.
     */
    public static class EdgeColorGroup {
        /**
         * Saturation at or below this counts as achromatic and contributes no hue.
         */
        private static final double EPSILON_S = 1.0E-4d;
        private int mEnd;
        private int mLength;
        private double mMaxA;
        private double mMaxB;
        private float mMaxShiftedH;
        private double mMaxL;
        private double mMaxS;
        private double mMinA;
        private double mMinB;
        private float mMinShiftedH;
        private double mMinL;
        private double mMinS;
        private int mStart;
        private double mSumA;
        private double mSumB;
        private double mSumL;
        private double mSumS;
        /**
         * Hue of the first chromatic sample, or -1 while none has been seen; all hue offsets are
         * measured from it.
         */
        private float mFirstH;

        public int getEnd() {
            return this.mEnd;
        }

        public int getStart() {
            return this.mStart;
        }

        /**
         * Sums and extremes start empty before the first sample is added.
         */
        public EdgeColorGroup(int start, double l, double a, double b) {
            this.mEnd = 0;
            this.mLength = 0;
            this.mMaxL = 0.0d;
            this.mMaxA = 0.0d;
            this.mMaxB = 0.0d;
            this.mMinL = Double.MAX_VALUE;
            this.mMinA = Double.MAX_VALUE;
            this.mMinB = Double.MAX_VALUE;
            this.mSumL = 0.0d;
            this.mSumA = 0.0d;
            this.mSumB = 0.0d;
            this.mSumS = 0.0d;
            this.mMaxS = 0.0d;
            this.mMinS = Double.MAX_VALUE;
            this.mFirstH = -1.0f;
            this.mMaxShiftedH = 0.0f;
            this.mMinShiftedH = Float.MAX_VALUE;
            this.mStart = start;
            add(start, l, a, b);
        }

        private double getAvgL() {
            return this.mSumL / this.mLength;
        }

        private double getAvgA() {
            return this.mSumA / this.mLength;
        }

        private double getAvgB() {
            return this.mSumB / this.mLength;
        }

        private double getRangeL() {
            return this.mMaxL - this.mMinL;
        }

        private double getRangeA() {
            return this.mMaxA - this.mMinA;
        }

        private double getRangeB() {
            return this.mMaxB - this.mMinB;
        }

        private double getAvgS() {
            return this.mSumS / this.mLength;
        }

        private double getRangeS() {
            return this.mMaxS - this.mMinS;
        }

        private float getRangeH() {
            if (this.mFirstH < 0.0f) {
                return 0.0f;
            }
            return this.mMaxShiftedH - this.mMinShiftedH;
        }

        /**
         * index must be the next consecutive slice, because length is computed from the start and
         * end indices.
         */
        public void add(int index, double l, double a, double b) {
            this.mEnd = index;
            this.mLength = (index - this.mStart) + 1;
            this.mMaxL = Math.max(this.mMaxL, l);
            this.mMinL = Math.min(this.mMinL, l);
            this.mSumL += l;
            this.mMaxA = Math.max(this.mMaxA, a);
            this.mMinA = Math.min(this.mMinA, a);
            this.mSumA += a;
            this.mMaxB = Math.max(this.mMaxB, b);
            this.mMinB = Math.min(this.mMinB, b);
            this.mSumB += b;
            double s = ColorConverter.getLABSaturation(a, b);
            this.mSumS += s;
            this.mMaxS = Math.max(this.mMaxS, s);
            this.mMinS = Math.min(this.mMinS, s);
            // The first chromatic sample only fixes the hue reference; later chromatic samples
            // widen the offset range.
            if (this.mFirstH < 0.0f) {
                this.mFirstH = s > EPSILON_S ? ColorConverter.fastAngleDeg(a, b) : -1.0f;
                return;
            }
            if (s > EPSILON_S) {
                float h = ColorConverter.fastAngleDeg(a, b);
                float shiftedH = ColorConverter.acuteAngle(h, this.mFirstH);
                this.mMaxShiftedH = Math.max(this.mMaxShiftedH, shiftedH);
                this.mMinShiftedH = Math.min(this.mMinShiftedH, shiftedH);
            }
        }

        /**
         * Product of the lightness, hue and saturation ranges divided by length, so a lower value
         * means a more uniform run.
         */
        public double getWeight() {
            return (getRangeL() * getRangeH() * getRangeS()) / this.mLength;
        }

        /**
         * Tests whether the sample would keep the group within limits. Lightness spread may be at
         * most the threshold and saturation spread at most a hundredth of it. Hue spread may be at
         * most threshold × 3.6 × (2 − average saturation). With threshold 5 and average saturation
         * 0.3, the hue limit is 18 × 1.7 = 30.6 degrees.
         */
        public boolean isSameGroup(int accentuatorThreshold, double l, double a, double b) {
            double maxL = Math.max(this.mMaxL, l);
            double minL = Math.min(this.mMinL, l);
            double threshold = accentuatorThreshold;
            if (maxL - minL > threshold) {
                return false;
            }
            double s = ColorConverter.getLABSaturation(a, b);
            double maxS = Math.max(this.mMaxS, s);
            double minS = Math.min(this.mMinS, s);
            if (maxS - minS > threshold / 100.0d) {
                return false;
            }
            // The average includes the candidate, so lower saturation allows more hue spread.
            double dS = 2.0d - ((this.mSumS + s) / (this.mLength + 1));
            double dH = this.mFirstH < 0.0f ? 0.0d : ColorConverter.acuteAngle(ColorConverter.fastAngleDeg(a, b), this.mFirstH);
            double dH2 = this.mFirstH < 0.0f ? 0.0d : Math.max(this.mMaxShiftedH, dH) - Math.min(this.mMinShiftedH, dH);
            return !(dH2 > threshold * 3.6d * dS);
        }

        public int length() {
            return this.mLength;
        }

        /**
         * Averages are converted back to RGB only for log output.
         */
        @Override
        public String toString() {
            double l = getAvgL();
            double a = getAvgA();
            double b = getAvgB();
            String rgb = Integer.toHexString(ColorConverter.getRGBFromLAB(l, a, b));
            return "EdgeColorGroup{, rgb=#" + rgb + ", length=" + this.mLength + ", start=" + this.mStart
                    + ", end=" + this.mEnd + ", weight=" + getWeight() + ", avgL=" + l + ", avgA=" + a
                    + ", avgB=" + b + ", avgS=" + getAvgS() + ", rangeH=" + getRangeH() + ", rangeS=" + getRangeS()
                    + ", rangeL=" + getRangeL() + ", rangeA=" + getRangeA() + ", rangeB=" + getRangeB() + "}";
        }
    }

    /**
     * Shared drawable state: the wrapped drawable, one tune record per direction, the analysis
     * data and debug flags. newDrawable creates drawables that share this object.
     */
    public static class ExpandableConstantState extends Drawable.ConstantState {
        private boolean mDebugDrawGradientAnalysis;
        private boolean mDebugDrawAreaAnalysis;
        private boolean mDebugDrawOverlapRect;
        private boolean mDebugDrawBlendRect;
        private boolean mDebugDrawImageBounds;
        private boolean mDebugDrawOverlapDepthMax;
        private boolean mHasAnyDebugFlags;
        /**
         * Package-visible so mutate can read it directly.
         */
        int mChangingConfigurations;
        Drawable mOriginalDrawable;
        private final ExpandTuneData[] mExpandTuneData;
        private final ExpandAnalysisData mExpandAnalysisData;
        private static final String TAG = "ExpandableConstantState";

        /**
         * Static accessors expose the private getters to code outside this nested class.
         */
        public static ExpandAnalysisData getAnalysisDataOf(ExpandableConstantState state) {
            return state.getExpandAnalysisData();
        }

        public static ExpandEdgeColorInfo getEdgeColorInfoOf(ExpandableConstantState state, int direction) {
            return state.getExpandEdgeColorInfo(direction);
        }

        public static ExpandTuneData[] getTuneDataArray(ExpandableConstantState state) {
            return state.mExpandTuneData;
        }

        public static ExpandTuneData getTuneDataOf(ExpandableConstantState state, int direction) {
            return state.getExpandTuneData(direction);
        }

        /**
         * Each direction gets a fresh tune record built with its index; changing configurations
         * come from the drawable when it is present.
         */
        public ExpandableConstantState(Drawable drawable) {
            this.mDebugDrawGradientAnalysis = false;
            this.mDebugDrawAreaAnalysis = false;
            this.mDebugDrawOverlapRect = false;
            this.mDebugDrawBlendRect = false;
            this.mDebugDrawImageBounds = false;
            this.mDebugDrawOverlapDepthMax = false;
            this.mHasAnyDebugFlags = false;
            this.mChangingConfigurations = 0;
            this.mOriginalDrawable = drawable;
            this.mExpandTuneData = new ExpandTuneData[4];
            for (int i = 0; i < this.mExpandTuneData.length; i++) {
                this.mExpandTuneData[i] = new ExpandTuneData(i);
            }
            this.mExpandAnalysisData = new ExpandAnalysisData();
            if (drawable != null) {
                this.mChangingConfigurations = drawable.getChangingConfigurations();
            }
        }

        /**
         * Parses a string produced by getEdgeAnalysisData back into analysis data.
         */
        public ExpandableConstantState(Drawable drawable, String analysisData) {
            this(drawable, ExpandAnalysisData.parse(analysisData));
        }

        /**
         * The int argument is ignored.
         */
        public ExpandableConstantState(Drawable drawable, ExpandAnalysisData analysisData, int i) {
            this(drawable, analysisData);
        }

        /**
         * Copies the analysis data when given. Unlike the one-argument constructor it reads
         * changing configurations without a null check, so the drawable must be present.
         */
        private ExpandableConstantState(Drawable drawable, ExpandAnalysisData analysisData) {
            this.mDebugDrawGradientAnalysis = false;
            this.mDebugDrawAreaAnalysis = false;
            this.mDebugDrawOverlapRect = false;
            this.mDebugDrawBlendRect = false;
            this.mDebugDrawImageBounds = false;
            this.mDebugDrawOverlapDepthMax = false;
            this.mHasAnyDebugFlags = false;
            this.mChangingConfigurations = 0;
            this.mOriginalDrawable = drawable;
            this.mExpandTuneData = new ExpandTuneData[4];
            for (int i = 0; i < this.mExpandTuneData.length; i++) {
                this.mExpandTuneData[i] = new ExpandTuneData(i);
            }
            this.mExpandAnalysisData = analysisData != null ? new ExpandAnalysisData(analysisData) : new ExpandAnalysisData();
            this.mChangingConfigurations = drawable.getChangingConfigurations();
        }

        /**
         * Deep copy used by mutate: a new wrapped drawable from the original's constant state,
         * mutated, plus copies of the tune and analysis data. Throws when the original drawable
         * has no constant state; a null source gives default records.
         */
        public ExpandableConstantState(ExpandableConstantState state) {
            this.mDebugDrawGradientAnalysis = false;
            this.mDebugDrawAreaAnalysis = false;
            this.mDebugDrawOverlapRect = false;
            this.mDebugDrawBlendRect = false;
            this.mDebugDrawImageBounds = false;
            this.mDebugDrawOverlapDepthMax = false;
            this.mHasAnyDebugFlags = false;
            this.mChangingConfigurations = 0;
            if (state != null) {
                if (state.mOriginalDrawable != null) {
                    Drawable.ConstantState originalState = state.mOriginalDrawable.getConstantState();
                    Objects.requireNonNull(originalState);
                    this.mOriginalDrawable = originalState.newDrawable();
                    this.mOriginalDrawable.mutate();
                } else {
                    this.mOriginalDrawable = null;
                }
                this.mExpandTuneData = new ExpandTuneData[4];
                for (int i = 0; i < this.mExpandTuneData.length; i++) {
                    this.mExpandTuneData[i] = new ExpandTuneData(state.mExpandTuneData[i]);
                }
                this.mExpandAnalysisData = new ExpandAnalysisData(state.mExpandAnalysisData);
                this.mHasAnyDebugFlags = state.mHasAnyDebugFlags;
                this.mDebugDrawGradientAnalysis = state.mDebugDrawGradientAnalysis;
                this.mDebugDrawAreaAnalysis = state.mDebugDrawAreaAnalysis;
                this.mDebugDrawOverlapRect = state.mDebugDrawOverlapRect;
                this.mDebugDrawBlendRect = state.mDebugDrawBlendRect;
                this.mDebugDrawImageBounds = state.mDebugDrawImageBounds;
                this.mDebugDrawOverlapDepthMax = state.mDebugDrawOverlapDepthMax;
                this.mChangingConfigurations = state.mChangingConfigurations;
                return;
            }
            this.mOriginalDrawable = null;
            this.mExpandTuneData = new ExpandTuneData[4];
            for (int i2 = 0; i2 < this.mExpandTuneData.length; i2++) {
                this.mExpandTuneData[i2] = new ExpandTuneData(i2);
            }
            this.mExpandAnalysisData = new ExpandAnalysisData();
        }

        /**
         * Every debug setter calls this so the summary flag stays in step.
         */
        private void updateDebugFlags() {
            this.mHasAnyDebugFlags = this.mDebugDrawGradientAnalysis || this.mDebugDrawAreaAnalysis || this.mDebugDrawOverlapRect || this.mDebugDrawBlendRect || this.mDebugDrawImageBounds || this.mDebugDrawOverlapDepthMax;
        }

        private ExpandEdgeColorInfo[] getAllExpandEdgeColorInfos() {
            return this.mExpandAnalysisData.getAllEdgeColorInfos();
        }

        private ExpandAnalysisData getExpandAnalysisData() {
            return this.mExpandAnalysisData;
        }

        /**
         * direction indexes the array directly and must be 0..3.
         */
        private ExpandEdgeColorInfo getExpandEdgeColorInfo(int direction) {
            return this.mExpandAnalysisData.edgeColorInfo[direction];
        }

        private ExpandTuneData getExpandTuneData(int direction) {
            return this.mExpandTuneData[direction];
        }

        /**
         * Changing configurations follow the new drawable; passing null keeps the previous value.
         */
        public void setOriginalDrawable(Drawable mOriginalDrawable) {
            this.mOriginalDrawable = mOriginalDrawable;
            if (mOriginalDrawable != null) {
                this.mChangingConfigurations = mOriginalDrawable.getChangingConfigurations();
            }
        }

        public Drawable getOriginalDrawable() {
            return this.mOriginalDrawable;
        }

        public boolean isDebugDrawGradientAnalysis() {
            return this.mDebugDrawGradientAnalysis;
        }

        public boolean isDebugDrawAreaAnalysis() {
            return this.mDebugDrawAreaAnalysis;
        }

        public boolean isDebugDrawOverlapRect() {
            return this.mDebugDrawOverlapRect;
        }

        public boolean isDebugDrawBlendRect() {
            return this.mDebugDrawBlendRect;
        }

        public boolean isDebugDrawImageBounds() {
            return this.mDebugDrawImageBounds;
        }

        public boolean isDebugDrawOverlapDepthMax() {
            return this.mDebugDrawOverlapDepthMax;
        }

        public void setDebugDrawGradientAnalysis(boolean debugDrawGradientAnalysis) {
            this.mDebugDrawGradientAnalysis = debugDrawGradientAnalysis;
            updateDebugFlags();
        }

        public void setDebugDrawAreaAnalysis(boolean debugDrawAreaAnalysis) {
            this.mDebugDrawAreaAnalysis = debugDrawAreaAnalysis;
            updateDebugFlags();
        }

        public void setDebugDrawOverlapRect(boolean debugDrawOverlapRect) {
            this.mDebugDrawOverlapRect = debugDrawOverlapRect;
            updateDebugFlags();
        }

        public void setDebugDrawBlendRect(boolean debugDrawBlendRect) {
            this.mDebugDrawBlendRect = debugDrawBlendRect;
            updateDebugFlags();
        }

        public void setDebugDrawImageBounds(boolean debugDrawImageBounds) {
            this.mDebugDrawImageBounds = debugDrawImageBounds;
            updateDebugFlags();
        }

        public void setDebugDrawOverlapDepthMax(boolean debugDrawOverlapDepthMax) {
            this.mDebugDrawOverlapDepthMax = debugDrawOverlapDepthMax;
            updateDebugFlags();
        }

        public int getExtractedBitmapWidth() {
            return this.mExpandAnalysisData.getExtractedBitmapWidth();
        }

        public int getExtractedBitmapHeight() {
            return this.mExpandAnalysisData.getExtractedBitmapHeight();
        }

        public void setExtractedBitmapSize(int width, int height) {
            this.mExpandAnalysisData.setExtractedBitmapSize(width, height);
        }

        public String getEdgeAnalysisData() {
            return this.mExpandAnalysisData.getString();
        }

        @Override
        public int getChangingConfigurations() {
            return this.mChangingConfigurations;
        }

        /**
         * Creates a drawable that shares this state and runs its analysis on creation.
         */
        @Override
        public Drawable newDrawable() {
            return new ExpandableDrawable(this, 0);
        }

        /**
         * Delegates to the wrapped drawable, which must be present.
         */
        @Override
        public boolean canApplyTheme() {
            return this.mOriginalDrawable.canApplyTheme();
        }
    }

    /**
     * Per-side cache of the outpainting shader and the paint that carries it. updateShaders
     * rebuilds only when forced or invalid, or when edge info, rects or tune data changed.
     */
    public static class ExpandDrawInfo {
        private ExpandEdgeColorInfo mCachedEdgeColorInfo;
        private int[] mOutpaintingColors;
        private float[] mOutpaintingPositions;
        private int[] mOverlapColors;
        private float[] mOverlapPositions;
        private int[] mReversedOverlapColors;
        private float[] mReversedOverlapPositions;
        private Shader mShader;
        private final DitheringShaderFactory mDitheringShaderFactory;
        private final Paint mPaint;
        private boolean mIsValid;
        private final RectF mCachedOutpaintingRectF;
        private final RectF mCachedImageBoundsRectF;

        public ExpandDrawInfo() {
            this.mDitheringShaderFactory = new DitheringShaderFactory();
            // On API Q or later the helper sets the paint's blending before any shader is
            // attached.
            this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            this.mIsValid = false;
            this.mCachedOutpaintingRectF = new RectF();
            this.mCachedImageBoundsRectF = new RectF();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FbrDrawPadRenderHelper.useSourceOverBlend(this.mPaint);
            }
        }

        /**
         * Skips the rebuild only when nothing forces it, the cache is valid, the inputs match the
         * cached ones, and the tune data does not ask for invalidation.
         */
        public void updateShaders(Canvas canvas, int direction, ExpandEdgeColorInfo edgeColorInfo, ExpandTuneData tuneData, RectF outpaintingRectF, RectF overlapRectF, RectF imageBoundsRectF, boolean needsUpdateShaders, BitmapShader blurredBitmapShader, int canvasWidth, int canvasHeight) {
            if (!needsUpdateShaders && this.mIsValid && hasNoChanges(edgeColorInfo, outpaintingRectF, imageBoundsRectF) && !tuneData.mNeedInvalidate) {
                return;
            }
            cacheParameters(edgeColorInfo, outpaintingRectF, imageBoundsRectF);
            createShaders(direction, edgeColorInfo, tuneData, outpaintingRectF, overlapRectF, imageBoundsRectF, blurredBitmapShader, canvasWidth, canvasHeight);
            // Dithering level 3 is applied to mPaint with the rebuilt shader.
            this.mDitheringShaderFactory.applyDithering(canvas, this.mPaint, this.mShader, direction, 3);
            this.mIsValid = true;
        }

        /**
         * Builds the shader stack. The base gradient lays the edge colours along the edge, and an
         * alpha ramp of the area colour fades in over it away from the image. An overlap ramp then
         * masks the result so it fades out inside the image. With a blurred shader and a non-solid
         * edge, the blurred image shows through between the gradient and the image.
         */
        private void createShaders(int direction, ExpandEdgeColorInfo edgeColorInfo, ExpandTuneData tuneData, RectF outpaintingRectF, RectF overlapRectF, RectF imageBoundsRectF, BitmapShader blurredBitmapShader, int canvasWidth, int canvasHeight) {
            LinearGradient baseGradient = createBaseGradientShader(direction, edgeColorInfo.getEdgeColors(), edgeColorInfo.getEdgeColorPositions(), imageBoundsRectF);
            updateOutpaintingColorPositions(direction, edgeColorInfo, tuneData, outpaintingRectF);
            updateOverlapColorPositions(edgeColorInfo, tuneData);
            Shader gradientOutpaintingShader;
            // Left and right edges that are not solid use the convergent colours masked by the
            // outer ramp instead of the plain ramp.
            if (!ExpandableDrawable.isVertical(direction) && !edgeColorInfo.isSolidColor()) {
                gradientOutpaintingShader = composeConvergentOutpaintingShader(direction, this.mOutpaintingColors, this.mOutpaintingPositions, edgeColorInfo.getRawConvergentColors(), edgeColorInfo.getRawConvergentColorPositions(), outpaintingRectF, imageBoundsRectF, baseGradient);
            } else {
                gradientOutpaintingShader = composeOutpaintingShader(direction, this.mOutpaintingColors, this.mOutpaintingPositions, outpaintingRectF, imageBoundsRectF, baseGradient);
            }
            // Solid edges, or a missing blur shader, skip the blur layer and use the outpainting
            // gradient masked by the overlap ramp alone.
            if (!edgeColorInfo.isSolidColor() && blurredBitmapShader != null) {
                float blurRadius = tuneData.getBlurRadius();
                // The extension is the smaller of twice the blur radius and 2 percent of the
                // larger canvas side: blur 20 on a 1080x2400 canvas gives min(40, 48) = 40.
                float maxExtension = Math.min(blurRadius * 2.0f, Math.max(canvasWidth, canvasHeight) * 0.02f);
                RectF extendedOverlapRectF = new RectF(overlapRectF);
                switch (direction) {
                    case 0:
                        // Top keeps the outer half of the overlap and pushes its start outward by
                        // at least 5 percent of its height; an overlap 100 high with extension 40
                        // spans top - 40 to top + 50.
                        extendedOverlapRectF.bottom = extendedOverlapRectF.height() * 0.5f + extendedOverlapRectF.top;
                        extendedOverlapRectF.top -= Math.max(maxExtension, overlapRectF.height() * 0.05f);
                        break;
                    case 1:
                        extendedOverlapRectF.top = extendedOverlapRectF.bottom - (extendedOverlapRectF.height() * 0.5f);
                        extendedOverlapRectF.bottom += Math.max(maxExtension, overlapRectF.height() * 0.05f);
                        break;
                    case 2:
                        extendedOverlapRectF.right = extendedOverlapRectF.left + (extendedOverlapRectF.width() * 0.5f);
                        extendedOverlapRectF.left -= Math.max(maxExtension, overlapRectF.width() * 0.05f);
                        break;
                    case 3:
                        extendedOverlapRectF.left = extendedOverlapRectF.right - (extendedOverlapRectF.width() * 0.5f);
                        extendedOverlapRectF.right += Math.max(maxExtension, overlapRectF.width() * 0.05f);
                        break;
                }
                Shader tempShader = composeOverlapShader(direction, this.mOverlapColors, this.mOverlapPositions, extendedOverlapRectF, gradientOutpaintingShader);
                // SRC_ATOP keeps the blurred image's alpha and paints the masked gradient over it,
                // so the blur shows wherever the gradient has faded out.
                ComposeShader baseShader = new ComposeShader(blurredBitmapShader, tempShader, PorterDuff.Mode.SRC_ATOP);
                // Reversed positions start at 0.3, so the final shader stays fully visible over
                // the first 30 percent of the overlap from the image edge before fading.
                this.mShader = composeOverlapShader(direction, this.mReversedOverlapColors, this.mReversedOverlapPositions, overlapRectF, baseShader);
                return;
            }
            this.mShader = composeOverlapShader(direction, this.mOverlapColors, this.mOverlapPositions, overlapRectF, gradientOutpaintingShader);
        }

        /**
         * Masks the given shader with the alpha of a ramp across the overlap band using DST_IN.
         * The ramp starts at the image edge side, so it runs top to bottom for the top side and
         * bottom to top for the bottom side.
         */
        private static Shader composeOverlapShader(int direction, int[] colors, float[] positions, RectF overlapRectF, Shader gradientOutpaintingShader) {
            Shader gradientShader;
            if (!ExpandableDrawable.isWideGamutSupported() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                switch (direction) {
                    case 0:
                        gradientShader = new LinearGradient(0.0f, overlapRectF.top, 0.0f, overlapRectF.bottom, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    case 1:
                        gradientShader = new LinearGradient(0.0f, overlapRectF.bottom, 0.0f, overlapRectF.top, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    case 2:
                        gradientShader = new LinearGradient(overlapRectF.left, 0.0f, overlapRectF.right, 0.0f, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    case 3:
                        gradientShader = new LinearGradient(overlapRectF.right, 0.0f, overlapRectF.left, 0.0f, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + direction);
                }
            } else {
                // Colour ints are converted from sRGB to long colours in Display P3 before the
                // helper builds the gradient.
                ColorSpace workingColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
                long[] workingColors = new long[colors.length];
                for (int i = 0; i < workingColors.length; i++) {
                    workingColors[i] = Color.convert(colors[i], workingColorSpace);
                }
                switch (direction) {
                    case 0:
                        gradientShader = FbrDrawPadRenderHelper.createVerticalGradient(overlapRectF.top, overlapRectF.bottom, workingColors, positions);
                        break;
                    case 1:
                        gradientShader = FbrDrawPadRenderHelper.createVerticalGradient(overlapRectF.bottom, overlapRectF.top, workingColors, positions);
                        break;
                    case 2:
                        gradientShader = FbrDrawPadRenderHelper.createHorizontalGradient(overlapRectF.left, overlapRectF.right, workingColors, positions);
                        break;
                    case 3:
                        gradientShader = FbrDrawPadRenderHelper.createHorizontalGradient(overlapRectF.right, overlapRectF.left, workingColors, positions);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + direction);
                }
            }
            // DST_IN keeps the outpainting colour scaled by the ramp alpha; clamping keeps
            // everything outside the image fully shown and the far side of the overlap hidden.
            return new ComposeShader(gradientOutpaintingShader, gradientShader, PorterDuff.Mode.DST_IN);
        }

        /**
         * Runs an alpha ramp of the area colour from the image edge to the far edge of the shader
         * band and paints it SRC_ATOP over the base gradient. The edge colours therefore show at
         * the image and give way to the area colour further out.
         */
        private static Shader composeOutpaintingShader(int direction, int[] colors, float[] positions, RectF outpaintingRectF, RectF imageBoundsRectF, Shader shader) {
            Shader gradientShader;
            if (!ExpandableDrawable.isWideGamutSupported() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                switch (direction) {
                    case 0:
                        gradientShader = new LinearGradient(0.0f, imageBoundsRectF.top, 0.0f, outpaintingRectF.top, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    case 1:
                        gradientShader = new LinearGradient(0.0f, imageBoundsRectF.bottom, 0.0f, outpaintingRectF.bottom, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    case 2:
                        gradientShader = new LinearGradient(imageBoundsRectF.left, 0.0f, outpaintingRectF.left, 0.0f, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    case 3:
                        gradientShader = new LinearGradient(imageBoundsRectF.right, 0.0f, outpaintingRectF.right, 0.0f, colors, positions, Shader.TileMode.CLAMP);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected direction: " + direction);
                }
            } else {
                ColorSpace workingColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
                long[] workingColors = new long[colors.length];
                for (int i = 0; i < workingColors.length; i++) {
                    workingColors[i] = Color.convert(colors[i], workingColorSpace);
                }
                switch (direction) {
                    case 0:
                        gradientShader = FbrDrawPadRenderHelper.createVerticalGradient(imageBoundsRectF.top, outpaintingRectF.top, workingColors, positions);
                        break;
                    case 1:
                        gradientShader = FbrDrawPadRenderHelper.createVerticalGradient(imageBoundsRectF.bottom, outpaintingRectF.bottom, workingColors, positions);
                        break;
                    case 2:
                        gradientShader = FbrDrawPadRenderHelper.createHorizontalGradient(imageBoundsRectF.left, outpaintingRectF.left, workingColors, positions);
                        break;
                    case 3:
                        gradientShader = FbrDrawPadRenderHelper.createHorizontalGradient(imageBoundsRectF.right, outpaintingRectF.right, workingColors, positions);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected direction: " + direction);
                }
            }
            return new ComposeShader(shader, gradientShader, PorterDuff.Mode.SRC_ATOP);
        }

        /**
         * Masks a gradient of the convergent colours with the outer ramp's alpha, then paints that
         * over the given shader, so the convergent colours take over as the ramp becomes opaque.
         */
        private static Shader composeConvergentOutpaintingShader(int direction, int[] outerColors, float[] outerPositions, int[] convergentColors, float[] convergentPositions, RectF outpaintingRectF, RectF imageBoundsRectF, Shader shader) {
            LinearGradient baseGradient = createBaseGradientShader(direction, convergentColors, convergentPositions, imageBoundsRectF);
            LinearGradient convergentGradient;
            if (!ExpandableDrawable.isWideGamutSupported() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                switch (direction) {
                    case 0:
                        convergentGradient = new LinearGradient(0.0f, imageBoundsRectF.top, 0.0f, outpaintingRectF.top, outerColors, outerPositions, Shader.TileMode.CLAMP);
                        break;
                    case 1:
                        convergentGradient = new LinearGradient(0.0f, imageBoundsRectF.bottom, 0.0f, outpaintingRectF.bottom, outerColors, outerPositions, Shader.TileMode.CLAMP);
                        break;
                    case 2:
                        convergentGradient = new LinearGradient(imageBoundsRectF.left, 0.0f, outpaintingRectF.left, 0.0f, outerColors, outerPositions, Shader.TileMode.CLAMP);
                        break;
                    case 3:
                        convergentGradient = new LinearGradient(imageBoundsRectF.right, 0.0f, outpaintingRectF.right, 0.0f, outerColors, outerPositions, Shader.TileMode.CLAMP);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected direction: " + direction);
                }
            } else {
                ColorSpace workingColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
                long[] workingColors = new long[outerColors.length];
                for (int i = 0; i < workingColors.length; i++) {
                    workingColors[i] = Color.convert(outerColors[i], workingColorSpace);
                }
                switch (direction) {
                    case 0:
                        convergentGradient = FbrDrawPadRenderHelper.createVerticalGradient(imageBoundsRectF.top, outpaintingRectF.top, workingColors, outerPositions);
                        break;
                    case 1:
                        convergentGradient = FbrDrawPadRenderHelper.createVerticalGradient(imageBoundsRectF.bottom, outpaintingRectF.bottom, workingColors, outerPositions);
                        break;
                    case 2:
                        convergentGradient = FbrDrawPadRenderHelper.createHorizontalGradient(imageBoundsRectF.left, outpaintingRectF.left, workingColors, outerPositions);
                        break;
                    case 3:
                        convergentGradient = FbrDrawPadRenderHelper.createHorizontalGradient(imageBoundsRectF.right, outpaintingRectF.right, workingColors, outerPositions);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected direction: " + direction);
                }
            }
            ComposeShader maskLayerShader = new ComposeShader(baseGradient, convergentGradient, PorterDuff.Mode.DST_IN);
            return new ComposeShader(shader, maskLayerShader, PorterDuff.Mode.SRC_ATOP);
        }

        /**
         * Spreads colours along the image side: across x from image left to right for top and
         * bottom, and across y for left and right, so stop positions are fractions of that side.
         */
        private static LinearGradient createBaseGradientShader(int direction, int[] convergentColors, float[] convergentColorPositions, RectF imageBoundsRectF) {
            LinearGradient baseGradient;
            if (!ExpandableDrawable.isWideGamutSupported() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                switch (direction) {
                    case 0:
                    case 1:
                        baseGradient = new LinearGradient(imageBoundsRectF.left, 0.0f, imageBoundsRectF.right, 0.0f, convergentColors, convergentColorPositions, Shader.TileMode.CLAMP);
                        break;
                    case 2:
                    case 3:
                        baseGradient = new LinearGradient(0.0f, imageBoundsRectF.top, 0.0f, imageBoundsRectF.bottom, convergentColors, convergentColorPositions, Shader.TileMode.CLAMP);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected direction: " + direction);
                }
            } else {
                int convergentColorCount = convergentColors.length;
                ColorSpace workingColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
                long[] workingColors = new long[convergentColorCount];
                for (int i = 0; i < convergentColorCount; i++) {
                    workingColors[i] = Color.convert(convergentColors[i], workingColorSpace);
                }
                switch (direction) {
                    case 0:
                    case 1:
                        baseGradient = FbrDrawPadRenderHelper.createHorizontalGradient(imageBoundsRectF.left, imageBoundsRectF.right, workingColors, convergentColorPositions);
                        break;
                    case 2:
                    case 3:
                        baseGradient = FbrDrawPadRenderHelper.createVerticalGradient(imageBoundsRectF.top, imageBoundsRectF.bottom, workingColors, convergentColorPositions);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected direction: " + direction);
                }
            }
            return baseGradient;
        }

        /**
         * One stop per pixel of the shader band, with at least two. Alpha follows the outpainting
         * interpolator from the image edge at ratio 0 to the band end at ratio 1. A band 37.8
         * pixels deep gives 37 stops at 0, 1/36, up to 1. Arrays are rebuilt only when the count
         * changes or the tune data asks for it.
         */
        private void updateOutpaintingColorPositions(int direction, ExpandEdgeColorInfo edgeColorInfo, ExpandTuneData tuneData, RectF outpaintingRectF) {
            int newColorCount = Math.max(2, (int) (ExpandableDrawable.isVertical(direction) ? outpaintingRectF.height() : outpaintingRectF.width()));
            if (this.mOutpaintingPositions != null && this.mOutpaintingPositions.length == newColorCount && !tuneData.mNeedInvalidate) {
                return;
            }
            if (this.mOutpaintingColors == null || this.mOutpaintingColors.length != newColorCount) {
                this.mOutpaintingColors = new int[newColorCount];
                this.mOutpaintingPositions = new float[newColorCount];
            }
            PathInterpolator transparentInterpolator = tuneData.getOutpaintingPathInterpolator();
            int baseColor = edgeColorInfo.getAreaColor();
            for (int i = 0; i < newColorCount; i++) {
                float ratio = (float) i / (newColorCount - 1);
                this.mOutpaintingColors[i] = ExpandableDrawable.withTransparency(baseColor, (int) (transparentInterpolator.getInterpolation(ratio) * 255.0f));
                this.mOutpaintingPositions[i] = ratio;
            }
        }

        /**
         * Ten stops at i/9, each with alpha from the overlap interpolator at 1 − ratio, so alpha
         * falls from full at the image edge to none inside the image. The reversed set squeezes
         * the same alphas into positions 0.3..1.
         */
        private void updateOverlapColorPositions(ExpandEdgeColorInfo edgeColorInfo, ExpandTuneData tuneData) {
            int newColorCount = 10;
            if (this.mOverlapPositions != null && this.mOverlapPositions.length == newColorCount && !tuneData.mNeedInvalidate) {
                return;
            }
            if (this.mOverlapColors == null || this.mOverlapColors.length != newColorCount) {
                this.mOverlapColors = new int[newColorCount];
                this.mReversedOverlapColors = new int[newColorCount];
                this.mOverlapPositions = new float[newColorCount];
                this.mReversedOverlapPositions = new float[newColorCount];
            }
            PathInterpolator transparentInterpolator = tuneData.getOverlapPathInterpolator();
            int baseColor = edgeColorInfo.getAreaColor();
            for (int i = 0; i < newColorCount; i++) {
                float ratio = i / 9.0f;
                this.mOverlapPositions[i] = ratio;
                this.mReversedOverlapPositions[i] = 0.3f + (ratio * 0.7f);
                int alpha = (int) (transparentInterpolator.getInterpolation(1.0f - ratio) * 255.0f);
                this.mOverlapColors[i] = ExpandableDrawable.withTransparency(baseColor, alpha);
                this.mReversedOverlapColors[i] = ExpandableDrawable.withTransparency(baseColor, alpha);
            }
        }

        /**
         * Records what the shader was built from, for hasNoChanges.
         */
        private void cacheParameters(ExpandEdgeColorInfo edgeColorInfo, RectF outpaintingRectF, RectF imageBoundsRectF) {
            this.mCachedOutpaintingRectF.set(outpaintingRectF);
            this.mCachedImageBoundsRectF.set(imageBoundsRectF);
            this.mCachedEdgeColorInfo = edgeColorInfo;
        }

        /**
         * Makes the next updateShaders call rebuild the shader.
         */
        public void invalidate() {
            this.mIsValid = false;
            this.mShader = null;
        }

        /**
         * Edge info is compared with equals and the rects by value.
         */
        private boolean hasNoChanges(ExpandEdgeColorInfo edgeColorInfo, RectF outpaintingRectF, RectF imageBoundsRectF) {
            return edgeColorInfo.equals(this.mCachedEdgeColorInfo) && this.mCachedOutpaintingRectF.equals(outpaintingRectF) && this.mCachedImageBoundsRectF.equals(imageBoundsRectF);
        }

        private Shader getShader() {
            return this.mShader;
        }

        private Paint getPaint() {
            return this.mPaint;
        }

        public boolean isValid() {
            return this.mIsValid;
        }

        /**
         * Static accessor so the outer class can reach the paint.
         */
        public static Paint paintOf(ExpandDrawInfo drawInfo) {
            return drawInfo.getPaint();
        }
    }

    /**
     * Sizes the overlap band inside the image for one side. Depth is the square of gap ×
     * overlapDepthRatio, capped by overlapDepthRatioMax × canvas extent (a third of that for solid
     * edges) and by the image's own extent. A top gap of 40 with ratio 0.5 gives 400, capped to
     * 200 on a 2000 pixel tall canvas with a max ratio of 0.1.
     */
    private static RectF getOverlapRectF(int direction, ExpandTuneData tuneData, boolean solidColorImage, RectF imageBoundsInViewRectF, int appliedWidth, int appliedHeight, RectF out) {
        // Writes into out when one is given, so drawOutpaintingEffects can reuse one rect;
        // otherwise a new rect is returned.
        if (out == null) {
            out = new RectF();
        } else {
            out.setEmpty();
        }
        float overlapDepthRatioMax = solidColorImage ? tuneData.getOverlapDepthRatioMax() / 3.0f : tuneData.getOverlapDepthRatioMax();
        float overlapDepthRatio = tuneData.getOverlapDepthRatio();
        float mOverlapDepthMax;
        float mOverlapDepth;
        float overlapDepth;
        switch (direction) {
            case 0:
                mOverlapDepthMax = overlapDepthRatioMax * appliedHeight;
                mOverlapDepth = Math.abs(imageBoundsInViewRectF.top) * overlapDepthRatio;
                overlapDepth = Math.abs(imageBoundsInViewRectF.height());
                break;
            case 1:
                mOverlapDepthMax = overlapDepthRatioMax * appliedHeight;
                mOverlapDepth = Math.abs(appliedHeight - imageBoundsInViewRectF.bottom) * overlapDepthRatio;
                overlapDepth = Math.abs(imageBoundsInViewRectF.height());
                break;
            case 2:
                mOverlapDepthMax = overlapDepthRatioMax * appliedWidth;
                mOverlapDepth = Math.abs(imageBoundsInViewRectF.left) * overlapDepthRatio;
                overlapDepth = Math.abs(imageBoundsInViewRectF.width());
                break;
            case 3:
                mOverlapDepthMax = overlapDepthRatioMax * appliedWidth;
                mOverlapDepth = Math.abs(appliedWidth - imageBoundsInViewRectF.right) * overlapDepthRatio;
                overlapDepth = Math.abs(imageBoundsInViewRectF.width());
                break;
            default:
                throw new IllegalStateException("Unexpected direction: " + direction);
        }
        float overlapDepth2 = mOverlapDepth * mOverlapDepth;
        float overlapDepth3 = Math.min(overlapDepth2, mOverlapDepthMax);
        float overlapDepth4 = Math.min(overlapDepth3, overlapDepth);
        // The band lies inside the image, against the side being outpainted.
        switch (direction) {
            case 0:
                out.set(imageBoundsInViewRectF.left, imageBoundsInViewRectF.top, imageBoundsInViewRectF.right, imageBoundsInViewRectF.top + overlapDepth4);
                break;
            case 1:
                out.set(imageBoundsInViewRectF.left, imageBoundsInViewRectF.bottom - overlapDepth4, imageBoundsInViewRectF.right, imageBoundsInViewRectF.bottom);
                break;
            case 2:
                out.set(imageBoundsInViewRectF.left, imageBoundsInViewRectF.top, imageBoundsInViewRectF.left + overlapDepth4, imageBoundsInViewRectF.bottom);
                break;
            case 3:
                out.set(imageBoundsInViewRectF.right - overlapDepth4, imageBoundsInViewRectF.top, imageBoundsInViewRectF.right, imageBoundsInViewRectF.bottom);
                break;
        }
        return out;
    }

    private void calculateOverlapDepthMaxRect(int direction, int appliedWidth, int appliedHeight, ExpandTuneData tuneData, RectF maxRect) {
    }

    private void drawDebugRects(Canvas canvas, RectF imageRect, boolean[] showDirections) {
    }

    /**
     * Kept only in source; the direction values used throughout are the DIRECTION_ constants 0 to
     * 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExpandDirection {
    }
}
