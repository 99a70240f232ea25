/*
 * Holds one palette chip, its color int and whether it is enabled, and writes both to a Parcel
 * after BaseItem's own fields, so the Parcel constructor can read them back in the same order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.model.BaseItem
import com.sec.penup.model.ItemParcelCreator

class ColorChipItem : BaseItem, Parcelable {

    var color: Int = 0
    var isEnabled: Boolean = false

    constructor() : super("")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    /**
     * The first string read is handed to BaseItem's constructor, so it must be what
     * BaseItem.writeToParcel wrote first; only a stored 1 counts as enabled.
     */
    constructor(source: Parcel) : super(source.readString()) {
        color = source.readInt()
        isEnabled = source.readInt() == 1
    }

    companion object {

        // The shared item creator selects the item type by this code
        @JvmField
        var CREATOR: Parcelable.Creator<ColorChipItem> = ItemParcelCreator(28)
    }
}
