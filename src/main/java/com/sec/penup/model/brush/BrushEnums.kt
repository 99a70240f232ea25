/*
 * Defines the fixed catalogue of drawing brush presets. Each constant bundles a localized name
 * resource, a string key, a category label, a numeric id and a variant number, and some constants
 * also carry raw resource ids for json, grain and shape data. When the enum class is initialized,
 * the companion's init block walks every constant in declaration order and fills two lookup
 * tables: brushMap from identifyName to constant, and categoryMap from categoryName to that
 * category's constants. isPreloadBrush reports whether a constant has its own raw json resource.
 * getTranslatedBrushName resolves the display text through the application context, formatting the
 * variant number into it when that number is positive.
 */
package com.sec.penup.model.brush

import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import java.util.function.Function

/**
 * Constructor values per constant: nameId is a string resource read only by
 * getTranslatedBrushName; identifyName is the key in brushMap; categoryName is the key in
 * categoryMap; id is a Long that is only stored here; identifyNumber is the variant number
 * formatted into the name when above zero; jsonId, grainId and shapeId default to UNDEFINED when
 * omitted. isFavoriteSmudge is true only for DEFAULT_SMUDGE, and isFavoriteEraser only for
 * DEFAULT_ERASER; every other constant keeps both flags false.
 */
