/*
 * Abstract BroadcastReceiver base that adds no members of its own.
 */
package app.analytics2;

import android.content.BroadcastReceiver;

public abstract class AnalyticsReceiver extends BroadcastReceiver {
}
