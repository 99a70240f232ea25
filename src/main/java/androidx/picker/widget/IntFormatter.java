/*
 * Declares a single method that formats an int value as a string.
 */
package androidx.picker.widget;

public interface IntFormatter {
    String format(int value);
}
