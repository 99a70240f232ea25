/*
 * Converts a BrushSettings to and from its Gson JSON form: one root object whose keys name
 * attribute groups such as pen pressure, grain, shape and wet mix, each holding a nested object of
 * number, boolean or string fields. Writing emits the groups in a fixed order through one chained
 * JsonWriter call. Reading accepts keys in any order: it picks a branch by the root key, then
 * loops over that nested object and assigns each known field, through the group's getter, on a
 * newly built BrushSettings. Field names such as darkness, size or opacity recur in several
 * groups, so only the enclosing group key decides which object a value lands in. Unknown keys are
 * skipped at every level, and keys absent from the input keep whatever BrushSettings() set.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushSettings
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * The adapter keeps no fields of its own. Every call works only on the reader or writer and the
 * settings object passed to it, so the result of a call depends only on those arguments.
 */
class BrushTypeAdapter : TypeAdapter<BrushSettings>() {

    /**
     * Emits one root object with sixteen nested group objects, and grainAttribute holds a further
     * defaultGrain object, for three levels of nesting. Only the attribute groups are written. The
     * root strings category, name and savePath, which read accepts, are never emitted, so reading
     * back a string produced here leaves those three as BrushSettings() sets them.
     */
    override fun write(writer: JsonWriter, value: BrushSettings) {
        // Each JsonWriter call returns the same writer, so the whole document is one chain. Every
        // beginObject pairs with an endObject further down, and the final endObject closes the
        // root. To add a field, insert a name/value pair between the right begin and end, or the
        // writer will reject the unbalanced structure. The group getters are called again for
        // every field rather than held in locals. Inside grainAttribute, defaultGrain is written
        // after depthMinimum and before movement; read does not depend on key order, so this
        // position has no effect on the result.
        writer.beginObject()
            .name(TAG_COLOR_PRESSURE_ATTRIBUTE)
            .beginObject()
            .name(TAG_DARKNESS).value(value.getColorPressureAttribute().darkness)
            .name(TAG_HUE).value(value.getColorPressureAttribute().hue)
            .name(TAG_SATURATION).value(value.getColorPressureAttribute().saturation)
            .name(TAG_SECONDARY_COLOR).value(value.getColorPressureAttribute().secondaryColor)
            .endObject()
            .name(TAG_COLOR_TILT_ATTRIBUTE)
            .beginObject()
            .name(TAG_DARKNESS).value(value.getColorTiltAttribute().darkness)
            .name(TAG_HUE).value(value.getColorTiltAttribute().hue)
            .name(TAG_SATURATION).value(value.getColorTiltAttribute().saturation)
            .name(TAG_SECONDARY_COLOR).value(value.getColorTiltAttribute().secondaryColor)
            .endObject()
            .name(TAG_DYNAMIC_ATTRIBUTE)
            .beginObject()
            .name(TAG_JITTER_OPACITY).value(value.getDynamicAttribute().jitterOpacity)
            .name(TAG_JITTER_SIZE).value(value.getDynamicAttribute().jitterSize)
            .name(TAG_SPEED_OPACITY).value(value.getDynamicAttribute().speedOpacity)
            .name(TAG_SPEED_SIZE).value(value.getDynamicAttribute().speedSize)
            .endObject()
            .name(TAG_GRAIN_ATTRIBUTE)
            .beginObject()
            .name(TAG_BITMAP_PATH).value(value.getGrainAttribute().bitmapPath)
            .name(TAG_BLEND_MODE).value(value.getGrainAttribute().blendMode)
            .name(TAG_BRIGHTNESS).value(value.getGrainAttribute().brightness)
            .name(TAG_CONTRAST).value(value.getGrainAttribute().contrast)
            .name(TAG_DEPTH).value(value.getGrainAttribute().depth)
            .name(TAG_DEPTH_JITTER).value(value.getGrainAttribute().depthJitter)
            .name(TAG_DEPTH_MINIMUM).value(value.getGrainAttribute().depthMinimum)
            .name(TAG_DEFAULT_GRAIN)
            .beginObject()
            .name(TAG_BLEND_MODE).value(value.getGrainAttribute().getDefaultGrain().blendMode)
            .name(TAG_BRIGHTNESS).value(value.getGrainAttribute().getDefaultGrain().brightness)
            .name(TAG_CONTRAST).value(value.getGrainAttribute().getDefaultGrain().contrast)
            .name(TAG_DEPTH).value(value.getGrainAttribute().getDefaultGrain().depth)
            .name(TAG_DEPTH_JITTER).value(value.getGrainAttribute().getDefaultGrain().depthJitter)
            .name(TAG_DEPTH_MINIMUM).value(value.getGrainAttribute().getDefaultGrain().depthMinimum)
            .name(TAG_MOVEMENT).value(value.getGrainAttribute().getDefaultGrain().movement)
            .name(TAG_OFFSET_JITTER).value(value.getGrainAttribute().getDefaultGrain().offsetJitter)
            .name(TAG_PRESCALED_GRAIN_FILTERING_TYPE).value(value.getGrainAttribute().getDefaultGrain().prescaledGrainFilteringType)
            .name(TAG_ROTATION).value(value.getGrainAttribute().getDefaultGrain().rotation)
            .name(TAG_SCALE).value(value.getGrainAttribute().getDefaultGrain().scale)
            .name(TAG_USE_PRESCALED_GRAIN).value(value.getGrainAttribute().getDefaultGrain().usePrescaledGrain)
            .name(TAG_ZOOM).value(value.getGrainAttribute().getDefaultGrain().zoom)
            .endObject()
            .name(TAG_MOVEMENT).value(value.getGrainAttribute().movement)
            .name(TAG_OFFSET_JITTER).value(value.getGrainAttribute().offsetJitter)
            .name(TAG_PRESCALED_GRAIN_FILTERING_TYPE).value(value.getGrainAttribute().prescaledGrainFilteringType)
            .name(TAG_ROTATION).value(value.getGrainAttribute().rotation)
            .name(TAG_SCALE).value(value.getGrainAttribute().scale)
            .name(TAG_USE_PRESCALED_GRAIN).value(value.getGrainAttribute().usePrescaledGrain)
            .name(TAG_ZOOM).value(value.getGrainAttribute().zoom)
            .endObject()
            .name(TAG_PEN_PRESSURE_ATTRIBUTE)
            .beginObject()
            .name(TAG_FLOW).value(value.getPenPressureAttribute().flow)
            .name(TAG_OPACITY).value(value.getPenPressureAttribute().opacity)
            .name(TAG_SIZE).value(value.getPenPressureAttribute().size)
            .endObject()
            .name(TAG_PEN_PROPERTY)
            .beginObject()
            .name(TAG_MAX_OPACITY).value(value.getPenProperty().maxOpacity)
            .name(TAG_MAX_SIZE).value(value.getPenProperty().maxSize)
            .name(TAG_MIN_OPACITY).value(value.getPenProperty().minOpacity)
            .name(TAG_MIN_SIZE).value(value.getPenProperty().minSize)
            .name(TAG_PREVIEW_SIZE).value(value.getPenProperty().previewSize)
            .name(TAG_SMUDGE_PULL).value(value.getPenProperty().smudgePull)
            .name(TAG_STAMP_PREVIEW).value(value.getPenProperty().stampPreview)
            .endObject()
            .name(TAG_PEN_TAPER_ATTRIBUTE)
            .beginObject()
            .name(TAG_END_TIP_SIZE).value(value.getPenTaperAttribute().endTipSize)
            .name(TAG_FRONT_TIP_SIZE).value(value.getPenTaperAttribute().frontTipSize)
            .name(TAG_OPACITY).value(value.getPenTaperAttribute().opacity)
            .name(TAG_PRESSURE).value(value.getPenTaperAttribute().pressure)
            .name(TAG_SIZE).value(value.getPenTaperAttribute().size)
            .name(TAG_TIP).value(value.getPenTaperAttribute().tip)
            .name(TAG_TIP_ANIMATION).value(value.getPenTaperAttribute().tipAnimation)
            .endObject()
            .name(TAG_PEN_TILT_ATTRIBUTE)
            .beginObject()
            .name(TAG_DEGREE).value(value.getPenTiltAttribute().degree)
            .name(TAG_GRADATION).value(value.getPenTiltAttribute().gradation)
            .name(TAG_OPACITY).value(value.getPenTiltAttribute().opacity)
            .name(TAG_SIZE).value(value.getPenTiltAttribute().size)
            .name(TAG_SIZE_COMPRESSION).value(value.getPenTiltAttribute().sizeCompression)
            .endObject()
            .name(TAG_RENDERING_ATTRIBUTE)
            .beginObject()
            .name(TAG_BLEND_MODE).value(value.getRenderingAttribute().blendMode)
            .name(TAG_BURNT_EDGES).value(value.getRenderingAttribute().burntEdges)
            .name(TAG_BURNT_EDGES_MODE).value(value.getRenderingAttribute().burntEdgesMode)
            .name(TAG_FLOW).value(value.getRenderingAttribute().flow)
            .name(TAG_LUMINANCE_BLENDING).value(value.getRenderingAttribute().luminanceBlending)
            .name(TAG_MODE).value(value.getRenderingAttribute().mode)
            .name(TAG_WET_EDGES).value(value.getRenderingAttribute().wetEdges)
            .endObject()
            .name(TAG_SHAPE_ATTRIBUTE)
            .beginObject()
            .name(TAG_AZIMUTH).value(value.getShapeAttribute().azimuth)
            .name(TAG_BITMAP_PATH).value(value.getShapeAttribute().bitmapPath)
            .name(TAG_COUNT).value(value.getShapeAttribute().count)
            .name(TAG_COUNT_JITTER).value(value.getShapeAttribute().countJitter)
            .name(TAG_FILP_X).value(value.getShapeAttribute().flipX)
            .name(TAG_FILP_Y).value(value.getShapeAttribute().flipY)
            .name(TAG_PRESSURE_ROUNDNESS).value(value.getShapeAttribute().pressureRoundness)
            .name(TAG_RANDOMIZED).value(value.getShapeAttribute().randomized)
            .name(TAG_ROTATION).value(value.getShapeAttribute().rotation)
            .name(TAG_ROUNDNESS).value(value.getShapeAttribute().roundness)
            .name(TAG_SCATTER).value(value.getShapeAttribute().scatter)
            .name(TAG_TILT_ROUNDNESS).value(value.getShapeAttribute().tiltRoundness)
            .endObject()
            .name(TAG_STABILIZATION_ATTRIBUTE)
            .beginObject()
            .name(TAG_MOTION_FILTERING_AMOUNT).value(value.getStabilizationAttribute().motionFilteringAmount)
            .name(TAG_MOTION_FILTERING_EXPRESSION).value(value.getStabilizationAttribute().motionFilteringExpression)
            .name(TAG_STABILIZATION_AMOUNT).value(value.getStabilizationAttribute().stabilizationAmount)
            .name(TAG_STREAM_LINE_AMOUNT).value(value.getStabilizationAttribute().streamLineAmount)
            .name(TAG_STREAM_LINE_PRESSURE).value(value.getStabilizationAttribute().streamLinePressure)
            .endObject()
            .name(TAG_STAMP_COLOR_JITTER_ATTRIBUTE)
            .beginObject()
            .name(TAG_DARKNESS).value(value.getStampColorJitterAttribute().darkness)
            .name(TAG_HUE).value(value.getStampColorJitterAttribute().hue)
            .name(TAG_LIGHTNESS).value(value.getStampColorJitterAttribute().lightness)
            .name(TAG_SATURATION).value(value.getStampColorJitterAttribute().saturation)
            .name(TAG_SECONDARY_COLOR).value(value.getStampColorJitterAttribute().secondaryColor)
            .endObject()
            .name(TAG_STROKE_COLOR_JITTER_ATTRIBUTE)
            .beginObject()
            .name(TAG_DARKNESS).value(value.getStrokeColorJitterAttribute().darkness)
            .name(TAG_HUE).value(value.getStrokeColorJitterAttribute().hue)
            .name(TAG_LIGHTNESS).value(value.getStrokeColorJitterAttribute().lightness)
            .name(TAG_SATURATION).value(value.getStrokeColorJitterAttribute().saturation)
            .name(TAG_SECONDARY_COLOR).value(value.getStrokeColorJitterAttribute().secondaryColor)
            .endObject()
            .name(TAG_STROKE_PATH_ATTRIBUTE)
            .beginObject()
            .name(TAG_FALL_OFF).value(value.getStrokePathAttribute().fallOff)
            .name(TAG_JITTER).value(value.getStrokePathAttribute().jitter)
            .name(TAG_SPACING).value(value.getStrokePathAttribute().spacing)
            .endObject()
            .name(TAG_TOUCH_TAPER_ATTRIBUTE)
            .beginObject()
            .name(TAG_END_TIP_SIZE).value(value.getTouchTaperAttribute().endTipSize)
            .name(TAG_FRONT_TIP_SIZE).value(value.getTouchTaperAttribute().frontTipSize)
            .name(TAG_OPACITY).value(value.getTouchTaperAttribute().opacity)
            .name(TAG_SIZE).value(value.getTouchTaperAttribute().size)
            .name(TAG_TIP).value(value.getTouchTaperAttribute().tip)
            .endObject()
            .name(TAG_WET_MIX_ATTRIBUTE)
            .beginObject()
            .name(TAG_ABSORBENCY).value(value.getWetMixAttribute().absorbency)
            .name(TAG_ADHESION).value(value.getWetMixAttribute().adhesion)
            .name(TAG_ATTACK).value(value.getWetMixAttribute().attack)
            .name(TAG_BLUR).value(value.getWetMixAttribute().blur)
            .name(TAG_BLUR_JITTER).value(value.getWetMixAttribute().blurJitter)
            .name(TAG_CHARGE).value(value.getWetMixAttribute().charge)
            .name(TAG_DILUTION).value(value.getWetMixAttribute().dilution)
            .name(TAG_GRADE).value(value.getWetMixAttribute().grade)
            .name(TAG_PULL).value(value.getWetMixAttribute().pull)
            .name(TAG_WATERNESS_JITTER).value(value.getWetMixAttribute().waternessJitter)
            .endObject()
            .endObject()
    }

