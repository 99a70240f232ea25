/*
 * Click item kinds, each tied to the string form of a HomeItem.HomeElementType constant. toString
 * returns that string instead of the enum name, so ARTWORK prints whatever
 * HomeElementType.AW.toString() gives.
 */
package com.sec.penup.controller;

import com.sec.penup.model.HomeItem;

public enum ClickCountController$ClickItemType {
    ARTWORK(HomeItem.HomeElementType.AW.toString()),
    ARTIST(HomeItem.HomeElementType.AT.toString()),
    HALL_OF_FAME(HomeItem.HomeElementType.HOF.toString()),
    COLORING(HomeItem.HomeElementType.CLR.toString()),
    BELTEVAN(HomeItem.HomeElementType.LVD.toString()),
    BANNER(HomeItem.HomeElementType.BAN.toString());

    private final String mClickItemType;

    ClickCountController$ClickItemType(String clickItemType) {
        mClickItemType = clickItemType;
    }

    @Override
    public String toString() {
        return mClickItemType;
    }
}
