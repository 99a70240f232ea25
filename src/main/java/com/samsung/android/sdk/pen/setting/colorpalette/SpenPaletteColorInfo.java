/*
 * Stores one palette entry as an HSV triple with an opacity and a name; every read and write
 * copies the three values, so callers never share the stored array.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

public class SpenPaletteColorInfo {
    private float[] mHsvColor = new float[3];
    private String mColorName;
    /**
     * Fully opaque until setColor replaces it.
     */
    private int mOpacity = 255;

    public SpenPaletteColorInfo(SpenPaletteColorInfo color){
        color.getColor(mHsvColor);
        this.mOpacity = color.getOpacity();
        this.mColorName = color.getColorName();
    }
    public SpenPaletteColorInfo(){
        mHsvColor[0] = 0;
        mHsvColor[1] = 0;
        mHsvColor[2] = 0;
    }
    /**
     * The target array needs at least three slots, or arraycopy throws.
     */
    public void getColor(float[] color) {
        System.arraycopy(mHsvColor, 0, color, 0, 3);
    }
    public float[] getColor(){
        float[] color = new float[3];;
        color[0] = mHsvColor[0];
        color[1] = mHsvColor[1];
        color[2] = mHsvColor[2];
        return color;
    }
    public String getColorName() {
        return mColorName;
    }
    /**
     * Reads only the first three entries of color.
     */
    public void setColor(float[] color,int opacity,String colorName){
        System.arraycopy(color,0,mHsvColor,0,3);
        this.mColorName = colorName;
        this.mOpacity = opacity;
    }

    public int getOpacity() {
        return mOpacity;
    }
}
