/*
 * Builds theme token and drawable bundles on demand: an instance is fixed to a kind number and an
 * AppServices holder, and invoke returns the bundle for that kind. Each branch chooses light or
 * dark color and drawable resources from the holder's isDarkTheme flag. Several branches take a
 * separate route when AppUtils.hasActiveThemePackage reports an active theme package for the
 * holder's context. Colors are resolved through BackupUtils.resolveColorLong and drawables through
 * DrawableUtils.getDrawableOrEmpty, both against that context. Nothing is cached here, so each
 * call resolves its resources again; fixed values come from ColorConstants, DrawableDefaults,
 * TabTokenLazies and u_2.
 */
package app.theme.state;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.compose.ui.graphics.u_2;

import app.analytics2.BackupUtils;
import app.drawable.DrawableUtils;
import app.provider.ColorConstants;
import app.theme.ChipTokens;
import app.theme.ButtonColors;
import app.theme.PopupMenuColors;
import app.theme.CheckToOnDrawables;
import app.theme.RadioToOnDrawables;
import app.theme.CommonTokens;
import app.theme.SearchTokens;
import app.theme.DialogBackground;
import app.theme.SliderTokens;
import app.theme.DividerTokens;
import app.theme.SpinnerTokens;
import app.theme.DrawableDefaults;
import app.theme.SwitchTokens;
import app.theme.TabTokenLazies;
import app.theme.FloatingAppBarTokens;
import app.theme.TabTokens;
import app.theme.FloatingContainerTokens;
import app.theme.FloatingEditAppBarTokens;
import app.theme.AlertDialogTokens;
import app.theme.GoToTopTokens;
import app.theme.ActionBarColors;
import app.theme.ListTokens;
import app.theme.BottomBarTokens;
import app.util.AppUtils;

import com.sec.penup.R;
import com.sec.penup.ui.common.agreement.AgreementRegionConfig;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Implements Kotlin's Function0 so an instance can be passed wherever a no-argument function
 * returning Object is expected; the caller has to cast the result to the type that its kind
 * produces.
 */
public final class ColorSchemeFactory implements Function0 {
    /**
     * Selects the branch in invoke: 0 through 19 each map to one token or drawable type, and any
     * other value, negative ones included, falls to the spinner default.
     */
    public final int kind;
    /**
     * Supplies context and isDarkTheme, which are read on every invoke call and not copied at
     * construction.
     */
    public final AppServices themeState;

    public ColorSchemeFactory(AppServices state, int kind) {
        this.kind = kind;
        this.themeState = state;
    }

