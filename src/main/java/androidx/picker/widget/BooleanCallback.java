/*
 * Declares a single callback that receives one boolean state value.
 */
package androidx.picker.widget;

public interface BooleanCallback {
    void onToggle(boolean state);
}
