/*
 * Exposes an event's identifier paired with the identifier of its screen.
 */
package app.analytics;

public interface ScreenEventInfo {
    String getEventId();

    String getScreenId();
}
