/*
 * Holds density, fontScale and a Converter, and implements BrushSettingsDragState by returning the
 * first two directly and routing conversions through the converter. equals and hashCode cover all
 * three fields.
 */
package unit

import fontscale.Converter
import kotlin.collections.e0_2

class DensityWithConverter(
    @JvmField val density: Float,
    @JvmField val fontScale: Float,
    @JvmField val converter: Converter
) : BrushSettingsDragState {

    override fun d(): Float {
        return density
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // matches Float.hashCode below.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun k(dp: Float): Long {
        return e0_2.Z(4294967296L, converter.pxToSp(dp))
    }

    override fun k0(): Float {
        return fontScale
    }

    override fun q(sp: Long): Float {
        // Only values whose DoubleBits.unpackType equals the constant that k passes to e0_2.Z are
        // accepted; any other value throws IllegalStateException before the converter runs.
        return if (!DoubleCompare.equal(DoubleBits.unpackType(sp), 4294967296L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        } else {
            converter.spToPx(DoubleBits.value(sp))
        }
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
