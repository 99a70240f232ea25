/*
 * Reads environment facts from the device: which backend server to use, judged from marker files,
 * whether any active device admin is a profile owner, and whether a named system feature is
 * present. A null context, service or list yields false, and getServerType falls back to PRD.
 */
package com.sec.penup.common.tools;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

public abstract class AppSettingUtils {

    public enum ServerType {
        DEV, STG, PRD
    }

    // Marker files on the device select a non-production server.
    public static ServerType getServerType() {
        try {
            // The dev file is checked first, so DEV wins when both marker files exist; any
            // exception from these checks falls through to PRD.
            File tmpFile = new File("/data/local/tmp/dev.penup");
            if (tmpFile.exists()) {
                return ServerType.DEV;
            }

            tmpFile = new File("/data/local/tmp/stage.penup");
            if (tmpFile.exists()) {
                return ServerType.STG;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ServerType.PRD;
    }

    public static boolean hasProfileOwner(Context context) {
        if (context == null) {
            return false;
        }
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager != null) {
            List<ComponentName> cns = devicePolicyManager.getActiveAdmins();
            if (cns != null) {
                String packageName = null;
                // Returns at the first active admin whose package is a profile owner; an empty
                // admin list gives false.
                for (ComponentName cn : cns) {
                    packageName = cn.getPackageName();
                    if (devicePolicyManager.isProfileOwnerApp(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isProductionServer() {
        ServerType serverType = AppSettingUtils.getServerType();
        // Calls getServerType anew, so the file checks repeat on every call.
        return ServerType.PRD.equals(serverType);
    }

    public static boolean isSamsungExperienceLite(Context context) {
        if (context == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();

        if (pm == null) {
            return false;
        }

        return pm.hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite");
    }
}