    /**
     * Builds a new BrushSettings and fills it from one JSON object. The reader must sit at that
     * object's opening brace, and it is left just past the matching closing brace. On malformed
     * JSON, a value of the wrong token type (for example a string where nextBoolean is called) or
     * a top-level null, the JsonReader throws, and the partly filled settings are dropped.
     */
    override fun read(jsonReader: JsonReader): BrushSettings {
        // Fields start at whatever the BrushSettings constructor assigns, so any key missing from
        // the input keeps that value. Groups are filled through their getters, so the assignments
        // below only take effect if each getter returns the object this settings instance keeps.
        val settings = BrushSettings()
        // Reused for every key at both levels. Once the outer when has chosen a branch, the inner
        // loops overwrite it with field names. The outer value is not read again, so this causes
        // no harm.
        var categoryName: String
        // Consumes the root's opening brace. The loop then runs until hasNext meets the root's
        // closing brace, so an empty object {} returns a BrushSettings with every field untouched.
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            // Every branch after nextName must consume exactly one value: a typed next call, a
            // nested begin/end pair, or skipValue. If a branch consumes nothing, the following
            // nextName meets a value instead of a name and throws.
            categoryName = jsonReader.nextName()
            // Keys match by exact string, so a key differing only in case counts as unknown.
            // Unknown keys go to skipValue, which consumes the whole value, including nested
            // objects and arrays. For {"penPressureAttribute":{"size":0.5,"foo":[1,2]},"x":{}},
            // size becomes 0.5f, the array under foo is skipped, and x with its empty object is
            // skipped at the root.
            when (categoryName) {
                // category, name and savePath are plain strings at the root rather than groups,
                // and are stored through setters instead of property assignment.
                TAG_CATEGORY -> settings.setCategory(jsonReader.nextString())

                // A JSON null here makes nextString throw instead of storing a null name.
                TAG_NAME -> settings.setName(jsonReader.nextString())

                // Every group branch follows the same pattern. It opens the nested object, reads
                // name/value pairs until hasNext is false, sends known names to the group, skips
                // the rest, and closes the object. Numbers are read as double and narrowed with
                // toFloat, so 0.1 in the JSON becomes the nearest float, 0.1f.
                TAG_COLOR_PRESSURE_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            // A repeated key inside one object overwrites the earlier value. For
                            // {"darkness":0.2,"darkness":0.7}, darkness ends as 0.7f.
                            TAG_DARKNESS -> settings.getColorPressureAttribute().darkness = jsonReader.nextDouble().toFloat()

                            TAG_HUE -> settings.getColorPressureAttribute().hue = jsonReader.nextDouble().toFloat()

                            TAG_SATURATION -> settings.getColorPressureAttribute().saturation = jsonReader.nextDouble().toFloat()

                            TAG_SECONDARY_COLOR -> settings.getColorPressureAttribute().secondaryColor = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    // Must run after the loop so the reader leaves this group. Without it, the
                    // root loop's hasNext would stop at this group's closing brace, and the root
                    // endObject would consume that brace instead of the root's own.
                    jsonReader.endObject()
                }

                // Uses the same four field names as the colour pressure group, but they land in
                // the tilt object because this branch was chosen by the root key.
                TAG_COLOR_TILT_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_DARKNESS -> settings.getColorTiltAttribute().darkness = jsonReader.nextDouble().toFloat()

                            TAG_HUE -> settings.getColorTiltAttribute().hue = jsonReader.nextDouble().toFloat()

                            TAG_SATURATION -> settings.getColorTiltAttribute().saturation = jsonReader.nextDouble().toFloat()

                            TAG_SECONDARY_COLOR -> settings.getColorTiltAttribute().secondaryColor = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // All four dynamic fields are floats. A quoted number such as "0.3" is also
                // accepted, because JsonReader.nextDouble parses numeric strings.
                TAG_DYNAMIC_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_JITTER_OPACITY -> settings.getDynamicAttribute().jitterOpacity = jsonReader.nextDouble().toFloat()

                            TAG_JITTER_SIZE -> settings.getDynamicAttribute().jitterSize =
                                jsonReader.nextDouble().toFloat()

                            TAG_SPEED_OPACITY -> settings.getDynamicAttribute().speedOpacity =
                                jsonReader.nextDouble().toFloat()

                            TAG_SPEED_SIZE -> settings.getDynamicAttribute().speedSize =
                                jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // The only group that nests another object. Its loop contains a second begin/end
                // pair, so the reader goes root, then grainAttribute, then defaultGrain, and each
                // endObject climbs back one level.
                TAG_GRAIN_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            // bitmapPath is read as a string. A JSON null here makes nextString
                            // throw rather than storing null.
                            TAG_BITMAP_PATH -> settings.getGrainAttribute().bitmapPath = jsonReader.nextString()

                            // On the grain object itself blendMode is read with nextInt, while the
                            // same key inside defaultGrain is read with nextString. nextString
                            // also accepts a number token and returns its text, and nextInt also
                            // accepts a quoted integer, so both spellings load at either level.
                            TAG_BLEND_MODE -> settings.getGrainAttribute().blendMode = jsonReader.nextInt()

                            TAG_BRIGHTNESS -> settings.getGrainAttribute().brightness =
                                jsonReader.nextDouble().toFloat()

                            TAG_CONTRAST -> settings.getGrainAttribute().contrast =
                                jsonReader.nextDouble().toFloat()

                            // Accepts both defaultGrain, which write emits, and mDefaultGrain, and
                            // both fill the same default grain object. If both appear, fields in
                            // the later one overwrite matching fields from the earlier one, and
                            // fields present only in the earlier one remain.
                            TAG_DEFAULT_GRAIN, TAG_MDEFAULT_GRAIN -> {
                                jsonReader.beginObject()
                                while (jsonReader.hasNext()) {
                                    categoryName = jsonReader.nextName()
                                    when (categoryName) {
                                        // Stored as text here, unlike blendMode on the grain
                                        // object itself.
                                        TAG_BLEND_MODE ->
                                            settings.getGrainAttribute().getDefaultGrain().blendMode = jsonReader.nextString()

                                        TAG_BRIGHTNESS ->
                                            settings.getGrainAttribute().getDefaultGrain().brightness =
                                                jsonReader.nextDouble().toFloat()

                                        TAG_CONTRAST ->
                                            settings.getGrainAttribute().getDefaultGrain().contrast =
                                                jsonReader.nextDouble().toFloat()

                                        TAG_DEPTH ->
                                            settings.getGrainAttribute().getDefaultGrain().depth =
                                                jsonReader.nextDouble().toFloat()

                                        TAG_DEPTH_JITTER ->
                                            settings.getGrainAttribute().getDefaultGrain().depthJitter =
                                                jsonReader.nextDouble().toFloat()

                                        TAG_DEPTH_MINIMUM ->
                                            settings.getGrainAttribute().getDefaultGrain().depthMinimum =
                                                jsonReader.nextDouble().toFloat()

                                        TAG_MOVEMENT ->
                                            settings.getGrainAttribute().getDefaultGrain().movement =
                                                jsonReader.nextDouble().toFloat()

                                        // offsetJitter is a boolean at both grain levels. A number
                                        // such as 1 makes nextBoolean throw instead of being taken
                                        // as true.
                                        TAG_OFFSET_JITTER ->
                                            settings.getGrainAttribute().getDefaultGrain().offsetJitter =
                                                jsonReader.nextBoolean()

                                        // prescaledGrainFilteringType is taken as a string inside
                                        // defaultGrain, but as an int on the grain object in the
                                        // branch further down. The two keys share a name but not a
                                        // type.
                                        TAG_PRESCALED_GRAIN_FILTERING_TYPE ->
                                            settings.getGrainAttribute().getDefaultGrain().prescaledGrainFilteringType = jsonReader.nextString()

                                        TAG_ROTATION ->
                                            settings.getGrainAttribute().getDefaultGrain().rotation =
                                                jsonReader.nextDouble().toFloat()

                                        TAG_SCALE ->
                                            settings.getGrainAttribute().getDefaultGrain().scale =
                                                jsonReader.nextDouble().toFloat()

                                        // usePrescaledGrain is a boolean, and accepts only the
                                        // JSON tokens true and false.
                                        TAG_USE_PRESCALED_GRAIN ->
                                            settings.getGrainAttribute().getDefaultGrain().usePrescaledGrain =
                                                jsonReader.nextBoolean()

                                        TAG_ZOOM ->
                                            settings.getGrainAttribute().getDefaultGrain().zoom =
                                                jsonReader.nextDouble().toFloat()

                                        else -> jsonReader.skipValue()
                                    }
                                }
                                // Closes only the defaultGrain object, returning the loop to the
                                // remaining grainAttribute keys.
                                jsonReader.endObject()
                            }

                            // Grain-level fields can come before or after defaultGrain in the
                            // input. Each branch writes only its own field, so depth here never
                            // touches the default grain's depth.
                            TAG_DEPTH -> settings.getGrainAttribute().depth =
                                jsonReader.nextDouble().toFloat()

                            TAG_DEPTH_JITTER -> settings.getGrainAttribute().depthJitter =
                                jsonReader.nextDouble().toFloat()

                            TAG_DEPTH_MINIMUM -> settings.getGrainAttribute().depthMinimum =
                                jsonReader.nextDouble().toFloat()

                            TAG_MOVEMENT -> settings.getGrainAttribute().movement =
                                jsonReader.nextDouble().toFloat()

                            TAG_OFFSET_JITTER -> settings.getGrainAttribute().offsetJitter =
                                jsonReader.nextBoolean()

                            // nextInt accepts 2 or 2.0 as 2, but throws NumberFormatException on a
                            // fractional value such as 2.5 rather than truncating it.
                            TAG_PRESCALED_GRAIN_FILTERING_TYPE ->
                                settings.getGrainAttribute().prescaledGrainFilteringType = jsonReader.nextInt()

                            TAG_ROTATION -> settings.getGrainAttribute().rotation =
                                jsonReader.nextDouble().toFloat()

                            TAG_SCALE -> settings.getGrainAttribute().scale =
                                jsonReader.nextDouble().toFloat()

                            TAG_USE_PRESCALED_GRAIN -> settings.getGrainAttribute().usePrescaledGrain =
                                jsonReader.nextBoolean()

                            TAG_ZOOM -> settings.getGrainAttribute().zoom =
                                jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    // Closes grainAttribute itself, after the nested defaultGrain object, if
                    // present, has already been closed by its own endObject.
                    jsonReader.endObject()
                }

