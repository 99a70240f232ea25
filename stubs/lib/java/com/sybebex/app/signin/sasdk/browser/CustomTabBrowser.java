/*
 * Stand-in for the account sign-in SDK's custom-tab browser (sign-in service, not rebuilt here): binds no
 * custom tabs service, so there is nothing to unbind.
 */
package com.sybebex.app.signin.sasdk.browser;

import android.app.Activity;

public class CustomTabBrowser extends BaseBrowser {
    public CustomTabBrowser(Activity activity) {
        super(activity);
    }

    public void unbindCustomTabsService() {
    }
}
