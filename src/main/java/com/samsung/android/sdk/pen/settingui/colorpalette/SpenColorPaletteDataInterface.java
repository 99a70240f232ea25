package com.samsung.android.sdk.pen.settingui.colorpalette;

import java.util.List;

public interface SpenColorPaletteDataInterface {
    /**
     * Upper bound on how many swatch IDs a select list is meant to hold.
     */
    public int getMaxSelectCount();

    /**
     * Method to get a color palette list.
     *
     * @return List&lt;Integer&gt; list of swatch IDs
     */
    public List<Integer> getSelectList();

    /**
     * Method to get a swatch ID list.
     *
     * @return List&lt;Integer&gt; list of swatch IDs
     */
    public List<Integer> getSwatchList();

    /**
     * Method to save a color palette list.
     *
     * @param list color palette list
     * @return boolean <code>true</code> if the list is saved successfully, <code>false</code> otherwise
     */
    public boolean setSelectList(List<Integer> list);
}
