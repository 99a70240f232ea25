package app.util.primitive;

/**
 * Stand-in for the configuration object of the maker's usage-analytics SDK (not served): the
 * fields that the program sets before AnalyticsSdk.initialize.
 */
public class AnalyticsConfiguration {
    public int logType;
    public String trackingId;
    public String version;
    public boolean enabled;
}
