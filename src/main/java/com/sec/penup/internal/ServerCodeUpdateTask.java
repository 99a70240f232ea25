/*
 * Stores a server code and reapplies the server choice. The code goes into
 * SketchbookInstallChecker.cachedVersion and the default preferences, then Url.applyServer and
 * SharedHelpers.resetAppState run in that order, matching how onCreate restores the code at
 * startup.
 */
package com.sec.penup.internal;


import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.SketchbookInstallChecker;

public final class ServerCodeUpdateTask implements Runnable {
    public final int mode;

    public final int serverCode;

    public ServerCodeUpdateTask(int serverCode, int mode) {
        this.mode = mode;
        this.serverCode = serverCode;
    }

    @Override
    public final void run() {
        // Both branches run the same steps, so every mode value gives the same result.
        switch (mode) {
            case 0: {
                int serverCode = this.serverCode;
                SketchbookInstallChecker.cachedVersion = serverCode;
                // Zero means no code, so the key is removed instead of stored. Example: serverCode
                // 0 sets cachedVersion to 0 and deletes the key, so the next start reads it back
                // as null; serverCode 5 stores 5.
                if (serverCode != 0) {
                    PreferenceRegistry.getDefaultPreferences().putInt(serverCode, "key_server_code_by_server_response");
                } else {
                    PreferenceRegistry.getDefaultPreferences().remove("key_server_code_by_server_response");
                }
                Url.applyServer();
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
                return;
            }
            default: {
                int serverCode = this.serverCode;
                SketchbookInstallChecker.cachedVersion = serverCode;
                if (serverCode != 0) {
                    PreferenceRegistry.getDefaultPreferences().putInt(serverCode, "key_server_code_by_server_response");
                } else {
                    PreferenceRegistry.getDefaultPreferences().remove("key_server_code_by_server_response");
                }
                Url.applyServer();
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
                return;
            }
        }
    }
}
