/*
 * Copies the character array returned by NativeHelper.getSALTKey into a String once, when the
 * class is initialised.
 */
package app.analytics2;

import com.samsung.context.sdk.samsunganalytics.NativeHelper;

public abstract class AnalyticsKeys {

    public static final String SALT_KEY = String.copyValueOf(NativeHelper.getSALTKey());

}
