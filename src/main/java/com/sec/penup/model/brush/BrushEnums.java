/*
 * Defines the fixed catalogue of brush presets. Each entry carries a display-name string resource,
 * a key string, a category string, a numeric id, three raw resource ids for json, grain and shape
 * data (-1 where there is none), and a number used to tell apart entries that share one name
 * string. When the enum class initialises, a static block walks all entries in declaration order
 * and fills two lookup tables: key string to entry, and category string to that category's
 * entries. Callers resolve a key with getBrushEnum, list a category with
 * getBrushEnumListByCategory, and build the shown name with getTranslatedBrushName, which needs an
 * Android Context to read the string.
 */
package com.sec.penup.model.brush;

import android.content.Context;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Constructor arguments, in order: name string resource, key string, category, id, json, grain and
 * shape raw resources, and name number. Declaration order matters because it fixes the order of
 * values() and of every category list built in the static block.
 */
public enum BrushEnums {

    /**
     * The constant name and the key string differ: WATERCOLOR_WETSTAIN is keyed
     * "Watercolor_Stain". getBrushEnum looks up by the key, not by name(), so names passed to it
     * must be the key strings.
     */
    WATERCOLOR_WETSTAIN(R.string.preset_stain_pd, "Watercolor_Stain", "Watercolor", 1, R.raw.watercolor_wetstain,
            R.raw.watercolor_wetstain_grain, R.raw.watercolor_wetstain_shape, 0),
    WATERCOLOR_FLAT_ON_DRY(R.string.preset_square_brush, "Watercolor_SquareBrush", "Watercolor", 2, R.raw.watercolor_flat_on_dry,
            R.raw.watercolor_flat_on_dry_grain, R.raw.watercolor_flat_on_dry_shape, 0),
    WATERCOLOR_SPRAY(R.string.preset_splatter, "Watercolor_Splatter", "Watercolor", 3, R.raw.watercolor_spray,
            R.raw.watercolor_spray_grain, R.raw.watercolor_spray_shape, 0),
    WATERCOLOR_STROKE(R.string.preset_flow_brush, "Watercolor_DryBrush", "Watercolor", 4, R.raw.watercolor_stroke,
            R.raw.watercolor_stroke_grain, R.raw.watercolor_stroke_shape, 0),
    /**
     * Entries are grouped by category here, not sorted by id, so WATERCOLOR_ROUND gets id 63 even
     * though it follows the entry with id 4.
     */
    WATERCOLOR_ROUND(R.string.preset_round_brush, "Watercolor_RoundBrush", "Watercolor", 63, R.raw.watercolor_round,
            R.raw.watercolor_round_grain, R.raw.watercolor_round_shape, 0),
    /**
     * This entry and the next share one string resource and differ only in their last argument, 1
     * and 2. getTranslatedBrushName formats that number into the shared text so the two shown
     * names differ.
     */
    WATER_BLENDING_BRUSH_1(R.string.preset_water_blending_brush_pd, "Watercolor_WaterBlendingBrush1", "Watercolor", 64, R.raw.watercolor_wet_brush_1,
            R.raw.watercolor_wet_brush_1_grain, R.raw.watercolor_wet_brush_1_shape, 1),
    WATERCOLOR_WET_BRUSH_2(R.string.preset_water_blending_brush_pd, "Watercolor_WaterBlendingBrush2", "Watercolor", 65, R.raw.watercolor_wet_brush_2,
            R.raw.watercolor_wet_brush_2_grain, R.raw.watercolor_wet_brush_2_shape, 2),
    OIL_PAINT_BLENDING(R.string.preset_blending_brush_pd, "OilPaint_BlendingBrush1", "OilPaint", 5, R.raw.oil_paint_blending,
            R.raw.oil_paint_blending_grain, R.raw.oil_paint_blending_shape, 1),
    OIL_PAINT_OIL_PAINT(R.string.preset_blending_brush_pd, "OilPaint_BlendingBrush2", "OilPaint", 6, R.raw.oil_paint_oil_paint,
            R.raw.oil_paint_oil_paint_grain, R.raw.oil_paint_oil_paint_shape, 2),
    OIL_PAINT_DRY_HARD(R.string.preset_rough_on_dry, "OilPaint_RoughOnDry", "OilPaint", 7, R.raw.oil_paint_dry_hard,
            R.raw.oil_paint_dry_hard_grain, R.raw.oil_paint_dry_hard_shape, 0),
    OIL_PAINT_FLAT(R.string.preset_flat_tip_brush, "OilPaint_FlatTipBrush", "OilPaint", 8, R.raw.oil_paint_flat,
            R.raw.oil_paint_flat_grain, R.raw.oil_paint_flat_shape, 0),
    OIL_PAINT_TRANSPARENT(R.string.preset_clear, "OilPaint_Clear", "OilPaint", 9, R.raw.oil_paint_transparent,
            R.raw.oil_paint_transparent_grain, R.raw.oil_paint_transparent_shape, 0),
    OIL_PAINT_WATERY_OIL(R.string.preset_watery_oil_brush_pd, "OilPaint_WateryOilBrush", "OilPaint", 10, R.raw.oil_paint_watery_oil,
            R.raw.oil_paint_watery_oil_grain, R.raw.oil_paint_watery_oil_shape, 0),
    OIL_PAINT_SKIN(R.string.preset_smooth_round_tip_brush, "OilPaint_SmoothRoundTipBrush", "OilPaint", 66, R.raw.oil_paint_skin,
            R.raw.oil_paint_skin_grain, R.raw.oil_paint_skin_shape, 0),
    CALLIGRAPHY_BRUSH_PEN(R.string.preset_brush_pen, "Calligraphy_BrushPen", "Calligraphy", 11, R.raw.calligraphy_brush_pen,
            R.raw.calligraphy_brush_pen_grain, R.raw.calligraphy_brush_pen_shape, 0),
    CALLIGRAPHY_BRUSH_PEN_2(R.string.preset_brush_pen_pd, "Calligraphy_BrushPen2", "Calligraphy", 12, R.raw.calligraphy_brush_pen_2,
            R.raw.calligraphy_brush_pen_2_grain, R.raw.calligraphy_brush_pen_2_shape, 2),
    CALLIGRAPHY_FLUID_PEN(R.string.preset_smooth_brush, "Calligraphy_SmoothBrush", "Calligraphy", 13, R.raw.calligraphy_fluid_pen,
            R.raw.calligraphy_fluid_pen_grain, R.raw.calligraphy_fluid_pen_shape, 0),
    CALLIGRAPHY_THIN(R.string.preset_round_tip_brush, "Calligraphy_RoundTipBrush", "Calligraphy", 14, R.raw.calligraphy_thin,
            R.raw.calligraphy_thin_grain, R.raw.calligraphy_thin_shape, 0),
    CALLIGRAPHY_DRY(R.string.preset_dry_brush, "Calligraphy_DryBrush", "Calligraphy", 15, R.raw.calligraphy_dry,
            R.raw.calligraphy_dry_grain, R.raw.calligraphy_dry_shape, 0),
    CALLIGRAPHY_WIDE(R.string.preset_large_brush, "Calligraphy_LargeBrush", "Calligraphy", 16, R.raw.calligraphy_wide,
            R.raw.calligraphy_wide_grain, R.raw.calligraphy_wide_shape, 0),
    PENCIL_HB(R.string.preset_hb_pencil, "Pencil_HBPencil", "Pencil", 17, R.raw.pencil_hb,
            R.raw.pencil_hb_grain, R.raw.pencil_hb_shape, 0),
    PENCIL_4B(R.string.preset_4b_pencil, "Pencil_4BPencil", "Pencil", 18, R.raw.pencil_4b,
            R.raw.pencil_4b_grain, R.raw.pencil_4b_shape, 0),
    PENCIL_8B(R.string.preset_8b_pencil, "Pencil_8BPencil", "Pencil", 19, R.raw.pencil_8b,
            R.raw.pencil_8b_grain, R.raw.pencil_8b_shape, 0),
    PENCIL_CHARCOAL_1(R.string.preset_charcoal_pd, "Pencil_Charcoal1", "Pencil", 20, R.raw.pencil_charcoal_1,
            R.raw.pencil_charcoal_1_grain, R.raw.pencil_charcoal_1_shape, 1),
    PENCIL_CHARCOAL_2(R.string.preset_charcoal_pd, "Pencil_Charcoal2", "Pencil", 21, R.raw.pencil_charcoal_2,
            R.raw.pencil_charcoal_2_grain, R.raw.pencil_charcoal_2_shape, 2),
    PENCIL_MECHANICAL_PENCIL(R.string.preset_mechanical_pencil, "Pencil_MechanicalPencil", "Pencil", 22, R.raw.pencil_mechanical_pencil,
            R.raw.pencil_mechanical_pencil_grain, R.raw.pencil_mechanical_pencil_shape, 0),
    PENCIL_COLORED_PENCIL_1(R.string.preset_colored_pencil_pd, "Pencil_ColoredPencil1", "Pencil", 67, R.raw.pencil_colored_pencil_1,
            R.raw.pencil_colored_pencil_1_grain, R.raw.pencil_colored_pencil_1_shape, 1),
    PENCIL_COLORED_PENCIL_2(R.string.preset_colored_pencil_pd, "Pencil_ColoredPencil2", "Pencil", 68, R.raw.pencil_colored_pencil_2,
            R.raw.pencil_colored_pencil_2_grain, R.raw.pencil_colored_pencil_2_shape, 2),
    PENCIL_MECHANICAL_PENCIL_4B(R.string.preset_4b_mechanical_pencil, "Pencil_4BMechanicalPencil", "Pencil", 69, R.raw.pencil_mechanical_pencil_4b,
            R.raw.pencil_mechanical_pencil_4b_grain, R.raw.pencil_mechanical_pencil_4b_shape, 0),
    PENCIL_MECHANICAL_PENCIL_8B(R.string.preset_8b_mechanical_pencil, "Pencil_8BMechanicalPencil", "Pencil", 70, R.raw.pencil_mechanical_pencil_8b,
            R.raw.pencil_mechanical_pencil_8b_grain, R.raw.pencil_mechanical_pencil_8b_shape, 0),
    PENCIL_MECHANICAL_PENCIL_H(R.string.preset_h_mechanical_pencil, "Pencil_HMechanicalPencil", "Pencil", 71, R.raw.pencil_mechanical_pencil_h,
            R.raw.pencil_mechanical_pencil_h_grain, R.raw.pencil_mechanical_pencil_h_shape, 0),
    PENCIL_THICK_TIP(R.string.preset_thick_flat_tip_pencil, "Pencil_ThickFlatTipPencil", "Pencil", 72, R.raw.pencil_thick_tip,
            R.raw.pencil_thick_tip_grain, R.raw.pencil_thick_tip_shape, 0),
    AIR_BRUSH_SOFT(R.string.preset_soft, "AirBrush_Soft", "AirBrush", 23, R.raw.air_brush_soft,
            R.raw.air_brush_soft_grain, R.raw.air_brush_soft_shape, 0),
    AIR_BRUSH_SPRAY(R.string.preset_spray, "AirBrush_Spray", "AirBrush", 24, R.raw.air_brush_spray,
            R.raw.air_brush_spray_grain, R.raw.air_brush_spray_shape, 0),
    AIR_BRUSH_HARD(R.string.preset_solid, "AirBrush_Solid", "AirBrush", 25, R.raw.air_brush_hard,
            R.raw.air_brush_hard_grain, R.raw.air_brush_hard_shape, 0),
    AIR_BRUSH_SHADOW_HOLD(R.string.preset_shadow, "AirBrush_Shadow", "AirBrush", 26, R.raw.air_brush_shadow_hold,
            R.raw.air_brush_shadow_hold_grain, R.raw.air_brush_shadow_hold_shape, 0),
    AIR_BRUSH_CLOUD_WAVE(R.string.preset_clouds, "AirBrush_Clouds", "AirBrush", 27, R.raw.air_brush_cloud_wave,
            R.raw.air_brush_cloud_wave_grain, R.raw.air_brush_cloud_wave_shape, 0),
    AIR_BRUSH_CLOUD(R.string.preset_cloud_pd, "AirBrush_Cloud1", "AirBrush", 28, R.raw.air_brush_cloud,
            R.raw.air_brush_cloud_grain, R.raw.air_brush_cloud_shape, 1),
    MARKER_CIRCLE(R.string.preset_round_tip_marker, "Marker_RoundTipMarker", "Marker", 29, R.raw.marker_circle,
            R.raw.marker_circle_grain, R.raw.marker_circle_shape, 0),
    MARKER_SQUARE(R.string.preset_flat_tip, "Marker_FlatTip", "Marker", 30, R.raw.marker_square,
            R.raw.marker_square_grain, R.raw.marker_square_shape, 0),
    MARKER_PERMANENT_MARKER(R.string.preset_permanent_marker, "Marker_PermanentMarker", "Marker", 31, R.raw.marker_permanent_marker,
            R.raw.marker_permanent_marker_grain, R.raw.marker_permanent_marker_shape, 0),
    MARKER_PIGMENT_MARKER(R.string.preset_pigment_marker, "Marker_PigmentMarker", "Marker", 32, R.raw.marker_pigment_marker,
            R.raw.marker_pigment_marker_grain, R.raw.marker_pigment_marker_shape, 0),
    MARKER_HARD(R.string.preset_brush_tip_marker, "Marker_BrushTipMarker", "Marker", 33, R.raw.marker_hard,
            R.raw.marker_hard_grain, R.raw.marker_hard_shape, 0),
    MARKER_SOFT(R.string.preset_soft_tip_marker, "Marker_SoftTipMarker", "Marker", 34, R.raw.marker_soft,
            R.raw.marker_soft_grain, R.raw.marker_soft_shape, 0),
    CRAYON_CHALK(R.string.preset_chalk, "Crayon_Chalk", "Crayon", 35, R.raw.crayon_chalk,
            R.raw.crayon_chalk_grain, R.raw.crayon_chalk_shape, 0),
    CRAYON_CRAYON(R.string.preset_crayon, "Crayon_Crayon", "Crayon", 36, R.raw.crayon_crayon,
            R.raw.crayon_crayon_grain, R.raw.crayon_crayon_shape, 0),
    CRAYON_DRY_PASTEL(R.string.preset_dry_oil_pastel, "Crayon_DryOilPastel", "Crayon", 37, R.raw.crayon_dry_pastel,
            R.raw.crayon_dry_pastel_grain, R.raw.crayon_dry_pastel_shape, 0),
    CRAYON_HARD_PASTEL(R.string.preset_hard_pastel, "Crayon_HardPastel", "Crayon", 38, R.raw.crayon_hard_pastel,
            R.raw.crayon_hard_pastel_grain, R.raw.crayon_hard_pastel_shape, 0),
    CRAYON_SOFT_PASTEL(R.string.preset_soft_pastel, "Crayon_SoftPastel", "Crayon", 39, R.raw.crayon_soft_pastel,
            R.raw.crayon_soft_pastel_grain, R.raw.crayon_soft_pastel_shape, 0),
    CRAYON_WAX_PASTEL(R.string.preset_wax_pastel, "Crayon_WaxPastel", "Crayon", 73, R.raw.crayon_wax_pastel,
            R.raw.crayon_wax_pastel_grain, R.raw.crayon_wax_pastel_shape, 0),
    PEN_BALLPOINT(R.string.preset_ballpoint, "Pen_Ballpoint", "Pen", 40, R.raw.pen_ballpoint,
            R.raw.pen_ballpoint_grain, R.raw.pen_ballpoint_shape, 0),
    PEN_INK_PEN(R.string.preset_dip_pen, "Pen_DipPen", "Pen", 41, R.raw.pen_dip_pen,
            R.raw.pen_dip_pen_grain, R.raw.pen_dip_pen_shape, 0),
    PEN_DIP_PEN_2(R.string.preset_dip_pen_pd, "Pen_DipPen2", "Pen", 42, R.raw.pen_dip_pen_2,
            R.raw.pen_dip_pen_2_grain, R.raw.pen_dip_pen_2_shape, 2),
    PEN_THIN_FP(R.string.preset_fine_nib_fountain_pen, "Pen_FineNibFountainPen", "Pen", 43, R.raw.pen_thin_fp,
            R.raw.pen_thin_fp_grain, R.raw.pen_thin_fp_shape, 0),
    PEN_FINE_NIB_FOUNTAIN_PEN_2(R.string.preset_fine_nib_fountain_pen_pd, "Pen_FineNibFountainPen2", "Pen", 44, R.raw.pen_fine_nib_fountain_pen_2,
            R.raw.pen_fine_nib_fountain_pen_2_grain, R.raw.pen_fine_nib_fountain_pen_2_shape, 2),
    PEN_OBLIQUE_FLAT(R.string.preset_oblique_nip_fountain_pen, "Pen_ObliqueFlatNibFountainPen", "Pen", 45, R.raw.pen_oblique_flat,
            R.raw.pen_oblique_flat_grain, R.raw.pen_oblique_flat_shape, 0),
    PEN_HORIZONTAL_FLAT(R.string.preset_horizontal_flat_nib_fountain_pen, "Pen_HorizontalFlatNibFountainPen", "Pen", 46, R.raw.pen_horizontal_flat,
            R.raw.pen_horizontal_flat_grain, R.raw.pen_horizontal_flat_shape, 0),
    PEN_VERTICAL_FLAT(R.string.preset_vertical_flat_nib_fountain_pen, "Pen_VerticalFlatNibFountainPen", "Pen", 47, R.raw.pen_vertical_flat,
            R.raw.pen_vertical_flat_grain, R.raw.pen_vertical_flat_shape, 0),
    PEN_THIN_PEN(R.string.preset_fine_nib_pen, "Pen_FineNibPen", "Pen", 48, R.raw.pen_thin_pen,
            R.raw.pen_thin_pen_grain, R.raw.pen_thin_pen_shape, 0),
    PEN_GEL_PEN(R.string.preset_gel_pen, "Pen_GelPen", "Pen", 74, R.raw.pen_gel_pen,
            R.raw.pen_gel_pen_grain, R.raw.pen_gel_pen_shape, 0),
    PATTERN_BOKEH(R.string.preset_bokeh, "Pattern_Bokeh", "Pattern", 49, R.raw.pattern_bokeh,
            R.raw.pattern_bokeh_grain, R.raw.pattern_bokeh_shape, 0),
    PATTERN_BUBBLE_1(R.string.preset_bubbles_pd, "Pattern_Bubble1", "Pattern", 50, R.raw.pattern_bubble_1,
            R.raw.pattern_bubble_1_grain, R.raw.pattern_bubble_1_shape, 1),
    PATTERN_BUBBLE_2(R.string.preset_bubbles_pd, "Pattern_Bubble2", "Pattern", 51, R.raw.pattern_bubble_2,
            R.raw.pattern_bubble_2_grain, R.raw.pattern_bubble_2_shape, 2),
    PATTERN_SMILE(R.string.preset_smiley_faces, "Pattern_SmileyFaces", "Pattern", 52, R.raw.pattern_smile,
            R.raw.pattern_smile_grain, R.raw.pattern_smile_shape, 0),
    PATTERN_HEART(R.string.preset_hearts, "Pattern_Hearts", "Pattern", 53, R.raw.pattern_heart,
            R.raw.pattern_heart_grain, R.raw.pattern_heart_shape, 0),
    PATTERN_GRASS(R.string.preset_grass, "Pattern_Grass", "Pattern", 54, R.raw.pattern_grass,
            R.raw.pattern_grass_grain, R.raw.pattern_grass_shape, 0),
    PATTERN_LEAF(R.string.preset_maple_leaf_pd, "Pattern_MapleLeaf1", "Pattern", 55, R.raw.pattern_leaf,
            R.raw.pattern_leaf_grain, R.raw.pattern_leaf_shape, 1),
    PATTERN_LEAF_2(R.string.preset_gingko_leaves, "Pattern_GingkoLeaves", "Pattern", 56, R.raw.pattern_leaf_2,
            R.raw.pattern_leaf_2_grain, R.raw.pattern_leaf_2_shape, 0),
    PATTERN_LEAF_3(R.string.preset_maple_leaf_pd, "Pattern_MapleLeaf2", "Pattern", 57, R.raw.pattern_leaf_3,
            R.raw.pattern_leaf_3_grain, R.raw.pattern_leaf_3_shape, 2),
    PATTERN_LILY(R.string.preset_flower_pd, "Pattern_Flower1", "Pattern", 58, R.raw.pattern_lily,
            R.raw.pattern_lily_grain, R.raw.pattern_lily_shape, 1),
    PATTERN_ROSE(R.string.preset_flower_pd, "Pattern_Flower2", "Pattern", 59, R.raw.pattern_rose,
            R.raw.pattern_rose_grain, R.raw.pattern_rose_shape, 2),
    PATTERN_SUNSHINE(R.string.preset_suns, "Pattern_Suns", "Pattern", 60, R.raw.pattern_sunshine,
            R.raw.pattern_sunshine_grain, R.raw.pattern_sunshine_shape, 0),
    PATTERN_GLOW(R.string.preset_starlight, "Pattern_Starlight", "Pattern", 61, R.raw.pattern_glow,
            R.raw.pattern_glow_grain, R.raw.pattern_glow_shape, 0),
    PATTERN_VARIOUS_GLOW(R.string.preset_sparkles_pd, "Pattern_Sparkle1", "Pattern", 62, R.raw.pattern_various_glow,
            R.raw.pattern_various_glow_grain, R.raw.pattern_various_glow_shape, 1),
    PATTERN_DOTTED_LINE(R.string.preset_dotted_line, "Pattern_DottedLine", "Pattern", 75, R.raw.pattern_dotted_line,
            R.raw.pattern_dotted_line_grain, R.raw.pattern_dotted_line_shape, 0),
    PATTERN_HALFTONE(R.string.preset_halftone, "Pattern_Halftone", "Pattern", 76, R.raw.pattern_halftone,
            R.raw.pattern_halftone_grain, R.raw.pattern_halftone_shape, 0),
    PATTERN_SMOKE_1(R.string.preset_smoke_pd, "Pattern_Smoke1", "Pattern", 77, R.raw.pattern_smoke_1,
            R.raw.pattern_smoke_1_grain, R.raw.pattern_smoke_1_shape, 1),
    PATTERN_SMOKE_2(R.string.preset_smoke_pd, "Pattern_Smoke2", "Pattern", 78, R.raw.pattern_smoke_2,
            R.raw.pattern_smoke_2_grain, R.raw.pattern_smoke_2_shape, 2),
    PATTERN_STIPPLE_1(R.string.preset_stipple_pd, "Pattern_Stipple1", "Pattern", 79, R.raw.pattern_stipple_1,
            R.raw.pattern_stipple_1_grain, R.raw.pattern_stipple_1_shape, 1),
    PATTERN_STIPPLE_2(R.string.preset_stipple_pd, "Pattern_Stipple2", "Pattern", 80, R.raw.pattern_stipple_2,
            R.raw.pattern_stipple_2_grain, R.raw.pattern_stipple_2_shape, 2),
    /**
     * From here on, most entries pass -1 for json, grain and shape, so isPreloadBrush is false for
     * them and they have no raw resource. DEFAULT_SMUDGE and DEFAULT_ERASER below are the only
     * entries in this tail that have resources.
     */
    WATERCOLOR_WATER_SPREAD_BRUSH(R.string.preset_water_spreading_brush, "Watercolor_WaterSpreadBrush", "Watercolor", 81, -1, -1, -1, 0),
    WATERCOLOR_ROUGH_SQUARE(R.string.preset_water_rough_square_brush, "Watercolor_RoughSquare", "Watercolor", 82, -1, -1, -1, 0),
    OIL_PAINT_BLENDING_BRUSH_3(R.string.preset_blending_brush_pd, "OilPaint_BlendingBrush3", "OilPaint", 83, -1, -1, -1, 3),
    OIL_PAINT_DOTT_OIL(R.string.preset_pointillism_brush, "OilPaint_DottOil", "OilPaint", 84, -1, -1, -1, 0),
    CALLIGRAPHY_BLURRED(R.string.preset_grounge_brush, "Calligraphy_Blurred", "Calligraphy", 85, -1, -1, -1, 0),
    AIR_BRUSH_SOFT_HARD_MIX(R.string.preset_medium_pd, "Airbrush_SoftHardmix", "AirBrush", 86, -1, -1, -1, 0),
    PEN_BALLPOINT_2(R.string.preset_ballpoint_pen_pd, "Pen_Ballpoint2", "Pen", 87, -1, -1, -1, 2),
    PEN_TRACINGPEN(R.string.preset_outline_pen, "Pen_Tracingpen", "Pen", 88, -1, -1, -1, 0),
    PEN_BLOBBY_PEN(R.string.preset_blobby_pen, "Pen_BlobbyPen", "Pen", 89, -1, -1, -1, 0),
    PEN_NEON_PEN(R.string.preset_neon_pen, "Pen_NeonPen", "Pen", 91, -1, -1, -1, 0),
    PEN_RAINBOW_PEN(R.string.preset_rainbow_pen, "Pen_RainbowPen", "Pen", 92, -1, -1, -1, 0),
    PEN_ANALOGINK(R.string.preset_rusty_nib_pen, "Pen_Analogink", "Pen", 93, -1, -1, -1, 0),
    PATTERN_DOTTED_ROUND(R.string.preset_dotted_line_pd, "Pattern_DottedRound", "Pattern", 94, -1, -1, -1, 1),
    PATTERN_HAIRBRUSH(R.string.preset_hair, "Pattern_Hairbrush", "Pattern", 95, -1, -1, -1, 0),
    /**
     * Declared out of id order: its id 90 sits between 95 and 96. It shares its string with
     * PATTERN_HACHING, with number 2 against that entry's 1.
     */
    PATTERN_FORK_PEN(R.string.preset_cross_hatch_pd, "Pattern_Hatching2", "Pattern", 90, -1, -1, -1, 2),
    PATTERN_HACHING(R.string.preset_cross_hatch_pd, "Pattern_Haching", "Pattern", 96, -1, -1, -1, 1),
    PATTERN_DASHEDBRUSH(R.string.preset_diagonal_hatch, "Pattern_Dashedbrush", "Pattern", 97, -1, -1, -1, 0),
    PATTERN_ARGYLE_PATTERN_1(R.string.preset_argyle_pd, "Pattern_ArgylePattern1", "Pattern", 98, -1, -1, -1, 1),
    PATTERN_ARGYLE_PATTERN_2(R.string.preset_argyle_pd, "Pattern_ArgylePattern2", "Pattern", 99, -1, -1, -1, 2),
    PATTERN_CHECKERBOARD_PATTERN_1(R.string.preset_checkerboard_pd, "Pattern_CheckerboardPattern1", "Pattern", 100, -1, -1, -1, 1),
    PATTERN_CHECKERBOARD_PATTERN_2(R.string.preset_checkerboard_pd, "Pattern_CheckerboardPattern2", "Pattern", 101, -1, -1, -1, 2),
    PATTERN_GEOMETRY_PATTERN_1(R.string.preset_geometric_pd, "Pattern_GeometryPattern1", "Pattern", 102, -1, -1, -1, 1),
    PATTERN_GEOMETRY_PATTERN_2(R.string.preset_geometric_pd, "Pattern_GeometryPattern2", "Pattern", 103, -1, -1, -1, 2),
    PATTERN_GEOMETRY_PATTERN_3(R.string.preset_geometric_pd, "Pattern_GeometryPattern3", "Pattern", 104, -1, -1, -1, 3),
    PATTERN_GEOMETRY_PATTERN_4(R.string.preset_geometric_pd, "Pattern_GeometryPattern4", "Pattern", 105, -1, -1, -1, 4),
    PATTERN_HOUNDSTOOTH_PATTERN_1(R.string.preset_houndstooth, "Pattern_HoundstoothPattern", "Pattern", 106, -1, -1, -1, 0),
    PATTERN_TARTAN_PATTERN_1(R.string.preset_tartan_pd, "Pattern_TartanPattern1", "Pattern", 107, -1, -1, -1, 1),
    PATTERN_TARTAN_PATTERN_2(R.string.preset_tartan_pd, "Pattern_TartanPattern2", "Pattern", 108, -1, -1, -1, 2),
    PATTERN_TARTAN_PATTERN_3(R.string.preset_tartan_pd, "Pattern_TartanPattern3", "Pattern", 109, -1, -1, -1, 3),
    PATTERN_TARTAN_PATTERN_4(R.string.preset_tartan_pd, "Pattern_TartanPattern4", "Pattern", 110, -1, -1, -1, 4),
    PATTERN_FABRIC_PATTERN_1(R.string.preset_fabric_pd, "Pattern_FabricPattern1", "Pattern", 111, -1, -1, -1, 1),
    PATTERN_FABRIC_PATTERN_2(R.string.preset_fabric_pd, "Pattern_FabricPattern2", "Pattern", 112, -1, -1, -1, 2),
    /**
     * Carried over from BrushEnums.kt for the brush tools (ToolBrushCategory, BrushPreviewUtils).
     * Their raw json/grain/shape (smudge*, eraser*) are preloaded as in BrushEnums.kt: the smudge and
     * eraser tools' default brush rows (ids 144, 145) are read from them.
     */
    DEFAULT_SMUDGE(R.string.drawing_default_smudge, "Default_Smudge", "Watercolor", 144, R.raw.smudge, R.raw.smudge_grain, R.raw.smudge_shape, 0),
    /**
     * Their category strings are "Watercolor" and "Marker", so these two tool defaults also land
     * in those category lists. getBrushEnumListByCategory therefore returns them alongside the
     * presets of those categories.
     */
    DEFAULT_ERASER(R.string.drawing_default_eraser, "Default_Eraser", "Marker", 145, R.raw.eraser, R.raw.eraser_grain, R.raw.eraser_shape, 0),
    /**
     * Its key uses hyphens where every other key uses underscores. The lookup is exact, so
     * "Watercolor_GranularBleedBrush_2" would find nothing.
     */
    WATERCOLOR_GRANULAR_BLEED_BRUSH_2(R.string.preset_granular_bleed_brush_pd, "Watercolor-GranularBleedBrush-2", "Watercolor", 303, -1, -1, -1, 2);

