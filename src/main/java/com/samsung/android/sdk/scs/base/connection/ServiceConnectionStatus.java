/*
 * Declares connection status codes as integer constants on an annotation retained only in source.
 */
package com.samsung.android.sdk.scs.base.connection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ServiceConnectionStatus {
    int CONNECTED = 0b001;
    int DISCONNECTED = 0b010;
    int BINDFAIL = 0b011;
}
