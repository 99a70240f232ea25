/*
 * Collects the tuning values for image extension: a default, a minimum and a maximum for each of
 * eleven parameters, with separate horizontal defaults, plus the string keys that name those
 * parameters. Every default lies within its minimum and maximum.
 */
package com.samsung.android.sesl.extendImage;

final class ExpandTuneConstant {
    /**
     * Defaults for the non-horizontal case; each has a matching KEY_, MIN_ and MAX_ constant,
     * though the overlap depth maximum appears as DEFAULT_OVERLAP_DEPTH_RATIO_MAX,
     * KEY_OVERLAP_DEPTH_MAX and MIN_/MAX_OVERLAP_DEPTH_MAX.
     */
    public static final float DEFAULT_BITMAP_SHADER_SCALE = 0.5f;
    public static final float DEFAULT_BLUR_RADIUS = 20.0f;
    public static final float DEFAULT_EDGE_ANALYSIS_RATIO = 0.02f;
    public static final float DEFAULT_GRADIENT_ANALYSIS_RATIO = 0.01f;
    public static final int DEFAULT_GRADIENT_SAMPLE_COUNT = 16;
    /**
     * Horizontal defaults share the same keys and limits; they mainly differ in sample count (100
     * vs 16), sample L gap (100 vs 7), transition depth (0.06 vs 0.15) and the two alpha curves.
     */
    public static final float DEFAULT_HORIZONTAL_BITMAP_SHADER_SCALE = 0.5f;
    public static final float DEFAULT_HORIZONTAL_BLUR_RADIUS = 20.0f;
    public static final float DEFAULT_HORIZONTAL_EDGE_ANALYSIS_RATIO = 0.02f;
    public static final float DEFAULT_HORIZONTAL_GRADIENT_ANALYSIS_RATIO = 0.01f;
    public static final int DEFAULT_HORIZONTAL_GRADIENT_SAMPLE_COUNT = 100;
    public static final float DEFAULT_HORIZONTAL_MAX_OUTPAINTING_TRANSITION_DEPTH = 0.06f;
    public static final float DEFAULT_HORIZONTAL_OUTPAINTING_ALPHA_CURVE = 0.1f;
    /**
     * Equals MAX_OVERLAP_ALPHA_CURVE, the top of its allowed range.
     */
    public static final float DEFAULT_HORIZONTAL_OVERLAP_ALPHA_CURVE = 1.0f;
    public static final float DEFAULT_HORIZONTAL_OVERLAP_DEPTH_RATIO = 0.3f;
    public static final float DEFAULT_HORIZONTAL_OVERLAP_DEPTH_RATIO_MAX = 0.16f;
    /**
     * Equals MAX_SAMPLE_L_GAP, the top of its allowed range.
     */
    public static final float DEFAULT_HORIZONTAL_SAMPLE_L_GAP = 100.0f;
    public static final float DEFAULT_MAX_OUTPAINTING_TRANSITION_DEPTH = 0.15f;
    public static final float DEFAULT_OUTPAINTING_ALPHA_CURVE = 0.2f;
    public static final float DEFAULT_OVERLAP_ALPHA_CURVE = 0.8f;
    public static final float DEFAULT_OVERLAP_DEPTH_RATIO = 0.3f;
    public static final float DEFAULT_OVERLAP_DEPTH_RATIO_MAX = 0.16f;
    public static final float DEFAULT_SAMPLE_L_GAP = 7.0f;
    /**
     * Name of the debug preference store, separate from the per-parameter keys below.
     */
    public static final String DEBUG_PREFS_NAME = "expand_tune_debug";
    /**
     * One key per parameter with no horizontal variant, so a stored value applies whichever
     * default set is chosen.
     */
    public static final String KEY_BITMAP_SHADER_SCALE = "bitmap_shader_scale";
    public static final String KEY_BLUR_RADIUS = "blur_radius";
    public static final String KEY_EDGE_ANALYSIS_RATIO = "edge_analysis_ratio";
    public static final String KEY_GRADIENT_ANALYSIS_RATIO = "gradient_analysis_ratio";
    public static final String KEY_GRADIENT_SAMPLE_COUNT = "gradient_sample_count";
    public static final String KEY_MAX_OUTPAINTING_TRANSITION_DEPTH = "max_outpainting_transition_depth";
    public static final String KEY_OUTPAINTING_ALPHA_CURVE = "outpainting_alpha_curve";
    public static final String KEY_OVERLAP_ALPHA_CURVE = "overlap_alpha_curve";
    public static final String KEY_OVERLAP_DEPTH_MAX = "overlap_depth_max";
    public static final String KEY_OVERLAP_DEPTH_RATIO = "overlap_depth_ratio";
    public static final String KEY_SAMPLE_L_GAP = "sample_l_gap";
    /**
     * Upper limits for the tuned values, named after the parameter they bound.
     */
    public static final float MAX_BITMAP_SHADER_SCALE = 1.0f;
    public static final float MAX_BLUR_RADIUS = 100.0f;
    public static final float MAX_EDGE_ANALYSIS_RATIO = 0.5f;
    public static final float MAX_GRADIENT_ANALYSIS_RATIO = 0.5f;
    public static final int MAX_GRADIENT_SAMPLE_COUNT = 200;
    public static final float MAX_MAX_OUTPAINTING_TRANSITION_DEPTH = 1.0f;
    public static final float MAX_OUTPAINTING_ALPHA_CURVE = 1.0f;
    public static final float MAX_OVERLAP_ALPHA_CURVE = 1.0f;
    public static final float MAX_OVERLAP_DEPTH_MAX = 0.5f;
    public static final float MAX_OVERLAP_DEPTH_RATIO = 0.5f;
    public static final float MAX_SAMPLE_L_GAP = 100.0f;
    /**
     * Lower limits; several are above zero, such as a sample count of at least 2 and a shader
     * scale of at least 0.1.
     */
    public static final float MIN_BITMAP_SHADER_SCALE = 0.1f;
    public static final float MIN_BLUR_RADIUS = 0.0f;
    public static final float MIN_EDGE_ANALYSIS_RATIO = 0.001f;
    public static final float MIN_GRADIENT_ANALYSIS_RATIO = 0.001f;
    public static final int MIN_GRADIENT_SAMPLE_COUNT = 2;
    public static final float MIN_MAX_OUTPAINTING_TRANSITION_DEPTH = 0.01f;
    public static final float MIN_OUTPAINTING_ALPHA_CURVE = 0.0f;
    public static final float MIN_OVERLAP_ALPHA_CURVE = 0.0f;
    public static final float MIN_OVERLAP_DEPTH_MAX = 0.0f;
    public static final float MIN_OVERLAP_DEPTH_RATIO = 0.01f;
    public static final float MIN_SAMPLE_L_GAP = 0.0f;

    /**
     * Private so the class serves only as a holder of constants and is never instantiated.
     */
    private ExpandTuneConstant() {
    }
}
