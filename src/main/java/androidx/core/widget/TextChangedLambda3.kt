package androidx.core.widget

import android.text.Editable

/** No-op callback for edited text. */
internal object TextChangedLambda3 : (Editable) -> Unit {
    /**
     * Ignores the editable and never modifies its content.
     */
    override fun invoke(
        editable: Editable
    ) {
    }
}