    /**
     * These values match the category strings passed to the constructors. categoryMap keys are
     * compared exactly and case-sensitively, so "Airbrush" would miss the "AirBrush" list.
     */
    public static final String WATERCOLOR = "Watercolor";
    public static final String OIL_PAINT = "OilPaint";
    public static final String CALLIGRAPHY = "Calligraphy";
    public static final String PENCIL = "Pencil";
    public static final String AIR_BRUSH = "AirBrush";
    public static final String MARKER = "Marker";
    public static final String CRAYON = "Crayon";
    public static final String PEN = "Pen";
    public static final String PATTERN = "Pattern";
    /**
     * Equals the id of WATERCOLOR_WATER_SPREAD_BRUSH, the first entry declared without raw
     * resources. Ids 81 to 112 all belong to such entries, while 144 and 145 have resources and
     * 303 does not.
     */
    public static final int ADMIN_BRUSH_START_ID = 81;

    /**
     * Maps each key string to its entry and is filled once in the static block. If two entries
     * shared a key, the one declared later would replace the earlier one.
     */
    private static final HashMap<String, BrushEnums> mBrushMap;
    /**
     * Maps each category string to its entries in declaration order. The map is public and its
     * lists are plain ArrayLists, so a change made through it alters what every later lookup
     * returns.
     */
    public static final HashMap<String, ArrayList<BrushEnums>> categoryMap;

