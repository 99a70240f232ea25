/*
 * Maps a pen's fully qualified class name to the resources the pen settings UI shows for it: a
 * description string ID, an icon drawable ID, and a full SpenSettingPenResource with body, hover,
 * effect and selection drawables. The lookups are static and keep no state. getPenSettingResource
 * calls the other two first, then picks its own body and effect drawables from the same name. The
 * three switch statements must therefore stay in step when a pen class is added or renamed.
 * Matching is by exact string, so any other name falls to each method's default branch.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import android.content.Context;

import com.samsung.android.sdk.pen.setting.pencommon.SpenSettingPenResource;
import com.samsung.android.spen.R;

/**
 * Stateless holder: the private constructor makes INSTANCE the sole object, though every lookup is
 * static and needs no instance.
 */
public final class SpenPenResource {
    public static final SpenPenResource INSTANCE = new SpenPenResource();

    private SpenPenResource() {}

    /**
     * Returns a string resource ID naming the pen. A null name yields 0, while any non-null name
     * not listed, such as InkPen, InkPen2, BlurPen or PatternImagePen, yields the generic
     * pen_string_pen text, so 0 comes back only for null.
     */
    public static final int getPenDescriptionID(String className) {
        // Fallback for the default branch; it is assigned before the null check but not used when
        // the name is null.
        int stringId = R.string.pen_string_pen;
        // A Java switch on a null String throws NullPointerException, so this check has to come
        // before the switch.
        if (className == null) {
            return 0;
        }
        switch (className) {
            case "com.samsung.android.sdk.pen.pen.preload.FountainPen":
                return R.string.pen_string_fountain_pen;
            case "com.samsung.android.sdk.pen.pen.preload.ObliquePen":
                return R.string.pen_string_calligraphy_pen;
            case "com.samsung.android.sdk.pen.pen.preload.StraightInkPen2":
                return R.string.pen_string_straight_line_pen;
            // Several class names share one label: the three pencil variants all read as pencil,
            // Marker and Marker4 are highlighters, while Marker2 and Marker3 are marker pens.
            case "com.samsung.android.sdk.pen.pen.preload.Pencil2":
            case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
            case "com.samsung.android.sdk.pen.pen.preload.Pencil":
                return R.string.pen_string_pencil;
            case "com.samsung.android.sdk.pen.pen.preload.Marker4":
            case "com.samsung.android.sdk.pen.pen.preload.Marker":
                return R.string.pen_string_highlighter_pen;
            case "com.samsung.android.sdk.pen.pen.preload.Marker2":
            case "com.samsung.android.sdk.pen.pen.preload.Marker3":
                return R.string.pen_string_marker_pen;
            case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                return R.string.pen_string_chinese_brush;
            case "com.samsung.android.sdk.pen.pen.preload.GlowPen":
                return R.string.pen_string_glow_pen;
            case "com.samsung.android.sdk.pen.pen.preload.MosaicPen":
            case "com.samsung.android.sdk.pen.pen.preload.MosaicPen2":
                return R.string.pen_string_mosaic_pen;
            case "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter":
                return R.string.pen_string_straight_line_highlighter;
            case "com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen":
            case "com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen2":
                return R.string.pen_string_straight_line_mosaic_pen;
            case "com.samsung.android.sdk.pen.pen.preload.StraightMarker":
                return R.string.pen_string_straight_line_marker;
            case "com.samsung.android.sdk.pen.pen.preload.StraightGlowPen":
                return R.string.pen_string_straight_line_glow_pen;
            default:
                return stringId;
        }
    }

