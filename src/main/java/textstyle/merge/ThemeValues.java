/*
 * Declares the theme contract as plain abstract accessors with no defaults or state. Any
 * implementation must therefore supply every one of them, and adding an accessor breaks each
 * implementation until it does. ThemeDefaults exposes a ThemeValues through a
 * ProvidableCompositionLocal under two names, defaults and LocalThemeValues, which refer to the
 * same object.
 */
package textstyle.merge;

import app.theme.ActionBarColors;
import app.theme.AlertDialogTokens;
import app.theme.BottomBarTokens;
import app.theme.ButtonColors;
import app.theme.CheckToOnDrawables;
import app.theme.ChipTokens;
import app.theme.CommonTokens;
import app.theme.DialogBackground;
import app.theme.DividerTokens;
import app.theme.FloatingAppBarTokens;
import app.theme.FloatingContainerTokens;
import app.theme.FloatingEditAppBarTokens;
import app.theme.GoToTopTokens;
import app.theme.ListTokens;
import app.theme.PopupMenuColors;
import app.theme.ProgressIndicatorTokens;
import app.theme.RadioToOnDrawables;
import app.theme.SearchTokens;
import app.theme.SliderTokens;
import app.theme.SpinnerTokens;
import app.theme.SwitchTokens;
import app.theme.TabTokens;

/**
 * Supplies one theme value per accessor; each of the 22 accessors returns a different app.theme
 * token type.
 */
public interface ThemeValues {
    DividerTokens dividerTokens();

    DialogBackground dialogBackground();

    BottomBarTokens bottomBarTokens();

    FloatingEditAppBarTokens floatingEditAppBarTokens();

    RadioToOnDrawables radioToOnDrawables();

    FloatingContainerTokens floatingContainerTokens();

    SpinnerTokens spinnerTokens();

    SearchTokens searchTokens();

    ListTokens listTokens();

    ChipTokens chipTokens();

    ActionBarColors actionBarColors();

    CheckToOnDrawables checkToOnDrawables();

    FloatingAppBarTokens floatingAppBarTokens();

    SliderTokens sliderTokens();

    PopupMenuColors popupMenuColors();

    CommonTokens commonTokens();

    SwitchTokens switchTokens();

    AlertDialogTokens alertDialogTokens();

    GoToTopTokens goToTopTokens();

    TabTokens tabTokens();

    ProgressIndicatorTokens progressIndicatorTokens();

    ButtonColors buttonColors();
}
