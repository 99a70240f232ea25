/*
 * Reaches into a view's private EdgeEffect field by reflection and edits that effect's private
 * paint and flag, so a scroll container's overscroll glow can be changed from outside the view.
 * setEffect first reads the field named edgeName on viewClassName through getEdgeEffect, then
 * hands any non-null result to the private helper that edits the paint. If either step fails, it
 * logs at debug level and returns false instead of throwing.
 */
package com.samsung.android.sdk.pen.settingui.widget;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.widget.EdgeEffect;

import java.lang.reflect.Field;

class SpenEdgeEffect
{
    private static final String TAG = "SpenEdgeEffect";

    // apply harmonized overscroll effect
    // set PorterDuff.Mode.SRC_OVER and mIsDeviceDefault = true to EdgeEffect
    private static boolean applySamsungEffect(EdgeEffect edge)
    {
        try {
            // The fields are declared on EdgeEffect itself, so looking them up on that class also
            // works when edge is an instance of a subclass.
            Class c = Class.forName("android.widget.EdgeEffect");
            Field field1 = c.getDeclaredField("mPaint");
            field1.setAccessible(true);
            Paint paint = (Paint) field1.get(edge);
            // SRC_OVER draws the glow normally over the content beneath it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            Field field2 = c.getDeclaredField("mIsDeviceDefault");
            field2.setAccessible(true);
            // The fields are written in order, so if mIsDeviceDefault is absent, the paint change
            // has already been applied even though false is returned.
            field2.setBoolean(edge, true);

            Log.d(TAG, "SUCCESS applyEffect()");
            return true;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "FAILURE applyEffect()");
            return false;
        } catch (NoSuchFieldException e) {
            Log.d(TAG, "FAILURE applyEffect()");
            return false;
        } catch (IllegalAccessException e) {
            Log.d(TAG, "FAILURE applyEffect()");
            return false;
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "FAILURE applyEffect()");
            return false;
        }
    }

    /**
     * getDeclaredField searches only viewClassName itself, so a field inherited from a superclass
     * is not found and null is returned.
     */
    private static EdgeEffect getEdgeEffect(Object viewObj, String viewClassName, String fieldName)
    {
        EdgeEffect edge;
        try {
            Class c = Class.forName(viewClassName);

            Field field = c.getDeclaredField(fieldName);
            field.setAccessible(true);
            // viewObj must be an instance of viewClassName, or field.get throws
            // IllegalArgumentException, which ends in null below; a field holding null also yields
            // null.
            edge = (EdgeEffect)field.get(viewObj);
            return edge;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Can't getEdgeEffect() name:" + fieldName);
            return null;
        } catch (NoSuchFieldException e) {
            Log.d(TAG, "Can't getEdgeEffect() name:" + fieldName);
            return null;
        } catch (IllegalAccessException e) {
            Log.d(TAG, "Can't getEdgeEffect() name:" + fieldName);
            return null;
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Can't getEdgeEffect() name:" + fieldName);
            return null;
        }
    }

    /**
     * True only when the field was found and non-null and both effect members were written.
     */
    public static boolean setEffect(Object viewObj, String viewClassName, String edgeName)
    {
        EdgeEffect edge = getEdgeEffect(viewObj, viewClassName, edgeName);
        if( edge != null ) {
            return applySamsungEffect(edge);
        } else {
            return false;
        }
    }
}
