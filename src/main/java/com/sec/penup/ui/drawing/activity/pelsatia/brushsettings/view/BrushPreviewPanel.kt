package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.layout.a2_2
import androidx.compose.foundation.layout.c2
import androidx.compose.foundation.layout.g2_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.r1_2
import androidx.compose.runtime.w1_2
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

    fun composePreviewTabs(isActive: Boolean, composer: androidx.compose.runtime.k_2, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.h0_2
        composerImpl.X(-543030785)
        // Bit 4 or 2 holds g(isActive) and bit 32 or 16 holds h(this), with the caller's changed
        // bits OR-ed in. For example, 2 | 16 = 18, which equals dirty and 0x13 when neither bit
        // reports a change.
        val dirty = (if (composerImpl.g(isActive)) 4 else 2) or changed or (if (composerImpl.h(this)) 32 else 16)
        // Skip when nothing changed since the last composition
        if (composerImpl.O(dirty and 1, (dirty and 0x13) != 18)) {
            val store = data
            val selectedBrush = androidx.compose.runtime.q_2.l(store.h as p2<SelectedBrush>, composerImpl)
            var slot: Any? = composerImpl.L()
            val empty = androidx.compose.runtime.j.a
            // Each stored value is built only when its slot is still the empty marker, so later
            // passes reuse it. Slots are read back in this same sequence, so these blocks must not
            // be reordered or made conditional.
            if (slot === empty) {
                slot = androidx.compose.runtime.q_2.H(null)
                composerImpl.g0(slot)
            }
            val primaryPreviewBitmap = slot as e1_2<Bitmap?>
            slot = composerImpl.L()
            if (slot === empty) {
                slot = androidx.compose.runtime.q_2.H(null)
                composerImpl.g0(slot)
            }
            val secondaryPreviewBitmap = slot as e1_2<Bitmap?>
            val primaryBrushId = androidx.compose.runtime.q_2.l(store.f as p2<Long>, composerImpl)
            val secondaryBrushId = androidx.compose.runtime.q_2.l(store.g as p2<Long>, composerImpl)
            slot = composerImpl.L()
            if (slot === empty) {
                // Stored once and used as the selected swatch color for both tabs.
                slot = -13075713
                composerImpl.g0(slot)
            }
            val selectedColor = (slot as Number).toInt()
            slot = composerImpl.L()
            if (slot === empty) {
                // trackColor is the container background, and unselectedColor is derived from it
                // below.
                val colorValue = androidx.compose.ui.graphics.b0_2.e(4291611852L)
                val color = androidx.compose.ui.graphics.u_2(colorValue)
                composerImpl.g0(color)
                slot = color
            }
            val trackColor = (slot as androidx.compose.ui.graphics.u_2).a
            slot = composerImpl.L()
            if (slot === empty) {
                slot = androidx.compose.ui.graphics.b0_2.A(trackColor)
                composerImpl.g0(slot)
            }
            val unselectedColor = (slot as Number).toInt()
            // 0xe masks the two isActive bits. The effect is rebuilt when the isActive bits equal
            // 4 or when h(this) is true.
            val invalid = ((dirty and 0xe) == 4) or composerImpl.h(this)
            slot = composerImpl.L()
            if (invalid || slot === empty) {
                slot = `PreviewTabComposable$PreviewTab$1$1`(isActive, this, null)
                composerImpl.g0(slot)
            }
            androidx.compose.runtime.q_2.f(composerImpl, isActive, slot as EffectBlock)
            slot = composerImpl.L()
            if (slot === empty) {
                // Created once and given both preview bitmap states, so it always refers to the
                // same two objects.
                slot = PreviewStateEffect(primaryPreviewBitmap, secondaryPreviewBitmap, 2)
                composerImpl.g0(slot)
            }
            val previewStateEffect = slot as ActionCallback
            androidx.compose.runtime.q_2.e(Unit, previewStateEffect, composerImpl)
            val padding = 10f
            val rowModifier = g2_2.d(
                g2_2.c(
                    androidx.compose.foundation.layout.k_2.y(androidx.compose.ui.n_2.a, padding, padding, padding, 6f),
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
            val thisChanged = composerImpl.h(this)
            slot = composerImpl.L()
            if (thisChanged || slot === empty) {
                // Rebuilt when this changes, because it holds this along with both bitmap states.
                slot = com.google.android.material.oneui.common.internal.animation.d_2(
                    primaryPreviewBitmap, 6, secondaryPreviewBitmap, this
                )
                composerImpl.g0(slot)
            }
            val containerModifier = androidx.compose.ui.layout.a0_2.p(clippedModifier, slot as ActionCallback)

            // Container node holding both preview tabs
            val measurePolicy: c2 = a2_2.a(
                androidx.compose.foundation.layout.i_2.a,
                androidx.compose.ui.b_2.j,
                composerImpl,
                0
            )
            val hashCode = composerImpl.T.hashCode()
            val localMap: r1_2 = composerImpl.l()
            val materializedModifier = androidx.compose.ui.a_2.c(composerImpl, containerModifier)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            composerImpl.Z()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.j0()
            }
            androidx.compose.runtime.q_2.S(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.f)
            androidx.compose.runtime.q_2.S(composerImpl, localMap, androidx.compose.ui.node.f_2.e)
            androidx.compose.runtime.q_2.S(composerImpl, hashCode, androidx.compose.ui.node.f_2.g)
            androidx.compose.runtime.q_2.N(composerImpl, androidx.compose.ui.node.f_2.h)
            androidx.compose.runtime.q_2.S(composerImpl, materializedModifier, androidx.compose.ui.node.f_2.d)

            // Primary brush tab
            slot = composerImpl.L()
            if (slot === empty) {
                // Seeded from the selection at first composition only. Later selection changes
                // reach it through BrushSwatchUpdater.
                slot = androidx.compose.runtime.q_2.H(selectedBrush.value as SelectedBrush == SelectedBrush.PRIMARY)
                composerImpl.g0(slot)
            }
            val primarySelected = slot as e1_2<Boolean>
            slot = composerImpl.L()
            if (slot === empty) {
                // Seeded with the current id, so the updater does not redraw the preview until
                // this brush id changes.
                slot = androidx.compose.runtime.q_2.H((primaryBrushId.value as Number).toLong())
                composerImpl.g0(slot)
            }
            val primaryLastBrushId = slot as e1_2<Long>
            // With the constant 1.0f this check never fails.
            if (!(1.0f > 0.0)) {
                ArgumentChecks.fail("invalid weight; must be greater than zero")
            }
            // Both tabs use the same weight, 1.0f.
            val primaryWeight: androidx.compose.ui.q_2 = k1_2(1.0f, true)
            val fillMaxHeight: androidx.compose.foundation.layout.j0_2 = g2_2.b
            val primaryShape = androidx.compose.ui.draw.i_2.b(primaryWeight.S(fillMaxHeight), CornerShapes.rounded(cornerRadius))
            val primaryThisChanged = composerImpl.h(this)
            slot = composerImpl.L()
            if (primaryThisChanged || slot === empty) {
                // Index 0 is the primary tab and must match binder kind 0 and updater kind 0
                // below.
                slot = BrushTabClickHandler(this, 0)
                composerImpl.g0(slot)
            }
            val primaryModifier = androidx.compose.foundation.j.g(primaryShape, false, slot as () -> Unit, 15)
            val primarySelectionChanged = composerImpl.f(selectedBrush)
            slot = composerImpl.L()
            if (primarySelectionChanged || slot === empty) {
                // Rebuilt whenever selectedBrush changes, because the binder holds that state
                // object as its target.
                slot = BrushSwatchBinder(selectedColor, unselectedColor, 0, selectedBrush)
                composerImpl.g0(slot)
            }
            val primaryFactory = slot as ActionCallback
            // The updater holds selectedBrush, the primary id state and this, so a change to any
            // of them replaces it.
            val primaryInvalid = composerImpl.f(selectedBrush) or composerImpl.f(primaryBrushId) or composerImpl.h(this)
            slot = composerImpl.L()
            if (primaryInvalid || slot === empty) {
                val updater = BrushSwatchUpdater(
                    primarySelected, selectedColor, unselectedColor, primaryLastBrushId,
                    primaryPreviewBitmap, selectedBrush, primaryBrushId, this, 0
                )
                composerImpl.g0(updater)
                slot = updater
            }
            androidx.compose.ui.viewinterop.g_2.a(primaryFactory, primaryModifier, slot as ActionCallback, composerImpl, 0, 0)

            // Secondary brush tab
            slot = composerImpl.L()
            if (slot === empty) {
                slot = androidx.compose.runtime.q_2.H(selectedBrush.value as SelectedBrush == SelectedBrush.SECONDARY)
                composerImpl.g0(slot)
            }
            val secondarySelected = slot as e1_2<Boolean>
            slot = composerImpl.L()
            if (slot === empty) {
                slot = androidx.compose.runtime.q_2.H((secondaryBrushId.value as Number).toLong())
                composerImpl.g0(slot)
            }
            val secondaryLastBrushId = slot as e1_2<Long>
            if (!(1.0f > 0.0)) {
                ArgumentChecks.fail("invalid weight; must be greater than zero")
            }
            val secondaryShape = androidx.compose.ui.draw.i_2.b(k1_2(1.0f, true).S(fillMaxHeight), CornerShapes.rounded(cornerRadius))
            val secondaryThisChanged = composerImpl.h(this)
            slot = composerImpl.L()
            if (secondaryThisChanged || slot === empty) {
                // Index 1 is the secondary tab and pairs with binder kind 1 and updater kind 1.
                slot = BrushTabClickHandler(this, 1)
                composerImpl.g0(slot)
            }
            val secondaryModifier = androidx.compose.foundation.j.g(secondaryShape, false, slot as () -> Unit, 15)
            val secondarySelectionChanged = composerImpl.f(selectedBrush)
            slot = composerImpl.L()
            if (secondarySelectionChanged || slot === empty) {
                slot = BrushSwatchBinder(selectedColor, unselectedColor, 1, selectedBrush)
                composerImpl.g0(slot)
            }
            val secondaryFactory = slot as ActionCallback
            // The secondary updater is replaced on changes to secondaryBrushId, not
            // primaryBrushId.
            val secondaryInvalid = composerImpl.f(selectedBrush) or composerImpl.f(secondaryBrushId) or composerImpl.h(this)
            slot = composerImpl.L()
            if (secondaryInvalid || slot === empty) {
                val updater = BrushSwatchUpdater(
                    secondarySelected, selectedColor, unselectedColor, secondaryLastBrushId,
                    secondaryPreviewBitmap, selectedBrush, secondaryBrushId, this, 1
                )
                composerImpl.g0(updater)
                slot = updater
            }
            androidx.compose.ui.viewinterop.g_2.a(secondaryFactory, secondaryModifier, slot as ActionCallback, composerImpl, 0, 0)
            composerImpl.p(true)
        } else {
            composerImpl.R()
        }
        val scope: w1_2? = composerImpl.r()
        if (scope != null) {
            scope.d = com.samsung.sesl.compose.component.a0_2(this, isActive, changed, 1)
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
