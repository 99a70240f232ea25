/*
 * Static forwarding helpers in which logEvent and sendEvent make the same call, as do
 * sendScreenView and logScreen, so either name of a pair gives the same result.
 */
package com.sec.penup.ui.drawing;

import android.app.Activity;

import app.analytics.AnalyticsTracker;

/**
 * Analytics calls of the drawing screens. Events and screen views go through AnalyticsTracker
 * with no label.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String category, String action) {
        AnalyticsTracker.sendEvent(category, action, null);
    }

    public static void sendEvent(String category, String action) {
        AnalyticsTracker.sendEvent(category, action, null);
    }

    public static void sendFormattedEvent(String category, String actionFormat, Object... args) {
        // The action is built with String.format before sending, so actionFormat "size_%d" with 3
        // sends "size_3". A format specifier with no matching argument throws here, and the event
        // is not sent.
        AnalyticsTracker.sendEvent(category, String.format(actionFormat, args), null);
    }

    public static void sendScreenView(Activity activity, String screenName) {
        AnalyticsTracker.sendScreenName(activity, screenName, null);
    }

    public static void logScreen(Activity activity, String screenName) {
        AnalyticsTracker.sendScreenName(activity, screenName, null);
    }
}
