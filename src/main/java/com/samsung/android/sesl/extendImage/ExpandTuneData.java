/*
 * Holds one direction's tuning values for the expand rendering: analysis ratios, sample counts,
 * alpha curves, overlap depth, blur and shader scale. Defaults come from two switch tables that
 * differ by orientation, which ExpandableDrawable.isVertical derives from the direction once at
 * construction. Setters clamp each value to a fixed range and raise mNeedInvalidate only when the
 * stored value really changes. Two PathInterpolators are built lazily from the alpha curves and
 * dropped whenever those curves change, so the next getter call rebuilds them. Values can be saved
 * to and reloaded from a private SharedPreferences file, with each key suffixed by the direction
 * number.
 */
package com.samsung.android.sesl.extendImage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.animation.PathInterpolator;

class ExpandTuneData {

    /**
     * These initializers equal the vertical defaults; the direction constructor overwrites them
     * through resetToDefaults, while the copy constructor with a null source keeps them as they
     * are.
     */
    private float mEdgeAnalysisRatio = 0.02f;       // edge 분석 최대 substrip 대비 비율
    private float mGradientAnalysisRatio = 0.01f;   // edge gradient 분석 최대 substrip 대비 비율
    private int mGradientSampleCount = 16;          // edge gradient 분석 샘플 개수

    private float mOutpaintingAlphaCurve = 0.2f;    // outpainting 알파 커브
    private float mOverlapAlphaCurve = 0.8f;        // 중첩 알파 커브

    private float mOverlapDepthRatio = 0.3f;        // overlap 깊이 최대 substrip 대비 비율
    private float mOverlapDepthMax = 0.16f;         // overlap 깊이 최대 shader depth 대비 비율

    private float mSampleLGap = 7.0f;               // 깊이 샘플 L간의 간격

    private float mMaxOutpaintingTransitionDepth = 0.15f;   // outpainting 그라디언트 한계 깊이: 전체 Depth대비 비율
    private float mBlurRadius = 20.0f;                      // substrip 블러 강도
    private float mBitmapShaderScale = 0.5f;                // 비트맵셰이더 스케일

    /**
     * Set to true by resetToDefaults, by a successful debug load and by any setter whose clamped
     * value differs from the old one; nothing in this class sets it back to false, and the copy
     * constructor carries it over.
     */
    boolean mNeedInvalidate = false;
    /**
     * Besides choosing the orientation, the direction is the suffix of every SharedPreferences
     * key, so each direction keeps its own saved values.
     */
    private final int mDirection;
    private final boolean mIsVertical;
    /**
     * Null means the interpolator must be rebuilt from the current curve on the next getter call.
     */
    private PathInterpolator mOutpaintingPathInterpolator;
    private PathInterpolator mOverlapPathInterpolator;

    /**
     * Reloads all eleven values from the default tables for this orientation without going through
     * the setters' clamps, and flags invalidation even when nothing changed.
     */
    public void resetToDefaults() {
        mEdgeAnalysisRatio = getDefaultFloatValue("edge_analysis_ratio", mIsVertical);
        mGradientAnalysisRatio = getDefaultFloatValue("gradient_analysis_ratio", mIsVertical);
        mGradientSampleCount = getDefaultIntValue("gradient_sample_count", mIsVertical);
        mOutpaintingAlphaCurve = getDefaultFloatValue("outpainting_alpha_curve", mIsVertical);
        mOverlapAlphaCurve = getDefaultFloatValue("overlap_alpha_curve", mIsVertical);
        mOverlapDepthRatio = getDefaultFloatValue("overlap_depth_ratio", mIsVertical);
        mOverlapDepthMax = getDefaultFloatValue("overlap_depth_max", mIsVertical);
        mSampleLGap = getDefaultFloatValue("sample_l_gap", mIsVertical);
        mMaxOutpaintingTransitionDepth = getDefaultFloatValue("max_outpainting_transition_depth", mIsVertical);
        mBlurRadius = getDefaultFloatValue("blur_radius", mIsVertical);
        mBitmapShaderScale = getDefaultFloatValue("bitmap_shader_scale", mIsVertical);

        //lazy loading
        mOutpaintingPathInterpolator = null;
        // Clearing both interpolators here keeps them from holding curves built from the old alpha
        // values.
        mOverlapPathInterpolator = null;
        mNeedInvalidate = true;
    }

