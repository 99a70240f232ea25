/*
 * Describes one palette button that holds either color info or resource info, never both, plus a
 * selected flag. Each setter clears the other kind, and getType reports COLOR, RES or NONE
 * depending on which info object is non-null. The setters copy the given info instead of keeping
 * the caller's object.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

class SpenChildButtonInfo {
    private boolean mIsSelected = false;
    private SpenPaletteColorInfo mColorInfo = null;
    private SpenPaletteResInfo mResourceInfo = null;

    public SpenChildButtonInfo() { }

    public SpenChildButtonInfo(SpenPaletteColorInfo colorInfo) {
        this();

        setColorInfo(colorInfo);
    }

    public SpenChildButtonInfo(SpenPaletteResInfo resInfo) {
        this();

        setResInfo(resInfo);
    }

    @Deprecated
    public SpenChildButtonInfo(float[] color, String colorName) {
        this();

        mColorInfo = new SpenPaletteColorInfo();
        // Opacity 0xff makes the color fully opaque.
        mColorInfo.setColor(color, 0xff, colorName);
    }

    @Deprecated
    public SpenChildButtonInfo(int resId, int descriptionResId) {
        this();

        mResourceInfo = new SpenPaletteResInfo();
        mResourceInfo.setRes(resId, descriptionResId);
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    @Deprecated
    public boolean isColorButton() {
        return (null != mColorInfo);
    }

    @Deprecated
    public boolean isResButton() {
        return (null != mResourceInfo);
    }

    public ButtonType getType() {
        if (null != mColorInfo) {
            return ButtonType.COLOR;
        } else if (null != mResourceInfo) {
            return ButtonType.RES;
        } else {
            return ButtonType.NONE;
        }
    }

    public SpenPaletteColorInfo getColorInfo() {
        return mColorInfo;
    }

    public SpenPaletteResInfo getResInfo() {
        return mResourceInfo;
    }

    public void setColorInfo(SpenPaletteColorInfo colorInfo) {
        // Cleared first so getType switches to COLOR even when this button previously held a
        // resource.
        mResourceInfo = null;

        if (null == mColorInfo) {
            mColorInfo = new SpenPaletteColorInfo(colorInfo);
        } else {
            // Updates the existing object in place, so a reference already returned by
            // getColorInfo sees the new color, opacity and name.
            mColorInfo.setColor(colorInfo.getColor(), colorInfo.getOpacity(), colorInfo.getColorName());
        }
    }

    public void setResInfo(SpenPaletteResInfo resInfo) {
        // Cleared first so getType reports RES from now on.
        mColorInfo = null;

        if (null == mResourceInfo) {
            mResourceInfo = new SpenPaletteResInfo(resInfo);
        } else {
            mResourceInfo.setRes(resInfo.getResourceId(), resInfo.getHoverStringId());
        }
    }

    public static enum ButtonType {
        NONE,
        COLOR,
        RES
    }
}