    @Override
    public final Object invoke() {
        // All branches read state.context and state.isDarkTheme through this local.
        AppServices state = this.themeState;
        switch (this.kind) {
            case 0:
                // Uses the same light/dark primary text color pair as the fifth CommonTokens
                // argument, with the condition negated, so isDarkTheme false still picks the light
                // resource.
                return new FloatingAppBarTokens(BackupUtils.resolveColorLong(state.context, !state.isDarkTheme ? R.color.sesl_primary_text_color_light : R.color.sesl_primary_text_color_dark));
            case 1:
                // The track-on color and both thumb colors ignore isDarkTheme; only the track-off
                // color switches to a dark resource.
                return new SwitchTokens(BackupUtils.resolveColorLong(state.context, R.color.sesl_switch_track_on_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_switch_track_off_color_dark : R.color.sesl_switch_track_off_color), BackupUtils.resolveColorLong(state.context, R.color.sesl_switch_thumb_on_color), BackupUtils.resolveColorLong(state.context, R.color.sesl_switch_thumb_off_color));
            case 2:
                // The divider color has three cases: an active theme package takes the for-theme
                // resource whatever isDarkTheme is, and otherwise dark or light is chosen; the
                // text color follows isDarkTheme only.
                return new FloatingEditAppBarTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_divider_button_layout_button_text_color_dark : com.google.android.material.R.color.sesl_divider_button_layout_button_text_color_light), BackupUtils.resolveColorLong(state.context, AppUtils.hasActiveThemePackage(state.context) ? com.google.android.material.R.color.sesl_divider_button_layout_divider_for_theme : state.isDarkTheme ? com.google.android.material.R.color.sesl_divider_button_layout_divider_dark : com.google.android.material.R.color.sesl_divider_button_layout_divider_light));
            case 3: {
                // These five locals fill the first five TabTokens arguments in order, and the
                // remaining four are resolved inline.
                int textDefaultRes = state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_text_color_default_dark : com.google.android.material.R.color.sesl_tablayout_text_color_default;
                int selectedTextRes = state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_selected_text_color_dark : com.google.android.material.R.color.sesl_tablayout_selected_text_color;
                int subtabTextDefaultRes = state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default_dark : com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default;
                int textSelectedRes = state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_text_color_selected_dark : com.google.android.material.R.color.sesl_tablayout_text_color_selected;
                // Resolves to the same resource as subtabTextDefaultRes, so the third, fifth and
                // seventh TabTokens arguments all come from the subtab default color.
                int secondSubtabTextDefaultRes = state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default_dark : com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default;
                return new TabTokens(BackupUtils.resolveColorLong(state.context, textDefaultRes), BackupUtils.resolveColorLong(state.context, selectedTextRes), BackupUtils.resolveColorLong(state.context, subtabTextDefaultRes), BackupUtils.resolveColorLong(state.context, textSelectedRes), BackupUtils.resolveColorLong(state.context, secondSubtabTextDefaultRes), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_subtab_text_color_selected_dark : com.google.android.material.R.color.sesl_tablayout_subtab_text_color_selected), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default_dark : com.google.android.material.R.color.sesl_tablayout_subtab_text_color_default), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_subtab_sub_text_color_selected_dark : com.google.android.material.R.color.sesl_tablayout_subtab_sub_text_color_selected), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_tablayout_subtab_indicator_background_dark : com.google.android.material.R.color.sesl_tablayout_subtab_indicator_background));
            }
            case 4:
                // With an active theme package the bar gets the floating icon/text color for the
                // current mode; without one it gets u_2.h and no resource is read.
                return new BottomBarTokens(AppUtils.hasActiveThemePackage(state.context) ? BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_bottom_navigation_floating_icon_text_dark : com.google.android.material.R.color.sesl_bottom_navigation_floating_icon_text_light) : u_2.h);
            case 5: {
                // The theme package path passes the for-theme toolbar background on without
                // change.
                if (AppUtils.hasActiveThemePackage(state.context)) {
                    return new FloatingContainerTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_floating_toolbar_background_color_dark_for_theme : com.google.android.material.R.color.sesl_floating_toolbar_background_color_for_theme));
                }
                long toolbarColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_floating_toolbar_background_color_dark : com.google.android.material.R.color.sesl_floating_toolbar_background_color_light);
                // A resolved color other than 16L is passed with 0.96f to u_2.b, and 16L itself is
                // replaced by u_2.h. Example: dark mode without a theme package resolves
                // sesl_floating_toolbar_background_color_dark, and if that value is not 16L the
                // token holds u_2.b of it with 0.96f.
                return new FloatingContainerTokens(toolbarColor != 16L ? u_2.b(toolbarColor, 0.96f) : u_2.h);
            }
            case 6:
                if (AppUtils.hasActiveThemePackage(state.context)) {
                    // Search colors are resolved only with an active theme package; the magnifier
                    // icon, clear icon and clear icon background resources ignore isDarkTheme.
                    return new SearchTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_search_textfield_color_dark : R.color.sesl_search_textfield_color), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_search_view_background_text_color_dark : R.color.sesl_search_view_background_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_search_view_background_hint_text_color_dark : R.color.sesl_search_view_background_hint_text_color_light), BackupUtils.resolveColorLong(state.context, R.color.sesl_search_view_mag_icon_color), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_search_view_background_icon_color_dark : R.color.sesl_search_view_background_icon_color_light), BackupUtils.resolveColorLong(state.context, R.color.sesl_search_view_clear_icon_color), BackupUtils.resolveColorLong(state.context, R.color.sesl_search_view_clear_icon_background_color));
                }
                // Without a theme package no resource is read, and a six-argument SearchTokens
                // constructor receives fixed values.
                return new SearchTokens(0L, 0L, 0L, 0L, 127, 0L);
            case 7: {
                // The title, subtitle, menu and extended subtitle colors below follow the same
                // dark/light choice.
                long actionBarColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_action_bar_background_color_dark : R.color.sesl_action_bar_background_color_light);
                long titleColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_action_bar_text_color_title_dark : R.color.sesl_action_bar_text_color_title_light);
                long subtitleColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_action_bar_text_color_subtitle_dark : R.color.sesl_action_bar_text_color_subtitle_light);
                long menuColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_action_bar_text_color_menu_dark : R.color.sesl_action_bar_text_color_menu_light);
                long extendedSubtitleColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_extended_appbar_subtitle_dark : R.color.sesl_extended_appbar_subtitle_light);
                // Built from fixed arguments, independent of context and theme.
                AgreementRegionConfig regionConfig = new AgreementRegionConfig(22, (byte) 0);
                Drawable backIcon = DrawableUtils.getDrawableOrEmpty(state.context, state.isDarkTheme ? R.drawable.sesl_ic_ab_back_dark : R.drawable.sesl_ic_ab_back_light);
                Drawable innerBackIcon;
                // Unwrap an inset drawable when it holds one
                if (!(backIcon instanceof InsetDrawable) || (innerBackIcon = ((InsetDrawable) backIcon).getDrawable()) == null) {
                    // Reached when backIcon is not an InsetDrawable or its inner drawable is null,
                    // so the original icon is passed on; the assignment in the condition counts
                    // only when both checks pass.
                    innerBackIcon = backIcon;
                }
                return new ActionBarColors(actionBarColor, titleColor, subtitleColor, menuColor, extendedSubtitleColor, regionConfig, innerBackIcon);
            }
            case 8:
                // Title, body, button text and list item text colors, in constructor order, each
                // switching between a dark and a light resource.
                return new AlertDialogTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_dialog_title_text_color_dark : R.color.sesl_dialog_title_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_dialog_body_text_color_dark : R.color.sesl_dialog_body_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_dialog_button_text_color_dark : R.color.sesl_dialog_button_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_select_dialog_list_item_text_dark : R.color.sesl_select_dialog_list_item_text_light));
            case 9:
                return new ButtonColors(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_btn_background_color_dark : R.color.sesl_btn_background_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_btn_text_color_dark : R.color.sesl_btn_text_color_light));
            case 10:
                // The four frames are loaded in the order 024, 000, 025, 001, which kind 18
                // repeats for radio drawables; none depends on isDarkTheme.
                return new CheckToOnDrawables(DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_check_to_on_024), DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_check_to_on_000), DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_check_to_on_025), DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_check_to_on_001));
            case 11: {
                Drawable dialogBackground = DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_dialog_background);
                Drawable innerBackground;
                // The unwrap writes back into dialogBackground, so a non-inset drawable, or an
                // inset one with a null inner drawable, passes through unchanged.
                if ((dialogBackground instanceof InsetDrawable) && (innerBackground = ((InsetDrawable) dialogBackground).getDrawable()) != null) {
                    dialogBackground = innerBackground;
                }
                return new DialogBackground(dialogBackground);
            }
            case 12:
                // Seven colors; the first and fifth use negated conditions but still pick the
                // light resource when isDarkTheme is false.
                return new CommonTokens(BackupUtils.resolveColorLong(state.context, !state.isDarkTheme ? R.color.sesl_primary_color_light : R.color.sesl_primary_color_dark), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_background_color_dark : R.color.sesl_background_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_ripple_color_dark : R.color.sesl_ripple_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_round_and_bgcolor_dark : R.color.sesl_round_and_bgcolor_light), BackupUtils.resolveColorLong(state.context, !state.isDarkTheme ? R.color.sesl_primary_text_color_light : R.color.sesl_primary_text_color_dark), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_secondary_text_color_dark : R.color.sesl_secondary_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_primary_dark_color_dark : R.color.sesl_primary_dark_color_light));
            case 13:
                // The list divider and switch divider colors, both chosen by isDarkTheme.
                return new DividerTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_list_divider_color_dark : R.color.sesl_list_divider_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_switch_divider_color_dark : R.color.sesl_switch_divider_color_light));
            case 14:
                // Eleven arguments from mixed sources: the first is the primary color passed with
                // 0.6f to u_2.b, the third and tenth are u_2 values, the fourth is a
                // ColorConstants list color, and the primary color resource is resolved again for
                // the seventh and eighth.
                return new ListTokens(u_2.b(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_primary_color_dark : R.color.sesl_primary_color_light), 0.6f), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_scrollbar_handle_tint_color_dark : R.color.sesl_scrollbar_handle_tint_color_light), u_2.g, state.isDarkTheme ? ColorConstants.listColorDark : ColorConstants.listColorLight, BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_primary_text_color_dark : R.color.sesl_primary_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_secondary_text_color_dark : R.color.sesl_secondary_text_color_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_primary_color_dark : R.color.sesl_primary_color_light), BackupUtils.resolveColorLong(state.context, !state.isDarkTheme ? R.color.sesl_primary_color_light : R.color.sesl_primary_color_dark), BackupUtils.resolveColorLong(state.context, !state.isDarkTheme ? R.color.sesl_primary_text_color_light : R.color.sesl_primary_text_color_dark), u_2.h, BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_list_ripple_color_dark : R.color.sesl_list_ripple_color_light));
            case 15: {
                ChipTokens chipTokens;
                if (AppUtils.hasActiveThemePackage(state.context)) {
                    // In this path every chip color derives from this single resolved color.
                    long iconTextColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? com.google.android.material.R.color.sesl_bottom_navigation_floating_icon_text_dark : com.google.android.material.R.color.sesl_bottom_navigation_floating_icon_text_light);
                    Lazy lightTokens = TabTokenLazies.lightTokens;
                    // Each derived color passes the base to u_2.b with its own factor (0.7, 0.1,
                    // 0.4), and each falls back to u_2.h when the base equals 16L, as in kind 5.
                    long dimmedColor = iconTextColor != 16L ? u_2.b(iconTextColor, 0.7F) : u_2.h;
                    long faintColor = iconTextColor != 16L ? u_2.b(iconTextColor, 0.1F) : u_2.h;
                    long mutedColor = iconTextColor != 16L ? u_2.b(iconTextColor, 0.4F) : u_2.h;
                    // Slot order is base twice, faint, u_2.h, dimmed twice, muted twice. Example:
                    // with a base other than 16L, slots five and six both hold
                    // u_2.b(iconTextColor, 0.7F) and slots seven and eight u_2.b(iconTextColor,
                    // 0.4F).
                    chipTokens = new ChipTokens(iconTextColor, iconTextColor, faintColor, u_2.h, dimmedColor, dimmedColor, mutedColor, mutedColor);
                } else {
                    // Without a theme package no resource is read; the ChipTokens held by the
                    // TabTokenLazies Lazy for the current mode is returned, so repeated calls
                    // share one instance per mode.
                    chipTokens = state.isDarkTheme ? (ChipTokens) TabTokenLazies.darkTokens.getValue() : (ChipTokens) TabTokenLazies.lightTokens.getValue();
                }
                return chipTokens;
            }
            case 16:
                // Top arrow, bottom arrow and inner round colors, each chosen by isDarkTheme.
                return new GoToTopTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_list_go_to_top_arrow_top_dark_v35 : R.color.sesl_list_go_to_top_arrow_top_light_v35), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_list_go_to_top_arrow_bottom_dark_v35 : R.color.sesl_list_go_to_top_arrow_bottom_light_v35), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_list_go_to_top_inner_round_dark_v26 : R.color.sesl_list_go_to_top_inner_round_light_v26));
            case 17: {
                // The background and stroke colors are resolved apart from the drawable and passed
                // alongside it.
                long backgroundColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_menu_popup_background_color_dark : R.color.sesl_menu_popup_background_color);
                long strokeColor = BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_menu_popup_background_stroke_color_dark : R.color.sesl_menu_popup_background_stroke_color);
                // A null result is handled like a layered one and replaced by
                // DrawableDefaults.transparentDrawable, so PopupMenuColors gets a drawable in
                // every case.
                Drawable popupBackground = DrawableUtils.getDrawableOrEmpty(state.context, state.isDarkTheme ? R.drawable.sesl_menu_popup_background_dark : R.drawable.sesl_menu_popup_background);
                // Layered backgrounds fall back to the default drawable
                return new PopupMenuColors(backgroundColor, strokeColor, popupBackground instanceof LayerDrawable || popupBackground == null ? DrawableDefaults.transparentDrawable : popupBackground);
            }
            case 18:
                // The frames are loaded in the same 024, 000, 025, 001 order as kind 10.
                return new RadioToOnDrawables(DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_radio_to_on_024), DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_radio_to_on_000), DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_radio_to_on_025), DrawableUtils.getDrawableOrEmpty(state.context, R.drawable.sesl_btn_radio_to_on_001));
            case 19:
                // The activated thumb, thumb control, activated seekbar, level control and tick
                // mark colors ignore isDarkTheme; the ColorConstants slider color fills both the
                // third and the sixth argument.
                return new SliderTokens(BackupUtils.resolveColorLong(state.context, R.color.sesl_thumb_control_fill_color_activated), BackupUtils.resolveColorLong(state.context, R.color.sesl_thumb_control_color_activated), state.isDarkTheme ? ColorConstants.sliderColorDark : ColorConstants.sliderColorLight, BackupUtils.resolveColorLong(state.context, R.color.sesl_seekbar_control_color_activated), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_seekbar_control_color_default_dark : R.color.sesl_seekbar_control_color_default), state.isDarkTheme ? ColorConstants.sliderColorDark : ColorConstants.sliderColorLight, state.isDarkTheme ? ColorConstants.sliderSecondaryColorDark : ColorConstants.sliderSecondaryColorLight, BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_seekbar_overlap_color_activated_dark : R.color.sesl_seekbar_overlap_color_activated_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_seekbar_overlap_color_default_dark : R.color.sesl_seekbar_overlap_color_default_light), BackupUtils.resolveColorLong(state.context, R.color.sesl_seekbar_level_control_color_default), BackupUtils.resolveColorLong(state.context, R.color.sesl_tick_mark_seekbar_level));
            default:
                // Reached for every kind outside 0 through 19; the item text color and the icon
                // color are each chosen by isDarkTheme.
                return new SpinnerTokens(BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_spinner_item_text_color_normal_dark : R.color.sesl_spinner_item_text_color_normal_light), BackupUtils.resolveColorLong(state.context, state.isDarkTheme ? R.color.sesl_spinner_icon_color_default_dark : R.color.sesl_spinner_icon_color_default_light));
        }
    }
}