    /**
     * Only gradient_sample_count is known here, giving 16 when vertical and 100 otherwise; any
     * other key logs an error and yields 0.
     */
    private static int getDefaultIntValue(String type, boolean isVertical) {
        int value = 0;
        switch (type) {
            case "gradient_sample_count":
                value = isVertical ? 16 : 100;
                break;
            default:
                Log.e("ExpandTuneData", "getDefaultIntValue: unknown type " + type + " isvertical: " + isVertical);
        }
        return value;
    }

    /**
     * Four keys depend on orientation: outpainting_alpha_curve, overlap_alpha_curve, sample_l_gap
     * and max_outpainting_transition_depth. An unknown key logs an error and yields 0.0f, which
     * would then be stored as that value.
     */
    private static float getDefaultFloatValue(String type, boolean isVertical) {
        float value = 0;
        switch (type) {
            case "edge_analysis_ratio":
                value = 0.02f;
                break;
            case "gradient_analysis_ratio":
                value = 0.01f;
                break;
            case "bitmap_shader_scale":
                value = 0.5f;
                break;
            case "outpainting_alpha_curve":
                value = isVertical ? 0.2f : 0.1f;
                break;
            case "overlap_depth_ratio":
                value = 0.3f;
                break;
            case "overlap_depth_max":
                value = 0.16f;
                break;
            case "overlap_alpha_curve":
                value = isVertical ? 0.8f : 1.0f;
                break;
            case "sample_l_gap":
                // The horizontal value 100 sits exactly at the upper clamp used by setSampleLGap.
                value = isVertical ? 7.0f : 100.0f;
                break;
            case "max_outpainting_transition_depth":
                value = isVertical ? 0.15f : 0.06f;
                break;
            case "blur_radius":
                value = 20.0f;
                break;
            default:
                Log.e("ExpandTuneData", "getDefaultFloatValue: unknown type " + type + " isvertical: " + isVertical);
        }
        return value;
    }

    public ExpandTuneData(int direction) {
        mDirection = direction;
        // mIsVertical must be assigned before resetToDefaults runs, because every default lookup
        // reads it.
        mIsVertical = ExpandableDrawable.isVertical(direction);
        resetToDefaults();
    }

    /**
     * Copies field by field, so both objects share the same interpolator instances; setters
     * replace these with null instead of changing them, so rebuilding in one copy leaves the other
     * untouched. A null source gives direction 0, horizontal, the field initializer values and no
     * interpolators.
     */
    public ExpandTuneData(ExpandTuneData source) {
        if (source != null) {
            mDirection = source.mDirection;
            mIsVertical = source.mIsVertical;
            // 모든 값 복사
            mEdgeAnalysisRatio = source.mEdgeAnalysisRatio;
            mGradientAnalysisRatio = source.mGradientAnalysisRatio;
            mGradientSampleCount = source.mGradientSampleCount;
            mOutpaintingAlphaCurve = source.mOutpaintingAlphaCurve;
            mOverlapAlphaCurve = source.mOverlapAlphaCurve;
            mOverlapDepthRatio = source.mOverlapDepthRatio;
            mOverlapDepthMax = source.mOverlapDepthMax;
            mSampleLGap = source.mSampleLGap;
            mMaxOutpaintingTransitionDepth = source.mMaxOutpaintingTransitionDepth;
            mBlurRadius = source.mBlurRadius;
            mBitmapShaderScale = source.mBitmapShaderScale;
            mOutpaintingPathInterpolator = source.mOutpaintingPathInterpolator;
            mOverlapPathInterpolator = source.mOverlapPathInterpolator;
            mNeedInvalidate = source.mNeedInvalidate;
        } else {
            // Default values if source is null
            mDirection = 0;
            mIsVertical = false;
        }
    }

