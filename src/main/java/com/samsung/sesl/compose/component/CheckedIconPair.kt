/*
 * Holds four Painter objects for the selected, unselected and two disabled radio button states,
 * and gives the set value equality over all four.
 */
package com.samsung.sesl.compose.component


import androidx.compose.ui.graphics.painter.Painter
/**
 * OpenTheme radio button resource set.
 */
class CheckedIconPair(
    val radioButtonSelected: Painter,
    val radioButtonUnselected: Painter,
    val radioButtonDisabledOn: Painter,
    val radioButtonDisabledOff: Painter,
) {
    /**
     * Two sets are equal only when each of the four painters is equal under the Painter's own
     * equals, in the same order in which hashCode combines them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckedIconPair) return false

        if (radioButtonSelected != other.radioButtonSelected) return false
        if (radioButtonUnselected != other.radioButtonUnselected) return false
        if (radioButtonDisabledOn != other.radioButtonDisabledOn) return false
        if (radioButtonDisabledOff != other.radioButtonDisabledOff) return false

        return true
    }

    override fun hashCode(): Int {
        var result = radioButtonSelected.hashCode()
        result = 31 * result + radioButtonUnselected.hashCode()
        result = 31 * result + radioButtonDisabledOn.hashCode()
        result = 31 * result + radioButtonDisabledOff.hashCode()
        return result
    }

    /**
     * The text is labelled SeslOpenThemeRadioButtonResourceSet, not with the class name.
     */
    override fun toString(): String {
        return "SeslOpenThemeRadioButtonResourceSet(radioButtonSelected=$radioButtonSelected, " +
                "radioButtonUnselected=$radioButtonUnselected, radioButtonDisabledOn=$radioButtonDisabledOn, " +
                "radioButtonDisabledOff=$radioButtonDisabledOff)"
    }
}
