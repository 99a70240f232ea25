/*
 * Calls SeslBasicDropdownPopup again with the arguments captured from an earlier call, acting as
 * the restart lambda that Compose invokes when that popup's scope must recompose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.window.PopupProperties
import kotlin.jvm.internal.Lambda

internal class DropdownPopupRecomposeLambda(
    private val expanded: Boolean,
    private val onDismissRequest: (() -> Unit)?,
    private val offset: Long,
    private val properties: PopupProperties,
    private val content: (Composer?, Int) -> Unit,
    private val changed: Int,
    private val defaultBits: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The captured changed flags get bit 0 set and then pass through updateChangedFlags, the
        // incoming p2 is ignored, and defaultBits is passed on unchanged.
        val newChanged = updateChangedFlags(changed or 0x1)
        SeslComponentsKt.SeslBasicDropdownPopup(
            expanded, onDismissRequest, offset, properties, content, p1,
            newChanged, defaultBits
        )
    }
}