    // SharedPreferences에서 디버그 값을 로드하는 메서드
    public void loadDebugValues(Context context) {
        // The edge_analysis_ratio key for this direction, for example "edge_analysis_ratio2" for
        // direction 2, gates the whole load. If it is missing, nothing changes and the flag is
        // left as it was.
        SharedPreferences prefs = context.getSharedPreferences("expand_tune_debug", Context.MODE_PRIVATE);
        if (prefs.contains(getKey("edge_analysis_ratio", mDirection))) {
            // Each read falls back to the current value when its own key is absent. Values read
            // here skip the setters' clamps.
            mEdgeAnalysisRatio = prefs.getFloat(getKey("edge_analysis_ratio", mDirection), mEdgeAnalysisRatio);
            mGradientAnalysisRatio = prefs.getFloat(getKey("gradient_analysis_ratio", mDirection), mGradientAnalysisRatio);
            mGradientSampleCount = prefs.getInt(getKey("gradient_sample_count", mDirection), mGradientSampleCount);
            mOutpaintingAlphaCurve = prefs.getFloat(getKey("outpainting_alpha_curve", mDirection), mOutpaintingAlphaCurve);
            mOverlapAlphaCurve = prefs.getFloat(getKey("overlap_alpha_curve", mDirection), mOverlapAlphaCurve);
            mOverlapDepthRatio = prefs.getFloat(getKey("overlap_depth_ratio", mDirection), mOverlapDepthRatio);
            mOverlapDepthMax = prefs.getFloat(getKey("overlap_depth_max", mDirection), mOverlapDepthMax);
            mSampleLGap = prefs.getFloat(getKey("sample_l_gap", mDirection), mSampleLGap);
            mMaxOutpaintingTransitionDepth = prefs.getFloat(getKey("max_outpainting_transition_depth", mDirection), mMaxOutpaintingTransitionDepth);
            mBlurRadius = prefs.getFloat(getKey("blur_radius", mDirection), mBlurRadius);
            mBitmapShaderScale = prefs.getFloat(getKey("bitmap_shader_scale", mDirection), mBitmapShaderScale);

            mOutpaintingPathInterpolator = null;
            mOverlapPathInterpolator = null;
            // The curves may have changed, so both interpolators are dropped and invalidation is
            // flagged unconditionally.
            mNeedInvalidate = true;
        }
    }

    public void saveDebugValues(Context context) {
        // Writes all eleven values under the same per-direction keys that loadDebugValues reads.
        // apply() queues the write without blocking, and afterward the gate key exists, so a later
        // load takes the saved set.
        SharedPreferences.Editor editor = context.getSharedPreferences("expand_tune_debug", Context.MODE_PRIVATE).edit();
        editor.putFloat(getKey("edge_analysis_ratio", mDirection), mEdgeAnalysisRatio);
        editor.putFloat(getKey("gradient_analysis_ratio", mDirection), mGradientAnalysisRatio);
        editor.putInt(getKey("gradient_sample_count", mDirection), mGradientSampleCount);
        editor.putFloat(getKey("outpainting_alpha_curve", mDirection), mOutpaintingAlphaCurve);
        editor.putFloat(getKey("overlap_alpha_curve", mDirection), mOverlapAlphaCurve);
        editor.putFloat(getKey("overlap_depth_ratio", mDirection), mOverlapDepthRatio);
        editor.putFloat(getKey("overlap_depth_max", mDirection), mOverlapDepthMax);
        editor.putFloat(getKey("sample_l_gap", mDirection), mSampleLGap);
        editor.putFloat(getKey("max_outpainting_transition_depth", mDirection), mMaxOutpaintingTransitionDepth);
        editor.putFloat(getKey("blur_radius", mDirection), mBlurRadius);
        editor.putFloat(getKey("bitmap_shader_scale", mDirection), mBitmapShaderScale);
        editor.apply();
    }

