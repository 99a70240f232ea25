/*
 * Reports whether the sketchbook package is installed and usable, and which version of it is
 * known. getSketchbookVersion tries the lazily computed value first, then cachedVersion, then
 * falls back to 0. isSketchbookInstalled checks, in order, for a non-null activity and
 * PackageManager, a minimum One UI version, an AI capability flag, and finally whether the package
 * is present.
 */
package com.sec.penup.common.tools;

import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.account.LazyValueFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SketchbookInstallChecker {
    public static final Lazy versionLazy;
    public static volatile Integer cachedVersion;

    static {
        // LazyValueFactory with argument 1 builds the value on the first getValue call, and the
        // result may be null.
        versionLazy = LazyKt.lazy(new LazyValueFactory(1));
    }

    public static final int getSketchbookVersion() {
        Integer value = (Integer) versionLazy.getValue();
        if (value != null) {
            return value.intValue();
        }
        // cachedVersion is volatile, so a value written on another thread is visible here.
        Integer num = cachedVersion;
        return num != null ? num.intValue() : 0;
    }

    public static final boolean isSketchbookInstalled(FragmentActivity fragmentActivity) {
        PackageManager packageManager;
        if (fragmentActivity == null || (packageManager = fragmentActivity.getPackageManager()) == null) {
            return false;
        }
        // One UI versions below 90500 return false before the package list is consulted.
        if (UiUtils.getOneUiVersion() < 90500) {
            return false;
        }
        Object obj;
        try {
            // The call is wrapped so that linkage errors on platforms without this API become a
            // caught Throwable instead of a crash.
            obj = UiUtils.isAiVersion20271Supported();
        } catch (Throwable e) {
            obj = e;
        }
        // At this point obj holds either the Boolean result or the caught Throwable, and this line
        // separates the two cases.
        Throwable th = obj instanceof Throwable ? (Throwable) obj : null;
        if (th != null) {
            if (th instanceof NoSuchMethodError
                    || th instanceof NoSuchFieldError
                    || th instanceof NoClassDefFoundError
                    || th instanceof Exception) {
                CommonUtils.logError(UiUtils.TAG, th);
            }
            // Any Throwable, whether logged or not, is treated as "not supported" and leads to
            // false.
            obj = null;
        }
        Boolean bool = (Boolean) obj;
        if (!(bool != null ? bool.booleanValue() : false)) {
            return false;
        }
        try {
            // Presence is decided only by whether getPackageInfo throws NameNotFoundException; the
            // returned info is not used.
            packageManager.getPackageInfo("com.samsung.android.app.sketchbook", 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final boolean isSketchbookVersionLoaded() {
        // True only when the lazy value itself is non-null and nonzero. A version known only
        // through cachedVersion gives false.
        return getSketchbookVersion() != 0 && ((Integer) versionLazy.getValue()) != null;
    }
}
