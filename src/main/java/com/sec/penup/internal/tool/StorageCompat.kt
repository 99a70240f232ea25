package com.sec.penup.internal.tool

import android.os.Build

object StorageCompat {
    /** True while the storage permission still applies (API 28 and below), the same cut as PermissionUtils.hasStoragePermission. */
    @JvmStatic
    fun requiresStoragePermission(): Boolean = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
}
