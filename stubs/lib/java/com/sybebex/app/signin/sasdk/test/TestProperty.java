/*
 * Stand-in for the account sign-in SDK's test server switch (sign-in service, not rebuilt here): keeps the
 * chosen test servers.
 */
package com.sybebex.app.signin.sasdk.test;

import android.os.Bundle;

public final class TestProperty {
    private static Bundle sTestProperty = new Bundle();

    private TestProperty() {
    }

    public static void setTestProperty(Bundle testProperty) {
        sTestProperty = testProperty;
    }

    public static Bundle getTestProperty() {
        return sTestProperty;
    }
}
