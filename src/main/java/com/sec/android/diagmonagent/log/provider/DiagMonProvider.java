/*
 * Runs the parent provider's creation setup unchanged.
 */
package com.sec.android.diagmonagent.log.provider;

public class DiagMonProvider extends newLogProvider {
    @Override // com.sec.android.diagmonagent.log.provider.newLogProvider
    public final boolean onCreate() {
        super.onCreate();
        // Ignores the parent's onCreate result and always reports success.
        return true;
    }
}
