/*
 * Stand-in for the account sign-in SDK's browser lookup (sign-in service, not rebuilt here): finds an app that
 * views http links and makes the browser that opens the sign-in pages.
 */
package com.sybebex.app.signin.sasdk.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

public final class BrowserUtil {
    private static String sUsableBrowserPackage;

    private BrowserUtil() {
    }

    public static void initUsableBrowsers(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        sUsableBrowserPackage = info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
    }

    public static boolean hasNoUsableBrowser() {
        return sUsableBrowserPackage == null;
    }

    static String getUsableBrowserPackage() {
        return sUsableBrowserPackage;
    }

    public static BaseBrowser createBrowser(Context context, Activity activity) {
        return new BaseBrowser(activity);
    }

    public static BaseBrowser createBrowser(Context context, Activity activity, Bundle bundle) {
        return new BaseBrowser(activity);
    }
}
