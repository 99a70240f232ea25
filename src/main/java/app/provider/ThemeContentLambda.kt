package app.provider

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.widget.a0_2
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.d0_2
import androidx.compose.foundation.layout.r0_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.r1_2
import androidx.compose.runtime.x2_2
import androidx.compose.ui.platform.z0_2
import androidx.compose.ui.q_2
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsComposables
import com.sec.penup.ui.drawing.activity.pelsatia.view.OptionItemContentLambda
import com.sec.penup.ui.drawing.activity.pelsatia.view.OptionListDialog
import com.sec.penup.ui.drawing.activity.pelsatia.view.OptionListScope
import com.sec.penup.ui.drawing.activity.pelsatia.view.SelectionTypeSettingDialog
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.timelapseoptions.TimelapseSoundtrack
import callbacks.AccessTokenCallback
import functions.OneArgCallback
import hostservice.HostService
import hostview.HostViewWrapper
import palette.SeslPalette
import providers.SeslLocalsProvider
import soundtrack.SoundtrackComposables
import units.DpValue
import units.ScreenDensity

/**
 * Each kind reads first, second and third as fixed types, so passing another type for that kind
 * throws ClassCastException when invoke runs.
 */
class ThemeContentLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : AccessTokenCallback<Any?, Any?, Any?> {

    /**
     * The argument order differs from the primary constructor: kind comes last here, and flags is
     * not stored anywhere.
     */
    constructor(first: Any?, second: Any?, third: kotlin.Function<*>?, flags: Int, kind: Int) : this(first, kind, second, third)

