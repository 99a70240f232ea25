/*
 * Packs many composable bodies into one Function2 class and picks one by caseIndex each time
 * invoke runs. Case 0 lays out a button bar in four steps. It measures the content once in a probe
 * slot, then measures one divider per gap between buttons. From those results it picks a vertical
 * or horizontal policy, then measures the content again in the Buttons slot under that policy's
 * converted constraints. The other cases take a Composer and a changed mask and either run their
 * content with a receiver, color or layout node, or skip the group; cases 0 and 3 nest new
 * instances of this class with indices 6 and 5.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable
import com.samsung.sesl.compose.component.tokens.SeslAlertDialogColorSchemeKeyTokens
import com.samsung.sesl.compose.template.MessageText
import com.samsung.sesl.compose.template.TextActionButton
import colorscheme.ColorSchemeUtils

/**
 * content is the wrapped lambda that every case runs or passes on. caseIndex is fixed at
 * construction and picks the branch of invoke, with any index other than 0 to 12 falling to the
 * default branch.
 */
internal class SeslButtonBarContent(
    val content: ComposableLambda,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Both parameters are untyped because their meaning depends on caseIndex. Case 0 casts them to
     * o1_2 and l1.a_2 and returns the chosen policy's measure result, while every other case casts
     * them to Composer and Int and returns Unit. If a caller passes arguments that don't match the
     * index, the casts throw ClassCastException.
     */
    override fun invoke(scopeOrComposer: Any?, constraintsOrChanged: Any?): Any? {
        // Read once and reused as the starting modifier in cases 3, 7 and 8.
        val modifierCompanion = androidx.compose.ui.n_2.a
        val bodyContent = content
        when (caseIndex) {
            0 -> {
                val subcomposeScope = scopeOrComposer as androidx.compose.ui.layout.o1_2
                val constraints = constraintsOrChanged as l1.a_2
                // The content first runs in the MeasureButton slot through a nested instance with
                // index 6, which just invokes it. These results only feed the policy choice and
                // the policy constructor; a second run in the Buttons slot supplies the placeables
                // handed to measure.
                val placeables = (subcomposeScope.H(
                    SeslButtonBarLayoutSlots.MeasureButton,
                    ComposableLambda(-122350117, true,
                        SeslButtonBarContent(bodyContent, 6))) as Iterable<Measurable>)
                    .map { it.I(constraints.a) }
                // One divider slot between each pair of buttons, keyed from 0.
                val dividerPlacables = placeables.drop(1).indices
                    .map {
                        // Three buttons give divider slots keyed Divider/0 and Divider/1, while
                        // zero or one button gives none. Each key is distinct, so each divider
                        // gets its own slot, and one measurable is taken from each slot's list.
                        kotlin.collections.o_2.K0(subcomposeScope.H(
                            "${SeslButtonBarLayoutSlots.Divider}/$it",
                            ComposableLambda(714946781, true, ComposeContentLambda(0, 0)))
                            as List<*>) as Measurable
                    }
                    .map { it.I(constraints.a) }
                // The summed divider values are subtracted from the value l1.a_2.i reads from the
                // constraints, leaving the share the buttons are checked against.
                val totalDividerWidth = dividerPlacables.sumOf { it.a_3 }
                val availableWidth =
                    l1.a_2.i(constraints.a) - totalDividerWidth
                // Worked case: 302 from the constraints, two dividers totalling 2 and three
                // buttons give keyThreshold 300 / 3 = 100. A button whose V() value is 101 selects
                // VerticalButtonsMeasurePolicy, while 100 or less for every button keeps
                // HorizontalButtonsMeasurePolicy. With no buttons the check is skipped and the
                // horizontal policy is used.
                val seslSizeMeasurer = run {
                    val constraints_ = constraints.a
                    var shouldUseVerticalPolicy = false
                    if (placeables.isNotEmpty()) {
                        val keyThreshold = availableWidth / placeables.size
                        val buttonWidths = placeables.isNotEmpty()
                        if (buttonWidths) {
                            val iterator = placeables.iterator()
                            // The comparison is strict, and the loop stops at the first button
                            // over the threshold because one is enough to switch policies.
                            while (iterator.hasNext()) {
                                val anyPlaceable = iterator.next()
                                val buttonWidth = anyPlaceable.V()
                                if (buttonWidth > keyThreshold) {
                                    shouldUseVerticalPolicy = true
                                    break
                                }
                            }
                        }
                    }
                    // Both policies receive the same constraints, divider placeables and probe
                    // placeables, so only the layout rule differs.
                    if (shouldUseVerticalPolicy) {
                        VerticalButtonsMeasurePolicy(constraints_, dividerPlacables, placeables)
                    } else {
                        HorizontalButtonsMeasurePolicy(constraints_, dividerPlacables, placeables)
                    }
                }
                // The content runs again, this time directly in the Buttons slot. Each measurable
                // is measured with the constraints that the chosen policy's convertSize derives,
                // so the two policies can give buttons different constraints.
                val buttonPlacables = (subcomposeScope.H(SeslButtonBarLayoutSlots.Buttons, bodyContent)
                    as Iterable<Measurable>)
                    .map {
                        it.I(
                            seslSizeMeasurer.convertSize(
                                constraints.a
                            )
                        )
                    }
                // This branch returns the policy's measure result here instead of reaching the
                // final Unit.
                return seslSizeMeasurer.measure(subcomposeScope, buttonPlacables)
            }
            1 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                // Compose changed-mask convention: when the low two bits equal 2 the inputs count
                // as unchanged, and shouldExecute may then let the composer skip to the group end
                // instead of re-running the body. Every case after 0 opens with this same guard.
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The dialog's ButtonTextColor token is resolved in the current composition
                    // and wrapped as an androidx.compose.ui.graphics.u_2 value. It is then passed
                    // on with the content inside TextStyleLambda in mode 1.
                    val color = ColorSchemeUtils.resolveColorInComposition(
                        SeslAlertDialogColorSchemeKeyTokens.ButtonTextColor, composer)
                    androidx.compose.runtime.q_2.a(androidx.compose.material3.y_2.a.a(androidx.compose.ui.graphics.u_2(color)), androidx.compose.runtime.internal.j.d(-1935110674, TextStyleLambda(color, bodyContent, 1), composer), composer, 56)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same path as case 1, but with MessageTextColor and TextStyleLambda mode 0,
                    // so message text and button text take their colors from separate tokens.
                    val color = ColorSchemeUtils.resolveColorInComposition(
                        SeslAlertDialogColorSchemeKeyTokens.MessageTextColor, composer)
                    androidx.compose.runtime.q_2.a(androidx.compose.material3.y_2.a.a(androidx.compose.ui.graphics.u_2(color)), androidx.compose.runtime.internal.j.d(-1501824620, TextStyleLambda(color, bodyContent, 0), composer), composer, 56)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The a() result of this consumed composition local is what gets compared
                    // against 443 when choosing padding.
                    val screenSize = composerImpl.consume(androidx.compose.ui.platform.z0_2.u) as androidx.compose.ui.platform.o1_2
                    // Worked case: below 443 the second and fourth padding arguments are both 8,
                    // and at 443 or more they become 16 and 20, while the first and third stay 24.
                    // The Container's content is a nested instance with index 5, which runs the
                    // content with TextActionButton as receiver.
                    val screenSizeScreen = screenSize.a()
                    // Padding grows once the width reaches 443.
                    SeslComposables2.Container(androidx.compose.foundation.layout.k_2.u(modifierCompanion, androidx.compose.foundation.layout.w1_2(24.0f, (if (l1.f_2.a(l1.h_2.b(screenSizeScreen), 443.0f) < 0) 8.0f else 16.0f), 24.0f, (if (l1.f_2.a(l1.h_2.b(screenSizeScreen), 443.0f) >= 0) 20.0f else 8.0f))), null, androidx.compose.runtime.internal.j.d(-1387418614, SeslButtonBarContent(bodyContent, 5), composer), composer, 384)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Runs the content with MessageText.instance as receiver and a changed mask of
                    // 0.
                    bodyContent.invoke(MessageText.instance, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Case 3 reaches the content through this case, with TextActionButton.instance
                    // as receiver.
                    bodyContent.invoke(TextActionButton.instance, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Plain invocation; case 0 uses this case for its MeasureButton slot.
                    bodyContent.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            7 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Emits one layout node inline, using a2_2.a's result as the policy value.
                    // startReusableNode opens it, createNode runs only while the composer is
                    // inserting, and useNode reuses the existing node otherwise. The values
                    // computed here are then written to the node, and endNode closes it after the
                    // content runs.
                    val column = androidx.compose.foundation.layout.a2_2.a(androidx.compose.foundation.layout.i_2.a, androidx.compose.ui.b_2.j, composer, 0)
                    val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                    val applier = composerImpl.currentCompositionLocalMap
                    val realModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    val constructor = androidx.compose.ui.node.f_2.b
                    // startReusableNode and endNode must stay paired on this path, or the
                    // composer's group structure would be unbalanced.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    androidx.compose.runtime.q_2.S(composer, column, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, applier, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, hashCode, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, realModifier, androidx.compose.ui.node.f_2.d)
                    // The content receives e2_2.a as receiver with changed mask 6.
                    bodyContent.invoke(androidx.compose.foundation.layout.e2_2.a, composer, 6)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same node sequence as case 7, but the first value comes from r_2.d(b_2.a,
                    // false) and the content is invoked without a receiver.
                    val boxColumnMeasurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false)
                    val hashCode_ = composerImpl.compositeKeyHashCode.hashCode()
                    val applier_ = composerImpl.currentCompositionLocalMap
                    val cachedModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    val layoutNodeFactory = androidx.compose.ui.node.f_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(layoutNodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    androidx.compose.runtime.q_2.S(composer, boxColumnMeasurePolicy, androidx.compose.ui.node.f_2.f)
                    androidx.compose.runtime.q_2.S(composer, applier_, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.q_2.S(composer, hashCode_, androidx.compose.ui.node.f_2.g)
                    androidx.compose.runtime.q_2.N(composer, androidx.compose.ui.node.f_2.h)
                    androidx.compose.runtime.q_2.S(composer, cachedModifier, androidx.compose.ui.node.f_2.d)
                    bodyContent.invoke(composer, 0)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            9 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Cases 9 through 12 and the default branch are identical plain invocations
                    // kept under separate indices.
                    bodyContent.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            10 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    bodyContent.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            11 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    bodyContent.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            12 -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    bodyContent.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                val composer = scopeOrComposer as Composer
                val changed = constraintsOrChanged as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    bodyContent.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
        // Every case except 0 ends here with Unit, the return value of a composable lambda body.
        return Unit
    }
}
