package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslFloatingAppBarColorSchemeKeyTokens;

public abstract class FloatingAppBarColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslFloatingAppBarColorSchemeKeyTokens;

    static {
        // Only ContentColor gets a case. Every other ordinal stays 0 and takes the default path.
        int[] ordinals = new int[SeslFloatingAppBarColorSchemeKeyTokens.values().length];
        // Skipped if ContentColor is absent at runtime.
        try {
            ordinals[SeslFloatingAppBarColorSchemeKeyTokens.ContentColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslFloatingAppBarColorSchemeKeyTokens = ordinals;
    }
}
