/*
 * One Function2 serves many call sites, and contentId picks what invoke does. Composable bodies
 * take a Composer and changed flags, run only when the low bits are not 2 or a forced
 * recomposition is flagged, and otherwise call skipToGroupEnd. Branch 15 instead takes two
 * PixelBounds and returns a popup animation style id. Branch 16 returns -1, and branch 17 packs a
 * ResizeOffsetState into a float array. The one-argument constructor ignores its id and always
 * lands in the fallback branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sec.penup.R
import geometry.PixelBounds
import app.provider.ColorConstants
import app.provider.SeslTheme

// Two-argument callbacks shared by several composables; [contentId] selects the behaviour.
class ComposeContentLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    val contentId: Int

    // The single-argument form always selects the recompose callback.
    constructor(@Suppress("UNUSED_PARAMETER") id: Int) {
        // 18 matches no explicit branch, so invoke reaches else and draws SeslAppBarSpacer.
        contentId = 18
    }

    constructor(id: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) {
        contentId = id
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return when (contentId) {
            0 -> {
                val content = SeslComposables.ContentLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as Composer
                // A value of 2 in the low two bits means the caller reports nothing changed, and
                // bit 0 forces execution anyway.
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    content.invoke(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val modifier = androidx.compose.foundation.layout.g2_2.h(androidx.compose.ui.n_2.a, 1, 16)
                    val colorInt = ColorConstants.colorInt
                    // The colour comes from the SeslTheme.isDark local and is combined with 0.23f
                    // before being applied to a modifier with fixed arguments 1 and 16.
                    androidx.compose.foundation.layout.r_2.a(
                        androidx.compose.foundation.j.e(
                            modifier,
                            androidx.compose.ui.graphics.u_2.b(
                                if (composerImpl.consume(SeslTheme.isDark) as Boolean) ColorConstants.darkColor else ColorConstants.lightColor,
                                0.23f
                            ),
                            androidx.compose.ui.graphics.b0_2.b
                        ),
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // These ids draw nothing; they only keep the group bookkeeping by skipping when
            // nothing changed.
            2,3,4,5,6,7,8,9,10,11,12,13 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as Composer
                if (!composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SeslAppBarSpacers.SeslAppBarSpacer(composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                // Picks the popup animation style from where the menu sits relative to its parent.
                val parentBounds = p1 as PixelBounds
                val menuBounds = p2 as PixelBounds
                val spacing = MenuPopupMetrics.spacing
                val parentTop = parentBounds.top
                val parentBottom = parentBounds.bottom
                val parentLeft = parentBounds.left
                val menuBottom = menuBounds.bottom
                val menuRight = menuBounds.right
                val menuTop = menuBounds.top
                val menuLeft = menuBounds.left
                val parentRight = parentBounds.right
                // The horizontal pivot is the midpoint of the overlap between parent and menu, as
                // a fraction of menu width. For example, with parent 0..100 and menu 50..250, the
                // overlap is 50..100, so (100+50)/2 - 50 = 25 and 25/200 = 0.125. A menu wholly
                // left of the parent gives 1, and one wholly right gives 0.
                val pivotX: Float = if (menuLeft < parentRight) {
                    if (menuRight <= parentLeft) {
                        1.0f
                    } else if (menuBounds.width() != 0) {
                        val max = Math.max(parentLeft, menuLeft)
                        ((Math.min(parentRight, menuRight) + max) / 2 - menuLeft).toFloat() / menuBounds.width()
                    } else {
                        0.0f
                    }
                } else {
                    0.0f
                }
                var pivotY = 0.0f
                // The same rule applies vertically. pivotY stays 0 when the menu lies wholly below
                // the parent or has zero height, and becomes 1 when it lies wholly above.
                if (menuTop < parentBottom) {
                    if (menuBottom <= parentTop) {
                        pivotY = 1.0f
                    } else if (menuBounds.height() != 0) {
                        val max = Math.max(parentTop, menuTop)
                        pivotY = ((Math.min(parentBottom, menuBottom) + max) / 2 - menuTop).toFloat() / menuBounds.height()
                    }
                }
                val origin = androidx.compose.ui.graphics.b0_2.i(pivotX, pivotY)
                val isLeft = androidx.compose.ui.graphics.x0_2.b(origin) < 0.5f
                val isRight = androidx.compose.ui.graphics.x0_2.b(origin) > 0.5f
                val isTop = androidx.compose.ui.graphics.x0_2.c(origin) < 0.5f
                var isBottom = false
                if (androidx.compose.ui.graphics.x0_2.c(origin) > 0.5f) {
                    isBottom = true
                }
                // A value exactly 0.5 on either axis matches none of the four corner cases and
                // falls to the plain MenuPopup style.
                if (isLeft && isTop) R.style.Base_Animation_AppCompat_MenuPopup_TopLeft
                else if (isRight && isTop) R.style.Base_Animation_AppCompat_MenuPopup_TopRight
                else if (isLeft && isBottom) R.style.Base_Animation_AppCompat_MenuPopup_BottomLeft
                else if (isRight && isBottom) R.style.Base_Animation_AppCompat_MenuPopup_BottomRight
                else R.style.Base_Animation_AppCompat_MenuPopup
            }
            16 -> {
                -1
            }
            17 -> {
                val state = p2 as ResizeOffsetState
                // resized is encoded as 1.0f or 0.0f, so all three values fit in one float array.
                androidx.compose.foundation.draganddrop.a_2.U(
                    arrayOf(
                        state.offset.floatValue,
                        state.size.floatValue,
                        if (state.resized.value as Boolean) 1.0f else 0.0f
                    )
                )
            }
            else -> {
                val composer = p1 as Composer
                // Instead of the raw flags, updateChangedFlags(1) is passed, which sets the force
                // bit.
                SeslAppBarSpacers.SeslAppBarSpacer(composer, updateChangedFlags(1))
                Unit
            }
        }
    }
}
