/*
 * Lets callers ask an implementer whether it is ready, through isReady.
 */
package app.welnetix;

public interface FeedStateHolder {
    boolean isReady();
}
