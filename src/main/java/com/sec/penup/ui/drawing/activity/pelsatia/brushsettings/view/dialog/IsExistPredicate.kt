/*
 * Function object that tells whether a string equals the stored brush name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog

internal class IsExistPredicate(private val brushName: String) : (String) -> Boolean {
    /**
     * Exact, case-sensitive match: "Oil" matches "Oil" but not "oil".
     */
    override operator fun invoke(item: String): Boolean {
        return brushName == item
    }
}
