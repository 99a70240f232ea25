/*
 * Runs one of several three-argument callback bodies, chosen by lambdaId, with first, second and
 * third holding the values each body captured. Body 0 lays out a card with a title and two option
 * rows. Body 1 emits one menu item per SymmetryData option. Body 2 shows a no-soundtrack row, a
 * divider and a soundtrack row whose subtitle is worked out from the soundtrack. Any other id runs
 * a body that works on a channel and a select taken from the fields. The soundtrack constructor
 * always sets the id to 2, while the four-argument constructor accepts any id, so each id must
 * come with fields of the types its body casts to, or the casts throw.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.foundation.layout.g2_2
import androidx.compose.material3.r3_2
import androidx.compose.runtime.e1_2

import com.sec.penup.R
import com.sec.penup.model.DrawingGuideData.SymmetryData
import com.sec.penup.ui.drawing.activity.pelsatia.view.GuideContentLambda
import com.sec.penup.ui.timelapseoptions.TimelapseSoundtrack

import kotlin.jvm.functions.Function0

import options.OptionItems
import theme.AppColors
import theme.AppTextStyles

/**
 * For ids 0 to 2, invoke reads p12 as the layout scope, p22 as the composer and p32 as the changed
 * flags. The last body instead reads p12 as a Throwable and p32 as a coroutine context, and never
 * reads p22.
 */
class BrushSettingsLambda : yd.n_2<Any?, Any?, Any?, Any?> {
    // Selects which of the bodies below this instance runs.
    @JvmField
    val lambdaId: Int

    /**
     * The captured values are untyped and each branch casts them differently. For id 2, third is
     * the soundtrack and first and second are the two callbacks. For id 0, third is the gallery
     * callback.
     */
    @JvmField
    val third: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(soundtrack: TimelapseSoundtrack?, onNoSoundtrack: Function0<Unit>, onChooseSoundtrack: Function0<Unit>) {
        // This constructor always selects body 2 and stores the soundtrack in third, which is
        // where that body reads it.
        lambdaId = 2
        third = soundtrack
        first = onNoSoundtrack
        second = onChooseSoundtrack
    }