                // Three float fields. flow, opacity and size also appear in other groups, but
                // values here reach only the pen pressure object.
                TAG_PEN_PRESSURE_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_FLOW -> settings.getPenPressureAttribute().flow = jsonReader.nextDouble().toFloat()

                            TAG_OPACITY -> settings.getPenPressureAttribute().opacity = jsonReader.nextDouble().toFloat()

                            TAG_SIZE -> settings.getPenPressureAttribute().size = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // stampPreview is the only boolean here. The min and max sizes and opacities are
                // stored exactly as read, so how min relates to max is whatever the input holds.
                TAG_PEN_PROPERTY -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_MAX_OPACITY -> settings.getPenProperty().maxOpacity = jsonReader.nextDouble().toFloat()
                            TAG_MAX_SIZE -> settings.getPenProperty().maxSize = jsonReader.nextDouble().toFloat()
                            TAG_MIN_OPACITY -> settings.getPenProperty().minOpacity = jsonReader.nextDouble().toFloat()
                            TAG_MIN_SIZE -> settings.getPenProperty().minSize = jsonReader.nextDouble().toFloat()
                            TAG_PREVIEW_SIZE -> settings.getPenProperty().previewSize =
                                jsonReader.nextDouble().toFloat()
                            TAG_SMUDGE_PULL -> settings.getPenProperty().smudgePull = jsonReader.nextDouble().toFloat()
                            TAG_STAMP_PREVIEW -> settings.getPenProperty().stampPreview = jsonReader.nextBoolean()
                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // pressure and tipAnimation exist only in this pen taper group. The touch taper
                // branch further down has no case for them, so those keys under
                // touchTaperAttribute are skipped.
                TAG_PEN_TAPER_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_END_TIP_SIZE -> settings.getPenTaperAttribute().endTipSize = jsonReader.nextDouble().toFloat()

