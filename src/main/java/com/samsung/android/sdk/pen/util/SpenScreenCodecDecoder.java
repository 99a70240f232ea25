package com.samsung.android.sdk.pen.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Decodes the engine's image resources (pointer and preview images of the tool tips).
 */
public final class SpenScreenCodecDecoder {
    private SpenScreenCodecDecoder() {
    }

    /**
     * The drawable of the resource id in res, or null when it can't be loaded.
     */
    public static Drawable getDrawable(Resources res, int resourceId) {
        try {
            return res.getDrawable(resourceId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * The bitmap the stream holds, or null when it can't be decoded.
     */
    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
