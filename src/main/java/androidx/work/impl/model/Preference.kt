package androidx.work.impl.model

/**
 * Value may be null. Equality and hashing compare both key and value.
 */
data class Preference(

    /**
     * The preference name or key.
     */
    val key: String,

    /**
     * The preference value.
     */
    val value: Long?
)
