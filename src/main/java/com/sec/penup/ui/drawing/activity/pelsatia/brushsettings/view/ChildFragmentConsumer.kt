/*
 * Applied to each item in turn, it records a removal in the one transaction it holds. Null items
 * are skipped, and an item of any other type fails the cast. Committing the transaction is left to
 * its holder.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.fragment.app.FragmentTransaction
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsAttributeBaseFragment
import java.util.function.Consumer

/**
 * Removes each item from the transaction, cast to BrushSettingsAttributeBaseFragment.
 */
class ChildFragmentConsumer(_transaction: FragmentTransaction) : Consumer<Any?> {
    val fragmentTransaction: FragmentTransaction

    init {
        fragmentTransaction = _transaction
    }

    override fun accept(fragment: Any?) {
        val attributeFragment = fragment as BrushSettingsAttributeBaseFragment?
        val transaction = fragmentTransaction
        if (attributeFragment != null) {
            transaction.remove(attributeFragment)
        }
    }
}
