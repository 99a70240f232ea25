/*
 * Stand-in for the account sign-in SDK's state holder (sign-in service, not rebuilt here): keeps the pending
 * request type, the cached domain answer and the open custom-tab browser.
 */
package com.sybebex.app.signin.sasdk.common;

import com.sybebex.app.signin.sasdk.browser.CustomTabBrowser;
import com.sybebex.app.signin.sasdk.response.DomainResponseData;

public final class MetaManager {
    private static final MetaManager INSTANCE = new MetaManager();

    private int mActualRequest;
    private DomainResponseData mDomainResponseData;
    private CustomTabBrowser mCustomTabBrowser;

    public static MetaManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        mActualRequest = 0;
        mDomainResponseData = null;
        mCustomTabBrowser = null;
    }

    public synchronized int getActualRequest() {
        return mActualRequest;
    }

    public synchronized void setActualRequest(int serviceType) {
        mActualRequest = serviceType;
    }

    public synchronized DomainResponseData getDomainResponseData() {
        return mDomainResponseData;
    }

    public synchronized void setDomainResponseData(DomainResponseData data) {
        mDomainResponseData = data;
    }

    public synchronized CustomTabBrowser getCustomTabBrowser() {
        return mCustomTabBrowser;
    }

    public synchronized void setCustomTabBrowser(CustomTabBrowser browser) {
        mCustomTabBrowser = browser;
    }
}
