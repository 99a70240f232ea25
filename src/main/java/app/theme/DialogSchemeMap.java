/*
 * Maps the dialog drawable key Background to index 1 at class load; every other ordinal keeps 0,
 * and a Background constant absent at run time is skipped rather than failing.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslDialogDrawableSchemeKeyTokens;

public abstract class DialogSchemeMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslDialogDrawableSchemeKeyTokens;

    // Maps each key token to its switch index.
    static {
        int[] mapping = new int[SeslDialogDrawableSchemeKeyTokens.values().length];
        try {
            mapping[SeslDialogDrawableSchemeKeyTokens.Background.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslDialogDrawableSchemeKeyTokens = mapping;
    }
}
