/*
 * A single-method callback that receives one int index when notified.
 */
package app.callback2;

public interface IndexCallback {
    void notifyIndex(int i);
}
