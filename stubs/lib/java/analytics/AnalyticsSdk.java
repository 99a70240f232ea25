package analytics;

import android.app.Application;

import app.util.primitive.AnalyticsConfiguration;

/**
 * Stand-in for the maker's usage-analytics SDK entry point (not served; it reports to the maker's
 * analytics service). It checks the configuration as the SDK does and sends nothing.
 */
public final class AnalyticsSdk {
    private AnalyticsSdk() {
    }

    public static void initialize(Application application, AnalyticsConfiguration configuration) {
        if (application == null || configuration == null || configuration.trackingId == null) {
            throw new IllegalArgumentException("application and configuration with a tracking id are required");
        }
    }
}
