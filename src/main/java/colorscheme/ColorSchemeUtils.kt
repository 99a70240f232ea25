/*
 * Gathers three unrelated groups of top-level helpers: text comparison and assertion-message
 * building, theme colour resolution, and a reflective haptic lookup. The message helpers turn two
 * values into failure text, adding runtime class names only when both values print the same. The
 * colour path goes from a DesignToken to its enum type, then to its entry, then to one field of
 * the receiver's ThemeValues token groups; the composable form takes that receiver from
 * LocalThemeValues. The vibration lookup chooses a method by SDK level and falls back to -1. No
 * function keeps state between calls.
 */
package colorscheme

import android.os.Build
import android.view.HapticFeedbackConstants
import androidx.compose.runtime.Composable
import app.theme.ColorPrimitiveTokens
import app.theme.DesignToken
import com.samsung.sesl.compose.component.tokens.SeslAlertDialogColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslAppBarColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslBottomBarColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslButtonColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslCommonColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslDividerColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslFloatingAppBarColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslFloatingContainerColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslFloatingEditAppBarColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslGoToTopColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslListColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslNavigationTabColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslPopupColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslProgressIndicatorColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslSearchColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslSliderColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslSpinnerColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslSwitchColorSchemeKeyTokens
import com.samsung.sesl.compose.component.tokens.SeslTabColorSchemeKeyTokens
import java.lang.reflect.Method
import support.Reflector
import textstyle.merge.LocalThemeValues
import textstyle.merge.ThemeValues

/**
 * True when the strings are equal, or when current is wrapped in exactly one outer balanced pair
 * of parentheses whose trimmed inside equals other. For example, "( abc )" against "abc" gives
 * true, but "(a)(b)" against "a)(b" gives false because the first pair closes before the end.
 */
fun equalsIgnoringParens(current: String, other: String?): Boolean {
    if (current == other) return true
    // Needed before the substring below: an empty current would skip the loop and then call
    // substring(1, -1), which throws. A null other that is not equal to current reaches the final
    // comparison and gives false.
    if (current.isEmpty()) return false
    // i points at the next character to read, open is the current nesting depth, and expectOpen is
    // true only for the first character.
    var i = 0
    var open = 0
    var expectOpen = true
    while (i < current.length) {
        val c = current[i]
        if (expectOpen && c != '(') return false
        expectOpen = false
        // i is advanced before the match, so at a ')' it already points past that character, and
        // "i != current.length" means more text follows the pair.
        i++
        when (c) {
            '(' -> open++
            ')' -> {
                // Depth reaching zero anywhere but the end returns false at once, so open never
                // goes negative. Characters other than parentheses leave the depth unchanged.
                open--
                if (open == 0 && i != current.length) return false
            }
        }
    }
    // Catches unclosed input, e.g. "((a)" ends with open at 1.
    if (open != 0) return false
    // Strips only the outermost pair, so "((a))" matches "(a)" but not "a".
    return current.substring(1, current.length - 1).trim() == other
}

/**
 * Builds the failure text. A non-empty message is followed by one space; a null or empty message
 * adds nothing.
 */
fun assertionMessage(message: String?, expected: Any?, actual: Any?): String {
    val prefix = if (message == null || "" == message) "" else "$message "
    // Kotlin's toString on a nullable receiver yields "null", so null values print without
    // throwing.
    val expectedString: String = expected.toString()
    val actualString: String = actual.toString()
    // When both sides print the same, the class names tell them apart. For example, Integer 1
    // against Long 1 gives "expected: java.lang.Integer<1> but was: java.lang.Long<1>", while 1
    // against 2 gives "expected:<1> but was:<2>".
    return if (expectedString == actualString) {
        prefix +
            "expected: " + describeValue(expected, expectedString) +
            " but was: " + describeValue(actual, actualString)
    } else {
        "${prefix}expected:<$expectedString> but was:<$actualString>"
    }
}

/**
 * Formats as className<string>, or null<string> when value is null, so a null and the text "null"
 * read as "null<null>" and "java.lang.String<null>".
 */
fun describeValue(value: Any?, string: String): String = buildString {
    append(value?.javaClass?.name ?: "null")
    append("<")
    append(string)
    append(">")
}

/**
 * Resolves the token against this receiver's token groups and returns whatever Long the matched
 * field holds; the result changes only with the ThemeValues it is called on.
 */
