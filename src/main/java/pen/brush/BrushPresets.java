/*
 * Fixed lookup tables for the drawing brushes: two ordered lists of fully qualified pen class
 * names and two lists of drawable resource ids. Nothing builds them at run time, so any code that
 * pairs them by index depends on their order and lengths staying aligned.
 */
package pen.brush;

import com.sec.penup.R;

/**
 * Declared abstract and holding only static members, so it is never instantiated and acts as a
 * holder for these constants.
 */
public abstract class BrushPresets {
    /**
     * Twelve names in a set order, with the eraser last.
     */
    public static final String[] PEN_NAMES = {"com.samsung.android.sdk.pen.pen.preload.WaterColorBrush", "com.samsung.android.sdk.pen.pen.preload.OilBrush3", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.Pencil3", "com.samsung.android.sdk.pen.pen.preload.ColoredPencil", "com.samsung.android.sdk.pen.pen.preload.Smudge", "com.samsung.android.sdk.pen.pen.preload.AirBrushPen", "com.samsung.android.sdk.pen.pen.preload.Marker2", "com.samsung.android.sdk.pen.pen.preload.Crayon2", "com.samsung.android.sdk.pen.pen.preload.FountainPen", "com.samsung.android.sdk.pen.pen.preload.ObliquePen", "com.samsung.android.sdk.pen.pen.preload.Eraser"};
    /**
     * Same order as PEN_NAMES with the colored pencil entry removed, which leaves eleven names.
     */
    public static final String[] PEN_NAMES_WITHOUT_COLORED_PENCIL = {"com.samsung.android.sdk.pen.pen.preload.WaterColorBrush", "com.samsung.android.sdk.pen.pen.preload.OilBrush3", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.Pencil3", "com.samsung.android.sdk.pen.pen.preload.Smudge", "com.samsung.android.sdk.pen.pen.preload.AirBrushPen", "com.samsung.android.sdk.pen.pen.preload.Marker2", "com.samsung.android.sdk.pen.pen.preload.Crayon2", "com.samsung.android.sdk.pen.pen.preload.FountainPen", "com.samsung.android.sdk.pen.pen.preload.ObliquePen", "com.samsung.android.sdk.pen.pen.preload.Eraser"};
    /**
     * Eleven ids, matching the length of PEN_NAMES_WITHOUT_COLORED_PENCIL rather than PEN_NAMES.
     * Several positions reuse one image; for example, suffix 03 appears at zero-based positions 3,
     * 4, 5, 9 and 10.
     */
    public static final int[] BRUSH_DRAWABLES = {R.drawable.penup_drawing_brush_01, R.drawable.penup_drawing_brush_02, R.drawable.penup_drawing_brush_06, R.drawable.penup_drawing_brush_03, R.drawable.penup_drawing_brush_03, R.drawable.penup_drawing_brush_03, R.drawable.penup_drawing_brush_05, R.drawable.penup_drawing_brush_07, R.drawable.penup_drawing_brush_04, R.drawable.penup_drawing_brush_03, R.drawable.penup_drawing_brush_03};
    /**
     * Follows the same suffix sequence as BRUSH_DRAWABLES, so the color-area image at each
     * position matches the brush image at that position.
     */
    public static final int[] BRUSH_COLOR_AREA_DRAWABLES = {R.drawable.penup_drawing_brush_color_area_01, R.drawable.penup_drawing_brush_color_area_02, R.drawable.penup_drawing_brush_color_area_06, R.drawable.penup_drawing_brush_color_area_03, R.drawable.penup_drawing_brush_color_area_03, R.drawable.penup_drawing_brush_color_area_03, R.drawable.penup_drawing_brush_color_area_05, R.drawable.penup_drawing_brush_color_area_07, R.drawable.penup_drawing_brush_color_area_04, R.drawable.penup_drawing_brush_color_area_03, R.drawable.penup_drawing_brush_color_area_03};
}
