@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.ui.materialize
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.layout.a2_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import callbacks.ActionCallback
import callbacks.EffectBlock
import checks.ArgumentChecks
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushPreviewUtils
import kotlinx.coroutines.flow.p2
import shapes.CornerShapes

class BrushPreviewPanel(val data: androidx.profileinstaller.a_2) {

    fun composePreviewTabs(isActive: Boolean, composer: androidx.compose.runtime.Composer, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.Composer
        composerImpl.startRestartGroup(-543030785)
        // Bit 4 or 2 holds g(isActive) and bit 32 or 16 holds h(this), with the caller's changed
        // bits OR-ed in. For example, 2 | 16 = 18, which equals dirty and 0x13 when neither bit
        // reports a change.
        val dirty = (if (composerImpl.changed(isActive)) 4 else 2) or changed or (if (composerImpl.changedInstance(this)) 32 else 16)
        // Skip when nothing changed since the last composition
        if (composerImpl.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val store = data
            val selectedBrush = androidx.compose.runtime.q_2.l(store.h as p2<SelectedBrush>, composerImpl)
            var slot: Any? = composerImpl.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            // Each stored value is built only when its slot is still the empty marker, so later
            // passes reuse it. Slots are read back in this same sequence, so these blocks must not
            // be reordered or made conditional.
            if (slot === empty) {
                slot = androidx.compose.runtime.mutableStateOf(null)
                composerImpl.updateRememberedValue(slot)
            }
            val primaryPreviewBitmap = slot as MutableState<Bitmap?>
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                slot = androidx.compose.runtime.mutableStateOf(null)
                composerImpl.updateRememberedValue(slot)
            }
            val secondaryPreviewBitmap = slot as MutableState<Bitmap?>
            val primaryBrushId = androidx.compose.runtime.q_2.l(store.f as p2<Long>, composerImpl)
            val secondaryBrushId = androidx.compose.runtime.q_2.l(store.g as p2<Long>, composerImpl)
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                // Stored once and used as the selected swatch color for both tabs.
                slot = -13075713
                composerImpl.updateRememberedValue(slot)
            }
            val selectedColor = (slot as Number).toInt()
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                // trackColor is the container background, and unselectedColor is derived from it
                // below.
                val colorValue = androidx.compose.ui.graphics.b0_2.e(4291611852L)
                val color = androidx.compose.ui.graphics.u_2(colorValue)
                composerImpl.updateRememberedValue(color)
                slot = color
            }
            val trackColor = (slot as androidx.compose.ui.graphics.u_2).a
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                slot = androidx.compose.ui.graphics.b0_2.A(trackColor)
                composerImpl.updateRememberedValue(slot)
            }
            val unselectedColor = (slot as Number).toInt()
            // 0xe masks the two isActive bits. The effect is rebuilt when the isActive bits equal
            // 4 or when h(this) is true.
            val invalid = ((dirty and 0xe) == 4) or composerImpl.changedInstance(this)
            slot = composerImpl.rememberedValue()
            if (invalid || slot === empty) {
                slot = `PreviewTabComposable$PreviewTab$1$1`(isActive, this, null)
                composerImpl.updateRememberedValue(slot)
            }
            androidx.compose.runtime.q_2.f(composerImpl, isActive, slot as EffectBlock)
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                // Created once and given both preview bitmap states, so it always refers to the
                // same two objects.
                slot = PreviewStateEffect(primaryPreviewBitmap, secondaryPreviewBitmap, 2)
                composerImpl.updateRememberedValue(slot)
            }
            val previewStateEffect = slot as ActionCallback
            androidx.compose.runtime.q_2.e(Unit, previewStateEffect, composerImpl)
            val padding = 10f
            val rowModifier = g2_2.d(
                g2_2.c(
                    androidx.compose.foundation.layout.k_2.y(androidx.compose.ui.Modifier, padding, padding, padding, 6f),
                    1.0f
                ),
                48f
            )
            val cornerRadius = 999f
            val clippedModifier = androidx.compose.foundation.j.e(
                androidx.compose.ui.draw.i_2.b(rowModifier, CornerShapes.rounded(cornerRadius)),
                trackColor,
                androidx.compose.ui.graphics.b0_2.b
            )
            val thisChanged = composerImpl.changedInstance(this)
            slot = composerImpl.rememberedValue()
            if (thisChanged || slot === empty) {
                // Rebuilt when this changes, because it holds this along with both bitmap states.
                slot = com.google.android.material.oneui.common.internal.animation.d_2(
                    primaryPreviewBitmap, 6, secondaryPreviewBitmap, this
                )
                composerImpl.updateRememberedValue(slot)
            }
            val containerModifier = androidx.compose.ui.layout.a0_2.p(clippedModifier, slot as ActionCallback)

            // Container node holding both preview tabs
            val measurePolicy: MeasurePolicy = a2_2.a(
                androidx.compose.foundation.layout.i_2.a,
                androidx.compose.ui.b_2.j,
                composerImpl,
                0
            )
            val hashCode = composerImpl.compoundKeyHash
            val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
            val materializedModifier = composerImpl.materialize(containerModifier)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            androidx.compose.runtime.q_2.S(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.f)
            androidx.compose.runtime.q_2.S(composerImpl, localMap, androidx.compose.ui.node.f_2.e)
            androidx.compose.runtime.q_2.S(composerImpl, hashCode, androidx.compose.ui.node.f_2.g)
            androidx.compose.runtime.q_2.N(composerImpl, androidx.compose.ui.node.f_2.h)
            androidx.compose.runtime.q_2.S(composerImpl, materializedModifier, androidx.compose.ui.node.f_2.d)

            // Primary brush tab
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                // Seeded from the selection at first composition only. Later selection changes
                // reach it through BrushSwatchUpdater.
                slot = androidx.compose.runtime.mutableStateOf(selectedBrush.value as SelectedBrush == SelectedBrush.PRIMARY)
                composerImpl.updateRememberedValue(slot)
            }
            val primarySelected = slot as MutableState<Boolean>
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                // Seeded with the current id, so the updater does not redraw the preview until
                // this brush id changes.
                slot = androidx.compose.runtime.mutableStateOf((primaryBrushId.value as Number).toLong())
                composerImpl.updateRememberedValue(slot)
            }
            val primaryLastBrushId = slot as MutableState<Long>
            // With the constant 1.0f this check never fails.
            if (!(1.0f > 0.0)) {
                ArgumentChecks.fail("invalid weight; must be greater than zero")
            }
            // Both tabs use the same weight, 1.0f.
            val primaryWeight: androidx.compose.ui.Modifier = k1_2(1.0f, true)
            val fillMaxHeight: androidx.compose.foundation.layout.j0_2 = g2_2.b
            val primaryShape = androidx.compose.ui.draw.i_2.b(primaryWeight.S(fillMaxHeight), CornerShapes.rounded(cornerRadius))
            val primaryThisChanged = composerImpl.changedInstance(this)
            slot = composerImpl.rememberedValue()
            if (primaryThisChanged || slot === empty) {
                // Index 0 is the primary tab and must match binder kind 0 and updater kind 0
                // below.
                slot = BrushTabClickHandler(this, 0)
                composerImpl.updateRememberedValue(slot)
            }
            val primaryModifier = androidx.compose.foundation.j.g(primaryShape, false, slot as () -> Unit, 15)
            val primarySelectionChanged = composerImpl.changed(selectedBrush)
            slot = composerImpl.rememberedValue()
            if (primarySelectionChanged || slot === empty) {
                // Rebuilt whenever selectedBrush changes, because the binder holds that state
                // object as its target.
                slot = BrushSwatchBinder(selectedColor, unselectedColor, 0, selectedBrush)
                composerImpl.updateRememberedValue(slot)
            }
            val primaryFactory = slot as ActionCallback
            // The updater holds selectedBrush, the primary id state and this, so a change to any
            // of them replaces it.
            val primaryInvalid = composerImpl.changed(selectedBrush) or composerImpl.changed(primaryBrushId) or composerImpl.changedInstance(this)
            slot = composerImpl.rememberedValue()
            if (primaryInvalid || slot === empty) {
                val updater = BrushSwatchUpdater(
                    primarySelected, selectedColor, unselectedColor, primaryLastBrushId,
                    primaryPreviewBitmap, selectedBrush, primaryBrushId, this, 0
                )
                composerImpl.updateRememberedValue(updater)
                slot = updater
            }
            androidx.compose.ui.viewinterop.g_2.a(primaryFactory, primaryModifier, slot as ActionCallback, composerImpl, 0, 0)

            // Secondary brush tab
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                slot = androidx.compose.runtime.mutableStateOf(selectedBrush.value as SelectedBrush == SelectedBrush.SECONDARY)
                composerImpl.updateRememberedValue(slot)
            }
            val secondarySelected = slot as MutableState<Boolean>
            slot = composerImpl.rememberedValue()
            if (slot === empty) {
                slot = androidx.compose.runtime.mutableStateOf((secondaryBrushId.value as Number).toLong())
                composerImpl.updateRememberedValue(slot)
            }
            val secondaryLastBrushId = slot as MutableState<Long>
            if (!(1.0f > 0.0)) {
                ArgumentChecks.fail("invalid weight; must be greater than zero")
            }
            val secondaryShape = androidx.compose.ui.draw.i_2.b(k1_2(1.0f, true).S(fillMaxHeight), CornerShapes.rounded(cornerRadius))
            val secondaryThisChanged = composerImpl.changedInstance(this)
            slot = composerImpl.rememberedValue()
            if (secondaryThisChanged || slot === empty) {
                // Index 1 is the secondary tab and pairs with binder kind 1 and updater kind 1.
                slot = BrushTabClickHandler(this, 1)
                composerImpl.updateRememberedValue(slot)
            }
            val secondaryModifier = androidx.compose.foundation.j.g(secondaryShape, false, slot as () -> Unit, 15)
            val secondarySelectionChanged = composerImpl.changed(selectedBrush)
            slot = composerImpl.rememberedValue()
            if (secondarySelectionChanged || slot === empty) {
                slot = BrushSwatchBinder(selectedColor, unselectedColor, 1, selectedBrush)
                composerImpl.updateRememberedValue(slot)
            }
            val secondaryFactory = slot as ActionCallback
            // The secondary updater is replaced on changes to secondaryBrushId, not
            // primaryBrushId.
            val secondaryInvalid = composerImpl.changed(selectedBrush) or composerImpl.changed(secondaryBrushId) or composerImpl.changedInstance(this)
            slot = composerImpl.rememberedValue()
            if (secondaryInvalid || slot === empty) {
                val updater = BrushSwatchUpdater(
                    secondarySelected, selectedColor, unselectedColor, secondaryLastBrushId,
                    secondaryPreviewBitmap, selectedBrush, secondaryBrushId, this, 1
                )
                composerImpl.updateRememberedValue(updater)
                slot = updater
            }
            androidx.compose.ui.viewinterop.g_2.a(secondaryFactory, secondaryModifier, slot as ActionCallback, composerImpl, 0, 0)
            composerImpl.endNode()
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope: ScopeUpdateScope? = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateScope(com.samsung.sesl.compose.component.a0_2(this, isActive, changed, 1))
        }
    }

    companion object {
        // Draws the brush preview into the bitmap (white on the selected tab, black otherwise) and shows it
        @JvmStatic
        fun updatePreview(
            panel: BrushPreviewPanel,
            view: ImageView,
            bitmap: Bitmap?,
            isSelected: Boolean,
            type: SpenSettingBrushType.BrushPreviewType
        ) {
            val store = panel.data
            // A null bitmap is not drawn, but the post below still runs and passes it on.
            if (bitmap != null) {
                if (isSelected) {
                    BrushPreviewUtils.drawPreview(bitmap, store.c as BrushItem, type, -1)
                } else {
                    BrushPreviewUtils.drawPreview(bitmap, store.c as BrushItem, type, -16777216)
                }
            }
            // Posted so the view update runs from the view's message queue after drawing has
            // finished.
            view.post(PaintingTask(4, view, bitmap))
        }
    }
}
