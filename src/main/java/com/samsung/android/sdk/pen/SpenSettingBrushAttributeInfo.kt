/*
 * Holds a brush's full configuration as a tree of mutable value objects: the outer object owns one
 * instance of each nested attribute class, plus a name, a dual-brush flag and a combine mode. Each
 * nested class has a no-argument constructor that sets its defaults and a copy constructor that
 * copies it field by field. Each one's equals compares floats with compareTo, flags and enums with
 * ==, and bitmaps by pixel content through Bitmap.sameAs. The outer copy constructor builds a deep
 * copy by calling every nested copy constructor, and the outer equals is true only when every
 * nested equals is. Some enum fields can also be read and written as ordinals, so the order of the
 * enum constants is part of the data format.
 */
package com.samsung.android.sdk.pen

import android.graphics.Bitmap

class SpenSettingBrushAttributeInfo {
    class StrokePathAttribute {
        /**
         * This body runs after the property initializers, so a new instance has spacing 30 while
         * jitter and fallOff stay at 0.
         */
        constructor() {
            spacing = 30f
        }

        @JvmField
        var spacing: Float = 0f

        @JvmField
        var jitter: Float = 0f

        @JvmField
        var fallOff: Float = 0f

        override fun equals(obj: Any?): Boolean {
            if (obj !is StrokePathAttribute) {
                return false
            }

            // Float.compareTo is used instead of ==, so NaN matches NaN and 0.0f does not match
            // -0.0f. For example, spacing 0.0f against -0.0f makes this return false, although
            // 0.0f == -0.0f is true.
            return obj.spacing.compareTo(spacing) == 0 && obj.jitter.compareTo(jitter) == 0 && obj.fallOff.compareTo(fallOff) == 0

        }

        /**
         * The spacing of 30 written first is replaced by the source's value, so copying an
         * instance with spacing 12 gives 12, and the copy compares equal to its source.
         */
        constructor(attribute: StrokePathAttribute) {
            spacing = 30f
            spacing = attribute.spacing
            jitter = attribute.jitter
            fallOff = attribute.fallOff
        }
    }

    /**
     * All five values start at 0. equals and the copy constructor cover the same five fields, so a
     * new field has to go into both, or a copy would not carry it and comparisons would ignore it.
     */
    class StabilizationAttribute {
        @JvmField
        var streamLineAmount: Float = 0f

        @JvmField
        var streamLinePressure: Float = 0f

        @JvmField
        var stabilizationAmount: Float = 0f

        @JvmField
        var motionFilteringAmount: Float = 0f

        @JvmField
        var motionFilteringExpression: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is StabilizationAttribute) {
                return false
            }

