/*
 * Keys a cache entry by theme and resource id together, so one id under two themes gives two
 * distinct keys.
 */
package ui.cache

import android.content.res.Resources

class ThemedResourceKey(val theme: Resources.Theme, val id: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemedResourceKey) return false
        if (theme != other.theme) return false
        return id == other.id
    }

    /**
     * Uses the same two fields as equals.
     */
    override fun hashCode(): Int = theme.hashCode() * 31 + id.hashCode()

    override fun toString(): String {
        return "Key(theme=$theme, id=$id)"
    }
}
