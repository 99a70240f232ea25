package com.sec.penup.model.brush;

import android.content.Context;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fixed table of brushes. Each entry holds a string resource for its name, a unique identify name
 * used as a lookup key, a category name, a numeric id, three further ints and a number that gets
 * formatted into the shared name.
 */
public enum BrushEnums {

    /**
     * Declaration order matters: values() follows it, so each category list comes out in this
     * order rather than in id order. For example, WATERCOLOR_ROUND (id 63) sits ahead of
     * WATER_BLENDING_BRUSH_1 (id 64) but after WATERCOLOR_STROKE (id 4).
     */
    WATERCOLOR_WETSTAIN(2132018810, "Watercolor_Stain", "Watercolor", 1, 2131951863,
            2131951864, 2131951865, 0),
    WATERCOLOR_FLAT_ON_DRY(2132018809, "Watercolor_SquareBrush", "Watercolor", 2, 2131951845,
            2131951846, 2131951847, 0),
    WATERCOLOR_SPRAY(2132018807, "Watercolor_Splatter", "Watercolor", 3, 2131951851,
            2131951852, 2131951853, 0),
    WATERCOLOR_STROKE(2132018766, "Watercolor_DryBrush", "Watercolor", 4, 2131951854,
            2131951855, 2131951856, 0),
    WATERCOLOR_ROUND(2132018793, "Watercolor_RoundBrush", "Watercolor", 63, 2131951848,
            2131951849, 2131951850, 0),
    /**
     * Entries that share a name resource tell themselves apart by the last argument. Here 1 and 2,
     * and OIL_PAINT_BLENDING_BRUSH_3 adds 3 to the oil paint pair. The shared string is formatted
     * with that number, so it must hold a matching format specifier.
     */
    WATER_BLENDING_BRUSH_1(2132018817, "Watercolor_WaterBlendingBrush1", "Watercolor", 64, 2131951857,
            2131951858, 2131951859, 1),
    WATERCOLOR_WET_BRUSH_2(2132018817, "Watercolor_WaterBlendingBrush2", "Watercolor", 65, 2131951860,
            2131951861, 2131951862, 2),
    OIL_PAINT_BLENDING(2132018737, "OilPaint_BlendingBrush1", "OilPaint", 5, 2131951694,
            2131951695, 2131951696, 1),
    OIL_PAINT_OIL_PAINT(2132018737, "OilPaint_BlendingBrush2", "OilPaint", 6, 2131951703,
            2131951704, 2131951705, 2),
    OIL_PAINT_DRY_HARD(2132018792, "OilPaint_RoughOnDry", "OilPaint", 7, 2131951697,
            2131951698, 2131951699, 0),
    OIL_PAINT_FLAT(2132018765, "OilPaint_FlatTipBrush", "OilPaint", 8, 2131951700,
            2131951701, 2131951702, 0),
    OIL_PAINT_TRANSPARENT(2132018747, "OilPaint_Clear", "OilPaint", 9, 2131951709,
            2131951710, 2131951711, 0),
    OIL_PAINT_WATERY_OIL(2132018820, "OilPaint_WateryOilBrush", "OilPaint", 10, 2131951712,
            2131951713, 2131951714, 0),
    OIL_PAINT_SKIN(2132018801, "OilPaint_SmoothRoundTipBrush", "OilPaint", 66, 2131951706,
            2131951707, 2131951708, 0),
    CALLIGRAPHY_BRUSH_PEN(2132018740, "Calligraphy_BrushPen", "Calligraphy", 11, 2131951634,
            2131951638, 2131951639, 0),
    CALLIGRAPHY_BRUSH_PEN_2(2132018741, "Calligraphy_BrushPen2", "Calligraphy", 12, 2131951635,
            2131951636, 2131951637, 2),
    CALLIGRAPHY_FLUID_PEN(2132018800, "Calligraphy_SmoothBrush", "Calligraphy", 13, 2131951643,
            2131951644, 2131951645, 0),
    CALLIGRAPHY_THIN(2132018794, "Calligraphy_RoundTipBrush", "Calligraphy", 14, 2131951646,
            2131951647, 2131951648, 0),
    CALLIGRAPHY_DRY(2132018758, "Calligraphy_DryBrush", "Calligraphy", 15, 2131951640,
            2131951641, 2131951642, 0),
    CALLIGRAPHY_WIDE(2132018781, "Calligraphy_LargeBrush", "Calligraphy", 16, 2131951649,
            2131951650, 2131951651, 0),
    PENCIL_HB(2132018777, "Pencil_HBPencil", "Pencil", 17, 2131951823,
            2131951824, 2131951825, 0),
    PENCIL_4B(2132018731, "Pencil_4BPencil", "Pencil", 18, 2131951805,
            2131951806, 2131951807, 0),
    PENCIL_8B(2132018733, "Pencil_8BPencil", "Pencil", 19, 2131951808,
            2131951809, 2131951810, 0),
    PENCIL_CHARCOAL_1(2132018745, "Pencil_Charcoal1", "Pencil", 20, 2131951811,
            2131951812, 2131951813, 1),
    PENCIL_CHARCOAL_2(2132018745, "Pencil_Charcoal2", "Pencil", 21, 2131951814,
            2131951815, 2131951816, 2),
    PENCIL_MECHANICAL_PENCIL(2132018783, "Pencil_MechanicalPencil", "Pencil", 22, 2131951826,
            2131951833, 2131951837, 0),
    PENCIL_COLORED_PENCIL_1(2132018750, "Pencil_ColoredPencil1", "Pencil", 67, 2131951817,
            2131951818, 2131951819, 1),
    PENCIL_COLORED_PENCIL_2(2132018750, "Pencil_ColoredPencil2", "Pencil", 68, 2131951820,
            2131951821, 2131951822, 2),
    PENCIL_MECHANICAL_PENCIL_4B(2132018730, "Pencil_4BMechanicalPencil", "Pencil", 69, 2131951827,
            2131951828, 2131951829, 0),
    PENCIL_MECHANICAL_PENCIL_8B(2132018732, "Pencil_8BMechanicalPencil", "Pencil", 70, 2131951830,
            2131951831, 2131951832, 0),
    PENCIL_MECHANICAL_PENCIL_H(2132018773, "Pencil_HMechanicalPencil", "Pencil", 71, 2131951834,
            2131951835, 2131951836, 0),
    PENCIL_THICK_TIP(2132018815, "Pencil_ThickFlatTipPencil", "Pencil", 72, 2131951838,
            2131951839, 2131951840, 0),
    AIR_BRUSH_SOFT(2132018802, "AirBrush_Soft", "AirBrush", 23, 2131951628,
            2131951629, 2131951630, 0),
    AIR_BRUSH_SPRAY(2132018808, "AirBrush_Spray", "AirBrush", 24, 2131951631,
            2131951632, 2131951633, 0),
    AIR_BRUSH_HARD(2132018805, "AirBrush_Solid", "AirBrush", 25, 2131951622,
            2131951623, 2131951624, 0),
    AIR_BRUSH_SHADOW_HOLD(2132018797, "AirBrush_Shadow", "AirBrush", 26, 2131951625,
            2131951626, 2131951627, 0),
    AIR_BRUSH_CLOUD_WAVE(2132018749, "AirBrush_Clouds", "AirBrush", 27, 2131951619,
            2131951620, 2131951621, 0),
    AIR_BRUSH_CLOUD(2132018748, "AirBrush_Cloud1", "AirBrush", 28, 2131951616,
            2131951617, 2131951618, 1),
    MARKER_CIRCLE(2132018795, "Marker_RoundTipMarker", "Marker", 29, 2131951676,
            2131951677, 2131951678, 0),
    MARKER_SQUARE(2132018764, "Marker_FlatTip", "Marker", 30, 2131951691,
            2131951692, 2131951693, 0),
    MARKER_PERMANENT_MARKER(2132018788, "Marker_PermanentMarker", "Marker", 31, 2131951682,
            2131951683, 2131951684, 0),
    MARKER_PIGMENT_MARKER(2132018789, "Marker_PigmentMarker", "Marker", 32, 2131951685,
            2131951686, 2131951687, 0),
    MARKER_HARD(2132018742, "Marker_BrushTipMarker", "Marker", 33, 2131951679,
            2131951680, 2131951681, 0),
    MARKER_SOFT(2132018804, "Marker_SoftTipMarker", "Marker", 34, 2131951688,
            2131951689, 2131951690, 0),
    CRAYON_CHALK(2132018744, "Crayon_Chalk", "Crayon", 35, 2131951652,
            2131951653, 2131951654, 0),
    CRAYON_CRAYON(2132018751, "Crayon_Crayon", "Crayon", 36, 2131951655,
            2131951656, 2131951657, 0),
    CRAYON_DRY_PASTEL(2132018759, "Crayon_DryOilPastel", "Crayon", 37, 2131951658,
            2131951659, 2131951660, 0),
    CRAYON_HARD_PASTEL(2132018776, "Crayon_HardPastel", "Crayon", 38, 2131951661,
            2131951662, 2131951663, 0),
    CRAYON_SOFT_PASTEL(2132018803, "Crayon_SoftPastel", "Crayon", 39, 2131951664,
            2131951665, 2131951666, 0),
    CRAYON_WAX_PASTEL(2132018821, "Crayon_WaxPastel", "Crayon", 73, 2131951667,
            2131951668, 2131951669, 0),
    PEN_BALLPOINT(2132018735, "Pen_Ballpoint", "Pen", 40, 2131951775,
            2131951776, 2131951777, 0),
    PEN_INK_PEN(2132018754, "Pen_DipPen", "Pen", 41, 2131951778,
            2131951782, 2131951783, 0),
    PEN_DIP_PEN_2(2132018755, "Pen_DipPen2", "Pen", 42, 2131951779,
            2131951780, 2131951781, 2),
    PEN_THIN_FP(2132018761, "Pen_FineNibFountainPen", "Pen", 43, 2131951796,
            2131951797, 2131951798, 0),
    PEN_FINE_NIB_FOUNTAIN_PEN_2(2132018762, "Pen_FineNibFountainPen2", "Pen", 44, 2131951784,
            2131951785, 2131951786, 2),
    PEN_OBLIQUE_FLAT(2132018786, "Pen_ObliqueFlatNibFountainPen", "Pen", 45, 2131951793,
            2131951794, 2131951795, 0),
    PEN_HORIZONTAL_FLAT(2132018779, "Pen_HorizontalFlatNibFountainPen", "Pen", 46, 2131951790,
            2131951791, 2131951792, 0),
    PEN_VERTICAL_FLAT(2132018816, "Pen_VerticalFlatNibFountainPen", "Pen", 47, 2131951802,
            2131951803, 2131951804, 0),
    PEN_THIN_PEN(2132018763, "Pen_FineNibPen", "Pen", 48, 2131951799,
            2131951800, 2131951801, 0),
    PEN_GEL_PEN(2132018768, "Pen_GelPen", "Pen", 74, 2131951787,
            2131951788, 2131951789, 0),
    PATTERN_BOKEH(2132018739, "Pattern_Bokeh", "Pattern", 49, 2131951715,
            2131951716, 2131951717, 0),
    PATTERN_BUBBLE_1(2132018743, "Pattern_Bubble1", "Pattern", 50, 2131951718,
            2131951719, 2131951720, 1),
    PATTERN_BUBBLE_2(2132018743, "Pattern_Bubble2", "Pattern", 51, 2131951721,
            2131951722, 2131951723, 2),
    PATTERN_SMILE(2132018798, "Pattern_SmileyFaces", "Pattern", 52, 2131951754,
            2131951755, 2131951756, 0),
    PATTERN_HEART(2132018778, "Pattern_Hearts", "Pattern", 53, 2131951736,
            2131951737, 2131951738, 0),
    PATTERN_GRASS(2132018771, "Pattern_Grass", "Pattern", 54, 2131951730,
            2131951731, 2131951732, 0),
    PATTERN_LEAF(2132018782, "Pattern_MapleLeaf1", "Pattern", 55, 2131951739,
            2131951746, 2131951747, 1),
    PATTERN_LEAF_2(2132018770, "Pattern_GingkoLeaves", "Pattern", 56, 2131951740,
            2131951741, 2131951742, 0),
    PATTERN_LEAF_3(2132018782, "Pattern_MapleLeaf2", "Pattern", 57, 2131951743,
            2131951744, 2131951745, 2),
    PATTERN_LILY(2132018767, "Pattern_Flower1", "Pattern", 58, 2131951748,
            2131951749, 2131951750, 1),
    PATTERN_ROSE(2132018767, "Pattern_Flower2", "Pattern", 59, 2131951751,
            2131951752, 2131951753, 2),
    PATTERN_SUNSHINE(2132018813, "Pattern_Suns", "Pattern", 60, 2131951769,
            2131951770, 2131951771, 0),
    PATTERN_GLOW(2132018811, "Pattern_Starlight", "Pattern", 61, 2131951727,
            2131951728, 2131951729, 0),
    PATTERN_VARIOUS_GLOW(2132018806, "Pattern_Sparkle1", "Pattern", 62, 2131951772,
            2131951773, 2131951774, 1),
    PATTERN_DOTTED_LINE(2132018756, "Pattern_DottedLine", "Pattern", 75, 2131951724,
            2131951725, 2131951726, 0),
    PATTERN_HALFTONE(2132018775, "Pattern_Halftone", "Pattern", 76, 2131951733,
            2131951734, 2131951735, 0),
    PATTERN_SMOKE_1(2132018799, "Pattern_Smoke1", "Pattern", 77, 2131951757,
            2131951758, 2131951759, 1),
    PATTERN_SMOKE_2(2132018799, "Pattern_Smoke2", "Pattern", 78, 2131951760,
            2131951761, 2131951762, 2),
    PATTERN_STIPPLE_1(2132018812, "Pattern_Stipple1", "Pattern", 79, 2131951763,
            2131951764, 2131951765, 1),
    PATTERN_STIPPLE_2(2132018812, "Pattern_Stipple2", "Pattern", 80, 2131951766,
            2131951767, 2131951768, 2),
    /**
     * From id 81 on, jsonId, grainId and shapeId are all -1. Callers that pass these on as
     * resource ids have to check for -1 first.
     */
    WATERCOLOR_WATER_SPREAD_BRUSH(2132018819, "Watercolor_WaterSpreadBrush", "Watercolor", 81, -1, -1, -1, 0),
    WATERCOLOR_ROUGH_SQUARE(2132018818, "Watercolor_RoughSquare", "Watercolor", 82, -1, -1, -1, 0),
    OIL_PAINT_BLENDING_BRUSH_3(2132018737, "OilPaint_BlendingBrush3", "OilPaint", 83, -1, -1, -1, 3),
    OIL_PAINT_DOTT_OIL(2132018790, "OilPaint_DottOil", "OilPaint", 84, -1, -1, -1, 0),
    CALLIGRAPHY_BLURRED(2132018772, "Calligraphy_Blurred", "Calligraphy", 85, -1, -1, -1, 0),
    AIR_BRUSH_SOFT_HARD_MIX(2132018784, "Airbrush_SoftHardmix", "AirBrush", 86, -1, -1, -1, 0),
    PEN_BALLPOINT_2(2132018736, "Pen_Ballpoint2", "Pen", 87, -1, -1, -1, 2),
    PEN_TRACINGPEN(2132018787, "Pen_Tracingpen", "Pen", 88, -1, -1, -1, 0),
    PEN_BLOBBY_PEN(2132018738, "Pen_BlobbyPen", "Pen", 89, -1, -1, -1, 0),
    PEN_NEON_PEN(2132018785, "Pen_NeonPen", "Pen", 91, -1, -1, -1, 0),
    PEN_RAINBOW_PEN(2132018791, "Pen_RainbowPen", "Pen", 92, -1, -1, -1, 0),
    PEN_ANALOGINK(2132018796, "Pen_Analogink", "Pen", 93, -1, -1, -1, 0),
    PATTERN_DOTTED_ROUND(2132018757, "Pattern_DottedRound", "Pattern", 94, -1, -1, -1, 1),
    PATTERN_HAIRBRUSH(2132018774, "Pattern_Hairbrush", "Pattern", 95, -1, -1, -1, 0),
    /**
     * Id 90 is declared here, between 95 and 96. Ids are not sorted in declaration order, so
     * nothing here may rely on that.
     */
    PATTERN_FORK_PEN(2132018752, "Pattern_Hatching2", "Pattern", 90, -1, -1, -1, 2),
    PATTERN_HACHING(2132018752, "Pattern_Haching", "Pattern", 96, -1, -1, -1, 1),
    PATTERN_DASHEDBRUSH(2132018753, "Pattern_Dashedbrush", "Pattern", 97, -1, -1, -1, 0),
    PATTERN_ARGYLE_PATTERN_1(2132018734, "Pattern_ArgylePattern1", "Pattern", 98, -1, -1, -1, 1),
    PATTERN_ARGYLE_PATTERN_2(2132018734, "Pattern_ArgylePattern2", "Pattern", 99, -1, -1, -1, 2),
    PATTERN_CHECKERBOARD_PATTERN_1(2132018746, "Pattern_CheckerboardPattern1", "Pattern", 100, -1, -1, -1, 1),
    PATTERN_CHECKERBOARD_PATTERN_2(2132018746, "Pattern_CheckerboardPattern2", "Pattern", 101, -1, -1, -1, 2),
    PATTERN_GEOMETRY_PATTERN_1(2132018769, "Pattern_GeometryPattern1", "Pattern", 102, -1, -1, -1, 1),
    PATTERN_GEOMETRY_PATTERN_2(2132018769, "Pattern_GeometryPattern2", "Pattern", 103, -1, -1, -1, 2),
    PATTERN_GEOMETRY_PATTERN_3(2132018769, "Pattern_GeometryPattern3", "Pattern", 104, -1, -1, -1, 3),
    PATTERN_GEOMETRY_PATTERN_4(2132018769, "Pattern_GeometryPattern4", "Pattern", 105, -1, -1, -1, 4),
    PATTERN_HOUNDSTOOTH_PATTERN_1(2132018780, "Pattern_HoundstoothPattern", "Pattern", 106, -1, -1, -1, 0),
    PATTERN_TARTAN_PATTERN_1(2132018814, "Pattern_TartanPattern1", "Pattern", 107, -1, -1, -1, 1),
    PATTERN_TARTAN_PATTERN_2(2132018814, "Pattern_TartanPattern2", "Pattern", 108, -1, -1, -1, 2),
    PATTERN_TARTAN_PATTERN_3(2132018814, "Pattern_TartanPattern3", "Pattern", 109, -1, -1, -1, 3),
    PATTERN_TARTAN_PATTERN_4(2132018814, "Pattern_TartanPattern4", "Pattern", 110, -1, -1, -1, 4),
    PATTERN_FABRIC_PATTERN_1(2132018760, "Pattern_FabricPattern1", "Pattern", 111, -1, -1, -1, 1),
    PATTERN_FABRIC_PATTERN_2(2132018760, "Pattern_FabricPattern2", "Pattern", 112, -1, -1, -1, 2),
    /**
     * Carried over from BrushEnums.kt for the brush tools (ToolBrushCategory, BrushPreviewUtils).
     * Their raw json/grain/shape (smudge*, eraser*) are preloaded as in BrushEnums.kt: the smudge and
     * eraser tools' default brush rows (ids 144, 145) are read from them.
     */
    DEFAULT_SMUDGE(R.string.drawing_default_smudge, "Default_Smudge", "Watercolor", 144, R.raw.smudge, R.raw.smudge_grain, R.raw.smudge_shape, 0),
    DEFAULT_ERASER(R.string.drawing_default_eraser, "Default_Eraser", "Marker", 145, R.raw.eraser, R.raw.eraser_grain, R.raw.eraser_shape, 0),
    WATERCOLOR_GRANULAR_BLEED_BRUSH_2(R.string.preset_granular_bleed_brush_pd, "Watercolor-GranularBleedBrush-2", "Watercolor", 303, -1, -1, -1, 2);

