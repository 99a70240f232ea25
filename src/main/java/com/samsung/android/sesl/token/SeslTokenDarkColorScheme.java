/*
 * Supplies one fixed set of colour tokens through the SeslTokenColorScheme interface. Every value
 * is a compile-time long constant, and every constant has an instance getter, named get plus the
 * constant's name, that returns it unchanged. Callers that hold the interface reach these values
 * through INSTANCE, while code that names this class can read the static fields directly, and both
 * paths give the same numbers. No field can change and no method computes anything, so there is no
 * call order to keep. Several tokens hold the same value but remain separate constants.
 */
package com.samsung.android.sesl.token;

// Dark theme colour tokens, each stored as an unsigned ARGB value.
public final class SeslTokenDarkColorScheme implements SeslTokenColorScheme {
    /**
     * Shared instance to pass wherever a SeslTokenColorScheme is expected. The class has no
     * instance state, so this or any other instance returns the same value from every getter.
     */
    public static final SeslTokenDarkColorScheme INSTANCE = new SeslTokenDarkColorScheme();
    /**
     * Values are 32-bit patterns kept in a long so that they stay non-negative. For example,
     * 352321535 is 0x14FFFFFF: top byte 0x14, with all of the low 24 bits set.
     */
    public static final long basic_token_component_dialog_outline = 352321535;
    /**
     * Literals above Integer.MAX_VALUE (2147483647) need the L suffix. Smaller ones, such as the
     * line above, are int literals widened to long, which keeps their value because they are
     * positive. This value is repeated by sys_outline and sys_surface_container_higher.
     */
    public static final long basic_token_component_dialog_surface_container = 4284703592L;
    public static final long basic_token_component_dialog_surface_container_low = 1550017384;
    public static final long basic_token_component_navibar_surface_gesture_icon = 3271557119L;
    /**
     * 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value. navibar_transparent_icon_fill
     * and support_smallscreen_cover hold the same number.
     */
    public static final long basic_token_component_navibar_surface_icon = 4294967295L;
    /**
     * 436207616 is 0x1A000000, top byte 0x1A with the low 24 bits zero. It is reused by
     * navibar_transparent_icon_outline and effect_shadow_variant.
     */
    public static final long basic_token_component_navibar_surface_icon_outline = 436207616;
    public static final long basic_token_component_navibar_translucent_background = 2990160445L;
    public static final long basic_token_component_navibar_transparent_icon_fill = 4294967295L;
    public static final long basic_token_component_navibar_transparent_icon_outline = 436207616;
    public static final long basic_token_component_picker_outline = 855638016;
    /**
     * 2147483648 is 0x80000000, one above Integer.MAX_VALUE, so it must be written as a long
     * literal. Narrowed to int it becomes Integer.MIN_VALUE.
     */
    public static final long basic_token_effect_blur_chip = 2147483648L;
    /**
     * 16777215 is 0x00FFFFFF, a zero top byte with every lower bit set. The outline start value on
     * the next line, 452984831, is 0x1AFFFFFF: the same low bits under top byte 0x1A.
     */
    public static final long basic_token_effect_blur_component_blur_outline_end = 16777215;
    public static final long basic_token_effect_blur_component_blur_outline_start = 452984831;
    public static final long basic_token_effect_blur_surface = 3426368061L;
    /**
     * The two shadow values differ only in the top byte: 0x59000000 here and 0x1A000000 for the
     * variant. The low 24 bits of both are zero.
     */
    public static final long basic_token_effect_shadow_default = 1493172224;
    public static final long basic_token_effect_shadow_variant = 436207616;
    /**
     * 704643071 is 0x29FFFFFF and 872415231 on the next line is 0x33FFFFFF.
     * pressed_on_surface_variant repeats the first, and selected_on_background repeats the second.
     */
    public static final long basic_token_state_pressed_on_color = 704643071;
    public static final long basic_token_state_pressed_on_surface = 872415231;
    public static final long basic_token_state_pressed_on_surface_variant = 704643071;
    /**
     * scrim_default and both on_blur_small_screen scrims have zero low 24 bits and differ in the
     * top byte: 0xB2000000 here, 0x26000000 and 0xCC000000 below. Only the 0x26 one fits an int
     * literal; the other two need L.
     */
    public static final long basic_token_state_scrim_default = 2986344448L;
    public static final long basic_token_state_scrim_help_overlay = 3206882600L;
    public static final long basic_token_state_scrim_on_blur_small_screen = 637534208;
    public static final long basic_token_state_scrim_on_blur_small_screen_variant = 3422552064L;
    public static final long basic_token_state_selected_on_background = 872415231;
    public static final long basic_token_state_selected_on_surface = 452984831;
    public static final long basic_token_state_selected_on_surface_variant = 452984831;
    public static final long basic_token_support_header_background = 4282467920L;
    public static final long basic_token_support_header_button_surface = 4283916920L;
    /**
     * 4278190080 is 0xFF000000. Cast to int it becomes -16777216, so any consumer that narrows to
     * int gets a negative number for every value at or above 2147483648.
     */
    public static final long basic_token_support_library_canvas_background = 4278190080L;
    public static final long basic_token_support_smallscreen_cover = 4294967295L;
    public static final long basic_token_support_smallscreen_cover_fixed = 4280624424L;
    public static final long basic_token_support_template_canvas_background = 4282006077L;
    /**
     * 4278255874 is 0xFF010102. It is repeated by sys_background_variant,
     * on_surface_container_fixed_variant, surface_container_fixed_variant,
     * surface_container_lowest and surface_fixed_variant; changing one of these constants leaves
     * the others as they are.
     */
    public static final long basic_token_sys_background = 4278255874L;
    public static final long basic_token_sys_background_variant = 4278255874L;
    public static final long basic_token_sys_green = 4279347295L;
    public static final long basic_token_sys_green_bright = 4284145824L;
    public static final long basic_token_sys_on_surface_container = 4291611854L;
    /**
     * 4294769919 is shared by on_surface_container_fixed, on_surface_container_highest and
     * surface_container_fixed.
     */
    public static final long basic_token_sys_on_surface_container_fixed = 4294769919L;
    public static final long basic_token_sys_on_surface_container_fixed_variant = 4278255874L;
    public static final long basic_token_sys_on_surface_container_high = 4293519852L;
    public static final long basic_token_sys_on_surface_container_highest = 4294769919L;
    public static final long basic_token_sys_on_surface_container_low = 4290230203L;
    public static final long basic_token_sys_on_surface_container_lowest = 4288914343L;
    public static final long basic_token_sys_orange = 4293286679L;
    public static final long basic_token_sys_orange_bright = 4294279753L;
    public static final long basic_token_sys_outline = 4284703592L;
    public static final long basic_token_sys_outline_high = 4288914343L;
    public static final long basic_token_sys_outline_highest = 4293519852L;
    public static final long basic_token_sys_outline_low = 4282006077L;
    /**
     * sys_primary stands alone, while primary_bright and primary_high on the next two lines hold
     * the same value, 4284059647.
     */
    public static final long basic_token_sys_primary = 4281891583L;
    public static final long basic_token_sys_primary_bright = 4284059647L;
    public static final long basic_token_sys_primary_high = 4284059647L;
    public static final long basic_token_sys_red = 4292427318L;
    public static final long basic_token_sys_red_bright = 4294273378L;
    /**
     * sys_surface equals sys_surface_variant. The next two values recur as well: 4280624424 in
     * surface_container_low and support_smallscreen_cover_fixed, and 4282006077 in
     * surface_container, outline_low and support_template_canvas_background.
     */
    public static final long basic_token_sys_surface = 4279703322L;
    public static final long basic_token_sys_surface_bright = 4280624424L;
    public static final long basic_token_sys_surface_brightest = 4282006077L;
    public static final long basic_token_sys_surface_container = 4282006077L;
    public static final long basic_token_sys_surface_container_fixed = 4294769919L;
    public static final long basic_token_sys_surface_container_fixed_variant = 4278255874L;
    public static final long basic_token_sys_surface_container_high = 4283256146L;
    public static final long basic_token_sys_surface_container_higher = 4284703592L;
    public static final long basic_token_sys_surface_container_highest = 4286874759L;
    public static final long basic_token_sys_surface_container_low = 4280624424L;
    public static final long basic_token_sys_surface_container_lowest = 4278255874L;
    public static final long basic_token_sys_surface_fixed = 4283256146L;
    public static final long basic_token_sys_surface_fixed_variant = 4278255874L;
    public static final long basic_token_sys_surface_variant = 4279703322L;
    /**
     * Both tone-on-tone values lack the L suffix because they are below 2147483648 and fit an int
     * literal.
     */
    public static final long basic_token_sys_tone_on_tone = 452787455;
    public static final long basic_token_sys_tone_on_tone_high = 654114047;