fun ThemeValues.resolveColor(value: DesignToken): Long {
    // Every nested entry must be handled (the enums' whens have no else branch). The token types
    // live in several packages, so DesignToken cannot be sealed: an unmapped token type fails here.
    // The token is matched as Any, so each branch sees the plain enum type.
    return when (val token: Any = value) {
        is SeslCommonColorSchemeKeyTokens -> when (token) {
            SeslCommonColorSchemeKeyTokens.Primary -> commonTokens().primaryColor
            SeslCommonColorSchemeKeyTokens.WindowBackground -> commonTokens().windowBackgroundColor
            SeslCommonColorSchemeKeyTokens.Ripple -> commonTokens().rippleColor
            SeslCommonColorSchemeKeyTokens.RoundedCorner -> commonTokens().roundedCornerColor
            SeslCommonColorSchemeKeyTokens.MainTextColor -> commonTokens().mainTextColor
            SeslCommonColorSchemeKeyTokens.SubTextColor -> commonTokens().subTextColor
            SeslCommonColorSchemeKeyTokens.PointTextColor -> commonTokens().pointTextColor
        }

        // ActionBarColors holds the bar's colours in its constructor's order (ColorSchemeFactory 7):
        // background, title, subtitle, menu (content), extended subtitle; it has no divider colour,
        // so the divider token takes the app's horizontal divider.
        is SeslAppBarColorSchemeKeyTokens -> when (token) {
            // Each bar colour is reachable through two entries, e.g. BackgroundColor and
            // TopAppBarBackgroundColor both read color1, so changing one slot affects both.
            SeslAppBarColorSchemeKeyTokens.BackgroundColor, SeslAppBarColorSchemeKeyTokens.TopAppBarBackgroundColor -> actionBarColors().color1
            SeslAppBarColorSchemeKeyTokens.ContentColor, SeslAppBarColorSchemeKeyTokens.TopAppBarMenuTextColor -> actionBarColors().color4
            SeslAppBarColorSchemeKeyTokens.TitleColor, SeslAppBarColorSchemeKeyTokens.TopAppBarTitleTextColor -> actionBarColors().color2
            SeslAppBarColorSchemeKeyTokens.SubTitleColor, SeslAppBarColorSchemeKeyTokens.TopAppBarSubTitleTextColor -> actionBarColors().color3
            SeslAppBarColorSchemeKeyTokens.TopExtendedAppBarSubTitleTextColor -> actionBarColors().color5
            // Reads the same field as SeslDividerColorSchemeKeyTokens.HorizontalDividerColor
            // below, so app-bar dividers follow any change to the shared horizontal divider
            // colour.
            SeslAppBarColorSchemeKeyTokens.DividerColor -> dividerTokens().horizontalDividerColor
        }

        is SeslFloatingAppBarColorSchemeKeyTokens -> when (token) {
            SeslFloatingAppBarColorSchemeKeyTokens.ContentColor -> floatingAppBarTokens().contentColor
        }

        is SeslFloatingEditAppBarColorSchemeKeyTokens -> when (token) {
            SeslFloatingEditAppBarColorSchemeKeyTokens.ContentColor -> floatingEditAppBarTokens().contentColor
            SeslFloatingEditAppBarColorSchemeKeyTokens.DividerColor -> floatingEditAppBarTokens().dividerColor
        }

        // ChipTokens holds the tab colours in its constructor's order (TokenFactory 21/22,
        // ColorSchemeFactory 15): selected icon, text, indicator, pressed indicator, unselected
        // icon, text, disabled icon, text.
        is SeslNavigationTabColorSchemeKeyTokens -> when (token) {
            SeslNavigationTabColorSchemeKeyTokens.SelectedIconColor -> chipTokens().containerColor
            SeslNavigationTabColorSchemeKeyTokens.SelectedTextColor -> chipTokens().outlineColor
            SeslNavigationTabColorSchemeKeyTokens.SelectedIndicatorColor -> chipTokens().labelColor
            SeslNavigationTabColorSchemeKeyTokens.PressedIndicatorColor -> chipTokens().selectedLabelColor
            SeslNavigationTabColorSchemeKeyTokens.UnselectedIconColor -> chipTokens().iconColor
            SeslNavigationTabColorSchemeKeyTokens.UnselectedTextColor -> chipTokens().closeIconColor
            SeslNavigationTabColorSchemeKeyTokens.DisabledIconColor -> chipTokens().disabledIconColor
            SeslNavigationTabColorSchemeKeyTokens.DisabledTextColor -> chipTokens().disabledCloseIconColor
        }

        is SeslTabColorSchemeKeyTokens -> when (token) {
            SeslTabColorSchemeKeyTokens.TextColor -> tabTokens().textColor
            SeslTabColorSchemeKeyTokens.SelectedTextColor -> tabTokens().selectedTextColor
            SeslTabColorSchemeKeyTokens.SubTabTextColor -> tabTokens().subTabTextColor
            SeslTabColorSchemeKeyTokens.SubTabSelectedTextColor -> tabTokens().subTabSelectedTextColor
            SeslTabColorSchemeKeyTokens.SubTabTwoLineTextColor -> tabTokens().subTabTwoLineTextColor
            SeslTabColorSchemeKeyTokens.SubTabTwoLineSelectedTextColor -> tabTokens().subTabTwoLineSelectedTextColor
            SeslTabColorSchemeKeyTokens.SubTabTwoLineSubTextColor -> tabTokens().subTabTwoLineSubTextColor
            SeslTabColorSchemeKeyTokens.SubTabTwoLineSubSelectedTextColor -> tabTokens().subTabTwoLineSubSelectedTextColor
            SeslTabColorSchemeKeyTokens.SubTabIndicatorBackgroundColor -> tabTokens().subTabIndicatorBackgroundColor
        }

        is SeslButtonColorSchemeKeyTokens -> when (token) {
            SeslButtonColorSchemeKeyTokens.ContainerColor -> buttonColors().containerColor
            SeslButtonColorSchemeKeyTokens.ContentColor -> buttonColors().contentColor
        }

        is SeslDividerColorSchemeKeyTokens -> when (token) {
            SeslDividerColorSchemeKeyTokens.HorizontalDividerColor -> dividerTokens().horizontalDividerColor
            SeslDividerColorSchemeKeyTokens.VerticalDividerColor -> dividerTokens().verticalDividerColor
        }

        is ColorPrimitiveTokens -> token.color

        is SeslSwitchColorSchemeKeyTokens -> when (token) {
            SeslSwitchColorSchemeKeyTokens.TrackOnColor -> switchTokens().trackOnColor
            SeslSwitchColorSchemeKeyTokens.TrackOffColor -> switchTokens().trackOffColor
            SeslSwitchColorSchemeKeyTokens.ThumbOnColor -> switchTokens().thumbOnColor
            SeslSwitchColorSchemeKeyTokens.ThumbOffColor -> switchTokens().thumbOffColor
        }

        is SeslListColorSchemeKeyTokens -> when (token) {
            SeslListColorSchemeKeyTokens.ScrollbarThumbActivate -> listTokens().scrollbarThumbActivateColor
            SeslListColorSchemeKeyTokens.ScrollbarThumbInActivate -> listTokens().scrollbarThumbInactiveColor
            SeslListColorSchemeKeyTokens.ListItemPressFeedbackColor -> listTokens().listItemPressFeedbackColor
        }

        is SeslFloatingContainerColorSchemeKeyTokens -> when (token) {
            SeslFloatingContainerColorSchemeKeyTokens.ContainerColor -> floatingContainerTokens().containerColor
        }

        is SeslPopupColorSchemeKeyTokens -> when (token) {
            SeslPopupColorSchemeKeyTokens.BackgroundColor -> popupMenuColors().containerColor
            SeslPopupColorSchemeKeyTokens.BorderColor -> popupMenuColors().contentColor
        }

        is SeslGoToTopColorSchemeKeyTokens -> when (token) {
            SeslGoToTopColorSchemeKeyTokens.ArrowTop -> goToTopTokens().arrowTopColor
            SeslGoToTopColorSchemeKeyTokens.ArrowBottom -> goToTopTokens().arrowBottomColor
            SeslGoToTopColorSchemeKeyTokens.Background -> goToTopTokens().background
        }

        is SeslBottomBarColorSchemeKeyTokens -> when (token) {
            SeslBottomBarColorSchemeKeyTokens.FloatingContentColor -> bottomBarTokens().floatingContentColor
        }

        is SeslSearchColorSchemeKeyTokens -> when (token) {
            SeslSearchColorSchemeKeyTokens.ContainerColor -> searchTokens().containerColor
            SeslSearchColorSchemeKeyTokens.QueryTextColor -> searchTokens().queryTextColor
            SeslSearchColorSchemeKeyTokens.HintTextColor -> searchTokens().hintTextColor
            SeslSearchColorSchemeKeyTokens.IconColor -> searchTokens().iconColor
            SeslSearchColorSchemeKeyTokens.ActionIconColor -> searchTokens().actionIconColor
            SeslSearchColorSchemeKeyTokens.ClearIconColor -> searchTokens().clearIconColor
            SeslSearchColorSchemeKeyTokens.ClearIconBackgroundColor -> searchTokens().clearIconBackgroundColor
        }

        is SeslProgressIndicatorColorSchemeKeyTokens -> when (token) {
            SeslProgressIndicatorColorSchemeKeyTokens.ActiveIndicatorColor -> progressIndicatorTokens().activeIndicatorColor
            SeslProgressIndicatorColorSchemeKeyTokens.TrackColor -> progressIndicatorTokens().trackColor
            SeslProgressIndicatorColorSchemeKeyTokens.CircularDotColor -> progressIndicatorTokens().circularDotColor
            SeslProgressIndicatorColorSchemeKeyTokens.CircularAccentDotColor -> progressIndicatorTokens().circularAccentDotColor
        }

        is SeslAlertDialogColorSchemeKeyTokens -> when (token) {
            SeslAlertDialogColorSchemeKeyTokens.TitleTextColor -> alertDialogTokens().titleTextColor
            SeslAlertDialogColorSchemeKeyTokens.MessageTextColor -> alertDialogTokens().messageTextColor
            SeslAlertDialogColorSchemeKeyTokens.ButtonTextColor -> alertDialogTokens().buttonTextColor
            SeslAlertDialogColorSchemeKeyTokens.ListTextColor -> alertDialogTokens().listTextColor
        }

        is SeslSliderColorSchemeKeyTokens -> when (token) {
            SeslSliderColorSchemeKeyTokens.ThumbFillColor -> sliderTokens().thumbFillColor
            SeslSliderColorSchemeKeyTokens.ThumbStrokeColor -> sliderTokens().thumbStrokeColor
            SeslSliderColorSchemeKeyTokens.DisabledThumbStrokeColor -> sliderTokens().disabledThumbStrokeColor
            SeslSliderColorSchemeKeyTokens.ActivateTrackColor -> sliderTokens().activateTrackColor
            SeslSliderColorSchemeKeyTokens.InactivateTrackColor -> sliderTokens().inactivateTrackColor
            SeslSliderColorSchemeKeyTokens.DisabledActiveTrackColor -> sliderTokens().disabledActiveTrackColor
            SeslSliderColorSchemeKeyTokens.DisabledInactiveTrackColor -> sliderTokens().disabledInactiveTrackColor
            SeslSliderColorSchemeKeyTokens.OverlapActivateColor -> sliderTokens().overlapActivateColor
            SeslSliderColorSchemeKeyTokens.OverlapInactiveColor -> sliderTokens().overlapInactiveColor
            SeslSliderColorSchemeKeyTokens.LevelTackColor -> sliderTokens().levelTrackColor
            SeslSliderColorSchemeKeyTokens.TickColor -> sliderTokens().tickColor
        }

        is SeslSpinnerColorSchemeKeyTokens -> when (token) {
            SeslSpinnerColorSchemeKeyTokens.ItemTextColorNormal -> spinnerTokens().itemTextColorNormal
            SeslSpinnerColorSchemeKeyTokens.IconColorDefault -> spinnerTokens().iconColorDefault
        }

        else -> throw IllegalArgumentException("Unmapped design token: $value")
    }
}