    /**
     * Plain concatenation with no separator: ("blur_radius", 3) gives "blur_radius3".
     */
    private static String getKey(String key, int direction) {
        return key + direction;
    }

    // ===== Getter methods =====
    public float getEdgeAnalysisRatio() { return mEdgeAnalysisRatio; }
    public float getGradientAnalysisRatio() { return mGradientAnalysisRatio; }
    public int getGradientSampleCount() { return mGradientSampleCount; }
    public float getOutpaintingAlphaCurve() { return mOutpaintingAlphaCurve; }
    public float getOverlapAlphaCurve() { return mOverlapAlphaCurve; }
    public float getOverlapDepthRatio() { return mOverlapDepthRatio; }
    /**
     * Returns mOverlapDepthMax, the value written by setOverlapDepthMax, despite the differing
     * getter name.
     */
    public float getOverlapDepthRatioMax() { return mOverlapDepthMax; }
    public float getSampleLGap() { return mSampleLGap; }
    public float getMaxOutpaintingTransitionDepth() { return mMaxOutpaintingTransitionDepth; }
    public float getBlurRadius() { return mBlurRadius; }
    public float getBitmapShaderScale() { return mBitmapShaderScale; }
    public int getDirection() { return mDirection; }

    public PathInterpolator getOutpaintingPathInterpolator() {
        // Cubic curve with control points (c, 0) and (c, 1), where c is the outpainting alpha
        // curve. For the vertical default 0.2, these are (0.2, 0) and (0.2, 1). The setter keeps c
        // within 0.1 to 1.0.
        if(null == mOutpaintingPathInterpolator) mOutpaintingPathInterpolator = new PathInterpolator(mOutpaintingAlphaCurve,0.0f,mOutpaintingAlphaCurve,1.0f);
        return mOutpaintingPathInterpolator;
    }
    public PathInterpolator getOverlapPathInterpolator() {
        // The x values are fixed at 0.5 and the y values spread symmetrically around the middle by
        // a/2. For a = 0.8 the points are (0.5, 0.12) and (0.5, 0.88); for a = 1.0 they are (0.5,
        // 0.02) and (0.5, 0.98); for a = 0 they are (0.5, 0.52) and (0.5, 0.48). Clamping a to 0
        // to 1 keeps every y within 0.02 to 0.98.
        if(null == mOverlapPathInterpolator) mOverlapPathInterpolator = new PathInterpolator(0.5f, 0.52f-(mOverlapAlphaCurve/2.0f), 0.5f, 0.48f+ (mOverlapAlphaCurve/2.0f));
        return mOverlapPathInterpolator;
    }

