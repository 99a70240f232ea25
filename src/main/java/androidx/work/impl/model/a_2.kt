/*
 * Holds a nullable string next to a required prerequisite id.
 */
package androidx.work.impl.model

class a_2(
    val a: String?,
    val prerequisiteId: String,
)
