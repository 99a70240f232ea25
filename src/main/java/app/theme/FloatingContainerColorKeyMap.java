package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslFloatingContainerColorSchemeKeyTokens;

public abstract class FloatingContainerColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslFloatingContainerColorSchemeKeyTokens;

    static {
        // Only ContainerColor gets a case. Other ordinals stay 0 and take the default path.
        int[] ordinals = new int[SeslFloatingContainerColorSchemeKeyTokens.values().length];
        // Skipped if ContainerColor is absent at runtime.
        try {
            ordinals[SeslFloatingContainerColorSchemeKeyTokens.ContainerColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslFloatingContainerColorSchemeKeyTokens = ordinals;
    }
}
