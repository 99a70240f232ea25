package com.samsung.android.spen.libwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.PointerIcon;
import android.view.View;

import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Stand-in for the device's pen hover pointer icon API (the platform wrapper library is not
 * served). It shows the icons through the public android.view.PointerIcon: the pen icon types map
 * to the nearest system icons, a custom drawable becomes a bitmap icon with the given hotspot.
 */
public class PointerIconWrapper {
    public static final int TYPE_NULL = PointerIcon.TYPE_NULL;
    public static final int TYPE_TEXT = PointerIcon.TYPE_TEXT;
    public static final int TYPE_STYLUS_DEFAULT = 20001;
    public static final int TYPE_STYLUS_MORE = 20002;
    public static final int TYPE_STYLUS_SCROLL_UP = 20003;
    public static final int TYPE_STYLUS_SCROLL_DOWN = 20004;

    private View customIconView;

    private PointerIconWrapper() {
    }

    public static PointerIconWrapper create(Context context) throws PlatformException {
        if (context == null) {
            throw new PlatformException("context is null");
        }
        return new PointerIconWrapper();
    }

    private static int systemType(int type) {
        switch (type) {
            case TYPE_STYLUS_DEFAULT:
                return PointerIcon.TYPE_ARROW;
            case TYPE_STYLUS_MORE:
                return PointerIcon.TYPE_CONTEXT_MENU;
            case TYPE_STYLUS_SCROLL_UP:
            case TYPE_STYLUS_SCROLL_DOWN:
                return PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW;
            default:
                return type;
        }
    }

    public void setHoveringSpenIcon(Context context, View view, int type) throws PlatformException {
        try {
            view.setPointerIcon(PointerIcon.getSystemIcon(context, systemType(type)));
        } catch (RuntimeException e) {
            throw new PlatformException(e);
        }
    }

    // The system icons have no overlay mode: the icon replaces the current one either way.
    public void setHoveringSpenIcon(Context context, View view, int type, boolean isOverlaid) throws PlatformException {
        setHoveringSpenIcon(context, view, type);
    }

    public void setHoveringSpenIcon(View view, Drawable drawable, Point hotSpot) throws PlatformException {
        try {
            Bitmap bitmap = toBitmap(drawable);
            view.setPointerIcon(PointerIcon.create(bitmap, hotSpot.x, hotSpot.y));
            customIconView = view;
        } catch (RuntimeException e) {
            throw new PlatformException(e);
        }
    }

    // The bitmap is drawn at the drawable's own size; the dpi is not used by PointerIcon.
    public void setHoveringSpenIcon(View view, Drawable drawable, Point hotSpot, int dpi) throws PlatformException {
        setHoveringSpenIcon(view, drawable, hotSpot);
    }

    public void removeHoveringSpenCustomIcon() throws PlatformException {
        if (customIconView != null) {
            customIconView.setPointerIcon(null);
            customIconView = null;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
