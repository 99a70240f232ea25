/*
 * Immutable colour settings: two main colours and two alternate sets, each a float array (three
 * components by default) with its own weight, all weights defaulting to 1.0. Equality and hashing
 * compare array contents, so instances built from equal values match.
 */
package com.samsung.android.sesl.outerGlow.data

/**
 * Color configuration parameters
 */
data class ColorParams(
    val color1: FloatArray = floatArrayOf(1.0f, 0.553f, 0.478f),
    val color2: FloatArray = floatArrayOf(0.761f, 0.698f, 1.0f),
    val color1Weight: Float = 1.0f,
    val color2Weight: Float = 1.0f,
    val color2Set1: FloatArray = floatArrayOf(0.545f, 0.741f, 1.0f),
    val color2Set2: FloatArray = floatArrayOf(0.533f, 0.902f, 0.89f),
    val color2Set1Weight: Float = 1.0f,
    val color2Set2Weight: Float = 1.0f
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so it returns false here.
        if (javaClass != other?.javaClass) return false
        other as ColorParams
        // Compares arrays element by element; the data-class default would compare references, so
        // separately built instances would never be equal.
        if (!color1.contentEquals(other.color1)) return false
        if (!color2.contentEquals(other.color2)) return false
        if (color1Weight != other.color1Weight) return false
        if (color2Weight != other.color2Weight) return false
        if (!color2Set1.contentEquals(other.color2Set1)) return false
        if (!color2Set2.contentEquals(other.color2Set2)) return false
        if (color2Set1Weight != other.color2Set1Weight) return false
        if (color2Set2Weight != other.color2Set2Weight) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, e.g. 31*h1 + h2 after the
        // second line. contentHashCode keeps the hash consistent with equals.
        var result = color1.contentHashCode()
        result = 31 * result + color2.contentHashCode()
        result = 31 * result + color1Weight.hashCode()
        result = 31 * result + color2Weight.hashCode()
        result = 31 * result + color2Set1.contentHashCode()
        result = 31 * result + color2Set2.contentHashCode()
        result = 31 * result + color2Set1Weight.hashCode()
        result = 31 * result + color2Set2Weight.hashCode()
        return result
    }
}
