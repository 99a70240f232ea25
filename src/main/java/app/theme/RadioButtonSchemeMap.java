/*
 * At class load, maps the radio button drawable keys Selected, Unselected, DisabledOn and
 * DisabledOff by ordinal to 1 through 4; other ordinals stay 0, and a constant absent at run time
 * is skipped.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslRadioButtonDrawableSchemeKeyTokens;

public abstract class RadioButtonSchemeMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslRadioButtonDrawableSchemeKeyTokens;

    // Maps each key token to its switch index.
    static {
        // One slot per enum constant, so every ordinal indexes inside the array.
        int[] mapping = new int[SeslRadioButtonDrawableSchemeKeyTokens.values().length];
        try {
            mapping[SeslRadioButtonDrawableSchemeKeyTokens.Selected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslRadioButtonDrawableSchemeKeyTokens.Unselected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslRadioButtonDrawableSchemeKeyTokens.DisabledOn.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslRadioButtonDrawableSchemeKeyTokens.DisabledOff.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslRadioButtonDrawableSchemeKeyTokens = mapping;
    }
}
