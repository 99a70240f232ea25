/*
 * Supplies the theme token and color objects that ThemeValues asks for, each built from one
 * ContextThemeWrapper and a dark-mode flag. The flag is read once from the context's configuration
 * when the object is constructed. Each token getter then builds its object on first call through a
 * Kotlin lazy delegate and returns that same instance afterwards. The progress indicator is the
 * exception: it always returns the shared DefaultTokens, whatever the theme. Nothing here listens
 * for configuration changes, so callers that need tokens for a new night mode must build a new
 * instance.
 */
package app.theme.state

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import app.theme.ActionBarColors
import app.theme.AlertDialogTokens
import app.theme.BottomBarTokens
import app.theme.ButtonColors
import app.theme.CheckToOnDrawables
import app.theme.ChipTokens
import app.theme.CommonTokens
import app.theme.DefaultTokens
import app.theme.DialogBackground
import app.theme.DividerTokens
import app.theme.FloatingAppBarTokens
import app.theme.FloatingContainerTokens
import app.theme.FloatingEditAppBarTokens
import app.theme.GoToTopTokens
import app.theme.ListTokens
import app.theme.PopupMenuColors
import app.theme.ProgressIndicatorTokens
import app.theme.RadioToOnDrawables
import app.theme.SearchTokens
import app.theme.SliderTokens
import app.theme.SpinnerTokens
import app.theme.SwitchTokens
import app.theme.TabTokens
import textstyle.merge.ThemeValues

/**
 * The context passed in is kept for the life of the object and is handed to every lazily built
 * token class, so those objects read the theme attributes of this wrapper.
 */
internal class AppServices(val context: ContextThemeWrapper): ThemeValues {

    /**
     * Masks uiMode down to its night bits before comparing, because uiMode also carries the UI
     * type bits. A night-yes configuration gives true, while night-no or an undefined night mode
     * both give false.
     */
    private val isDarkTheme =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Each pair below follows the same rule: the lazy block runs once, on the first getter call.
     * Kotlin's default lazy mode synchronizes that first build, so concurrent callers still share
     * a single instance.
     */
    private val floatingAppBarTokensLazy = lazy { FloatingAppBarTokens(context, isDarkTheme) }
    override fun floatingAppBarTokens(): FloatingAppBarTokens = floatingAppBarTokensLazy.value

    private val floatingEditAppBarTokensLazy = lazy { FloatingEditAppBarTokens(context, isDarkTheme) }
    override fun floatingEditAppBarTokens(): FloatingEditAppBarTokens = floatingEditAppBarTokensLazy.value

    private val bottomBarTokensLazy = lazy { BottomBarTokens(context, isDarkTheme) }
    override fun bottomBarTokens(): BottomBarTokens = bottomBarTokensLazy.value

    /**
     * Neither lazy nor theme dependent: the getter returns DefaultTokens as it is, whatever
     * isDarkTheme holds.
     */
    private val progressIndicatorTokens: ProgressIndicatorTokens = DefaultTokens
    override fun progressIndicatorTokens(): ProgressIndicatorTokens = progressIndicatorTokens

    private val floatingContainerTokensLazy =
        lazy { FloatingContainerTokens(context, isDarkTheme) }
    override fun floatingContainerTokens(): FloatingContainerTokens =
        floatingContainerTokensLazy.value

    private val searchTokensLazy = lazy { SearchTokens(context, isDarkTheme) }
    override fun searchTokens(): SearchTokens = searchTokensLazy.value

    private val actionBarColorsLazy = lazy { ActionBarColors(context, isDarkTheme) }
    override fun actionBarColors(): ActionBarColors = actionBarColorsLazy.value

    private val alertDialogTokensLazy = lazy { AlertDialogTokens(context, isDarkTheme) }
    override fun alertDialogTokens(): AlertDialogTokens = alertDialogTokensLazy.value

    private val buttonColorsLazy = lazy { ButtonColors(context, isDarkTheme) }
    override fun buttonColors(): ButtonColors = buttonColorsLazy.value

    private val checkToOnDrawablesLazy = lazy { CheckToOnDrawables(context, isDarkTheme) }
    override fun checkToOnDrawables(): CheckToOnDrawables = checkToOnDrawablesLazy.value

    private val dialogBackgroundLazy = lazy { DialogBackground(context, isDarkTheme) }
    override fun dialogBackground(): DialogBackground = dialogBackgroundLazy.value

    private val commonTokensLazy = lazy { CommonTokens(context, isDarkTheme) }
    override fun commonTokens(): CommonTokens = commonTokensLazy.value

    private val dividerTokensLazy = lazy { DividerTokens(context, isDarkTheme) }
    override fun dividerTokens(): DividerTokens = dividerTokensLazy.value

    private val listTokensLazy = lazy { ListTokens(context, isDarkTheme) }
    override fun listTokens(): ListTokens = listTokensLazy.value

    private val chipTokensLazy = lazy { ChipTokens(context, isDarkTheme) }
    override fun chipTokens(): ChipTokens = chipTokensLazy.value

    private val goToTopTokensLazy = lazy { GoToTopTokens(context, isDarkTheme) }
    override fun goToTopTokens(): GoToTopTokens = goToTopTokensLazy.value

    private val popupMenuColorsLazy = lazy { PopupMenuColors(context, isDarkTheme) }
    override fun popupMenuColors(): PopupMenuColors = popupMenuColorsLazy.value

    private val radioToOnDrawablesLazy = lazy { RadioToOnDrawables(context, isDarkTheme) }
    override fun radioToOnDrawables(): RadioToOnDrawables = radioToOnDrawablesLazy.value

    private val sliderTokensLazy = lazy { SliderTokens(context, isDarkTheme) }
    override fun sliderTokens(): SliderTokens = sliderTokensLazy.value

    private val spinnerTokensLazy = lazy { SpinnerTokens(context, isDarkTheme) }
    override fun spinnerTokens(): SpinnerTokens = spinnerTokensLazy.value

    private val switchTokensLazy = lazy { SwitchTokens(context, isDarkTheme) }
    override fun switchTokens(): SwitchTokens = switchTokensLazy.value

    private val tabTokensLazy = lazy { TabTokens(context, isDarkTheme) }
    override fun tabTokens(): TabTokens = tabTokensLazy.value

}