    override fun invoke(p12: Any?, p22: Any?, p32: Any?): Any {
        when (lambdaId) {
            0 -> {
                val onTakePicture = first as Function0<Unit>
                val onDismiss = second as Function0<Unit>
                val onSelectFromGallery = third as Function0<Unit>
                val columnScope = p12 as androidx.compose.foundation.layout.v_2
                val composer = p22 as androidx.compose.runtime.k_2
                val changed = p32 as Int
                // With changed = 17, 17 and 0x11 is 17, not 16, so shouldCompose is true. With
                // changed = 16 it is false. That result and changed and 1 go to composerImpl.O,
                // whose answer picks between building the content and calling composerImpl.R().
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as androidx.compose.runtime.h0_2
                val applier = composerImpl.a_3
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    val modifierCompanion = androidx.compose.ui.n_2.a
                    val wrapModifier = g2_2.q(modifierCompanion)
                    // The outer node is set up by passing its measure policy, local map, key hash
                    // and modifier to q_2.S with the matching f_2 setter. The column below repeats
                    // the same order with its own values.
                    val boxMeasurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.h, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocalMap = composerImpl.l()
                    val boxModifier = androidx.compose.ui.a_2.c(composer, wrapModifier)
                    val nodeFactory = androidx.compose.ui.node.f_2.b
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.f_2.f
                    androidx.compose.runtime.q_2.S(composer, boxMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.f_2.e
                    androidx.compose.runtime.q_2.S(composer, boxLocalMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.f_2.g
                    androidx.compose.runtime.q_2.S(composer, boxKeyHash, setKeyHash)
                    val applyKeyHash = androidx.compose.ui.node.f_2.h
                    androidx.compose.runtime.q_2.N(composer, applyKeyHash)
                    val setModifier = androidx.compose.ui.node.f_2.d
                    androidx.compose.runtime.q_2.S(composer, boxModifier, setModifier)
                    // The card modifier combines a 1.0 fraction call, a background colour chosen
                    // by foundation.j.k(composer), the shape from z.g_2.a(16f), and 24 passed to
                    // k_2.v.
                    val cardModifier = androidx.compose.foundation.layout.k_2.v(
                        androidx.compose.foundation.j.e(
                            g2_2.c(modifierCompanion, 1.0f),
                            if (androidx.compose.foundation.j.k(composer)) androidx.compose.ui.graphics.b0_2.e(4280624424L)
                            else androidx.compose.ui.graphics.b0_2.e(4294769919L),
                            z.g_2.a(16f),
                        ),
                        24f,
                    )
                    val columnMeasurePolicy = androidx.compose.foundation.layout.z_2.a(
                        androidx.compose.foundation.layout.i_2.b,
                        androidx.compose.ui.b_2.p,
                        composer,
                        0,
                    )
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocalMap = composerImpl.l()
                    val columnModifier = androidx.compose.ui.a_2.c(composer, cardModifier)
                    composerImpl.Z()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.j0()
                    }
                    androidx.compose.runtime.q_2.S(composer, columnMeasurePolicy, setMeasurePolicy)
                    androidx.compose.runtime.q_2.S(composer, columnLocalMap, setLocalMap)
                    androidx.compose.runtime.q_2.S(composer, columnKeyHash, setKeyHash)
                    androidx.compose.runtime.q_2.N(composer, applyKeyHash)
                    androidx.compose.runtime.q_2.S(composer, columnModifier, setModifier)
                    val title = org.slf4j.helpers.c_2.F(composer, R.string.select_image)
                    val textStyle = AppTextStyles.regular
                    val textSize = kotlin.collections.e0_2.D(17)
                    // The title is drawn at the size from e0_2.D(17), followed by a 12 spacer that
                    // separates it from the option rows.
                    r3_2.b(title, null, AppColors.primaryText(composer), textSize, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 24576, 12582912, 131050)
                    androidx.compose.foundation.layout.k_2.i(composer, g2_2.d(modifierCompanion, 12f))
                    val takePictureLabel = org.slf4j.helpers.c_2.F(composer, R.string.take_picture)
                    // The take-picture action is rebuilt only when onTakePicture or onDismiss
                    // changed, or when the slot still holds runtime.j.a. Otherwise the stored
                    // object is passed on unchanged.
                    val takePictureChanged = composerImpl.f(onTakePicture) or composerImpl.f(onDismiss)
                    var takePictureAction = composerImpl.L()
                    val empty = androidx.compose.runtime.j.a
                    if (takePictureChanged || takePictureAction === empty) {
                        // The last argument, 0 here and 1 for the gallery row, is the only thing
                        // that tells apart the two actions built from the same class and the same
                        // onDismiss.
                        takePictureAction = BrushSettingsLambdaAction(onTakePicture, onDismiss, 0)
                        composerImpl.g0(takePictureAction)
                    }
                    DialogOptions.optionItem(takePictureLabel, takePictureAction as Function0<Unit>, composer, 0)
                    val galleryLabel = org.slf4j.helpers.c_2.F(composer, R.string.select_from_gallery)
                    val galleryChanged = composerImpl.f(onSelectFromGallery) or composerImpl.f(onDismiss)
                    var galleryAction = composerImpl.L()
                    if (galleryChanged || galleryAction === empty) {
                        galleryAction = BrushSettingsLambdaAction(onSelectFromGallery, onDismiss, 1)
                        composerImpl.g0(galleryAction)
                    }
                    DialogOptions.optionItem(galleryLabel, galleryAction as Function0<Unit>, composer, 0)
                    // The two p(true) calls close the column and then the outer box, matching the
                    // two nodes opened above. Removing either call would leave a node open.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.R()
                }
                return kotlin.t_2.a
            }
            1 -> {
                val symmetryData = first as SymmetryData
                val onSymmetrySelected = second as yd.j<*, *>
                val expandedState = third as e1_2<*>
                val menuScope = p12 as androidx.compose.foundation.layout.c0_2
                val composer = p22 as androidx.compose.runtime.k_2
                var changed = p32 as Int
                // If bits 1 and 2 of changed are both clear, 4 is added when
                // composerImpl.f(menuScope) is true and 2 otherwise. For example, changed = 0
                // becomes 2 or 4, and 2 and 0x13 is 2, so the body composes. With changed = 18,
                // the bits are already set and 18 and 0x13 is 18, so composerImpl.R() runs
                // instead.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as androidx.compose.runtime.h0_2).f(menuScope)) 4 else 2
                }
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    // Every entry of SymmetryData.optionList becomes one item. An entry is marked
                    // selected when its index equals symmetryData.index.
                    for (option in SymmetryData.optionList) {
                        val selected = symmetryData.index == option.index
                        val backgroundColor = androidx.compose.ui.graphics.u_2.g
                        val backgroundShape = androidx.compose.ui.graphics.b0_2.b
                        val itemModifier = g2_2.d(
                            androidx.compose.foundation.j.e(androidx.compose.ui.n_2.a, backgroundColor, backgroundShape),
                            44f,
                        )
                        // The item text is GuideContentLambda(option, selected) under a fixed key.
                        // Each item also gets a second slot built from
                        // GuideContentLambda(selected, menuScope), and a modifier of height 44
                        // over a background.
                        val itemText = androidx.compose.runtime.internal.j.d(-947234417, GuideContentLambda(option, selected), composer)
                        // The click action is rebuilt when the callback, the current data, the
                        // option or the expanded state changed, or when the slot is still empty.
                        // This keeps each item's action tied to its own option.
                        val inputsChanged = composerImpl.f(onSymmetrySelected) or composerImpl.h(symmetryData) or
                            composerImpl.h(option) or composerImpl.f(expandedState)
                        var onClick = composerImpl.L()
                        if (inputsChanged || onClick === androidx.compose.runtime.j.a) {
                            val selectAction = androidx.fragment.app.k_2(onSymmetrySelected, symmetryData, option, expandedState, 6)
                            composerImpl.g0(selectAction)
                            onClick = selectAction
                        }
                        androidx.compose.material3.f_2.b(
                            itemText,
                            onClick as Function0<Unit>,
                            itemModifier,
                            androidx.compose.runtime.internal.j.d(-1629338357, GuideContentLambda(selected, menuScope), composer),
                            false,
                            null,
                            null,
                            composer,
                            24966,
                        )
                    }
                } else {
                    composerImpl.R()
                }
                return kotlin.t_2.a
            }
            2 -> {
                val timelapseSoundtrack = third as TimelapseSoundtrack?
                val onNoSoundtrack = first as Function0<Unit>
                val onChooseSoundtrack = second as Function0<Unit>
                val cardScope = p12 as androidx.compose.foundation.layout.c0_2
                val composer = p22 as androidx.compose.runtime.k_2
                val changed = p32 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as androidx.compose.runtime.h0_2
                if (composerImpl.O(changed and 1, shouldCompose)) {
                    // The no-soundtrack row is marked selected only when the soundtrack is null,
                    // and its click runs onNoSoundtrack.
                    OptionItems.selectableItem(
                        org.slf4j.helpers.c_2.F(composer, R.string.no_soundtrack),
                        null,
                        timelapseSoundtrack == null,
                        false,
                        onNoSoundtrack,
                        composer,
                        0,
                        10,
                    )
                    OptionItems.divider(composer, 0)
                    val title = org.slf4j.helpers.c_2.F(composer, R.string.soundtrack)
                    var subtitle: String? = null
                    // The subtitle comes from the name when n_2.b1 does not reject it. For
                    // example, a soundtrack named "Rain" gives the subtitle "Rain". Otherwise the
                    // path, if present, is passed to n_2.l1 with '/', and the result is used only
                    // if b1 accepts it. When nothing qualifies, the subtitle stays null.
                    if (timelapseSoundtrack != null) {
                        var name: String? = timelapseSoundtrack.name
                        if (kotlin.text.n_2.b1(name)) {
                            name = null
                        }
                        if (name == null) {
                            val path = timelapseSoundtrack.path
                            if (path != null) {
                                name = kotlin.text.n_2.l1('/', path, path)
                                if (!kotlin.text.n_2.b1(name)) {
                                    subtitle = name
                                }
                            }
                        } else {
                            subtitle = name
                        }
                    }
                    // A null subtitle falls back to the tap_to_choose_a_track string. Each branch
                    // calls W with its own key, and the p(false) after the if/else closes
                    // whichever group was started, so both branches must keep that pairing.
                    if (subtitle == null) {
                        composerImpl.W(974224934)
                        subtitle = org.slf4j.helpers.c_2.F(composer, R.string.tap_to_choose_a_track)
                    } else {
                        composerImpl.W(974223787)
                    }
                    composerImpl.p(false)
                    // The soundtrack row is marked selected whenever a soundtrack is set, even if
                    // its subtitle came from the fallback string.
                    OptionItems.selectableItem(title, subtitle, timelapseSoundtrack != null, false, onChooseSoundtrack, composer, 0, 8)
                } else {
                    composerImpl.R()
                }
                return kotlin.t_2.a
            }
            else -> {
                // This branch runs for any lambdaId other than 0, 1 or 2. The element in first is
                // passed, along with channel.b and the select's context, to internal.a_2.a only
                // when it is not the d_2.l marker. Either way the result is Unit.
                val channel = second as kotlinx.coroutines.channels.c_2<*>
                val select = third as kotlinx.coroutines.selects.f_2<*>
                val cause = p12 as Throwable
                val coroutineContext = p32 as kotlin.coroutines.h_2
                val noElement = kotlinx.coroutines.channels.d_2.l
                val element = first
                if (element !== noElement) {
                    kotlinx.coroutines.internal.a_2.a(channel.b, element, select.context)
                }
                return kotlin.t_2.a
            }
        }
    }

    /**
     * The argument order here (first, lambdaId, second, third) differs from the field order, so
     * swapping second and third changes which value each body casts.
     */
    constructor(first: Any?, lambdaId: Int, second: Any?, third: Any?) {
        this.lambdaId = lambdaId
        this.first = first
        this.second = second
        this.third = third
    }
}