    /**
     * Getters follow their own order, not the field order above. Each returns its constant as a
     * long, so 4280624424 reaches callers unchanged rather than as a negative int.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_smallscreen_cover_fixed() {
        return basic_token_support_smallscreen_cover_fixed;
    }

    /**
     * Returns the same number as the background_variant and surface_container_lowest getters,
     * because their constants are equal.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_background() {
        return basic_token_sys_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container() {
        return basic_token_sys_on_surface_container;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_high() {
        return basic_token_sys_on_surface_container_high;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_highest() {
        return basic_token_sys_on_surface_container_highest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_low() {
        return basic_token_sys_on_surface_container_low;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_lowest() {
        return basic_token_sys_on_surface_container_lowest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_pressed_on_surface() {
        return basic_token_state_pressed_on_surface;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline() {
        return basic_token_sys_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline_high() {
        return basic_token_sys_outline_high;
    }

    /**
     * Returns 4281891583, which differs from the bright and high primary getters; those two return
     * the same value.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_primary() {
        return basic_token_sys_primary;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface() {
        return basic_token_sys_surface;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_bright() {
        return basic_token_sys_surface_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_brightest() {
        return basic_token_sys_surface_brightest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container() {
        return basic_token_sys_surface_container;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_high() {
        return basic_token_sys_surface_container_high;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_higher() {
        return basic_token_sys_surface_container_higher;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_highest() {
        return basic_token_sys_surface_container_highest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_low() {
        return basic_token_sys_surface_container_low;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_lowest() {
        return basic_token_sys_surface_container_lowest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_variant() {
        return basic_token_sys_surface_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_dialog_outline() {
        return basic_token_component_dialog_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_dialog_surface_container() {
        return basic_token_component_dialog_surface_container;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_dialog_surface_container_low() {
        return basic_token_component_dialog_surface_container_low;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_surface_gesture_icon() {
        return basic_token_component_navibar_surface_gesture_icon;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_surface_icon() {
        return basic_token_component_navibar_surface_icon;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_surface_icon_outline() {
        return basic_token_component_navibar_surface_icon_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_translucent_background() {
        return basic_token_component_navibar_translucent_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_transparent_icon_fill() {
        return basic_token_component_navibar_transparent_icon_fill;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_transparent_icon_outline() {
        return basic_token_component_navibar_transparent_icon_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_picker_outline() {
        return basic_token_component_picker_outline;
    }

    /**
     * Returns 0x80000000. Narrowing this result to int yields -2147483648.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_blur_chip() {
        return basic_token_effect_blur_chip;
    }

    /**
     * Returns 16777215 (0x00FFFFFF), the only colour constant here with a zero top byte; every
     * other value is at least 0x14000000.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_blur_component_blur_outline_end() {
        return basic_token_effect_blur_component_blur_outline_end;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_blur_component_blur_outline_start() {
        return basic_token_effect_blur_component_blur_outline_start;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_blur_surface() {
        return basic_token_effect_blur_surface;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_shadow_default() {
        return basic_token_effect_shadow_default;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_shadow_variant() {
        return basic_token_effect_shadow_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_pressed_on_color() {
        return basic_token_state_pressed_on_color;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_pressed_on_surface_variant() {
        return basic_token_state_pressed_on_surface_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_default() {
        return basic_token_state_scrim_default;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_help_overlay() {
        return basic_token_state_scrim_help_overlay;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_on_blur_small_screen() {
        return basic_token_state_scrim_on_blur_small_screen;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_on_blur_small_screen_variant() {
        return basic_token_state_scrim_on_blur_small_screen_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_selected_on_background() {
        return basic_token_state_selected_on_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_selected_on_surface() {
        return basic_token_state_selected_on_surface;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_selected_on_surface_variant() {
        return basic_token_state_selected_on_surface_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_header_background() {
        return basic_token_support_header_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_header_button_surface() {
        return basic_token_support_header_button_surface;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_library_canvas_background() {
        return basic_token_support_library_canvas_background;
    }

    /**
     * Returns 0xFFFFFFFF, which becomes -1 if cast to int.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_smallscreen_cover() {
        return basic_token_support_smallscreen_cover;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_template_canvas_background() {
        return basic_token_support_template_canvas_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_background_variant() {
        return basic_token_sys_background_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_green() {
        return basic_token_sys_green;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_green_bright() {
        return basic_token_sys_green_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_fixed() {
        return basic_token_sys_on_surface_container_fixed;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_fixed_variant() {
        return basic_token_sys_on_surface_container_fixed_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_orange() {
        return basic_token_sys_orange;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_orange_bright() {
        return basic_token_sys_orange_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline_low() {
        return basic_token_sys_outline_low;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline_highest() {
        return basic_token_sys_outline_highest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_primary_bright() {
        return basic_token_sys_primary_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_primary_high() {
        return basic_token_sys_primary_high;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_red() {
        return basic_token_sys_red;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_red_bright() {
        return basic_token_sys_red_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_fixed() {
        return basic_token_sys_surface_container_fixed;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_fixed_variant() {
        return basic_token_sys_surface_container_fixed_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_fixed() {
        return basic_token_sys_surface_fixed;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_fixed_variant() {
        return basic_token_sys_surface_fixed_variant;
    }

    /**
     * The tone-on-tone getters return values below 2147483648, so an int cast leaves them
     * unchanged.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_tone_on_tone() {
        return basic_token_sys_tone_on_tone;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_tone_on_tone_high() {
        return basic_token_sys_tone_on_tone_high;
    }
}
