/*
 * Holds a list of concepts, empty by default, that subclasses may override.
 */
package com.google.android.material.oneui.common.helper.concept

open class SeslConceptHelper(
    open val concepts: List<SeslConcept> = emptyList()
) {
}