                            TAG_FRONT_TIP_SIZE -> settings.getPenTaperAttribute().frontTipSize =
                                jsonReader.nextDouble().toFloat()

                            TAG_OPACITY -> settings.getPenTaperAttribute().opacity = jsonReader.nextDouble().toFloat()

                            TAG_PRESSURE -> settings.getPenTaperAttribute().pressure = jsonReader.nextDouble().toFloat()

                            TAG_SIZE -> settings.getPenTaperAttribute().size = jsonReader.nextDouble().toFloat()

                            TAG_TIP -> settings.getPenTaperAttribute().tip = jsonReader.nextDouble().toFloat()

                            TAG_TIP_ANIMATION -> settings.getPenTaperAttribute().tipAnimation = jsonReader.nextBoolean()

                            else -> jsonReader.skipValue()

                        }
                    }
                    jsonReader.endObject()
                }

                // degree, gradation, opacity and size are floats. sizeCompression is a boolean.
                TAG_PEN_TILT_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_DEGREE -> settings.getPenTiltAttribute().degree = jsonReader.nextDouble().toFloat()

                            TAG_GRADATION -> settings.getPenTiltAttribute().gradation = jsonReader.nextDouble().toFloat()

                            TAG_OPACITY -> settings.getPenTiltAttribute().opacity = jsonReader.nextDouble().toFloat()

                            TAG_SIZE -> settings.getPenTiltAttribute().size = jsonReader.nextDouble().toFloat()

                            // Only the JSON tokens true and false are accepted here.
                            TAG_SIZE_COMPRESSION -> settings.getPenTiltAttribute().sizeCompression = jsonReader.nextBoolean()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // blendMode, burntEdgesMode and mode are ints read with nextInt. burntEdges, flow
                // and wetEdges are floats, and luminanceBlending is a boolean, so each key's token
                // type must match its branch.
                TAG_RENDERING_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_BLEND_MODE -> settings.getRenderingAttribute().blendMode = jsonReader.nextInt()

                            TAG_BURNT_EDGES -> settings.getRenderingAttribute().burntEdges = jsonReader.nextDouble().toFloat()

                            TAG_BURNT_EDGES_MODE -> settings.getRenderingAttribute().burntEdgesMode = jsonReader.nextInt()

                            TAG_FLOW -> settings.getRenderingAttribute().flow = jsonReader.nextDouble().toFloat()

                            // A quoted "true" is rejected in strict mode, since nextBoolean
                            // expects a boolean token.
                            TAG_LUMINANCE_BLENDING -> settings.getRenderingAttribute().luminanceBlending = jsonReader.nextBoolean()

                            TAG_MODE -> settings.getRenderingAttribute().mode = jsonReader.nextInt()

                            TAG_WET_EDGES -> settings.getRenderingAttribute().wetEdges = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // azimuth, flipX, flipY and randomized are booleans, count is an int and the rest
                // are floats. The constants TAG_FILP_X and TAG_FILP_Y hold the keys flipX and
                // flipY.
                TAG_SHAPE_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_AZIMUTH -> settings.getShapeAttribute().azimuth = jsonReader.nextBoolean()

                            TAG_BITMAP_PATH -> settings.getShapeAttribute().bitmapPath = jsonReader.nextString()

                            // A value of 3.0 is accepted as 3, but 3.5 throws, because nextInt
                            // refuses to drop a fraction.
                            TAG_COUNT -> settings.getShapeAttribute().count = jsonReader.nextInt()

                            TAG_COUNT_JITTER -> settings.getShapeAttribute().countJitter =
                                jsonReader.nextDouble().toFloat()

                            TAG_FILP_X -> settings.getShapeAttribute().flipX = jsonReader.nextBoolean()

                            TAG_FILP_Y -> settings.getShapeAttribute().flipY = jsonReader.nextBoolean()

                            TAG_PRESSURE_ROUNDNESS -> settings.getShapeAttribute().pressureRoundness =
                                jsonReader.nextDouble().toFloat()

                            TAG_RANDOMIZED -> settings.getShapeAttribute().randomized = jsonReader.nextBoolean()

                            TAG_ROTATION -> settings.getShapeAttribute().rotation = jsonReader.nextDouble().toFloat()

                            TAG_ROUNDNESS -> settings.getShapeAttribute().roundness = jsonReader.nextDouble().toFloat()

                            TAG_SCATTER -> settings.getShapeAttribute().scatter = jsonReader.nextDouble().toFloat()

                            TAG_TILT_ROUNDNESS -> settings.getShapeAttribute().tiltRoundness =
                                jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // A root-level string like category and name, placed here among the group
                // branches. Order within the when has no effect, since each constant matches only
                // its own key.
                TAG_SAVE_PATH -> settings.setSavePath(jsonReader.nextString())

                // Five float fields. motionFilteringExpression is read as a number like the
                // others, not as text.
                TAG_STABILIZATION_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_MOTION_FILTERING_AMOUNT ->
                                settings.getStabilizationAttribute().motionFilteringAmount = jsonReader.nextDouble().toFloat()

                            TAG_MOTION_FILTERING_EXPRESSION ->
                                settings.getStabilizationAttribute().motionFilteringExpression = jsonReader.nextDouble().toFloat()

                            TAG_STABILIZATION_AMOUNT ->
                                settings.getStabilizationAttribute().stabilizationAmount = jsonReader.nextDouble().toFloat()

                            TAG_STREAM_LINE_AMOUNT ->
                                settings.getStabilizationAttribute().streamLineAmount = jsonReader.nextDouble().toFloat()

                            TAG_STREAM_LINE_PRESSURE ->
                                settings.getStabilizationAttribute().streamLinePressure = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // Adds lightness to the four colour fields of the pressure and tilt groups. The
                // stroke colour jitter branch below reads the same five keys into its own object.
                TAG_STAMP_COLOR_JITTER_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_DARKNESS -> settings.getStampColorJitterAttribute().darkness = jsonReader.nextDouble().toFloat()

                            TAG_HUE -> settings.getStampColorJitterAttribute().hue = jsonReader.nextDouble().toFloat()

                            TAG_LIGHTNESS -> settings.getStampColorJitterAttribute().lightness = jsonReader.nextDouble().toFloat()

                            TAG_SATURATION -> settings.getStampColorJitterAttribute().saturation = jsonReader.nextDouble().toFloat()

                            TAG_SECONDARY_COLOR -> settings.getStampColorJitterAttribute().secondaryColor =
                                jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // Reads the same keys as the stamp colour jitter group, with values stored on the
                // stroke colour jitter object.
                TAG_STROKE_COLOR_JITTER_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_DARKNESS -> settings.getStrokeColorJitterAttribute().darkness = jsonReader.nextDouble().toFloat()

                            TAG_HUE -> settings.getStrokeColorJitterAttribute().hue = jsonReader.nextDouble().toFloat()

                            TAG_LIGHTNESS -> settings.getStrokeColorJitterAttribute().lightness = jsonReader.nextDouble().toFloat()

                            TAG_SATURATION -> settings.getStrokeColorJitterAttribute().saturation = jsonReader.nextDouble().toFloat()

                            TAG_SECONDARY_COLOR -> settings.getStrokeColorJitterAttribute().secondaryColor =
                                jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // fallOff, jitter and spacing are all floats narrowed from double.
                TAG_STROKE_PATH_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_FALL_OFF -> settings.getStrokePathAttribute().fallOff = jsonReader.nextDouble().toFloat()

                            TAG_JITTER -> settings.getStrokePathAttribute().jitter = jsonReader.nextDouble().toFloat()

                            TAG_SPACING -> settings.getStrokePathAttribute().spacing = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // Reads only five of the pen taper's seven fields. pressure and tipAnimation under
                // this key fall to skipValue.
                TAG_TOUCH_TAPER_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_END_TIP_SIZE -> settings.getTouchTaperAttribute().endTipSize = jsonReader.nextDouble().toFloat()

                            TAG_FRONT_TIP_SIZE -> settings.getTouchTaperAttribute().frontTipSize =
                                jsonReader.nextDouble().toFloat()

                            TAG_OPACITY -> settings.getTouchTaperAttribute().opacity = jsonReader.nextDouble().toFloat()

                            TAG_SIZE -> settings.getTouchTaperAttribute().size = jsonReader.nextDouble().toFloat()

                            TAG_TIP -> settings.getTouchTaperAttribute().tip = jsonReader.nextDouble().toFloat()

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                // Unlike every other group, these values are assigned straight from nextDouble
                // without toFloat, so the full double precision read from the JSON is kept.
                TAG_WET_MIX_ATTRIBUTE -> {
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        categoryName = jsonReader.nextName()
                        when (categoryName) {
                            TAG_ABSORBENCY -> settings.getWetMixAttribute().absorbency = jsonReader.nextDouble()

                            TAG_ADHESION -> settings.getWetMixAttribute().adhesion = jsonReader.nextDouble()

                            TAG_ATTACK -> settings.getWetMixAttribute().attack = jsonReader.nextDouble()

                            TAG_BLUR -> settings.getWetMixAttribute().blur = jsonReader.nextDouble()

                            TAG_BLUR_JITTER -> settings.getWetMixAttribute().blurJitter = jsonReader.nextDouble()

                            TAG_CHARGE -> settings.getWetMixAttribute().charge = jsonReader.nextDouble()

                            TAG_DILUTION -> settings.getWetMixAttribute().dilution = jsonReader.nextDouble()

                            TAG_GRADE -> settings.getWetMixAttribute().grade = jsonReader.nextDouble()

                            // Two branches here have no blank line between them. Each is still its
                            // own case of the when.
                            TAG_PULL -> settings.getWetMixAttribute().pull = jsonReader.nextDouble()
                            TAG_WATERNESS_JITTER -> settings.getWetMixAttribute().waternessJitter =
                                jsonReader.nextDouble()
                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }

                else -> jsonReader.skipValue()
            }
        }
        // Consumes the root's closing brace, reached only once hasNext returns false, so an
        // enclosing array or object can go on reading after this value.
        jsonReader.endObject()
        // Returned even if the input held no known key, in which case every field still has its
        // constructor value.
        return settings
    }

    /**
     * Key strings shared by write and read. Several constants, such as TAG_SIZE, TAG_ROTATION or
     * TAG_BLEND_MODE, serve more than one group. Changing one renames that key in every such group
     * at once, and stored JSON using the old key would then be skipped as unknown.
     */
    companion object {
        /**
         * Read at the root only; write never emits it.
         */
        private const val TAG_CATEGORY = "category"
        private const val TAG_NAME = "name"

        private const val TAG_COLOR_PRESSURE_ATTRIBUTE = "colorPressureAttribute"
        private const val TAG_COLOR_TILT_ATTRIBUTE = "colorTiltAttribute"
        /**
         * darkness, hue, saturation and secondaryColor are used by the colour pressure, colour
         * tilt, stamp colour jitter and stroke colour jitter groups.
         */
        private const val TAG_DARKNESS = "darkness"
        private const val TAG_HUE = "hue"
        private const val TAG_SATURATION = "saturation"
        private const val TAG_SECONDARY_COLOR = "secondaryColor"

        private const val TAG_DYNAMIC_ATTRIBUTE = "dynamicAttribute"
        private const val TAG_JITTER_OPACITY = "jitterOpacity"
        private const val TAG_JITTER_SIZE = "jitterSize"
        private const val TAG_SPEED_OPACITY = "speedOpacity"
        private const val TAG_SPEED_SIZE = "speedSize"

        private const val TAG_GRAIN_ATTRIBUTE = "grainAttribute"
        /**
         * bitmapPath is shared by the grain and shape groups, and is read as a string in both.
         */
        private const val TAG_BITMAP_PATH = "bitmapPath"
        private const val TAG_BLEND_MODE = "blendMode"
        private const val TAG_BRIGHTNESS = "brightness"
        private const val TAG_CONTRAST = "contrast"
        private const val TAG_DEPTH = "depth"
        private const val TAG_DEPTH_JITTER = "depthJitter"
        private const val TAG_DEPTH_MINIMUM = "depthMinimum"
        private const val TAG_MOVEMENT = "movement"
        private const val TAG_PRESCALED_GRAIN_FILTERING_TYPE = "prescaledGrainFilteringType"
        private const val TAG_ROTATION = "rotation"
        private const val TAG_SCALE = "scale"
        private const val TAG_USE_PRESCALED_GRAIN = "usePrescaledGrain"
        private const val TAG_ZOOM = "zoom"
        private const val TAG_DEFAULT_GRAIN = "defaultGrain"
        /**
         * Second accepted spelling of the default grain key. It is only matched on read and never
         * written.
         */
        private const val TAG_MDEFAULT_GRAIN = "mDefaultGrain"
        private const val TAG_OFFSET_JITTER = "offsetJitter"

        private const val TAG_PEN_PRESSURE_ATTRIBUTE = "penPressureAttribute"
        /**
         * flow appears in the pen pressure and rendering groups. opacity and size appear in pen
         * pressure, pen taper, pen tilt and touch taper.
         */
        private const val TAG_FLOW = "flow"
        private const val TAG_OPACITY = "opacity"
        private const val TAG_SIZE = "size"

        private const val TAG_PEN_PROPERTY = "penProperty"
        private const val TAG_MAX_OPACITY = "maxOpacity"
        private const val TAG_MAX_SIZE = "maxSize"
        private const val TAG_MIN_OPACITY = "minOpacity"
        private const val TAG_MIN_SIZE = "minSize"
        private const val TAG_PREVIEW_SIZE = "previewSize"
        private const val TAG_SMUDGE_PULL = "smudgePull"
        private const val TAG_STAMP_PREVIEW = "stampPreview"

        private const val TAG_PEN_TAPER_ATTRIBUTE = "penTaperAttribute"
        private const val TAG_END_TIP_SIZE = "endTipSize"
        private const val TAG_FRONT_TIP_SIZE = "frontTipSize"
        private const val TAG_PRESSURE = "pressure"
        private const val TAG_TIP = "tip"
        private const val TAG_TIP_ANIMATION = "tipAnimation"

        private const val TAG_PEN_TILT_ATTRIBUTE = "penTiltAttribute"
        private const val TAG_DEGREE = "degree"
        private const val TAG_GRADATION = "gradation"
        private const val TAG_SIZE_COMPRESSION = "sizeCompression"

        private const val TAG_RENDERING_ATTRIBUTE = "renderingAttribute"
        private const val TAG_BURNT_EDGES = "burntEdges"
        private const val TAG_BURNT_EDGES_MODE = "burntEdgesMode"
        private const val TAG_LUMINANCE_BLENDING = "luminanceBlending"
        private const val TAG_MODE = "mode"
        private const val TAG_WET_EDGES = "wetEdges"

        private const val TAG_SHAPE_ATTRIBUTE = "shapeAttribute"
        private const val TAG_AZIMUTH = "azimuth"
        private const val TAG_COUNT = "count"
        private const val TAG_COUNT_JITTER = "countJitter"
        private const val TAG_FILP_X = "flipX"
        private const val TAG_FILP_Y = "flipY"
        private const val TAG_PRESSURE_ROUNDNESS = "pressureRoundness"
        private const val TAG_RANDOMIZED = "randomized"
        private const val TAG_ROUNDNESS = "roundness"
        private const val TAG_SCATTER = "scatter"
        private const val TAG_TILT_ROUNDNESS = "tiltRoundness"

        private const val TAG_STABILIZATION_ATTRIBUTE = "stabilizationAttribute"
        private const val TAG_MOTION_FILTERING_AMOUNT = "motionFilteringAmount"
        private const val TAG_MOTION_FILTERING_EXPRESSION = "motionFilteringExpression"
        private const val TAG_STABILIZATION_AMOUNT = "stabilizationAmount"
        private const val TAG_STREAM_LINE_AMOUNT = "streamLineAmount"
        private const val TAG_STREAM_LINE_PRESSURE = "streamLinePressure"

        private const val TAG_STAMP_COLOR_JITTER_ATTRIBUTE = "stampColorJitterAttribute"
        private const val TAG_LIGHTNESS = "lightness"

        private const val TAG_STROKE_COLOR_JITTER_ATTRIBUTE = "strokeColorJitterAttribute"

        private const val TAG_STROKE_PATH_ATTRIBUTE = "strokePathAttribute"
        private const val TAG_FALL_OFF = "fallOff"
        private const val TAG_JITTER = "jitter"
        private const val TAG_SPACING = "spacing"

        private const val TAG_TOUCH_TAPER_ATTRIBUTE = "touchTaperAttribute"
        private const val TAG_WET_MIX_ATTRIBUTE = "wetMixAttribute"
        private const val TAG_ABSORBENCY = "absorbency"
        private const val TAG_ADHESION = "adhesion"
        private const val TAG_ATTACK = "attack"
        private const val TAG_BLUR = "blur"
        private const val TAG_BLUR_JITTER = "blurJitter"
        private const val TAG_CHARGE = "charge"
        private const val TAG_DILUTION = "dilution"
        private const val TAG_GRADE = "grade"
        private const val TAG_PULL = "pull"
        private const val TAG_WATERNESS_JITTER = "waternessJitter"

        /**
         * Read at the root alongside category and name; write emits none of the three.
         */
        private const val TAG_SAVE_PATH = "savePath"
    }

}
