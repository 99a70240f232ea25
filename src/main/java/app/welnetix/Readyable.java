/*
 * Implemented by types that can report whether they are ready.
 */
package app.welnetix;

public interface Readyable {
    boolean isReady();
}