    // ===== Setter methods =====
    public void setEdgeAnalysisRatio(float edgeAnalysisRatio) {
        // Clamp first, then compare, so an out-of-range request that clamps to the stored value
        // changes nothing. For example, 0.9 is stored as 0.5, and a second 0.9 no longer sets the
        // flag.
        float v = Math.max(0.001f, Math.min(0.5f, edgeAnalysisRatio));
        if(v != mEdgeAnalysisRatio) {
            mEdgeAnalysisRatio = v;
            mNeedInvalidate = true;
        }
    }
    public void setGradientAnalysisRatio(float gradientAnalysisRatio) {
        float v = Math.max(0.001f, Math.min(0.5f, gradientAnalysisRatio));
        if(v != mGradientAnalysisRatio) {
            mGradientAnalysisRatio = v;
            mNeedInvalidate = true;
        }
    }
    public void setGradientSampleCount(int gradientSampleCount) {
        // Clamped to 2 through 200; the horizontal default of 100 lies inside this range.
        int v = Math.max(2, Math.min(200, gradientSampleCount));
        if(v != mGradientSampleCount) {
            mGradientSampleCount = v;
            mNeedInvalidate = true;
        }
    }
    public void setOutpaintingAlphaCurve(float outpaintingAlphaCurve) {
        float v = Math.max(0.1f, Math.min(1.0f, outpaintingAlphaCurve));
        if(v != mOutpaintingAlphaCurve) {
            mOutpaintingAlphaCurve = v;
            // Only this interpolator depends on the outpainting curve, so the overlap one is kept.
            mOutpaintingPathInterpolator = null;
            mNeedInvalidate = true;
        }
    }
    public void setOverlapAlphaCurve(float overlapAlphaCurve) {
        float v = Math.max(0.0f, Math.min(1.0f, overlapAlphaCurve));
        if(v != mOverlapAlphaCurve) {
            mOverlapAlphaCurve = v;
            // Drops only the overlap interpolator, which is the one built from this curve.
            mOverlapPathInterpolator = null;
            mNeedInvalidate = true;
        }
    }
    public void setOverlapDepthRatio(float overlapDepthRatio) {
        float v = Math.max(0.01f, Math.min(0.5f, overlapDepthRatio));
        if(v != mOverlapDepthRatio) {
            mOverlapDepthRatio = v;
            mNeedInvalidate = true;
        }
    }
    public void setOverlapDepthMax(float overlapDepthMax) {
        float v = Math.max(0.0f, Math.min(0.5f, overlapDepthMax));
        if(v != mOverlapDepthMax) {
            mOverlapDepthMax = v;
            mNeedInvalidate = true;
        }
    }
    public void setSampleLGap(float sampleLGap) {
        // Clamped to 0 through 100.
        float v = Math.max(0.0f, Math.min(100.0f, sampleLGap));
        if(v != mSampleLGap) {
            mSampleLGap = v;
            mNeedInvalidate = true;
        }
    }
    public void setMaxOutpaintingTransitionDepth(float maxOutpaintingTransitionDepth) {
        float v = Math.max(0.01f, Math.min(1.0f, maxOutpaintingTransitionDepth));
        if(v != mMaxOutpaintingTransitionDepth) {
            mMaxOutpaintingTransitionDepth = v;
            mNeedInvalidate = true;
        }
    }
    public void setBlurRadius(float blurRadius) {
        // Clamped to 0 through 100, so a zero radius can be stored.
        float v = Math.max(0.0f, Math.min(100.0f, blurRadius));
        if(v != mBlurRadius) {
            mBlurRadius = v;
            mNeedInvalidate = true;
        }
    }
    public void setBitmapShaderScale(float bitmapShaderScale) {
        // The lower bound of 0.1 keeps the scale above zero.
        float v = Math.max(0.1f, Math.min(1.0f, bitmapShaderScale));
        if(v != mBitmapShaderScale) {
            mBitmapShaderScale = v;
            mNeedInvalidate = true;
        }
    }

    @Override
    public String toString() {
        // Lists the invalidate flag and all eleven values, but not the direction or the
        // interpolators.
        return "ExpandTuneData{" +
                "needInvalidate" + mNeedInvalidate +
                "edgeAnalysisRatio=" + mEdgeAnalysisRatio +
                ", gradientAnalysisRatio=" + mGradientAnalysisRatio +
                ", gradientSampleCount=" + mGradientSampleCount +
                ", outpaintingAlphaCurve=" + mOutpaintingAlphaCurve +
                ", overlapAlphaCurve=" + mOverlapAlphaCurve +
                ", overlapDepthRatio=" + mOverlapDepthRatio +
                ", overlapDepthMax=" + mOverlapDepthMax +
                ", sampleLGap=" + mSampleLGap +
                ", maxOutpaintingTransitionDepth=" + mMaxOutpaintingTransitionDepth +
                ", blurRadius=" + mBlurRadius +
                ", bitmapShaderScale=" + mBitmapShaderScale +
                '}';
    }
}
