/*
 * Text watcher for one of three date text fields in the spinner layout. It checks each typed
 * character against the pickers' ranges, cuts back impossible prefixes and moves focus on once a
 * value is complete. beforeTextChanged must run before onTextChanged for each edit, because it
 * records the prior text and the inserted-character count that onTextChanged relies on. Rejected
 * input is rewritten through setFieldText, which also shows the layout's shared toast. Accepted
 * complete input calls advanceFocus.
 */
package androidx.picker.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.penup.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class DigitInputWatcher implements TextWatcher {
    /**
     * When set, onTextChanged treats the field as a month field. Otherwise a maxLength below 3
     * means a day field and anything longer a year field.
     */
    public final boolean twelveHour;
    public final SeslDatePickerSpinnerLayout layout;
    /**
     * Text before the current edit, saved by beforeTextChanged; onTextChanged compares lengths
     * against it to tell growth from deletion.
     */
    public String previousText;
    public final int maxLength;
    public final int nextIndex;
    public final int prevIndex;
    public final int fieldIndex;

    /**
     * Number of characters the current edit inserts; the numeric checks in onTextChanged run only
     * when it is exactly 1.
     */
    public int count;

    public DigitInputWatcher(SeslDatePickerSpinnerLayout seslDatePickerSpinnerLayout, int maxLength, int fieldIndex, boolean twelveHour) {
        this.layout = seslDatePickerSpinnerLayout;
        this.count = 0;
        this.maxLength = maxLength;
        this.fieldIndex = fieldIndex;
        this.twelveHour = twelveHour;
        // Neighbours for three fields: field 0 gets prev 2 and next 1, and field 2 gets prev 1 and
        // next -1, meaning there is no following field.
        int prev = fieldIndex - 1;
        this.prevIndex = prev >= 0 ? prev : 2;
        int next = fieldIndex + 1;
        this.nextIndex = next > 2 ? -1 : next;
    }

    /**
     * Moves focus on after a complete value, and does nothing for the last field or while touch
     * exploration is on. The next field is not requested while the previous one holds focus, but
     * the current field still gives up focus if it has it.
     */
    public final void advanceFocus() {
        SeslDatePickerSpinnerLayout seslDatePickerSpinnerLayout = this.layout;
        // getSystemService may return null, so the accessibility check is guarded and a missing
        // manager counts as touch exploration off.
        AccessibilityManager accessibilityManager = (AccessibilityManager) seslDatePickerSpinnerLayout.context.getSystemService("accessibility");
        if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
            return;
        }
        seslDatePickerSpinnerLayout.getClass();
        int next = this.nextIndex;
        if (next >= 0) {
            if (!seslDatePickerSpinnerLayout.editTexts[this.prevIndex].isFocused()) {
                seslDatePickerSpinnerLayout.editTexts[next].requestFocus();
            }
            if (seslDatePickerSpinnerLayout.editTexts[this.fieldIndex].isFocused()) {
                seslDatePickerSpinnerLayout.editTexts[this.fieldIndex].clearFocus();
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editable.toString();
        int debugLevel = SeslDatePickerSpinnerLayout.DEBUG_LEVEL;
        this.layout.getClass();
    }

    /**
     * Replaces the field's text with an accepted prefix and puts the cursor at selection when it
     * is nonzero; 0 leaves the cursor where setText puts it. It then shows the warning toast. The
     * toast and its custom view are built once from toastText and cached on the layout, so later
     * changes to toastText do not reach it.
     */
    public final void setFieldText(int selection, String string) {
        SeslDatePickerSpinnerLayout seslDatePickerSpinnerLayout = this.layout;
        seslDatePickerSpinnerLayout.editTexts[this.fieldIndex].setText(string);
        if (selection != 0) {
            seslDatePickerSpinnerLayout.editTexts[this.fieldIndex].setSelection(selection);
        }
        if (seslDatePickerSpinnerLayout.toast == null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            seslDatePickerSpinnerLayout.toast = Toast.makeText(seslDatePickerSpinnerLayout.context, seslDatePickerSpinnerLayout.toastText, 0);
            View toastView = LayoutInflater.from(seslDatePickerSpinnerLayout.context).inflate(R.layout.sesl_custom_toast_layout, null);
            ((TextView) toastView.findViewById(R.id_2.message)).setText(seslDatePickerSpinnerLayout.toastText);
            seslDatePickerSpinnerLayout.toast.setView(toastView);
        }
        seslDatePickerSpinnerLayout.toast.show();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Objects.toString(charSequence);
        int debugLevel = SeslDatePickerSpinnerLayout.DEBUG_LEVEL;
        this.layout.getClass();
        this.previousText = charSequence.toString();
        this.count = after;
    }

    /**
     * Validates a focused field after an edit; which checks run depends on twelveHour, maxLength
     * and count.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int changedCount) {
        SeslNumberPicker yearPicker = this.layout.yearSpinner;
        SeslNumberPicker dayPicker = this.layout.daySpinner;
        Locale locale = this.layout.currentLocale;
        SeslNumberPicker monthPicker = this.layout.monthSpinner;
        Objects.toString(charSequence);
        int debugLevel = SeslDatePickerSpinnerLayout.DEBUG_LEVEL;
        int length = charSequence.length();
        String text = charSequence.toString();
        String tag = (String) this.layout.editTexts[this.fieldIndex].getTag();
        // Text set by the spinner buttons is not user input.
        if ((tag != null && ("onClick".equals(tag) || "onLongClick".equals(tag))) || !this.layout.editTexts[this.fieldIndex].isFocused()) {
            return;
        }
        if (this.twelveHour) {
            // Numeric month with exactly one typed character.
            if (this.layout.isNumericMonthFormat() && this.count == 1) {
                int minValue = monthPicker.getMinValue();
                int parseInt = Integer.parseInt(text);
                if (length == this.maxLength) {
                    // Full-length entry below the minimum month: a first digit of 0 or 1 can still
                    // start a valid month, so it is kept with the cursor after it. For example,
                    // minimum 3 and "02" leaves "0".
                    if (parseInt < minValue) {
                        if (Character.getNumericValue(text.charAt(0)) < 2) {
                            setFieldText(1, Character.toString(text.charAt(0)));
                            return;
                        } else {
                            setFieldText(0, "");
                            return;
                        }
                    }
                    advanceFocus();
                    return;
                } else if (length <= 0) {
                    return;
                } else {
                    // Single digit: with a minimum of 10 or more, "0" cannot lead anywhere and is
                    // cleared. Otherwise "0" and "1" wait for a second digit, and any other digit
                    // is a complete month that advances if at least the minimum and is cleared if
                    // not; for example, minimum 5 and "3" empties the field.
                    if (minValue < 10 || !"0".equals(text)) {
                        if ("1".equals(text) || "0".equals(text)) {
                            return;
                        }
                        if (parseInt >= minValue) {
                            advanceFocus();
                            return;
                        }
                        setFieldText(0, "");
                        return;
                    }
                    setFieldText(0, "");
                    return;
                }
            }
            // Text-month handling runs only when the field did not already start with a digit.
            String previous = this.previousText;
            if (TextUtils.isEmpty(previous) || !Character.isDigit(previous.charAt(0))) {
                if (length < this.maxLength) {
                    String language = locale.getLanguage();
                    // For these languages, a month entry shorter than maxLength that starts with a
                    // non-digit is taken as complete and advances focus.
                    if ("hi".equals(language) || "ta".equals(language) || "ml".equals(language) || "te".equals(language) || "or".equals(language) || "ne".equals(language) || "as".equals(language) || "bn".equals(language) || "gu".equals(language) || "si".equals(language) || "pa".equals(language) || "kn".equals(language) || "mr".equals(language) || "fa".equals(locale.getLanguage())) {
                        if (length <= 0) {
                            return;
                        }
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        if (!Character.isDigit(text.charAt(0))) {
                            advanceFocus();
                            return;
                        }
                        return;
                    }
                } else if (length >= this.maxLength) {
                    String fullLanguage = locale.getLanguage();
                    // For Arabic, Persian and Urdu, a full-length entry advances only when it
                    // replaced an empty field and matches one of the first monthCount short month
                    // names. All other languages advance at full length.
                    if ("ar".equals(fullLanguage) || "fa".equals(fullLanguage) || "ur".equals(fullLanguage)) {
                        if (TextUtils.isEmpty(this.previousText)) {
                            for (int i = 0; i < this.layout.monthCount; i++) {
                                if (text.equals(this.layout.shortMonths[i])) {
                                    advanceFocus();
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    advanceFocus();
                }
            }
        } else if (this.count == 1) {
            if (this.maxLength < 3) {
                int minDay = dayPicker.getMinValue();
                int day = Integer.parseInt(text);
                // Day field: growing to full length completes the day. Below the minimum, a first
                // digit up to 3 could still form a day, so it is kept; for example, minimum 15 and
                // "12" leaves "1" with the cursor at 1.
                if (this.previousText.length() < length && length == this.maxLength) {
                    if (day < minDay) {
                        if (Character.getNumericValue(text.charAt(0)) <= 3) {
                            setFieldText(1, Character.toString(text.charAt(0)));
                            return;
                        } else {
                            setFieldText(0, "");
                            return;
                        }
                    }
                    advanceFocus();
                    return;
                } else if ((minDay >= 10 && day == 0) || ((minDay >= 20 && (day == 0 || day == 1)) || (minDay >= 30 && (day == 0 || day == 1 || day == 2)))) {
                    setFieldText(0, "");
                    return;
                } else {
                    // Digits 4 to 9 cannot start a two-digit day, so they count as complete at
                    // once. After advancing, control still continues to the February check below.
                    if (day > 3) {
                        if (day >= minDay) {
                            advanceFocus();
                        } else {
                            setFieldText(0, "");
                            return;
                        }
                    }
                    // Months are zero-based here, so numeric formats that show 1 to 12 are shifted
                    // down. Month 1 is February, where a leading 3 cannot start a valid two-digit
                    // day and is treated as the complete day 3.
                    int month = monthPicker.getValue();
                    if (this.layout.isNumericMonthFormat()) {
                        month--;
                    }
                    if (month == 1 && day == 3) {
                        if (day >= minDay) {
                            advanceFocus();
                            return;
                        } else {
                            setFieldText(0, "");
                            return;
                        }
                    }
                    return;
                }
            }
            // Year field: a full-length entry outside the year range, or outside minDate to
            // maxDate, is cut back to its first three digits with the cursor at 3.
            int minYear = yearPicker.getMinValue();
            int maxYear = yearPicker.getMaxValue();
            int year = Integer.parseInt(text);
            if (this.previousText.length() < length && length == this.maxLength) {
                if (year < minYear || year > maxYear) {
                    setFieldText(3, text.substring(0, 3));
                    return;
                }
                int monthValue = monthPicker.getValue();
                int dayValue = dayPicker.getValue();
                if (this.layout.isNumericMonthFormat()) {
                    monthValue--;
                }
                // Clearing first drops leftover time fields, so the comparison is on the date
                // alone.
                this.layout.tempDate.clear();
                this.layout.tempDate.set(year, monthValue, dayValue);
                // The lower bound is rebuilt from minDate's year, month and day (Calendar fields
                // 1, 2 and 5) at midnight, so a minDate carrying a time of day still admits its
                // own date.
                Calendar instance = Calendar.getInstance();
                instance.clear();
                instance.set(this.layout.minDate.get(1), this.layout.minDate.get(2), this.layout.minDate.get(5));
                if (this.layout.tempDate.before(instance) || this.layout.tempDate.after(this.layout.maxDate)) {
                    setFieldText(3, text.substring(0, 3));
                    return;
                } else {
                    advanceFocus();
                    return;
                }
            }
            // Compare the typed prefix with the same prefix of the allowed year range.
            int prefixLength = length - 1;
            // The divisor is 1000 for one digit, 100 for two and 10 for three, which assumes
            // four-digit years. For example, with range 1902 to 2100 and typed "18", 1902/100 is
            // 19 and 18 < 19, so the text is cut back to "1" with the cursor at 1. A lone "3"
            // exceeds 2100/1000 = 2 and empties the field.
            int divisor = (int) (1000.0d / Math.pow(10.0d, prefixLength));
            if (year < minYear / divisor || year > maxYear / divisor) {
                setFieldText(prefixLength, length == 1 ? "" : text.substring(0, prefixLength));
            }
        }
    }
}
