/*
 * Declares the contract for a full color scheme: one getter per semantic token, each returning a
 * color as a long. SeslTokenColors stores SeslTokenLightColorScheme.INSTANCE and
 * SeslTokenDarkColorScheme.INSTANCE under this type. Callers therefore read tokens the same way
 * whatever the theme, and switch themes by swapping the scheme object. The tokens fall into groups
 * by name prefix: component, effect, state, support and sys.
 */
package com.samsung.android.sesl.token;

/**
 * Adding or removing a getter here forces every implementing class, including the light and dark
 * schemes, to change with it, so keep them in step.
 */
public interface SeslTokenColorScheme {
    /**
     * Component tokens, named after single widgets: dialog, navibar and picker.
     */
    long getBasic_token_component_dialog_outline();

    long getBasic_token_component_dialog_surface_container();

    long getBasic_token_component_dialog_surface_container_low();

    long getBasic_token_component_navibar_surface_gesture_icon();

    long getBasic_token_component_navibar_surface_icon();

    long getBasic_token_component_navibar_surface_icon_outline();

    long getBasic_token_component_navibar_translucent_background();

    long getBasic_token_component_navibar_transparent_icon_fill();

    long getBasic_token_component_navibar_transparent_icon_outline();

    long getBasic_token_component_picker_outline();

    /**
     * Effect tokens, named for blur and shadow. The blur outline has separate start and end
     * getters, so a caller that needs both ends must read both.
     */
    long getBasic_token_effect_blur_chip();

    long getBasic_token_effect_blur_component_blur_outline_end();

    long getBasic_token_effect_blur_component_blur_outline_start();

    long getBasic_token_effect_blur_surface();

    long getBasic_token_effect_shadow_default();

    long getBasic_token_effect_shadow_variant();

    /**
     * State tokens, named for the pressed, scrim and selected states.
     */
    long getBasic_token_state_pressed_on_color();

    long getBasic_token_state_pressed_on_surface();

    long getBasic_token_state_pressed_on_surface_variant();

    long getBasic_token_state_scrim_default();

    long getBasic_token_state_scrim_help_overlay();

    long getBasic_token_state_scrim_on_blur_small_screen();

    long getBasic_token_state_scrim_on_blur_small_screen_variant();

    long getBasic_token_state_selected_on_background();

    long getBasic_token_state_selected_on_surface();

    long getBasic_token_state_selected_on_surface_variant();

    /**
     * Support tokens, named for headers, library and template canvases, and the small-screen
     * cover.
     */
    long getBasic_token_support_header_background();

    long getBasic_token_support_header_button_surface();

    long getBasic_token_support_library_canvas_background();

    long getBasic_token_support_smallscreen_cover();

    long getBasic_token_support_smallscreen_cover_fixed();

    long getBasic_token_support_template_canvas_background();

    /**
     * System tokens are the largest group. Their getters are listed alphabetically, so related
     * levels such as surface_container_low and surface_container_high sit close together.
     */
    long getBasic_token_sys_background();

    long getBasic_token_sys_background_variant();

    long getBasic_token_sys_green();

    long getBasic_token_sys_green_bright();

    long getBasic_token_sys_on_surface_container();

    long getBasic_token_sys_on_surface_container_fixed();

    long getBasic_token_sys_on_surface_container_fixed_variant();

    long getBasic_token_sys_on_surface_container_high();

    long getBasic_token_sys_on_surface_container_highest();

    long getBasic_token_sys_on_surface_container_low();

    long getBasic_token_sys_on_surface_container_lowest();

    long getBasic_token_sys_orange();

    long getBasic_token_sys_orange_bright();

    long getBasic_token_sys_outline();

    long getBasic_token_sys_outline_high();

    long getBasic_token_sys_outline_highest();

    long getBasic_token_sys_outline_low();

    long getBasic_token_sys_primary();

    long getBasic_token_sys_primary_bright();

    long getBasic_token_sys_primary_high();

    long getBasic_token_sys_red();

    long getBasic_token_sys_red_bright();

    long getBasic_token_sys_surface();

    long getBasic_token_sys_surface_bright();

    long getBasic_token_sys_surface_brightest();

    long getBasic_token_sys_surface_container();

    long getBasic_token_sys_surface_container_fixed();

    long getBasic_token_sys_surface_container_fixed_variant();

    long getBasic_token_sys_surface_container_high();

    long getBasic_token_sys_surface_container_higher();

    long getBasic_token_sys_surface_container_highest();

    long getBasic_token_sys_surface_container_low();

    long getBasic_token_sys_surface_container_lowest();

    long getBasic_token_sys_surface_fixed();

    long getBasic_token_sys_surface_fixed_variant();

    long getBasic_token_sys_surface_variant();

    long getBasic_token_sys_tone_on_tone();

    long getBasic_token_sys_tone_on_tone_high();
}
