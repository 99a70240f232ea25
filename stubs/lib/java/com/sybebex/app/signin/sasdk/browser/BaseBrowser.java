/*
 * Stand-in for the account sign-in SDK's browser launcher (sign-in service, not rebuilt here): opens the page in
 * whatever app views http links.
 */
package com.sybebex.app.signin.sasdk.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BaseBrowser {
    protected final Activity mActivity;
    protected String mUrl;

    public BaseBrowser(Activity activity) {
        mActivity = activity;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTargetBrowserPackageName() {
        return BrowserUtil.getUsableBrowserPackage();
    }

    public void start() {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
    }
}
