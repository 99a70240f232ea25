/*
 * Holds one container object, either a given LinearLayout or a fresh one-element array. In the
 * second case it also picks a weekday, month and day pattern for the default locale.
 */
package androidx.picker.widget;

import android.icu.text.SimpleDateFormat;
import android.widget.LinearLayout;

import java.util.Locale;

public final class DatePatternHolder {
    public final Object container;

    public DatePatternHolder(LinearLayout linearLayout) {
        this.container = linearLayout;
    }

    public DatePatternHolder() {
        this.container = new Object[1];
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            new SimpleDateFormat("EEEEE, MMM dd", locale);
            return;
        }
        // Directionality 1 and 2 are right-to-left and Arabic right-to-left, judged from the first
        // letter of the locale's own display name. Those locales, like simplified Chinese, get the
        // narrow weekday pattern EEEEE.
        byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
        if (directionality == 1 || directionality == 2) {
            new SimpleDateFormat("EEEEE, MMM dd", locale);
        } else {
            new SimpleDateFormat("EEE, MMM dd", locale);
        }
    }
}