    /**
     * String resource read by getTranslatedBrushName; when mIdentifyNumber is above 0, its text is
     * used as a format pattern.
     */
    private final int mNameId;
    private final String mIdentifyName;
    private final String mCategoryName;
    /**
     * Numeric id, separate from ordinal(). The ids have gaps: after 112 the next ids are 144, 145
     * and 303.
     */
    private final long mId;
    /**
     * -1 means no raw resource. mGrainId and mShapeId follow the same rule, and in every entry
     * they are -1 exactly when this is.
     */
    private final int mJsonId;
    private final int mGrainId;
    private final int mShapeId;
    /**
     * 0 means the name string is shown as is. 1 to 4 marks an entry's place among entries sharing
     * one name string; the geometric and tartan groups reach 4.
     */
    private final int mIdentifyNumber;

    static {
        // The static block runs after every constant has been constructed, so values() already
        // returns the full set here, and both maps are filled once at class initialisation.
        mBrushMap = new HashMap<>();
        categoryMap = new HashMap<>();

        for (BrushEnums type : BrushEnums.values()) {
            // Keyed by the key string, not the constant name, which is why getBrushEnum must be
            // given key strings.
            mBrushMap.put(type.getIdentifyName(), type);
            // computeIfAbsent creates an empty list the first time a category is met, and the next
            // line appends. Each list therefore holds its entries in declaration order; for
            // example, the Pencil list starts PENCIL_HB, PENCIL_4B, PENCIL_8B.
            categoryMap.computeIfAbsent(type.getCategoryName(), BrushEnums::createCategoryList);
            categoryMap.get(type.getCategoryName()).add(type);
        }
    }

