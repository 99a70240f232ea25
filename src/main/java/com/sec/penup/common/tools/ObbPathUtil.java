/*
 * Builds the absolute path of a file named go_to_andromeda.test inside the Android/obb folder of
 * primary external storage.
 */
package com.sec.penup.common.tools;

import android.os.Environment;

import java.io.File;

public abstract class ObbPathUtil {

    /**
     * This is computed in the static initializer, so it reflects the external storage directory as
     * it was when the class was first loaded.
     */
    public static final String andromedaTestPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "Android"
            + File.separator
            + "obb"
            + File.separator
            + "go_to_andromeda.test";

}