    /**
     * Returns the drawable ID of the pen's icon, or 0 both for null and for any name not listed.
     * Unlike getPenDescriptionID there is no generic fallback, so GlowPen, StraightInkPen2,
     * StraightMosaicPen, StraightGlowPen and BlurPen all give 0 here.
     */
    public static final int getPenResourceID(String className) {
        // Same guard as in getPenDescriptionID: switching on a null String would throw.
        if (className == null) {
            return 0;
        }
        switch (className) {
            case "com.samsung.android.sdk.pen.pen.preload.FountainPen":
                return R.drawable.fountain_pen;
            case "com.samsung.android.sdk.pen.pen.preload.ObliquePen":
                return R.drawable.caligraphy_pen;
            case "com.samsung.android.sdk.pen.pen.preload.Pencil2":
            case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
            case "com.samsung.android.sdk.pen.pen.preload.Pencil":
                return R.drawable.pencil;
            case "com.samsung.android.sdk.pen.pen.preload.Marker2":
            case "com.samsung.android.sdk.pen.pen.preload.Marker3":
                return R.drawable.markerpen_round;
            case "com.samsung.android.sdk.pen.pen.preload.Marker4":
            case "com.samsung.android.sdk.pen.pen.preload.Marker":
                return R.drawable.highlighter;
            case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                return R.drawable.caligraphy_brush;
            case "com.samsung.android.sdk.pen.pen.preload.MosaicPen":
            case "com.samsung.android.sdk.pen.pen.preload.MosaicPen2":
                return R.drawable.mosaic_pen;
            case "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter":
                return R.drawable.highlighter_straight;
            case "com.samsung.android.sdk.pen.pen.preload.StraightMarker":
                return R.drawable.markerpen_round_straight;
            case "com.samsung.android.sdk.pen.pen.preload.InkPen":
            case "com.samsung.android.sdk.pen.pen.preload.InkPen2":
                return R.drawable.pen;
            default:
                return 0;
        }
    }

