package com.sec.penup.common.tools;

import android.os.Build;

public abstract class VersionUtil {
    public static final boolean isAndroid16OrLater() {
        // 36 is Android 16 (BAKLAVA), newer than the platform this builds against.
        return Build.VERSION.SDK_INT >= 36;
    }

    public static boolean isSemPlatformVersionSupported() {
        try {
            // On builds without this field the lookup throws NoSuchFieldException. It is
            // caught below and the method returns false.
            int i2 = Build.VERSION.class.getField("SEM_PLATFORM_INT").getInt(null);
            // The threshold is inclusive: exactly 160000 returns true.
            if (i2 >= 160000) {
                return true;
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NoSuchFieldError e2) {
            e2.printStackTrace();
        } catch (NoClassDefFoundError e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return false;
    }

    public static final boolean isAndroid15OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
}
