/*
 * Builds a table from the ordinal of each SuggestionSnackBarAnimationStep to a case number, for
 * use when switching on a step. ENTER_1_DOT_SLIDE_IN, ENTER_2_DOT_EXPAND and EXIT_START map to 1,
 * 2 and 3; any other step stays 0.
 */
package com.samsung.sesl.compose.component;

public abstract class SnackBarAnimationStepMapping {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$SuggestionSnackBarAnimationStep;

    static {
        int[] mapping = new int[SuggestionSnackBarAnimationStep.values().length];
        // If a constant is missing at run time, NoSuchFieldError is raised. Catching it leaves
        // that entry at 0 instead of failing class initialization.
        try {
            mapping[SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SuggestionSnackBarAnimationStep.EXIT_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$SuggestionSnackBarAnimationStep = mapping;
    }
}