            // Each && stops at the first field that differs, so the result is false as soon as any
            // one of the five amounts does not match under compareTo.
            return obj.streamLineAmount.compareTo(streamLineAmount) == 0
                    && obj.streamLinePressure.compareTo(streamLinePressure) == 0
                    && obj.stabilizationAmount.compareTo(stabilizationAmount) == 0
                    && obj.motionFilteringAmount.compareTo(motionFilteringAmount) == 0
                    && obj.motionFilteringExpression.compareTo(motionFilteringExpression) == 0

        }

        constructor(attribute: StabilizationAttribute) {
            streamLineAmount = attribute.streamLineAmount
            streamLinePressure = attribute.streamLinePressure
            stabilizationAmount = attribute.stabilizationAmount
            motionFilteringAmount = attribute.motionFilteringAmount
            motionFilteringExpression = attribute.motionFilteringExpression
        }
    }

    /**
     * Six float settings and one flag, all starting at 0 or false because the no-argument
     * constructor has no body.
     */
    class PenTaperAttribute {
        @JvmField
        var frontTipSize: Float = 0f

        @JvmField
        var endTipSize: Float = 0f

        @JvmField
        var size: Float = 0f

        @JvmField
        var opacity: Float = 0f

        @JvmField
        var pressure: Float = 0f

        @JvmField
        var tip: Float = 0f

        @JvmField
        var tipAnimation: Boolean = false

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is PenTaperAttribute) {
                return false
            }

            // The boolean tipAnimation is checked last with plain ==, after the six floats have
            // passed the compareTo test.
            return obj.frontTipSize.compareTo(frontTipSize) == 0
                    && obj.endTipSize.compareTo(endTipSize) == 0
                    && obj.size.compareTo(size) == 0
                    && obj.opacity.compareTo(opacity) == 0
                    && obj.pressure.compareTo(pressure) == 0
                    && obj.tip.compareTo(tip) == 0
                    && tipAnimation == obj.tipAnimation

        }

        constructor(attribute: PenTaperAttribute) {
            frontTipSize = attribute.frontTipSize
            endTipSize = attribute.endTipSize
            size = attribute.size
            opacity = attribute.opacity
            pressure = attribute.pressure
            tip = attribute.tip
            tipAnimation = attribute.tipAnimation
        }
    }

    /**
     * Shares five field names with PenTaperAttribute but has no pressure or tipAnimation, and it
     * is a separate type, not a subclass.
     */
    class TouchTaperAttribute {
        @JvmField
        var frontTipSize: Float = 0f

        @JvmField
        var endTipSize: Float = 0f

        @JvmField
        var size: Float = 0f

        @JvmField
        var opacity: Float = 0f

        @JvmField
        var tip: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            // A PenTaperAttribute with the same shared values still fails here, because the type
            // test rejects it before any field is compared.
            if (obj !is TouchTaperAttribute) {
                return false
            }

            // Written as a negated chain: any field whose compareTo is not zero returns false.
            // This gives the same result as the && chains in the other attribute classes.
            if (obj.frontTipSize.compareTo(frontTipSize) != 0
                    || obj.endTipSize.compareTo(endTipSize) != 0
                    || obj.size.compareTo(size) != 0
                    || obj.opacity.compareTo(opacity) != 0
                    || obj.tip.compareTo(tip) != 0
            ) {
                return false
            }

            return true
        }

        constructor(attribute: TouchTaperAttribute) {
            frontTipSize = attribute.frontTipSize
            endTipSize = attribute.endTipSize
            size = attribute.size
            opacity = attribute.opacity
            tip = attribute.tip
        }
    }

    /**
     * Holds an optional bitmap and stamp layout values. count is the only field given a non-zero
     * default, and that happens in the no-argument constructor.
     */
    class ShapeAttribute {
        @JvmField
        var bitmap: Bitmap? = null

        @JvmField
        var scatter: Float = 0f

        @JvmField
        var rotation: Float = 0f

        @JvmField
        var count: Int = 0

        @JvmField
        var countJitter: Float = 0f

        @JvmField
        var randomized: Boolean = false

        @JvmField
        var azimuth: Boolean = false

        @JvmField
        var flipX: Boolean = false

        @JvmField
        var flipY: Boolean = false

        @JvmField
        var roundness: Float = 0f

        @JvmField
        var pressureRoundness: Float = 0f

        @JvmField
        var tiltRoundness: Float = 0f

        override fun equals(obj: Any?): Boolean {
            val tempBitmap: Bitmap?

            if (obj !is ShapeAttribute) {
                return false
            }

            // Different bitmap instances still match when their pixels are the same
            tempBitmap = obj.bitmap
            // Two nulls, or the same Bitmap instance, skip the pixel check. If only this bitmap is
            // null the result is false. If only the other is null, Bitmap.sameAs returns false for
            // a null argument.
            if (bitmap != tempBitmap) {
                if (bitmap == null) {
                    return false
                }
                // sameAs compares dimensions, config and every pixel, so its cost grows with the
                // bitmap's size on every comparison where the references differ.
                if (!bitmap!!.sameAs(tempBitmap)) {
                    return false
                }
            }

            // count is an Int and is compared with ==. The remaining floats use compareTo, and the
            // flags use ==.
            return obj.scatter.compareTo(scatter) == 0 && obj.rotation.compareTo(rotation) == 0
                    && count == obj.count && obj.countJitter.compareTo(countJitter) == 0
                    && randomized == obj.randomized && azimuth == obj.azimuth
                    && flipX == obj.flipX && flipY == obj.flipY &&
                    obj.roundness.compareTo(roundness) == 0 &&
                    obj.pressureRoundness.compareTo(pressureRoundness) == 0 &&
                    obj.tiltRoundness.compareTo(tiltRoundness) == 0

        }

        /**
         * The initializer sets 0 and this body then sets 1, so a new instance reports count 1.
         */
        constructor() {
            count = 1
        }

        /**
         * The bitmap reference is assigned, not duplicated, so the copy and the source share one
         * Bitmap object, and changes made to that bitmap through either one are seen by both.
         * count is first set to 1 and then overwritten with the source's value.
         */
        constructor(attribute: ShapeAttribute) {
            count = 1
            bitmap = attribute.bitmap
            scatter = attribute.scatter
            rotation = attribute.rotation
            count = attribute.count
            countJitter = attribute.countJitter
            randomized = attribute.randomized
            azimuth = attribute.azimuth
            flipX = attribute.flipX
            flipY = attribute.flipY
            roundness = attribute.roundness
            pressureRoundness = attribute.pressureRoundness
            tiltRoundness = attribute.tiltRoundness
        }
    }

    /**
     * Non-zero defaults come straight from the property initializers: movement, zoom and depth are
     * 100, offsetJitter is true, the blend mode is PEN_BLEND_MULTIPLY and filtering is
     * PEN_GRAIN_FILTERING_BICUBIC.
     */
    class GrainAttribute {
        // Enum fields read and written as ordinals
        private fun getBlendModeOrdinal(): Int {
            // Returns the constant's position in declaration order: PEN_BLEND_MULTIPLY gives 0,
            // PEN_BLEND_NORMAL gives 1 and PEN_BLEND_MAX gives 27.
            return blendMode.ordinal
        }

        /**
         * Indexes values() with the number given, so 1 selects PEN_BLEND_NORMAL. A number below 0
         * or above 27 throws ArrayIndexOutOfBoundsException before the assignment, which leaves
         * blendMode unchanged.
         */
        private fun setBlendModeOrdinal(pb: Int) {
            blendMode = PenBlendMode.values()[pb]
        }

        private fun getPrescaledGrainFilteringTypeOrdinal(): Int {
            // Ordinals of GrainFilteringType run from 0 for NEAREST to 4 for BOXFILTER4X4, so the
            // default BICUBIC gives 2.
            return prescaledGrainFilteringType.ordinal
        }

        private fun setPrescaledGrainFilteringTypeOrdinal(gf: Int) {
            // Valid input is 0 to 4. Any other number throws ArrayIndexOutOfBoundsException, and
            // the current filtering type is kept.
            prescaledGrainFilteringType = GrainFilteringType.values()[gf]
        }

        /**
         * Optional. equals compares it by pixels, and the copy constructor shares it rather than
         * duplicating it.
         */
        @JvmField
        var bitmap: Bitmap? = null

        @JvmField
        var movement: Float = 100f

        @JvmField
        var scale: Float = 0f

        @JvmField
        var zoom: Float = 100f

        @JvmField
        var rotation: Float = 0f

        @JvmField
        var depth: Float = 100f

        @JvmField
        var depthMinimum: Float = 0f

        @JvmField
        var depthJitter: Float = 0f

        @JvmField
        var offsetJitter: Boolean = true

        @JvmField
        var blendMode: PenBlendMode = PenBlendMode.PEN_BLEND_MULTIPLY

        @JvmField
        var brightness: Float = 0f

        @JvmField
        var contrast: Float = 0f

        @JvmField
        var usePrescaledGrain: Boolean = false

        @JvmField
        var prescaledGrainFilteringType: GrainFilteringType = GrainFilteringType.PEN_GRAIN_FILTERING_BICUBIC

        constructor()

        override fun equals(obj: Any?): Boolean {
            val tempBitmap: Bitmap?

            if (obj !is GrainAttribute) {
                return false
            }

            // Different bitmap instances still match when their pixels are the same
            tempBitmap = obj.bitmap
            // Same bitmap rule as in ShapeAttribute: matching references pass, a null on only this
            // side fails, and otherwise sameAs decides.
            if (bitmap != tempBitmap) {
                if (bitmap == null) {
                    return false
                }
                if (!bitmap!!.sameAs(tempBitmap)) {
                    return false
                }
            }

            // The enum fields blendMode and prescaledGrainFilteringType are compared with ==,
            // which for enum constants means the same constant.
            return obj.movement.compareTo(movement) == 0
                    && obj.scale.compareTo(scale) == 0
                    && obj.zoom.compareTo(zoom) == 0
                    && obj.rotation.compareTo(rotation) == 0
                    && obj.depth.compareTo(depth) == 0
                    && obj.depthMinimum.compareTo(depthMinimum) == 0
                    && obj.depthJitter.compareTo(depthJitter) == 0
                    && offsetJitter == obj.offsetJitter
                    && blendMode == obj.blendMode
                    && obj.brightness.compareTo(brightness) == 0
                    && obj.contrast.compareTo(contrast) == 0
                    && usePrescaledGrain == obj.usePrescaledGrain
                    && prescaledGrainFilteringType == obj.prescaledGrainFilteringType

        }

        /**
         * Copies all fourteen fields, including both enums and both flags, so a copy compares
         * equal to its source. Only the bitmap is shared with the source.
         */
        constructor(attribute: GrainAttribute) {
            bitmap = attribute.bitmap
            movement = attribute.movement
            scale = attribute.scale
            zoom = attribute.zoom
            rotation = attribute.rotation
            depth = attribute.depth
            depthMinimum = attribute.depthMinimum
            depthJitter = attribute.depthJitter
            offsetJitter = attribute.offsetJitter
            blendMode = attribute.blendMode
            brightness = attribute.brightness
            contrast = attribute.contrast
            usePrescaledGrain = attribute.usePrescaledGrain
            prescaledGrainFilteringType = attribute.prescaledGrainFilteringType
        }
    }

    /**
     * burntEdgesMode and blendMode are both PenBlendMode values but start at different constants,
     * MULTIPLY and NORMAL. mode starts at PEN_RENDERING_INTENSE_BLENDING and flow at 100.
     */
    class RenderingAttribute {
        // Enum fields read and written as ordinals
        private fun getBlendModeOrdinal(): Int {
            return blendMode.ordinal
        }

        /**
         * Same index rule as in GrainAttribute: valid input is 0 to 27, and anything else throws
         * without changing blendMode.
         */
        private fun setBlendModeOrdinal(pb: Int) {
            blendMode = PenBlendMode.values()[pb]
        }

        private fun getBurntEdgeModeOrdinal(): Int {
            return burntEdgesMode.ordinal
        }

        /**
         * Writes burntEdgesMode, not blendMode, although it reads the same PenBlendMode ordinals.
         * For example, 5 selects PEN_BLEND_DARKEN.
         */
        private fun setBurntEdgeModeOrdinal(pb: Int) {
            burntEdgesMode = PenBlendMode.values()[pb]
        }

        private fun getModeOrdinal(): Int {
            return mode.ordinal
        }

        private fun setModeOrdinal(pr: Int) {
            // Valid input is 0 to 5: 4 restores the default PEN_RENDERING_INTENSE_BLENDING and 5
            // selects PEN_RENDERING_MAX. A larger number throws.
            mode = PenRenderingMode.values()[pr]
        }

        @JvmField
        var burntEdgesMode: PenBlendMode = PenBlendMode.PEN_BLEND_MULTIPLY

        @JvmField
        var wetEdges: Float = 0f

        @JvmField
        var burntEdges: Float = 0f

        @JvmField
        var blendMode: PenBlendMode = PenBlendMode.PEN_BLEND_NORMAL

        @JvmField
        var mode: PenRenderingMode = PenRenderingMode.PEN_RENDERING_INTENSE_BLENDING

        @JvmField
        var flow: Float = 100f

        @JvmField
        var luminanceBlending: Boolean = false

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is RenderingAttribute) {
                return false
            }

            // Compares all seven fields: three enums with ==, two floats and flow with compareTo,
            // and the luminanceBlending flag with ==.
            return mode == obj.mode && obj.flow.compareTo(flow) == 0
                    && obj.wetEdges.compareTo(wetEdges) == 0
                    && obj.burntEdges.compareTo(burntEdges) == 0
                    && burntEdgesMode == obj.burntEdgesMode
                    && blendMode == obj.blendMode
                    && luminanceBlending == obj.luminanceBlending

        }

        /**
         * The fields are copied in a different order from their declarations, but all seven are
         * copied, so the result matches the source field for field.
         */
        constructor(attribute: RenderingAttribute) {
            mode = attribute.mode
            flow = attribute.flow
            wetEdges = attribute.wetEdges
            burntEdges = attribute.burntEdges
            burntEdgesMode = attribute.burntEdgesMode
            blendMode = attribute.blendMode
            luminanceBlending = attribute.luminanceBlending
        }
    }

    /**
     * Ten float settings, all starting at 0. equals and the copy constructor each list all ten,
     * and a new field has to be added to both.
     */
    class WetMixAttribute {
        @JvmField
        var dilution: Float = 0f

        @JvmField
        var charge: Float = 0f

        @JvmField
        var attack: Float = 0f

        @JvmField
        var pull: Float = 0f

        @JvmField
        var grade: Float = 0f

        @JvmField
        var blur: Float = 0f

        @JvmField
        var blurJitter: Float = 0f

        @JvmField
        var waternessJitter: Float = 0f

        @JvmField
        var absorbency: Float = 0f

        @JvmField
        var adhesion: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is WetMixAttribute) {
                return false
            }

            return obj.dilution.compareTo(dilution) == 0
                    && obj.charge.compareTo(charge) == 0
                    && obj.attack.compareTo(attack) == 0
                    && obj.pull.compareTo(pull) == 0
                    && obj.grade.compareTo(grade) == 0
                    && obj.blur.compareTo(blur) == 0
                    && obj.blurJitter.compareTo(blurJitter) == 0
                    && obj.waternessJitter.compareTo(waternessJitter) == 0
                    && obj.absorbency.compareTo(absorbency) == 0
                    && obj.adhesion.compareTo(adhesion) == 0

        }

        constructor(attribute: WetMixAttribute) {
            dilution = attribute.dilution
            charge = attribute.charge
            attack = attribute.attack
            pull = attribute.pull
            grade = attribute.grade
            blur = attribute.blur
            blurJitter = attribute.blurJitter
            waternessJitter = attribute.waternessJitter
            absorbency = attribute.absorbency
            adhesion = attribute.adhesion
        }
    }

    /**
     * The five float values start at 0 and are compared and copied together.
     */
    class StampColorJitterAttribute {
        @JvmField
        var hue: Float = 0f

        @JvmField
        var saturation: Float = 0f

        @JvmField
        var lightness: Float = 0f

        @JvmField
        var darkness: Float = 0f

        @JvmField
        var secondaryColor: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is StampColorJitterAttribute) {
                return false
            }

            return obj.hue.compareTo(hue) == 0
                    && obj.saturation.compareTo(saturation) == 0
                    && obj.lightness.compareTo(lightness) == 0
                    && obj.darkness.compareTo(darkness) == 0
                    && obj.secondaryColor.compareTo(secondaryColor) == 0

        }

        constructor(attribute: StampColorJitterAttribute) {
            hue = attribute.hue
            saturation = attribute.saturation
            lightness = attribute.lightness
            darkness = attribute.darkness
            secondaryColor = attribute.secondaryColor
        }
    }

    /**
     * Field for field the same as StampColorJitterAttribute, but the type test in equals stops an
     * instance of one class from matching the other. The outer equals therefore compares stamp
     * with stamp and stroke with stroke.
     */
    class StrokeColorJitterAttribute {
        @JvmField
        var hue: Float = 0f

        @JvmField
        var saturation: Float = 0f

        @JvmField
        var lightness: Float = 0f

        @JvmField
        var darkness: Float = 0f

        @JvmField
        var secondaryColor: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is StrokeColorJitterAttribute) {
                return false
            }

            return obj.hue.compareTo(hue) == 0
                    && obj.saturation.compareTo(saturation) == 0
                    && obj.lightness.compareTo(lightness) == 0
                    && obj.darkness.compareTo(darkness) == 0
                    && obj.secondaryColor.compareTo(secondaryColor) == 0

        }

        constructor(attribute: StrokeColorJitterAttribute) {
            hue = attribute.hue
            saturation = attribute.saturation
            lightness = attribute.lightness
            darkness = attribute.darkness
            secondaryColor = attribute.secondaryColor
        }
    }

    /**
     * Four floats that all start at 0, two for speed and two for jitter, each affecting size or
     * opacity.
     */
    class DynamicAttribute {
        @JvmField
        var speedSize: Float = 0f

        @JvmField
        var speedOpacity: Float = 0f

        @JvmField
        var jitterSize: Float = 0f

        @JvmField
        var jitterOpacity: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is DynamicAttribute) {
                return false
            }

            return obj.speedSize.compareTo(speedSize) == 0
                    && obj.speedOpacity.compareTo(speedOpacity) == 0
                    && obj.jitterSize.compareTo(jitterSize) == 0
                    && obj.jitterOpacity.compareTo(jitterOpacity) == 0

        }

        constructor(attribute: DynamicAttribute) {
            speedSize = attribute.speedSize
            speedOpacity = attribute.speedOpacity
            jitterSize = attribute.jitterSize
            jitterOpacity = attribute.jitterOpacity
        }
    }

    /**
     * Unlike the color jitter classes it has no lightness field. The other four floats start at 0.
     */
    class ColorPressureAttribute {
        @JvmField
        var hue: Float = 0f

        @JvmField
        var saturation: Float = 0f

        @JvmField
        var darkness: Float = 0f

        @JvmField
        var secondaryColor: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is ColorPressureAttribute) {
                return false
            }

            return obj.hue.compareTo(hue) == 0
                    && obj.saturation.compareTo(saturation) == 0
                    && obj.darkness.compareTo(darkness) == 0
                    && obj.secondaryColor.compareTo(secondaryColor) == 0

        }

        constructor(attribute: ColorPressureAttribute) {
            hue = attribute.hue
            saturation = attribute.saturation
            darkness = attribute.darkness
            secondaryColor = attribute.secondaryColor
        }
    }

    /**
     * The same four fields as ColorPressureAttribute, but a separate type, so instances of the two
     * never compare equal.
     */
    class ColorTiltAttribute {
        @JvmField
        var hue: Float = 0f

        @JvmField
        var saturation: Float = 0f

        @JvmField
        var darkness: Float = 0f

        @JvmField
        var secondaryColor: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is ColorTiltAttribute) {
                return false
            }

            return obj.hue.compareTo(hue) == 0
                    && obj.saturation.compareTo(saturation) == 0
                    && obj.darkness.compareTo(darkness) == 0
                    && obj.secondaryColor.compareTo(secondaryColor) == 0

        }

        constructor(attribute: ColorTiltAttribute) {
            hue = attribute.hue
            saturation = attribute.saturation
            darkness = attribute.darkness
            secondaryColor = attribute.secondaryColor
        }
    }

    /**
     * Three floats starting at 0. PenTiltAttribute is the separate tilt counterpart.
     */
    class PenPressureAttribute {
        @JvmField
        var size: Float = 0f

        @JvmField
        var opacity: Float = 0f

        @JvmField
        var flow: Float = 0f

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is PenPressureAttribute) {
                return false
            }

            return obj.size.compareTo(size) == 0
                    && obj.opacity.compareTo(opacity) == 0
                    && obj.flow.compareTo(flow) == 0

        }

        constructor(attribute: PenPressureAttribute) {
            size = attribute.size
            opacity = attribute.opacity
            flow = attribute.flow
        }
    }

    /**
     * Four floats and the sizeCompression flag, all starting at 0 or false.
     */
    class PenTiltAttribute {
        @JvmField
        var degree: Float = 0f

        @JvmField
        var opacity: Float = 0f

        @JvmField
        var gradation: Float = 0f

        @JvmField
        var size: Float = 0f

        @JvmField
        var sizeCompression: Boolean = false

        constructor()

        override fun equals(obj: Any?): Boolean {
            if (obj !is PenTiltAttribute) {
                return false
            }

            return obj.degree.compareTo(degree) == 0
                    && obj.opacity.compareTo(opacity) == 0
                    && obj.gradation.compareTo(gradation) == 0
                    && obj.size.compareTo(size) == 0
                    && sizeCompression == obj.sizeCompression

        }

        constructor(attribute: PenTiltAttribute) {
            degree = attribute.degree
            opacity = attribute.opacity
            gradation = attribute.gradation
            size = attribute.size
            sizeCompression = attribute.sizeCompression
        }
    }

    class PenProperty {
        /**
         * Assigns the same values the initializers already set, so the defaults are previewSize 1,
         * smudgePull 75, maxSize and maxOpacity 100, minSize and minOpacity 1, and stampPreview
         * false.
         */
        constructor() {
            previewSize = 1.0f
            smudgePull = 75.0f
            maxSize = 100.0f
            minSize = 1.0f
            maxOpacity = 100.0f
            minOpacity = 1.0f

        }

        @JvmField
        var stampPreview: Boolean = false

        @JvmField
        var previewSize: Float = 1.toFloat()

        @JvmField
        var smudgePull: Float = 75.toFloat()

        @JvmField
        var maxSize: Float = 100.toFloat()

        @JvmField
        var minSize: Float = 1.toFloat()

        @JvmField
        var maxOpacity: Float = 100.toFloat()

        @JvmField
        var minOpacity: Float = 1.toFloat()

        override fun equals(obj: Any?): Boolean {
            if (obj !is PenProperty) {
                return false
            }

            // stampPreview is the only boolean, compared with ==. The min and max pairs are
            // compared as independent floats, with no relation between them checked.
            return stampPreview == obj.stampPreview
                    && obj.previewSize.compareTo(previewSize) == 0
                    && obj.smudgePull.compareTo(smudgePull) == 0
                    && obj.maxSize.compareTo(maxSize) == 0
                    && obj.minSize.compareTo(minSize) == 0
                    && obj.maxOpacity.compareTo(maxOpacity) == 0
                    && obj.minOpacity.compareTo(minOpacity) == 0

        }

        /**
         * The reset to defaults is overwritten by copying all seven fields, so the result depends
         * only on the source.
         */
        constructor(attribute: PenProperty) {
            previewSize = 1.toFloat()
            smudgePull = 75.toFloat()
            maxSize = 100.toFloat()
            minSize = 1.toFloat()
            maxOpacity = 100.toFloat()
            minOpacity = 1.toFloat()
            stampPreview = attribute.stampPreview
            previewSize = attribute.previewSize
            smudgePull = attribute.smudgePull
            maxSize = attribute.maxSize
            minSize = attribute.minSize
            maxOpacity = attribute.maxOpacity
            minOpacity = attribute.minOpacity
        }
    }

    /**
     * The ordinals of these constants are the numbers the ordinal helpers in GrainAttribute and
     * RenderingAttribute read and write, from 0 for PEN_BLEND_MULTIPLY to 27 for PEN_BLEND_MAX.
     * Inserting or reordering constants would make those numbers map to different blend modes.
     */
    enum class PenBlendMode {

        PEN_BLEND_MULTIPLY,

        PEN_BLEND_NORMAL,

        PEN_BLEND_ADD,

        PEN_BLEND_OVERLAY,

        PEN_BLEND_LIGHTEN,

        PEN_BLEND_DARKEN,

        PEN_BLEND_COLOR_BURN,

        PEN_BLEND_LINEAR_BURN,

        PEN_BLEND_LIGHTER_COLOR,

        PEN_BLEND_DARKER_COLOR,

        PEN_BLEND_SCREEN,

        PEN_BLEND_COLOR_DODGE,

        PEN_BLEND_SOFT_LIGHT,

        PEN_BLEND_HARD_LIGHT,

        PEN_BLEND_VIVID_LIGHT,

        PEN_BLEND_LINEAR_LIGHT,

        PEN_BLEND_PIN_LIGHT,

        PEN_BLEND_HARD_MIX,

        PEN_BLEND_DIFFERENCE,

        PEN_BLEND_EXCLUSION,

        PEN_BLEND_SUBTRACT,

        PEN_BLEND_DIVIDE,

        PEN_BLEND_HUE,

        PEN_BLEND_SATURATION,

        PEN_BLEND_COLOR,

        PEN_BLEND_LUMINOSITY,

        PEN_BLEND_BEHIND,

        PEN_BLEND_MAX
    }

    /**
     * Ordinals 0 to 5 feed RenderingAttribute's mode helpers. PEN_RENDERING_INTENSE_BLENDING, at
     * ordinal 4, is the default mode.
     */
    enum class PenRenderingMode {

        PEN_RENDERING_LIGHT_GLAZE,

        PEN_RENDERING_INTENSE_GLAZE,

        PEN_RENDERING_HEAVY_GLAZE,

        PEN_RENDERING_UNIFORM_BLENDING,

        PEN_RENDERING_INTENSE_BLENDING,

        PEN_RENDERING_MAX
    }

    /**
     * Carries an explicit value instead of relying on the ordinal. For the first thirteen
     * constants the value equals the ordinal, but PEN_COMBINE_MAX carries Int.MAX_VALUE rather
     * than 13.
     */
    enum class PenCombineMode(val value: Int) {

        PEN_COMBINE_MULTIPLY(0),
        PEN_COMBINE_DARKEN(1),
        PEN_COMBINE_COLOR_BURN(2),
        PEN_COMBINE_LINEAR_BURN(3),
        PEN_COMBINE_NORMAL(4),
        PEN_COMBINE_LIGHTEN(5),
        PEN_COMBINE_COLOR_DODGE(6),
        PEN_COMBINE_OVERLAY(7),
        PEN_COMBINE_HARD_MIX(8),
        PEN_COMBINE_DIFFERENCE(9),
        PEN_COMBINE_SUBTRACT(10),
        PEN_COMBINE_DIVIDE(11),
        PEN_COMBINE_LINEAR_HEIGHT(12),
        PEN_COMBINE_MAX(Int.MAX_VALUE);

        companion object {
            /**
             * Scans values() in declaration order and returns the first constant whose value
             * matches. Any unmatched number, such as 13 or -1, falls back to PEN_COMBINE_MULTIPLY
             * instead of throwing. fromInt(4) gives PEN_COMBINE_NORMAL, and fromInt(Int.MAX_VALUE)
             * gives PEN_COMBINE_MAX.
             */
            fun fromInt(value: Int): PenCombineMode {
                for (type in values())
                    if (type.value == value)
                        return type
                return PEN_COMBINE_MULTIPLY
            }
        }
    }

    /**
     * Ordinals 0 to 4 are the valid input for GrainAttribute's filtering-type ordinal setter.
     */
    enum class GrainFilteringType {

        PEN_GRAIN_FILTERING_NEAREST,
        PEN_GRAIN_FILTERING_LINEAR,
        PEN_GRAIN_FILTERING_BICUBIC,
        PEN_GRAIN_FILTERING_LANCZOS2,
        PEN_GRAIN_FILTERING_BOXFILTER4X4
    }

    var name: String = "Undefined"

    @JvmField
    var isDualBrush: Boolean = false

    /**
     * PenCombineMode.fromInt turns a raw number into this type, and a number it does not recognize
     * yields the default shown here.
     */
    @JvmField
    var combineMode: PenCombineMode = PenCombineMode.PEN_COMBINE_MULTIPLY

    /**
     * Each instance gets its own nested objects, so two brush infos share a nested attribute only
     * if a caller assigns the same object to both.
     */
    @JvmField
    var strokePathAttribute: StrokePathAttribute = StrokePathAttribute()

    @JvmField
    var stabilizationAttribute: StabilizationAttribute = StabilizationAttribute()

    @JvmField
    var penTaperAttribute: PenTaperAttribute = PenTaperAttribute()

    @JvmField
    var touchTaperAttribute: TouchTaperAttribute = TouchTaperAttribute()

    @JvmField
    var shapeAttribute: ShapeAttribute = ShapeAttribute()

    @JvmField
    var grainAttribute: GrainAttribute = GrainAttribute()

    @JvmField
    var renderingAttribute: RenderingAttribute = RenderingAttribute()

    @JvmField
    var wetMixAttribute: WetMixAttribute = WetMixAttribute()

    @JvmField
    var stampColorJitterAttribute: StampColorJitterAttribute = StampColorJitterAttribute()

    @JvmField
    var strokeColorJitterAttribute: StrokeColorJitterAttribute = StrokeColorJitterAttribute()

    @JvmField
    var colorPressureAttribute: ColorPressureAttribute = ColorPressureAttribute()

    @JvmField
    var colorTiltAttribute: ColorTiltAttribute = ColorTiltAttribute()

    @JvmField
    var dynamicAttribute: DynamicAttribute = DynamicAttribute()

    @JvmField
    var penPressureAttribute: PenPressureAttribute = PenPressureAttribute()

    @JvmField
    var penTiltAttribute: PenTiltAttribute = PenTiltAttribute()

    @JvmField
    var penProperty: PenProperty = PenProperty()

    /**
     * Replaces each nested attribute built by the initializers with another new default instance,
     * so the values end up the same as the initializers' defaults.
     */
    constructor() {
        strokePathAttribute = StrokePathAttribute()
        stabilizationAttribute = StabilizationAttribute()
        penTaperAttribute = PenTaperAttribute()
        touchTaperAttribute = TouchTaperAttribute()
        shapeAttribute = ShapeAttribute()
        grainAttribute = GrainAttribute()
        renderingAttribute = RenderingAttribute()
        wetMixAttribute = WetMixAttribute()
        stampColorJitterAttribute = StampColorJitterAttribute()
        strokeColorJitterAttribute = StrokeColorJitterAttribute()
        colorPressureAttribute = ColorPressureAttribute()
        colorTiltAttribute = ColorTiltAttribute()
        dynamicAttribute = DynamicAttribute()
        penPressureAttribute = PenPressureAttribute()
        penTiltAttribute = PenTiltAttribute()
        penProperty = PenProperty()
    }

    override fun equals(obj: Any?): Boolean {
        if (obj !is SpenSettingBrushAttributeInfo) {
            return false
        }

        // String.compareTo returns 0 only when both names hold the same characters. Each nested
        // attribute is then compared with ==, which calls that class's equals. A single differing
        // setting, even one pixel in the shape or grain bitmap, makes the whole result false.
        return name.compareTo(obj.name) == 0 && isDualBrush == obj.isDualBrush &&
                combineMode == obj.combineMode && strokePathAttribute == obj.strokePathAttribute &&
                stabilizationAttribute == obj.stabilizationAttribute && penTaperAttribute == obj.penTaperAttribute &&
                touchTaperAttribute == obj.touchTaperAttribute && shapeAttribute == obj.shapeAttribute &&
                grainAttribute == obj.grainAttribute && renderingAttribute == obj.renderingAttribute &&
                wetMixAttribute == obj.wetMixAttribute && stampColorJitterAttribute == obj.stampColorJitterAttribute &&
                strokeColorJitterAttribute == obj.strokeColorJitterAttribute &&
                colorPressureAttribute == obj.colorPressureAttribute && colorTiltAttribute == obj.colorTiltAttribute
                && dynamicAttribute == obj.dynamicAttribute && penPressureAttribute == obj.penPressureAttribute &&
                penTiltAttribute == obj.penTiltAttribute && penProperty == obj.penProperty

    }

    /**
     * Copies each nested attribute through its copy constructor, so later edits to the copy's
     * nested fields leave the source unchanged. Only the shape and grain bitmaps stay shared. The
     * name and combineMode are assigned directly because String and enum values cannot be
     * modified.
     */
    constructor(info: SpenSettingBrushAttributeInfo) {
        name = info.name
        isDualBrush = info.isDualBrush
        combineMode = info.combineMode
        strokePathAttribute = StrokePathAttribute(info.strokePathAttribute)
        stabilizationAttribute = StabilizationAttribute(info.stabilizationAttribute)
        penTaperAttribute = PenTaperAttribute(info.penTaperAttribute)
        touchTaperAttribute = TouchTaperAttribute(info.touchTaperAttribute)
        shapeAttribute = ShapeAttribute(info.shapeAttribute)
        grainAttribute = GrainAttribute(info.grainAttribute)
        renderingAttribute = RenderingAttribute(info.renderingAttribute)
        wetMixAttribute = WetMixAttribute(info.wetMixAttribute)
        stampColorJitterAttribute = StampColorJitterAttribute(info.stampColorJitterAttribute)
        strokeColorJitterAttribute = StrokeColorJitterAttribute(info.strokeColorJitterAttribute)
        colorPressureAttribute = ColorPressureAttribute(info.colorPressureAttribute)
        colorTiltAttribute = ColorTiltAttribute(info.colorTiltAttribute)
        dynamicAttribute = DynamicAttribute(info.dynamicAttribute)
        penPressureAttribute = PenPressureAttribute(info.penPressureAttribute)
        penTiltAttribute = PenTiltAttribute(info.penTiltAttribute)
        penProperty = PenProperty(info.penProperty)
    }
}
