/*
 * Builds one group of theme tokens by layering two sources: `base` comes first, and `overlay`
 * fills only the fields that `base` leaves at an unset marker. `invoke` uses `type` to choose the
 * group. Its branch reads that group from both sources and builds a new token object field by
 * field. The unset marker depends on the field kind: `16L` for plain Long colors, `u_2.c(value,
 * u_2.h)` for colors compared through `u_2`, equality with `DrawableDefaults.transparentDrawable`
 * for drawables, and equality with `DefaultShapes.roundedShape` for the one shape. The class is a
 * function object, so each call reads both sources again and returns a new instance.
 */
package textstyle.merge

import androidx.compose.ui.graphics.u_2

import app.theme.state.AppServices

import app.theme.ActionBarColors
import app.theme.AlertDialogTokens
import app.theme.BottomBarTokens
import app.theme.ButtonColors
import app.theme.ChipTokens
import app.theme.CheckToOnDrawables
import app.theme.ProgressIndicatorTokens
import app.theme.RadioToOnDrawables
import app.theme.CommonTokens
import app.theme.SearchTokens
import app.theme.DialogBackground
import app.theme.SliderTokens
import app.theme.DividerTokens
import app.theme.SpinnerTokens
import app.theme.DrawableDefaults
import app.theme.SwitchTokens
import app.theme.FloatingAppBarTokens
import app.theme.TabTokens
import app.theme.FloatingContainerTokens
import app.theme.FloatingEditAppBarTokens
import app.theme.GoToTopTokens
import app.theme.ListTokens
import app.theme.PopupMenuColors
import app.theme.DefaultShapes

/**
 * Merges one group of theme tokens: every value of [base] that is still unset
 * (16L, u_2.h, the transparent drawable or the rounded shape) is taken from [overlay].
 */
