package com.samsung.android.sdk.composer.document.sdoc;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The composer util's native part for SpenSDocComposerUtilImplTest: each init makes a new handle, and the handles given to enter and finalize are kept. */
@Implements(className = "com.samsung.android.sdk.composer.document.sdoc.SpenSDocComposerUtilImpl", isInAndroidSdk = false)
public class ShadowSpenSDocComposerUtilImpl {
    static final List<Long> created = new ArrayList<>();
    static final List<Long> entered = new ArrayList<>();
    static final List<Long> finalized = new ArrayList<>();

    @Implementation
    protected static long SDocComposerUtil_init(SpenSDocCallbackTarget doc) {
        created.add(100L + created.size());
        return created.get(created.size() - 1);
    }

    @Implementation
    protected static boolean SDocComposerUtil_PerformEnter(long handle) {
        entered.add(handle);
        return true;
    }

    @Implementation
    protected static void SDocComposerUtil_finalize(long handle) {
        finalized.add(handle);
    }
}
