/*
 * Holds a reusable StringBuilder and Formatter bound to the default locale at construction, a
 * one-slot argument array and that locale's zero digit. Later locale changes are not picked up.
 */
package androidx.picker.widget;

import android.icu.text.DecimalFormatSymbols;

import java.util.Formatter;
import java.util.Locale;

public final class StringFormatHelper implements PaletteAdapter {
    public final StringBuilder builder;
    public final Object[] formatArgs;
    public Formatter formatter;
    public char zeroDigit;

    public StringFormatHelper() {
        this.builder = new StringBuilder();
        this.formatArgs = new Object[1];
        Locale locale = Locale.getDefault();
        this.formatter = new Formatter(builder, locale);
        this.zeroDigit = DecimalFormatSymbols.getInstance(locale).getZeroDigit();
    }
}
