/*
 * Models one palette: its numeric id, display name, position, favorite and selected flags, and its
 * list of color chips. All of these travel through a Parcel in a fixed order, which the Parcel
 * constructor reads back in that same order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.R
import com.sec.penup.model.BaseItem
import com.sec.penup.model.ItemParcelCreator

class ColorPaletteItem : BaseItem {

    var paletteId: Int

    var name: String? = null

    var order: Int = 0
    var isFavorite: Boolean = false
    private var colorPaletteID: String? = null

    var isSelected: Boolean = false

    /**
     * The setter copies into the existing list instead of replacing it, so a reference obtained
     * earlier from colorChipList keeps seeing the current chips.
     */
    var colorChipList=ArrayList<ColorChipItem>()
    set(value) {
        field.clear()
        field.addAll(value)
    }
    constructor(colorPaletteID: String?, paletteId: Int) : super(colorPaletteID) {
        this.paletteId = paletteId
        this.colorPaletteID = colorPaletteID
        colorChipList=ArrayList()
    }

    constructor(paletteId: Int) : this(null, paletteId)

    /**
     * Ids of 3 and below count as presets, and only their names have the prefix translated.
     */
    private val isPreset: Boolean
        get() = paletteId <= 3

    fun getTranslatedName(context: Context?): String? {
        if (context == null) {
            return name
        }
        // Example: a preset named Palette_Name_Prefix 2 becomes the localized palette string
        // followed by 2; a null name or a non-preset id returns the stored name unchanged.
        return if (isPreset && name != null) {
            name!!.replace(
                COLOR_PALETTE_PRESET_NAME,
                context.getString(R.string.palette)
            )
        } else {
            name
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // colorPaletteID is written here directly rather than through BaseItem.writeToParcel; the
        // Parcel constructor reads it first and passes it to BaseItem.
        dest.writeString(colorPaletteID)
        dest.writeInt(paletteId)
        dest.writeString(name)
        dest.writeInt(order)
        dest.writeInt(if (isFavorite) 1 else 0)

        dest.writeInt(if (isSelected) 1 else 0)

        dest.writeTypedList(colorChipList)
    }

    constructor(source: Parcel) : this(source.readString(), source.readInt()) {
        name = source.readString()
        order = source.readInt()
        isFavorite = source.readInt() == 1

        isSelected = source.readInt() == 1

        colorChipList = ArrayList()
        source.readTypedList(colorChipList, ColorChipItem.CREATOR)
    }

    companion object {
        const val COLOR_PALETTE_PRESET_NAME: String = "Palette_Name_Prefix"


        // The shared item creator selects the item type by this code
        @JvmField
        var CREATOR: Parcelable.Creator<ColorPaletteItem> = ItemParcelCreator(29)
    }
}
