/*
 * Serves as a map key pairing an ImageVector with config flags. Equality and hashing use both
 * fields, so the same vector under different flags maps to separate entries.
 */
package ui.cache

import androidx.compose.ui.graphics.vector.ImageVector

class ImageVectorCacheKey(val imageVector: ImageVector, val configFlags: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageVectorCacheKey) return false
        if (imageVector != other.imageVector) return false
        return configFlags == other.configFlags
    }

    /**
     * Combines the two hashes with multiplier 31, matching the fields compared in equals.
     */
    override fun hashCode(): Int = imageVector.hashCode() * 31 + configFlags.hashCode()

    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }
}
