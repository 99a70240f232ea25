package com.samsung.android.sdk.pen.settingui.colorpalette;

import java.util.List;

/**
 * Recent colors are exchanged as a list of floats rather than packed ints.
 */
public interface SpenColorRecentDataInterface {
    /**
     * Method to get colors.
     *
     * @return List&lt;Float&gt; list of colors
     */
    public List<Float> getColors();

    /**
     * Method to save a color list.
     *
     * @param list color list
     * @return boolean <code>true</code> if the list is saved successfully, <code>false</code> otherwise
     */
    public boolean setColors(List<Float> list);
}
