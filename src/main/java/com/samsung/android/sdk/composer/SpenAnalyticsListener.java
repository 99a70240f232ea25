package com.samsung.android.sdk.composer;

import com.samsung.android.sdk.pen.util.SpenAnalyticsUtil;

/**
 *
 * Abstract class to listen analytics result.
 */
public abstract class SpenAnalyticsListener implements SpenAnalyticsUtil.AnalyticsListener {

}
