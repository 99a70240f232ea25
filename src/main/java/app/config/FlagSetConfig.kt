/*
 * Holds a set of flags and an insertion-ordered copy of a name-to-flag-set map; EMPTY_CONFIG has
 * neither.
 */
package app.config

// Flag set configuration holder.
class FlagSetConfig(@JvmField val flags: Set<String>, map: Map<String, Set<String>>) {
    @JvmField
    val flagsByName: LinkedHashMap<String, Set<String>> = LinkedHashMap()

    init {
        flagsByName.putAll(map)
    }

    companion object {
        @JvmField
        val EMPTY_CONFIG: FlagSetConfig = FlagSetConfig(emptySet(), emptyMap())
    }
}