enum class BrushEnums(
    private val nameId: Int,
    val identifyName: String,
    val categoryName: String,
    val id: Long,
    val identifyNumber: Int,
    val jsonId: Int = UNDEFINED,
    val grainId: Int = UNDEFINED,
    val shapeId: Int = UNDEFINED,
    val isFavoriteSmudge: Boolean = false,
    val isFavoriteEraser: Boolean = false
) {

    /**
     * In this first block every constant passes explicit json, grain and shape raw resources, so
     * isPreloadBrush returns true for all of them. WATERCOLOR_WETSTAIN and WATERCOLOR_STAIN_2
     * further down share preset_stain_pd and are told apart only by identifyNumber 1 versus 2 when
     * the name is formatted.
     */
    WATERCOLOR_WETSTAIN(R.string.preset_stain_pd, "Watercolor_Stain", "Watercolor", 1, 1, R.raw.watercolor_wetstain, R.raw.watercolor_wetstain_grain, R.raw.watercolor_wetstain_shape),
    WATERCOLOR_FLAT_ON_DRY(R.string.preset_square_brush, "Watercolor_SquareBrush", "Watercolor", 2, 0, R.raw.watercolor_flat_on_dry, R.raw.watercolor_flat_on_dry_grain, R.raw.watercolor_flat_on_dry_shape),
    WATERCOLOR_SPRAY(R.string.preset_splatter, "Watercolor_Splatter", "Watercolor", 3, 0, R.raw.watercolor_spray, R.raw.watercolor_spray_grain, R.raw.watercolor_spray_shape),
    WATERCOLOR_STROKE(R.string.preset_flow_brush, "Watercolor_DryBrush", "Watercolor", 4, 0, R.raw.watercolor_stroke, R.raw.watercolor_stroke_grain, R.raw.watercolor_stroke_shape),
    /**
     * ids in the watercolor group jump from 4 to 63. Declaration order, not id order, decides the
     * position of each constant in values() and therefore in its categoryMap list.
     */
    WATERCOLOR_ROUND(R.string.preset_round_brush, "Watercolor_RoundBrush", "Watercolor", 63, 0, R.raw.watercolor_round, R.raw.watercolor_round_grain, R.raw.watercolor_round_shape),
    /**
     * WATER_BLENDING_BRUSH_1 and WATERCOLOR_WET_BRUSH_2 share one name resource. identifyNumber 1
     * and 2 make their formatted display names differ.
     */
    WATER_BLENDING_BRUSH_1(R.string.preset_water_blending_brush_pd, "Watercolor_WaterBlendingBrush1", "Watercolor", 64, 1, R.raw.watercolor_wet_brush_1, R.raw.watercolor_wet_brush_1_grain, R.raw.watercolor_wet_brush_1_shape),
    WATERCOLOR_WET_BRUSH_2(R.string.preset_water_blending_brush_pd, "Watercolor_WaterBlendingBrush2", "Watercolor", 65, 2, R.raw.watercolor_wet_brush_2, R.raw.watercolor_wet_brush_2_grain, R.raw.watercolor_wet_brush_2_shape),

    /**
     * Four OilPaint constants use preset_blending_brush_pd: this one with 1, OIL_PAINT_OIL_PAINT
     * with 2, OIL_PAINT_BLENDING_BRUSH_3 with 3 and OIL_PAINT_MIXING_EDGE with 4.
     * getTranslatedBrushName therefore formats the same resource with four different numbers.
     */
    OIL_PAINT_BLENDING(R.string.preset_blending_brush_pd, "OilPaint_BlendingBrush1", "OilPaint", 5, 1, R.raw.oil_paint_blending, R.raw.oil_paint_blending_grain, R.raw.oil_paint_blending_shape),
    OIL_PAINT_OIL_PAINT(R.string.preset_blending_brush_pd, "OilPaint_BlendingBrush2", "OilPaint", 6, 2, R.raw.oil_paint_oil_paint, R.raw.oil_paint_oil_paint_grain, R.raw.oil_paint_oil_paint_shape),
    OIL_PAINT_DRY_HARD(R.string.preset_rough_on_dry, "OilPaint_RoughOnDry", "OilPaint", 7, 0, R.raw.oil_paint_dry_hard, R.raw.oil_paint_dry_hard_grain, R.raw.oil_paint_dry_hard_shape),
    OIL_PAINT_FLAT(R.string.preset_flat_tip_brush, "OilPaint_FlatTipBrush", "OilPaint", 8, 0, R.raw.oil_paint_flat, R.raw.oil_paint_flat_grain, R.raw.oil_paint_flat_shape),
    OIL_PAINT_TRANSPARENT(R.string.preset_clear, "OilPaint_Clear", "OilPaint", 9, 0, R.raw.oil_paint_transparent, R.raw.oil_paint_transparent_grain, R.raw.oil_paint_transparent_shape),
    OIL_PAINT_WATERY_OIL(R.string.preset_watery_oil_brush_pd, "OilPaint_WateryOilBrush", "OilPaint", 10, 1, R.raw.oil_paint_watery_oil, R.raw.oil_paint_watery_oil_grain, R.raw.oil_paint_watery_oil_shape),
    OIL_PAINT_SKIN(R.string.preset_smooth_round_tip_brush, "OilPaint_SmoothRoundTipBrush", "OilPaint", 66, 0, R.raw.oil_paint_skin, R.raw.oil_paint_skin_grain, R.raw.oil_paint_skin_shape),

    /**
     * Constants with identifyNumber 0, such as this one, get their name resource returned
     * unformatted by getTranslatedBrushName.
     */
    CALLIGRAPHY_BRUSH_PEN(R.string.preset_brush_pen, "Calligraphy_BrushPen", "Calligraphy", 11, 0, R.raw.calligraphy_brush_pen, R.raw.calligraphy_brush_pen_grain, R.raw.calligraphy_brush_pen_shape),
    CALLIGRAPHY_BRUSH_PEN_2(R.string.preset_brush_pen_pd, "Calligraphy_BrushPen2", "Calligraphy", 12, 2, R.raw.calligraphy_brush_pen_2, R.raw.calligraphy_brush_pen_2_grain, R.raw.calligraphy_brush_pen_2_shape),
    CALLIGRAPHY_FLUID_PEN(R.string.preset_smooth_brush, "Calligraphy_SmoothBrush", "Calligraphy", 13, 0, R.raw.calligraphy_fluid_pen, R.raw.calligraphy_fluid_pen_grain, R.raw.calligraphy_fluid_pen_shape),
    CALLIGRAPHY_THIN(R.string.preset_round_tip_brush, "Calligraphy_RoundTipBrush", "Calligraphy", 14, 0, R.raw.calligraphy_thin, R.raw.calligraphy_thin_grain, R.raw.calligraphy_thin_shape),
    CALLIGRAPHY_DRY(R.string.preset_dry_brush, "Calligraphy_DryBrush", "Calligraphy", 15, 0, R.raw.calligraphy_dry, R.raw.calligraphy_dry_grain, R.raw.calligraphy_dry_shape),
    CALLIGRAPHY_WIDE(R.string.preset_large_brush, "Calligraphy_LargeBrush", "Calligraphy", 16, 0, R.raw.calligraphy_wide, R.raw.calligraphy_wide_grain, R.raw.calligraphy_wide_shape),

    /**
     * Pencil constants are spread across the whole list, from PENCIL_HB here to PENCIL_SOFT_BLUR_4
     * near the end. categoryMap still gathers all of them under "Pencil" in declaration order.
     */
    PENCIL_HB(R.string.preset_hb_pencil, "Pencil_HBPencil", "Pencil", 17, 0, R.raw.pencil_hb, R.raw.pencil_hb_grain, R.raw.pencil_hb_shape),
    PENCIL_4B(R.string.preset_4b_pencil, "Pencil_4BPencil", "Pencil", 18, 0, R.raw.pencil_4b, R.raw.pencil_4b_grain, R.raw.pencil_4b_shape),
    PENCIL_8B(R.string.preset_8b_pencil, "Pencil_8BPencil", "Pencil", 19, 0, R.raw.pencil_8b, R.raw.pencil_8b_grain, R.raw.pencil_8b_shape),
    PENCIL_CHARCOAL_1(R.string.preset_charcoal_pd, "Pencil_Charcoal1", "Pencil", 20, 1, R.raw.pencil_charcoal_1, R.raw.pencil_charcoal_1_grain, R.raw.pencil_charcoal_1_shape),
    PENCIL_CHARCOAL_2(R.string.preset_charcoal_pd, "Pencil_Charcoal2", "Pencil", 21, 2, R.raw.pencil_charcoal_2, R.raw.pencil_charcoal_2_grain, R.raw.pencil_charcoal_2_shape),
    PENCIL_MECHANICAL_PENCIL(R.string.preset_mechanical_pencil, "Pencil_MechanicalPencil", "Pencil", 22, 0, R.raw.pencil_mechanical_pencil, R.raw.pencil_mechanical_pencil_grain, R.raw.pencil_mechanical_pencil_shape),
    PENCIL_COLORED_PENCIL_1(R.string.preset_colored_pencil_pd, "Pencil_ColoredPencil1", "Pencil", 67, 1, R.raw.pencil_colored_pencil_1, R.raw.pencil_colored_pencil_1_grain, R.raw.pencil_colored_pencil_1_shape),
    PENCIL_COLORED_PENCIL_2(R.string.preset_colored_pencil_pd, "Pencil_ColoredPencil2", "Pencil", 68, 2, R.raw.pencil_colored_pencil_2, R.raw.pencil_colored_pencil_2_grain, R.raw.pencil_colored_pencil_2_shape),
    PENCIL_MECHANICAL_PENCIL_4B(R.string.preset_4b_mechanical_pencil, "Pencil_4BMechanicalPencil", "Pencil", 69, 0, R.raw.pencil_mechanical_pencil_4b, R.raw.pencil_mechanical_pencil_4b_grain, R.raw.pencil_mechanical_pencil_4b_shape),
    PENCIL_MECHANICAL_PENCIL_8B(R.string.preset_8b_mechanical_pencil, "Pencil_8BMechanicalPencil", "Pencil", 70, 0, R.raw.pencil_mechanical_pencil_8b, R.raw.pencil_mechanical_pencil_8b_grain, R.raw.pencil_mechanical_pencil_8b_shape),
    PENCIL_MECHANICAL_PENCIL_H(R.string.preset_h_mechanical_pencil, "Pencil_HMechanicalPencil", "Pencil", 71, 0, R.raw.pencil_mechanical_pencil_h, R.raw.pencil_mechanical_pencil_h_grain, R.raw.pencil_mechanical_pencil_h_shape),
    PENCIL_THICK_TIP(R.string.preset_thick_flat_tip_pencil, "Pencil_ThickFlatTipPencil", "Pencil", 72, 0, R.raw.pencil_thick_tip, R.raw.pencil_thick_tip_grain, R.raw.pencil_thick_tip_shape),

    /**
     * AirBrush constants all use the category "AirBrush", but their identifyName spelling varies
     * ("AirBrush_", "Airbrush_", "AirBrush-", "Airbrush-"). brushMap is a case-sensitive HashMap,
     * so lookups must use the exact spelling.
     */
    AIR_BRUSH_SOFT(R.string.preset_soft, "AirBrush_Soft", "AirBrush", 23, 0, R.raw.air_brush_soft, R.raw.air_brush_soft_grain, R.raw.air_brush_soft_shape),
    AIR_BRUSH_SPRAY(R.string.preset_spray, "AirBrush_Spray", "AirBrush", 24, 0, R.raw.air_brush_spray, R.raw.air_brush_spray_grain, R.raw.air_brush_spray_shape),
    AIR_BRUSH_HARD(R.string.preset_solid, "AirBrush_Solid", "AirBrush", 25, 0, R.raw.air_brush_hard, R.raw.air_brush_hard_grain, R.raw.air_brush_hard_shape),
    AIR_BRUSH_SHADOW_HOLD(R.string.preset_shadow, "AirBrush_Shadow", "AirBrush", 26, 0, R.raw.air_brush_shadow_hold, R.raw.air_brush_shadow_hold_grain, R.raw.air_brush_shadow_hold_shape),
    AIR_BRUSH_CLOUD_WAVE(R.string.preset_clouds, "AirBrush_Clouds", "AirBrush", 27, 0, R.raw.air_brush_cloud_wave, R.raw.air_brush_cloud_wave_grain, R.raw.air_brush_cloud_wave_shape),
    /**
     * This is the only constant in this block formatted with identifyNumber 1 under
     * preset_cloud_pd. STAMP_OPAQUE_CLOUD_1 and _2 use a different resource, preset_clouds_pd.
     */
    AIR_BRUSH_CLOUD(R.string.preset_cloud_pd, "AirBrush_Cloud1", "AirBrush", 28, 1, R.raw.air_brush_cloud, R.raw.air_brush_cloud_grain, R.raw.air_brush_cloud_shape),

    /**
     * Marker constants here are grouped under "Marker". DEFAULT_ERASER further down also declares
     * "Marker" and so appears in the same categoryMap list.
     */
    MARKER_CIRCLE(R.string.preset_round_tip_marker, "Marker_RoundTipMarker", "Marker", 29, 0, R.raw.marker_circle, R.raw.marker_circle_grain, R.raw.marker_circle_shape),
    MARKER_SQUARE(R.string.preset_flat_tip, "Marker_FlatTip", "Marker", 30, 0, R.raw.marker_square, R.raw.marker_square_grain, R.raw.marker_square_shape),
    MARKER_PERMANENT_MARKER(R.string.preset_permanent_marker, "Marker_PermanentMarker", "Marker", 31, 0, R.raw.marker_permanent_marker, R.raw.marker_permanent_marker_grain, R.raw.marker_permanent_marker_shape),
    MARKER_PIGMENT_MARKER(R.string.preset_pigment_marker, "Marker_PigmentMarker", "Marker", 32, 0, R.raw.marker_pigment_marker, R.raw.marker_pigment_marker_grain, R.raw.marker_pigment_marker_shape),
    MARKER_HARD(R.string.preset_brush_tip_marker, "Marker_BrushTipMarker", "Marker", 33, 0, R.raw.marker_hard, R.raw.marker_hard_grain, R.raw.marker_hard_shape),
    MARKER_SOFT(R.string.preset_soft_tip_marker, "Marker_SoftTipMarker", "Marker", 34, 0, R.raw.marker_soft, R.raw.marker_soft_grain, R.raw.marker_soft_shape),

    /**
     * Crayon constants with raw resources; their later variants (CRAYON_HARD_PASTEL_2,
     * CRAYON_CHALK_2 and others) have no raw resources and report false from isPreloadBrush.
     */
    CRAYON_CHALK(R.string.preset_chalk, "Crayon_Chalk", "Crayon", 35, 0, R.raw.crayon_chalk, R.raw.crayon_chalk_grain, R.raw.crayon_chalk_shape),
    CRAYON_CRAYON(R.string.preset_crayon, "Crayon_Crayon", "Crayon", 36, 0, R.raw.crayon_crayon, R.raw.crayon_crayon_grain, R.raw.crayon_crayon_shape),
    CRAYON_DRY_PASTEL(R.string.preset_dry_oil_pastel, "Crayon_DryOilPastel", "Crayon", 37, 0, R.raw.crayon_dry_pastel, R.raw.crayon_dry_pastel_grain, R.raw.crayon_dry_pastel_shape),
    CRAYON_HARD_PASTEL(R.string.preset_hard_pastel, "Crayon_HardPastel", "Crayon", 38, 0, R.raw.crayon_hard_pastel, R.raw.crayon_hard_pastel_grain, R.raw.crayon_hard_pastel_shape),
    CRAYON_SOFT_PASTEL(R.string.preset_soft_pastel, "Crayon_SoftPastel", "Crayon", 39, 0, R.raw.crayon_soft_pastel, R.raw.crayon_soft_pastel_grain, R.raw.crayon_soft_pastel_shape),
    CRAYON_WAX_PASTEL(R.string.preset_wax_pastel, "Crayon_WaxPastel", "Crayon", 73, 0, R.raw.crayon_wax_pastel, R.raw.crayon_wax_pastel_grain, R.raw.crayon_wax_pastel_shape),

    /**
     * PEN_INK_PEN uses identifyName "Pen_DipPen". brushMap is keyed by identifyName, not by the
     * constant name, so looking up "PEN_INK_PEN" in brushMap finds nothing.
     */
    PEN_BALLPOINT(R.string.preset_ballpoint, "Pen_Ballpoint", "Pen", 40, 0, R.raw.pen_ballpoint, R.raw.pen_ballpoint_grain, R.raw.pen_ballpoint_shape),
    PEN_INK_PEN(R.string.preset_dip_pen, "Pen_DipPen", "Pen", 41, 0, R.raw.pen_dip_pen, R.raw.pen_dip_pen_grain, R.raw.pen_dip_pen_shape),
    PEN_DIP_PEN_2(R.string.preset_dip_pen_pd, "Pen_DipPen2", "Pen", 42, 2, R.raw.pen_dip_pen_2, R.raw.pen_dip_pen_2_grain, R.raw.pen_dip_pen_2_shape),
    PEN_THIN_FP(R.string.preset_fine_nib_fountain_pen, "Pen_FineNibFountainPen", "Pen", 43, 0, R.raw.pen_thin_fp, R.raw.pen_thin_fp_grain, R.raw.pen_thin_fp_shape),
    PEN_FINE_NIB_FOUNTAIN_PEN_2(R.string.preset_fine_nib_fountain_pen_pd, "Pen_FineNibFountainPen2", "Pen", 44, 2, R.raw.pen_fine_nib_fountain_pen_2, R.raw.pen_fine_nib_fountain_pen_2_grain, R.raw.pen_fine_nib_fountain_pen_2_shape),
    PEN_OBLIQUE_FLAT(R.string.preset_oblique_nip_fountain_pen, "Pen_ObliqueFlatNibFountainPen", "Pen", 45, 0, R.raw.pen_oblique_flat, R.raw.pen_oblique_flat_grain, R.raw.pen_oblique_flat_shape),
    PEN_HORIZONTAL_FLAT(R.string.preset_horizontal_flat_nib_fountain_pen, "Pen_HorizontalFlatNibFountainPen", "Pen", 46, 0, R.raw.pen_horizontal_flat, R.raw.pen_horizontal_flat_grain, R.raw.pen_horizontal_flat_shape),
    PEN_VERTICAL_FLAT(R.string.preset_vertical_flat_nib_fountain_pen, "Pen_VerticalFlatNibFountainPen", "Pen", 47, 0, R.raw.pen_vertical_flat, R.raw.pen_vertical_flat_grain, R.raw.pen_vertical_flat_shape),
    PEN_THIN_PEN(R.string.preset_fine_nib_pen, "Pen_FineNibPen", "Pen", 48, 0, R.raw.pen_thin_pen, R.raw.pen_thin_pen_grain, R.raw.pen_thin_pen_shape),
    PEN_GEL_PEN(R.string.preset_gel_pen, "Pen_GelPen", "Pen", 74, 0, R.raw.pen_gel_pen, R.raw.pen_gel_pen_grain, R.raw.pen_gel_pen_shape),

    /**
     * Pattern constants with raw resources. For example, PATTERN_HALFTONE here returns true from
     * isPreloadBrush, while PATTERN_HALFTONE_2 further down returns false because its jsonId stays
     * UNDEFINED.
     */
    PATTERN_BOKEH(R.string.preset_bokeh, "Pattern_Bokeh", "Pattern", 49, 0, R.raw.pattern_bokeh, R.raw.pattern_bokeh_grain, R.raw.pattern_bokeh_shape),
    PATTERN_BUBBLE_1(R.string.preset_bubbles_pd, "Pattern_Bubble1", "Pattern", 50, 1, R.raw.pattern_bubble_1, R.raw.pattern_bubble_1_grain, R.raw.pattern_bubble_1_shape),
    PATTERN_BUBBLE_2(R.string.preset_bubbles_pd, "Pattern_Bubble2", "Pattern", 51, 2,R.raw.pattern_bubble_2, R.raw.pattern_bubble_2_grain, R.raw.pattern_bubble_2_shape),
    PATTERN_SMILE(R.string.preset_smiley_faces, "Pattern_SmileyFaces", "Pattern", 52, 0, R.raw.pattern_smile, R.raw.pattern_smile_grain, R.raw.pattern_smile_shape),
    PATTERN_HEART(R.string.preset_hearts, "Pattern_Hearts", "Pattern", 53, 0, R.raw.pattern_heart, R.raw.pattern_heart_grain, R.raw.pattern_heart_shape),
    PATTERN_GRASS(R.string.preset_grass, "Pattern_Grass", "Pattern", 54, 0, R.raw.pattern_grass, R.raw.pattern_grass_grain, R.raw.pattern_grass_shape),
    PATTERN_LEAF(R.string.preset_maple_leaf_pd, "Pattern_MapleLeaf1", "Pattern", 55, 1, R.raw.pattern_leaf, R.raw.pattern_leaf_grain, R.raw.pattern_leaf_shape),
    PATTERN_LEAF_2(R.string.preset_gingko_leaves, "Pattern_GingkoLeaves", "Pattern", 56, 0, R.raw.pattern_leaf_2, R.raw.pattern_leaf_2_grain, R.raw.pattern_leaf_2_shape),
    PATTERN_LEAF_3(R.string.preset_maple_leaf_pd, "Pattern_MapleLeaf2", "Pattern", 57, 2, R.raw.pattern_leaf_3, R.raw.pattern_leaf_3_grain, R.raw.pattern_leaf_3_shape),
    /**
     * PATTERN_LILY (identifyNumber 1) and STAMP_FLOWER_1 (also 1) both format preset_flower_pd
     * with the same number. Their translated names are identical even though they sit in different
     * categories.
     */
    PATTERN_LILY(R.string.preset_flower_pd, "Pattern_Flower1", "Pattern", 58, 1, R.raw.pattern_lily, R.raw.pattern_lily_grain, R.raw.pattern_lily_shape),
    PATTERN_ROSE(R.string.preset_flower_pd, "Pattern_Flower2", "Pattern", 59, 2, R.raw.pattern_rose, R.raw.pattern_rose_grain, R.raw.pattern_rose_shape),
    PATTERN_SUNSHINE(R.string.preset_suns, "Pattern_Suns", "Pattern", 60, 0, R.raw.pattern_sunshine, R.raw.pattern_sunshine_grain, R.raw.pattern_sunshine_shape),
    PATTERN_GLOW(R.string.preset_starlight, "Pattern_Starlight", "Pattern", 61, 0, R.raw.pattern_glow, R.raw.pattern_glow_grain, R.raw.pattern_glow_shape),
    /**
     * preset_sparkles_pd is formatted with 1 here, 2 for PATTERN_SHINE_1, 3 for PATTERN_SHINE_2
     * and 4 for PATTERN_SPARKLE_LINE_BURST_4. The number in the display text is identifyNumber,
     * not the digit in the constant or key name.
     */
    PATTERN_VARIOUS_GLOW(R.string.preset_sparkles_pd, "Pattern_Sparkle1", "Pattern", 62, 1, R.raw.pattern_various_glow, R.raw.pattern_various_glow_grain, R.raw.pattern_various_glow_shape),
    PATTERN_DOTTED_LINE(R.string.preset_dotted_line, "Pattern_DottedLine", "Pattern", 75, 0, R.raw.pattern_dotted_line, R.raw.pattern_dotted_line_grain, R.raw.pattern_dotted_line_shape),
    PATTERN_HALFTONE(R.string.preset_halftone, "Pattern_Halftone", "Pattern", 76, 0, R.raw.pattern_halftone, R.raw.pattern_halftone_grain, R.raw.pattern_halftone_shape),
    PATTERN_SMOKE_1(R.string.preset_smoke_pd, "Pattern_Smoke1", "Pattern", 77, 1, R.raw.pattern_smoke_1, R.raw.pattern_smoke_1_grain, R.raw.pattern_smoke_1_shape),
    PATTERN_SMOKE_2(R.string.preset_smoke_pd, "Pattern_Smoke2", "Pattern", 78, 2, R.raw.pattern_smoke_2, R.raw.pattern_smoke_2_grain, R.raw.pattern_smoke_2_shape),
    PATTERN_STIPPLE_1(R.string.preset_stipple_pd, "Pattern_Stipple1", "Pattern", 79, 1, R.raw.pattern_stipple_1, R.raw.pattern_stipple_1_grain, R.raw.pattern_stipple_1_shape),
    PATTERN_STIPPLE_2(R.string.preset_stipple_pd, "Pattern_Stipple2", "Pattern", 80, 2, R.raw.pattern_stipple_2, R.raw.pattern_stipple_2_grain, R.raw.pattern_stipple_2_shape),


    /**
     * From here on, constants pass only five arguments, so jsonId, grainId and shapeId stay
     * UNDEFINED and isPreloadBrush returns false for them. DEFAULT_SMUDGE and DEFAULT_ERASER are
     * the only exceptions.
     */
    WATERCOLOR_WATER_SPREAD_BRUSH(R.string.preset_water_spreading_brush, "Watercolor_WaterSpreadBrush", "Watercolor", 81, 0),
    WATERCOLOR_ROUGH_SQUARE(R.string.preset_water_rough_square_brush, "Watercolor_RoughSquare", "Watercolor", 82, 0),
    OIL_PAINT_BLENDING_BRUSH_3(R.string.preset_blending_brush_pd, "OilPaint_BlendingBrush3", "OilPaint", 83, 3),
    OIL_PAINT_DOTT_OIL(R.string.preset_pointillism_brush, "OilPaint_DottOil", "OilPaint", 84, 0),
    CALLIGRAPHY_BLURRED(R.string.preset_grounge_brush, "Calligraphy_Blurred", "Calligraphy", 85, 0),
    /**
     * This constant and AIR_BRUSH_MEDIUM share preset_medium_pd, formatted with 1 and 2
     * respectively.
     */
    AIR_BRUSH_SOFT_HARD_MIX(R.string.preset_medium_pd, "Airbrush_SoftHardmix", "AirBrush", 86, 1),
    PEN_BALLPOINT_2(R.string.preset_ballpoint_pen_pd, "Pen_Ballpoint2", "Pen", 87, 2),
    PEN_TRACINGPEN(R.string.preset_outline_pen, "Pen_Tracingpen", "Pen", 88, 0),
    PEN_BLOBBY_PEN(R.string.preset_blobby_pen, "Pen_BlobbyPen", "Pen", 89, 0),
    PEN_NEON_PEN(R.string.preset_neon_pen, "Pen_NeonPen", "Pen", 91, 0),
    PEN_RAINBOW_PEN(R.string.preset_rainbow_pen, "Pen_RainbowPen", "Pen", 92, 0),
    PEN_ANALOGINK(R.string.preset_rusty_nib_pen, "Pen_Analogink", "Pen", 93, 0),
    PATTERN_DOTTED_ROUND(R.string.preset_dotted_line_pd, "Pattern_DottedRound", "Pattern", 94, 1),
    PATTERN_HAIRBRUSH(R.string.preset_hair, "Pattern_Hairbrush", "Pattern", 95, 0),
    /**
     * id 90 appears here, after 95 and 96 around it. Nothing in this enum relies on ids being
     * ascending; list order in categoryMap follows declaration order.
     */
    PATTERN_FORK_PEN(R.string.preset_cross_hatch_pd, "Pattern_Hatching2", "Pattern", 90, 2),
    /**
     * PATTERN_HACHING (1) and PATTERN_FORK_PEN (2) share preset_cross_hatch_pd. The constant with
     * variant 1 is declared after the one with variant 2, so the "Pattern" list holds 2 before 1.
     */
    PATTERN_HACHING(R.string.preset_cross_hatch_pd, "Pattern_Haching", "Pattern", 96, 1),
    PATTERN_DASHEDBRUSH(R.string.preset_diagonal_hatch, "Pattern_Dashedbrush", "Pattern", 97, 0),
    PATTERN_ARGYLE_PATTERN_1(R.string.preset_argyle_pd, "Pattern_ArgylePattern1", "Pattern", 98, 1),
    PATTERN_ARGYLE_PATTERN_2(R.string.preset_argyle_pd, "Pattern_ArgylePattern2", "Pattern", 99, 2),
    PATTERN_CHECKERBOARD_PATTERN_1(R.string.preset_checkerboard_pd, "Pattern_CheckerboardPattern1", "Pattern", 100, 1),
    PATTERN_CHECKERBOARD_PATTERN_2(R.string.preset_checkerboard_pd, "Pattern_CheckerboardPattern2", "Pattern", 101, 2),
    PATTERN_GEOMETRY_PATTERN_1(R.string.preset_geometric_pd, "Pattern_GeometryPattern1", "Pattern", 102, 1),
    PATTERN_GEOMETRY_PATTERN_2(R.string.preset_geometric_pd, "Pattern_GeometryPattern2", "Pattern", 103, 2),
    PATTERN_GEOMETRY_PATTERN_3(R.string.preset_geometric_pd, "Pattern_GeometryPattern3", "Pattern", 104, 3),
    PATTERN_GEOMETRY_PATTERN_4(R.string.preset_geometric_pd, "Pattern_GeometryPattern4", "Pattern", 105, 4),
    PATTERN_HOUNDSTOOTH_PATTERN_1(R.string.preset_houndstooth, "Pattern_HoundstoothPattern", "Pattern", 106, 0),
    PATTERN_TARTAN_PATTERN_1(R.string.preset_tartan_pd, "Pattern_TartanPattern1", "Pattern", 107, 1),
    PATTERN_TARTAN_PATTERN_2(R.string.preset_tartan_pd, "Pattern_TartanPattern2", "Pattern", 108, 2),
    PATTERN_TARTAN_PATTERN_3(R.string.preset_tartan_pd, "Pattern_TartanPattern3", "Pattern", 109, 3),
    PATTERN_TARTAN_PATTERN_4(R.string.preset_tartan_pd, "Pattern_TartanPattern4", "Pattern", 110, 4),
    PATTERN_FABRIC_PATTERN_1(R.string.preset_fabric_pd, "Pattern_FabricPattern1", "Pattern", 111, 1),
    PATTERN_FABRIC_PATTERN_2(R.string.preset_fabric_pd, "Pattern_FabricPattern2", "Pattern", 112, 2),
    /**
     * From this constant on, many identifyName values use hyphens instead of underscores. brushMap
     * keys are stored exactly as written, so callers must use the same separator.
     */
    WATERCOLOR_GOUACHE(R.string.preset_gouache_brush, "Watercolor-Gouache", "Watercolor", 113, 0),
    WATERCOLOR_DAZE_WET(R.string.preset_soft_watercolor_brush, "Watercolor-DazeWet", "Watercolor", 114, 0),
    AIR_BRUSH_GRAIN_AIR(R.string.preset_spray_pd, "AirBrush-GrainAir", "AirBrush", 115, 2),
    CRAYON_HARD_PASTEL_2(R.string.preset_hard_pastel_pd, "Crayon-HardPastel-2", "Crayon", 116, 2),
    OIL_PAINT_ROUGH_OIL(R.string.preset_rough_brush_pd, "OilPaint-RoughOil-2", "OilPaint", 117, 2),
    OIL_PAINT_TURPENTINE_1(R.string.preset_turpentine_brush_pd, "OilPaint-Turpentine-1", "OilPaint", 118, 1),
    OIL_PAINT_TURPENTINE_2(R.string.preset_turpentine_brush_pd, "OilPaint-Turpentine-2", "OilPaint", 119, 2),
    PEN_GLITTER_PEN_1(R.string.preset_glitter_pen_pd, "Pen-GlitterPen-1", "Pen", 120, 1),
    PEN_GLITTER_PEN_2(R.string.preset_glitter_pen_pd, "Pen-GlitterPen-2", "Pen", 121, 2),
    PEN_NEON_PEN_2(R.string.preset_neon_pen_pd, "Pen-NeonPen-2", "Pen", 122, 2),
    /**
     * preset_pixel_pen_pd is formatted with 1 here, 2 for PEN_PIXEL_STIPPLE_PEN and 3 for
     * PEN_PIXEL_PEN_3.
     */
    PEN_PIXEL_PEN(R.string.preset_pixel_pen_pd, "Pen-Pixelpen-1", "Pen", 123, 1),
    PATTERN_CIRCLELINE_1(R.string.preset_circle_pen_pd, "Pattern-Circleline-1", "Pattern", 124, 1),
    PATTERN_CIRCLELINE_2(R.string.preset_circle_pen_pd, "Pattern-Circleline-2", "Pattern", 125, 2),
    PATTERN_HALFTONE_2(R.string.preset_halftone_pd, "Pattern-Halftone-2", "Pattern", 126, 2),
    /**
     * Stamp constants carry identifyName values beginning with "Pattern-", but categoryMap groups
     * them under "Stamp" because grouping uses categoryName only.
     */
    STAMP_OPAQUE_CHERRY(R.string.preset_cherries, "Pattern-OpaqueCherry", "Stamp", 127, 0),
    STAMP_OPAQUE_CLOUD_1(R.string.preset_clouds_pd, "Pattern-OpaqueCloud-1", "Stamp", 128, 1),
    STAMP_OPAQUE_CLOUD_2(R.string.preset_clouds_pd, "Pattern-OpaqueCloud-2", "Stamp", 129, 2),
    STAMP_OPAQUE_HEART(R.string.preset_hearts_stamp, "Pattern-OpaqueHeart", "Stamp", 130, 0),
    STAMP_OPAQUE_LIGHTNING_1(R.string.preset_lightning_bolts_pd, "Pattern-OpaqueLightning-1", "Stamp", 131, 1),
    STAMP_OPAQUE_LIGHTNING_2(R.string.preset_lightning_bolts_pd, "Pattern-OpaqueLightning-2", "Stamp", 132, 2),
    STAMP_OPAQUE_SMILE(R.string.preset_smiley_faces_pd, "Pattern-OpaqueSmile", "Stamp", 133, 2),
    STAMP_OPAQUE_SUN(R.string.preset_suns_stamp, "Pattern-OpaqueSun", "Stamp", 134, 0),
    STAMP_PARTY_OBJECT(R.string.preset_confetti, "Pattern-PartyObject", "Stamp", 135, 0),
    STAMP_SNOWFLAKE_1(R.string.preset_snowflakes_pd, "Pattern-Snowflake-1", "Stamp", 136, 1),
    STAMP_SNOWFLAKE_2(R.string.preset_snowflakes_pd, "Pattern-Snowflake-2", "Stamp", 137, 2),
    STAMP_SNOWFLAKE_3(R.string.preset_snowflakes_pd, "Pattern-Snowflake-3", "Stamp", 138, 3),
    STAMP_SNOWFLAKE_4(R.string.preset_snowflakes_pd, "Pattern-Snowflake-4", "Stamp", 139, 4),
    STAMP_SNOWFLAKE_5(R.string.preset_snowflakes_pd, "Pattern-Snowflake-5", "Stamp", 140, 5),
    STAMP_VARIOUS_SNOWFLAKE(R.string.preset_snowflakes, "Pattern-VariousSnowflake-1", "Stamp", 141, 0),
    PEN_PIXEL_STIPPLE_PEN(R.string.preset_pixel_pen_pd, "Pen-PixelStipplePen", "Pen", 142, 2),
    AIR_BRUSH_MEDIUM(R.string.preset_medium_pd, "AirBrush-Medium", "AirBrush", 143, 2),
    /**
     * DEFAULT_SMUDGE passes raw resources, so isPreloadBrush is true. Its category is
     * "Watercolor", so it is listed in categoryMap["Watercolor"] next to the watercolor brushes.
     * The named argument sets isFavoriteSmudge while leaving isFavoriteEraser false.
     */
    DEFAULT_SMUDGE(R.string.drawing_default_smudge, "Default_Smudge", "Watercolor", 144, 0, R.raw.smudge, R.raw.smudge_grain, R.raw.smudge_shape, isFavoriteSmudge = true),
    /**
     * DEFAULT_ERASER is the only constant with isFavoriteEraser true. It is placed in
     * categoryMap["Marker"] because of its categoryName.
     */
    DEFAULT_ERASER(R.string.drawing_default_eraser, "Default_Eraser", "Marker", 145, 0, R.raw.eraser, R.raw.eraser_grain, R.raw.eraser_shape, isFavoriteEraser = true),
    AIR_BRUSH_GRAFFITI_1(R.string.preset_spray_paint_pd, "Airbrush-Graffiti-1", "AirBrush", 146, 1),
    AIR_BRUSH_GRAFFITI_2(R.string.preset_spray_paint_pd, "Airbrush-Graffiti-2-Spray", "AirBrush", 147, 2),
    CALLIGRAPHY_LETTERING_1(R.string.preset_lettering_pen_pd, "Calligraphy-Lettering-1", "Calligraphy", 148, 1),
    CALLIGRAPHY_LETTERING_2(R.string.preset_lettering_pen_pd, "Calligraphy-Lettering-2", "Calligraphy", 149, 2),
    CALLIGRAPHY_LETTERING_3(R.string.preset_lettering_pen_pd, "Calligraphy-Lettering-3", "Calligraphy", 150, 3),
    /**
     * CALLIGRAPHY_RIBBON_1 and STAMP_RIBBON_1 both format preset_ribbon_pd with 1, so they produce
     * the same display text in different categories.
     */
    CALLIGRAPHY_RIBBON_1(R.string.preset_ribbon_pd, "Calligraphy-Ribbon-1", "Calligraphy", 151, 1),
    CALLIGRAPHY_RIBBON_2(R.string.preset_ribbon_pd, "Calligraphy-Ribbon-2", "Calligraphy", 152, 2),
    CRAYON_CHALK_2(R.string.preset_chalk_pd, "Crayon-Chalk-2", "Crayon", 153, 2),
    CRAYON_OIL_PASTEL(R.string.preset_oil_pastel_pd, "Crayon-OilPastel", "Crayon", 154, 1),
    MARKER_HIGHLIGHT(R.string.preset_highlighter, "Marker-Highlight", "Marker", 155, 0),
    PATTERN_HEART_SQUARELINE(R.string.preset_heart_zigzag_pattern, "Pattern-HeartSquareline", "Pattern", 156, 0),
    PATTERN_SHINE_1(R.string.preset_sparkles_pd, "Pattern-Shine-1-Sparkles-2", "Pattern", 157, 2),
    PATTERN_SHINE_2(R.string.preset_sparkles_pd, "Pattern-Shine-2-Sparkles-3", "Pattern", 158, 3),
    PENCIL_THICK_TIP_2(R.string.preset_thick_tip_pd, "Pencil-ThickTip-2", "Pencil", 159, 2),
    WATERCOLOR_SOFT_WATERCOLOR_2(R.string.preset_soft_watercolor_pd, "Watercolor-Softwatercolor-2", "Watercolor", 160, 2),
    PATTERN_CURLY_FUR(R.string.preset_curly_fur, "Pattern-CurlyFur", "Pattern", 161, 0),
    PATTERN_FUR_1(R.string.preset_fur_pd, "Pattern-Fur-1", "Pattern", 162, 1),
    PATTERN_FUR_2(R.string.preset_fur_pd, "Pattern-Fur-2", "Pattern", 163, 2),
    PATTERN_FUR_3(R.string.preset_fur_pd, "Pattern-Fur-3", "Pattern", 164, 3),
    PATTERN_RAINBOW_HAIR(R.string.preset_rainbow_hair, "Pattern-RainbowHair", "Pattern", 165, 0),
    PATTERN_SHORT_FUR(R.string.preset_short_fur, "Pattern-ShortFur", "Pattern", 166, 0),
    PATTERN_SOFT_HAIR(R.string.preset_soft_hair, "Pattern-SoftHair", "Pattern", 167, 0),
    PATTERN_STRAIGHT_HAIR(R.string.preset_straight_hair, "Pattern-StraightHair", "Pattern", 168, 0),
    PATTERN_TEXTURE_HAIR(R.string.preset_textured_hair, "Pattern-TextureHair", "Pattern", 169, 0),
    PATTERN_PIXEL_SPARKLE(R.string.preset_pixel_sparkles, "Pattern-PixelSparkle", "Pattern", 170, 0),
    PATTERN_PIXEL_STAR_1(R.string.preset_pixel_stars_pd, "Pattern-PixelStar-1", "Pattern", 171, 1),
    PATTERN_PIXEL_STAR_2(R.string.preset_pixel_stars_pd, "Pattern-PixelStar-2", "Pattern", 172, 2),
    PATTERN_PIXEL_STAR_3(R.string.preset_pixel_stars_pd, "Pattern-PixelStar-3", "Pattern", 173, 3),
    PATTERN_PIXEL_TILE_1(R.string.preset_pixel_tile_pd, "Pattern-PixelTile-1", "Pattern", 174, 1),
    PATTERN_PIXEL_TILE_2(R.string.preset_pixel_tile_pd, "Pattern-PixelTile-2", "Pattern", 175, 2),
    PATTERN_PIXEL_TONE_1(R.string.preset_pixel_pattern_pd, "Pattern-PixelTone-1", "Pattern", 176, 1),
    PATTERN_PIXEL_TONE_2(R.string.preset_pixel_pattern_pd, "Pattern-PixelTone-2", "Pattern", 177, 2),
    PEN_PIXEL_PEN_3(R.string.preset_pixel_pen_pd, "Pen-Pixelpen-3", "Pen", 178, 3),
    AIR_BRUSH_NOISE_1(R.string.preset_noise_grain_pd, "Airbrush-Noise-1", "AirBrush", 179, 1),
    AIR_BRUSH_NOISE_2(R.string.preset_noise_grain_pd, "Airbrush-Noise-2", "AirBrush", 180, 2),
    AIR_BRUSH_NOISE_3(R.string.preset_noise_grain_pd, "Airbrush-Noise-3", "AirBrush", 181, 3),
    CALLIGRAPHY_DRY_2(R.string.preset_dry_brush_pd, "Calligraphy-Dry-2", "Calligraphy", 182, 2),
    CALLIGRAPHY_DRY_3(R.string.preset_dry_brush_pd, "Calligraphy-Dry-3", "Calligraphy", 183, 3),
    OIL_PAINT_GESSO_1(R.string.preset_gesso_pd, "OilPaint-Gesso-1", "OilPaint", 184, 1),
    OIL_PAINT_GESSO_2(R.string.preset_gesso_pd, "OilPaint-Gesso-2", "OilPaint", 185, 2),
    PATTERN_CHEETAH_1(R.string.preset_cheetah_pd, "Pattern-Cheetah-1", "Pattern", 186, 1),
    PATTERN_GIRAFFE_1(R.string.preset_giraffe_pd, "Pattern-Giraffe-1", "Pattern", 187, 1),
    PATTERN_LEOPARD_1(R.string.preset_leopard_pd, "Pattern-Leopard-1", "Pattern", 188, 1),
    PATTERN_TIGER_1(R.string.preset_tiger_pd, "Pattern-Tiger-1", "Pattern", 189, 1),
    PATTERN_ZEBRA_1(R.string.preset_zebra_pd, "Pattern-Zebra-1", "Pattern", 190, 1),
    PATTERN_WOOD_1(R.string.preset_wood_pd, "Pattern-Wood-1", "Pattern", 191, 1),
    PATTERN_WOOD_2(R.string.preset_wood_pd, "Pattern-Wood-2", "Pattern", 192, 2),
    PATTERN_WATER_1(R.string.preset_water_pd, "Pattern-Water-1", "Pattern", 193, 1),
    PATTERN_WATER_2(R.string.preset_water_pd, "Pattern-Water-2", "Pattern", 194, 2),
    PATTERN_WATER_3(R.string.preset_water_pd, "Pattern-Water-3", "Pattern", 195, 3),
    PATTERN_WATER_4(R.string.preset_water_pd, "Pattern-Water-4", "Pattern", 196, 4),
    PEN_SHARP_EDGE_INK_1(R.string.preset_worn_felt_tip_pd, "Pen-SharpEdgeInk-1", "Pen", 197, 1),
    PEN_SHARP_EDGE_INK_2(R.string.preset_worn_felt_tip_pd, "Pen-SharpEdgeInk-2", "Pen", 198, 2),
    PENCIL_TILT_1(R.string.preset_tilted_tip_pd, "Pencil-Tilt-1", "Pencil", 199, 1),
    PENCIL_TILT_2(R.string.preset_tilted_tip_pd, "Pencil-Tilt-2", "Pencil", 200, 2),
    PENCIL_TILT_3(R.string.preset_tilted_tip_pd, "Pencil-Tilt-3", "Pencil", 201, 3),
    PATTERN_HEARTS_BOKEH(R.string.preset_heart_outlines, "Pattern-Hearts-Bokeh", "Pattern", 202, 0),
    /**
     * STAMP_HEART_1 to STAMP_HEART_4 share preset_heart_pd with identifyNumber 1 to 4, even though
     * their identifyName values differ in wording (for example "Stamp-PixelHeart-3").
     */
    STAMP_HEART_1(R.string.preset_heart_pd, "Stamp-Heart-1", "Stamp", 203, 1),
    STAMP_HEART_2(R.string.preset_heart_pd, "Stamp-Heart-2", "Stamp", 204, 2),
    STAMP_STAR_1(R.string.preset_star_pd, "Stamp-Star-1", "Stamp", 205, 1),
    STAMP_STAR_2(R.string.preset_star_pd, "Stamp-Star-2", "Stamp", 206, 2),
    CALLIGRAPHY_DRY_SCRATCH_1(R.string.preset_dry_scratch_brush, "Calligraphy-DryScratch-1", "Calligraphy", 207, 0),
    CALLIGRAPHY_WET_CALLIGRAPHY_1(R.string.preset_wet_calligraphy, "Calligraphy-WetCalligraphy-1", "Calligraphy", 208, 0),
    CRAYON_OIL_PASTEL_2(R.string.preset_oil_pastel_pd, "Crayon-OilPastel-2", "Crayon", 209, 2),
    CRAYON_OIL_PASTEL_3(R.string.preset_oil_pastel_pd, "Crayon-OilPastel-3", "Crayon", 210, 3),
    OIL_PAINT_ROUGH_OIL_3(R.string.preset_rough_brush_pd, "OilPaint-RoughOil-3", "OilPaint", 211, 3),
    OIL_PAINT_MIXING_EDGE(R.string.preset_blending_brush_pd, "OilPaint-MixingEdge", "OilPaint", 212, 4),
    OIL_PAINT_ROUGH_CANVAS(R.string.preset_rough_canvas, "OilPaint-RoughCanvas-1", "OilPaint", 213, 0),
    OIL_PAINT_WATERY_OIL_BRUSH_2(R.string.preset_watery_oil_brush_pd, "OilPaint_WateryOilBrush-2", "OilPaint", 214, 2),
    OIL_PAINT_TURPENTINE_3(R.string.preset_turpentine_brush_pd, "OilPaint-Turpentine-3", "OilPaint", 215, 3),
    OIL_PAINT_WAX_OIL(R.string.preset_wax_oil, "OilPaint-WaxOil-01", "OilPaint", 216, 0),
    PATTERN_SPRINKLE_1(R.string.preset_sprinkle_pd, "Pattern-BasicSprinkle-1", "Pattern", 217, 1),
    PATTERN_SPRINKLE_2(R.string.preset_sprinkle_pd, "Pattern-HeartSprinkle-2", "Pattern", 218, 2),
    PATTERN_SPRINKLE_3(R.string.preset_sprinkle_pd, "Pattern-StarSprinkle-3", "Pattern", 219, 3),
    PATTERN_SPRINKLE_4(R.string.preset_sprinkle_pd, "Pattern-PeanutDeco-4", "Pattern", 220, 4),
    PATTERN_BEADS_LINE_1(R.string.preset_beads_line_pd, "Pattern-BeadsLine-1", "Pattern", 221, 1),
    PATTERN_BEADS_LINE_2(R.string.preset_beads_line_pd, "Pattern-BeadsLine-2", "Pattern", 222, 2),
    PATTERN_GRASS_CLOVER_1(R.string.preset_grass_clover_pd, "Pattern-GrassClover-1", "Pattern", 223, 1),
    PATTERN_GRASS_CLOVER_2(R.string.preset_grass_clover_pd, "Pattern-GrassClover-2", "Pattern", 224, 2),
    PATTERN_LACE_1(R.string.preset_lace_pd, "Pattern-Lace-1", "Pattern", 225, 1),
    PATTERN_LACE_2(R.string.preset_lace_pd, "Pattern-Lace-2", "Pattern", 226, 2),
    PATTERN_LACE_3(R.string.preset_lace_pd, "Pattern-Lace-3", "Pattern", 227, 3),
    PATTERN_LACE_4(R.string.preset_lace_pd, "Pattern-Lace-4", "Pattern", 228, 4),
    PATTERN_GRASS_1(R.string.preset_grass_pd, "Pattern-ShortGrass-1", "Pattern", 229, 1),
    PATTERN_GRASS_2(R.string.preset_grass_pd, "Pattern-MediumGrass-2", "Pattern", 230, 2),
    PATTERN_GRASS_3(R.string.preset_grass_pd, "Pattern-TallGrass-3", "Pattern", 231, 3),
    PATTERN_SPARKLE_LINE_1(R.string.preset_sparkle_line_pd, "Pattern-SparkleLine-1", "Pattern", 232, 1),
    PATTERN_SPARKLE_LINE_2(R.string.preset_sparkle_line_pd, "Pattern-SparkleLine-2", "Pattern", 233, 2),
    PATTERN_SPARKLE_LINE_3(R.string.preset_sparkle_line_pd, "Pattern-SparkleLine-3", "Pattern", 234, 3),
    PATTERN_SPRING_LINE_1(R.string.preset_spring_line_pd, "Pattern-SpringLine-1", "Pattern", 235, 1),
    PATTERN_SPRING_LINE_2(R.string.preset_spring_line_pd, "Pattern-SpringLine-2", "Pattern", 236, 2),
    PATTERN_TREE_LEAF_1(R.string.preset_tree_leaf_pd, "Pattern-TreeLeaf-1", "Pattern", 237, 1),
    PATTERN_TREE_LEAF_2(R.string.preset_tree_leaf_pd, "Pattern-TreeLeaf-2", "Pattern", 238, 2),
    PEN_NEON_PEN_3(R.string.preset_neon_pen_pd, "Pen-NeonPen-3", "Pen", 239, 3),
    PEN_NEON_PEN_4(R.string.preset_neon_pen_pd, "Pen-NeonPen-4", "Pen", 240, 4),
    PEN_NEON_PEN_5(R.string.preset_neon_pen_pd, "Pen-NeonPen-5", "Pen", 241, 5),
    PEN_SHADOW_LINE_1(R.string.preset_shadow_line_pd, "Pen-ShadowLine-01", "Pen", 242, 1),
    PEN_SHADOW_LINE_2(R.string.preset_shadow_line_pd, "Pen-ShadowLine-02", "Pen", 243, 2),
    STAMP_BUTTERFLY_1(R.string.preset_butterfly_pd, "Stamp-BasicButterfly-1", "Stamp", 244, 1),
    STAMP_BUTTERFLY_2(R.string.preset_butterfly_pd, "Stamp-GradientButterfly-2", "Stamp", 245, 2),
    STAMP_BUTTERFLY_3(R.string.preset_butterfly_pd, "Stamp-GradientButterfly-3", "Stamp", 246, 3),
    STAMP_HEART_3(R.string.preset_heart_pd, "Stamp-PixelHeart-3", "Stamp", 247, 3),
    STAMP_HEART_4(R.string.preset_heart_pd, "Stamp-SingleHeart-4", "Stamp", 248, 4),
    STAMP_BARE_TREE_1(R.string.preset_bare_tree_pd, "Stamp-BareTree-1", "Stamp", 249, 1),
    STAMP_BARE_TREE_2(R.string.preset_bare_tree_pd, "Stamp-BareTree-2", "Stamp", 250, 2),
    STAMP_BARE_TREE_3(R.string.preset_bare_tree_pd, "Stamp-BareTree-3", "Stamp", 251, 3),
    STAMP_CAT_MOON(R.string.preset_cat_moon , "Stamp-CatMoon", "Stamp", 252, 0),
    STAMP_DUAL_FLOWER(R.string.preset_dual_flower , "Stamp-DualFlower", "Stamp", 253, 0),
    STAMP_GLOW_BUBBLE_STAR(R.string.preset_glow_bubble_star , "Stamp-GlowBubbleStar", "Stamp", 254, 0),
    /**
     * Despite the STAMP_ prefix, this constant's categoryName is "Watercolor", so categoryMap
     * places it in the "Watercolor" list, not the "Stamp" list.
     */
    STAMP_FOGGY(R.string.preset_foggy , "Watercolor-Foggy", "Watercolor", 255, 0),
    WATERCOLOR_PAPER_TEXTURE_1(R.string.preset_paper_texture_pd, "Watercolor-PaperTexture-1", "Watercolor", 256, 1),
    WATERCOLOR_STAIN_2(R.string.preset_stain_pd, "Watercolor-Stain-2", "Watercolor", 257, 2),
    WATERCOLOR_WET_EDGE_1(R.string.preset_wet_edge_pd, "Watercolor-WetEdge-1", "Watercolor", 258, 1),
    WATERCOLOR_WET_EDGE_2(R.string.preset_wet_edge_pd, "Watercolor-WetEdge-2", "Watercolor", 259, 2),
    PENCIL_BLUR_1(R.string.preset_pencil_blur_pd, "Pencil-Blur-1", "Pencil", 260, 1),
    PENCIL_BLUR_2(R.string.preset_pencil_blur_pd, "Pencil-Blur-2", "Pencil", 261, 2),
    PENCIL_ROUND_1(R.string.preset_pencil_round_pd, "Pencil-Round-1", "Pencil", 262, 1),
    PENCIL_ROUND_2(R.string.preset_pencil_round_pd, "Pencil-Round-2", "Pencil", 263, 2),
    PENCIL_SHADING_1(R.string.preset_pencil_shading, "Pencil-Shading-1", "Pencil", 264, 0),
    CRAYON_CHALK_3(R.string.preset_chalk_pd, "Crayon-Chalk-3", "Crayon", 265, 3),
    CRAYON_HARD_PASTEL_3(R.string.preset_hard_pastel_pd, "Crayon-HardPastel-3", "Crayon", 266, 3),
    CRAYON_ROTATION_PASTEL_1(R.string.preset_crayon_rotation_pastel, "Crayon-Rotation-Pastel-1", "Crayon", 267, 0),
    CRAYON_DRY_EDGE_1(R.string.preset_crayon_dry_edge, "Crayon-DryEdge-1", "Crayon", 268, 0),
    CRAYON_LINE_1(R.string.preset_crayon_line_pd, "Crayon-Line-1", "Crayon", 269, 1),
    CRAYON_LINE_2(R.string.preset_crayon_line_pd, "Crayon-Line-2", "Crayon", 270, 2),
    CRAYON_LINE_3(R.string.preset_crayon_line_pd, "Crayon-Line-3", "Crayon", 271, 3),
    CRAYON_SOFTPASTEL_2(R.string.preset_crayon_soft_pastel_pd, "Crayon-Soft-Pastel-2", "Crayon", 272, 2),
    CRAYON_WAXPASTEL_2(R.string.preset_crayon_wax_pastel_pd, "Crayon-Wax-Pastel-2", "Crayon", 273, 2),
    CRAYON_WET_1(R.string.preset_crayon_wet, "Crayon-Wet-1", "Crayon", 274, 0),
    CRAYON_PRESSURE_1(R.string.preset_crayon_pressure, "Crayon-Pressure-1", "Crayon", 275, 0),
    MARKER_PERMANENT_2(R.string.preset_marker_permanent_pd, "Marker-Permanent-2", "Marker", 276, 2),
    MARKER_PERMANENT_3(R.string.preset_marker_permanent_pd, "Marker-Permanent-3", "Marker", 277, 3),
    MARKER_PERMANENT_4(R.string.preset_marker_permanent_pd, "Marker-Permanent-4", "Marker", 278, 4),
    /**
     * Variant numbers here go as high as 5, as with MARKER_PERMANENT_5. Any positive value is
     * formatted the same way by getTranslatedBrushName.
     */
    MARKER_PERMANENT_5(R.string.preset_marker_permanent_pd, "Marker-Permanent-5", "Marker", 279, 5),
    MARKER_SQUARE_PERMANENT_1(R.string.preset_marker_square_permanent, "Marker-Square-Permanent-1", "Marker", 280, 0),
    MARKER_PAINT_1(R.string.preset_marker_paint_pd, "Marker-Paint-1", "Marker", 281, 1),
    MARKER_PAINT_2(R.string.preset_marker_paint_pd, "Marker-Paint-2", "Marker", 282, 2),
    MARKER_DRY_PERMANENT_1(R.string.preset_marker_dry_permanent, "Marker-Dry-Permanent-1", "Marker", 283, 0),
    STAMP_XMAS_CANDYCANE_1(R.string.preset_xmas_candycane_pd, "Stamp-XmasCandycane-1", "Stamp", 284, 1),
    STAMP_XMAS_SANTA_HAT_1(R.string.preset_xmas_santa_hat_pd, "Stamp-XmasSantaHat-1", "Stamp", 285, 1),
    STAMP_XMAS_SOCKS_1(R.string.preset_xmas_socks_pd, "Stamp-XmasSocks-1", "Stamp", 286, 1),
    PATTERN_SPARKLE_LINE_BURST_4(R.string.preset_sparkles_pd, "Pattern-SparkleLine-Burst-4", "Pattern", 287, 4),
    AIR_BRUSH_SPRAY_PAINT_3(R.string.preset_spray_pd, "AirBrush-SprayPaint-3", "AirBrush", 288, 3),
    CALLIGRAPHY_WET_CALLIGRAPHY_2(R.string.preset_wet_calligraphy_pd, "Calligraphy-WetCalligraphy-2", "Calligraphy", 289, 2),
    CRAYON_PRESSURE_DENSE_2(R.string.preset_pressure_dense_pd, "Crayon-PressureDense-2", "Crayon", 290, 2),
    OIL_PAINT_THICK_ANGULAR_1(R.string.preset_thick_angular_pd, "OilPaint-ThickAngular-1", "OilPaint", 291, 1),
    PENCIL_ANGULAR_1(R.string.preset_angular_pd, "Pencil-Angular-1", "Pencil", 292, 1),
    PENCIL_ANGULAR_2(R.string.preset_angular_pd, "Pencil-Angular-2", "Pencil", 293, 2),
    PEN_JELLY_PEN_1(R.string.preset_jelly_pen_pd, "Pen-JellyPen-1", "Pen", 294, 1),
    PEN_JELLY_PEN_2(R.string.preset_jelly_pen_pd, "Pen-JellyPen-2", "Pen", 295, 2),
    STAMP_FLOWER_1(R.string.preset_flower_pd, "Stamp-Flower-1", "Stamp", 296, 1),
    STAMP_FLOWER_2(R.string.preset_flower_pd, "Stamp-Flower-2", "Stamp", 297, 2),
    STAMP_FOOTPRINT_1(R.string.preset_footprints_pd, "Stamp-Footprint-1", "Stamp", 298, 1),
    STAMP_RIBBON_1(R.string.preset_ribbon_pd, "Stamp-Ribbon-1", "Stamp", 299, 1),
    STAMP_SPEECHBUBBLE_1(R.string.preset_speech_bubbles_pd, "Stamp-Speechbubble-1", "Stamp", 300, 1),
    STAMP_SPEECHBUBBLE_2(R.string.preset_speech_bubbles_pd, "Stamp-Speechbubble-2", "Stamp", 301, 2),
    STAMP_SPEECHBUBBLE_3(R.string.preset_speech_bubbles_pd, "Stamp-Speechbubble-3", "Stamp", 302, 3),
    WATERCOLOR_GRANULAR_BLEED_BRUSH_2(R.string.preset_granular_bleed_brush_pd, "Watercolor-GranularBleedBrush-2", "Watercolor", 303, 2),
    WATERCOLOR_ROUGH_EDGE_1(R.string.preset_rough_edge_brush_pd, "Watercolor-RoughEdge-1", "Watercolor", 304, 1),
    WATERCOLOR_ROUGH_EDGE_2(R.string.preset_rough_edge_brush_pd, "Watercolor-RoughEdge-2", "Watercolor", 305, 2),
    WATERCOLOR_ROUGH_EDGE_3(R.string.preset_rough_edge_brush_pd, "Watercolor-RoughEdge-3", "Watercolor", 306, 3),
    WATERCOLOR_SOFT_WATERCOLOR_3(R.string.preset_soft_watercolor_pd, "Watercolor-SoftWatercolor-3", "Watercolor", 307, 3),
    WATERCOLOR_SOFT_WATERCOLOR_4(R.string.preset_soft_watercolor_pd, "Watercolor-SoftWatercolor-4", "Watercolor", 308, 4),
    AIR_BRUSH_NOISE_4(R.string.preset_noise_grain_pd, "AirBrush-Noise-4", "AirBrush", 309, 4),
    AIRBRUSH_SPONGE_1(R.string.preset_sponge_pd, "Airbrush-Sponge-1", "AirBrush", 310, 1),
    AIRBRUSH_SPONGE_2(R.string.preset_sponge_pd, "Airbrush-Sponge-2", "AirBrush", 311, 2),
    AIRBRUSH_SPONGE_3(R.string.preset_sponge_pd, "Airbrush-Sponge-3", "AirBrush", 312, 3),
    AIR_BRUSH_SPRAY_PAINT_4(R.string.preset_spray_pd, "AirBrush-SprayPaint-4", "AirBrush", 313, 4),
    CALLIGRAPHY_LETTERING_4(R.string.preset_lettering_pen_pd, "Calligraphy-Lettering-4", "Calligraphy", 314, 4),
    CALLIGRAPHY_LETTERING_5(R.string.preset_lettering_pen_pd, "Calligraphy-Lettering-5", "Calligraphy", 315, 5),
    CRAYON_DRY_EDGE_2(R.string.preset_dry_edge_pd, "Crayon-DryEdge-2", "Crayon", 316, 2),
    CRAYON_OIL_PASTEL_4(R.string.preset_oil_pastel_pd, "Crayon-OilPastel-4", "Crayon", 317, 4),
    MARKER_HIGHLIGHTER_2(R.string.preset_highlighter_pd, "Marker-Highlighter-2", "Marker", 318, 2),
    MARKER_HIGHLIGHTER_3(R.string.preset_highlighter_pd, "Marker-Highlighter-3", "Marker", 319, 3),
    MARKER_OLD_MAKER_1(R.string.preset_dry_marker_pd, "Marker-OldMaker-1", "Marker", 320, 1),
    MARKER_PIGMENT_MARKER_2(R.string.preset_pigment_marker_pd, "Marker-PigmentMarker-2", "Marker", 321, 2),
    PATTERN_ROPE_1(R.string.preset_rope_pd, "Pattern-Rope-1", "Pattern", 322, 1),
    PATTERN_ROPE_2(R.string.preset_rope_pd, "Pattern-Rope-2", "Pattern", 323, 2),
    PATTERN_ROPE_3(R.string.preset_rope_pd, "Pattern-Rope-3", "Pattern", 324, 3),
    PATTERN_ROPE_4(R.string.preset_rope_pd, "Pattern-Rope-4", "Pattern", 325, 4),
    PATTERN_WIRE_CHAIN_1(R.string.preset_barbed_wire_pd, "Pattern-WireChain-1", "Pattern", 326, 1),
    PATTERN_WIRE_CHAIN_2(R.string.preset_barbed_wire_pd, "Pattern-WireChain-2", "Pattern", 327, 2),
    PATTERN_WIRE_PATTERN_1(R.string.preset_wire_pattern_pd, "Pattern-WirePattern-1", "Pattern", 328, 1),
    PATTERN_WIRE_PATTERN_2(R.string.preset_wire_pattern_pd, "Pattern-WirePattern-2", "Pattern", 329, 2),
    PENCIL_SOFT_BLUR_3(R.string.preset_pencil_blur_pd, "Pencil-SoftBlur-3", "Pencil", 330, 3),
    PENCIL_SOFT_BLUR_4(R.string.preset_pencil_blur_pd, "Pencil-SoftBlur-4", "Pencil", 331, 4),
    PEN_VINTAGE_INK_PEN_1(R.string.preset_vintage_ink_pen_pd, "Pen-VintageInkPen-1", "Pen", 332, 1),
    PEN_SPEECH_BUBBLE_PEN_1(R.string.preset_speech_bubble_pen_pd, "Pen-SpeechBubblePen-1", "Pen", 333, 1),
    /**
     * The semicolon ends the constant list. values() returns constants in the order declared
     * above, which is the order the companion loop inserts them.
     */
    PEN_SPEECH_BUBBLE_PEN_2(R.string.preset_speech_bubble_pen_pd, "Pen-SpeechBubblePen-2", "Pen", 334, 2);


    /**
     * Returns true only when a json raw resource was passed. The literal -1 is the same value as
     * UNDEFINED, the default for jsonId. Example: PENCIL_HB has an explicit resource and returns
     * true; PENCIL_TILT_1 passes none and returns false. grainId and shapeId are not consulted.
     */
    fun isPreloadBrush(): Boolean {
        return jsonId != -1
    }

    companion object {

        /**
         * Marker for "no raw resource". Because it is a const val, the compiler inlines it into
         * the constructor defaults, so it is usable there even though the companion is declared
         * after the constants.
         */
        private const val UNDEFINED = -1

        @JvmField
        val brushMap: HashMap<String, BrushEnums> = HashMap()
        /**
         * Maps each categoryName to its constants in declaration order. For example, "Watercolor"
         * starts with WATERCOLOR_WETSTAIN and also contains DEFAULT_SMUDGE and STAMP_FOGGY.
         */
        @JvmField
        val categoryMap = HashMap<String, ArrayList<BrushEnums>>()

        /**
         * Runs once, when the companion is initialized. By then the enum constants already exist,
         * so values() returns the full list and both maps are complete before any caller can read
         * them.
         */
        init {
            for (brushEnum in BrushEnums.values()) {
                // If two constants ever shared an identifyName, put would replace the earlier one,
                // and the map would hold only the later constant.
                brushMap.put(brushEnum.identifyName, brushEnum)
                // Creates an empty list the first time a category is seen; for later constants of
                // the same category it leaves the existing list untouched. The lambda ignores its
                // key argument.
                categoryMap.computeIfAbsent(brushEnum.categoryName, Function { strings: String -> ArrayList() })
                // The previous line guarantees a list is present for this key, so the safe call
                // always finds one and the constant is appended.
                categoryMap.get(brushEnum.categoryName)?.add(brushEnum)
            }
        }
    }

    /**
     * Reads the string resource through the application context of PenUpApp.getInstance(), so that
     * instance must be available when this is called. The result uses the current localized
     * resources each time it is called; nothing is cached.
     */
    fun getTranslatedBrushName(): String {
        val brushName = PenUpApp.getInstance().applicationContext.getString(this.nameId)
        // Only positive variant numbers are formatted in. With identifyNumber 0 the resource text
        // is returned as read, with no formatting applied.
        if (identifyNumber > 0) {
            // String.format uses the default locale. Example: OIL_PAINT_TURPENTINE_2 formats
            // preset_turpentine_brush_pd with 2. If the resource text has no format specifier, the
            // extra argument is ignored and the text comes back unchanged.
            return String.format(brushName, identifyNumber)
        }
        // Reached for every constant whose identifyNumber is 0 or less. In this enum that means
        // identifyNumber 0, since no constant declares a negative value.
        return brushName
    }
}
