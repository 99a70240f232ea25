/*
 * Supplies one fixed set of color token values for the SeslTokenColorScheme interface. Each value
 * is offered both as a public static long constant and through a getter that returns it. Code
 * written against the interface reads values through INSTANCE, while code naming a field directly
 * gets the constant copied into its own class at compile time. Nothing here changes after class
 * initialization. Many tokens repeat another token's value as separate literals, so changing a
 * shared value means editing each literal.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenLightColorScheme implements SeslTokenColorScheme {
    /**
     * The private constructor leaves INSTANCE as the only object this class creates. Every getter
     * reads a static field, so the instance carries no state and exists so the scheme can be
     * passed where a SeslTokenColorScheme is expected.
     */
    public static final SeslTokenLightColorScheme INSTANCE = new SeslTokenLightColorScheme();
    /**
     * Values are held in long because many exceed Integer.MAX_VALUE (2147483647), yet all stay
     * below 2^32. This one, 4281891583, would turn negative if narrowed to int, which keeps only
     * the low 32 bits. As static final primitives with constant initializers these are
     * compile-time constants, so a class that reads a field directly must be recompiled to see a
     * new value, while reads through the getters are not affected that way.
     */
    public static final long basic_token_sys_primary = 4281891583L;
    /**
     * Same value as basic_token_sys_primary; the green, orange and red bright tokens below
     * likewise repeat their base token, so editing one of a pair leaves the other as it was.
     */
    public static final long basic_token_sys_primary_bright = 4281891583L;
    public static final long basic_token_sys_primary_high = 4281230804L;
    /**
     * basic_token_sys_surface_container_low below repeats this value.
     */
    public static final long basic_token_sys_background = 4294177781L;
    /**
     * 4294769919 recurs in eight constants: background_variant, surface, surface_bright,
     * surface_brightest, surface_container_lowest, surface_container_fixed,
     * on_surface_container_fixed and component_dialog_surface_container.
     */
    public static final long basic_token_sys_background_variant = 4294769919L;
    public static final long basic_token_sys_surface = 4294769919L;
    public static final long basic_token_sys_surface_variant = 4293519852L;
    public static final long basic_token_sys_surface_bright = 4294769919L;
    public static final long basic_token_sys_surface_brightest = 4294769919L;
    /**
     * Read from lowest to highest, the surface_container values fall numerically: 4294769919,
     * 4294177781, 4293190887, 4291611854, 4288914343, 4286874759. The two fixed tokens are
     * declared in between but sit outside that sequence.
     */
    public static final long basic_token_sys_surface_container_lowest = 4294769919L;
    public static final long basic_token_sys_surface_container_low = 4294177781L;
    public static final long basic_token_sys_surface_container = 4293190887L;
    /**
     * Fixed tokens keep one value in both themes: these equal the dark scheme's.
     */
    public static final long basic_token_sys_surface_container_fixed = 4294769919L;
    /**
     * 4278255874 is shared with surface_fixed_variant, on_surface_container_highest and
     * on_surface_container_fixed_variant.
     */
    public static final long basic_token_sys_surface_container_fixed_variant = 4278255874L;
    /**
     * Equal to basic_token_sys_outline, just as surface_container equals outline_low and
     * surface_container_highest equals outline_high.
     */
    public static final long basic_token_sys_surface_container_high = 4291611854L;
    public static final long basic_token_sys_surface_container_higher = 4288914343L;
    public static final long basic_token_sys_surface_container_highest = 4286874759L;
    /**
     * Equal to basic_token_sys_on_surface_container.
     */
    public static final long basic_token_sys_surface_fixed = 4283256146L;
    public static final long basic_token_sys_surface_fixed_variant = 4278255874L;
    /**
     * Starts where the surface_container sequence ends, at 4286874759, and falls numerically
     * through 4284703592, 4283256146 and 4280624424 to 4278255874 at highest.
     */
    public static final long basic_token_sys_on_surface_container_lowest = 4286874759L;
    public static final long basic_token_sys_on_surface_container_low = 4284703592L;
    public static final long basic_token_sys_on_surface_container = 4283256146L;
    /**
     * Equal to basic_token_sys_outline_highest.
     */
    public static final long basic_token_sys_on_surface_container_high = 4280624424L;
    public static final long basic_token_sys_on_surface_container_highest = 4278255874L;
    public static final long basic_token_sys_on_surface_container_fixed = 4294769919L;
    public static final long basic_token_sys_on_surface_container_fixed_variant = 4278255874L;
    public static final long basic_token_sys_outline = 4291611854L;
    public static final long basic_token_sys_outline_low = 4293190887L;
    public static final long basic_token_sys_outline_high = 4286874759L;
    public static final long basic_token_sys_outline_highest = 4280624424L;
    public static final long basic_token_sys_green = 4279347295L;
    public static final long basic_token_sys_green_bright = 4279347295L;
    public static final long basic_token_sys_orange = 4293286679L;
    public static final long basic_token_sys_orange_bright = 4293286679L;
    public static final long basic_token_sys_red = 4292427318L;
    public static final long basic_token_sys_red_bright = 4292427318L;
    /**
     * tone_on_tone_high exceeds this by exactly 218103808, which is 13 × 2^24, so the two values
     * differ only in their top 8 bits.
     */
    public static final long basic_token_sys_tone_on_tone = 219617050L;
    public static final long basic_token_sys_tone_on_tone_high = 437720858L;
    /**
     * The pressed and selected values below have all of their low 24 bits zero, so only the top 8
     * bits vary: 436207616 is 26 × 2^24, 687865856 is 41 × 2^24 and 218103808 is 13 × 2^24.
     */
    public static final long basic_token_state_pressed_on_color = 436207616L;
    public static final long basic_token_state_pressed_on_surface = 436207616L;
    public static final long basic_token_state_pressed_on_surface_variant = 687865856L;
    public static final long basic_token_state_selected_on_background = 218103808L;
    public static final long basic_token_state_selected_on_surface = 436207616L;
    public static final long basic_token_state_selected_on_surface_variant = 218103808L;
    /**
     * The first three scrim values are also multiples of 2^24 (46, 38 and 204 times), and the
     * _variant one lies above Integer.MAX_VALUE. help_overlay, at 3206882600, has nonzero low
     * bits.
     */
    public static final long basic_token_state_scrim_default = 771751936L;
    public static final long basic_token_state_scrim_on_blur_small_screen = 637534208L;
    public static final long basic_token_state_scrim_on_blur_small_screen_variant = 3422552064L;
    public static final long basic_token_state_scrim_help_overlay = 3206882600L;
    /**
     * Both shadow values are multiples of 2^24: 36 and 10 times.
     */
    public static final long basic_token_effect_shadow_default = 603979776L;
    public static final long basic_token_effect_shadow_variant = 167772160L;
    public static final long basic_token_effect_blur_chip = 3002332149L;
    public static final long basic_token_effect_blur_surface = 3439131903L;
    /**
     * 16777215 is 2^24 − 1, with every low 24 bit set and the top 8 bits zero. That is the reverse
     * of 4278190080, used by the smallscreen_cover tokens.
     */
    public static final long basic_token_effect_blur_component_blur_outline_end = 16777215L;
    public static final long basic_token_effect_blur_component_blur_outline_start = 3003121663L;
    public static final long basic_token_component_picker_outline = 855638016L;
    public static final long basic_token_component_dialog_surface_container = 4294769919L;
    /**
     * Equal to basic_token_component_navibar_translucent_background.
     */
    public static final long basic_token_component_dialog_surface_container_low = 3002924287L;
    /**
     * 1308622847 is below Integer.MAX_VALUE, unlike the two dialog surface values above it.
     */
    public static final long basic_token_component_dialog_outline = 1308622847L;
    public static final long basic_token_component_navibar_surface_gesture_icon = 1325400064L;
    /**
     * 4294967295 is 2^32 − 1, the largest value that fits in 32 bits, and narrowing it to int
     * gives -1; support_library_canvas_background repeats it.
     */
    public static final long basic_token_component_navibar_transparent_icon_outline = 4294967295L;
    /**
     * Shares 2566914048, which is 153 × 2^24, with navibar_surface_icon.
     */
    public static final long basic_token_component_navibar_transparent_icon_fill = 2566914048L;
    public static final long basic_token_component_navibar_surface_icon = 2566914048L;
    public static final long basic_token_component_navibar_surface_icon_outline = 1509949439L;
    public static final long basic_token_component_navibar_translucent_background = 3002924287L;
    /**
     * The three support header and template values are not repeated by any other token in this
     * class.
     */
    public static final long basic_token_support_header_background = 4293784575L;
    public static final long basic_token_support_header_button_surface = 4292273151L;
    public static final long basic_token_support_library_canvas_background = 4294967295L;
    public static final long basic_token_support_template_canvas_background = 4292007389L;
    /**
     * 4278190080 is 255 × 2^24, with the top 8 bits all set and the low 24 bits zero; the _fixed
     * token below repeats it.
     */
    public static final long basic_token_support_smallscreen_cover = 4278190080L;
    public static final long basic_token_support_smallscreen_cover_fixed = 4278190080L;

    /**
     * Nothing to initialise, since every value is a static constant.
     */
    private SeslTokenLightColorScheme() {
    }

    /**
     * Each getter returns the static field of the same name, so a result never varies between
     * calls and equals the field declared above. A value edited here reaches interface callers
     * through these getters.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_primary() {
        return basic_token_sys_primary;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_primary_bright() {
        return basic_token_sys_primary_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_primary_high() {
        return basic_token_sys_primary_high;
    }

    /**
     * Returns 4294177781, the same value getBasic_token_sys_surface_container_low returns.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_background() {
        return basic_token_sys_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_background_variant() {
        return basic_token_sys_background_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface() {
        return basic_token_sys_surface;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_variant() {
        return basic_token_sys_surface_variant;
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
    public long getBasic_token_sys_surface_container_lowest() {
        return basic_token_sys_surface_container_lowest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_low() {
        return basic_token_sys_surface_container_low;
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
    public long getBasic_token_sys_surface_fixed() {
        return basic_token_sys_surface_fixed;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_fixed_variant() {
        return basic_token_sys_surface_fixed_variant;
    }

    /**
     * Returns the lowest step of the on_surface_container sequence, equal to what
     * getBasic_token_sys_surface_container_highest returns.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_lowest() {
        return basic_token_sys_on_surface_container_lowest;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_low() {
        return basic_token_sys_on_surface_container_low;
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

    /**
     * The surface_container_fixed getters are placed after the on_surface_container sequence,
     * though their fields are declared earlier; placement has no effect on the values returned.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_fixed() {
        return basic_token_sys_surface_container_fixed;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_surface_container_fixed_variant() {
        return basic_token_sys_surface_container_fixed_variant;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_fixed() {
        return basic_token_sys_on_surface_container_fixed;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_on_surface_container_fixed_variant() {
        return basic_token_sys_on_surface_container_fixed_variant;
    }

    /**
     * Returns 4291611854, equal to what getBasic_token_sys_surface_container_high returns.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline() {
        return basic_token_sys_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline_low() {
        return basic_token_sys_outline_low;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline_high() {
        return basic_token_sys_outline_high;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_outline_highest() {
        return basic_token_sys_outline_highest;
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
    public long getBasic_token_sys_orange() {
        return basic_token_sys_orange;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_orange_bright() {
        return basic_token_sys_orange_bright;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_red() {
        return basic_token_sys_red;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_red_bright() {
        return basic_token_sys_red_bright;
    }

    /**
     * Returns 219617050, which is below Integer.MAX_VALUE, so unlike the surface getters its value
     * stays positive if narrowed to int.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_tone_on_tone() {
        return basic_token_sys_tone_on_tone;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_sys_tone_on_tone_high() {
        return basic_token_sys_tone_on_tone_high;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_pressed_on_color() {
        return basic_token_state_pressed_on_color;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_pressed_on_surface() {
        return basic_token_state_pressed_on_surface;
    }

    /**
     * Returns 687865856 (41 × 2^24), the largest of the pressed values; the other two return
     * 436207616.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_pressed_on_surface_variant() {
        return basic_token_state_pressed_on_surface_variant;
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

    /**
     * Returns 771751936, which is 46 × 2^24.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_default() {
        return basic_token_state_scrim_default;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_on_blur_small_screen() {
        return basic_token_state_scrim_on_blur_small_screen;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_on_blur_small_screen_variant() {
        return basic_token_state_scrim_on_blur_small_screen_variant;
    }

    /**
     * Of the scrim getters, only this one returns a value with nonzero low 24 bits.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_state_scrim_help_overlay() {
        return basic_token_state_scrim_help_overlay;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_shadow_default() {
        return basic_token_effect_shadow_default;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_shadow_variant() {
        return basic_token_effect_shadow_variant;
    }

    /**
     * Returns 3002332149, above Integer.MAX_VALUE, so it turns negative if narrowed to int.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_blur_chip() {
        return basic_token_effect_blur_chip;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_effect_blur_surface() {
        return basic_token_effect_blur_surface;
    }

    /**
     * Returns 16777215, whose top 8 bits are zero, while the start getter returns 3003121663.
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
    public long getBasic_token_component_picker_outline() {
        return basic_token_component_picker_outline;
    }

    /**
     * Returns 4294769919, the value shared with the surface tokens.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_dialog_surface_container() {
        return basic_token_component_dialog_surface_container;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_dialog_surface_container_low() {
        return basic_token_component_dialog_surface_container_low;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_dialog_outline() {
        return basic_token_component_dialog_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_surface_gesture_icon() {
        return basic_token_component_navibar_surface_gesture_icon;
    }

    /**
     * Returns 4294967295, which becomes -1 if narrowed to int.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_transparent_icon_outline() {
        return basic_token_component_navibar_transparent_icon_outline;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_transparent_icon_fill() {
        return basic_token_component_navibar_transparent_icon_fill;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_surface_icon() {
        return basic_token_component_navibar_surface_icon;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_surface_icon_outline() {
        return basic_token_component_navibar_surface_icon_outline;
    }

    /**
     * Returns 3002924287, the same value as getBasic_token_component_dialog_surface_container_low.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_component_navibar_translucent_background() {
        return basic_token_component_navibar_translucent_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_header_background() {
        return basic_token_support_header_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_header_button_surface() {
        return basic_token_support_header_button_surface;
    }

    /**
     * Returns the same 4294967295 as the navibar transparent icon outline getter.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_library_canvas_background() {
        return basic_token_support_library_canvas_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_template_canvas_background() {
        return basic_token_support_template_canvas_background;
    }

    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_smallscreen_cover() {
        return basic_token_support_smallscreen_cover;
    }

    /**
     * Returns the same 4278190080 as getBasic_token_support_smallscreen_cover, but from a separate
     * literal, so the two can be changed apart.
     */
    @Override // com.samsung.android.sesl.token.SeslTokenColorScheme
    public long getBasic_token_support_smallscreen_cover_fixed() {
        return basic_token_support_smallscreen_cover_fixed;
    }
}