    override fun invoke(primary: Any?, secondary: Any?): Any? {
        // Kinds 0 to 10 have their own branch. Every other value, including negatives, takes the
        // else branch.
        when (kind) {
            0 -> {
                val colorProvider = first as SeslPalette
                val provider = second as SeslTypography
                val content = third as androidx.compose.runtime.internal.e
                val composer = primary as k_2
                val int = secondary as Int
                val composerImpl = composer as h0_2
                // The second argument is false only when the two low bits of secondary are 0b10.
                // For example, 6 gives false, while 4 and 7 give true.
                if (composerImpl.O(int and 1, (int and 3) != 2)) {
                    // Unlike the else branch, the haptic value here comes from b_2.a rather than
                    // from second. Second goes instead to the nested TypographyContentLambda,
                    // together with content.
                    SeslLocalsProvider.ProvideLocals(
                        colorProvider,
                        com.samsung.sesl.compose.ui.hapticfeedback.b_2.a.value as com.samsung.sesl.compose.ui.hapticfeedback.d_2,
                        androidx.compose.runtime.internal.j.d(1816523347, TypographyContentLambda(provider, content, 0), composer),
                        composer,
                        384
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            1 -> {
                val colorProvider = first as q_2
                val modifier = second as androidx.compose.ui.d_2
                val content = third as androidx.compose.runtime.internal.e
                val composer = primary as k_2
                // This branch never reads secondary.
                androidx.compose.foundation.layout.k_2.a(colorProvider, modifier, content, composer, androidx.compose.runtime.q_2.V(3079))
            }
            2 -> {
                val theme = first as q_2
                val modifier = second as ScrollState
                val content = third as androidx.compose.runtime.internal.e
                val composer = primary as k_2
                val int = secondary as Int
                val composerImpl = composer as h0_2
                // Emits a column layout node and runs the content inside it
                if (composerImpl.O(int and 1, (int and 3) != 2)) {
                    val layoutModifier: q_2 = androidx.compose.foundation.j.n(
                        androidx.compose.foundation.layout.k_2.D(
                            androidx.compose.foundation.layout.k_2.x(theme, 0.0f, androidx.compose.material3.p1_2.e, 1),
                            IntrinsicSize.Max
                        ),
                        modifier
                    )
                    val align: b0_2 = z_2.a(androidx.compose.foundation.layout.i_2.b, androidx.compose.ui.b_2.p, composer, 0)
                    val currentCompositeKeyHash = composerImpl.T.hashCode()
                    val currentComposition: r1_2 = composerImpl.l()
                    val composedModifier: q_2 = androidx.compose.ui.a_2.c(composer, layoutModifier)
                    val nodeFactory = androidx.compose.ui.node.f_2.b
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.q_2.S(composer, align, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, currentComposition, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, currentCompositeKeyHash, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, composedModifier, androidx.compose.ui.node.f_2.d)
                    content.invoke(d0_2.a, composer, 6)
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            3 -> {
                // Kinds 3, 4, 5 and 9 pass the three stored values straight through, in order, and
                // ignore secondary.
                BrushSettingsComposables.ConfirmActions(first as Function0<Unit>, second as Function0<Unit>, third as Function0<Unit>, primary as k_2, androidx.compose.runtime.q_2.V(1))
            }
            4 -> {
                BrushSettingsComposables.BitmapPreview(first as Bitmap, second as Bitmap, third as OneArgCallback<Boolean>, primary as k_2, androidx.compose.runtime.q_2.V(1))
            }
            5 -> {
                BrushSettingsComposables.OptionActions(first as androidx.profileinstaller.a_2, second as Function0<Unit>, third as Function0<Unit>, primary as k_2, androidx.compose.runtime.q_2.V(1))
            }
            6 -> {
                // Consumes the drag and moves its distance from one bound to the other
                val density = first as ScreenDensity
                // Both states must already hold a DpValue, or the casts below fail on the first
                // drag.
                val boundTop = second as e1_2<Any?>
                val boundCenter = third as e1_2<Any?>
                val internalPointerEvent = primary as androidx.compose.ui.input.pointer.m_2
                val dragAmount = secondary as Float
                internalPointerEvent.a()
                val dragPx = density.toDpValue(dragAmount)
                // The converted amount is added to one value and subtracted from the other, so
                // their sum stays fixed. For example, 10 and 50 with a converted 5 become 15 and
                // 45, still 60.
                boundTop.value = DpValue((boundTop.value as DpValue).value + dragPx)
                boundCenter.value = DpValue((boundCenter.value as DpValue).value - dragPx)
            }
            7 -> {
                val types = first as kotlin.enums.EnumEntries<SelectionTypeSettingDialog.SelectionType>
                val rhythmicType = second as x2_2<*>
                val rhythmicEffect: OptionListScope = third as OptionListDialog
                val composer = primary as k_2
                val int = secondary as Int
                val composerImpl = composer as h0_2
                if (composerImpl.O(int and 1, (int and 3) != 2)) {
                    for (i in types) {
                        // At most one entry can be selected, since enum entries are distinct. If
                        // the state holds none of them, nothing is selected.
                        val selected = (rhythmicType.value == i)
                        // Using or rather than || means both calls run on every pass, whatever the
                        // first one returns.
                        val wasClickedExplicitly = composerImpl.h(rhythmicEffect) or composerImpl.d(i.ordinal)
                        var callbackEvent: Any? = composerImpl.L()
                        // A new callback is built only in these two cases. Otherwise the object
                        // read back by L() is reused as it is.
                        if (wasClickedExplicitly || callbackEvent == androidx.compose.runtime.j.a) {
                            callbackEvent = androidx.compose.foundation.k_2(18, rhythmicEffect, i)
                            composerImpl.g0(callbackEvent)
                        }
                        val f = callbackEvent as Function0<Unit>
                        rhythmicEffect.OptionItem(true, selected, f, androidx.compose.runtime.internal.j.d(108049868, OptionItemContentLambda(rhythmicEffect, i, selected, f, 0), composer), composer, 3078)
                    }
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            8 -> {
                val types = first as kotlin.enums.EnumEntries<ProDrawingConstants.TransformType>
                val engineBridge = second as x2_2<*>
                val colorEventCategory: OptionListScope = third as OptionListDialog
                val innerComposer = primary as k_2
                val innerInt = secondary as Int
                val composerImpl = innerComposer as h0_2
                if (composerImpl.O(innerInt and 1, (innerInt and 3) != 2)) {
                    // This is the same pattern as kind 7, over the TransformType entries, with its
                    // own callback tag and group key.
                    for (i in types) {
                        val selected = (engineBridge.value == i)
                        val hapticDur = composerImpl.h(colorEventCategory) or composerImpl.d(i.ordinal)
                        var event: Any? = composerImpl.L()
                        if (hapticDur || event == androidx.compose.runtime.j.a) {
                            event = androidx.compose.foundation.k_2(19, colorEventCategory, i)
                            composerImpl.g0(event)
                        }
                        val f = event as Function0<Unit>
                        colorEventCategory.OptionItem(true, selected, f, androidx.compose.runtime.internal.j.d(-1771366900, OptionItemContentLambda(colorEventCategory, i, selected, f, 1), innerComposer), innerComposer, 3078)
                    }
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            9 -> {
                SoundtrackComposables.SoundtrackItem(first as TimelapseSoundtrack, second as Function0<Unit>, third as Function0<Unit>, primary as k_2, androidx.compose.runtime.q_2.V(1))
            }
            10 -> {
                val hostService = first as HostService
                val view = second as View
                val content = third as androidx.compose.runtime.internal.e
                val composer = primary as k_2
                val int = secondary as Int
                val composerImpl = composer as h0_2
                if (composerImpl.O(int and 1, (int and 3) != 2)) {
                    // The view is wrapped in HostViewWrapper before it is passed on, while
                    // hostService is passed unchanged.
                    androidx.compose.runtime.q_2.b(
                        arrayOf<a0_2>(z0_2.l.a(hostService), com.samsung.sesl.compose.ui.platform.a_2.a.a(HostViewWrapper(view))),
                        androidx.compose.runtime.internal.j.d(1482913067, r0_2(content, 5), composer),
                        composer,
                        56
                    )
                } else {
                    composerImpl.R()
                }
                return Unit
            }
            else -> {
                // Here the haptic value comes from second, not from b_2.a as in kind 0.
                val colorProvider = first as SeslPalette
                val colorProvider_ = second as com.samsung.sesl.compose.ui.hapticfeedback.d_2
                val content = third as androidx.compose.runtime.internal.e
                val composer = primary as k_2
                SeslLocalsProvider.ProvideLocals(colorProvider, colorProvider_, content, composer, androidx.compose.runtime.q_2.V(385))
            }
        }
        // Branches without their own return reach this line, so invoke always yields Unit.
        return Unit
    }
}