    /**
     * These must equal the category strings in the entries character for character. The category
     * map uses exact, case-sensitive String keys.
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
     * This matches the id of WATERCOLOR_WATER_SPREAD_BRUSH, the first entry whose json, grain and
     * shape ids are all -1.
     */
    public static final int ADMIN_BRUSH_START_ID = 81;

    /**
     * Keyed by identify name. A second entry with the same name would silently replace the first
     * one here.
     */
    private static final HashMap<String, BrushEnums> mBrushMap;
    /**
     * Keyed by category name. Each list holds that category's entries in declaration order.
     */
    public static final HashMap<String, ArrayList<BrushEnums>> categoryMap;

    /**
     * A string resource id. It is passed straight to Context.getString.
     */
    private final int mNameId;
    private final String mIdentifyName;
    private final String mCategoryName;
    /**
     * Stored as a long, though every value in the table fits in an int. It is separate from
     * ordinal().
     */
    private final long mId;
    private final int mJsonId;
    private final int mGrainId;
    private final int mShapeId;
    /**
     * 0 means the name string is used as is. Any value above 0 is formatted into the name string.
     */
    private final int mIdentifyNumber;

    static {
        mBrushMap = new HashMap<>();
        categoryMap = new HashMap<>();

        // Enum constants are built before this static block runs, so values() is already complete
        // here. Both maps are written only during class initialization and are only read
        // afterwards.
        for (BrushEnums type : BrushEnums.values()) {
            mBrushMap.put(type.getIdentifyName(), type);
            // Creates the list the first time a category appears, so the get on the next line
            // never returns null.
            categoryMap.computeIfAbsent(type.getCategoryName(), BrushEnums::createCategoryList);
            categoryMap.get(type.getCategoryName()).add(type);
        }
    }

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
     * context must not be null. With an identify number of 2 and a name string containing %d, the
     * %d becomes "2". String.format uses the default locale.
     */
    public String getTranslatedBrushName(Context context) {
        String displayName = context.getString(mNameId);
        // Strings of unnumbered entries never go through String.format, so a literal % in them is
        // kept as is.
        if (mIdentifyNumber > 0) {
            displayName = String.format(displayName, mIdentifyNumber);
        }
        return displayName;
    }

    public long getId() {
        return mId;
    }

    public String getIdentifyName() {
        return mIdentifyName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public int getJsonId() {
        return mJsonId;
    }

    public int getGrainId() {
        return mGrainId;
    }

    public int getShapeId() {
        return mShapeId;
    }

    public int getIdentifyNumber() {
        return mIdentifyNumber;
    }

    /** True for entries whose raw json stands (jsonId set), as BrushEnums.kt defines it. */
    public boolean isPreloadBrush() {
        return mJsonId != -1;
    }

    /**
     * Exact, case-sensitive match on the identify name. Returns null for an unknown name or for
     * null.
     */
    public static BrushEnums getBrushEnum(String brushName) {
        return mBrushMap.get(brushName);
    }

    /**
     * Returns null for an unknown category, so callers must check. The list returned is the one
     * stored in the map, so any change to it is seen by every later caller.
     */
    public static ArrayList<BrushEnums> getBrushEnumListByCategory(String categoryName) {
        return categoryMap.get(categoryName);
    }

    /**
     * The category argument is not used. It is only there to fit the computeIfAbsent mapping
     * function, and each call returns a new empty list.
     */
    private static ArrayList createCategoryList(String category) {
        return new ArrayList<>();
    }
}
