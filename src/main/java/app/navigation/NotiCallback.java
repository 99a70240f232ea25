/*
 * Declares two no-argument, no-result callbacks, onStart2 and onStop.
 */
package app.navigation;

public interface NotiCallback {
    void onStart2();
    void onStop();
}