/** Looks up the haptic vibration index for [type] through the hidden platform API; -1 when unavailable. */
fun getVibrationIndex(type: Int): Int {
    // From API 29 the lookup goes through Reflector under the hidden_-prefixed name. Below that, a
    // plain public getMethod lookup is used, and a missing method becomes null instead of an
    // exception.
    val sdkInt = Build.VERSION.SDK_INT
    // getMethod matches parameter types exactly, so the primitive int class is needed; the boxed
    // Integer class would not find a method declared with an int parameter.
    val intClass = Int::class.javaPrimitiveType!!
    val method: Method?
    if (sdkInt >= 29) {
        method = Reflector.findMethod(HapticFeedbackConstants::class.java, "hidden_semGetVibrationIndex", intClass)
    } else {
        method = try {
            HapticFeedbackConstants::class.java.getMethod("semGetVibrationIndex", intClass)
        } catch (e: NoSuchMethodException) {
            null
        }
    }
    if (method != null) {
        // The receiver is null because the method is looked up on the class and called without an
        // instance.
        val result = Reflector.invokeMethod(null, method, type)
        // Any result that is not an Int, including null, falls through to the -1 return.
        if (result is Int) {
            return result
        }
    }
    return -1
}

/**
 * Reading LocalThemeValues.current ties the caller to the nearest provided ThemeValues, so it
 * recomposes when a different value is provided. It can only run inside composition; elsewhere,
 * call resolveColor on a ThemeValues directly.
 */
@Composable
fun DesignToken.resolveColorInComposition(): Long {

    val themeValues: ThemeValues =
        LocalThemeValues.current
    return themeValues.resolveColor(this)
}