class TextStyleMerger(
    val base: AppServices,
    val overlay: ThemeValues,
    val type: Int
) : () -> Any {

    /**
     * The result is typed `Any`, so the caller must know which token class belongs to each `type`
     * value and cast to it. Types 0 through 20 each select one group. Every other value falls to
     * the last branch. Inside a branch, each field is decided on its own, so one result can mix
     * values from both sources.
     */
    override fun invoke(): Any = when (type) {
        // Floating app bar group, with one Long field. If base `contentColor` is 16L and overlay
        // has 42L, the result holds 42L. If base has 7L, the 7L is kept whatever overlay holds.
        0 -> {
            val current = base.floatingAppBarTokens()
            val other = overlay.floatingAppBarTokens()
            FloatingAppBarTokens(
                contentColor = if (current.contentColor == 16L) other.contentColor else current.contentColor
            )
        }

        // Spinner group. Its fields are checked with `u_2.c` against `u_2.h` rather than compared
        // with 16L, because these colors use the `u_2` comparison.
        1 -> {
            val current = base.spinnerTokens()
            val other = overlay.spinnerTokens()
            SpinnerTokens(
                itemTextColorNormal = if (u_2.c(current.itemTextColorNormal, u_2.h)) {
                    // The overlay value is copied without its own check, so if both sources are
                    // unset, the result stays unset.
                    other.itemTextColorNormal
                } else {
                    current.itemTextColorNormal
                },
                iconColorDefault = if (u_2.c(current.iconColorDefault, u_2.h)) {
                    other.iconColorDefault
                } else {
                    current.iconColorDefault
                }
            )
        }

        // Floating edit app bar group, with two Long fields decided separately. For example, base
        // `contentColor` 16L and `dividerColor` 3L, with overlay 9L and 5L, give `contentColor` 9L
        // and `dividerColor` 3L.
        2 -> {
            val current = base.floatingEditAppBarTokens()
            val other = overlay.floatingEditAppBarTokens()
            FloatingEditAppBarTokens(
                contentColor = if (current.contentColor == 16L) other.contentColor else current.contentColor,
                dividerColor = if (current.dividerColor == 16L) other.dividerColor else current.dividerColor
            )
        }

        // Switch group. Each of the four track and thumb colors takes the overlay value only where
        // the base color matches `u_2.h` through `u_2.c`.
        3 -> {
            val current = base.switchTokens()
            val other = overlay.switchTokens()
            SwitchTokens(
                trackOnColor = if (u_2.c(current.trackOnColor, u_2.h)) other.trackOnColor else current.trackOnColor,
                trackOffColor = if (u_2.c(current.trackOffColor, u_2.h)) other.trackOffColor else current.trackOffColor,
                thumbOnColor = if (u_2.c(current.thumbOnColor, u_2.h)) other.thumbOnColor else current.thumbOnColor,
                thumbOffColor = if (u_2.c(current.thumbOffColor, u_2.h)) other.thumbOffColor else current.thumbOffColor
            )
        }

        // Tab group, with nine colors covering main tabs, sub tabs, two-line sub-tab text and the
        // sub-tab indicator background. All of them follow the same per-field `u_2` check.
        4 -> {
            val current = base.tabTokens()
            val other = overlay.tabTokens()
            TabTokens(
                textColor = if (u_2.c(current.textColor, u_2.h)) other.textColor else current.textColor,
                selectedTextColor = if (u_2.c(current.selectedTextColor, u_2.h)) {
                    // Used only when the base selected text color matches `u_2.h`.
                    other.selectedTextColor
                } else {
                    current.selectedTextColor
                },
                subTabTextColor = if (u_2.c(current.subTabTextColor, u_2.h)) {
                    other.subTabTextColor
                } else {
                    current.subTabTextColor
                },
                subTabSelectedTextColor = if (u_2.c(current.subTabSelectedTextColor, u_2.h)) {
                    other.subTabSelectedTextColor
                } else {
                    current.subTabSelectedTextColor
                },
                subTabTwoLineTextColor = if (u_2.c(current.subTabTwoLineTextColor, u_2.h)) {
                    // The two-line sub-tab colors are checked one by one. Setting the title color
                    // in base does not stop the sub-text colors from coming from overlay.
                    other.subTabTwoLineTextColor
                } else {
                    current.subTabTwoLineTextColor
                },
                subTabTwoLineSelectedTextColor = if (u_2.c(current.subTabTwoLineSelectedTextColor, u_2.h)) {
                    other.subTabTwoLineSelectedTextColor
                } else {
                    current.subTabTwoLineSelectedTextColor
                },
                subTabTwoLineSubTextColor = if (u_2.c(current.subTabTwoLineSubTextColor, u_2.h)) {
                    other.subTabTwoLineSubTextColor
                } else {
                    current.subTabTwoLineSubTextColor
                },
                subTabTwoLineSubSelectedTextColor = if (u_2.c(current.subTabTwoLineSubSelectedTextColor, u_2.h)) {
                    other.subTabTwoLineSubSelectedTextColor
                } else {
                    current.subTabTwoLineSubSelectedTextColor
                },
                subTabIndicatorBackgroundColor = if (u_2.c(current.subTabIndicatorBackgroundColor, u_2.h)) {
                    other.subTabIndicatorBackgroundColor
                } else {
                    current.subTabIndicatorBackgroundColor
                }
            )
        }

        // Bottom bar group, with a single Long field. The 16L comparison is an exact Long
        // equality, so a base value of 17L is kept.
        5 -> {
            val current = base.bottomBarTokens()
            val other = overlay.bottomBarTokens()
            BottomBarTokens(
                floatingContentColor = if (current.floatingContentColor == 16L) {
                    other.floatingContentColor
                } else {
                    current.floatingContentColor
                }
            )
        }

        // Floating container group, with one Long field handled like the floating app bar branch.
        6 -> {
            val current = base.floatingContainerTokens()
            val other = overlay.floatingContainerTokens()
            FloatingContainerTokens(
                containerColor = if (current.containerColor == 16L) other.containerColor else current.containerColor
            )
        }

        // Action bar group, which mixes three markers. Five colors use the `u_2` check. The shape
        // is compared with `==` against `DefaultShapes.roundedShape`, and the drawable against
        // `DrawableDefaults.transparentDrawable`.
        7 -> {
            val current = base.actionBarColors()
            val other = overlay.actionBarColors()
            ActionBarColors(
                color1 = if (u_2.c(current.color1, u_2.h)) other.color1 else current.color1,
                color2 = if (u_2.c(current.color2, u_2.h)) other.color2 else current.color2,
                color3 = if (u_2.c(current.color3, u_2.h)) other.color3 else current.color3,
                color4 = if (u_2.c(current.color4, u_2.h)) other.color4 else current.color4,
                color5 = if (u_2.c(current.color5, u_2.h)) other.color5 else current.color5,
                shape = if (current.shape == DefaultShapes.roundedShape) {
                    // Because `==` calls `equals`, any base shape equal to the rounded shape
                    // counts as unset. Overlay replaces it even if base set it on purpose.
                    other.shape
                } else {
                    current.shape
                },
                drawable = if (current.drawable == DrawableDefaults.transparentDrawable) {
                    // A base drawable equal to the transparent drawable is treated as unset, so
                    // the overlay drawable is used instead.
                    other.drawable
                } else {
                    current.drawable
                }
            )
        }

        // Alert dialog group, with four text colors: title, message, button and list. Each is
        // filled from overlay only where base matches `u_2.h`.
        8 -> {
            val current = base.alertDialogTokens()
            val other = overlay.alertDialogTokens()
            AlertDialogTokens(
                titleTextColor = if (u_2.c(current.titleTextColor, u_2.h)) {
                    other.titleTextColor
                } else {
                    current.titleTextColor
                },
                messageTextColor = if (u_2.c(current.messageTextColor, u_2.h)) {
                    other.messageTextColor
                } else {
                    current.messageTextColor
                },
                buttonTextColor = if (u_2.c(current.buttonTextColor, u_2.h)) {
                    other.buttonTextColor
                } else {
                    current.buttonTextColor
                },
                listTextColor = if (u_2.c(current.listTextColor, u_2.h)) other.listTextColor else current.listTextColor
            )
        }

        // Button group, with two colors under the `u_2` check.
        9 -> {
            val current = base.buttonColors()
            val other = overlay.buttonColors()
            ButtonColors(
                color1 = if (u_2.c(current.color1, u_2.h)) other.color1 else current.color1,
                color2 = if (u_2.c(current.color2, u_2.h)) other.color2 else current.color2
            )
        }

        // Check group, with four drawables. Each one that equals the transparent drawable is
        // replaced by the overlay drawable in the same slot, so slot `a` only ever borrows overlay
        // `a`.
        10 -> {
            val current = base.checkToOnDrawables()
            val other = overlay.checkToOnDrawables()
            CheckToOnDrawables(
                a = if (current.a == DrawableDefaults.transparentDrawable) {
                    other.a
                } else {
                    current.a
                },
                b = if (current.b == DrawableDefaults.transparentDrawable) {
                    other.b
                } else {
                    current.b
                },
                c = if (current.c == DrawableDefaults.transparentDrawable) {
                    // Slot `c` is decided without looking at slots `a`, `b` or `d`.
                    other.c
                } else {
                    current.c
                },
                d = if (current.d == DrawableDefaults.transparentDrawable) {
                    other.d
                } else {
                    current.d
                },
            )
        }

        // Divider group, with horizontal and vertical colors decided separately.
        11 -> {
            val current = base.dividerTokens()
            val other = overlay.dividerTokens()
            DividerTokens(
                horizontalDividerColor = if (u_2.c(current.horizontalDividerColor, u_2.h)) {
                    other.horizontalDividerColor
                } else {
                    current.horizontalDividerColor
                },
                verticalDividerColor = if (u_2.c(current.verticalDividerColor, u_2.h)) {
                    other.verticalDividerColor
                } else {
                    current.verticalDividerColor
                }
            )
        }

        // Common group, with seven colors: primary, window background, ripple, rounded corner, and
        // main, sub and point text. All of them use the `u_2` check, so a base that sets only
        // `primaryColor` takes the other six from overlay.
        12 -> {
            val current = base.commonTokens()
            val other = overlay.commonTokens()
            CommonTokens(
                primaryColor = if (u_2.c(current.primaryColor, u_2.h)) other.primaryColor else current.primaryColor,
                windowBackgroundColor = if (u_2.c(current.windowBackgroundColor, u_2.h)) {
                    other.windowBackgroundColor
                } else {
                    current.windowBackgroundColor
                },
                rippleColor = if (u_2.c(current.rippleColor, u_2.h)) other.rippleColor else current.rippleColor,
                roundedCornerColor = if (u_2.c(current.roundedCornerColor, u_2.h)) {
                    other.roundedCornerColor
                } else {
                    current.roundedCornerColor
                },
                mainTextColor = if (u_2.c(current.mainTextColor, u_2.h)) other.mainTextColor else current.mainTextColor,
                subTextColor = if (u_2.c(current.subTextColor, u_2.h)) other.subTextColor else current.subTextColor,
                pointTextColor = if (u_2.c(current.pointTextColor, u_2.h)) other.pointTextColor else current.pointTextColor
            )
        }

        // Dialog background group, holding a single drawable that falls back to overlay when it
        // equals the transparent drawable.
        13 -> {
            val current = base.dialogBackground()
            val other = overlay.dialogBackground()
            DialogBackground(
                a = if (current.a == DrawableDefaults.transparentDrawable) {
                    other.a
                } else {
                    current.a
                }
            )
        }

        // List group, with eleven Long fields for the scrollbar thumb and list item colors. Each
        // is compared with 16L on its own. For example, base `listItemSurfaceColor` 16L and
        // overlay 0L give 0L, while any other base value is kept.
        14 -> {
            val current = base.listTokens()
            val other = overlay.listTokens()
            ListTokens(
                scrollbarThumbActivateColor = if (current.scrollbarThumbActivateColor == 16L) {
                    other.scrollbarThumbActivateColor
                } else {
                    current.scrollbarThumbActivateColor
                },
                scrollbarThumbInactiveColor = if (current.scrollbarThumbInactiveColor == 16L) {
                    other.scrollbarThumbInactiveColor
                } else {
                    current.scrollbarThumbInactiveColor
                },
                listItemSurfaceColor = if (current.listItemSurfaceColor == 16L) {
                    other.listItemSurfaceColor
                } else {
                    current.listItemSurfaceColor
                },
                listItemSelectedSurfaceColor = if (current.listItemSelectedSurfaceColor == 16L) {
                    other.listItemSelectedSurfaceColor
                } else {
                    current.listItemSelectedSurfaceColor
                },
                listItemTitleLineColor = if (current.listItemTitleLineColor == 16L) {
                    other.listItemTitleLineColor
                } else {
                    current.listItemTitleLineColor
                },
                listItemSummaryLineColor = if (current.listItemSummaryLineColor == 16L) {
                    other.listItemSummaryLineColor
                } else {
                    current.listItemSummaryLineColor
                },
                listItemSummaryActivatedLineColor = if (current.listItemSummaryActivatedLineColor == 16L) {
                    other.listItemSummaryActivatedLineColor
                } else {
                    current.listItemSummaryActivatedLineColor
                },
                listItemMainSwitchActivatedTitleColor = if (current.listItemMainSwitchActivatedTitleColor == 16L) {
                    other.listItemMainSwitchActivatedTitleColor
                } else {
                    current.listItemMainSwitchActivatedTitleColor
                },
                listItemMainSwitchDefaultTitleColor = if (current.listItemMainSwitchDefaultTitleColor == 16L) {
                    other.listItemMainSwitchDefaultTitleColor
                } else {
                    current.listItemMainSwitchDefaultTitleColor
                },
                listItemAddTypeIconTintColor = if (current.listItemAddTypeIconTintColor == 16L) {
                    other.listItemAddTypeIconTintColor
                } else {
                    current.listItemAddTypeIconTintColor
                },
                listItemPressFeedbackColor = if (current.listItemPressFeedbackColor == 16L) {
                    other.listItemPressFeedbackColor
                } else {
                    current.listItemPressFeedbackColor
                }
            )
        }

        // Go-to-top group, with the top arrow color, background and bottom arrow color, all under
        // the `u_2` check.
        15 -> {
            val current = base.goToTopTokens()
            val other = overlay.goToTopTokens()
            GoToTopTokens(
                arrowTopColor = if (u_2.c(current.arrowTopColor, u_2.h)) other.arrowTopColor else current.arrowTopColor,
                background = if (u_2.c(current.background, u_2.h)) other.background else current.background,
                arrowBottomColor = if (u_2.c(current.arrowBottomColor, u_2.h)) {
                    other.arrowBottomColor
                } else {
                    current.arrowBottomColor
                }
            )
        }

        // Chip group, with eight numbered colors. Each is filled from the overlay field of the
        // same number.
        16 -> {
            val current = base.chipTokens()
            val other = overlay.chipTokens()
            ChipTokens(
                color1 = if (u_2.c(current.color1, u_2.h)) other.color1 else current.color1,
                color2 = if (u_2.c(current.color2, u_2.h)) other.color2 else current.color2,
                color3 = if (u_2.c(current.color3, u_2.h)) other.color3 else current.color3,
                color4 = if (u_2.c(current.color4, u_2.h)) other.color4 else current.color4,
                color5 = if (u_2.c(current.color5, u_2.h)) other.color5 else current.color5,
                color6 = if (u_2.c(current.color6, u_2.h)) other.color6 else current.color6,
                color7 = if (u_2.c(current.color7, u_2.h)) other.color7 else current.color7,
                color8 = if (u_2.c(current.color8, u_2.h)) other.color8 else current.color8
            )
        }

        // Popup menu group. Fields `a` and `b` use the `u_2` check, while `c` is a drawable
        // compared with the transparent drawable.
        17 -> {
            val current = base.popupMenuColors()
            val other = overlay.popupMenuColors()
            PopupMenuColors(
                a = if (u_2.c(current.a, u_2.h)) other.a else current.a,
                b = if (u_2.c(current.b, u_2.h)) other.b else current.b,
                c = if (current.c == DrawableDefaults.transparentDrawable) {
                    other.c
                } else {
                    current.c
                },
            )
        }

        // Progress indicator group. The base side is read from `f`, while the overlay side comes
        // from `progressIndicatorTokens()`. The four Long fields are compared with 16L.
        18 -> {
            val current = base.f
            val other = overlay.progressIndicatorTokens()
            ProgressIndicatorTokens(
                activeIndicatorColor = if (current.activeIndicatorColor == 16L) {
                    other.activeIndicatorColor
                } else {
                    current.activeIndicatorColor
                },
                trackColor = if (current.trackColor == 16L) other.trackColor else current.trackColor,
                circularDotColor = if (current.circularDotColor == 16L) {
                    other.circularDotColor
                } else {
                    current.circularDotColor
                },
                circularAccentDotColor = if (current.circularAccentDotColor == 16L) {
                    other.circularAccentDotColor
                } else {
                    current.circularAccentDotColor
                }
            )
        }

        // Radio group, with four drawable slots handled the same way as the check group in branch
        // 10: each slot that equals the transparent drawable takes the overlay drawable from the
        // same slot.
        19 -> {
            val current = base.radioToOnDrawables()
            val other = overlay.radioToOnDrawables()
            RadioToOnDrawables(
                a = if (current.a == DrawableDefaults.transparentDrawable) {
                    other.a
                } else {
                    current.a
                },
                b = if (current.b == DrawableDefaults.transparentDrawable) {
                    other.b
                } else {
                    current.b
                },
                c = if (current.c == DrawableDefaults.transparentDrawable) {
                    other.c
                } else {
                    current.c
                },
                d = if (current.d == DrawableDefaults.transparentDrawable) {
                    other.d
                } else {
                    current.d
                },
            )
        }

        // Search group, with seven Long fields: container, query text, hint text, icon, action
        // icon, clear icon and clear icon background. Each is compared with 16L.
        20 -> {
            val current = base.searchTokens()
            val other = overlay.searchTokens()
            SearchTokens(
                containerColor = if (current.containerColor == 16L) other.containerColor else current.containerColor,
                queryTextColor = if (current.queryTextColor == 16L) other.queryTextColor else current.queryTextColor,
                hintTextColor = if (current.hintTextColor == 16L) other.hintTextColor else current.hintTextColor,
                iconColor = if (current.iconColor == 16L) other.iconColor else current.iconColor,
                actionIconColor = if (current.actionIconColor == 16L) other.actionIconColor else current.actionIconColor,
                clearIconColor = if (current.clearIconColor == 16L) other.clearIconColor else current.clearIconColor,
                clearIconBackgroundColor = if (current.clearIconBackgroundColor == 16L) {
                    other.clearIconBackgroundColor
                } else {
                    current.clearIconBackgroundColor
                }
            )
        }

        else -> {
            // Any `type` outside 0 through 20, such as 21 or -1, reaches this branch and gets
            // slider tokens. An unknown type therefore raises no error. All eleven slider colors
            // use the `u_2` check.
            val current = base.sliderTokens()
            val other = overlay.sliderTokens()
            SliderTokens(
                thumbFillColor = if (u_2.c(current.thumbFillColor, u_2.h)) other.thumbFillColor else current.thumbFillColor,
                thumbStrokeColor = if (u_2.c(current.thumbStrokeColor, u_2.h)) {
                    other.thumbStrokeColor
                } else {
                    current.thumbStrokeColor
                },
                disabledThumbStrokeColor = if (u_2.c(current.disabledThumbStrokeColor, u_2.h)) {
                    other.disabledThumbStrokeColor
                } else {
                    current.disabledThumbStrokeColor
                },
                activateTrackColor = if (u_2.c(current.activateTrackColor, u_2.h)) {
                    other.activateTrackColor
                } else {
                    current.activateTrackColor
                },
                inactivateTrackColor = if (u_2.c(current.inactivateTrackColor, u_2.h)) {
                    other.inactivateTrackColor
                } else {
                    current.inactivateTrackColor
                },
                disabledActiveTrackColor = if (u_2.c(current.disabledActiveTrackColor, u_2.h)) {
                    other.disabledActiveTrackColor
                } else {
                    current.disabledActiveTrackColor
                },
                disabledInactiveTrackColor = if (u_2.c(current.disabledInactiveTrackColor, u_2.h)) {
                    other.disabledInactiveTrackColor
                } else {
                    current.disabledInactiveTrackColor
                },
                overlapActivateColor = if (u_2.c(current.overlapActivateColor, u_2.h)) {
                    other.overlapActivateColor
                } else {
                    current.overlapActivateColor
                },
                overlapInactiveColor = if (u_2.c(current.overlapInactiveColor, u_2.h)) {
                    other.overlapInactiveColor
                } else {
                    current.overlapInactiveColor
                },
                levelTrackColor = if (u_2.c(current.levelTrackColor, u_2.h)) {
                    other.levelTrackColor
                } else {
                    current.levelTrackColor
                },
                tickColor = if (u_2.c(current.tickColor, u_2.h)) other.tickColor else current.tickColor
            )
        }
    }
}