    /**
     * Stores each argument as given. The -1 and 0 conventions are read only by isPreloadBrush and
     * getTranslatedBrushName.
     */
    BrushEnums(int nameId, String identifyName, String categoryName, long id, int jsonId, int grainId, int shapeId, int identifyNumber) {
        mNameId = nameId;
        mIdentifyName = identifyName;
        mCategoryName = categoryName;
        mId = id;
        mJsonId = jsonId;
        mGrainId = grainId;
        mShapeId = shapeId;
        mIdentifyNumber = identifyNumber;
    }

    /**
     * Reads the name string in the Context's current configuration. For a numbered entry, the text
     * becomes a String.format pattern with that number as its only argument; for example,
     * PATTERN_TARTAN_PATTERN_3 formats the shared tartan string with 3. Formatting uses the
     * default locale.
     */
    public String getTranslatedBrushName(Context context) {
        String displayName = context.getString(mNameId);
        if (mIdentifyNumber > 0) {
            // If the text holds no format specifier, String.format returns it unchanged and
            // ignores the extra argument.
            displayName = String.format(displayName, mIdentifyNumber);
        }
        return displayName;
    }

    /**
     * Returns the catalogue id, which is unrelated to ordinal() because ids are not in declaration
     * order.
     */
    public long getId() {
        return mId;
    }

