/*
 * Implements a three-argument composable function whose body is chosen by kind, so one class can
 * serve as three different slot lambdas. The constructor fields are stored as Any and cast inside
 * invoke to the types each branch needs, so a caller must pair each kind with matching field
 * types. Each branch lets the composer decide from the changed flags whether to emit its content
 * or skip to the end of the group.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.samsung.sesl.compose.foundation.FocusRingStyle
import com.samsung.sesl.compose.foundation.SeslFocusRingDefaults

/**
 * Composable slot content; [kind] selects between the dialog body, the
 * button content and the focus-ring wrapped content.
 */
class BrushSelectionState(
    val kind: Int,
    val content: ComposableLambda,
    val openPersonaColorPicker: Any,
    val colorSelectionContent: Any,
    val graffitiSelectionContent: Any,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds a kind 0 instance by moving title, body and actions into openPersonaColorPicker,
     * colorSelectionContent and graffitiSelectionContent. Kind 0 passes the first straight to
     * SeslDialogBody and wraps the other two together in a SlotContentLambda.
     */
    constructor(
        title: Function3<Any?, Any?, Any?, Any?>,
        content: ComposableLambda,
        body: Function3<Any?, Any?, Any?, Any?>,
        actions: Function3<Any?, Any?, Any?, Any?>
    ) : this(0, content, title, body, actions)

    /**
     * Only the fallback branch reads scope, and it must be a Float there; in every branch composer
     * must be a Composer and changed an Int.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?
    ): Any {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException when the stored field is not a Function3, so
                // a kind 0 instance built with other types fails on its first invocation.
                val subTextContent = openPersonaColorPicker as Function3<Any?, Any?, Any?, Any?>
                val trailingBrushContent = colorSelectionContent as Function3<Any?, Any?, Any?, Any?>
                val actionsContent = graffitiSelectionContent as Function3<Any?, Any?, Any?, Any?>
                val composerImpl = composer as Composer
                val changedFlags = changed as Int
                // When shouldExecute returns false, this branch emits nothing and skips to the end
                // of its group.
                if (composerImpl.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // Render the title section with the body and actions below it.
                    SeslDialogBody(
                        null,
                        subTextContent,
                        androidx.compose.runtime.internal.j.d(
                            -2062289034,
                            SlotContentLambda(0, trailingBrushContent, actionsContent),
                            composerImpl
                        ),
                        content,
                        composerImpl,
                        384
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            1 -> {
                // Kind 1 reads both MutableState values and passes their a property as the second
                // and third arguments of ButtonContent; a state holding anything but a u_2 makes
                // the cast throw.
                val contentColorState = openPersonaColorPicker as MutableState<*>
                val secondaryColorState = colorSelectionContent as MutableState<*>
                val actions = graffitiSelectionContent as SeslFlatButtonProperties
                val composerImpl = composer as Composer
                val changedFlags = changed as Int
                if (composerImpl.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    SeslComposables2.ButtonContent(
                        null,
                        (contentColorState.value as androidx.compose.ui.graphics.u_2).a,
                        (secondaryColorState.value as androidx.compose.ui.graphics.u_2).a,
                        null,
                        false,
                        androidx.compose.runtime.internal.j.d(
                            -2135237483,
                            ContentLambda(1, actions, content),
                            composerImpl
                        ),
                        composerImpl,
                        196608
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                // Any kind other than 0 or 1 lands here, negative values included; scope is cast
                // to Float, so a null or non-Float scope throws.
                val focusRing = openPersonaColorPicker as FocusRingStyle
                val interactionSource = colorSelectionContent as MutableInteractionSource
                val indication = graffitiSelectionContent as androidx.compose.foundation.z0_2
                val fraction = scope as Float
                val composerImpl = composer as Composer
                var changedFlags = changed as Int
                // When the bits masked by 6 are clear, they are filled from
                // composer.changed(fraction): 4 if it reports a change and 2 otherwise. For
                // example, 0 becomes 4 or 2 before the skip check below.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composerImpl.changed(fraction)) 4 else 2
                }
                if (composerImpl.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    // Wrap the option content in the focus ring.
                    androidx.compose.runtime.q_2.a(
                        SeslFocusRingDefaults.Default.a(focusRing),
                        androidx.compose.runtime.internal.j.d(
                            -1334014282,
                            ClickableContentLambda(interactionSource, indication, content, fraction),
                            composerImpl
                        ),
                        composerImpl,
                        56
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
        // Every path, the skipped ones included, returns Unit.
        return Unit
    }
}
