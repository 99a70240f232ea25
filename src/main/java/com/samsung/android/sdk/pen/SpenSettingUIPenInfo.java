package com.samsung.android.sdk.pen;

import java.util.Arrays;

/**
 * This is used to set the pen UI information of stroke.
 */
public class SpenSettingUIPenInfo extends SpenSettingPenInfo {
    /**
     * HSV components of the color.
     */
    public float[] hsv = { 0, 0, 0 };
    /**
     * UI information of the color.
     */
    public int colorUIInfo = 0;
    /**
     * HSV components of the secondary color.
     */
    public float[] secondaryHsv = { 0, 0, 0 };
    /**
     * UI information of the secondary color.
     */
    public int secondaryColorUIInfo = 0;

    /**
     * Constructor for pen UI information.
     */
    public SpenSettingUIPenInfo() {
        super();
    }

    /**
     * Constructor for pen UI information.
     * 
     * @param penInfo
     *            Pen UI information data to set.
     */
    public SpenSettingUIPenInfo(SpenSettingUIPenInfo penInfo) {
        super(penInfo);
        // Copies the values into this object's own length-3 array, so later edits to penInfo.hsv
        // do not reach this one. The source array must hold at least 3 elements.
        System.arraycopy(penInfo.hsv, 0, hsv, 0, 3);
        colorUIInfo = penInfo.colorUIInfo;
        System.arraycopy(penInfo.secondaryHsv, 0, secondaryHsv, 0, 3);
        secondaryColorUIInfo = penInfo.secondaryColorUIInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpenSettingUIPenInfo))
            return false;

        // name must not be null on this object. colorUIInfo, secondaryHsv and secondaryColorUIInfo
        // take no part in equality.
        return ( name.equals(((SpenSettingUIPenInfo)o).name) 
                && sizeLevel == ((SpenSettingUIPenInfo)o).sizeLevel 
                && color == ((SpenSettingUIPenInfo)o).color 
                && secondaryColor == ((SpenSettingUIPenInfo)o).secondaryColor
                && particleDensity == ((SpenSettingUIPenInfo)o).particleDensity 
                && Float.compare(((SpenSettingUIPenInfo)o).particleSize, particleSize) == 0
                && isFixedWidth == ((SpenSettingUIPenInfo)o).isFixedWidth 
                && Arrays.equals(hsv, ((SpenSettingUIPenInfo)o).hsv) );
        
    }
}
