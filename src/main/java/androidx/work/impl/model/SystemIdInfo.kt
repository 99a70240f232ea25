package androidx.work.impl.model

/**
 * Maps a work spec id and its generation to an id within the Android system.
 */
data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
)
