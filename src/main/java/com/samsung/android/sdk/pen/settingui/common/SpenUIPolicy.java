/*
 * Derives a pen's size level from 1 to 100 out of its pixel size when the stored level is unset or
 * out of range. One overload takes the bounds as arguments; the other reads them from a pen
 * created by name and then calls the first.
 */
package com.samsung.android.sdk.pen.settingui.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPen;
import com.samsung.android.sdk.pen.pen.SpenPenManager;

public class SpenUIPolicy {
    public static boolean setPenSizeToSizeLevel(Context context, float minSize, float maxSize, SpenSettingPenInfo penInfo) {
        boolean value = false;

        // A level outside 0..100 is reset to 0, and 0 means unset, so either case makes this
        // overload return true.
        if (penInfo.sizeLevel < 0 || penInfo.sizeLevel > 100) {
            penInfo.sizeLevel = 0;
            value = true;
        }

        if (penInfo.sizeLevel == 0) {
            value = true;
            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            // Converts pixels to density-independent units: at densityDpi 320 a size of 20 becomes
            // 10. With minSize 2 and maxSize 22 the level becomes round(8 / 20 * 100) = 40.
            float penSize = penInfo.size * (160.0f / metrics.densityDpi);
            // A size at or beyond a bound snaps to level 1 or 100, and the size is rewritten to
            // that bound in pixels.
            if (penSize <= minSize) {
                penInfo.sizeLevel = 1;
                penInfo.size = minSize * (metrics.densityDpi / 160.0f);
            } else if (penSize >= maxSize) {
                penInfo.sizeLevel = 100;
                penInfo.size = maxSize * (metrics.densityDpi / 160.0f);
            } else {
                penInfo.sizeLevel = Math.round((penSize - minSize) / (maxSize - minSize) * 100.0f);
                if (penInfo.sizeLevel < 1) {
                    penInfo.sizeLevel = 1;
                } else if (penInfo.sizeLevel > 100) {
                    penInfo.sizeLevel = 100;
                }
            }
        }
        return value;
    }

    public static boolean setPenSizeToSizeLevel(Context context, SpenSettingPenInfo penInfo) {
        boolean value = false;

        // Unlike the other overload, this reset alone does not make the result true.
        if (penInfo.sizeLevel < 0 || penInfo.sizeLevel > 100) {
            penInfo.sizeLevel = 0;
        }

        if (penInfo.sizeLevel == 0) {
            SpenPenManager pm = new SpenPenManager(context);
            // -1 marks bounds that could not be read; if creating or querying the pen throws, the
            // level stays 0 and false is returned.
            float maxSize = -1f;
            float minSize = -1f;
            try {
                SpenPen pen = pm.createPen(penInfo.name);
                maxSize = pen.getMaxSettingValue();
                minSize = pen.getMinSettingValue();
                pm.destroyPen(pen);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (maxSize > -1) {
                value = setPenSizeToSizeLevel(context, minSize, maxSize, penInfo);
            }
        }
        return value;
    }
}
