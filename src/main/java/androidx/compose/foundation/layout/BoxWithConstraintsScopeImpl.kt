/*
 * Holds a density and packed constraints as a value object whose equality, hash and text all
 * depend on both. The a() method turns the constraints' maximum size into a density-based value.
 */
package androidx.compose.foundation.layout

class BoxWithConstraintsScopeImpl(
    density: androidx.compose.ui.layout.o1_2,
    val constraints: Long,
) : v_2 {

    val density: units.Density = density

    /**
     * Returns density.toDp of Constraints.maxSize when the constraints are bounded; unbounded
     * constraints give Float.POSITIVE_INFINITY and skip the conversion.
     */
    fun a(): Float {
        val value = constraints
        if (units.Constraints.isBounded(value)) {
            val max = units.Constraints.maxSize(value)
            return density.toDp(max)
        }
        return Float.POSITIVE_INFINITY
    }

    override fun equals(other: Any?): Boolean {
        // A same-reference check returns true first. Otherwise both density (==) and constraints
        // (Constraints.areEqual) must match.
        if (this !== other) {
            if (other is BoxWithConstraintsScopeImpl) {
                val that = other
                if (density == that.density && units.Constraints.areEqual(constraints, that.constraints)) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = density.hashCode() * 31
        return constraints.hashCode() + result
    }

    override fun toString(): String {
        return "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + units.Constraints.describe(constraints) + ")"
    }
}
