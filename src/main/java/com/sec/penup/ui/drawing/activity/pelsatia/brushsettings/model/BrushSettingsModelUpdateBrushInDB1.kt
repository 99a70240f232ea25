package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model

import kotlin.jvm.internal.Lambda

internal class BrushSettingsModelUpdateBrushInDB1 : Lambda<Unit>(1), (Int?) -> Unit {
    // The result of the database update is ignored
    override operator fun invoke(id: Int?) {
    }

    /**
     * One shared instance is enough because `invoke` keeps no state.
     */
    companion object {
        @JvmField
        val INSTANCE = BrushSettingsModelUpdateBrushInDB1()
    }
}
