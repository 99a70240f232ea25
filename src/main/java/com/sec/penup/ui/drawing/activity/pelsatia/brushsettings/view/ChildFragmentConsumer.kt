package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.fragment.app.a_2
import androidx.fragment.app.k0
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsAttributeBaseFragment
import java.util.function.Consumer

/**
 * Calls e on the transaction for each item, cast to BrushSettingsAttributeBaseFragment.
 */
class ChildFragmentConsumer(_transaction: a_2) : Consumer<Any?> {
    val fragmentTransaction: k0

    init {
        fragmentTransaction = _transaction
    }

    override fun accept(fragment: Any?) {
        val attributeFragment = fragment as BrushSettingsAttributeBaseFragment?
        val transaction = fragmentTransaction
        // Null items are skipped. A non-null item of another type throws ClassCastException at the
        // cast above.
        if (attributeFragment != null) {
            transaction.e(attributeFragment)
        }
    }
}
