package textstyle.merge;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemeDefaults {
    /**
     * Built once when the class loads and shared by every user: the composition local of the
     * theme values (LocalThemeValues.kt), under the names the Java callers read.
     */
    public static final ProvidableCompositionLocal<ThemeValues> defaults = LocalThemeValuesKt.getLocalThemeValues();

    public static final ProvidableCompositionLocal<ThemeValues> LocalThemeValues = defaults;
}
