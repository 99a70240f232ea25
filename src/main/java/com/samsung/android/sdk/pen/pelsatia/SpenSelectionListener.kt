package com.samsung.android.sdk.pen.pelsatia

/**
 * Listener notified whenever the presence of selected objects changes.
 */
interface SpenSelectionListener {
        /**
         * Callback when selection changed.
         * @param hasSelection Pass true if there are selected objects, pass false if there are
         * no selected objects.
         */
        fun onSelectionChanged(hasSelection: Boolean)
}
