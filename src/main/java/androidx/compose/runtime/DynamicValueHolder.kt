/*
 * Wraps one state object: two holders are equal, and hash alike, exactly when their states are
 * equal, and a ignores its argument and returns state.value.
 */
package androidx.compose.runtime

class DynamicValueHolder(val state: e1_2) : b3_2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicValueHolder) return false
        if (state != other.state) return false
        return true
    }

    override fun hashCode(): Int = state.hashCode()

    override fun toString(): String = "DynamicValueHolder(state=$state)"

    override fun a(field_scope: r1_2): Any =
        state.value
}
