/*
 * Groups the paths for email, privacy status, verification codes, data download and account
 * removal. Unlike its siblings it has no Parcel constructor or CREATOR, so it cannot be restored
 * from a Parcel.
 */
package com.sec.penup.model.content.privacy;

import com.sec.penup.common.server.Url;


public final class Privacy extends Url {
    public static final int $stable = 8;
    public static final Privacy EMAIL_URL = new Privacy("/email");
    public static final Privacy PRIVACY_ME_STATUS = new Privacy("/privacy/me/status");
    public static final Privacy PRIVACY_VERIFYCODE_URL = new Privacy("/privacy/verifycode");
    public static final Privacy PRIVACY_DOWNLOAD_URL = new Privacy("/privacy/download");
    /**
     * Account removal reuses the artist path with one %s placeholder rather than a privacy path.
     */
    public static final Privacy PRIVACY_REMOVE_ACCOUNT_URL = new Privacy("/artist/%s");

    public Privacy(String str) {
        super(str);
    }
}