    /**
     * Returns the key that getBrushEnum resolves back to this entry.
     */
    public String getIdentifyName() {
        return mIdentifyName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    /**
     * Returns a raw resource id, or -1 for entries declared without raw data, which is what
     * isPreloadBrush tests.
     */
    public int getJsonId() {
        return mJsonId;
    }

    public int getGrainId() {
        return mGrainId;
    }

    public int getShapeId() {
        return mShapeId;
    }

    /**
     * Returns the number formatted into the shown name, or 0 for entries whose name is used as is.
     */
    public int getIdentifyNumber() {
        return mIdentifyNumber;
    }

    /** True for entries whose raw json stands (jsonId set), as BrushEnums.kt defines it. */
    public boolean isPreloadBrush() {
        // Only the json id is tested. This is enough here because every entry with a -1 json id
        // also has -1 grain and shape ids.
        return mJsonId != -1;
    }

    /**
     * Exact, case-sensitive key lookup. It returns null for an unknown name, and for null, instead
     * of throwing.
     */
    public static BrushEnums getBrushEnum(String brushName) {
        return mBrushMap.get(brushName);
    }

    /**
     * Returns the shared list itself rather than a copy, and null for a category string that no
     * entry uses.
     */
    public static ArrayList<BrushEnums> getBrushEnumListByCategory(String categoryName) {
        return categoryMap.get(categoryName);
    }

    /**
     * Ignores its argument. It only fits the function shape computeIfAbsent expects and gives each
     * category its own new list.
     */
    private static ArrayList createCategoryList(String category) {
        return new ArrayList<>();
    }
}