    /**
     * Builds the full resource set for one pen. Null returns null; any other name, known or not,
     * returns a new SpenSettingPenResource carrying the description ID and the drawables chosen
     * below. The context is only passed through to setResourceId.
     */
    public static final SpenSettingPenResource getPenSettingResource(Context context, String className) {
        int bodyResId;
        // Order: av_unselected, body_hover, effect, av_selected, effect_ruler
        int[] effectResources;
        if (className == null) {
            return null;
        }
        // Both lookups run before the switch. The description ID is always used, while
        // penResourceID is read only by the default branch.
        int penDescriptionID = getPenDescriptionID(className);
        int penResourceID = getPenResourceID(className);

        switch (className) {
            // Blur and mosaic pens fill only the hover slot besides their body; the other slots
            // stay 0, the ID Android never assigns to a real resource.
            case "com.samsung.android.sdk.pen.pen.preload.BlurPen":
                bodyResId = R.drawable.blur_body;
                effectResources = new int[]{0, R.drawable.blur_body_hover, 0, 0, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.StraightBlurPen":
                bodyResId = R.drawable.straight_blur_body;
                effectResources = new int[]{0, R.drawable.straight_blur_body_hover, 0, 0, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.FountainPen":
                bodyResId = R.drawable.fountain_body;
                effectResources = new int[]{R.drawable.fountain_av_unselected, R.drawable.fountain_body_hover, R.drawable.fountain_effect, R.drawable.fountain_av_selected, R.drawable.fountain_effect_ruler};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.ObliquePen":
                bodyResId = R.drawable.calligraphy_body;
                effectResources = new int[]{R.drawable.calligraphy_av_unselected, R.drawable.calligraphy_body_hover, R.drawable.calligraphy_effect, R.drawable.calligraphy_av_selected, R.drawable.calligraphy_effect_ruler};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                bodyResId = R.drawable.brush_body;
                effectResources = new int[]{R.drawable.brush_av_unselected, R.drawable.brush_body_hover, R.drawable.brush_effect, R.drawable.brush_av_selected, R.drawable.brush_effect_ruler};
                break;
            // GlowPen reuses the marker body, hover, effect and selection drawables but has 0 at
            // index 4. Marker2 and Marker3 differ from it only by having marker_effect_ruler
            // there.
            case "com.samsung.android.sdk.pen.pen.preload.GlowPen":
                bodyResId = R.drawable.marker_body;
                effectResources = new int[]{R.drawable.marker_av_unselected, R.drawable.marker_body_hover, R.drawable.marker_effect, R.drawable.marker_av_selected, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.Pencil2":
            case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
            case "com.samsung.android.sdk.pen.pen.preload.Pencil":
                bodyResId = R.drawable.pencil_body;
                effectResources = new int[]{R.drawable.pencil_av_unselected, R.drawable.pencil_body_hover, R.drawable.pencil_effect, R.drawable.pencil_av_selected, R.drawable.pencil_effect_ruler};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.Marker4":
            case "com.samsung.android.sdk.pen.pen.preload.Marker":
                bodyResId = R.drawable.highlighter_body;
                effectResources = new int[]{R.drawable.highlighter_av_unselected, R.drawable.highlighter_body_hover, R.drawable.highlighter_effect, R.drawable.highlighter_av_selected, R.drawable.highlighter_effect_ruler};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.Marker2":
            case "com.samsung.android.sdk.pen.pen.preload.Marker3":
                bodyResId = R.drawable.marker_body;
                effectResources = new int[]{R.drawable.marker_av_unselected, R.drawable.marker_body_hover, R.drawable.marker_effect, R.drawable.marker_av_selected, R.drawable.marker_effect_ruler};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.MosaicPen":
            case "com.samsung.android.sdk.pen.pen.preload.MosaicPen2":
                bodyResId = R.drawable.mosaic_pen_body;
                effectResources = new int[]{0, R.drawable.mosaic_pen_body_hover, 0, 0, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen":
            case "com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen2":
                bodyResId = R.drawable.straight_mosaic_pen_body;
                effectResources = new int[]{0, R.drawable.straight_mosaic_pen_body_hover, 0, 0, 0};
                break;
            // PatternImagePen has a body drawable of its own and no effect drawables at all.
            case "com.samsung.android.sdk.pen.pen.preload.PatternImagePen":
                bodyResId = R.drawable.pattern_pen;
                effectResources = new int[]{0, 0, 0, 0, 0};
                break;
            // Each straight-line pen (StraightHighlighter, StraightMarker, StraightGlowPen,
            // StraightInkPen2) puts its *_effect_ruler drawable in the effect slot at index 2 and
            // leaves index 4 as 0, so the ruler image is its only effect image.
            case "com.samsung.android.sdk.pen.pen.preload.StraightHighlighter":
                bodyResId = R.drawable.highlighter_body;
                effectResources = new int[]{R.drawable.highlighter_av_unselected, R.drawable.highlighter_body_hover, R.drawable.highlighter_effect_ruler, R.drawable.highlighter_av_selected, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.StraightMarker":
                bodyResId = R.drawable.marker_body;
                effectResources = new int[]{R.drawable.marker_av_unselected, R.drawable.marker_body_hover, R.drawable.marker_effect_ruler, R.drawable.marker_av_selected, 0};
                break;
            // StraightGlowPen's drawables match StraightMarker's exactly; the two differ only in
            // description string and icon ID, which is 0 for StraightGlowPen.
            case "com.samsung.android.sdk.pen.pen.preload.StraightGlowPen":
                bodyResId = R.drawable.marker_body;
                effectResources = new int[]{R.drawable.marker_av_unselected, R.drawable.marker_body_hover, R.drawable.marker_effect_ruler, R.drawable.marker_av_selected, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.StraightInkPen2":
                bodyResId = R.drawable.pen_body;
                effectResources = new int[]{R.drawable.pen_av_unselected, R.drawable.pen_body_hover, R.drawable.pen_effect_ruler, R.drawable.pen_av_selected, 0};
                break;
            case "com.samsung.android.sdk.pen.pen.preload.InkPen":
            case "com.samsung.android.sdk.pen.pen.preload.InkPen2":
                bodyResId = R.drawable.pen_body;
                effectResources = new int[]{R.drawable.pen_av_unselected, R.drawable.pen_body_hover, R.drawable.pen_effect, R.drawable.pen_av_selected, R.drawable.pen_effect_ruler};
                break;
            default:
                // Unknown pens keep the icon from getPenResourceID
                bodyResId = penResourceID;
                // Every name that getPenResourceID recognizes has its own case above, so in this
                // branch bodyResId is always 0 and the description is the generic pen_string_pen.
                // The result is a resource with a label but no drawables.
                effectResources = new int[]{0, 0, 0, 0, 0};
                break;
        }
        // The constructor takes only the class name and description ID; the drawables are attached
        // afterwards in a single call.
        SpenSettingPenResource res = new SpenSettingPenResource(className, penDescriptionID);
        // setResourceId takes the slots in a different order from the array: body, av_unselected
        // [0], av_selected [3], effect [2], body_hover [1], effect_ruler [4]. Reordering one side
        // without the other would, for example, put the hover drawable where the selected one
        // belongs.
        res.setResourceId(context, bodyResId, effectResources[0], effectResources[3], effectResources[2], effectResources[1], effectResources[4]);
        return res;
    }
}
